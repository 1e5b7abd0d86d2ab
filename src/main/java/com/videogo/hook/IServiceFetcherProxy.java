package com.videogo.hook;

import android.location.LocationManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Wraps a ServiceFetcher. Any LocationManager it returns from getService is hooked before the
 * caller gets it; other results pass through unchanged.
 */
public class IServiceFetcherProxy implements InvocationHandler {
    public Object target;

    public IServiceFetcherProxy(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (TextUtils.equals(method.getName(), "getService")) {
            Object object = method.invoke(target, args);
            // hookLocationManager skips managers that are already hooked, so repeated fetches do
            // not stack proxies.
            if (object instanceof LocationManager) {
                HookHelper.hookLocationManager((LocationManager)object);
            }
            return object;
        }
        return method.invoke(target, args);
    }

}
