package com.lorsanex.xinhua_ko.ui.personalcenter;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.library.NewsWebView;
import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.R;

/**
 * Shows the page whose address comes in the extra "xieyi" (the agreement or the feedback page),
 * titled with the page's own title.
 */
public class UserNoticeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_notice;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        NewsWebView web = findViewById(R.id.user_notice_details_web);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        web.loadUrl(getIntent().getStringExtra("xieyi"));
    }
}
