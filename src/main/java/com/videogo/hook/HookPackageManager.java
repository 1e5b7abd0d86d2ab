package com.videogo.hook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * hook PackageManagerService
 * 和 hook ActivityManagerService 类似
 **/
public class HookPackageManager {

    /**
     * Each of these name lists routes to one PrivacyMethod handler. The AsUser variant shares the
     * handler of its plain counterpart.
     */
    public static final List<String> packageInfoMethods = Arrays.asList("getPackageInfo", "getPackageInfoAsUser");

    public static final List<String> installedPackagesMethods = Arrays.asList("getInstalledPackages", "getInstalledPackagesAsUser");

    public static final List<String> installedApplicationsMethods = Arrays.asList("getInstalledApplications", "getInstalledApplicationsAsUser");

    public static final List<String> applicationInfoMethods = Arrays.asList("getApplicationInfo", "getApplicationInfoAsUser");


    // hook android/app/ActivityThread.sPackageManager
    public static void hookPackageManager() {
        // If sCurrentActivityThread is null, getClass throws NullPointerException and the catch
        // leaves sPackageManager unchanged.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // 获取ActivityThread中的sCurrentActivityThread对象
            Field sCurrentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThreadField.setAccessible(true);
            final Object sCurrentActivityThread = sCurrentActivityThreadField.get(null);

            // 获取getPackageManager方法
            final Method getPackageManagerMethod = sCurrentActivityThread.getClass().getDeclaredMethod("getPackageManager");
            getPackageManagerMethod.setAccessible(true);

            // 获取原始的PackageManager对象
            final Object originalPackageManager = getPackageManagerMethod.invoke(sCurrentActivityThread);

            Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");
            // All three installers delegate to invokeMethod, so they intercept exactly the same
            // set of calls.
            Object newProxyInstance = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{iPackageManagerClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    return HookPackageManager.invokeMethod(originalPackageManager, method, args);
                }
            });

            // 设置代理的PackageManager对象
            Field sPackageManagerField = activityThreadClass.getDeclaredField("sPackageManager");
            sPackageManagerField.setAccessible(true);
            // sPackageManager is static, so Field.set ignores the sCurrentActivityThread receiver.
            sPackageManagerField.set(sCurrentActivityThread, newProxyInstance);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the process-wide sPackageManager. It also overwrites mPM on the Context's
     * PackageManager, which holds its own reference and would otherwise keep calling the original
     * directly.
     */
    public static void hookApplicationPackageManager(Context context) {
        try {
            // 获取当前的ActivityThread对象
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);

            // 获取ActivityThread中的sPackageManager字段
            Field sPackageManagerField = activityThreadClass.getDeclaredField("sPackageManager");
            sPackageManagerField.setAccessible(true);
            // The field is static; the currentActivityThread receiver passed here is ignored.
            final Object originalPackageManager = sPackageManagerField.get(currentActivityThread);

            final Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");

            // 创建一个动态代理实例来替代原始的IPackageManager实例
            Object newProxyInstance = Proxy.newProxyInstance(
                    iPackageManagerClass.getClassLoader(),
                    new Class<?>[]{iPackageManagerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            return HookPackageManager.invokeMethod(originalPackageManager, method, args);
                        }
                    }
            );

            // 将代理的IPackageManager实例设置回ActivityThread
            sPackageManagerField.set(currentActivityThread, newProxyInstance);

            // 将代理的IPackageManager实例设置回ApplicationPackageManager
            PackageManager packageManager = context.getPackageManager();
            // mPM must be declared on the concrete PackageManager class returned by the Context,
            // not on a superclass.
            Field mPMField = packageManager.getClass().getDeclaredField("mPM");
            mPMField.setAccessible(true);
            mPMField.set(packageManager, newProxyInstance);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Same wiring as hookApplicationPackageManager(Context). This version reads the static field
     * with a null receiver and defines the proxy in the system class loader.
     */
    public static void hookPackageManager(Context context) {
        try {
            Class<?> clzActivityThread = Class.forName("android.app.ActivityThread");
            Field sPackageManagerField = clzActivityThread.getDeclaredField("sPackageManager");
            sPackageManagerField.setAccessible(true);
            final Object originalPackageManager = sPackageManagerField.get(null);
            Class<?> iPackageManagerClz = Class.forName("android.content.pm.IPackageManager");
            final Object finalObject = originalPackageManager;
            Object newProxy = Proxy.newProxyInstance(
                    ClassLoader.getSystemClassLoader(),
                    new Class[]{iPackageManagerClz},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            return HookPackageManager.invokeMethod(finalObject, method, args);
                        }
                    });
            // This static write must come before mPM is set, so both references end up pointing at
            // the same proxy.
            sPackageManagerField.set(null, newProxy);

            PackageManager packageManager = context.getPackageManager();
            Field mPMField = packageManager.getClass().getDeclaredField("mPM");
            mPMField.setAccessible(true);
            mPMField.set(packageManager, newProxy);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared dispatch for every package manager proxy. Listed names go to their PrivacyMethod
     * handler, and anything else is forwarded unchanged to the original. Matching uses the name
     * only, so every overload of a listed name reaches the same handler.
     */
    private static Object invokeMethod(Object originalPackageManager, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        // Each intercepted call is logged before its handler runs, so the log entry exists even if
        // the handler throws.
        if (packageInfoMethods.contains(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getPackageInfo(originalPackageManager, method, args);
        } else if (installedPackagesMethods.contains(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getInstalledPackages(originalPackageManager, method, args);
        } else if (installedApplicationsMethods.contains(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getInstalledApplications(originalPackageManager, method, args);
        } else if (applicationInfoMethods.contains(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getApplicationInfo(originalPackageManager, method, args);
        } else if ("getInstallerPackageName".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getInstallerPackageName(originalPackageManager, method, args);
        } else if ("getAllPermissionGroups".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getAllPermissionGroups(originalPackageManager, method, args);
        } else if ("getPermissionGroupInfo".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getPermissionGroupInfo(originalPackageManager, method, args);
        } else if ("getPermissionInfo".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getPermissionInfo(originalPackageManager, method, args);
        } else if ("queryPermissionsByGroup".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.queryPermissionsByGroup(originalPackageManager, method, args);
        } else if ("getActivityInfo".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getActivityInfo(originalPackageManager, method, args);
        } else if ("getProviderInfo".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getProviderInfo(originalPackageManager, method, args);
        } else if ("getServiceInfo".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getServiceInfo(originalPackageManager, method, args);
        } else if ("getReceiverInfo".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getReceiverInfo(originalPackageManager, method, args);
        } else if ("getModuleInfo".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getModuleInfo(originalPackageManager, method, args);
        } else if ("getInstrumentationInfo".equals(methodName)) {
            Log.i("HookPackageManager", "method call : " + method);
            return PrivacyMethod.getInstrumentationInfo(originalPackageManager, method, args);
        } else {
            // Unlisted methods reach the original with the same arguments, so the proxy changes
            // nothing for them.
            try {
                return method.invoke(originalPackageManager, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
    }

}
