package com.reactlibrary.createthumbnail;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the React Native package of react-native-create-thumbnail (the npm releases name it com.createthumbnail; the package name that the code imports is not served). It registers no module or view: the
 * JavaScript runtime that would call them does not run here.
 */
public class CreateThumbnailPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
