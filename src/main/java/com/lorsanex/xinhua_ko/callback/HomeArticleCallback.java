/*
 * Reports each stage of loading home articles: the start, each loaded XiBean item, whether more
 * pages exist, a result code, and any messages.
 */
package com.lorsanex.xinhua_ko.callback;

import com.lorsanex.xinhua_ko.bean.home.EsHomeArticleBean;

public interface HomeArticleCallback {
    void onArticleStart();
    void onArticleLoaded(EsHomeArticleBean.DataBean.XiBean xiBean);
    void onLoadMoreState(boolean hasMore);
    void onResult(int code);
    void onDetailMessage(String msg);
}
