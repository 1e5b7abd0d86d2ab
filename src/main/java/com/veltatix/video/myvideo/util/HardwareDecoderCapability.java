/*
 * Decides whether this device can hardware-decode the video tracks of a media file. It reads each
 * track's MIME type and size with MediaExtractor, then asks the platform codec list for a hardware
 * decoder that accepts that size. Answers per MIME type and resolution are kept in a static
 * concurrent map, so repeat checks skip the codec scan. findUnsupportedFile runs the file check
 * over a list. Missing input and thrown errors are answered as "decodable", so a probe failure
 * alone never flags a file.
 */
package com.veltatix.video.myvideo.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.veltatix.video.base.utils.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 检测当前设备是否支持硬件解码指定编码格式和分辨率的视频文件。
 */
public class HardwareDecoderCapability {

    private static final String TAG = "HardwareDecoderCap";

    /**
     * Key is mime_width_height, e.g. "video/hevc_3840_2160"; the map is static, so it is shared by
     * all callers for the life of the process.
     */
    private static final Map<String, Boolean> sCache = new ConcurrentHashMap<>();

    /**
     * 遍历所有视频轨道，检测设备是否能硬件解码。
     *
     * @param filePath 视频/媒体文件路径
     * @return true=硬件可解码；false=硬件不可解码
     */
    public static boolean isFileHardwareDecodable(String filePath) {
        // A null or empty path is treated as decodable rather than flagged.
        if (filePath == null || filePath.isEmpty()) {
            return true;
        }
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(filePath);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Audio and other non-video tracks are skipped.
                if (mime == null || !mime.startsWith("video/")) {
                    continue;
                }
                // A missing width or height falls back to 0, and a track with any non-positive
                // size is never checked, so it cannot fail the file.
                int width = format.containsKey(MediaFormat.KEY_WIDTH) ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
                int height = format.containsKey(MediaFormat.KEY_HEIGHT) ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
                if (width > 0 && height > 0 && !isDecoderSupported(mime, width, height)) {
                    LogUtils.eTag(TAG, "isFileHardwareDecodable 不支持: path=" + filePath
                            + " mime=" + mime + " " + width + "x" + height);
                    // Stops at the first failing video track; later tracks are not examined.
                    return false;
                }
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "isFileHardwareDecodable error: " + e.getMessage() + ", path=" + filePath);
            // Any error opening or reading the file counts as decodable; the finally block still
            // releases the extractor.
            return true;
        } finally {
            if (extractor != null) {
                try {
                    extractor.release();
                } catch (Exception ignore) {
                }
            }
        }
        return true;
    }

    /**
     * 检查指定 MIME 和分辨率是否能被硬件解码器处理。
     * 遍历所有硬件解码器，找到支持此 MIME 且能处理此分辨率的即返回 true。
     *
     * @param mime   视频 MIME 类型，如 "video/hevc"
     * @param width  视频宽度
     * @param height 视频高度
     * @return true=硬件解码可用；false=无硬件解码器支持（应走软件解码）
     */
    public static boolean isDecoderSupported(String mime, int width, int height) {
        if (mime == null || width <= 0 || height <= 0) {
            return true;
        }
        String key = mime + "_" + width + "_" + height;
        Boolean cached = sCache.get(key);
        if (cached != null) {
            // A cached answer, including false, is returned without scanning codecs.
            return cached;
        }
        boolean supported = false;
        try {
            MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            MediaCodecInfo[] infos = list.getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (info.isEncoder()) {
                    continue;
                }
                if (!isHardwareAccelerated(info)) {
                    continue;
                }
                try {
                    // Codecs that reject the MIME type by throwing are handled by the
                    // IllegalArgumentException catch below.
                    MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(mime);
                    if (caps == null) {
                        continue;
                    }
                    MediaCodecInfo.VideoCapabilities vc = caps.getVideoCapabilities();
                    if (vc != null) {
                        // Both orientations are tried, so a 1080x1920 portrait track passes when a
                        // decoder accepts 1920x1080.
                        if (vc.isSizeSupported(width, height) || vc.isSizeSupported(height, width)) {
                            supported = true;
                            break;
                        }
                    }
                } catch (IllegalArgumentException ignore) {
                    // 该 codec 不支持此 MIME，跳过
                }
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "isDecoderSupported error: " + e.getMessage());
            // This fallback true is not cached, so a later call scans the codecs again.
            return true;
        }
        LogUtils.iTag(TAG, "isDecoderSupported mime=" + mime + " " + width + "x" + height
                + " supported=" + supported);
        sCache.put(key, supported);
        return supported;
    }

    /**
     * 传递列表遍历，返回第一个硬件不可解码的文件路径，无则返回 null。
     * 相同文件路径只检测一次（去重，避免重复解析）。
     *
     * @param filePaths 待检测文件路径列表
     * @return 第一个不可解码文件的路径；全部可解码则返回 null
     */
    public static String findUnsupportedFile(List<String> filePaths) {
        if (filePaths == null || filePaths.isEmpty()) {
            return null;
        }
        Set<String> seen = new HashSet<>();
        for (String path : filePaths) {
            if (path == null || path.isEmpty()) {
                continue;
            }
            // add returns false for a repeated path and short-circuits the probe, so [a, a, b]
            // opens a and b once each.
            if (seen.add(path) && !isFileHardwareDecodable(path)) {
                return path;
            }
        }
        return null;
    }

    private static boolean isHardwareAccelerated(MediaCodecInfo info) {
        // On API 29 and above the platform flag is used; below it the answer is guessed from the
        // codec name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return info.isHardwareAccelerated();
        }
        String name = info.getName().toLowerCase();
        // Software names are rejected first because a name like "omx.google.h264.decoder" would
        // otherwise match the "omx." prefix test below.
        if (name.contains("omx.google") || name.contains("c2.android")) {
            return false;
        }
        if (name.contains("sw") || name.contains("soft")) {
            return false;
        }
        if (name.contains("ffmpeg") || name.contains("x264") || name.contains("libstagefright")) {
            return false;
        }
        // Anything left is accepted only with a vendor prefix or a known vendor keyword in its
        // name.
        return name.startsWith("omx.") || name.startsWith("c2.")
                || name.contains("qcom") || name.contains("hisi") || name.contains("kirin")
                || name.contains("mtk") || name.contains("mediatek")
                || name.contains("exynos") || name.contains("samsung");
    }
}
