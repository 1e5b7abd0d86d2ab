package com.videogo.hook;

import android.location.LocationManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Forwards every call to target. A getService result is also handed to hookLocationManager, so it
 * must be a LocationManager or the cast throws.
 */
class HookUtils$2 implements InvocationHandler {
    public Object target;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("getService".equals(method.getName())) {
            Object obj = this.target;
            Object afterInvoke = method.invoke(obj, args);
            HookHelper.hookLocationManager((LocationManager) afterInvoke);
            return afterInvoke;
        }
        return method.invoke(this.target, args);
    }
}
