package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): a 2D position in floats.
 */
public class NvsPosition2D {
    public float x;
    public float y;

    public NvsPosition2D(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
