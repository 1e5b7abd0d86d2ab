package com.videogo.map.trajectory.model;

/**
 * 轨迹上传状态常量。
 * <p>
 * 状态值写入 {@link TrajectoryUploadTaskInfo} 的 status 字段。
 */
public final class TrajectoryUploadStatus {
    /**
     * 默认状态：当前没有上传任务。
     */
    public static final int NONE = 0;
    /**
     * 等待执行。
     */
    public static final int PENDING = 1;
    /**
     * 正在上传。
     */
    public static final int UPLOADING = 2;
    /**
     * 上传失败。
     */
    public static final int FAILED = 3;
    /**
     * 上传成功。
     */
    public static final int SUCCESS = 4;
}
