package com.zalvafen.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 电信认证页面：在 WebView 中打开 intent 的 "url"；进程绑定在无外网的设备热点上时，
 * 先经 WebViewCellularProxyHelper 走蜂窝代理，页面关闭时清除代理。
 */
public class TelecomAuthWebActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        WebViewCellularProxyHelper.applyIfNeeded(this, new WebViewCellularProxyHelper.OnProxyReadyListener() {
            @Override
            public void onReady(boolean usingProxy) {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        WebViewCellularProxyHelper.clear();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
