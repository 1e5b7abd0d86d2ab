/*
 * Declares the heart-rate record operations: saving single records or lists, reading the latest
 * record per member or per device and time, listing by time range, listing by device and member
 * with an optional limit, and clearing.
 */
package com.videogo.data.sport;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.sport.impl.SportHeartRateLocalDataSource;
import com.videogo.model.v3.health.HeartRateInfo;

import java.util.List;

@DataSource(local = SportHeartRateLocalDataSource.class)
public interface SportHeartRateDataSource {
    @Method(MethodType.WRITE)
    void saveInfo(HeartRateInfo info);

    @Method(MethodType.WRITE)
    void saveInfoList(List<HeartRateInfo> list);

    @Method
    HeartRateInfo getDeviceLatestInfo(String memberId,String deviceSerial,long time);

    @Method
    HeartRateInfo getDeviceLatestRemoteInfo(String memberId,String deviceSerial,long time);

    @Method
    HeartRateInfo getLatestInfo(String memberId);

    @Method
    List<HeartRateInfo> getInfoList(String memberId, long startTime, long endTime);

    @Method
    List<HeartRateInfo> getNotSyncInfoList(String deviceSerial,String memberId);

    @Method
    List<HeartRateInfo> getNotSyncInfoListLimit(String deviceSerial,String memberId,int limit);

    @Method
    void clearList();
}
