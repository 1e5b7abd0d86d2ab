/*
 * Resolves a React Native native view from its tag by walking the bridge's private fields through
 * reflection down to the NativeViewHierarchyManager. That manager is cached in static state
 * together with a weak reference to the context it came from. The chain is walked again whenever a
 * different or collected context is passed. Any failure yields null instead of an exception.
 */
package com.videogo.ysmp.util;

import android.view.View;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.videogo.ysmp.core.ExceptionHandler;
import com.videogo.ysmp.widget.VideoViewManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

public class ViewManagerFinder {

    /**
     * Cached after the first successful lookup and reused for later calls while the same
     * reactContext is passed.
     */
    public static NativeViewHierarchyManager viewHierarchyManager;

    /**
     * Held weakly so the cache does not keep a destroyed context alive; it is compared by
     * identity.
     */
    private static WeakReference<ReactContext> cachedContext;

    private static Object get(Object object, String field) throws Exception {
        Class<?> targetClass = object.getClass();
        // getDeclaredField only sees fields declared on the runtime class itself, so a field
        // inherited from a superclass throws NoSuchFieldException.
        Field fieldObj = targetClass.getDeclaredField(field);
        fieldObj.setAccessible(true);
        return fieldObj.get(object);
    }

    /**
     * NativeViewHierarchyManager 是存储view的关键类
     *
     * 通过反射找到ReactNative内部所管理的 NativeViewHierarchyManager,取得UIView
     */
    public static View getViewManager(ReactContext reactContext, int nativeId) {
        try {
            if (null == viewHierarchyManager || null == cachedContext || cachedContext.get() != reactContext) {
                // Both are cleared before rebuilding, so a failed lookup leaves no stale manager
                // behind and the next call retries.
                viewHierarchyManager = null;
                cachedContext = null;
                try {
                    CatalystInstanceImpl mCatalystInstance = (CatalystInstanceImpl) reactContext.getCatalystInstance();
                    NativeModuleRegistry mNativeModuleRegistry = (NativeModuleRegistry) get(mCatalystInstance, "mNativeModuleRegistry");
                    Map<String, ModuleHolder> mModules = (Map<String, ModuleHolder>) get(mNativeModuleRegistry, "mModules");
                    // The module is looked up by its registry name; a missing entry gives a null
                    // holder, and the resulting exception is caught below.
                    ModuleHolder uiManager = mModules.get("UIManager");
                    UIManagerModule mUIModule = (UIManagerModule) uiManager.getModule();
                    UIImplementation mUIImplementation = (UIImplementation) get(mUIModule, "mUIImplementation");
                    UIViewOperationQueue mOperationsQueue = (UIViewOperationQueue) get(mUIImplementation, "mOperationsQueue");
                    NativeViewHierarchyManager mNativeViewHierarchyManager = (NativeViewHierarchyManager) get(mOperationsQueue,"mNativeViewHierarchyManager");
                    viewHierarchyManager = mNativeViewHierarchyManager;
                    cachedContext = new WeakReference<>(reactContext);
                } catch (Exception e) {
                    return null;
                }
            }
            if (null != viewHierarchyManager) {
                LogUtil.i(VideoViewManager.class.getName(), viewHierarchyManager.toString());
                // nativeId is the React tag. Any exception here goes to ExceptionHandler, and the
                // method returns null.
                View targetView =  viewHierarchyManager.resolveView(nativeId);
                return  targetView;
            }
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
        return null;
    }
}
