/*
 * Declares the route table for terminal-management screens and the security service. String
 * constants build each path from a group prefix. Each method binds one path to optional launch
 * flags or a request code, and to the extra keys that carry its arguments. Callers invoke these
 * methods instead of composing paths by hand, and the annotations hold the rest of the launch
 * details.
 */
package com.videogo.xrouter.navigator;

import android.content.Intent;
import android.os.Parcelable;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.SecurityService;

public interface TerminalMagNavigator {
    /**
     * Prefix for most paths here, so _RNBRIDGE becomes "/terminalMag/rnbridge"; changing it moves
     * every route built from GROUP.
     */
    String GROUP = "/terminalMag/";
    String _RNBRIDGE = GROUP + "rnbridge";                          // 安全认证服务
    String _ThirdBindActivity = GROUP + "ThirdBindActivity";        // 终端绑定界面
    String _AccountSecurityActivity = GROUP + "AccountSecurityActivity";    // 终端管理二级页面
    String _AccountCheckTerminalBindActivity = GROUP + "AccountCheckTerminalBindActivity";  // 绑定终端验证账号
    String _AccountCheckHardwareSignatresActivity = GROUP + "AccountCheckHardwareSignatresActivity"; // 三方设备验证
    String _AccountCheckShareActivity = GROUP + "AccountCheckShareActivity";    // 分享广场详情验证
    /**
     * Built from "/personal" rather than GROUP, so this path and the one below stay outside the
     * terminal group and do not follow changes to GROUP.
     */
    String _UserTerminalActivity = "/personal" + "/UserTerminalActivity";             // 个人中心终端管理
    String _UserTerminalNoEditActivity = "/personal" + "/UserTerminalNoEditActivity";             // 个人中心终端管理不可编辑


    /**
     * The only route in this interface that returns an object instead of void; it reuses the
     * _RNBRIDGE path.
     */
    @Route(path = _RNBRIDGE)
    SecurityService getSecurityService();       // 安全认证服务

    /**
     * NEW_TASK together with CLEAR_TOP lets this screen start from a non-activity context, and it
     * removes any screens above an existing instance in the task.
     */
    @Route(path = _AccountSecurityActivity, flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
    void toAccountSecurityActivity();      // 终端管理二级页面

    @Route(path = _ThirdBindActivity)
    void toThirdBindActivity();   // 第三方设备绑定界面

    /**
     * Each result-bearing route has its own request code (2, 4016, 4002), so a caller handling
     * results can tell which check finished.
     */
    @Route(path = _AccountCheckTerminalBindActivity, requestCode = 2)
    void toAccountCheckTerminalBindActivity(@Extra("TERMINAL_ACTION")int action);

    @Route(path = _AccountCheckHardwareSignatresActivity, requestCode = 4016)
    void toAccountCheckHardwareSignatresActivity(@Extra("account")String account, @Extra("password")String password, @Extra("com.oblatix.talvitro.EXTRA_PHONE_NO") String phone);

    @Route(path = _AccountCheckShareActivity, requestCode = 4002)
    void toAccountCheckShareActivity(@Extra("com.oblatix.talvitro.EXTRA_SHARE_SQUARE_INFO") Parcelable parcelable);


    /**
     * Three overloads share this path, and each one adds one more extra, so a shorter call leaves
     * the later keys unset.
     */
    @Route(path = _UserTerminalActivity)
    void toUserTerminalActivity(@Extra("USER_TERMINAL_ACTION") int action,@Extra("com.oblatix.talvitro.EXTRA_PHONE_NO")String phone);

    @Route(path = _UserTerminalActivity)
    void toUserTerminalActivity(@Extra("USER_TERMINAL_ACTION") int action,@Extra("com.oblatix.talvitro.EXTRA_PHONE_NO")String phone, @Extra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS")String email);

    @Route(path = _UserTerminalActivity)
    void toUserTerminalActivity(@Extra("USER_TERMINAL_ACTION") int action,@Extra("com.oblatix.talvitro.EXTRA_PHONE_NO")String phone, @Extra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS")String email, @Extra("USER_NEED_TERMINAL_VALIDATE")boolean isNeedTerminalValidate);

    @Route(path = _UserTerminalNoEditActivity)
    void toUserTerminalNoEditActivity();
}
