package com.videogo.user.verifycode;

/**
 * 验证码页的点击回调
 */
public interface OnVerifyCodeListener {

    /** 点击下一步，带上输入的验证码 */
    void onNextStep(String verifyCode);

    /** 点击重新发送验证码 */
    void onResendCode();
}
