package com.videogo.ysmp.core.module;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.MiniAppManager;
import com.videogo.ysmp.core.TokenManager;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.ParamUtil;

/**
 * The mini-program's "User" calls: the signed-in user and the mini-program's access token.
 */
public class YsmpUserModule extends BaseJavaModule {

    public YsmpUserModule(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "User";
    }

    @Keep
    public void getUserInfo(ReadableMap args, Callback callback) {
        YsmpConfig config = YsmpConfig.getInstance();
        WritableMap user = Arguments.createMap();
        user.putString("userId", config.getAccount());
        user.putString("name", config.getUserName());
        user.putString("avatar", config.getAvatar());
        user.putString("tel", config.getTel());
        CallHelper.callSucceed(user, callback);
    }

    @Keep
    public void getToken(ReadableMap args, Callback callback) {
        String biz = MiniAppManager.getMiniAppInfo(ParamUtil.getAppIdentify(args)).biz;
        TokenManager.getToken(biz, new com.videogo.ysmp.data.http.Callback<String>() {
            @Override
            public void onSuccess(String token) {
                WritableMap map = Arguments.createMap();
                map.putString("token", token);
                CallHelper.callSucceed(map, callback);
            }

            @Override
            public void onFail(String msg) {
                CallHelper.internalError(msg, callback);
            }
        });
    }
}
