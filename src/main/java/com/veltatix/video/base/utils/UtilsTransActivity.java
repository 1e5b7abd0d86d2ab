package com.veltatix.video.base.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * A transparent screen that asks the system for permissions for {@link PermissionUtils}, then
 * closes.
 */
public class UtilsTransActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0 || PermissionUtils.sCurrent == null) {
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils current = PermissionUtils.sCurrent;
        if (current != null) {
            current.onResult(this, permissions, grantResults);
        }
        finish();
    }
}
