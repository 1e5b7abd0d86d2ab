package com.videogo.hook;

import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handler for ILocationManager. Listed location calls are logged with their caller and handled by
 * PrivacyMethod; everything else goes straight to target.
 */
public class ILocationManagerProxy implements InvocationHandler {

    //iLocationManager实例
    public Object target;

    public ILocationManagerProxy(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        String methodName = method.getName();
        if ("requestLocationUpdates".equals(methodName)) {
            Log.i("LocationHook", HookHelper.getStackInvoker("android.location.LocationManager") + "(" + args + ") call method : " + methodName);

            // Only the first argument whose class is either listener transport type gets its
            // listener wrapped. Null arguments are skipped.
            if (args != null && args.length > 0) {
                for (Object object : args) {
                    if (object == null) {
                        continue;
                    }
                    String objectName = object.getClass().getName();
                    // 找到监听器的包装对象后 hook 其中的 LocationListener
                    if ("android.location.LocationManager$ListenerTransport".equals(objectName) || "android.location.LocationManager$LocationListenerTransport".equals(objectName)) {
                        HookHelper.hookLocationListener(object);
                        break;
                    }
                }
            }
            // The listener is wrapped before PrivacyMethod receives the request, so updates
            // delivered later already pass through ILocationListenerProxy.
            return PrivacyMethod.requestLocationUpdates(target, method, args);
        } else if ("requestSingleUpdate".equals(methodName)) {
            Log.i("LocationHook", HookHelper.getStackInvoker("android.location.LocationManager") + "(" + args + ") call method : " + methodName);
            return PrivacyMethod.requestSingleUpdate(target, method, args);
        } else if ("getCurrentLocation".equals(methodName)) {
            Log.i("LocationHook", HookHelper.getStackInvoker("android.location.LocationManager") + "(" + args + ") call method : " + methodName);
            return PrivacyMethod.getCurrentLocation(target, method, args);
        } else if ("getLastKnownLocation".equals(methodName)) {
            Log.i("LocationHook", HookHelper.getStackInvoker("android.location.LocationManager") + "(" + args + ") call method : " + methodName);
            return PrivacyMethod.getLastKnownLocation(target, method, args);
        } else if ("getProviders".equals(methodName)) {
            Log.i("LocationHook", HookHelper.getStackInvoker("android.location.LocationManager") + "(" + args + ") call method : " + methodName);
            return PrivacyMethod.getProviders(target, method, args);
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
