package com.lorsanex.xinhua_ko.bean.home;

import java.util.List;

/**
 * One page of search results; size is the total number of hits.
 */
public class EsHomeSearchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private int size;

        public List<ListBean> getList() {
            return list;
        }

        public int getSize() {
            return size;
        }

        public static class ListBean extends EsHomeArticleBean.DataBean.ListBean {
        }
    }
}
