package com.videogo.hook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.GlobalVariable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookUtils {

    /**
     * Holds the first CookieManager obtained through the WebView provider proxy; later requests
     * return this same object.
     */
    public static Object cookieManager = null;

    public static Object getCookieManager() {
        return cookieManager;
    }

    /**
     * Returns its argument so the proxy can store and return the value in one expression.
     */
    public static Object setCookieManager(Object obj) {
        cookieManager = obj;
        return obj;
    }

    /**
     * Appends "-" plus toString() for each non-null param and skips nulls. ("get", {1, null, "a"})
     * gives "get-1-a", and ("get", {null, "a"}) gives the same key as ("get", {"a"}).
     */
    public static String generateCacheKey(String methodName, Object[] params) {
        StringBuilder cacheKey = new StringBuilder();
        cacheKey.append(methodName);
        if(params != null){
            for (Object param : params) {
                if (param != null) {
                    cacheKey.append("-").append(param.toString());
                }
            }
        }
        return cacheKey.toString();
    }

    @SuppressLint("SoonBlockedPrivateApi")
    public static void hookToast(Context context) {
        try {
            // Hooking is skipped when TOAST_HOOK_CONTENT is null or empty.
            String hookContent = GlobalVariable.TOAST_HOOK_CONTENT.get();
            if (TextUtils.isEmpty(hookContent)) {
                return;
            }

            // This Toast only serves as a receiver for getService and is never shown.
            Toast t = new Toast(context);
            Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            Object iNotificationManagerObj = getServiceMethod.invoke(t);

            ToastProxy toastProxy = new ToastProxy();
            Object iNotificationManagerProxy = toastProxy.newProxyInstance(context, iNotificationManagerObj);

            // sService is static, so the object passed to set is ignored and later Toasts go
            // through the proxy.
            Field sServiceField = Toast.class.getDeclaredField("sService");
            sServiceField.setAccessible(true);
            sServiceField.set(iNotificationManagerObj, iNotificationManagerProxy);
        } catch (Throwable e) {
            //反射失败
            e.printStackTrace();
        }
    }

    /**
     * Wraps the WebView factory provider so getCookieManager always returns one cached instance.
     * If no provider exists yet, one is built for the running API level before wrapping.
     */
    public static void hookWebView() {
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field sProviderInstanceField = factoryClass.getDeclaredField("sProviderInstance");
            sProviderInstanceField.setAccessible(true);
            Object sProviderInstance = sProviderInstanceField.get(null);
            if (sProviderInstance == null) {
                // API 23 and later resolve the provider class through getProviderClass, API 22
                // through getFactoryClass, and below 22 nothing is hooked.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Method getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
                    getProviderClassMethod.setAccessible(true);
                    // getProviderClass is static, so the factoryClass receiver is ignored.
                    Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
                    Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
                    Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
                    delegateConstructor.setAccessible(true);

                    // Below API 26 the provider is built through its WebViewDelegate constructor;
                    // from 26 it comes from a static factory method.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { //低于Android O版本
                        Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                        if (providerConstructor != null) {
                            providerConstructor.setAccessible(true);
                            sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                        }
                    } else {
                        // The factory method name is read from the platform when that field
                        // exists. Otherwise it falls back to "create".
                        String chromiumMethodName = null;
                        try {
                            Field CHROMIUM_WEBVIEW_FACTORY_METHOD = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                            CHROMIUM_WEBVIEW_FACTORY_METHOD.setAccessible(true);
                            chromiumMethodName = (String) CHROMIUM_WEBVIEW_FACTORY_METHOD.get(null);
                        } catch (Throwable e) {
                            Log.w("HookUtils", "No field CHROMIUM_WEBVIEW_FACTORY_METHOD");
                        }

                        if (chromiumMethodName == null) {
                            chromiumMethodName = "create"; //默认方法就是create
                        }
                        Method staticFactory = factoryProviderClass.getMethod(chromiumMethodName, delegateClass);
                        if (staticFactory != null) {
                            sProviderInstance = staticFactory.invoke(null, delegateConstructor.newInstance());
                        }
                    }
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {  //Android 5.1
                    Method getFactoryClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
                    getFactoryClassMethod.setAccessible(true);
                    Class<?> factoryProviderClass = (Class<?>) getFactoryClassMethod.invoke(factoryClass);
                    Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
                    Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
                    delegateConstructor.setAccessible(true);
                    Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                    if (providerConstructor != null) {
                        providerConstructor.setAccessible(true);
                        sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                    }
                } else {
                    //低于Android 5.1
                    Log.i("HookUtils", "Don't need to Hook WebView");
                    return;
                }
            }
            // Reached with either the pre-existing provider or one built above; null means neither
            // path produced one.
            if (sProviderInstance != null) {
                Log.i("HookUtils", "Hook WebView success!");
                final Object webViewFactoryProvider = sProviderInstance;
                Class<?> webViewFactoryProviderClass = Class.forName("android.webkit.WebViewFactoryProvider");
                Object newProxyInstance = Proxy.newProxyInstance(ClassLoader.getSystemClassLoader(), new Class[]{webViewFactoryProviderClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        if ("getCookieManager".equals(methodName)) {
                            Log.i("HookUtils", "WebViewFactoryProvider method call : " + methodName);
                            // The first call fetches and caches the CookieManager. Later calls
                            // return the cache without touching the provider.
                            if (HookUtils.getCookieManager() == null) {
                                try {
                                    return HookUtils.setCookieManager(method.invoke(webViewFactoryProvider, args));
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                            }
                            return HookUtils.getCookieManager();
                        }
                        try {
                            return method.invoke(webViewFactoryProvider, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
                // The field is static, so providers requested afterwards come from the proxy.
                sProviderInstanceField.set(null, newProxyInstance);
            } else {
                Log.i("HookUtils", "Hook WebView failed!");
            }
        } catch (Throwable e) {
            Log.w("HookUtils", e);
        }
    }

    /**
     * Replaces mService only on the WifiManager returned for ctx. Scan, connection, DHCP, state
     * and signal-level queries are routed to PrivacyMethod; other calls pass through.
     */
    public static final void hookWifiManager(Context ctx) {
        try {
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            Field mServiceField = WifiManager.class.getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object finalObject = mServiceField.get(wifiManager);

            Class<?> iWifiManagerClz = Class.forName("android.net.wifi.IWifiManager");
            Object proxy = Proxy.newProxyInstance(ClassLoader.getSystemClassLoader(),new Class[]{iWifiManagerClz},new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    if ("getScanResults".equals(methodName)) {
                        Log.i("HookUtils", "wifiManager method call : " + methodName);
                        // wifi-扫描
                        return PrivacyMethod.getScanResults(finalObject,method,args);

                    }else if ("getConnectionInfo".equals(methodName)) {
                        Log.i("HookUtils", "wifiManager method call : " + methodName);
                        return PrivacyMethod.getConnectionInfo(finalObject, method, args);

                    } else if ("getDhcpInfo".equals(methodName)) {
                        Log.i("HookUtils", "wifiManager method call : " + methodName);
                        return PrivacyMethod.getDhcpInfo(finalObject, method, args);

                    } else if ("isWifiEnabled".equals(methodName)) {
                        Log.i("HookUtils", "wifiManager method call : " + methodName);
                        return PrivacyMethod.isWifiEnabled(finalObject, method, args);

                    } else if ("getWifiState".equals(methodName)) {
                        Log.i("HookUtils", "wifiManager method call : " + methodName);
                        return PrivacyMethod.getWifiState(finalObject, method, args);

                    } else if ("calculateSignalLevel".equals(methodName)) {
                        Log.i("HookUtils", "wifiManager method call : " + methodName);
                        return PrivacyMethod.calculateSignalLevel(finalObject, method, args);

                    } else {
                        try {
                            return method.invoke(finalObject, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }
            });

            mServiceField.set(wifiManager, proxy);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any frame's class name contains pkgName as a substring, so "com.foo" also
     * matches "com.foobar.X". A null or empty pkgName always gives false.
     */
    public static boolean isWhiteStack(String pkgName) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement stackTraceElement = stackTrace[i];
            if (!TextUtils.isEmpty(pkgName) && stackTraceElement.getClassName().contains(pkgName)) {
                return true;
            }
        }
        return false;
    }

}
