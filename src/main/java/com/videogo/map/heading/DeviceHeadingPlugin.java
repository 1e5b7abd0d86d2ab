/*
 * Streams the device's compass heading to Flutter: a method channel answers availability checks
 * and accepts coordinates, and an event channel sends one map per sensor sample to every listener.
 * Every plugin instance forwards to the single static session, which owns the rotation-vector
 * sensor registration and shares it across all event sinks, starting it with the first sink and
 * stopping it when the last sink is removed. Each sample is turned into a rotation matrix,
 * remapped for the current display rotation, reduced to a 0–360 heading, and corrected by the
 * stored magnetic declination once coordinates have arrived. The heading is sent with pitch, roll,
 * posture and accuracy. Configuration and display changes that alter the physical display schedule
 * a debounced rebuild of the whole registration.
 */
package com.videogo.map.heading;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LogUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 设备朝向传感器方法通道。
 *
 * <p>使用 {@link Sensor#TYPE_ROTATION_VECTOR} 上报北向航向角（0-360），
 * 并通过 {@link GeomagneticField} 计算磁偏角修正为真北朝向。</p>
 */
public final class DeviceHeadingPlugin
        implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    private static final String TAG = "DeviceHeadingPlugin";
    private static final String DIAG_TAG = "TalvitroMapDiag";

    public static final String METHOD_CHANNEL = "ez_talvitro/device_heading";
    public static final String EVENT_CHANNEL = "ez_talvitro/device_heading/events";

    private static final String ERROR_SENSOR_UNAVAILABLE = "SENSOR_UNAVAILABLE";

    /**
     * One session for the whole process, so every plugin instance and every listening sink share
     * one sensor registration, one declination and one set of diagnostics.
     */
    public static final HeadingSession session = new HeadingSession();

    @NonNull
    private final Context appContext;
    @Nullable
    private MethodChannel methodChannel;
    @Nullable
    private EventChannel eventChannel;
    /**
     * Holds only the sink from this instance's latest onListen; the session keeps the full set,
     * and onCancel uses this field to remove exactly that one.
     */
    @Nullable
    private EventChannel.EventSink sink;
    /**
     * Kept so detachActivity can tell the session which activity to forget.
     */
    @Nullable
    private Activity activity;

    /**
     * Stores the application context rather than the passed one so the plugin does not hold an
     * activity, then binds both channels to this instance.
     */
    public DeviceHeadingPlugin(@NonNull Context context, @NonNull BinaryMessenger messenger) {
        this.appContext = context.getApplicationContext();
        this.methodChannel = new MethodChannel(messenger, METHOD_CHANNEL);
        this.methodChannel.setMethodCallHandler(this);
        this.eventChannel = new EventChannel(messenger, EVENT_CHANNEL);
        this.eventChannel.setStreamHandler(this);
    }

    /**
     * The session keeps the activity only weakly, for reading its display and window size.
     */
    public void attachActivity(@NonNull Activity activity) {
        this.activity = activity;
        session.attachActivity(activity);
    }

    /**
     * Clearing the field before notifying the session turns a second call into a no-op.
     */
    public void detachActivity() {
        Activity current = activity;
        activity = null;
        if (current != null) {
            session.detachActivity(current);
        }
    }

    /**
     * Order matters: the activity is released, then this instance's sink leaves the shared session
     * (stopping the sensor if it was the last), and only then are the channel handlers unhooked so
     * no further calls arrive.
     */
    public void detach() {
        detachActivity();
        onCancel(null);
        if (methodChannel != null) {
            methodChannel.setMethodCallHandler(null);
            methodChannel = null;
        }
        if (eventChannel != null) {
            eventChannel.setStreamHandler(null);
            eventChannel = null;
        }
    }

    // ---------------------------------------------------------------------
    // MethodChannel
    // ---------------------------------------------------------------------

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // isAvailable reports whether a rotation-vector sensor can be resolved, which also caches
        // the sensor and context in the session; setLocation answers true when latitude and
        // longitude were accepted.
        switch (call.method) {
            case "isAvailable":
                result.success(session.isAvailable(appContext));
                break;
            case "setLocation":
                result.success(handleSetLocation(call));
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * 接收 Dart 侧同步过来的坐标参数，用于刷新磁偏角。
     */
    private boolean handleSetLocation(@NonNull MethodCall call) {
        Object rawArgs = call.arguments;
        if (!(rawArgs instanceof Map)) {
            return false;
        }
        // Latitude and longitude must be finite numbers; altitude is optional and falls back to 0
        // metres when absent, non-numeric, NaN or infinite. True means the coordinates were handed
        // to the session, even if its declination computation then fails and is only logged.
        Map<?, ?> args = (Map<?, ?>) rawArgs;
        Double lat = asFiniteDouble(args.get("latitude"));
        Double lon = asFiniteDouble(args.get("longitude"));
        if (lat == null || lon == null) {
            return false;
        }
        Double altitude = asFiniteDouble(args.get("altitude"));
        session.updateDeclination(lat, lon, altitude == null ? 0D : altitude);
        return true;
    }

    // ---------------------------------------------------------------------
    // EventChannel
    // ---------------------------------------------------------------------

    @Override
    public void onListen(@Nullable Object arguments, @Nullable EventChannel.EventSink events) {
        // A null sink has nothing to deliver to, so neither the field nor the session changes.
        if (events == null) {
            return;
        }
        sink = events;
        // The session starts the sensor on the first sink, or reports SENSOR_UNAVAILABLE to this
        // sink at once if no sensor can be found.
        session.addSink(appContext, events);
    }

    @Override
    public void onCancel(@Nullable Object arguments) {
        // Swapping to null first means repeated cancels, including the one from detach, remove the
        // sink only once.
        EventChannel.EventSink cancelled = sink;
        sink = null;
        if (cancelled != null) {
            session.removeSink(cancelled);
        }
    }

    /**
     * Owns the sensor listener, the display and configuration listeners, and both timers; all
     * heading state lives here and carries over between sessions. The listening flag separates a
     * live registration from an idle one, and only ensureListening and stopListening change it.
     */
    public static final class HeadingSession implements SensorEventListener {
        /**
         * Delay after a start before sinks are told that no sample has arrived.
         */
        private static final long TIMEOUT_MS = 2000L;
        /**
         * A burst of display or configuration changes restarts the sensor once, this long after
         * the last change.
         */
        private static final long ORIENTATION_RESTART_DEBOUNCE_MS = 500L;
        /**
         * Number of samples logged in detail after each start or display rotation change.
         */
        private static final int STARTUP_DIAGNOSTIC_SAMPLES = 5;
        /**
         * Minimum horizontal length of the screen-right axis for it to serve as the heading basis;
         * below it the back-of-phone fallback is used.
         */
        private static final double RIGHT_HORIZONTAL_THRESHOLD = 0.15D;
        private static final String BASIS_SCREEN_RIGHT = "screenRightCrossGravity";
        private static final String BASIS_SCREEN_BACK_FALLBACK = "screenBackFallback";

        /**
         * Timeout and restart runnables, and the display-listener callbacks, run on the main
         * looper.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Insertion-ordered and free of duplicates, so a sink added twice is held once and a
         * single removal takes it out.
         */
        private final Set<EventChannel.EventSink> sinks = new LinkedHashSet<>();
        /**
         * Scratch buffers rewritten on every sample by headingFromRotationVector; the 3x3 matrices
         * are row-major, so index 8 is the world-up component of the device's Z axis.
         */
        public final float[] rotationMatrix = new float[9];
        public final float[] remappedMatrix = new float[9];
        public final float[] orientationAngles = new float[3];

        @Nullable
        private Context appContext;
        @Nullable
        private WindowManager windowManager;
        private SensorManager sensorManager;
        private Sensor rotationSensor;
        private Runnable timeoutTask;
        private Runnable configRestartTask;
        /**
         * Degrees east of true north from the last successful updateDeclination. It is applied
         * only while trueNorthEnabled, which stays set once a declination has been computed
         * because stopListening resets neither.
         */
        public float declination;
        public boolean listening;
        public boolean hasReceivedSample;
        public boolean trueNorthEnabled;
        /**
         * Starts high and is reset to high on each stop; onAccuracyChanged overwrites it, and each
         * payload carries the latest value.
         */
        public int accuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
        /**
         * Weak, so the static session never holds a finished activity; get() may return null at
         * any time.
         */
        private WeakReference<Activity> currentActivity = new WeakReference<>(null);
        /**
         * -1 matches no Surface rotation, so the first sample of a session always counts as a
         * rotation change.
         */
        public int lastDisplayRotation = -1;
        /**
         * Posture with hysteresis, updated in headingFromRotationVector and reset to flat on stop.
         */
        public boolean upright;
        public int startupSamples;
        public double pitchDeg;
        public double rollDeg;
        public double horizontalMagnitude;
        /**
         * Records which basis produced the last heading; used only in logs.
         */
        private String lastBasis = BASIS_SCREEN_RIGHT;
        // 最近一次计算航向时的屏幕旋转
        public int displayRotation;
        // 每次开始监听时递增，用于在日志中关联一次会话
        public int generation;

        /**
         * Every display event just re-checks the physical display; only a real geometry change
         * leads to a restart.
         */
        public final DisplayManager.DisplayListener displayListener =
                new DisplayManager.DisplayListener() {
                    @Override
                    public void onDisplayAdded(int displayId) { checkPhysicalDisplay(); }
                    @Override
                    public void onDisplayChanged(int displayId) { checkPhysicalDisplay(); }
                    @Override
                    public void onDisplayRemoved(int displayId) { checkPhysicalDisplay(); }
                };

        // ---- 屏幕旋转/方向变化监听器 ----
        private DisplayManager displayManager;
        public boolean displayListenerRegistered;
        /**
         * Last seen id and physical mode size of the default display; null while idle or when it
         * cannot be read.
         */
        private String physicalDisplayGeometry;
        /**
         * Compares each new configuration with the previous snapshot and inspects the display only
         * for orientation, layout, size or density changes; registerConfigCallbacks stores the
         * first snapshot, so even the first callback has something to diff against.
         */
        public final ComponentCallbacks configCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfiguration) {
                if (!listening) return;
                Configuration previous = currentConfiguration;
                // Copied so later changes to the framework's object cannot alter the stored
                // snapshot.
                currentConfiguration = new Configuration(newConfiguration);
                if (previous == null) return;
                int changes = previous.diff(newConfiguration);
                if ((changes & (ActivityInfo.CONFIG_ORIENTATION
                        | ActivityInfo.CONFIG_SCREEN_LAYOUT
                        | ActivityInfo.CONFIG_SCREEN_SIZE
                        | ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE
                        | ActivityInfo.CONFIG_DENSITY)) != 0) {
                    checkPhysicalDisplay();
                }
            }
            @Override
            public void onLowMemory() {}
        };
        public boolean configCallbacksRegistered;
        private Configuration currentConfiguration;

        /**
         * Private so the static session is the only instance.
         */
        private HeadingSession() {}

        /**
         * Resolving the sensor here also caches it, along with the application context.
         */
        public boolean isAvailable(@NonNull Context context) {
            return resolveSensor(context) != null;
        }

        public void attachActivity(@NonNull Activity attachedActivity) {
            currentActivity = new WeakReference<>(attachedActivity);
        }

        public void detachActivity(@NonNull Activity detachedActivity) {
            // Only the activity currently held is forgotten, so a late detach from an older
            // activity does not clear a newer one.
            if (currentActivity.get() == detachedActivity) {
                currentActivity.clear();
            }
        }

        public void addSink(@NonNull Context context, @NonNull EventChannel.EventSink eventSink) {
            // The sink stays in the set even when the sensor cannot start, so the matching
            // removeSink still finds it.
            sinks.add(eventSink);
            if (!ensureListening(context)) {
                eventSink.error(
                        ERROR_SENSOR_UNAVAILABLE,
                        "rotation vector sensor unavailable",
                        null
                );
            }
        }

        public void removeSink(@NonNull EventChannel.EventSink eventSink) {
            // The sensor and every listener stay registered until the last sink leaves.
            sinks.remove(eventSink);
            if (sinks.isEmpty()) {
                stopListening();
            }
        }

        /**
         * Computes the declination for the given place at the current time; arguments are narrowed
         * to float as GeomagneticField takes them, and a failure is logged and leaves the previous
         * declination and flag unchanged.
         */
        public void updateDeclination(double latitude, double longitude, double altitudeMeters) {
            try {
                GeomagneticField field = new GeomagneticField(
                        (float) latitude,
                        (float) longitude,
                        (float) altitudeMeters,
                        System.currentTimeMillis()
                );
                declination = field.getDeclination();
                trueNorthEnabled = true;
            } catch (Throwable throwable) {
                LogUtil.w(TAG, "GeomagneticField failed: " + throwable);
            }
        }

        @Nullable
        private Sensor resolveSensor(@NonNull Context context) {
            // A found sensor is cached until a rebuild clears it; a missing one is not cached, so
            // each call retries the lookup.
            if (rotationSensor != null) {
                return rotationSensor;
            }
            // Also records the application context that the configuration and display listeners
            // later register on.
            appContext = context.getApplicationContext();
            if (sensorManager == null) {
                sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                return null;
            }
            // Prefers the standard rotation vector, falling back to the geomagnetic variant when
            // the device lacks it.
            Sensor sensor = PrivacyMethod.getDefaultSensor(
                    sensorManager,
                    Sensor.TYPE_ROTATION_VECTOR
            );
            if (sensor == null) {
                sensor = PrivacyMethod.getDefaultSensor(
                        sensorManager,
                        Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR
                );
            }
            rotationSensor = sensor;
            return rotationSensor;
        }

        private boolean ensureListening(@NonNull Context context) {
            // Already running: the new sink just joins the existing registration.
            if (listening) {
                return true;
            }
            Sensor sensor = resolveSensor(context);
            if (sensor == null || sensorManager == null) {
                LogUtil.w(TAG, "no rotation vector sensor on this device");
                return false;
            }
            // Registers at UI rate, then resets per-session state. It hooks the configuration and
            // display listeners, which need the appContext set by resolveSensor, and arms the
            // no-sample timeout. generation counts starts so log lines from one session can be
            // grouped.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            listening = true;
            hasReceivedSample = false;
            startupSamples = 0;
            lastDisplayRotation = -1;
            horizontalMagnitude = 0D;
            lastBasis = BASIS_SCREEN_RIGHT;
            generation += 1;
            registerConfigCallbacks();
            registerDisplayListener();
            scheduleTimeout();
            logHeadingDiagnostic("heading session started, sensor=" + sensor.getName()
                    + " generation=" + generation
                    + " physicalDisplay=" + physicalDisplayGeometry);
            return true;
        }

        public final void stopListening() {
            // Teardown of timers and listeners runs even when not listening, so repeated calls do
            // no harm; the sensor state below is touched only for a live registration.
            cancelTimeout();
            cancelConfigurationRestart();
            // 清理 display / configuration 监听器
            if (displayListenerRegistered && displayManager != null) {
                displayManager.unregisterDisplayListener(displayListener);
                displayListenerRegistered = false;
            }
            physicalDisplayGeometry = null;
            displayManager = null;
            if (configCallbacksRegistered && appContext != null) {
                appContext.unregisterComponentCallbacks(configCallbacks);
                configCallbacksRegistered = false;
            }
            currentConfiguration = null;

            if (!listening) {
                return;
            }
            // Declination, trueNorthEnabled, the sinks and the cached sensor all survive a stop.
            listening = false;
            accuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
            upright = false;
            startupSamples = 0;
            horizontalMagnitude = 0D;
            lastBasis = BASIS_SCREEN_RIGHT;
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            LogUtil.i(TAG, "heading session stopped");
        }

        public final void scheduleTimeout() {
            // Only one timeout is pending at a time; rescheduling replaces it.
            cancelTimeout();
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // Reports unavailability without stopping the sensor, so samples that arrive
                    // later are still delivered normally.
                    timeoutTask = null;
                    if (hasReceivedSample || !listening) {
                        return;
                    }
                    LogUtil.w(TAG, "no heading sample within " + TIMEOUT_MS + "ms, reporting unavailable");
                    List<EventChannel.EventSink> snapshot = snapshotSinks();
                    for (EventChannel.EventSink eventSink : snapshot) {
                        eventSink.error(
                                ERROR_SENSOR_UNAVAILABLE,
                                "no sample within " + TIMEOUT_MS + "ms",
                                null
                        );
                    }
                }
            };
            mainHandler.postDelayed(timeoutTask, TIMEOUT_MS);
        }

        public final void cancelTimeout() {
            if (timeoutTask != null) {
                mainHandler.removeCallbacks(timeoutTask);
                timeoutTask = null;
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // With no sinks there is nobody to deliver to, so such samples neither compute a
            // heading nor count as received for the timeout.
            if (event == null || event.values == null || sinks.isEmpty()) {
                return;
            }
            // Set before the heading is computed, so even a sample whose remap fails keeps the
            // timeout from reporting unavailability.
            hasReceivedSample = true;
            Double heading = headingFromRotationVector(event);
            if (heading == null) {
                // 矩阵重映射失败，等待下一帧。
                return;
            }

            // displayRotation was just updated by headingFromRotationVector, so a rotation change
            // restarts the detailed startup logging.
            if (lastDisplayRotation != displayRotation) {
                lastDisplayRotation = displayRotation;
                startupSamples = 0;
            }
            // Only the first five samples after a start or rotation change produce this detailed
            // line; window size and display id are -1 when no activity or display is available.
            if (startupSamples < STARTUP_DIAGNOSTIC_SAMPLES) {
                startupSamples++;
                final Activity activity = currentActivity.get();
                final Display display = currentDisplay(activity);
                final int displayId = display == null ? -1 : display.getDisplayId();
                final int windowWidth = activity == null
                        ? -1
                        : activity.getWindow().getDecorView().getWidth();
                final int windowHeight = activity == null
                        ? -1
                        : activity.getWindow().getDecorView().getHeight();
                logHeadingDiagnostic("heading startup sample=" + startupSamples
                        + " generation=" + generation
                        + " heading=" + String.format(Locale.US, "%.1f", heading)
                        + " basis=" + lastBasis
                        + " rightH=" + String.format(Locale.US, "%.3f", horizontalMagnitude)
                        + " posture=" + (upright ? "upright" : "flat")
                        + " pitch=" + String.format(Locale.US, "%.1f", pitchDeg)
                        + " roll=" + String.format(Locale.US, "%.1f", rollDeg)
                        + " dispRot=" + displayRotation
                        + " systemRot=" + getRotationForDisplay(displayId)
                        + " displayId=" + displayId
                        + " window=" + windowWidth + "x" + windowHeight
                        + " physicalDisplay=" + physicalDisplayGeometry
                        + " vector=" + Arrays.toString(event.values)
                        + " matrix=" + Arrays.toString(rotationMatrix));
            }

            // One map per sample; the same map instance goes to every sink.
            Map<String, Object> payload = new HashMap<>(8);
            payload.put("headingDegrees", heading);
            payload.put("accuracy", accuracy);
            payload.put("isTrueNorth", trueNorthEnabled);
            payload.put("timestampMs", System.currentTimeMillis());
            // 补充诊断字段
            payload.put("pitchDegrees", pitchDeg);
            payload.put("rollDegrees", rollDeg);
            payload.put("posture", upright ? "upright" : "flat");
            payload.put("displayRotation", displayRotation);

            // Iterates a copy so a sink added or removed from inside a callback cannot disturb the
            // loop.
            List<EventChannel.EventSink> snapshot = snapshotSinks();
            for (EventChannel.EventSink eventSink : snapshot) {
                eventSink.success(payload);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int newAccuracy) {
            // Logs only real changes; the new value goes out with the next payload.
            if (accuracy != newAccuracy) {
                LogUtil.i(TAG, "heading accuracy changed: " + accuracy + " -> " + newAccuracy);
            }
            accuracy = newAccuracy;
        }

        @NonNull
        private List<EventChannel.EventSink> snapshotSinks() {
            return new ArrayList<>(sinks);
        }

        @Nullable
        private Double headingFromRotationVector(@NonNull SensorEvent event) {
            try {
                // Converts the rotation vector to a 3x3 device-to-world matrix; if that throws
                // IllegalArgumentException, the sample is skipped.
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            } catch (IllegalArgumentException e) {
                return null;
            }

            // 读 Display rotation（在 try 之外，不应抛错）
            final int rot = getDisplayRotation();
            // Remaps the device axes so X and Y follow the screen as displayed: for ROTATION_90
            // the new X is the device's Y axis and the new Y its -X, while ROTATION_0 or any other
            // value keeps the device axes.
            int outX = SensorManager.AXIS_X;
            int outY = SensorManager.AXIS_Y;
            switch (rot) {
                case Surface.ROTATION_90:
                    outX = SensorManager.AXIS_Y;
                    outY = SensorManager.AXIS_MINUS_X;
                    break;
                case Surface.ROTATION_180:
                    outX = SensorManager.AXIS_MINUS_X;
                    outY = SensorManager.AXIS_MINUS_Y;
                    break;
                case Surface.ROTATION_270:
                    outX = SensorManager.AXIS_MINUS_Y;
                    outY = SensorManager.AXIS_X;
                    break;
                default:
                    break;
            }

        boolean remapped = SensorManager.remapCoordinateSystem(
            rotationMatrix,
            outX,
            outY,
            remappedMatrix
        );
        if (!remapped) {
            return null;
        }
        // Pitch and roll come from this display-aligned matrix even when the heading later uses
        // the fallback basis.
        SensorManager.getOrientation(remappedMatrix, orientationAngles);

        // orientationAngles[0] = heading, [1] = pitch, [2] = roll（弧度）
        double pitch = Math.toDegrees(orientationAngles[1]);
        double roll = Math.toDegrees(orientationAngles[2]);
        // Tilt is the angle between the device's Z axis and vertical: |R[8]| = 1 when lying flat
        // gives 0°, and 0 when standing on edge gives 90°; clamping keeps acos inside its domain.
        double tiltDeg = Math.toDegrees(Math.acos(Math.max(0D, Math.min(1D,
            Math.abs(rotationMatrix[8])))));
        // Hysteresis: posture turns upright above 60° and back to flat below 50°, so a tilt of 55°
        // keeps whichever posture was already set instead of flickering around a single threshold.
        if (upright) {
            if (tiltDeg < 50D) {
                upright = false;
            }
        } else if (tiltDeg > 60D) {
            upright = true;
        }

        // 屏幕右轴在水平面上的投影长度足够时，用它计算航向。
        horizontalMagnitude = Math.hypot(remappedMatrix[0], remappedMatrix[3]);
        double measured;
        if (horizontalMagnitude >= RIGHT_HORIZONTAL_THRESHOLD) {
            // Heading of the screen's top from its right axis: right pointing east gives R[0]=1,
            // R[3]=0 and so 0°; right pointing north gives atan2(-1, 0) = -90°, normalised below
            // to 270°, meaning the top faces west.
            measured = Math.toDegrees(Math.atan2(
                -remappedMatrix[3],
                remappedMatrix[0]
            ));
            lastBasis = BASIS_SCREEN_RIGHT;
        } else {
            // 水平右轴退化时，改用手机背面方向计算航向。
            if (!SensorManager.remapCoordinateSystem(
                    rotationMatrix,
                    SensorManager.AXIS_X,
                    SensorManager.AXIS_Z,
                    remappedMatrix
            )) {
                return null;
            }
            // The X/Z remap above overwrites remappedMatrix and ignores display rotation; the
            // azimuth of that matrix becomes the heading.
            SensorManager.getOrientation(remappedMatrix, orientationAngles);
            measured = Math.toDegrees(orientationAngles[0]);
            lastBasis = BASIS_SCREEN_BACK_FALLBACK;
        }
        // 把诊断字段写入 session，供 onSensorChanged payload 和日志使用
        pitchDeg = pitch;
        rollDeg = roll;
        displayRotation = rot;
        double result = measured;
        // Converts the magnetic heading to true north by adding the east-positive declination.
        if (trueNorthEnabled) {
            result += declination;
        }
        // Wraps into [0, 360): 358 + 4 = 362 gives 2, and -170 + 5 = -165 stays negative after %
        // and becomes 195.
        result %= 360D;
        if (result < 0D) {
            result += 360D;
        }
        return result;
        }

        /**
         * Prefers the attached activity's display and falls back to the application's default
         * display; the fallback WindowManager stays cached until a rebuild clears it.
         */
        @Nullable
        private Display currentDisplay(@Nullable Activity activity) {
            if (activity != null) {
                WindowManager activityWindowManager = activity.getWindowManager();
                if (activityWindowManager != null) {
                    Display display = activityWindowManager.getDefaultDisplay();
                    if (display != null) {
                        return display;
                    }
                }
            }
            if (appContext == null) {
                return null;
            }
            if (windowManager == null) {
                windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            }
            return windowManager == null ? null : windowManager.getDefaultDisplay();
        }

        private void rebuildAfterConfigChange(String reason) {
            // Cleared first because this is the runnable that was pending, so nothing remains to
            // cancel.
            configRestartTask = null;
            Context context = appContext;
            // Does nothing if, during the debounce window, the session stopped, lost all sinks or
            // has no context.
            if (!listening || sinks.isEmpty() || context == null) {
                return;
            }
            // Full restart: the cached sensor and WindowManager are dropped so both are looked up
            // again for the changed display, while the sink set is kept. A failed restart reports
            // SENSOR_UNAVAILABLE to every sink and leaves the session stopped.
            stopListening();
            rotationSensor = null;
            windowManager = null;
            if (!ensureListening(context)) {
                List<EventChannel.EventSink> snapshot = snapshotSinks();
                for (EventChannel.EventSink eventSink : snapshot) {
                    eventSink.error(
                            ERROR_SENSOR_UNAVAILABLE,
                            "rotation vector sensor unavailable after configuration change",
                            null
                    );
                }
                return;
            }
            logHeadingDiagnostic("heading session rebuilt after configuration change reason="
                    + reason + " sinks=" + sinks.size() + " generation=" + generation
                    + " dispRot=" + getDisplayRotation());
        }

        /**
         * Every diagnostic is written under both tags, the second copy prefixed with the class
         * name.
         */
        private void logHeadingDiagnostic(@NonNull String message) {
            LogUtil.i(TAG, message);
            LogUtil.i(DIAG_TAG, "[DeviceHeadingPlugin] " + message);
        }

        /**
         * Returns 0, the value of Surface.ROTATION_0, when no display is available or reading it
         * throws.
         */
        public final int getDisplayRotation() {
        try {
            Display disp = currentDisplay(currentActivity.get());
            return disp != null ? disp.getRotation() : 0;
        } catch (Throwable t) {
            LogUtil.w(TAG, "read display rotation failed: " + t);
            return 0;
        }
    }

        /**
         * Returns -1 when no display manager is held (it is null outside a session) or the id is
         * unknown, such as the -1 used when no display was found.
         */
        public final int getRotationForDisplay(int displayId) {
            Display display = displayManager == null ? null : displayManager.getDisplay(displayId);
            return display == null ? -1 : display.getRotation();
        }

        /**
         * Builds "id:physicalWidthxphysicalHeight" from the default display's current mode, or
         * returns null when the manager or a valid display is missing.
         */
        private String readPhysicalDisplayGeometry() {
            if (displayManager == null) return null;
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            if (display == null || !display.isValid()) return null;
            Display.Mode mode = display.getMode();
            return display.getDisplayId() + ":" + mode.getPhysicalWidth() + "x"
                    + mode.getPhysicalHeight();
        }

        private void scheduleConfigurationRestart(String reason) {
            // Each call cancels the pending restart and starts the 500 ms delay again.
            cancelConfigurationRestart();
            logHeadingDiagnostic("heading display/configuration changed: restart scheduled reason="
                    + reason + " dispRot=" + getDisplayRotation()
                    + " physicalDisplay=" + physicalDisplayGeometry);
            configRestartTask = () -> rebuildAfterConfigChange(reason);
            mainHandler.postDelayed(configRestartTask, ORIENTATION_RESTART_DEBOUNCE_MS);
        }

        public final void cancelConfigurationRestart() {
            if (configRestartTask != null) {
                mainHandler.removeCallbacks(configRestartTask);
                configRestartTask = null;
            }
        }

        /**
         * Ignores changes while idle and unreadable geometry. The first reading after an
         * unreadable one is only recorded; a later, different reading schedules a restart.
         */
        public final void checkPhysicalDisplay() {
            if (!listening) return;
            String current = readPhysicalDisplayGeometry();
            if (current == null || current.equals(physicalDisplayGeometry)) return;
            String previous = physicalDisplayGeometry;
            physicalDisplayGeometry = current;
            if (previous != null) {
                logHeadingDiagnostic("heading physical display changed: " + previous + " -> " + current);
                scheduleConfigurationRestart("physicalDisplay");
            }
        }

        public final void registerDisplayListener() {
            // Needs the appContext from resolveSensor and registers only once; the geometry read
            // here is the baseline for checkPhysicalDisplay.
            if (appContext == null || displayListenerRegistered) return;
            displayManager = (DisplayManager) appContext.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager == null) return;
            physicalDisplayGeometry = readPhysicalDisplayGeometry();
            displayManager.registerDisplayListener(displayListener, mainHandler);
            displayListenerRegistered = true;
        }

        public final void registerConfigCallbacks() {
            // The configuration is snapshotted before registering so the first callback has
            // something to diff against.
            if (appContext == null || configCallbacksRegistered) return;
            currentConfiguration = new Configuration(appContext.getResources().getConfiguration());
            appContext.registerComponentCallbacks(configCallbacks);
            configCallbacksRegistered = true;
        }
    }

    /**
     * Accepts any boxed Number from the channel codec, such as an Integer or Double, and returns
     * null for non-numbers, NaN and infinities.
     */
    @Nullable
    private static Double asFiniteDouble(@Nullable Object value) {
        if (!(value instanceof Number)) {
            return null;
        }
        double doubleValue = ((Number) value).doubleValue();
        if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)) {
            return null;
        }
        return doubleValue;
    }
}
