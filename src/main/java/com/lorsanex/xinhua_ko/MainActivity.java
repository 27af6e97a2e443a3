/*
 * The home news feed screen: it fetches the channel list, builds a paged article list for the
 * selected channel, and manages video auto-play, scroll hints and the app's privacy and update
 * dialogs. initView creates the version and channel presenters and requests the channel ids.
 * onChannelsLoaded copies exactly six ids and names into AppConstants statics and then calls
 * setupHome, which builds the article presenter, list adapter and header, starts the first refresh
 * and sets channelsLoaded. Later column picks from the guide dialog go through onItemSelected,
 * selectColumn and loadChannel. Load results come back through the callback methods, and EventBus
 * messages drive the network banner and the empty-list panel. A scroll listener added in onResume
 * handles auto-play, the end-of-list hint, the back-to-top button and releasing videos that leave
 * the screen.
 */
package com.lorsanex.xinhua_ko;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.hjq.toast.ToastUtils;
import com.library.MyLinearLayoutManager;
import com.library.MySmartRefreshLayout;
import com.library.PrivacyPolicyDialogs;
import com.library.htextview.HTextView;
import com.mob.MobSDK;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.lorsanex.xinhua_ko.adapter.ArticleAdapter;
import com.lorsanex.xinhua_ko.bean.ChannelIdBean;
import com.lorsanex.xinhua_ko.bean.EventBusMessage;
import com.lorsanex.xinhua_ko.bean.NetWorkMessage;
import com.lorsanex.xinhua_ko.bean.VersionUpdateBean;
import com.lorsanex.xinhua_ko.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ko.feature.glide.GlideImageLoader;
import com.lorsanex.xinhua_ko.callback.ChannelCallback;
import com.lorsanex.xinhua_ko.callback.HomeArticleCallback;
import com.lorsanex.xinhua_ko.callback.VersionCallback;
import com.lorsanex.xinhua_ko.window.ChannelIdPresenter;
import com.lorsanex.xinhua_ko.window.HomeArticlePresenter;
import com.lorsanex.xinhua_ko.window.VersionPresenter;
import com.lorsanex.xinhua_ko.networks.http.NetworkChecker;
import com.lorsanex.xinhua_ko.push.LinkPushActivity;
import com.lorsanex.xinhua_ko.ui.home.guide.GuideDialog;
import com.lorsanex.xinhua_ko.ui.home.search.SearchListActivity;
import com.lorsanex.xinhua_ko.ui.personalcenter.FavoritosActivity;
import com.lorsanex.xinhua_ko.ui.personalcenter.PersonalSettingsActivity;
import com.lorsanex.xinhua_ko.utils.AppConstants;
import com.lorsanex.xinhua_ko.utils.AppManager;
import com.lorsanex.xinhua_ko.utils.AppUtils;
import com.lorsanex.xinhua_ko.utils.EmptyViewUtils;
import com.lorsanex.xinhua_ko.utils.LogUtils;
import com.lorsanex.xinhua_ko.utils.NetworkUtils;
import com.lorsanex.xinhua_ko.utils.DisplayUtils;
import com.lorsanex.xinhua_ko.utils.PrefsManager;
import com.lorsanex.xinhua_ko.utils.SharedPrefs;
import com.lorsanex.xinhua_ko.utils.UpdateDialogs;
import com.lorsanex.xinhua_ko.web.IntentRouter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity  implements PrivacyPolicyDialogs.DismissDialogs, ChannelCallback, HomeArticleCallback, VersionCallback, GuideDialog.OnGuideClickListener
{
    /**
     * Static handle to the live activity: initView sets it and onDestroy sets it back to null, so
     * other holders must check for null.
     */
    public static MainActivity instance;
    @BindView(R.id.home_recyclerView)
    RecyclerView home_recyclerView;
    @BindView(R.id.srefresh)
    MySmartRefreshLayout srefresh;
    @BindView(R.id.htext)
    HTextView m_hText;
    @BindView(R.id.bottomView)
    TextView bottomView;
    @BindView(R.id.badge_view_img)
    ImageView badge_view_img;
    @BindView(R.id.im_search_video)
    ImageView im_search_video;
    @BindView(R.id.no_net_error)
    LinearLayout noNetError;
    @BindView(R.id.bottom_img)
    ImageView bottom_img;
    @BindView(R.id.btn_error_view_refresh)
    ImageView btnErrorViewRefresh;
    @BindView(R.id.ll_no_artical)
    LinearLayout llNoArtical;
    @BindView(R.id.mainFrame)
    FrameLayout mainFrame;
    @BindView(R.id.home_forum_rbtn)
    RadioButton home_forum_rbtn;

    /**
     * Set in initView, after the BindView fields are bound.
     */
    RadioGroup homeRadioGroup;
    private RelativeLayout appBar;
    private TextView videoTitleView;
    private ArticleAdapter articleAdapter;
    private MyLinearLayoutManager layoutManager;
    private HomeArticlePresenter articlePresenter;
    private View headerView;
    private ChannelIdPresenter channelIdPresenter;
    private VersionPresenter versionPresenter;
    /**
     * Becomes true only at the end of setupHome. Until then, the retry button and the connectivity
     * event ask for the channel ids again instead of building the feed.
     */
    private boolean channelsLoaded;
    private UpdateDialogs updateDialog;
    private PrivacyPolicyDialogs privacyDialog;
    /**
     * 1 only after the last column (index 6) is picked, and 0 for columns 1 to 5. autoPlayVideo
     * only starts players when it is 1.
     */
    private int currentColumnType=0;

    GuideDialog homeChannelDialog;
    /**
     * Read from the "isFirst" preference in initView. onVersionLoaded shows the update dialog only
     * when it is true.
     */
    boolean privacyAccepted=false;
    /**
     * Time of the last back press that showed the exit toast. onKeyDown uses it for the 2000 ms
     * double-press window.
     */
    private long lastBackPressTime=0L;
    /**
     * A scroll target that could not be aligned in one step. scrollPositionToTop sets these, and
     * the idle branch of the scroll listener consumes them.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;
    /**
     * Copied from onLoadMoreState. onScrolled shows the end-of-list view only when this is true
     * and the last row is visible.
     */
    private boolean bottomHintVisible=false;
    boolean exitPending =false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetWorkMessage event) {
        // When connectivity returns, the offline banner is hidden. The channel ids are requested
        // again only if they never loaded, and the null check covers an event that arrives before
        // initView has created the presenter.
        if (event.getSatus() == NetWorkMessage.NetWortkSatus.CONNECTIVITY){
            noNetError.setVisibility(View.GONE);
            if (channelIdPresenter != null && !channelsLoaded) {
                channelIdPresenter.loadChannelIds();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first keeps each onResume from stacking another copy of this listener. It also
        // removes any other scroll listener on this list.
        home_recyclerView.clearOnScrollListeners();
        home_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isScrolling=false;
            // onScrolled writes these and autoPlayVideo reads them. visibleCount is last minus
            // first, so it is one less than the number of visible rows.
            int  firstVisible,visibleCount,lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The whole state handler, including the pending second scroll step, depends on
                // the auto-play preference.
                if(!PrefsManager.getInstance().isAutoPlayEnabled())return;

                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling=false;
                        autoPlayVideo(recyclerView);

                        if (pendingScroll) {
                            pendingScroll = false;
                            scrollPositionToTop(home_recyclerView, pendingScrollPosition);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScrolling=true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        break;
                }
            }

            // Runs only when getNetworkType returns 1 and the video column is active. It scans the
            // attached child views (layout indexes, not adapter positions) for the first player
            // that is fully on screen, starts it if it is idle or failed, and stops. If no player
            // qualifies, every video is released.
            private void autoPlayVideo(RecyclerView recyclerView) {
                if(NetworkUtils.getNetworkType(MainActivity.this)==1&&currentColumnType==1){
                    LogUtils.info("wifi states clickVideo"+currentColumnType);

                    RecyclerView.LayoutManager layoutManager =  recyclerView.getLayoutManager();
                    // Example: rows 3 to 5 visible gives visibleCount 2, so children 0, 1 and 2
                    // are checked.
                    for (int i = 0; i < visibleCount+1; i++) {

                        if (layoutManager==null|| layoutManager.getChildAt(i)==null||
                                layoutManager.getChildAt(i).findViewById(R.id.home_video_play)==null) {
                            continue;
                        }

                        GSYBaseVideoPlayer itemPlayer =  layoutManager.getChildAt(i).findViewById(R.id.home_video_play);

                        if(itemPlayer==null)continue;

                        Rect rect = new Rect();
                        itemPlayer.getLocalVisibleRect(rect);
                        int h = itemPlayer.getHeight();
                        // Example: a 300 px player whose local visible rect is top 0, bottom 300
                        // counts as fully shown. With top 40 it is partly scrolled off and is
                        // skipped. When only a single step separates first and last visible, a
                        // full bottom is not required.
                        if (rect.top == 0 && (rect.bottom == h|visibleCount==1)) { //必须很清楚确定这个view完全显示出来，否则就不触发
                            // A player that is already playing is left alone, but the method still
                            // returns, so no release happens.
                            if (itemPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL||
                                    itemPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {

                                itemPlayer.getStartButton().performClick();

                            }
                            return;
                        }
                    }
                    GSYVideoManager.releaseAllVideos();
                }else{
                    LogUtils.info("wifi no states clickVideo="+currentColumnType);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // onScrolled dereferences the layoutManager field, which setupHome assigns. The
                // list cannot lay out rows before that.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible=layoutManager.findLastVisibleItemPosition();

                visibleCount=lastVisible-firstVisible;

                int firstCompletePosition = layoutManager.findFirstVisibleItemPosition();

                // At the last row, the footer shows only when the presenter reported the load-more
                // state. Away from the end, or with an empty list, the footer is hidden and
                // load-more is enabled again.
                if (layoutManager.getItemCount() >= 1){

                    if (lastVisible ==(layoutManager.getItemCount() - 1)) {
                        LogUtils.debug("滑动到底部");
                        if (bottomHintVisible)
                            bottomView.setVisibility(View.VISIBLE);
                    } else {
                        bottomView.setVisibility(View.GONE);
                        srefresh.setEnableLoadMore(true);
                    }
                } else {
                    bottomView.setVisibility(View.GONE);
                    srefresh.setEnableLoadMore(true);
                }

                View v = layoutManager.findViewByPosition(firstCompletePosition);
                if (v != null) {

                    // Estimates the scroll offset as position times this row's height minus its
                    // top, which assumes all rows share that height. Example: position 10, height
                    // 200, top -50 gives 2050. On a 1920 px screen this shows the back-to-top
                    // button.
                    int currentY = firstCompletePosition * v.getHeight();
                    int top = v.getTop();
                    int HeightSUM =  currentY - top;
                    LogUtils.info("滑动距离","==="+HeightSUM);


                    if (HeightSUM>DisplayUtils.getScreenHeight(MainActivity.this)){
                        home_forum_rbtn.setVisibility(View.VISIBLE);
                    }else {
                        home_forum_rbtn.setVisibility(View.INVISIBLE);
                    }
                }


                // A non-negative play position means a video is active. If it belongs to the
                // list's "VideoItemProvider" tag and has left the range firstVisible-1 to
                // lastVisible, it is released, unless it is full screen. Example: first 8, last
                // 12: position 5 is released, while position 7 keeps playing as a one-row margin.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("VideoItemProvider")
                            && (position < (firstVisible-1) || position > lastVisible)) {

                        if (!GSYVideoManager.isFullState(MainActivity.this)) {
                            GSYVideoManager.releaseAllVideos();
                            // Rebinds the rows so the released player's item returns to its idle
                            // look.
                            articleAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // Each resume restores the animated channel title and hides the video title in the app
        // bar.
        m_hText.setVisibility(View.VISIBLE);
        videoTitleView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video player while the screen is in the background.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the static handle and the dialog references. It also undoes the EventBus
        // registration made in onCreate.
        instance=null;
        homeChannelDialog=null;
        updateDialog=null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage message) {
        // Type 268 reloads the article list through articlePresenter, which exists only after
        // setupHome or selectColumn has run. Types 269 and 270 swap the list for the
        // empty-articles panel and back.
        if(message.getType()==268){//收藏刷新
            LogUtils.debug("收藏刷新");
            articlePresenter.refresh();
        }

        if(message.getType()==269){
            LogUtils.debug("无文章");
            llNoArtical.setVisibility(View.VISIBLE);
            srefresh.setVisibility(View.INVISIBLE);
        }
        if(message.getType()==270){
            LogUtils.debug("无文章");
            llNoArtical.setVisibility(View.GONE);
            srefresh.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent (Intent intent) {
        super.onNewIntent(intent);
        // initData also passes the launch intent here, so the first intent and later ones go
        // through the same routing.
        IntentRouter.handleIntent(intent, this, false);
    }

    @Override
    protected void initView() {
        super.initView();

        // versionPresenter must exist before setupHome calls checkVersion. The channel request
        // answers in onChannelsLoaded or onChannelsError.
        versionPresenter = new VersionPresenter(this);
        channelIdPresenter = new ChannelIdPresenter(this);
        channelIdPresenter.loadChannelIds();

        instance=this;

        homeRadioGroup = findViewById(R.id.home_rgp);
        appBar = findViewById(R.id.home_app_bar);
        videoTitleView = appBar.findViewById(R.id.video_title);

        // The offline banner stays until onNetEvent sees connectivity.
        if (!NetworkChecker.isConnected()) {
            noNetError.setVisibility(View.VISIBLE);
        }

        // A missing preference reads as false, so the privacy dialog is shown. Declining it ends
        // in finishPage, and an earlier acceptance is reported to MobSDK right away.
        privacyAccepted = SharedPrefs.getInstance(this).getBoolean("isFirst", false);
        if (!privacyAccepted)
            showPrivacyDialog();
        else
            MobSDK.submitPolicyGrantResult(true, null);
    }

    private void showPrivacyDialog() {
        // The dialog instance is reused across calls, but its dismiss listener is set again each
        // time.
        if (privacyDialog == null)
            privacyDialog = new PrivacyPolicyDialogs();
        privacyDialog.setDismissDialogs(this);
        privacyDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void initData() {
        super.initData();
        onNewIntent(getIntent());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All four views share this activity as their listener, and onClick sorts them out by view
        // id.
        badge_view_img.setOnClickListener(this);
        im_search_video.setOnClickListener(this);
        home_forum_rbtn.setOnClickListener(this);
        btnErrorViewRefresh.setOnClickListener(this);
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_forum_rbtn:
                scrollToTop();
                break;
            case R.id.btn_error_view_refresh:

                // Retrying rebuilds the feed with the current channel ids and checks the version
                // again. While the channel ids have not loaded, it asks for them instead.
                if (channelsLoaded) {
                    setupHome();
                } else {
                    channelIdPresenter.loadChannelIds();
                }
                break;
            case R.id.im_search_video:

                // Search and the channel dialog both refuse to open offline and show the
                // no-network toast instead.
                if (!NetworkChecker.isConnected()) {
                    ToastUtils.show(getResources().getString(R.string.no_net));
                    return;
                }

                openSearch();
                break;
            case R.id.badge_view_img:

                if (!NetworkChecker.isConnected()) {
                    ToastUtils.show(getResources().getString(R.string.no_net));
                    return;
                }

                showChannelDialog();
                break;
        }
    }
    /**
     * Animates back to row 0 and hides the back-to-top button. onScrolled shows the button again
     * once the estimated offset passes one screen height.
     */
    private void scrollToTop() {

        int firstCompletePosition = layoutManager.findFirstVisibleItemPosition();
        View v = layoutManager.findViewByPosition(firstCompletePosition);
        int currentY = firstCompletePosition * v.getHeight();
        int top = v.getTop();
        int HeightSUM =  currentY - top;

        if(home_recyclerView!=null) {
            scrollPositionToTop(home_recyclerView, 0);

            home_forum_rbtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scrolls with animation so that position ends up at the top of the list. Example: rows 10..15
     * attached and a target of 12 gives movePosition 2, so the list scrolls by child 2's top. A
     * target of 30 takes the last branch and is finished later from onScrollStateChanged.
     */
    private void scrollPositionToTop(RecyclerView recyclerView, int position) {
        //获取第一个可见view的位置
        int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        //获取最后一个可见view的位置
        int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItemPosition) {
            //如果要跳转的位置在第一个可见项之前,则smoothScrollToPosition可以直接跳转
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItemPosition) {
            //位置在中间范围
            int movePosition = position - firstItemPosition;
            // The bounds check keeps getChildAt from returning null if the child count differs
            // from the computed offset.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                //smoothScrollBy 滑动指定的像素
                recyclerView.smoothScrollBy(0, top );
            }
        } else {
            //如果要跳转的位置在最后可见项之后,则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            //再通过onScrollStateChanged控制再次调用当前scrollPositionToTop方法,执行上一个判断中的方法
            recyclerView.smoothScrollToPosition(position);
            pendingScrollPosition = position;
            // The idle branch of onScrollStateChanged reads this flag and calls scrollPositionToTop
            // again, which then aligns the row to the top. That handler returns early when
            // auto-play is off, so the second step only runs with auto-play enabled.
            pendingScroll = true;
        }
    }

    private void openSearch() {
        Intent intent = new Intent(this, SearchListActivity.class);
        startActivity(intent);
    }

    /**
     * A new dialog is made on each open, and the field keeps it so loadChannel, openFavorites and
     * openSettings can close it. Its picks come back through onItemSelected.
     */
    private void showChannelDialog() {
        homeChannelDialog = new GuideDialog();
        homeChannelDialog.setOnGuideClickListener(this);
        homeChannelDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onItemSelected(int index) {
        selectColumn(index);
    }

    /**
     * Indexes 1 to 6 load channels 1 to 6; only 6 switches on video auto-play, and 1 shows a fixed
     * title instead of channelName1. Index 7 opens favorites, 8 opens settings and 9 only closes
     * the dialog. Any other index just releases videos and clears the analytics map. The presenter
     * is created here if a column is picked before setupHome ran.
     */
    private void selectColumn(int index) {

        if(articlePresenter==null){
            articlePresenter=new HomeArticlePresenter(MainActivity.this,MainActivity.this);
        }

        // Stops any playing video before the list content is replaced.
        GSYVideoManager.releaseAllVideos();
        // Each column event carries only the key of the column clicked now.
        analyticsParams.clear();

        if (index == 1) {
            currentColumnType=0;
            m_hText.animateText("차이나 뉴스");
            loadChannel(AppConstants.channelId1);

            analyticsParams.put("click_column_event_Portada","");
            // Every column pick logs the same AppsFlyer event name with a single key naming the
            // column.
            AppsFlyerLib.getInstance().logEvent(this, "af_purchase", analyticsParams);
        } else if (index == 2) {
            currentColumnType=0;
            m_hText.animateText(AppConstants.channelName2);
            loadChannel(AppConstants.channelId2);

            analyticsParams.put("click_column_event_China","");
            AppsFlyerLib.getInstance().logEvent(this, "af_purchase", analyticsParams);
        } else if (index == 3) {
            currentColumnType=0;
            m_hText.animateText(AppConstants.channelName3);
            loadChannel(AppConstants.channelId3);

            analyticsParams.put("click_column_event_Iberoamérica","");
            AppsFlyerLib.getInstance().logEvent(this, "af_purchase", analyticsParams);
        } else if (index == 4) {
            currentColumnType=0;
            m_hText.animateText(AppConstants.channelName4);
            loadChannel(AppConstants.channelId4);
            analyticsParams.put("click_column_event_Economía","");
            AppsFlyerLib.getInstance().logEvent(this, "af_purchase", analyticsParams);
        } else if (index == 5) {
            currentColumnType=0;
            m_hText.animateText(AppConstants.channelName5);
            loadChannel(AppConstants.channelId5);

            analyticsParams.put("click_column_event_Fotos","");
            AppsFlyerLib.getInstance().logEvent(this, "af_purchase", analyticsParams);
        } else if (index == 6) {
            currentColumnType=1;
            m_hText.animateText(AppConstants.channelName6);
            loadChannel(AppConstants.channelId6);

            analyticsParams.put("click_column_event_Videos","");
            AppsFlyerLib.getInstance().logEvent(this, "af_purchase", analyticsParams);
        } else if (index == 7) {
            openFavorites();
        } else if (index == 8) {
            openSettings();
        }else if (index == 9){
            if (homeChannelDialog!=null)
                homeChannelDialog.dismissAllowingStateLoss();
        }

    }

    /**
     * Calls dismiss without a null check. It relies on homeChannelDialog having been set by
     * showChannelDialog, which is where the selection comes from; openSettings relies on the same.
     */
    private void openFavorites() {
        homeChannelDialog.dismissAllowingStateLoss();
        Intent intent = new Intent(this, FavoritosActivity.class);
        startActivity(intent);
    }
    private void openSettings() {
        homeChannelDialog.dismissAllowingStateLoss();
        Intent intent = new Intent(this, PersonalSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Closes both dialogs, hides the back-to-top button and points the presenter at the new
     * category. It registers the presenter with the refresh layout again, then autoRefresh starts
     * a load for that category.
     */
    private void loadChannel(String id) {

        if (homeChannelDialog!=null)
            homeChannelDialog.dismissAllowingStateLoss();
        if (updateDialog!=null)
            updateDialog.dismissAllowingStateLoss();

        home_forum_rbtn.setVisibility(View.INVISIBLE);
        articlePresenter.setCategory(id);
        srefresh.setMyOnLoadMoreListener(articlePresenter);

        srefresh.autoRefresh();

    }
    @Override
    public void onResult(int code) {
        // Code 4 also jumps the list to the top, and requireNonNull throws if no layout manager is
        // set. Every code releases videos, redraws the list and ends the refresh or load-more
        // animation.
        if (code == 4) {
            if(home_recyclerView!=null)
                Objects.requireNonNull(home_recyclerView.getLayoutManager()).scrollToPosition(0);
        }
        GSYVideoManager.releaseAllVideos();
        if(articleAdapter!=null){
            articleAdapter.notifyDataSetChanged();
        }

        if(srefresh!=null)srefresh.finish();
    }
    @Override
    public void onArticleStart() {

    }

    @Override
    public void onArticleLoaded(EsHomeArticleBean.DataBean.XiBean xiBean) {

        // headerView is inflated in setupHome, so this callback needs setupHome to have run. A
        // null bean hides the header image.
        if(xiBean==null){
            headerView.findViewById(R.id.home_im_xi).setVisibility(View.GONE);
            return;
        }

        headerView.findViewById(R.id.home_im_xi).setVisibility(View.VISIBLE);
        GlideImageLoader.getInstance().loadImage(this, xiBean.getCover(),headerView.findViewById(R.id.home_im_xi));

        // The click listener captures this bean, so each load replaces the target link.
        headerView.findViewById(R.id.home_im_xi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(xiBean);
            }
        });
    }

    public void openLink(EsHomeArticleBean.DataBean.XiBean xiBean) {

        // Opens the bean's URL in LinkPushActivity under the "content" extra. A null bean does
        // nothing.
        if (xiBean != null) {
            Intent mintent = new Intent(MainActivity.this, LinkPushActivity.class);
            mintent.putExtra("content", xiBean.getUrl());
            startActivity(mintent);
        }
    }

    @Override
    public void onDetailMessage(String msg) {

        // The error path: stops video, swaps in the error empty view tied to the refresh layout,
        // and ends the refresh animation.
        GSYVideoManager.releaseAllVideos();

        if(articleAdapter!=null){
            articleAdapter.setEmptyView(EmptyViewUtils.getErrorView(MainActivity.this,srefresh));
        }

        if(srefresh!=null)srefresh.finish();

    }

    @Override
    public void onLoadMoreState(boolean isLoadMoreState) {
        if (isLoadMoreState)
           bottomHintVisible=true;
        else
           bottomHintVisible=false;
    }

    @Override
    public void onVersionLoaded(VersionUpdateBean versionUpdateBean) {
        // A missing response or missing data is ignored without logging.
        if (versionUpdateBean == null || versionUpdateBean.getData() == null) return;

        int newVersionCode = versionUpdateBean.getData().getVersionCode();
        int androidVersion = AppUtils.getVersionCode(MyApplication.getAppContext());
        String newVsionName = versionUpdateBean.getData().getVersionName();
        String androidVersionName = AppUtils.getVersionName(MyApplication.getAppContext());
        androidVersionName= TextUtils.isEmpty(androidVersionName)?"":androidVersionName;
        newVsionName=TextUtils.isEmpty(newVsionName)?"":newVsionName;

        // Prompts when the server's code is higher, or when the codes are equal and the names
        // differ. Null names are turned into "" so equals() always has a receiver. Example: local
        // 1.2.0 (12) against server 1.1.9 (11) does not prompt. No dialog is shown until privacy
        // was accepted.
        if (newVersionCode > androidVersion || newVersionCode == androidVersion && !newVsionName.equals(androidVersionName)) {
            if (privacyAccepted){
                // Kept in a field so that loadChannel can close the dialog when the user switches
                // column.
                updateDialog = UpdateDialogs.newInstance(versionUpdateBean.getData());
                updateDialog.show(getSupportFragmentManager());
            }
        } else {
            LogUtils.debug("没有版本更新==");
        }
    }

    @Override
    public void onVersionError( String error) {
        // Errors are only logged. Nothing retries the version check until setupHome runs again.
        LogUtils.error("版本升级error", error);
    }

    @Override
    public void onChannelsLoaded(ChannelIdBean channelIdBean) {

        // Needs exactly six channels, written in list order to ids and names 1 to 6. Any other
        // count shows a toast and leaves channelsLoaded false, so the retry button and the
        // connectivity event ask again.
        if (channelIdBean.getData().size() == 6) {

            AppConstants.channelId1 = channelIdBean.getData().get(0).getChannelId();
            AppConstants.channelId2 = channelIdBean.getData().get(1).getChannelId();
            AppConstants.channelId3 = channelIdBean.getData().get(2).getChannelId();
            AppConstants.channelId4 = channelIdBean.getData().get(3).getChannelId();
            AppConstants.channelId5 = channelIdBean.getData().get(4).getChannelId();
            AppConstants.channelId6 = channelIdBean.getData().get(5).getChannelId();

            AppConstants.channelName1 = channelIdBean.getData().get(0).getName();
            AppConstants.channelName2 = channelIdBean.getData().get(1).getName();
            AppConstants.channelName3 = channelIdBean.getData().get(2).getName();
            AppConstants.channelName4 = channelIdBean.getData().get(3).getName();
            AppConstants.channelName5 = channelIdBean.getData().get(4).getName();
            AppConstants.channelName6 = channelIdBean.getData().get(5).getName();
            setupHome();

        } else {
            ToastUtils.show("获取channelId数量不一致");
        }
    }

    /**
     * Each call builds a fresh presenter, layout manager, adapter and header, so a retry throws
     * away the current list and starts again at channel 1. It also runs the version check again.
     * channelsLoaded is set last, after the list is wired.
     */
    private void setupHome() {
        versionPresenter.checkVersion();

        articlePresenter = new HomeArticlePresenter(this, this);
        articlePresenter.setCategory(AppConstants.channelId1);
        layoutManager = new MyLinearLayoutManager(this);
        home_recyclerView.setLayoutManager(layoutManager);

        articleAdapter = new ArticleAdapter(articlePresenter.getArticles());

        home_recyclerView.setAdapter(articleAdapter);

        // The header is inflated with no parent and then handed to the adapter as its header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.home_header_xi, null, false);
        articleAdapter.addHeaderView(headerView);

        srefresh.setMyOnLoadMoreListener(articlePresenter);

        srefresh.autoRefresh();

        channelsLoaded = true;
    }


    @Override
    public void onChannelsError( String error) {
        LogUtils.error("获取channelId失败", error);
    }

    /**
     * 隐私不同意
     */
    @Override
    public void finishPage() {
        // Reports the refusal to MobSDK before closing the screen.
        MobSDK.submitPolicyGrantResult(false, null);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and records the time. A second press at
            // 11500 ms is within 2000 ms and exits the app, while one at 12500 ms would show the
            // toast again. Returning true keeps the default back handling from running.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(getResources().getString(R.string.click_again_and_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitPending =true;
                AppManager.getInstance().exitApp(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One map is reused for every column event. selectColumn clears it first, so each event sends
     * only one key.
     */
    Map< String,Object> analyticsParams = new HashMap<>();
}
