package com.veltatix.myvideoapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseActivity;

/**
 * Shows a web page of the editor shell (the service agreement, the privacy policy) from the
 * address under "uri"; the page's title goes to the bar, whose back arrow leaves.
 */
public class WebViewActivity extends BaseActivity {
    private String mUri;
    private WebView mWebView;

    @Override
    public int bindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUri = getIntent().getStringExtra("uri");
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        TextView title = findViewById(R.id.tv_page_title);
        mWebView = findViewById(R.id.web_view);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        if (!TextUtils.isEmpty(mUri)) {
            mWebView.loadUrl(mUri);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
