/*
 * Answers Flutter method-channel queries about shared location state. Each call reads one snapshot
 * from the coordinator singleton and replies with a map built by LocationWireMapper. Unknown
 * method names also reply through success, with a map marked by an "__isError" key, rather than
 * through result.error or notImplemented.
 */
package com.videogo.map.location.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

import com.videogo.map.location.shared.SharedLocationCoordinator;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LocationBridge implements MethodChannel.MethodCallHandler {
    public final SharedLocationCoordinator coordinator = SharedLocationCoordinator.getInstance();
    public final Context appContext;

    public LocationBridge(@NonNull final Context appContext) {
        final Context applicationContext = appContext.getApplicationContext();
        // Falls back to the given context only when getApplicationContext returns null, so the
        // bridge normally keeps the application context rather than a possibly short-lived caller
        // context.
        this.appContext = applicationContext != null ? applicationContext : appContext;
    }

    @Override
    public void onMethodCall(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result) {
        // The snapshot is read before the switch, so it is fetched even for unsupported methods,
        // and both supported replies reflect a single consistent read.
        final SharedLocationCoordinator.Snapshot snapshot = coordinator.getSnapshot();
        switch (call.method) {
            case "getLocationSnapshot":
                result.success(LocationWireMapper.statusMap(appContext, snapshot));
                break;
            case "getLocationConsumers":
                result.success(LocationWireMapper.consumersMap(snapshot));
                break;
            default:
                // Callers must check "__isError" in a successful reply to tell this case apart
                // from real data.
                final Map<String, Object> error = new LinkedHashMap<>();
                error.put("__isError", Boolean.TRUE);
                error.put("error", "NOT_IMPLEMENTED");
                error.put("message", "Unsupported location method: " + call.method);
                result.success(error);
                break;
        }
    }
}
