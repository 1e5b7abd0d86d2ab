/*
 * Declares the pressure record operations for a member as an annotated interface, with
 * PressureLocalDataSource named as the local implementation in @DataSource. Queries cover the
 * latest reading, time ranges with or without a limit, per-device latest entries, and entries not
 * yet synced.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.PressureLocalDataSource;
import com.videogo.model.v3.health.PressureInfo;

import java.util.List;

@DataSource(local = PressureLocalDataSource.class)
public interface PressureDataSource {
    @Method
    PressureInfo getLatestInfo(String memberId);

    @Method
    List<PressureInfo> getInfoList(String memberId, long startTime, long endTime);

    @Method
    List<PressureInfo> getInfoListTimeLimit(String memberId, long startTime, long endTime, int limit);

    @Method
    PressureInfo getDeviceLatestInfo(String memberId, String device, long endTime);

    @Method
    PressureInfo getDeviceLatestRemoteInfo(String memberId, String device, long endTime);

    @Method
    List<PressureInfo> getNotSyncInfoList(String memberId, String device);

    @Method
    List<PressureInfo> getNotSyncInfoListLimit(String memberId, String device, int limit);

    @Method(MethodType.WRITE)
    void saveInfoList(List<PressureInfo> infoList);

    @Method(MethodType.WRITE)
    void saveInfo(PressureInfo info);

    @Method
    void clearList();
}
