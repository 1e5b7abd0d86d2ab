/*
 * Declares the operations on stored sport-strength records, matching the location interface method
 * for method and bound to SportStrengthLocalDataSource as the local source; the two saves are
 * annotated as WRITE methods.
 */
package com.videogo.data.sport;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.sport.impl.SportStrengthLocalDataSource;
import com.videogo.model.v3.sport.SportStrengthInfo;

import java.util.List;

@DataSource(local = SportStrengthLocalDataSource.class)
public interface SportStrengthDataSource {
    /**
     * Keyed by device serial and a startTime-to-endTime window rather than by member, unlike every
     * other lookup here.
     */
    @Method
    List<SportStrengthInfo> getInfoList(String devSerial, long startTime, long endTime);

    @Method
    SportStrengthInfo getDeviceLatestRemoteInfo(String memberId, String devSerial, long recordId);

    @Method
    SportStrengthInfo getDeviceLatestInfo(String memberId, String devSerial, long recordId);

    @Method
    SportStrengthInfo getLatestInfo(String memberId);

    @Method
    List<SportStrengthInfo> getNotSyncInfoList(String memberId, String devSerial);

    @Method
    List<SportStrengthInfo> getNotSyncInfoListLimit(String memberId, String devSerial, int size);

    @Method(MethodType.WRITE)
    void saveInfoList(List<SportStrengthInfo> strengthInfoList);

    @Method(MethodType.WRITE)
    void saveInfo(SportStrengthInfo strengthInfo);

    @Method
    void clearList();
}
