/*
 * Routes an incoming page link through the loading, main-tab or login screen, keeping the link and
 * intent in static fields so the no-argument overload can replay them once an earlier screen is
 * done.
 */
package com.videogo.applink;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.videogo.util.ActivityUtil;
import com.videogo.util.ActivityUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

public class AppLinkAuthLogin {
    public static String TAG = AppLinkAuthLogin.class.getName();
    public static String pendingLink;
    public static Intent pendingIntent;

    /**
     * The link and intent are stored before branching, so every redirect leaves them pending; only
     * the logged-in branch clears them. An empty link goes straight to the loading screen.
     */
    public static void startPageLink(Activity activity, String pageLink, Intent intent){
        LogUtil.debugLog(TAG,"startPageLink！");
        pendingLink =pageLink;
        pendingIntent=intent;
        if (TextUtils.isEmpty(pageLink)) {
            ActivityUtil.goToLoadingActivity();
        } else {
            if (TextUtils.isEmpty(ActivityUtil.getLoadingActivityClassName())) {
                ActivityUtil.goToLoadingActivity();
            } else if (TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName())) {
                ActivityUtils.goToMainTab(activity);
            } else if (!LocalInfo.getInstance().getIsLogin()) {
                ActivityUtil.goToLogin(activity,true,"",false);
            } else if(LocalInfo.getInstance().getIsLogin()){
                pendingLink =null;
                pendingIntent=null;
            }
        }
    }

    public static void startPageLink(Activity activity) {
        // Replays only when both link and intent are still stored; after a logged-in pass has
        // cleared them this just logs and returns.
        if(!TextUtils.isEmpty(pendingLink) && pendingIntent!=null) {
            startPageLink(activity,pendingLink,pendingIntent);
        }else{
            LogUtil.debugLog(TAG,"startPageLink return");
        }
    }

}
