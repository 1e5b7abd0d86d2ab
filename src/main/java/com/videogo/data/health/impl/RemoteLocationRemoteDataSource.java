/*
 * Fetches a device's location through the v3 physical-model API as a DeviceRemoteLocationInfo. One
 * method reads the stored CustomizeLocation/UpLocationMsg property. The other two invoke the
 * device actions GetLocationMsg and RealTimeGetLocationMsg with a JSON body carrying the current
 * millisecond time. All three reuse the fixed global resource and index 0, and return null unless
 * the response meta code is 200 with non-null data.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.videogo.data.health.RemoteLocationDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.health.PhysicalModelActionApi;
import com.videogo.http.api.v3.health.PhysicalModelPropertyApi;
import com.videogo.http.bean.v3.common.PhysicalModelActionResp;
import com.videogo.http.bean.v3.common.PhysicalModelPropertyResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.health.DeviceRemoteLocationInfo;
import com.videogo.util.JsonUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RemoteLocationRemoteDataSource extends BaseDataSource implements RemoteLocationDataSource {

    private static final String TAG = RemoteLocationRemoteDataSource.class.getSimpleName();

    private final PhysicalModelPropertyApi mPhysicalModelPropertyApi;

    private final PhysicalModelActionApi mPhysicalModelActionApi;

    public RemoteLocationRemoteDataSource(BaseRepository repository) {
        super(repository);
        // Both API proxies are built once here from RetrofitFactory.createV3 and reused by every
        // call.
        mPhysicalModelPropertyApi = RetrofitFactory.createV3().create(PhysicalModelPropertyApi.class);
        mPhysicalModelActionApi = RetrofitFactory.createV3().create(PhysicalModelActionApi.class);
    }

    /**
     * The resource identifier and local index are the same for every request this class makes.
     */
    private final String resourceIdentifier = "global";

    private final String localIndex = "0";

    @Override
    public DeviceRemoteLocationInfo getRemoteLocationInfo(String deviceSerial) throws VideoGoNetSDKException {

        // Retrofit's execute() runs the request synchronously, blocking the calling thread until a
        // response returns.
        PhysicalModelPropertyResp resp = mPhysicalModelPropertyApi.queryProperty(deviceSerial,
                resourceIdentifier,
                localIndex,
                "CustomizeLocation",
                "UpLocationMsg").execute();

        if (resp != null && resp.meta.code == 200 && resp.getData() != null) {

            Gson gson = new Gson();
            // The data object is converted to a Gson tree and then bound to
            // DeviceRemoteLocationInfo; a JSON-null tree yields null instead of an empty object.
            JsonElement jsonElement = gson.toJsonTree(resp.getData());
            if (jsonElement.isJsonNull()) {
                return null;
            }

            return gson.fromJson(jsonElement, DeviceRemoteLocationInfo.class);
        }

        return null;
    }

    @Override
    public DeviceRemoteLocationInfo getRemoteLocationInfoFromDevice(String deviceSerial) throws VideoGoNetSDKException {

        HashMap<String, String> params = new HashMap<>();
        // The body is a one-key map serialized by JsonUtils, whose timeStamp value is the current
        // epoch milliseconds as a string.
        params.put("timeStamp", "" + System.currentTimeMillis());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtils.toJson(params));
        PhysicalModelActionResp resp = mPhysicalModelActionApi.setAction(
                deviceSerial,
                resourceIdentifier,
                localIndex,
                "CustomizeLocation",
                "GetLocationMsg",
                body).execute();

        if (resp != null && resp.meta.code == 200 && resp.getData() != null) {

            Gson gson = new Gson();
            // Here the data goes through a JSON string rather than a tree before being bound to
            // DeviceRemoteLocationInfo.
            String jsonElement = gson.toJson(resp.getData());
            if (jsonElement.isEmpty()) {
                return null;
            }

            return gson.fromJson(jsonElement, DeviceRemoteLocationInfo.class);
        }

        return null;
    }

    @Override
    public DeviceRemoteLocationInfo getRealTimeRemoteLocationFromDevice(String deviceSerial) throws VideoGoNetSDKException {
        HashMap<String, String> params = new HashMap<>();
        params.put("timeStamp", "" + System.currentTimeMillis());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtils.toJson(params));
        // Differs from getRemoteLocationInfoFromDevice only in the action name
        // RealTimeGetLocationMsg.
        PhysicalModelActionResp resp = mPhysicalModelActionApi.setAction(
                deviceSerial,
                resourceIdentifier,
                localIndex,
                "CustomizeLocation",
                "RealTimeGetLocationMsg",
                body).execute();

        if (resp != null && resp.meta.code == 200 && resp.getData() != null) {

            Gson gson = new Gson();
            String jsonElement = gson.toJson(resp.getData());
            if (jsonElement.isEmpty()) {
                return null;
            }

            return gson.fromJson(jsonElement, DeviceRemoteLocationInfo.class);
        }

        return null;
    }
}
