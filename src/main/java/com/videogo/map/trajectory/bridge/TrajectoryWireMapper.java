/*
 * Converts trajectory domain objects (recording sessions, track points, stop results, save
 * eligibility, mark points and media file records) into string-keyed maps for a versioned wire
 * protocol. Each public to*Map method builds a new insertion-ordered map, copies model getters
 * into it and fills in derived fields. Private helpers turn null strings into defaults, non-finite
 * doubles into null or 0, and durations and paces into display strings. toStopResultMap nests
 * toTrajectoryMap with no point, and toMarkPointCreatedMap extends the map from toMarkPointMap.
 * All methods are static and keep no state between calls.
 */
package com.videogo.map.trajectory.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.media.TrajectoryMediaStore;
import com.videogo.map.trajectory.model.RecordingSaveEligibility;
import com.videogo.map.trajectory.model.TrajectoryKeepAliveStopDiagnostics;
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectoryRecordStatus;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryStopResult;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 领域模型 -> 协议 Map。
 *
 * 展示/协议派生（formatDuration / formatPace / wireStatusOf）与结构化字段
 * （status、isPaused、bodyWeightKg、分时长、point 全量字段等）都在本类中补齐，
 * 结构化字段由 {@link #toTrajectoryMap} / {@link #toPointMap} 一次性输出。
 */
public final class TrajectoryWireMapper {

    /**
     * Negative input is clamped to 0, giving "0:00". Hours appear only when non-zero, so 3725
     * gives 1 h, 2 min, 5 s, formatted "1:02:05", while 125 gives "2:05" with unpadded minutes.
     * Locale.US keeps ASCII digits whatever the device locale is.
     */
    @NonNull
    public static String formatDuration(long totalSeconds) {
        long safeSeconds = Math.max(0L, totalSeconds);
        long hours = safeSeconds / 3600L;
        long minutes = (safeSeconds % 3600L) / 60L;
        long seconds = safeSeconds % 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * A null pace, meaning none could be computed, gives the dashed placeholder. Otherwise the
     * seconds per km are split into minutes and padded seconds, so 330 gives 5'30". A negative
     * value is clamped to 0.
     */
    @NonNull
    private static String formatPace(@Nullable Integer paceSecondsPerKm) {
        if (paceSecondsPerKm == null) {
            return "--'--\"";
        }
        int safe = Math.max(0, paceSecondsPerKm);
        return String.format(Locale.US, "%d'%02d\"", safe / 60, safe % 60);
    }

    /**
     * NaN and infinity map to 0. Halves round away from zero on both sides: 2.5 gives 3, and -2.5
     * gives -(round(2.5)) = -3, whereas Math.round(-2.5) alone would give -2.
     */
    public static int roundToInt(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        return (int) (value >= 0.0 ? Math.round(value) : -Math.round(-value));
    }

    /**
     * Missing or non-finite altitudes become null rather than 0, so a consumer can tell "no data"
     * apart from sea level. climbHeight and declineHeight go through roundToInt directly and fall
     * back to 0 instead.
     */
    @Nullable
    private static Integer altitudeToInt(@Nullable Double value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return null;
        }
        return roundToInt(value);
    }

    /**
     * Boxes only finite values. NaN and infinity become null, so the wire field is null instead of
     * a non-finite number.
     */
    @Nullable
    private static Double finiteOrNull(double value) {
        return Double.isFinite(value) ? value : null;
    }

    /**
     * Writes each slope distance as a fraction of climb + flat + downhill. For example, 300, 600
     * and 100 give 0.3, 0.6 and 0.1. A total of zero or less, including all three being zero,
     * writes 0.0 for every share and avoids dividing by zero.
     */
    private static void putSlopeProportions(@NonNull Map<String, Object> map,
            @NonNull TrajectorySessionInfo raw) {
        double total = raw.getClimbDistance() + raw.getFlatDistance() + raw.getDownhillDistance();
        if (total <= 0.0) {
            map.put("climbDistanceProportion", 0.0);
            map.put("flatDistanceProportion", 0.0);
            map.put("downhillDistanceProportion", 0.0);
            return;
        }

        map.put("climbDistanceProportion", raw.getClimbDistance() / total);
        map.put("flatDistanceProportion", raw.getFlatDistance() / total);
        map.put("downhillDistanceProportion", raw.getDownhillDistance() / total);
    }

    @NonNull
    private static String defaultString(@Nullable String value) {
        return defaultString(value, "");
    }

    @NonNull
    private static String defaultString(@Nullable String value,
            @NonNull String fallback) {
        return value == null ? fallback : value;
    }

    /**
     * Maps the raw record-status integer to a readable name. Any code outside 0–3 gives "unknown"
     * instead of failing.
     */
    @NonNull
    private static String nativeRecordStatus(int recordStatus) {
        switch (recordStatus) {
            case 0:
                return "recording";
            case 1:
                return "paused";
            case 2:
                return "completed";
            case 3:
                return "interrupted";
            default:
                return "unknown";
        }
    }

    /**
     * Checks run in priority order. A status that TrajectoryRecordStatus.isActive accepts gives 0,
     * and INTERRUPTED gives 3. Only after both checks does upload status matter: 4 gives 2,
     * anything else gives 1. An interrupted session with uploadStatus 4 therefore still reports 3.
     */
    public static int wireStatusOf(@NonNull TrajectorySessionInfo raw) {
        if (TrajectoryRecordStatus.isActive(raw.getRecordStatus())) {
            return 0;
        }
        if (raw.getRecordStatus() == TrajectoryRecordStatus.INTERRUPTED) {
            return 3;
        }
        int uploadStatus = raw.getUploadStatus();
        return uploadStatus == 4
                ? 2
                : 1;
    }

    /**
     * The point supplies only the live fields currentSpeedKmh and currentAltitudeM. With a null
     * point they become 0.0 and null, while all session fields are still written.
     */
    @NonNull
    public static Map<String, Object> toTrajectoryMap(
            @NonNull TrajectorySessionInfo raw,
            @Nullable TrajectoryPointInfo point) {
        // LinkedHashMap keeps keys in put order, so the serialized output lists fields in the
        // order written below.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("protocolVersion", PROTOCOL_VERSION);
        m.put("id", raw.getId());
        m.put("routeId", raw.getRouteId());
        m.put("userId", raw.getUserId());
        // Null names and types become empty strings, so these keys always hold a string.
        m.put("name", defaultString(raw.getName()));
        m.put("type", defaultString(raw.getType()));
        m.put("bodyWeightKg", raw.getBodyWeightKg());
        int wireStatus = wireStatusOf(raw);
        m.put("status", wireStatus);
        m.put("recordStatus", raw.getRecordStatus());
        m.put("nativeRecordStatus", nativeRecordStatus(raw.getRecordStatus()));
        m.put("isPaused", raw.getRecordStatus() == TrajectoryRecordStatus.PAUSED);
        m.put("startedAt", raw.getStartedAt());
        m.put("endedAt", raw.getEndedAt());
        m.put("totalDistanceCm", raw.getTotalDistanceCm());
        m.put("totalDistance", raw.getTotalDistance());
        m.put("duration", raw.getDuration());
        m.put("restSeconds", raw.getRestSeconds());
        m.put("pauseCount", raw.getPauseCount());
        m.put("currentSegmentIndex", raw.getCurrentSegmentIndex());
        m.put("cityName", defaultString(raw.getCityName()));
        // A null data source, ownership or coordinate type is replaced with the fixed defaults
        // shown, not with an empty string.
        m.put("dataSource", defaultString(raw.getDataSource(),
                "native_record"));
        m.put("dataOwnership", defaultString(raw.getDataOwnership(),
                "2"));
        m.put("coordinateType", defaultString(raw.getCoordinateType(), "wgs84"));
        m.put("pointCount", raw.getPointCount());
        m.put("lastPointTime", raw.getLastPointTime());
        m.put("highestAltitude", altitudeToInt(raw.getHighestAltitude()));
        m.put("lowestAltitude", altitudeToInt(raw.getLowestAltitude()));
        m.put("climbHeight", roundToInt(raw.getClimbHeight()));
        m.put("declineHeight", roundToInt(raw.getDeclineHeight()));
        m.put("maxSpeed", raw.getMaxSpeed());
        m.put("climbDistance", raw.getClimbDistance());
        m.put("flatDistance", raw.getFlatDistance());
        m.put("downhillDistance", raw.getDownhillDistance());
        // Adds the three slope proportion keys right after the raw slope distances.
        putSlopeProportions(m, raw);
        m.put("calories", raw.getCalories());
        m.put("stepCount", raw.getStepCount());
        m.put("filterConfigJson", defaultString(raw.getFilterConfigJson()));
        m.put("retentionConfigJson", defaultString(raw.getRetentionConfigJson()));
        m.put("settlementVersion", raw.getSettlementVersion());
        m.put("ownerLeaseUpdatedAt", raw.getOwnerLeaseUpdatedAt());
        m.put("lastStateChangeTime", raw.getLastStateChangeTime());
        m.put("uploadStatus", raw.getUploadStatus());
        m.put("uploadAttemptCount", raw.getUploadAttemptCount());
        m.put("lastUploadError", raw.getLastUploadError());
        m.put("serverId", raw.getServerId());
        m.put("createdAt", raw.getCreatedAt());
        m.put("updatedAt", raw.getUpdatedAt());

        // Live speed is reported only while status is RECORDING and a point is given. Paused or
        // finished sessions show 0.0 even with a point. The factor 3.6 turns metres per second
        // into km/h.
        double currentSpeedKmh = raw.getRecordStatus() == TrajectoryRecordStatus.RECORDING
                && point != null ? point.getSpeed() * 3.6 : 0.0;
        Integer paceSecondsPerKm = null;
        // Total distance is divided by 1000 to give kilometres.
        double distanceKm = raw.getTotalDistance() / 1000.0;
        double totalDistance = raw.getTotalDistance();
        long paceDuration = raw.getDuration();
        // Pace is duration divided by kilometres, rounded. For example, 1800 s over 5000 gives
        // 1800 / 5 = 360, shown as 6'00". Zero distance, zero duration or a non-finite distance
        // skips this step, which leaves pace null and the formatted pace as the placeholder.
        if (Double.isFinite(totalDistance) && totalDistance > 0 && paceDuration > 0) {
            paceSecondsPerKm = (int) Math.round(paceDuration / (totalDistance / 1000.0));
        }
        m.put("currentSpeedKmh", currentSpeedKmh);
        m.put("totalDistanceKm", distanceKm);
        // Math.round rounds halves toward positive infinity, so -2.5 m becomes -2 here.
        // roundToInt, used for the session altitudes, would give -3.
        m.put("currentAltitudeM",
                point != null && Double.isFinite(point.getAltitude())
                        ? (int) Math.round(point.getAltitude())
                        : null);
        m.put("durationFormatted", formatDuration(raw.getDuration()));
        m.put("paceSecondsPerKm", paceSecondsPerKm);
        m.put("paceFormatted", formatPace(paceSecondsPerKm));
        return m;
    }

    /**
     * Copies every point field one to one. Only altitude is filtered, with non-finite values
     * becoming null, and a null coordinate type defaults to "wgs84".
     */
    @NonNull
    public static Map<String, Object> toPointMap(@NonNull TrajectoryPointInfo point) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", point.getId());
        m.put("trajectoryId", point.getTrajectoryId());
        m.put("seq", point.getSequence());
        m.put("segmentIndex", point.getSegmentIndex());
        m.put("lat", point.getLatitude());
        m.put("lng", point.getLongitude());
        m.put("altitude", finiteOrNull(point.getAltitude()));
        m.put("accuracy", point.getAccuracy());
        m.put("speed", point.getSpeed());
        m.put("bearing", point.getBearing());
        m.put("timestamp", point.getTimestamp());
        m.put("timestampMs", point.getTimestampMs());
        m.put("coordinateType", defaultString(point.getCoordinateType(), "wgs84"));
        m.put("locationType", point.getLocationType());
        return m;
    }

    /**
     * keep-alive stop 诊断快照序列化对象。null 入参返回 null。
     */
    @Nullable
    private static Map<String, Object> toKeepAlivePointMap(
        @Nullable TrajectoryKeepAliveStopDiagnostics.PointSnapshot s) {
        // A null snapshot gives a null value, so the diagnostics keys are still present with null.
        if (s == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lat", s.getLatitude());
        m.put("lng", s.getLongitude());
        m.put("timestampMs", s.getTimestampMs());
        m.put("accuracyMeters", s.getAccuracyMeters());
        return m;
    }

    /**
     * Written first into the session, stop-result and save-eligibility maps, so consumers can
     * check the format before reading other keys.
     */
    public static final int PROTOCOL_VERSION = 7;

    /**
     * 停止结果序列化。trajectory 为 null 时显式输出 null；
     * keepAliveStopDiagnostics 存在时填充。
     */
    @NonNull
    public static Map<String, Object> toStopResultMap(
            @NonNull TrajectoryStopResult result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("protocolVersion", PROTOCOL_VERSION);
        m.put("saved", result.isSaved());
        m.put("errorCode", result.getErrorCode());
        m.put("errorMessage", result.getErrorMessage());
        m.put("trajectoryId", result.getTrajectoryId());
        m.put("totalDistance", result.getTotalDistance());
        m.put("duration", result.getDuration());
        com.videogo.map.trajectory.model.TrajectorySessionInfo entity =
                result.getTrajectory();
        // The nested trajectory is built with no point, so its currentSpeedKmh is 0.0 and
        // currentAltitudeM is null. The key is written even when the entity is null.
        m.put("trajectory", entity == null ? null : toTrajectoryMap(entity, null));

        TrajectoryKeepAliveStopDiagnostics diag = result.getKeepAliveStopDiagnostics();
        // Unlike "trajectory", this key is left out entirely when there are no diagnostics, so
        // consumers must check whether it exists rather than check for null.
        if (diag != null) {
            Map<String, Object> diagMap = new LinkedHashMap<>();
            diagMap.put("stopAtMs", diag.getStopAtMs());
            diagMap.put("lastPersistedPoint",
                toKeepAlivePointMap(diag.getLastPersistedPoint()));
            diagMap.put("latestRawPoint",
                toKeepAlivePointMap(diag.getLatestRawPoint()));
            m.put("keepAliveStopDiagnostics", diagMap);
        }
        return m;
    }

    @NonNull
    public static Map<String, Object> toSaveEligibilityMap(
            @NonNull RecordingSaveEligibility eligibility) {
        // Only copies values. Thresholds, remaining amounts and unmet requirements all come
        // already computed from the eligibility model.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("protocolVersion", PROTOCOL_VERSION);
        m.put("canSave", eligibility.canSave());
        m.put("trajectoryId", eligibility.getTrajectoryId());
        m.put("totalDistance", eligibility.getTotalDistance());
        m.put("totalDistanceMeters", eligibility.getTotalDistanceMeters());
        m.put("duration", eligibility.getDuration());
        m.put("pointCount", eligibility.getPointCount());
        m.put("minDistanceMeters", eligibility.getMinDistanceMeters());
        m.put("minDurationSeconds", eligibility.getMinDurationSeconds());
        m.put("minPointCount", eligibility.getMinPointCount());
        m.put("remainingDistanceMeters",
                eligibility.getRemainingDistanceMeters());
        m.put("remainingDurationSeconds",
                eligibility.getRemainingDurationSeconds());
        m.put("remainingPointCount",
                eligibility.getRemainingPointCount());
        m.put("unmetRequirements", eligibility.getUnmetRequirements());
        return m;
    }

    @NonNull
    public static Map<String, Object> toMarkPointMap(
            @NonNull TrajectoryMarkPointInfo m) {
        // Only labelPointTypeName gets a default ("way") and only altitude is filtered for
        // non-finite values. The other strings, such as textContent and mediaPath, pass through
        // and may be null.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", m.getId());
        map.put("trajectoryId", m.getTrajectoryId());
        map.put("lat", m.getLatitude());
        map.put("lng", m.getLongitude());
        map.put("altitude", finiteOrNull(m.getAltitude()));
        map.put("timestamp", m.getTimestamp());
        map.put("type", m.getType());
        map.put("textContent", m.getTextContent());
        map.put("mediaPath", m.getMediaPath());
        map.put("mediaDuration", m.getMediaDuration());
        map.put("coordinateSource", m.getCoordinateSource());
        map.put("isLocationInaccurate", m.isLocationInaccurate());
        map.put("labelPointTypeName", defaultString(m.getLabelPointTypeName(), "way"));
        map.put("category", m.getCategory());
        map.put("categoryAncestors", m.getCategoryAncestors());
        map.put("createdAt", m.getCreatedAt());
        map.put("updatedAt", m.getUpdatedAt());
        return map;
    }

    /** mark 字段 + anchorAgeSeconds（锚点年龄，秒）。 */
    @NonNull
    public static Map<String, Object> toMarkPointCreatedMap(
            @NonNull TrajectorySDK.MarkPointCreated created) {
        // Builds on the full mark map, so the result has every mark key with anchorAgeSeconds
        // added last.
        Map<String, Object> map = toMarkPointMap(created.getMark());
        map.put("anchorAgeSeconds", created.getAnchorAgeSeconds());
        return map;
    }

    /** 媒体文件信息：{@code {absolutePath, size, ext, coverPath}}。 */
    @NonNull
    public static Map<String, Object> toMediaFileMap(
            @NonNull TrajectoryMediaStore.MediaFileInfo info) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Reads the info object's public fields directly, with no null defaults applied.
        map.put("absolutePath", info.absolutePath);
        map.put("size", info.size);
        map.put("ext", info.ext);
        map.put("coverPath", info.coverPath);
        return map;
    }

    /** 已保存媒体：{@code {mediaPath, mediaSize}}。 */
    @NonNull
    public static Map<String, Object> toSavedMediaMap(
            @NonNull TrajectoryMediaStore.SavedMedia info) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Copies the two public fields as they are.
        map.put("mediaPath", info.mediaPath);
        map.put("mediaSize", info.mediaSize);
        return map;
    }
}
