/*
 * Shows one article. The id from the launching intent drives a detail request through
 * ArticleDetailPresenter. Its callbacks fill the header views, the share fields and the favorite
 * box, and through onDetailContent they load an HTML page into the WebView. The page calls back
 * through the AndroidNative JavaScript bridge: after each load it reports the height of #main so
 * the WebView can be resized inside the scroll view, and image taps open a photo browser. A
 * floating bottom bar holds back, share, favorite and a text-size panel whose choice is stored in
 * TextSizeUtil. Every exit path goes through exitPage, and resources are released once, on a
 * finishing pause or on destroy.
 */
package com.lorsanex.xinhua_ko.ui.home.home_details;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.toast.ToastUtils;
import com.library.NewsWebView;
import com.library.umshare.ShareDialogs;
import com.library.umshare.ShareInter;
import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.MainActivity;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.base.SwitchActivity;
import com.lorsanex.xinhua_ko.bean.EvenBusEnum;
import com.lorsanex.xinhua_ko.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ko.bean.home.EsHomeDetailsBean;
import com.lorsanex.xinhua_ko.window.BrowsePresenter;
import com.lorsanex.xinhua_ko.window.ArticleDetailPresenter;
import com.lorsanex.xinhua_ko.window.HomeArticlePresenter;
import com.lorsanex.xinhua_ko.callback.AddCallback;
import com.lorsanex.xinhua_ko.callback.HomeDetailCallback;
import com.lorsanex.xinhua_ko.callback.HomeArticleCallback;
import com.lorsanex.xinhua_ko.web.CustomViewClient;
import com.lorsanex.xinhua_ko.web.ChromeHelper;
import com.lorsanex.xinhua_ko.feature.glide.PhotoBrowserActivity;
import com.lorsanex.xinhua_ko.networks.http.NetworkChecker;
import com.lorsanex.xinhua_ko.ui.home.home_details.poppyview.NotifyingScrollView;
import com.lorsanex.xinhua_ko.ui.home.home_details.poppyview.PoppyViewHelper;
import com.lorsanex.xinhua_ko.utils.TextSizeUtil;
import com.lorsanex.xinhua_ko.utils.LogUtils;
import com.lorsanex.xinhua_ko.utils.DisplayUtils;
import com.lorsanex.xinhua_ko.utils.StringUtils;
import com.lorsanex.xinhua_ko.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：详情页
 */
public class HomeDetailsActivity extends BaseActivity implements AddCallback, HomeDetailCallback, HomeArticleCallback {

    ImageView textSize2Icon;
    ImageView textSize3Icon;

    boolean hasLoaded = false;
    /**
     * Article id from the intent's uuid extra. It stays empty when the extra is absent, and then
     * no detail is requested and refresh does nothing.
     */
    private String articleId = "";

    /**
     * On a text-size change, the switch screen is opened with a fade, and this page applies the
     * new title and body sizes at once. The resize script runs again because a new body font size
     * changes the height of #main, and the WebView's fixed height would otherwise no longer match
     * the content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvenBusEnum event) {
        if (event.getType() == EvenBusEnum.TextSizeChange.getType()) {

            Intent intent = new Intent(this, SwitchActivity.class);
            intent.putExtra("type", "textSize");
            startActivity(intent);
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
            titleView.setTextSize(TextSizeUtil.getInstance().getTextSize(this).getTitlesize());
            webView.getSettings().setDefaultFontSize(TextSizeUtil.getInstance().getTextSize(this).getBodyTextSize());
            webView.loadUrl("javascript:AndroidNative.resize(document.getElementById(\"main\").offsetHeight)");
        }
    }

    private ArticleDetailPresenter articlePresenter;
    private BrowsePresenter browsePresenter;

    private RelativeLayout titleBar;

    // 页面内容
    private TextView titleView;
    /**
     * Header views filled by onDetailLoaded; webView holds the article body loaded by
     * onDetailContent.
     */
    private TextView sourceView;
    private TextView timeView;
    private NewsWebView webView;

    private PoppyViewHelper poppyHelper;
    private NotifyingScrollView scrollView;
    private View poppyView;

    private ImageView backButton;
    private ImageView shareButton;
    private CheckBox collectCheckBox;

    /**
     * Shown instead of the scroll view by showNoNetView; its refresh button repeats the detail
     * request.
     */
    private LinearLayout noNetLayout;

    private TextView titleText;

    private ImageView fontSettingButton;
    private ImageView refreshButton;

    private LinearLayout textSizeLayout;
    /**
     * The five icons of the text-size panel, from left to right. The selected icon shows its
     * b-series drawable and the rest show their a-series drawable.
     */
    ImageView textSize1Icon;
    ImageView textSize4Icon;
    ImageView textSize5Icon;

    /**
     * True means the next tap on the font button shows the panel. Each tap flips the flag, so taps
     * alternate between show and hide, starting with show.
     */
    private boolean textSizePanelVisible = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resources are released here only when the activity is really finishing. A pause caused
        // by another screen coming on top keeps the WebView and the EventBus registration.
        if (isFinishing()) {
            releaseWebResources();
        }
    }

    /**
     * releaseWebResources unregisters from EventBus first, so isRegistered tells whether a release
     * already happened in onPause. The check keeps the WebView from being destroyed twice.
     */
    @Override
    protected void onDestroy() {
        // A destroy without finishing, such as on a configuration change, never released in
        // onPause, so what is still held is released here.
        if (EventBus.getDefault().isRegistered(this)) {
            releaseWebResources();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        titleView = findViewById(R.id.tv_details_title);
        sourceView = findViewById(R.id.tv_details_source);
        timeView = findViewById(R.id.tv_details_time);
        webView = findViewById(R.id.details_web);
        scrollView = findViewById(R.id.details_scrollView);
        noNetLayout = findViewById(R.id.no_net_error);
        refreshButton = findViewById(R.id.btn_error_view_refresh);
        titleBar = findViewById(R.id.es_title);
        // The title bar text is cleared; the article title goes into titleView instead.
        titleText = titleBar.findViewById(R.id.tv_title);
        titleText.setText("");

        ImageView back = titleBar.findViewById(R.id.iv_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        //浮动控件初始化
        poppyHelper = new PoppyViewHelper(this, PoppyViewHelper.PoppyViewPosition.BOTTOM);
        // The floating bar is bound to the scroll view, and all of its buttons are looked up
        // inside the inflated bar rather than in the activity layout.
        poppyView = poppyHelper.inflate(R.id.details_scrollView, R.layout.poppyview);
        backButton = poppyView.findViewById(R.id.details_back);
        shareButton = poppyView.findViewById(R.id.details_im_share);
        collectCheckBox = poppyView.findViewById(R.id.details_im_collect);
        fontSettingButton = poppyView.findViewById(R.id.tv_setting_ziti);
        textSizeLayout = poppyView.findViewById(R.id.ll_text_size);
        textSize1Icon = poppyView.findViewById(R.id.ivA1);
        textSize2Icon = poppyView.findViewById(R.id.ivA2);
        textSize3Icon = poppyView.findViewById(R.id.ivA3);
        textSize4Icon = poppyView.findViewById(R.id.ivA4);
        textSize5Icon = poppyView.findViewById(R.id.ivA5);

        // This registration pairs with the unregister in releaseWebResources. onDestroy relies on
        // it to know whether a release is still due.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent.getStringExtra("uuid") != null) {
            articleId = intent.getStringExtra("uuid");
        }
        LogUtils.info("HomeD:uuid", articleId);

        // 按当前字号高亮对应图标
        updateTextSizeIcons();

    }

    @Override
    protected void initData() {
        super.initData();

        // 初始化 Presenter
        articlePresenter = new ArticleDetailPresenter(this);
        browsePresenter = new BrowsePresenter(this);

        // WebView 配置
        initWebView();

        // The WebView is configured before the detail request, so the JavaScript bridge and the
        // clients are already in place whenever onDetailContent loads the page.
        if (!StringUtils.isEmpty(articleId)) {
            // A non-empty id sends two requests: the detail itself and a browse-history record,
            // whose outcome only reaches addSuccess or addError.
            articlePresenter.loadDetail(articleId);

            if (browsePresenter != null) {
                browsePresenter.recordBrowse(articleId);
            }
        }

        // Both sizes come from the stored text-size setting; the body size becomes the WebView's
        // default font size.
        webView.getSettings().setDefaultFontSize(TextSizeUtil.getInstance().getTextSize(this).getBodyTextSize());
        titleView.setTextSize(TextSizeUtil.getInstance().getTextSize(this).getTitlesize());

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Back-key events that reach the WebView first try its own history. All other clicks go to
        // onClick, which dispatches on the view id.
        webView.setOnKeyListener(this::onWebKey);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectCheckBox.setOnClickListener(this);
        fontSettingButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        textSize1Icon.setOnClickListener(this);
        textSize2Icon.setOnClickListener(this);
        textSize3Icon.setOnClickListener(this);
        textSize4Icon.setOnClickListener(this);
        textSize5Icon.setOnClickListener(this);

    }

    /**
     * The back key is handled only on key down and only while the WebView has history. It then
     * goes back in the WebView.
     */
    private boolean onWebKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One handler serves every button of the floating bar, the refresh button and the five
        // size icons, keyed by view id.
        switch (v.getId()) {
            case R.id.details_back:
                exitPage();
                break;

            case R.id.details_im_share:
                LogUtils.debug("详情页=分享弹窗");
                showShareDialog();
                break;

            case R.id.details_im_collect:
                LogUtils.debug("详情页=收藏");
                // When offline, the tap is undone and only a toast is shown.
                if (!NetworkChecker.isNetworkAvailable()) {
                    LogUtils.info("无网状态");
                    // The CheckBox has already toggled itself, so it is set back.
                    collectCheckBox.setChecked(!collectCheckBox.isChecked());
                    ToastUtils.show(getResources().getString(R.string.no_net));
                    return;
                }
                if (uuid == null) {
                    // The detail has not arrived, so there is no id to send yet.
                    collectCheckBox.setChecked(!collectCheckBox.isChecked());
                    return;
                }
                toggleCollect();
                break;
            //设置字体大小
            case R.id.tv_setting_ziti:
                LogUtils.debug("详情页=设置字体大小");
                if (textSizePanelVisible) {
                    textSizeLayout.setVisibility(View.VISIBLE);
                } else {
                    textSizeLayout.setVisibility(View.GONE);
                }
                textSizePanelVisible = !textSizePanelVisible;
                break;
            //刷新按钮
            case R.id.btn_error_view_refresh:
                LogUtils.debug("详情页=无网页面刷新");
                // Refresh only repeats the detail request and does not send the browse record
                // again. The no-net view is hidden only when onDetailLoaded arrives with data.
                if (articlePresenter != null) {

                    if (!articleId.isEmpty()) {
                        articlePresenter.loadDetail(articleId);
                    }
                }
                break;
            // Each size icon resets all five icons, highlights itself and stores a level; from
            // left to right the icons pass 1, 4, 6, 8 and 10. Nothing here restyles the title or
            // the WebView directly; that happens in onEvent on a TextSizeChange event.
            case R.id.ivA1:
                resetTextSizeIcons();
                textSize1Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b1));
                TextSizeUtil.getInstance().setTextSize(1, this);

                break;
            case R.id.ivA2:
                resetTextSizeIcons();
                textSize2Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b2));
                TextSizeUtil.getInstance().setTextSize(4, this);
                break;
            case R.id.ivA3:
                resetTextSizeIcons();
                textSize3Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b3));
                TextSizeUtil.getInstance().setTextSize(6, this);
                break;
            case R.id.ivA4:
                resetTextSizeIcons();
                textSize4Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b4));
                TextSizeUtil.getInstance().setTextSize(8, this);
                break;
            case R.id.ivA5:
                resetTextSizeIcons();
                textSize5Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b5));
                TextSizeUtil.getInstance().setTextSize(10, this);
                break;
        }


    }


    /**
     * Share fields, set in onDetailLoaded. Until then shareUrl is null and the share button does
     * nothing.
     */
    String shareTitle;
    String shareUrl;
    String shareDesc;
    String shareCover;

    private void showShareDialog() {
        if (!StringUtils.isEmpty(shareUrl)) {
            // The shared dialog singleton is given this article's fields and a callback that only
            // shows a toast for each outcome.
            ShareDialogs.getInstance().setType(shareTitle, shareDesc, shareCover, shareUrl).setShareInter(new ShareInter() {
                @Override
                public void ShareOk() {
                    LogUtils.info("分享成功");
                    ToastUtils.show(getResources().getString(R.string.sharing_success));
                }

                @Override
                public void ShareError() {
                    LogUtils.info("分享失败");
                    ToastUtils.show(getResources().getString(R.string.sharing_failure));
                }

                @Override
                public void ShareCancel() {
                    LogUtils.info("分享取消");
                    ToastUtils.show(getResources().getString(R.string.sharing_cancel));
                }

                @Override
                public void ShareCopy() {
                    ToastUtils.show(getResources().getString(R.string.copy_success));
                }
            });
            ShareDialogs.show(this);
        }
    }

    /**
     * Server-side article id from the loaded detail, used for favorites. It is separate from
     * articleId, which came in with the intent, and stays null until onDetailLoaded receives data.
     */
    private String uuid;
    /**
     * Created on the first favorite tap, with this activity as both context and callback, so
     * results come back through onResult.
     */
    private HomeArticlePresenter collectPresenter;

    /**
     * When this runs, the box already holds its new state. Checked means the user just added the
     * article and unchecked means removed; the setChecked calls only restate that state.
     */
    private void toggleCollect() {
        if (collectPresenter == null) {
            collectPresenter = new HomeArticlePresenter(this, this);
        }
        boolean checked = collectCheckBox.isChecked();
        LogUtils.debug("HomeDetailsActivity=ss=" + checked);
        if (checked) {
            collectCheckBox.setChecked(true);
            // uuid comes from onDetailLoaded; onClick sends nothing before it arrives.
            collectPresenter.addFavorite(uuid);
            LogUtils.debug("HomeDetailsActivity=收藏了");
        } else {
            collectCheckBox.setChecked(false);
            collectPresenter.removeFavorite("" + uuid);
            LogUtils.debug("HomeDetailsActivity=取消收藏了");
        }
    }


    @Override
    public void onDetailContent(String content) {
        // The article content is put into #main as raw HTML, styled with the local assets, so the
        // resize script finds #main.
        StringBuffer head = new StringBuffer();
        head.append("<html>");
        head.append("<head>"
                + " <link rel=\"stylesheet\" href=\"file:///android_asset/css/style.css\" type=\"text/css\">\n<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,shrink-to-fit=no,user-scalable=no\">\n<script src=\"file:///android_asset/js/screeninit.js\"></script>\n");
        head.append("<style>*{background:#ffffff}</style>");
        head.append("</head>");
        // Content is inserted between the tags unescaped, so any markup it holds renders as part
        // of the page. For example, content <p>Hi</p> yields <body><div id="main"
        // class="main-text"><p>Hi</p></div></body>.
        String html = head.toString() + "<body><div id=\"main\" class=\"main-text\">" + content + "</div>" + "</body>" + "</html>";
        LogUtils.verbose("稿件content", "loadDataWithBaseURL");
        LogUtils.verbose("稿件content", html);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void addSuccess() {
        LogUtils.debug("历史浏览成功");
    }

    @Override
    public void addError(String error) {
        LogUtils.debug("历史浏览失败", error);
    }


    @Override
    public void onArticleStart() {

    }

    /**
     * A result of 1 reports an added favorite; any other value shows the removal message.
     */
    @Override
    public void onResult(int result) {
        if (result == 1) {
            ToastUtils.show(getResources().getString(R.string.successful_collection));
        } else {
            ToastUtils.show(getResources().getString(R.string.cancel_collection));
        }

    }

    @Override
    public void onArticleLoaded(EsHomeArticleBean.DataBean.XiBean info) {
        LogUtils.debug("暂时没有用到");
    }


    @Override
    public void onLoadMoreState(boolean finished) {
    }

    /**
     * A response without data leaves the views unchanged, including the no-net layout if it is
     * showing.
     */
    @Override
    public void onDetailLoaded(EsHomeDetailsBean info) {
        if (info != null && info.getData() != null) {
            scrollView.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            // uuid is set here, and from then on onClick lets favorite taps reach toggleCollect.
            uuid = info.getData().getUuid();
            titleView.setText("" + info.getData().getTitle());
            if (!StringUtils.isEmpty(info.getData().getSourceName())) {
                sourceView.setText("" + info.getData().getSourceName());
            } else {
                // Without a source name, a fixed default source text is shown.
                sourceView.setText("Spanish.lorsanex.com");
            }

            timeView.setText(TimeUtils.formatTime(info.getData().getPublishTime()));
            // The favorite box starts from the server's collect status, which toggleCollect later
            // treats as the prior state.
            collectCheckBox.setChecked(info.getData().isCollectStatus());

            shareTitle = info.getData().getTitle();
            shareUrl = info.getData().getShareUrl();
            shareDesc = info.getData().getDesc();
            shareCover = info.getData().getCover();
        }
    }

    /**
     * Errors are handled in two ways. Offline shows the no-net view. Online, only a message
     * containing the marker string below changes the screen; any other error is just logged.
     */
    @Override
    public void onDetailMessage(String error) {
        if (!NetworkChecker.isNetworkAvailable()) {
            showNoNetView();
        } else {
            LogUtils.info("稿件下线=" + error);
            if (error.contains("xiaxiangaojian")) {

                View contentView = LayoutInflater.from(this)
                        .inflate(R.layout.empty_view_xiaxian, null, false);
                ImageView backBtn = contentView.findViewById(R.id.details_back);
                backBtn.setOnClickListener(view -> {
                    onBackClick(view);
                });

                // This replaces the whole activity layout, so the article views are no longer
                // shown. The webView field still points at the old view, which releaseWebResources
                // later destroys.
                setContentView(contentView);

            }
        }
    }


    private void onBackClick(View view) {
        exitPage();
    }

    @Override
    protected void onSwipeClose() {
        super.onSwipeClose();
        LogUtils.debug("onSwipeClose():go");
        exitPage();

    }

    /**
     * The network is checked again, so if the connection has come back, the article views are
     * restored instead.
     */
    private void showNoNetView() {
        // 显示 No Net View
        if (!NetworkChecker.isNetworkAvailable()) {
            scrollView.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(getResources().getString(R.string.no_net));
        } else {
            noNetLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called from the page script set up by injectImageClickHandler. url is the tapped image and
     * urls holds all images on the page in document order, passed on so the browser can page
     * through them.
     */
    @JavascriptInterface
    public void openImage(String url, String[] urls) {
        LogUtils.debug("SIMON", "openImage: " + url);
        for (String imgUrl : urls) {
            LogUtils.debug("SIMON", "openImage: " + imgUrl);
        }

        Intent intent = new Intent(this, PhotoBrowserActivity.class);
        intent.putExtra("imageUrls", urls);
        intent.putExtra("curImageUrl", url);
        startActivity(intent);

    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // 配置 WebSettings
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true); // 开启DOM存储

        // Exposes this activity's @JavascriptInterface methods (openImage, jsVideoPlay and resize)
        // to page script as window.AndroidNative.
        webView.addJavascriptInterface(this, "AndroidNative"); //注册JS

        // WebViewClient 配置
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Each SSL error opens a dialog. The message names the primary error when it is
                // one of the four listed kinds and is generic otherwise. The positive button
                // proceeds with the load and the negative button cancels it.
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeDetailsActivity.this);
                String message = "SSL Certificate error.";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                message += " Do you want to continue anyway?";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton(getResources().getString(R.string.web_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.web_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both specs are UNSPECIFIED with size 0, so this measure pass puts no limit on
                // the WebView's size.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);//UNSPECIFIED 模式即不对尺寸进行限制
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                LogUtils.verbose("重绘高度", "w=" + w + "h=" + h);
                view.measure(w, h);
                // 让网页回传正文高度以调整 WebView 高度
                webView.loadUrl("javascript:AndroidNative.resize(document.getElementById(\"main\").offsetHeight)");
                // Image handlers are attached only after the page has finished, when all of its
                // img elements exist.
                injectImageClickHandler(view);
            }

            private void injectImageClickHandler(WebView view) {
                // The script first collects every img src into one array. It then gives each image
                // an onclick that passes its own src and that shared array to
                // AndroidNative.openImage. Images added to the page later get no handler.
                String js = "javascript:(function(){" +
                        "var  objs = document.getElementsByTagName('img'); " +
                        " var array=[];" +
                        "  for(let j=0;j<objs.length;j++){" +
                        "   array.push(objs[j].src);" +
                        " }" +
                        "  for(let i=0;i<objs.length;i++)" +
                        "  {" +
                        "    objs[i].onclick= function ()" +
                        "   {" +
                        "      window.AndroidNative.openImage(this.src,array);" +
                        "    }" +
                        "  }" +
                        "})()";
                view.loadUrl(js);
            }

            // Returning true for every URL means the WebView never navigates itself when a link is
            // tapped, and the URL is not passed on anywhere here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return true;
            }


        });

        // WebChromeClient 配置
        CustomViewClient customViewClient = new CustomViewClient(new ChromeHelper(this, webView));
        webView.setWebChromeClient(customViewClient);

        // 下载监听
        webView.setDownloadListener(this::onDownloadStart);
    }

    /**
     * Downloads are handed to whatever app handles ACTION_VIEW for the URL.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsVideoPlay() {
        LogUtils.verbose("js播放音视频");

    }

    /**
     * Calls through the JavaScript bridge arrive on a WebView background thread rather than the
     * main thread, so the layout change is posted to the UI thread.
     */
    @JavascriptInterface
    public void resize(float height) {
        runOnUiThread(() -> adjustWebHeight(height));
    }


    /**
     * height is the offsetHeight of #main in CSS pixels. Twenty extra CSS pixels are added and the
     * sum is scaled by density; for example, height 1000 at density 3.0 gives (1000 + 20) * 3 =
     * 3060 px. The width is the full screen width in pixels, and the width/375 ratio is only
     * logged.
     */
    private void adjustWebHeight(float height) {
        LogUtils.verbose("web适配", "屏幕宽度" + DisplayUtils.getScreenWidth(this));
        float density = getResources().getDisplayMetrics().density;
        LogUtils.verbose("web适配", "系统系数f" + density);
        LogUtils.verbose("web适配", "偏差系数j" + DisplayUtils.getScreenWidth(this) / 375.0f);
        LogUtils.verbose("web适配", "widthPixels" + getResources().getDisplayMetrics().widthPixels);
        webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) ((height + 20) * density)));
        LogUtils.verbose("重置", "" + height);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }


    /**
     * EventBus is unregistered first, because onDestroy uses the registration as its
     * release-pending check. The presenters go next and the WebView last, since a destroyed
     * WebView cannot be used afterwards.
     */
    private void releaseWebResources() {
        LogUtils.verbose("稿件", "清理缓存");

        // 注销 EventBus
        EventBus.getDefault().unregister(this);

        // 释放 Presenter
        if (articlePresenter != null) {
            articlePresenter.release();
        }

        if (browsePresenter != null) {
            browsePresenter.release();
        }

        // 释放 WebView
        webView.removeAllViews();
        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();
    }

    /**
     * The title-bar back, the floating-bar back, the system back and swipe-close all land here.
     * With WebView history it only steps back. Otherwise it finishes, first starting MainActivity
     * when its static instance is null, so the main screen is left behind this one.
     */
    private void exitPage() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // 主页未运行时先打开主页
            if (MainActivity.instance == null) {
                Intent intent = new Intent(this, MainActivity.class);
                SkipActivity(intent);
            }
            finish();
        }
    }

    /**
     * Highlights only the icon for the stored size and leaves the others with their layout
     * drawables. Sizes go in pairs: SmallSize and ModSize1 for the first icon, ModSize2 and 3 for
     * the second, 4 and 5 for the third, 6 and 7 for the fourth, 8 and 9 for the fifth. Any other
     * value highlights the middle icon.
     */
    private void updateTextSizeIcons() {

        if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.SmallSize) {
            textSize1Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b1));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize1) {
            textSize1Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b1));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize2) {
            textSize2Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b2));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize3) {
            textSize2Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b2));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize4) {
            textSize3Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b3));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize5) {
            textSize3Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b3));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize6) {
            textSize4Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b4));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize7) {
            textSize4Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b4));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize8) {
            textSize5Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b5));
        } else if (TextSizeUtil.getInstance().getTextSize(this) == TextSizeUtil.TextSizeEnum.ModSize9) {
            textSize5Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b5));

        } else {
            textSize3Icon.setImageDrawable(getResources().getDrawable(R.mipmap.b3));
        }
    }

    /**
     * Puts all five icons back to their a-series drawables before one is highlighted, so only one
     * icon shows as selected.
     */
    private void resetTextSizeIcons() {
        textSize1Icon.setImageDrawable(getResources().getDrawable(R.mipmap.a1));
        textSize2Icon.setImageDrawable(getResources().getDrawable(R.mipmap.a2));
        textSize3Icon.setImageDrawable(getResources().getDrawable(R.mipmap.a3));
        textSize4Icon.setImageDrawable(getResources().getDrawable(R.mipmap.a4));
        textSize5Icon.setImageDrawable(getResources().getDrawable(R.mipmap.a5));
    }


}
