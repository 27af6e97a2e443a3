/*
 * Response shape of one feed page: data holds the item list and the header image in xi. ListBean
 * is the common item shape that the browse history, favorites, detail and search beans extend, so
 * feed, search and saved lists share the same getters. All fields are read-only except
 * collectStatus.
 */
package com.lorsanex.xinhua_ko.bean.home;

import java.util.List;

/**
 * One page of a channel's feed; page 1 also carries the header image (xi).
 */
public class EsHomeArticleBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private XiBean xi;

        public List<ListBean> getList() {
            return list;
        }

        public XiBean getXi() {
            return xi;
        }

        public static class XiBean {
            private String cover;
            private String url;

            public String getCover() {
                return cover;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * One feed item. For a link item (isLink) content is the page URL; type 3 is a video.
         */
        public static class ListBean {
            /**
             * ArticleAdapter passes this as the "uuid" extra to whichever screen it opens.
             */
            private String uuid;
            private String title;
            private String desc;
            private String cover;
            /**
             * For a link item, ArticleAdapter also passes this as the "content" extra to
             * LinkPushActivity.
             */
            private String content;
            private String mediaUrl;
            private String shareUrl;
            /**
             * Formatted for display through TimeUtils.formatTime in the article row.
             */
            private long publishTime;
            /**
             * The getter is named isIsLink, not isLink, and callers use that name.
             */
            private boolean isLink;
            /**
             * The only field with a setter, so a screen can change the favorite mark on an item it
             * already holds.
             */
            private boolean collectStatus;
            /**
             * 3 marks a video; ArticleAdapter renders any other value as an article row.
             */
            private int type;

            public String getUuid() {
                return uuid;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getCover() {
                return cover;
            }

            public String getContent() {
                return content;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public boolean isIsLink() {
                return isLink;
            }

            public boolean isCollectStatus() {
                return collectStatus;
            }

            public void setCollectStatus(boolean collectStatus) {
                this.collectStatus = collectStatus;
            }

            public int getType() {
                return type;
            }
        }
    }
}
