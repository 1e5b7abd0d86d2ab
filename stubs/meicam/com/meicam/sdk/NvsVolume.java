package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): the left and right volume of a clip or track.
 */
public class NvsVolume {
    public float leftVolume;
    public float rightVolume;

    public NvsVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }
}
