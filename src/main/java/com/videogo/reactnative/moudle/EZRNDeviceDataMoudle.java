/*
 * Exposes device-related helpers to React Native JavaScript under the class's simple name. One
 * instance is kept per ReactApplicationContext in a static map guarded by the class lock, and the
 * most recently requested instance is also held in INSTANCE; onCatalystInstanceDestroy removes
 * both. The methods with bodies read or update a shared switch map in GlobalVariable, hash a
 * password on the main thread, or fetch every stored device password through DevPwdUtil. Those
 * passwords are returned either encrypted entry by entry or as one plain JSON string. Results
 * reach JS through a Callback, as bare values or maps.
 */
package com.videogo.reactnative.moudle;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.EncryptUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.JsonUtils;
import com.videogo.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Can only be obtained through getInstance, because the constructor is private.
 */
public class EZRNDeviceDataMoudle extends ReactContextBaseJavaModule implements ActivityEventListener {
    /**
     * Also serves as the module name returned by getName, so JS reaches this module as
     * EZRNDeviceDataMoudle.
     */
    private static final String TAG = EZRNDeviceDataMoudle.class.getSimpleName();

    /**
     * Holds the last instance handed out by getInstance; destroy clears it only if it still points
     * at the instance being destroyed.
     */
    private static EZRNDeviceDataMoudle INSTANCE = null;

    private ReactApplicationContext mReactContext;

    /**
     * Bound to the main looper, so any Runnable posted through it runs on the UI thread.
     */
    private Handler mHandler;
    /**
     * Maps each React context to its own module. Entries are added in getInstance and removed in
     * onCatalystInstanceDestroy, both under the class lock.
     */
    private static Map<ReactApplicationContext, EZRNDeviceDataMoudle> INSTANCES = new HashMap<ReactApplicationContext, EZRNDeviceDataMoudle>();
    /**
     * Returns the instance for this context, creating and registering it on the first request. The
     * same context returns the same object again, while a new context gets a new instance. Either
     * way INSTANCE is set to the instance returned.
     */
    public static EZRNDeviceDataMoudle getInstance(ReactApplicationContext reactContext) {
        synchronized (EZRNDeviceDataMoudle.class) {
            EZRNDeviceDataMoudle instance = INSTANCES.get(reactContext);
            if (instance == null) {
                instance = new EZRNDeviceDataMoudle(reactContext);
                INSTANCES.put(reactContext, instance);
            }
            INSTANCE = instance;
            return instance;
        }
    }

    private EZRNDeviceDataMoudle(ReactApplicationContext reactContext) {
        super(reactContext); //required by React Native
        mReactContext = reactContext;
        // The module stays registered as an activity event listener until
        // onCatalystInstanceDestroy removes it.
        reactContext.addActivityEventListener(this);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Called when the React instance is torn down. It unregisters the listener first, then drops
     * this module's map entry. INSTANCE is cleared only if it still refers to this module, so a
     * newer module for another context stays reachable.
     */
    public void onCatalystInstanceDestroy() {
        mReactContext.removeActivityEventListener(this);
        synchronized (EZRNDeviceDataMoudle.class) {
            INSTANCES.remove(mReactContext);
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }


    /**
     * -----------------------------------算法故事  start ---------------------------------
     */

    //模版变化时是否拉取图中图状态
    @ReactMethod
    public void setSwitchTempPatternPicInPic(String key, int flag, Callback callback){
        // Stores flag > 0 as the switch for key in the shared map, so 2 becomes true and 0 or -1
        // become false. It then writes the map back with set and always replies 1.
        HashMap<String, Boolean> switchTempPatternPicInPic = GlobalVariable.SWITCH_TEMP_PATTERN_PIC_IN_PIC.get();
        switchTempPatternPicInPic.put(key, flag > 0);
        GlobalVariable.SWITCH_TEMP_PATTERN_PIC_IN_PIC.set(switchTempPatternPicInPic);
        callback.invoke(1);
    }
    @ReactMethod
    public void getSwitchTempPatternPicInPic(String key, Callback callback){
        // Replies 0 when the key has never been set; otherwise 1 for true and 0 for false.
        int status = 0;
        HashMap<String, Boolean> switchTempPatternPicInPic = GlobalVariable.SWITCH_TEMP_PATTERN_PIC_IN_PIC.get();
        if(switchTempPatternPicInPic.containsKey(key)){
            status = switchTempPatternPicInPic.get(key) ? 1 : 0;
        }
        callback.invoke(status);
    }

    /**
     * -----------------------------------算法故事  end ---------------------------------
     */

    /**
     * -----------------------------------通用设备相关 Start ---------------------------------
     */
    //reloadFamilyAfterDelete
    @ReactMethod
    public void reloadFamilyAfterDelete() {

    }


    //reloadFamilyAfterCreat
    @ReactMethod
    public void reloadFamilyAfterCreat(String familyId) {

    }


    //syncDeviceNameWithSerial
    @ReactMethod
    public void syncDeviceNameWithSerial(String deviceSerial, String deviceName) {
    }

    //reloadDeviceInfo
    @ReactMethod
    public void reloadDeviceInfo(int spaceId, String serial, Callback callback) {
    }

    //getDevicesByfilter
    @ReactMethod
    public void getDevicesByfilter(ReadableMap param, Callback callback) {
    }

    //getResourcesByfilter
    @ReactMethod
    public void getResourcesByfilter(ReadableMap param, Callback callback) {
    }

    //gotoCreateResourceGroup
    @ReactMethod
    public void gotoCreateResourceGroup(int groupType, int processType) {
    }

    //getGroupInfoById
    @ReactMethod
    public void getGroupInfoById(int groupID, Callback callback) {

    }

    //getManageDeviceByGroupId
    @ReactMethod
    public void getManageDeviceByGroupId(int groupID, Callback callback) {

    }


    //reloadGroupAfterAddOrDelete
    @ReactMethod
    public void reloadGroupAfterAddOrDelete(String groupID) {

    }


    //getResouceListForGroupSearch
    @ReactMethod
    public void getResouceListForGroupSearch(Callback callback) {

    }

    //writeParams
    @ReactMethod
    public void writeParams(String param) {

    }

    //associateBackWithResult
    @ReactMethod
    public void associateBackWithResult(boolean isSuccess, ReadableMap param) {

    }

    //routerX3LinkIPCViewControllerWith
    @ReactMethod
    public void routerX3LinkIPCViewControllerWith(String jsonString) {

    }

    //syncNativeDeviceInfoWithRN
    @ReactMethod
    public void syncNativeDeviceInfoWithRN(String jsonString) {

    }

    //updateFamilyInfoWithString
    @ReactMethod
    public void updateFamilyInfoWithString(String jsonString) {

    }

    //reloadFamilyWithFamilyId
    @ReactMethod
    public void reloadFamilyWithFamilyId(String jsonString) {
    }

    //invokeNativeDeleteDevice
    @ReactMethod
    public void invokeNativeDeleteDevice(String deviceSerial) {
    }

    //getDevicePwdBySerial
    @ReactMethod
    public void getDevicePwdBySerial(String deviceSerial, Callback callback) {
    }

    //updateDevicePasswordFromRN
    @ReactMethod
    public void updateDevicePasswordFromRN(String deviceSerial, String newPwd) {
    }

    //getCameraCoverMode
    @ReactMethod
    public void getCameraCoverMode(String deviceSerial, int channelNo, Callback callback) {
    }

    //updateAIResource
    @ReactMethod
    public void updateAIResource(String deivceSerial) {
    }

    @ReactMethod
    public void hasAirDetector(Promise promise) {
    }

    //updateAiResource
    @ReactMethod
    public void updateAiResource(String deviceSerial) {
    }

    //getDoublePassword
    @ReactMethod
    public void getDoubleMD5PasswordFromRN(final String pwdString, final Callback callback) {
        // The twice-MD5 hash is computed on the main thread through mHandler, and the callback is
        // invoked from there with the resulting string.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String doublePwdBySerial = MD5Util.getTwiceMD5String(pwdString);
                callback.invoke(doublePwdBySerial);
            }
        });
    }


    //getSubDeviceResouceIDByDeviceSerial
    @ReactMethod
    public void getSubDeviceResouceIDByDeviceSerial(String dSerial, Callback callback) {

    }


    //getResourceByLocalIndex
    @ReactMethod
    public void getResourceByLocalIndex(String dSerial, String localIndex, Callback callback) {

    }


    //getAllFamliyInfo
    @ReactMethod
    public void getAllFamliyInfo(Callback callback) {
    }


    //updateCameraResource
    @ReactMethod
    public void updateCameraResource(String resourceID) {

    }


    //getCurrentGroupList
    @ReactMethod
    public void getCurrentGroupList(Callback callback) {
    }


    //reloadDetectorInfo
    @ReactMethod
    public void reloadDetectorInfo(String deviceSerial, String detectorString, Callback callback) {

    }

    //updateFamilyAddress
    @ReactMethod
    public void updateFamilyAddress(String familyString, String address, String deviceSerial) {
    }

    //getAIResource
    @ReactMethod
    public void getAIResource(String dSerial, int chanNo, Callback callback) {
    }

    //getCameraResource
    @ReactMethod
    public void getCameraResource(String dSerial, int chanNo, Callback callback) {

    }

    //getUserAllDeviceCount
    @ReactMethod
    public void getUserAllDeviceCount(Callback callback) {

    }

    //getResouceListForWHO
    @ReactMethod
    public void getResouceListForWHO(String jsonString, Callback callback) {
    }


    //getResourceId
    @ReactMethod
    public void getResourceId(String deviceSerial, int channelNo, Callback callback) {

    }

    //reloadCameraInfo
    @ReactMethod
    public void reloadCameraInfo(int spaceId, String dSerial, int cNo, Callback callback) {
    }


    //getDeviceInfoBySerial
    @ReactMethod
    public void getDeviceInfoBySerial(String serial, Callback callback) {
    }


    //getNewDeviceInfoBySerial
    @ReactMethod
    public void getNewDeviceInfoBySerial(String deviceSerial, Callback callback) {
    }

    //getIPCDeviceList
    @ReactMethod
    public void getIPCDeviceList(Callback callback) {
    }

    //getResourceListBySerial
    @ReactMethod
    public void getResourceListBySerial(String deviceSerial, Callback callback) {
    }

    //getAllDevicePwd//获取所有设备密码
    @ReactMethod
    public void getAllDevicePwd(Callback callback) {
        // Reads every stored device password keyed as DevPwdUtil returns them, and replies with
        // the same keys mapped to encrypted values.
        Map<String, String> mapPwd = DevPwdUtil.getAllPwd(mReactContext);
        WritableMap map = new WritableNativeMap();
        for (Map.Entry<String, String> entry : mapPwd.entrySet()) {
            // Passes each value's bytes to EncryptUtils.AES.encrypt, along with the current user
            // id's bytes and a SHA-256 digest of EncryptUtils.toByte applied to the user id. The
            // result is converted with EncryptUtils.toLowerHex. If one entry throws, the error is
            // printed, that key is left out, and the loop continues with the rest.
            try {
                //获取用户对应玩得密码进行成加密
                String pwd = EncryptUtils.toLowerHex(EncryptUtils.AES.encrypt(GlobalVariable.USER_ID.get().getBytes(), EncryptUtils.SHA256.digest(EncryptUtils.toByte(GlobalVariable.USER_ID.get())), entry.getValue().getBytes()));
                map.putString(entry.getKey(), pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sent as a native map, so JS receives an object from key to encrypted string; with no
        // stored passwords it is an empty object.
        callback.invoke(map);
    }

    @ReactMethod
    public void getAllDevicePwdForTv(Callback callback){
        Map<String, String> mapPwd = DevPwdUtil.getAllPwd(mReactContext);
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : mapPwd.entrySet()) {
            try {
                map.put(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no stored passwords the reply is an empty string rather than a JSON object, so the
        // JS side has to handle both forms.
        String pwds = "";
        if(map.size() > 0){
            pwds = JsonUtils.toJson(map);
        }
        callback.invoke(pwds);
    }

    @ReactMethod
    public void getDeviceAllFeatureValues(String serial, Callback callback){
    }


    @ReactMethod
    public void changeCameraNameByDeviceSerial(String serial, int channelNo, String title){


    }




    /**
     * -----------------------------------通用设备相关 End ---------------------------------
     */

    /**
     * -----------------------------------动环相关 Start ---------------------------------
     */



    //loadCoverMode
    @ReactMethod
    public void loadCoverMode(String deviceSerial, final int channelNo, final Callback callback) {
    }

    //LoadChimeList
    @ReactMethod
    public void LoadChimeList(Callback callback) {
    }

    //loadChimeInfos
    @ReactMethod
    public void loadChimeInfos(String deviceSerial, Callback callback) {
    }




    /**
     * -----------------------------------动环相关 End ---------------------------------
     */


    @ReactMethod
    public void RNMessageNotification(String title, String message) {
    }


    @ReactMethod
    public void updateIntelligentHandleSceneStatus(boolean flag) {

    }


    @ReactMethod
    public void updateIntelligentAutoSceneStatus(boolean flag) {

    }

    @ReactMethod
    public void loadProlongServiceRedPointFlag(String deviceSerial, Callback callback) {

    }

    @ReactMethod
    public void loadAutomationRedPointFlag(String deviceSerial, Callback callback) {

    }



    @ReactMethod
    public void removeAutomationRedPoint(String deviceSerial) {

    }

    @ReactMethod
    public void removeProlongServiceRedPointFlag(String deviceSerial) {

    }

    @ReactMethod
    public void showCameraSettingWithDeviceSerial(String deviceSerial, int channelNo, ReadableMap param) {
    }

    @ReactMethod
    public void getDeviceLinkCameras(String deviceSerial, Callback callback) {
    }


    @ReactMethod
    public void switchSpace(int spaceId) {

    }

    @ReactMethod
    public void getDeviceCountForAllFamily(Callback callback) {

    }


    @ReactMethod
    public void getDeviceSlaveDevices(String jsonString, Callback callback) {

    }

    @ReactMethod
    public void getSlaveDevicesBySuperDevice(String jsonString, Callback callback) {

    }

    @ReactMethod
    public void getDeviceInfoAndGroupName(String jsonString, int channelNo, Callback callback) {

    }

    @ReactMethod
    public void getDeviceStatusBySerial(String dSerial, int cNo, ReadableMap param, Callback callback) {

    }

    //getDeviceUsagePassword
    @ReactMethod
    public void getDeviceUsagePassword(String deviceSerial, Callback callback){

    }

    @ReactMethod
    public void syncHideCamera(String deviceSerial, int channelNo, int isHiden) {

    }

    @ReactMethod
    public void syncOSD(String deviceSerial, int channelNo, String isOsd) {
    }
    //getDeviceInfoWithSyncPlatform
    @ReactMethod
    public void getDeviceInfoWithSyncPlatform(String deviceOSDInfo, Callback callback){

    }

    //getDeviceListBySpaceId
    @ReactMethod
    public void getDeviceListBySpaceId(int spaceId, Callback callback){

    }

    //getManageDeviceByFamilyId
    @ReactMethod
    public void getManageDeviceByFamilyId(int familyId, Callback callback){

    }

    //refreshDeviceAndResource
    @ReactMethod
    public void refreshDeviceAndResource(String deviceId, final Callback callback){

    }

    //getLocalFeatures
    @ReactMethod
    public void getLocalFeatures(String deviceId, String feature,Callback callback){

    }

    //getLocalFeature
    @ReactMethod
    public void getLocalFeature(String deviceId,String feature, String channel, Callback callback){

    }




}
