/*
 * Lists the string error codes reported by trail navigation. Each constant's value spells its own
 * name, so a code string, such as one returned by EngineException.getCode, can be compared against
 * these constants with equals.
 */
package com.videogo.map.trailnavi.engine;

/**
 * Error codes reported by trail navigation.
 */
public final class TrailNaviErrorCodes {
    public static final String SDK_NOT_INITIALIZED = "SDK_NOT_INITIALIZED";
    public static final String ALREADY_RUNNING = "ALREADY_RUNNING";
    public static final String INVALID_PARAMETER = "INVALID_PARAMETER";
    public static final String INVALID_COORDINATES = "INVALID_COORDINATES";
    public static final String RECOVERY_NOT_FOUND = "RECOVERY_NOT_FOUND";
    public static final String RECOVERY_PENDING = "RECOVERY_PENDING";
    public static final String LOCATION_DENIED = "LOCATION_DENIED";
    public static final String FIRST_LOCATION_TIMEOUT = "FIRST_LOCATION_TIMEOUT";
    public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
}
