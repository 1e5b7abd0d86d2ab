/*
 * Declares queries and writes for daily exercise records, with the DataSource annotation binding
 * the interface to one local and one remote implementation. Reads cover records not yet synced for
 * a user and device, the latest record, and records within a time range.
 */
package com.videogo.data.sport;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.sport.impl.DailyLocalDataSource;
import com.videogo.data.sport.impl.DailyRemoteDataSource;
import com.videogo.model.v3.sport.ExerciseDailyInfo;

import java.util.List;

@DataSource(local = DailyLocalDataSource.class,
        remote = DailyRemoteDataSource.class)
public interface DailyDataSource {

    @Method
    List<ExerciseDailyInfo> getNotSyncInfoList(String userId, String deviceSerial);

    /**
     * Same arguments as getNotSyncInfoList plus an int cap on the number of records.
     */
    @Method
    List<ExerciseDailyInfo> getNotSyncInfoListLimit(String userId, String deviceSerial, int limit);

    /**
     * Only this method and saveInfoList are marked WRITE; every other method here uses the default
     * Method type.
     */
    @Method(MethodType.WRITE)
    void saveInfo(ExerciseDailyInfo info);

    @Method(MethodType.WRITE)
    void saveInfoList(List<ExerciseDailyInfo> infoList);

    @Method
    ExerciseDailyInfo getLatestInfo(String userId);

    @Method
    ExerciseDailyInfo getDeviceLatestInfo(String deviceSerial, String sportType, long time);

    @Method
    ExerciseDailyInfo getDeviceLatestRemoteInfo(String userId, String deviceSerial, long time);

    @Method
    List<ExerciseDailyInfo> getInfoList(String userId, long st, long et);

    /**
     * Adds a timezone offset to the user and st/et range taken by getInfoList.
     */
    @Method
    List<ExerciseDailyInfo> getInfoListTimeLimit(String userId, long st, long et, int timezone);

    @Method
    void clearList();
}
