package com.videogo.ysmp.api;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.SuccessCallback;
import com.videogo.ysmp.data.model.EntryConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's devices as the mini-programs see them: their info and resources (from the server or
 * the local cache), feature values, groups, actions and events, and the connection states.
 */
public interface DeviceInterface {

    /** A device's local profile: its resource definition and its property values, both JSON. */
    class LocalProfile {
        public String profile;
        public String values;

        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("profile", profile).put("values", values);
        }
    }

    /** One resource of a device as a preview names it: its identifier and its local index. */
    class VirtualResourceInfo {
        public String identifier;
        public String localIndex;

        public VirtualResourceInfo(String identifier, String localIndex) {
            this.identifier = identifier;
            this.localIndex = localIndex;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getLocalIndex() {
            return localIndex;
        }
    }

    /** What the preview of a device's card is drawn from: the device and its resources. */
    class PreivewResourceInfo {
        public String deviceSerial;
        public List<VirtualResourceInfo> resources = new ArrayList<>();

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public List<VirtualResourceInfo> list() {
            return resources;
        }
    }

    boolean extendCondition(String module, String displayTitle, String functionListStr, String conditionKey);

    DeviceSettingsInterface getSettingInterface(ReactApplicationContext context);

    void addDevice(String deviceId);

    void getSubDevicesList(String parentDeviceSerial, Callback<String> callback);

    EntryConfigInfo getEntryConfigInfo(String value);

    void shareDevice(String deviceSerial, String devType);

    void updateFeatureValue(String deviceSerial, String resourceId, String key, Object value);

    JSONObject getFeatureValue(String deviceSerial, String localIndex);

    JSONObject getFeatureValue(String deviceSerial, String itemKey, String localIndex);

    void getDeviceInfoFromServer(String deviceSerial, Callback<String> callback);

    void reloadGroup(ReadableMap extras);

    void getResourceInfoList(String deviceSerial, Callback<String> callback);

    void editResourceName(String deviceSerial, String resourceId, String newResourceName, Callback<Boolean> callback);

    void editResourceName(String deviceSerial, String resourceId, String newResourceName, String resourceType, Callback<Boolean> callback);

    String getDeviceInfoFromLocal(String deviceSerial);

    void saveDeviceInfoToLocal(String deviceInfoJson);

    String getResourceInfoFromLocal(String deviceSerial, String resourceInfoId);

    String getResourceInfoFromLocal(String deviceSerial, String resourceInfoId, String resourceId);

    void getResourceForPreviewEIb(String deviceSerial, String resourceInfoId, @Nullable String resourceId, SuccessCallback<PreivewResourceInfo> callback);

    JSONArray getDeviceListByDeviceType(String deviceType);

    String getResourceInfoListFromLocal(String deviceSerial);

    String getGroups();

    String getGroupInfo(String groupId, int propertyType);

    String getGroupInfo(String groupId, String propertyType);

    String getGroupInfo(String groupId, String propertyType, String propertyDomain);

    boolean isWifiConnected(String deviceSerial);

    boolean isBleConnected(String deviceSerial);

    boolean isBleOnline(String deviceSerial);

    JSONObject getActions(String deviceSerial, String actionDomain);

    JSONObject getAction(String deviceSerial, String actionDomain, String actionCode);

    JSONObject getEvents(String deviceSerial, String actionDomain);

    JSONObject getEvent(String deviceSerial, String actionDomain, String actionCode);

    LocalProfile getLocalProfile(String deviceSerial);

}
