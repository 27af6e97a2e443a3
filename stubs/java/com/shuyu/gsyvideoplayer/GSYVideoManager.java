package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.IOException;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager: one android.media.MediaPlayer for every player,
 * so starting one player releases the one playing; the playing player gives position and tag.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private MediaPlayer mediaPlayer;
    private GSYVideoView current;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
        }
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    /** True while a player fills the activity's content view (see GSYBaseVideoPlayer.startWindowFullscreen). */
    public static boolean isFullState(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1) instanceof GSYVideoView;
    }

    public int getPlayPosition() {
        return current == null ? -1 : current.getPlayPosition();
    }

    public String getPlayTag() {
        return current == null ? "" : current.getPlayTag();
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(needMute ? 0 : 1, needMute ? 0 : 1);
        }
    }

    /** This stand-in streams without a cache, so there is nothing to clear. */
    public void clearAllDefaultCache(Context context) {
    }

    /** The player of the playing view, or null. */
    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    /** Releases what plays, then prepares the view's URL; the view hears of each step by setStateAndUi. */
    public void prepare(GSYVideoView view, String url, boolean looping) {
        releaseAllVideos();
        current = view;
        MediaPlayer player = mediaPlayer = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            setNeedMute(needMute);
            mp.start();
            view.setStateAndUi(GSYVideoView.CURRENT_STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> {
            view.release();
            view.setStateAndUi(GSYVideoView.CURRENT_STATE_AUTO_COMPLETE);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            view.release();
            view.setStateAndUi(GSYVideoView.CURRENT_STATE_ERROR);
            return true;
        });
        try {
            player.setLooping(looping);
            player.setDataSource(url);
            view.setStateAndUi(GSYVideoView.CURRENT_STATE_PREPAREING);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            view.release();
            view.setStateAndUi(GSYVideoView.CURRENT_STATE_ERROR);
        }
    }

    /** Shows the playing view's picture on holder (null when its surface goes). */
    public void setDisplay(GSYVideoView view, SurfaceHolder holder) {
        if (view == current) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /** Lets go of the player if view is the one playing. */
    public void releasePlayer(GSYVideoView view) {
        if (view == current) {
            current = null;
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
