package com.videogo.map.trajectory.location;

import androidx.annotation.NonNull;

/**
 * 轨迹采点定位回调。
 */
public interface OnTrajectoryLocationListener {

    /**
     * 收到一次采点定位。
     *
     * @param location 采点坐标
     */
    void onReceiveLocation(@NonNull TrajectoryLocation location);

    /**
     * 当前定位失败。
     *
     * @param errorCode 错误码
     */
    void onError(int errorCode);
}
