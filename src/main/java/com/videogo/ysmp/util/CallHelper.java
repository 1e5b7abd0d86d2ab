/*
 * Builds React Native result maps for bridge calls and hands them to a JavaScript Callback. Every
 * map carries an int "code": 0 for success, -1 for cancel, 100 for a missing method, 200 for
 * permission denied, 300 for user denied, 400 for bad params, 500 for errors and 600 for an
 * exceeded limit. Optional "msg", "ret", "serverCode", "innerCode" or "raw" keys go alongside it.
 * Except deviceOffline, the builders deliver their map through invokeSafely, which decides whether
 * a throwing callback reaches the caller.
 */
package com.videogo.ysmp.util;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.ExceptionHandler;
import com.videogo.ysmp.core.YsmpBridgeModule;
import com.videogo.ysmp.data.http.model.DataWrapper;

public class CallHelper {
    public static final String TAG = "CallHelper";

    /**
     * 安全调用
     */
    public static void invokeSafely(WritableMap result,
                                    Callback callback) {
        // A React Native Callback accepts only one invocation and throws on a second. In debug
        // mode such exceptions propagate so they are noticed. Otherwise they are caught and passed
        // to ExceptionHandler, and the caller carries on.
        if (YsmpConfig.getInstance().isDebug()) {
            callback.invoke(result);
        } else {
            try {
                callback.invoke(result);
            } catch (Exception e) {
                ExceptionHandler.handleException(e);
            }
        }
    }

    /**
     * callback调用成功
     */
    public static void callSucceed(Callback callback) {
        WritableMap readableMap = Arguments.createMap();
        readableMap.putInt("code", 0);
        invokeSafely(readableMap, callback);
    }
    /**
     *  用户取消
     */
    public static void cancel(Callback callback) {
        // Passes a null ret, so the result is just {code: -1, msg: "user cancel"} with no "ret"
        // key.
        cancel(null, callback);
    }

    /**
     * 设备离线
     */
    public static void deviceOffline(Callback callback) {
        // Unlike the other builders, this map has no "code" key, only serverCode 2003. It calls
        // the callback directly rather than through invokeSafely, so an exception from the
        // callback propagates in every mode.
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("serverCode", 2003);
        callback.invoke(errorMap);
    }

    public static void error(DataWrapper dataWrapper, Callback callback) {
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 500);
        // The raw response body goes out only in debug mode, and only when it is non-empty.
        if (!TextUtils.isEmpty(dataWrapper.raw) && YsmpConfig.getInstance().isDebug()) {
            errorMap.putString("raw", dataWrapper.raw);
        }
        // With no meta the map holds just code 500, plus raw in debug mode. With meta present, for
        // example code 1001, the map becomes {code: 500, serverCode: 1001, msg: meta.message}.
        if (dataWrapper.meta != null) {
            errorMap.putInt("serverCode", dataWrapper.meta.code);
            // For a meta code of -200, serverCode is still set but the server message is left out.
            if (dataWrapper.meta.code != -200) {
                errorMap.putString("msg", dataWrapper.meta.message);
            }
        }
        invokeSafely(errorMap, callback);
    }

    /**
     *  已超出限制
     */
    public static void exceedLimit(String msg, Callback callback) {
        LogUtil.w(TAG, "exceedLimit:" + msg);
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 600);
        errorMap.putString("msg", msg);
        invokeSafely(errorMap, callback);
    }

    public static void internalError(Exception e, Callback callback) {
        // The stack trace text of the exception becomes msg, and the call then goes on to the
        // default innerCode of 500.
        internalError(Log.getStackTraceString(e), callback);
    }
    /**
     *  找不到对应method方法
     */
    public static void methodNotFound(String msg, Callback callback) {
        LogUtil.e(YsmpBridgeModule.LOG_TAG, "methodNotFound:" + msg);
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 100);
        errorMap.putString("msg", msg);
        invokeSafely(errorMap, callback);
    }
    /**
     * 参数错误
     */
    public static void paramsError(String msg, Callback callback) {
        LogUtil.w(TAG, "paramsError:" + msg);
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 400);
        errorMap.putString("msg", msg);
        invokeSafely(errorMap, callback);
    }
    /**
     * 权限不足
     */
    public static void permissionDenied(String msg, Callback callback) {
        LogUtil.w(TAG, "permissionDenied:" + msg);
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 200);
        errorMap.putString("msg", msg);
        invokeSafely(errorMap, callback);
    }
    /**
     * 用户拒绝
     */
    public static void userDenied(String msg, Callback callback) {
        LogUtil.w(TAG, "userDenied:" + msg);
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 300);
        errorMap.putString("msg", msg);
        invokeSafely(errorMap, callback);
    }

    /**
     * The caller's ret map is nested under "ret" only when it is non-null; the code and msg are
     * the same as for the plain cancel.
     */
    public static void cancel(WritableMap ret, Callback callback) {
        WritableMap result = Arguments.createMap();
        result.putInt("code", -1);
        result.putString("msg", "user cancel");
        if (ret != null) {
            result.putMap("ret", ret);
        }
        invokeSafely(result, callback);
    }

    public static void internalError(String msg, Callback callback) {
        // Defaults innerCode to 500, which matches the outer code.
        internalError(msg, 500, callback);
    }

    public static void internalError(String msg, int internalErrorCode, Callback callback) {
        LogUtil.w(TAG, "internalError:" + internalErrorCode + " " + msg);
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", 500);
        errorMap.putString("msg", msg);
        // innerCode is stored as a string, for example "500", while "code" stays the int 500 for
        // every internal error.
        errorMap.putString("innerCode", String.valueOf(internalErrorCode));
        invokeSafely(errorMap, callback);
    }

    /**
     * Each callSucceed overload builds code 0 and differs only in the JS type used to store "ret":
     * string, boolean, map, int, double or array.
     */
    public static void callSucceed(String ret, Callback callback) {
        WritableMap readableMap = Arguments.createMap();
        readableMap.putInt("code", 0);
        readableMap.putString("ret", ret);
        invokeSafely(readableMap, callback);
    }

    public static void callSucceed(boolean ret, Callback callback) {
        WritableMap readableMap = Arguments.createMap();
        readableMap.putInt("code", 0);
        readableMap.putBoolean("ret", ret);
        invokeSafely(readableMap, callback);
    }

    public static void callSucceed(WritableMap ret, Callback callback) {
        WritableMap readableMap = Arguments.createMap();
        readableMap.putInt("code", 0);
        readableMap.putMap("ret", ret);
        invokeSafely(readableMap, callback);
    }

    public static void callSucceed(int ret, Callback callback) {
        WritableMap readableMap = Arguments.createMap();
        readableMap.putInt("code", 0);
        readableMap.putInt("ret", ret);
        invokeSafely(readableMap, callback);
    }
    public static void callSucceed(double ret, Callback callback) {
        WritableMap readableMap = Arguments.createMap();
        readableMap.putInt("code", 0);
        readableMap.putDouble("ret", ret);
        invokeSafely(readableMap, callback);
    }
    public static void callSucceed(ReadableArray ret, Callback callback) {
        WritableMap readableMap = Arguments.createMap();
        readableMap.putInt("code", 0);
        readableMap.putArray("ret", ret);
        invokeSafely(readableMap, callback);
    }
}
