/*
 * Reports call results to script callbacks as maps with a fixed numeric "code". The codes are 400
 * for bad parameters, 100 for an unknown method, 200 for denied permission, 300 for a user
 * refusal, 600 for an exceeded limit, 500 for an internal error, -1 for a cancel and 0 for
 * success. Error and cancel replies are React Native WritableMaps with a "msg" string. Success
 * replies are org.json JSONObjects with an optional "ret". Some helpers take a UniJSCallback and
 * others take a React Callback.
 */
package com.videogo.ysunimp.util;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallHelper {

    public static void paramsError(String msg, UniJSCallback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", 400);
        map.putString("msg", msg);
        callback.invoke(map);
    }

    public static void methodNotFound(String msg, UniJSCallback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", 100);
        map.putString("msg", msg);
        callback.invoke(map);
    }

    public static void permissionDenied(String msg, Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", 200);
        map.putString("msg", msg);
        callback.invoke(map);
    }

    public static void userDenied(String msg, Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", 300);
        map.putString("msg", msg);
        callback.invoke(map);
    }

    public static void exceedLimit(String msg, Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", 600);
        map.putString("msg", msg);
        callback.invoke(map);
    }

    public static void internalError(String msg, UniJSCallback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", 500);
        map.putString("msg", msg);
        callback.invoke(map);
    }

    /**
     * The full stack trace text becomes "msg", and the reply goes out through the string overload
     * with code 500.
     */
    public static void internalError(Exception e, UniJSCallback callback) {
        String msg = Log.getStackTraceString(e);
        internalError(msg, callback);
    }

    /**
     * The caller's map is nested under "ret" next to code -1 and the fixed "user cancel" message.
     */
    public static void cancel(WritableMap ret, Callback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", -1);
        map.putString("msg", "user cancel");
        map.putMap("ret", ret);
        callback.invoke(map);
    }

    /**
     * This is the same reply as the overload above, but with no "ret" entry.
     */
    public static void cancel(UniJSCallback callback) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", -1);
        map.putString("msg", "user cancel");
        callback.invoke(map);
    }

    /**
     * Only {"code":0} is sent. Callers must handle the JSONException declared by put.
     */
    public static void callSucceed(UniJSCallback callback) throws JSONException {
        JSONObject success = new JSONObject();
        success.put("code", 0);
        callback.invoke(success);
    }

    /**
     * The result string is placed under "ret". For example, "ok" gives {"code":0,"ret":"ok"}.
     */
    public static void callSucceed(String ret,UniJSCallback callback) throws JSONException {
        JSONObject regisResult = new JSONObject();
        regisResult.put("code", 0);
        regisResult.put("ret", ret);
        callback.invoke(regisResult);
    }

    public static void callSucceed(boolean ret,UniJSCallback callback) throws JSONException{
        JSONObject regisResult = new JSONObject();
        regisResult.put("code", 0);
        regisResult.put("ret", ret);
        callback.invoke(regisResult);
    }

    /**
     * The map is handed to JSONObject.put as "ret", so how it is serialized depends on org.json's
     * handling of Map values.
     */
    public static void callSucceed(Map ret,UniJSCallback callback) throws JSONException{
            JSONObject regisResult = new JSONObject();
            regisResult.put("code", 0);
            regisResult.put("ret", ret);
            callback.invoke(regisResult);
    }
}
