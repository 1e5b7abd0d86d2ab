package com.veltatix.video.engine.bean;

import android.graphics.PointF;

import com.meicam.sdk.NvsLiveWindowExt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The watermark of a timeline: its picture, size and margins in the video's pixels, and the
 * corners of its box on screen.
 */
public class MeicamWaterMark implements Serializable {
    private String watermarkFilePath;
    private int displayWidth;
    private int displayHeight;
    private int marginX;
    private int marginY;
    private List<PointF> list = new ArrayList<>();

    public MeicamWaterMark(String watermarkFilePath, int displayWidth, int displayHeight, int marginX, int marginY) {
        this.watermarkFilePath = watermarkFilePath;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.marginX = marginX;
        this.marginY = marginY;
    }

    public String getWatermarkFilePath() {
        return watermarkFilePath;
    }

    public void setWatermarkFilePath(String watermarkFilePath) {
        this.watermarkFilePath = watermarkFilePath;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public int getMarginX() {
        return marginX;
    }

    public void setMarginX(int marginX) {
        this.marginX = marginX;
    }

    public int getMarginY() {
        return marginY;
    }

    public void setMarginY(int marginY) {
        this.marginY = marginY;
    }

    public List<PointF> getList() {
        return list;
    }

    public void setList(List<PointF> list) {
        this.list = list;
    }

    /**
     * The corners of the watermark's box on screen, for a video of width by height pixels whose
     * centre is the timeline's origin: the watermark stands marginX from the left and marginY from
     * the top.
     */
    public void setPointList(NvsLiveWindowExt liveWindow, int width, int height) {
        if (liveWindow == null) {
            return;
        }
        float left = marginX - width / 2f;
        float top = height / 2f - marginY;
        float right = left + displayWidth;
        float bottom = top - displayHeight;
        List<PointF> points = new ArrayList<>(4);
        points.add(liveWindow.mapCanonicalToView(new PointF(left, top)));
        points.add(liveWindow.mapCanonicalToView(new PointF(left, bottom)));
        points.add(liveWindow.mapCanonicalToView(new PointF(right, bottom)));
        points.add(liveWindow.mapCanonicalToView(new PointF(right, top)));
        list = points;
    }
}
