/*
 * Grants, cancels and lists device authorizations on the server through the v3 SmartHomeAuthApi,
 * passing serials, token and user id through unchanged.
 */
package com.videogo.data.device.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.videogo.data.device.SmartHomeAuthDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.SmartHomeAuthApi;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.health.SmartHomeAuthResp;
import com.videogo.http.core.RetrofitFactory;

/**
 * 设备授权信息远程接口源
 *
 */

public class SmartHomeAuthRemoteDataSource extends BaseDataSource implements SmartHomeAuthDataSource {

    private SmartHomeAuthApi mSmartHomeAuthApi;

    public SmartHomeAuthRemoteDataSource(BaseRepository repository) {
        super(repository);
        mSmartHomeAuthApi = RetrofitFactory.createV3().create(SmartHomeAuthApi.class);
    }

    @Override
    public boolean cancelDeviceAuth(String deviceSerial, String authDeviceSerialList, String token, String userId)
            throws VideoGoNetSDKException {
        // authDeviceSerialList is one string sent as is. Both grant and cancel report true only
        // for a non-null meta with code 200.
        BaseRespV3 resp = mSmartHomeAuthApi.cancelDeviceAuth(deviceSerial, authDeviceSerialList, token, userId).execute();
        if (resp != null && resp.meta != null && resp.meta.code == 200) {
            return true;
        }
        return false;
    }

    @Override
    public boolean deviceAuth(String deviceSerial, String authDeviceSerialList, String token, String userId)
            throws VideoGoNetSDKException {
        BaseRespV3 resp = mSmartHomeAuthApi.deviceAuth(deviceSerial, authDeviceSerialList, token, userId).execute();
        if (resp != null && resp.meta != null && resp.meta.code == 200) {
            return true;
        }
        return false;
    }

    @Override
    public SmartHomeAuthResp queryAuthList(String deviceSerial, String token, String userId) throws VideoGoNetSDKException {
        // The authorization list response is returned as received.
        return mSmartHomeAuthApi.queryAuthList(deviceSerial, token, userId).execute();
    }
}
