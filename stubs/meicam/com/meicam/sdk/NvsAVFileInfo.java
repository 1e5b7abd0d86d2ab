package com.meicam.sdk;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

/**
 * Stand-in for the editing SDK (not served): what a media file is, read with the platform's
 * decoders: its type, duration and picture size.
 */
public class NvsAVFileInfo {
    public static final int AV_FILE_TYPE_UNKNOWN = -1;
    public static final int AV_FILE_TYPE_AUDIOVIDEO = 0;
    public static final int AV_FILE_TYPE_AUDIO = 1;
    public static final int AV_FILE_TYPE_IMAGE = 2;

    private int avFileType = AV_FILE_TYPE_UNKNOWN;
    private long duration;
    private NvsSize dimension = new NvsSize(0, 0);
    private int rotation;
    private int videoStreamCount;
    private int audioStreamCount;

    /**
     * Reads the file; null when it is not a picture or a media file that the platform can read.
     */
    static NvsAVFileInfo read(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        NvsAVFileInfo info = new NvsAVFileInfo();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            info.avFileType = AV_FILE_TYPE_IMAGE;
            info.dimension = new NvsSize(options.outWidth, options.outHeight);
            info.videoStreamCount = 1;
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.duration = duration == null ? 0 : Long.parseLong(duration) * 1000;
            if ("yes".equals(hasVideo)) {
                info.avFileType = AV_FILE_TYPE_AUDIOVIDEO;
                info.videoStreamCount = 1;
                info.dimension = new NvsSize(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                        parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                info.rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) / 90;
            } else if ("yes".equals(hasAudio)) {
                info.avFileType = AV_FILE_TYPE_AUDIO;
            }
            info.audioStreamCount = "yes".equals(hasAudio) ? 1 : 0;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
        return info.avFileType == AV_FILE_TYPE_UNKNOWN ? null : info;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getAVFileType() {
        return avFileType;
    }

    /**
     * In microseconds.
     */
    public long getDuration() {
        return duration;
    }

    public int getVideoStreamCount() {
        return videoStreamCount;
    }

    public int getAudioStreamCount() {
        return audioStreamCount;
    }

    public NvsSize getVideoStreamDimension(int streamIndex) {
        return dimension;
    }

    /**
     * In quarter turns: 0 to 3.
     */
    public int getVideoStreamRotation(int streamIndex) {
        return rotation;
    }

    public NvsRational getVideoStreamPixelAspectRatio(int streamIndex) {
        return new NvsRational(1, 1);
    }

    public long getVideoStreamDuration(int streamIndex) {
        return duration;
    }

    public long getAudioStreamDuration(int streamIndex) {
        return duration;
    }
}
