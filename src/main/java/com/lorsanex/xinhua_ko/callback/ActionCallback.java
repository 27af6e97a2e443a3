/*
 * Reports that an operation has ended, or that it failed with a message.
 */
package com.lorsanex.xinhua_ko.callback;

/**
 * 操作结果回调（成功/失败）
 */
public interface ActionCallback {

    void onEnd();
    void onFailure(String msg);
}
