package com.videogo.reactnative.miniprogram;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.reactnative.moudle.EZRNBusinessMoudle;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.reactnative.moudle.EZRNDeviceDataMoudle;
import com.videogo.ysmp.api.DeviceSettingsInterface;

/**
 * React Native module that serves DeviceSettingsInterface by forwarding to the shared business,
 * device-data and common modules.
 */
public class YsmpSettingInterfaceImpl extends ReactContextBaseJavaModule implements DeviceSettingsInterface {

    private EZRNCommonMoudle mEZRNCommonMoudle;
    private EZRNDeviceDataMoudle mEZRNDeviceDataMoudle;
    private EZRNBusinessMoudle mEZRNBusinessMoudle;

    public YsmpSettingInterfaceImpl(ReactApplicationContext reactContext) {
        super(reactContext);
        // Fetched through getInstance with this context, so these are the same module instances
        // other callers get for it.
        mEZRNCommonMoudle = EZRNCommonMoudle.getInstance(reactContext);
        mEZRNDeviceDataMoudle = EZRNDeviceDataMoudle.getInstance(reactContext);
        mEZRNBusinessMoudle = EZRNBusinessMoudle.getInstance(reactContext);
    }

    @Override
    public String getName() {
        // JS looks this module up by this name, so renaming it breaks those calls.
        return "Inner";
    }

    @Override
    public void PIRSetting(String s, int i) {
        mEZRNBusinessMoudle.PIRSetting(s, i);
    }

    @Override
    public void changeCameraNameByDeviceSerial(String s, int i, String s1) {
        mEZRNDeviceDataMoudle.changeCameraNameByDeviceSerial(s, i, s1);
    }

    @Override
    public void changePassword(String s) {

    }

    @Override
    public void dclogAction(int action) {
        mEZRNCommonMoudle.dclogAction(action);
    }

    @Override
    public void deviceAccessParseCollectionEncryptSource(String s, String s1, String s2, int i, int i1, int i2, Callback callback) {

    }

    @Override
    public void deviceToDesktopWithItemInfo(ReadableMap readableMap) {

    }

    @Override
    public void detectArea(String s, String s1) {
        mEZRNBusinessMoudle.DetectArea(s, s1);
    }

    @Override
    public void editDetectorName(String s, String s1) {

    }

    @Override
    public void editDeviceName(String s) {

    }

    @Override
    public void getDetectAreaByAreaInfoDic(String s, Callback callback) {
        mEZRNBusinessMoudle.getDetectAreaByAreaInfoDic(s, callback);
    }

    @Override
    public void invokeBleDeviceUpgrade(String s, String s1, String s2) {

    }

    @Override
    public void invokeNativeDeleteDevice(String s) {
        mEZRNDeviceDataMoudle.invokeNativeDeleteDevice(s);
        // The home page is refreshed after the delete is forwarded, so the removed device drops
        // from the list. getCurrentActivity() may return null when no activity is attached.
        IpcHelper.refreshHomePage(getCurrentActivity());
    }

    @Override
    public void invokeNativeQuitSharing(String s, int i) {
        mEZRNBusinessMoudle.invokeNativeQuitSharing(s, i);
        // Same refresh as after a delete: the shared device leaves the home list once sharing is
        // quit.
        IpcHelper.refreshHomePage(getCurrentActivity());
    }

    @Override
    public void invokeNativeUpgradeDevice(String s, String s1) {

    }

    @Override
    public void loadCoverMode(String s, int i, Callback callback) {
        mEZRNDeviceDataMoudle.loadCoverMode(s, i, callback);
    }

    @Override
    public void loadProlongServiceRedPointFlag(String s, Callback callback) {
        mEZRNDeviceDataMoudle.loadProlongServiceRedPointFlag(s, callback);
    }

    @Override
    public void openAddShareVC(String s) {
        mEZRNBusinessMoudle.openAddShareVC(s);
    }

    @Override
    public void openBuyProlongService(String s) {
        mEZRNBusinessMoudle.openBuyProlongService(s);
    }

    @Override
    public void openDeviceCoverSetting(String s, ReadableMap readableMap) {

    }

    @Override
    public void openFriendShareWithCamera(String s, int i, ReadableMap readableMap) {
        mEZRNBusinessMoudle.openFriendShareWithCamera(s, i, readableMap);
    }

    @Override
    public void openMoreSetting(String s, int i) {

    }

    @Override
    public void openQRCodeShare(String s, int i) {

    }

    @Override
    public void openSystemPermissionSettingDialog() {
        mEZRNBusinessMoudle.openSystemPermissionSettingDialog();
    }

    @Override
    public void openTransferDevice(String s) {

    }

    @Override
    public void openWechatShare(String s, int i) {
        mEZRNBusinessMoudle.openWechatShare(s, i);
    }

    @Override
    public void pushAlarmToneSetting(String s) {

    }

    @Override
    public void pushDefencePlanSetting(String s, Callback callback) {
        // Only the serial is forwarded. The callback is not passed to the business module.
        mEZRNBusinessMoudle.pushDefencePlanSetting(s);
    }

    @Override
    public void pushDeviceOfflineHelp(String s, int i) {

    }

    @Override
    public void pushHACDefencePlanSetting(String s) {
        mEZRNBusinessMoudle.pushHACDefencePlanSetting(s);
    }

    @Override
    public void reloadDetectorInfo(String s, String s1, Callback callback) {
        mEZRNDeviceDataMoudle.reloadDetectorInfo(s, s1, callback);
    }

    @Override
    public void removeProlongServiceRedPointFlag(String s) {
        mEZRNDeviceDataMoudle.removeProlongServiceRedPointFlag(s);
    }

    @Override
    public void showCloudService(String s, int i) {

    }

    @Override
    public void showDiskStorage(String s) {

    }

    @Override
    public void showFeatureCard(String s) {

    }

    @Override
    public void showWifiSetting(String s) {

    }

    @Override
    public void startServiceTelRN(int i) {

    }

    @Override
    public void syncNativeDeviceInfoWithRN(String s) {
        mEZRNDeviceDataMoudle.syncNativeDeviceInfoWithRN(s);
    }

    @Override
    public void switchVideoEncryption(String s, Callback callback) {

    }
}
