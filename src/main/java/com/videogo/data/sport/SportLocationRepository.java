package com.videogo.data.sport;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.sport.impl.SportLocationLocalDataSource;
import com.videogo.model.v3.sport.LocationInfo;
import java.util.List;

/**
 * Static entry point for the calls of SportLocationDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class SportLocationRepository extends BaseRepository {

    private static volatile SportLocationRepository mInstance;

    private SportLocationRepository() {
    }

    private static SportLocationRepository getInstance() {
        if (mInstance == null) {
            synchronized (SportLocationRepository.class) {
                if (mInstance == null) {
                    mInstance = new SportLocationRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<List<LocationInfo>, Exception> getInfoList(final String devSerial, final long startTime, final long endTime) {
        return new BaseDataRequest<List<LocationInfo>, Exception>() {

            @Override
            public List<LocationInfo> rawLocal(List<LocationInfo> data) {
                return new SportLocationLocalDataSource(getInstance()).getInfoList(devSerial, startTime, endTime);
            }
        };
    }

    public static DataRequest<LocationInfo, Exception> getDeviceLatestRemoteInfo(final String memberId, final String devSerial, final long recordId) {
        return new BaseDataRequest<LocationInfo, Exception>() {

            @Override
            public LocationInfo rawLocal(LocationInfo data) {
                return new SportLocationLocalDataSource(getInstance()).getDeviceLatestRemoteInfo(memberId, devSerial, recordId);
            }
        };
    }

    public static DataRequest<LocationInfo, Exception> getDeviceLatestInfo(final String memberId, final String devSerial, final long recordId) {
        return new BaseDataRequest<LocationInfo, Exception>() {

            @Override
            public LocationInfo rawLocal(LocationInfo data) {
                return new SportLocationLocalDataSource(getInstance()).getDeviceLatestInfo(memberId, devSerial, recordId);
            }
        };
    }

    public static DataRequest<LocationInfo, Exception> getLatestInfo(final String memberId) {
        return new BaseDataRequest<LocationInfo, Exception>() {

            @Override
            public LocationInfo rawLocal(LocationInfo data) {
                return new SportLocationLocalDataSource(getInstance()).getLatestInfo(memberId);
            }
        };
    }

    public static DataRequest<List<LocationInfo>, Exception> getNotSyncInfoListLimit(final String memberId, final String devSerial, final int size) {
        return new BaseDataRequest<List<LocationInfo>, Exception>() {

            @Override
            public List<LocationInfo> rawLocal(List<LocationInfo> data) {
                return new SportLocationLocalDataSource(getInstance()).getNotSyncInfoListLimit(memberId, devSerial, size);
            }
        };
    }

    public static DataRequest<Boolean, Exception> saveInfoList(final List<LocationInfo> locationInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new SportLocationLocalDataSource(getInstance()).saveInfoList(locationInfoList);
                return true;
            }
        };
    }

}
