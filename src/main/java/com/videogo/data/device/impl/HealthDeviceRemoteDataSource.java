/*
 * Fetches and changes health devices on the server through the HealthDeviceApi built by
 * RetrofitFactory's v3 factory. The read methods send the same list request with fixed arguments.
 * Most then run convertData to copy per-device resource values into each HealthDeviceInfo before
 * filtering or returning. Writes bind or unbind a single device. The list write, connect-time and
 * local-style sorted queries return false or null here.
 */
package com.videogo.data.device.impl;

import android.text.TextUtils;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.google.gson.JsonObject;
import com.videogo.data.device.HealthDeviceDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.HealthDeviceApi;
import com.videogo.http.bean.BaseResp;
import com.videogo.http.bean.v3.health.BindDeviceInfo;
import com.videogo.http.bean.v3.health.BindDeviceResp;
import com.videogo.http.bean.v3.health.HealthDeviceListResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.device.HealthResourceInfo;
import com.videogo.util.LocalInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 智能健康设备的远程接口
 *
 */

public class HealthDeviceRemoteDataSource extends BaseDataSource implements HealthDeviceDataSource {

    private HealthDeviceApi mDeviceApi;
    /**
     * Hardware code from LocalInfo, read once at construction and sent with the unbind request.
     */
    private String mFeatureCode;

    public HealthDeviceRemoteDataSource(BaseRepository repository) {
        super(repository);
        mDeviceApi = RetrofitFactory.createV3().create(HealthDeviceApi.class);
        mFeatureCode = LocalInfo.getInstance().getHardwareCode();
    }

    /**
     * Returns without change if the response, its device list or its resource list is null. Each
     * device takes values from the resource with the same serial, compared with TextUtils.equals.
     */
    private void convertData(HealthDeviceListResp resp) {
        if (resp == null || resp.deviceInfos == null || resp.resources == null) {
            return;
        }

        for (HealthDeviceInfo device : resp.deviceInfos) {
            for (HealthResourceInfo resource : resp.resources) {
                if (TextUtils.equals(device.getDeviceSerial(), resource.getDeviceSerial())) {
                    // A positive resource createTime wins. Otherwise the device's user create-time
                    // string is parsed with the pattern yyyy-MM-dd HH:mm:ss, and a parse failure
                    // is printed and leaves createTime as it was.
                    if (resource.getCreateTime() > 0) {
                        device.setCreateTime(resource.getCreateTime());
                    } else if (!TextUtils.isEmpty(device.getUserDeviceCreateTime())) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        try {
                            Date date = sdf.parse(device.getUserDeviceCreateTime());
                            if (date != null) {
                                device.setCreateTime(date.getTime());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // For every matched device, the connect time is set equal to createTime, even
                    // when neither source supplied a new value.
                    device.setLastConnectedTime(device.getCreateTime());
                    device.setIsShared(resource.getIsShared());
                    // Stops at the first matching resource, so later entries with the same serial
                    // are ignored.
                    break;
                }
            }
        }
    }

    @Override
    public HealthDeviceInfo getDeviceInfo(String devSerial) throws VideoGoNetSDKException {
        // Fetches the full list with the shared request arguments and searches it for the serial.
        // Returns null when the serial is absent or the response or its list is null.
        HealthDeviceListResp resp = mDeviceApi.getDeviceInfoList("SmartWatch,Portable Camera",
                "FEATURE_INFO", 100, 0).execute();
        convertData(resp);
        if (resp != null && resp.deviceInfos != null) {
            for (HealthDeviceInfo device : resp.deviceInfos) {
                if (device.getDeviceSerial().equals(devSerial)) {
                    return device;
                }
            }
        }
        return null;
    }

    @Override
    public List<HealthDeviceInfo> getDevicesByDevCategory(String devCategory, boolean ascOrDes) throws Exception {
        return null;
    }

    @Override
    public HealthDeviceInfo getLatestConnectedDevice(String userId) {
        return null;
    }

    @Override
    public List<HealthDeviceInfo> getMemberDevices(String memberId, boolean ascOrDes) throws VideoGoNetSDKException {
        HealthDeviceListResp resp = mDeviceApi.getDeviceInfoList("SmartWatch,Portable Camera",
                "FEATURE_INFO", 100, 0).execute();
        convertData(resp);

        if (resp != null && resp.deviceInfos != null) {
            List<HealthDeviceInfo> result = new ArrayList<>();

            for (HealthDeviceInfo device : resp.deviceInfos) {
                // Keeps devices whose memberId equals the argument. An empty list results when
                // none match, and null only when the response or its device list is null.
                if (device.getMemberId().equals(memberId)) {
                    result.add(device);
                }
            }
            return result;
        }

        return null;
    }

    @Override
    public JsonObject getMemberDevicesPhysicalModelProperty() throws VideoGoNetSDKException {
        HealthDeviceListResp resp = mDeviceApi.getDeviceInfoList("SmartWatch,Portable Camera",
                "FEATURE_INFO", 100, 0).execute();
        if (resp != null) {
            // featureInfos is returned as received; convertData is not run.
            return resp.featureInfos;
        }

        return null;
    }

    @Override
    public HealthDeviceListResp getMemberDevicesPhysicalModelPropertyAndResources() throws Exception {
        HealthDeviceListResp resp = mDeviceApi.getDeviceInfoList("SmartWatch,Portable Camera",
                "FEATURE_INFO", 100, 0).execute();

        // Returned as received, without convertData.
        if (resp == null)
            return null;
        else
            return resp;
    }

    @Override
    public List<HealthDeviceInfo> getUserDevices(String userId) throws VideoGoNetSDKException {
        HealthDeviceListResp resp = mDeviceApi.getDeviceInfoList("SmartWatch,Portable Camera",
                "FEATURE_INFO", 100, 0).execute();
        convertData(resp);
        if (resp != null) {
            // Unlike getMemberDevices, the converted list is returned unfiltered and may itself be
            // null.
            return resp.deviceInfos;
        }

        return null;
    }

    @Override
    public boolean removeDevice(HealthDeviceInfo device) throws VideoGoNetSDKException {
        // Success means a non-null response with resultCode 0.
        BaseResp resp = mDeviceApi.unbindDevice(device.getDeviceSerial(), mFeatureCode).execute();
        return resp != null && resp.resultCode == 0;
    }

    @Override
    public boolean removeDeviceList(List<HealthDeviceInfo> device) {
        return false;
    }

    @Override
    public String saveDevice(HealthDeviceInfo device) throws VideoGoNetSDKException {

        // Sends the device's random, pid, name, device id and extra-date fields. Returns the
        // device id of the first entry in the nested data list, or null if any level is null or
        // empty.
        BindDeviceResp resp = mDeviceApi.bindDevice(device.getRandom(), device.getPid(), device.getName(), -1, device.getDeviceId(), device.getExtDate()).execute();
        if (resp != null && resp.data != null && resp.data.data != null && resp.data.data.size() > 0) {
            return resp.data.data.get(0).getDeviceId();
        }

        return null;
    }

    @Override
    public boolean saveDeviceList(List<HealthDeviceInfo> device) {
        return false;
    }

    @Override
    public boolean updateDeviceConnectTime(String devSerial, long time) {
        return false;
    }

    @Override
    public HealthDeviceInfo getLatestConnectedDevice(String userId, String[] devCategory) {
        return null;
    }

    @Override
    public List<HealthDeviceInfo> getMemberDevices(String memberId, String[] devType, int countLimit, boolean ascOrDes) throws Exception {
        return null;
    }
}
