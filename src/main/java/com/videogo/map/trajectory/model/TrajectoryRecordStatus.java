/*
 * Defines the four integer record states and groups them: RECORDING and PAUSED count as active,
 * COMPLETED and INTERRUPTED as finished, and any other value counts as neither.
 */
package com.videogo.map.trajectory.model;

public final class TrajectoryRecordStatus {

    public static final int RECORDING = 0;

    public static final int PAUSED = 1;

    public static final int COMPLETED = 2;

    public static final int INTERRUPTED = 3;

    public static boolean isActive(int recordStatus) {
        return recordStatus == RECORDING || recordStatus == PAUSED;
    }

    public static boolean isFinished(int recordStatus) {
        return recordStatus == COMPLETED || recordStatus == INTERRUPTED;
    }
}
