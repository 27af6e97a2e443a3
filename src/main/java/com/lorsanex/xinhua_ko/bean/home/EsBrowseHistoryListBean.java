package com.lorsanex.xinhua_ko.bean.home;

import java.util.List;

/**
 * One page of browsed articles, newest first.
 */
public class EsBrowseHistoryListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends EsHomeArticleBean.DataBean.ListBean {
    }
}
