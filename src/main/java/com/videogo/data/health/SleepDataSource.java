/*
 * Declares the sleep record operations: latest-record lookups by device or by member, time-range
 * and device-filtered list queries, and unsynced-record queries with an optional row limit. It
 * also covers bulk and single saves and a full clear, with SleepLocalDataSource as the only named
 * implementation.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.SleepLocalDataSource;
import com.videogo.model.v3.health.SleepInfo;

import java.util.List;

/**
 * The annotation names only a local implementation class; no remote class is given for these
 * methods.
 */
@DataSource(local = SleepLocalDataSource.class)
public interface SleepDataSource {
    /**
     * 获取用户的最新记录
     */
    @Method
    SleepInfo getDeviceLatestInfo(String deviceSerial, String memberId, long type);
    /**
     * 获取用户的最新远程记录
     */
    @Method
    SleepInfo getDeviceLatestRemoteInfo(String deviceSerial, String memberId, long type);
    /**
     * 获取用户的最新记录
     */
    @Method
    SleepInfo getLatestInfo(String memberId, long type);

    /**
     * 获取该用户的最近不超过limit天的数据
     */
    @Method
    List<SleepInfo> getInfoListTimeLimit(String memberId, long startTime, long endTime,
                                         int limit);

    /**
     * 获取该用户所有的睡眠设备的设备名称
     */
    @Method
    List<SleepInfo> getSleepDeviceList(String memberId);

    /**
     * 获取该分享码的某一段时间数据
     */
    @Method
    List<SleepInfo> getInfoList(String pid, long startTime, long endTime);

    @Method(MethodType.WRITE)
    void saveInfoList(List<SleepInfo> infoList);

    @Method(MethodType.WRITE)
    void saveInfo(SleepInfo info);

    /**
     * 获取该分享码的某个设备的一段时间数据
     */
    @Method
    List<SleepInfo> getInfoListBySerial(String ownCode, String serial, long startTime,
                                              long endTime);

    /**
     * 清除数据
     */
    @Method
    void clearList();

    /**
     * 获取未同步到v3后台的数据
     */
    @Method
    List<SleepInfo> getNotSyncInfoList(String pid, String serial);

    /**
     * 获取未同步到v3后台的数据，每次最多limit条
     */
    @Method
    List<SleepInfo> getNotSyncInfoListLimit(String pid, String serial,
                                                         int limit);

}
