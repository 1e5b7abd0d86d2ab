package com.videogo.data.health;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.health.impl.BloodOxygenLocalDataSource;
import com.videogo.model.v3.health.BloodOxygenInfo;
import java.util.List;

/**
 * Static entry point for the calls of BloodOxygenDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class BloodOxygenRepository extends BaseRepository {

    private static volatile BloodOxygenRepository mInstance;

    private BloodOxygenRepository() {
    }

    private static BloodOxygenRepository getInstance() {
        if (mInstance == null) {
            synchronized (BloodOxygenRepository.class) {
                if (mInstance == null) {
                    mInstance = new BloodOxygenRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<List<BloodOxygenInfo>, Exception> getNotSyncInfoListLimit(final String memberId, final String deviceSerial, final int limit) {
        return new BaseDataRequest<List<BloodOxygenInfo>, Exception>() {

            @Override
            public List<BloodOxygenInfo> rawLocal(List<BloodOxygenInfo> data) {
                return new BloodOxygenLocalDataSource(getInstance()).getNotSyncInfoListLimit(memberId, deviceSerial, limit);
            }
        };
    }

    public static DataRequest<List<BloodOxygenInfo>, Exception> getInfoList(final String memberId, final long timeLongStart, final long timeLongEnd) {
        return new BaseDataRequest<List<BloodOxygenInfo>, Exception>() {

            @Override
            public List<BloodOxygenInfo> rawLocal(List<BloodOxygenInfo> data) {
                return new BloodOxygenLocalDataSource(getInstance()).getInfoList(memberId, timeLongStart, timeLongEnd);
            }
        };
    }

    public static DataRequest<List<BloodOxygenInfo>, Exception> getInfoListTimeLimit(final String memberId, final long timeLongStart, final long timeLongEnd, final int limit) {
        return new BaseDataRequest<List<BloodOxygenInfo>, Exception>() {

            @Override
            public List<BloodOxygenInfo> rawLocal(List<BloodOxygenInfo> data) {
                return new BloodOxygenLocalDataSource(getInstance()).getInfoListTimeLimit(memberId, timeLongStart, timeLongEnd, limit);
            }
        };
    }

    public static DataRequest<Boolean, Exception> saveInfoList(final List<BloodOxygenInfo> heartRateInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new BloodOxygenLocalDataSource(getInstance()).saveInfoList(heartRateInfoList);
                return true;
            }
        };
    }

    public static DataRequest<BloodOxygenInfo, Exception> getDeviceLatestInfo(final String memberId, final String deviceSerial, final long time) {
        return new BaseDataRequest<BloodOxygenInfo, Exception>() {

            @Override
            public BloodOxygenInfo rawLocal(BloodOxygenInfo data) {
                return new BloodOxygenLocalDataSource(getInstance()).getDeviceLatestInfo(memberId, deviceSerial, time);
            }
        };
    }

    public static DataRequest<BloodOxygenInfo, Exception> getDeviceLatestRemoteInfo(final String memberId, final String deviceSerial, final long time) {
        return new BaseDataRequest<BloodOxygenInfo, Exception>() {

            @Override
            public BloodOxygenInfo rawLocal(BloodOxygenInfo data) {
                return new BloodOxygenLocalDataSource(getInstance()).getDeviceLatestRemoteInfo(memberId, deviceSerial, time);
            }
        };
    }

    public static DataRequest<BloodOxygenInfo, Exception> getLatestInfo(final String memberId) {
        return new BaseDataRequest<BloodOxygenInfo, Exception>() {

            @Override
            public BloodOxygenInfo rawLocal(BloodOxygenInfo data) {
                return new BloodOxygenLocalDataSource(getInstance()).getLatestInfo(memberId);
            }
        };
    }

}
