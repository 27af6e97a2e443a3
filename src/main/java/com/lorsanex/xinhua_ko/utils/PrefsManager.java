package com.lorsanex.xinhua_ko.utils;

import com.lorsanex.xinhua_ko.MyApplication;

/**
 * The video autoplay setting, on by default.
 */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();
    private static final String VIDEO_AUTO_PLAY = "videoAutoPlay";

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public boolean isVideoAutoPlay() {
        return SharedPrefs.getInstance(MyApplication.getAppContext()).getBoolean(VIDEO_AUTO_PLAY, true);
    }

    public void setVideoAutoPlay(boolean on) {
        SharedPrefs.getInstance(MyApplication.getAppContext()).putBoolean(VIDEO_AUTO_PLAY, on);
    }

    /**
     * Autoplay runs while the setting is on and the settings screen has not blocked it.
     */
    public boolean isAutoPlayEnabled() {
        return isVideoAutoPlay() && !MyApplication.getInstance().isAutoPlayBlocked();
    }
}
