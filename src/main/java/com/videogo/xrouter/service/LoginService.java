/*
 * ARouter provider that groups login, one-click login and registration, logout, and the fetches of
 * configuration, tabs, ads and invite data. The account-and-password logins and the one-click
 * calls return a String and may throw the SDK's network exception. The boolean overload instead
 * takes a flag to only refresh the session and reports its outcome as a boolean.
 */
package com.videogo.xrouter.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.videogo.exception.VideoGoNetSDKException;

/**
 * Login service.
 */

public interface LoginService extends IProvider {
    boolean login(boolean refreshSessionOnly);

    String login(String account, String password, String featureCode) throws VideoGoNetSDKException;

    /**
     * Same as the three-argument login, but also passes an image code.
     */
    String login(String account, String password, String featureCode, String imageCode) throws VideoGoNetSDKException;

    String loginByOneClick(String token, String phone) throws VideoGoNetSDKException;

    String registerByOneClick(String token, String phone, Integer invitationCode, String areaCode) throws VideoGoNetSDKException;

    void getSystemConfig();

    void getAreaInfos();

    void getInviteInfoTask();

    void startInvatePhoneTask(Activity activity);

    void updateMallTitleSetting();

    void updateMallNativeTabConfigInfo();

    void getTabConfig();

    void logout(Context context, boolean showColdStart);

    /**
     * Adds a flag for clearing device information on top of the two-argument logout.
     */
    void logout(Context context, boolean showColdStart, boolean clearDeviceInfos);

    void getMyAds();

    void clearDevSaveInfo(Context context);

    void taskWhenLogin();

    Drawable loadImageCodeV3(String nationCode, String phoneNo);
}
