package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the carrier one-tap sign-in SDK (not served): hears whether the number behind the
 * SIM could be fetched ahead of the auth page.
 */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}
