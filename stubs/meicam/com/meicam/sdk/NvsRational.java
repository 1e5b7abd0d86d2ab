package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): a fraction, such as a frame rate or an aspect ratio.
 */
public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}
