/*
 * Four health-setting screens under "/healthSetting/" share one shape: each route takes only a
 * member id String under "intent_member_id". The screens therefore differ only by path; for
 * example, toSleepSettingActivity uses "/healthSetting/SleepSettingActivity".
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;

public interface HealthSettingNavigator {

    String GROUP = "/healthSetting/";

    String _BloodOxygenSettingActivity = GROUP + "BloodOxygenSettingActivity";

    String _SleepSettingActivity = GROUP + "SleepSettingActivity";

    String _HeartSettingActivity = GROUP + "HeartSettingActivity";

    String _PressureSettingActivity = GROUP + "PressureSettingActivity";

    @Route(path = _BloodOxygenSettingActivity)
    void toBloodOxygenSettingActivity(@Extra("intent_member_id") String memberId);

    @Route(path = _SleepSettingActivity)
    void toSleepSettingActivity(@Extra("intent_member_id") String memberId);

    @Route(path = _HeartSettingActivity)
    void toHeartSettingActivity(@Extra("intent_member_id") String memberId);

    @Route(path = _PressureSettingActivity)
    void toPressureSettingActivity(@Extra("intent_member_id") String memberId);

}
