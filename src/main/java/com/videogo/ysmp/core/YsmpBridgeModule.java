/*
 * Exposes one React Native method, callMethod, which dispatches mini-app calls to Java modules by
 * module name and method name through reflection. The constructor creates the built-in modules and
 * indexes them by getName(), and setExtraModules can add more later. Each call is validated and
 * checked with AuthHelper for the calling app. It is then tried on the built-in module, with
 * YsmpInnerModule falling back to its extend module; a module name that is not built-in goes to a
 * matching extra module. Target methods must take (ReadableMap, Callback), and every reply passes
 * through a wrapper callback that logs it first.
 */
package com.videogo.ysmp.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.module.YsmpBleModule;
import com.videogo.ysmp.core.module.YsmpCommonModule;
import com.videogo.ysmp.core.module.YsmpDeviceModule;
import com.videogo.ysmp.core.module.YsmpEventModule;
import com.videogo.ysmp.core.module.YsmpInnerModule;
import com.videogo.ysmp.core.module.YsmpPageModule;
import com.videogo.ysmp.core.module.YsmpStorageModule;
import com.videogo.ysmp.core.module.YsmpUiModule;
import com.videogo.ysmp.core.module.YsmpUserModule;
import com.videogo.ysmp.util.AuthHelper;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.LogUtil;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RN+小程序 交互模块
 * 供RN小程序调用Native能力的入口
 */
public class YsmpBridgeModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    public static final String LOG_TAG = YsmpBridgeModule.class.getSimpleName();
    public static final String TAG_YSMP = "YSMP";
    public static final String TYPE_CODE = "CODE";

    /**
     * Starts as an empty list; setExtraModules may set it to null, and every lookup checks for
     * that.
     */
    private List<NativeModule> extraModules = Collections.emptyList();
    // 内建的RN+小程序交互模块
    private Map<String, NativeModule> modules = new HashMap<>();

    @Override
    public String getName() {
        // JS looks the module up by this name, which differs from the class name.
        return "YSRNBridgeModule";
    }

    /**
     * Each class needs a public constructor that takes a single ReactApplicationContext, because
     * the constructor looks up exactly that signature.
     */
    private Class[] defaultJavaModules = new Class[]{
            YsmpStorageModule.class, YsmpUiModule.class,
            YsmpCommonModule.class, YsmpPageModule.class,
            YsmpDeviceModule.class, YsmpInnerModule.class,
            YsmpEventModule.class, YsmpBleModule.class,
            YsmpUserModule.class
    };

    public YsmpBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registered as an activity event listener, though both listener methods are empty.
        reactContext.addActivityEventListener(this);
        final Class<?>[] param = {ReactApplicationContext.class};
        // The try wraps the whole loop, so one module that fails to construct stops creation of
        // every module after it in defaultJavaModules, and the exception is only logged.
        try {
            for (Class<?> defaultJavaModule : defaultJavaModules) {
                BaseJavaModule module = (BaseJavaModule) defaultJavaModule.getConstructor(param).newInstance(reactContext);
                modules.put(module.getName(), module);
            }
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private NativeModule getExtraModule(String moduleName) {
        if (extraModules != null) {
            for (NativeModule module : extraModules) {
                if (moduleName.equals(module.getName())) {
                    return module;
                }
            }
        }
        return null;
    }

    /**
     * getDeclaredMethod finds only methods declared on the extra module's own class with the
     * (ReadableMap, Callback) signature, not inherited ones. Any failure, including a missing
     * method, is reported to the callback, and the method then returns false.
     */
    private boolean handleByExtraModule(String moduleName, String theMethodName, ReadableMap nativeData, Callback grandCallback) {
        try {
            NativeModule extraModule = getExtraModule(moduleName);
            if (extraModule != null) {
                Class<? extends NativeModule> aClass = extraModule.getClass();
                Method method = aClass.getDeclaredMethod(theMethodName, ReadableMap.class, Callback.class);
                method.invoke(extraModule, nativeData, grandCallback);
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "module:" + moduleName + " method:" + theMethodName + " invoke error. No inner or extra handler can deal with.");
            ExceptionHandler.handleException(nativeData, e, grandCallback);
        }
        return false;
    }

    /**
     * Applies only when the failure was NoSuchMethodException on YsmpInnerModule and that module
     * has an extendModule. The method is resolved on the class from YsmpConfig rather than on
     * extendModule's runtime class.
     */
    private boolean handleByInnerExtendModule(String moduleName, String theMethodName, ReadableMap nativeData, Callback grandCallback, Class<? extends NativeModule> aClass, Exception e) {
        try {
            if (e instanceof NoSuchMethodException && aClass == YsmpInnerModule.class) {
                YsmpInnerModule ysmpInnerModule = (YsmpInnerModule) modules.get(moduleName);
                if (ysmpInnerModule.extendModule != null) {
                    Class<?> innerExtendModuleClass = YsmpConfig.getInstance().getInnerExtendModuleClass();
                    Method method = innerExtendModuleClass.getDeclaredMethod(theMethodName, ReadableMap.class, Callback.class);
                    method.invoke(ysmpInnerModule.extendModule, nativeData, grandCallback);
                    return true;
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handleException(nativeData, ex, grandCallback);
        }
        return false;
    }

    /**
     * Returns true whenever the name is a built-in module, even after a failure, because errors
     * are reported to the callback here; extra modules are tried only for names not in modules.
     */
    private boolean handleByInnerModule(String moduleName, String theMethodName, ReadableMap nativeData, Callback grandCallback) {
        if (modules.containsKey(moduleName)) {
            Class<? extends NativeModule> aClass = modules.get(moduleName).getClass();
            try {
                Method method = aClass.getDeclaredMethod(theMethodName, ReadableMap.class, Callback.class);
                method.invoke(modules.get(moduleName), nativeData, grandCallback);
                return true;
            } catch (Exception e) {
                if (handleByInnerExtendModule(moduleName, theMethodName, nativeData, grandCallback, aClass, e)) {
                    return true;
                }
                ExceptionHandler.handleException(nativeData, e, grandCallback);
                return true;
            }
        }
        return false;
    }

    private boolean hasModule(String moduleName) {
        if (modules.get(moduleName) != null) {
            return true;
        }
        if (extraModules != null) {
            for (NativeModule module : extraModules) {
                if (moduleName.equals(module.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void invokeMethod(String moduleName, String theMethodName, ReadableMap nativeData, Callback grandCallback) {
        // Wraps the JS callback so each reply is logged first; an exception thrown while logging
        // or invoking is logged and not rethrown.
        Callback innerCallback = args -> {
            try {
                printLogInfoIfNecessary(moduleName, theMethodName, args);
                grandCallback.invoke(args);
            } catch (Exception e) {
                ExceptionHandler.handleException(YsmpBridgeModule.class, e);
            }
        };
        boolean handled;
        // hasModule checks both built-in and extra modules before any reflection is attempted.
        if (!hasModule(moduleName)) {
            String msg = "native client has no module with name [" + moduleName + "] found";
            CallHelper.methodNotFound(msg, innerCallback);
            return;
        }
        // invoke inner handler
        handled = handleByInnerModule(moduleName, theMethodName, nativeData, innerCallback);
        // invoke extra handler
        if (!handled) {
            handleByExtraModule(moduleName, theMethodName, nativeData, innerCallback);
        }
    }

    /**
     * 打印Native回调RN的debug级别日志
     *
     * @param moduleName    模块名
     * @param theMethodName 接口名
     * @param args          回调参数，仅打印第一个
     */
    private void printLogInfoIfNecessary(String moduleName, String theMethodName, Object[] args) {
        // Only the first callback argument is logged.
        if (args == null || args.length <= 0) {
            LogUtil.d(LOG_TAG, "Native callback RN:" + moduleName + "." + theMethodName);
        } else {
            LogUtil.d(LOG_TAG, "Native callback RN:" + moduleName + "." + theMethodName + "：" + args[0]);
        }
    }

    /**
     * rn调用native的通用接口，native在此通用接口内根据模块和方法调用native的实现，实现结果通过callback传递
     *
     * @param ysmpCall      小程序接口调用参数，包括模块名(module)、方法名(methodName)和小程序标识(appIdentify)
     * @param grandCallback 实现结果回调，JS/RN+小程序侧的实现
     */
    @ReactMethod
    public void callMethod(ReadableMap ysmpCall, Callback grandCallback) {
        try {
            // 1. analyze all parameters
            String moduleName = ysmpCall.getString("module");
            String theMethodName = ysmpCall.getString("methodName");
            String appIdentify = ysmpCall.getString("appIdentify");
            LogUtil.d(LOG_TAG, "Mp call Native:" + moduleName + "." + theMethodName + "(" + ysmpCall + ")");
            // For close alone, a missing appIdentify is replaced by a placeholder id so the call
            // still reaches the permission check.
            if (TextUtils.isEmpty(appIdentify) && "close".equals(theMethodName)) {
                LogUtil.e(LOG_TAG, "appIdentify没有传入");
                appIdentify = "fakeIdForDebug";
            }
            if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(theMethodName) || TextUtils.isEmpty(appIdentify)) {
                String msg = "存在关键参数为空: module:" + moduleName + "__methodName:" + theMethodName + "__appIdentify:" + appIdentify;
                CallHelper.paramsError(msg, grandCallback);
                return;
            }
            // 2. check whether the method may be called by this app
            boolean isRegistered = AuthHelper.checkMethod(appIdentify, moduleName, theMethodName);
            if (!isRegistered) {
                String msg = "method [" + moduleName + "." + theMethodName + "] is not registered for app [" + appIdentify + "]";
                CallHelper.methodNotFound(msg, grandCallback);
                return;
            }
            // The whole ysmpCall map, including module and methodName, is passed to the target
            // method as its data.
            invokeMethod(moduleName, theMethodName, ysmpCall, grandCallback);
        } catch (Exception e) {
            // Any exception from validation or dispatch is logged with the input map and then
            // reported through ExceptionHandler.
            LogUtil.e(LOG_TAG, "小程序接口调用异常：\n InputParams:\n" + ysmpCall.toString() + "\n 错误堆栈:\n" + Log.getStackTraceString(e));
            ExceptionHandler.handleException(ysmpCall, e, grandCallback);
        }
    }

    /**
     * Affects later calls only; modules are matched by getName(), and the first match in list
     * order is used.
     */
    public void setExtraModules(List<NativeModule> extraModules) {
        this.extraModules = extraModules;
    }

    /**
     * The extra modules are held here rather than registered with the bridge, so they are
     * invalidated with this module.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        // The built-in modules are invalidated along with this module as well.
        for (NativeModule module : modules.values()) {
            module.invalidate();
        }
        if (extraModules != null) {
            for (NativeModule module : extraModules) {
                module.invalidate();
            }
        }
    }

}
