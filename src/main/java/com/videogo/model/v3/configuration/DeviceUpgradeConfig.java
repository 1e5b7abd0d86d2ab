package com.videogo.model.v3.configuration;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * The server's upgrade configuration of one kind of device, kept in the config store.
 */
@RealmClass
public class DeviceUpgradeConfig implements RealmModel {
}
