package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the carrier one-tap sign-in SDK (not served): hears the auth page's results, each a
 * JSON text {"code": ..., "msg": ..., "token": ...}.
 */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
