/*
 * Delivers a loaded ChannelIdBean of channel data, or an error message when loading fails.
 */
package com.lorsanex.xinhua_ko.callback;

import com.lorsanex.xinhua_ko.bean.ChannelIdBean;

/**
 * 频道数据加载回调
 */
public interface ChannelCallback {
    void onChannelsLoaded(ChannelIdBean  response);
    void onChannelsError(String msg);
}
