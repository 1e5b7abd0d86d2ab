/*
 * Bridges Flutter method-channel calls to Android runtime permission checks, permission requests
 * and settings screens. The plugin supplies a channel name and a new PermissionRequestHandler. The
 * handler's onMethodCall resolves an Activity, dispatches on the method name and replies through
 * the Result, either at once or from a PermissionHelper listener callback. Storage, camera,
 * microphone and activity-recognition requests save a granted or denied outcome in the shared
 * GlobalVariable.PERMISSION_FIRST_USER map, and the status builders read it back to tell a
 * never-asked permission from a denied one. The storage, media, motion and Bluetooth request paths
 * guard the Result with an AtomicBoolean so that it is answered once.
 */
package com.pelrorex.flutter.plugins.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.pelrorex.flutter.plugins.BaseFlutterPlugin;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.permission.PermissionsRequest;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.ActivityUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LocationUtil;
import com.videogo.util.LogUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adapts the shared BaseFlutterPlugin contract to the permission channel; the handler it returns
 * carries all of the call logic.
 */
public class PermissionRequestPlugin extends BaseFlutterPlugin {

    /**
     * The Dart side must open a MethodChannel with exactly this name to reach the handler below.
     */
    private static final String CHANNEL_NAME = "ez_talvitro/permission_business";

    /**
     * Request codes are passed to PermissionHelper.requestPermissions in a one-element int array;
     * none of the listeners in this class reads the code back from its callback.
     */
    private static final int ALBUM_WRITE_PERMISSION_REQUEST_CODE = 104;
    private static final int MICROPHONE_PERMISSION_REQUEST_CODE = 103;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 102;
    private static final int MOTION_PERMISSION_REQUEST_CODE = 101;

    @NonNull
    @Override
    public String getPluginChannelName() {
        return CHANNEL_NAME;
    }

    @NonNull
    @Override
    public MethodChannel.MethodCallHandler getMethodCallHandlerImpl(@NonNull Context context) {
        // Each call builds a new handler, but the handler holds no fields, so per-request state
        // lives only in local variables and listener closures.
        return new PermissionRequestHandler();
    }

    /**
     * Inner (non-static) class so it can call getPluginCurrentActivity() on the enclosing plugin
     * each time a call arrives.
     */
    public class PermissionRequestHandler implements MethodChannel.MethodCallHandler  {

        private static final String TAG = "PermissionRequestHandler";

        @Override
        public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
            LogUtil.d(TAG, "onMethodCall " + call.method);
            // The Activity is looked up on every call rather than cached, because permission
            // dialogs and settings intents need whichever Activity is current at that moment.
            Activity currentActivity = getPluginCurrentActivity();
            if (currentActivity == null) {
                LogUtil.e(TAG, "requestPermission getPluginCurrentActivity is null");
                // Replies with an error instead of success(false), so Dart callers can tell a
                // missing host screen from a refused permission.
                result.error("ACTIVITY_UNAVAILABLE", "Current Activity is unavailable", null);
                return;
            }

            // Non-null string form of the arguments, later passed as the functionName to the
            // location and Bluetooth wrappers; no arguments gives an empty string.
            String arg = call.arguments ==null ?"": call.arguments.toString();
            Activity activity = currentActivity;
            // When the current Activity's simple class name equals this literal, the request is
            // routed to the Activity from ActivityUtil.getMainTabActivity(), so that dialogs and
            // callbacks attach to that Activity instead.
            if (TextUtils.equals(currentActivity.getClass().getSimpleName(),"TalvitroMainTabFlutterActivity")){
                activity = ActivityUtil.getMainTabActivity();
            }
            LogUtil.d(TAG,"activity name: " + activity.getClass().getSimpleName());

            switch (call.method) {
                // Both branches answer false at once, so a Dart await on them still completes on
                // Android.
                case "showAlbumPermissionDeniedAlert":
                    LogUtil.d(TAG, "showAlbumPermissionDeniedAlert handled on Flutter side on Android");
                    result.success(false);
                    break;
                case "presentLimitedLibraryPicker":
                    LogUtil.d(TAG, "presentLimitedLibraryPicker unsupported on Android");
                    result.success(false);
                    break;
                case "requestAlbumReadWritePermissionIfNeeded":
                    requestAlbumWritePermissionIfNeeded(activity, result);
                    break;
                case "requestCameraPermission":
                    requestMediaPermission(activity,
                            Manifest.permission.CAMERA,
                            PermissionsRequest.CAMERA.getPageType(),
                            CAMERA_PERMISSION_REQUEST_CODE,
                            result);
                    break;
                // Status queries reply synchronously with the map built by
                // getMediaPermissionStatus and never show a dialog.
                case "getCameraPermissionStatus":
                    result.success(getMediaPermissionStatus(activity, Manifest.permission.CAMERA));
                    break;
                case "requestMicrophonePermission":
                    requestMediaPermission(activity,
                            Manifest.permission.RECORD_AUDIO,
                            PermissionsRequest.RECORD_AUDIO.getPageType(),
                            MICROPHONE_PERMISSION_REQUEST_CODE,
                            result);
                    break;
                case "getMicrophonePermissionStatus":
                    result.success(getMediaPermissionStatus(activity, Manifest.permission.RECORD_AUDIO));
                    break;
                case "requestMotionPermission":
                    requestMotionPermission(activity, result);
                    break;
                case "getMotionPermissionStatus":
                    // The map always holds state, canRequest, needsSettingsGuide and platform
                    // keys, so the log line below never prints a missing value.
                    Map<String, Object> motionStatus = getMotionPermissionStatus(activity);
                    LogUtil.i(TAG,
                            "[PermissionRequestPlugin/getMotionPermissionStatus] state="
                                    + motionStatus.get("state")
                                    + " canRequest=" + motionStatus.get("canRequest")
                                    + " needsSettingsGuide=" + motionStatus.get("needsSettingsGuide"));
                    result.success(motionStatus);
                    break;
                case "getLocationReadiness":
                    // The raw arguments object is passed, not the string form, because
                    // getLocationReadiness reads a "scenario" key from a Map.
                    result.success(getLocationReadiness(activity, call.arguments));
                    break;
                case "requestLocationPermission":
                    requestAccessFineLocationPermission(activity, arg, result);
                    break;
                case "requestBackgroundLocationPermission":
                    // The request methods below reply with a plain boolean, while
                    // getLocationReadiness and openLocationSettings reply with maps.
                    requestAccessBackgroundLocationPermission(activity, arg, result);
                    break;
                case "openLocationSettings":
                    openLocationSettings(activity, call.arguments, result);
                    break;
                case "requestBluetoothPermission":
                    requestBluetoothPermission(activity, arg, result);
                    break;
                case "requestBluetoothScanPermission":
                    requestBluetoothScanPermission(activity, arg, result);
                    break;
                case "openSystemPermissionSettings":
                    openSystemPermissionSettings(activity, result);
                    break;
                case "hasBackgroundLocationPermission":
                    // Answers directly from PermissionHelper without showing a dialog.
                    result.success(PermissionHelper.isAccessBackgroundLocationGranted(activity));
                    break;
                default:
                    // Any method name not listed above reaches Dart as "not implemented".
                    result.notImplemented();
                    break;
            }
        }

        /**
         * Replies true at once on API 29 and above or when storage write access is already held;
         * otherwise it asks through PermissionHelper and replies from the first listener callback.
         */
        private void requestAlbumWritePermissionIfNeeded(Activity activity, MethodChannel.Result result) {
            // From Android 10 (API 29) the write permission is not requested at all and the answer
            // is true, as the log's reason tag states.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LogUtil.d(TAG,
                        "requestAlbumWritePermissionIfNeeded granted=true sdk="
                                + Build.VERSION.SDK_INT
                                + " reason=mediastore_scoped_storage");
                result.success(true);
                return;
            }
            int writeState = ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeState == PackageManager.PERMISSION_GRANTED) {
                result.success(true);
                return;
            }

            // Shared by the listener and the catch block so that exactly one of them answers the
            // Result.
            AtomicBoolean replied = new AtomicBoolean(false);
            try {
                PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionListener() {
                    @Override
                    public void permissionCancel(int requestCode) {
                        finish(false);
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                        finish(false);
                    }

                    @Override
                    public void permissionGranted(int requestCode) {
                        finish(true);
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        finish(false);
                    }

                    @Override
                    public void permissionSetting(int requestCode) {
                        finish(false);
                    }

                    // Records the outcome before replying, so a later status read sees the
                    // decision; callbacks after the first are ignored.
                    private void finish(boolean granted) {
                        if (replied.compareAndSet(false, true)) {
                            writePermissionAction(Manifest.permission.WRITE_EXTERNAL_STORAGE, granted);
                            result.success(granted);
                        }
                    }
                }, false, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        PermissionsRequest.WRITE_EXTERNAL_STORAGE.getPageType(),
                        new int[] { ALBUM_WRITE_PERMISSION_REQUEST_CODE });
            } catch (Exception e) {
                LogUtil.e(TAG, "[PermissionRequestPlugin/requestAlbumWritePermissionIfNeeded] error=" + e);
                // An exception from the request call answers false only if no callback has
                // answered first.
                if (replied.compareAndSet(false, true)) {
                    result.success(false);
                }
            }
        }

        /**
         * Shared path for camera and microphone: checks status first, shows the system request
         * only when canRequest is true, and replies with a fresh status map rather than a boolean.
         */
        private void requestMediaPermission(Activity activity,
                                            String permission,
                                            int pageType,
                                            int requestCode,
                                            MethodChannel.Result result) {
            Map<String, Object> before = getMediaPermissionStatus(activity, permission);
            // When the permission is already granted, or the stored outcome and the rationale flag
            // both say it cannot be asked again, the unchanged status is returned without a
            // dialog.
            if (!Boolean.TRUE.equals(before.get("canRequest"))) {
                LogUtil.i(TAG,
                        "[PermissionRequestPlugin/requestMediaPermission] skipped=true permission="
                                + permission + " state=" + before.get("state"));
                result.success(before);
                return;
            }

            AtomicBoolean replied = new AtomicBoolean(false);
            PermissionHelper.PermissionListener listener = new PermissionHelper.PermissionListener() {
                // Rationale does not reply or set the flag, so the Result stays open for a later
                // granted, denied, cancel or setting callback.
                @Override
                public void permissionRationale(int requestCode) {
                    LogUtil.i(TAG,
                            "[PermissionRequestPlugin/requestMediaPermission] permission=" + permission
                                    + " callback=rationale waitingForResult=true");
                }

                @Override
                public void permissionSetting(int requestCode) {
                    // A null outcome makes finish skip the record, so leaving for the settings
                    // screen does not change the stored decision.
                    finish("setting", null);
                }

                @Override
                public void permissionGranted(int requestCode) {
                    finish("granted", Boolean.TRUE);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    finish("denied", Boolean.FALSE);
                }

                @Override
                public void permissionCancel(int requestCode) {
                    finish("cancel", Boolean.FALSE);
                }

                // Re-reads the status after the callback instead of trusting the callback, so the
                // Dart side receives the same map shape as getCameraPermissionStatus or
                // getMicrophonePermissionStatus.
                private void finish(String callback, Boolean authorized) {
                    if (!replied.compareAndSet(false, true)) {
                        return;
                    }
                    if (authorized != null) {
                        writePermissionAction(permission, authorized);
                    }
                    Map<String, Object> after = getMediaPermissionStatus(activity, permission);
                    LogUtil.i(TAG,
                            "[PermissionRequestPlugin/requestMediaPermission] permission=" + permission
                                    + " before=" + before.get("state")
                                    + " after=" + after.get("state")
                                    + " callback=" + callback);
                    result.success(after);
                }
            };

            try {
                PermissionHelper.requestPermissions(activity, listener, false,
                        permission, pageType, new int[]{requestCode});
            } catch (Exception e) {
                LogUtil.e(TAG, "[PermissionRequestPlugin/requestMediaPermission] error=" + e);
                if (replied.compareAndSet(false, true)) {
                    // If the request throws before any callback, the reply is the current status,
                    // which normally still equals the before map.
                    result.success(getMediaPermissionStatus(activity, permission));
                }
            }
        }

        /**
         * Builds {state, canRequest, platform}, with state being "granted", "notDetermined" or
         * "denied", from the system check, the rationale flag and the stored last outcome.
         */
        private Map<String, Object> getMediaPermissionStatus(Activity activity, String permission) {
            Map<String, Object> status = new HashMap<>();
            // Below API 23 runtime permissions do not exist, so the permission is reported as
            // granted and not requestable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                status.put("state", "granted");
                status.put("canRequest", Boolean.FALSE);
            } else if (ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                status.put("state", "granted");
                status.put("canRequest", Boolean.FALSE);
            } else {
                Boolean lastResult = readPermissionAction(permission);
                boolean shouldShowRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                // Not determined only when nothing was stored and the system shows no rationale;
                // for example stored false and rationale false gives state "denied" with
                // canRequest false.
                boolean notDetermined = lastResult == null && !shouldShowRationale;
                status.put("state", notDetermined ? "notDetermined" : "denied");
                // A stored true that is no longer granted, such as a permission revoked in
                // settings, gives state "denied" but canRequest true, so another request is
                // allowed.
                status.put("canRequest", notDetermined || shouldShowRationale || Boolean.TRUE.equals(lastResult));
            }
            status.put("platform", "android");
            return status;
        }

        /**
         * Same flow as requestMediaPermission but for ACTIVITY_RECOGNITION, with a status map that
         * also carries needsSettingsGuide.
         */
        private void requestMotionPermission(Activity activity, MethodChannel.Result result) {
            Map<String, Object> before = getMotionPermissionStatus(activity);
            if (!Boolean.TRUE.equals(before.get("canRequest"))) {
                LogUtil.i(TAG,
                        "[PermissionRequestPlugin/requestMotionPermission] skipped=true state="
                                + before.get("state"));
                result.success(before);
                return;
            }

            AtomicBoolean replied = new AtomicBoolean(false);
            PermissionHelper.PermissionListener listener = new PermissionHelper.PermissionListener() {
                @Override
                public void permissionRationale(int requestCode) {
                    // Unlike the media path, a rationale callback here ends the request, stores
                    // false and replies.
                    finish("rationale", Boolean.FALSE);
                }

                @Override
                public void permissionSetting(int requestCode) {
                    // The settings callback replies without storing an outcome, as in the media
                    // path.
                    finish("setting", null);
                }

                @Override
                public void permissionGranted(int requestCode) {
                    finish("granted", Boolean.TRUE);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    finish("denied", Boolean.FALSE);
                }

                @Override
                public void permissionCancel(int requestCode) {
                    finish("cancel", Boolean.FALSE);
                }

                private void finish(String callback, Boolean authorized) {
                    if (!replied.compareAndSet(false, true)) {
                        return;
                    }
                    if (authorized != null) {
                        writeMotionPermissionAction(authorized);
                    }
                    Map<String, Object> after = getMotionPermissionStatus(activity);
                    LogUtil.i(TAG,
                            "[PermissionRequestPlugin/requestMotionPermission] before="
                                    + before.get("state")
                                    + " after=" + after.get("state")
                                    + " callback=" + callback);
                    result.success(after);
                }
            };

            try {
                PermissionHelper.requestPermissions(activity, listener, false,
                        Manifest.permission.ACTIVITY_RECOGNITION,
                        PermissionsRequest.ACCESS_FINE_LOCATION.getPageType(),
                        new int[]{MOTION_PERMISSION_REQUEST_CODE});
            } catch (Exception e) {
                LogUtil.e(TAG, "[PermissionRequestPlugin/requestMotionPermission] error=" + e);
                if (replied.compareAndSet(false, true)) {
                    result.success(getMotionPermissionStatus(activity));
                }
            }
        }

        /**
         * State is "unsupported" when no step counter sensor exists, is checked against
         * ACTIVITY_RECOGNITION only from API 29, and is "granted" below that.
         */
        private Map<String, Object> getMotionPermissionStatus(Activity activity) {
            String state;
            boolean canRequest;
            boolean needsSettingsGuide = false;
            // Sensor presence is checked first, so a device without a step counter reports
            // "unsupported" whatever its permission state.
            boolean hasStepSensor = hasStepCounterSensor(activity);

            if (!hasStepSensor) {
                state = "unsupported";
                canRequest = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int permissionStatus = ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACTIVITY_RECOGNITION);
                if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                    state = "granted";
                    canRequest = false;
                } else {
                    Boolean lastResult = readMotionPermissionAction();
                    boolean shouldShowRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                    activity, Manifest.permission.ACTIVITY_RECOGNITION);
                    boolean notDetermined = lastResult == null && !shouldShowRationale;
                    state = notDetermined ? "notDetermined" : "denied";
                    canRequest = notDetermined || shouldShowRationale || Boolean.TRUE.equals(lastResult);
                    // Set only when the last stored outcome was true but the permission is not
                    // granted now; for example, after a grant that was later revoked this gives
                    // state "denied", canRequest true and needsSettingsGuide true.
                    needsSettingsGuide = Boolean.TRUE.equals(lastResult);
                }
            } else {
                // Below API 29 the permission is not requested at runtime, so the state is
                // "granted" and canRequest is false.
                state = "granted";
                canRequest = false;
            }

            Map<String, Object> status = new HashMap<>();
            status.put("state", state);
            status.put("canRequest", canRequest);
            status.put("needsSettingsGuide", needsSettingsGuide);
            status.put("platform", "android");
            return status;
        }

        /**
         * Returns false when the SensorManager is missing, the step counter lookup returns null,
         * or the lookup throws a RuntimeException.
         */
        private boolean hasStepCounterSensor(Context context) {
            try {
                SensorManager sensorManager =
                        (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                // The sensor is fetched through PrivacyMethod.getDefaultSensor rather than calling
                // SensorManager directly.
                return sensorManager != null
                        && PrivacyMethod.getDefaultSensor(sensorManager, Sensor.TYPE_STEP_COUNTER) != null;
            } catch (RuntimeException e) {
                LogUtil.w(TAG, "[PermissionRequestPlugin/hasStepCounterSensor] error=" + e);
                return false;
            }
        }

        private Boolean readMotionPermissionAction() {
            return readPermissionAction(Manifest.permission.ACTIVITY_RECOGNITION);
        }

        /**
         * Returns the stored outcome for the permission, or null when the map is absent or has no
         * entry, which is what marks a permission as never asked.
         */
        private Boolean readPermissionAction(String permission) {
            // The GlobalVariable getter takes a flag that is true when this is not the main
            // process.
            boolean isMultiProcess = !LocalInfo.getInstance().isMainProcess();
            HashMap<String, Boolean> map = GlobalVariable.PERMISSION_FIRST_USER.get(isMultiProcess);
            return map == null ? null : map.get(permission);
        }

        private void writeMotionPermissionAction(boolean authorized) {
            writePermissionAction(Manifest.permission.ACTIVITY_RECOGNITION, authorized);
        }

        /**
         * Read-modify-write of the whole map: a missing map is replaced by a new one, the entry is
         * overwritten, and the map is stored back with set().
         */
        private void writePermissionAction(String permission, boolean authorized) {
            boolean isMultiProcess = !LocalInfo.getInstance().isMainProcess();
            GlobalVariable<HashMap<String, Boolean>> permissionFirstUser = GlobalVariable.PERMISSION_FIRST_USER;
            HashMap<String, Boolean> map = permissionFirstUser.get(isMultiProcess);
            if(map == null){
                map = new HashMap<>();
            }
            map.put(permission, authorized);
            permissionFirstUser.set(map);
        }

        /**
         * Builds {platform, ready, blockers}, where each blocker is {reason, fixTarget,
         * canRequest} and ready is true exactly when the blocker list is empty.
         */
        private Map<String, Object> getLocationReadiness(Activity activity, Object arguments) {
            // Missing or non-Map arguments, or a null "scenario" value, fall back to
            // "recordForeground", which demands precise location.
            String scenario = "recordForeground";
            if (arguments instanceof Map) {
                Object scenarioValue = ((Map<?, ?>) arguments).get("scenario");
                if (scenarioValue != null) {
                    scenario = scenarioValue.toString();
                }
            }
            Map<String, Object> readiness = new HashMap<>();
            List<Map<String, Object>> blockers = new ArrayList<>();

            boolean serviceEnabled = LocationUtil.isEnabled(activity);
            boolean fineGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            // The extra AppOps check applies only on API 30 (Android 11) when either the
            // manufacturer or the brand matches "meizu", ignoring case.
            boolean isMeizuAndroid11 = Build.VERSION.SDK_INT == Build.VERSION_CODES.R
                    && ("meizu".equalsIgnoreCase(Build.MANUFACTURER)
                    || "meizu".equalsIgnoreCase(PrivacyMethod.brand()));
            // Both modes start at MODE_DEFAULT, so if the AppOps service is absent or the lookup
            // throws, only the DEFAULT-fine with ALLOWED-coarse rule below can still fire.
            int fineLocationOpMode = AppOpsManager.MODE_DEFAULT;
            int coarseLocationOpMode = AppOpsManager.MODE_DEFAULT;
            // On Meizu Android 11 the AppOps modes are checked as well, since they can block a granted permission
            if (isMeizuAndroid11) {
                try {
                    AppOpsManager appOpsManager =
                            (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                    if (appOpsManager != null) {
                        int uid = activity.getApplicationInfo().uid;
                        String packageName = activity.getPackageName();
                        fineLocationOpMode = appOpsManager.unsafeCheckOpNoThrow(
                                AppOpsManager.OPSTR_FINE_LOCATION, uid, packageName);
                        coarseLocationOpMode = appOpsManager.unsafeCheckOpNoThrow(
                                AppOpsManager.OPSTR_COARSE_LOCATION, uid, packageName);
                    }
                } catch (RuntimeException e) {
                    LogUtil.w(TAG, "getLocationReadiness check Meizu location AppOps failed: " + e);
                }
                LogUtil.i(TAG, "getLocationReadiness Meizu Android 11: finePermissionGranted=" + fineGranted
                        + ", fineLocationOpMode=" + fineLocationOpMode
                        + ", coarseLocationOpMode=" + coarseLocationOpMode);
            }
            // Fine location is treated as not granted when its op is IGNORED or ERRORED, or when
            // fine is DEFAULT while coarse is ALLOWED; for example fine granted, fine op DEFAULT
            // and coarse op ALLOWED gives fineGranted false.
            boolean meizuAndroid11LocationOpBlocked = fineGranted
                    && isMeizuAndroid11
                    && (fineLocationOpMode == AppOpsManager.MODE_IGNORED
                    || fineLocationOpMode == AppOpsManager.MODE_ERRORED
                    || (fineLocationOpMode == AppOpsManager.MODE_DEFAULT
                    && coarseLocationOpMode == AppOpsManager.MODE_ALLOWED));
            if (meizuAndroid11LocationOpBlocked) {
                fineGranted = false;
            }
            // Coarse location is checked after the AppOps override, so on that device foreground
            // location can still count as granted through coarse alone.
            boolean coarseGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean foregroundGranted = fineGranted || coarseGranted;

            // "recordForeground" and "recordBackground" need precise location, only
            // "recordBackground" needs background location, and any other scenario string needs
            // only the service and foreground access.
            boolean preciseRequired = TextUtils.equals("recordForeground", scenario)
                    || TextUtils.equals("recordBackground", scenario);
            boolean backgroundRequired = TextUtils.equals("recordBackground", scenario);
            // Below API 29 there is no separate background permission, so it counts as granted.
            boolean backgroundGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    || PermissionHelper.isAccessBackgroundLocationGranted(activity);

            // Blockers are added in a fixed order (service, foreground, precise, background), and
            // several can apply at once.
            if (!serviceEnabled) {
                // The service switch cannot be changed by a runtime request, so canRequest is
                // false and the fix target is the location service settings.
                blockers.add(createLocationBlocker("SERVICE_OFF", "locationService", false));
            }
            if (!foregroundGranted) {
                blockers.add(createLocationBlocker("FOREGROUND_DENIED", "app", true));
            }
            if (preciseRequired && !fineGranted) {
                // Precise access can only be asked for on top of granted foreground access; for
                // example with only coarse granted under "recordForeground" this adds
                // PRECISE_DENIED with canRequest true.
                blockers.add(createLocationBlocker("PRECISE_DENIED", "app", foregroundGranted));
            }
            if (backgroundRequired && !backgroundGranted) {
                // canRequest is true only below API 30; from Android 11 this blocker is marked not
                // requestable.
                blockers.add(createLocationBlocker("BACKGROUND_DENIED",
                        "app", Build.VERSION.SDK_INT < Build.VERSION_CODES.R));
            }

            readiness.put("platform", "android");
            readiness.put("ready", blockers.isEmpty());
            readiness.put("blockers", blockers);
            LogUtil.i(TAG, "[PermissionRequestPlugin/getLocationReadiness] result"
                    + " scenario=" + scenario
                    + " activity=" + activity.getClass().getSimpleName()
                    + " serviceEnabled=" + serviceEnabled
                    + " foregroundGranted=" + foregroundGranted
                    + " fineGranted=" + fineGranted
                    + " backgroundGranted=" + backgroundGranted
                    + " readiness=" + readiness);
            return readiness;
        }

        /**
         * Each blocker is a flat map of string and boolean values.
         */
        private Map<String, Object> createLocationBlocker(String reason, String fixTarget, boolean canRequest) {
            Map<String, Object> blocker = new HashMap<>();
            blocker.put("reason", reason);
            blocker.put("fixTarget", fixTarget);
            blocker.put("canRequest", canRequest);
            return blocker;
        }

        /**
         * Replies true at once if precise location is already held; otherwise each callback from
         * PermissionWrapper maps to true for granted and false for every other outcome.
         */
        private void requestAccessFineLocationPermission(Activity activity, String functionName, MethodChannel.Result result){
            if (PermissionHelper.isAccessFineLocationGranted(activity)) {
                result.success(true);
                return;
            }

            PermissionWrapper.INSTANCE.requestAccessFineLocationPermission(activity, functionName, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int i) {
                    Log.d(TAG,"requestAccessFineLocationPermission permissionGranted");
                    result.success(true);
                }

                @Override
                public void permissionRationale(int i) {
                    Log.d(TAG,"requestAccessFineLocationPermission permissionRationale:");
                    result.success(false);
                }

                @Override
                public void permissionCancel(int i) {
                    Log.d(TAG,"requestAccessFineLocationPermission permissionCancel");
                    result.success(false);
                }

                @Override
                public void permissionDenied(int i) {
                    Log.d(TAG,"requestAccessFineLocationPermission permissionDenied");
                    result.success(false);
                }

                @Override
                public void permissionSetting(int i) {
                    Log.d(TAG,"requestAccessFineLocationPermission permissionSetting");
                    result.success(false);
                }
            }, true);
        }

        /**
         * Only the target "locationService" opens the system location source screen; any other
         * value, including a missing one, opens this app's details page.
         */
        private void openLocationSettings(Activity activity, Object arguments, MethodChannel.Result result) {
            String target = "app";
            if (arguments instanceof Map) {
                Object targetValue = ((Map<?, ?>) arguments).get("target");
                if (targetValue != null) {
                    target = targetValue.toString();
                }
            }

            Intent settingIntent;
            String actualTarget;
            if (TextUtils.equals("locationService", target)) {
                settingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                actualTarget = "locationService";
            } else {
                settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI points the details screen at this app's own entry.
                settingIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                actualTarget = "app";
            }

            try {
                activity.startActivity(settingIntent);
                // The reply echoes the requested target next to the one actually opened, so a
                // caller that asked for an unknown target can see that "app" was used.
                result.success(createOpenSettingsResult("OK", target, actualTarget, true));
            } catch (Exception e) {
                LogUtil.e(TAG, "openLocationSettings failed: " + e.getMessage());
                // Failure is reported as a map with opened false and actualTarget "none" rather
                // than as a channel error.
                result.success(createOpenSettingsResult("FAILED", target, "none", false));
            }
        }

        private Map<String, Object> createOpenSettingsResult(String reason, String requestedTarget,
                                                             String actualTarget, boolean opened) {
            Map<String, Object> resultData = new HashMap<>();
            resultData.put("reason", reason);
            resultData.put("requestedTarget", requestedTarget);
            resultData.put("actualTarget", actualTarget);
            resultData.put("opened", opened);
            return resultData;
        }

        /**
         * Same reply mapping as the fine location request, but checked and requested through the
         * background location helpers.
         */
        private void requestAccessBackgroundLocationPermission(Activity activity, String functionName, MethodChannel.Result result) {
            if (PermissionHelper.isAccessBackgroundLocationGranted(activity)) {
                result.success(true);
                return;
            }

            PermissionWrapper.INSTANCE.requestAccessBackgroundLocationPermission(activity, functionName, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int i) {
                    Log.d(TAG,"requestAccessBackgroundLocationPermission permissionGranted");
                    result.success(true);
                }

                @Override
                public void permissionRationale(int i) {
                    Log.d(TAG,"requestAccessBackgroundLocationPermission permissionRationale:");
                    result.success(false);
                }

                @Override
                public void permissionCancel(int i) {
                    Log.d(TAG,"requestAccessBackgroundLocationPermission permissionCancel");
                    result.success(false);
                }

                @Override
                public void permissionDenied(int i) {
                    Log.d(TAG,"requestAccessBackgroundLocationPermission permissionDenied");
                    result.success(false);
                }

                @Override
                public void permissionSetting(int i) {
                    Log.d(TAG,"requestAccessBackgroundLocationPermission permissionSetting");
                    result.success(false);
                }
            }, true);
        }

        /**
         * Replies true at once when Bluetooth access is already held; otherwise the first callback
         * decides, with only granted giving true.
         */
        private void requestBluetoothPermission(Activity activity, String functionName, MethodChannel.Result result) {
            if (PermissionHelper.isBluetoothGranted(activity)) {
                result.success(true);
                return;
            }

            // A denial can be followed by the settings dialog's callbacks; only the first one
            // replies.
            AtomicBoolean replied = new AtomicBoolean(false);
            PermissionWrapper.INSTANCE.requestBluetoothPermission(activity, functionName, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int i) {
                    LogUtil.d(TAG,"requestBluetoothPermission permissionGranted");
                    if (replied.compareAndSet(false, true)) result.success(true);
                }

                @Override
                public void permissionRationale(int i) {
                    LogUtil.d(TAG,"requestBluetoothPermission permissionRationale:");
                    if (replied.compareAndSet(false, true)) result.success(false);
                }

                @Override
                public void permissionCancel(int i) {
                    LogUtil.d(TAG,"requestBluetoothPermission permissionCancel");
                    if (replied.compareAndSet(false, true)) result.success(false);
                }

                @Override
                public void permissionDenied(int i) {
                    LogUtil.d(TAG,"requestBluetoothPermission permissionDenied");
                    if (replied.compareAndSet(false, true)) result.success(false);
                }

                @Override
                public void permissionSetting(int i) {
                    LogUtil.d(TAG,"requestBluetoothPermission permissionSetting");
                    if (replied.compareAndSet(false, true)) result.success(false);
                }
            }, true);
        }

        /**
         * Same once-only reply pattern as requestBluetoothPermission, using the Bluetooth scan
         * check and request helpers.
         */
        private void requestBluetoothScanPermission(Activity activity, String functionName, MethodChannel.Result result) {
            if (PermissionHelper.isBluetoothScanGranted(activity)) {
                result.success(true);
                return;
            }

            // A denial can be followed by the settings dialog's callbacks; only the first one
            // replies.
            AtomicBoolean replied = new AtomicBoolean(false);
            PermissionWrapper.INSTANCE.requestBluetoothScan(activity, functionName, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int i) {
                    Log.d(TAG,"requestBluetoothScanPermission permissionGranted");
                    if (replied.compareAndSet(false, true)) result.success(true);
                }

                @Override
                public void permissionRationale(int i) {
                    Log.d(TAG,"requestBluetoothScanPermission permissionRationale:");
                    if (replied.compareAndSet(false, true)) result.success(false);
                }

                @Override
                public void permissionCancel(int i) {
                    Log.d(TAG,"requestBluetoothScanPermission permissionCancel");
                    if (replied.compareAndSet(false, true)) result.success(false);
                }

                @Override
                public void permissionDenied(int i) {
                    Log.d(TAG,"requestBluetoothScanPermission permissionDenied");
                    if (replied.compareAndSet(false, true)) result.success(false);
                }

                @Override
                public void permissionSetting(int i) {
                    Log.d(TAG,"requestBluetoothScanPermission permissionSetting");
                    if (replied.compareAndSet(false, true)) result.success(false);
                }
            }, true);
        }

        /**
         * Opens an in-app settings screen by explicit class name, resolved within this app's
         * package; replies true once startActivity returns and false if it throws.
         */
        private void openSystemPermissionSettings(Activity activity, MethodChannel.Result result){
            try{
                Intent intent = new Intent();
                intent.setClassName(activity,"com.videogo.personalmanage.personalset.NewSystemPermissionSettingActivity");
                activity.startActivity(intent);
                result.success(true);
            }catch (Exception e){
                LogUtil.e(TAG,"[PermissionRequestPlugin/openSystemPermissionSettings] error=" + e);
                result.success(false);
            }
        }
    }
}
