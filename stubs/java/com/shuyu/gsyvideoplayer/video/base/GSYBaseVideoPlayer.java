package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

/**
 * Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: the controls (top bar with back and title,
 * start button, fullscreen button) built in code over the subclass's own layout, and fullscreen,
 * which moves the player over the activity's content until its back button is pressed.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    protected final LinearLayout mTopContainer;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private Activity fullActivity;
    private ViewGroup rowParent;
    private int rowIndex;
    private ViewGroup.LayoutParams rowParams;

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> exitFullscreen());
        mTopContainer.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        mTopContainer.addView(titleTextView);
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStart());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(v -> startWindowFullscreen(context, false, true));
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** The subclass's layout, inflated between the picture and the controls; 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void setUp(String url, String title) {
        super.setUp(url, title);
        titleTextView.setText(title);
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        boolean running = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING;
        startButton.setImageResource(running ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public View getStartButton() {
        return startButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public View getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /**
     * Moves this player from its place over the activity's whole content, hiding the status bar
     * when statusBar is set (the action bar flag is not acted on); called again, it comes back.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (fullActivity != null) {
            exitFullscreen();
            return;
        }
        fullActivity = (Activity) context;
        rowParent = (ViewGroup) getParent();
        rowIndex = rowParent.indexOfChild(this);
        rowParams = getLayoutParams();
        rowParent.removeView(this);
        ViewGroup content = fullActivity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (statusBar) {
            fullActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setClickable(true);
        backButton.setVisibility(VISIBLE);
    }

    private void exitFullscreen() {
        ((ViewGroup) getParent()).removeView(this);
        rowParent.addView(this, rowIndex, rowParams);
        fullActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullActivity = null;
        backButton.setVisibility(GONE);
    }

    // Settings of the real player that this stand-in (no rotation, no lock button) accepts and does not act on.
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
    }
}
