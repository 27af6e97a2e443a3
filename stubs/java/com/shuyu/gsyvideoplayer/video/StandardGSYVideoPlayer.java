package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: the player a layout or subclass uses. */
public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    /** Whether a subclass's cover shows again while paused. */
    protected boolean mShowPauseCover;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    // Settings of the real player that this stand-in (no Wi-Fi prompt, no gestures, no audio focus) accepts and does not act on.
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }
}
