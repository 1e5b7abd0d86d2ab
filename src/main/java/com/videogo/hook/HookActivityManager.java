package com.videogo.hook;

import android.os.Build;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * hook ActivityManager 的 getRunningAppProcesses 接口
 **/
public class HookActivityManager {

    /**
     * 获取 ActivityManagerNative 类中的 gDefault 对象
     */
    public static Object getGDefault() {
        // Any reflection failure is printed and turned into null, so callers must accept a null
        // result.
        try {
            Class<?> aClass = Class.forName("android.app.ActivityManagerNative");
            Field declaredField = aClass.getDeclaredField("gDefault");
            declaredField.setAccessible(true);
            return declaredField.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 ActivityManager 类中的 IActivityManagerSingleton 对象
     */
    public static Object getActivityManagerSingleton(){
        // Same contract as getGDefault: any failure is printed and the method returns null.
        try {
            Class<?> aClass = Class.forName("android.app.ActivityManager");
            Field declaredField = aClass.getDeclaredField("IActivityManagerSingleton");
            declaredField.setAccessible(true);
            return declaredField.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // Hook ActivityManager的方法
    public static void hookActivityManager() {
        Object activityManager = null;

        // API 26 and later keep the IActivityManager singleton in
        // ActivityManager.IActivityManagerSingleton; earlier releases keep it in
        // ActivityManagerNative.gDefault.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activityManager = getActivityManagerSingleton();
        } else {
            activityManager = getGDefault();
        }

        // If the lookup above returned null, reading mInstance throws and the catch leaves the
        // manager unhooked.
        try {
            // 获取 Singleton 中的 mInstance 字段
            Class<?> singletonClass = Class.forName("android.util.Singleton");
            Field mInstanceField = singletonClass.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);
            Object originalObject = mInstanceField.get(activityManager);

            Class<?> iActivityManagerClass = Class.forName("android.app.IActivityManager");
            final Object finalOriginalObject = originalObject;
            // Only getRunningAppProcesses is rerouted to PrivacyMethod; every other call goes to
            // the captured original. The proxy takes effect once it is written back into mInstance
            // below.
            Object newProxyInstance = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{iActivityManagerClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    if ("getRunningAppProcesses".equals(methodName)) {
                        Log.i("HookActivityManager", "method call : " + method);
                        return PrivacyMethod.getRunningAppProcesses(finalOriginalObject, method, args);
                    }
                    // 对于其他方法，调用原始对象的对应方法
                    try {
                        return method.invoke(finalOriginalObject, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            });

            // 将 Singleton 的 mInstance 替换为代理对象
            mInstanceField.set(activityManager, newProxyInstance);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
