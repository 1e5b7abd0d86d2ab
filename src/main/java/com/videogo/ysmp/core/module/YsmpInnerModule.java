/*
 * Exposes native operations to React Native JavaScript under the module name "Inner". They cover
 * device settings screens, sharing, upgrades, logging, EIB card data and common configuration.
 * Each method takes an optional ReadableMap and a Callback and unwraps the arguments with
 * getParam. It then either answers at once with callSucceed or posts a Runnable to a main-looper
 * Handler, wrapped by wrap together with the same params and callback. Posted work mostly hands
 * off to a DeviceSettingsInterface that getWorker fetches lazily from YsmpConfig, which also
 * supplies the loggers, navigator, token and public-param providers. Methods with asynchronous
 * results pass the worker an adapter from getReverseDelegateCallback instead of calling the
 * callback themselves.
 */
package com.videogo.ysmp.core.module;

import static com.videogo.ysmp.core.ExceptionHandler.wrap;
import static com.videogo.ysmp.util.CallHelper.callSucceed;
import static com.videogo.ysmp.util.CompatUtil.getReverseDelegateCallback;
import static com.videogo.ysmp.util.ParamUtil.getChannelNo;
import static com.videogo.ysmp.util.ParamUtil.getDeviceSerial;
import static com.videogo.ysmp.util.ParamUtil.getParam;
import static com.videogo.ysmp.util.ParamUtil.getStringWithDefaultValue;
import static com.videogo.ysmp.util.ParamUtil.getStringWithEmptyDefault;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.ezhybridnativesdk.nativemodules.update.BundleInfo;
import com.videogo.ysmp.api.DcLogger;
import com.videogo.ysmp.api.DeviceSettingsInterface;
import com.videogo.ysmp.api.MpPubParams;
import com.videogo.ysmp.api.TokenInterface;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.http.config.CacheFileUtil;
import com.videogo.ysmp.data.http.config.ConfigTaskManager;
import com.videogo.ysmp.data.http.debug.LogDataManager;
import com.videogo.ysmp.eib.ResourceInfo;
import com.videogo.ysmp.eib.card.CardInfo;
import com.videogo.ysmp.eib.card.EibCardManager;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.DebugInfoHelper;
import com.videogo.ysmp.util.FileUtil;
import com.videogo.ysmp.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部module
 *
 */
public class YsmpInnerModule extends BaseJavaModule {
    /**
     * Handler bound to the main looper. The posting methods queue their work here, so worker calls
     * that open screens or change views run on the UI thread, in the order they were posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Cached settings worker. It starts null and is filled on first use by getWorker, so read it
     * only through getWorker and never through this field directly.
     */
    private DeviceSettingsInterface settingInterface;

    /**
     * Context given to the constructor. It is used to create the worker, to reach the current
     * activity for bundle info, and to write and share the log file.
     */
    private ReactApplicationContext reactContext;

    /**
     * Optional companion module built by reflection in the constructor. It stays null when no
     * class is configured or when creating it fails, so callers must check for null.
     */
    public ReactContextBaseJavaModule extendModule;

    public YsmpInnerModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
        // The configured class must have a public constructor that takes exactly one
        // ReactApplicationContext, and it must extend ReactContextBaseJavaModule. Otherwise
        // getConstructor, newInstance or the cast throws.
        Class<?> innerExtendClz = YsmpConfig.getInstance().getInnerExtendModuleClass();
        if (innerExtendClz != null) {
            try {
                Constructor<?> constructor = innerExtendClz.getConstructor(ReactApplicationContext.class);
                extendModule = (ReactContextBaseJavaModule) constructor.newInstance(reactContext);
            } catch (Exception e) {
                // A reflection or cast failure is only printed. The module itself is still
                // created, and extendModule remains null.
                e.printStackTrace();
            }
        }
    }


    /**
     * Creates the worker from the configured device interface on the first call and returns the
     * same instance afterwards. It is synchronized because it is called both from runnables on the
     * main thread and directly from methods that run on the calling thread, and both paths must
     * share one instance.
     */
    private synchronized DeviceSettingsInterface getWorker() {
        if (settingInterface == null) {
            settingInterface = YsmpConfig.getInstance().getDeviceInterface().getSettingInterface(reactContext);
        }
        return settingInterface;
    }

    /**
     * Converts an Android ARGB int into a "#RRGGBBAA" string by moving the alpha byte from the
     * front to the end. Example: 0xFF3366CC gives the hex "ff3366cc", which returns "#3366ccff".
     */
    private String parseRnColor(int argbColor) {
        String res = Integer.toHexString(argbColor);

        // Integer.toHexString drops leading zeros, so short results are left-padded to eight
        // digits. Example: 0x0000FF00 yields "ff00", which is padded to "0000ff00" and becomes
        // "#00ff0000". Values with an alpha of 0x80 or more are negative ints and already have
        // eight digits.
        if (res.length() != 8) {
            res = "00000000".substring(res.length()) + res;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("#");
        // After padding, characters 2 to 7 are the RGB part and characters 0 to 1 are the alpha,
        // and they are appended in that order.
        sb.append(res.substring(2));
        sb.append(res.substring(0, 2));
        return sb.toString();
    }


    /**
     * Recursively copies a JSONObject into a Bundle, used for navigation extras in openRN. A key
     * whose value matches none of the branches, such as a JSON null, is left out of the result.
     */
    private static Bundle toBundle(JSONObject object) {
        Bundle result = new Bundle();

        // The order of keys in the Bundle follows the JSONObject's own key iteration. No key is
        // renamed or added here.
        Iterator<String> iterator = object.keys();
        for (; iterator.hasNext(); ) {
            String key = iterator.next();
            Object val = object.opt(key);
            if (val instanceof Boolean) {
                result.putBoolean(key, (Boolean) val);
            }
            if (val instanceof boolean[]) {
                result.putBooleanArray(key, (boolean[]) val);
            } else if (val instanceof String) {
                result.putString(key, (String) val);
            } else if (val instanceof String[]) {
                result.putStringArray(key, (String[]) val);
            } else if (val instanceof Integer) {
                result.putInt(key, (Integer) val);
            } else if (val instanceof int[]) {
                result.putIntArray(key, (int[]) val);
            } else if (val instanceof Double) {
                result.putDouble(key, (Double) val);
            } else if (val instanceof double[]) {
                result.putDoubleArray(key, (double[]) val);
            } else if (val instanceof Long) {
                result.putLong(key, (Long) val);
            } else if (val instanceof long[]) {
                result.putLongArray(key, (long[]) val);
            } else if (val instanceof Float) {
                result.putFloat(key, (Float) val);
            } else if (val instanceof float[]) {
                result.putFloatArray(key, (float[]) val);
            } else if (val instanceof JSONObject) {
                // Nested objects recurse, so {"cfg":{"on":true}} becomes a child Bundle under
                // "cfg" that holds the boolean on=true.
                result.putBundle(key, toBundle((JSONObject) val));
            } else if (val instanceof JSONArray) {
                // Arrays are flattened to a string list whatever their element types. For example,
                // [1,"a",true] becomes ["1","a","true"], and a nested object inside an array
                // becomes its JSON text.
                ArrayList<String> list = new ArrayList<>();
                JSONArray array = (JSONArray) val;
                for (int i = 0; i < array.length(); i++) {
                    Object objItem = null;
                    try {
                        // If reading an element fails, the failure is printed and that element is
                        // skipped. The remaining elements are still added.
                        objItem = array.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (objItem != null) {
                        if (objItem instanceof String) {
                            list.add((String) objItem);
                        } else {
                            list.add(String.valueOf(objItem));
                        }
                    }
                }
                result.putStringArrayList(key, list);
            }
        }

        return result;
    }


    /**
     * 探测区域
     *
     * @param params
     * @param callback
     */
    @Keep
    public void DetectArea(@Nullable final ReadableMap params, Callback callback) {
        // Runs directly on the calling thread, without the main-thread handler or wrap, and does
        // not invoke the callback.
        ReadableMap param = getParam(params);


        String deviceSerial = getDeviceSerial(param);
        // The detect-area value is passed to the worker as a raw string, and this method does not
        // parse it.
        String arg = param.getString("detectArea");

        DeviceSettingsInterface worker = getWorker();
        worker.detectArea(deviceSerial, arg);
    }


    /**
     * PIR设置
     *
     * @param params
     * @param callback
     */
    @Keep
    public void PIRSetting(@Nullable final ReadableMap params, Callback callback) {
        // The parameter map is taken before posting and captured by the runnable, so the posted
        // work reads this same map when it runs later.
        ReadableMap param = getParam(params);
        // Work is posted to the main thread through wrap along with the original params and
        // callback. This method itself sends no result through the callback.
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // The serial and channel are read inside the runnable, so any exception
                        // from these helpers is raised within the wrapped run rather than during
                        // the bridge call.
                        String deviceSerial = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);

                        DeviceSettingsInterface worker = getWorker();
                        worker.PIRSetting(deviceSerial, channelNo);
                    }
                })
        );
    }


    /**
     * 修改设备名字
     *
     * @param params
     * @param callback
     */
    @Keep
    public void changeCameraNameByDeviceSerial(@Nullable final ReadableMap params, Callback callback) {

        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // The device serial goes into a variable named sn. It is forwarded
                        // together with the channel and the new name.
                        String sn = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);
                        // The new name comes from the "name" key and is passed on unchecked; an
                        // empty string is forwarded as is.
                        String newName = param.getString("name");

                        DeviceSettingsInterface worker = getWorker();
                        worker.changeCameraNameByDeviceSerial(sn, channelNo, newName);
                    }
                })
        );
    }


    /**
     * 修改密码
     *
     * @param params
     * @param callback
     */
    @Keep
    public void changePassword(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // Only the serial is needed. The worker receives no password value from
                        // this method.
                        String sn = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        worker.changePassword(sn);
                    }
                })
        );
    }


    /**
     * 打点日志
     *
     * @param params
     * @param callback
     */
    @Keep
    public void dclogAction(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // Logging is skipped entirely when no logger is configured, and no error
                        // is raised in that case.
                        DcLogger dcLogger = YsmpConfig.getInstance().getDcLogger();
                        if (dcLogger != null) {
                            // eventId may arrive as a string or as a number. A number is read with
                            // getInt and turned into text, so both 1024 and "1024" log "1024".
                            String eventId = String.valueOf(param.getType("eventId") == ReadableType.String ? param.getString("eventId") : param.getInt("eventId"));
                            String deviceSerial = null;
                            // deviceSerial and deviceType are optional. Each stays null when its
                            // key is absent and is passed to onEvent as null.
                            if (param.hasKey("deviceSerial")) {
                                deviceSerial = param.getString("deviceSerial");
                            }
                            String deviceType = null;
                            if (param.hasKey("deviceType")) {
                                deviceType = param.getString("deviceType");
                            }
                            dcLogger.onEvent(eventId, deviceSerial, deviceType);
                        }
                    }
                })
        );
    }

    /**
     * 打点日志json格式
     *
     * @param params
     * @param callback
     */
    @Keep
    public void dclogJSON(@Nullable final ReadableMap params, Callback callback) {
        // Runs on the calling thread and sends nothing back through the callback. The "event" map
        // is serialized by Gson from its HashMap form, so nested maps and arrays become nested
        // JSON objects and arrays.
        ReadableMap param = getParam(params);
        ReadableMap dcData = param.getMap("event");
        // toHashMap gives JS numbers as Doubles, so Gson writes a JS value 3 as 3.0 in the logged
        // JSON.
        HashMap<String, Object> map = dcData.toHashMap();
        Gson gson = new Gson();
        String json = gson.toJson(map);
        DcLogger dcLogger = YsmpConfig.getInstance().getDcLogger();
        if (dcLogger != null) {
            dcLogger.log(json);
        }
    }


    /**
     * EIB删除文件
     *
     * @param params
     * @param callback
     */
    @Keep
    public void deleteEib(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);

        // Missing deviceType or version keys become empty strings. The "version" value is what
        // deleteFile receives as the md5.
        String deviceType = getStringWithEmptyDefault(param, "deviceType");
        String md5 = getStringWithEmptyDefault(param, "version");
        ConfigTaskManager.getInstance().deleteFile(deviceType, md5);

        // The toast tells the user that the EIB configuration will be downloaded again the next
        // time the mini program is entered. Success is reported right after deleteFile returns.
        ToastUtil.showToast("下次进入小程序时会重新下载EIB配置");
        callSucceed(callback);
    }


    /**
     * 解析加密图片
     *
     * @param params
     * @param callback
     */
    @Keep
    public void deviceAccessParseCollectionEncryptSource(@Nullable final ReadableMap params, Callback callback) {

        ReadableMap param = getParam(params);

        // Every value is read on the calling thread before posting and captured as a final. A
        // failing read therefore happens outside wrap, before anything is queued.
        String deviceSerial = getDeviceSerial(param);
        final String pic = param.getString("pic");
        final String checkSum = param.getString("checkSum");
        final int channelNo = param.getInt("channelNo");
        final int encryptType = param.getInt("encryptType");
        // isVideo is read as an int flag and passed on as an int, not as a boolean.
        final int isVideo = param.getInt("isVideo");

        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        DeviceSettingsInterface worker = getWorker();
                        // The result reaches JS through the adapter from
                        // getReverseDelegateCallback, which the worker receives. This method never
                        // calls the callback itself.
                        worker.deviceAccessParseCollectionEncryptSource(
                                pic,
                                checkSum,
                                deviceSerial,
                                channelNo,
                                encryptType,
                                isVideo,
                                getReverseDelegateCallback(callback)
                        );
                    }
                })
        );
    }


    /***
     * 将设备添加到桌面
     * @param params
     * @param callback
     */
    @Keep
    public void deviceToDesktopWithItemInfo(@Nullable final ReadableMap params, Callback callback) {
        // Passes the whole parameter map through unchanged on the calling thread and does not
        // invoke the callback.
        ReadableMap param = getParam(params);
        DeviceSettingsInterface worker = getWorker();
        worker.deviceToDesktopWithItemInfo(param);
    }

    /**
     * 编辑探测器名字
     *
     * @param params
     * @param callback
     */
    @Keep
    public void editDetectorName(@Nullable final ReadableMap params, Callback callback) {

        ReadableMap param = getParam(params);

        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // detectorSerial names a detector that belongs to the device given by
                        // deviceSerial, and both are passed to the worker.
                        final String deviceSerial = getDeviceSerial(param);
                        final String detectorSerial = param.getString("detectorSerial");

                        DeviceSettingsInterface worker = getWorker();
                        worker.editDetectorName(deviceSerial, detectorSerial);
                    }
                })
        );
    }


    /**
     * 编辑设备名字
     *
     * @param params
     * @param callback
     */
    @Keep
    public void editDeviceName(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // Only the serial is passed. The worker receives no name from this method.
                        String deviceSerial = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        worker.editDeviceName(deviceSerial);
                    }
                })
        );
    }


    /**
     * Builds a ResourceInfo view over the JS arguments, asks EibCardManager for the card, and
     * replies with the card as JSON. The reply drops two fields and adds a color string for RN.
     * All six keys are read up front with the strict getters.
     */
    @Keep
    public void getCardInfo(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);

        final String deviceSerial = param.getString("deviceSerial");
        final String deviceType = param.getString("deviceType");
        final String localIndex = param.getString("localIndex");
        final String version = param.getString("version");
        final String resourceIdentifier = param.getString("resourceIdentifier");
        final boolean isOnline = param.getBoolean("isOnline");

        // The anonymous ResourceInfo captures the values read above, so later reads by
        // EibCardManager see those values. The one exception is isBleOnline, which is computed
        // fresh on each call.
        ResourceInfo resourceInfo = new ResourceInfo() {
            @Override
            public String getDeviceSerial() {
                return deviceSerial;
            }

            @Override
            public String getDeviceType() {
                return deviceType;
            }

            @Override
            public String getLocalIndex() {
                return localIndex;
            }

            @Override
            public String getEibMd5() {
                // No EIB md5 is supplied from this path.
                return null;
            }

            @Override
            public String getResourceIdentifier() {
                return resourceIdentifier;
            }

            @Override
            public boolean isOnline() {
                return isOnline;
            }

            @Override
            public boolean isBleOnline() {
                // BLE state is not taken from the parameters. It is asked of the device interface
                // each time the method is called, so it reflects the state at the moment
                // EibCardManager checks.
                return YsmpConfig.getInstance().getDeviceInterface().isBleOnline(deviceSerial);
            }

            @Override
            public String getVersion() {
                return version;
            }
        };

        // The reply is sent from inside the EibCardManager callback, whenever that callback fires.
        EibCardManager.getCardInfo(resourceInfo, (CardInfo cardInfo) -> {
            Gson gson = new Gson();
            String json = gson.toJson(cardInfo);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // featureModel and rawEib are removed from the serialized card before it is sent
                // to JS.
                jsonObject.remove("featureModel");
                jsonObject.remove("rawEib");
                // statusColor must exist as an int in the JSON. For example, 0xFF00FF00 (opaque
                // green) is added as statusColorForRn "#00ff00ff".
                int statusColor = jsonObject.getInt("statusColor");
                String colorArgb = parseRnColor(statusColor);
                jsonObject.put("statusColorForRn", colorArgb);
                json = jsonObject.toString();
                callSucceed(json, callback);
            } catch (JSONException e) {
                // On a JSONException the error is only printed, and the callback is not invoked
                // for this request.
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取全局通用配置
     *
     * @param callback
     */
    @Keep
    public void getCommonConfig(@Nullable final ReadableMap params, Callback callback) {
        // Starts from the host's extra public params, or from an empty map when there are none.
        // The common keys are then written on top, so an extra key with the same name is
        // overwritten.
        MpPubParams config = YsmpConfig.getInstance().getPubParams();
        WritableMap param = config.getExtraPubPrams();

        if (param == null) {
            param = new WritableNativeMap();
        }


        final String CONFIG_HOST = "host";
        // For product line "iot", "host" is set to the open API host and sessionId is left out.
        // Any other product line gets sessionId and the regular host.
        if (!YsmpConfig.getInstance().getPubParams().getProductLine().equals("iot")) {
            param.putString("sessionId", config.getSessionId());
            param.putString(CONFIG_HOST, config.getHost());
        } else {
            param.putString(CONFIG_HOST, config.getOpenApiHost());
        }

        param.putString("clientType", config.getClientType());
        param.putString("clientVersion", config.getClientVersion());
        param.putString("netType", config.getNetType());
        // The hard code is exposed to JS under the key featureCode.
        param.putString("featureCode", config.getHardCode());
        param.putString("language", config.getLanguage());
        param.putString("appId", config.getAppId());

        callSucceed(param, callback);
    }

    /**
     * “区域信息字典”数据结构转换为“智能安防-探测区域”组件支持的数据结构
     *
     * @param params
     * @param callback
     */
    @Keep
    public void getDetectAreaByAreaInfoDic(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // areaInfoDic is read as a string and converted by the worker. The
                        // converted result is returned through the delegate adapter.
                        String infoDicVal = param.getString("areaInfoDic");
                        DeviceSettingsInterface worker = getWorker();
                        worker.getDetectAreaByAreaInfoDic(infoDicVal, getReverseDelegateCallback(callback));
                    }
                })
        );
    }


    @Keep
    public void getEIBInfo(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);

        String deviceType = param.getString("deviceType");
        String version = param.getString("version");

        WritableNativeMap writableMap = new WritableNativeMap();

        // The same deviceType and version are looked up under two keys, one for the home-page EIB
        // and one for the API EIB. The results are returned as homePageMd5 and apiMd5.
        String md5 = DebugInfoHelper.getEibMd5Info("KEY_HOME_PAGE_EIB", deviceType, version);
        writableMap.putString("homePageMd5", md5);

        md5 = DebugInfoHelper.getEibMd5Info("KEY_API_EIB", deviceType, version);
        writableMap.putString("apiMd5", md5);

        callSucceed(writableMap, callback);
    }


    /**
     * 获取分组信息
     *
     * @param params
     * @param callback
     */
    @Keep
    public void getGroupInfo(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);

        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // The serial is stored as cameraId. The device interface's group info is
                        // returned through callSucceed from inside the posted runnable.
                        String cameraId = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);

                        callSucceed(YsmpConfig.getInstance().getDeviceInterface().getGroupInfo(cameraId, channelNo), callback);
                    }
                })
        );
    }

    /**
     * 获取日志
     *
     * @param params
     * @param callback
     */
    @Keep
    public void getLog(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);


        // Missing keyword and deviceSerial keys become empty strings, which drives the filter
        // choice below.
        String keyword = getStringWithEmptyDefault(param, "keyword");

        String deviceSerial = getStringWithEmptyDefault(param, "deviceSerial");

        String filter;
        // The filter is chosen as follows. With no keyword, it is the serial alone, which may be
        // empty. With both values it is "keyword,serial". With only a keyword it is the keyword.
        // For example, "timeout" and "C123" give "timeout,C123".
        if (TextUtils.isEmpty(keyword)) {
            filter = deviceSerial;
        } else if (!TextUtils.isEmpty(deviceSerial)) {
            filter = keyword + "," + deviceSerial;
        } else {
            filter = keyword;
        }

        String type = param.getString("type");

        // JS numbers arrive as doubles and are truncated toward zero to long, so 12.9 becomes 12.
        long startTime = Double.valueOf(param.getDouble("startTime")).longValue();

        long endTime = Double.valueOf(param.getDouble("endTime")).longValue();

        int level = param.getInt("level");

        // one extra item is requested to tell whether a next page exists
        int limit = param.getInt("limit") + 1;

        List<LogDataManager.LogItem> items = LogDataManager.getLog(type, filter, startTime, endTime, level, limit);


        WritableNativeMap writableNativeMap = new WritableNativeMap();
        WritableNativeArray data = new WritableNativeArray();
        // For example, a limit of 20 requests 21 items, and hasNext is true only if all 21 come
        // back.
        writableNativeMap.putBoolean("hasNext", items.size() == limit);
        // The loop stops at limit - 1, which is the caller's limit, so the extra probe item is
        // never returned. With 21 items only the first 20 are sent, and with 7 items all 7 are
        // sent.
        for (int i = 0; i < limit - 1 && i < items.size(); i++) {
            WritableNativeMap item = new WritableNativeMap();
            LogDataManager.LogItem logItem = items.get(i);

            // The time is written as a double because a WritableMap has no long setter.
            item.putDouble("time", logItem.time);
            item.putString("data", logItem.content);
            item.putInt("level", logItem.level);
            data.pushMap(item);
        }


        writableNativeMap.putArray("data", data);
        callSucceed(writableNativeMap, callback);
    }


    /***
     *
     * 获取小程序RN bundle信息
     * @param params
     * @param callback
     */
    @Keep
    public void getRNBundleInfo(@Nullable final ReadableMap params, Callback callback) {

        // biz comes from the "biz" extra of the current activity's intent, not from params. The
        // result therefore describes the bundle of the screen currently in front.
        String biz = reactContext.getCurrentActivity().getIntent().getStringExtra("biz");

        BundleInfo bundleInfo = BundleManager.getBundleInfo(reactContext, biz);

        // Pretty printing makes the returned JSON multi-line. The result is sent as a string, not
        // as a map.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        callSucceed(gson.toJson(bundleInfo), callback);
    }

    @Keep
    public void invokeBleDeviceUpgrade(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);
                        // localIndex is passed as a string channel that defaults to "0".
                        // upgradeConfig defaults to an empty string.
                        String channelNo = getStringWithDefaultValue(param, "localIndex", "0");
                        String packRequest = getStringWithEmptyDefault(param, "upgradeConfig");

                        DeviceSettingsInterface worker = getWorker();
                        worker.invokeBleDeviceUpgrade(deviceSerial, channelNo, packRequest);
                    }
                })
        );
    }


    @Keep
    public void invokeNativeDeleteDevice(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // The serial is the only argument. Confirming and deleting are left to the
                        // worker.
                        String deviceSerial = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        worker.invokeNativeDeleteDevice(deviceSerial);
                    }
                })
        );
    }


    /***
     * 退出分享
     * @param params
     * @param callback
     */
    @Keep
    public void invokeNativeQuitSharing(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // The serial is stored as cameraId and passed together with the channel
                        // number.
                        String cameraId = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);
                        // Success is reported before the worker runs, so JS receives success
                        // whatever the quit-sharing call does afterwards.
                        callSucceed(callback);

                        DeviceSettingsInterface worker = getWorker();
                        worker.invokeNativeQuitSharing(cameraId, channelNo);
                    }
                })
        );
    }

    @Keep
    public void invokeNativeUpgradeDevice(@Nullable final ReadableMap params, Callback callback) {

        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);
                        // upgradeConfig is optional and becomes an empty string when missing.
                        String upgradeConfig = getStringWithEmptyDefault(param, "upgradeConfig");

                        DeviceSettingsInterface worker = getWorker();
                        worker.invokeNativeUpgradeDevice(deviceSerial, upgradeConfig);
                    }
                })
        );
    }

    @Keep
    public void loadCoverMode(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);


        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String cameraId = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);

                        DeviceSettingsInterface worker = getWorker();
                        // The cover mode is returned asynchronously through the delegate adapter,
                        // not by this method.
                        worker.loadCoverMode(cameraId, channelNo, getReverseDelegateCallback(callback));
                    }
                })
        );
    }


    @Keep
    public void loadProlongServiceRedPointFlag(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);


        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String cameraId = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        // The red-point flag value is returned through the delegate adapter.
                        worker.loadProlongServiceRedPointFlag(cameraId, getReverseDelegateCallback(callback));
                    }
                })
        );
    }

    @Keep
    public void openBuyProlongService(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);


        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // The url key is passed to the worker as is.
                        String hybridUrl = param.getString("url");
                        DeviceSettingsInterface worker = getWorker();
                        worker.openBuyProlongService(hybridUrl);
                    }
                })
        );
    }


    @Keep
    public void openDeviceCoverSetting(@Nullable final ReadableMap params, Callback callback) {

        ReadableMap param = getParam(params);


        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // Unlike most methods, the serial is read from the "cameraId" key with the
                        // plain getter rather than through getDeviceSerial. The cameraInfo map is
                        // forwarded as received.
                        String deviceSerial = param.getString("cameraId");
                        ReadableMap readableMap = param.getMap("cameraInfo");
                        DeviceSettingsInterface worker = getWorker();
                        worker.openDeviceCoverSetting(deviceSerial, readableMap);
                    }
                })
        );
    }


    @Keep
    public void openFriendShareWithCamera(@Nullable final ReadableMap params, Callback callback) {

        ReadableMap param = getParam(params);

        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String cameraId = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);
                        // cameraInfo is forwarded as a ReadableMap together with the serial and
                        // channel.
                        ReadableMap readableMap = param.getMap("cameraInfo");

                        DeviceSettingsInterface worker = getWorker();
                        worker.openFriendShareWithCamera(cameraId, channelNo, readableMap);
                    }
                })
        );
    }


    @Keep
    public void openMoreSetting(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);


        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String cameraId = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);

                        DeviceSettingsInterface worker = getWorker();
                        worker.openMoreSetting(cameraId, channelNo);
                    }
                })
        );
    }

    /**
     * 二维码分享
     *
     * @param params
     * @param callback
     */
    @Keep
    public void openQRCodeShare(@Nullable final ReadableMap params, Callback callback) {

        ReadableMap param = getParam(params);


        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // cameraId and type are read with the plain getters. The integer from
                        // "type" is what openQRCodeShare receives as its second argument.
                        String cameraId = param.getString("cameraId");
                        int channelNo = param.getInt("type");

                        DeviceSettingsInterface worker = getWorker();
                        worker.openQRCodeShare(cameraId, channelNo);
                    }
                })
        );
    }


    @Keep
    public void openRN(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);


        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String biz = param.getString("biz");
                        String entry = param.getString("entry");
                        // The "params" key must hold JSON object text. A malformed string throws a
                        // JSONException, which is handled below.
                        String bundleStr = param.getString("params");


                        try {
                            JSONObject obj = new JSONObject(bundleStr);
                            Bundle extras = toBundle(obj);
                            // biz and entry are added after the conversion, so they replace any
                            // keys with the same names that came from params.
                            extras.putString("biz", biz);
                            extras.putString("entry", entry);

                            // When the navigator returns true, success is reported with an empty
                            // string. When it returns false, the request is reported through
                            // CallHelper.cancel.
                            if (YsmpConfig.getInstance().getNavigator().navigateToRn(biz, entry, extras)) {
                                callSucceed("", callback);
                            } else {
                                CallHelper.cancel(callback);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors are reported to JS as an internal error in addition to
                            // being printed.
                            CallHelper.internalError(e, callback);
                        }
                    }
                })
        );
    }

    public void openSystemPermissionSettingDialog(@Nullable final ReadableMap params, Callback callback) {
        // Reports success first and then asks the worker to open the permission dialog, all on the
        // calling thread.
        callSucceed(callback);
        DeviceSettingsInterface worker = getWorker();
        worker.openSystemPermissionSettingDialog();
    }

    /**
     * 转让设备
     *
     * @param params
     * @param callback
     */
    @Keep
    public void openTransferDevice(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);

        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String cameraId = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        // Only the serial is passed, under the name cameraId.
                        worker.openTransferDevice(cameraId);
                    }
                })
        );
    }

    @Keep
    public void openWechatShare(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);

                        DeviceSettingsInterface worker = getWorker();
                        worker.openWechatShare(deviceSerial, channelNo);
                    }
                })
        );
    }


    /**
     * 跳转到报警提示音设置
     *
     * @param params
     * @param callback
     */
    @Keep
    public void pushAlarmToneSetting(@Nullable final ReadableMap params, final Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // The serial is held in a variable named bleName and passed on as the only
                        // argument.
                        String bleName = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        worker.pushAlarmToneSetting(bleName);
                    }
                })
        );
    }

    /**
     * 跳转到布撤防策略
     *
     * @param params
     * @param callback
     */
    @Keep
    public void pushDefencePlanSetting(@Nullable final ReadableMap params, final Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);

                        DeviceSettingsInterface worker = getWorker();
                        // The result of the defence-plan screen is returned through the delegate
                        // adapter.
                        worker.pushDefencePlanSetting(deviceSerial, getReverseDelegateCallback(callback));
                    }
                })
        );
    }

    @Keep
    public void pushDeviceOfflineHelp(@Nullable final ReadableMap params, final Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);
                        // Success is sent before the help screen is requested, as in
                        // invokeNativeQuitSharing.
                        callSucceed(callback);
                        DeviceSettingsInterface worker = getWorker();
                        worker.pushDeviceOfflineHelp(deviceSerial, channelNo);
                    }
                })
        );
    }


    /**
     * 跳转到 HAC产品布撤防策略
     *
     * @param params
     * @param callback
     */
    @Keep
    public void pushHACDefencePlanSetting(@Nullable final ReadableMap params, final Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);

                        DeviceSettingsInterface worker = getWorker();
                        // Unlike pushDefencePlanSetting, no delegate adapter is passed, so no
                        // result is returned from the worker.
                        worker.pushHACDefencePlanSetting(deviceSerial);
                    }
                })
        );
    }


    /**
     * 刷新session
     *
     * @param params
     * @param callback
     */
    @Deprecated
    @Keep
    public void refreshSession(@Nullable final ReadableMap params, Callback callback) {
        // When a token interface is configured, this asks it to refresh the session. Nothing is
        // sent through the callback.
        TokenInterface tokenInterface = YsmpConfig.getInstance().getTokenInterface();
        if (tokenInterface != null) {
            tokenInterface.refreshSession();
        }
    }

    /**
     * 重新加载探测器信息
     *
     * @param params
     * @param callback
     */
    @Keep
    public void reloadDetectorInfo(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        // Runs on the calling thread without wrap, and the reloaded info is returned through the
        // delegate adapter.
        final String deviceSerial = getDeviceSerial(param);
        final String detectorSerial = param.getString("detectorSerial");

        DeviceSettingsInterface worker = getWorker();
        worker.reloadDetectorInfo(deviceSerial, detectorSerial, getReverseDelegateCallback(callback));
    }


    @Keep
    public void removeProlongServiceRedPointFlag(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);

        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String cameraId = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        // Clearing the flag sends no result back; the callback is not used here.
                        worker.removeProlongServiceRedPointFlag(cameraId);
                    }
                })
        );
    }


    /**
     * 保存日志
     *
     * @param params
     * @param callback
     */
    @Keep
    public void saveLog(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);

        String deviceSerial = getDeviceSerial(param);
        String type = param.getString("type");
        // The time arrives as a JS double and is truncated to long before storage.
        long time = Double.valueOf(param.getDouble("time")).longValue();
        int level = param.getInt("level");
        String content = param.getString("data");

        // The argument order differs from the key order: type, serial, level, time, content.
        // Success is reported right after the call.
        LogDataManager.saveLog(type, deviceSerial, level, time, content);
        callSucceed(callback);
    }


    @Keep
    public void setDebug(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        // The debug flag must be present as a boolean. No reply is sent.
        boolean debug = param.getBoolean("debug");
        YsmpConfig.getInstance().getConfigInterface().setDebugMode(debug);
    }


    @Keep
    public void shareLog(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        String content = param.getString("data");
        // The file sits at a fixed path in the external cache and is deleted first, so each share
        // writes only the new content.
        File file = new File(reactContext.getExternalCacheDir() + "/external-cache-ysmp/log.txt");
        file.delete();
        CacheFileUtil.saveStringToFile(content, file);
        Intent target = new Intent(Intent.ACTION_SEND);
        // The MIME type is guessed from the name "log.txt" and set on the send intent.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        target.setType(type);
        // The stream uri comes from FileUtil.getShareFileUri so that the receiving app can open
        // the file.
        target.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareFileUri(file));
        target.putExtra(Intent.EXTRA_SUBJECT, "分享日志文件");
        Intent intent = Intent.createChooser(target, "日志文件");
        // FLAG_ACTIVITY_NEW_TASK is needed because the chooser is started from the module's
        // context, not from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
        // Success only means that the chooser was launched, not that the log was shared.
        callSucceed(callback);
    }

    @Keep
    public void showCloudService(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);
                        int channelNo = getChannelNo(param);

                        DeviceSettingsInterface worker = getWorker();
                        // The serial and channel are passed to the cloud-service screen.
                        worker.showCloudService(deviceSerial, channelNo);
                    }
                })
        );
    }

    /**
     * 本地存储
     *
     * @param params
     * @param callback
     */
    @Keep
    public void showDiskStorage(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        // Only the serial is passed.
                        worker.showDiskStorage(deviceSerial);
                    }
                })
        );
    }


    @Keep
    public void showFeatureCard(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        // Only the serial is passed.
                        worker.showFeatureCard(deviceSerial);
                    }
                })
        );
    }


    @Keep
    public void showWifiSetting(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        // Only the serial is passed.
                        worker.showWifiSetting(deviceSerial);
                    }
                })
        );
    }


    /**
     * 呼叫客服
     *
     * @param params
     * @param callback
     */
    @Keep
    public void startServiceTelRN(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);

        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        // fromkey is read as an int and forwarded unchanged.
                        int fromkey = param.getInt("fromkey");
                        DeviceSettingsInterface worker = getWorker();
                        worker.startServiceTelRN(fromkey);
                    }
                })
        );
    }

    @Keep
    public void switchVideoEncryption(@Nullable final ReadableMap params, final Callback callback) {
        ReadableMap param = getParam(params);

        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        String deviceSerial = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        // The result after the encryption switch is returned through the delegate
                        // adapter.
                        worker.switchVideoEncryption(deviceSerial, getReverseDelegateCallback(callback));
                    }
                })
        );
    }

    /**
     * rn通知native更新设备信息
     *
     * @param params
     * @param callback
     */
    @Keep
    public void syncNativeDeviceInfoWithRN(@Nullable final ReadableMap params, final Callback callback) {
        ReadableMap param = getParam(params);
        mHandler.post(
                wrap(params, callback, new Runnable() {
                    @Override
                    public void run() {
                        final String deviceSerial = getDeviceSerial(param);
                        DeviceSettingsInterface worker = getWorker();
                        // Only the serial is sent, so the worker reloads that device's info.
                        worker.syncNativeDeviceInfoWithRN(deviceSerial);
                    }
                })
        );
    }


    @Keep
    public void xlog(@Nullable final ReadableMap params, Callback callback) {
        ReadableMap param = getParam(params);

        // The "type" key is passed to xlog in the account position. The call order is level,
        // account, tag, content.
        String account = param.getString("type");
        String tag = param.getString("tag");
        String stringForLog = param.getString("content");
        int level = param.getInt("level");
        // If no logger is configured, the message is dropped without an error and no reply is
        // sent.
        DcLogger dcLogger = YsmpConfig.getInstance().getDcLogger();
        if (dcLogger != null) {
            dcLogger.xlog(level, account, tag, stringForLog);
        }
    }


    @Override
    public String getName() {
        // "Inner" is the name under which JavaScript reaches this module.
        return "Inner";
    }
}
