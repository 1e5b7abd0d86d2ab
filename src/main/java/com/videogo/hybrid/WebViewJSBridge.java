package com.videogo.hybrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.videogo.util.LogUtil;
import com.videogo.widget.WebViewEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * JS的bridge实现
 * */
public class WebViewJSBridge implements IWebViewJSBridge {
    /**
     * Result codes sent to the page as the "code" field of a response.
     */
    public static final int RESULT_CODE_CANCEL = 2;
    public static final int RESULT_CODE_FAIL = 3;
    public static final int RESULT_CODE_NO_HANDLE = 1;
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final String bridgeTag = "WebViewJSBridge";

    public WebView webView;

    public Context context;
    public Handler handler;
    /**
     * Handlers are tried from last added to first, so later registrations take precedence.
     */
    public List<JsHandler> jsHandlers;
    /**
     * Pending requests by id, guarded by synchronizing on this object: entries are added on the UI
     * thread and removed from evaluate, which the page calls on a JavaScript-interface thread.
     */
    public SparseArray<RequestBean> requests;
    /**
     * Only the most recent executeJs listener is kept; fetchJsResult delivers to it once and
     * clears it.
     */
    public JsResultListener resultListener;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewJSBridge(WebViewEx webView) {
        this.webView = webView;
        this.context = webView.getContext();
        // Main-looper handler used to move calls from JavaScript-interface threads onto the UI
        // thread.
        handler = new Handler(context.getMainLooper());
        jsHandlers = new ArrayList<>();
        requests = new SparseArray<>();
        WebSettings settings = this.webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(webView));
        // Exposes this object to the page as window.WebViewJSBridge; the page can call its
        // @JavascriptInterface methods.
        this.webView.addJavascriptInterface(this, bridgeTag);
    }

    public final void evaluateRequest(int requestId, String paramId) {
        // Example: request id 3 with paramId p1 loads
        // javascript:window.WebViewJSBridge.evaluate(3,YsAppBridge.requestParam["p1"]), so the
        // page passes its stored parameter back.
        String url = "javascript:window." + bridgeTag + ".evaluate(" + requestId + ",YsAppBridge.requestParam[" + jsString(paramId) + "])";
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void evaluate(int requestId, String data) {
        LogUtil.debugLog(bridgeTag, "evaluate>data:" + data);
        RequestBean bean;
        // Removing the bean under the lock means each id is served once; unknown or already used
        // ids are ignored.
        synchronized (requests) {
            bean = requests.get(requestId);
            if (bean != null) {
                requests.delete(requestId);
            }
        }
        if (bean != null) {
            dispatchRequest(bean.action, data, bean.callbackId);
        }
    }

    @Override
    public void executeJs(String js, final JsResultListener listener) {
        // 只保留最新的结果监听,供fetchJsResult回调
        resultListener = listener;
        // Below API 19 there is no evaluateJavascript, so the listener gets an empty result at
        // once; the stored resultListener can still get a value through fetchJsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (listener != null) {
                        listener.onResult(value);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onResult("");
            }
        }
    }

    @JavascriptInterface
    public void fetchJsResult(final String value) {
        // Runs on the main thread and consumes the listener, so a second fetch without a new
        // executeJs delivers nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onResult(value);
                    resultListener = null;
                }
            }
        });
    }

    public final void dispatchRequest(final String action, final String param, final String callbackId) {
        JSONObject paramj = null;
        try {
            // Empty or invalid JSON leaves the parameter null; handlers must accept null.
            if (!TextUtils.isEmpty(param)) {
                paramj = new JSONObject(param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JSONObject finalParam = paramj;

        // This action returns without any response callback, and with no handlers registered
        // nothing answers the page.
        if ("startReactNaive".equalsIgnoreCase(action)) {
            // startReactNaive 不在此处理
            return;
        }

        if (jsHandlers.size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The first handler returning true ends the search; if none does, the page
                    // gets RESULT_CODE_NO_HANDLE.
                    for (int i = jsHandlers.size()-1;i >= 0;i--) {
                        if (jsHandlers.get(i).handle(WebViewJSBridge.this, action, finalParam, callbackId)) {
                            return;
                        }
                    }
                    callResponseCallback(callbackId, RESULT_CODE_NO_HANDLE);
                }
            });
        }
    }

    public void addJsHandler(JsHandler handler) {
        jsHandlers.add(handler);
    }

    public void removeJsHandler(JsHandler handler) {
        jsHandlers.remove(handler);
    }

    public void setWebViewClient(BridgeWebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public void callHandle(String action) {
        this.callHandle(action, null);
    }

    public void callHandle(String action, String param) {
        LogUtil.debugLog(bridgeTag, "callHandle>function:" + action);
        // An empty param produces a call with no arguments, e.g. callHandle("init") loads
        // javascript:YsAppBridge.init(); otherwise the param becomes one string-literal argument.
        String function = TextUtils.isEmpty(param)?"" : jsString(param);
        webView.loadUrl("javascript:YsAppBridge." + action + "(" + function + ")");
    }

    /**
     * JSONObject.quote yields a quoted, escaped JavaScript string literal. Percent signs become
     * \x25 so the percent-decoding applied to javascript: URLs cannot change the text. U+2028 and
     * U+2029 are escaped because they end lines inside string literals in older JavaScript
     * engines.
     */
    private static String jsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\x25")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @Override
    public void callResponseCallback(String callbackId, int resultCode) {
        callResponseCallback(callbackId, resultCode, null);
    }

    @Override
    public void callResponseCallback(String callbackId, int resultCode, String errorMsg) {
        callResponseCallback(callbackId, resultCode, errorMsg, null);
    }

    @Override
    public void callResponseCallback(String callbackId, int resultCode, String msg, JSONObject data) {
        // JSONObject.put with a null value stores no key, so a null msg or data is omitted: code 1
        // alone gives {"code":1}.
        JSONObject json = new JSONObject();
        try {
            json.put("code", resultCode);
            json.put("msg", msg);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callResponseCallback(callbackId, json.toString());
    }

    @Override
    public void callResponseCallback(String callbackId, String json) {
        // Without a callbackId the page asked for no answer, so nothing is sent. With cb7 and
        // {"code":1} this loads javascript:YsAppBridge.responseCallback["cb7"]("{\"code\":1}"), so
        // the page receives the JSON as a string.
        if (!TextUtils.isEmpty(callbackId)) {
            callHandle("responseCallback[" + jsString(callbackId) + "]", json);
        }
    }

    @Override
    public void callResponseCallback(String callbackId) {
        if (!TextUtils.isEmpty(callbackId)) {
            callHandle("responseCallback[" + jsString(callbackId) + "]");
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public Context getContext() {
        return webView.getContext();
    }

    /**
     * Request waiting for its parameter from the page; only this class creates it, through the
     * private constructor.
     */
    public static class RequestBean {
        public String action;
        public String paramId;
        public String callbackId;

        private RequestBean() {
        }
    }

    public class BridgeWebViewClient extends WebViewEx.WebViewClientEx {
        /**
         * Per-client counter, pre-incremented before storing, so the first request id is 1.
         */
        public int requestId = 0;

        public BridgeWebViewClient(WebViewEx view) {
            super(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After every finished page, the page's bridge gets setSupport and then init.
            callHandle("setSupport");
            callHandle("init");
        }

        /**
         * shipin7://jsbridge/action?paramId=&callbackId=
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debugLog(bridgeTag, "shouldOverrideUrlLoading>url:" + url);

            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if ("shipin7".equals(uri.getScheme()) && "jsbridge".equals(uri.getHost())) {
                    String action = extractAction(uri);
                    if (!TextUtils.isEmpty(action)) {
                        String paramId = uri.getQueryParameter("paramId");
                        String callbackId = uri.getQueryParameter("callbackId");
                        if (!TextUtils.isEmpty(paramId)) {
                            RequestBean bean = new RequestBean();
                            bean.action = action;
                            bean.paramId = paramId;
                            bean.callbackId = callbackId;
                            synchronized (requests) {
                                requests.append(++requestId, bean);
                            }
                            // Uses the id just assigned, so the page's evaluate call finds this
                            // bean.
                            evaluateRequest(requestId, paramId);
                        } else {
                            dispatchRequest(action, null, callbackId);
                        }
                    }
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        public final String extractAction(Uri uri) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                return path.startsWith("/")? path.substring(1):path;
            }
            return null;
        }
    }
}
