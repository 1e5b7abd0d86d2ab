package com.videogo.data.health;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.health.impl.SleepLocalDataSource;
import com.videogo.model.v3.health.SleepInfo;
import java.util.List;

/**
 * Static entry point for the calls of SleepDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class SleepRepository extends BaseRepository {

    private static volatile SleepRepository mInstance;

    private SleepRepository() {
    }

    private static SleepRepository getInstance() {
        if (mInstance == null) {
            synchronized (SleepRepository.class) {
                if (mInstance == null) {
                    mInstance = new SleepRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<SleepInfo, Exception> getDeviceLatestInfo(final String deviceSerial, final String memberId, final long type) {
        return new BaseDataRequest<SleepInfo, Exception>() {

            @Override
            public SleepInfo rawLocal(SleepInfo data) {
                return new SleepLocalDataSource(getInstance()).getDeviceLatestInfo(deviceSerial, memberId, type);
            }
        };
    }

    public static DataRequest<SleepInfo, Exception> getDeviceLatestRemoteInfo(final String deviceSerial, final String memberId, final long type) {
        return new BaseDataRequest<SleepInfo, Exception>() {

            @Override
            public SleepInfo rawLocal(SleepInfo data) {
                return new SleepLocalDataSource(getInstance()).getDeviceLatestRemoteInfo(deviceSerial, memberId, type);
            }
        };
    }

    public static DataRequest<SleepInfo, Exception> getLatestInfo(final String memberId, final long type) {
        return new BaseDataRequest<SleepInfo, Exception>() {

            @Override
            public SleepInfo rawLocal(SleepInfo data) {
                return new SleepLocalDataSource(getInstance()).getLatestInfo(memberId, type);
            }
        };
    }

    public static DataRequest<List<SleepInfo>, Exception> getInfoListTimeLimit(final String memberId, final long startTime, final long endTime, final int limit) {
        return new BaseDataRequest<List<SleepInfo>, Exception>() {

            @Override
            public List<SleepInfo> rawLocal(List<SleepInfo> data) {
                return new SleepLocalDataSource(getInstance()).getInfoListTimeLimit(memberId, startTime, endTime, limit);
            }
        };
    }

    public static DataRequest<List<SleepInfo>, Exception> getSleepDeviceList(final String memberId) {
        return new BaseDataRequest<List<SleepInfo>, Exception>() {

            @Override
            public List<SleepInfo> rawLocal(List<SleepInfo> data) {
                return new SleepLocalDataSource(getInstance()).getSleepDeviceList(memberId);
            }
        };
    }

    public static DataRequest<Boolean, Exception> saveInfoList(final List<SleepInfo> infoList) {
        return new BaseDataRequest<Boolean, Exception>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new SleepLocalDataSource(getInstance()).saveInfoList(infoList);
                return true;
            }
        };
    }

    public static DataRequest<List<SleepInfo>, Exception> getInfoListBySerial(final String ownCode, final String serial, final long startTime, final long endTime) {
        return new BaseDataRequest<List<SleepInfo>, Exception>() {

            @Override
            public List<SleepInfo> rawLocal(List<SleepInfo> data) {
                return new SleepLocalDataSource(getInstance()).getInfoListBySerial(ownCode, serial, startTime, endTime);
            }
        };
    }

    public static DataRequest<List<SleepInfo>, Exception> getNotSyncInfoListLimit(final String pid, final String serial, final int limit) {
        return new BaseDataRequest<List<SleepInfo>, Exception>() {

            @Override
            public List<SleepInfo> rawLocal(List<SleepInfo> data) {
                return new SleepLocalDataSource(getInstance()).getNotSyncInfoListLimit(pid, serial, limit);
            }
        };
    }

}
