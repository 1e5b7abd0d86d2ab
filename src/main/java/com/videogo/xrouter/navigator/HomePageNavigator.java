/*
 * Routes for home-page health screens under "/homepage/". Nearly all take a member id under
 * "intent_member_id". The blood-pressure route instead takes a HealthDeviceInfo under
 * "intent_device", and the common details route adds a type and a time.
 */
package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.model.v3.device.HealthDeviceInfo;

public interface HomePageNavigator {

    String GROUP = "/homepage/";

    String _EcgListActivity = GROUP + "EcgListActivity";

    String _BloodPressMeasureActivity = GROUP + "BloodPressMeasureActivity";

    /**
     * Several constants differ from their paths: this one resolves to
     * "/homepage/ExerciseDailyActivity".
     */
    String _ExerciseDailyDetailsActivity = GROUP + "ExerciseDailyActivity";

    /**
     * Resolves to "/homepage/SportsMineActivity". It shares its last segment with
     * PersonInfoNavigator._SportsMineActivity, but the groups differ, so the two full paths are
     * distinct strings.
     */
    String _TempDataDetailsActivity = GROUP + "SportsMineActivity";

    String _ExerciseDailySettingsActivity = GROUP + "ExerciseDailySettingActivity";

    String _ExerciseDailySettingsColorfulActivity = GROUP + "ExerciseDailySettingsColorfulActivity";

    String _CommonHealthDataDetailsActivity = GROUP + "CommonDetailActivity";

    String _SportHistoryRecordActivity = GROUP + "SportsHistoryActivity";

    @Route(path = _EcgListActivity)
    void toEcgListActivity(@Extra("intent_member_id") String memberId);

    @Route(path = _BloodPressMeasureActivity)
    void toBloodPressMeasureActivity(@Extra("intent_device") HealthDeviceInfo device);

    @Route(path = _ExerciseDailyDetailsActivity)
    void toExerciseDailyDetailsActivity(@Extra("intent_member_id") String memberId);

    @Route(path = _TempDataDetailsActivity)
    void toTempDataDetailsActivity(@Extra("intent_member_id") String memberId);

    @Route(path = _ExerciseDailySettingsActivity)
    void toExerciseDailySettingsActivity(@Extra("intent_member_id") String memberId);

    @Route(path = _ExerciseDailySettingsColorfulActivity)
    void toExerciseDailySettingsColorfulActivity(@Extra("intent_member_id") String memberId);

    /**
     * The only three-argument route here: an int type, the member id and a long time, sent under
     * "intent_type", "intent_member_id" and "intent_time".
     */
    @Route(path = _CommonHealthDataDetailsActivity)
    void toHealthDataDetailsDetailsActivity(@Extra("intent_type") int type, @Extra("intent_member_id") String memberId, @Extra("intent_time") long time);

    @Route(path = _SportHistoryRecordActivity)
    void toSportHistoryRecordActivity(@Extra("intent_member_id") String memberId);

}
