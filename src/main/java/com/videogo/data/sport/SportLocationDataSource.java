/*
 * Declares the operations on stored locations and binds them to SportLocationLocalDataSource as
 * the local source through the DataSource annotation; the reads are plain Method entries and the
 * two saves are marked WRITE.
 */
package com.videogo.data.sport;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.sport.impl.SportLocationLocalDataSource;
import com.videogo.model.v3.sport.LocationInfo;

import java.util.List;

/**
 * describe: 位置信息 存储
 */
@DataSource(local = SportLocationLocalDataSource.class)
public interface SportLocationDataSource {

    /**
     * Returns locations for one device between startTime and endTime; unlike the lookups below, it
     * takes no memberId.
     */
    @Method
    List<LocationInfo> getInfoList(String devSerial, long startTime, long endTime);

    @Method
    LocationInfo getDeviceLatestRemoteInfo(String memberId, String devSerial, long recordId);

    @Method
    LocationInfo getDeviceLatestInfo(String memberId, String devSerial, long recordId);

    @Method
    LocationInfo getLatestInfo(String memberId);

    @Method
    List<LocationInfo> getNotSyncInfoList(String memberId, String devSerial);

    @Method
    List<LocationInfo> getNotSyncInfoListLimit(String memberId, String devSerial, int size);

    /**
     * Marked WRITE, as is saveInfo; clearList carries only the plain Method annotation.
     */
    @Method(MethodType.WRITE)
    void saveInfoList(List<LocationInfo> locationInfoList);

    @Method(MethodType.WRITE)
    void saveInfo(LocationInfo locationInfo);

    @Method
    void clearList();
}
