/*
 * Declares the route "/SecurityZone/SecurityZoneActivity", whose one argument, a HealthDeviceInfo,
 * is sent under "intent_data"; the group starts with a capital S.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.model.v3.device.HealthDeviceInfo;

public interface HealthSecurityZoneNavigator {

    String GROUP = "/SecurityZone/";

    String _SecurityZoneActivity = GROUP + "SecurityZoneActivity";

    @Route(path = _SecurityZoneActivity)
    void toSecurityZoneActivity(@Extra("intent_data") HealthDeviceInfo deviceInfo);



}
