package io.dcloud.feature.uniapp;

import android.content.Context;

/** Stand-in for the uni mini-program SDK (not served): the running app instance, seen by its modules. */
public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
