/*
 * Maps user-account screens and the user service onto route paths under the "/user/" group. The
 * screens cover login, registration, fingerprint and email verification, other-account login,
 * logout, and phone and password changes. Each method pairs one path with the extra keys for its
 * arguments. Several login overloads open the same screen and differ only in which extras and
 * launch flags they send.
 */
package com.videogo.xrouter.navigator;

import android.content.Intent;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.UserService;

public interface UserNavigator {

    // 路由分组
    String GROUP = "/user/";
    String _UserService = GROUP + "UserService";                                            // 用户服务注册
    String _UserLoginActivity = GROUP + "UserLoginActivity";                                // 用户登录
    String _UserRegisterOneActivity = GROUP + "UserRegisterOneActivity";                    // 用户注册
    String _FingerprintLoginActivity = GROUP + "FingerprintLoginActivity";                  // 指纹登录
    String _VerifyEmailActivity = GROUP + "VerifyEmailActivity";                            // 邮箱登录验证
    String _OtherAccountLoginActivity = GROUP + "OtherAccountLoginActivity";                // 其他账号登录
    String _OtherAccountPasswordActivity = GROUP + "OtherAccountPasswordActivity";          // 其他账号登录，验证密码
    String _OtherAccountVerifyCodeActivity = GROUP + "OtherAccountVerifyCodeActivity";      // 其他账号登录，验证码
    String _LogoutActivity = GROUP + "LogoutActivity";                                      // 退出
    String _ModifyPswVerifyAccountActivity = GROUP + "ModifyPswVerifyAccountActivity";      // 修改密码验证账户
    String _SetPhoneOneActivity = GROUP + "SetPhoneOneActivity";                            // 设置手机号
    String _PlatformWebviewActivity = GROUP + "PlatformWebviewActivity";                    // 第三方登陆

    /**
     * Returns the service object bound to _UserService rather than opening a screen.
     */
    @Route(path = _UserService)
    UserService getUserService();  // 用户服务注册

    /**
     * Four overloads reach the login screen, and Java picks one by argument types: a single
     * boolean selects the switch-account variant and a single String selects the action variant.
     */
    @Route(path = _UserLoginActivity)
    void toUserLoginActivity();

    @Route(path = _UserLoginActivity)
    void toUserLoginActivity(@Extra("com.oblatix.talvitro.EXTRA_FROM_SWITCH_ACCOUNT") boolean fromSwitchAccount);

    /**
     * Unlike the first two login overloads, this one and the next add NEW_TASK and CLEAR_TOP, so
     * screens above an existing login screen are removed.
     */
    @Route(path = _UserLoginActivity, flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
    void toUserLoginActivity(@Extra("com.oblatix.talvitro.EXTRA_AUTO_LOGIN") boolean extraAutoLogin, @Extra("com.oblatix.talvitro.EXTRA_KEEP_PAGE") boolean extraKeepPage, @Extra("com.oblatix.talvitro.EXTRA_FLAG") boolean flag, @Extra("com.oblatix.talvitro.EXTRA_USER_PWD") String userPwd);

    @Route(path = _UserLoginActivity, flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
    void toUserLoginActivity(@Extra("com.oblatix.talvitro.EXTRA_USER_ACTION") String action);

    @Route(path = _UserRegisterOneActivity)
    void toUserRegisterOneActivity(@Extra("com.oblatix.talvitro.EXTRA_OPER") int oper);

    @Route(path = _FingerprintLoginActivity)
    void toFingerprintLoginActivity(@Extra("com.oblatix.talvitro.EXTRA_FLAG")boolean flag);

    /**
     * Sends five extras to the email check, with the int going under the verify-type key; the key
     * strings must match the receiving screen's keys character for character.
     */
    @Route(path = _VerifyEmailActivity)
    void toVerifyEmailActivity(@Extra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS") String emailAddress, @Extra("com.oblatix.talvitro.EXTRA_ACCOUNT") String account, @Extra("com.oblatix.talvitro.EXTRA_USER_PWD") String userPwd, @Extra("com.oblatix.talvitro.EXTRA_EMAILL_VERIFY_TYPE") int flag,@Extra("com.oblatix.talvitro.EXTRA_EMAILL_TERMINAL_SIGNS") String terminalSigns);

    @Route(path = _OtherAccountLoginActivity)
    void toOtherAccountLoginActivity();

    /**
     * The password route and the verify-code route both send the account under the same
     * EXTRA_ACCOUNT key that toVerifyEmailActivity uses.
     */
    @Route(path = _OtherAccountPasswordActivity)
    void toOtherAccountPasswordActivity(@Extra("com.oblatix.talvitro.EXTRA_ACCOUNT") String account);

    @Route(path = _OtherAccountVerifyCodeActivity)
    void toOtherAccountVerifyCodeActivity(@Extra("com.oblatix.talvitro.EXTRA_ACCOUNT")String account);

    @Route(path = _LogoutActivity)
    void toLogoutActivity();

    /**
     * Routes without parameters send no extras; only the path and the route's default launch
     * settings apply.
     */
    @Route(path = _SetPhoneOneActivity)
    void toSetPhoneOneActivity();

    @Route(path = _ModifyPswVerifyAccountActivity)
    void toModifyPswVerifyAccountActivity();

}
