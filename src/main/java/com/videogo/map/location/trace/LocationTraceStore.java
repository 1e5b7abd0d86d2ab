/*
 * Keeps location traces as JSON-lines files under a "location-traces" folder, placed in
 * app-specific external storage when it is mounted and usable, else in the internal files dir. In
 * each file the first non-blank line is metadata; later lines are records with a "kind" field,
 * where "fix" records are counted and loaded and link records tie the trace to a trajectory id.
 * Every lookup, delete, trim and link search starts from one listing: scan the base folder and its
 * direct subfolders, read each file's metadata, and sort newest first by start time. Traces whose
 * ids are set as recording or replay are never deleted. Reads and deletes lock on the store; the
 * two ids are volatile and set without the lock.
 */
package com.videogo.map.location.trace;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

final class LocationTraceStore {
    /**
     * Carries a string code next to the message, such as TRACE_UNAVAILABLE, TRACE_EMPTY or
     * LOCATION_BUSY, so callers can branch on the code and not on the text.
     */
    public static final class TraceException extends Exception {
        @NonNull
        public final String code;

        public TraceException(@NonNull String code, @NonNull String message) {
            super(message);
            this.code = code;
        }

        public TraceException(@NonNull String code, @NonNull String message, @NonNull Throwable cause) {
            super(message, cause);
            this.code = code;
        }
    }

    /**
     * Holds the application context when there is one, so the store does not keep a shorter-lived
     * context such as an activity alive.
     */
    @NonNull
    private final Context context;
    /**
     * Besides protecting the trace from deletion, this id makes readSummary treat a ".recording"
     * file with the same id as still in progress and not incomplete.
     */
    @Nullable
    private volatile String recordingTraceId;
    /**
     * Only used to protect the trace being replayed from deleteAll, deleteTrace and
     * trimExcessTraces.
     */
    @Nullable
    private volatile String replayTraceId;

    public LocationTraceStore(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
    }

    /**
     * The isDirectory check after a failed mkdirs covers the folder having been created by someone
     * else in between, which is not an error.
     */
    @NonNull
    public File currentDirectory() {
        File directory = baseDirectory();
        if (!directory.exists() && !directory.mkdirs() && !directory.isDirectory()) {
            throw new IllegalStateException("Unable to create trace directory");
        }
        return directory;
    }

    /**
     * Returns a 12-character lowercase hex key taken from the first 6 bytes of the SHA-256 of the
     * user id, or "anonymous" when the id is null or blank.
     */
    @NonNull
    public String currentUserKey() {
        String userId = TrajectorySDK.currentUserId();
        if (userId == null || userId.trim().isEmpty()) {
            return "anonymous";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(userId.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder(12);
            // Masking with 0xFF stops negative bytes from sign-extending, so byte -1 prints as
            // "ff" and every byte gives exactly two digits.
            for (int index = 0; index < 6; index++) {
                result.append(String.format(Locale.US, "%02x", hash[index] & 0xFF));
            }
            return result.toString();
        } catch (Exception exception) {
            throw new IllegalStateException("Unable to create user key", exception);
        }
    }

    /**
     * Throws when the base folder is missing instead of returning 0. The count holds only files
     * actually removed. Protected traces and files whose metadata can't be read are never listed
     * here, so they survive.
     */
    public synchronized int deleteAll() throws TraceException {
        File directory = baseDirectory();
        if (!directory.isDirectory()) {
            throw new TraceException("TRACE_UNAVAILABLE", "Trace directory is unavailable");
        }
        int deleted = 0;
        for (TraceFile traceFile : listTraceFiles()) {
            if (isProtected(traceFile.meta.traceId)) {
                continue;
            }
            if (traceFile.file.delete()) {
                deleted++;
            } else {
                LogUtil.w("LocationTraceStore", "failed to delete trace file=" + traceFile.file.getName());
            }
        }
        return deleted;
    }

    /**
     * The busy check comes before the lookup, so a protected id gets LOCATION_BUSY even if no file
     * has it. The method returns true or throws and never returns false.
     */
    public synchronized boolean deleteTrace(@NonNull String traceId) throws TraceException {
        if (isProtected(traceId)) {
            throw new TraceException("LOCATION_BUSY", "Trace is currently in use");
        }
        File file = findFile(traceId);
        if (file == null) {
            throw new TraceException("TRACE_UNAVAILABLE", "Trace is unavailable");
        }
        if (!file.delete()) {
            throw new TraceException("TRACE_UNAVAILABLE", "Trace could not be deleted");
        }
        return true;
    }

    @NonNull
    public synchronized List<LocationTraceModels.Summary> findTraces(@NonNull String trajectoryId) {
        List<LocationTraceModels.Summary> result = new ArrayList<>();
        if (trajectoryId.trim().isEmpty()) {
            return result;
        }
        List<TraceFile> metas = listTraceFiles();
        int scanned = 0;
        for (TraceFile meta : metas) {
            // 最多扫描最新的 20 个 trace 文件。
            if (scanned >= 20) {
                break;
            }
            scanned++;
            // A byte scan for the link text comes before any JSON parsing, so files that don't
            // match are never fully parsed.
            if (!containsTrajectoryLink(meta.file, trajectoryId)) {
                continue;
            }
            try {
                result.add(readSummary(meta.file));
            } catch (Exception exception) {
                LogUtil.e("LocationTraceStore",
                        "skip matched but unreadable trace file=" + meta.file.getName() + ", error=" + exception);
            }
        }
        result.sort((left, right) -> Long.compare(left.meta.startedAtMs, right.meta.startedAtMs));
        LogUtil.i("LocationTraceStore",
                "findTraces trajectoryId=" + trajectoryId
                        + ", candidates=" + metas.size()
                        + ", scanned=" + scanned
                        + ", scanLimit=20, matched=" + result.size());
        return result;
    }

    /**
     * Each pass deletes the oldest unprotected trace until fewer than 200 remain. With 203 files
     * it deletes indices 202 to 199 and stops at 199. It walks backward, so remove(index) leaves
     * the indices still to visit unchanged. A file that fails to delete stays counted, and the
     * loop moves on to the next older one.
     */
    public synchronized void trimExcessTraces() {
        List<TraceFile> files = listTraceFiles();
        // listTraceFiles 按新到旧排序，从尾部（最旧）删起，直到数量低于 200。
        for (int index = files.size() - 1; index >= 0 && files.size() >= 200; index--) {
            TraceFile traceFile = files.get(index);
            if (isProtected(traceFile.meta.traceId)) {
                continue;
            }
            if (traceFile.file.delete()) {
                files.remove(index);
            }
        }
    }

    @NonNull
    public synchronized LocationTraceModels.LoadedTrace loadDeliveredFixes(@NonNull String traceId) throws TraceException {
        File file = findFile(traceId);
        if (file == null) {
            throw new TraceException("TRACE_UNAVAILABLE", "Trace is unavailable");
        }
        try {
            LocationTraceModels.Summary summary = readSummary(file);
            List<LocationTraceModels.Fix> fixes = new ArrayList<>();
            try (BufferedReader reader = reader(file)) {
                // 首行为元数据，跳过。
                boolean metadata = true;
                String line;
                while ((line = reader.readLine()) != null) {
                    if (metadata) {
                        metadata = false;
                        continue;
                    }
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    try {
                        JSONObject object = new JSONObject(line);
                        if (!"fix".equals(object.optString("kind"))) {
                            continue;
                        }
                        LocationTraceModels.Fix fix = LocationTraceModels.Fix.fromJson(object);
                        if (fix.delivered) {
                            fixes.add(fix);
                        }
                    } catch (Exception ignored) {
                        LogUtil.w("LocationTraceStore", "ignore malformed trace line traceId=" + traceId);
                    }
                }
            }
            fixes.sort(Comparator.comparingLong(LocationTraceStore::fixTimeMillis));
            // An empty result is an error here, so callers never get a LoadedTrace with no fixes.
            if (fixes.isEmpty()) {
                throw new TraceException("TRACE_EMPTY", "Trace has no delivered fixes");
            }
            return new LocationTraceModels.LoadedTrace(summary, fixes);
        } catch (TraceException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new TraceException("TRACE_UNAVAILABLE", "Trace is unreadable", exception);
        }
    }

    @NonNull
    public synchronized List<LocationTraceModels.Summary> listAllTraces() {
        List<LocationTraceModels.Summary> result = new ArrayList<>();
        for (File file : allTraceFiles()) {
            try {
                result.add(readSummary(file));
            } catch (Exception exception) {
                LogUtil.e("LocationTraceStore", "skip unreadable trace file=" + file.getName() + ", error=" + exception);
            }
        }
        result.sort((left, right) -> Long.compare(right.meta.startedAtMs, left.meta.startedAtMs));
        return result;
    }

    @NonNull
    public synchronized LocationTraceModels.Summary readSummary(@NonNull File file) throws Exception {
        LocationTraceModels.Meta meta = null;
        int total = 0;
        int delivered = 0;
        // Starts at 0, so a trace with no fixes reports 0 as its latest fix time.
        long latest = 0L;
        boolean incomplete = false;
        String line;
        try (BufferedReader reader = reader(file)) {
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                try {
                    JSONObject object = new JSONObject(line);
                    if (meta == null) {
                        meta = LocationTraceModels.Meta.fromJson(object);
                        continue;
                    }
                    String kind = object.optString("kind");
                    if (kind.isEmpty()) {
                        // 缺少 kind 的行视为损坏。
                        incomplete = true;
                        continue;
                    }
                    if (!"fix".equals(kind)) {
                        continue;
                    }
                    LocationTraceModels.Fix fix = LocationTraceModels.Fix.fromJson(object);
                    total++;
                    if (fix.delivered) {
                        delivered++;
                    }
                    latest = Math.max(latest, fix.timestampMillis);
                } catch (Exception ignored) {
                    incomplete = true;
                }
            }
        }
        if (meta == null) {
            throw new IllegalStateException("Trace metadata is missing");
        }
        // 不在录制中的 .recording 文件视为未完整结束。
        if (file.getName().endsWith(".recording") && !meta.traceId.equals(recordingTraceId)) {
            incomplete = true;
        }
        return new LocationTraceModels.Summary(meta, file.getAbsolutePath(), total, delivered, latest, file.length(), incomplete);
    }

    /**
     * Returns false for blank ids, a missing trace or a write failure. Returns true without
     * writing if the link is already in the file, so repeated calls add only one record.
     */
    public synchronized boolean appendLink(@NonNull String traceId, @NonNull String trajectoryId) {
        if (traceId.trim().isEmpty() || trajectoryId.trim().isEmpty()) {
            return false;
        }
        File file = findFile(traceId);
        if (file == null) {
            LogUtil.w("LocationTraceStore", "appendLink target missing traceId=" + traceId);
            return false;
        }
        if (containsTrajectoryLink(file, trajectoryId)) {
            return true;
        }
        try (FileOutputStream stream = new FileOutputStream(file, true)) {
            // The leading newline puts the record on its own line even if the file did not end
            // with one. The blank line this may leave is skipped by every reader.
            stream.write(("\n" + LocationTraceModels.linkJson(trajectoryId, System.currentTimeMillis()) + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            stream.flush();
            LogUtil.i("LocationTraceStore", "appendLink traceId=" + traceId + ", trajectoryId=" + trajectoryId);
            return true;
        } catch (Exception exception) {
            LogUtil.e("LocationTraceStore", "appendLink failed traceId=" + traceId + ", error=" + exception);
            return false;
        }
    }

    /**
     * Takes effect at once for protection and for readSummary's incomplete check. Pass null to
     * clear it.
     */
    public void setRecordingTraceId(@Nullable String traceId) {
        recordingTraceId = traceId;
    }

    public void setReplayTraceId(@Nullable String traceId) {
        replayTraceId = traceId;
    }

    @Nullable
    public String getRecordingTraceId() {
        return recordingTraceId;
    }

    @Nullable
    public String getReplayTraceId() {
        return replayTraceId;
    }

    /**
     * A null recording or replay id never matches, because equals(null) is false.
     */
    private boolean isProtected(@NonNull String traceId) {
        return traceId.equals(recordingTraceId) || traceId.equals(replayTraceId);
    }

    @NonNull
    private synchronized List<TraceFile> listTraceFiles() {
        List<TraceFile> result = new ArrayList<>();
        for (File file : allTraceFiles()) {
            try {
                result.add(new TraceFile(file, readMeta(file)));
            } catch (Exception exception) {
                LogUtil.e("LocationTraceStore", "skip unreadable trace file=" + file.getName() + ", error=" + exception);
            }
        }
        result.sort((left, right) -> Long.compare(right.meta.startedAtMs, left.meta.startedAtMs));
        return result;
    }

    @NonNull
    private List<File> allTraceFiles() {
        List<File> result = new ArrayList<>();
        // 收集顶层的 trace 文件以及每个一级子目录中的 trace 文件。
        File[] top = safeListFiles(baseDirectory());
        if (top == null) {
            return result;
        }
        for (File file : top) {
            if (file.isDirectory()) {
                collectTraceFiles(file, result);
            } else if (isTraceFile(file.getName())) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * Adds only regular files with a trace suffix and does not recurse into subfolders.
     */
    private static void collectTraceFiles(@NonNull File dir, @NonNull List<File> out) {
        File[] children = safeListFiles(dir);
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isFile() && isTraceFile(child.getName())) {
                out.add(child);
            }
        }
    }

    @Nullable
    private File findFile(@NonNull String traceId) {
        for (TraceFile traceFile : listTraceFiles()) {
            if (traceFile.meta.traceId.equals(traceId)) {
                return traceFile.file;
            }
        }
        return null;
    }

    @NonNull
    private static BufferedReader reader(@NonNull File file) throws Exception {
        return new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
    }

    @NonNull
    private static LocationTraceModels.Meta readMeta(@NonNull File file) throws Exception {
        try (BufferedReader reader = reader(file)) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                return LocationTraceModels.Meta.fromJson(new JSONObject(line));
            }
        }
        throw new IllegalStateException("Trace metadata is missing");
    }

    /**
     * Finished traces end in ".jsonl" and traces still being written end in ".jsonl.recording"; no
     * other files count.
     */
    private static boolean isTraceFile(@NonNull String name) {
        return name.endsWith(".jsonl") || name.endsWith(".jsonl.recording");
    }

    private static final long fixTimeMillis(@NonNull LocationTraceModels.Fix fix) {
        return fix.timestampMillis;
    }

    /**
     * Matches only the exact compact text "trajectoryId":"<id>". A link written with spaces around
     * the colon, or with the id escaped differently, is not found. Any read error is logged and
     * treated as no match.
     */
    private static boolean containsTrajectoryLink(@NonNull File file, @NonNull String trajectoryId) {
        byte[] needle = ("\"trajectoryId\":\"" + trajectoryId + "\"").getBytes(StandardCharsets.UTF_8);
        if (needle.length == 0) {
            return false;
        }
        // 保留重叠：上个块的尾部 needle-1 字节拷到新块头部再续读，避免 needle 恰跨 256KB 边界时漏判。
        final int chunkSize = 256 * 1024;
        // Example: a 30-byte needle gives overlap 29. After a chunk with no match, its last 29
        // bytes move to the front of the buffer and the next read lands after them, so a match
        // split across a chunk boundary is still seen whole.
        int overlap = needle.length - 1;
        byte[] buffer = new byte[chunkSize + overlap];
        try (FileInputStream stream = new FileInputStream(file)) {
            int carried = 0;
            while (true) {
                // A short read is fine, because length counts the carried bytes plus what was
                // actually read. At end of file read returns -1, which ends the scan.
                int read = stream.read(buffer, carried, chunkSize);
                if (read <= 0) {
                    return false;
                }
                int length = carried + read;
                if (indexOf(buffer, length, needle) >= 0) {
                    return true;
                }
                carried = 0;
                if (overlap > 0 && length > overlap) {
                    System.arraycopy(buffer, length - overlap, buffer, 0, overlap);
                    carried = overlap;
                }
            }
        } catch (Exception exception) {
            LogUtil.w("LocationTraceStore", "scan trace link failed file=" + file.getName() + ", error=" + exception);
            return false;
        }
    }

    /**
     * Scans only the first length bytes. When length is shorter than the needle, last is negative
     * and the result is -1.
     */
    private static int indexOf(@NonNull byte[] haystack, int length, @NonNull byte[] needle) {
        int last = length - needle.length;
        for (int index = 0; index <= last; index++) {
            boolean matched = true;
            for (int offset = 0; offset < needle.length; offset++) {
                if (haystack[index + offset] != needle[offset]) {
                    matched = false;
                    break;
                }
            }
            if (matched) {
                return index;
            }
        }
        return -1;
    }

    @NonNull
    private File baseDirectory() {
        return new File(storageRoot(), "location-traces");
    }

    @NonNull
    private File storageRoot() {
        try {
            File external = context.getExternalFilesDir(null);
            if (external != null && isExternalUsable(external) && (external.isDirectory() || external.mkdirs())) {
                return external;
            }
        } catch (Exception exception) {
            LogUtil.w("LocationTraceStore", "external trace root unavailable, fallback to filesDir error=" + exception);
        }
        return context.getFilesDir();
    }

    /**
     * Any error from the state query counts as not usable, which sends storageRoot to internal
     * storage.
     */
    private static boolean isExternalUsable(@NonNull File path) {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(path));
        } catch (Exception exception) {
            LogUtil.w("LocationTraceStore", "external storage state query failed error=" + exception);
            return false;
        }
    }

    /** API 26+ 的目录枚举：逐条读取，跳过无法解码的条目。 */
    public static final class Api26DirLister {
        /**
         * Returns null only when the directory stream can't be opened, matching the null that
         * File.listFiles gives on error. An entry whose conversion fails is skipped, while the
         * rest are still listed.
         */
        @Nullable
        public static File[] listSkippingBadNames(@NonNull File dir) {
            List<File> out = new ArrayList<>();
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir.toPath())) {
                Iterator<Path> iterator = stream.iterator();
                while (hasNextSafely(iterator, dir)) {
                    try {
                        out.add(iterator.next().toFile());
                    } catch (RuntimeException runtimeException) {
                        LogUtil.w("LocationTraceStore",
                                "skip undecodable entry in dir=" + dir.getName() + ", error=" + runtimeException);
                    }
                }
            } catch (Exception exception) {
                LogUtil.w("LocationTraceStore",
                        "newDirectoryStream failed dir=" + dir.getName() + ", error=" + exception);
                return null;
            }
            return out.toArray(new File[0]);
        }

        /**
         * An iterator error ends the listing early; entries already collected are still returned.
         */
        private static boolean hasNextSafely(@NonNull Iterator<Path> iterator, @NonNull File dir) {
            try {
                return iterator.hasNext();
            } catch (RuntimeException exception) {
                LogUtil.w("LocationTraceStore", "stop listing dir=" + dir.getName() + " after iterator error=" + exception);
                return false;
            }
        }
    }

    @Nullable
    private static File[] safeListFiles(@NonNull File dir) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Api26DirLister.listSkippingBadNames(dir);
        }
        try {
            return dir.listFiles();
        } catch (Exception exception) {
            LogUtil.w("LocationTraceStore", "listFiles failed dir=" + dir.getName() + ", error=" + exception);
            return null;
        }
    }

    /**
     * Pairs a file with its parsed metadata so listings can be sorted by start time and matched by
     * id without reading the file again.
     */
    public static final class TraceFile {
        @NonNull
        public final File file;
        @NonNull
        public final LocationTraceModels.Meta meta;

        public TraceFile(@NonNull File file, @NonNull LocationTraceModels.Meta meta) {
            this.file = file;
            this.meta = meta;
        }
    }
}
