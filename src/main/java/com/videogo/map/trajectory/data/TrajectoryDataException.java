/*
 * Unchecked exception for trajectory data failures that pairs a string code with its message; the
 * class declares constants for the codes it uses. Because it extends IllegalStateException,
 * callers can catch it by this type or as a general illegal-state failure.
 */
package com.videogo.map.trajectory.data;

import androidx.annotation.NonNull;

public final class TrajectoryDataException extends IllegalStateException {

    public static final String SESSION_NOT_FOUND = "SESSION_NOT_FOUND";
    public static final String USER_MISMATCH = "USER_MISMATCH";
    public static final String TRAJECTORY_IMMUTABLE = "TRAJECTORY_IMMUTABLE";
    public static final String NO_ACTIVE_TRAJECTORY = "NO_ACTIVE_TRAJECTORY";
    public static final String INVALID_STATE = "INVALID_STATE";
    public static final String MARK_POINT_NOT_FOUND = "MARK_POINT_NOT_FOUND";
    public static final String INVALID_ARGUMENT = "INVALID_ARGUMENT";
    public static final String NO_ANCHOR_POINT = "NO_ANCHOR_POINT";
    public static final String DATA_CONFLICT = "DATA_CONFLICT";

    @NonNull private final String code;

    /**
     * The code is stored exactly as given, with no check that it matches one of the constants, and
     * getCode returns it unchanged.
     */
    public TrajectoryDataException(@NonNull String code, @NonNull String message) {
        super(message);
        this.code = code;
    }

    @NonNull
    public String getCode() {
        return code;
    }
}
