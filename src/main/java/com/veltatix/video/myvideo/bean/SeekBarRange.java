/*
 * Holds a seek bar's left and right float bounds as public fields.
 */
package com.veltatix.video.myvideo.bean;

public class SeekBarRange {
    public float left;
    public float right;
}
