/*
 * Keeps one pending trail-navigation session per owner key so it can be offered for resumption
 * later. A request envelope holds the schema version, owner, session id, creation and expiry
 * times, and the start request as JSON. A separate state envelope holds the latest navigation
 * snapshot. Every write goes through writeAtomic, which syncs a .tmp file and swaps it in while
 * the old copy sits in .bak, and every read goes through readJsonRecovering, which can fall back
 * to and promote a valid .bak. saveNew must run first, since updateSnapshot writes nothing without
 * a request file, and readCandidate pairs state with a request only when their sessionIds match.
 */
package com.videogo.map.trailnavi.recovery;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trailnavi.bridge.TrailNaviParamParser;
import com.videogo.map.trailnavi.model.GeoPoint;
import com.videogo.map.trailnavi.model.NaviOptions;
import com.videogo.map.trailnavi.model.RouteInfo;
import com.videogo.map.trailnavi.model.RouteMark;
import com.videogo.map.trailnavi.model.StartNaviRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航恢复请求与状态快照的文件存储。
 */
public final class TrailNavigationRecoveryStore {

    /**
     * Written into every envelope and compared on read; both validators reject any other value, so
     * raising it makes every previously saved envelope invalid on its next read.
     */
    private static final int RECOVERY_SCHEMA_VERSION = 1;
    /**
     * 16 MiB cap (16 × 1024 × 1024 = 16,777,216 bytes) for request files, which carry full
     * coordinate lists; readJsonDirect rejects larger files before parsing.
     */
    private static final long MAX_REQUEST_FILE_BYTES = 16L * 1024L * 1024L;
    /**
     * 1 MiB cap (1,048,576 bytes) for state files, which hold a single snapshot.
     */
    private static final long MAX_STATE_FILE_BYTES = 1024L * 1024L;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000; saveNew adds it to the
     * creation time to get expiresAt.
     */
    private static final long MAX_RECOVERY_LIFETIME_MS = 7L * 24L * 60L * 60L * 1000L;
    /**
     * Both names also serve as stems for the ".tmp" and ".bak" siblings that writeAtomic,
     * promoteBackup and the clear helpers derive from them.
     */
    private static final String PENDING_REQUEST_FILE_NAME = "pending_request.json";
    private static final String PENDING_STATE_FILE_NAME = "pending_state.json";

    /**
     * Maps any non-String, including null, to an empty string, so a snapshot with a missing or
     * non-text status is not treated as finished by readCandidate.
     */
    private static String valueAsString(@Nullable Object value) {
        return value instanceof String ? (String) value : "";
    }

    /**
     * Decides whether a parsed file's content is usable; readJsonRecovering consults it for both
     * the main file and its backup.
     */
    public interface JsonValidator {
        boolean isValid(@NonNull JSONObject value);
    }

    /**
     * Each owner key gets its own directory under baseDir/users; the key is used unchanged as a
     * path segment.
     */
    @NonNull
    private File ownerDirectory(@NonNull String ownerKey) {
        return new File(new File(baseDir, "users"), ownerKey);
    }

    @NonNull
    private File requestFile(@NonNull String ownerKey) {
        return new File(ownerDirectory(ownerKey), PENDING_REQUEST_FILE_NAME);
    }

    @NonNull
    private File stateFile(@NonNull String ownerKey) {
        return new File(ownerDirectory(ownerKey), PENDING_STATE_FILE_NAME);
    }

    /**
     * Removes the state file and its temporary and backup siblings but leaves the request files,
     * so the session stays recoverable with the default pending snapshot.
     */
    private void clearStateFiles(@NonNull String ownerKey) {
        File directory = ownerDirectory(ownerKey);
        deleteQuietly(stateFile(ownerKey));
        deleteQuietly(new File(directory, PENDING_STATE_FILE_NAME + ".tmp"));
        deleteQuietly(new File(directory, PENDING_STATE_FILE_NAME + ".bak"));
    }

    /**
     * Deletes the request and state files with their siblings before the directory itself;
     * File.delete on a directory succeeds only when it is empty, so any other file left inside
     * keeps the directory in place.
     */
    private void clearAll(@NonNull String ownerKey) {
        File directory = ownerDirectory(ownerKey);
        deleteQuietly(requestFile(ownerKey));
        deleteQuietly(new File(directory, PENDING_REQUEST_FILE_NAME + ".tmp"));
        deleteQuietly(new File(directory, PENDING_REQUEST_FILE_NAME + ".bak"));
        clearStateFiles(ownerKey);
        deleteQuietly(directory);
    }

    /**
     * Deletion failure is ignored here; where a leftover file matters, as in promoteBackup, the
     * caller calls delete directly and checks its result.
     */
    private static void deleteQuietly(@NonNull File file) {
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Returns the main file when it passes the validator, otherwise tries the ".bak" sibling and
     * promotes a valid backup back to the main name. Returns null only when neither file yields
     * anything; when choosing what to throw, an invalid envelope outranks parse errors, which
     * outrank I/O errors.
     */
    @Nullable
    private JSONObject readJsonRecovering(@NonNull File target,
                                          long maxBytes,
                                          @NonNull JsonValidator validator)
            throws IOException, JSONException {
        // The last exception of each kind is kept so a failure can still be reported after the
        // backup attempt also gives nothing usable.
        JSONException jsonError = null;
        IOException ioError = null;
        // Set when a file parsed as JSON but failed validation; it turns a "nothing usable"
        // outcome into a JSONException instead of null, so callers clear the data.
        boolean invalidCurrent = false;
        try {
            JSONObject current = readJsonDirect(target, maxBytes);
            if (current != null) {
                if (validator.isValid(current)) {
                    return current;
                }
                // A parsed but rejected main file does not stop the backup attempt below.
                invalidCurrent = true;
            }
        } catch (JSONException theFirstError) {
            jsonError = theFirstError;
        } catch (IOException theFirstError) {
            ioError = theFirstError;
        }

        // Example: for .../pending_request.json the backup checked is .../pending_request.json.bak
        // in the same directory, the name writeAtomic rotates the old file to.
        File backup = new File(target.getParentFile(), target.getName() + ".bak");
        try {
            JSONObject backupValue = readJsonDirect(backup, maxBytes);
            if (backupValue != null) {
                if (validator.isValid(backupValue)) {
                    // 主文件不可用时把已验证的备份转正为主文件。
                    try {
                        promoteBackup(target, backupValue, backup);
                    } catch (IOException ignored) {
                        // 转正失败时仍返回已读取的备份内容。
                    }
                    return backupValue;
                }
                invalidCurrent = true;
            }
        } catch (JSONException theSecondError) {
            // A failure here replaces any error of the same kind from the main file, so the
            // backup's error is the one rethrown.
            jsonError = theSecondError;
        } catch (IOException theSecondError) {
            ioError = theSecondError;
        }

        // Example: a main file that is valid JSON but carries another ownerKey, with no backup
        // present, ends here with a JSONException rather than null.
        if (invalidCurrent) {
            throw new JSONException("Recovery envelope is invalid");
        }
        if (jsonError != null) {
            throw jsonError;
        }
        if (ioError != null) {
            throw ioError;
        }
        return null;
    }

    /**
     * Rewrites the backup's validated content under the main name through a synced ".tmp" file,
     * and removes the backup only after the rename succeeds, so a failure leaves the backup
     * readable for the next attempt.
     */
    private void promoteBackup(@NonNull File target,
                               @NonNull JSONObject value,
                               @NonNull File backup) throws IOException {
        File parent = target.getParentFile();
        if (parent == null || (!parent.exists() && !parent.mkdirs() && !parent.isDirectory())) {
            throw new IOException("Unable to create recovery directory");
        }
        File temporary = new File(parent, target.getName() + ".tmp");
        deleteQuietly(temporary);
        byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
        FileOutputStream output = new FileOutputStream(temporary, false);
        try {
            output.write(bytes);
            output.flush();
            output.getFD().sync();
        } finally {
            output.close();
        }
        // The main file is deleted before the rename because it is the unusable copy; if deletion
        // fails the temporary file is discarded and the backup stays untouched.
        if (target.exists() && !target.delete()) {
            deleteQuietly(temporary);
            throw new IOException("Unable to remove corrupt recovery file");
        }
        if (!temporary.renameTo(target)) {
            deleteQuietly(temporary);
            throw new IOException("Unable to promote recovery backup");
        }
        deleteQuietly(backup);
    }

    /**
     * Returns null only for a missing file; empty, oversized or non-JSON content raises an
     * exception, which readJsonRecovering treats as a reason to try the backup.
     */
    @Nullable
    private static JSONObject readJsonDirect(@NonNull File file, long maxBytes)
            throws IOException, JSONException {
        if (!file.exists()) {
            return null;
        }
        long size = file.length();
        if (size <= 0L || size > maxBytes) {
            // 拒绝超大或为空的文件，避免恢复路径因为损坏文件耗尽内存。
            throw new IOException("Recovery file has an invalid size");
        }
        FileInputStream input = new FileInputStream(file);
        try {
            // The size was already checked against maxBytes, at most 16 MiB here, so the int cast
            // cannot overflow.
            ByteArrayOutputStream output = new ByteArrayOutputStream((int) size);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                // Re-checks while reading because the file can grow after length() was taken.
                if (output.size() > maxBytes) {
                    throw new IOException("Recovery file is too large");
                }
            }
            // Bytes are decoded as UTF-8, the same encoding writeAtomic and promoteBackup use when
            // writing.
            return new JSONObject(
                    new String(output.toByteArray(), StandardCharsets.UTF_8)
            );
        } finally {
            input.close();
        }
    }

    /**
     * Accepts a request envelope only with the current schema version, the same owner key that
     * names its directory, a non-empty session id, positive timestamps, and a request object that
     * TrailNaviParamParser.parseStart accepts after conversion to plain maps and lists.
     */
    @Nullable
    private JSONObject readRequestEnvelope(@NonNull final String ownerKey)
            throws IOException, JSONException {
        return readJsonRecovering(requestFile(ownerKey), MAX_REQUEST_FILE_BYTES, new JsonValidator() {
            @Override
            public boolean isValid(@NonNull JSONObject envelope) {
                if (envelope.optInt("schemaVersion", -1) != RECOVERY_SCHEMA_VERSION
                        || !ownerKey.equals(envelope.optString("ownerKey", ""))
                        || envelope.optString("sessionId", "").length() == 0
                        || envelope.optLong("createdAt", 0L) <= 0L
                        || envelope.optLong("expiresAt", 0L) <= 0L) {
                    return false;
                }
                JSONObject request = envelope.optJSONObject("request");
                if (request == null) {
                    return false;
                }
                try {
                    // The parsed result is discarded; this call only proves the saved request
                    // parses again, and a rejection sends readJsonRecovering on to the backup.
                    TrailNaviParamParser.parseStart(fromJsonObject(request));
                    return true;
                } catch (JSONException | IllegalArgumentException ignored) {
                    return false;
                }
            }
        });
    }

    /**
     * Accepts a state envelope only when it was written for the given sessionId, so a state file
     * left by a different session is rejected and readCandidate falls back to the pending
     * snapshot.
     */
    @Nullable
    private JSONObject readStateEnvelope(@NonNull final String ownerKey,
                                         @NonNull final String sessionId)
            throws IOException, JSONException {
        return readJsonRecovering(stateFile(ownerKey), MAX_STATE_FILE_BYTES, new JsonValidator() {
            @Override
            public boolean isValid(@NonNull JSONObject envelope) {
                // Uses opt plus instanceof rather than optInt or optString, so values stored as
                // strings, such as "1" for the version, are rejected instead of coerced.
                Object version = envelope.opt("schemaVersion");
                Object recordedSessionId = envelope.opt("sessionId");
                Object updatedAt = envelope.opt("updatedAt");
                return version instanceof Number
                        && ((Number) version).intValue() == RECOVERY_SCHEMA_VERSION
                        && recordedSessionId instanceof String
                        && sessionId.equals(recordedSessionId)
                        && updatedAt instanceof Number
                        && ((Number) updatedAt).longValue() > 0L
                        && envelope.optJSONObject("snapshot") != null
                        && isSnapshotValid(envelope.optJSONObject("snapshot"));
            }
        });
    }

    /**
     * Public entry to the same snapshot rules applied when state files are read back.
     */
    public static boolean isSnapshotValid(@NonNull JSONObject snapshot) {
        return isValidSnapshot(snapshot);
    }

    /** 校验持久化 snapshot 的状态值与字段类型。 */
    private static boolean isValidSnapshot(@NonNull JSONObject snapshot) {
        // Requires a known status, seven finite numeric fields and a boolean offRoute;
        // distanceToRoute and distanceToJoin may be absent but must be finite numbers when
        // present.
        Object status = snapshot.opt("status");
        if (!(status instanceof String) || !isValidStatus((String) status)
                || !hasNumber(snapshot, "remainingDistance")
                || !hasNumber(snapshot, "traveledDistance")
                || !hasNumber(snapshot, "totalDistance")
                || !hasNumber(snapshot, "remainingSeconds")
                || !hasNumber(snapshot, "lastUpdateTs")
                || !hasNumber(snapshot, "joinCumDist")
                || !hasNumber(snapshot, "effectiveTotalDistance")
                || !(snapshot.opt("offRoute") instanceof Boolean)
                || !hasOptionalNumber(snapshot, "distanceToRoute")
                || !hasOptionalNumber(snapshot, "distanceToJoin")) {
            return false;
        }
        // The nested objects userLocation, joinPoint and nextTurn are optional, but a key that is
        // present without an object of the right shape fails the whole snapshot.
        if (snapshot.has("userLocation")) {
            JSONObject location = snapshot.optJSONObject("userLocation");
            if (location == null
                    || !hasNumber(location, "lat")
                    || !hasNumber(location, "lng")
                    || !hasOptionalNumber(location, "accuracy")
                    || !hasOptionalNumber(location, "speedMps")
                    || !hasOptionalNumber(location, "course")) {
                return false;
            }
        }
        if (snapshot.has("joinPoint")) {
            JSONObject joinPoint = snapshot.optJSONObject("joinPoint");
            if (joinPoint == null || !hasNumber(joinPoint, "lat") || !hasNumber(joinPoint, "lng")) {
                return false;
            }
        }
        if (snapshot.has("nextTurn")) {
            JSONObject nextTurn = snapshot.optJSONObject("nextTurn");
            if (nextTurn == null
                    || !(nextTurn.opt("direction") instanceof String)
                    || !hasNumber(nextTurn, "distance")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Exactly eight statuses are accepted; readCandidate treats idle, arrived and error among them
     * as finished sessions.
     */
    private static boolean isValidStatus(@NonNull String status) {
        return "idle".equals(status)
                || "waitingForLocation".equals(status)
                || "calculating".equals(status)
                || "approachingRoute".equals(status)
                || "navigating".equals(status)
                || "paused".equals(status)
                || "arrived".equals(status)
                || "error".equals(status);
    }

    /**
     * Any Number type passes, integer or floating, but NaN and infinities fail, and so does a
     * numeric string such as "3".
     */
    private static boolean hasNumber(@NonNull JSONObject object, @NonNull String key) {
        Object value = object.opt(key);
        return value instanceof Number && Double.isFinite(((Number) value).doubleValue());
    }

    /**
     * An absent key passes; a present key must pass hasNumber, so a stored JSON null fails.
     */
    private static boolean hasOptionalNumber(@NonNull JSONObject object, @NonNull String key) {
        return !object.has(key) || hasNumber(object, key);
    }

    /**
     * Wraps the snapshot with the schema version, session id and timestamp and writes it
     * atomically; the snapshot is not validated here, only when readStateEnvelope reads it back.
     */
    private void writeState(@NonNull String ownerKey,
                            @NonNull String sessionId,
                            long updatedAtMs,
                            @NonNull Map<String, Object> snapshot)
            throws IOException, JSONException {
        JSONObject root = new JSONObject();
        root.put("schemaVersion", RECOVERY_SCHEMA_VERSION);
        root.put("sessionId", sessionId);
        root.put("updatedAt", updatedAtMs);
        root.put("snapshot", new JSONObject(snapshot));
        writeAtomic(stateFile(ownerKey), root);
    }

    /**
     * Default snapshot used when no valid state file exists; its fields satisfy isValidSnapshot,
     * and lastUpdateTs takes the request's creation time.
     */
    @NonNull
    private static Map<String, Object> pendingSnapshot(long createdAtMs) {
        Map<String, Object> snapshot = new LinkedHashMap<>();
        snapshot.put("status", "waitingForLocation");
        snapshot.put("remainingDistance", 0d);
        snapshot.put("traveledDistance", 0d);
        snapshot.put("totalDistance", 0d);
        snapshot.put("remainingSeconds", -1L);
        snapshot.put("offRoute", false);
        snapshot.put("joinCumDist", 0d);
        snapshot.put("effectiveTotalDistance", 0d);
        snapshot.put("lastUpdateTs", createdAtMs);
        return snapshot;
    }

    /**
     * Root of all owner partitions: the app's no-backup files directory plus
     * "trail_navigation/recovery/v1", fixed at construction.
     */
    public final File baseDir;

    /**
     * 构造文件恢复仓。
     *
     * @param context 仅用于选择应用私有 noBackup 目录
     */
    public TrailNavigationRecoveryStore(@NonNull Context context) {
        baseDir = new File(context.getNoBackupFilesDir(), "trail_navigation/recovery/v1");
    }

    /**
     * 保存新会话的请求和初始快照。
     *
     * @param ownerKey 所有者分区键
     * @param sessionId 会话 ID
     * @param request 启动请求
     * @param snapshot 初始导航快照
     */
    public synchronized void saveNew(@NonNull String ownerKey,
                                     @NonNull String sessionId,
                                     @NonNull StartNaviRequest request,
                                     @NonNull Map<String, Object> snapshot) {
        // Passes no raw request map, so the request is always stored through encodeRequest.
        saveNew(ownerKey, sessionId, request, null, snapshot);
    }

    /**
     * 保存新会话请求。
     *
     * <p>若传入原始请求映射，优先把它转换为 JSON 保存；转换失败时改用强类型请求编码。
     * 请求写入失败时整个恢复分区会被清理。
     *
     * @param ownerKey 所有者分区键
     * @param sessionId 会话 ID
     * @param request 强类型启动请求
     * @param requestMap 可为空；优先用它保存原始参数的拷贝
     * @param snapshot 初始导航快照
     */
    public synchronized void saveNew(@NonNull String ownerKey,
                                     @NonNull String sessionId,
                                     @NonNull StartNaviRequest request,
                                     @Nullable Map<?, ?> requestMap,
                                     @NonNull Map<String, Object> snapshot) {
        // One timestamp feeds createdAt, expiresAt and the state's updatedAt, so a new session
        // starts with them aligned; e.g. now = 1,000 gives expiresAt = 1,000 + 604,800,000 =
        // 604,801,000.
        long now = System.currentTimeMillis();
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("schemaVersion", RECOVERY_SCHEMA_VERSION);
            envelope.put("ownerKey", ownerKey);
            envelope.put("sessionId", sessionId);
            envelope.put("createdAt", now);
            envelope.put("expiresAt", now + MAX_RECOVERY_LIFETIME_MS);
            JSONObject requestJson = null;
            // A convertible raw map is stored as given rather than re-encoded, keeping any keys
            // that encodeRequest does not write.
            if (requestMap != null) {
                try {
                    requestJson = toJsonObject(requestMap);
                } catch (JSONException | IllegalArgumentException ignored) {
                    // 无法转换的映射降级为强类型请求编码。
                    requestJson = null;
                }
            }
            if (requestJson == null) {
                requestJson = encodeRequest(request);
            }
            envelope.put("request", requestJson);
            // Overwrites any earlier session's request for this owner; that session's state file
            // is then replaced just below or, if that write fails, removed.
            writeAtomic(requestFile(ownerKey), envelope);
        } catch (IOException | JSONException error) {
            // A failed request write leaves nothing behind for this owner, including an earlier
            // session's files, and the caller gets an IllegalStateException.
            clearAll(ownerKey);
            throw new IllegalStateException("Unable to persist navigation recovery request", error);
        }

        try {
            // Runs only after the request is committed, since state without a request is never
            // read.
            writeState(ownerKey, sessionId, now, snapshot);
        } catch (IOException | JSONException ignored) {
            // 状态写入失败不影响已保存的请求，只清理状态文件。
            clearStateFiles(ownerKey);
        }
    }

    /**
     * 更新已存在请求对应的状态快照。
     *
     * @param ownerKey 所有者分区键
     * @param sessionId 当前会话 ID
     * @param snapshot 当前完整导航快照
     */
    public synchronized void updateSnapshot(@NonNull String ownerKey,
                                            @NonNull String sessionId,
                                            @NonNull Map<String, Object> snapshot) {
        try {
            // Without a committed request file the snapshot is dropped silently; the sessionId is
            // not compared with the request here, and readStateEnvelope later ignores a state
            // written under a different id.
            if (!requestFile(ownerKey).isFile()) {
                return;
            }
            // Failures propagate as IllegalStateException, unlike the state write in saveNew, and
            // writeAtomic leaves the previous state file or its .bak copy in place.
            writeState(ownerKey, sessionId, System.currentTimeMillis(), snapshot);
        } catch (IOException | JSONException error) {
            throw new IllegalStateException("Unable to persist navigation recovery state", error);
        }
    }

    /**
     * 读取并校验候选会话。
     *
     * @param ownerKey 所有者分区键
     * @return 有效候选；无候选、过期、已结束或损坏不可读时返回 null
     */
    @Nullable
    public synchronized Candidate readCandidate(@NonNull String ownerKey) {
        // The request envelope is read and validated first, then its expiry, then the state for
        // that sessionId, then the snapshot status; any failure on the request path clears the
        // whole partition and yields null.
        try {
            JSONObject envelope = readRequestEnvelope(ownerKey);
            if (envelope == null) {
                return null;
            }
            String sessionId = envelope.optString("sessionId", "");
            long createdAt = envelope.optLong("createdAt", 0L);
            long expiresAt = envelope.optLong("expiresAt", 0L);
            long now = System.currentTimeMillis();
            // Only the expiry comparison adds to the validator's checks; e.g. expiresAt
            // 604,801,000 against now 604,801,001 clears the partition.
            if (sessionId.length() == 0 || createdAt <= 0L || expiresAt <= now) {
                clearAll(ownerKey);
                return null;
            }

            JSONObject requestJson = envelope.optJSONObject("request");
            if (requestJson == null) {
                clearAll(ownerKey);
                return null;
            }
            // Parsing again yields the typed request handed to the Candidate; an
            // IllegalArgumentException here lands in the outer catch and clears everything.
            StartNaviRequest request = TrailNaviParamParser.parseStart(fromJsonObject(requestJson));
            // Starts from the default pending snapshot so a missing or rejected state file still
            // produces a candidate.
            Map<String, Object> snapshot = pendingSnapshot(createdAt);
            long updatedAt = createdAt;
            try {
                JSONObject stateEnvelope = readStateEnvelope(ownerKey, sessionId);
                if (stateEnvelope != null) {
                    // updatedAt comes from the state envelope only when one was accepted;
                    // otherwise it stays equal to createdAt.
                    updatedAt = stateEnvelope.optLong("updatedAt", createdAt);
                    snapshot = fromJsonObject(stateEnvelope.getJSONObject("snapshot"));
                }
            } catch (IOException | JSONException ignored) {
                // 状态损坏时清理状态文件，并保持 waitingForLocation。
                clearStateFiles(ownerKey);
            }
            String status = valueAsString(snapshot.get("status"));
            // Sessions whose snapshot reports idle, arrived or error are finished and their files
            // are deleted; any other status, including an empty one from valueAsString, yields a
            // candidate.
            if ("idle".equals(status)
                    || "arrived".equals(status)
                    || "error".equals(status)) {
                clearAll(ownerKey);
                return null;
            }
            return new Candidate(sessionId, createdAt, updatedAt, expiresAt, request, requestJson,
                    snapshot);
        } catch (IOException | JSONException | IllegalArgumentException error) {
            // 请求无法读取或解析时清理整个分区。
            clearAll(ownerKey);
            return null;
        }
    }

    /**
     * 仅当 sessionId 仍是当前候选时丢弃它。
     *
     * @param ownerKey 所有者分区键
     * @param sessionId 需要作废的会话 ID
     * @return 找到并删除匹配候选返回 true；找不到候选返回 null；存在不匹配候选返回 false
     */
    @Nullable
    public synchronized Boolean discard(@NonNull String ownerKey, @NonNull String sessionId) {
        // readCandidate may itself clear an expired, finished or unreadable partition and return
        // null, so a discard can delete files even when it reports no candidate.
        Candidate candidate = readCandidate(ownerKey);
        if (candidate == null) {
            return null;
        }
        if (!sessionId.equals(candidate.getSessionId())) {
            return false;
        }
        clearAll(ownerKey);
        return true;
    }

    /**
     * 按 sessionId 条件化清理；无请求或请求读取失败时也会清理。
     *
     * @param ownerKey 所有者分区键
     * @param sessionId 发起清理的会话 ID
     */
    public synchronized void clear(@NonNull String ownerKey, @NonNull String sessionId) {
        try {
            // Unlike discard, this does not check expiry or status; it keeps the files only when a
            // valid request for a different session is present.
            JSONObject envelope = readRequestEnvelope(ownerKey);
            if (envelope == null
                    || sessionId.equals(envelope.optString("sessionId", ""))) {
                clearAll(ownerKey);
            }
        } catch (IOException | JSONException ignored) {
            clearAll(ownerKey);
        }
    }

    /**
     * Writes the full JSON to a synced ".tmp" file, moves the current file to ".bak", then renames
     * ".tmp" into place, so an interruption between the two renames leaves the previous copy in
     * ".bak", where readJsonRecovering looks for it.
     */
    private void writeAtomic(@NonNull File target, @NonNull JSONObject value)
            throws IOException {
        File parent = target.getParentFile();
        if (parent == null || (!parent.exists() && !parent.mkdirs() && !parent.isDirectory())) {
            throw new IOException("Unable to create recovery directory");
        }
        File temporary = new File(parent, target.getName() + ".tmp");
        File backup = new File(parent, target.getName() + ".bak");
        deleteQuietly(temporary);
        byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
        // 先把完整 JSON 持久化到临时文件；主文件只在 rename 边界被替换，保持状态/请求原子。
        FileOutputStream output = new FileOutputStream(temporary, false);
        try {
            output.write(bytes);
            output.flush();
            output.getFD().sync();
        } finally {
            output.close();
        }
        // Clears a stale backup from an earlier interrupted write so the rename below can move the
        // current file into its place.
        deleteQuietly(backup);
        if (target.exists() && !target.renameTo(backup)) {
            deleteQuietly(temporary);
            throw new IOException("Unable to rotate recovery file");
        }
        // If the commit rename fails, the previous file is moved back from ".bak" before the
        // exception, so later reads still find the old content.
        if (!temporary.renameTo(target)) {
            if (backup.exists()) {
                //noinspection ResultOfMethodCallIgnored
                backup.renameTo(target);
            }
            deleteQuietly(temporary);
            throw new IOException("Unable to commit recovery file");
        }
        // The backup is deleted only after the new file is in place.
        deleteQuietly(backup);
    }

    /**
     * Builds the request JSON from the typed request when no raw map was supplied or usable;
     * readRequestEnvelope later runs the result through parseStart and treats a rejected envelope
     * as invalid.
     */
    @NonNull
    private static JSONObject encodeRequest(@NonNull StartNaviRequest request)
            throws JSONException {
        JSONObject root = new JSONObject();
        root.put("naviType", request.getNaviType().wireValue());

        RouteInfo route = request.getRouteInfo();
        JSONObject routeInfo = new JSONObject();
        routeInfo.put("routeId", route.getRouteId());
        routeInfo.put("name", route.getName());
        putOptional(routeInfo, "pointCount", route.getPointCount());
        putOptional(routeInfo, "totalDistance", route.getTotalDistance());
        putOptional(routeInfo, "totalAscent", route.getTotalAscent());
        putOptional(routeInfo, "totalDescent", route.getTotalDescent());
        List<Integer> segmentCounts = route.getSegmentPointCounts();
        if (segmentCounts != null) {
            JSONArray counts = new JSONArray();
            for (Integer count : segmentCounts) {
                counts.put(count.intValue());
            }
            routeInfo.put("segmentPointCounts", counts);
        }
        root.put("pathInfo", routeInfo);

        JSONArray coordinates = new JSONArray();
        for (GeoPoint point : request.getCoordinates()) {
            coordinates.put(encodePoint(point));
        }
        root.put("coordinates", coordinates);

        JSONArray marks = new JSONArray();
        // Each mark reuses the point encoding for lat, lng and the optional alt and ts, then adds
        // name and, when non-null, id and type.
        for (RouteMark mark : request.getMarks()) {
            JSONObject markJson = encodePoint(mark.getPoint());
            putOptional(markJson, "id", mark.getId());
            markJson.put("name", mark.getName());
            putOptional(markJson, "type", mark.getType());
            marks.put(markJson);
        }
        root.put("markPoints", marks);

        NaviOptions options = request.getOptions();
        JSONObject optionsJson = new JSONObject();
        optionsJson.put("ttsEnabled", options.isTtsEnabled());
        optionsJson.put("arrivalRadius", options.getArrivalRadius());
        optionsJson.put("offRouteEnterThreshold", options.getOffRouteEnter());
        optionsJson.put("offRouteExitThreshold", options.getOffRouteExit());
        optionsJson.put("backtrackConfirmCount", options.getBacktrackConfirmCount());
        optionsJson.put("avgSpeedMps", options.getAvgSpeedMps());
        optionsJson.put("joinRadius", options.getJoinRadius());
        optionsJson.put("joinRelockHysteresis", options.getJoinRelockHysteresis());
        optionsJson.put("joinConfirmCount", options.getJoinConfirmCount());
        optionsJson.put("allowReverseFollow", options.isAllowReverseFollow());
        optionsJson.put("reverseDistanceRatio", options.getReverseDistanceRatio());
        optionsJson.put("preferRouteStartBeyondMeters",
                options.getPreferRouteStartBeyondMeters());
        root.put("options", optionsJson);

        // currentLocation 固定写入原点占位。
        JSONObject currentLocation = new JSONObject();
        currentLocation.put("lat", 0d);
        currentLocation.put("lng", 0d);
        root.put("currentLocation", currentLocation);
        return root;
    }

    /**
     * Altitude is written only when the point reports one and the timestamp only when non-zero, so
     * a point with timestamp 0 comes back without a "ts" key.
     */
    @NonNull
    private static JSONObject encodePoint(@NonNull GeoPoint point) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("lat", point.getLatitude());
        object.put("lng", point.getLongitude());
        if (point.hasAltitude()) {
            object.put("alt", point.getAltitude());
        }
        if (point.getTimestampMillis() != 0L) {
            object.put("ts", point.getTimestampMillis());
        }
        return object;
    }

    private static void putOptional(@NonNull JSONObject object,
                                    @NonNull String key,
                                    @Nullable Object value) throws JSONException {
        if (value != null) {
            // 可选字段为 null 时不写入。
            object.put(key, value);
        }
    }

    /**
     * Converts a caller's map to JSON recursively; non-String keys, non-finite numbers and values
     * other than maps, lists, numbers, booleans, strings and null raise IllegalArgumentException,
     * which saveNew answers by falling back to encodeRequest.
     */
    @NonNull
    private static JSONObject toJsonObject(@NonNull Map<?, ?> value)
            throws JSONException {
        JSONObject object = new JSONObject();
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("Recovery request keys must be strings");
            }
            object.put((String) entry.getKey(), toJsonValue(entry.getValue()));
        }
        return object;
    }

    /**
     * Example: a map {"a": [1, null], "b": 2.5} becomes {"a":[1,null],"b":2.5} with null stored as
     * JSONObject.NULL, while a Double NaN anywhere inside aborts the whole conversion.
     */
    @NonNull
    private static Object toJsonValue(@Nullable Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<Object, Object> child = (Map<Object, Object>) value;
            return toJsonObject(child);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (Double.isNaN(number) || Double.isInfinite(number)) {
                throw new IllegalArgumentException("Recovery request numbers must be finite");
            }
            return value;
        }
        if (value instanceof Boolean || value instanceof String) {
            return value;
        }
        throw new IllegalArgumentException(
                "Unsupported recovery request value: " + value.getClass().getName());
    }

    /**
     * Turns JSON back into plain values: objects become LinkedHashMaps in the order keys() yields,
     * arrays become ArrayLists, JSONObject.NULL becomes null, and other values pass through
     * unchanged.
     */
    @NonNull
    private static Map<String, Object> fromJsonObject(@NonNull JSONObject object)
            throws JSONException {
        Map<String, Object> result = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            result.put(key, fromJsonValue(object.get(key)));
        }
        return result;
    }

    @Nullable
    private static Object fromJsonValue(@Nullable Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return fromJsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> result = new ArrayList<>(array.length());
            for (int index = 0; index < array.length(); index += 1) {
                result.add(fromJsonValue(array.get(index)));
            }
            return result;
        }
        return value;
    }

    /** 已通过恢复仓校验的恢复候选。 */
    public static final class Candidate {
        /**
         * The fields are public and final, but the snapshot map and requestJson are themselves
         * mutable objects shared with whoever reads these fields.
         */
        public final String sessionId;
        public final long createdAt;
        public final long updatedAt;
        public final long expiresAt;
        public final StartNaviRequest request;
        /**
         * Kept as JSON so toStartArguments can build a fresh argument map on each call.
         */
        public final JSONObject requestJson;
        public final Map<String, Object> snapshot;

        /**
         * Private, so instances come only from readCandidate after its validation.
         */
        private Candidate(@NonNull String sessionId,
                          long createdAt,
                          long updatedAt,
                          long expiresAt,
                          @NonNull StartNaviRequest request,
                          @NonNull JSONObject requestJson,
                          @NonNull Map<String, Object> snapshot) {
            this.sessionId = sessionId;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
            this.expiresAt = expiresAt;
            this.request = request;
            this.requestJson = requestJson;
            this.snapshot = snapshot;
        }

        /** 恢复会话 ID。 */
        @NonNull
        public String getSessionId() {
            return sessionId;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public long getUpdatedAt() {
            return updatedAt;
        }

        public long getExpiresAt() {
            return expiresAt;
        }

        /** 强类型启动请求。 */
        @NonNull
        public StartNaviRequest getRequest() {
            return request;
        }

        /** 重新组装 {@link TrailNaviParamParser#parseStart} 所需的参数映射。 */
        @NonNull
        public Map<String, Object> toStartArguments() {
            // Each call converts requestJson anew, so callers may change the returned map freely;
            // a conversion failure is rethrown as IllegalStateException.
            try {
                return fromJsonObject(requestJson);
            } catch (JSONException error) {
                throw new IllegalStateException("Unable to rebuild navigation recovery request",
                        error);
            }
        }

        @NonNull
        public Map<String, Object> getSnapshot() {
            // Returns a shallow copy, so callers can add or remove top-level keys, while nested
            // maps and lists remain shared with the candidate.
            return new LinkedHashMap<>(snapshot);
        }

        /**
         * 构造对外返回的恢复视图。
         *
         * @return 含 resumeMode、路线摘要和快照拷贝的映射
         */
        @NonNull
        public Map<String, Object> toPublicMap() {
            // resumeMode is always "rematch"; pathInfo carries routeId and name plus only the
            // non-null optional totals, and the snapshot is a shallow copy like getSnapshot's.
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("sessionId", sessionId);
            result.put("createdAt", createdAt);
            result.put("updatedAt", updatedAt);
            result.put("expiresAt", expiresAt);
            result.put("resumeMode", "rematch");

            RouteInfo route = request.getRouteInfo();
            Map<String, Object> pathInfo = new LinkedHashMap<>();
            pathInfo.put("routeId", route.getRouteId());
            pathInfo.put("name", route.getName());
            if (route.getPointCount() != null) {
                pathInfo.put("pointCount", route.getPointCount());
            }
            if (route.getTotalDistance() != null) {
                pathInfo.put("totalDistance", route.getTotalDistance());
            }
            if (route.getTotalAscent() != null) {
                pathInfo.put("totalAscent", route.getTotalAscent());
            }
            if (route.getTotalDescent() != null) {
                pathInfo.put("totalDescent", route.getTotalDescent());
            }
            result.put("pathInfo", pathInfo);
            result.put("snapshot", new LinkedHashMap<>(snapshot));
            return result;
        }
    }
}
