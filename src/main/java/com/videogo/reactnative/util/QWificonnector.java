/*
 * Joins a Wi-Fi hotspot through ConnectivityManager network requests on Android 10 and later and
 * reports the outcome to an ActionSimpleListener. connect targets an exact SSID with a WPA2
 * passphrase, while connectPrefix matches any SSID with a given prefix and also binds the whole
 * process to the joined network. Both call unregist first, so a new request replaces the previous
 * callback, and each callback clears listener after notifying it. onresume reports error -3 after
 * 1.2 seconds if no result has arrived, while the system callbacks report -2.
 */
package com.videogo.reactnative.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PatternMatcher;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.videogo.reactnative.Loger;

public class QWificonnector {
    public static final String TAG = QWificonnector.class.getCanonicalName();
    /**
     * Created lazily without synchronisation; the first caller's context is the one kept.
     */
    public static QWificonnector instance;
    public final Context context;
    public ConnectivityManager connectivityManager;
    // 保存网络的回调，用于取消当前请求
    public ConnectivityManager.NetworkCallback networkCallback;
    public ActionSimpleListener listener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, which
     * then runs the delayed onresume and connectPrefix checks.
     */
    public Handler handler = new Handler();

    public static QWificonnector getInstance(Context context) {
        if (instance == null)
            instance = new QWificonnector(context);
        return instance;
    }

    public QWificonnector(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
    }

    /**
     * If a listener is still waiting when this runs, no callback has answered yet, so it reports
     * -3 and drops the listener so a later callback cannot report again.
     */
    private void handleResume() {
        Log.e(TAG, "onresume: ");
        if (listener != null) {
            listener.onUnavailable(-3);
            listener = null;
        }
    }

    public static boolean support() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 建造者模式连接指定热点
     *
     * @param ssid     热点的ssid
     * @param password 热点密码
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void connect(String ssid, String password, ActionSimpleListener listener1) {
        // Cancels any previous request and unbinds the process before the new listener is stored.
        unregist();
        this.listener = listener1;
        Log.e(TAG, "connectWifi 10.0 connect device ap");
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
                .build();
        // Removing the internet capability lets the request match a hotspot that offers no
        // internet access.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Loger.errorLog(TAG, "onAvailable");
                if(listener != null){
                    listener.onAvailable();
                    listener = null;
                }
            }

            @Override
            public void onUnavailable() {
                Loger.errorLog(TAG, "onUnavailable");
                if(listener != null){
                    listener.onUnavailable(-2);
                    listener = null;
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                Loger.errorLog(TAG, "onLost");
                // Losing the network only cancels the request and unbinds; the listener is not
                // told, and onAvailable may already have cleared it.
                unregist();
            }
        };
        // Callbacks are delivered on the main looper.
        connectivityManager.requestNetwork(request, networkCallback, new Handler(Looper.getMainLooper()));
    }

    /**
     * 建造者模式连接指定热点前缀,当前进程接入热点后，通过进程发起的网络请求会去到热点去做
     *
     * @param prefix 热点的ssid前缀
     */
    public void connectPrefix(String prefix, ActionSimpleListener listener1) {
        if (!support()) {
            return;
        }
        unregist();
        this.listener = listener1;
        Log.e(TAG, "connectWifi 10.0 connect device ap");
        WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsidPattern(new PatternMatcher(prefix, PatternMatcher.PATTERN_PREFIX))
                .build();
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Loger.errorLog(TAG, "onAvailable");
                handler.postDelayed(() -> onAvailableDelayed(network), 1000);
            }

            private void onAvailableDelayed(Network network) {
                Loger.errorLog(TAG, "onAvailable  handler.postDelayed");
                // A newer request or an unregist during the one-second delay has replaced or
                // cleared networkCallback, so this stale callback does nothing.
                if (networkCallback != this) {
                    return;
                }
                if (listener != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Binding sends the process's later network traffic through the hotspot;
                        // below API 23 the listener is told without binding.
                        connectivityManager.bindProcessToNetwork(network);
                    }
                    listener.onAvailable();
                    listener = null;
                } else {
                    // No one is waiting for the result, so the request is released at once.
                    unregist();
                }
            }

            @Override
            public void onUnavailable() {
                Loger.errorLog(TAG, "onUnavailable");
                if (listener != null) {
                    listener.onUnavailable(-2);
                    listener = null;
                }
                // onUnavailable and onLost both report -2 and also undo any process binding.
                unbindProcessFromNetwork();
            }

            @Override
            public void onLost(@NonNull Network network) {
                Loger.errorLog(TAG, "onLost");
                if (listener != null) {
                    listener.onUnavailable(-2);
                    listener = null;
                }
                unbindProcessFromNetwork();
                unregist();
            }
        };
        connectivityManager.requestNetwork(request, networkCallback, new Handler(Looper.getMainLooper()));
    }

    // 恢复进程默认网络
    public final void unbindProcessFromNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = connectivityManager.bindProcessToNetwork(null);
            Loger.errorLog(TAG, "bindProcessToNetwork result:" + result);
        }
    }

    public void onresume() {
        if (!support()) {
            return;
        }
        // Below Android 10 nothing is scheduled; otherwise handleResume runs on handler after 1.2
        // seconds.
        handler.postDelayed(this::handleResume, 1200);
    }

    /**
     * A listener gets at most one call, since each path clears it after notifying; errors are -2
     * from the system callbacks and -3 from onresume.
     */
    public interface ActionSimpleListener {
        void onAvailable();

        // 失败对应本类错误码
        void onUnavailable(int error);
    }

    /**
     * Below Android 10 this does nothing, not even unbinding; otherwise it unbinds, unregisters
     * the callback while ignoring any exception, and clearing the field also makes a pending
     * delayed onAvailable in connectPrefix return early.
     */
    public void unregist() {
        if (!support()) {
            return;
        }
        unbindProcessFromNetwork();
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            networkCallback = null;
        }
    }
}
