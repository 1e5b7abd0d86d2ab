/*
 * A React Native host fragment that forwards lifecycle events to other components. It injects the
 * routing library into the host activity, passes activity results to the router's activity manager
 * and then to a static permission listener, broadcasts orientation changes locally for the
 * orientation module, and routes permission results to Permissions4M. The listener is set through
 * setPermissionListener and cleared on destroy.
 */
package com.videogo.reactnative.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblatix.xrouter.XRouter;
import com.github.yamill.orientation.OrientationModule;
import com.joker.api.Permissions4M;
import com.videogo.ezhybridnativesdk.EZReactFragment;
import com.videogo.permission.PermissionHelper;
import com.videogo.reactnative.Loger;

public class EZReactBizFragment extends EZReactFragment implements PermissionHelper.PermissionActivityListener {
    /**
     * Static, so it is shared by every instance; the last setter wins, and destroying any instance
     * clears it.
     */
    public static PermissionHelper.PermissionListener permissionListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Router failures are only printed so the view still finishes creating.
            XRouter.getRouter().inject(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            XRouter.getRouter().getActivityManager().onActivityResult(getActivity(), requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read into a local once so the null check and the call see the same value.
        PermissionHelper.PermissionListener listener = permissionListener;
        if (listener != null) {
            // Only the request code is passed; the result code and data are not.
            listener.permissionSetting(requestCode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Intent intent = new Intent(OrientationModule.ON_CONFIGURATION_CHANGED);
        // The orientation is overwritten with the fragment resources' current value before sending
        // under the "newConfig" extra.
        newConfig.orientation = this.getResources().getConfiguration().orientation;
        intent.putExtra("newConfig", newConfig);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        permissionListener = null;
        try {
            Permissions4M.onRequestPermissionsResult(this, -1, new int[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void setPermissionListener(PermissionHelper.PermissionListener listener) {
        permissionListener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Logs false when grantResults is empty, otherwise whether the first permission was
        // granted.
        Loger.d("EZReactBizFragment", "onRequestPermissionsResult " + (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
        try {
            Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
