package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/** Stand-in for the uni mini-program SDK (not served): a native module, bound to the app instance that loads it. */
public abstract class UniModule {
    public UniSDKInstance mWXSDKInstance;

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Called when the activity of the app instance that loaded this module is destroyed. */
    public void onActivityDestroy() {
    }
}
