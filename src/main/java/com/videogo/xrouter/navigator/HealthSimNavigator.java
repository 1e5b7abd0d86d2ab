/*
 * Opens "/healthSim/SimCardActivity", passing the device's HealthDeviceInfo under "intent_data" as
 * the route's only argument.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.model.v3.device.HealthDeviceInfo;

public interface HealthSimNavigator {

    String GROUP = "/healthSim/";

    String _SimCardActivity = GROUP + "SimCardActivity";

    @Route(path = _SimCardActivity)
    void toSimCardActivity(@Extra("intent_data") HealthDeviceInfo deviceInfo);


}
