package com.videogo.reactnative.msg;

/**
 * A React Native page's wish for the push messages of one device: the types it wants, under the
 * tag it registered with.
 */
public class Listener {
    public final String tag;
    public final String deviceSerial;
    public final String[] interestedTypes;

    public Listener(String tag, String deviceSerial, String[] interestedTypes) {
        this.tag = tag;
        this.deviceSerial = deviceSerial;
        this.interestedTypes = interestedTypes;
    }
}
