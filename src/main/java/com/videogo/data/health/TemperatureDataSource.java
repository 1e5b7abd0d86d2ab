/*
 * Declares temperature record operations: latest lookups by device or by member, a time-range list
 * query, unsynced queries with an optional limit, bulk and single saves, and a full clear.
 * TemperatureLocalDataSource is the only named implementation.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.TemperatureLocalDataSource;
import com.videogo.model.v3.health.TemperatureInfo;

import java.util.List;

/**
 * No remote class is named in the annotation.
 */
@DataSource(local = TemperatureLocalDataSource.class)
public interface TemperatureDataSource {
    /**
     * 获取用户的最新记录
     */
    @Method
    TemperatureInfo getDeviceLatestInfo(String deviceSerial, String memberId,
                                        long type);
    /**
     * 获取用户的最新远程记录
     */
    @Method
    TemperatureInfo getDeviceLatestRemoteInfo(String deviceSerial, String memberId,
                                        long type);
    /**
     * 获取用户的最新记录
     */
    @Method
    TemperatureInfo getLatestInfo(String memberId);

    /**
     * 获取该分享码的某一段时间数据
     */
    @Method
    List<TemperatureInfo> getInfoList(String pid, long startTime, long endTime);

    /**
     * Only the two saves are marked MethodType.WRITE; getLatestInfo here, unlike in the sleep
     * interface, takes no type argument.
     */
    @Method(MethodType.WRITE)
    void saveInfoList(List<TemperatureInfo> infoList);

    @Method(MethodType.WRITE)
    void saveInfo(TemperatureInfo info);

    /**
     * 清除数据
     */
    @Method
    void clearList();

    /**
     * 获取未同步到v3后台的数据
     */
    @Method
    List<TemperatureInfo> getNotSyncInfoList(String pid, String serial);

    /**
     * 获取未同步到v3后台的数据，每次最多limit条
     */
    @Method
    List<TemperatureInfo> getNotSyncInfoListLimit(String pid,
                                                      String serial, int limit);
}
