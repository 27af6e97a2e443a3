/*
 * Displays a web page whose URL arrives in the launching Intent's "content" extra, and records a
 * browse entry for the "uuid" extra through BrowsePresenter, which reports back through the
 * AddCallback methods. initView reads the extras and finds the views, and initData must follow it
 * to configure the WebView through setWeb and load the URL. The back icon, swipe, system back and
 * the WebView's key listener all lead into goBack, which steps back through web history before
 * finishing. Once a page has loaded, it sizes its own WebView by calling resize through the
 * AndroidNative JavaScript bridge.
 */
package com.lorsanex.xinhua_ko.push;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.library.NewsWebView;
import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.MainActivity;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.window.BrowsePresenter;
import com.lorsanex.xinhua_ko.callback.AddCallback;
import com.lorsanex.xinhua_ko.web.CustomViewClient;
import com.lorsanex.xinhua_ko.web.ChromeHelper;
import com.lorsanex.xinhua_ko.utils.TextSizeUtil;
import com.lorsanex.xinhua_ko.utils.LogUtils;
import com.lorsanex.xinhua_ko.utils.DisplayUtils;
import com.lorsanex.xinhua_ko.utils.StringUtils;
import com.lorsanex.xinhua_ko.statusbar.statusbartwo.util.StatusBarUtils;

import java.io.IOException;

/**
 * 基础webview
 */
public class LinkPushActivity extends BaseActivity implements AddCallback {
    /**
     * Blank until initData finds a URL to load, then set to the main_title string.
     */
    private TextView tv_title;
    /**
     * After destoryMyData has destroyed it, no other method may touch this WebView.
     */
    private NewsWebView user_notice_details_web;
    
    /**
     * Keeps its empty default when the extra is missing, and initData then loads nothing.
     */
    String content = "";
    /**
     * An empty value skips the recordBrowse call.
     */
    String uuid = "";

    /**
     * Filled by LinkPushActivity_ViewBinding, so binding must have run before initView looks up
     * the title and back icon inside it.
     */
    @BindView(R.id.es_title)
    RelativeLayout es_title;
    private BrowsePresenter esBrowseHistoryAddP;



    @Override
    protected void onPause() {
        super.onPause();
        // Cleaning up while finishing releases the WebView here, and onDestroy skips its own
        // cleanup in that case so the two don't repeat it.
        if (isFinishing()) {
            //清理缓存
            destoryMyData();
        }
    }

    @Override
    protected void onDestroy() {
        //未经 finish 的销毁（如配置变更）在 onPause 中没有清理
        if (!isFinishing()) {
            destoryMyData();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setStatusBarMode(this, false);
        tv_title = es_title.findViewById(R.id.tv_title);
        tv_title.setText("");
        ImageView iv_back = es_title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.info("图标back");
                goBack();
            }
        });
        user_notice_details_web = findViewById(R.id.user_notice_details_web);
        user_notice_details_web.getSettings().setJavaScriptEnabled(true);
        // A plain client keeps navigation inside the WebView; setWeb later replaces it with the
        // client that handles SSL errors, fonts and resizing.
        user_notice_details_web.setWebViewClient(new WebViewClient());
        
        Intent intent = getIntent();
        if(intent.getStringExtra("content")!=null){
            content = intent.getStringExtra("content");
            LogUtils.debug("content:",content);
            
        }
        if(intent.getStringExtra("uuid")!=null){
            uuid = intent.getStringExtra("uuid");
            LogUtils.debug("uuid:",uuid);
           
        }
    }


    /**
     * 自己处理返回
     */
    private void goBack() {
        // Web history wins: each call steps back one page, and the activity closes only when no
        // history is left.
        if (user_notice_details_web.canGoBack()) {
            user_notice_details_web.goBack();
        } else {
            //首页不存在时先打开首页
            if (MainActivity.instance == null) {
                // When no MainActivity instance exists, one is started before this activity
                // finishes, so the home screen remains in the task.
                Intent intent = new Intent(this,MainActivity.class);
                SkipActivity(intent);
            }
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_notice;
    }

    @Override
    protected void initData() {
        super.initData();
        esBrowseHistoryAddP=new BrowsePresenter(this);
      // Must run before loadUrl so that SSL handling, font interception and resizing apply to the
      // first page.
      setWeb();
        //设置webview字号
        user_notice_details_web.getSettings().setDefaultFontSize(TextSizeUtil.getInstance().getTextSize(this).getBodyTextSize());
        // An empty or missing URL leaves the screen blank with an empty title and records nothing.
        if (!StringUtils.isEmpty(content)) {
            tv_title.setText(this.getResources().getString(R.string.main_title));
            user_notice_details_web.loadUrl(content);
            if (esBrowseHistoryAddP!=null){
                if (!StringUtils.isEmpty(uuid)) {
                    // Recorded when loading starts, not when the page finishes; the result arrives
                    // at addSuccess or addError.
                    esBrowseHistoryAddP.recordBrowse(uuid);
                }
            }
        }

    }

    /**
     * 侧滑返回
     */
    @Override
    protected void onSwipeClose() {
        super.onSwipeClose();
        goBack();
        LogUtils.info("侧滑back");

    }


    @Override
    protected void initListener() {
        super.initListener();
        //全局监听按键
        user_notice_details_web.setOnKeyListener((view, keyCode, event) -> {
            //确定后退键被按下。
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                // The key is consumed only when history exists. Otherwise returning false lets the
                // event reach onBackPressed, which calls goBack and closes the screen.
                if (user_notice_details_web.canGoBack()) {//该WebView有可后退历史记录
                    user_notice_details_web.goBack();//后退并显示后一条历史记录
                    return true;//消费掉该按键事件，返回true
                }//否则没有后退的历史记录
            }
            return false;
        });

    }

    @Override
    public void onBackPressed() {
        //系统手势返回操作的回调
        goBack();
        LogUtils.info("系统back");
    }


    /*
    清理缓存
     */
    private void destoryMyData() {
        LogUtils.verbose("稿件","清理缓存");
        user_notice_details_web.removeAllViews();
        user_notice_details_web.clearHistory();
        if(esBrowseHistoryAddP!=null){
            esBrowseHistoryAddP.destroy();
        }
        // The true argument also removes disk-cached files, not just memory.
        user_notice_details_web.clearCache(true);//清除缓存.
        user_notice_details_web.destroy();//销毁WebView
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setWeb() {
        user_notice_details_web.getSettings().setDomStorageEnabled(true);
        // Exposes this activity's @JavascriptInterface methods, resize and jsVideoPlay, to page
        // scripts as window.AndroidNative; onPageFinished relies on that name.
        user_notice_details_web.addJavascriptInterface(this, "AndroidNative");
        user_notice_details_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                //证书错误时由用户决定是否继续访问
                //SslError有SSL_NOTYETVALID(0), SSL_EXPIRED(1), SSL_IDMISMATCH(2), SSL_UNTRUSTED(3), SSL_DATE_INVALID(4);

                    final AlertDialog.Builder builder = new AlertDialog.Builder(LinkPushActivity.this);
                    String message = "SSL Certificate error.";
                    // Unlisted codes such as SSL_DATE_INVALID keep the generic text; an expired
                    // certificate, for example, yields "The certificate has expired. Do you want
                    // to continue anyway?".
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
                    // The pending load is held until one of these buttons calls proceed or cancel
                    // on the handler.
                    builder.setPositiveButton(LinkPushActivity.this.getResources().getString(R.string.web_continue), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sslErrorHandler.proceed();
                        }
                    });
                    builder.setNegativeButton(LinkPushActivity.this.getResources().getString(R.string.web_cancel), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            sslErrorHandler.cancel();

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
                // An UNSPECIFIED spec with size 0 lets the view take its natural height; both
                // specs encode to 0, so the log shows w=0h=0.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                LogUtils.verbose("重绘高度", "w=" + w + "h=" + h);
                view.measure(w, h);
               // Asks the page for the offsetHeight of its element with id main and passes it to
               // resize. A page without that element makes the script fail, and the WebView keeps
               // its current size.
               user_notice_details_web.loadUrl("javascript:AndroidNative.resize(document.getElementById(\"main\").offsetHeight)");
            }


               //字体资源拦截，替换为本地字体
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
                // This runs off the UI thread, and the super result is null, which lets the
                // WebView fetch the resource itself. Only a URL containing the font file name gets
                // a local asset instead, and if opening the asset fails, the response stays null
                // and the font loads normally.
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                LogUtils.info("webview", "load intercept request:" + url);
                if (url != null ) {
                    if(url.contains("times new roman psmt.ttf")){
                        //获取assets本地文件代码
                        try {
                            response = new WebResourceResponse("application/x-font-ttf", "UTF8",getAssets().open("fonts/times new roman psmt.ttf"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // Returning false leaves every navigation to this WebView rather than handing
                // links to other apps.
                return false;
            }



        });

        //自定义ChromeClient，提供全屏播放等方法，供网页使用。
        user_notice_details_web.setWebChromeClient(new CustomViewClient(new ChromeHelper(this, user_notice_details_web)));
        // The first argument is the download URL, handed to any app that can view it; when none
        // exists, the exception is caught and nothing happens.
        user_notice_details_web.setDownloadListener((s, s1, s2, s3, l) -> { //响应下载请求
            Uri uri = Uri.parse(s);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }


    @JavascriptInterface  //h5调用客户端 提供的js接口
    public void jsVideoPlay(){
     // Only logs, so pages calling it through AndroidNative cause no native effect.
     LogUtils.verbose("js播放音视频");
    }


    /**
     * 使用JavaScript接口，然后使网页适配手机屏幕
     * webview加载好url以后，获取body的高度，通知手机对webview的宽高进行适配
     * @param height 网页内容高度
     */
    @JavascriptInterface
    public void resize(final float height) {
        // Bridge methods run on a WebView background thread, so the layout change is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.verbose("web适配","屏幕宽度"+DisplayUtils.getScreenWidth(LinkPushActivity.this));
                float f = getResources().getDisplayMetrics().density;//系统系数
                LogUtils.verbose("web适配","系统系数f"+f);
                LogUtils.verbose("web适配","偏差系数j"+(DisplayUtils.getScreenWidth(LinkPushActivity.this)/375f));
                LogUtils.verbose("web适配","widthPixels"+getResources().getDisplayMetrics().widthPixels);
                // height is in CSS pixels: 20 is added and the sum is scaled by density. For
                // example, 800 at density 3 gives (800+20)*3 = 2460 px tall, at full screen width.
                user_notice_details_web.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) ((height + 20)*f)));
                LogUtils.verbose("重置",height+"");
            }
        });

    }
                /**
                 * AddCallback result for the recordBrowse request started in initData; it is only
                 * logged.
                 */
                @Override
                public void addSuccess() {
                    LogUtils.info("历史浏览成功");

                }

                /**
                 * A failure is only logged; the page stays loaded and nothing retries.
                 */
                @Override
                public void addError(String msg) {
                    LogUtils.info("历史浏览失败",msg);

    }
}
