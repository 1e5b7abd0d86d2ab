/*
 * Declares the blood oxygen record store, bound by the DataSource annotation to
 * BloodOxygenLocalDataSource. It covers lookups of not-yet-synced records, time-range queries,
 * latest-record lookups, saves and clearing. Only the two save methods are tagged
 * MethodType.WRITE.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.BloodOxygenLocalDataSource;
import com.videogo.model.v3.health.BloodOxygenInfo;

import java.util.List;

@DataSource(local = BloodOxygenLocalDataSource.class)
public interface BloodOxygenDataSource {

    /**
     * Same member and device filter as getNotSyncInfoListLimit, but with no limit argument.
     */
    @Method
    List<BloodOxygenInfo> getNotSyncInfoList(String memberId, String deviceSerial);

    /**
     * 分页查询需要同步的数据
     */
    @Method
    List<BloodOxygenInfo> getNotSyncInfoListLimit(String memberId, String deviceSerial, int limit);

    /**
     * 获取需要展示的数据
     */
    @Method
    List<BloodOxygenInfo> getInfoList(String memberId, long timeLongStart, long timeLongEnd);

    /**
     * 获取指定时间范围的数据,限制数量
     */
    @Method
    List<BloodOxygenInfo> getInfoListTimeLimit(String memberId, long timeLongStart, long timeLongEnd, int limit);

    @Method(MethodType.WRITE)
    void saveInfo(BloodOxygenInfo heartRateInfo);

    @Method(MethodType.WRITE)
    void saveInfoList(List<BloodOxygenInfo> heartRateInfoList);


    /**
     * 获取指定设备的最新的血氧记录
     */
    @Method
    BloodOxygenInfo getDeviceLatestInfo(String memberId, String deviceSerial, long time);

    /**
     * Takes the same member, device and time arguments as getDeviceLatestInfo, and is likewise
     * tagged with the default Method type.
     */
    @Method
    BloodOxygenInfo getDeviceLatestRemoteInfo(String memberId, String deviceSerial, long time);
    /**
     * 获取最新的血氧记录
     */
    @Method
    BloodOxygenInfo getLatestInfo(String memberId);

    @Method
    void clearList();

}
