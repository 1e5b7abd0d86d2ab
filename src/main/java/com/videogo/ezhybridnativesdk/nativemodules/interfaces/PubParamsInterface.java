package com.videogo.ezhybridnativesdk.nativemodules.interfaces;

/**
 * The public parameters that the host app hands to its React Native pages and mini programs.
 */
public interface PubParamsInterface {
    String getHost();

    String getSessionId();

    String getClientType();

    String getClientVersion();

    String getNetType();

    String getLanguage();

    String getProductLine();

    String getHardCode();
}
