/*
 * Holds a process-wide singleton that loads the native library, gives native code the app Context
 * and AssetManager, and gates static calls on initialization. init creates the instance, runs
 * doInit and then nativeInit, and undoes the work through doClose if either fails. Later init
 * calls return true and do nothing while the instance exists. The static wrappers for captions,
 * task events and model data log and return false, or nothing, when it is absent. close runs
 * native teardown and drops the instance through doClose, which counts down initCount.
 */
package com.meicam.aiedit;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class NvsAIEditContext {
    public static final String TAG = "MeicamAIEditContext";

    /**
     * Makes library loading and JNI setup run once per instance, until doClose resets it.
     */
    private final AtomicBoolean hadInit = new AtomicBoolean(false);
    /**
     * Counts doInit calls; doClose clears the singleton only when the count falls to zero.
     */
    private final AtomicInteger initCount = new AtomicInteger(0);

    /**
     * Set by init and cleared by doClose; hasInitialized and the static wrappers test it for null.
     */
    private static NvsAIEditContext aiContext = null;
    private Context m_context = null;
    private AssetManager m_assetManager = null;

    private NvsAIEditContext() {

    }

    /**
     * A non-empty configFileDir also makes doInit call nativeInitMSAICutterContext, and a false
     * result there fails init.
     */
    public static boolean init(Context context, String configFileDir) {
        if (aiContext != null) {
            return true;
        }

        aiContext = new NvsAIEditContext();
        if (!aiContext.doInit(context, configFileDir)) {
            aiContext.doClose();
            return false;
        }

        if (!nativeInit()) {
            aiContext.doClose();
            return false;
        }

        return true;
    }

    /**
     * Behaves as the two-argument form with an empty directory, so the native cutter context setup
     * is skipped.
     */
    public static boolean init(Context context) {
        if (aiContext != null) {
            return true;
        }

        aiContext = new NvsAIEditContext();
        if (!aiContext.doInit(context, "")) {
            aiContext.doClose();
            return false;
        }

        if(!nativeInit()) {
            aiContext.doClose();
            return false;
        }


        return true;
    }

    public static boolean hasInitialized() {
        return aiContext != null;
    }

    public static Context getContext() {
        if (aiContext == null) {
            Log.e(TAG, "AIEditContext hasn't been initialized!");
            return null;
        }

        return aiContext.m_context;
    }

    public static AssetManager getAssetManager() {
        if (aiContext == null) {
            Log.e(TAG, "AIEditContext hasn't been initialized!");
            return null;
        }

        return aiContext.m_assetManager;
    }

    public static void close() {
        if (aiContext != null) {
            // Native teardown runs first; the asset manager is then cleared on both the native and
            // Java side before doClose drops the singleton.
            nativeClose();
            aiContext.m_context = null;
            nativeSetAssetManager(null);
            aiContext.m_assetManager = null;
            aiContext.doClose();
        }
    }

    /**
     * Calls native code without checking whether init has run.
     */
    public static String version() {
        return nativeAIEditVersion();
    }

    public static boolean readAIGCCaptions(String captionsPath) {
        if (aiContext == null) {
            Log.e(TAG, "AIEditContext hasn't been initialized!");
            return false;
        }

        return nativeReadAIGCCaptions(captionsPath);
    }

    public static boolean readTaskEvents(String taskDir, String aiGCTaskCaptionText) {
        if (aiContext == null) {
            Log.e(TAG, "AIEditContext hasn't been initialized!");
            return false;
        }

        return nativeReadTaskEvents(taskDir, aiGCTaskCaptionText);
    }

    public static void installDescData(String modelDataPath) {
        if (aiContext == null) {
            Log.e(TAG, "AIEditContext hasn't been initialized!");
            return;
        }

        nativeInstallDescData(modelDataPath);
    }

    private boolean doInit(Context context, String configFileDir) {
        // A negative count is reset to 0, so the increment below leaves it at least 1.
        if ( initCount.get() < 0)
            initCount.set(0);

        initCount.getAndIncrement();

        // The count is still incremented on this early return, so every successful doInit needs a
        // matching doClose.
        if (hadInit.get()) {
            return true;
        }

        // Load the dynamic libraries
        PrivacyMethod.loadLibrary("NvMSAICutter");

        // initialize the JNI stuff
        nativeInitJNI(context);

        hadInit.set(true);

        m_context = context;

        m_assetManager = context.getAssets();
        nativeSetAssetManager(m_assetManager);

        if (!configFileDir.isEmpty()) {
            if (!nativeInitMSAICutterContext(configFileDir)) {
                return false;
            }
        }

        return true;
    }

    private void doClose() {
        // For example, one doInit followed by one doClose takes the count from 1 to 0 and clears
        // the singleton; a count above zero keeps it.
        if ( initCount.decrementAndGet() > 0)
            return;

        hadInit.set(false);

        aiContext = null;
    }

    private static native boolean nativeInitJNI(Context context);
    private static native boolean nativeInitMSAICutterContext(String configFileDir);
    private static native boolean nativeInit();
    private static native void nativeClose();
    private static native String nativeAIEditVersion();
    private static native void nativeSetAssetManager(AssetManager assetManager);
    private static native boolean nativeReadAIGCCaptions(String captionsPath);
    private static native boolean nativeReadTaskEvents(String aiGCTaskEventText, String aiGCTaskCaptionText);
    private static native void nativeInstallDescData(String modelDataPath);
}
