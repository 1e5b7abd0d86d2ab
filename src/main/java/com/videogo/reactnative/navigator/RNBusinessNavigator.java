/*
 * Builds intents that open React Native business pages inside a host activity. Each page is chosen
 * by a "biz" extra, which names the RN module, and an "entry" extra, which names its start page.
 * Page-specific extras are added under the keys the RN side reads, and these often differ from the
 * Java parameter names. Most methods start the activity at once. startRNSquare, startModuleMall,
 * startModuleMy and createRnAutoAI only return the intent, so the caller decides when and how to
 * start it. The only outside state read is the login flag and user name from LocalInfo, taken at
 * call time.
 */
package com.videogo.reactnative.navigator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.reactnative.activity.EZReactViewCacheActivity;
import com.videogo.reactnative.activity.UserPrivacyPolicyActivity;
import com.videogo.util.LocalInfo;

public class RNBusinessNavigator {
    /**
     * Opens the ad-closing settings page of ServiceOperationActivity at entry advSet.
     */
    public static void startAdCloseSettingPage(Context context){
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ServiceOperationActivity");
        intent.putExtra("entry", "advSet");
        context.startActivity(intent);
    }

    public static void startInspectionAbnormalFAQ(Context context) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ServiceVideoQualityDetection");
        intent.putExtra("entry", "Main");
        // The extra anchor tells the page to open at its faq section instead of the top of Main.
        intent.putExtra("anchor", "faq");
        context.startActivity(intent);
    }

    /**
     * The serial goes under "subSerial" and isBuyed goes under "bought", so the RN page must read
     * those keys and not the parameter names.
     */
    public static void startFriendShareLogPage(Context context, String deviceSerial, int channelNo, boolean isBuyed) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "DeviceShare");
        intent.putExtra("entry", "ShareLog");
        intent.putExtra("subSerial", deviceSerial);
        intent.putExtra("channelNo", channelNo);
        intent.putExtra("bought", isBuyed);
        context.startActivity(intent);
    }

    public static void startUserLogPage(Context context) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleUserLog");
        intent.putExtra("entry", "userLogPage");
        context.startActivity(intent);
    }

    public static void startRnServiceShareExpansionRenew(Context context, String deviceSerial) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ServiceShareExpand");
        intent.putExtra("entry", "Renew");
        intent.putExtra("currentDevices", deviceSerial);
        context.startActivity(intent);
    }

    public static void startPersonnalSetting(Context context) {
        // Login state and user name are read once here, so a login change after the page opens is
        // not passed to it.
        boolean isLogin = LocalInfo.getInstance().getIsLogin();
        String userName = LocalInfo.getInstance().getGlobalUserName();
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleMySetting");
        intent.putExtra("entry", "setting");
        // Sent as an int, 1 or 0, not a boolean; a logged-in user gives isLogin = 1.
        intent.putExtra("isLogin", isLogin ? 1 : 0);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    /**
     * Opens the friend relationship index for one device, which is passed as "subSerial".
     */
    public static void openFriendSharePage(Context activity, String subSerial) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleFriendRelationship");
        intent.putExtra("entry", "index");
        intent.putExtra("subSerial", subSerial);
        activity.startActivity(intent);
    }

    public static void startCustomizeHomeSetting(Context activity) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleMySetting");
        intent.putExtra("entry", "CustomHomePage");
        activity.startActivity(intent);
    }

    /**
     * Here fromKey is a string, while createRnAutoAI sends fromKey as an int, so the two pages
     * read different extra types under the same key.
     */
    public static void startHomeDuty(Context context, String fromKey) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ServiceYoaTrustee");
        intent.putExtra("entry", "index");
        intent.putExtra("fromKey", fromKey);
        context.startActivity(intent);
    }

    public static void startWholeHouseSetting(Context activity) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleIntelligentCard");
        intent.putExtra("entry", "YSWholeHouseSetting");
        activity.startActivity(intent);
    }

    public static void startAccountChangeView(Context activity) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleMySetting");
        intent.putExtra("entry", "ChangeAccountPage");
        activity.startActivity(intent);
    }

    /**
     * Uses the same "currentDevices" key as startRnServiceShareExpansionRenew, and the "MulRenew"
     * entry tells the page it got several serials in one string.
     */
    public static void startRnServiceShareExpansionMulRenew(Context context, String subSerials) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ServiceShareExpand");
        intent.putExtra("entry", "MulRenew");
        intent.putExtra("currentDevices", subSerials);

        context.startActivity(intent);
    }

    public static void startRnServiceUnregisterAccount(Context context) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ServiceUnregisterAccount");
        intent.putExtra("entry", "index");
        context.startActivity(intent);
    }

    /**
     * Same module as startRnServiceUnregisterAccount, but entry "passIndex" opens a different
     * start page.
     */
    public static void startRnServiceUnregisterPassAccount(Context context) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ServiceUnregisterAccount");
        intent.putExtra("entry", "passIndex");
        context.startActivity(intent);
    }

    public static void startRnServiceUnbind(Context context, String deviceSerial) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ServiceUnbind");
        intent.putExtra("entry", "passIndex");
        // When the serial is null or empty, the extra is left out completely, so the page sees a
        // missing subSerial and not an empty one.
        if (!TextUtils.isEmpty(deviceSerial))
            intent.putExtra("subSerial", deviceSerial);
        context.startActivity(intent);
    }

    /**
     * Only builds the intent. The auth key goes under "hardwareFeaturesCode" for the discover
     * module to read.
     */
    public static Intent startRNSquare(Context context, String userId, String authKey) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleDiscover");
        intent.putExtra("entry", "index");
        intent.putExtra("userId", userId);
        intent.putExtra("hardwareFeaturesCode", authKey);
        return intent;
    }

    public static void startRnModulePrivacyPolicy(Context context) {
        // The only page here hosted by UserPrivacyPolicyActivity instead of EZReactBizActivity.
        Intent intent = new Intent(context, UserPrivacyPolicyActivity.class);
        intent.putExtra("biz", "ModulePrivacyPolicy");
        intent.putExtra("entry", "index");
        context.startActivity(intent);
    }

    public static void startDeviceManage(Context context) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleMySetting");
        intent.putExtra("entry", "deviceManage");
        context.startActivity(intent);
    }

    public static Intent startModuleMall(Context context) {
        // Hosted by EZReactViewCacheActivity and carries an eventName, "mallViewShow", along with
        // the usual biz and entry.
        Intent intent = new Intent(context, EZReactViewCacheActivity.class);
        intent.putExtra("biz", "EzMallIndex");
        intent.putExtra("entry", "index");
        intent.putExtra("eventName", "mallViewShow");
        return intent;
    }

    /**
     * Same login extras as startPersonnalSetting, but targets ModuleMyRevision and returns the
     * intent instead of starting it.
     */
    public static Intent startModuleMy(Context context) {
        boolean isLogin = LocalInfo.getInstance().getIsLogin();
        String userName = LocalInfo.getInstance().getGlobalUserName();
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleMyRevision");
        intent.putExtra("entry", "index");
        intent.putExtra("isLogin", isLogin ? 1 : 0);
        intent.putExtra("userName", userName);
        return intent;
    }

    public static void startRnAutoAI(Context context, int type) {
        // Delegates to createRnAutoAI so that launching and intent-only callers get the same
        // extras.
        context.startActivity(createRnAutoAI(context, type));
    }

    public static Intent createRnAutoAI(Context context, int type) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ServiceIntelligent");
        intent.putExtra("entry", "SceneDeviceList");
        // The int goes in as an int extra: type 2 gives fromKey = 2 (an int, not "2").
        intent.putExtra("fromKey", type);
        return intent;
    }
}
