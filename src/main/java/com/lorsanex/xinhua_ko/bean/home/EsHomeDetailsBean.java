package com.lorsanex.xinhua_ko.bean.home;

/**
 * An article's detail: the feed item's fields with the HTML content and the source's name.
 */
public class EsHomeDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends EsHomeArticleBean.DataBean.ListBean {
        private String sourceName;

        public String getSourceName() {
            return sourceName;
        }
    }
}
