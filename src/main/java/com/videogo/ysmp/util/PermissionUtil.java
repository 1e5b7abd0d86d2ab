/*
 * Requests Android runtime permissions by starting itself as a short-lived activity, which reports
 * the outcome back through a broadcast. The static requestPermissions answers at once when the SDK
 * predates runtime permissions or when every permission is already held. Otherwise it gives the
 * caller a Runnable through onPreRequest; running it registers a one-shot receiver and starts the
 * activity. The activity either shows an explanation dialog first or asks the system straight away
 * with a tips view on screen. It may then pass through the dialog, the app settings screen and a
 * re-request before it broadcasts granted or denied and finishes.
 */
package com.videogo.ysmp.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.videogo.privacy.PrivacyMethod;
import com.videogo.ysmp.R;
import com.videogo.ysmp.widget.EzDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PermissionUtil extends AppCompatActivity {

    public static final String INTENT_KEY_PERMISSIONS = "INTENT_KEY_PERMISSIONS";
    public static final String INTENT_KEY_SHOW_TIPS_FIRST = "INTENT_KEY_SHOW_TIPS_FIRST";
    public static final String INTENT_KEY_PERMISSION_TIPS = "INTENT_KEY_PERMISSION_TIPS";
    public static final String ACTION_REQUEST_PERMISSION = "ACTION_REQUEST_PERMISSION";
    public static final String KEY_IS_GRANTED = "KEY_IS_GRANTED";
    public static final String KEY_DENIED_LIST = "KEY_DENIED_LIST";

    /**
     * Filled from the launching intent in onCreate, then used by the rationale check, the system
     * request and the final denied list.
     */
    public ArrayList<String> permissions;
    public String tips;
    public boolean showTipsFirst = false;
    /**
     * Built once and reused; only a positive click clears it, so a later showPermissionDialog call
     * can rebuild it with a different flag.
     */
    public EzDialog permissionDialog;
    /**
     * Set when the settings screen opens, so that the next onResume re-requests the permissions
     * once.
     */
    public boolean waitingForSettings = false;
    public YsPermissionTipsView tipsView;

    /**
     * Returns false at the first permission not yet granted; an empty array yields true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Context context, @NonNull String permission,
                                         @NonNull String tips, @NonNull OnPermissionCallback callback) {
        requestPermission(context, false, permission, tips, callback);
    }

    /**
     * Wraps the single permission in an array and adapts the list-based callback to the
     * single-permission one, which drops the denied list.
     */
    public static void requestPermission(Context context, boolean showTipsFirst,
                                         @NonNull String permission, @NonNull String tips, @NonNull OnPermissionCallback callback) {
        String[] permissions = {permission};
        requestPermissions(context, showTipsFirst, permissions, tips, new OnPermissionsCallback() {

            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                callback.onDenied();
            }

            @Override
            public void onPreRequest(Runnable continueRequestCallback) {
                callback.onPreRequest(continueRequestCallback);
            }

        });
    }

    public static void requestPermissions(Context context, @NonNull String[] permissions,
                                          @NonNull String tips, @NonNull OnPermissionsCallback callback) {
        requestPermissions(context, false, permissions, tips, callback);
    }

    public static void requestPermissions(Context context, boolean showTipsFirst,
                                          @NonNull String[] permissions, @NonNull String tips, @NonNull OnPermissionsCallback callback) {
        // Below Android M (API 23), permissions are granted at install time, so the callback fires
        // at once. The same happens when all permissions are already held, and in both cases no
        // activity is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
        } else {
            if (!hasAllPermissions(context, permissions)) {
                startPermissionRequestActivity(context, showTipsFirst, permissions, tips, callback);
            } else {
                callback.onGranted();
            }
        }
    }

    private static void startPermissionRequestActivity(Context context, boolean showTipsFirst,
                                                       @NotNull String[] permissions, @NotNull String tips, @NotNull OnPermissionsCallback callback) {
        // Nothing is registered or started until the caller runs this Runnable. The default
        // onPreRequest runs it at once, while an override can show its own UI first.
        callback.onPreRequest(new Runnable() {
            @Override
            public void run() {
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Unregisters on the first delivery, so each request gets one result; this
                        // context is the one passed to onReceive.
                        context.unregisterReceiver(this);
                        if (intent.getBooleanExtra(KEY_IS_GRANTED, false)) {
                            callback.onGranted();
                        } else {
                            List<String> deniedList = intent.getStringArrayListExtra(KEY_DENIED_LIST);
                            callback.onDenied(deniedList);
                        }

                    }
                };
                // Registering before startActivity means the receiver already exists when the
                // activity broadcasts its result.
                IntentFilter filter = new IntentFilter(ACTION_REQUEST_PERMISSION);
                CompatUtil.registerNotExportedReceiver(context, receiver, filter);

                boolean isActivity =
                        context instanceof Activity;
                Intent intent = new Intent(context, PermissionUtil.class);
                ArrayList<String> permissionList = new ArrayList<>(permissions.length);
                permissionList.addAll(Arrays.asList(permissions));
                intent.putStringArrayListExtra(INTENT_KEY_PERMISSIONS, permissionList);
                intent.putExtra(INTENT_KEY_SHOW_TIPS_FIRST, showTipsFirst);
                intent.putExtra(INTENT_KEY_PERMISSION_TIPS, tips);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!isActivity) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // Zero enter animations here and zero exit animations in finish let the helper
                // activity appear and disappear without a transition.
                if (isActivity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * True if the system would show a rationale for any of the requested permissions; false only
     * when it would show one for none of them.
     */
    public final boolean shouldShowRationale() {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases and clears the view only while it is showing; a hidden instance is kept for
     * showTipsView to reuse.
     */
    public final void dismissTipsView() {
        if (tipsView != null && tipsView.isShowing()) {
            tipsView.release();
            tipsView = null;
        }
    }

    /**
     * The tips view is shown before the system prompt appears. onRequestPermissionsResult does not
     * check the request code 1.
     */
    public final void requestSystemPermissions() {
        String[] permissionArray = new String[permissions.size()];
        permissions.toArray(permissionArray);
        showTipsView(tips);
        PrivacyMethod.requestPermissionsCompat(this, permissionArray, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayListExtra(INTENT_KEY_PERMISSIONS);
        tips = getIntent().getStringExtra(INTENT_KEY_PERMISSION_TIPS);
        showTipsFirst = getIntent().getBooleanExtra(INTENT_KEY_SHOW_TIPS_FIRST, false);
        // In showTipsFirst mode the dialog's positive button leads to requestSystemPermissions;
        // otherwise the system prompt comes at once.
        if (showTipsFirst) {
            showPermissionDialog(true);
        } else {
            requestSystemPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> deniedList = new ArrayList<>(permissions.length);
        // An empty result array counts as not granted rather than as granted.
        boolean isAllGranted = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            // -1 is PackageManager.PERMISSION_DENIED. For permissions {CAMERA, RECORD_AUDIO} with
            // results {0, -1}, deniedList becomes [RECORD_AUDIO] and isAllGranted becomes false.
            if (grantResults[i] == -1) {
                deniedList.add(permissions[i]);
                isAllGranted = false;
            }
        }
        if (isAllGranted) {
            dismissTipsView();
            Intent intent = new Intent(ACTION_REQUEST_PERMISSION);
            intent.putExtra(KEY_IS_GRANTED, true);
            intent.putStringArrayListExtra(KEY_DENIED_LIST, deniedList);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
        } else {
            // If no permission calls for a rationale, the dialog opens in its settings mode
            // instead of reporting. If a rationale is still possible, the denial is reported at
            // once.
            final boolean shouldShowRationale = shouldShowRationale();
            if (!shouldShowRationale) {
                showPermissionDialog(shouldShowRationale);
            } else {
                dismissTipsView();
                sendDeniedResult();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before re-requesting, so coming back from settings starts only one new request,
        // whose answer returns through onRequestPermissionsResult.
        if (waitingForSettings) {
            waitingForSettings = false;
            requestSystemPermissions();
        }
    }

    /**
     * Opens this app's details page, or the general application settings list if nothing resolves
     * that intent.
     */
    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        if (PrivacyMethod.resolveActivity(intent, getPackageManager()) != null) {
            startActivity(intent);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            startActivity(intent);
        }
        waitingForSettings = true;
    }

    /**
     * Rebuilds the denied list from the live grant state rather than from result arrays, because
     * the dialog's cancel button also reaches this method and has no results.
     */
    public final void sendDeniedResult() {
        ArrayList<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        Intent intent = new Intent(ACTION_REQUEST_PERMISSION);
        intent.putExtra(KEY_IS_GRANTED, false);
        intent.putExtra(KEY_DENIED_LIST, deniedList);
        // setPackage limits the broadcast to this app's own package, where the receiver was
        // registered.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    private void onDialogPositiveClick(boolean shouldShowRationale, DialogInterface dialog, int which) {
        dismissTipsView();
        if (shouldShowRationale) {
            // 重新进行系统权限请求
            requestSystemPermissions();
        } else {
            // 跳转应用权限设置界面
            openAppSettings();
        }
        // Dropping the cached dialog lets the next showPermissionDialog build one whose button
        // matches the new rationale flag.
        permissionDialog = null;
    }

    /**
     * Cancel ends the flow with a denied result for the permissions still missing.
     */
    private void onDialogNegativeClick(DialogInterface dialog, int which) {
        dismissTipsView();
        sendDeniedResult();
    }

    public final void showPermissionDialog(boolean shouldShowRationale) {
        if (permissionDialog == null) {
            // The shouldShowRationale flag is fixed into both the label and the click handler when
            // the dialog is built.
            String positiveText = getString(shouldShowRationale ? R.string.ysmp_confirm_permission : R.string.ysmp_jump_to_settings);
            permissionDialog = new EzDialog.Builder(this)
                    .setTitle(getString(R.string.ysmp_apply_permission)).setMessage(tips).setCancelable(false)
                    .setPositiveButton(positiveText, (d, w) -> onDialogPositiveClick(shouldShowRationale, d, w))
                    .setNegativeButton(R.string.ysmp_cancel, (d, w) -> onDialogNegativeClick(d, w)).create();
        }
        // Stops the same dialog from being shown twice when it is requested again while already
        // open.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    public final void showTipsView(String tips) {
        // Creates a view only the first time or after dismissTipsView has cleared it; otherwise it
        // updates the existing one.
        if (tipsView == null) {
            tipsView = new YsPermissionTipsView(this);
        }
        tipsView.show(tips);
    }

    public interface OnPermissionCallback {
        void onGranted();

        void onDenied();

        /**
         * An override that never runs the Runnable means no activity starts and neither onGranted
         * nor onDenied is called.
         */
        default void onPreRequest(Runnable continueRequestCallback) {
            continueRequestCallback.run();
        }
    }

    /**
     * Used by the multi-permission API; requestPermission adapts the single-permission interface
     * onto this one.
     */
    public interface OnPermissionsCallback {
        void onGranted();

        void onDenied(List<String> deniedList);

        default void onPreRequest(Runnable continueRequestCallback) {
            continueRequestCallback.run();
        }
    }

}
