/*
 * JSON record types for recorded location traces, each tagged by a "kind" field: "meta" for trace
 * metadata, "fix" for one position sample and "link" for a trajectory reference. Meta and Fix
 * convert both ways through toJson and fromJson, and fromJson rejects the wrong kind, missing
 * required keys, non-finite numbers and out-of-range coordinates by throwing JSONException.
 * Summary pairs a Meta with per-file statistics and flattens them into an ordered map for the
 * debug channel. LoadedTrace couples a Summary with the list of delivered fixes.
 */
package com.videogo.map.location.trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Value objects for recorded location traces.
 */
final class LocationTraceModels {
    public LocationTraceModels() {
    }

    /**
     * Builds a "link" record; the id passed as traceId is written under the key "trajectoryId".
     */
    @NonNull
    public static JSONObject linkJson(@NonNull String traceId, long atMillis) throws JSONException {
        JSONObject link = new JSONObject();
        link.put("kind", "link");
        link.put("trajectoryId", traceId);
        link.put("atMs", atMillis);
        return link;
    }

    /**
     * Only the empty string maps to null; "" gives null, while " " and "a" are returned unchanged
     * because nothing is trimmed.
     */
    @Nullable
    public static String nullableTraceId(@Nullable String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    public static final class Meta {
        @NonNull
        public final String traceId;
        public final long startedAtMs;
        @NonNull
        public final String userKey;
        @NonNull
        public final List<String> initialOwners;
        public final int initialMode;

        public Meta(@NonNull String traceId, long startedAtMs, @NonNull String userKey,
                @NonNull List<String> initialOwners, int initialMode) {
            this.traceId = traceId;
            this.startedAtMs = startedAtMs;
            this.userKey = userKey;
            // The owners list is copied, so later changes to the caller's list do not alter this
            // Meta.
            this.initialOwners = new ArrayList<>(initialOwners);
            this.initialMode = initialMode;
        }

        /**
         * Always writes version 1 and source "live"; fromJson checks the version but does not read
         * source.
         */
        @NonNull
        public JSONObject toJson() throws JSONException {
            JSONObject value = new JSONObject();
            value.put("kind", "meta");
            value.put("v", 1);
            value.put("traceId", traceId);
            value.put("startedAtMs", startedAtMs);
            value.put("userKey", userKey);
            value.put("initialOwners", new JSONArray(initialOwners));
            value.put("initialMode", initialMode);
            value.put("source", "live");
            return value;
        }

        @NonNull
        public static Meta fromJson(@NonNull JSONObject value) throws JSONException {
            // A missing "v" reads as -1 and is rejected just like any other version that is not 1.
            if (!"meta".equals(value.optString("kind")) || value.optInt("v", -1) != 1) {
                throw new JSONException("unsupported trace metadata");
            }
            // A missing owners array gives an empty list, and entries that are not strings are
            // skipped, so ["a", 5] becomes ["a"].
            JSONArray rawOwners = value.optJSONArray("initialOwners");
            List<String> owners = new ArrayList<>();
            if (rawOwners != null) {
                for (int index = 0; index < rawOwners.length(); index++) {
                    Object owner = rawOwners.opt(index);
                    if (owner instanceof String) {
                        owners.add((String) owner);
                    }
                }
            }
            // traceId, userKey and startedAtMs are required and their absence throws, while
            // initialMode falls back to 0.
            String traceId = value.getString("traceId");
            String userKey = value.getString("userKey");
            return new Meta(
                traceId,
                value.getLong("startedAtMs"),
                userKey,
                owners,
                value.optInt("initialMode", 0)
            );
        }
    }

    public static final class Fix {
        public final long seq;
        public final long batch;
        public final int index;
        public final boolean delivered;
        public final long timestampMillis;
        public final double latitude;
        public final double longitude;
        public final double horizontalAccuracy;
        public final double verticalAccuracy;
        public final double altitude;
        public final double speed;
        public final double speedAccuracy;
        public final double course;
        public final double courseAccuracy;

        /**
         * Fields are stored as given except the timestamp, which is clamped so it never goes below
         * zero.
         */
        public Fix(long seq, long batch, int index, boolean delivered, long timestampMillis,
                double latitude, double longitude, double horizontalAccuracy,
                double verticalAccuracy, double altitude, double speed, double speedAccuracy,
                double course, double courseAccuracy) {
            this.seq = seq;
            this.batch = batch;
            this.index = index;
            this.delivered = delivered;
            // Negative timestamps become 0, for example -5 gives 0.
            this.timestampMillis = Math.max(0L, timestampMillis);
            this.latitude = latitude;
            this.longitude = longitude;
            this.horizontalAccuracy = horizontalAccuracy;
            this.verticalAccuracy = verticalAccuracy;
            this.altitude = altitude;
            this.speed = speed;
            this.speedAccuracy = speedAccuracy;
            this.course = course;
            this.courseAccuracy = courseAccuracy;
        }

        @NonNull
        public JSONObject toJson() throws JSONException {
            JSONObject value = new JSONObject();
            value.put("kind", "fix");
            value.put("seq", seq);
            value.put("batch", batch);
            value.put("index", index);
            value.put("delivered", delivered);
            value.put("t", timestampMillis);
            value.put("lat", latitude);
            value.put("lng", longitude);
            value.put("hAcc", horizontalAccuracy);
            value.put("vAcc", verticalAccuracy);
            value.put("alt", altitude);
            value.put("spd", speed);
            value.put("spdAcc", speedAccuracy);
            value.put("crs", course);
            value.put("crsAcc", courseAccuracy);
            return value;
        }

        /**
         * Only seq, t, lat and lng are required. The others fall back to 0 for batch and index,
         * false for delivered, 0.0 for alt and -1.0 for the accuracy, speed and course values.
         */
        @NonNull
        public static Fix fromJson(@NonNull JSONObject value) throws JSONException {
            if (!"fix".equals(value.optString("kind"))) {
                throw new JSONException("not a fix record");
            }
            // The finite check comes before the range test because NaN fails every comparison and
            // would pass it; after that, a latitude of 91 or a longitude of -181 is rejected.
            double latitude = finite(value.getDouble("lat"), "lat");
            double longitude = finite(value.getDouble("lng"), "lng");
            if (latitude < -90.0 || latitude > 90.0 || longitude < -180.0 || longitude > 180.0) {
                throw new JSONException("coordinate out of range");
            }
            return new Fix(
                value.getLong("seq"),
                value.optLong("batch", 0L),
                value.optInt("index", 0),
                value.optBoolean("delivered", false),
                Math.max(0L, value.getLong("t")),
                latitude,
                longitude,
                finite(value.optDouble("hAcc", -1.0), "hAcc"),
                finite(value.optDouble("vAcc", -1.0), "vAcc"),
                finite(value.optDouble("alt", 0.0), "alt"),
                finite(value.optDouble("spd", -1.0), "spd"),
                finite(value.optDouble("spdAcc", -1.0), "spdAcc"),
                finite(value.optDouble("crs", -1.0), "crs"),
                finite(value.optDouble("crsAcc", -1.0), "crsAcc")
            );
        }

        /**
         * Rejects NaN and both infinities and names the offending key in the message.
         */
        private static double finite(double value, @NonNull String name) throws JSONException {
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw new JSONException(name + " must be finite");
            }
            return value;
        }
    }

    public static final class Summary {
        @NonNull
        public final Meta meta;
        @NonNull
        public final String filePath;
        public final int fixCount;
        public final int deliveredFixCount;
        public final long durationMillis;
        public final long fileSizeBytes;
        public final boolean incomplete;

        /**
         * Duration is clamped at zero; the other counts and sizes are stored as given.
         */
        public Summary(@NonNull Meta meta, @NonNull String filePath, int fixCount, int deliveredFixCount,
                long durationMillis, long fileSizeBytes, boolean incomplete) {
            this.meta = meta;
            this.filePath = filePath;
            this.fixCount = fixCount;
            this.deliveredFixCount = deliveredFixCount;
            this.durationMillis = Math.max(0L, durationMillis);
            this.fileSizeBytes = fileSizeBytes;
            this.incomplete = incomplete;
        }

        @NonNull
        public Map<String, Object> toMap() {
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("traceId", meta.traceId);
            value.put("filePath", filePath);
            value.put("startedAtMs", meta.startedAtMs);
            value.put("userKey", meta.userKey);
            value.put("initialOwners", new ArrayList<>(meta.initialOwners));
            value.put("initialMode", meta.initialMode);
            value.put("fixCount", fixCount);
            value.put("deliveredFixCount", deliveredFixCount);
            value.put("durationSeconds", durationMillis / 1000.0);
            value.put("fileSizeBytes", fileSizeBytes);
            value.put("incomplete", incomplete);
            return value;
        }
    }

    public static final class LoadedTrace {
        @NonNull
        public final Summary summary;
        @NonNull
        public final List<Fix> deliveredFixes;

        /**
         * Keeps the caller's fix list itself rather than a copy, so changes to that list show
         * through here.
         */
        public LoadedTrace(@NonNull Summary summary, @NonNull List<Fix> deliveredFixes) {
            this.summary = summary;
            this.deliveredFixes = deliveredFixes;
        }
    }
}
