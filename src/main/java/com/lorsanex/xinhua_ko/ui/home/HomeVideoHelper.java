package com.lorsanex.xinhua_ko.ui.home;

import android.content.Context;
import android.widget.TextView;

import com.lorsanex.xinhua_ko.MyApplication;
import com.lorsanex.xinhua_ko.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ko.videosubscribe.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Wires a feed row's player: the custom play button plays or resumes it, and the sound box and
 * the player follow the app-wide voice setting.
 */
public class HomeVideoHelper {

    public static void bindVideo(SampleCoverVideo video, Context context, EsHomeArticleBean.DataBean.ListBean item, TextView titleView) {
        boolean voiceOn = MyApplication.getInstance().isVoiceOn();
        video.getVideoControl().setChecked(voiceOn);
        GSYVideoManager.instance().setNeedMute(!voiceOn);
        video.getVideo_custom_play().setOnClickListener(v -> video.getStartButton().performClick());
    }
}
