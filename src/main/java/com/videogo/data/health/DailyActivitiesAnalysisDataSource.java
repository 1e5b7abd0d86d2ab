/*
 * Declares the local storage contract for daily activity analysis records: a per-user lookup, a
 * time-range query, single and batch saves, a clear, and a latest-record lookup per serial from a
 * start time. The annotation names DailyActivitiesAnalysisLocalDataSource as the local
 * implementation, and only the saves carry MethodType.WRITE.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.DailyActivitiesAnalysisLocalDataSource;
import com.videogo.model.v3.health.DailyActivitiesAnalysisInfo;

import java.util.List;

/**
 * 每日活动分析数据接口
 */
@DataSource(local = DailyActivitiesAnalysisLocalDataSource.class)
public interface DailyActivitiesAnalysisDataSource {
    @Method
    DailyActivitiesAnalysisInfo getInfo(String userId);

    @Method
    List<DailyActivitiesAnalysisInfo> getInfoList(String deviceSerial, long startTime, long endTime);

    @Method(MethodType.WRITE)
    void saveInfoList(List<DailyActivitiesAnalysisInfo> dailyActivitiesAnalysisInfoList);

    @Method(MethodType.WRITE)
    void saveInfo(DailyActivitiesAnalysisInfo dailyActivitiesAnalysisInfo);

    @Method
    void clearList();

    @Method
    DailyActivitiesAnalysisInfo getDeviceLatestInfo(String deviceSerial, long startTime);
}
