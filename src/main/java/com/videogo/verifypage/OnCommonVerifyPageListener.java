package com.videogo.verifypage;

/**
 * The verify-code page's actions: go on with the code entered, or send the code again.
 */
public interface OnCommonVerifyPageListener {
    void onNextStep(String verifyCode);

    void onResendCode();
}
