package com.videogo.hook;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * Reflection helpers that swap location-related system objects for proxies tagged with
 * IHookedFlag.
 */
public class HookHelper {

    /**
     * getDeclaredField searches only mClass, not its superclasses. Pass null as obj for a static
     * field.
     */
    public static Object getField(Class mClass, Object obj, String nameField) throws Exception {
        Class cls = mClass;
        Field field = cls.getDeclaredField(nameField);
        field.setAccessible(true);
        return field.get(obj);
    }

    /**
     * Same lookup rule as getField: the field must be declared on mClass itself.
     */
    public static void setField(Class mClass, Object obj, String nameField, Object object) throws Exception {
        Class cls = mClass;
        Field field = cls.getDeclaredField(nameField);
        field.setAccessible(true);
        field.set(obj, object);
    }

    /**
     * Returns the first frame after the run of targetClass frames, as "Class.method", i.e. whoever
     * called into targetClass. Returns null if targetClass never appears or nothing follows it.
     */
    public static String getStackInvoker(String targetClass) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // A stack this short has no frame beyond this method, so the caller is reported as
        // unknown.
        if (stackTraceElements.length < 3) {
            return null;
        }

        boolean isLocationManager = false;
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement stackTraceElement = stackTraceElements[i];
            if (TextUtils.equals(stackTraceElement.getClassName(), targetClass)) {
                isLocationManager = true;
                continue;
            }
            if (isLocationManager && !TextUtils.equals(stackTraceElement.getClassName(), targetClass)) {
                return stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
            }
        }
        return null;
    }

    public static void hookLocationManager(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        hookLocationManager(locationManager);
    }

    public static void hookLocationManager(LocationManager locationManager) {
        try {
            Class<?> locationManagerClass = Class.forName("android.location.LocationManager");
            final String mServiceName = "mService";
            Object originLocationManagerService = getField(locationManagerClass, locationManager, mServiceName);
            // IHookedFlag marks proxies built here, so calling this twice does not wrap an
            // existing proxy again.
            if (originLocationManagerService instanceof IHookedFlag) {
                Log.i("HookHelper", "LocationManager的成员变量mService 不用重复hook");
                return;
            }

            Class<?> iLocationManager = Class.forName("android.location.ILocationManager");
            final Object finalObject = originLocationManagerService;
            // The proxy also implements IHookedFlag so that the check above recognises it on later
            // calls.
            Object object = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{iLocationManager, IHookedFlag.class}, new ILocationManagerProxy(finalObject));

            setField(locationManagerClass, locationManager, mServiceName, object);
            Log.d("HookHelper", "hook LocationManager success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mListener is looked up on the transport's own runtime class. A field inherited from a
     * superclass would not be found.
     */
    public static void hookLocationListener(Object listenerTransport) {
        try {
            Class<?> locationListenerTransportClz =  Class.forName(listenerTransport.getClass().getName());
            final String mListenerName = "mListener";
            Field mListenerField = locationListenerTransportClz.getDeclaredField(mListenerName);
            mListenerField.setAccessible(true);
            Object originalListener = mListenerField.get(listenerTransport);
            // The already-hooked check works the same way as in hookLocationManager.
            if (originalListener instanceof IHookedFlag) {
                Log.i("HookHelper", "LocationListener 不用重复hook");
                return;
            }

            Class<?> locationListenerClz = Class.forName("android.location.LocationListener");
            Object newProxyInstance = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{locationListenerClz, IHookedFlag.class}, new ILocationListenerProxy(originalListener));
            mListenerField.set(listenerTransport, newProxyInstance);

            Log.i("HookHelper", "hook LocationListener success");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("HookHelper", "hook LocationListener failed");
        }
    }

    /**
     * Swaps the registry's location ServiceFetcher for a proxy, so LocationManagers fetched
     * afterwards get hooked by IServiceFetcherProxy. It does nothing unless the map is a HashMap.
     */
    public static void hookSystemServiceRegistry() {
        try {
            Class<?> systemServiceRegistryClz = Class.forName("android.app.SystemServiceRegistry");
            Object sysServiceFetchers = getField(systemServiceRegistryClz, null, "SYSTEM_SERVICE_FETCHERS");
            if (sysServiceFetchers instanceof HashMap) {
                HashMap sysServiceFetcherMap = (HashMap) sysServiceFetchers;
                Object locationFetcher = sysServiceFetcherMap.get(Context.LOCATION_SERVICE);

                Class<?> serviceFetcherClz = Class.forName("android.app.SystemServiceRegistry$ServiceFetcher");
                Object object = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{serviceFetcherClz}, new IServiceFetcherProxy(locationFetcher));
                Object oldObj = sysServiceFetcherMap.put(Context.LOCATION_SERVICE, object);

                // put returns the replaced value. A match means the entry read above was the one
                // replaced.
                if (oldObj == locationFetcher) {
                    Log.d("HookHelper", "hook success! ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
