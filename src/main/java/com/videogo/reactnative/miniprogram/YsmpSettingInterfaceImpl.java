/*
 * Implements the SDK's device-settings interface as a React Native module named "Inner" by passing
 * calls to three host modules fetched in the constructor. The common module handles dclog actions.
 * The device-data module handles names, cover mode, detectors, deletion, syncing and red-point
 * flags. The business module handles sharing, PIR, detection areas, defence plans, purchase pages
 * and permission dialogs. Callbacks are passed through, so results reach JavaScript from those
 * modules. Deleting a device or quitting sharing also refreshes the home page through IpcHelper
 * after delegating.
 */
package com.videogo.reactnative.miniprogram;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.reactnative.moudle.EZRNBusinessMoudle;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.reactnative.moudle.EZRNDeviceDataMoudle;
import com.videogo.ysmp.api.DeviceSettingsInterface;

public class YsmpSettingInterfaceImpl extends ReactContextBaseJavaModule implements DeviceSettingsInterface {

    /**
     * Assigned once in the constructor and never reassigned; all three come from each module's
     * getInstance with the same React context.
     */
    private EZRNCommonMoudle mEZRNCommonMoudle;
    private EZRNDeviceDataMoudle mEZRNDeviceDataMoudle;
    private EZRNBusinessMoudle mEZRNBusinessMoudle;

    public YsmpSettingInterfaceImpl(ReactApplicationContext reactContext) {
        super(reactContext);
        mEZRNCommonMoudle = EZRNCommonMoudle.getInstance(reactContext);
        mEZRNDeviceDataMoudle = EZRNDeviceDataMoudle.getInstance(reactContext);
        mEZRNBusinessMoudle = EZRNBusinessMoudle.getInstance(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks up this module by this name, so renaming it breaks every JavaScript
        // caller.
        return "Inner";
    }

    @Override
    public void PIRSetting(String deviceSerial, int channelNo) {
        // Passes the device serial and channel unchanged to the business module's PIR handler.
        mEZRNBusinessMoudle.PIRSetting(deviceSerial, channelNo);
    }

    @Override
    public void changeCameraNameByDeviceSerial(String deviceSerial, int channelNo, String newName) {
        // The rename is performed by the device-data module; this class keeps no state about it.
        mEZRNDeviceDataMoudle.changeCameraNameByDeviceSerial(deviceSerial, channelNo, newName);
    }

    @Override
    public void changePassword(String deviceSerial) {

    }

    @Override
    public void dclogAction(int action) {
        // Forwards the numeric action to the common module's dclog handler.
        mEZRNCommonMoudle.dclogAction(action);
    }

    @Override
    public void deviceAccessParseCollectionEncryptSource(String pic, String checkSum, String deviceSerial, int channelNo, int encryptType, int isVideo, Callback callback) {

    }

    @Override
    public void deviceToDesktopWithItemInfo(ReadableMap readableMap) {

    }

    @Override
    public void detectArea(String deviceSerial, String detectAreaDic) {
        // Forwards to the business module's capitalised DetectArea method, with the area
        // description string passed as is.
        mEZRNBusinessMoudle.DetectArea(deviceSerial, detectAreaDic);
    }

    @Override
    public void editDetectorName(String deviceSerial, String detectorSerial) {

    }

    @Override
    public void editDeviceName(String deviceSerial) {

    }

    @Override
    public void getDetectAreaByAreaInfoDic(String areaInfoDic, Callback callback) {
        // The callback is passed through, so the business module decides when and with what the
        // JavaScript side is called back.
        mEZRNBusinessMoudle.getDetectAreaByAreaInfoDic(areaInfoDic, callback);
    }

    @Override
    public void invokeBleDeviceUpgrade(String deviceSerial, String localIndex, String upgradeConfig) {

    }

    @Override
    public void invokeNativeDeleteDevice(String deviceSerial) {
        // Deletion runs first and the home page refresh follows, so the refresh sees the device
        // already removed.
        mEZRNDeviceDataMoudle.invokeNativeDeleteDevice(deviceSerial);
        // getCurrentActivity returns null when no activity is attached, and that null is then
        // handed to IpcHelper.
        IpcHelper.refreshHomePage(getCurrentActivity());
    }

    @Override
    public void invokeNativeQuitSharing(String deviceSerial, int channelNo) {
        // Same order as deletion: quit sharing first, then refresh the home page with the current
        // activity.
        mEZRNBusinessMoudle.invokeNativeQuitSharing(deviceSerial, channelNo);
        IpcHelper.refreshHomePage(getCurrentActivity());
    }

    @Override
    public void invokeNativeUpgradeDevice(String deviceSerial, String upgradeConfig) {

    }

    @Override
    public void loadCoverMode(String deviceSerial, int channelNo, Callback callback) {
        // The cover mode is reported through the callback by the device-data module.
        mEZRNDeviceDataMoudle.loadCoverMode(deviceSerial, channelNo, callback);
    }

    @Override
    public void loadProlongServiceRedPointFlag(String deviceSerial, Callback callback) {
        // Reads the prolong-service red-point flag. removeProlongServiceRedPointFlag below clears
        // it through the same module.
        mEZRNDeviceDataMoudle.loadProlongServiceRedPointFlag(deviceSerial, callback);
    }

    @Override
    public void openAddShareVC(String deviceSerial) {
        mEZRNBusinessMoudle.openAddShareVC(deviceSerial);
    }

    @Override
    public void openBuyProlongService(String url) {
        mEZRNBusinessMoudle.openBuyProlongService(url);
    }

    @Override
    public void openDeviceCoverSetting(String deviceSerial, ReadableMap readableMap) {

    }

    @Override
    public void openFriendShareWithCamera(String deviceSerial, int channelNo, ReadableMap readableMap) {
        // The ReadableMap from JavaScript is passed unchanged; the business module reads its keys.
        mEZRNBusinessMoudle.openFriendShareWithCamera(deviceSerial, channelNo, readableMap);
    }

    @Override
    public void openMoreSetting(String deviceSerial, int channelNo) {

    }

    @Override
    public void openQRCodeShare(String cameraId, int type) {

    }

    @Override
    public void openSystemPermissionSettingDialog() {
        // Takes no device context; the business module opens a generic permission dialog.
        mEZRNBusinessMoudle.openSystemPermissionSettingDialog();
    }

    @Override
    public void openTransferDevice(String deviceSerial) {

    }

    @Override
    public void openWechatShare(String deviceSerial, int channelNo) {
        mEZRNBusinessMoudle.openWechatShare(deviceSerial, channelNo);
    }

    @Override
    public void pushAlarmToneSetting(String deviceSerial) {

    }

    @Override
    public void pushDefencePlanSetting(String deviceSerial, Callback callback) {
        // Only the device serial reaches the business module.
        mEZRNBusinessMoudle.pushDefencePlanSetting(deviceSerial);
    }

    @Override
    public void pushDeviceOfflineHelp(String deviceSerial, int channelNo) {

    }

    @Override
    public void pushHACDefencePlanSetting(String deviceSerial) {
        mEZRNBusinessMoudle.pushHACDefencePlanSetting(deviceSerial);
    }

    @Override
    public void reloadDetectorInfo(String deviceSerial, String detectorSerial, Callback callback) {
        // Detector details come back through the callback from the device-data module.
        mEZRNDeviceDataMoudle.reloadDetectorInfo(deviceSerial, detectorSerial, callback);
    }

    @Override
    public void removeProlongServiceRedPointFlag(String deviceSerial) {
        // Counterpart to loadProlongServiceRedPointFlag: both go through the device-data module
        // for the same device serial.
        mEZRNDeviceDataMoudle.removeProlongServiceRedPointFlag(deviceSerial);
    }

    @Override
    public void showCloudService(String deviceSerial, int channelNo) {

    }

    @Override
    public void showDiskStorage(String deviceSerial) {

    }

    @Override
    public void showFeatureCard(String deviceSerial) {

    }

    @Override
    public void showWifiSetting(String deviceSerial) {

    }

    @Override
    public void startServiceTelRN(int fromKey) {

    }

    @Override
    public void syncNativeDeviceInfoWithRN(String deviceSerial) {
        // Asks the device-data module to push the native copy of the device's info to the React
        // Native side.
        mEZRNDeviceDataMoudle.syncNativeDeviceInfoWithRN(deviceSerial);
    }

    @Override
    public void switchVideoEncryption(String deviceSerial, Callback callback) {

    }
}
