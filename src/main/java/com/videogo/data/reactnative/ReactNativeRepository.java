package com.videogo.data.reactnative;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.reactnative.impl.ReactNativeRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.reactnative.MiniAppInfo;
import com.videogo.model.v3.reactnative.YSRNModulePakageInfo;
import java.util.List;

/**
 * Static entry point for the calls of ReactNativeDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class ReactNativeRepository extends BaseRepository {

    private static volatile ReactNativeRepository mInstance;

    private ReactNativeRepository() {
    }

    private static ReactNativeRepository getInstance() {
        if (mInstance == null) {
            synchronized (ReactNativeRepository.class) {
                if (mInstance == null) {
                    mInstance = new ReactNativeRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> saveCommonMiniApp(final List<MiniAppInfo> miniApps) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {
        };
    }

    public static DataRequest<List<YSRNModulePakageInfo>, VideoGoNetSDKException> getRnPakageConfigration(final String paraType) {
        return new BaseDataRequest<List<YSRNModulePakageInfo>, VideoGoNetSDKException>() {

            @Override
            public List<YSRNModulePakageInfo> rawRemote(List<YSRNModulePakageInfo> data) throws VideoGoNetSDKException {
                return new ReactNativeRemoteDataSource(getInstance()).getRnPakageConfigration(paraType);
            }
        };
    }

}
