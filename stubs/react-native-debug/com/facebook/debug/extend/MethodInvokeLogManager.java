package com.facebook.debug.extend;

import com.facebook.react.bridge.NativeModule;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the React Native debug extension that traces calls from JavaScript into the
 * registered native modules (not served). It keeps the names of the modules to trace and the
 * listener; the bridge that would report their calls does not run here.
 */
public final class MethodInvokeLogManager {
    public interface MethodInvokeListener {
        void onMethodInvoked(String moduleName, String methodName, String args);

        void onResponse(String moduleName, String methodName, String response);
    }

    private static final Set<String> MODULES = new CopyOnWriteArraySet<>();
    private static volatile MethodInvokeListener listener;

    private MethodInvokeLogManager() {
    }

    public static void addModuleForMethodInvokeLog(NativeModule module) {
        if (module != null) {
            MODULES.add(module.getName());
        }
    }

    public static void setListener(MethodInvokeListener l) {
        listener = l;
    }
}
