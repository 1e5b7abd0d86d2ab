/*
 * Manages relations between devices on the server through the v3 SmartHomeRelateApi. It creates
 * and cancels relations and pages through candidate devices and already related devices. The query
 * methods return the raw response, while the methods that change relations reduce the response to
 * a boolean.
 */
package com.videogo.data.device.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.data.device.SmartHomeRelateDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.SmartHomeRelateApi;
import com.videogo.http.bean.v3.health.OblatixDeviceListResp;
import com.videogo.http.bean.v3.health.SmartHomeRelateDeviceListResp;
import com.videogo.http.bean.v3.health.SmartHomeRelateResultResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.device.SmartHomeRelateRequestInfo;
import com.videogo.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 萤石云设备关联关系的远程数据源
 *
 */

public class SmartHomeRelateRemoteDataSource extends BaseDataSource implements SmartHomeRelateDataSource {

    private SmartHomeRelateApi mSmartHomeRelateApi;

    public SmartHomeRelateRemoteDataSource(BaseRepository repository) {
        super(repository);
        mSmartHomeRelateApi = RetrofitFactory.createV3().create(SmartHomeRelateApi.class);
    }

    @Override
    public boolean cancelRelateDevices(String deviceSerialList, String centralRoomId, String centralDeviceId, String cancelDeviceSerialList, String userId)
            throws VideoGoNetSDKException {

        // Success is judged from data.resultCode 200, not from a meta code as in the other v3
        // sources; a null response or null data means false.
        SmartHomeRelateResultResp resp = mSmartHomeRelateApi.cancelRelateDevices(deviceSerialList, centralRoomId, centralDeviceId, cancelDeviceSerialList, userId)
                .execute();
        if (resp == null || resp.data == null) {
            return false;
        }

        if (resp.data.resultCode == 200) {
            return true;
        }

        return false;
    }

    @Override
    public OblatixDeviceListResp queryOblatixDeviceList(String token, int pageNo, int pageSize, String userId) throws VideoGoNetSDKException {
        // pageNo and pageSize go to the API unchanged.
        return mSmartHomeRelateApi.queryOblatixDeviceList(token, pageNo, pageSize, userId).execute();
    }

    @Override
    public SmartHomeRelateDeviceListResp queryRelateDeviceList(String token, int pageNo, int pageSize, String centralRoomId, String centralDeviceId,
            String userId) throws VideoGoNetSDKException {

        // Filtered by the central room and device ids, with the raw response returned.
        return mSmartHomeRelateApi.queryRelateDeviceList(token, pageNo, pageSize, centralRoomId, centralDeviceId, userId).execute();
    }

    @Override
    public boolean relateDevices(ArrayList<SmartHomeRelateRequestInfo> infoList) throws VideoGoNetSDKException {

        HashMap<String, Object> params = new HashMap<>();
        // The request list is wrapped under the key list and serialised by JsonUtils as the JSON
        // body.
        params.put("list", infoList);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtils.toJson(params));

        SmartHomeRelateResultResp resp = mSmartHomeRelateApi.relateDevices(body).execute();
        // Same rule as cancelRelateDevices: true only when data is present with resultCode 200.
        if (resp == null || resp.data == null) {
            return false;
        }

        if (resp.data.resultCode == 200) {
            return true;
        }

        return false;
    }
}
