/*
 * Declares the local storage contract for blood pressure records: range and exact-time queries, a
 * limited query, single and batch saves, latest-record lookups, a clear, and lookups of records
 * not yet synced. The annotation names BloodPressLocalDataSource as the local implementation, and
 * only the two save methods are marked MethodType.WRITE while the rest, clearList included, use
 * the plain @Method.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.BloodPressLocalDataSource;
import com.videogo.model.v3.health.BloodPressInfo;

import java.util.List;

/**
 * 血压数据接口
 */
@DataSource(local = BloodPressLocalDataSource.class)
public interface BloodPressDataSource {
    @Method
    List<BloodPressInfo> getInfoList(String deviceSerial, long startTime, long endTime);

    @Method
    List<BloodPressInfo> getTimeEqualityInfoList(String deviceSerial, long time);

    @Method
    List<BloodPressInfo> getInfoListTimeLimit(String deviceSerial, long lasTime, long start, int limit, boolean IsDeviationLimit);

    @Method(MethodType.WRITE)
    void saveInfoList(List<BloodPressInfo> heartRateInfoList);

    @Method(MethodType.WRITE)
    void saveInfo(BloodPressInfo heartRateInfo);

    @Method
    BloodPressInfo getLatestInfo(String userId);

    @Method
    BloodPressInfo getDeviceLatestInfo(String deviceSerial, String userId, long startTime);

    /**
     * Takes exactly the same parameters as getDeviceLatestInfo; in this interface the two differ
     * only in name.
     */
    @Method
    BloodPressInfo getDeviceLatestRemoteInfo(String deviceSerial, String userId, long startTime);

    @Method
    void clearList();

    @Method
    List<BloodPressInfo> getNotSyncInfoList(String deviceSerial,String userId);


    /**
     * Same parameters as getNotSyncInfoList with an added int limit.
     */
    @Method
    List<BloodPressInfo> getNotSyncInfoListLimit(String deviceSerial,String userId ,int limit);
}
