/*
 * Loads client version, client config, device upgrade, system config and SMS link data from the v3
 * configuration API. The version check, the upgrade list and the system config getters each write
 * their result through SystemConfigRepository's local calls before returning. The system config
 * getter also copies the push host, domain and port into shared preferences. The client config
 * getters and the SMS link getter only return what the server sent.
 */
package com.videogo.data.configuration.impl;

import android.text.TextUtils;

import com.oblatix.dranevo.BaseDataSource;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.data.configuration.SystemConfigDataSource;
import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.ConfigurationApi;
import com.videogo.http.bean.v3.configuration.ClientConfigInfoResp;
import com.videogo.http.bean.v3.configuration.ClientVersionInfoResp;
import com.videogo.http.bean.v3.configuration.DeviceUpgradeInfoResp;
import com.videogo.http.bean.v3.configuration.SmsLinkInfoResp;
import com.videogo.http.bean.v3.configuration.SystemConfigInfoResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.model.v3.configuration.ClientConfigInfo;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.model.v3.configuration.DeviceUpgradeConfig;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.model.v3.configuration.SmsLinkInfo;
import com.videogo.model.v3.configuration.SystemConfigInfo;
import com.videogo.util.GlobalVariable;
import com.videogo.util.IPAddressUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.List;

public class SystemConfigRemoteDataSource extends BaseDataSource implements SystemConfigDataSource {
    private static final String TAG = "SystemConfigRemoteDataSource";

    private ConfigurationApi mConfigurationApi;

    public SystemConfigRemoteDataSource(BaseRepository baseRepository) {
        super(baseRepository);
        // Each instance builds its Retrofit service once, from the v3 factory.
        mConfigurationApi = RetrofitFactory.createV3().create(ConfigurationApi.class);
    }


    @Override
    public ClientVersionInfo checkClientConfigVersion() throws VideoGoNetSDKException {
        ClientVersionInfoResp clientVersionInfoResp = mConfigurationApi.checkClientConfigVersion().execute();
        ClientVersionInfo clientVersionInfo = clientVersionInfoResp.clientVersionInfo;
        // An update type of 0 triggers a remote fetch of the UPDATE_NEW_DEVICE_TYPE gray config.
        // That fetch also saves gray configs locally as a side effect.
        if (clientVersionInfo.getUpdateType() == 0) {
            // Any failure in the gray config step is caught and printed, so the version result is
            // still saved and returned.
            try{
                GrayConfigInfo grayConfigInfo = GrayConfigRepository.getGrayConfig(GrayConfigType.UPDATE_NEW_DEVICE_TYPE).remote();
                if (grayConfigInfo != null && !TextUtils.isEmpty(grayConfigInfo.getSwitchStatus())) {
                    LogUtil.d(TAG, "checkClientConfigVersion deviceTypes:" + grayConfigInfo.getSwitchStatus());
                    grayConfigInfo.getSwitchStatus().split(",");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // The version info is saved locally on every successful check, whatever its update type.
        SystemConfigRepository.saveClientVersionInfo(clientVersionInfo).local();
        return clientVersionInfo;
    }

    @Override
    @Unimplemented
    public void saveClientVersionInfo(ClientVersionInfo clientVersionInfo) {

    }

    @Override
    public ClientConfigInfo getClientConfigInfo(String configName) throws VideoGoNetSDKException {
        // Downloads the full client config list on each call and returns the first entry whose
        // configKey equals configName. It returns null when nothing matches or the list is null.
        // TextUtils.equals treats two nulls as equal.
        ClientConfigInfoResp clientConfigInfoResp = mConfigurationApi.getClientConfigInfo().execute();
        List<ClientConfigInfo> list = clientConfigInfoResp.clientConfigs;
        if (list != null) {
            for (ClientConfigInfo clientConfigInfo : list) {
                if (TextUtils.equals(clientConfigInfo.configKey, configName)) {
                    return clientConfigInfo;
                }
            }
        }
        return null;
    }

    @Override
    public List<ClientConfigInfo> getClientConfigList() throws VideoGoNetSDKException {
        ClientConfigInfoResp clientConfigInfoResp = mConfigurationApi.getClientConfigInfo().execute();
        // Returns the server's list as sent, with no local save.
        return clientConfigInfoResp.clientConfigs;
    }

    @Override
    public List<DeviceUpgradeConfig> getDeviceUpgradeInfos() throws VideoGoNetSDKException {
        DeviceUpgradeInfoResp resp = mConfigurationApi.getDeviceUpgradeInfos().execute();
        List<DeviceUpgradeConfig> list = resp.upgradeInfos;
        // Saves the server's list locally before returning it.
        SystemConfigRepository.saveDeviceUpgradeInfos(list).local();
        return list;
    }

    @Override
    @Unimplemented
    public void saveDeviceUpgradeInfos(List<DeviceUpgradeConfig> deviceUpgradeConfigs) {

    }

    @Override
    public SystemConfigInfo getSystemConfig() throws VideoGoNetSDKException {
        // Needs a session. When the session ID is empty, it throws error code 99994 before any
        // request is sent.
        if (TextUtils.isEmpty(LocalInfo.getInstance().getSessionID())) {
            throw new VideoGoNetSDKException("Session为空", 99994);
        }
        SystemConfigInfoResp resp = mConfigurationApi.getSystemConfigInfo().execute();
        SystemConfigInfo systemConfigInfo = resp.systemConfigInfo;
        if (systemConfigInfo != null) {
            // LEADER_HOST is written only when a push address is present, so a missing address
            // keeps the earlier value. IPAddressUtil builds the stored value from the address and
            // the HTTPS port.
            if (systemConfigInfo.getPushAddr() != null) {
                String value = IPAddressUtil.getUrlAddress(systemConfigInfo.getPushAddr(), systemConfigInfo.getPushHttpsPort());
                GlobalVariable.getSharedPreferences().putString("LEADER_HOST", value);
            }
            // Domain and port are written whenever a config arrived, overwriting the earlier
            // preference values.
            GlobalVariable.getSharedPreferences().putString("EZ_PUSH_DOMAIN", systemConfigInfo.getPushDasDomain());
            GlobalVariable.getSharedPreferences().putInt("EZ_PUSH_PORT", systemConfigInfo.getPushDasPort());
            // Saved locally only when the server sent a config; a null config is returned as it
            // is.
            SystemConfigRepository.saveSystemConfig(systemConfigInfo).local();
        }
        return systemConfigInfo;
    }

    @Override
    @Unimplemented
    public void saveSystemConfig(SystemConfigInfo systemConfig) {

    }

    @Override
    public SmsLinkInfo getSmsLinkInfo(int id, String customData) throws VideoGoNetSDKException {
        // customData goes only to the server. The returned record holds the requested id and the
        // linkTo target, and it is not saved locally here.
        SmsLinkInfoResp resp = mConfigurationApi.getSmsLinkInfo(id, customData).execute();
        SmsLinkInfoResp.LinkInfo linkInfo = resp.linkInfo;
        if (linkInfo != null) {
            SmsLinkInfo smsLinkInfo = new SmsLinkInfo();
            smsLinkInfo.setId(id);
            smsLinkInfo.setLinkTo(linkInfo.linkTo);
            return smsLinkInfo;
        } else {
            return null;
        }
    }

    @Override
    @Unimplemented
    public void saveSmsLinkInfo(SmsLinkInfo smsLinkInfo) {

    }
}
