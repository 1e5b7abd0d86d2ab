/*
 * Adapts generic device-control requests (read a property, write a property, run an action, check
 * the connection) onto the DorreLix SDK singleton. Each operation packs its arguments into one
 * DorreLixDeviceFeatureInfo and hands it to the SDK with an anonymous callback. That callback
 * turns the SDK reply into a DataWrapper for the caller's Callback. On failure the SDK error code
 * and message go into DataWrapper.Meta. The connection check skips the SDK and asks the host
 * device interface from YsmpConfig, and the class keeps no state between calls.
 */
package com.videogo.ysmp.core.control;

import com.dorrelix.control.DorreLixDeviceControl;
import com.dorrelix.control.callback.IControlResultCallback;
import com.dorrelix.control.callback.IEZIoTControlResultCallback;
import com.dorrelix.control.model.DorreLixDeviceFeatureInfo;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.module.BleDeviceJumpPatch;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.model.DataWrapper;
import com.videogo.ysmp.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * BLE 设备操作
 */
public class BleDeviceController implements DeviceController {
    public static final String TAG = "BleDeviceController";

    /**
     * Reads one property through the DorreLix SDK. The result arrives asynchronously, and exactly one
     * of callback.onSuccess or callback.onFail is called per SDK reply.
     */
    @Override
    public void getFeature(String deviceId, String resourceId, String localIndex, String domain, String identifier, final Callback<DataWrapper<Object>> callback) {
        LogUtil.i(TAG, "Start GetFeature:" + deviceId + "#" + localIndex + "#" + resourceId + "#" + domain + "#" + identifier);
        DorreLixDeviceFeatureInfo feature = new DorreLixDeviceFeatureInfo();
        feature.domain = domain;
        feature.resourceId = resourceId;
        feature.localIndex = localIndex;
        feature.identifier = identifier;
        List<DorreLixDeviceFeatureInfo> featureList = new ArrayList<>();
        featureList.add(feature);
        // The SDK read takes a list, so the single requested feature is wrapped in a one-element
        // list.
        DorreLixDeviceControl.INSTANCE.getPropertyFeatureValues(deviceId, featureList, new IEZIoTControlResultCallback<List<DorreLixDeviceFeatureInfo>>() {
            @Override
            public void onSuccess(List<DorreLixDeviceFeatureInfo> dorreLixDeviceFeatureInfos) {
                DataWrapper<Object> wrapper = new DataWrapper<>();
                // Only the first returned entry is read, matching the single feature that was
                // requested; the SDK's value is passed on as-is in wrapper.data.
                wrapper.data = dorreLixDeviceFeatureInfos.get(0).value;
                callback.onSuccess(wrapper);
                LogUtil.i(TAG, "GetFeature success" + wrapper.data);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                // On error only meta is filled and data stays unset, so callers must read the
                // cause from meta.code and meta.message.
                DataWrapper<Object> wrapper = new DataWrapper<>();
                DataWrapper.Meta meta = new DataWrapper.Meta();
                wrapper.meta = meta;
                meta.message = msg;
                meta.code = code;
                callback.onFail(wrapper);
                LogUtil.e(TAG, "GetFeature Fail ! Code" + code + " Msg:" + msg);
            }
        });
    }

    @Override
    public boolean isConnected(String deviceSerial) {
        // The connection check goes to the host's device interface by serial, not to the DorreLix
        // SDK.
        return YsmpConfig.getInstance().getDeviceInterface().isBleConnected(deviceSerial);
    }

    @Override
    public void putFeature(String deviceId, String resourceId, String localIndex, String domain, String identifier, Object value, final Callback<DataWrapper> callback) {
        LogUtil.i(TAG, "SetFeature:" + deviceId + "#" + localIndex + "#" + resourceId + "#" + domain + "#" + identifier + " value:" + value);
        DorreLixDeviceFeatureInfo feature = new DorreLixDeviceFeatureInfo();
        feature.domain = domain;
        feature.resourceId = resourceId;
        feature.localIndex = localIndex;
        feature.identifier = identifier;
        // The value actually written is whatever BleDeviceJumpPatch returns for a key made of
        // resourceId, domain and identifier joined by '#'; for example resourceId "A", domain "B"
        // and identifier "C" give the key "A#B#C".
        feature.value = BleDeviceJumpPatch.modifyKeyOrderIfNecessary(resourceId + "#" + domain + "#" + identifier, value);
        DorreLixDeviceControl.INSTANCE.setPropertyFeatureValue(deviceId, feature, new IControlResultCallback() {
            @Override
            public void onSuccess() {
                // A successful write reports a wrapper with neither data nor meta set.
                DataWrapper wrapper = new DataWrapper();
                callback.onSuccess(wrapper);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                DataWrapper wrapper = new DataWrapper();
                DataWrapper.Meta meta = new DataWrapper.Meta();
                wrapper.meta = meta;
                meta.message = msg;
                meta.code = code;
                callback.onFail(wrapper);
                LogUtil.e(TAG, "SetFeature Fail ! Code:" + code + " Msg:" + msg);
            }
        });
    }

    @Override
    public void setAction(String deviceId, String resourceId, String localIndex, String domain, String identifier, Object value, final Callback<DataWrapper> callback) {

        LogUtil.i(TAG, "SetAction:" + deviceId + "#" + localIndex + "#" + resourceId + "#" + domain + "#" + identifier + " value:" + value);
        DorreLixDeviceFeatureInfo feature = new DorreLixDeviceFeatureInfo();
        feature.domain = domain;
        feature.resourceId = resourceId;
        feature.localIndex = localIndex;
        feature.identifier = identifier;
        // Unlike putFeature, an action value goes to the SDK exactly as passed in, without the
        // BleDeviceJumpPatch step.
        feature.value = value;
        // Actions go through setActionFeatureValue rather than setPropertyFeatureValue, but both
        // results are mapped the same way.
        DorreLixDeviceControl.INSTANCE.setActionFeatureValue(deviceId, feature, new IControlResultCallback() {
            @Override
            public void onSuccess() {
                DataWrapper wrapper = new DataWrapper();
                callback.onSuccess(wrapper);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                DataWrapper wrapper = new DataWrapper();
                DataWrapper.Meta meta = new DataWrapper.Meta();
                wrapper.meta = meta;
                meta.message = msg;
                meta.code = code;
                callback.onFail(wrapper);
                LogUtil.e(TAG, "SetAction Fail ! Code:" + code + " Msg:" + msg);
            }
        });
    }

}
