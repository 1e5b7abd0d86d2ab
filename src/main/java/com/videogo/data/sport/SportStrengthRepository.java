package com.videogo.data.sport;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.sport.impl.SportStrengthLocalDataSource;
import com.videogo.model.v3.sport.SportStrengthInfo;
import java.util.List;

/**
 * Static entry point for the calls of SportStrengthDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class SportStrengthRepository extends BaseRepository {

    private static volatile SportStrengthRepository mInstance;

    private SportStrengthRepository() {
    }

    private static SportStrengthRepository getInstance() {
        if (mInstance == null) {
            synchronized (SportStrengthRepository.class) {
                if (mInstance == null) {
                    mInstance = new SportStrengthRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<List<SportStrengthInfo>, Exception> getInfoList(final String devSerial, final long startTime, final long endTime) {
        return new BaseDataRequest<List<SportStrengthInfo>, Exception>() {

            @Override
            public List<SportStrengthInfo> rawLocal(List<SportStrengthInfo> data) {
                return new SportStrengthLocalDataSource(getInstance()).getInfoList(devSerial, startTime, endTime);
            }
        };
    }

    public static DataRequest<SportStrengthInfo, Exception> getDeviceLatestRemoteInfo(final String memberId, final String devSerial, final long recordId) {
        return new BaseDataRequest<SportStrengthInfo, Exception>() {

            @Override
            public SportStrengthInfo rawLocal(SportStrengthInfo data) {
                return new SportStrengthLocalDataSource(getInstance()).getDeviceLatestRemoteInfo(memberId, devSerial, recordId);
            }
        };
    }

    public static DataRequest<SportStrengthInfo, Exception> getDeviceLatestInfo(final String memberId, final String devSerial, final long recordId) {
        return new BaseDataRequest<SportStrengthInfo, Exception>() {

            @Override
            public SportStrengthInfo rawLocal(SportStrengthInfo data) {
                return new SportStrengthLocalDataSource(getInstance()).getDeviceLatestInfo(memberId, devSerial, recordId);
            }
        };
    }

    public static DataRequest<SportStrengthInfo, Exception> getLatestInfo(final String memberId) {
        return new BaseDataRequest<SportStrengthInfo, Exception>() {

            @Override
            public SportStrengthInfo rawLocal(SportStrengthInfo data) {
                return new SportStrengthLocalDataSource(getInstance()).getLatestInfo(memberId);
            }
        };
    }

    public static DataRequest<List<SportStrengthInfo>, Exception> getNotSyncInfoListLimit(final String memberId, final String devSerial, final int size) {
        return new BaseDataRequest<List<SportStrengthInfo>, Exception>() {

            @Override
            public List<SportStrengthInfo> rawLocal(List<SportStrengthInfo> data) {
                return new SportStrengthLocalDataSource(getInstance()).getNotSyncInfoListLimit(memberId, devSerial, size);
            }
        };
    }

    public static DataRequest<Boolean, Exception> saveInfoList(final List<SportStrengthInfo> strengthInfoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new SportStrengthLocalDataSource(getInstance()).saveInfoList(strengthInfoList);
                return true;
            }
        };
    }

}
