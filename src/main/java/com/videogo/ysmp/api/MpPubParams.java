package com.videogo.ysmp.api;

import com.facebook.react.bridge.WritableNativeMap;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.PubParamsInterface;

/**
 * The public request parameters of the mini-programs: the React Native pages' ones, the open
 * platform's host and app id, and the app's extra parameters.
 */
public interface MpPubParams extends PubParamsInterface {

    WritableNativeMap getExtraPubPrams();

    String getOpenApiHost();

    String getAppId();

    boolean isPad();
}
