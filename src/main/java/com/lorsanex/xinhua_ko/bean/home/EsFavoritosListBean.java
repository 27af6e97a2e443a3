package com.lorsanex.xinhua_ko.bean.home;

import java.util.List;

/**
 * One page of favorite articles, newest first.
 */
public class EsFavoritosListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends EsHomeArticleBean.DataBean.ListBean {
    }
}
