/*
 * Translates string-named method calls with loosely typed argument maps into TrajectorySDK calls,
 * and turns the SDK's asynchronous results back into plain maps, lists and primitives for a
 * ResultCallback. handle reads and checks every argument synchronously through the required and
 * optional readers, so a bad argument fails before the SDK is touched. Each SDK call receives one
 * of the callback factories below, which convert values through TrajectoryWireMapper and report
 * NOT_FOUND when a needed value comes back null. Every request's callback is wrapped in a
 * SafeResult, so only the first success or error reaches the caller.
 */
package com.videogo.map.trajectory.bridge;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.media.TrajectoryMediaStore;
import com.videogo.map.trajectory.model.RecordingSaveEligibility;
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryStopResult;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TrajectoryBridge {
    /**
     * Initializes the SDK with the given context here, so the SDK is set up before any handle call
     * made through this instance reaches it.
     */
    public TrajectoryBridge(@NonNull Context context) {
        TrajectorySDK.initialize(context);
    }

    /**
     * Exposes the same fallback-message rule used internally, so callers outside the bridge get
     * identical text for an exception without a message.
     */
    public static String messageOf(Throwable error) {
        return safeMessage(error);
    }

    /**
     * Returns false only for an unrecognised method name, and then the callback is never invoked;
     * every known method returns true, including when argument checks fail, because the error has
     * then already been sent to the callback. Results usually arrive later through the SDK
     * callbacks, not before this method returns.
     */
    public boolean handle(
            @NonNull String method,
            @Nullable Map<String, Object> arguments,
            @NonNull ResultCallback callback
    ) {
        // A null argument map is replaced by an empty one, so every required key then fails with
        // INVALID_ARGUMENT instead of a NullPointerException.
        Map<String, Object> safeArguments = arguments != null
                ? arguments
                : Collections.<String, Object>emptyMap();
        // One SafeResult per request is shared by the synchronous catch blocks and the
        // asynchronous SDK callbacks, so whichever reports first wins and any later report is
        // dropped.
        SafeResult result = new SafeResult(callback);
        try {
            switch (method) {
                case "startRecording": {
                    // Filters, type and body weight are all parsed before the SDK call, so any
                    // invalid one aborts the start with no recording begun.
                    ParsedFilters filters = parseFilters(safeArguments.get("filters"));
                    // The caller's "name" key becomes the recording title.
                    String title = optionalString(safeArguments, "name");
                    // Accepts a string, a number or a list and reduces it to a comma-joined code
                    // string; see normalizeType for the rules.
                    String type = normalizeType(safeArguments.get("type"));
                    // Absent or null body weight is passed as null; a present value must be a
                    // finite number above zero.
                    Double bodyWeight = optionalPositiveDouble(safeArguments, "bodyWeightKg");
                    TrajectorySDK.startRecording(
                            optionalString(safeArguments, "routeId"),
                            optionalString(safeArguments, "dataOwnership"),
                            title,
                            type,
                            optionalString(safeArguments, "cityName"),
                            bodyWeight,
                            filters.maxAccuracyMeters,
                            filters.minDistanceMeters,
                            filters.segmentBreakGapSeconds,
                            filters.minRecordingDistanceMeters,
                            filters.minRecordingDurationSeconds,
                            filters.minRecordingPointCount,
                            trajectoryCallback(result, false)
                    );
                    return true;
                }
                // Passes absentAsSuccess as true, so when no recording is active the caller gets a
                // null success rather than NOT_FOUND.
                case "getCurrentRecording":
                    TrajectorySDK.getCurrentRecording(trajectoryCallback(result, true));
                    return true;
                // Also treats a missing session as a null success, so recovering an id with no
                // active recording is not reported as an error.
                case "recoverActiveRecording":
                    TrajectorySDK.recoverActiveRecording(
                            requiredString(safeArguments, "trajectoryId"),
                            trajectoryCallback(result, true)
                    );
                    return true;
                // Uses absentAsSuccess false, so an unknown id yields NOT_FOUND.
                case "getTrajectory":
                    TrajectorySDK.getTrajectory(
                            requiredString(safeArguments, "trajectoryId"),
                            trajectoryCallback(result, false)
                    );
                    return true;
                case "getTrajectoryPoints":
                    handleGetPoints(safeArguments, result);
                    return true;
                case "getTrajectorySegments":
                    handleGetSegments(safeArguments, result);
                    return true;
                case "pauseRecording":
                    TrajectorySDK.pauseRecording(
                            requiredString(safeArguments, "trajectoryId"),
                            trajectoryCallback(result, false)
                    );
                    return true;
                case "resumeRecording":
                    TrajectorySDK.resumeRecording(
                            requiredString(safeArguments, "trajectoryId"),
                            trajectoryCallback(result, false)
                    );
                    return true;
                case "stopRecording": {
                    // Thresholds are read from the top-level arguments with defaults of 50 metres
                    // and 30 seconds, and are parsed before the id so a bad threshold is reported
                    // first.
                    ParsedSaveThresholds thresholds = parseSaveThresholds(safeArguments);
                    TrajectorySDK.stopRecording(
                            requiredString(safeArguments, "trajectoryId"),
                            optionalString(safeArguments, "name"),
                            optionalString(safeArguments, "cityName"),
                            thresholds.minDistanceMeters,
                            thresholds.minDurationSeconds,
                            stopCallback(result)
                    );
                    return true;
                }
                // Shares the threshold parsing with stopRecording, so the same inputs give the
                // same distance and duration limits to both calls.
                case "checkRecordingSaveEligibility": {
                    ParsedSaveThresholds thresholds = parseSaveThresholds(safeArguments);
                    TrajectorySDK.checkRecordingSaveEligibility(
                            requiredString(safeArguments, "trajectoryId"),
                            thresholds.minDistanceMeters,
                            thresholds.minDurationSeconds,
                            saveEligibilityCallback(result)
                    );
                    return true;
                }
                case "listTrajectories":
                    handleListTrajectories(safeArguments, result);
                    return true;
                case "getTrajectoryMarkPoints":
                    handleGetMarkPoints(safeArguments, result);
                    return true;
                case "getTrajectoryPauses":
                    handleGetPauses(safeArguments, result);
                    return true;
                case "createMarkPointAtCurrentLocation": {
                    // All inputs are read and checked before the SDK call; a negative or missing
                    // type, or a non-string text field, aborts with INVALID_ARGUMENT.
                    String trajectoryId = requiredString(safeArguments, "trajectoryId");
                    int type = requiredNonNegativeInt(safeArguments, "type");
                    String textContent = optionalString(safeArguments, "textContent");
                    String mediaPath = optionalString(safeArguments, "mediaPath");
                    // An absent or null duration becomes 0; a present value must be a non-negative
                    // whole number.
                    long mediaDuration = optionalNonNegativeLong(safeArguments, "mediaDuration");
                    String category = optionalString(safeArguments, "category");
                    String categoryAncestors = optionalString(safeArguments, "categoryAncestors");
                    // A coordinate key that is absent gives null, but a key present with a null
                    // value gives NaN, because optionalDouble returns its fallback for null; that
                    // NaN counts as present in hasCallerGps.
                    Double latitude = safeArguments.containsKey("latitude")
                            ? optionalDouble(safeArguments, "latitude", Double.NaN)
                            : null;
                    Double longitude = safeArguments.containsKey("longitude")
                            ? optionalDouble(safeArguments, "longitude", Double.NaN)
                            : null;
                    Double altitude = safeArguments.containsKey("altitude")
                            ? optionalDouble(safeArguments, "altitude", Double.NaN)
                            : null;
                    // A Boolean is used as is; any other value is compared as text, so "TRUE"
                    // gives true, while a missing key becomes the text "null" and gives false.
                    Object rawFallback = safeArguments.get("callerLocationFallback");
                    boolean callerLocationFallback = rawFallback instanceof Boolean
                            ? (Boolean) rawFallback
                            : "true".equalsIgnoreCase(String.valueOf(rawFallback));
                    // Caller coordinates are used only as a pair: with just one of latitude or
                    // longitude, both are sent as null below, while altitude is passed on either
                    // way.
                    boolean hasCallerGps = latitude != null && longitude != null;
                    // Category strings are logged only as their length, or "none" when absent,
                    // through describeJson, so their content never reaches the log.
                    LogUtil.i(
                            "TrajectoryBridge",
                            "[TrajectoryMark] create received: trajectoryId=" + trajectoryId
                                    + " type=" + type
                                    + " category=" + describeJson(category)
                                    + " categoryAncestors=" + describeJson(categoryAncestors)
                                    + " hasCallerGps=" + hasCallerGps
                                    + " callerLocationFallback=" + callerLocationFallback
                    );
                    // Creates the mark at the SDK's current location unless caller coordinates
                    // were supplied; the flag tells the SDK whether it may fall back to the
                    // caller's location.
                    TrajectorySDK.createMarkPointAtCurrentLocation(
                            trajectoryId,
                            type,
                            textContent,
                            mediaPath,
                            mediaDuration,
                            category,
                            categoryAncestors,
                            hasCallerGps ? latitude : null,
                            hasCallerGps ? longitude : null,
                            altitude,
                            callerLocationFallback,
                            markPointCreatedCallback(result)
                    );
                    return true;
                }
                case "listMarkPoints":
                    TrajectorySDK.listMarkPoints(
                            requiredString(safeArguments, "trajectoryId"),
                            markPointListCallback(result)
                    );
                    return true;
                case "saveMediaFromFile": {
                    // Defaults to moving the source: only an actual Boolean false copies instead,
                    // so a missing key or the string "false" still gives true.
                    Object rawMove = safeArguments.get("moveSource");
                    boolean moveSource = !(rawMove instanceof Boolean) || (Boolean) rawMove;
                    TrajectorySDK.saveMediaFromFile(
                            requiredString(safeArguments, "trajectoryId"),
                            requiredNonNegativeInt(safeArguments, "type"),
                            requiredString(safeArguments, "sourcePath"),
                            moveSource,
                            savedMediaCallback(result)
                    );
                    return true;
                }
                case "getMediaFile":
                    TrajectorySDK.getMediaFile(
                            requiredString(safeArguments, "trajectoryId"),
                            requiredString(safeArguments, "markId"),
                            mediaFileCallback(result)
                    );
                    return true;
                case "deleteMedia":
                    TrajectorySDK.deleteMedia(
                            requiredString(safeArguments, "trajectoryId"),
                            requiredString(safeArguments, "mediaPath"),
                            mediaDeletedCallback(result)
                    );
                    return true;
                // The "input" value must be a map; parseMarkPointInput turns it into a
                // TrajectoryMarkPointInfo with required lat, lng, timestamp and type.
                case "updateMarkPoint":
                    TrajectorySDK.updateMarkPoint(
                            requiredString(safeArguments, "markId"),
                            parseMarkPointInput(safeArguments.get("input")),
                            markPointCallback(result)
                    );
                    return true;
                case "deleteMarkPoint":
                    TrajectorySDK.deleteMarkPoint(
                            requiredString(safeArguments, "markId"),
                            voidCallback(result)
                    );
                    return true;
                // All four identifiers and the attempt count are required; a negative or
                // fractional attempt count fails before the SDK is called.
                case "markTrajectoryUploadSucceeded":
                    TrajectorySDK.markTrajectoryUploadSucceeded(
                            requiredString(safeArguments, "trajectoryId"),
                            requiredString(safeArguments, "userId"),
                            requiredString(safeArguments, "serverId"),
                            requiredNonNegativeInt(safeArguments, "attemptCount"),
                            trajectoryCallback(result, false)
                    );
                    return true;
                // Mirrors the success case but carries an error code in place of a server id; the
                // updated session comes back through trajectoryCallback.
                case "markTrajectoryUploadFailed":
                    TrajectorySDK.markTrajectoryUploadFailed(
                            requiredString(safeArguments, "trajectoryId"),
                            requiredString(safeArguments, "userId"),
                            requiredString(safeArguments, "errorCode"),
                            requiredNonNegativeInt(safeArguments, "attemptCount"),
                            trajectoryCallback(result, false)
                    );
                    return true;
                // The SDK reports no value on success, so the caller receives a null success.
                case "deleteTrajectory":
                    TrajectorySDK.deleteTrajectory(
                            requiredString(safeArguments, "trajectoryId"),
                            requiredString(safeArguments, "userId"),
                            voidCallback(result)
                    );
                    return true;
                // Answers with a Boolean through mediaDeletedCallback, where a null value from the
                // SDK becomes false.
                case "releaseTrajectoryMedia":
                    TrajectorySDK.releaseTrajectoryMedia(
                            requiredString(safeArguments, "trajectoryId"),
                            requiredString(safeArguments, "userId"),
                            mediaDeletedCallback(result)
                    );
                    return true;
                // Unknown methods leave the callback untouched so that the caller can report the
                // method as unhandled.
                default:
                    return false;
            }
        } catch (TrajectorySDK.TrajectoryException exception) {
            // Synchronous SDK and validation failures keep their own code; this try only covers
            // work done before handle returns, not callbacks that run later.
            result.error(exception.getCode(), safeMessage(exception), null);
        } catch (RuntimeException exception) {
            // Any other runtime failure while reading arguments, such as a ClassCastException, is
            // reported as INVALID_ARGUMENT.
            result.error("INVALID_ARGUMENT", safeMessage(exception), null);
        }
        // Reached only after an error was sent through result, so the method still counts as
        // handled.
        return true;
    }

    /**
     * Lists every session and filters on this side, converting each one without a latest point,
     * unlike single-trajectory results.
     */
    private void handleListTrajectories(
            @NonNull Map<String, Object> arguments,
            @NonNull SafeResult result
    ) throws TrajectorySDK.TrajectoryException {
        // Default -1 disables filtering; any value of 0 or more keeps only sessions whose wire
        // status equals it, so statusFilter 2 drops every session whose status maps to another
        // number.
        final int statusFilter = optionalInt(arguments, "statusFilter", -1);
        TrajectorySDK.listTrajectories(new TrajectorySDK.Callback<List<TrajectorySessionInfo>>() {
            @Override
            public void onSuccess(@Nullable List<TrajectorySessionInfo> value) {
                List<Map<String, Object>> list = new ArrayList<>();
                if (value != null) {
                    for (TrajectorySessionInfo session : value) {
                        // Status is compared on the wire value from TrajectoryWireMapper, so the
                        // filter uses the same numbering the caller sees in the returned maps.
                        if (statusFilter >= 0 && TrajectoryWireMapper.wireStatusOf(session) != statusFilter) {
                            continue;
                        }
                        list.add(TrajectoryWireMapper.toTrajectoryMap(session, null));
                    }
                }
                // A null list from the SDK is answered with an empty list, never with null.
                result.success(list);
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        });
    }

    /**
     * Reads a page of points; the checks run before the SDK call so a bad page size never reaches
     * it.
     */
    private void handleGetPoints(
            @NonNull Map<String, Object> arguments,
            @NonNull SafeResult result
    ) throws TrajectorySDK.TrajectoryException {
        String trajectoryId = requiredString(arguments, "trajectoryId");
        // Defaults give the first 1000 points; for example limit 100 and offset 200 request points
        // 200 to 299 of the trajectory.
        int limit = optionalInt(arguments, "limit", 1000);
        int offset = optionalInt(arguments, "offset", 0);
        // Zero or negative limits and negative offsets are rejected; both values must also be
        // whole numbers within int range, which optionalInt enforces.
        if (limit <= 0 || offset < 0) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_ARGUMENT",
                    "limit must be positive and offset must not be negative"
            );
        }
        TrajectorySDK.getTrajectoryPoints(
                trajectoryId,
                limit,
                offset,
                new TrajectorySDK.Callback<List<TrajectoryPointInfo>>() {
                    @Override
                    public void onSuccess(@Nullable List<TrajectoryPointInfo> value) {
                        List<Map<String, Object>> list = new ArrayList<>();
                        if (value != null) {
                            for (TrajectoryPointInfo point : value) {
                                list.add(TrajectoryWireMapper.toPointMap(point));
                            }
                        }
                        result.success(list);
                    }

                    @Override
                    public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                        result.error(exception.getCode(), messageOf(exception), null);
                    }
                }
        );
    }

    /**
     * Returns a list of point lists, one per segment, each point converted through toPointMap.
     */
    private void handleGetSegments(
            @NonNull Map<String, Object> arguments,
            @NonNull SafeResult result
    ) throws TrajectorySDK.TrajectoryException {
        TrajectorySDK.getTrajectorySegments(
                requiredString(arguments, "trajectoryId"),
                new TrajectorySDK.Callback<List<List<TrajectoryPointInfo>>>() {
                    @Override
                    public void onSuccess(@Nullable List<List<TrajectoryPointInfo>> value) {
                        List<List<Map<String, Object>>> segments = new ArrayList<>();
                        if (value != null) {
                            for (List<TrajectoryPointInfo> segment : value) {
                                List<Map<String, Object>> points = new ArrayList<>();
                                // A null segment is treated as having no points.
                                if (segment != null) {
                                    for (TrajectoryPointInfo point : segment) {
                                        points.add(TrajectoryWireMapper.toPointMap(point));
                                    }
                                }
                                // Empty segments are left out, so the caller never sees an empty
                                // inner list and segment indexes count only non-empty ones.
                                if (!points.isEmpty()) {
                                    segments.add(points);
                                }
                            }
                        }
                        result.success(segments);
                    }

                    @Override
                    public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                        result.error(exception.getCode(), messageOf(exception), null);
                    }
                }
        );
    }

    /**
     * Converts pause segments into maps of startTime and endTime.
     */
    private void handleGetPauses(
            @NonNull Map<String, Object> arguments,
            @NonNull SafeResult result
    ) throws TrajectorySDK.TrajectoryException {
        TrajectorySDK.getTrajectoryPauses(
                requiredString(arguments, "trajectoryId"),
                new TrajectorySDK.Callback<List<TrajectoryPauseSegmentInfo>>() {
                    @Override
                    public void onSuccess(@Nullable List<TrajectoryPauseSegmentInfo> value) {
                        List<Map<String, Object>> pauses = new ArrayList<>();
                        if (value != null) {
                            for (TrajectoryPauseSegmentInfo pause : value) {
                                // Null entries are skipped rather than sent as null maps.
                                if (pause == null) {
                                    continue;
                                }
                                Map<String, Object> map = new LinkedHashMap<>();
                                map.put("startTime", pause.getStartTime());
                                Long endTime = pause.getEndTime();
                                // A missing end time is sent as 0L, so the caller receives a
                                // number in both fields.
                                map.put("endTime", endTime == null ? 0L : endTime);
                                pauses.add(map);
                            }
                        }
                        result.success(pauses);
                    }

                    @Override
                    public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                        result.error(exception.getCode(), messageOf(exception), null);
                    }
                }
        );
    }

    /**
     * Uses the same list callback as listMarkPoints, so both methods return mark points in the
     * same map shape.
     */
    private void handleGetMarkPoints(
            @NonNull Map<String, Object> arguments,
            @NonNull SafeResult result
    ) throws TrajectorySDK.TrajectoryException {
        TrajectorySDK.getTrajectoryMarkPoints(
                requiredString(arguments, "trajectoryId"),
                markPointListCallback(result)
        );
    }

    /**
     * Builds the callback for calls that return one session; absentAsSuccess decides whether a
     * null session is a null success or a NOT_FOUND error.
     */
    @NonNull
    private TrajectorySDK.Callback<TrajectorySessionInfo> trajectoryCallback(
            @NonNull SafeResult result,
            boolean absentAsSuccess
    ) {
        return new TrajectorySDK.Callback<TrajectorySessionInfo>() {
            @Override
            public void onSuccess(@Nullable TrajectorySessionInfo value) {
                if (value == null) {
                    if (absentAsSuccess) {
                        result.success(null);
                    } else {
                        result.error("NOT_FOUND", "Trajectory was not found", null);
                    }
                    return;
                }
                // A found session needs a second asynchronous lookup of its latest point before
                // anything is reported, so the reply is sent from the inner callback; a failure of
                // this lookup fails the whole request.
                TrajectorySDK.getLatestPoint(
                        value.getId(),
                        new TrajectorySDK.Callback<TrajectoryPointInfo>() {
                            @Override
                            public void onSuccess(@Nullable TrajectoryPointInfo latestPoint) {
                                // latestPoint may be null and is passed to the mapper as is.
                                result.success(TrajectoryWireMapper.toTrajectoryMap(value, latestPoint));
                            }

                            @Override
                            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                                result.error(exception.getCode(), messageOf(exception), null);
                            }
                        }
                );
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * Converts a stop result; a null result is reported as NOT_FOUND rather than a null success.
     */
    @NonNull
    private TrajectorySDK.Callback<TrajectoryStopResult> stopCallback(@NonNull SafeResult result) {
        return new TrajectorySDK.Callback<TrajectoryStopResult>() {
            @Override
            public void onSuccess(@Nullable TrajectoryStopResult value) {
                if (value == null) {
                    result.error("NOT_FOUND", "Trajectory stop result was not found", null);
                    return;
                }
                result.success(TrajectoryWireMapper.toStopResultMap(value));
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * Converts the eligibility check into a map; the SDK delivering null becomes NOT_FOUND.
     */
    @NonNull
    private TrajectorySDK.Callback<RecordingSaveEligibility> saveEligibilityCallback(
            @NonNull SafeResult result
    ) {
        return new TrajectorySDK.Callback<RecordingSaveEligibility>() {
            @Override
            public void onSuccess(@Nullable RecordingSaveEligibility value) {
                if (value == null) {
                    result.error("NOT_FOUND", "Recording save eligibility was not found", null);
                    return;
                }
                result.success(TrajectoryWireMapper.toSaveEligibilityMap(value));
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * Used after updating a mark point; null becomes NOT_FOUND and any other value is converted
     * through toMarkPointMap.
     */
    @NonNull
    private TrajectorySDK.Callback<TrajectoryMarkPointInfo> markPointCallback(
            @NonNull SafeResult result
    ) {
        return new TrajectorySDK.Callback<TrajectoryMarkPointInfo>() {
            @Override
            public void onSuccess(@Nullable TrajectoryMarkPointInfo value) {
                if (value == null) {
                    result.error("NOT_FOUND", "Mark point was not found", null);
                    return;
                }
                result.success(TrajectoryWireMapper.toMarkPointMap(value));
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * Used only by createMarkPointAtCurrentLocation; a null creation result is reported as
     * NOT_FOUND.
     */
    @NonNull
    private TrajectorySDK.Callback<TrajectorySDK.MarkPointCreated> markPointCreatedCallback(
            @NonNull SafeResult result
    ) {
        return new TrajectorySDK.Callback<TrajectorySDK.MarkPointCreated>() {
            @Override
            public void onSuccess(@Nullable TrajectorySDK.MarkPointCreated value) {
                if (value == null) {
                    result.error("NOT_FOUND", "Mark point was not created", null);
                    return;
                }
                result.success(TrajectoryWireMapper.toMarkPointCreatedMap(value));
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * Always succeeds with a list for a successful SDK call: null becomes empty, and each element
     * is converted in order.
     */
    @NonNull
    private TrajectorySDK.Callback<List<TrajectoryMarkPointInfo>> markPointListCallback(
            @NonNull SafeResult result
    ) {
        return new TrajectorySDK.Callback<List<TrajectoryMarkPointInfo>>() {
            @Override
            public void onSuccess(@Nullable List<TrajectoryMarkPointInfo> value) {
                List<Map<String, Object>> markPoints = new ArrayList<>();
                if (value != null) {
                    for (TrajectoryMarkPointInfo markPoint : value) {
                        markPoints.add(TrajectoryWireMapper.toMarkPointMap(markPoint));
                    }
                }
                result.success(markPoints);
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * Converts the saved media description; null becomes NOT_FOUND.
     */
    @NonNull
    private TrajectorySDK.Callback<TrajectoryMediaStore.SavedMedia> savedMediaCallback(
            @NonNull SafeResult result
    ) {
        return new TrajectorySDK.Callback<TrajectoryMediaStore.SavedMedia>() {
            @Override
            public void onSuccess(@Nullable TrajectoryMediaStore.SavedMedia value) {
                if (value == null) {
                    result.error("NOT_FOUND", "Media file was not saved", null);
                    return;
                }
                result.success(TrajectoryWireMapper.toSavedMediaMap(value));
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * Converts one media file lookup; null becomes NOT_FOUND.
     */
    @NonNull
    private TrajectorySDK.Callback<TrajectoryMediaStore.MediaFileInfo> mediaFileCallback(
            @NonNull SafeResult result
    ) {
        return new TrajectorySDK.Callback<TrajectoryMediaStore.MediaFileInfo>() {
            @Override
            public void onSuccess(@Nullable TrajectoryMediaStore.MediaFileInfo value) {
                if (value == null) {
                    result.error("NOT_FOUND", "Media file was not found", null);
                    return;
                }
                result.success(TrajectoryWireMapper.toMediaFileMap(value));
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * Reduces the SDK's Boolean to a plain true or false for the caller.
     */
    @NonNull
    private TrajectorySDK.Callback<Boolean> mediaDeletedCallback(@NonNull SafeResult result) {
        return new TrajectorySDK.Callback<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean value) {
                // Boolean.TRUE.equals gives false for both null and FALSE, so the caller never
                // receives null here.
                result.success(Boolean.TRUE.equals(value));
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * For SDK calls with no result value; success always reports null.
     */
    @NonNull
    private TrajectorySDK.Callback<Void> voidCallback(@NonNull SafeResult result) {
        return new TrajectorySDK.Callback<Void>() {
            @Override
            public void onSuccess(@Nullable Void value) {
                result.success(null);
            }

            @Override
            public void onError(@NonNull TrajectorySDK.TrajectoryException exception) {
                result.error(exception.getCode(), messageOf(exception), null);
            }
        };
    }

    /**
     * Reads the optional recording filters map, falling back to fixed defaults for each key left
     * out and rejecting values outside their allowed ranges.
     */
    @NonNull
    private ParsedFilters parseFilters(@Nullable Object raw) throws TrajectorySDK.TrajectoryException {
        // Defaults in constructor order: max accuracy 30 metres, min distance 5 metres, segment
        // break gap 1800 seconds, min recording distance 50 metres, min recording duration 30
        // seconds, min recording point count 3.
        ParsedFilters defaults = new ParsedFilters(
                30.0F,
                5.0,
                1800.0,
                50.0,
                30,
                3
        );
        // No filters map at all means every default applies.
        if (raw == null) {
            return defaults;
        }
        if (!(raw instanceof Map)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", "filters must be a map");
        }
        Map<?, ?> values = (Map<?, ?>) raw;
        // The short key wins when present, even with a null value: {"maxAccuracy": null,
        // "maxAccuracyMeters": 10} reads the null and falls back to 30, ignoring the 10.
        double maxAccuracy = optionalDouble(
                values,
                values.containsKey("maxAccuracy") ? "maxAccuracy" : "maxAccuracyMeters",
                defaults.maxAccuracyMeters
        );
        double minDistance = optionalDouble(
                values,
                values.containsKey("minDistance") ? "minDistance" : "minDistanceMeters",
                defaults.minDistanceMeters
        );
        // Only finiteness is checked for this value; the checks below cover the other five.
        double segmentBreakGapSeconds = optionalDouble(
                values,
                "segmentBreakGapSeconds",
                defaults.segmentBreakGapSeconds
        );
        double minRecordingDistanceMeters = optionalDouble(
                values,
                "minRecordingDistanceMeters",
                defaults.minRecordingDistanceMeters
        );
        int minRecordingDurationSeconds = optionalInt(
                values,
                "minRecordingDurationSeconds",
                defaults.minRecordingDurationSeconds
        );
        int minRecordingPointCount = optionalInt(
                values,
                "minRecordingPointCount",
                defaults.minRecordingPointCount
        );
        // Accuracy must be strictly positive, while the distance, duration and count limits may be
        // zero.
        if (maxAccuracy <= 0) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", "maxAccuracy must be greater than 0");
        }
        if (minDistance < 0) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", "minDistance must not be negative");
        }
        if (minRecordingDistanceMeters < 0) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_ARGUMENT",
                    "minRecordingDistanceMeters must not be negative"
            );
        }
        if (minRecordingDurationSeconds < 0) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_ARGUMENT",
                    "minRecordingDurationSeconds must not be negative"
            );
        }
        if (minRecordingPointCount < 0) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_ARGUMENT",
                    "minRecordingPointCount must not be negative"
            );
        }
        // Max accuracy is narrowed to float here, as the SDK's start call takes it in that type.
        return new ParsedFilters(
                (float) maxAccuracy,
                minDistance,
                segmentBreakGapSeconds,
                minRecordingDistanceMeters,
                minRecordingDurationSeconds,
                minRecordingPointCount
        );
    }

    /**
     * Reads the top-level thresholds used when stopping or checking whether a recording can be
     * saved.
     */
    @NonNull
    private ParsedSaveThresholds parseSaveThresholds(@NonNull Map<String, Object> arguments)
            throws TrajectorySDK.TrajectoryException {
        // Defaults match the recording filter defaults of 50 metres and 30 seconds.
        double minDistanceMeters = optionalDouble(
                arguments,
                "minDistanceMeters",
                50.0
        );
        int minDurationSeconds = optionalInt(
                arguments,
                "minDurationSeconds",
                30
        );
        if (minDistanceMeters < 0) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_ARGUMENT",
                    "minDistanceMeters must not be negative"
            );
        }
        if (minDurationSeconds < 0) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_ARGUMENT",
                    "minDurationSeconds must not be negative"
            );
        }
        return new ParsedSaveThresholds(minDistanceMeters, minDurationSeconds);
    }

    /**
     * Builds a mark point from the update input; each reader throws INVALID_ARGUMENT naming the
     * bad key, so the first bad field ends parsing.
     */
    @NonNull
    private TrajectoryMarkPointInfo parseMarkPointInput(@Nullable Object raw)
            throws TrajectorySDK.TrajectoryException {
        // A null or non-map input fails here with a single message.
        if (!(raw instanceof Map)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", "input must be an object");
        }
        Map<?, ?> values = (Map<?, ?>) raw;
        TrajectoryMarkPointInfo markPoint = new TrajectoryMarkPointInfo();
        // requiredDouble needs the key to exist, but a present null value reads as 0, so {"lat":
        // null} sets latitude 0.
        markPoint.setLatitude(requiredDouble(values, "lat"));
        markPoint.setLongitude(requiredDouble(values, "lng"));
        // An absent or null altitude is stored as NaN rather than 0.
        markPoint.setAltitude(optionalDouble(values, "altitude", Double.NaN));
        markPoint.setTimestamp(requiredLong(values, "timestamp"));
        markPoint.setType(requiredNonNegativeInt(values, "type"));
        markPoint.setTextContent(optionalString(values, "textContent"));
        markPoint.setMediaPath(optionalString(values, "mediaPath"));
        // An absent or null duration is stored as 0.
        markPoint.setMediaDuration(optionalNonNegativeLong(values, "mediaDuration"));
        markPoint.setCategory(optionalString(values, "category"));
        markPoint.setCategoryAncestors(optionalString(values, "categoryAncestors"));
        return markPoint;
    }

    /**
     * Accepts only whole numbers from 0 to 8 given as any Number; for example 2.0 becomes 2, while
     * 2.5, 9, -1 and NaN are ignored without error.
     */
    private void addTypeCode(@NonNull LinkedHashSet<Integer> values, @NonNull Number value) {
        double raw = value.doubleValue();
        if (Double.isNaN(raw)
                || Double.isInfinite(raw)
                || raw < 0
                || raw > 8
                || raw != Math.rint(raw)) {
            return;
        }
        // The cast is exact after the checks above; the int overload repeats the range test.
        addTypeCode(values, (int) raw);
    }

    /**
     * Drops codes outside 0 to 8 silently; the set keeps the first position of a repeated code.
     */
    private void addTypeCode(@NonNull LinkedHashSet<Integer> values, int value) {
        if (value >= 0 && value <= 8) {
            values.add(value);
        }
    }

    /**
     * Returns the value untrimmed, but a value made only of whitespace counts as empty and is
     * rejected.
     */
    @NonNull
    private String requiredString(@NonNull Map<String, Object> map, @NonNull String key)
            throws TrajectorySDK.TrajectoryException {
        String value = optionalString(map, key);
        if (value == null || value.trim().isEmpty()) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must not be empty");
        }
        return value;
    }

    /**
     * Missing keys fail here; present values go through optionalDouble for type and finiteness
     * checks.
     */
    private double requiredDouble(@NonNull Map<?, ?> map, @NonNull String key)
            throws TrajectorySDK.TrajectoryException {
        if (!map.containsKey(key)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " is required");
        }
        return optionalDouble(map, key, 0);
    }

    /**
     * A missing key fails; a present value must be a finite whole number.
     */
    private long requiredLong(@NonNull Map<?, ?> map, @NonNull String key)
            throws TrajectorySDK.TrajectoryException {
        if (!map.containsKey(key)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " is required");
        }
        return readLong(map, key);
    }

    /**
     * A present null value falls back to -1 and so fails as negative rather than as missing.
     */
    private int requiredNonNegativeInt(@NonNull Map<?, ?> map, @NonNull String key)
            throws TrajectorySDK.TrajectoryException {
        if (!map.containsKey(key)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " is required");
        }
        int value = optionalInt(map, key, -1);
        if (value < 0) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must not be negative");
        }
        return value;
    }

    /**
     * A null or absent value is null; any non-string, such as a number, fails rather than being
     * converted.
     */
    @Nullable
    private String optionalString(@NonNull Map<?, ?> map, @NonNull String key)
            throws TrajectorySDK.TrajectoryException {
        Object value = map.get(key);
        if (value == null) {
            return null;
        }
        if (!(value instanceof String)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be a string");
        }
        return (String) value;
    }

    /**
     * Used for body weight; unlike optionalDouble, null is kept as null and zero or negative
     * values are rejected.
     */
    @Nullable
    private Double optionalPositiveDouble(@NonNull Map<String, Object> map, @NonNull String key)
            throws TrajectorySDK.TrajectoryException {
        Object value = map.get(key);
        if (value == null) {
            return null;
        }
        if (!(value instanceof Number)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be a number");
        }
        double number = ((Number) value).doubleValue();
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be finite");
        }
        if (number <= 0) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be greater than 0");
        }
        return number;
    }

    /**
     * Any Number type is accepted and widened to double; NaN and infinities are rejected, but a
     * caller-supplied fallback of NaN may still be returned for a missing key.
     */
    private double optionalDouble(@NonNull Map<?, ?> map, @NonNull String key, double fallback)
            throws TrajectorySDK.TrajectoryException {
        Object value = map.get(key);
        if (value == null) {
            return fallback;
        }
        if (!(value instanceof Number)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be a number");
        }
        double number = ((Number) value).doubleValue();
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be finite");
        }
        return number;
    }

    /**
     * Returns the fallback for a missing or null key; a present value must be a whole number
     * within int range.
     */
    private int optionalInt(@NonNull Map<?, ?> map, @NonNull String key, int fallback)
            throws TrajectorySDK.TrajectoryException {
        Object value = map.get(key);
        if (value == null) {
            return fallback;
        }
        if (!(value instanceof Number)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be an integer");
        }
        Number number = (Number) value;
        int intValue = number.intValue();
        // Comparing the double value with the truncated int rejects both fractions and overflow:
        // 3.5 gives int 3 and 2147483648L wraps to -2147483648, so each differs and fails, while
        // 3.0 passes as 3.
        if (number.doubleValue() != intValue) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be an integer");
        }
        return intValue;
    }

    /**
     * Missing and null both mean 0; any present value must be a non-negative whole number.
     */
    private long optionalNonNegativeLong(@NonNull Map<?, ?> map, @NonNull String key)
            throws TrajectorySDK.TrajectoryException {
        if (!map.containsKey(key) || map.get(key) == null) {
            return 0;
        }
        long value = readLong(map, key);
        if (value < 0) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must not be negative");
        }
        return value;
    }

    /**
     * Callers check presence first; a null value here fails as not being an integer.
     */
    private long readLong(@NonNull Map<?, ?> map, @NonNull String key)
            throws TrajectorySDK.TrajectoryException {
        Object value = map.get(key);
        if (!(value instanceof Number)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be an integer");
        }
        double number = ((Number) value).doubleValue();
        // Whole numbers are detected with Math.rint, so 12.0 is accepted as 12 and 12.5 is
        // rejected.
        if (Double.isNaN(number) || Double.isInfinite(number) || number != Math.rint(number)) {
            throw new TrajectorySDK.TrajectoryException("INVALID_ARGUMENT", key + " must be an integer");
        }
        return (long) number;
    }

    /**
     * Turns the requested type into a comma-joined list of distinct codes from 0 to 8 in
     * first-seen order; for example "3, 1,x,3,9" gives "3,1" because "x" does not parse, 3 repeats
     * and 9 is out of range.
     */
    @Nullable
    private String normalizeType(@Nullable Object raw) throws TrajectorySDK.TrajectoryException {
        if (raw == null) {
            return null;
        }
        LinkedHashSet<Integer> values = new LinkedHashSet<>();
        // Each comma-separated part is trimmed and parsed; a blank part fails parsing and is
        // skipped like any other malformed entry.
        if (raw instanceof String) {
            for (String part : ((String) raw).split(",")) {
                try {
                    addTypeCode(values, Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                    // Malformed entries are skipped; valid codes are kept.
                }
            }
        } else if (raw instanceof Number) {
            // A single number is kept only when it is a whole code from 0 to 8.
            addTypeCode(values, (Number) raw);
        } else if (raw instanceof List) {
            // Non-numeric list items are ignored rather than rejected.
            for (Object item : (List<?>) raw) {
                if (item instanceof Number) {
                    addTypeCode(values, (Number) item);
                }
            }
        } else {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_ARGUMENT",
                    "type must be a string, integer, or list of integers"
            );
        }
        // When nothing valid was found, the result is an empty string, not null, so the SDK can
        // tell an empty selection from a missing argument.
        StringBuilder builder = new StringBuilder();
        for (Integer value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * Logs only whether a value is present and its length, keeping its content out of the log.
     */
    @NonNull
    private static String describeJson(@Nullable String value) {
        return value == null ? "none" : "len=" + value.length();
    }

    /**
     * Replaces a null exception message with a fixed text, as the result callback requires a
     * non-null message.
     */
    @NonNull
    private static String safeMessage(@NonNull Throwable error) {
        String message = error.getMessage();
        return message == null ? "Trajectory operation failed" : message;
    }

    /**
     * The caller-side sink for one request; the bridge calls at most one of these methods once per
     * request through SafeResult.
     */
    public interface ResultCallback {
        void success(@Nullable Object value);

        void error(@NonNull String code, @NonNull String message, @Nullable Object detail);
    }

    /**
     * Guards a caller's callback so that exactly the first report of a request is forwarded; later
     * calls to either method are dropped silently. Its constructor is private, so only the bridge
     * creates instances.
     */
    public static final class SafeResult implements ResultCallback {
        /**
         * The caller's callback; it receives at most one call.
         */
        public final ResultCallback delegate;
        /**
         * Set atomically by the first report, so concurrent callbacks from different threads
         * cannot both deliver.
         */
        public final AtomicBoolean completed = new AtomicBoolean(false);

        private SafeResult(@NonNull ResultCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void success(@Nullable Object value) {
            // compareAndSet lets only one thread move the flag from false to true, so a success
            // after an error, or vice versa, is ignored.
            if (completed.compareAndSet(false, true)) {
                delegate.success(value);
            }
        }

        @Override
        public void error(@NonNull String code, @NonNull String message, @Nullable Object detail) {
            if (completed.compareAndSet(false, true)) {
                delegate.error(code, message, detail);
            }
        }
    }

    /**
     * Validated recording filters passed to the SDK's start call, either the defaults or values
     * from parseFilters.
     */
    public static final class ParsedFilters {
        public final float maxAccuracyMeters;
        public final double minDistanceMeters;
        public final double segmentBreakGapSeconds;
        public final double minRecordingDistanceMeters;
        public final int minRecordingDurationSeconds;
        public final int minRecordingPointCount;

        private ParsedFilters(
                float maxAccuracyMeters,
                double minDistanceMeters,
                double segmentBreakGapSeconds,
                double minRecordingDistanceMeters,
                int minRecordingDurationSeconds,
                int minRecordingPointCount
        ) {
            this.maxAccuracyMeters = maxAccuracyMeters;
            this.minDistanceMeters = minDistanceMeters;
            this.segmentBreakGapSeconds = segmentBreakGapSeconds;
            this.minRecordingDistanceMeters = minRecordingDistanceMeters;
            this.minRecordingDurationSeconds = minRecordingDurationSeconds;
            this.minRecordingPointCount = minRecordingPointCount;
        }
    }

    /**
     * Validated save limits shared by stopping a recording and checking its save eligibility.
     */
    public static final class ParsedSaveThresholds {
        public final double minDistanceMeters;
        public final int minDurationSeconds;

        private ParsedSaveThresholds(double minDistanceMeters, int minDurationSeconds) {
            this.minDistanceMeters = minDistanceMeters;
            this.minDurationSeconds = minDurationSeconds;
        }
    }
}
