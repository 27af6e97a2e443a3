/*
 * Signals that loading has begun, or that it failed with a message.
 */
package com.lorsanex.xinhua_ko.callback;

/**
 * 加载状态回调（开始、失败）
 */
public interface LoadCallback {
    void onStart();
    void onFail(String msg);
}
