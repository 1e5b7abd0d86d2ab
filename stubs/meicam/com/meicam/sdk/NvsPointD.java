package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): a point in doubles.
 */
public class NvsPointD {
    public double x;
    public double y;

    public NvsPointD() {
    }

    public NvsPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
