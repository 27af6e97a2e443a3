/*
 * Lets a screen show and hide its loading indicator.
 */
package com.lorsanex.xinhua_ko.refresh;

/**
 * 加载状态UI接口
 */
public interface LoadingView {
    void showLoading();
    void hideLoading();
}
