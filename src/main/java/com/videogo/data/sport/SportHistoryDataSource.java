/*
 * Declares sport record storage operations: saving one record or many, reading the latest record
 * per member or per device and time, listing by device, member, end time and limit, and reading
 * SportSumInfo totals for a member and device.
 */
package com.videogo.data.sport;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.sport.impl.SportRecordLocalDataSource;
import com.videogo.model.v3.sport.SportRecordInfo;
import com.videogo.model.v3.sport.SportSumInfo;

import java.util.List;

/**
 * Names SportRecordLocalDataSource as the local side. As in the heart-rate source, only saveInfo
 * and saveInfoList carry MethodType.WRITE.
 */
@DataSource(local = SportRecordLocalDataSource.class)
public interface SportHistoryDataSource {
    @Method(MethodType.WRITE)
    void saveInfo(SportRecordInfo info);

    @Method(MethodType.WRITE)
    void saveInfoList(List<SportRecordInfo> list);

    @Method
    SportRecordInfo getDeviceLatestInfo(String memberId,String deviceSerial,long time);

    @Method
    SportRecordInfo getDeviceLatestRemoteInfo(String memberId,String deviceSerial,long time);

    @Method
    SportRecordInfo getLatestInfo(String memberId);

    @Method
    List<SportRecordInfo> getNotSyncInfoList(String deviceSerial,String memberId);

    @Method
    List<SportRecordInfo> getNotSyncInfoListLimit(String deviceSerial,String memberId,int limit);

    /**
     * Sum queries return SportSumInfo rather than record objects, either as one value or as a
     * list.
     */
    @Method
    SportSumInfo getSumInfo(String memberId, String deviceSerial);

    @Method
    List<SportSumInfo> getSumInfoList(String memberId, String deviceSerial);

    @Method
    SportRecordInfo getLatestInfoWhichHasFitness(String memberId, long time);

    @Method
    List<SportRecordInfo> getInfoList(String deviceSerial,String memberId,long endTime,int limit);
}
