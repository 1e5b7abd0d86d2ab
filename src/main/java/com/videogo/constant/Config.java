package com.videogo.constant;

/**
 * The build's switches. HealthApplication sets the mutable ones at attachBaseContext, before any
 * other code reads them.
 */
public class Config {
    /** Debug logging (and the router's log). */
    public static boolean LOGGING = false;
    /** A monkey-test build: no dialogs that block, Wi-Fi kept on. */
    public static boolean MONKEY = false;
    /** A feedback build. */
    public static boolean FEEKBACK = false;
    /** A development build. */
    public static boolean DEV = false;
    public static String BUILD_ID = "";
    /** The international edition; this is the domestic one. */
    public static final boolean IS_INTL = false;
}
