package com.videogo.ysmp.api;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The app's device settings pages and actions that a device's mini-program calls: a device by its
 * serial (and channel), with the result, where there is one, through callback.
 */
public interface DeviceSettingsInterface {

    void PIRSetting(String deviceSerial, int channelNo);

    void changeCameraNameByDeviceSerial(String deviceSerial, int channelNo, String newName);

    void changePassword(String deviceSerial);

    void dclogAction(int action);

    void deviceAccessParseCollectionEncryptSource(String pic, String checkSum, String deviceSerial, int channelNo, int encryptType, int isVideo, Callback callback);

    void deviceToDesktopWithItemInfo(ReadableMap readableMap);

    void detectArea(String deviceSerial, String detectAreaDic);

    void editDetectorName(String deviceSerial, String detectorSerial);

    void editDeviceName(String deviceSerial);

    void getDetectAreaByAreaInfoDic(String areaInfoDic, Callback callback);

    void invokeBleDeviceUpgrade(String deviceSerial, String localIndex, String upgradeConfig);

    void invokeNativeDeleteDevice(String deviceSerial);

    void invokeNativeQuitSharing(String deviceSerial, int channelNo);

    void invokeNativeUpgradeDevice(String deviceSerial, String upgradeConfig);

    void loadCoverMode(String deviceSerial, int channelNo, Callback callback);

    void loadProlongServiceRedPointFlag(String deviceSerial, Callback callback);

    void openAddShareVC(String deviceSerial);

    void openBuyProlongService(String url);

    void openDeviceCoverSetting(String deviceSerial, ReadableMap readableMap);

    void openFriendShareWithCamera(String deviceSerial, int channelNo, ReadableMap readableMap);

    void openMoreSetting(String deviceSerial, int channelNo);

    void openQRCodeShare(String cameraId, int type);

    void openSystemPermissionSettingDialog();

    void openTransferDevice(String deviceSerial);

    void openWechatShare(String deviceSerial, int channelNo);

    void pushAlarmToneSetting(String deviceSerial);

    void pushDefencePlanSetting(String deviceSerial, Callback callback);

    void pushDeviceOfflineHelp(String deviceSerial, int channelNo);

    void pushHACDefencePlanSetting(String deviceSerial);

    void reloadDetectorInfo(String deviceSerial, String detectorSerial, Callback callback);

    void removeProlongServiceRedPointFlag(String deviceSerial);

    void showCloudService(String deviceSerial, int channelNo);

    void showDiskStorage(String deviceSerial);

    void showFeatureCard(String deviceSerial);

    void showWifiSetting(String deviceSerial);

    void startServiceTelRN(int fromKey);

    void syncNativeDeviceInfoWithRN(String deviceSerial);

    void switchVideoEncryption(String deviceSerial, Callback callback);

}
