package com.videogo.ysmp.api;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The app's device settings pages and actions that a device's mini-program calls: a device by its
 * serial (and channel), with the result, where there is one, through callback.
 */
public interface DeviceSettingsInterface {

    void PIRSetting(String s, int i);

    void changeCameraNameByDeviceSerial(String s, int i, String s1);

    void changePassword(String s);

    void dclogAction(int action);

    void deviceAccessParseCollectionEncryptSource(String s, String s1, String s2, int i, int i1, int i2, Callback callback);

    void deviceToDesktopWithItemInfo(ReadableMap readableMap);

    void detectArea(String s, String s1);

    void editDetectorName(String s, String s1);

    void editDeviceName(String s);

    void getDetectAreaByAreaInfoDic(String s, Callback callback);

    void invokeBleDeviceUpgrade(String s, String s1, String s2);

    void invokeNativeDeleteDevice(String s);

    void invokeNativeQuitSharing(String s, int i);

    void invokeNativeUpgradeDevice(String s, String s1);

    void loadCoverMode(String s, int i, Callback callback);

    void loadProlongServiceRedPointFlag(String s, Callback callback);

    void openAddShareVC(String s);

    void openBuyProlongService(String s);

    void openDeviceCoverSetting(String s, ReadableMap readableMap);

    void openFriendShareWithCamera(String s, int i, ReadableMap readableMap);

    void openMoreSetting(String s, int i);

    void openQRCodeShare(String s, int i);

    void openSystemPermissionSettingDialog();

    void openTransferDevice(String s);

    void openWechatShare(String s, int i);

    void pushAlarmToneSetting(String s);

    void pushDefencePlanSetting(String s, Callback callback);

    void pushDeviceOfflineHelp(String s, int i);

    void pushHACDefencePlanSetting(String s);

    void reloadDetectorInfo(String s, String s1, Callback callback);

    void removeProlongServiceRedPointFlag(String s);

    void showCloudService(String s, int i);

    void showDiskStorage(String s);

    void showFeatureCard(String s);

    void showWifiSetting(String s);

    void startServiceTelRN(int i);

    void syncNativeDeviceInfoWithRN(String s);

    void switchVideoEncryption(String s, Callback callback);

}
