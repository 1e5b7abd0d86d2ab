package com.videogo.ysmp.core.ipc.handler;

import android.os.Bundle;

import com.videogo.ysmp.core.TokenManager;
import com.videogo.ysmp.core.ipc.BroadCastIpcUtil;
import com.videogo.ysmp.data.http.Callback;

/**
 * Answers the mini-program process's token requests in the app's process: "getToken" with "biz"
 * gives that mini-program's token ("token"), "updateTokens" fetches all of them again. Other
 * actions are not this handler's and get no answer.
 */
public class TokenIpc {
    public static final String ACTION_GET_TOKEN = "getToken";
    public static final String ACTION_UPDATE_TOKENS = "updateTokens";
    public static final String KEY_BIZ = "biz";
    public static final String KEY_TOKEN = "token";

    public static void handle(String action, Bundle data, BroadCastIpcUtil.Callback responder) {
        if (ACTION_GET_TOKEN.equals(action)) {
            String biz = data == null ? null : data.getString(KEY_BIZ);
            if (biz == null) {
                responder.onResponse(false, null);
                return;
            }
            TokenManager.getToken(biz, new Callback<String>() {
                @Override
                public void onSuccess(String token) {
                    Bundle result = new Bundle();
                    result.putString(KEY_TOKEN, token);
                    responder.onResponse(true, result);
                }

                @Override
                public void onFail(String msg) {
                    responder.onResponse(false, null);
                }
            });
        } else if (ACTION_UPDATE_TOKENS.equals(action)) {
            TokenManager.updateTokens();
            responder.onResponse(true, null);
        }
    }
}
