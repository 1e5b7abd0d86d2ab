package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): a color in 0..1 components.
 */
public class NvsColor {
    public float r;
    public float g;
    public float b;
    public float a;

    public NvsColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
