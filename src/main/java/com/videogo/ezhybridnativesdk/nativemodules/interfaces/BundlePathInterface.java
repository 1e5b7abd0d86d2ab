package com.videogo.ezhybridnativesdk.nativemodules.interfaces;

/**
 * Where the React Native bundles are kept.
 */
public interface BundlePathInterface {
    /** The folder that holds one folder per bundle, without a trailing separator. */
    String getBundleAssetsPath();
}
