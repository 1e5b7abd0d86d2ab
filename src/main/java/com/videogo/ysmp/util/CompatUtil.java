/*
 * Converts bridge results between the wrapped shape {code, ret} and the bare value inside "ret".
 * getDelegateCallback returns a Callback that unwraps before forwarding, and
 * getReverseDelegateCallback returns one that wraps. Only the first argument passed to these
 * callbacks is used. Exceptions thrown during conversion are printed and swallowed, and the target
 * callback is then not called. It also registers broadcast receivers, adding an explicit export
 * flag on TIRAMISU and later.
 */
package com.videogo.ysmp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;

public class CompatUtil {

    /**
     * 解包数据结构
     * {
     *     "code": 0,
     *     "msg": "ok",
     *     "ret":  {
     * --------------拆去Wrapper
     *          "num": 362864,
     *          "timeout": 0
     *     }
     * }
     */
    public static void unwrapResult(Callback callback, Object[] results) {
        try {
            // With no arguments there is nothing to unwrap, so the target is invoked with no
            // arguments too.
            if (results == null || results.length == 0) {
                callback.invoke();
                return;
            }
            // 拿第一个 wrapper 对象
            // 根据 key 获取 wrap 内的 data
            // 调用回调函数进行回传
            WritableNativeMap wrapper = (WritableNativeMap) results[0];
            // results[0] must be a WritableNativeMap. Any other type throws ClassCastException,
            // which is caught below, and the callback is then never invoked.
            if (wrapper.hasKey("ret")) {
                Object realResult = null;
                switch (wrapper.getType("ret")) {
                    case String:
                        realResult = wrapper.getString("ret");
                        break;
                    case Number:
                        Double number = wrapper.getDouble("ret");
                        // JS numbers arrive as doubles. A whole value such as 362864.0 is passed
                        // on as Long 362864, while 1.5 stays a Double.
                        if (number == number.longValue()) {
                            realResult = number.longValue();
                        } else {
                            realResult = number;
                        }

                        break;
                    case Boolean:
                        realResult = wrapper.getBoolean("ret");
                        break;
                    // A null "ret" leaves realResult as null, so the callback gets a single null
                    // argument.
                    case Null:
                        break;
                    case Map:
                        // Map and Array values are copied into new writable containers, via merge
                        // or via toArrayList and then fromList, before being passed on.
                        WritableNativeMap map = new WritableNativeMap();
                        map.merge(wrapper.getMap("ret"));
                        realResult = map;
                        break;
                    case Array:
                        ArrayList list = wrapper.getArray("ret").toArrayList();
                        realResult = Arguments.fromList(list);
                        break;
                    default:
                        break;
                }
                callback.invoke(realResult);
            }else{
                // A wrapper with no "ret" key is treated like an empty result, so no arguments are
                // passed.
                callback.invoke();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对结构进行包装
     * {
     *     "code": 0,
     *----------------->这里被新包了一层
     *     "ret": {
     *
     *     }
     * }
     */
    public static void wrapResult(final Callback callback, Object[] results) {
        try {
            WritableNativeMap wrapper = new WritableNativeMap();
            // The wrapper always reports success; failures are not represented here.
            wrapper.putInt("code", 0);

            if (results == null || results.length == 0) {
                wrapper.putNull("ret");
                callback.invoke(wrapper);
                return;
            }

            Object realResult = results[0];
            // Checks run in this order. Integer is stored as an int. Double, Float and Long become
            // doubles, so Long 5 arrives as 5.0. Short, Byte, null and any map that is not a
            // WritableNativeMap fall through to putNull.
            if (realResult instanceof WritableNativeMap) {
                wrapper.putMap("ret", (WritableMap) realResult);
            } else if (realResult instanceof WritableArray) {
                wrapper.putArray("ret", (WritableArray) realResult);
            } else if (realResult instanceof Integer) {
                wrapper.putInt("ret", ((Number) realResult).intValue());
            } else if (realResult instanceof Double || realResult instanceof Float || realResult instanceof Long) {
                wrapper.putDouble("ret", ((Number) realResult).doubleValue());
            } else if (realResult instanceof String) {
                wrapper.putString("ret", (String) realResult);
            } else if (realResult instanceof Boolean) {
                wrapper.putBoolean("ret", (Boolean) realResult);
            } else { // Object(includes null)
                wrapper.putNull("ret");
            }
            callback.invoke(wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Callback getDelegateCallback(final Callback callback) {
        // Each invocation of the returned callback unwraps its arguments and forwards the bare
        // value to the given callback.
        return results -> CompatUtil.unwrapResult(callback, results);
    }

    public static Callback getReverseDelegateCallback(final Callback callback) {
        // Each invocation of the returned callback wraps its first argument as {code: 0, ret}
        // before forwarding.
        return results -> CompatUtil.wrapResult(callback, results);
    }

    public static void registerExportedReceiver(final Context context, final BroadcastReceiver receiver, final IntentFilter filter) {
        // From TIRAMISU on, the overload that takes an export flag is used, so the receiver can
        // get broadcasts from other apps. Earlier platforms have no such flag and use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //noinspection AnnotateVersionCheck
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void registerNotExportedReceiver(final Context context, final BroadcastReceiver receiver, final IntentFilter filter) {
        // The same version split as above, but on TIRAMISU and later the receiver is marked not
        // exported, so only this app can deliver to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //noinspection AnnotateVersionCheck
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
