package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): the format and time of a decoded video frame.
 */
public class NvsVideoFrameInfo {
    public int pixelFormat;
    public int frameWidth;
    public int frameHeight;
    public long frameTimestamp;
}
