/*
 * Hands back a loaded response as a raw string, or an error message.
 */
package com.lorsanex.xinhua_ko.callback;

/**
 * 通用数据加载回调
 */
public interface DataCallback {
    void onDataLoaded(String response);
    void onDataError(String msg);
}
