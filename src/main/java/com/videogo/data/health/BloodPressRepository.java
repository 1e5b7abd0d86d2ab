package com.videogo.data.health;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.health.impl.BloodPressLocalDataSource;
import com.videogo.model.v3.health.BloodPressInfo;
import java.util.List;

/**
 * Static entry point for the calls of BloodPressDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class BloodPressRepository extends BaseRepository {

    private static volatile BloodPressRepository mInstance;

    private BloodPressRepository() {
    }

    private static BloodPressRepository getInstance() {
        if (mInstance == null) {
            synchronized (BloodPressRepository.class) {
                if (mInstance == null) {
                    mInstance = new BloodPressRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<List<BloodPressInfo>, Exception> getInfoList(final String deviceSerial, final long startTime, final long endTime) {
        return new BaseDataRequest<List<BloodPressInfo>, Exception>() {

            @Override
            public List<BloodPressInfo> rawLocal(List<BloodPressInfo> data) {
                return new BloodPressLocalDataSource(getInstance()).getInfoList(deviceSerial, startTime, endTime);
            }
        };
    }

    public static DataRequest<List<BloodPressInfo>, Exception> getTimeEqualityInfoList(final String deviceSerial, final long time) {
        return new BaseDataRequest<List<BloodPressInfo>, Exception>() {

            @Override
            public List<BloodPressInfo> rawLocal(List<BloodPressInfo> data) {
                return new BloodPressLocalDataSource(getInstance()).getTimeEqualityInfoList(deviceSerial, time);
            }
        };
    }

    public static DataRequest<List<BloodPressInfo>, Exception> getInfoListTimeLimit(final String deviceSerial, final long lasTime, final long start, final int limit, final boolean IsDeviationLimit) {
        return new BaseDataRequest<List<BloodPressInfo>, Exception>() {

            @Override
            public List<BloodPressInfo> rawLocal(List<BloodPressInfo> data) {
                return new BloodPressLocalDataSource(getInstance()).getInfoListTimeLimit(deviceSerial, lasTime, start, limit, IsDeviationLimit);
            }
        };
    }

    public static DataRequest<Boolean, Exception> saveInfoList(final List<BloodPressInfo> heartRateInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new BloodPressLocalDataSource(getInstance()).saveInfoList(heartRateInfoList);
                return true;
            }
        };
    }

    public static DataRequest<BloodPressInfo, Exception> getLatestInfo(final String userId) {
        return new BaseDataRequest<BloodPressInfo, Exception>() {

            @Override
            public BloodPressInfo rawLocal(BloodPressInfo data) {
                return new BloodPressLocalDataSource(getInstance()).getLatestInfo(userId);
            }
        };
    }

    public static DataRequest<BloodPressInfo, Exception> getDeviceLatestInfo(final String deviceSerial, final String userId, final long startTime) {
        return new BaseDataRequest<BloodPressInfo, Exception>() {

            @Override
            public BloodPressInfo rawLocal(BloodPressInfo data) {
                return new BloodPressLocalDataSource(getInstance()).getDeviceLatestInfo(deviceSerial, userId, startTime);
            }
        };
    }

    public static DataRequest<BloodPressInfo, Exception> getDeviceLatestRemoteInfo(final String deviceSerial, final String userId, final long startTime) {
        return new BaseDataRequest<BloodPressInfo, Exception>() {

            @Override
            public BloodPressInfo rawLocal(BloodPressInfo data) {
                return new BloodPressLocalDataSource(getInstance()).getDeviceLatestRemoteInfo(deviceSerial, userId, startTime);
            }
        };
    }

    public static DataRequest<List<BloodPressInfo>, Exception> getNotSyncInfoListLimit(final String deviceSerial, final String userId, final int limit) {
        return new BaseDataRequest<List<BloodPressInfo>, Exception>() {

            @Override
            public List<BloodPressInfo> rawLocal(List<BloodPressInfo> data) {
                return new BloodPressLocalDataSource(getInstance()).getNotSyncInfoListLimit(deviceSerial, userId, limit);
            }
        };
    }

}
