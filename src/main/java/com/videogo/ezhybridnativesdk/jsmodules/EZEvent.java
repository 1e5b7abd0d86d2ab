package com.videogo.ezhybridnativesdk.jsmodules;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * JavaScript module that receives native events for the page with the given root view tag.
 */
public interface EZEvent extends JavaScriptModule {
    void emit(String eventName, int rootTag, Object data);
}
