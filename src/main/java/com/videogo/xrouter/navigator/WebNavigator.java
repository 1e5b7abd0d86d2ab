/*
 * Collects route declarations for web pages, privacy and customer-service pages, a map, mall
 * screens, sharing and promotions, together with the web service. Most methods are overloads that
 * open the same common web page path. Each overload sends a different mix of extras: URL, post
 * data, a go-back flag, title, and header, X5 and back-to-main-tab flags. Java chooses the
 * overload from the argument types and order, so the extras a page receives depend on the call
 * site.
 */
package com.videogo.xrouter.navigator;

import android.content.Intent;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.WebService;

public interface WebNavigator {
    // 路由分组
    String GROUP = "/web/";
    String _WebService = GROUP + "WebService";              // 服务注册
    String _WebActivity = GROUP + "CommonWebActivity";           // Web页面
    String _PrivacyWebActivity = GROUP + "PrivacyWebActivity";  // 隐私协议页
    String _CustomerServiceActivity= GROUP + "CustomerServiceActivity"; // 客服
    String _MapActivity= GROUP + "MapActivity"; // 地图
    String _MallTabActivity = GROUP + "MallTabActivity"; // 商城头部
    String _MallErrorActivity = GROUP + "MallErrorActivity";  // 商城错误页面

    String _ShareActivity = GROUP + "ShareActivity";
    String _PromotionActivity = GROUP + "PromotionActivity";

    /**
     * Returns the web service bound to _WebService instead of opening a page.
     */
    @Route(path = _WebService)
    WebService getWebService();

    /**
     * The smallest call sends only the URL extra, so the page gets no title and none of the flags.
     */
    @Route(path = _WebActivity)
    void toWebViewActivity(@Extra(".EXTRA_URL") String url);

    /**
     * The String parameter named type goes under the post-data key and the boolean named demo
     * under the go-back key; the extra keys, not the parameter names, decide which value lands
     * where.
     */
    @Route(path = _WebActivity)
    void toWebViewActivity(@Extra(".EXTRA_URL") String url, @Extra(".EXTRA_POST_DATA") String type, @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_GOBACK") boolean demo,
                           @Extra("com.oblatix.talvitro.EXTRA_TITLE") String title);

    @Route(path = _WebActivity)
    void toWebViewActivity(@Extra(".EXTRA_URL") String url, @Extra(".EXTRA_POST_DATA") String type, @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_GOBACK") boolean demo,
                           @Extra("com.oblatix.talvitro.EXTRA_TITLE") String title, @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_HEADER") boolean header);

    /**
     * This overload and the next differ only by the X5 flag, which sits before the
     * back-to-main-tab flag in the argument list.
     */
    @Route(path = _WebActivity)
    void toWebViewActivity(@Extra(".EXTRA_URL") String url, @Extra(".EXTRA_POST_DATA") String type, @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_GOBACK") boolean demo,
                           @Extra("com.oblatix.talvitro.EXTRA_TITLE") String title, @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_HEADER") boolean header,
                           @Extra("is_back_maintab") boolean backMainTab);

    @Route(path = _WebActivity)
    void toWebViewActivity(@Extra(".EXTRA_URL") String url, @Extra(".EXTRA_POST_DATA") String type, @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_GOBACK") boolean demo,
                           @Extra("com.oblatix.talvitro.EXTRA_TITLE") String title, @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_HEADER") boolean header,
                           @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_X5") boolean x5,
                           @Extra("is_back_maintab") boolean backMainTab);

    /**
     * Here the boolean and the title go under the show-custom-title and custom-title keys, not
     * under the go-back and title keys used by the overloads above.
     */
    @Route(path = _WebActivity)
    void toWebViewActivity(@Extra(".EXTRA_URL") String url, @Extra("com.oblatix.talvitro.EXTRA_SHOW_CUSTOM_TITLE") boolean demo, @Extra("com.oblatix.talvitro.EXTRA_CUSTOM_TITLE") String title);

    /**
     * The signature (String, boolean) differs from (String), so passing a status-bar flag selects
     * this overload instead of the URL-only one.
     */
    @Route(path = _WebActivity)
    void toWebViewActivity(@Extra(".EXTRA_URL") String url, @Extra("com.oblatix.talvitro.EXTRA_STATUS_BAR") boolean status);

    // ------------------- 商城 --------------------------------
    @Route(path = _MapActivity)
    void toMapActivity(@Extra("com.oblatix.talvitro.EXTRA_LATITUDE") double latitude, @Extra("com.oblatix.talvitro.EXTRA_LONGITUDE") double longitude);

    @Route(path = _PrivacyWebActivity)
    void toPrivacyWebViewActivity(@Extra(".EXTRA_URL") String url, @Extra(".EXTRA_POST_DATA") String type, @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_GOBACK") boolean demo,
                                  @Extra("com.oblatix.talvitro.EXTRA_TITLE") String title);

    @Route(path = _CustomerServiceActivity)
    void toCustomerServiceActivity(@Extra(".EXTRA_CUSTOMER_LOC")String loc);

    /**
     * Opens the same mall screen as toMallTabActivity, but NEW_TASK and CLEAR_TOP remove any
     * screens above an existing instance.
     */
    @Route(path = _MallTabActivity, flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
    void toMallTabActivityClearTop();

    @Route(path = _MallTabActivity)
    void toMallTabActivity();
    @Route(path = _MallErrorActivity)
    void toMallErrorActivity();

    // ----------------- 分享相关 -------------
    @Route(path = _ShareActivity)
    void toShareActivity(@Extra("function") String function, @Extra("param") String param);

    /**
     * Adds a screen-capture byte array under its own key; the two-argument form sends only
     * function and param.
     */
    @Route(path = _ShareActivity)
    void toShareActivity(@Extra("function") String function, @Extra("param") String param, @Extra("com.oblatix.talvitroEXTRA_SHARE_SCREEN_CAPTURE") byte[] capture);

    // ------------------- 活动预告 --------------------

    @Route(path = _PromotionActivity)
    void toPromotionActivity();

    /**
     * The leading boolean goes under the help key, and placing it first keeps this signature
     * distinct from the four-argument (String, String, boolean, String) overload that it otherwise
     * extends.
     */
    @Route(path = _WebActivity)
    void toWebViewActivity(@Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_HELP") boolean isAlarmHelp, @Extra(".EXTRA_URL") String url, @Extra(".EXTRA_POST_DATA") String type, @Extra("com.oblatix.talvitro.EXTRA_WEBVIEW_GOBACK") boolean demo,
                           @Extra("com.oblatix.talvitro.EXTRA_TITLE") String title);
}
