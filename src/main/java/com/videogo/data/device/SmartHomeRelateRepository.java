package com.videogo.data.device;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.device.impl.SmartHomeRelateRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.health.OblatixDeviceListResp;
import com.videogo.http.bean.v3.health.SmartHomeRelateDeviceListResp;
import com.videogo.model.v3.device.SmartHomeRelateRequestInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point for the calls of SmartHomeRelateDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class SmartHomeRelateRepository extends BaseRepository {

    private static volatile SmartHomeRelateRepository mInstance;

    private SmartHomeRelateRepository() {
    }

    private static SmartHomeRelateRepository getInstance() {
        if (mInstance == null) {
            synchronized (SmartHomeRelateRepository.class) {
                if (mInstance == null) {
                    mInstance = new SmartHomeRelateRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> relateDevices(final ArrayList<SmartHomeRelateRequestInfo> relateRequestInfoList) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new SmartHomeRelateRemoteDataSource(getInstance()).relateDevices(relateRequestInfoList);
            }
        };
    }

    public static DataRequest<SmartHomeRelateDeviceListResp, VideoGoNetSDKException> queryRelateDeviceList(final String vtmId, final int startIndex, final int pageSize, final String bizType, final String deviceType, final String typeName) {
        return new BaseDataRequest<SmartHomeRelateDeviceListResp, VideoGoNetSDKException>() {

            @Override
            public SmartHomeRelateDeviceListResp rawRemote(SmartHomeRelateDeviceListResp data) throws VideoGoNetSDKException {
                return new SmartHomeRelateRemoteDataSource(getInstance()).queryRelateDeviceList(vtmId, startIndex, pageSize, bizType, deviceType, typeName);
            }
        };
    }

    public static DataRequest<OblatixDeviceListResp, VideoGoNetSDKException> queryOblatixDeviceList(final String typeName, final int startIndex, final int pageSize, final String searchKey) {
        return new BaseDataRequest<OblatixDeviceListResp, VideoGoNetSDKException>() {

            @Override
            public OblatixDeviceListResp rawRemote(OblatixDeviceListResp data) throws VideoGoNetSDKException {
                return new SmartHomeRelateRemoteDataSource(getInstance()).queryOblatixDeviceList(typeName, startIndex, pageSize, searchKey);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> cancelRelateDevices(final String vtmId, final String bizType, final String relateBizType, final String relateBizTypeName, final String relateDeviceSerial) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                return new SmartHomeRelateRemoteDataSource(getInstance()).cancelRelateDevices(vtmId, bizType, relateBizType, relateBizTypeName, relateDeviceSerial);
            }
        };
    }

}
