/*
 * Collects the shared codes and keys of the home health module: feature identifiers and domain
 * names, data-type, event-source, sleep, heart, event, period, sport, daily-metric and
 * health-level codes, H5 page paths, and measurement result codes. Every member is a static final
 * primitive or String with a constant initializer, so Java copies the value into each class that
 * uses it at compile time; changing a value only takes effect where those classes are recompiled.
 */
package com.pelrorex.home.util;

public class HomeConstant {
    /**
     * Several identifiers equal a DOMAIN_ value exactly, for example HEART, BLOOD_OXYGEN,
     * TEMPERATURE, SLEEP, BLOOD_PRESS, WORKING and FREE_EXERCISE. Others differ: PRESSURE is
     * StressTelemeter against StressDetection, and LOCATION, CLIMB_MOUNTAIN and RIDE also differ,
     * so the two sets cannot be swapped.
     */
    public static final String IDENTIFIER_HEART = "HeartRateDetection";
    public static final String IDENTIFIER_STRENGTH = "PhysicalStrengthDetection";
    public static final String IDENTIFIER_LOCATION = "Location";
    public static final String IDENTIFIER_PRESSURE = "StressTelemeter";
    public static final String IDENTIFIER_WORKING = "WalkingDetection";
    public static final String IDENTIFIER_SPORT_HEART = "ExerciseHeartRateDetection";
    public static final String IDENTIFIER_BLOOD_OXYGEN = "BloodOxygenDetection";
    public static final String IDENTIFIER_TEMPERATURE = "BodyTemperatureDetection";
    public static final String IDENTIFIER_DAILY_EXERCISE = "DailyExerciseStatistics";
    public static final String IDENTIFIER_OUTDOOR_RUN = "OutdoorRunningDetection";
    public static final String IDENTIFIER_INDOOR_RUN = "IndoorRunningDetection";
    public static final String IDENTIFIER_FREE_EXERCISE = "FreeExerciseDetection";
    public static final String IDENTIFIER_SLEEP = "SleepDetection";
    public static final String IDENTIFIER_CLIMB_MOUNTAIN = "ClimbingExerciseData";
    public static final String IDENTIFIER_RIDE = "OutdoorRideDetection";
    public static final String IDENTIFIER_BLOOD_PRESS = "BloodPressDetection";

    /**
     * Codes 0 to 12 run in sequence, then the sport codes jump to 30 to 32; nothing here uses 13
     * to 29.
     */
    public static final int DATA_TYPE_ALL = 0;
    public static final int DATA_TYPE_SWITCH = 1;
    public static final int DATA_TYPE_CONFIG = 2;
    public static final int DATA_TYPE_SPORT_HISTORY = 3;
    public static final int DATA_TYPE_DAILY_EXERCISE = 4;
    public static final int DATA_TYPE_HEART = 5;
    public static final int DATA_TYPE_SLEEP = 6;
    public static final int DATA_TYPE_BLOOD_OXYGEN = 7;
    public static final int DATA_TYPE_TEMPERATURE = 8;
    public static final int DATA_TYPE_BLOOD_PRESS = 9;
    public static final int DATA_TYPE_ECG = 10;
    public static final int DATA_TYPE_REMOTE_LOCATION = 11;
    public static final int DATA_TYPE_PRESSURE = 12;
    public static final int DATA_TYPE_SPORT_HEART = 30;
    public static final int DATA_TYPE_SPORT_STRENGTH = 31;
    public static final int DATA_TYPE_SPORT_LOCATION = 32;

    /**
     * Sources are numbered 1 to 5; 0 is not assigned.
     */
    public static final int EVENT_FROM_REMOTE = 1;
    public static final int EVENT_FROM_BLE = 2;
    public static final int EVENT_FROM_BLE_CONFIG = 3;
    public static final int EVENT_FROM_SETTING = 4;
    public static final int EVENT_FROM_TIMEZONE_CHANGED = 5;

    /**
     * Stage and type codes overlap numerically, so 1 means deep in one set and long in the other;
     * a bare number does not say which set it belongs to.
     */
    public static final int SLEEP_STAGE_DEEP = 1;
    public static final int SLEEP_STAGE_LIGHT = 2;
    public static final int SLEEP_STAGE_REM = 3;
    public static final int SLEEP_STAGE_AWAKE = 4;
    public static final int SLEEP_TYPE_UNKNOWN = 0;
    public static final int SLEEP_TYPE_LONG = 1;
    public static final int SLEEP_TYPE_NAP = 2;
    public static final int HEART_TYPE_MODEL_SPORT = 0;
    public static final int HEART_TYPE_MODEL_QUIET = 1;

    /**
     * These codes are not contiguous: 10261 and 10262, then 10270.
     */
    public static final int EVENT_TYPE_LEAVE = 10261;//出界
    public static final int EVENT_TYPE_REACH_COMPLETE = 10262;//设备到达终点
    public static final int EVENT_TYPE_REACH_INCOMPLETE = 10270;//设备未到终点

    public static final String DOMAIN_HEART = "HeartRateDetection";//心率
    public static final String DOMAIN_BLOOD = "BloodOxygenDetection";//血氧
    public static final String DOMAIN_TEMP = "BodyTemperatureDetection";//体温
    public static final String DOMAIN_PRESSURE = "StressDetection";//压力
    public static final String DOMAIN_SLEEP = "SleepDetection";//睡眠
    public static final String DOMAIN_BLOOD_PRESS = "BloodPressDetection";//血压
    public static final String DOMAIN_LOCATION = "LocationMgr";//定位
    public static final String DOMAIN_SPORT_BASIC = "SportBasicMgr";//运动管理

    /**
     * Unlike the identifiers, these sport domains share no exact values with the IDENTIFIER_ set,
     * apart from WalkingDetection and FreeExerciseDetection.
     */
    public static final String DOMAIN_RUNNING = "RunningDetection";//跑步
    public static final String DOMAIN_WALKING = "WalkingDetection";//行走
    public static final String DOMAIN_RIDE = "RideDetection";//骑行
    public static final String DOMAIN_CLIMB_MOUNTAIN = "ClimbingDetection";//登山
    public static final String DOMAIN_FREE_EXERCISE = "FreeExerciseDetection";//自由训练

    /**
     * Declared out of numeric order; by value, day 0 < week 1 < month 2.
     */
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_DAY = 0;
    public static final int TYPE_MONTH = 2;

    /**
     * Sport types run from 1 to 7; 0 is not assigned.
     */
    public static final int TYPE_OUTDOOR_RUNNING = 1;
    public static final int TYPE_INDOOR_RUNNING = 2;
    public static final int TYPE_OUTDOOR_WALKING = 3;
    public static final int TYPE_CYCLING = 4;
    public static final int TYPE_SWIMMING = 5;
    public static final int TYPE_CLIMB_MOUNTAIN = 6;
    public static final int TYPE_FREE_TRAINING = 7;

    /**
     * Each key is the literal path SportBasicMgr.DailyExerciseStatistics.property, which matches
     * DOMAIN_SPORT_BASIC and IDENTIFIER_DAILY_EXERCISE joined by dots but is not built from them,
     * so changing either constant leaves these keys unchanged.
     */
    public static final String TARGET_KEY_STEP_NUMBER = "SportBasicMgr.DailyExerciseStatistics.stepNumber";
    public static final String TARGET_KEY_SPORT_COUNT = "SportBasicMgr.DailyExerciseStatistics.sportCount";
    public static final String TARGET_KEY_SPORT_DURATION = "SportBasicMgr.DailyExerciseStatistics.sportDuration";
    public static final String TARGET_KEY_HEAT_CONSUME = "SportBasicMgr.DailyExerciseStatistics.heatConsume";


    /**
     * Numbering follows a different order from the target keys above: sport count is 3 and
     * duration is 1. Distance (4) has no target key.
     */
    public static final int DAILY_TYPE_STEP_NUMBER = 0;
    public static final int DAILY_TYPE_SPORT_DURATION = 1;
    public static final int DAILY_TYPE_HEAT_CONSUME = 2;
    public static final int DAILY_TYPE_SPORT_COUNT = 3;
    public static final int DAILY_TYPE_DISTANCE = 4;

    /**
     * 0 stands apart from the others, which rise with risk from 1 to 4.
     */
    public static final int HEALTH_LEVEL_ANALYSIS = 0;
    public static final int HEALTH_LEVEL_NORMAL = 1;
    public static final int HEALTH_LEVEL_LOW_RISK = 2;
    public static final int HEALTH_LEVEL_MEDIUM_RISK = 3;
    public static final int HEALTH_LEVEL_HIGH_RISK = 4;

    /**
     * These are relative paths into the same H5 page and differ only in the route after the hash,
     * so callers must add a host.
     */
    public static final String URL_SPORT_FITNESS = "/h5/SportHealthyBfeh5/index.html#/physicalFitness";
    public static final String URL_SPORT_SCORE = "/h5/SportHealthyBfeh5/index.html#/sportsScoreDetails";
    public static final String URL_SPORT_STRENGTH = "/h5/SportHealthyBfeh5/index.html#/physicalEvaluation";
    public static final String URL_MAX_OXYGEN_TAKE_DESC = "/h5/SportHealthyBfeh5/index.html#/maximumOxygen";
    public static final String URL_ENERGY_CONSUME = "/h5/SportHealthyBfeh5/index.html#/energyConsumption";
    public static final String URL_HEART_RATE_DESC = "/h5/SportHealthyBfeh5/index.html#/heartRateIntervalDesc";
    public static final String URL_TRAINING_EFFECT = "/h5/SportHealthyBfeh5/index.html#/trainingEffect";

    /**
     * Values 1 to 6 run in sequence, then manual quit jumps to 16. These numbers overlap the
     * general MEASURE_CODE_ set but mean different things: 4 is rest here and quit there.
     */
    public static final int BLOOD_PRESS_MEASURE_CODE_DEVICE_OVER_WEAR = 1;//设备超时佩戴提醒
    public static final int BLOOD_PRESS_MEASURE_CODE_DEVICE_MOVE = 2;//设备剧烈运动
    public static final int BLOOD_PRESS_MEASURE_CODE_DEVICE_WEAR_ERROR = 3;//设备佩戴错误提醒
    public static final int BLOOD_PRESS_MEASURE_CODE_DEVICE_REST = 4;//设备需静坐5分钟
    public static final int BLOOD_PRESS_MEASURE_CODE_DEVICE_DISTANCE = 5;//设备距离过远
    public static final int BLOOD_PRESS_MEASURE_CODE_DEVICE_OTHER = 6;//其他问题
    public static final int BLOOD_PRESS_MEASURE_CODE_DEVICE_QUIT = 16;//手动退出

    /**
     * -1 is the only negative code; the device-reported codes run from 1 to 7.
     */
    public static final int MEASURE_CODE_SUCCESS = 0;//成功
    public static final int MEASURE_CODE_LOCAL_TIMEOUT = -1;//app超时
    public static final int MEASURE_CODE_DEVICE_WORKING = 1;//设备测量中
    public static final int MEASURE_CODE_DEVICE_TIMEOUT = 2;//设备关闭单次检测
    public static final int MEASURE_CODE_DEVICE_WEAR_ERROR = 3;//设备未佩戴
    public static final int MEASURE_CODE_DEVICE_QUIT = 4;//设备退出检测
    public static final int MEASURE_CODE_DEVICE_CHARGE = 5;//设备充电中
    public static final int MEASURE_CODE_DEVICE_TEMP_HIGH = 6;//设备太热
    public static final int MEASURE_CODE_DEVICE_TEMP_DIFF = 7;//体温偏差过低

    /**
     * Auto is 0 and manual is 1.
     */
    public static final int MEASURE_AUTO = 0;
    public static final int MEASURE_MANUAL = 1;
}
