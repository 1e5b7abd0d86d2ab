/*
 * Routes exceptions from bridge calls to logging and, when a React Native callback is given, to an
 * error reply through CallHelper. runGuarded and the wrap helpers run a Runnable and pass any
 * Exception to the matching handleException overload. The overload that takes a callback picks the
 * error category from the exception type and appends the received ReadableMap, serialized as JSON.
 */
package com.videogo.ysmp.core;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.JsonUtil;
import com.videogo.ysmp.util.LogUtil;

import java.lang.reflect.InvocationTargetException;

public class ExceptionHandler {
    public static final String TAG = ExceptionHandler.class.getSimpleName();

    /**
     * Only Exception subclasses are caught, so Errors thrown by the runnable still reach the
     * caller.
     */
    public static void runGuarded(Runnable runnable, ReadableMap nativeData, Callback callback) {
        try {
            runnable.run();
        } catch (Exception e) {
            handleException(nativeData, e, callback);
        }
    }

    public static void runGuardedSimple(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * The returned Runnable does nothing until it is run, so the guard applies on whatever thread
     * later executes it, such as a Handler post.
     */
    public static Runnable wrap(ReadableMap nativeData, Callback callback, Runnable runnable) {
        return () -> runGuarded(runnable, nativeData, callback);
    }

    public static Runnable wrap(Runnable runnable) {
        return () -> runGuardedSimple(runnable);
    }

    public static void handleException(Throwable t) {
        LogUtil.e(TAG, t);
    }

    public static void handleException(Class<?> cls, Throwable t) {
        LogUtil.e(cls.getSimpleName(), t);
    }

    /**
     * Unlike the other overloads, the given tag goes into the message text, while the log tag
     * stays TAG.
     */
    public static void handleException(String tag, Throwable t) {
        LogUtil.e(TAG, tag + "\n" + Log.getStackTraceString(t));
    }

    /**
     * Missing keys and wrong types are reported as parameter errors, NoSuchMethodException as
     * method-not-found, and anything else as an internal error; each path sends the same message
     * to the callback and to the log.
     */
    public static void handleException(ReadableMap nativeData, Throwable t, Callback callback) {
        if (t instanceof NoSuchKeyException) {
            String msg = "必传参数:" + t.getMessage() + "未传递" + describeNativeData(nativeData);
            CallHelper.paramsError(msg, callback);
            LogUtil.e(msg);
        } else if (t instanceof ClassCastException) {
            String msg = "请确认传递的参数类型是否正确:" + t.getMessage() + describeNativeData(nativeData) + Log.getStackTraceString(t);
            CallHelper.paramsError(msg, callback);
            LogUtil.e(msg);
        } else if (t instanceof NoSuchMethodException) {
            String msg = "找不到方法:" + t.getMessage() + describeNativeData(nativeData);
            CallHelper.methodNotFound(msg, callback);
            LogUtil.e(msg);
        } else if (t instanceof InvocationTargetException) {
            // Reflective calls wrap what the target threw, so it is unwrapped and dispatched
            // again; a NoSuchKeyException thrown inside an invoked method therefore still becomes
            // a parameter error.
            handleException(nativeData, ((InvocationTargetException) t).getTargetException(), callback);
        } else {
            String msg = t.getMessage() + describeNativeData(nativeData) + Log.getStackTraceString(t);
            CallHelper.internalError(msg, callback);
            LogUtil.e(msg);
        }
    }

    public static String describeNativeData(ReadableMap nativeData) {
        return "  Native收到的数据:\n" + JsonUtil.toJson(nativeData) + " \n";
    }
}
