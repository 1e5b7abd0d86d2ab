/*
 * Converts coordinator snapshots, fixes and raw diagnostics into insertion-ordered maps of boxed
 * numbers, booleans, strings and lists for the Flutter codec. statusMap builds on consumersMap and
 * fixMap and adds permission and silence fields. accuracyBucket and silentDurationMillis are
 * shared with the event stream, which uses them for throttling and the silence watchdog.
 */
package com.videogo.map.location.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.videogo.map.location.shared.SharedLocationCoordinator;
import com.videogo.map.location.shared.SharedLocationFix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class LocationWireMapper {
    public LocationWireMapper() {}

    /**
     * Buckets run from 0 (best) to 3 (worst). A known satellite count takes precedence over the
     * accuracy radius. Example: 8 satellites give 1, 0 satellites give 3, and with no count an
     * accuracy of 12.0 m gives 1.
     */
    public static int accuracyBucket(@NonNull final SharedLocationFix fix) {
        final Integer satellites = fix.getSatelliteCount();
        if (satellites != null) {
            if (satellites >= 12) return 0;
            if (satellites >= 7) return 1;
            if (satellites >= 1) return 2;
            return 3;
        }

        final double accuracyM = fix.getAccuracy();
        // A zero, negative, NaN or infinite radius counts as unknown and falls into the worst
        // bucket.
        if (accuracyM <= 0.0 || Double.isNaN(accuracyM) || Double.isInfinite(accuracyM)) return 3;
        if (accuracyM <= 5.0) return 0;
        if (accuracyM <= 15.0) return 1;
        if (accuracyM <= 30.0) return 2;
        return 3;
    }

    @Nullable
    public static Map<String, Object> fixMap(@Nullable final SharedLocationFix fix) {
        // Returns null only for a null fix, which statusMap sends as a null "fix" entry.
        if (fix == null) return null;
        final Map<String, Object> fixMap = new LinkedHashMap<>();
        fixMap.put("lat", fix.getLatitude());
        fixMap.put("lng", fix.getLongitude());
        // Float fields are widened to double, so every fractional field arrives as the same
        // numeric type.
        fixMap.put("accuracy", (double) fix.getAccuracy());
        fixMap.put("altitude", fix.getAltitude());
        fixMap.put("speedMps", (double) fix.getSpeed());
        fixMap.put("course", (double) fix.getBearing());
        final Integer satellites = fix.getSatelliteCount();
        // The satelliteCount key is omitted, not sent as null, when the count is unknown.
        if (satellites != null) {
            fixMap.put("satelliteCount", satellites);
        }
        fixMap.put("timestampMs", fix.getTimestampMillis());
        // Age is wall-clock now minus the fix timestamp, clamped at 0. Example: a fix stamped 2500
        // ms ago gives 2.5 seconds.
        final double ageSeconds = Math.max(
                0.0,
                (System.currentTimeMillis() - fix.getTimestampMillis()) / 1_000.0
        );
        fixMap.put("ageSeconds", ageSeconds);
        fixMap.put("isReplay", fix.isReplay());
        fixMap.put("accuracyBucket", accuracyBucket(fix));
        return fixMap;
    }

    @NonNull
    public static Map<String, Object> rawLocationMap(
            @NonNull final SharedLocationCoordinator.RawLocationDiagnostic diagnostic
    ) {
        final Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("receivedAtMs", diagnostic.getReceivedAtMillis());
        payload.put("locType", diagnostic.getLocationType());
        final String networkLocationType = diagnostic.getNetworkLocationType();
        // provider is always the constant "native_gps"; networkLocationType and altitude are
        // omitted when they are null or NaN.
        payload.put("provider", "native_gps");
        if (networkLocationType != null) payload.put("networkLocationType", networkLocationType);
        payload.put("satelliteNumber", diagnostic.getSatelliteNumber());
        payload.put("accuracy", diagnostic.getAccuracyMeters());
        payload.put("speedKmh", diagnostic.getSpeedKilometersPerHour());
        payload.put("direction", diagnostic.getDirectionDegrees());
        final double altitudeMeters = diagnostic.getAltitudeMeters();
        if (!Double.isNaN(altitudeMeters)) payload.put("altitude", altitudeMeters);
        payload.put("accepted", diagnostic.isAccepted());
        return payload;
    }

    @NonNull
    public static Map<String, Object> consumersMap(@NonNull final SharedLocationCoordinator.Snapshot snapshot) {
        final Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("active", snapshot.isActive());
        payload.put("consumerCount", snapshot.getConsumers().size());
        // The consumer collection is copied into a new ArrayList, so the payload does not hold the
        // snapshot's own collection.
        payload.put("consumers", new ArrayList<>(snapshot.getConsumers()));
        payload.put("effectiveMode", snapshot.getEffectiveMode());
        return payload;
    }

    /**
     * Returns 0 when inactive or when no positive reference time exists. Otherwise it measures
     * from the last fix's elapsed time, or from the activation time if there is no fix. Example: a
     * reference at 50000 ms and now at 83000 ms gives 33000.
     */
    public static long silentDurationMillis(@NonNull final SharedLocationCoordinator.Snapshot snapshot) {
        if (!snapshot.isActive()) return 0L;
        final SharedLocationFix fix = snapshot.getLastFix();
        final long lastTimeMs = fix == null
                ? snapshot.getActiveSinceElapsedRealtimeMillis()
                : fix.getElapsedRealtimeNanos() / 1_000_000L;
        if (lastTimeMs <= 0L) return 0L;
        return Math.max(0L, SystemClock.elapsedRealtime() - lastTimeMs);
    }

    @NonNull
    public static Map<String, Object> statusMap(
            @NonNull final Context context,
            @NonNull final SharedLocationCoordinator.Snapshot snapshot
    ) {
        final long silentDurationMs = silentDurationMillis(snapshot);
        // Uses the same 30-second threshold as LocationEventStream's silence watchdog.
        final boolean silent = snapshot.isActive()
                && silentDurationMs >= 30_000L;
        return statusMap(context, snapshot, silent, silentDurationMs);
    }

    @NonNull
    public static Map<String, Object> statusMap(
            @NonNull final Context context,
            @NonNull final SharedLocationCoordinator.Snapshot snapshot,
            final boolean silent,
            final long silentDurationMs
    ) {
        final Map<String, Object> payload = consumersMap(snapshot);
        final boolean fineGranted = isGranted(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        final boolean coarseGranted = isGranted(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Below Android Q, background access needs no separate grant, so it counts as granted.
        final boolean backgroundGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || isGranted(context, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        final int authState;
        final String authStateName;
        // Neither grant gives 2 ("denied"); fine plus background gives 4 ("always"). Anything else
        // gives 3 ("whenInUse"), including coarse-only access even when background access is
        // granted.
        if (!fineGranted && !coarseGranted) {
            authState = 2;
            authStateName = "denied";
        } else if (fineGranted && backgroundGranted) {
            authState = 4;
            authStateName = "always";
        } else {
            authState = 3;
            authStateName = "whenInUse";
        }
        payload.put("authState", authState);
        payload.put("authStateName", authStateName);
        payload.put("precise", fineGranted);
        payload.put("updating", snapshot.isUpdating());
        payload.put("replaying", snapshot.isReplaying());
        payload.put("silent", silent);
        // Integer division truncates, so 45999 ms is reported as 45 seconds.
        payload.put("silentSeconds", Math.max(0L, silentDurationMs / 1_000L));
        payload.put("fix", fixMap(snapshot.getLastFix()));
        return payload;
    }

    private static boolean isGranted(@NonNull final Context context, @NonNull final String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
