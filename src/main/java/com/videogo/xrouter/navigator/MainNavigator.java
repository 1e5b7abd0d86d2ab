/*
 * Declares the main module's routes. Three getters return app-link, push-notification and shortcut
 * services bound to "/main/" paths, and the remaining methods open screens. The loading screen has
 * three overloads on one path, so the caller's argument type decides which extra key, if any, is
 * sent.
 */
package com.videogo.xrouter.navigator;

import android.content.Intent;

import com.oblatix.xrouter.annotation.Extra;
import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.AppLinkService;
import com.videogo.xrouter.service.PushNotificationService;
import com.videogo.xrouter.service.ShortcutService;

public interface MainNavigator {

    String GROUP = "/main/";

    String _MainTabActivity = GROUP + "MainTabActivity";

    String _EmptyActivity = GROUP + "EmptyActivity";

    String _LoadingActivity = GROUP + "LoadingActivity";

    String _ShakeActivity = GROUP + "ShakeActivity";

    String _AppLinkService = GROUP + "AppLinkService";

    String _PushNotificationService = GROUP + "PushNotificationService";

    String _ShortcutService = GROUP + "ShortcutService";

    String _DegradeService = GROUP + "DegradeService";

    @Route(path = _AppLinkService)
    AppLinkService getAppLinkService();

    @Route(path = _PushNotificationService)
    PushNotificationService getPushNotificationService();

    @Route(path = _ShortcutService)
    ShortcutService getShortcutService();

    /**
     * With NEW_TASK | CLEAR_TOP, Android clears the activities above an existing MainTabActivity
     * in the task instead of creating a second copy.
     */
    @Route(flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, path = _MainTabActivity )
    void toMainTabActivity();

    @Route(path = _LoadingActivity )
    void toLoadingActivity();

    @Route(path = _LoadingActivity )
    void toLoadingActivity(@Extra("com.oblatix.talvitro.EXTRA_IS_FROM_BASE_COMPONET") int pid);

    /**
     * Overloads are chosen at compile time by argument type. toLoadingActivity(true) lands here
     * and sends EXTRA_IS_FROM_PUSH, while toLoadingActivity(1) takes the int overload and sends
     * EXTRA_IS_FROM_BASE_COMPONET.
     */
    @Route(path = _LoadingActivity )
    void toLoadingActivity(@Extra("com.oblatix.talvitro.EXTRA_IS_FROM_PUSH") boolean pid);

    @Route(path = _ShakeActivity )
    void toShakeActivity(@Extra("com.oblatix.talvitro.EXTRA_SHAKE_SCREEN_BITMAPBYTE") byte[] bitmapBytes);

    @Route(path = _EmptyActivity )
    void toEmptyActivity();
}
