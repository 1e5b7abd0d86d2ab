package com.veltatix.video.engine.bean;

/**
 * One item of the mask menu; the mask type is the item's index in the menu arrays.
 */
public class MaskInfoData extends BaseInfo {
    private int maskType;

    public int getMaskType() {
        return maskType;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
    }
}
