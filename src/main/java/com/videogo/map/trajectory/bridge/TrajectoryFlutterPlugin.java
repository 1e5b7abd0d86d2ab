/*
 * Flutter plugin that creates the native trajectory, location and helper services when an engine
 * attaches and tears them down when it detaches. Trajectory method calls are checked, their
 * arguments are copied into a string-keyed map, and they are passed to TrajectoryBridge. Each
 * reply goes through MethodResult, which delivers it on the main thread. Trajectory events flow
 * out through TrajectoryEventStream on a separate event channel. Location channels, optional trail
 * navigation, debug-only replay, voice, volume, SDK-ready and heading helpers are started
 * alongside. The current Activity is tracked only to hand it to the heading plugin, whether the
 * activity arrives before or after the engine.
 */
package com.videogo.map.trajectory.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.heading.DeviceHeadingPlugin;
import com.videogo.map.location.bridge.LocationBridge;
import com.videogo.map.location.bridge.LocationEventStream;
import com.videogo.map.location.trace.LocationDebugPlugin;
import com.videogo.map.location.trace.TrajectoryReplayPlugin;
import com.videogo.map.sdk.BaiduSdkReadyPlugin;
import com.videogo.map.trailnavi.adapter.TrailNavigationAndroidAdapterPlugin;
import com.videogo.map.voice.MediaVolumePlugin;
import com.videogo.map.voice.VoiceAnnouncementPlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Flutter plugin entrypoint for native trajectory services. */
public final class TrajectoryFlutterPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Flutter matches channels by name, so these strings have to match the names used on the Dart
     * side.
     */
    public static final String METHOD_CHANNEL = "ez_talvitro/trajectory";
    public static final String EVENT_CHANNEL = "ez_talvitro/trajectory/events";
    public static final String LOCATION_METHOD_CHANNEL = "ez_talvitro/location";
    public static final String LOCATION_EVENT_CHANNEL = "ez_talvitro/location/events";
    public static final String NAV_METHOD_CHANNEL = "nav";
    public static final String NAV_EVENT_CHANNEL = "nav/events";

    /**
     * Fixed at construction; it decides whether the trail-navigation adapter is created on engine
     * attach.
     */
    public final boolean navigationEnabled;
    @Nullable
    private MethodChannel methodChannel;
    @Nullable
    private EventChannel eventChannel;
    @Nullable
    private TrajectoryEventStream eventStream;
    @Nullable
    private TrajectoryBridge bridge;
    @Nullable
    private TrailNavigationAndroidAdapterPlugin navAdapter;
    @Nullable
    private MethodChannel locationMethodChannel;
    @Nullable
    private EventChannel locationEventChannel;
    @Nullable
    private LocationEventStream locationEventStream;
    @Nullable
    private LocationDebugPlugin locationDebugPlugin;
    @Nullable
    private TrajectoryReplayPlugin trajectoryReplayPlugin;
    @Nullable
    private VoiceAnnouncementPlugin voiceAnnouncementPlugin;
    @Nullable
    private MediaVolumePlugin mediaVolumePlugin;
    @Nullable
    private BaiduSdkReadyPlugin baiduSdkReadyPlugin;
    @Nullable
    private DeviceHeadingPlugin deviceHeadingPlugin;
    /**
     * The activity from the latest binding; it is null between detaching and reattaching.
     */
    @Nullable
    private Activity activity;

    /** Registers the trail-navigation channels by default. */
    public TrajectoryFlutterPlugin() {
        this(true);
    }

    /**
     * Passing false skips creating the trail-navigation adapter entirely.
     */
    public TrajectoryFlutterPlugin(boolean navigationEnabled) {
        this.navigationEnabled = navigationEnabled;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // The bridge is created first; onMethodCall treats a null bridge as the detached state.
        bridge = new TrajectoryBridge(binding.getApplicationContext());
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL);
        methodChannel.setMethodCallHandler(this);

        eventStream = new TrajectoryEventStream();
        eventChannel = new EventChannel(binding.getBinaryMessenger(), EVENT_CHANNEL);
        eventChannel.setStreamHandler(eventStream);
        // Trail-navigation channels, only when enabled.
        boolean navScope = false;
        if (navigationEnabled) {
            navAdapter = new TrailNavigationAndroidAdapterPlugin(binding.getApplicationContext());
            navScope = navAdapter.attach(binding.getBinaryMessenger());
        }
        // Location method and event channels.
        LocationBridge locationBridge = new LocationBridge(binding.getApplicationContext());
        locationMethodChannel = new MethodChannel(binding.getBinaryMessenger(), LOCATION_METHOD_CHANNEL);
        locationMethodChannel.setMethodCallHandler(locationBridge);
        locationEventStream = new LocationEventStream(binding.getApplicationContext());
        locationEventStream.setNavigationScopePublisher(navScope);
        locationEventChannel = new EventChannel(binding.getBinaryMessenger(), LOCATION_EVENT_CHANNEL);
        locationEventChannel.setStreamHandler(locationEventStream);
        locationDebugPlugin = new LocationDebugPlugin(binding.getApplicationContext(), binding.getBinaryMessenger());
        // Trajectory replay is only registered in debuggable builds.
        if ((binding.getApplicationContext().getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            trajectoryReplayPlugin = new TrajectoryReplayPlugin(
                    binding.getApplicationContext(), binding.getBinaryMessenger());
        }
        voiceAnnouncementPlugin = new VoiceAnnouncementPlugin(binding.getApplicationContext(), binding.getBinaryMessenger());
        // MediaVolumePlugin receives the whole binding and follows the FlutterPlugin lifecycle,
        // unlike the helpers that take a context and messenger.
        mediaVolumePlugin = new MediaVolumePlugin();
        mediaVolumePlugin.onAttachedToEngine(binding);
        baiduSdkReadyPlugin = new BaiduSdkReadyPlugin(binding.getApplicationContext(), binding.getBinaryMessenger());
        deviceHeadingPlugin = new DeviceHeadingPlugin(binding.getApplicationContext(), binding.getBinaryMessenger());
        // Covers an activity attached before the engine; onAttachedToActivity covers the opposite
        // order.
        if (activity != null) {
            deviceHeadingPlugin.attachActivity(activity);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Handlers are cleared before the components are detached, so no new call or listen
        // reaches something being torn down.
        if (methodChannel != null) {
            methodChannel.setMethodCallHandler(null);
        }
        if (eventChannel != null) {
            eventChannel.setStreamHandler(null);
        }
        if (eventStream != null) {
            // Detaching the stream directly removes its SDK listener even if Flutter never
            // delivers onCancel.
            eventStream.detach();
        }
        if (navAdapter != null) {
            navAdapter.detach();
        }
        if (locationMethodChannel != null) {
            locationMethodChannel.setMethodCallHandler(null);
        }
        if (locationEventChannel != null) {
            locationEventChannel.setStreamHandler(null);
        }
        if (locationEventStream != null) {
            // Turns off the navigation scope set during attach before the location stream
            // detaches.
            locationEventStream.setNavigationScopePublisher(false);
            locationEventStream.detach();
        }
        if (locationDebugPlugin != null) {
            locationDebugPlugin.detach();
        }
        if (trajectoryReplayPlugin != null) {
            trajectoryReplayPlugin.detach();
        }
        if (voiceAnnouncementPlugin != null) {
            voiceAnnouncementPlugin.detach();
        }
        if (mediaVolumePlugin != null) {
            mediaVolumePlugin.onDetachedFromEngine(binding);
        }
        if (baiduSdkReadyPlugin != null) {
            baiduSdkReadyPlugin.detach();
        }
        if (deviceHeadingPlugin != null) {
            deviceHeadingPlugin.detach();
        }
        // With the fields cleared, a later trajectory call gets INVALID_STATE instead of reaching
        // a released bridge.
        methodChannel = null;
        eventChannel = null;
        eventStream = null;
        bridge = null;
        navAdapter = null;
        locationMethodChannel = null;
        locationEventChannel = null;
        locationEventStream = null;
        locationDebugPlugin = null;
        trajectoryReplayPlugin = null;
        voiceAnnouncementPlugin = null;
        mediaVolumePlugin = null;
        baiduSdkReadyPlugin = null;
        deviceHeadingPlugin = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Every reply to this call, including the early errors below, goes through the wrapper and
        // so lands on the main thread.
        MethodResult methodResult = new MethodResult(result);
        // A local copy is used so the null check and the handle call see the same bridge.
        TrajectoryBridge activeBridge = bridge;
        if (activeBridge == null) {
            methodResult.error("INVALID_STATE", "Trajectory plugin is detached", null);
            return;
        }
        final Map<String, Object> arguments;
        try {
            // A bad argument shape becomes an INVALID_ARGUMENT error with the exception message,
            // before the bridge is called.
            arguments = copyArguments(call.arguments);
        } catch (IllegalArgumentException exception) {
            methodResult.error("INVALID_ARGUMENT", exception.getMessage(), null);
            return;
        }

        // handle returns whether it recognised the method name; false leads to notImplemented.
        boolean handled = activeBridge.handle(call.method, arguments, new TrajectoryBridge.ResultCallback() {
            @Override
            public void success(@Nullable Object value) {
                methodResult.success(value);
            }

            @Override
            public void error(@NonNull String errorCode, @NonNull String message, @Nullable Object details) {
                methodResult.error(errorCode, message, details);
            }
        });
        if (!handled) {
            methodResult.notImplemented();
        }
    }

    @NonNull
    private Map<String, Object> copyArguments(@Nullable Object value) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (value == null) {
            return result;
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("arguments must be a map");
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("argument keys must be strings");
            }
            result.put((String) entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Wraps a channel result so success, error and notImplemented all reach Flutter on the main
     * thread; the private constructor means only this plugin creates it.
     */
    public static final class MethodResult implements MethodChannel.Result {
        public final MethodChannel.Result delegate;
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        private MethodResult(@NonNull MethodChannel.Result delegate) {
            this.delegate = delegate;
        }

        @Override
        public void success(@Nullable Object result) {
            dispatch(() -> delegate.success(result));
        }

        @Override
        public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
            dispatch(() -> delegate.error(errorCode, errorMessage, errorDetails));
        }

        @Override
        public void notImplemented() {
            dispatch(delegate::notImplemented);
        }

        private void dispatch(@NonNull Runnable runnable) {
            // On the main thread the reply is sent at once; from any other thread it is posted to
            // the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The activity is stored for a later engine attach and handed to the heading plugin at
        // once if that plugin already exists.
        activity = binding.getActivity();
        if (deviceHeadingPlugin != null) {
            deviceHeadingPlugin.attachActivity(activity);
        }
    }

    /**
     * A configuration change drops the activity and then reattaches it through the same path as
     * the first attach.
     */
    @Override public void onDetachedFromActivityForConfigChanges() { detachActivity(); }
    @Override public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) { onAttachedToActivity(binding); }
    @Override public void onDetachedFromActivity() { detachActivity(); }

    /**
     * Clears the heading plugin's activity before dropping the reference here.
     */
    public final void detachActivity() {
        if (deviceHeadingPlugin != null) {
            deviceHeadingPlugin.detachActivity();
        }
        activity = null;
    }
}
