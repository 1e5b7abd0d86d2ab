package com.videogo.xrouter.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.model.v3.reactnative.YSRNModulePakageInfo;

import org.json.JSONObject;

/**
 * The React Native side: its bundles and its screens.
 */
public interface ReactNativeProvider extends IProvider {
    void checkBundleInfo();

    void startCheckBundleInfo();

    void stopCheckBundleInfo();

    Intent getReactNativeIntent(Context context, boolean useAddActivity, String biz, String entry);

    SharedPreferences getRnDataCache();

    YSRNModulePakageInfo getRnPackageInfo(String packageKey, String itemKey);

    void gotoInstructionsPage(Activity activity, String deviceSerial, ReadableMap map);

    void startRNMallActivity(JSONObject naiveParam, boolean clearTop);

    void startReactNaive(JSONObject naiveParam);

    void openAiChat(int sessionType, String parameter);
}
