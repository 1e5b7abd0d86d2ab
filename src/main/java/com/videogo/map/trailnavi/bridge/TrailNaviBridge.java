/*
 * Handles navigation method calls arriving over a Flutter method channel. Each call is routed by
 * name either to the shared TrailNavigationRuntime or answered here, as with location permission
 * and log queries. Every outcome, failures included, goes back through result.success: a success
 * is a map with success true or the runtime's payload, and a failure is a map with error true, a
 * code and a message. Start and restore first run a location preflight, and start arguments are
 * validated by TrailNaviParamParser before the runtime sees them. Runtime commands answer
 * asynchronously through a CommandCallback that wraps the channel result.
 */
package com.videogo.map.trailnavi.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.videogo.map.trailnavi.model.StartNaviRequest;
import com.videogo.map.trailnavi.runtime.TrailNavigationRuntime;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LocationUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TrailNaviBridge implements MethodChannel.MethodCallHandler {
    public final Context context;
    public final TrailNavigationRuntime navigationRuntime;

    /**
     * Used only to show permission prompts; it is null until setActivity is called, and while it
     * stays null requestLocationAuthorization answers with an error.
     */
    @Nullable
    private Activity activity;

    /**
     * Keeps the application context when one is available and falls back to the passed context if
     * getApplicationContext returns null; the runtime is fetched with that same context.
     */
    public TrailNaviBridge(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext == null ? context : applicationContext;
        this.navigationRuntime = TrailNavigationRuntime.getInstance(this.context);
    }

    public void setActivity(@Nullable Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            switch (call.method) {
                case "initialize":
                    result.success(successMap());
                    return;
                case "startNaviByExistingRoute":
                    startNavigation(call.arguments, result);
                    return;
                case "getRecoverableNavi":
                    navigationRuntime.getRecoverableNavigation(callback(result));
                    return;
                case "restoreRecoverableNavi":
                    restoreNavigation(call.arguments, result);
                    return;
                case "discardRecoverableNavi":
                    navigationRuntime.discardRecoverableNavigation(requireSessionId(call.arguments), callback(result));
                    return;
                case "startWalkNavi":
                case "startCycleNavi":
                    // Both names are recognized but get the same INVALID_PARAMETER error as an
                    // unknown method, without reaching the runtime.
                    result.success(errorMap("INVALID_PARAMETER", "Unknown or unsupported navigation method: " + call.method));
                    return;
                case "stopNavi":
                    navigationRuntime.stop(callback(result));
                    return;
                case "pauseNavi":
                    navigationRuntime.pause(callback(result));
                    return;
                case "resumeNavi":
                    navigationRuntime.resume(callback(result));
                    return;
                case "syncState":
                    navigationRuntime.syncState(callback(result));
                    return;
                case "getLocationAuthStatus":
                    result.success(locationAuthResult());
                    return;
                case "requestLocationAuthorization":
                    requestLocationAuthorization(result);
                    return;
                case "startLogCapture":
                    result.success(startLogResult());
                    return;
                case "stopLogCapture":
                    result.success(successMap());
                    return;
                case "getLogFilePath":
                    result.success(logPathResult());
                    return;
                default:
                    result.success(errorMap("INVALID_PARAMETER", "Unknown or unsupported navigation method: " + call.method));
            }
        } catch (IllegalArgumentException exception) {
            // IllegalArgumentException is caught before RuntimeException so validation failures
            // from requireSessionId or the parser map to INVALID_PARAMETER rather than
            // INTERNAL_ERROR.
            String message = exception.getMessage();
            result.success(errorMap("INVALID_PARAMETER", message == null ? "Invalid parameters" : message));
        } catch (RuntimeException exception) {
            // Any other runtime exception becomes INTERNAL_ERROR, with a fixed text when the
            // exception has no message.
            String message = exception.getMessage();
            result.success(errorMap("INTERNAL_ERROR", message == null ? "Navigation bridge failed" : message));
        }
    }

    /**
     * Adapts a runtime callback to the channel reply: payloads pass through unchanged and runtime
     * errors are reshaped with errorMap, so this bridge never answers with a platform error.
     */
    @NonNull
    private TrailNavigationRuntime.CommandCallback callback(@NonNull MethodChannel.Result result) {
        return new TrailNavigationRuntime.CommandCallback() {
            @Override
            public void success(@NonNull Map<String, Object> payload) {
                result.success(payload);
            }

            @Override
            public void error(@NonNull String code, @NonNull String message) {
                result.success(errorMap(code, message));
            }
        };
    }

    /**
     * Location is checked first, so a disabled service or missing permission is reported as
     * LOCATION_DENIED before any argument parsing; parser errors then propagate as
     * IllegalArgumentException to onMethodCall.
     */
    private void startNavigation(@Nullable Object arguments, @NonNull MethodChannel.Result result) {
        String preflightError = startPreflightError();
        if (preflightError != null) {
            result.success(errorMap("LOCATION_DENIED", preflightError));
            return;
        }
        StartNaviRequest request = TrailNaviParamParser.parseStart(arguments);
        navigationRuntime.start(request, callback(result));
    }

    /**
     * Uses the same preflight as a fresh start, whereas discardRecoverableNavi goes to the runtime
     * without it.
     */
    private void restoreNavigation(@Nullable Object arguments, @NonNull MethodChannel.Result result) {
        String preflightError = startPreflightError();
        if (preflightError != null) {
            result.success(errorMap("LOCATION_DENIED", preflightError));
            return;
        }
        navigationRuntime.restoreRecoverableNavigation(requireSessionId(arguments), callback(result));
    }

    /**
     * Accepts only a map whose sessionId is a string with at least one non-blank character; the
     * value is returned untrimmed, so " abc " reaches the runtime with its spaces.
     */
    @NonNull
    private static String requireSessionId(@Nullable Object arguments) {
        if (!(arguments instanceof Map)) {
            throw new IllegalArgumentException("arguments must be a map");
        }
        Object value = ((Map<?, ?>) arguments).get("sessionId");
        if (!(value instanceof String) || ((String) value).trim().length() == 0) {
            throw new IllegalArgumentException("sessionId must not be empty");
        }
        return (String) value;
    }

    /**
     * Returns null when navigation may start, or else the first failing reason. The location
     * service is checked before the fine-location permission, so a disabled service masks a
     * missing permission.
     */
    @Nullable
    private String startPreflightError() {
        if (!LocationUtil.isEnabled(context)) {
            return "Location service is disabled";
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return "Precise location permission is required";
        }
        return null;
    }

    @NonNull
    private LinkedHashMap<String, Object> locationAuthResult() {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("status", locationAuthStatus());
        return result;
    }

    /**
     * Without fine location the status is 2. With fine location below Android Q it is 3, because
     * background location is not a separate permission there. On Q and later it is 3 when
     * background location is also granted and 4 otherwise.
     */
    public final int locationAuthStatus() {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine) {
            return 2;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 3;
        }
        boolean background = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
        return background ? 3 : 4;
    }

    /**
     * Asks for at most one permission step per call: fine and coarse together when fine is
     * missing, else background on Q and later when it is missing, else nothing. The reply is
     * success as soon as the request is issued and does not wait for or report the user's answer.
     */
    private void requestLocationAuthorization(@NonNull MethodChannel.Result result) {
        Activity currentActivity = activity;
        if (currentActivity == null) {
            result.success(errorMap(
                    "INVALID_PARAMETER",
                    "An attached Activity is required to request location authorization"
            ));
            return;
        }
        boolean fine = ContextCompat.checkSelfPermission(
                currentActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
        if (!fine) {
            PrivacyMethod.requestPermissionsCompat(
                    currentActivity,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    29857
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean background = ContextCompat.checkSelfPermission(
                    currentActivity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED;
            if (!background) {
                PrivacyMethod.requestPermissionsCompat(
                        currentActivity,
                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        29858
                );
            }
        }
        result.success(successMap());
    }

    /**
     * The log calls are answered from fixed values only: startLogCapture reports success with a
     * filePath entry, and getLogFilePath reports isCapturing false.
     */
    @NonNull
    private static LinkedHashMap<String, Object> startLogResult() {
        LinkedHashMap<String, Object> result = successMap();
        result.put("filePath", "");
        return result;
    }

    @NonNull
    private static LinkedHashMap<String, Object> logPathResult() {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("path", "");
        result.put("isCapturing", false);
        return result;
    }

    @NonNull
    private static LinkedHashMap<String, Object> successMap() {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("success", true);
        return result;
    }

    @NonNull
    private static LinkedHashMap<String, Object> errorMap(@NonNull String code, @NonNull String message) {
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put("error", true);
        result.put("code", code);
        result.put("message", message);
        return result;
    }

    /**
     * Public entry to the same error shape, so other classes can build replies that match this
     * bridge's.
     */
    @NonNull
    public static LinkedHashMap<String, Object> errorResult(@NonNull String code, @NonNull String message) {
        return errorMap(code, message);
    }
}
