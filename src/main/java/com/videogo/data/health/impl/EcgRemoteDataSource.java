/*
 * Sends ECG upload and report requests to the server through one EcgApi proxy, made by
 * RetrofitFactory.createV3 when the source is built. Each request method builds a String-to-Object
 * map and turns it into a UTF-8 JSON body with JsonUtils.toJson. It then calls the matching EcgApi
 * method and execute(), and lets VideoGoNetSDKException pass to the caller. The local-store
 * methods return null or do nothing here; those rows are kept by EcgLocalDataSource.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.videogo.data.health.EcgDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.health.EcgApi;
import com.videogo.http.bean.v3.health.EcgAIResp;
import com.videogo.http.bean.v3.health.EcgAbstractInfo;
import com.videogo.http.bean.v3.health.EcgAbstractResp;
import com.videogo.http.bean.v3.health.EcgRecordResp;
import com.videogo.http.bean.v3.health.EcgUploadInfoResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.health.EcgLocalInfo;
import com.videogo.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 心电远程数据源
 */
public class EcgRemoteDataSource extends BaseDataSource implements EcgDataSource {

    private final EcgApi mEcgApi;

    public EcgRemoteDataSource(BaseRepository repository) {
        super(repository);
        // Created once in the constructor and reused by every request method.
        mEcgApi = RetrofitFactory.createV3().create(EcgApi.class);
    }

    @Override
    @Unimplemented
    public EcgLocalInfo getInfoByPath(String memberId, String filePath) {
        //未实现本地数据源，远程数据源不用实现
        return null;
    }

    @Override
    @Unimplemented
    public List<EcgLocalInfo> getRawDataNotSyncList(String memberId) {
        //未实现本地数据源，远程数据源不用实现
        return null;
    }

    @Override
    @Unimplemented
    public List<EcgLocalInfo> getRecordDataNotSyncList(String memberId) {
        //未实现本地数据源，远程数据源不用实现
        return null;
    }

    @Override
    @Unimplemented
    public void saveInfo(EcgLocalInfo ecgLocalInfo) {
        //未实现本地数据源，远程数据源不用实现
    }

    @Override
    @Unimplemented
    public void saveInfoList(List<EcgLocalInfo> ecgLocalInfoList) {
        //未实现本地数据源，远程数据源不用实现
    }

    @Override
    public EcgUploadInfoResp getUploadInfo(String typeStr) throws VideoGoNetSDKException {
        // Upload info is fetched by the type string alone, and the response is returned as is.
        return mEcgApi.getUploadInfo(typeStr).execute();
    }

    @Override
    public EcgAIResp queryAIReport(String memberId, String recordNo, int type) throws VideoGoNetSDKException {
        Map<String, Object> reqParamMap = new HashMap<>();
        // The recordNo argument is sent under the key reportNo, and type is sent as a number.
        reqParamMap.put("reportNo", recordNo);
        reqParamMap.put("type", type);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                JsonUtils.toJson(reqParamMap));
        return mEcgApi.queryAIReport(memberId,body).execute();
    }

    @Override
    public List<EcgAbstractInfo> queryReportList(String memberId, int page, int size, long startTime, long endTime, int sortType) throws VideoGoNetSDKException {
        Map<String, Object> reqParamMap = new HashMap<>();
        // The arguments go out without conversion: page as offset, size as limit and sortType as
        // isAsc. For example, page 2 with size 20 is sent as offset 2 and limit 20.
        reqParamMap.put("offset", page);
        reqParamMap.put("limit", size);
        reqParamMap.put("startTime", startTime);
        reqParamMap.put("endTime", endTime);
        reqParamMap.put("isAsc", sortType);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                JsonUtils.toJson(reqParamMap));
        EcgAbstractResp response = mEcgApi.queryReportList(memberId, body).execute();
        // A missing level (response, data or resultList) yields a new empty list, so this method
        // does not return null when execute returns normally.
        if (response != null && response.data != null && response.data.resultList != null) {
            return response.data.resultList;
        }
        return new ArrayList<>();
    }

    @Override
    public EcgRecordResp uploadRecord(String memberId, EcgLocalInfo ecgLocalInfo) throws VideoGoNetSDKException {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("uploadType", ecgLocalInfo.getType());
        // Type 0 sends the duration as length, and any other type sends five times it. For
        // example, duration 30 with type 1 gives length 150.
        if(ecgLocalInfo.getType() == 0) {
            reqParamMap.put("length", ecgLocalInfo.getDuration());
        } else {
            reqParamMap.put("length", ecgLocalInfo.getDuration()*5);
        }
        reqParamMap.put("deviceSn", ecgLocalInfo.getSerial());
        // The take time and the other record fields are sent as read from the record, with no unit
        // conversion here.
        reqParamMap.put("takeTime", ecgLocalInfo.getTime());
        reqParamMap.put("devType", ecgLocalInfo.getDevType());
        reqParamMap.put("md5", ecgLocalInfo.getMd5());
        reqParamMap.put("objectId", ecgLocalInfo.getObjectId());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                JsonUtils.toJson(reqParamMap));
        return mEcgApi.uploadRecord(memberId, body).execute();
    }

}
