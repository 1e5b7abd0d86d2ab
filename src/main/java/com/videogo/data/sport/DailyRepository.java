package com.videogo.data.sport;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.sport.impl.DailyLocalDataSource;
import com.videogo.data.sport.impl.DailyRemoteDataSource;
import com.videogo.model.v3.sport.ExerciseDailyInfo;
import java.util.List;

/**
 * Static entry point for the calls of DailyDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class DailyRepository extends BaseRepository {

    private static volatile DailyRepository mInstance;

    private DailyRepository() {
    }

    private static DailyRepository getInstance() {
        if (mInstance == null) {
            synchronized (DailyRepository.class) {
                if (mInstance == null) {
                    mInstance = new DailyRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<List<ExerciseDailyInfo>, Exception> getNotSyncInfoListLimit(final String userId, final String deviceSerial, final int limit) {
        return new BaseDataRequest<List<ExerciseDailyInfo>, Exception>() {

            @Override
            public List<ExerciseDailyInfo> rawLocal(List<ExerciseDailyInfo> data) {
                return new DailyLocalDataSource(getInstance()).getNotSyncInfoListLimit(userId, deviceSerial, limit);
            }

            @Override
            public List<ExerciseDailyInfo> rawRemote(List<ExerciseDailyInfo> data) throws Exception {
                return new DailyRemoteDataSource(getInstance()).getNotSyncInfoListLimit(userId, deviceSerial, limit);
            }
        };
    }

    public static DataRequest<Boolean, Exception> saveInfoList(final List<ExerciseDailyInfo> infoList) {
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
                new DailyLocalDataSource(getInstance()).saveInfoList(infoList);
                return true;
            }

            @Override
            public Boolean rawRemote(Boolean data) throws Exception {
                new DailyRemoteDataSource(getInstance()).saveInfoList(infoList);
                return true;
            }
        };
    }

    public static DataRequest<ExerciseDailyInfo, Exception> getLatestInfo(final String userId) {
        return new BaseDataRequest<ExerciseDailyInfo, Exception>() {

            @Override
            public ExerciseDailyInfo rawLocal(ExerciseDailyInfo data) {
                return new DailyLocalDataSource(getInstance()).getLatestInfo(userId);
            }

            @Override
            public ExerciseDailyInfo rawRemote(ExerciseDailyInfo data) throws Exception {
                return new DailyRemoteDataSource(getInstance()).getLatestInfo(userId);
            }
        };
    }

    public static DataRequest<ExerciseDailyInfo, Exception> getDeviceLatestInfo(final String deviceSerial, final String sportType, final long time) {
        return new BaseDataRequest<ExerciseDailyInfo, Exception>() {

            @Override
            public ExerciseDailyInfo rawLocal(ExerciseDailyInfo data) {
                return new DailyLocalDataSource(getInstance()).getDeviceLatestInfo(deviceSerial, sportType, time);
            }

            @Override
            public ExerciseDailyInfo rawRemote(ExerciseDailyInfo data) throws Exception {
                return new DailyRemoteDataSource(getInstance()).getDeviceLatestInfo(deviceSerial, sportType, time);
            }
        };
    }

    public static DataRequest<ExerciseDailyInfo, Exception> getDeviceLatestRemoteInfo(final String userId, final String deviceSerial, final long time) {
        return new BaseDataRequest<ExerciseDailyInfo, Exception>() {

            @Override
            public ExerciseDailyInfo rawLocal(ExerciseDailyInfo data) {
                return new DailyLocalDataSource(getInstance()).getDeviceLatestRemoteInfo(userId, deviceSerial, time);
            }

            @Override
            public ExerciseDailyInfo rawRemote(ExerciseDailyInfo data) throws Exception {
                return new DailyRemoteDataSource(getInstance()).getDeviceLatestRemoteInfo(userId, deviceSerial, time);
            }
        };
    }

    public static DataRequest<List<ExerciseDailyInfo>, Exception> getInfoList(final String userId, final long st, final long et) {
        return new BaseDataRequest<List<ExerciseDailyInfo>, Exception>() {

            @Override
            public List<ExerciseDailyInfo> rawLocal(List<ExerciseDailyInfo> data) {
                return new DailyLocalDataSource(getInstance()).getInfoList(userId, st, et);
            }

            @Override
            public List<ExerciseDailyInfo> rawRemote(List<ExerciseDailyInfo> data) throws Exception {
                return new DailyRemoteDataSource(getInstance()).getInfoList(userId, st, et);
            }
        };
    }

    public static DataRequest<List<ExerciseDailyInfo>, Exception> getInfoListTimeLimit(final String userId, final long st, final long et, final int timezone) {
        return new BaseDataRequest<List<ExerciseDailyInfo>, Exception>() {

            @Override
            public List<ExerciseDailyInfo> rawLocal(List<ExerciseDailyInfo> data) {
                return new DailyLocalDataSource(getInstance()).getInfoListTimeLimit(userId, st, et, timezone);
            }

            @Override
            public List<ExerciseDailyInfo> rawRemote(List<ExerciseDailyInfo> data) throws Exception {
                return new DailyRemoteDataSource(getInstance()).getInfoListTimeLimit(userId, st, et, timezone);
            }
        };
    }

}
