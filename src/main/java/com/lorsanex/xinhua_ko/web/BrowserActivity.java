/*
 * Hosts a web page in the window style given by the launch extras: WindowStylePresenter reads
 * them, onWindowStyleChanged applies them to the title bar, buttons and full-screen flag and
 * copies them into style, and the page can later send new style or share data through JsBridge.
 * ProgressChromeClient feeds the progress bar, title and file picks, and with redirect listening
 * on, links reach onOverrideUrl, which opens each in a new browser with the current style.
 */
package com.lorsanex.xinhua_ko.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hjq.toast.ToastUtils;
import com.library.NewsWebView;
import com.library.umshare.ShareDialogs;
import com.library.umshare.ShareInter;
import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.feature.navigation.BrowserParams;
import com.lorsanex.xinhua_ko.window.WindowStylePresenter;

import org.json.JSONObject;

import java.io.File;

/** The in-app browser: a page in the window style its caller asked for, with JsBridge registered. */
public class BrowserActivity extends BaseActivity implements WindowStylePresenter.WindowStyleView,
        JsBridge.ShareListener, JsBridge.ImageListener, ProgressChromeClient.ProgressListener,
        ChooserListener, UrlClient.UrlListener {
    private View titleBar;
    private View backView;
    private View shareView;
    private TextView titleView;
    private ProgressBar progressBar;
    private NewsWebView webView;
    private ProgressChromeClient chromeClient;
    private WindowStylePresenter presenter;
    // The current style, for links this window opens in new windows.
    private final BrowserParams style = new BrowserParams();
    private String shareTitle;
    private String shareDesc;
    private String shareCover;
    private String shareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = findViewById(R.id.browser_title_bar);
        backView = findViewById(R.id.browser_back);
        shareView = findViewById(R.id.browser_share);
        titleView = findViewById(R.id.browser_title);
        progressBar = findViewById(R.id.browser_progress);
        webView = findViewById(R.id.browser_web);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initData() {
        super.initData();
        // The title and redirect flags are copied into style here because onWindowStyleChanged
        // does not receive them.
        presenter = new WindowStylePresenter(this, getIntent().getExtras());
        style.setNeedTitle(presenter.isShowTitle());
        style.setListeningRedirect(presenter.isListenRedirect());
        presenter.notifyWindowStyle();
        // Shares the loaded page until the page sends its own share data.
        shareUrl = presenter.getUrl();
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages reach the app as window.AndroidNative, as on the link page.
        webView.addJavascriptInterface(new JsBridge().setShareListener(this).setImageListener(this), "AndroidNative");
        chromeClient = new ProgressChromeClient(this).setProgressListener(this);
        chromeClient.setChooserListener(this);
        webView.setWebChromeClient(chromeClient);
        // With redirect listening off the client gets a null listener, so links are never passed
        // to onOverrideUrl from here.
        webView.setWebViewClient(new UrlClient().setListener(presenter.isListenRedirect() ? this : null));
        webView.loadUrl(presenter.getUrl());
    }

    @Override
    protected void initListener() {
        super.initListener();
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            onBackPressed();
        } else if (v == shareView) {
            showShare();
        }
    }

    @Override
    public void onBackPressed() {
        // Page history is walked back one step at a time, and only with none left does the
        // activity close; the back button and swipe-to-close take this same path.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSwipeClose() {
        onBackPressed();
    }

    @Override
    public void onWindowStyleChanged(boolean share, boolean zan, boolean back, boolean comment, boolean isFullScreen) {
        // The title bar needs both the title option and a non-full-screen window; full screen
        // hides it even when a title was asked for.
        titleBar.setVisibility(presenter.isShowTitle() && !isFullScreen ? View.VISIBLE : View.GONE);
        backView.setVisibility(back ? View.VISIBLE : View.GONE);
        shareView.setVisibility(share ? View.VISIBLE : View.GONE);
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Each change overwrites style, so a link opened after the page changes its style carries
        // the new values.
        style.setNeedShare(share);
        style.setNeedZan(zan);
        style.setNeedBack(back);
        style.setNeedComment(comment);
        style.setFull(isFullScreen);
    }

    // JsBridge calls the listeners below on its own thread.
    @Override
    public void onShareRequested() {
        runOnUiThread(this::showShare);
    }

    @Override
    public void onAppShareDataUpdated(JSONObject data) {
        keepShareData(data);
    }

    @Override
    public void onWindowStyleUpdated(JSONObject data) {
        runOnUiThread(() -> presenter.applyJsonStyle(data));
    }

    @Override
    public void onShareItemData(JSONObject data) {
        keepShareData(data);
        // Item data replaces the stored share data, then the share dialog opens at once on the UI
        // thread.
        onShareRequested();
    }

    private void keepShareData(JSONObject data) {
        shareTitle = data.optString("title");
        shareDesc = data.optString("desc");
        shareCover = data.optString("cover", data.optString("imgUrl"));
        shareUrl = data.optString("url", data.optString("link"));
    }

    private void showShare() {
        // The four share fields are passed as they stand at this moment; each share result only
        // shows a toast.
        ShareDialogs.getInstance().setType(shareTitle, shareDesc, shareCover, shareUrl).setShareInter(new ShareInter() {
            @Override
            public void ShareOk() {
                ToastUtils.show(getText(R.string.sharing_success));
            }

            @Override
            public void ShareError() {
                ToastUtils.show(getText(R.string.sharing_failure));
            }

            @Override
            public void ShareCancel() {
                ToastUtils.show(getText(R.string.sharing_cancel));
            }

            @Override
            public void ShareCopy() {
                ToastUtils.show(getText(R.string.copy_success));
            }
        });
        ShareDialogs.show(this);
    }

    @Override
    public void onDownloadImage(String base64) {
        Base64ImageSaver.saveBase64Image(base64, this);
    }

    @Override
    public void onShareImage(String base64, int type) {
        // The image is saved to a file first because the share intent carries a content URI, not
        // the base64 text.
        File image = Base64ImageSaver.saveBase64Image(base64, this);
        if (image == null) {
            ToastUtils.show(getText(R.string.sharing_failure));
            return;
        }
        // The authority package name plus ".files" must match a FileProvider declared in the
        // manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", image);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, null));
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
        // Visible below 100 and hidden at 100, so the bar disappears once the page finishes.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback) {
        // Both callbacks stay with chromeClient; this only starts the system picker for any
        // openable file under request code 1.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; a cancel or empty result sends
        // null, so the client hears of the pick even when nothing was chosen.
        chromeClient.onFileSelected(resultCode == RESULT_OK && data != null ? data.getData() : null);
    }

    @Override
    public void onOverrideUrl(WebView webView, String url) {
        // style is one reused object, so each link sets its URL on it before a new browser opens
        // with it.
        style.setUrl(url);
        IntentRouter.openBrowser(style);
    }

    @Override
    public void onPageLoaded(WebView webView, String url) {
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        webView.destroy();
        super.onDestroy();
    }
}
