package com.bytedance.android.dy.sdk;

import com.bytedance.android.dy.sdk.api.SdkInitConfig;

/**
 * Stand-in for the Douyin open SDK (not served; its live-broadcast service is not rebuilt): init
 * keeps the configuration, and start reports the outcome to its listener. The broadcast module is
 * ready once a configuration that asks for it has started.
 */
public class DouYinSDK {
    private static final DouYinSDK INSTANCE = new DouYinSDK();

    private SdkInitConfig config;
    private volatile boolean broadcastReady;

    public static DouYinSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void init(SdkInitConfig config) {
        this.config = config;
    }

    public synchronized void start() {
        if (config == null) {
            return;
        }
        broadcastReady = config.isInitBroadcast();
        if (config.getInitializeListener() != null) {
            config.getInitializeListener().onInitializeSuccess();
        }
    }

    public boolean isBroadcastReady() {
        return broadcastReady;
    }
}
