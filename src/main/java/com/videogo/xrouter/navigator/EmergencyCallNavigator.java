/*
 * Declares one route, "/emergencyCall/EmergencyCallRecordsActivity". It sends a HealthDeviceInfo,
 * an int and a String under "intent_data", "intent_more_data" and "intent_member_info".
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.model.v3.device.HealthDeviceInfo;

public interface EmergencyCallNavigator {

    String GROUP = "/emergencyCall/";

    String _EmergencyCallRecordsActivity = GROUP + "EmergencyCallRecordsActivity";

    @Route(path = _EmergencyCallRecordsActivity)
    void toEmergencyCallRecordsActivity(@Extra("intent_data") HealthDeviceInfo deviceInfo , @Extra("intent_more_data")int mMorePid, @Extra("intent_member_info") String info);

}
