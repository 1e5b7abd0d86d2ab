package com.videogo.data.device;

import com.google.gson.JsonObject;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.device.impl.HealthDeviceLocalDataSource;
import com.videogo.data.device.impl.HealthDeviceRemoteDataSource;
import com.videogo.http.bean.v3.health.HealthDeviceListResp;
import com.videogo.model.v3.device.HealthDeviceInfo;
import java.util.List;

/**
 * Static entry point for the calls of HealthDeviceDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class HealthDeviceRepository extends BaseRepository {

    private static volatile HealthDeviceRepository mInstance;

    private HealthDeviceRepository() {
    }

    private static HealthDeviceRepository getInstance() {
        if (mInstance == null) {
            synchronized (HealthDeviceRepository.class) {
                if (mInstance == null) {
                    mInstance = new HealthDeviceRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<HealthDeviceInfo, Exception> getDeviceInfo(final String deviceSerial) {
        return new BaseDataRequest<HealthDeviceInfo, Exception>() {

            @Override
            public HealthDeviceInfo rawLocal(HealthDeviceInfo data) {
                return new HealthDeviceLocalDataSource(getInstance()).getDeviceInfo(deviceSerial);
            }

            @Override
            public HealthDeviceInfo rawRemote(HealthDeviceInfo data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).getDeviceInfo(deviceSerial);
            }
        };
    }

    public static DataRequest<List<HealthDeviceInfo>, Exception> getMemberDevices(final String cloudSession, final boolean fromCache) {
        return new BaseDataRequest<List<HealthDeviceInfo>, Exception>() {

            @Override
            public List<HealthDeviceInfo> rawLocal(List<HealthDeviceInfo> data) {
                return new HealthDeviceLocalDataSource(getInstance()).getMemberDevices(cloudSession, fromCache);
            }

            @Override
            public List<HealthDeviceInfo> rawRemote(List<HealthDeviceInfo> data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).getMemberDevices(cloudSession, fromCache);
            }
        };
    }

    public static DataRequest<List<HealthDeviceInfo>, Exception> getMemberDevices(final String cloudSession, final String[] devCategoryLabels, final int pageSize, final boolean fromCache) {
        return new BaseDataRequest<List<HealthDeviceInfo>, Exception>() {

            @Override
            public List<HealthDeviceInfo> rawLocal(List<HealthDeviceInfo> data) {
                return new HealthDeviceLocalDataSource(getInstance()).getMemberDevices(cloudSession, devCategoryLabels, pageSize, fromCache);
            }

            @Override
            public List<HealthDeviceInfo> rawRemote(List<HealthDeviceInfo> data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).getMemberDevices(cloudSession, devCategoryLabels, pageSize, fromCache);
            }
        };
    }

    public static DataRequest<List<HealthDeviceInfo>, Exception> getUserDevices(final String cloudSession) {
        return new BaseDataRequest<List<HealthDeviceInfo>, Exception>() {

            @Override
            public List<HealthDeviceInfo> rawLocal(List<HealthDeviceInfo> data) {
                return new HealthDeviceLocalDataSource(getInstance()).getUserDevices(cloudSession);
            }

            @Override
            public List<HealthDeviceInfo> rawRemote(List<HealthDeviceInfo> data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).getUserDevices(cloudSession);
            }
        };
    }

    public static DataRequest<Boolean, Exception> removeDevice(final HealthDeviceInfo device) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawRemote(null);
                return wrap(rawLocal(null));
            }

            @Override
            public Boolean rawLocal(Boolean data) {
                return new HealthDeviceLocalDataSource(getInstance()).removeDevice(device);
            }

            @Override
            public Boolean rawRemote(Boolean data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).removeDevice(device);
            }
        };
    }

    public static DataRequest<HealthDeviceInfo, Exception> getLatestConnectedDevice(final String userId) {
        return new BaseDataRequest<HealthDeviceInfo, Exception>() {

            @Override
            public HealthDeviceInfo rawLocal(HealthDeviceInfo data) {
                return new HealthDeviceLocalDataSource(getInstance()).getLatestConnectedDevice(userId);
            }

            @Override
            public HealthDeviceInfo rawRemote(HealthDeviceInfo data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).getLatestConnectedDevice(userId);
            }
        };
    }

    public static DataRequest<HealthDeviceInfo, Exception> getLatestConnectedDevice(final String userId, final String[] labels) {
        return new BaseDataRequest<HealthDeviceInfo, Exception>() {

            @Override
            public HealthDeviceInfo rawLocal(HealthDeviceInfo data) {
                return new HealthDeviceLocalDataSource(getInstance()).getLatestConnectedDevice(userId, labels);
            }

            @Override
            public HealthDeviceInfo rawRemote(HealthDeviceInfo data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).getLatestConnectedDevice(userId, labels);
            }
        };
    }

    public static DataRequest<String, Exception> saveDevice(final HealthDeviceInfo device) {
        return new BaseDataRequest<String, Exception>() {

            @Override
            public String get() throws Exception {
                return remoteLocal();
            }

            @Override
            public String remoteLocal() throws Exception {
                rawRemote(null);
                return wrap(rawLocal(null));
            }

            @Override
            public String rawLocal(String data) {
                return new HealthDeviceLocalDataSource(getInstance()).saveDevice(device);
            }

            @Override
            public String rawRemote(String data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).saveDevice(device);
            }
        };
    }

    public static DataRequest<Boolean, Exception> updateDeviceConnectTime(final String deviceSerial, final long time) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                return new HealthDeviceLocalDataSource(getInstance()).updateDeviceConnectTime(deviceSerial, time);
            }

            @Override
            public Boolean rawRemote(Boolean data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).updateDeviceConnectTime(deviceSerial, time);
            }
        };
    }

    public static DataRequest<Boolean, Exception> removeDeviceList(final List<HealthDeviceInfo> deviceList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawRemote(null);
                return wrap(rawLocal(null));
            }

            @Override
            public Boolean rawLocal(Boolean data) {
                return new HealthDeviceLocalDataSource(getInstance()).removeDeviceList(deviceList);
            }

            @Override
            public Boolean rawRemote(Boolean data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).removeDeviceList(deviceList);
            }
        };
    }

    public static DataRequest<Boolean, Exception> saveDeviceList(final List<HealthDeviceInfo> deviceList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public Boolean remoteLocal() throws Exception {
                rawRemote(null);
                return wrap(rawLocal(null));
            }

            @Override
            public Boolean rawLocal(Boolean data) {
                return new HealthDeviceLocalDataSource(getInstance()).saveDeviceList(deviceList);
            }

            @Override
            public Boolean rawRemote(Boolean data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).saveDeviceList(deviceList);
            }
        };
    }

    public static DataRequest<List<HealthDeviceInfo>, Exception> getDevicesByDevCategory(final String sessionId, final boolean fromCache) {
        return new BaseDataRequest<List<HealthDeviceInfo>, Exception>() {

            @Override
            public List<HealthDeviceInfo> rawLocal(List<HealthDeviceInfo> data) {
                return new HealthDeviceLocalDataSource(getInstance()).getDevicesByDevCategory(sessionId, fromCache);
            }

            @Override
            public List<HealthDeviceInfo> rawRemote(List<HealthDeviceInfo> data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).getDevicesByDevCategory(sessionId, fromCache);
            }
        };
    }

    public static DataRequest<HealthDeviceListResp, Exception> getMemberDevicesPhysicalModelPropertyAndResources() {
        return new BaseDataRequest<HealthDeviceListResp, Exception>() {

            @Override
            public HealthDeviceListResp get() throws Exception {
                return remoteLocal();
            }

            @Override
            public HealthDeviceListResp remoteLocal() throws Exception {
                rawRemote(null);
                return wrap(rawLocal(null));
            }

            @Override
            public HealthDeviceListResp rawLocal(HealthDeviceListResp data) {
                return new HealthDeviceLocalDataSource(getInstance()).getMemberDevicesPhysicalModelPropertyAndResources();
            }

            @Override
            public HealthDeviceListResp rawRemote(HealthDeviceListResp data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).getMemberDevicesPhysicalModelPropertyAndResources();
            }
        };
    }

    public static DataRequest<JsonObject, Exception> getMemberDevicesPhysicalModelProperty() {
        return new BaseDataRequest<JsonObject, Exception>() {

            @Override
            public JsonObject rawRemote(JsonObject data) throws Exception {
                return new HealthDeviceRemoteDataSource(getInstance()).getMemberDevicesPhysicalModelProperty();
            }
        };
    }

}
