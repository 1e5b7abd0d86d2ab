package com.videogo.ysmp.core.control;

import com.videogo.ysmp.api.DeviceApi;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.api.FeatureApi;
import com.videogo.ysmp.data.http.model.DataWrapper;

/**
 * Reaches a device through the cloud, while the device is online over Wi-Fi.
 */
public class DefaultDeviceController implements DeviceController {

    @Override
    public boolean isConnected(String deviceSerial) {
        return YsmpConfig.getInstance().getDeviceInterface().isWifiConnected(deviceSerial);
    }

    @Override
    public void getFeature(String deviceId, String resourceId, String localIndex, String domain, String identifier,
                           Callback<DataWrapper<Object>> callback) {
        FeatureApi.getFeature(deviceId, resourceId, localIndex, domain, identifier, callback);
    }

    @Override
    public void putFeature(String deviceId, String resourceId, String localIndex, String domain, String identifier,
                           Object value, Callback<DataWrapper> callback) {
        DeviceApi.putFeature(deviceId, resourceId, localIndex, domain, identifier, value, callback);
    }

    @Override
    public void setAction(String deviceId, String resourceId, String localIndex, String domain, String identifier,
                          Object value, Callback<DataWrapper> callback) {
        DeviceApi.setAction(deviceId, resourceId, localIndex, domain, identifier, value, callback);
    }
}
