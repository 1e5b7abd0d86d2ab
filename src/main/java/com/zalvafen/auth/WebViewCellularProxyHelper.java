package com.zalvafen.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import com.pelrorex.btnative.log.LogUtil;
import com.pelrorex.flutter.plugins.ezlink.CellularProxyServer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WebViewCellularProxyHelper {
    /**
     * Receives whether WebView traffic now goes through the local proxy.
     */
    public interface OnProxyReadyListener {
        void onReady(boolean usingProxy);
    }

    /**
     * Posts listener results to the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the ProxyController completion callbacks off the main thread.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Checks run cheapest first, and each failed check logs and reports false. Once
     * setProxyOverride accepts the config, nothing is reported until its callback runs.
     */
    public static void applyIfNeeded(Context context, final OnProxyReadyListener listener) {
        if (context == null) {
            LogUtil.w("WebViewCellularProxy", "[CellularNet] applyIfNeeded: context is null");
            postResult(listener, false);
            return;
        }

        if (!isBoundToNoInternetWifi(context)) {
            LogUtil.i("WebViewCellularProxy", "[CellularNet] not bound to no-internet wifi, skip webview proxy");
            postResult(listener, false);
            return;
        }

        if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            LogUtil.w("WebViewCellularProxy",
                    "[CellularNet] PROXY_OVERRIDE not supported on this WebView, cannot route H5 via cellular");
            postResult(listener, false);
            return;
        }

        int port;
        try {
            CellularProxyServer server = CellularProxyServer.Companion.getInstance();
            boolean running = server.isRunning();
            // Reuses the port of a running server; otherwise it starts one and takes start's
            // return value as the port.
            port = running ? server.getPort() : server.start(context);
            LogUtil.i("WebViewCellularProxy",
                    "[CellularNet] cellular proxy port=" + port + ", running=" + server.isRunning());
        } catch (Throwable t) {
            LogUtil.e("WebViewCellularProxy", "[CellularNet] start cellular proxy failed: " + t.getMessage());
            postResult(listener, false);
            return;
        }

        // A port of 0 or less is treated as no usable server.
        if (port <= 0) {
            LogUtil.w("WebViewCellularProxy", "[CellularNet] invalid proxy port, skip webview proxy");
            postResult(listener, false);
            return;
        }

        try {
            ProxyConfig proxyConfig = new ProxyConfig.Builder()
                    .addProxyRule("127.0.0.1:" + port)
                    .build();
            // port is assigned inside a try block, so the anonymous Runnable needs a final copy to
            // capture it.
            final int appliedPort = port;
            ProxyController.getInstance().setProxyOverride(proxyConfig, executor, new Runnable() {
                @Override
                public void run() {
                    onOverrideApplied(appliedPort, listener);
                }
            });
        } catch (Throwable t) {
            LogUtil.e("WebViewCellularProxy", "[CellularNet] setProxyOverride failed: " + t.getMessage());
            postResult(listener, false);
        }
    }

    /**
     * Removes the override only when the feature exists. Callers get no result, only a log line on
     * completion or on error.
     */
    public static void clear() {
        try {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
                ProxyController.getInstance().clearProxyOverride(executor, new Runnable() {
                    @Override
                    public void run() {
                        onOverrideCleared();
                    }
                });
            }
        } catch (Throwable t) {
            LogUtil.e("WebViewCellularProxy", "[CellularNet] clearProxyOverride failed: " + t.getMessage());
        }
    }

    // True when the process is bound to a network that lacks internet capability.
    public static boolean isBoundToNoInternetWifi(Context context) {
        // Only API 23 and up can query the process-bound network. Older versions, a null bound
        // network (the process follows the default network), missing capabilities and any error
        // all give false.
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network boundNetwork = cm.getBoundNetworkForProcess();
                if (boundNetwork == null) {
                    return false;
                }
                NetworkCapabilities cap = cm.getNetworkCapabilities(boundNetwork);
                if (cap == null) {
                    return false;
                }
                boolean hasInternet = cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                LogUtil.i("WebViewCellularProxy",
                        "[CellularNet] boundNetwork=" + boundNetwork + ", hasInternet=" + hasInternet);
                return !hasInternet;
            }
            return false;
        } catch (Throwable t) {
            LogUtil.e("WebViewCellularProxy", "[CellularNet] isBoundToNoInternetWifi error: " + t.getMessage());
            return false;
        }
    }

    /**
     * Runs on the executor thread and hands the result back through postResult, so the listener
     * still runs on the main thread.
     */
    public static void onOverrideApplied(int port, OnProxyReadyListener listener) {
        LogUtil.i("WebViewCellularProxy", "[CellularNet] webview proxy override applied -> 127.0.0.1:" + port);
        postResult(listener, true);
    }

    public static void onOverrideCleared() {
        LogUtil.i("WebViewCellularProxy", "[CellularNet] webview proxy override cleared");
    }

    /**
     * Has no null check; it is reached only through postResult, which drops a null listener.
     */
    public static void deliverResult(OnProxyReadyListener listener, boolean usingProxy) {
        listener.onReady(usingProxy);
    }

    // Delivers the result on the main thread.
    public static void postResult(final OnProxyReadyListener listener, final boolean usingProxy) {
        // A null listener is allowed and simply receives no result.
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverResult(listener, usingProxy);
            }
        });
    }
}
