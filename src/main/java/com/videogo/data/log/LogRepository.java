package com.videogo.data.log;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.log.impl.LogRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.log.UserLog;

/**
 * Static entry point for the calls of LogDataSource: each call is a request that runs on
 * demand against the server.
 */
public class LogRepository extends BaseRepository {

    private static volatile LogRepository mInstance;

    private LogRepository() {
    }

    private static LogRepository getInstance() {
        if (mInstance == null) {
            synchronized (LogRepository.class) {
                if (mInstance == null) {
                    mInstance = new LogRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> reportUserLog(final UserLog userLog) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawRemote(Boolean data) throws VideoGoNetSDKException {
                new LogRemoteDataSource(getInstance()).reportUserLog(userLog);
                return true;
            }
        };
    }
}
