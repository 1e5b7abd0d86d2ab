package com.videogo.data.configuration;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.configuration.impl.SystemConfigRealmDataSource;
import com.videogo.data.configuration.impl.SystemConfigRemoteDataSource;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.configuration.ClientConfigInfo;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.model.v3.configuration.DeviceUpgradeConfig;
import com.videogo.model.v3.configuration.SmsLinkInfo;
import com.videogo.model.v3.configuration.SystemConfigInfo;

import java.util.List;

/**
 * The client's configuration from the server (version, system config, device upgrades, SMS
 * links), kept in the config store.
 */
@DataSource(local = SystemConfigRealmDataSource.class, remote = SystemConfigRemoteDataSource.class)
public interface SystemConfigDataSource {

    @Method
    ClientVersionInfo checkClientConfigVersion() throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void saveClientVersionInfo(ClientVersionInfo clientVersionInfo);

    @Method
    ClientConfigInfo getClientConfigInfo(String configName) throws VideoGoNetSDKException;

    @Method
    List<ClientConfigInfo> getClientConfigList() throws VideoGoNetSDKException;

    @Method
    List<DeviceUpgradeConfig> getDeviceUpgradeInfos() throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void saveDeviceUpgradeInfos(List<DeviceUpgradeConfig> deviceUpgradeConfigs);

    @Method
    SystemConfigInfo getSystemConfig() throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void saveSystemConfig(SystemConfigInfo systemConfig);

    @Method
    SmsLinkInfo getSmsLinkInfo(int id, String customData) throws VideoGoNetSDKException;

    @Method(MethodType.WRITE)
    void saveSmsLinkInfo(SmsLinkInfo smsLinkInfo);
}
