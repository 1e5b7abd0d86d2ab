/*
 * Bridges JavaScript device calls to native device services. Each public method unpacks its
 * arguments with ParamUtil, usually reads the device serial, and answers through the React Native
 * Callback via CallHelper, either at once or from an asynchronous callback. Cached profile data is
 * read and written through the device interface of the YsmpConfig singleton. Live feature reads
 * and writes go to the first DeviceController that reports the serial as connected. Feature reads
 * fall back to FeatureApi when no controller is connected, while feature writes answer with device
 * offline. After a successful live read or write, the cached feature value is updated so later
 * local reads return the device's value.
 */
package com.videogo.ysmp.core.module;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.control.DeviceController;
import com.videogo.ysmp.data.http.api.FeatureApi;
import com.videogo.ysmp.data.http.api.ShareApi;
import com.videogo.ysmp.data.http.model.DataWrapper;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.ParamUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the context. Every call looks up YsmpConfig.getInstance() again, so a
 * device interface or controller list changed in the singleton takes effect on the next call.
 */
public class YsmpDeviceModule extends BaseJavaModule {
  /**
   * Only openAddSharePage reads this, passing it to getSettingInterface.
   */
  private ReactApplicationContext reactContext;

    public YsmpDeviceModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * JavaScript reaches this module by the returned name, so renaming it breaks every caller on
     * the JS side.
     */
    @Override
    public String getName() {
        return "Device";
    }

    /**
     * Compares the cached feature value with the "data" field of a fresh reply and writes the
     * remote value only when they differ, so an unchanged reading causes no write. Example: the
     * cache holds {"value":1} and the reply has "data":2; since 1 does not equal 2,
     * updateFeatureValue stores 2. Object.equals is used, so an Integer 1 and a Long 1 count as
     * different and still trigger a write. JSONObject.get throws JSONException when either key is
     * missing, and the cache is then left unchanged.
     */
    private void updateFeatureValueIfNecessary(JSONObject data, String serial, String itemKey, String localIndex) throws JSONException {
        JSONObject value = YsmpConfig.getInstance().getDeviceInterface().getFeatureValue(serial, itemKey, localIndex);
        Object localValue = value.get("value");
        Object remoteValue = data.get("data");
        if (remoteValue != null && !remoteValue.equals(localValue)) {
            YsmpConfig.getInstance().getDeviceInterface().updateFeatureValue(serial, itemKey, localIndex, remoteValue);
        }
    }

    @Keep
    public void addDevice(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        YsmpConfig.getInstance().getDeviceInterface().addDevice(serial);
        CallHelper.callSucceed(callback);
    }

    @Keep
    public void cancelShare(ReadableMap args, final Callback callback) {
        // Replies only after ShareApi answers. On failure the server's meta.message becomes the
        // error text. Unlike quitShare, this method does not reload groups or navigate.
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String localIndex = ysmpParams.getString("localIndex");
        ShareApi.cancelShare(serial, localIndex, new com.videogo.ysmp.data.http.Callback<DataWrapper<Object>>() {
            @Override
            public void onFail(DataWrapper<Object> data) {
                CallHelper.internalError(data.meta.message, callback);
            }

            @Override
            public void onSuccess(DataWrapper<Object> data) {
                CallHelper.callSucceed(callback);
            }
        });
    }

    @Keep
    public void editResourceName(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        // An absent localIndex becomes an empty string, while name is read directly from the map.
        String localIndex = ParamUtil.getStringWithEmptyDefault(ysmpParams, "localIndex");
        String name = ysmpParams.getString("name");
        // Both overloads below share this callback. The device interface reports only a Boolean,
        // so failures carry an empty message.
        com.videogo.ysmp.data.http.Callback<Boolean> callBack = new com.videogo.ysmp.data.http.Callback<Boolean>() {
            @Override
            public void onFail(Boolean data) {
                CallHelper.internalError("", callback);
            }

            @Override
            public void onSuccess(Boolean data) {
                // A false result is treated as a failure, so JS sees success only when the rename
                // returns true.
                if (data == true) {
                    CallHelper.callSucceed(callback);
                } else {
                    CallHelper.internalError("", callback);
                }
            }
        };
        String resourceIdentifier = ParamUtil.getStringWithEmptyDefault(ysmpParams, "resourceIdentifier");
        // Selects the overload. Without a resourceIdentifier the resource is addressed by serial
        // and localIndex alone. Otherwise the identifier is passed between serial and localIndex.
        if(TextUtils.isEmpty(resourceIdentifier)) {
            YsmpConfig.getInstance().getDeviceInterface().editResourceName(serial, localIndex, name,callBack);
        }else {
            YsmpConfig.getInstance().getDeviceInterface().editResourceName(serial, resourceIdentifier, localIndex, name, callBack);
        }
    }

    @Keep
    public void getDeviceInfo(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        // Reads from the server, unlike getLocalDeviceInfo, which reads the cache. Both the
        // success string and the failure string are passed through unchanged.
        YsmpConfig.getInstance().getDeviceInterface().getDeviceInfoFromServer(serial, new com.videogo.ysmp.data.http.Callback<String>() {
            @Override
            public void onFail(String data) {
                CallHelper.internalError(data, callback);
            }

            @Override
            public void onSuccess(String data) {
                CallHelper.callSucceed(data, callback);
            }
        });
    }

    @Keep
    public void getDeviceListByDeviceType(ReadableMap args, Callback callback){
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String deviceType = ysmpParams.getString("deviceType");
        // Answers synchronously, sending the string form of the returned list as the payload, so
        // JS receives text to parse.
        CallHelper.callSucceed(YsmpConfig.getInstance().getDeviceInterface().getDeviceListByDeviceType(deviceType).toString(), callback);
    }

    @Keep
    public void getEIBConfig(ReadableMap args, final Callback callback){
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String deviceType = ysmpParams.getString("deviceType");
        String version = ysmpParams.getString("version");
        String resourceIdentifier = ParamUtil.getStringWithEmptyDefault(ysmpParams, "resourceIdentifier");
        // Fetches the device type's config for the given version. When a resourceIdentifier is
        // given, the reply is cut down to that resource's entry plus EIBDataCenter.
        Ysmp.getConfig(deviceType, version, "EIB", new com.videogo.ysmp.data.http.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // With no resourceIdentifier, the config text is returned exactly as received.
                if(TextUtils.isEmpty(resourceIdentifier)){
                    CallHelper.callSucceed(data, callback);
                }else{
                    try {
                        JSONObject eibConfig = new JSONObject(data);
                        // Handles two layouts. In the wrapped one, the entries sit under "eibData"
                        // next to "packageInfo". In the flat one, they sit at the top level.
                        // Example:
                        // {"packageInfo":…,"eibData":{"EIBDataCenter":C,"r1":{…,"cardConfig":…},"r2":…}}
                        // with identifier r1 becomes
                        // {"packageInfo":…,"eibData":{"r1":{…},"EIBDataCenter":C}}.
                        if(eibConfig.has("packageInfo")){
                            JSONObject eibData = eibConfig.getJSONObject("eibData");
                            JSONObject center = eibData.optJSONObject("EIBDataCenter");
                            JSONObject eibDataItem = eibData.optJSONObject(resourceIdentifier);
                            // Removes "cardConfig" from the kept entry in place before it is
                            // re-added. Other resources' entries are dropped when eibData is
                            // replaced.
                            eibDataItem.remove("cardConfig");
                            JSONObject newEibData = new JSONObject();
                            newEibData.put(resourceIdentifier, eibDataItem);
                            // JSONObject.put with a null value removes the key, so a config
                            // without EIBDataCenter simply omits it.
                            newEibData.put("EIBDataCenter", center);
                            eibConfig.put("eibData", newEibData);
                        }else{
                            JSONObject eibDataItem = eibConfig.optJSONObject(resourceIdentifier);
                            JSONObject center = eibConfig.optJSONObject("EIBDataCenter");
                            eibDataItem.remove("cardConfig");
                            // The flat layout rebuilds the whole object, so any top-level keys
                            // other than the entry and EIBDataCenter are dropped. The wrapped
                            // layout keeps them.
                            eibConfig = new JSONObject();
                            eibConfig.put(resourceIdentifier, eibDataItem);
                            eibConfig.put("EIBDataCenter", center);
                        }
                        CallHelper.callSucceed(eibConfig.toString(), callback);
                    }catch (Exception e){
                        CallHelper.callSucceed(data, callback);
                    }

                }
            }

            @Override
            public void onFail(String data) {
                CallHelper.internalError(data, callback);
            }
        });
    }

    @Keep
    public void getFeature(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        final String localIndex = ysmpParams.getString("localIndex");
        final String itemKey = ysmpParams.getString("itemKey");
        // The regex "[#]" matches a literal '#', and itemKey must have at least three parts.
        // Example: "a#b#c" gives keys {"a","b","c"}, which are passed as keys[0] before
        // localIndex, then keys[1] and keys[2]. Fewer parts throw ArrayIndexOutOfBoundsException
        // before any request is made.
        final String[] keys = itemKey.split("[#]");
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        DeviceController[] controllers = YsmpConfig.getInstance().getDeviceControllers();
        final String finalSerial = serial;
        // The controller path and the FeatureApi fallback share this callback, so both produce the
        // same reply shape and the same cache update.
        com.videogo.ysmp.data.http.Callback cb = new com.videogo.ysmp.data.http.Callback<DataWrapper<Object>>() {
            @Override
            public void onFail(DataWrapper data) {
                CallHelper.error(data, callback);
            }

            @Override
            public void onSuccess(DataWrapper data) {
                try {
                    // data.raw is the full response text. "meta" is removed so JS gets only the
                    // payload, which ParamUtil.fromJson converts.
                    final JSONObject jsonObject = new JSONObject(data.raw);
                    jsonObject.remove("meta");
                    // JS is answered before the cache update, so an exception from
                    // updateFeatureValueIfNecessary cannot hold back the reply.
                    CallHelper.callSucceed(ParamUtil.fromJson(jsonObject), callback);
                    updateFeatureValueIfNecessary(jsonObject, finalSerial, itemKey, localIndex);
                } catch (Exception e) {
                    // Errors here are only logged and are not passed to JS.
                    e.printStackTrace();
                }
            }
        };
        boolean feature = false;
        // The first controller that reports the serial as connected handles the read, so the order
        // of getDeviceControllers sets the priority.
        for (DeviceController controller : controllers) {
            if(controller.isConnected(serial)){
                controller.getFeature(serial, keys[0], localIndex, keys[1], keys[2], cb);
                feature = true;
                break;
            }
        }
        if (!feature) {
            // Falls back to the HTTP feature API when no controller is connected.
            FeatureApi.getFeature(serial, keys[0], localIndex, keys[1], keys[2], cb);
        }
    }

    @Keep
    public void getGroupInfo(ReadableMap args, Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String localIndex = ParamUtil.getStringWithEmptyDefault(ysmpParams, "localIndex");
        // Without a localIndex, the group is found by the channel number from
        // ParamUtil.getChannelNo.
        if(TextUtils.isEmpty(localIndex)){
            int groupid = ParamUtil.getChannelNo(ysmpParams);
            CallHelper.callSucceed(YsmpConfig.getInstance().getDeviceInterface().getGroupInfo(serial, groupid), callback);
        }else{
            // Defaults to null, so an absent key and an empty string both take the two-argument
            // lookup.
            String resourceIdentifier = ParamUtil.getStringWithDefaultValue(ysmpParams, "resourceIdentifier", null);
            if(TextUtils.isEmpty(resourceIdentifier)){
                CallHelper.callSucceed(YsmpConfig.getInstance().getDeviceInterface().getGroupInfo(serial, localIndex), callback);
            }else{
                CallHelper.callSucceed(YsmpConfig.getInstance().getDeviceInterface().getGroupInfo(serial, resourceIdentifier,
                        localIndex), callback);
            }
        }

    }

    @Keep
    public void getGroups(ReadableMap args, Callback callback) {
        // Ignores args and returns every group the device interface holds.
        CallHelper.callSucceed(YsmpConfig.getInstance().getDeviceInterface().getGroups(), callback);
    }

    @Keep
    @Deprecated
    public void getLanguageConfig(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String deviceType = ysmpParams.getString("deviceType");
        String version = ysmpParams.getString("version");
        // Uses the same config fetch as getEIBConfig with type "LANG", and always returns the text
        // untrimmed.
        Ysmp.getConfig(deviceType, version, "LANG", new com.videogo.ysmp.data.http.Callback<String>() {
            @Override
            public void onFail(String data) {
                CallHelper.internalError(data, callback);
            }

            @Override
            public void onSuccess(String data) {
                CallHelper.callSucceed(data, callback);
            }
        });
    }

    @Keep
    public void getLocalAction(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String itemKey = ysmpParams.getString("itemKey");
        String localIndex = ysmpParams.getString("localIndex");
        JSONObject data = YsmpConfig.getInstance().getDeviceInterface().getAction(serial, itemKey, localIndex);

        // A null or empty object is reported as success with an empty string, not as an error, so
        // JS must test for "" to detect missing data. The other getLocal action, event and feature
        // readers follow the same rule.
        if (data == null || !data.keys().hasNext()) {
            CallHelper.callSucceed("", callback);
        } else {
            CallHelper.callSucceed(data.toString(), callback);
        }
    }

    @Keep
    public void getLocalActions(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String localIndex = ysmpParams.getString("localIndex");
        // Returns every cached action for the localIndex, not one itemKey.
        JSONObject data = YsmpConfig.getInstance().getDeviceInterface().getActions(serial, localIndex);
        if (data == null || !data.keys().hasNext()) {
            CallHelper.callSucceed("", callback);
        } else {
            CallHelper.callSucceed(data.toString(), callback);
        }
    }

    @Keep
    public void getLocalDeviceInfo(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String data = YsmpConfig.getInstance().getDeviceInterface().getDeviceInfoFromLocal(serial);
        if (!TextUtils.isEmpty(data)) {
            // Only this flag changes the output. When it is set, "productInfo" is removed to make
            // the payload smaller.
            if(ParamUtil.getBoolean(ysmpParams,"skeleton")){//精简deviceInfo
                try {
                    JSONObject object = new JSONObject(data);
                    object.remove("productInfo");
                    data = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            CallHelper.callSucceed(data, callback);
        } else {
            // An empty cache is reported as an error here, unlike the getLocal feature, event and
            // action readers, which answer "".
            CallHelper.internalError(new RuntimeException("No deviceinfo "), callback);
        }
    }

    @Keep
    public void getLocalEvent(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String itemKey = ysmpParams.getString("itemKey");
        String localIndex = ysmpParams.getString("localIndex");
        // Looks up one event by itemKey. getLocalEvents below returns all events for the
        // localIndex.
        JSONObject data = YsmpConfig.getInstance().getDeviceInterface().getEvent(serial, itemKey, localIndex);
        if (data == null || !data.keys().hasNext()) {
            CallHelper.callSucceed("", callback);
        } else {
            CallHelper.callSucceed(data.toString(), callback);
        }
    }

    @Keep
    public void getLocalEvents(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String localIndex = ysmpParams.getString("localIndex");
        JSONObject data = YsmpConfig.getInstance().getDeviceInterface().getEvents(serial, localIndex);
        if (data == null || !data.keys().hasNext()) {
            CallHelper.callSucceed("", callback);
        } else {
            CallHelper.callSucceed(data.toString(), callback);
        }
    }

    @Keep
    public void getLocalFeature(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String itemKey = ysmpParams.getString("itemKey");
        String localIndex = ysmpParams.getString("localIndex");
        // The three-argument getFeatureValue returns one feature. This is the same cache read that
        // updateFeatureValueIfNecessary compares against.
        JSONObject data = YsmpConfig.getInstance().getDeviceInterface().getFeatureValue(serial, itemKey, localIndex);
        if (data != null && data.keys().hasNext()) {
            CallHelper.callSucceed(data.toString(), callback);
        } else {
            CallHelper.callSucceed("", callback);
        }
    }

    @Keep
    public void getLocalFeatures(ReadableMap args, final Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String localIndex = ysmpParams.getString("localIndex");
        // The two-argument overload returns all cached features for the localIndex.
        JSONObject data = YsmpConfig.getInstance().getDeviceInterface().getFeatureValue(serial, localIndex);
        if (data != null && data.keys().hasNext()) {
            CallHelper.callSucceed(data.toString(), callback);
        } else {
            CallHelper.callSucceed("", callback);
        }
    }

    @Keep
    public void getLocalProfile(ReadableMap args, Callback callback) throws JSONException {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        final String serial = ParamUtil.getDeviceSerial(ysmpParams);
        JSONObject json = new JSONObject();

        // Tests whether the key is present, not its value. Without the key, the whole profile is
        // serialised through toJson.
        if (!ysmpParams.hasKey("localIndex")) {
            CallHelper.callSucceed(YsmpConfig.getInstance().getDeviceInterface().getLocalProfile(serial).toJson().toString(), callback);
        } else {
            String localIndex = ysmpParams.getString("localIndex");
            // JSONObject.put with a null value removes the key, so a section with no cached data
            // is left out of the reply rather than sent as null.
            json.put("features", YsmpConfig.getInstance().getDeviceInterface().getFeatureValue(serial, localIndex));
            json.put("events", YsmpConfig.getInstance().getDeviceInterface().getEvents(serial, localIndex));
            json.put("actions", YsmpConfig.getInstance().getDeviceInterface().getActions(serial, localIndex));

            CallHelper.callSucceed(json.toString(), callback);
        }
    }

    @Keep
    public void getLocalResourceInfoList(ReadableMap args, Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        // Returns the local list without an emptiness check, unlike getResourceInfo.
        CallHelper.callSucceed(YsmpConfig.getInstance().getDeviceInterface().getResourceInfoListFromLocal(serial), callback);
    }

    @Keep
    public void getResourceInfo(ReadableMap args, Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String localIndex = ParamUtil.getStringWithEmptyDefault(ysmpParams, "localIndex");
        String resourceIdentifier = ParamUtil.getStringWithEmptyDefault(ysmpParams, "resourceIdentifier");
        String result = "";
        // The empty default makes this isEmpty call safe when the key is absent.
        if(resourceIdentifier.isEmpty()){
            result = YsmpConfig.getInstance().getDeviceInterface().getResourceInfoFromLocal(serial, localIndex);
        }else{
            result =  YsmpConfig.getInstance().getDeviceInterface().getResourceInfoFromLocal(serial, resourceIdentifier,
                    localIndex);
        }
        // Both a null and an empty result become an error.
        if (!TextUtils.isEmpty(result)) {
            CallHelper.callSucceed(result, callback);
        } else {
            CallHelper.internalError(new RuntimeException("No resourceInfo "), callback);
        }
    }

    @Keep
    public void getResourceInfoList(ReadableMap args, Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        YsmpConfig.getInstance().getDeviceInterface().getResourceInfoList(serial, new com.videogo.ysmp.data.http.Callback<String>() {
            @Override
            public void onFail(String data) {
                CallHelper.internalError(data, callback);
            }

            @Override
            public void onSuccess(String data) {
                // A successful but empty server reply is reported as an error, matching
                // getResourceInfo.
                if (!TextUtils.isEmpty(data)) {
                    CallHelper.callSucceed(data, callback);
                } else {
                    CallHelper.internalError(new RuntimeException("No resourceInfo "), callback);
                }
            }
        });
    }

    @Keep
    public void getSubDevicesList(ReadableMap args, final Callback callback){
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        // Passes the server string through unchanged in both directions.
        YsmpConfig.getInstance().getDeviceInterface().getSubDevicesList(serial, new com.videogo.ysmp.data.http.Callback<String>() {
            @Override
            public void onFail(String data) {
                CallHelper.internalError(data, callback);
            }

            @Override
            public void onSuccess(String data) {
                CallHelper.callSucceed(data, callback);
            }
        });
    }

    @Keep
    public void openAddSharePage(ReadableMap args, Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        // Opens the add-share screen and replies success at once, without waiting for any share to
        // be made.
        YsmpConfig.getInstance().getDeviceInterface().getSettingInterface(reactContext).openAddShareVC(serial);
        CallHelper.callSucceed(callback);
    }

    @Keep
    public void quitShare(ReadableMap args, final Callback callback){
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String localIndex = ysmpParams.getString("localIndex");
        // The activity is captured before the request, so the screen that started the quit is the
        // one finished later, even if another activity is current when the reply arrives.
        final Activity activity = YsmpConfig.getInstance().getCurrentActivity();
        ShareApi.quitShare(serial, localIndex, new com.videogo.ysmp.data.http.Callback<DataWrapper<Object>>() {
            @Override
            public void onFail(DataWrapper<Object> data) {
                CallHelper.internalError(data.meta.message, callback);
            }

            @Override
            public void onSuccess(DataWrapper<Object> data) {
                // JS is answered first. Then the group cache is reloaded with null params, the
                // main page is shown, and the captured activity is closed.
                CallHelper.callSucceed(callback);
                YsmpConfig.getInstance().getDeviceInterface().reloadGroup(null);
                //退至首页
                YsmpConfig.getInstance().getNavigator().navigateToMainPage();
                activity.finish();
            }
        });
    }

    @Keep
    public void reloadGroup(ReadableMap args, Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        // Hands the parameter map to the device interface as is. quitShare calls the same method
        // with null.
        YsmpConfig.getInstance().getDeviceInterface().reloadGroup(ysmpParams);
        CallHelper.callSucceed(callback);
    }

    @Keep
    public void saveLocalDeviceInfo(ReadableMap args, Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        // Stores the given text. No serial is read here, so the device interface must take any
        // identity from the text itself.
        String deviceInfo = ysmpParams.getString("deviceInfo");
        YsmpConfig.getInstance().getDeviceInterface().saveDeviceInfoToLocal(deviceInfo);
        CallHelper.callSucceed(callback);
    }

    @Keep
    public void setFeatureAction(ReadableMap args, final Callback callback) {
        try {
            ReadableMap ysmpParams = ParamUtil.getParam(args);
            final String serial = ParamUtil.getDeviceSerial(ysmpParams);
            // Converting to JSON lets getString throw JSONException for a missing localIndex or
            // itemKey. The catch below reports that as an internal error.
            JSONObject object = ParamUtil.convertMapToJson(ysmpParams);
            final String localIndex = object.getString("localIndex");
            // When "value" is absent, a new plain Object is sent and cached in its place.
            final Object value = object.has("value") ? object.opt("value"):new Object();
            final String itemKey = object.getString("itemKey");
            Map<String, String> headers = new HashMap<>();
            // String.valueOf turns each header value into text, so Boolean true becomes "true".
            if (ysmpParams.hasKey("headers")) {
                ReadableMap headersMap = ysmpParams.getMap("headers");
                Iterator<Map.Entry<String, Object>> iter = headersMap.getEntryIterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Object> entry = iter.next();
                    headers.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // Same three-part itemKey rule as getFeature, with the same index order in the call
            // below.
            final String[] keys = itemKey.split("[#]");
            boolean taskRegul = false;
            DeviceController[] controllers = YsmpConfig.getInstance().getDeviceControllers();
            for (DeviceController controller : controllers) {
                if(controller.isConnected(serial)){
                    // Writes only through a connected controller. There is no HTTP fallback for
                    // writes.
                    controller.setAction(headers, serial, keys[0], localIndex, keys[1], keys[2], value, new com.videogo.ysmp.data.http.Callback<DataWrapper>() {
                        @Override
                        public void onSuccess(DataWrapper data) {
                            // The cache is updated with the value that was sent before JS is
                            // answered, and the device's raw response is returned as the payload.
                            YsmpConfig.getInstance().getDeviceInterface().updateFeatureValue(serial, itemKey, localIndex, value);
                            CallHelper.callSucceed(data.raw, callback);
                        }

                        @Override
                        public void onFail(DataWrapper data) {
                            CallHelper.error(data, callback);
                        }
                    });
                    taskRegul = true;
                    break;
                }
            }
            // No connected controller means the write is never attempted and JS receives device
            // offline.
            if (taskRegul == false) {
                CallHelper.deviceOffline(callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CallHelper.internalError(e.getMessage(), callback);
        }
    }

    @Keep
    public void setFeatureValue(ReadableMap args, final Callback callback) {
        try {
            ReadableMap ysmpParams = ParamUtil.getParam(args);
            final String serial = ParamUtil.getDeviceSerial(ysmpParams);
            JSONObject object = ParamUtil.convertMapToJson(ysmpParams);
            final String localIndex = object.getString("localIndex");
            final Object value = object.has("value") ? object.opt("value"):new Object();
            final String itemKey = object.getString("itemKey");

            // Unlike setFeatureAction, no headers are sent and success carries no payload.
            final String[] keys = itemKey.split("[#]");

            boolean taskRegul = false;
            DeviceController[] controllers = YsmpConfig.getInstance().getDeviceControllers();
            for (DeviceController controller : controllers) {
                if (controller.isConnected(serial)) {
                    // putFeature is used here where setFeatureAction calls setAction. On success
                    // the cache is updated the same way.
                    controller.putFeature(serial, keys[0], localIndex, keys[1], keys[2], value, new com.videogo.ysmp.data.http.Callback<DataWrapper>() {
                        @Override
                        public void onSuccess(DataWrapper data) {
                            YsmpConfig.getInstance().getDeviceInterface().updateFeatureValue(serial, itemKey, localIndex, value);
                            CallHelper.callSucceed(callback);
                        }

                        @Override
                        public void onFail(DataWrapper data) {
                            CallHelper.error(data, callback);
                        }
                    });
                    taskRegul = true;
                    break;
                }
            }
            // As in setFeatureAction, no connected controller gives device offline with no attempt
            // made.
            if (taskRegul == false) {
                CallHelper.deviceOffline(callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CallHelper.internalError(e.getMessage(), callback);
        }

    }

    @Keep
    public void shareDevice(ReadableMap args, Callback callback) {
        ReadableMap ysmpParams = ParamUtil.getParam(args);
        String serial = ParamUtil.getDeviceSerial(ysmpParams);
        String localIndex = ysmpParams.getString("localIndex");
        // Replies success right after shareDevice is called, carrying nothing back from it.
        YsmpConfig.getInstance().getDeviceInterface().shareDevice(serial, localIndex);
        CallHelper.callSucceed(callback);
    }

}
