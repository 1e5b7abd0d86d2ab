/*
 * Hosts one pull-to-refresh web page inside a frame layout. It picks one of two web view wrappers
 * by ezMode at construction and hides the other. The constructor inflates the layout, binds the
 * child views, then installs refresh handling and web and chrome clients on the active wrapper;
 * the clients read the bound fields, so that order must hold. The clients size a progress strip
 * from load progress. On connect, timeout or host-lookup errors they store the failing URL in
 * currentUrl and show the retry view, whose button later reloads that URL. Lifecycle and
 * activity-result calls are forwarded to whichever web view is active.
 */
package com.videogo.hybrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;
import com.videogo.constant.UrlManager;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.widget.AkExceptionView;
import com.videogo.widget.PullToRefreshHeader;
import com.videogo.widget.pulltorefresh.IPullToRefresh;
import com.videogo.widget.pulltorefresh.LoadingLayout;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

/**
 * H5页面基本布局,使用自定义PullToRefreshHikWebView封装WebView的多种常用功能
 */
public class WebLayout extends FrameLayout {
    /**
     * Log tag used when a refresh or retry throws and falls back to reload.
     */
    public String tag = "WebLayout";

    public PullToRefreshHikWebView hikRefreshView;
    public PullToRefreshEZWebView ezRefreshView;
    public View progressView;
    public AkExceptionView retryView;
    /**
     * Last URL that failed with a network error. The clients' onReceivedError sets it and the
     * retry button reads it; it stays null until such an error occurs.
     */
    public String currentUrl;
    /**
     * Fixed in the constructor. Every method branches on it, and only the matching wrapper gets
     * clients, refresh handling and visibility.
     */
    public boolean ezMode;

    public WebLayout(Context context) {
        this(context, null);
    }

    /**
     * Only public constructor that can turn ezMode on; the attribute-based constructors all end up
     * passing false.
     */
    public WebLayout(Context context, boolean ezMode) {
        this(context, null, 0, ezMode);
    }

    public WebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, false);
    }

    public WebLayout(Context context, AttributeSet attrs, int defStyle, boolean ezMode) {
        super(context, attrs, defStyle);
        this.ezMode = ezMode;
        // Inflated with this as parent so its layout params resolve, but not attached; addView on
        // the next line attaches it.
        View layout = LayoutInflater.from(context).inflate(R.layout.fragment_web, this, false);
        addView(layout);
        // bindViews must run before setupWebViews, because setup and the client constructors
        // dereference the wrapper, progress and retry fields.
        bindViews(layout);
        setupWebViews();
    }

    /**
     * Returns the inner web view of the active wrapper, or null when that wrapper was not found in
     * the inflated layout.
     */
    public View getWebView() {
        View view = null;
        if (ezMode) {
            if (ezRefreshView != null) {
                view = ezRefreshView.getRefreshableView();
            }
        } else {
            if (hikRefreshView != null) {
                view = hikRefreshView.getRefreshableView();
            }
        }
        return view;
    }


    /**
     * Looks up all four children whatever the mode; both wrappers exist in the layout and
     * setupWebViews hides the unused one.
     */
    public final void bindViews(View layout) {
        hikRefreshView = (PullToRefreshHikWebView) layout.findViewById(R.id.hikwebview);
        ezRefreshView = (PullToRefreshEZWebView) layout.findViewById(R.id.ezwebview);
        progressView = layout.findViewById(R.id.progress);
        retryView = (AkExceptionView) layout.findViewById(R.id.retry_view);
    }

    /**
     * Gives the wrapper the custom header and turns off over-scroll. It starts with pulling
     * disabled until setEnablePullToRefresh enables it, and installs a refresh callback that
     * reloads the page.
     */
    public final void setupRefresh(PullToRefreshBase pullToRefreshBase) {
        pullToRefreshBase.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                return new PullToRefreshHeader(context);
            }
        });
        pullToRefreshBase.setMode(IPullToRefresh.Mode.DISABLED);
        //关闭OverScroll
        pullToRefreshBase.setPullToRefreshOverScrollEnabled(false);
        //设置刷新的回调
        pullToRefreshBase.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<View>() {
            @Override
            public void onRefresh(PullToRefreshBase<View> refreshView, boolean fromPull) {
                // Both branches below apply the same rule to the two web view types. If the page's
                // host equals the host of the store URL, the current URL is loaded again with
                // loadUrl; otherwise reload() is used. The refresh animation is closed right after
                // the load is issued, not when the page finishes.
                View refreshableView = refreshView.getRefreshableView();
                if (refreshableView instanceof HikWebView) {
                    HikWebView webView = (HikWebView) refreshableView;
                    try {
                        Uri url = Uri.parse(webView.getUrl());
                        Uri hostUrl = Uri.parse(UrlManager.getInstance().getUrl(UrlManager.URL_STORE));
                        if (url != null && hostUrl.getHost().equals(url.getHost())) {
                            webView.loadUrl(webView.getUrl());
                        } else {
                            webView.reload();
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or comparing, for example a null URL or
                        // host, falls back to a plain reload.
                        LogUtil.e(tag, e.getMessage(), e);
                        webView.reload();
                    }
                } else if (refreshableView instanceof EZWebView) {
                    EZWebView webView = (EZWebView) refreshableView;
                    try {
                        Uri url = Uri.parse(webView.getUrl());
                        Uri hostUrl = Uri.parse(UrlManager.getInstance().getUrl(UrlManager.URL_STORE));
                        if (url != null && hostUrl.getHost().equals(url.getHost())) {
                            webView.loadUrl(webView.getUrl());
                        } else {
                            webView.reload();
                        }
                    } catch (Exception e) {
                        LogUtil.e(tag, e.getMessage(), e);
                        webView.reload();
                    }
                }
                //刷新完毕,刷新View,关闭动画
                refreshView.onRefreshComplete();
            }
        });
    }

    /**
     * Installs the mode-specific clients on the active web view and shows only that wrapper. Each
     * client constructor reads its wrapper field, so the wrappers must already be bound.
     */
    public final void setupWebViews() {
        if (ezMode) {
            setupRefresh(ezRefreshView);
            ezRefreshView.getRefreshableView().setWebViewClient(new EZWebViewClient());
            ezRefreshView.getRefreshableView().setWebChromeClient(new EZWebChromeClient());
            ezRefreshView.setVisibility(View.VISIBLE);
            hikRefreshView.setVisibility(View.GONE);
        } else {
            setupRefresh(hikRefreshView);
            hikRefreshView.getRefreshableView().setWebViewClient(new WebViewClient());
            hikRefreshView.getRefreshableView().setWebChromeClient(new WebChromeClient());
            hikRefreshView.setVisibility(View.VISIBLE);
            ezRefreshView.setVisibility(View.GONE);
        }
        // The retry button logs a stat event and shows a waiting dialog. After 300 ms it closes
        // the dialog and reloads currentUrl with the same host rule as pull-to-refresh.
        retryView.setOnButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HikStat.onEvent(WebLayout.this.getContext(), HikAction.ACTION_NO_network);
                retryView.showWaitingDialog("");
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryView.dismissWaitingDialog();
                        try {
                            // If parsing or the host check throws, for example because currentUrl
                            // or a host is null, the catch below reloads the active web view
                            // instead.
                            Uri url = Uri.parse(currentUrl);
                            Uri hostUrl = Uri.parse(UrlManager.getInstance().getUrl(UrlManager.URL_STORE));
                            if (ezMode) {
                                if (url != null && hostUrl.getHost().equals(url.getHost())) {
                                    ezRefreshView.getRefreshableView().loadUrl(currentUrl);
                                } else {
                                    ezRefreshView.getRefreshableView().reload();
                                }
                            } else {
                                if (url != null && hostUrl.getHost().equals(url.getHost())) {
                                    hikRefreshView.getRefreshableView().loadUrl(currentUrl);
                                } else {
                                    hikRefreshView.getRefreshableView().reload();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(tag, e.getMessage(), e);
                            if (ezMode) {
                                ezRefreshView.getRefreshableView().reload();
                            } else {
                                hikRefreshView.getRefreshableView().reload();
                            }
                        }
                    }
                }, 300);
            }
        });
    }

    /**
     * Forwards activity results to the active web view; the host screen must call this for the
     * page to receive them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ezMode) {
            ezRefreshView.getRefreshableView().onActivityResult(requestCode, resultCode, data);
        } else {
            hikRefreshView.getRefreshableView().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The two web view types expose differently named lifecycle methods. The host screen must call
     * onPause, onResume and onDestroy so the active page follows its lifecycle.
     */
    public void onDestroy() {
        if (ezMode) {
            ezRefreshView.getRefreshableView().onDestroy();
        } else {
            hikRefreshView.getRefreshableView().callOnDestroy();
        }
    }

    public void onPause() {
        if (ezMode) {
            ezRefreshView.getRefreshableView().onPause();
        } else {
            hikRefreshView.getRefreshableView().callOnPause();
        }
    }

    public void onResume() {
        if (ezMode) {
            ezRefreshView.getRefreshableView().onResume();
        } else {
            hikRefreshView.getRefreshableView().callOnResume();
        }
    }

    /**
     * Switches the active wrapper between pulling from the start edge and no pulling; setupRefresh
     * leaves it disabled.
     */
    public void setEnablePullToRefresh(boolean enable) {
        if (ezMode) {
            ezRefreshView.setMode(enable ? IPullToRefresh.Mode.PULL_FROM_START : IPullToRefresh.Mode.DISABLED);
        } else {
            hikRefreshView.setMode(enable ? IPullToRefresh.Mode.PULL_FROM_START : IPullToRefresh.Mode.DISABLED);
        }
    }

    /**
     * @param progress 0~100
     */
    public void setProgressBar(int progress) {
        if (ezMode) {
            if (ezRefreshView != null && progressView != null) {
                // The cast requires the strip's layout params to be FrameLayout.LayoutParams,
                // otherwise it throws.
                FrameLayout.LayoutParams lp = (LayoutParams) progressView.getLayoutParams();
                // Multiplies before dividing so integer math keeps precision: a 1080 px wide
                // wrapper at progress 45 gives 1080*45/100 = 486 px. Before the wrapper is laid
                // out getWidth() is 0, so the strip gets zero width.
                lp.width = ezRefreshView.getWidth() * progress / 100;
                progressView.requestLayout();
                // Only ez mode hides the strip here, 100 ms after reaching 100; in both modes the
                // web client's onPageFinished also hides it.
                if (progress == 100) {//加载完,隐藏
                    progressView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            progressView.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            }
        } else {
            if (hikRefreshView != null && progressView != null) {
                FrameLayout.LayoutParams lp = (LayoutParams) progressView.getLayoutParams();
                lp.width = hikRefreshView.getWidth() * progress / 100;
                progressView.requestLayout();
            }
        }
    }

    /**
     * Web client for the non-ez web view. Its qualified super call makes it an inner instance of
     * that web view, so hikRefreshView must be bound before construction.
     */
    public class WebViewClient extends com.videogo.hybrid.HikWebView.HikWebViewClient {
        /**
         * Per-URL outcome of the current load: true from onPageStarted, overwritten with false by
         * a network error. onPageFinished removes the entry, so a URL that started, failed and
         * finished leaves the retry view showing, while a clean load hides it.
         */
        public Map<String, Boolean> pageLoadStates = new HashMap<>();// url, state

        public WebViewClient() {
            hikRefreshView.getRefreshableView().super();
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
            progressView.setVisibility(View.GONE);
            Boolean urlLoadState = pageLoadStates.remove(url);
            if (urlLoadState != null && urlLoadState) {
                retryView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoadStates.put(url, true);
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            switch (errorCode) {
                case android.webkit.WebViewClient.ERROR_CONNECT:
                case android.webkit.WebViewClient.ERROR_TIMEOUT:
                case android.webkit.WebViewClient.ERROR_HOST_LOOKUP:
                    // Only these three codes mark the URL failed, record it for retry, show the
                    // retry view and stop loading; other codes get only the superclass handling.
                    pageLoadStates.put(failingUrl, false);
                    currentUrl = failingUrl;
                    retryView.setVisibility(View.VISIBLE);
                    hikRefreshView.getRefreshableView().stopLoading();
                    break;
            }
        }
    }

    public class WebChromeClient extends com.videogo.hybrid.HikWebView.HikWebChromeClient {
        /**
         * Set when the client is created, so each logged time is measured from setup, not from the
         * start of the latest page load.
         */
        public long startTime = System.currentTimeMillis();

        public WebChromeClient() {
            hikRefreshView.getRefreshableView().super();
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Resizes the progress strip. Reaching 100 also logs the time elapsed since startTime.
            setProgressBar(newProgress);
            if (newProgress == 100) {
                LogUtil.d("h5-time-cost", "progress time " + (System.currentTimeMillis() - startTime));
            }
        }
    }

    /**
     * Same load-state and error handling as WebViewClient above, applied to the ez web view.
     */
    public class EZWebViewClient extends EZWebView.EZWebViewClient {
        public Map<String, Boolean> pageLoadStates = new HashMap<>();// url, state

        public EZWebViewClient() {
            ezRefreshView.getRefreshableView().super();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressView.setVisibility(View.GONE);
            Boolean urlLoadState = pageLoadStates.remove(url);
            if (urlLoadState != null && urlLoadState) {
                retryView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoadStates.put(url, true);
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            switch (errorCode) {
                case android.webkit.WebViewClient.ERROR_CONNECT:
                case android.webkit.WebViewClient.ERROR_TIMEOUT:
                case android.webkit.WebViewClient.ERROR_HOST_LOOKUP:
                    pageLoadStates.put(failingUrl, false);
                    currentUrl = failingUrl;
                    retryView.setVisibility(View.VISIBLE);
                    ezRefreshView.getRefreshableView().stopLoading();
                    break;
            }
        }
    }

    public class EZWebChromeClient extends EZWebView.EZWebChromeClient {
        public long startTime;

        public EZWebChromeClient() {
            ezRefreshView.getRefreshableView().super();
            // Network images stay blocked from construction until progress first reaches 100, then
            // are unblocked; this class does not block them again for later loads.
            ezRefreshView.getRefreshableView().getSettings().setBlockNetworkImage(true);
            // Taken once at construction, so later pages log time counted from client creation.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            setProgressBar(newProgress);
            if (newProgress == 100) {
                ezRefreshView.getRefreshableView().getSettings().setBlockNetworkImage(false);
                LogUtil.d("h5-time-cost", "progress time " + (System.currentTimeMillis() - startTime));
            }
        }
    }

}
