/*
 * Collects watch-related routes under "/health_device/". Two getters return sync services bound to
 * their paths, and the rest open screens. Most screen routes pass a device id String under
 * "intent_data". The ECG route instead passes a whole HealthDeviceInfo under "intent_device", and
 * the contact picker takes no arguments.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.xrouter.service.ContactSyncService;
import com.videogo.xrouter.service.ScheduleSyncService;

public interface HealthDeviceNavigator {

    String GROUP = "/health_device/";

    String _ScheduleSyncService = GROUP + "ScheduleSyncService";

    String _ContactSyncService = GROUP + "ContactSyncService";

    String _WatchDialManagerActivity = GROUP + "WatchDialManagerActivity";

    String _DeviceUpgradeActivity = GROUP + "DeviceUpgradeActivity";

    /**
     * The path is "/health_device/DynamicEcgLongMeasureActivity", not the constant's name.
     */
    String _EcgDynamicMeasureActivity = GROUP + "DynamicEcgLongMeasureActivity";

    String _SelectContactActivity = GROUP + "SelectContactActivity";

    String _WatchContactSettingsActivity = GROUP + "WatchContactSettingsActivity";

    String _WatchAuthSettingsActivity = GROUP + "WatchAuthSettingsActivity";

    String _WatchMainSettingsActivity = GROUP + "WatchMainSettingsActivity";


    @Route(path = _ScheduleSyncService)
    ScheduleSyncService getScheduleSyncService();

    /**
     * getService returns the ContactSyncService at "/health_device/ContactSyncService"; its
     * generic method name leaves the return type as the only guide to which service it is.
     */
    @Route(path = _ContactSyncService)
    ContactSyncService getService();

    @Route(path = _WatchDialManagerActivity)
    void toWatchDialManagerActivity(@Extra("intent_data") String deviceId);

    @Route(path = _DeviceUpgradeActivity)
    void toDeviceUpgradeActivity(@Extra("intent_data") String deviceId);

    /**
     * The parameter is named deviceId but is a full HealthDeviceInfo, sent under "intent_device"
     * rather than "intent_data".
     */
    @Route(path = _EcgDynamicMeasureActivity)
    void toEcgDynamicMeasureActivity(@Extra("intent_device") HealthDeviceInfo deviceId);

    @Route(path = _SelectContactActivity)
    void toSelectContactActivity();

    @Route(path = _WatchContactSettingsActivity)
    void toWatchContactSettingsActivity(@Extra("intent_data") String deviceId);

    @Route(path = _WatchAuthSettingsActivity)
    void toWatchAuthSettingsActivity(@Extra("intent_data") String deviceId);

    @Route(path = _WatchMainSettingsActivity)
    void toWatchMainSettingsActivity(@Extra("intent_data") String deviceId);
}
