/*
 * Declares the heart-rate record store and names HeartRateLocalDataSource as its local
 * implementation. Reads are scoped by device serial, and some also by member or a start time, and
 * they cover time ranges, latest records and unsynced records, with limit variants capping result
 * counts. Only the two save methods are marked MethodType.WRITE.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.HeartRateLocalDataSource;
import com.videogo.model.v3.health.HeartRateInfo;

import java.util.List;

@DataSource(local = HeartRateLocalDataSource.class)
public interface HeartRateDataSource {
    @Method
    List<HeartRateInfo> getInfoList(String deviceSerial, long start, long end);

    @Method
    List<HeartRateInfo> getInfoListTimeLimit(String deviceSerial, long start, long end, int limit);

    @Method(MethodType.WRITE)
    void saveInfoList(List<HeartRateInfo> infoList);

    @Method(MethodType.WRITE)
    void saveInfo(HeartRateInfo info);

    @Method
    HeartRateInfo getLatestInfo(String deviceSerial);

    @Method
    List<HeartRateInfo> getNotSyncInfoList(String deviceSerial, String memberId);

    @Method
    List<HeartRateInfo> getNotSyncInfoListLimit(String deviceSerial, String memberId, int limit);

    @Method
    void clearList();

    @Method
    HeartRateInfo getDeviceLatestInfo(String deviceSerial, String memberId, long startTime);

    @Method
    HeartRateInfo getDeviceLatestRemoteInfo(String deviceSerial, String memberId, long startTime);
}
