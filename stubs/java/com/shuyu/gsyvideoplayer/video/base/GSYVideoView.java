package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoView: a player's state, URL, play tag and position, and
 * its picture surface; playback itself is GSYVideoManager's.
 */
public abstract class GSYVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    private String mUrl = "";
    private String playTag = "";
    private int playPosition = -1;
    private boolean looping;
    /** The picture surface's holder while the surface exists. */
    private SurfaceHolder surface;

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A SurfaceView carries the picture in this stub; by default the library renders through a
        // TextureView.
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, String title) {
        mUrl = url;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Records the new state; subclasses show it. */
    public void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().prepare(this, mUrl, looping);
        if (surface != null) {
            GSYVideoManager.instance().setDisplay(this, surface);
        }
    }

    /** Start button: plays an idle player, pauses a playing one, resumes a paused one. */
    protected void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().getPlayer().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.instance().getPlayer().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void release() {
        GSYVideoManager.instance().releasePlayer(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        GSYVideoManager.instance().setDisplay(this, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        GSYVideoManager.instance().setDisplay(this, null);
    }
}
