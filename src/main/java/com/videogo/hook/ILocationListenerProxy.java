package com.videogo.hook;

import android.location.Location;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Wraps an app LocationListener. A one-argument onLocationChanged carrying a Location is reported
 * through PrivacyMethod before the original listener receives it.
 */
public class ILocationListenerProxy implements InvocationHandler {

    //原始 LocationListener 实例
    public Object target;

    public ILocationListenerProxy(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        if ("onLocationChanged".equals(methodName) && args != null && args.length == 1 && (args[0] instanceof Location)) {
            Log.i("ILocationListenerProxy", "method call : " + method);
            PrivacyMethod.reportUserLog((Location) args[0]);
        }
        return method.invoke(target,args);
    }
}
