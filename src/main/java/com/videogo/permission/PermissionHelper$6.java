/*
 * Handles a permission dialog's cancel button. It closes the dialog and only logs a failure from
 * that, so the callback still runs. Then it reports permissionCancel with the stored requestCode,
 * if a listener was set.
 */
package com.videogo.permission;

import android.content.DialogInterface;

class PermissionHelper$6 implements DialogInterface.OnClickListener {
    public PermissionHelper.PermissionListener listener;
    public int requestCode;

    PermissionHelper$6() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.listener != null) {
            this.listener.permissionCancel(this.requestCode);
        }
    }
}
