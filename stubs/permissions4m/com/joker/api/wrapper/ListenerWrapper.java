package com.joker.api.wrapper;

import android.content.Intent;

public interface ListenerWrapper {

    interface PermissionRequestListener {
        void permissionGranted(int requestCode);

        void permissionDenied(int requestCode);

        void permissionRationale(int requestCode);
    }

    /** A permission that can only be given on a settings page: the page's intent. */
    interface PermissionPageListener {
        void pageIntent(int requestCode, Intent intent);
    }
}
