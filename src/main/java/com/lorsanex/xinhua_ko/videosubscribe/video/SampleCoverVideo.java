package com.lorsanex.xinhua_ko.videosubscribe.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorsanex.xinhua_ko.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.Map;

/**
 * The feed's video player: a cover with its own play button while idle, the row's title hidden
 * while playing, and a sound box (checked = sound on).
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    private final ImageView thumbImage;
    private final ImageView videoCustomPlay;
    private final CheckBox videoControl;
    private boolean thumbPlay;
    private TextView tvTitle;
    private String uuid;

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImage = findViewById(R.id.sample_cover);
        videoCustomPlay = findViewById(R.id.video_custom_play);
        videoControl = findViewById(R.id.video_control);
        thumbImage.setOnClickListener(v -> {
            if (thumbPlay) {
                getStartButton().performClick();
            }
        });
        setStateAndUi(mCurrentState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sample_cover_video;
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        boolean running = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING;
        boolean cover = !running && (state != CURRENT_STATE_PAUSE || mShowPauseCover);
        thumbImage.setVisibility(cover ? VISIBLE : GONE);
        videoCustomPlay.setVisibility(cover ? VISIBLE : GONE);
        getStartButton().setVisibility(cover ? GONE : VISIBLE);
        if (tvTitle != null) {
            tvTitle.setVisibility(running ? GONE : VISIBLE);
        }
    }

    public void loadCoverImage(String url, int placeholderResId) {
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(placeholderResId).error(placeholderResId))
                .into(thumbImage);
    }

    public ImageView getVideo_custom_play() {
        return videoCustomPlay;
    }

    /** Whether a tap on the cover starts playback. */
    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    /** The row's title, shown while the player is idle or paused. */
    public void setTv_title(TextView tvTitle) {
        this.tvTitle = tvTitle;
        setStateAndUi(mCurrentState);
    }

    /** Sets up url without a row identity; this stand-in player keeps no cache. */
    public void setUpLazy(String url, boolean cache, File cachePath, Map<String, String> header, String title) {
        uuid = null;
        setUp(url, title);
    }

    /** Sets up the row uuid's url; a player recycled for another row stops the stream it played. */
    public void setUpWithUuid(String uuid, String url, boolean cache, File cachePath, Map<String, String> header, String title) {
        if (!TextUtils.equals(uuid, this.uuid)) {
            release();
        }
        this.uuid = uuid;
        setUp(url, title);
    }

    public ViewGroup getLayout_top() {
        return mTopContainer;
    }

    public CheckBox getVideoControl() {
        return videoControl;
    }
}
