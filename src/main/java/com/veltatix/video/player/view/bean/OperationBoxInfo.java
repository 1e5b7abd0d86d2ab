package com.veltatix.video.player.view.bean;

import android.graphics.PointF;

import java.util.List;

/**
 * What the operation box around an edited caption, sticker or watermark shows: its corners (left
 * top, left bottom, right bottom, right top), the icons at them (first at the left top, second at
 * the right top, third at the left bottom, fourth at the right bottom; 0 for none), which corner
 * scales, the items inside (a compound caption's captions) and a picture inside (a watermark).
 */
public class OperationBoxInfo {
    private List<PointF> cornerPointList;
    private List<List<PointF>> insidePointList;
    private int firstQuadrantIcon;
    private int secondQuadrantIcon;
    private int thirdQuadrantIcon;
    private int fourthQuadrantIcon;
    private int scaleQuadrant;
    private int type;
    private String insideCover;

    public List<PointF> getCornerPointList() {
        return cornerPointList;
    }

    public OperationBoxInfo setCornerPointList(List<PointF> cornerPointList) {
        this.cornerPointList = cornerPointList;
        return this;
    }

    public List<List<PointF>> getInsidePointList() {
        return insidePointList;
    }

    public OperationBoxInfo setInsidePointList(List<List<PointF>> insidePointList) {
        this.insidePointList = insidePointList;
        return this;
    }

    /**
     * The icon of quadrant 1 to 4.
     */
    public int getQuadrantIcon(int quadrant) {
        switch (quadrant) {
            case 1:
                return firstQuadrantIcon;
            case 2:
                return secondQuadrantIcon;
            case 3:
                return thirdQuadrantIcon;
            case 4:
                return fourthQuadrantIcon;
            default:
                return 0;
        }
    }

    public OperationBoxInfo setFirstQuadrantIcon(int firstQuadrantIcon) {
        this.firstQuadrantIcon = firstQuadrantIcon;
        return this;
    }

    public OperationBoxInfo setSecondQuadrantIcon(int secondQuadrantIcon) {
        this.secondQuadrantIcon = secondQuadrantIcon;
        return this;
    }

    public OperationBoxInfo setThirdQuadrantIcon(int thirdQuadrantIcon) {
        this.thirdQuadrantIcon = thirdQuadrantIcon;
        return this;
    }

    public OperationBoxInfo setFourthQuadrantIcon(int fourthQuadrantIcon) {
        this.fourthQuadrantIcon = fourthQuadrantIcon;
        return this;
    }

    public int getScaleQuadrant() {
        return scaleQuadrant;
    }

    public OperationBoxInfo setScaleQuadrant(int scaleQuadrant) {
        this.scaleQuadrant = scaleQuadrant;
        return this;
    }

    public int getType() {
        return type;
    }

    public OperationBoxInfo setType(int type) {
        this.type = type;
        return this;
    }

    public String getInsideCover() {
        return insideCover;
    }

    public OperationBoxInfo setInsideCover(String insideCover) {
        this.insideCover = insideCover;
        return this;
    }
}
