/*
 * Web page activity that builds a session query string from BaseInfo when it is created, adds back
 * and menu buttons to the title, and then loads the web content through the WebActivity base. When
 * the base reports that a web view is ready, it installs a client that matches that view's type.
 * Either client sets the title to the loading text each time a page starts, and leaves other
 * behavior to its parent client.
 */
package com.videogo.hybrid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.restful.bean.BaseInfo;

@Route(extras = 5, path = "/web/PromotionActivity")
public class PromotionActivity extends WebActivity {

    /**
     * Holds "sessionId=…&clientType=…&clientVersion=…&netType=…", with each value appended as
     * BaseInfo returns it.
     */
    public String sessionParams;

    private void initData() {
        BaseInfo baseInfo = new BaseInfo();
        StringBuilder sessionParamsBuilder = new StringBuilder();
        sessionParamsBuilder.append("sessionId=").append(baseInfo.getSessionId())
                .append("&clientType=").append(baseInfo.getClientType())
                .append("&clientVersion=").append(baseInfo.getClientVersion())
                .append("&netType=").append(baseInfo.getNetType());
        sessionParams = sessionParamsBuilder.toString();
    }

    public final void initTitleButtons() {
        addTitleBack();
        addTitleMenuButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initWebContent, so sessionParams is set before any web view is
        // created.
        initData();
        initTitleButtons();
        initWebContent();
    }

    @Override
    public void onWebViewInited(int index, View webView) {
        super.onWebViewInited(index, webView);
        // Only the two known web view types get a client here. Any other view keeps what the base
        // gave it.
        if (webView instanceof HikWebView) {
            ((HikWebView) webView).setWebViewClient(new MyWebViewClient());
        } else if (webView instanceof EZWebView) {
            ((EZWebView) webView).setWebViewClient(new MyEZWebViewClient());
        }
    }

    public class MyWebViewClient extends CustomWebViewClient {

        private MyWebViewClient() {
            super();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // PromotionActivity.this reaches the enclosing activity, so the loading text goes to
            // its title bar.
            PromotionActivity.this.setTitle(R.string.loading);
        }

    }

    public class MyEZWebViewClient extends EZWebViewClient {

        private MyEZWebViewClient() {
            super();
        }

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PromotionActivity.this.setTitle(R.string.loading);
        }

    }

}
