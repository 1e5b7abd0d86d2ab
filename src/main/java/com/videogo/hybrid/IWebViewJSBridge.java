package com.videogo.hybrid;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

/**
 * The JavaScript bridge of a web page: the page's calls go to the {@link JsHandler}s, and the
 * answers go back to the page's callbacks by id.
 */
public interface IWebViewJSBridge {
    interface JsHandler {
        /** Handles the page's call of {@code functionName}; false when this handler does not know it. */
        boolean handle(IWebViewJSBridge bridge, String functionName, JSONObject data, String callbackId);
    }

    interface JsResultListener {
        void onResult(String result);
    }

    void executeJs(String js, JsResultListener listener);

    void addJsHandler(JsHandler handler);

    void removeJsHandler(JsHandler handler);

    void callResponseCallback(String callbackId);

    void callResponseCallback(String callbackId, int resultCode);

    void callResponseCallback(String callbackId, int resultCode, String msg);

    void callResponseCallback(String callbackId, int resultCode, String msg, JSONObject data);

    void callResponseCallback(String callbackId, String json);

    View getWebView();

    void loadUrl(String url);

    Context getContext();
}
