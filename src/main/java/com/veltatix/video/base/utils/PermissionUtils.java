package com.veltatix.video.base.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for permissions by group name ("STORAGE", "LOCATION", "CAMERA", "MICROPHONE") or by
 * permission. The request runs in {@link UtilsTransActivity}.
 */
public final class PermissionUtils {
    static PermissionUtils sCurrent;
    private final List<String> permissions = new ArrayList<>();
    private FullCallback callback;

    private PermissionUtils(String... permissionsOrGroups) {
        Set<String> all = new LinkedHashSet<>();
        for (String name : permissionsOrGroups) {
            all.addAll(Arrays.asList(getPermissions(name)));
        }
        permissions.addAll(all);
    }

    public static PermissionUtils permission(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    public static boolean isGroupGranted(String... groups) {
        for (String group : groups) {
            for (String permission : getPermissions(group)) {
                if (!isGranted(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String[] getPermissions(String group) {
        switch (group) {
            case "STORAGE":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "LOCATION":
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case "CAMERA":
                return new String[]{Manifest.permission.CAMERA};
            case "MICROPHONE":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[]{group};
        }
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions));
            }
            return;
        }
        sCurrent = this;
        Intent intent = new Intent(Utils.getApp(), UtilsTransActivity.class);
        intent.putExtra(UtilsTransActivity.EXTRA_PERMISSIONS, denied.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * The answer of the request that {@link UtilsTransActivity} made.
     */
    void onResult(UtilsTransActivity activity, String[] requested, int[] results) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        sCurrent = null;
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(denied, deniedForever);
        }
    }

    public interface FullCallback {
        void onGranted(@NonNull List<String> permissionsGranted);

        void onDenied(@NonNull List<String> permissionsDenied, @NonNull List<String> permissionsDeniedForever);
    }
}
