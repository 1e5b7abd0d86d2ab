/*
 * Immutable outcome of stopping a trajectory recording, built only through static factories.
 * discarded(...) yields saved=false with an error code and message and no session snapshot, while
 * saved(...) yields saved=true with null error fields and the snapshot attached. Both private
 * constructors end in the eight-argument one; the shorter one passes null diagnostics. The
 * factories never set keep-alive diagnostics; withKeepAliveStopDiagnostics attaches them
 * afterwards by returning a new instance instead of changing this one.
 */
package com.videogo.map.trajectory.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 轨迹停止结果。
 * <p>
 * 可额外携带 {@link TrajectoryKeepAliveStopDiagnostics} 作为保活层停止诊断。
 */
public final class TrajectoryStopResult {
    /** 是否已保存。 */
    public final boolean saved;
    /** 错误码。 */
    @Nullable
    private final String errorCode;
    /** 错误描述。 */
    @Nullable private final String errorMessage;
    /** 对应的轨迹ID。 */
    @Nullable private final String trajectoryId;
    /** 轨迹总距离。 */
    public final double totalDistance;
    /** 轨迹总时长。 */
    public final long duration;
    /** 保存成功时返回的轨迹会话快照。 */
    @Nullable private final TrajectorySessionInfo trajectory;
    /** 保活层停止诊断。 */
    @Nullable private final TrajectoryKeepAliveStopDiagnostics keepAliveStopDiagnostics;

    /** 构造停止结果。 */
    private TrajectoryStopResult(boolean saved,
                                 @Nullable String errorCode,
                                 @Nullable String errorMessage,
                                 @Nullable String trajectoryId,
                                 double totalDistance,
                                 long duration,
                                 @Nullable TrajectorySessionInfo trajectory) {
        // Every factory goes through this constructor, so each fresh result starts with null
        // diagnostics until withKeepAliveStopDiagnostics is called.
        this(saved, errorCode, errorMessage, trajectoryId, totalDistance, duration, trajectory, null);
    }

    /** 构造停止结果。 */
    private TrajectoryStopResult(boolean saved,
                                 @Nullable String errorCode,
                                 @Nullable String errorMessage,
                                 @Nullable String trajectoryId,
                                 double totalDistance,
                                 long duration,
                                 @Nullable TrajectorySessionInfo trajectory,
                                 @Nullable TrajectoryKeepAliveStopDiagnostics keepAliveStopDiagnostics) {
        // All eight fields are final and assigned once here; saved, totalDistance and duration are
        // also public, so reading them directly or through their getters gives the same value.
        this.saved = saved;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.trajectoryId = trajectoryId;
        this.totalDistance = totalDistance;
        this.duration = duration;
        this.trajectory = trajectory;
        this.keepAliveStopDiagnostics = keepAliveStopDiagnostics;
    }

    /** 创建“已丢弃”结果。 */
    @NonNull
    public static TrajectoryStopResult discarded(@NonNull String errorCode,
                                                 @NonNull String errorMessage,
                                                 double totalDistance,
                                                 long duration) {
        // No trajectory ID is passed, so getTrajectoryId() returns null for this result; distance
        // and duration are still kept even though nothing was saved.
        return new TrajectoryStopResult(false, errorCode, errorMessage, null, totalDistance, duration, null);
    }

    /** 创建“已丢弃”结果（携带轨迹ID）。 */
    @NonNull
    public static TrajectoryStopResult discarded(@NonNull String trajectoryId,
                                                 @NonNull String errorCode,
                                                 @NonNull String errorMessage,
                                                 double totalDistance,
                                                 long duration) {
        // Unlike the constructor, trajectoryId comes first here, followed by errorCode and
        // errorMessage; all three are Strings, so passing them in the wrong order still compiles
        // and silently swaps the values.
        return new TrajectoryStopResult(false, errorCode, errorMessage, trajectoryId, totalDistance, duration, null);
    }

    /** 创建“保存成功”结果（显式指定轨迹ID）。 */
    @NonNull
    public static TrajectoryStopResult saved(@NonNull String trajectoryId,
                                             double totalDistance,
                                             long duration,
                                             @NonNull TrajectorySessionInfo trajectory) {
        // Error code and message are null on success; the ID, distance and duration are stored as
        // given and are not checked against the snapshot.
        return new TrajectoryStopResult(true, null, null, trajectoryId, totalDistance, duration, trajectory);
    }

    /** 创建“保存成功”结果（从轨迹对象提取关键字段）。 */
    @NonNull
    public static TrajectoryStopResult saved(@NonNull TrajectorySessionInfo trajectory) {
        // Takes ID, distance and duration from the snapshot itself so they match it; a null
        // snapshot throws NullPointerException on the first getter call.
        return saved(trajectory.getId(), trajectory.getTotalDistance(), trajectory.getDuration(), trajectory);
    }

    /** 返回一个携带停止诊断信息的新结果对象。 */
    @NonNull
    public TrajectoryStopResult withKeepAliveStopDiagnostics(
            @Nullable TrajectoryKeepAliveStopDiagnostics diagnostics) {
        // Copies every field of this result and replaces only the diagnostics, so a second call
        // overwrites rather than merges them, and passing null yields a copy with no diagnostics.
        return new TrajectoryStopResult(
                saved,
                errorCode,
                errorMessage,
                trajectoryId,
                totalDistance,
                duration,
                trajectory,
                diagnostics
        );
    }

    /** 获取轨迹总时长。 */
    public long getDuration() {
        return duration;
    }

    /** 获取错误码（失败时可用）。 */
    @Nullable
    public String getErrorCode() {
        return errorCode;
    }

    /** 获取错误信息（失败时可用）。 */
    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    /** 获取本次停止流程的保活诊断（可能为空）。 */
    @Nullable
    public TrajectoryKeepAliveStopDiagnostics getKeepAliveStopDiagnostics() {
        return keepAliveStopDiagnostics;
    }

    /** 获取轨迹总距离。 */
    public double getTotalDistance() {
        return totalDistance;
    }

    /** 获取轨迹对象快照（保存成功时可用）。 */
    @Nullable
    public TrajectorySessionInfo getTrajectory() {
        return trajectory;
    }

    /** 获取轨迹ID。 */
    @Nullable
    public String getTrajectoryId() {
        return trajectoryId;
    }

    /** 是否已保存。 */
    public boolean isSaved() {
        return saved;
    }
}
