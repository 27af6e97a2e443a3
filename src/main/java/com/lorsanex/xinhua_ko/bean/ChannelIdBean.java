package com.lorsanex.xinhua_ko.bean;

import java.util.List;

/**
 * The server's channel list: data holds the channels in the order the home screen shows them.
 */
public class ChannelIdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String channelId;
        private String name;

        public String getChannelId() {
            return channelId;
        }

        public String getName() {
            return name;
        }
    }
}
