package com.veltatix.video.player.view.bean;

import android.graphics.PointF;

import java.util.List;

/**
 * Where a picture-in-picture clip's frame stands on the preview: its corner points (left top,
 * left bottom, right bottom, right top).
 */
public class PipTransformInfo {
    private List<PointF> cornerPointList;

    public List<PointF> getCornerPointList() {
        return cornerPointList;
    }

    public void setCornerPointList(List<PointF> cornerPointList) {
        this.cornerPointList = cornerPointList;
    }

    /**
     * The middle of the corners, or null without corners.
     */
    public PointF getCenterPointF() {
        if (cornerPointList == null || cornerPointList.isEmpty()) {
            return null;
        }
        float x = 0;
        float y = 0;
        for (PointF point : cornerPointList) {
            x += point.x;
            y += point.y;
        }
        return new PointF(x / cornerPointList.size(), y / cornerPointList.size());
    }
}
