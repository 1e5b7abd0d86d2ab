package com.meicam.sdk;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Stand-in for the editing SDK (not served): takes frames of a video with the platform's
 * retriever.
 */
public class NvsVideoFrameRetriever {
    public static final int VIDEO_FRAME_HEIGHT_GRADE_360 = 0;
    public static final int VIDEO_FRAME_HEIGHT_GRADE_480 = 1;
    public static final int VIDEO_FRAME_HEIGHT_GRADE_720 = 2;

    private MediaMetadataRetriever retriever;

    NvsVideoFrameRetriever(String videoFilePath) {
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFilePath);
        } catch (Exception e) {
            release();
        }
    }

    /**
     * The frame nearest a time in microseconds, or null.
     */
    public Bitmap getFrameAtTime(long videoTimestamp, int videoFrameHeightGrade) {
        if (retriever == null) {
            return null;
        }
        try {
            return retriever.getFrameAtTime(videoTimestamp, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // it held nothing
            }
            retriever = null;
        }
    }
}
