package com.videogo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.model.v3.member.MemberInfo;
import com.videogo.push.EzPushUtils;
import com.videogo.xrouter.navigator.AddDeviceNavigator;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.TerminalMagNavigator;
import com.videogo.xrouter.navigator.UserNavigator;
import com.videogo.xrouter.navigator.WebNavigator;

import java.lang.ref.WeakReference;
import org.parceler.Parcels;

/**
 * Navigation shared by the screens: to the loading, login, main-tab, web and system pages, and the
 * screens of the launch that the others ask after.
 */
public class ActivityUtil {

    private static final String TAG = "ActivityUtil";

    private static WeakReference<Activity> mainTabActivity;
    private static String mainTabActivityClassName;
    private static String loadingActivityClassName;
    private static String fingerprintLoginActivityClassName;
    private static String userLoginActivityLocalClassName;
    private static int launchFlag;
    private static String launchReferrer;

    // ------------------------------------------------------------------ the launch

    public static void setMainTabActivity(Activity activity) {
        mainTabActivity = activity == null ? null : new WeakReference<>(activity);
        mainTabActivityClassName = activity == null ? null : activity.getClass().getName();
    }

    public static Activity getMainTabActivity() {
        return mainTabActivity == null ? null : mainTabActivity.get();
    }

    /** The main tab's class name once it was created, else null. */
    public static String getMainTabActivityClassName() {
        return getMainTabActivity() == null ? null : mainTabActivityClassName;
    }

    public static void setLoadingActivityClassName(String className) {
        loadingActivityClassName = className;
    }

    public static String getLoadingActivityClassName() {
        return loadingActivityClassName;
    }

    public static void setFingerprintLoginActivityClassName(String className) {
        fingerprintLoginActivityClassName = className;
    }

    public static void setUserLoginActivityLocalClassName(String className) {
        userLoginActivityLocalClassName = className;
    }

    public static void setLaunchFlag(int flags) {
        launchFlag = flags;
    }

    public static int getLaunchFlag() {
        return launchFlag;
    }

    public static void setLaunchReferrer(String referrer) {
        launchReferrer = referrer;
    }

    public static String getLaunchReferrer() {
        return launchReferrer;
    }

    /** The activity at the root of nested activities (an activity group's child's parent). */
    public static Activity getRootActivity(Activity activity) {
        while (activity != null && activity.getParent() != null) {
            activity = activity.getParent();
        }
        return activity;
    }

    /** Whether the activity is the one in front. */
    public static boolean isHostResumed(Activity activity) {
        ActivityStack stack = ActivityStack.getInstance();
        Activity resumed = stack.resumedActivityRef == null ? null : stack.resumedActivityRef.get();
        return resumed == null || resumed == activity;
    }

    // ------------------------------------------------------------------ app pages

    public static void goToLoadingActivity() {
        XRouter.getRouter().create(MainNavigator.class).toLoadingActivity();
    }

    public static void goToMainTab(Context context) {
        goToMainTab(context, false);
    }

    /**
     * Opens the main tab; {@code popToMainTab} asks for the screens above it to close, which its
     * singleTask launch mode does. The calling screen finishes itself where it means to (the launch
     * screen after handing on a push or a file; CommonWebActivity calls this from its own finish).
     */
    public static void goToMainTab(Context context, boolean popToMainTab) {
        XRouter.getRouter().create(MainNavigator.class).toMainTabActivity();
    }

    /** Opens the page a link of the given type names; every type opens on the main tab. */
    public static void startPageLink(Context context, int type, String extMsg, int tab) {
        LogUtil.i(TAG, "startPageLink type=" + type + " tab=" + tab + " ext=" + extMsg);
        goToMainTab(context instanceof Activity ? (Activity) context : null, false);
    }

    public static void goToLogin(Activity activity) {
        goToLogin(activity, false, "", false);
    }

    public static void goToLogin(Activity activity, boolean autoLogin, String userPwd) {
        goToLogin(activity, autoLogin, userPwd, false);
    }

    /** The login screen; {@code keepPage} keeps the screens under it. */
    public static void goToLogin(Activity activity, boolean autoLogin, String userPwd, boolean keepPage) {
        XRouter.getRouter().create(UserNavigator.class).toUserLoginActivity(autoLogin, keepPage, false,
                userPwd == null ? "" : userPwd);
    }

    public static void goToFingerprintLogin(Activity activity, boolean flag) {
        XRouter.getRouter().create(UserNavigator.class).toFingerprintLoginActivity(flag);
    }

    /** The session expired: log in again. */
    public static void handleSessionException(Activity activity) {
        goToLogin(activity, false, "", false);
    }

    /** The terminal's hardware signature was refused: verify the account on this terminal. */
    public static void handleHardwareError(Activity activity, String userName, String password, String phone) {
        XRouter.getRouter().create(TerminalMagNavigator.class)
                .toAccountCheckHardwareSignatresActivity(userName, password, phone);
    }

    public static void goToDeviceAddPage(Activity activity, MemberInfo memberInfo) {
        XRouter.getRouter().create(AddDeviceNavigator.class).toBleScanActivity(memberInfo == null ? null : Parcels.wrap(memberInfo));
    }

    public static void gotoWebViewCheckPrivacy(Context context, String url) {
        XRouter.getRouter().create(WebNavigator.class).toWebViewActivity(url);
    }

    public static void startPushServer(Context context) {
        EzPushUtils.startPushServer(context);
    }

    public static void stopPushServer(Context context) {
        EzPushUtils.stopPushServer(context);
    }

    // ------------------------------------------------------------------ system pages

    private static boolean start(Activity activity, Intent intent, int requestCode) {
        try {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "no activity for " + intent, e);
            return false;
        }
    }

    public static void goToCallPage(Activity activity, Uri telUri) {
        start(activity, new Intent(Intent.ACTION_DIAL, telUri), -1);
    }

    public static void sendSMS(Activity activity, String phone, String content, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", content);
        start(activity, intent, requestCode);
    }

    /** Picks an image from the phone's files. */
    public static void gotoPhoneFile(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(activity, intent, requestCode);
    }

    /** Takes a photo into the file. */
    public static void gotoPhotograph(Activity activity, int requestCode, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(ImageUtil.pictureFile(fileName)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, requestCode);
    }

    /** Crops the photo in the file (the camera's) as the picked image below. */
    public static void startphotoZoom(Activity activity, int requestCode, String fileName, int aspectX, int aspectY,
                                      int outputX, int outputY) {
        startphotoZoom(activity, requestCode, FileProvider7.getUriForFile(ImageUtil.pictureFile(fileName)),
                aspectX, aspectY, outputX, outputY);
    }

    /**
     * Crops the image to the aspect and the output size, into the "headPath" picture, where every
     * caller reads the crop's result.
     */
    public static void startphotoZoom(Activity activity, int requestCode, Uri source, int aspectX, int aspectY,
                                      int outputX, int outputY) {
        Uri uri = FileProvider7.getUriForFile(ImageUtil.pictureFile(ImageUtil.newPictureName("headPath")));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, requestCode);
    }
}
