/*
 * Shows the page whose URL arrives in the launching intent inside a WebView, and watches its
 * navigations for an OAuth callback address. onCreate binds the title bar and content frame, wires
 * the back button, then creates the WebView, loads the URL, adds the view to the frame and
 * installs its settings and WebViewClient. When a navigation targets a URL containing the callback
 * path, the client fetches that URL itself on a background thread. It then ends the activity with
 * a result whose boolean extra says whether binding succeeded. Other URLs load normally, and each
 * finished page's title becomes the title bar text.
 */
package com.videogo.user.deviceplatform;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.main.RootActivity;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.user.R;
import com.videogo.util.ThreadManager;
import com.videogo.widget.TitleBar;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

@Route(path = "/user/PlatformWebviewActivity", extras = 5)
public class PlatformWebviewActivity extends RootActivity {
    public FrameLayout webContent;
    public WebView webView;
    public TitleBar titleBar;
    /**
     * Read from the ".EXTRA_URL" intent extra; getStringExtra gives null when the caller did not
     * supply it.
     */
    public String meidiUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_webview);
        meidiUrl = getIntent().getStringExtra(".EXTRA_URL");
        // Order matters: bindViews must run first because initView uses titleBar and initData adds
        // the WebView to webContent.
        bindViews();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources; the field is null afterwards, so nothing may use
        // webView once the activity is destroyed.
        webView.destroy();
        webView = null;
    }

    public final void initData() {
        // The WebView is built in code, not taken from the layout; an existing instance is reused.
        if (webView == null) {
            webView = new WebView(this);
        }
        webView.loadUrl(meidiUrl);
        webContent.addView(webView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Installs the JavaScript and viewport settings, plus the client that handles the OAuth
        // callback and page titles.
        initWebView();
    }

    public final void initView() {
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.white));
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        webContent = (FrameLayout) findViewById(R.id.web_content);
    }

    public final void initWebView() {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lay the page out at its declared width and zoom out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page's document title replaces the title bar text.
                setTitleText(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.d("zc2echo", "shouldOverrideUrlLoading url: " + url);
                // Returning false lets the WebView keep loading every URL without the callback
                // path; only the callback URL is intercepted.
                if (!url.contains("v3/cloud/adapter/oauth/midea/callback")) {
                    return false;
                }
                // The wait dialog is dismissed on every outcome path below, including failures.
                showWaitDialog("正在绑定，请稍后...");
                // Request the OAuth callback in the background and report the bind result
                ThreadManager.getSinglePool("meidi_oauth").execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection conn = null;
                        try {
                            URL installerVersionURL = new URL(url);
                            conn = (HttpURLConnection) PrivacyMethod.openConnection(
                                    installerVersionURL);
                            // Connect and read timeouts are 10 * 1000 = 10000 ms each.
                            conn.setConnectTimeout(10
                                    * 1000);
                            conn.setReadTimeout(10
                                    * 1000);
                            conn.setDoInput(true);
                            conn.setDoOutput(false);
                            conn.setRequestMethod("GET");
                            conn.connect();
                            // Only HTTP 200 is parsed; any other status reports IS_BIND false
                            // without reading the body.
                            if (conn.getResponseCode() == 200) {
                                InputStream is = conn.getInputStream();
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                int len;
                                try {
                                    // Copies the body 1024 bytes at a time until read returns -1
                                    // at end of stream.
                                    while ((len = is.read(buffer)) != -1) {
                                        bos.write(buffer, 0, len);
                                    }
                                } finally {
                                    is.close();
                                }
                                // new String(bytes) decodes with the platform default charset.
                                String result = new String(bos.toByteArray());
                                bos.close();
                                Log.d("zc2echo", "run: " + result);
                                dismissWaitDialog();
                                if (TextUtils.isEmpty(result)) {
                                    setResult(RESULT_OK, new Intent().putExtra("com.oblatix.talvitro.EXTRA_PLATFORM_IS_BIND", false));
                                    finish();
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(result);
                                // getJSONObject throws JSONException when "meta" is missing, which
                                // lands in the catch block; optInt yields 0 for a missing or
                                // non-numeric code, so {"meta":{}} is treated as bound.
                                JSONObject metaJson = jsonObject.getJSONObject("meta");
                                long i = metaJson.optInt("code");
                                // Code 5007 shows a non-cancelable dialog with the
                                // platform_thirdbind_binded message, built on the UI thread; its
                                // button finishes the activity without any setResult call on this
                                // path.
                                if (i == 5007) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new EZDialog.Builder(PlatformWebviewActivity.this)
                                                    .setMessage(R.string.platform_thirdbind_binded)
                                                    .setPositiveButton(R.string.platform_i_know, (dialog, which) -> {
                                                        finish();
                                                    })
                                                    .setCancelable(false)
                                                    .create()
                                                    .show();
                                        }
                                    });
                                } else {
                                    // Any other code, for example {"meta":{"code":0}}, reports
                                    // IS_BIND true.
                                    setResult(RESULT_OK, new Intent().putExtra("com.oblatix.talvitro.EXTRA_PLATFORM_IS_BIND", true));
                                    finish();
                                }
                            } else {
                                dismissWaitDialog();
                                setResult(RESULT_OK, new Intent().putExtra("com.oblatix.talvitro.EXTRA_PLATFORM_IS_BIND", false));
                                finish();
                            }

                        } catch (Exception e) {
                            // Timeouts and JSON errors are printed and report EXTRA_PLATFORM_IS_BIND false.
                            e.printStackTrace();
                            dismissWaitDialog();
                            setResult(RESULT_OK, new Intent().putExtra("com.oblatix.talvitro.EXTRA_PLATFORM_IS_BIND", false));
                            finish();
                        } finally {
                            // The connection is released on every path, including the early return
                            // and exceptions.
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }
                });
                return true;
            }

        });
    }

    public final void setTitleText(String title) {
        titleBar.setTitle(title);
    }
}
