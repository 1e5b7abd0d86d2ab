package com.videogo.reactnative.msg;

/**
 * A push message for the React Native pages and mini-programs: its type, the device it is about,
 * and its content.
 */
public class Msg {
    public String type;
    public String deviceSerial;
    public String content;
}
