/*
 * Copies or moves media files into a per-trajectory directory under the app's filesDir. Later it
 * locates, describes and deletes them by the relative path returned at save time. saveFromFile
 * validates the id and source, stores the file under a random name, and for type 2 queues cover
 * generation on one background thread. resolve and deleteMediaFiles rebuild the absolute file and
 * its cover from that relative path. Each incoming path passes a segment, relative-path or
 * canonical sandbox check before any file is touched. Because the cover is written asynchronously,
 * it may be absent right after a save, or for good if generation fails.
 */
package com.videogo.map.trajectory.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 轨迹打点媒体文件存储。
 * 文件位于沙箱 filesDir/TrajectoryMedia/{trajectoryId}/ 下，
 * 视频封面为同目录的 {name}.cover.jpg。
 */
public final class TrajectoryMediaStore {

    public static final String ROOT_DIR_NAME = "TrajectoryMedia";
    public static final String COVER_SUFFIX = ".cover.jpg";
    /**
     * One daemon worker, shared by every save: cover jobs run one at a time in submission order
     * and never keep the process from exiting.
     */
    public static final ExecutorService coverExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "trajectory-media-cover");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * 将源文件移动到轨迹媒体沙箱目录。
     *
     * @param trajectoryId 轨迹 id，即媒体子目录名
     * @param markPointType 类型，2 为视频，视频会在后台生成封面
     * @param sourcePath 源文件路径
     * @return 保存结果，mediaPath 为相对 filesDir 的路径
     * @throws TrajectorySDK.TrajectoryException 参数非法、源文件越界、源文件不存在或写入失败
     */
    @NonNull
    public static SavedMedia saveFromFile(
            @NonNull Context context,
            @NonNull String trajectoryId,
            int markPointType,
            @NonNull String sourcePath)
            throws TrajectorySDK.TrajectoryException {
        // Defaults to moving, so the caller's source file is gone after a successful call.
        return saveFromFile(context, trajectoryId, markPointType, sourcePath, true);
    }

    /**
     * 将源文件写入轨迹媒体沙箱目录。
     *
     * @param moveSource 为 true 时移动源文件，为 false 时复制并保留源文件
     */
    @NonNull
    public static SavedMedia saveFromFile(
            @NonNull Context context,
            @NonNull String trajectoryId,
            int markPointType,
            @NonNull String sourcePath,
            boolean moveSource)
            throws TrajectorySDK.TrajectoryException {
        // The id becomes a directory name, so a slash, backslash or '..' is rejected to keep the
        // target inside TrajectoryMedia.
        if (TextUtils.isEmpty(trajectoryId) || isUnsafePathSegment(trajectoryId)) {
            throw invalidField("trajectoryId", "trajectoryId is invalid: " + trajectoryId);
        }
        if (TextUtils.isEmpty(sourcePath)) {
            throw invalidField("sourcePath", "sourcePath must not be empty");
        }

        LogUtil.i("MediaStorage", "[TrajectoryMark] media save enter: trajectoryId=" + trajectoryId
                + " type=" + markPointType + " moveSource=" + moveSource
                + " sourcePath=" + sourcePath);
        long startTimeMillis = System.currentTimeMillis();

        // The sandbox test runs before the existence test, so a missing file outside the sandbox
        // reports INVALID_FIELD:sourcePath, not NOT_FOUND.
        File source = new File(sourcePath);
        if (!isInsideSandbox(context, source)) {
            LogUtil.w("MediaStorage", "[TrajectoryMark] media save rejected: sourcePath is outside the app sandbox: " + sourcePath);
            throw invalidField("sourcePath", "sourcePath is outside the app sandbox");
        }
        if (!source.isFile()) {
            LogUtil.w("MediaStorage", "[TrajectoryMark] media save rejected: source file does not exist: " + sourcePath);
            throw new TrajectorySDK.TrajectoryException(
                    "NOT_FOUND", "sourcePath does not exist: " + sourcePath);
        }

        File trajectoryDir = new File(new File(context.getFilesDir(), ROOT_DIR_NAME), trajectoryId);
        // mkdirs returns false when the directory already exists, hence the isDirectory test
        // first.
        if (!trajectoryDir.isDirectory() && !trajectoryDir.mkdirs()) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE", "Unable to create media directory: " + trajectoryId);
        }

        // A random UUID name avoids overwriting an earlier file and keeps only the lowercased
        // extension. Clip.MP4 becomes <uuid>.mp4, and a name without an extension gets none.
        String targetName = UUID.randomUUID().toString() + extensionSuffix(source.getName());
        File target = new File(trajectoryDir, targetName);
        boolean saved = moveSource
                ? moveFile(source, target)
                : copyFileKeepSource(source, target);
        if (!saved) {
            throw new TrajectorySDK.TrajectoryException(
                    "INVALID_STATE",
                    moveSource
                            ? "Unable to move media file into the sandbox"
                            : "Unable to copy media file into the sandbox");
        }
        // Queued only after the file is in place. The method returns without waiting, so the cover
        // may not exist yet.
        if (markPointType == 2) {
            scheduleCoverGeneration(target);
        }

        // Size is read from the stored file. The relative path always uses '/', and it is the form
        // resolve and deleteMediaFiles expect back.
        long mediaSize = target.length();
        String relativeMediaPath = ROOT_DIR_NAME + "/" + trajectoryId + "/" + targetName;
        LogUtil.i("MediaStorage", "[TrajectoryMark] media saved: mediaPath=" + relativeMediaPath
                + " size=" + mediaSize + " type=" + markPointType
                + " costMs=" + (System.currentTimeMillis() - startTimeMillis));
        return new SavedMedia(relativeMediaPath, mediaSize);
    }

    /** 复制源文件并保留调用方原文件。 */
    private static boolean copyFileKeepSource(@NonNull File source, @NonNull File target) {
        FileInputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(source);
            output = new FileOutputStream(target);
            // Copies in 64 KiB chunks; the loop ends when read returns -1 at end of file.
            byte[] buffer = new byte[65536];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.flush();
            return true;
        } catch (IOException e) {
            // 复制失败时删除半写的目标文件
            LogUtil.w("MediaStorage", "media copy failed: " + e);
            deleteQuietly(target);
            return false;
        } finally {
            // Closes both streams on every path. Close errors are ignored, so once flush succeeded
            // the copy still reports true.
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /** 优先使用 rename；失败时复制后删除源文件。 */
    private static boolean moveFile(@NonNull File source, @NonNull File target) {
        // renameTo can fail, for instance across file systems. The fallback copies and then
        // deletes the source; if that delete fails it is only logged, and the move still reports
        // success.
        if (source.renameTo(target)) {
            return true;
        }
        if (!copyFileKeepSource(source, target)) {
            return false;
        }
        deleteQuietly(source);
        return true;
    }

    /**
     * 定位 mark point 关联的媒体文件。
     *
     * @throws TrajectorySDK.TrajectoryException NOT_FOUND：无媒体文件或文件丢失
     */
    @NonNull
    public static MediaFileInfo resolve(@NonNull Context context, @NonNull TrajectoryMarkPointInfo markPoint)
            throws TrajectorySDK.TrajectoryException {
        // Empty or unsafe paths are reported as NOT_FOUND, the same code as for a missing file.
        String mediaPath = markPoint.getMediaPath();
        if (TextUtils.isEmpty(mediaPath) || isUnsafeRelativePath(mediaPath)) {
            throw new TrajectorySDK.TrajectoryException(
                    "NOT_FOUND", "Mark point has no resolvable media file");
        }
        File mediaFile = new File(context.getFilesDir(), mediaPath);
        if (!mediaFile.isFile()) {
            throw new TrajectorySDK.TrajectoryException(
                    "NOT_FOUND", "Media file does not exist: " + mediaPath);
        }
        String coverPath = null;
        // Only type 2 points look for a cover, and a missing cover leaves coverPath null rather
        // than failing.
        if (markPoint.getType() == 2) {
            File cover = coverFileOf(mediaFile);
            if (cover.isFile()) {
                coverPath = cover.getAbsolutePath();
            }
        }
        return new MediaFileInfo(
                mediaFile.getAbsolutePath(), mediaFile.length(), extensionOf(mediaFile.getName()), coverPath);
    }

    /**
     * 按 mark point 关联的 mediaPath 删除媒体文件与视频封面。
     * 文件不存在时不报错，幂等。
     *
     * @return 删除前文件是否存在
     */
    @NonNull
    public static DeletedMedia deleteMediaFiles(@NonNull Context context, @Nullable String mediaPath) {
        if (TextUtils.isEmpty(mediaPath) || isUnsafeRelativePath(mediaPath)) {
            return new DeletedMedia(false, false);
        }
        File mediaFile = new File(context.getFilesDir(), mediaPath);
        File cover = coverFileOf(mediaFile);
        // Existence is recorded before deletion so the result reports what was there; both deletes
        // are attempted regardless, cover first.
        boolean mediaExisted = mediaFile.isFile();
        boolean coverExisted = cover.isFile();
        deleteQuietly(cover);
        deleteQuietly(mediaFile);
        LogUtil.i("MediaStorage", "[TrajectoryMark] media deleted: mediaPath=" + mediaPath
                + " mediaExisted=" + mediaExisted + " coverExisted=" + coverExisted);
        return new DeletedMedia(mediaExisted, coverExisted);
    }

    /** 删除某条轨迹的全部媒体目录，幂等。 */
    public static boolean deleteTrajectoryMediaDir(@Nullable Context context, @Nullable String trajectoryId) {
        // Unlike the other public methods, a null context is accepted here and simply yields
        // false.
        if (context == null || TextUtils.isEmpty(trajectoryId) || isUnsafePathSegment(trajectoryId)) {
            return false;
        }
        File directory = new File(new File(context.getFilesDir(), ROOT_DIR_NAME), trajectoryId);
        boolean existed = directory.isDirectory();
        if (existed) {
            deleteRecursively(directory);
        }
        LogUtil.i("MediaStorage", "[TrajectoryMark] media dir deleted: trajectoryId="
                + trajectoryId + " existed=" + existed);
        return existed;
    }

    /** 判断 mediaPath 是否属于指定轨迹目录。 */
    public static boolean isMediaPathOfTrajectory(@NonNull String trajectoryId, @Nullable String mediaPath) {
        if (TextUtils.isEmpty(mediaPath) || isUnsafeRelativePath(mediaPath)) {
            return false;
        }
        // The trailing slash keeps id t1 from matching TrajectoryMedia/t10/a.jpg, and the length
        // test rejects the bare directory path TrajectoryMedia/t1/.
        String prefix = ROOT_DIR_NAME + "/" + trajectoryId + "/";
        return mediaPath.startsWith(prefix) && mediaPath.length() > prefix.length();
    }

    private static void scheduleCoverGeneration(@NonNull File video) {
        // Path and cover file are computed on the caller's thread; the queued task only uses them.
        String videoPath = video.getAbsolutePath();
        File cover = coverFileOf(video);
        coverExecutor.execute(() -> generateCover(videoPath, cover));
    }

    /** 后台生成视频封面；生成失败不影响视频打点。 */
    private static void generateCover(@NonNull String videoPath, @NonNull File coverFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        OutputStream output = null;
        try {
            retriever.setDataSource(videoPath);
            // Takes the sync frame closest to the start. A null result means no frame could be
            // extracted, and no cover file is created.
            frame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                LogUtil.w("MediaStorage", "video cover frame unavailable: " + videoPath);
                return;
            }
            output = new FileOutputStream(coverFile);
            // JPEG at quality 85; a false return may leave a partial file, which is removed.
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 85, output)) {
                LogUtil.w("MediaStorage", "video cover compress failed: " + videoPath);
                deleteQuietly(coverFile);
                return;
            }
            LogUtil.i("MediaStorage", "[TrajectoryMark] cover generated: " + coverFile.getAbsolutePath());
        } catch (Throwable e) {
            LogUtil.w("MediaStorage", "video cover generation failed: " + e);
            deleteQuietly(coverFile);
        } finally {
            // Cleanup runs even after the early returns above: close the stream, recycle the
            // bitmap, then release the retriever.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (frame != null) {
                frame.recycle();
            }
            try {
                retriever.release();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    @NonNull
    private static File coverFileOf(@NonNull File mediaFile) {
        // The cover sits beside the media, with the suffix appended to the full name: abc.mp4
        // gives abc.mp4.cover.jpg.
        return new File(mediaFile.getParentFile(), mediaFile.getName() + COVER_SUFFIX);
    }

    private static boolean isInsideSandbox(@NonNull Context context, @NonNull File file) {
        try {
            // The sandbox root is the parent of filesDir, so the app's other private directories
            // beside filesDir also count as inside.
            File sandboxRoot = context.getFilesDir().getParentFile();
            if (sandboxRoot == null) {
                return false;
            }
            // Canonical paths resolve '..' and symbolic links. The appended separator keeps a
            // sibling such as /root/app2 from matching the root /root/app.
            String rootPath = sandboxRoot.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(rootPath);
        } catch (IOException e) {
            // 规范化失败时不放行路径
            LogUtil.w("MediaStorage", "sandbox path check failed: " + e);
            return false;
        }
    }

    private static boolean isUnsafePathSegment(@NonNull String segment) {
        // Any occurrence of '..' is rejected, including inside names such as a..b.
        return segment.contains("/") || segment.contains("\\") || segment.contains("..");
    }

    private static boolean isUnsafeRelativePath(@NonNull String path) {
        // Rejects absolute paths and any '..'; other content is accepted.
        return path.startsWith("/") || path.contains("..");
    }

    @NonNull
    private static String extensionSuffix(@Nullable String fileName) {
        String extension = extensionOf(fileName);
        return extension.isEmpty() ? "" : "." + extension;
    }

    @NonNull
    private static String extensionOf(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        // Index 0 is a leading dot, as in .nomedia, and the last index is a trailing dot; both
        // yield no extension. archive.TAR.GZ yields gz.
        if (index <= 0 || index == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(index + 1).toLowerCase(Locale.US);
    }

    private static void deleteQuietly(@Nullable File file) {
        // Null and missing files are skipped silently; only a failed delete of an existing file is
        // logged.
        if (file != null && file.exists() && !file.delete()) {
            LogUtil.w("MediaStorage", "unable to delete file: " + file.getAbsolutePath());
        }
    }

    private static void deleteRecursively(@NonNull File file) {
        // Children go first because a non-empty directory cannot be deleted. When listFiles
        // returns null, the children are skipped, and the directory's own delete fails and is
        // logged.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        deleteQuietly(file);
    }

    @NonNull
    private static TrajectorySDK.TrajectoryException invalidField(
            @NonNull String fieldName, @NonNull String message) {
        // The error code carries the field name, e.g. INVALID_FIELD:sourcePath.
        return new TrajectorySDK.TrajectoryException(
                "INVALID_FIELD:" + fieldName, message);
    }

    private static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /** 媒体存储结果。 */
    public static final class SavedMedia {
        /** 相对 filesDir 的路径。 */
        @NonNull
        public final String mediaPath;
        /**
         * Length in bytes of the stored file, read right after saving.
         */
        public final long mediaSize;

        public SavedMedia(@NonNull String mediaPath, long mediaSize) {
            this.mediaPath = mediaPath;
            this.mediaSize = mediaSize;
        }
    }

    /** mark point 媒体文件信息。 */
    public static final class MediaFileInfo {
        @NonNull
        public final String absolutePath;
        /**
         * Size in bytes, read when resolve builds the info.
         */
        public final long size;
        /**
         * Lowercased extension without the dot, or empty when the name has none.
         */
        @NonNull
        public final String ext;
        /** 视频封面绝对路径，无封面时为 null。 */
        @Nullable
        public final String coverPath;

        public MediaFileInfo(@NonNull String absolutePath, long size, @NonNull String ext, @Nullable String coverPath) {
            this.absolutePath = absolutePath;
            this.size = size;
            this.ext = ext;
            this.coverPath = coverPath;
        }
    }

    /** 媒体删除结果。 */
    public static final class DeletedMedia {
        public final boolean mediaExisted;
        public final boolean coverExisted;

        public DeletedMedia(boolean mediaExisted, boolean coverExisted) {
            this.mediaExisted = mediaExisted;
            this.coverExisted = coverExisted;
        }
    }
}
