/*
 * Shows the personal settings screen: push and video autoplay switches, cache size and clearing, a
 * version check, and links to favorites, history, text size and notice pages. onCreate registers
 * for EventBus and starts a CachePresenter that reports the size through onCacheSize. initView
 * starts a VersionPresenter, whose onVersionLoaded stores the local and remote version data and
 * shows or hides the red dot. A later tap on the version row reads those stored fields to choose
 * between the store page and an update dialog. onResume pulls the switch states from
 * PushSwitchHelper and PrefsManager, and releaseResources unregisters EventBus and detaches the
 * cache presenter.
 */
package com.lorsanex.xinhua_ko.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.library.SwitchButton;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.MyApplication;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.base.OnSingleClickListener;
import com.lorsanex.xinhua_ko.bean.EvenBusEnum;
import com.lorsanex.xinhua_ko.bean.VersionUpdateBean;
import com.lorsanex.xinhua_ko.feature.push.PushSwitchHelper;
import com.lorsanex.xinhua_ko.window.CachePresenter;
import com.lorsanex.xinhua_ko.window.VersionPresenter;
import com.lorsanex.xinhua_ko.callback.VersionCallback;
import com.lorsanex.xinhua_ko.statusbar.statusbartwo.util.StatusBarUtils;
import com.lorsanex.xinhua_ko.utils.AppUtils;
import com.lorsanex.xinhua_ko.utils.CacheUtil;
import com.lorsanex.xinhua_ko.utils.LogUtils;
import com.lorsanex.xinhua_ko.utils.NetworkUtils;
import com.lorsanex.xinhua_ko.utils.PrefsManager;
import com.lorsanex.xinhua_ko.utils.UpdateDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the cache-size and the version callback, so the presenters created in onCreate
 * and initView report straight back to this instance.
 */
public class PersonalSettingsActivity extends BaseActivity implements CachePresenter.SizeCallback, VersionCallback {

    @BindView(R.id.sb_push)
    SwitchButton sb_push;//推送状态按钮
    @BindView(R.id.sb_video)
    SwitchButton sb_video;//视频状态按钮
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;//清除缓存状态按钮
    @BindView(R.id.tv_cache)
    TextView tv_cache;//缓存大小
    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;//意见反馈
    @BindView(R.id.rl_yonghuxieyi)
    RelativeLayout rl_yonghuxieyi;//用户服务协议
    @BindView(R.id.version_layout)
    LinearLayout version_layout;//版本更新
    @BindView(R.id.person_tv_version)
    TextView person_tv_version;//版本号

    @BindView(R.id.img_version_round)
    ImageView img_version_round;//版本更新红点
    @BindView(R.id.rl_text_setting)
    RelativeLayout rl_text_setting;//文字设置
    @BindView(R.id.relative_person_favoritos)
    RelativeLayout relative_person_favoritos;//我的收藏
    @BindView(R.id.relative_person_browse)
    RelativeLayout relative_person_browse;//浏览记录
    @BindView(R.id.es_title)
    RelativeLayout es_title;
    /**
     * Assigned in initView from inside the title layout; initListener dereferences it, so initView
     * has to run first.
     */
    private ImageView backIcon;
    /**
     * The local and remote version fields stay 0 or null until onVersionLoaded fills them;
     * onVersionClick treats 0 or empty as missing data.
     */
    private int localVersionCode;
    private String localVersionName;
    UpdateDialogs versionDialog;
    CachePresenter cachePresenter;
    private VersionUpdateBean.DataBean versionData;// 服务器获取的版本数据信息
    VersionPresenter versionPresenter;
    private int remoteVersionCode;//服务器版本号
    private String remoteVersionName;//服务器版本名称

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Kept in a field so releaseResources can detach it and drop the reference.
        cachePresenter = new CachePresenter(this);
        cachePresenter.requestStoragePermission(this);

    }

    static Handler handler = new Handler(msg -> false);

    @Override
    protected void initView() {
        super.initView();
        versionPresenter = new VersionPresenter(this);
        // The reply comes back asynchronously through onVersionLoaded or onVersionError, not as a
        // return value.
        versionPresenter.checkVersion();
        StatusBarUtils.setStatusBarMode(this, false);
        // The back icon sits inside the bound title container, so it is looked up there instead of
        // being bound by id.
        backIcon = es_title.findViewById(R.id.iv_back);

    }

    @Override
    protected void initData() {
        super.initData();
        // Appending an empty string makes the result a String; a null name would show as the text
        // "null".
        person_tv_version.setText(AppUtils.getVersionName(getApplicationContext()) + "");//获取到app版本号
    }

    @Override
    protected void initListener() {
        super.initListener();
        //我的收藏
        relative_person_favoritos.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openFavoritos();
            }
        });
        relative_person_browse.setOnClickListener(v->onBrowseClick(v));

        //清除缓存
        rl_setting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The label is written by onCacheSize as the size plus "M", so a reported 0.0
                // shows "0.0M", and after a clear it reads "0M". Either value counts as nothing to
                // remove, so only the toast is shown.
                if (TextUtils.equals(tv_cache.getText().toString(), "0.0M") || TextUtils.equals(tv_cache.getText().toString(), "0M")) {
                    ToastUtils.show(getResources().getString(R.string.cleaned_up));
                } else {
                    // Both the video player's default cache and the app cache are cleared. The
                    // label is then set to "0M" directly and not measured again.
                    GSYVideoManager.instance().clearAllDefaultCache(PersonalSettingsActivity.this);
                    CacheUtil.clearAllCache(MyApplication.getInstance().getApplicationContext());
                    //刷新缓存
                    tv_cache.setText("0M");
                    ToastUtils.show(getResources().getString(R.string.cleaned_up));
                }

            }
        });
//        推送状态按钮
        sb_push.setOnCheckedChangeListener((view, isChecked) -> onPushSwitchChanged(view, isChecked));
        //        视频是否自动播放
        sb_video.setOnCheckedChangeListener((button, isChecked) -> onVideoSwitchChanged(button, isChecked));
        //返回按钮
        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackPressed();
            }
        });

        //版本更新
        version_layout.setOnClickListener(v -> onVersionClick(v));
        rl_text_setting.setOnClickListener(v -> openTextSettings(v));
        // The agreement row and the feedback row both open UserNoticeActivity under the same
        // "xieyi" key. They differ only in the string stored under that key.
        rl_yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("xieyi", getResources().getString(R.string.text_yonghuxieyi));
                PersonalSettingsActivity.this.SkipActivity(PersonalSettingsActivity.this, UserNoticeActivity.class, mBundle);
            }
        });

        rl_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("xieyi", getResources().getString(R.string.text_yijianfankui));
                PersonalSettingsActivity.this.SkipActivity(PersonalSettingsActivity.this, UserNoticeActivity.class, mBundle);
            }
        });
    }

    private void onBrowseClick(View v) {
        openBrowseHistory();

    }

    /**
     * setPushEnabled is called only when the switch and the stored push state disagree. A listener
     * call that only mirrors the stored state, as after onResume, writes nothing.
     */
    private void onPushSwitchChanged(SwitchButton button, boolean isChecked) {
        if (isChecked && !PushSwitchHelper.isPushEnabled(this)) {
            PushSwitchHelper.setPushEnabled(this, isChecked, button);
        } else if (!isChecked && PushSwitchHelper.isPushEnabled(this)) {
            PushSwitchHelper.setPushEnabled(this, isChecked, button);
        }
    }

    private void onVideoSwitchChanged(SwitchButton button, boolean isChecked) {
        // Turning autoplay on saves the preference, but playback stays blocked unless the network
        // type is 1. Turning it off saves the preference and always blocks.
        if (isChecked) {
            PrefsManager.getInstance().setVideoAutoPlay(true);
            if (NetworkUtils.getNetworkType(PersonalSettingsActivity.this) == 1) {
                MyApplication.getInstance().setAutoPlayBlocked(false);
            } else {
                MyApplication.getInstance().setAutoPlayBlocked(true);
            }
        } else {
            LogUtils.debug("userClick", "禁止视频自动播放");
            PrefsManager.getInstance().setVideoAutoPlay(false);
            MyApplication.getInstance().setAutoPlayBlocked(true);
        }
    }

    private void onVersionClick(View v) {
//        如果本地的和线上的一样，则跳转到应用市场，
        LogUtils.debug( "检查版本是否更新");
        // Before onVersionLoaded has run, remoteVersionCode is still 0. The first test
        // short-circuits, so the still-null name fields are never read and the store page opens.
        if (remoteVersionCode == 0 || localVersionCode == 0 || localVersionName.isEmpty() || remoteVersionName.isEmpty()) {//如果此时本地或者线上获取的数据为空则直接跳转到应用市场
            openMarket(this, "com.lorsanex.xinhua_ko"); //应用市场跳转
            return;
        }


        // Must match the test in onVersionLoaded so the red dot and the tap agree. The app counts
        // as up to date if the remote code is lower, or equal with an equal name. Local 5 "1.2"
        // against remote 5 "1.3" counts as an update.
        if (remoteVersionCode < localVersionCode || remoteVersionCode == localVersionCode && remoteVersionName.equals(localVersionName)) {//如果本地VersionCode大于线上的时候则为最新版本
            openMarket(this, "com.lorsanex.xinhua_ko"); //应用市场跳转
        } else {//说明线上大于本地版本了，需要版本更新
            // versionData is set in the same step as the remote fields, so by the time this branch
            // is reached it holds the loaded data.
            if (versionData != null) {
                versionDialog = UpdateDialogs.newInstance(versionData);
                versionDialog.show(getSupportFragmentManager());
            }

        }

    }

    private void openTextSettings(View v) {
        SkipActivity(this, TextActivity.class);
    }


    /**
     * 跳转到应用市场
     */
    private void openMarket(Context context, String packageName) {
        try {
            // An empty or null package name returns without starting anything or showing a toast.
            if (TextUtils.isEmpty(packageName)) return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limiting the intent to the Play Store package means no other store can answer it. If
            // the store is absent, startActivity throws and the catch shows the toast instead.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("Google Play 미설치");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switches are re-read from storage each time the screen returns, so changes made
        // elsewhere show up here.
        sb_push.setChecked(PushSwitchHelper.isPushEnabled(this));
        if (PrefsManager.getInstance().isVideoAutoPlay()) {
            sb_video.setChecked(true);
        } else {
            sb_video.setChecked(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the same cleanup as a night theme change.
        releaseResources();

    }
    /**
     * 我的收藏
     */
    private void openFavoritos() {
        Intent intent = new Intent(this, FavoritosActivity.class);
        startActivity(intent);
    }
    /**
     * 浏览记录
     */
    private void openBrowseHistory() {
        Intent intent = new Intent(this, BrowseHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * EventBus更换主题模式
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvenBusEnum event) {
        //白天与夜晚模式开关
        if (event == EvenBusEnum.NightThemChange) {
            // On a theme change the activity stops receiving events and detaches the cache
            // presenter, so later size callbacks no longer go through it.
            releaseResources();
        }

    }


    @Override
    public void onBackPressed() {
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void onCacheSize(double size) {
        LogUtils.debug("缓存大小" + size);
        // The double is printed as is, so 12.5 becomes "12.5M". The clear handler compares this
        // exact text against "0.0M" and "0M".
        tv_cache.setText(size + "M");

    }

    /**
     * 退出清除资源
     */
    private void releaseResources() {
        EventBus.getDefault().unregister(this);
        // Resetting the field to null keeps a second call from detaching the presenter again.
        if (cachePresenter != null) {
            cachePresenter.detach();
            cachePresenter = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onVersionLoaded(VersionUpdateBean body) {
        LogUtils.verbose("版本升级", String.valueOf(body));
        // A null body or null data leaves every version field and the red dot unchanged.
        if (body != null && body.getData() != null) {
            versionData = body.getData();
//            versionCode 线上的
            remoteVersionCode = body.getData().getVersionCode();
            // The local values are read only here, so until a reply arrives onVersionClick sees
            // them as 0 and null.
            localVersionCode = AppUtils.getVersionCode(MyApplication.getInstance());

            remoteVersionName = body.getData().getVersionName();
            localVersionName = AppUtils.getVersionName(MyApplication.getInstance());

            LogUtils.verbose("verCode", localVersionCode + "");
            LogUtils.verbose("versionCode", remoteVersionCode + "");
            // Same rule as onVersionClick. The red dot is hidden when the remote code is lower, or
            // equal with a matching name.
            if (remoteVersionCode < localVersionCode || remoteVersionCode == localVersionCode && remoteVersionName.equals(localVersionName)) {//如果本地VersionCode大于线上的时候则为最新版本
                // 没有版本更新
                img_version_round.setVisibility(View.GONE);
                LogUtils.info("没有版本更新==");

            } else {//说明线上大于本地版本了，需要版本更新
                img_version_round.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void onVersionError(String string) {
        // On failure the version fields keep their defaults, so a later tap on the version row
        // opens the store page.
        LogUtils.verbose("版本更新", string);
    }
}
