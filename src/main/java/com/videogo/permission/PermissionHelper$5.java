/*
 * Resets PermissionHelper.rationaleDialog to null when the dialog it listens to is dismissed, so a
 * later dialog can be recorded.
 */
package com.videogo.permission;

import android.content.DialogInterface;

class PermissionHelper$5 implements DialogInterface.OnDismissListener {

    public PermissionHelper$5() {
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        PermissionHelper.setRationaleDialog(null);
    }
}
