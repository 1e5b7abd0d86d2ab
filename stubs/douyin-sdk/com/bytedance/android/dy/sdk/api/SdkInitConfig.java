package com.bytedance.android.dy.sdk.api;

import android.app.Application;

/**
 * Stand-in for the Douyin open SDK (not served): the SDK's start configuration.
 */
public class SdkInitConfig {
    private final Application application;
    private final String appId;
    private final String appName;
    private final String appVersion;
    private final long appVersionCode;
    private final boolean initBroadcast;
    private final boolean initBroadcastOnly;
    private final InitializeListener initializeListener;

    private SdkInitConfig(Builder builder) {
        application = builder.application;
        appId = builder.appId;
        appName = builder.appName;
        appVersion = builder.appVersion;
        appVersionCode = builder.appVersionCode;
        initBroadcast = builder.initBroadcast;
        initBroadcastOnly = builder.initBroadcastOnly;
        initializeListener = builder.initializeListener;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isInitBroadcast() {
        return initBroadcast;
    }

    public boolean isInitBroadcastOnly() {
        return initBroadcastOnly;
    }

    public InitializeListener getInitializeListener() {
        return initializeListener;
    }

    public static class Builder {
        private final Application application;
        private final String appId;
        private final String appName;
        private final String appVersion;
        private final long appVersionCode;
        private boolean initBroadcast;
        private boolean initBroadcastOnly;
        private InitializeListener initializeListener;

        public Builder(Application application, String appId, String appName, String appVersion, long appVersionCode) {
            this.application = application;
            this.appId = appId;
            this.appName = appName;
            this.appVersion = appVersion;
            this.appVersionCode = appVersionCode;
        }

        public Builder isInitBroadcast(boolean initBroadcast) {
            this.initBroadcast = initBroadcast;
            return this;
        }

        public Builder initBroadcastOnly(boolean initBroadcastOnly) {
            this.initBroadcastOnly = initBroadcastOnly;
            return this;
        }

        public Builder initializeListener(InitializeListener listener) {
            this.initializeListener = listener;
            return this;
        }

        public SdkInitConfig build() {
            return new SdkInitConfig(this);
        }
    }
}
