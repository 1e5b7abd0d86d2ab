package com.videogo.data.health;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.health.impl.HeartRateLocalDataSource;
import com.videogo.model.v3.health.HeartRateInfo;
import java.util.List;

/**
 * Static entry point for the calls of HeartRateDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class HeartRateRepository extends BaseRepository {

    private static volatile HeartRateRepository mInstance;

    private HeartRateRepository() {
    }

    private static HeartRateRepository getInstance() {
        if (mInstance == null) {
            synchronized (HeartRateRepository.class) {
                if (mInstance == null) {
                    mInstance = new HeartRateRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<List<HeartRateInfo>, Exception> getInfoList(final String deviceSerial, final long start, final long end) {
        return new BaseDataRequest<List<HeartRateInfo>, Exception>() {

            @Override
            public List<HeartRateInfo> rawLocal(List<HeartRateInfo> data) {
                return new HeartRateLocalDataSource(getInstance()).getInfoList(deviceSerial, start, end);
            }
        };
    }

    public static DataRequest<List<HeartRateInfo>, Exception> getInfoListTimeLimit(final String deviceSerial, final long start, final long end, final int limit) {
        return new BaseDataRequest<List<HeartRateInfo>, Exception>() {

            @Override
            public List<HeartRateInfo> rawLocal(List<HeartRateInfo> data) {
                return new HeartRateLocalDataSource(getInstance()).getInfoListTimeLimit(deviceSerial, start, end, limit);
            }
        };
    }

    public static DataRequest<Boolean, Exception> saveInfoList(final List<HeartRateInfo> infoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new HeartRateLocalDataSource(getInstance()).saveInfoList(infoList);
                return true;
            }
        };
    }

    public static DataRequest<HeartRateInfo, Exception> getLatestInfo(final String deviceSerial) {
        return new BaseDataRequest<HeartRateInfo, Exception>() {

            @Override
            public HeartRateInfo rawLocal(HeartRateInfo data) {
                return new HeartRateLocalDataSource(getInstance()).getLatestInfo(deviceSerial);
            }
        };
    }

    public static DataRequest<List<HeartRateInfo>, Exception> getNotSyncInfoListLimit(final String deviceSerial, final String memberId, final int limit) {
        return new BaseDataRequest<List<HeartRateInfo>, Exception>() {

            @Override
            public List<HeartRateInfo> rawLocal(List<HeartRateInfo> data) {
                return new HeartRateLocalDataSource(getInstance()).getNotSyncInfoListLimit(deviceSerial, memberId, limit);
            }
        };
    }

    public static DataRequest<HeartRateInfo, Exception> getDeviceLatestInfo(final String deviceSerial, final String memberId, final long startTime) {
        return new BaseDataRequest<HeartRateInfo, Exception>() {

            @Override
            public HeartRateInfo rawLocal(HeartRateInfo data) {
                return new HeartRateLocalDataSource(getInstance()).getDeviceLatestInfo(deviceSerial, memberId, startTime);
            }
        };
    }

    public static DataRequest<HeartRateInfo, Exception> getDeviceLatestRemoteInfo(final String deviceSerial, final String memberId, final long startTime) {
        return new BaseDataRequest<HeartRateInfo, Exception>() {

            @Override
            public HeartRateInfo rawLocal(HeartRateInfo data) {
                return new HeartRateLocalDataSource(getInstance()).getDeviceLatestRemoteInfo(deviceSerial, memberId, startTime);
            }
        };
    }

}
