package com.videogo.data.configuration;

import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.model.v3.configuration.DeviceUpgradeConfig;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.SmsLinkInfo;
import com.videogo.model.v3.configuration.SystemConfigInfo;

import io.realm.annotations.RealmModule;

/**
 * Schema of the "config" store: the classes that GrayConfigRealmDataSource and
 * SystemConfigRealmDataSource keep.
 */
@RealmModule(classes = {GrayConfigInfo.class, ClientVersionInfo.class, DeviceUpgradeConfig.class,
        SystemConfigInfo.class, SmsLinkInfo.class}, library = true)
public class ConfigurationLocalModule {
}
