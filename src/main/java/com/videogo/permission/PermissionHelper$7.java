/*
 * Handles a click that asks again for the stored permissions through the Permissions4M wrapper's
 * requestOnRationale chain, using the stored request code. The wrapper field must be set before
 * any click.
 */
package com.videogo.permission;

import android.content.DialogInterface;

import com.joker.api.wrapper.Wrapper;

class PermissionHelper$7 implements DialogInterface.OnClickListener {
    public Wrapper wrapper;
    public String[] permissions;
    public int requestCode;

    PermissionHelper$7() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.wrapper.requestOnRationale().requestPermissions(this.permissions).requestCodes(this.requestCode).request();
    }
}
