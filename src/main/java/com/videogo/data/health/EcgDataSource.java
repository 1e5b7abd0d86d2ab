/*
 * Declares the ECG data operations: the @DataSource annotation pairs the interface with
 * EcgLocalDataSource and EcgRemoteDataSource. Each method is marked with @Method, and the two save
 * methods are tagged MethodType.WRITE. The reads cover records not yet synced and lookups by path.
 * The four upload and report methods declare VideoGoNetSDKException.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.EcgLocalDataSource;
import com.videogo.data.health.impl.EcgRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.EcgAIResp;
import com.videogo.http.bean.v3.health.EcgAbstractInfo;
import com.videogo.http.bean.v3.health.EcgRecordResp;
import com.videogo.http.bean.v3.health.EcgUploadInfoResp;
import com.videogo.model.v3.health.EcgLocalInfo;

import java.util.List;

@DataSource(local = EcgLocalDataSource.class, remote = EcgRemoteDataSource.class)
public interface EcgDataSource {
    @Method
    List<EcgLocalInfo> getRawDataNotSyncList(String memberId);

    @Method
    List<EcgLocalInfo> getRecordDataNotSyncList(String memberId);

    @Method
    EcgLocalInfo getInfoByPath(String memberId, String path);

    @Method(MethodType.WRITE)
    void saveInfo(EcgLocalInfo localInfo);

    @Method(MethodType.WRITE)
    void saveInfoList(List<EcgLocalInfo> localInfoList);

    @Method
    EcgUploadInfoResp getUploadInfo(String recordId) throws VideoGoNetSDKException;

    @Method
    EcgRecordResp uploadRecord(String memberId, EcgLocalInfo localInfo) throws VideoGoNetSDKException;

    /**
     * Passes deviceType, reportStatus, the startTime to endTime range and sortType through as
     * given; no values are checked here.
     */
    @Method
    List<EcgAbstractInfo> queryReportList(String memberId, int deviceType, int reportStatus, long startTime, long endTime, int sortType) throws VideoGoNetSDKException;

    @Method
    EcgAIResp queryAIReport(String memberId, String reportId, int deviceType) throws VideoGoNetSDKException;
}
