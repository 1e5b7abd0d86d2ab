/*
 * Serves only as a thin forwarding layer: each static method delegates to the OneClickLoginManager
 * singleton, and the private constructor prevents instances.
 */
package com.videogo.user.login;

import android.content.Context;

/**
 * @deprecated 更改为 OneClickLoginManager
 */
@Deprecated
public class AliSDK {

    public static final int TIMEOUTTIME = 5000;

    private AliSDK() {}

    /**
     * @deprecated 更改为 OneClickLoginManager init()
     */
    @Deprecated
    public static void init(Context context) {
        OneClickLoginManager.INSTANCE.init(context);
    }

    /**
     * @deprecated 更改为 OneClickLoginManager isPrefetchValid
     */
    @Deprecated
    public static boolean checkEnvAvailable() {
        return OneClickLoginManager.INSTANCE.isPrefetchValid();
    }

}
