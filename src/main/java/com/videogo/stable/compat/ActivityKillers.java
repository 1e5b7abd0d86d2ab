package com.videogo.stable.compat;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The reflection the activity killers share: reading a field, the activity manager, its finish call.
 */
final class ActivityKillers {

    private static final String TAG = "ActivityKiller";

    private ActivityKillers() {
    }

    static Object field(Object target, String name) throws Exception {
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** ActivityManager.getService() (API 26+) or ActivityManagerNative.getDefault() (older). */
    static Object activityManager(boolean since26) throws Exception {
        if (since26) {
            Method getService = Class.forName("android.app.ActivityManager").getDeclaredMethod("getService");
            getService.setAccessible(true);
            return getService.invoke(null);
        }
        Method getDefault = Class.forName("android.app.ActivityManagerNative").getDeclaredMethod("getDefault");
        getDefault.setAccessible(true);
        return getDefault.invoke(null);
    }

    /** finishActivity(token, RESULT_CANCELED, null, flag), the last argument an int (API 24+) or a boolean. */
    static void finish(IBinder token, boolean since26, boolean intFlag) {
        if (token == null) {
            return;
        }
        try {
            Object manager = activityManager(since26);
            Method finish = manager.getClass().getMethod("finishActivity", IBinder.class, int.class, Intent.class,
                    intFlag ? int.class : boolean.class);
            finish.setAccessible(true);
            finish.invoke(manager, token, Activity.RESULT_CANCELED, null, intFlag ? (Object) 0 : (Object) false);
        } catch (Throwable t) {
            Log.w(TAG, "finishActivity failed", t);
        }
    }

    /** The token of a launch message's activity record. */
    static IBinder recordToken(Object record) {
        try {
            return (IBinder) field(record, "token");
        } catch (Exception e) {
            Log.w(TAG, "no token", e);
            return null;
        }
    }
}
