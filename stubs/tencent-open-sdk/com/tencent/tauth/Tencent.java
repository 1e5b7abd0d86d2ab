package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Tencent (QQ) open SDK (not served; a sign-in service is not rebuilt): QQ is not
 * installed here, so a login fails with the SDK's "not installed" error and no token is held.
 */
public class Tencent {
    /** the SDK's error when the QQ app is missing */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", appId));
        }
        return ERROR_QQ_NOT_INSTALLED;
    }

    public void logout(Context context) {
    }

    public String getAccessToken() {
        return null;
    }

    public long getExpiresIn() {
        return 0;
    }

    public String getOpenId() {
        return null;
    }
}
