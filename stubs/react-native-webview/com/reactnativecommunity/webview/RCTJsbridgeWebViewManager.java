package com.reactnativecommunity.webview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

/**
 * Stand-in for the app's variant of the community web view manager, registered under its own name
 * beside {@code RNCWebView} (the variant is not in the npm package). It is the package's
 * {@link RNCWebViewManager} for the given React context.
 */
@ReactModule(name = RCTJsbridgeWebViewManager.REACT_CLASS)
public class RCTJsbridgeWebViewManager extends RNCWebViewManager {
    protected static final String REACT_CLASS = "RCTJsbridgeWebView";

    public RCTJsbridgeWebViewManager(ReactApplicationContext reactContext) {
        super();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
