package com.videogo.data.configuration;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.configuration.impl.GrayConfigRealmDataSource;
import com.videogo.data.configuration.impl.GrayConfigRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import java.util.List;

/**
 * Static entry point for the calls of GrayConfigDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class GrayConfigRepository extends BaseRepository {

    private static volatile GrayConfigRepository mInstance;

    private GrayConfigRepository() {
    }

    private static GrayConfigRepository getInstance() {
        if (mInstance == null) {
            synchronized (GrayConfigRepository.class) {
                if (mInstance == null) {
                    mInstance = new GrayConfigRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<GrayConfigInfo, VideoGoNetSDKException> getGrayConfig(final GrayConfigType grayType) {
        return new BaseDataRequest<GrayConfigInfo, VideoGoNetSDKException>() {

            @Override
            public GrayConfigInfo rawLocal(GrayConfigInfo data) {
                return new GrayConfigRealmDataSource(getInstance()).getGrayConfig(grayType);
            }

            @Override
            public GrayConfigInfo rawRemote(GrayConfigInfo data) throws VideoGoNetSDKException {
                return new GrayConfigRemoteDataSource(getInstance()).getGrayConfig(grayType);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> saveGrayConfig(final GrayConfigInfo grayConfig) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new GrayConfigRealmDataSource(getInstance()).saveGrayConfig(grayConfig);
                return true;
            }
        };
    }

    public static DataRequest<List<GrayConfigInfo>, VideoGoNetSDKException> getGrayConfig(final GrayConfigType[] grayTypes) {
        return new BaseDataRequest<List<GrayConfigInfo>, VideoGoNetSDKException>() {

            @Override
            public List<GrayConfigInfo> rawLocal(List<GrayConfigInfo> data) {
                return new GrayConfigRealmDataSource(getInstance()).getGrayConfig(grayTypes);
            }

            @Override
            public List<GrayConfigInfo> rawRemote(List<GrayConfigInfo> data) throws VideoGoNetSDKException {
                return new GrayConfigRemoteDataSource(getInstance()).getGrayConfig(grayTypes);
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> saveGrayConfig(final List<GrayConfigInfo> grayConfigs) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new GrayConfigRealmDataSource(getInstance()).saveGrayConfig(grayConfigs);
                return true;
            }
        };
    }

}
