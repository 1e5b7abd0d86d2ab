/*
 * Realm module that limits the local health device store's schema to HealthDeviceInfo and marks it
 * as a library module.
 */
package com.videogo.data.device.impl;

import com.videogo.model.v3.device.HealthDeviceInfo;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        HealthDeviceInfo.class
}, library = true)
public class HealthDeviceLocalModule {

    public static final String LOCAL_MODULE = "device";
}
