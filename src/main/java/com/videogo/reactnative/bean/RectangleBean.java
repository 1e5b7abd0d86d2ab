package com.videogo.reactnative.bean;

import android.graphics.Color;

/**
 * One named area drawn on the area editor: its top-left corner and size in pixels, its label's
 * colour and whether the user may move and resize it.
 */
public class RectangleBean {
    private String areaName;
    private float startX;
    private float startY;
    private float width;
    private float height;
    private final int textColor = Color.BLACK;
    private final boolean editable = true;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isEditable() {
        return editable;
    }

}
