/*
 * Binds each video row of the home feed. It fills in the time, title, cover and favorite checkbox,
 * configures the SampleCoverVideo player, and wires taps for fullscreen, mute, opening the detail
 * page and sharing. A favorite tap goes through a HomeArticlePresenter that is created once with
 * this provider as its callback. The tapped checkbox and item are kept in fields so onResult and
 * onDetailMessage can update that row later. Because there is only one pair of fields, a second
 * tap made before the first result arrives sends that result to the newer row. isAutoRotateEnabled
 * returns false, so auto-rotation and the full-screen animation are off, landscape is locked, and
 * the orientation-helper calls are skipped.
 */
package com.lorsanex.xinhua_ko.ui.home.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.hjq.toast.ToastUtils;
import com.library.umshare.ShareDialogs;
import com.library.umshare.ShareInter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lorsanex.xinhua_ko.MyApplication;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.adapter.ArticleAdapter;
import com.lorsanex.xinhua_ko.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ko.window.HomeArticlePresenter;
import com.lorsanex.xinhua_ko.callback.HomeArticleCallback;
import com.lorsanex.xinhua_ko.networks.http.NetworkChecker;
import com.lorsanex.xinhua_ko.push.LinkPushActivity;
import com.lorsanex.xinhua_ko.ui.home.HomeVideoHelper;
import com.lorsanex.xinhua_ko.ui.home.home_details.HomeDetailsActivity;
import com.lorsanex.xinhua_ko.utils.LogUtils;
import com.lorsanex.xinhua_ko.utils.StringUtils;
import com.lorsanex.xinhua_ko.utils.TimeUtils;
import com.lorsanex.xinhua_ko.videosubscribe.video.SampleCoverVideo;

/**
 * Binds one home-feed video row. The checkbox and item fields refer to the row clicked last,
 * whose favorite result is awaited.
 */
public class VideoItemProvider extends BaseItemProvider<EsHomeArticleBean.DataBean.ListBean, BaseViewHolder> implements HomeArticleCallback {
    /**
     * The local variable of the same name in convert shadows this field, so onCollectClick is the
     * only place that assigns it. It is null until the first favorite tap made while online.
     */
    private CheckBox collectCheckBox;
    private EsHomeArticleBean.DataBean.ListBean collectItem;
    /**
     * Created on the first favorite tap made while online, then reused for every later row.
     */
    private HomeArticlePresenter collectPresenter;

    @Override
    public void convert(BaseViewHolder helper, EsHomeArticleBean.DataBean.ListBean item, int position) {
        final SampleCoverVideo video = helper.getView(R.id.home_video_play);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView share = helper.getView(R.id.home_item_im_share);
        // This local shadows the field, so binding a row never changes which checkbox the favorite
        // callbacks update.
        CheckBox collectCheckBox = helper.getView(R.id.home_item_im_collect);
        TextView tvTime = helper.getView(R.id.tvTime);
        tvTime.setText(TimeUtils.formatTime(item.getPublishTime()));

        // The state is set again on every bind because recycled views keep the checked state of
        // the row they showed before.
        if (item.isCollectStatus()) {
            //收藏
            LogUtils.debug("VideoItemProvider==isCollectStatus=1=" + item.isCollectStatus());
            collectCheckBox.setChecked(true);
        } else {
            LogUtils.debug("VideoItemProvider==isCollectStatus=2=" + item.isCollectStatus());
            //未收藏
            collectCheckBox.setChecked(false);
        }

        video.setTv_title(tv_title);
        // Set again on each bind so the click uses the item now bound to this view, not the one a
        // recycled view showed earlier.
        collectCheckBox.setOnClickListener(view -> {
            onCollectClick(item, view);
        });

        // When the title is empty or null, setText is skipped and the view keeps its current text.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tv_title.setText(item.getTitle());
        }

        //初始加载第一帧（图片封面）
        video.loadCoverImage(item.getCover(), R.mipmap.no_net_place);
        //显示自定义播放按钮
        video.setThumbPlay(true);
        video.getVideo_custom_play().setVisibility(View.VISIBLE);

        // Without a media URL the player is set up lazily with an empty URL and then released, so
        // nothing can play.
        if (TextUtils.isEmpty(item.getMediaUrl())) {
            LogUtils.debug("播放的Media--url is null");
            video.setUpLazy("", false, null, null, "" + item.getTitle());
            video.release();
        } else {
            video.setUpWithUuid(item.getUuid(), item.getMediaUrl(), false, null, null, "" + item.getTitle());
        }

        video.getTitleTextView().setVisibility(View.GONE);

        video.getBackButton().setVisibility(View.GONE);
        video.getLayout_top().setVisibility(View.GONE);

        // Thumb play needs a media URL.
        if (!TextUtils.isEmpty(item.getMediaUrl())) {
            video.setThumbPlay(true);
        } else {
            video.setThumbPlay(false);
        }
        // This check runs last and decides the result: thumb play is on only when a media URL
        // exists and the item is not a link. For example, a link item that has a URL ends up
        // false.
        if (item.isIsLink()) {
            //外链为false
            video.setThumbPlay(false);
        }

        video.getFullscreenButton().setOnClickListener(view -> {
            onFullscreenClick(video, view);
        });

        // A checked box means sound on. The choice is stored in MyApplication and applied through
        // the shared GSYVideoManager, so it affects playback beyond this row.
        video.getVideoControl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video.getVideoControl().isChecked()) {
                    MyApplication.getInstance().setVoiceOn(true);
                    video.getVideoControl().setChecked(true);
                    GSYVideoManager.instance().setNeedMute(false);
                } else {
                    video.getVideoControl().setChecked(false);
                    MyApplication.getInstance().setVoiceOn(false);
                    GSYVideoManager.instance().setNeedMute(true);
                }
            }
        });
        video.setRotateViewAuto(isAutoRotateEnabled());
        //是否允许自由旋转屏幕
        video.setLockLand(!isAutoRotateEnabled());
        video.setPlayTag("VideoItemProvider");
        video.setAutoFullWithSize(false);
        //音频焦点冲突时是否释放
        video.setReleaseWhenLossAudio(false);
        video.setShowFullAnimation(isAutoRotateEnabled());
        video.setIsTouchWiget(false);
        video.setNeedShowWifiTip(true);
        video.setLooping(false);
        video.setNeedLockFull(true);

        video.setPlayPosition(position);
        //当前播放需要暂停时的封面可见
        video.setShowPauseCover(true);
        HomeVideoHelper.bindVideo(video, mContext, item, tv_title);
        // Locking the controls disables the orientation helper and unlocking enables it again.
        // With no helper assigned, the call is skipped.
        video.getCurrentPlayer().setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        // Tapping the title opens the article; see openDetail for how link items and normal items
        // are routed.
        tv_title.setOnClickListener(view -> {
            openDetail(item, view);
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(item.getTitle(), item.getDesc(), item.getCover(), item.getShareUrl());
            }
        });
    }

    /**
     * Toggles favorite status optimistically. The item flag flips before the request is sent, and
     * the checkbox is only synced when the result arrives in onResult; a failure sets both
     * back in onDetailMessage. With no network the checkbox, which has already toggled, is set
     * back to the item's state and a toast is shown.
     */
    private void onCollectClick(EsHomeArticleBean.DataBean.ListBean item, View view) {
        // When offline, the presenter is not called and the fields are left unchanged, so a result
        // still pending for another row keeps its targets.
        if (!NetworkChecker.isNetworkAvailable()) {
            ((CheckBox) view).setChecked(item.isCollectStatus());
            ToastUtils.show(mContext.getText(R.string.no_net));
        } else {
            if (collectPresenter == null) {
                collectPresenter = new HomeArticlePresenter(mContext, this);
            }
            // These fields are stored before the request is sent, so the callbacks can find the
            // row when the answer arrives.
            collectCheckBox = (CheckBox) view;
            collectItem = item;
            LogUtils.debug("VideoItemProvider=ss=" + collectCheckBox.isChecked());
            // Example: an item that is not yet a favorite is set to true and addFavorite(uuid) is
            // sent. Then onResult(1) checks the box, and onDetailMessage sets the item back to
            // false.
            if (!item.isCollectStatus()) {
                item.setCollectStatus(true);
                collectPresenter.addFavorite(item.getUuid());
            } else {
                item.setCollectStatus(false);
                collectPresenter.removeFavorite("" + item.getUuid());
            }
        }
    }

    /**
     * 全屏
     */
    private void onFullscreenClick(SampleCoverVideo video, View view) {
        // The mute checkbox is set to the state it already has after fullscreen begins.
        startFullscreen(video);
        CheckBox checkBox = video.getVideoControl();
        if (checkBox.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Link items open LinkPushActivity with the item's content under "content" and its uuid under
     * "uuid". All other items open HomeDetailsActivity with only the uuid.
     */
    private void openDetail(EsHomeArticleBean.DataBean.ListBean item, View view) {
        if (item.isIsLink()) {
            String url = item.getContent();
            Intent intent = new Intent(mContext, LinkPushActivity.class);
            intent.putExtra("content", url);
            intent.putExtra("uuid", item.getUuid());
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, HomeDetailsActivity.class);
            intent.putExtra("uuid", item.getUuid());
            mContext.startActivity(intent);
        }
    }

    private void share(String title, String desc, String pic, String shareUrl) {
        // The share sheet opens only when a share URL exists. Each outcome, including copying the
        // link, shows its own toast.
        if (!StringUtils.isEmpty(shareUrl)) {
            ShareDialogs.getInstance().setType(title, desc, pic, shareUrl).setShareInter(new ShareInter() {
                @Override
                public void ShareOk() {
                    ToastUtils.show(mContext.getText(R.string.sharing_success));
                }

                @Override
                public void ShareError() {
                    ToastUtils.show(mContext.getText(R.string.sharing_failure));
                }

                @Override
                public void ShareCancel() {
                    ToastUtils.show(mContext.getText(R.string.sharing_cancel));
                }

                @Override
                public void ShareCopy() {
                    ToastUtils.show(mContext.getText(R.string.copy_success));
                }
            });
            ShareDialogs.show(mContext);
        }

    }

    /**
     * Orientation is resolved first, and only when auto-rotate is enabled and a helper exists. The
     * player then switches to fullscreen in either case.
     */
    private void startFullscreen(StandardGSYVideoPlayer videoPlay) {
        // 进入全屏模式
        if (isAutoRotateEnabled() && orientationUtils != null) {
            resolveOrientationByClick();
        }
        videoPlay.startWindowFullscreen(mContext, false, true);
    }

    private void resolveOrientationByClick() {
        // Repeats the caller's checks so that this method stays harmless if it is called from
        // somewhere else.
        if (!isAutoRotateEnabled()) {
            return;
        }
        if (orientationUtils != null) {
            orientationUtils.resolveByClick();
        }
    }

    /**
     * The layout and the view type together bind this provider to ArticleAdapter rows of type
     * TYPE_VIDEO.
     */
    @Override
    public int layout() {
        return R.layout.item_home_video;
    }


    @Override
    public int viewType() {
        return ArticleAdapter.TYPE_VIDEO;
    }

    /**
     * This callback and the other empty ones are left as no-ops; the provider reacts only to
     * favorite results and errors.
     */
    @Override
    public void onArticleStart() {

    }

    @Override
    public void onArticleLoaded(EsHomeArticleBean.DataBean.XiBean xi) {

    }

    /**
     * Code 1 shows the saved toast and checks the box. Any other code, such as the result of a
     * removal, shows the cancel toast and unchecks it. It updates the checkbox tapped last, which
     * may not be the row that sent this request.
     */
    @Override
    public void onResult(int code) {
        if (code == 1) {
            ToastUtils.show(mContext.getText(R.string.successful_collection));
            collectCheckBox.setChecked(true);
        } else {
            ToastUtils.show(mContext.getText(R.string.cancel_collection));
            collectCheckBox.setChecked(false);

        }
    }

    @Override
    public void onDetailMessage(String message) {
        // Undoes the optimistic flip made in onCollectClick, for example from true back to false
        // after a failed add. The checkbox then follows the restored value.
        collectItem.setCollectStatus(!collectItem.isCollectStatus());
        collectCheckBox.setChecked(collectItem.isCollectStatus());
        ToastUtils.show(mContext.getText(R.string.no_net));

    }

    @Override
    public void onLoadMoreState(boolean state) {

    }

    /**
     * Read by the lock and fullscreen paths, each of which checks it for null first. No assignment
     * to it appears in this class.
     */
    private OrientationUtils orientationUtils;

    /**
     * Returns false, which turns off every rotation path: the player settings in convert,
     * startFullscreen and resolveOrientationByClick.
     */
    public boolean isAutoRotateEnabled() {
        return false;
    }
}
