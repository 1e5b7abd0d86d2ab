package com.videogo.wificonnecter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Joins the phone to a Wi-Fi network by its SSID and password through WifiManager's network
 * configurations (Android 9 and before): the network is added (or its saved configuration updated),
 * enabled alone, and the phone reconnects; the join counts once the phone is connected to that SSID.
 */
@SuppressLint({"MissingPermission", "WifiManagerLeak"})
public class WiFiConnecter {
    /** The network could not be added or enabled. */
    public static final int ERROR_CONFIG = 1;
    /** The phone did not join the network in time. */
    public static final int ERROR_TIMEOUT = 2;
    private static final long TIMEOUT_MS = 30_000L;

    /** The progress of a join. */
    public interface ActionListener {
        void onStarted(String ssid);

        void onSuccess(WifiInfo info);

        void onFailure(int reason);

        void onFinished(boolean isSuccessed);
    }

    private final Context context;
    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WiFiConnecter(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /** Joins ssid (an open network when password is empty), whatever network the phone is on. */
    @SuppressWarnings("deprecation")
    public void connectStrongMode(final String ssid, String password, final ActionListener listener) {
        listener.onStarted(ssid);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(ssid);
        if (password == null || password.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = quoted(password);
        }
        int networkId = -1;
        if (wifiManager.getConfiguredNetworks() != null) {
            for (WifiConfiguration saved : wifiManager.getConfiguredNetworks()) {
                if (config.SSID.equals(saved.SSID)) {
                    config.networkId = saved.networkId;
                    networkId = wifiManager.updateNetwork(config);
                }
            }
        }
        if (networkId == -1) {
            networkId = wifiManager.addNetwork(config);
        }
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            finish(listener, null, ERROR_CONFIG);
            return;
        }
        WifiInfo current = wifiManager.getConnectionInfo();
        if (current != null && quoted(ssid).equals(current.getSSID()) && current.getNetworkId() == networkId) {
            finish(listener, current, 0);
            return;
        }
        final BroadcastReceiver[] receiver = new BroadcastReceiver[1];
        final Runnable timeout = () -> {
            context.unregisterReceiver(receiver[0]);
            finish(listener, null, ERROR_TIMEOUT);
        };
        receiver[0] = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (info != null && info.isConnected() && wifiInfo != null && quoted(ssid).equals(wifiInfo.getSSID())) {
                    handler.removeCallbacks(timeout);
                    context.unregisterReceiver(this);
                    finish(listener, wifiInfo, 0);
                }
            }
        };
        context.registerReceiver(receiver[0], new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        handler.postDelayed(timeout, TIMEOUT_MS);
        wifiManager.reconnect();
    }

    private static void finish(ActionListener listener, WifiInfo info, int reason) {
        if (info != null) {
            listener.onSuccess(info);
        } else {
            listener.onFailure(reason);
        }
        listener.onFinished(info != null);
    }

    private static String quoted(String text) {
        return "\"" + text + "\"";
    }
}
