/*
 * Lets a screen toggle its load layout, finish refreshing, and mark whether more data exists.
 */
package com.lorsanex.xinhua_ko.refresh;

public interface RefreshView {
    void isShowLoadLayout( boolean isShow);
    void finish();
    void onNoMoreData(boolean isnoMoreData);
}
