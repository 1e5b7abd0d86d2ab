package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): a width and a height.
 */
public class NvsSize {
    public int width;
    public int height;

    public NvsSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
