/*
 * Connects the host app to the mini-program device API. The implemented paths are a feature check
 * that accepts one condition key, a factory for the settings interface, the add-device flow, and a
 * group reload. The add-device flow asks for the camera permission and then routes to the capture
 * screen. The group reload sends a broadcast through IpcHelper to the app's main process. Both the
 * add-device flow and the group reload take their context from YsmpConfig's current activity, so
 * they need a foreground activity when they are called.
 */
package com.videogo.reactnative.miniprogram;

import android.Manifest;

import com.oblatix.xrouter.XRouter;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.xrouter.navigator.AddDeviceNavigator;
import com.videogo.ysmp.api.DeviceInterface;
import com.videogo.ysmp.api.DeviceSettingsInterface;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.SuccessCallback;
import com.videogo.ysmp.data.model.EntryConfigInfo;
import com.videogo.ysmp.util.PermissionUtil;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInterfaceImpl implements DeviceInterface {

    /**
     * The result depends only on conditionKey; module, displayTitle and functionListStr are not
     * read. The comparison is called on the literal, so a null key returns false instead of
     * throwing. For example, "YS_6_11_NEW_ICON_SET" gives true and any other key gives false.
     */
    @Override
    public boolean extendCondition(String module, String displayTitle, String functionListStr, String conditionKey) {
        if ("YS_6_11_NEW_ICON_SET".equals(conditionKey)) {
            return true;
        }
        return false;
    }


    /**
     * Builds a new YsmpSettingInterfaceImpl on each call, bound to the React context passed in, so
     * callers get separate instances rather than a shared one.
     */
    @Override
    public DeviceSettingsInterface getSettingInterface(ReactApplicationContext context) {
        return new YsmpSettingInterfaceImpl(context);
    }

    /**
     * The permission request runs against YsmpConfig's current activity and carries a Chinese
     * rationale text that is shown for the camera request. Navigation happens only in onGranted. A
     * denial ends the flow without any callback to the caller.
     */
    @Override
    public void addDevice(String deviceId) {
        PermissionUtil.requestPermission(YsmpConfig.getInstance().getCurrentActivity(), Manifest.permission.CAMERA,
                "扫描设备二维码需要使用相机功能", new PermissionUtil.OnPermissionCallback() {
                    @Override
                    public void onGranted() {
                        // XRouter builds the AddDeviceNavigator proxy at the moment access is
                        // granted. deviceId is passed straight through to the capture screen
                        // together with the fixed arguments 0 and false.
                        final AddDeviceNavigator navigator = XRouter.getRouter().create(AddDeviceNavigator.class);
                        navigator.toCaptureActivity(0, false, deviceId);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
    }

    @Override
    public void getSubDevicesList(String parentDeviceSerial, Callback<String> callback) {
        callback.onFail("接口未实现");

    }

    @Override
    public EntryConfigInfo getEntryConfigInfo(String value) {
        return null;
    }

    @Override
    public void shareDevice(String deviceSerial, String devType) {

    }

    @Override
    public void updateFeatureValue(String deviceSerial, String resourceId, String key, Object value) {

    }

    @Override
    public JSONObject getFeatureValue(String deviceSerial, String localIndex) {
        return null;
    }

    @Override
    public JSONObject getFeatureValue(String deviceSerial, String itemKey, String localIndex) {
        return null;
    }

    @Override
    public void getDeviceInfoFromServer(String deviceSerial, Callback<String> callback) {

    }

    /**
     * The extras map is not read. The method only broadcasts the home-page refresh type through
     * IpcHelper, using the current activity as the sending context, so a null current activity
     * fails inside refreshHomePage.
     */
    @Override
    public void reloadGroup(ReadableMap extras) {
        IpcHelper.refreshHomePage(YsmpConfig.getInstance().getCurrentActivity());
    }

    @Override
    public void getResourceInfoList(String deviceSerial, Callback<String> callback) {

    }

    @Override
    public void editResourceName(String deviceSerial, String resourceId, String newResourceName,
            Callback<Boolean> callback) {

    }

    @Override
    public void editResourceName(String deviceSerial, String resourceId, String newResourceName, String resourceType,
            Callback<Boolean> callback) {

    }

    @Override
    public String getDeviceInfoFromLocal(String deviceSerial) {
        return "";
    }

    @Override
    public void saveDeviceInfoToLocal(String deviceInfoJson) {

    }

    @Override
    public String getResourceInfoFromLocal(String deviceSerial, String resourceInfoId) {
        return "";
    }

    @Override
    public String getResourceInfoFromLocal(String deviceSerial, String resourceInfoId, String resourceId) {
        return "";
    }

    @Override
    public void getResourceForPreviewEIb(String deviceSerial, String resourceInfoId, @Nullable String resourceId,
            SuccessCallback<PreivewResourceInfo> callback) {

    }

    @Override
    public JSONArray getDeviceListByDeviceType(String deviceType) {
        return null;
    }

    @Override
    public String getResourceInfoListFromLocal(String deviceSerial) {
        return "";
    }


    @Override
    public String getGroups() {
        return "";
    }

    @Override
    public String getGroupInfo(String groupId, int propertyType) {
        return "";
    }

    @Override
    public String getGroupInfo(String groupId, String propertyType) {
        return "";
    }

    @Override
    public String getGroupInfo(String groupId, String propertyType, String propertyDomain) {
        return "";
    }


    @Override
    public boolean isWifiConnected(String deviceSerial) {
        return false;
    }

    @Override
    public boolean isBleConnected(String deviceSerial) {
        return false;
    }

    @Override
    public boolean isBleOnline(String deviceSerial) {
        return false;
    }

    @Override
    public JSONObject getActions(String deviceSerial, String actionDomain) {
        return null;
    }

    @Override
    public JSONObject getAction(String deviceSerial, String actionDomain, String actionCode) {
        return null;
    }

    @Override
    public JSONObject getEvents(String deviceSerial, String actionDomain) {
        return null;
    }

    @Override
    public JSONObject getEvent(String deviceSerial, String actionDomain, String actionCode) {
        return null;
    }

    @Override
    public LocalProfile getLocalProfile(String deviceSerial) {
        return null;
    }
}
