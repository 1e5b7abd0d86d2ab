package com.veltatix.video.logic.bean;

/**
 * The editor's settings, kept as JSON by PreferencesManager: the export resolution and the HDR
 * options.
 */
public class SettingParameter {
    private int compileResolution;
    private float hdrColorGain;
    private int hdrBitDepth;
    private int hdrPreViewMode;

    public int getCompileResolution() {
        return compileResolution;
    }

    public void setCompileResolution(int compileResolution) {
        this.compileResolution = compileResolution;
    }

    public float getHdrColorGain() {
        return hdrColorGain;
    }

    public void setHdrColorGain(float hdrColorGain) {
        this.hdrColorGain = hdrColorGain;
    }

    public int getHdrBitDepth() {
        return hdrBitDepth;
    }

    public void setHdrBitDepth(int hdrBitDepth) {
        this.hdrBitDepth = hdrBitDepth;
    }

    public int getHdrPreViewMode() {
        return hdrPreViewMode;
    }

    public void setHdrPreViewMode(int hdrPreViewMode) {
        this.hdrPreViewMode = hdrPreViewMode;
    }
}
