/*
 * Declares the store for a device's sleep-analysis marks: saving a single mark or a batch, reading
 * one device's marks between a start and end time, reading one mark per device, and clearing all
 * marks.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.SleepAnalysisLocalDataSource;
import com.videogo.model.v3.health.SleepAnalysisMarkInfo;

import java.util.List;

@DataSource(local = SleepAnalysisLocalDataSource.class)
public interface SleepAnalysisDataSource {

    /**
     *  保存一条记录
     * @param info
     */
    @Method(MethodType.WRITE)
    void saveInfo(SleepAnalysisMarkInfo info);

    /**
     * 保存多条记录
     * @param infoList
     */
    @Method(MethodType.WRITE)
    void saveInfoList(List<SleepAnalysisMarkInfo> infoList);

    /**
     * 获取一个时间段内的睡眠数据
     * @param deviceSerial
     * @param startTime
     * @param endTime
     */
    @Method
    List<SleepAnalysisMarkInfo> getInfoList(String deviceSerial, long startTime, long endTime);

    /**
     * 获取设备的一条睡眠数据
     * @param deviceSerial
     */
    @Method
    SleepAnalysisMarkInfo getInfo(String deviceSerial);



    /**
     * 清除设备所有睡眠数据
     */
    @Method
    void clearList();

}
