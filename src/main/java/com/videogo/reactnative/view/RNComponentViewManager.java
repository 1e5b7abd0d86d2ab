/*
 * Exposes RNComponent to JS under the name "RNComponent" and maps its three props to the view's
 * setters. Each setter runs initView, so the view starts once biz, entry and params have all
 * arrived, and restarts whenever one of them changes after that.
 */
package com.videogo.reactnative.view;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class RNComponentViewManager extends SimpleViewManager<RNComponent> {

    private static final String TAG = "RNComponent";

    private ReactApplicationContext mContext;

    /**
     * JS looks the component up by this name through getName.
     */
    public static final String REACT_CLASS = "RNComponent";

    public RNComponentViewManager(ReactApplicationContext context) {
        super();
        mContext = context;


    }

    @ReactProp(name = "biz")
    public void setBiz(RNComponent view, String param) {


        view.setBiz(param);
    }

    @ReactProp(name = "entry")
    public void setEntry(RNComponent view, String entry) {
        view.setEntry(entry);
    }

    @ReactProp(name = "params")
    public void setParams(RNComponent view, ReadableMap params) {
        view.setParams(params);
    }




    @NonNull
    @Override
    public RNComponent createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The themed context becomes the view's hostContext, which decides which activity's
        // lifecycle it follows.
        RNComponent view = new RNComponent(reactContext);

        return view;
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
