package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): the size and pixel ratio of a timeline's picture.
 */
public class NvsVideoResolution {
    public static final int VIDEO_RESOLUTION_BIT_DEPTH_8_BIT = 0;
    public static final int VIDEO_RESOLUTION_BIT_DEPTH_16_BIT_FLOAT = 1;
    public static final int VIDEO_RESOLUTION_BIT_DEPTH_AUTO = 2;
    public int imageWidth;
    public int imageHeight;
    public NvsRational imagePAR;
    public int bitDepth;
}
