package com.videogo.data.configuration;

import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.videogo.data.configuration.impl.SystemConfigRealmDataSource;
import com.videogo.data.configuration.impl.SystemConfigRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.model.v3.configuration.DeviceUpgradeConfig;
import com.videogo.model.v3.configuration.SmsLinkInfo;
import com.videogo.model.v3.configuration.SystemConfigInfo;
import java.util.List;

/**
 * Static entry point for the calls of SystemConfigDataSource: each call is a request that runs on
 * demand against the local store, the server, or both, in the order of its method type.
 */
public class SystemConfigRepository extends BaseRepository {

    private static volatile SystemConfigRepository mInstance;

    private SystemConfigRepository() {
    }

    private static SystemConfigRepository getInstance() {
        if (mInstance == null) {
            synchronized (SystemConfigRepository.class) {
                if (mInstance == null) {
                    mInstance = new SystemConfigRepository();
                }
            }
        }
        return mInstance;
    }

    public static DataRequest<ClientVersionInfo, VideoGoNetSDKException> checkClientConfigVersion() {
        return new BaseDataRequest<ClientVersionInfo, VideoGoNetSDKException>() {

            @Override
            public ClientVersionInfo rawLocal(ClientVersionInfo data) {
                return new SystemConfigRealmDataSource(getInstance()).checkClientConfigVersion();
            }

            @Override
            public ClientVersionInfo rawRemote(ClientVersionInfo data) throws VideoGoNetSDKException {
                return new SystemConfigRemoteDataSource(getInstance()).checkClientConfigVersion();
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> saveClientVersionInfo(final ClientVersionInfo clientVersionInfo) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new SystemConfigRealmDataSource(getInstance()).saveClientVersionInfo(clientVersionInfo);
                return true;
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> saveDeviceUpgradeInfos(final List<DeviceUpgradeConfig> deviceUpgradeConfigs) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new SystemConfigRealmDataSource(getInstance()).saveDeviceUpgradeInfos(deviceUpgradeConfigs);
                return true;
            }
        };
    }

    public static DataRequest<SystemConfigInfo, VideoGoNetSDKException> getSystemConfig() {
        return new BaseDataRequest<SystemConfigInfo, VideoGoNetSDKException>() {

            @Override
            public SystemConfigInfo rawLocal(SystemConfigInfo data) {
                return new SystemConfigRealmDataSource(getInstance()).getSystemConfig();
            }

            @Override
            public SystemConfigInfo rawRemote(SystemConfigInfo data) throws VideoGoNetSDKException {
                return new SystemConfigRemoteDataSource(getInstance()).getSystemConfig();
            }
        };
    }

    public static DataRequest<Boolean, VideoGoNetSDKException> saveSystemConfig(final SystemConfigInfo systemConfig) {
        return new BaseDataRequest<Boolean, VideoGoNetSDKException>() {

            @Override
            public Boolean rawLocal(Boolean data) {
                new SystemConfigRealmDataSource(getInstance()).saveSystemConfig(systemConfig);
                return true;
            }
        };
    }

    public static DataRequest<SmsLinkInfo, VideoGoNetSDKException> getSmsLinkInfo(final int id, final String customData) {
        return new BaseDataRequest<SmsLinkInfo, VideoGoNetSDKException>() {

            @Override
            public SmsLinkInfo rawLocal(SmsLinkInfo data) {
                return new SystemConfigRealmDataSource(getInstance()).getSmsLinkInfo(id, customData);
            }

            @Override
            public SmsLinkInfo rawRemote(SmsLinkInfo data) throws VideoGoNetSDKException {
                return new SystemConfigRemoteDataSource(getInstance()).getSmsLinkInfo(id, customData);
            }
        };
    }

}
