/*
 * Shows the page at the intent's "url" extra in a WebView with pinch zoom, and closes when the
 * back icon is tapped.
 */
package com.videogo.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.videogo.main.RootActivity;
import com.videogo.user.R;

public class ImageWebActivity extends RootActivity {

    public WebView webView;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_web_page);
        initView();
        // initView must run first because initData loads the page into the WebView that initView
        // finds.
        initData();
    }

    public final void initView() {
        webView = findViewById(R.id.wv);
        initWebSettings();
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    public final void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    /**
     * Built-in zoom is on but the on-screen controls are hidden, so zooming works by pinch; the
     * wide viewport together with overview mode fits the page to the screen width.
     */
    public final void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
    }
}
