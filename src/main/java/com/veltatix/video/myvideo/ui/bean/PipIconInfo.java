/*
 * Holds what is needed to draw one picture-in-picture icon: a bitmap, a span from in point to out
 * point, a placement rectangle and a track index. The fields are filled through the setters and
 * read back through the getters.
 */
package com.veltatix.video.myvideo.ui.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class PipIconInfo {
    private Bitmap bitmap;
    private long inPoint;
    private long outPoint;
    private Rect rect;
    private int trackIndex;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public Rect getRect() {
        return rect;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    /**
     * True only while a bitmap is set and has not been recycled, so drawing code can skip entries
     * whose bitmap was freed elsewhere.
     */
    public boolean isAvailable() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }
}
