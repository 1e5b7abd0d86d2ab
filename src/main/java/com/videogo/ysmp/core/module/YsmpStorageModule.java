package com.videogo.ysmp.core.module;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.MiniAppManager;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.ParamUtil;

/**
 * The mini-program's "Storage" calls: text values by key, kept for each mini-program (its biz)
 * and account apart.
 */
public class YsmpStorageModule extends BaseJavaModule {
    private final ReactApplicationContext reactContext;

    public YsmpStorageModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "Storage";
    }

    private SharedPreferences storage(ReadableMap args) {
        String biz = MiniAppManager.getMiniAppInfo(ParamUtil.getAppIdentify(args)).biz;
        return reactContext.getSharedPreferences("ysmp_storage_" + biz + "_" + YsmpConfig.getInstance().getAccount(),
                Context.MODE_PRIVATE);
    }

    @Keep
    public void setStorage(ReadableMap args, Callback callback) {
        ReadableMap p = ParamUtil.getParam(args);
        String key = ParamUtil.getStringWithEmptyDefault(p, "key");
        if (key.isEmpty()) {
            CallHelper.paramsError("key is empty", callback);
            return;
        }
        storage(args).edit().putString(key, ParamUtil.getStringWithEmptyDefault(p, "data")).apply();
        CallHelper.callSucceed(callback);
    }

    /** The value under key; "" when none is stored. */
    @Keep
    public void getStorage(ReadableMap args, Callback callback) {
        String key = ParamUtil.getStringWithEmptyDefault(ParamUtil.getParam(args), "key");
        CallHelper.callSucceed(storage(args).getString(key, ""), callback);
    }

    @Keep
    public void removeStorage(ReadableMap args, Callback callback) {
        String key = ParamUtil.getStringWithEmptyDefault(ParamUtil.getParam(args), "key");
        storage(args).edit().remove(key).apply();
        CallHelper.callSucceed(callback);
    }

    @Keep
    public void clearStorage(ReadableMap args, Callback callback) {
        storage(args).edit().clear().apply();
        CallHelper.callSucceed(callback);
    }
}
