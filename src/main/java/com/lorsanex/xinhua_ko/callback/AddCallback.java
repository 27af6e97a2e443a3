/*
 * Tells the caller whether an add request succeeded, or failed with a message.
 */
package com.lorsanex.xinhua_ko.callback;

/**
 * 添加操作的回调
 */
public interface AddCallback {
    void addSuccess();
    void addError(String msg);
}
