/*
 * A React Native module that exposes user-account actions to JavaScript, with one instance per
 * ReactApplicationContext kept in a static map. Most methods read or write the login state and
 * counters in LocalInfo, read cached user data from UserRepository, or route to native screens
 * through XRouter and ActivityUtil. Two flows span several calls. bindTermialWithStyle stores a
 * callback that the next onActivityResult answers once with the terminal-binding state.
 * saveMineInfoImageToLocalAlbum runs saveToAlbum on the UI thread, which may ask for storage
 * permission before getExportUserInfo downloads the image, saves it and reports true or false.
 */
package com.videogo.reactnative.moudle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.videogo.common.ActivityStack;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.model.v3.user.AutoUpgradeInfo;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.R;
import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.ImageUtil;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ToastUtils;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.navigator.TerminalMagNavigator;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EZRNUserMoudle extends ReactContextBaseJavaModule implements ActivityEventListener {
    private final static String TAG = "EZRNUserMoudle";
    private Handler mHandler;
    private EZRNCommonMoudle mEZRNCommonMoudle;
    /**
     * A pending JavaScript callback from bindTermialWithStyle; onActivityResult invokes it at most
     * once, then sets it to null.
     */
    private Callback bindTermialCallback;

    /**
     * Reassigned on every getInstance call to the instance of the context passed in.
     */
    private static EZRNUserMoudle INSTANCE;
    private static Map<ReactApplicationContext, EZRNUserMoudle> INSTANCES = new HashMap<>();

    public static EZRNUserMoudle getInstance(ReactApplicationContext reactContext) {
        // Unlike the map lookup, this lock is the module's own class, so calls for different
        // contexts still run one at a time.
        synchronized (EZRNUserMoudle.class) {
            INSTANCE = INSTANCES.get(reactContext);
            if (INSTANCE == null) {
                INSTANCE = new EZRNUserMoudle(reactContext);
                INSTANCES.put(reactContext, INSTANCE);
            }
            return INSTANCE;
        }
    }

    private EZRNUserMoudle(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        mHandler = new Handler(Looper.getMainLooper());

        mEZRNCommonMoudle = EZRNCommonMoudle.getInstance(reactContext);
        // Logs whether the shared React Native host has developer support on, at the moment this
        // instance is built.
        LogUtil.e("fcw", "EZRNUserMoudle init useDeveloperSupport = " + EZReactContextManager.getReactNativeHost().getUseDeveloperSupport());
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any activity result, whatever its request code, answers the pending callback: true only
        // when the terminal-binding flag equals 1. Clearing it afterwards keeps a later result
        // from invoking it a second time.
        if (bindTermialCallback != null) {
            if (UserVariable.TERMINAL_STATUS.get().getTerminalBinded() == 1) {
                bindTermialCallback.invoke(true);
            } else {
                bindTermialCallback.invoke(false);
            }
            bindTermialCallback = null;
        }
    }

    @ReactMethod
    public void showTerminalList() {
        XRouter.getRouter()
                .create(TerminalMagNavigator.class)
                .toUserTerminalNoEditActivity();
    }

    @ReactMethod
    public void getUserInfo(final Callback callback) {
        Loger.d(TAG, "getUserInfo");
        // All work, including the callback, runs on the main thread through mHandler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A user who is not logged in gets the JSON form of null, and no repository lookup
                // happens.
                if (!LocalInfo.getInstance().getIsLogin()) {
                    callback.invoke(JsonUtils.toJson(null));
                    return;
                }
                // The locally cached user is returned first, with the current session id set on it
                // before serialization.
                UserInfo userInfo = UserRepository.getUserInfo().local();
                if (userInfo != null) {
                    userInfo.setSessionId(LocalInfo.getInstance().getSessionID());
                    String info = JsonUtils.toJson(userInfo);
                    callback.invoke(info);
                } else {
                    // With no cached user, the user is fetched remotely. Both outcomes are posted
                    // back to the main thread; a null result is still serialized and passed on.
                    UserRepository.getUserInfo().asyncRemote(new AsyncListener<UserInfo, VideoGoNetSDKException>() {


                        @Override
                        public void onResult(final UserInfo result, From from) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null) {
                                        result.setSessionId(LocalInfo.getInstance().getSessionID());
                                    }
                                    String info = JsonUtils.toJson(result);
                                    callback.invoke(info);
                                }
                            });

                        }

                        @Override
                        public void onError(VideoGoNetSDKException error) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Any throwable raised by invoking the callback on the error
                                    // path is printed and not rethrown.
                                    try {
                                        callback.invoke(JsonUtils.toJson(null));
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @ReactMethod
    public void logout(Boolean isClearHistory) {
        Activity activity = getCurrentActivity();
        XRouter.getRouter().create(ServiceNavigator.class).
                getLoginService().
                logout(
                        activity,
                        true,
                        isClearHistory
                );
        // Clearing history also blanks the stored user name, after the login service's logout has
        // been called.
        if (isClearHistory) {
            LocalInfo.getInstance().setUserName("");
        }
    }

    @ReactMethod
    public void showLoginPrivacyPolicyDialog(Callback callback) {
        Activity activity = getCurrentActivity();
    }

    @ReactMethod
    public void showMineInfoOutputViewController() {
        // Opens the React business screen on its MineInfo entry. Profile fields are added only
        // when a cached user exists, so the screen must cope with missing extras.
        Intent intent = new Intent(getCurrentActivity(), EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleMySetting");
        intent.putExtra("entry", "MineInfo");
        UserInfo info = UserRepository.getUserInfo().local();
        if (info != null) {
            intent.putExtra("homeTitle", info.getHomeTitle());
            intent.putExtra("gender", info.getGender());
            intent.putExtra("birth", info.getBirth());
            intent.putExtra("email", info.getEmail());
            intent.putExtra("phone", info.getPhone());
            intent.putExtra("avatarPath", info.getAvatarPath());
        }
        JSONObject userConfig = new JSONObject();
        // If building the JSON fails, the exception is printed and the object is still sent as it
        // stands.
        try {
            userConfig.put("isBindTerminal", UserVariable.TERMINAL_STATUS.get().getTerminalBinded());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("userConfig", userConfig.toString());
        // Uses the current activity both as the intent's context and to start it.
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void openLoginPage(boolean isPopNative, boolean isAutoLogin) {
        // Optionally pops the native navigation first. The switch-account flag is reset before the
        // login screen opens on the activity at the top of ActivityStack.
        if (isPopNative) {
            mEZRNCommonMoudle.popNativeNavigation();
        }
        UserVariable.IS_FROM_SWITCH_ACCOUNT.set(false);
        ActivityUtil.goToLogin(ActivityStack.getInstance().getCurrentActivity(), isAutoLogin, "");
    }

    @ReactMethod
    public void redirectLoginPage(boolean isPopNative) {
        // Same as openLoginPage, except auto-login is always false.
        if (isPopNative) {
            mEZRNCommonMoudle.popNativeNavigation();
        }
        UserVariable.IS_FROM_SWITCH_ACCOUNT.set(false);
        ActivityUtil.goToLogin(ActivityStack.getInstance().getCurrentActivity(), false, "");
    }

    @ReactMethod
    public void myModuleUpdateMsgCount(int msdCount) {
        // These counter setters store the number given by JavaScript in LocalInfo without checking
        // its range.
        LocalInfo.getInstance().setMsgCount(msdCount);
    }

    @ReactMethod
    public void myModuleUpdateCouponCount(int couponCount) {
        LocalInfo.getInstance().setCouponCount(couponCount);
    }

    @ReactMethod
    public void myModuleUpdateOrderCount(int orderCount) {
        LocalInfo.getInstance().setOrderCount(orderCount);
    }

    @ReactMethod
    public void myModuleUpdateShareInviteRedCount(int shareCount) {
        LocalInfo.getInstance().setShareInviteCount(shareCount);
    }

    @ReactMethod
    public void myModuleUpdateOtherShowRedCount(int otherCount) {
        LocalInfo.getInstance().setOtherCount(otherCount);
    }
    /**
     * 保存自动升级配置
     *
     * @param json 配置内容
     */
    @ReactMethod
    public void saveAutoUpgradeInfo(String json) {
        // The JSON is parsed into AutoUpgradeInfo and stamped with the current user id before it
        // is saved locally. A null parse result is skipped, and any exception is swallowed, so
        // JavaScript gets no failure signal.
        try {
            AutoUpgradeInfo upgradeInfo = JsonUtils.fromJson(json, AutoUpgradeInfo.class);
            if (upgradeInfo != null) {
                upgradeInfo.setUserId(GlobalVariable.USER_ID.get());
                UserRepository.saveAutoUpgradeInfo(upgradeInfo).local();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取自动升级配置
     *
     * @param callback 自动升级配置
     */
    @ReactMethod
    public void getAutoUpgradeInfo(Callback callback) {
        // Answers the callback with the stored configuration as JSON, or with an empty string when
        // none is saved.
        AutoUpgradeInfo upgradeInfo = UserRepository.getAutoUpgradeInfo().local();
        if (upgradeInfo != null) {
            String json = JsonUtils.toJson(upgradeInfo);
            callback.invoke(json);
        } else {
            callback.invoke("");
        }
    }

    /**
     * 绑定终端
     *
     * @param from              绑定方式
     * @param callback          绑定结果回调
     */
    @ReactMethod
    public void bindTermialWithStyle(String from, Callback callback) {
        // The callback is stored before any navigation, so onActivityResult can answer it. Only
        // "1" starts navigation, to the terminal-check screen with argument 0; any other value
        // just leaves the callback pending.
        this.bindTermialCallback = callback;
        if ("1".equals(from)) {
            XRouter.getRouter().create(TerminalMagNavigator.class).toAccountCheckTerminalBindActivity(0);
        } else if ("2".equals(from)) {
        }
    }


    @ReactMethod
    public void briefDeviceInfoList(Callback callback) {
    }

    @ReactMethod
    public void getShowVoiceAssistant(Callback callback) {
    }

    @ReactMethod
    public void getVoiceAssistantSwitchInSetting(Callback callback) {
    }

    @ReactMethod
    public void setVoiceAssistantSwitchInSetting(Boolean switchOn) {
    }

    /**
     * 获取我的页面头像及部分信息，用于导出
     *
     * @param callback 导出成功回调
     */
    @ReactMethod
    public void saveMineInfoImageToLocalAlbum(final Callback callback) {
        // Without a current activity the callback gets false at once. Otherwise the work moves to
        // the UI thread, since the permission request needs the activity.
        if (getCurrentActivity() == null) {
            if (callback != null) {
                callback.invoke(false);
            }
        } else {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveToAlbum(callback);
                }
            });
        }
    }

    private void saveToAlbum(Callback successCallback) {
        // On Android 10 (API 29) and later the export runs without asking for storage permission;
        // older versions must be granted it first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getExportUserInfo(successCallback);
        } else {
            PermissionWrapper.INSTANCE.requestExternalStoragePermission(
                    getCurrentActivity(),
                    getCurrentActivity().getString(R.string.request_storage_permission_for_export),
                    new PermissionHelper.PermissionListener() {
                        @Override
                        public void permissionRationale(int requestCode) {
                            // Rationale, cancel and settings outcomes only log, so in those cases
                            // the callback is not answered here.
                            Loger.i(TAG, "permissionRationale");
                        }

                        @Override
                        public void permissionDenied(int requestCode) {
                            Loger.i(TAG, "permissionDenied");
                            // A denial answers the callback with false; a grant goes on to the
                            // download.
                            if (successCallback != null) {
                                successCallback.invoke(false);
                            }
                        }

                        @Override
                        public void permissionCancel(int requestCode) {
                            Loger.i(TAG, "permissionCancel");
                        }

                        @Override
                        public void permissionSetting(int requestCode) {
                            Loger.i(TAG, "permissionSetting");

                        }

                        @Override
                        public void permissionGranted(int requestCode) {
                            getExportUserInfo(successCallback);

                        }
                    });
        }
    }

    /**
     * Fetches the export image asynchronously from the remote source; callbacks are null-checked
     * because the caller may pass none.
     */
    private void getExportUserInfo(Callback successCallback) {
        UserRepository.getExportUserInfo().asyncRemote(new AsyncListener<InputStream, VideoGoNetSDKException>() {
            @Override
            public void onResult(InputStream result, From from) {
                // A null stream or an undecodable image answers the callback with false. On
                // success the image is saved under the user name, and a toast is posted to the UI
                // thread before the callback gets true.
                if (result != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(result);
                    if (bitmap == null) {
                        if (successCallback != null) {
                            successCallback.invoke(false);
                        }
                        return;
                    }
                    ImageUtil.saveImageToAlbum(bitmap, LocalInfo.getInstance().getUserName());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(R.string.export_success);
                        }
                    });
                    if (successCallback != null) {
                        successCallback.invoke(true);
                    }
                } else if (successCallback != null) {
                    successCallback.invoke(false);
                }
            }

            @Override
            public void onError(VideoGoNetSDKException error) {
                // Any network error reports false to the callback.
                if (successCallback != null) {
                    successCallback.invoke(false);
                }
            }
        });

    }

}
