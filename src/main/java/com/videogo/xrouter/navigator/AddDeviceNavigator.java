/*
 * Declares router entry points for the add-device flow. Each path constant joins GROUP with a
 * screen name, and each method binds one of those paths through @Route. Every argument is sent
 * under the key named in its @Extra annotation.
 */
package com.videogo.xrouter.navigator;

import android.content.Intent;
import android.os.Parcelable;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.model.v3.device.HealthDeviceInfo;

public interface AddDeviceNavigator {

    /**
     * Shared prefix for all ten paths in this interface, so changing it renames every one of them;
     * for example, _CaptureActivity currently resolves to "/adddevice/CaptureActivity".
     */
    String GROUP = "/adddevice/";

    String _BondBtForWatchActivity = GROUP + "BondBtForWatchActivity";

    String _CaptureActivity = GROUP + "CaptureActivity";

    String _AddService = GROUP + "AddService";

    String _ConfigDeviceNameActivity = GROUP + "ConfigDeviceNameActivity";

    String _WatchSettingsActivity = GROUP + "WatchSettingsActivity";

    String _DeviceOfflineTipsActivity = GROUP + "DeviceOfflineTipsActivity";

    String _ResetIntroduceActivity = GROUP + "ResetIntroduceActivity";

    String _ShareDeviceActivity = GROUP + "ShareDeviceActivity";

    /**
     * The path ends in "BleDeviceScanActivity", not the constant's name, giving
     * "/adddevice/BleDeviceScanActivity".
     */
    String _BleScanActivity= GROUP + "BleDeviceScanActivity";

    String _ActivateActivity= GROUP + "ActivateActivity";

    /**
     * Two overloads share this path, and Java picks one by argument list. A three-argument call
     * takes this overload, which alone sets requestCode 4005 and sends its values under the
     * EXTRA_FROM_ACTIVITY, EXTRA_CAPTURE_SHOT_SCREEN and EXTRA_DEVICE_ID keys.
     */
    @Route(path = _CaptureActivity, requestCode = 4005)
    void toCaptureActivity(@Extra("com.oblatix.talvitro.EXTRA_FROM_ACTIVITY") int fromActivity, @Extra("com.oblatix.talvitro.EXTRA_CAPTURE_SHOT_SCREEN") boolean captureShotScreen, @Extra("com.oblatix.talvitro.EXTRA_DEVICE_ID")String deviceId);

    /**
     * The single-int overload sends its value under the plain key "from", not EXTRA_FROM_ACTIVITY,
     * so a value sent under one key is not found under the other.
     */
    @Route(path = _CaptureActivity)
    void toCaptureActivity(@Extra("from") int from);

    /**
     * With NEW_TASK | SINGLE_TOP, Android delivers the intent to an existing instance at the top
     * of its task instead of creating a new one, and NEW_TASK allows the launch from a
     * non-activity context.
     */
    @Route(flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, path = _BondBtForWatchActivity)
    void toBondBtForWatchActivity(@Extra("intent_data") HealthDeviceInfo healthDeviceInfo, @Extra("intent_sub_data") int pid);

    /**
     * Argument order is deviceId, verifyCode, deviceType, isSupportAP. The three Strings share a
     * type, so swapping two of them still compiles and only changes which key carries each value.
     */
    @Route(path = _ActivateActivity)
    void toActivateActivity(@Extra("com.oblatix.talvitro.EXTRA_DEVICE_ID") String deviceId,@Extra("com.oblatix.talvitro.EXTRA_VERIFY_CODE") String verifyCode,@Extra("com.oblatix.talvitro.EXTRA_DEVICE_TYPE") String deviceType,@Extra("com.oblatix.talvitro.EXTRA_SUPPORT_AP") boolean isSupportAP);


    @Route(path = _ConfigDeviceNameActivity)
    void toConfigDeviceNameActivity(@Extra("com.oblatix.talvitro.EXTRA_DEVICE_ID") String deviceId);

    @Route(path = _WatchSettingsActivity)
    void toWatchSettingsActivity(@Extra("com.oblatix.talvitro.EXTRA_DEVICE_ID") String deviceId);

    @Route(path = _DeviceOfflineTipsActivity)
    void toDeviceOfflineTipsActivity(@Extra("com.oblatix.talvitro.EXTRA_DEVICE_ID") String deviceId);

    /**
     * deviceId and deviceType are both Strings, so the compiler does not check their order.
     */
    @Route(path = _ResetIntroduceActivity)
    void toResetIntroduceActivity(@Extra("com.oblatix.talvitro.EXTRA_DEVICE_ID") String deviceId, @Extra("com.oblatix.talvitro.EXTRA_DEVICE_TYPE") String deviceType, @Extra("com.oblatix.talvitro.EXTRA_IS_FROM_DEVICE_SETTING") boolean isFromDeviceSetting);

    @Route(path = _ShareDeviceActivity)
    void toShareDeviceActivity(@Extra("com.oblatix.talvitro.EXTRA_DEVICE_ID") String deviceId);


    /**
     * Accepts any Parcelable under "intent_data"; the declared type does not limit which model is
     * passed.
     */
    @Route(path = _BleScanActivity)
    void toBleScanActivity(@Extra("intent_data") Parcelable parcelable);


}
