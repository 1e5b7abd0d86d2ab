package com.videogo.ezhybridnativesdk.nativemodules.interfaces;

import android.content.Context;

import com.videogo.ezhybridnativesdk.EZReactContextManager;

/**
 * The default bundle folder: {@code bundle_android} in the app's files folder.
 */
public class BundlePathInterfaceDef implements BundlePathInterface {
    public static final String BUNDLE_DIR = "bundle_android";

    @Override
    public String getBundleAssetsPath() {
        Context context = EZReactContextManager.getApplication();
        return context == null ? BUNDLE_DIR : context.getFilesDir().getAbsolutePath() + "/" + BUNDLE_DIR;
    }
}
