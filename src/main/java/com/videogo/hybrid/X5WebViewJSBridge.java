package com.videogo.hybrid;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.videogo.eventbus.health.ESIMOpenEvent;
import com.videogo.util.LogUtil;
import com.videogo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class X5WebViewJSBridge implements IWebViewJSBridge {

    /**
     * Also the name under which this object is exposed to JavaScript, and evaluateRequest calls
     * window.X5WebViewJSBridge.evaluate by that name, so changing this string breaks the parameter
     * round trip.
     */
    private static final String TAG = "X5WebViewJSBridge";

    /**
     * 未处理
     */
    public static final int RESULT_CODE_NO_HANDLE = 1;
    /**
     * 失败
     */
    public static final int RESULT_CODE_FAIL = 3;
    /**
     * 成功
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    /**
     * 取消
     */
    public static final int RESULT_CODE_CANCEL = 2;

    private X5WebView webView;

    private Context context;
    private Handler handler;
    /**
     * postHandle scans this list from the end, so the handler added last is asked first.
     */
    private List<JsHandler> jsHandlers;

    /**
     * Holds requests from shouldOverrideUrlLoading until evaluate() claims them by id; each access
     * is synchronized on this array.
     */
    private SparseArray<RequestBean> requests;

    /**
     * Written by executeJs and cleared by fetchJsResult after one delivery, so only the most
     * recent listener can be reached that way.
     */
    private JsResultListener jsResultListener;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebViewJSBridge(X5WebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
        this.handler = new Handler(context.getMainLooper());
        this.jsHandlers = new ArrayList<>();
        this.requests = new SparseArray<>();
        WebSettings webSetting = this.webView.getSettings();
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
        this.webView.addJavascriptInterface(this, TAG);
    }

    public void addJsHandler(JsHandler jsHandler) {
        jsHandlers.add(jsHandler);
    }

    public void callHandle(String function) {
        callHandle(function, null);
    }

    @Override
    public void callResponseCallback(String callbackId, int code) {
        callResponseCallback(callbackId, code, null);
    }

    /**
     * Forwards the raw JSON text as an ESIMOpenEvent on HermesEventBus; a null or unparsable
     * parameter is dropped without any reply.
     */
    public void esimOpen(JSONObject param) {
        if (param != null) {
            HermesEventBus.getDefault().post(new ESIMOpenEvent(param.toString()));
        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void evaluate(int requestId, String param) {
        RequestBean requestBean;
        // The get and the delete happen under one lock, so each id is consumed at most once; a
        // repeated or unknown id returns silently.
        synchronized (requests) {
            requestBean = requests.get(requestId);
            requests.delete(requestId);
        }
        if (requestBean == null) {
            return;
        }
        LogUtil.debugLog(TAG, "evaluate, function:" + requestBean.function + ", data:" + param);
        postHandle(requestBean.function, param, requestBean.callbackId);
    }

    @Override
    public void executeJs(String script, JsResultListener resultListener) {
        jsResultListener = resultListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (resultListener != null) {
                        resultListener.onResult(value);
                    }
                }
            });
            return;
        }
        // Before KitKat the script is never run, and the listener gets an empty string at once.
        if (resultListener != null) {
            resultListener.onResult("");
        }
    }

    private void evaluateRequest(int requestId, String paramId) {
        // For id 3 and paramId p1 this loads
        // window.X5WebViewJSBridge.evaluate(3,YsAppBridge.requestParam['p1']), so the page passes
        // its stored parameter back by value.
        String evaluate = "window." + TAG + ".evaluate(" + requestId + ",YsAppBridge.requestParam['" + escapeJsString(paramId) + "'])";
        webView.loadUrl("javascript:" + evaluate);
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void fetchJsResult(final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (jsResultListener != null) {
                    jsResultListener.onResult(result);
                    jsResultListener = null;
                }
            }
        });
    }

    @Override
    public Context getContext() {
        return webView.getContext();
    }

    private void postHandle(final String function, String param, final String callbackId) {
        // An empty or invalid parameter leaves jsonParam null, and the handlers receive null
        // rather than an error.
        JSONObject jsonParam = null;
        try {
            if (!TextUtils.isEmpty(param)) {
                jsonParam = new JSONObject(param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.debugLog(TAG, "postHandle, function:" + function + ", param:" + param);
        // Names are matched without regard to case; openPage and esimOpen never reach the
        // JsHandlers or send a reply, and if no handler is registered, other functions get no
        // reply either.
        if ("openPage".equalsIgnoreCase(function)) {
            openPage(jsonParam);
        } else if ("esimOpen".equalsIgnoreCase(function)) {
            esimOpen(jsonParam);
        } else if (jsHandlers.size() > 0) {
            final JSONObject finalJsonParam = jsonParam;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Stops at the first handler that returns true; if none does, the page is told
                    // RESULT_CODE_NO_HANDLE (1) so it can handle the call itself.
                    for (int i = jsHandlers.size() - 1; i >= 0; i--) {
                        JsHandler jsHandler = jsHandlers.get(i);
                        boolean intercept = jsHandler.handle(X5WebViewJSBridge.this, function, finalJsonParam, callbackId);
                        if (intercept) {
                            return;
                        }
                    }
                    // 如果没有处理，则外部尝试处理
                    callResponseCallback(callbackId, RESULT_CODE_NO_HANDLE);
                }
            });
        }
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void openPage(JSONObject jsonParam) {
        String page = null;
        // A missing url key or a non-string value leaves page null, which is only logged.
        if (jsonParam != null && jsonParam.has("url")) {
            try {
                page = jsonParam.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "openPage: " + page);
        // Only the value systemSettings opens a screen; any other url is logged and ignored.
        if ("systemSettings".equals(page)) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.e(TAG, "openPage error: " + e);
                ToastUtils.showShort(R.string.tip_settings_page_not_found);
            }
        }
    }

    public void removeJsHandler(JsHandler jsHandler) {
        jsHandlers.remove(jsHandler);
    }

    public void setWebViewClient(BridgeWebViewClient bridgeWebViewClient) {
        webView.setWebViewClient(bridgeWebViewClient);
    }

    private static class RequestBean {
        String function;
        String param;
        String callbackId;
    }

    public class BridgeWebViewClient extends WebViewClient {

        /**
         * Only this client instance increments the counter, and it is not reset between pages, so
         * ids keep growing for the life of the client.
         */
        private int requestCounter = 0;

        private String getUriPath(Uri uri) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                return path.startsWith("/") ? path.substring(1) : path;
            }
            return null;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Runs after every finished page load, calling YsAppBridge.setSupport() and then
            // YsAppBridge.init() with no argument.
            callHandle("setSupport");
            callHandle("init");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
            LogUtil.debugLog(TAG, "shouldOverrideUrlLoading>url:" + url);
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // Any URL with this scheme and host is consumed by returning true, even when it
                // names no function, so it never reaches the WebView as a navigation.
                if ("shipin7".equals(uri.getScheme()) && "jsbridge".equals(uri.getHost())) {
                    String function = getUriPath(uri);
                    if (!TextUtils.isEmpty(function)) {
                        String paramId = uri.getQueryParameter("paramId");
                        String callbackId = uri.getQueryParameter("callbackId");
                        if (!TextUtils.isEmpty(paramId)) {
                            RequestBean requestBean = new RequestBean();
                            requestBean.function = function;
                            requestBean.param = paramId;
                            requestBean.callbackId = callbackId;
                            synchronized (X5WebViewJSBridge.this.requests) {
                                // Pre-incrementing makes the first id 1, and evaluateRequest reads
                                // the counter after the increment, so it uses the same id that was
                                // just stored.
                                X5WebViewJSBridge.this.requests.append(++requestCounter, requestBean);
                            }
                            evaluateRequest(requestCounter, paramId);
                        } else {
                            postHandle(function, null, callbackId);
                        }
                    }
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

    }

    /**
     * JS回调方法，参数code参照RESULT_CODE_XXXX
     */
    @Override
    public void callResponseCallback(String callbackId, int code, String msg) {
        callResponseCallback(callbackId, code, msg, null);
    }

    @Override
    public X5WebView getWebView() {
        return webView;
    }

    /**
     * 完整的返回数据
     */
    @Override
    public void callResponseCallback(String callbackId, int code, String msg, JSONObject data) {
        // JSONObject.put with a null value removes the key, so code 1 with null msg and data is
        // sent as {"code":1}.
        JSONObject response = new JSONObject();
        try {
            response.put("code", code);
            response.put("msg", msg);
            response.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callResponseCallback(callbackId, response.toString());
    }

    /**
     * 精简返回数据，直接返回data结构数据
     * 此数据为回调数据结构中的data字段
     */
    @Override
    public void callResponseCallback(String callbackId, String data) {
        // An empty callbackId means the page asked for no reply, so nothing is sent.
        if (!TextUtils.isEmpty(callbackId)) {
            String _callbackId = "responseCallback['" + escapeJsString(callbackId) + "']";
            callHandle(_callbackId, data);
        }
    }

    @Override
    public void callResponseCallback(String callbackId) {
        if (!TextUtils.isEmpty(callbackId)) {
            String _callbackId = "responseCallback['" + escapeJsString(callbackId) + "']";
            callHandle(_callbackId);
        }
    }

    public void callHandle(String function, String param) {
        LogUtil.debugLog(TAG, "callHandle>function:" + function);
        if (TextUtils.isEmpty(param)) {
            param = "";
        } else {
            param = "'" + escapeJsString(param) + "'";
        }
        webView.loadUrl("javascript:" + "YsAppBridge." + function + "(" + param + ")");
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
