/*
 * Keeps the health module's per-user settings and device state in local key-value storage, through
 * typed HealthVariable instances that each pair a numeric key with a cache policy, a full generic
 * type and a default value. init picks the storage for the current user id: a SecuritySpace, an
 * MMKV store opened for multi-process use, and one SparseArray per storage name. The overrides
 * hand these shared statics to the LocalVariable base class. Most static helpers read a whole map
 * from one variable, change one entry and write the whole map back with set(), so each stored
 * value is a map keyed by device serial, member id, share id or user id. init has to run before
 * any get or set, because the statics the overrides return stay null until then, and it has to run
 * again after the user id changes.
 */
package com.videogo.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.videogo.model.v3.health.DeviceRemoteLocationInfo;
import com.videogo.security.SecuritySpace;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康模块的本地存取参数
 */
public class HealthVariable<T> extends LocalVariable<T> {
    /**
     * Log tag shared by every LogUtil call in this class.
     */
    public static final String TAG = "HealthVariable";

    /**
     * Name of the active storage, "HEALTH_" followed by the user id. getValues uses it to pick the
     * SparseArray for that storage. init assigns it only after the other statics are replaced.
     */
    public static String currentStorageId;
    /**
     * Single MMKV store used by every HealthVariable through getPreferences. init replaces it when
     * the storage name changes.
     */
    public static MMKV mmkvStorage;
    /**
     * Returned by getSecuritySpace to the base class and replaced together with mmkvStorage in
     * init.
     */
    public static SecuritySpace securitySpace;
    /**
     * One SparseArray for each storage name, created lazily in init. Each switch puts a fresh
     * array, so an earlier array for the same name is replaced and its in-memory values are
     * dropped.
     */
    public static Map<String, SparseArray<Object>> sparseValuesByStorage;

    public static final String KEY_DEVICE_AUTHENTICATE = "device_authenticate";

    /**
     * 设备支持能力  0-不支持 1-支持
     **/
    public static final String CAPABILITY_NOT_SUPPORT = "0";
    /**
     * These are strings because DEVICE_CAPABILITY stores String values. getCapability returns null
     * for a capability that was never recorded, which is distinct from "0".
     */
    public static final String CAPABILITY_SUPPORT = "1";

    /**
     * 常用联系人
     **/
    public static final String CAPABILITY_FREQUENT_CONTACT = "1";
    /**
     * 每日运动目标达成提醒
     **/
    public static final String CAPABILITY_ACTIVITY_TARGET_ACHIEVE_REMIND = "2";
    /**
     * 实时运动进展提醒
     **/
    public static final String CAPABILITY_ACTIVITY_PROGRESS_REMIND = "3";
    /**
     * 久坐时间提醒
     **/
    public static final String CAPABILITY_SIT_LONG_TIME_NOTICE = "4";
    /**
     * 晨间播报
     **/
    public static final String CAPABILITY_MORNING_PUSH = "5";
    /**
     * 就寝提醒
     **/
    public static final String CAPABILITY_BEDTIME_REMIND = "6";

    /**
     * 开关，值为1开，0关
     **/
    public static final int SWITCH_OPEN = 1;
    /**
     * SWITCH_OPEN and SWITCH_CLOSE are the values. The numbered SWITCH_ constants that follow are
     * keys into an inner Integer map. SWITCH_APP_NOTIFICATION and SWITCH_PHONEBOOK_SYNC reuse 1
     * and 2, which are also taken by the interval-measure pair, so the two groups must each live
     * in their own inner map or they overwrite each other.
     */
    public static final int SWITCH_CLOSE = 0;

    /**
     * app通知设置，开关
     **/
    public static final int SWITCH_APP_NOTIFICATION = 1;
    /**
     * app电话簿同步设置，开关
     **/
    public static final int SWITCH_PHONEBOOK_SYNC = 2;
    /**
     * 定时测量开关
     **/
    public static final int SWITCH_INTERVAL_MEASURE = 1;
    /**
     * 定时测量语音播报开关
     **/
    public static final int SWITCH_INTERVAL_MEASURE_VOICE = 2;
    /**
     * 心率自动监测 1开 0关
     **/
    public static final int SWITCH_HEART_AUTO_MEASURE = 3;
    /**
     * 心率 AF 开关，1开 0关
     **/
    public static final int SWITCH_HEART_AF = 4;
    /**
     * 要不要震动提示运动心率上下限阈值报警
     **/
    public static final int SWITCH_SPORT_HEART_NOTICE = 5;
    /**
     * 要不要震动提示安静心率上限阈值报警
     **/
    public static final int SWITCH_QUIET_HEART_MAX_NOTICE = 6;
    /**
     * 血压自动监测 1开 0关
     **/
    public static final int SWITCH_BLOOD_AUTO_MEASURE = 7;
    /**
     * 低值提醒开关，1开 0关
     **/
    public static final int SWITCH_BLOOD_LOW_NOTICE = 8;
    /**
     * 要不要震动提示安静心率下限阈值报警
     **/
    public static final int SWITCH_QUIET_HEART_MIN_NOTICE = 9;
    /**
     * 久坐提醒 1开 0关
     **/
    public static final int SWITCH_SIT_LONG_TIME_NOTICE = 10;
    /**
     * 自动检测运动停止 1开 0关
     **/
    public static final int SWITCH_STOP_SPORT_AUTO = 11;
    /**
     * 自动检测运动开始 1开 0关
     **/
    public static final int SWITCH_START_SPORT_AUTO = 12;
    /**
     * 不佩戴不主动同步数据 1开 0关
     **/
    public static final int SWITCH_NOT_SYNC_WHEN_TAKE_OFF = 13;
    /**
     * 睡眠监测, 1开 0关
     **/
    public static final int SWITCH_SLEEP_MONITOR = 14;
    /**
     * 压力自动监测, 1开 0关
     **/
    public static final int SWITCH_PRESSURE_AUTO_MEASURE = 15;
    /**
     * 压力告警 1开 0关
     **/
    public static final int SWITCH_PRESSURE_OVERLOAD_NOTICE = 16;
    /**
     * 日历同步, 1开 0关
     **/
    public static final int SWITCH_SCHEDULE_SYNC = 17;
    /**
     * 心电异常呼救，1开 0关
     **/
    public static final int SWITCH_ECG_ABNORMAL_CALL = 18;
    /**
     * 跌倒求救，1开 0关
     **/
    public static final int SWITCH_FALL_DOWN_CALL = 19;
    /**
     * 每日运动目标达成提醒，1开 0关
     **/
    public static final int SWITCH_ACTIVITY_TARGET_ACHIEVE_REMIND = 20;
    /**
     * 实时运动进展提醒，1开 0关
     **/
    public static final int SWITCH_ACTIVITY_PROGRESS_REMIND = 21;
    /**
     * 晨间播报提醒，1开 0关
     **/
    public static final int SWITCH_MORNING_PUSH = 22;
    /**
     * 就寝提醒，1开 0关
     **/
    public static final int SWITCH_BEDTIME_REMIND = 23;
    /**
     * 低电模式:省电模式，1开 0关
     **/
    public static final int SWITCH_POWER_SAVING = 24;

    /**
     * 用户设置的运动心率上限阈值
     **/
    public static final int CONFIG_SPORT_HEART_MAX = 1;
    /**
     * 用户设置的安静心率上限阈值
     **/
    public static final int CONFIG_QUIET_HEART_MAX = 2;
    /**
     * 用户设置的安静心率下限阈值
     **/
    public static final int CONFIG_QUIET_HEART_MIN = 3;
    /**
     * 定时测量时间段及间隔
     **/
    public static final int INTERVAL_MEASURE_START_HOUR = 3;
    /**
     * Keys 3 to 7 form one group for the timed-measurement window. Each part is its own int entry,
     * so a start time and an end time take four entries and the interval takes a fifth.
     */
    public static final int INTERVAL_MEASURE_START_MINUTE = 4;
    public static final int INTERVAL_MEASURE_END_HOUR = 5;
    public static final int INTERVAL_MEASURE_END_MINUTE = 6;
    public static final int INTERVAL_MEASURE_TIME_INTERVAL = 7;
    /**
     * 测量模式
     **/
    public static final int MEASURE_MODE = 8;
    /**
     * 设备音量
     **/
    public static final int VOLUME_LEVEL = 9;

    public static final int VALUE_UNIT = 10;

    // 一般用于用户配置
    /**
     * 运动提醒间隔
     **/
    public static final int CONFIG_EXERCISE_REMINDER_INTERVAL = 21;
    /**
     * 运动类型
     **/
    public static final int CONFIG_SPORT_TYPE = 22;
    /**
     * 心率测量频率
     **/
    public static final int CONFIG_HEART_MEASURE_FREQUENCY = 23;

    /**
     * 用户温度单位，摄氏度
     **/
    public static final int TEMP_UNIT_C = 1;
    /**
     * 用户温度单位，华氏度
     **/
    public static final int TEMP_UNIT_F = 2;

    /**
     * 运动目标 = 步数
     **/
    public static final int TARGET_STEP_NUMBER = 17;
    /**
     * 运动目标 = 运动时长
     **/
    public static final int TARGET_SPORT_DURATION = 18;
    /**
     * 运动目标 = 热量消耗
     **/
    public static final int TARGET_HEAT_CONSUME = 19;
    /**
     * 运动目标 = 运动次数
     **/
    public static final int TARGET_SPORT_COUNT = 20;

    //用户分享引导标志
    public static final int KEY_SHOW_GUIDE_TO_SHARE = 1;

    /**
     * Each of these strings can serve as the type argument of the analysis-sync helpers, which
     * append it to a user id to build the map key. For example, user id "42" with this constant
     * gives "42IS_NEW_HEART_NEW_RATE_SYNC_ALL_DATA".
     */
    public static final String HEART_RATE_SYNCHRONIZE_ALL_ANALYSIS_DATA = "IS_NEW_HEART_NEW_RATE_SYNC_ALL_DATA";//心率分析
    public static final String BLOOD_OXYGEN_SYNCHRONIZE_ALL_ANALYSIS_DATA = "IS_NEW_BLOOD_OXYGEN_SYNC_ALL_DATA";//血氧分析
    public static final String BLOOD_PRESS_SYNCHRONIZE_ALL_ANALYSIS_DATA = "IS_NEW_BLOOD_PRESS_SYNC_ALL_DATA";//血压分析
    public static final String DAILY_ACTIVITIES_SYNCHRONIZE_ALL_ANALYSIS_DATA = "IS_NEW_DAILY_ACTIVITIES_SYNC_ALL_DATA";//日常活动分析
    public static final String SLEEP_SYNCHRONIZE_ALL_ANALYSIS_DATA = "IS_NEW_SLEEP_SYNC_ALL_DATA";//睡眠分析
    public static final String PRESSURE_SYNCHRONIZE_ALL_ANALYSIS_DATA = "IS_NEW_PRESSURE_SYNC_ALL_DATA";//压力分析

    /**
     * With getSynchronizeAllAnalysisTime, one of these names is the third part of the composite
     * key, after the user id and the analysis type.
     */
    public static final String SYNC_ANALYSIS_END_TIME = "SYNC_ANALYSIS_END_TIME";
    public static final String SYNC_ANALYSIS_START_TIME = "SYNC_ANALYSIS_START_TIME";

    //成员开关设置
    public static final HealthVariable<HashMap<String, HashMap<Integer, Integer>>> MEMBER_SWITCH =
            new HealthVariable<>(0, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, HashMap<Integer, Integer>>>(){}.getType(), new HashMap<>());
    //一般用于用户配置
    public static final HealthVariable<HashMap<String, HashMap<Integer, Integer>>> MEMBER_CONFIG =
            new HealthVariable<>(1, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, HashMap<Integer, Integer>>>(){}.getType(), new HashMap<>());
    //是否点击设备心率提示通知栏
    public static final HealthVariable<HashMap<String, Boolean>> MEMBER_HEART_NOTICE_CLICKED =
            new HealthVariable<>(2, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<>());
    //所有数据分析完成时间记录
    public static final HealthVariable<HashMap<String, Long>> SYNCHRONIZE_ALL_ANALYSIS_TIME =
            new HealthVariable<>(16, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Long>>(){}.getType(), new HashMap<>());
    //是否同步了所有分析数据
    public static final HealthVariable<HashMap<String, Boolean>> SYNCHRONIZE_ALL_ANALYSIS_DATA =
            new HealthVariable<>(15, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<>());
    //是否点击设备血压提示通知栏
    public static final HealthVariable<HashMap<String, Boolean>> MEMBER_BLOOD_NOTICE_CLICKED =
            new HealthVariable<>(3, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<>());
    //设备升级提醒
    public static final HealthVariable<HashMap<String, Boolean>> DEVICE_UPGRADE_NOTICE =
            new HealthVariable<>(4, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<>());
    //应用通知开关
    public static final HealthVariable<HashMap<String, HashMap<Integer, Integer>>> APP_MESSAGE_SWITCH =
            new HealthVariable<>(5, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, HashMap<Integer, Integer>>>(){}.getType(), new HashMap<>());
    //用户温度单位，1摄氏度，2华氏度
    public static final HealthVariable<HashMap<String, Integer>> TEMPERATURE_UNIT =
            new HealthVariable<>(6, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Integer>>(){}.getType(), new HashMap<>());
    //用户个人类易变配置
    public static final HealthVariable<HashMap<String, HashMap<String, String>>> USER_CONFIG =
            new HealthVariable<>(7, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, HashMap<String, String>>>(){}.getType(), new HashMap<>());
    //定时数据
    public static final HealthVariable<HashMap<String, String>> TIMING_DATA =
            new HealthVariable<>(8, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<>());
    //设备是否正在测量
    public static final HealthVariable<LinkedHashMap<String, Boolean>> DEVICE_MEASURING_STATE =
            new HealthVariable<>(9, LocalCachePolicy.CACHE,
                    new TypeToken<LinkedHashMap<String, Boolean>>(){}.getType(), new LinkedHashMap<>());
    //是否为测量发起者
    public static final HealthVariable<HashMap<String, Boolean>> DEVICE_MEASURE_INITIATOR =
            new HealthVariable<>(10, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<>());

    //分享记录
    public static final HealthVariable<HashMap<String, Long>> SHARE_RECORD =
            new HealthVariable<>(20, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Long>>(){}.getType(), new HashMap<>());

    //远程定位，共享人卡片是否隐藏
    public static final HealthVariable<HashMap<String, Boolean>> REMOTE_LOCATION_CARD_HIDE_SHARER_CLICK =
            new HealthVariable<>(21, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<>());

    //远程定位，定位卡片是否隐藏
    public static final HealthVariable<HashMap<String, Boolean>> REMOTE_LOCATION_CARD_HIDE_CLICK =
            new HealthVariable<>(11, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, Boolean>>(){}.getType(), new HashMap<>());
    //设备长整型数据
    public static final HealthVariable<HashMap<String, HashMap<Integer, Long>>> DEVICE_LONG_DATA =
            new HealthVariable<>(12, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, HashMap<Integer, Long>>>(){}.getType(), new HashMap<>());
    //共享的远程定位默认序列号
    public static final HealthVariable<HashMap<String, String>> SHARES_REMOTE_LOCATION_DEVICE_SERIAL =
            new HealthVariable<>(22, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<>());
    //远程定位默认序列号
    public static final HealthVariable<HashMap<String, String>> REMOTE_LOCATION_DEVICE_SERIAL =
            new HealthVariable<>(13, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, String>>(){}.getType(), new HashMap<>());
    //共享的远程定位列表
    public static final HealthVariable<HashMap<String, ArrayList<DeviceRemoteLocationInfo>>> SHARES_REMOTE_LOCATION_INFO_LIST =
            new HealthVariable<>(23, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, ArrayList<DeviceRemoteLocationInfo>>>(){}.getType(), new HashMap<>());
    //远程定位列表
    public static final HealthVariable<HashMap<String, ArrayList<DeviceRemoteLocationInfo>>> REMOTE_LOCATION_INFO_LIST =
            new HealthVariable<>(14, LocalCachePolicy.CACHE,
                    new TypeToken<HashMap<String, ArrayList<DeviceRemoteLocationInfo>>>(){}.getType(), new HashMap<>());
    /**
     * The variables here use keys 0 to 23, each exactly once, so a new variable needs an unused
     * key. This flag map is keyed by device serial, and isEcgFirstMeasure treats a serial with no
     * entry as a first measurement.
     */
    public static final HealthVariable<LinkedHashMap<String, Boolean>> ECG_FIRST_MEASURE_FLAG =
            new HealthVariable<>(17, LocalCachePolicy.CACHE,
                    new TypeToken<LinkedHashMap<String, Boolean>>(){}.getType(), new LinkedHashMap<>());
    //设备支持的功能
    public static final HealthVariable<HashMap<String, HashMap<String, String>>> DEVICE_CAPABILITY =
            new HealthVariable<>(18, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, HashMap<String, String>>>(){}.getType(), new HashMap<>());
    //设备数据
    public static final HealthVariable<HashMap<String, HashMap<Integer, Object>>> DEVICE_DATA =
            new HealthVariable<>(19, LocalCachePolicy.CACHE, new TypeToken<HashMap<String, HashMap<Integer, Object>>>(){}.getType(), new HashMap<>());

    /**
     * The Type comes from a TypeToken, so the base class receives the full generic map type, such
     * as HashMap of String to HashMap of Integer to Integer, which a Class object cannot express.
     */
    public HealthVariable(int key, LocalCachePolicy cachePolicy, Type type, T defaultValue) {
        super(key, cachePolicy, type, defaultValue);
    }

    /**
     * For non-generic values, where a Class object is enough. None of the variables declared in
     * this class use this form.
     */
    public HealthVariable(int key, Class<T> clazz, T defaultValue) {
        super(key, clazz, defaultValue);
    }

    /**
     * A call for the user whose storage is already active, with mmkvStorage set, only logs and
     * returns. A call after a user change opens that user's stores and makes them current.
     */
    public static void init(Context context) {
        LogUtil.i(TAG, "init name");
        // Created once and then kept across user switches, so arrays for earlier storage names
        // stay in the map.
        if(sparseValuesByStorage == null) {
            sparseValuesByStorage = new HashMap<>();
        }
        // Built from the current user id. For user id "42" this gives "HEALTH_42". A null id
        // concatenates as "HEALTH_null".
        String name = "HEALTH_" + GlobalVariable.USER_ID.get();
        if(mmkvStorage == null || !TextUtils.equals(currentStorageId, name)) {
            // The id is switched last, once the new stores and a fresh array are in place, so that a
            // read on another thread meanwhile never caches the old user's stored value as the new one's.
            securitySpace = SecuritySpace.getInstance(context, name);
            // MULTI_PROCESS_MODE lets other processes of the app open the same MMKV file under
            // this id.
            mmkvStorage = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
            // put replaces any array left from an earlier session under the same name, so a
            // returning user starts with an empty in-memory array.
            sparseValuesByStorage.put(name, new SparseArray<>());
            currentStorageId = name;
            LogUtil.i(TAG, "init name = " + name);
        }
    }

    @Override
    public MMKV getPreferences() {
        // All HealthVariable instances return the same static store, so the latest init decides
        // which user's file every variable reads and writes.
        return mmkvStorage;
    }

    /**
     * An unknown serial gives false. The map from get() is used without a null check.
     */
    public static boolean getDeviceUpgradeNotice(String deviceSerial) {
        Map<String, Boolean> map = DEVICE_UPGRADE_NOTICE.get();
        if (map.containsKey(deviceSerial)) {
            LogUtil.debugLog(TAG,  "getDeviceUpgradeNotice map.containsKey " + map.get(deviceSerial));
            return map.get(deviceSerial);
        }
        return false;
    }

    /**
     * The whole map is written back with set(), so one update stores the flags of every serial
     * again.
     */
    public static void setDeviceUpgradeNotice(String deviceSerial, boolean value) {
        Map<String, Boolean> map = DEVICE_UPGRADE_NOTICE.get();
        map.put(deviceSerial, value);
        DEVICE_UPGRADE_NOTICE.set(map);
    }

    /**
     * Records a timestamp per share id. A repeated id overwrites its earlier timestamp.
     */
    public static void setShareRecord(String shareId, long timeStamp) {
        LogUtil.debugLog(TAG,  "setShareRecord shareId =" + shareId + " timeStamp =" + timeStamp);
        Map<String, Long> map = SHARE_RECORD.get();
        map.put(shareId, timeStamp);
        SHARE_RECORD.set(map);
    }

    public static void removeShareRecord(String shareId) {
        LogUtil.debugLog(TAG,  "removeShareRecord shareId =" + shareId);
        // A copy: the caller may be walking the map that get() gave it.
        Map<String, Long> stored = SHARE_RECORD.get();
        // An id that is not present leads to no write at all, so removing an unknown share costs
        // only the read.
        if (stored != null && stored.containsKey(shareId)) {
            HashMap<String, Long> map = new HashMap<>(stored);
            map.remove(shareId);
            SHARE_RECORD.set(map);
        }
    }

    /**
     * Returns null both when there is no map and when the id is absent, which keeps "never
     * recorded" apart from a stored 0.
     */
    public static Long getShareRecord(String shareId) {
        Map<String, Long> map = SHARE_RECORD.get();

        if(map == null) {
            return null;
        }

        if(!map.containsKey(shareId)) {
            return null;
        } else {
            LogUtil.debugLog(TAG,  "getShareRecord shareId =" + shareId);
            return map.get(shareId);
        }
    }

    /**
     * Gives out the map exactly as get() returned it, with no copy made here. This is why
     * removeShareRecord edits a copy. The size logged is 0 when the map is null.
     */
    public static HashMap<String, Long> getShareRecordMap() {
        HashMap<String, Long> map = SHARE_RECORD.get();
        LogUtil.debugLog(TAG,  "getShareRecordMap " + (map != null ? map.size() : 0));
        return map;
    }

    /**
     * defaultValue applies only when there is no map at all. If a map exists, a missing serial or
     * a false entry both give false. For example, with defaultValue true and a map without the
     * serial, the result is false.
     */
    public static boolean isMeasuringState(String deviceSerial, boolean defaultValue) {
        Map<String, Boolean> map = DEVICE_MEASURING_STATE.get();
        if (map != null) {
            return Boolean.TRUE.equals(map.get(deviceSerial));
        } else {
            return defaultValue;
        }
    }

    /**
     * The LinkedHashMap keeps insertion order, so getAllMeasuringDevice lists serials in the order
     * they were first set. Setting an existing serial again changes its value but not its
     * position.
     */
    public static void setMeasuringState(String deviceSerial, boolean value) {
        LinkedHashMap<String, Boolean> map = DEVICE_MEASURING_STATE.get();
        if (map == null)
            map = new LinkedHashMap<>();
        map.put(deviceSerial, value);
        DEVICE_MEASURING_STATE.set(map);
        LogUtil.d(TAG, "setMeasuringState " + deviceSerial + ": " + value);
    }

    /**
     * Writes back only when an entry was removed. The logged result is false when the map is null
     * or the serial was absent.
     */
    public static void removeMeasuringState(String deviceSerial) {
        boolean result = false;
        LinkedHashMap<String, Boolean> deviceMeasuringState = DEVICE_MEASURING_STATE.get();
        if (deviceMeasuringState != null) {
            if (deviceMeasuringState.remove(deviceSerial) != null) {
                DEVICE_MEASURING_STATE.set(deviceMeasuringState);
                result = true;
            }
        }
        LogUtil.d(TAG, "removeMeasuringState " + deviceSerial + ", result:" + result);
    }

    /**
     * Returns null when there is no map and an empty list when no serial is marked true. Serials
     * that are present but false are left out.
     */
    public static List<String> getAllMeasuringDevice() {
        Map<String, Boolean> deviceMeasuringState = DEVICE_MEASURING_STATE.get();
        if (deviceMeasuringState != null) {
            List<String> keyList = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : deviceMeasuringState.entrySet()) {
                // entry.getValue() is unboxed here, so the result keeps the order of the
                // LinkedHashMap.
                if (entry.getValue()) {
                    keyList.add(entry.getKey());
                }
            }
            return keyList;
        }
        return null;
    }

    /**
     * Stores a long under an int key for one device. saveData("A", 5, 100L) on an empty store
     * gives {"A": {5: 100}}, and a later call for key 6 adds to the same inner map.
     */
    public static void saveData(String deviceID, int key, long data) {
        HashMap<String, HashMap<Integer, Long>> deviceData = DEVICE_LONG_DATA.get();
        HashMap<Integer, Long> data2 = deviceData.get(deviceID);
        if (data2 == null) {
            data2 = new HashMap<>();
        }
        data2.put(key, data);
        deviceData.put(deviceID, data2);
        DEVICE_LONG_DATA.set(deviceData);
    }

    /**
     * Falls back to defaultValue when the device is unknown or has no entry for the key. With
     * {"A": {5: 100}}, getData("A", 6, -1) gives -1.
     */
    public static long getData(String deviceID, int key, long defaultValue) {
        HashMap<String, HashMap<Integer, Long>> deviceData = DEVICE_LONG_DATA.get();
        HashMap<Integer, Long> data = deviceData.get(deviceID);
        if (data != null) {
            Long dataValue = data.get(key);
            if (dataValue != null) {
                return dataValue;
            } else {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Writes back only when something was removed. The device keeps its inner map even when the
     * map becomes empty.
     */
    public static void removeData(String deviceID, int key) {
        HashMap<String, HashMap<Integer, Long>> deviceData = DEVICE_LONG_DATA.get();
        HashMap<Integer, Long> data = deviceData.get(deviceID);
        if (data != null) {
            if (data.remove(key) != null) {
                DEVICE_LONG_DATA.set(deviceData);
            }
        }
    }

    /**
     * Works like saveData, but over DEVICE_DATA with Object values, so the caller decides what
     * type each key holds.
     */
    public static void saveDeviceData(String deviceID, int key, Object data) {
        HashMap<String, HashMap<Integer, Object>> deviceData = DEVICE_DATA.get();
        HashMap<Integer, Object> data2 = deviceData.get(deviceID);
        if (data2 == null) {
            data2 = new HashMap<>();
        }
        data2.put(key, data);
        deviceData.put(deviceID, data2);
        DEVICE_DATA.set(deviceData);
    }

    /**
     * A stored null is treated the same as an absent entry and gives defaultValue.
     */
    public static Object getDeviceData(String deviceID, int key, Object defaultValue) {
        HashMap<String, HashMap<Integer, Object>> deviceData = DEVICE_DATA.get();
        HashMap<Integer, Object> data = deviceData.get(deviceID);
        if (data == null) {
            return defaultValue;
        }
        Object dataValue = data.get(key);
        if (dataValue != null) {
            return dataValue;
        }
        return defaultValue;
    }

    /**
     * Writes back only when the key existed for that device.
     */
    public static void removeDeviceData(String deviceID, int key) {
        HashMap<String, HashMap<Integer, Object>> deviceData = DEVICE_DATA.get();
        HashMap<Integer, Object> data = deviceData.get(deviceID);
        if (data != null) {
            if (data.remove(key) != null) {
                DEVICE_DATA.set(deviceData);
            }
        }
    }

    /**
     * The key is userId directly followed by type, with no separator. An absent key gives false.
     */
    public static boolean getSynchronizeAllAnalysisData(String userId, String type) {
        String key = userId + type;
        Map<String, Boolean> map = SYNCHRONIZE_ALL_ANALYSIS_DATA.get();
        if (map.containsKey(key)) {
            LogUtil.debugLog(TAG,"getSynchronizeAllAnalysisData map.containsKey " + map.get(key)
                    + " map.key " + key);
            return map.get(key);
        }
        return false;
    }

    /**
     * Uses the same userId+type key as the getter, so both must receive identical strings to meet.
     */
    public static void setSynchronizeAllAnalysisData(String userId, String type, boolean value) {
        String key = userId + type;
        Map<String, Boolean> map = SYNCHRONIZE_ALL_ANALYSIS_DATA.get();
        map.put(key, value);
        SYNCHRONIZE_ALL_ANALYSIS_DATA.set(map);
        LogUtil.debugLog(TAG,  "setSynchronizeAllAnalysisData businessType = " + type);
    }

    /**
     * The key joins three parts. For example, "42" + "HEART" + "SYNC_ANALYSIS_END_TIME" gives
     * "42HEARTSYNC_ANALYSIS_END_TIME". An absent key gives 0L rather than null.
     */
    public static Long getSynchronizeAllAnalysisTime(String userId, String type, String dataType) {
        String key = userId + type + dataType;
        Map<String, Long> map = SYNCHRONIZE_ALL_ANALYSIS_TIME.get();
        if (map.containsKey(key)) {
            LogUtil.debugLog(TAG,"getSynchronizeAllAnalysisTime map.containsKey " + map.get(key));
            return map.get(key);
        }
        return 0L;
    }

    /**
     * The value is stored boxed, so a null Long can be put as an entry. The getter would then
     * return it as null, because it checks containsKey and not the value.
     */
    public static void setSynchronizeAllAnalysisTime(String userId, String type, String dataType, Long value) {
        String key = userId + type + dataType;
        Map<String, Long> map = SYNCHRONIZE_ALL_ANALYSIS_TIME.get();
        map.put(key, value);
        SYNCHRONIZE_ALL_ANALYSIS_TIME.set(map);
        LogUtil.debugLog(TAG,  "setSynchronizeAllAnalysisTime businessType = " + type + "  timeType = " + dataType);
    }

    /**
     * defaultValue applies when there is no map or no such key. A key stored with null returns
     * null, because containsKey is true.
     */
    public static String getTimingData(String timingDataKey, String defaultValue) {
        Map<String, String> timingMapData = TIMING_DATA.get();
        if (timingMapData == null) {
            return defaultValue;
        }
        if (!timingMapData.containsKey(timingDataKey)) {
            return defaultValue;
        }
        return timingMapData.get(timingDataKey);
    }

    /**
     * A null map from get() is replaced with a new one before the put, so the first write creates
     * the map.
     */
    public static void setTimingData(String timingDataKey, String value) {
        HashMap<String, String> map = TIMING_DATA.get();
        if (map == null)
            map = new HashMap<>();
        map.put(timingDataKey, value);
        TIMING_DATA.set(map);
    }

    /**
     * defaultValue is used only when the whole map is null. A serial with no entry gives true
     * whatever the default, and a stored false gives false.
     */
    public static boolean isEcgFirstMeasure(String deviceSerial, boolean defaultValue) {
        final LinkedHashMap<String, Boolean> stringBooleanLinkedHashMap = ECG_FIRST_MEASURE_FLAG.get();
        if (stringBooleanLinkedHashMap != null) {
            // A missing serial and a stored null both count as first measure.
            if (null == stringBooleanLinkedHashMap.get(deviceSerial)) {
                return true;
            }
            return Boolean.TRUE.equals(stringBooleanLinkedHashMap.get(deviceSerial));
        } else {
            return defaultValue;
        }
    }

    /**
     * Setting false for a serial marks its first measurement as done, so isEcgFirstMeasure then
     * returns false.
     */
    public static void setEcgFirstMeasureFlag(String deviceSerial, boolean value) {
        LinkedHashMap<String, Boolean> stringBooleanLinkedHashMap = ECG_FIRST_MEASURE_FLAG.get();
        if (stringBooleanLinkedHashMap == null) {
            stringBooleanLinkedHashMap = new LinkedHashMap<>();
        }
        stringBooleanLinkedHashMap.put(deviceSerial, value);
        ECG_FIRST_MEASURE_FLAG.set(stringBooleanLinkedHashMap);
        LogUtil.d(TAG, "setEcgFirstMeasureFlag " + deviceSerial + ": " + value);
    }

    /**
     * After removal, isEcgFirstMeasure returns true again for that serial, because a missing entry
     * counts as first. No write happens when nothing was removed.
     */
    public static void removeEcgFirstMeasureFlag(String deviceSerial) {
        boolean result = false;
        LinkedHashMap<String, Boolean> stringBooleanLinkedHashMap = ECG_FIRST_MEASURE_FLAG.get();
        if (stringBooleanLinkedHashMap != null && stringBooleanLinkedHashMap.remove(deviceSerial) != null) {
            ECG_FIRST_MEASURE_FLAG.set(stringBooleanLinkedHashMap);
            result = true;
        }
        LogUtil.d(TAG, "removeEcgFirstMeasureFlag " + deviceSerial + ", result:" + result);
    }

    /**
     * Same rule as isMeasuringState: defaultValue only without a map, otherwise true only for a
     * stored true.
     */
    public static boolean isMeasureInitiator(String deviceSerial, boolean defaultValue) {
        final Map<String, Boolean> stringBooleanHashMap = DEVICE_MEASURE_INITIATOR.get();
        if (stringBooleanHashMap != null) {
            return Boolean.TRUE.equals(stringBooleanHashMap.get(deviceSerial));
        } else {
            return defaultValue;
        }
    }

    /**
     * A null map from get() is replaced with a new one before the put.
     */
    public static void setMeasureInitiator(String deviceSerial, boolean value) {
        HashMap<String, Boolean> map = DEVICE_MEASURE_INITIATOR.get();
        if (map == null)
            map = new HashMap<>();
        map.put(deviceSerial, value);
        DEVICE_MEASURE_INITIATOR.set(map);
        LogUtil.d(TAG, "setMeasureInitiator " + deviceSerial + ": " + value);
    }

    /**
     * Writes back and logs true only when the serial had an entry.
     */
    public static void removeMeasureInitiator(String deviceSerial) {
        boolean result = false;
        HashMap<String, Boolean> map = DEVICE_MEASURE_INITIATOR.get();
        if (map != null && map.remove(deviceSerial) != null) {
            DEVICE_MEASURE_INITIATOR.set(map);
            result = true;
        }
        LogUtil.d(TAG, "removeMeasureInitiator " + deviceSerial + ", result:" + result);
    }

    /**
     * Two-level lookup: member id, then switch key. For example, member "m1" with key
     * SWITCH_SLEEP_MONITOR (14) gives defaultValue unless "m1" has an entry for 14.
     */
    public static int getSwitch(String memberId, int key, int defaultValue) {
        Map<String, HashMap<Integer, Integer>> map1 = MEMBER_SWITCH.get();
        HashMap<Integer, Integer> map2 = map1.get(memberId);
        if (map2 == null) {
            return defaultValue;
        }
        if (!map2.containsKey(key)) {
            return defaultValue;
        }
        return map2.get(key);
    }

    public static void setSwitch(String memberId, int key, int values) {
        // new HashMap copies only the outer level. An existing inner map is still the same object
        // and is changed in place before set().
        Map<String, HashMap<Integer, Integer>> map1 = new HashMap<>(MEMBER_SWITCH.get());
        HashMap<Integer, Integer> map2 = map1.get(memberId);
        if (map2 == null) {
            map2 = new HashMap<>();
        }
        map2.put(key, values);
        map1.put(memberId, map2);
        // The cast holds because map1 was created as a HashMap on the line above.
        MEMBER_SWITCH.set((HashMap<String, HashMap<Integer, Integer>>) map1);
    }

    /**
     * Logs the request first. It returns defaultValue for an unknown member or key, and logs the
     * stored value only when one is found.
     */
    public static int getConfig(String memberId, int key, int defaultValue) {
        LogUtil.debugLog(TAG, "getConfig memberId = " + memberId + " key = " + key + " defaultValue = " + defaultValue);
        Map<String, HashMap<Integer, Integer>> map1 = MEMBER_CONFIG.get();
        HashMap<Integer, Integer> map2 = map1.get(memberId);
        if (map2 == null) {
            return defaultValue;
        }
        if (!map2.containsKey(key)) {
            return defaultValue;
        } else {
            LogUtil.debugLog(TAG, "getConfig  memberId = " + memberId + " key = " + key
                    + " result =" + map2.get(key));
            return map2.get(key);
        }
    }

    /**
     * Changes the map returned by get() directly and writes the same map back, with no outer copy
     * as in setSwitch.
     */
    public static void setConfig(String memberId, int configKey, int values) {
        HashMap<String, HashMap<Integer, Integer>> map1 = MEMBER_CONFIG.get();
        HashMap<Integer, Integer> map2 = map1.get(memberId);
        if (map2 == null) {
            map2 = new HashMap<>();
        }
        map2.put(configKey, values);
        map1.put(memberId, map2);
        MEMBER_CONFIG.set(map1);
    }

    /**
     * Empties the member's inner map but keeps the member key, so every later getConfig for that
     * member returns its default. An unknown member leads to no write.
     */
    public static void clearConfig(String memberId) {
        LogUtil.debugLog(TAG, "removeConfig key= " + memberId);
        HashMap<String, HashMap<Integer, Integer>> map1 = MEMBER_CONFIG.get();
        HashMap<Integer, Integer> map2 = map1.get(memberId);
        if (map2 == null) {
            return;
        }
        // Clearing in place changes the inner map that map1 holds, so writing map1 stores the
        // emptied entry.
        map2.clear();
        MEMBER_CONFIG.set(map1);
    }


    /**
     * An unknown serial gives false. The map from get() is used without a null check.
     */
    public static boolean getHeartNotice(String deviceSerial) {
        Map<String, Boolean> map = MEMBER_HEART_NOTICE_CLICKED.get();
        if (map.containsKey(deviceSerial)) {
            LogUtil.debugLog(TAG,  "getHeartNotice map.containsKey " + map.get(deviceSerial));
            return map.get(deviceSerial);
        }
        return false;
    }

    /**
     * Same pattern as getHeartNotice, over the blood-pressure notice map.
     */
    public static boolean getBloodNotice(String deviceSerial) {
        Map<String, Boolean> map = MEMBER_BLOOD_NOTICE_CLICKED.get();
        if (map.containsKey(deviceSerial)) {
            LogUtil.debugLog(TAG,  "getBloodNotice map.containsKey " + map.get(deviceSerial));
            return map.get(deviceSerial);
        }
        return false;
    }

    /**
     * Read, put and write back of the whole heart-notice map.
     */
    public static void setHeartNotice(String deviceSerial, boolean value) {
        HashMap<String, Boolean> map = MEMBER_HEART_NOTICE_CLICKED.get();
        map.put(deviceSerial, value);
        MEMBER_HEART_NOTICE_CLICKED.set(map);
    }

    /**
     * Read, put and write back of the whole blood-pressure notice map.
     */
    public static void setBloodNotice(String deviceSerial, boolean value) {
        HashMap<String, Boolean> map = MEMBER_BLOOD_NOTICE_CLICKED.get();
        map.put(deviceSerial, value);
        MEMBER_BLOOD_NOTICE_CLICKED.set(map);
    }

    /**
     * defaultValue applies only when there is no map or no key. A key stored with null gives
     * false, because containsKey passes and Boolean.TRUE.equals rejects null.
     */
    public static boolean getRemoteLocationCardHideClick(String deviceSerial, boolean defaultValue) {
        Map<String, Boolean> map = REMOTE_LOCATION_CARD_HIDE_CLICK.get();
        if (map == null) {
            return defaultValue;
        }
        if (map.containsKey(deviceSerial)) {
            LogUtil.debugLog(TAG,  "getRemoteLocationCardHideClick map.containsKey " + map.get(deviceSerial));
            return Boolean.TRUE.equals(map.get(deviceSerial));
        } else {
            return defaultValue;
        }
    }

    /**
     * Stores into the same map the getter reads, keyed by whatever string the caller passes as the
     * device id.
     */
    public static void setRemoteLocationCardHideClick(String deviceId, boolean value) {
        HashMap<String, Boolean> map = REMOTE_LOCATION_CARD_HIDE_CLICK.get();
        if (map == null)
            map = new HashMap<>();
        map.put(deviceId, value);
        REMOTE_LOCATION_CARD_HIDE_CLICK.set(map);
    }

    /**
     * Same rules as getRemoteLocationCardHideClick, over the map for shared locations keyed by
     * share id.
     */
    public static boolean getRemoteLocationCardHideSharerClick(String shareID, boolean defaultValue) {
        Map<String, Boolean> map = REMOTE_LOCATION_CARD_HIDE_SHARER_CLICK.get();
        if (map == null) {
            return defaultValue;
        }
        LogUtil.debugLog(TAG,  "getRemoteLocationCardHideSharerClick map.containsKey " + shareID);
        if (map.containsKey(shareID)) {
            return Boolean.TRUE.equals(map.get(shareID));
        } else {
            return defaultValue;
        }
    }

    /**
     * A null map from get() is replaced with a new one before the put and the write.
     */
    public static void setRemoteLocationCardHideSharerClick(String shareID, boolean value) {
        HashMap<String, Boolean> map = REMOTE_LOCATION_CARD_HIDE_SHARER_CLICK.get();
        if (map == null)
            map = new HashMap<>();
        map.put(shareID, value);
        LogUtil.debugLog(TAG,  "setRemoteLocationCardHideSharerClick map.containsKey " + shareID);
        REMOTE_LOCATION_CARD_HIDE_SHARER_CLICK.set(map);
    }

    /**
     * An absent key gives defaultValue. A key stored with null returns null.
     */
    public static String getRemoteLocationDeviceSerial(String deviceId, String defaultValue) {
        Map<String, String> map = REMOTE_LOCATION_DEVICE_SERIAL.get();
        if (map == null) {
            return defaultValue;
        }
        if (map.containsKey(deviceId)) {
            LogUtil.debugLog(TAG,  "getRemoteLocationDeviceSerial map.containsKey " + map.get(deviceId));
            return map.get(deviceId);
        } else {
            return defaultValue;
        }
    }

    /**
     * Kept apart from the shares map, so a device id and a share id with equal text do not
     * collide.
     */
    public static void setRemoteLocationDeviceSerial(String deviceId, String value) {
        HashMap<String, String> map = REMOTE_LOCATION_DEVICE_SERIAL.get();
        if (map == null)
            map = new HashMap<>();
        map.put(deviceId, value);
        REMOTE_LOCATION_DEVICE_SERIAL.set(map);
    }

    /**
     * Writes into SHARES_REMOTE_LOCATION_DEVICE_SERIAL, which getSharesRemoteLocationDeviceSerial
     * reads.
     */
    public static void settSharesRemoteLocationDeviceSerial(String shareId, String value) {
        HashMap<String, String> map = SHARES_REMOTE_LOCATION_DEVICE_SERIAL.get();
        if (map == null)
            map = new HashMap<>();
        map.put(shareId, value);
        SHARES_REMOTE_LOCATION_DEVICE_SERIAL.set(map);
    }

    /**
     * Same lookup rules as getRemoteLocationDeviceSerial, over the shares map.
     */
    public static String getSharesRemoteLocationDeviceSerial(String shareId, String defaultValue) {
        Map<String, String> map = SHARES_REMOTE_LOCATION_DEVICE_SERIAL.get();
        if (map == null) {
            return defaultValue;
        }
        if (map.containsKey(shareId)) {
            LogUtil.debugLog(TAG,  "getSharesRemoteLocationDeviceSerial map.containsKey " + map.get(shareId));
            return map.get(shareId);
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns the list held in the map, not a new list, and defaultList only when there is no map
     * or no key.
     */
    public static ArrayList<DeviceRemoteLocationInfo> getRemoteLocationInfoList(String deviceId, ArrayList<DeviceRemoteLocationInfo> defaultList) {
        Map<String, ArrayList<DeviceRemoteLocationInfo>> map = REMOTE_LOCATION_INFO_LIST.get();
        if (map == null) {
            return defaultList;
        }
        if (map.containsKey(deviceId)) {
            LogUtil.debugLog(TAG,  "getRemoteLocationInfoList map.containsKey " + map.get(deviceId));
            return map.get(deviceId);
        } else {
            return defaultList;
        }
    }

    /**
     * Stores the caller's list object under the device id, replacing any earlier list for that id.
     */
    public static void setRemoteLocationInfoList(String deviceId, ArrayList<DeviceRemoteLocationInfo> list) {
        HashMap<String, ArrayList<DeviceRemoteLocationInfo>> map = REMOTE_LOCATION_INFO_LIST.get();
        if (map == null)
            map = new HashMap<>();
        map.put(deviceId, list);
        REMOTE_LOCATION_INFO_LIST.set(map);
    }

    /**
     * Same rules as getRemoteLocationInfoList, over the shares map keyed by share id.
     */
    public static ArrayList<DeviceRemoteLocationInfo> getSharesRemoteLocationInfoList(String shareId, ArrayList<DeviceRemoteLocationInfo> defaultList) {
        Map<String, ArrayList<DeviceRemoteLocationInfo>> map = SHARES_REMOTE_LOCATION_INFO_LIST.get();
        if (map == null) {
            return defaultList;
        }
        if (map.containsKey(shareId)) {
            LogUtil.debugLog(TAG,  "getSharesRemoteLocationInfoList map.containsKey " + map.get(shareId));
            return map.get(shareId);
        } else {
            return defaultList;
        }
    }

    /**
     * Stores the caller's list under the share id in the shares map.
     */
    public static void setSharesRemoteLocationInfoList(String shareId, ArrayList<DeviceRemoteLocationInfo> list) {
        HashMap<String, ArrayList<DeviceRemoteLocationInfo>> map = SHARES_REMOTE_LOCATION_INFO_LIST.get();
        if (map == null)
            map = new HashMap<>();
        map.put(shareId, list);
        SHARES_REMOTE_LOCATION_INFO_LIST.set(map);
    }

    /**
     * Member id, then a string key, then a string value. getUserConfig reads the same two levels
     * back.
     */
    public static void setUserConfig(String memberId, String key, String values) {
        HashMap<String, HashMap<String, String>> map1 = USER_CONFIG.get();
        HashMap<String, String> map2 = map1.get(memberId);
        if (map2 == null) {
            map2 = new HashMap<>();
        }
        map2.put(key, values);
        map1.put(memberId, map2);
        USER_CONFIG.set(map1);
    }

    /**
     * 获取用户设置的温度单位
     */
    public static int getUserTempUnit(String userId, int defaultUnit) {
        // Values are TEMP_UNIT_C (1) or TEMP_UNIT_F (2). There is no check that a stored value
        // falls in that range.
        Map<String, Integer> map = TEMPERATURE_UNIT.get();
        if (map == null) {
            return defaultUnit;
        }
        if (!map.containsKey(userId)) {
            return defaultUnit;
        } else {
            return map.get(userId);
        }
    }

    /**
     * 记录用户设置的温度单位
     */
    public static void setUserTempUnit(String userId, int tempUnit) {
        // A null map from get() is replaced with a new one, so the first unit a user sets creates
        // the map.
        HashMap<String, Integer> map = TEMPERATURE_UNIT.get();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(userId, tempUnit);
        TEMPERATURE_UNIT.set(map);
    }

    /**
     * defaultValue applies for an unknown member or key. A key stored with null returns null.
     */
    public static String getUserConfig(String memberId, String key, String defaultValue) {
        Map<String, HashMap<String, String>> map1 = USER_CONFIG.get();
        HashMap<String, String> map2 = map1.get(memberId);
        if (map2 == null) {
            return defaultValue;
        }
        if (!map2.containsKey(key)) {
            return defaultValue;
        } else {
            return map2.get(key);
        }
    }

    /**
     * Chains get().get(memberId) with no null check on the outer map.
     */
    public static int getAppSwitch(String memberId, int key, int defaultValue) {
        HashMap<Integer, Integer> map = APP_MESSAGE_SWITCH.get().get(memberId);
        if (map == null) {
            return defaultValue;
        }
        if (!map.containsKey(key)) {
            return defaultValue;
        } else {
            return map.get(key);
        }
    }

    /**
     * Changes the map from get() in place and writes it back, creating the member's inner map on
     * first use.
     */
    public static void setAppSwitch(String memberId, int key, int values) {
        HashMap<String, HashMap<Integer, Integer>> map1 = APP_MESSAGE_SWITCH.get();
        HashMap<Integer, Integer> map2 = map1.get(memberId);
        if (map2 == null) {
            map2 = new HashMap<>();
        }
        map2.put(key, values);
        map1.put(memberId, map2);
        APP_MESSAGE_SWITCH.set(map1);
    }

    public static void setCapability(String deviceSerial, String key, String values) {
        HashMap<String, HashMap<String, String>> map = DEVICE_CAPABILITY.get();
        HashMap<String, String> map2 = map.get(deviceSerial);
        if (map2 == null) {
            map2 = new HashMap<>();
            // The new inner map goes into the outer map before the put below. Both hold the same
            // object, so the value lands either way.
            map.put(deviceSerial, map2);
        }
        map2.put(key, values);

        DEVICE_CAPABILITY.set(map);
    }

    @Nullable
    public static String getCapability(String deviceSerial, String key) {
        Map<String, HashMap<String, String>> map = DEVICE_CAPABILITY.get();
        HashMap<String, String> map2 = map.get(deviceSerial);

        // Returns null when the device or the capability is unknown. Callers compare the result
        // with CAPABILITY_SUPPORT or CAPABILITY_NOT_SUPPORT.
        return map2 == null ? null : map2.get(key);
    }

    /**
     * Returns null before the first init. After init it returns the array registered for the
     * current storage name.
     */
    @Nullable
    @Override
    public SparseArray<Object> getValues() {
        if(sparseValuesByStorage == null || currentStorageId == null) {
            return null;
        }
        return sparseValuesByStorage.get(currentStorageId);
    }

    /**
     * Returns the static set by init, which is null until init has run.
     */
    @Override
    public SecuritySpace getSecuritySpace() {
        return securitySpace;
    }

    @Override
    public String getSeed(LocalCachePolicy cachePolicy) {
        if(cachePolicy == LocalCachePolicy.USER_ENCRYPT ||
                cachePolicy == LocalCachePolicy.SECURITY_USER_ENCRYPT) {
            // For the two user-encrypt policies, the seed hashes the user id and the app uuid
            // together, so it changes when the user id changes.
            return EncryptUtils.SHA256.digest(GlobalVariable.USER_ID.get() +
                    GlobalVariable.APP_UUID.get());
        }
        // Every other policy, including CACHE used by all variables declared here, gets a seed
        // from the app uuid alone.
        return EncryptUtils.SHA256.digest(GlobalVariable.APP_UUID.get());
    }

}
