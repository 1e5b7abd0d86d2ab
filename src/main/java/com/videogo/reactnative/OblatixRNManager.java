/*
 * Exposes one React Native native module whose @ReactMethod entry points mostly pass their
 * arguments, Callbacks and Promises unchanged to seven feature sub-modules, which are fetched in
 * the constructor for the same ReactApplicationContext. A smaller set of methods answers directly
 * from process-wide state in GlobalVariable, LocalInfo, Config or shared preferences. Others post
 * EventBus events for native screens to act on, or open pages through XRouter. A static map keeps
 * one manager per context: getInstance fills it and onCatalystInstanceDestroy empties it.
 * Third-party login spans two calls: goThirdPlatformLoginH5 stores the JavaScript callback and
 * starts a page with a request code, and onActivityResult later answers that callback and clears
 * it.
 */
package com.videogo.reactnative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.videogo.ezvizlog.OblatixLog;
import com.oblatix.xrouter.XRouter;
import com.facebook.debug.extend.MethodInvokeLogManager;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.thelittlefireman.appkillermanager.managers.DevicesManager;
import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.constant.IntentConsts;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.log.flow.page.PageFlowManager;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.push.EzPushUtils;
import com.videogo.reactnative.eventbus.CloseHomePageGuideEvent;
import com.videogo.reactnative.eventbus.RNCloseSmartAdsDetailEvent;
import com.videogo.reactnative.eventbus.RNMiniProgramHeightEvent;
import com.videogo.reactnative.eventbus.RNRefreshWeatherEvent;
import com.videogo.reactnative.eventbus.RNShowHomeHeaderIconEvent;
import com.videogo.reactnative.eventbus.RNShowHomeIncreaseCardEvent;
import com.videogo.reactnative.eventbus.RNShowSmartAdsDetailEvent;
import com.videogo.reactnative.eventbus.RNShowSmartAdsEvent;
import com.videogo.reactnative.moudle.EZEzlinkModule;
import com.videogo.reactnative.moudle.EZRNBusinessMoudle;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.reactnative.moudle.EZRNDeviceDataMoudle;
import com.videogo.reactnative.moudle.EZRNFlutterModule;
import com.videogo.reactnative.moudle.EZRNUserMoudle;
import com.videogo.reactnative.moudle.EZRNUtilMoudle;
import com.videogo.reactnative.navigator.RNMessageNavigator;
import com.videogo.reactnative.util.QRCodeUtil;
import com.videogo.reactnative.util.RnDeviceInstructionsUtil;
import com.videogo.stat.HikStat;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.ThreadManager;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.PersonalManageNavigator;
import com.videogo.xrouter.navigator.TerminalMagNavigator;
import com.videogo.xrouter.navigator.UpdateNavigator;
import com.videogo.xrouter.navigator.WebNavigator;
import com.videogo.ysmp.api.Ysmp;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.data.FilePreference;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending ReactContextBaseJavaModule gives every method access to getReactApplicationContext and
 * getCurrentActivity. Implementing ActivityEventListener lets the React context deliver activity
 * results here, but only after the constructor has registered the manager as a listener.
 */
public class OblatixRNManager extends ReactContextBaseJavaModule implements ActivityEventListener {
    private static final String TAG = OblatixRNManager.class.getSimpleName();
    /**
     * Sub-module handles are assigned once in the constructor and never reassigned in this class.
     * Every delegating method below reads them, so their lifetime matches the manager's.
     */
    private EZRNCommonMoudle mEZRNCommonMoudle;
    private EZRNUtilMoudle mEZRNUtilMoudle;
    private EZRNDeviceDataMoudle mEZRNDeviceDataMoudle;
    private EZRNBusinessMoudle mEZRNBusinessMoudle;
    private EZRNUserMoudle mEZRNUserMoudle;
    private EZRNFlutterModule mEZRNFlutterModule;
    private EZEzlinkModule mEZEzlinkModule;
    /**
     * Holds the manager most recently returned by getInstance, whether it was newly built or taken
     * from the map. It is written only while holding the class lock. onCatalystInstanceDestroy
     * clears it only if it still points at the manager being destroyed.
     */
    private static OblatixRNManager INSTANCE;

    /**
     * Maps each ReactApplicationContext object to its manager. Every read and write in this class
     * happens inside synchronized (OblatixRNManager.class), because HashMap itself is not
     * thread-safe. An entry, and with it a strong reference to its context key, is removed only in
     * onCatalystInstanceDestroy.
     */
    private static Map<ReactApplicationContext, OblatixRNManager> INSTANCES = new HashMap<>();
    /**
     * goThirdPlatformLoginH5 passes this request code to the login page, and onActivityResult
     * matches on it. Results that carry any other request code are ignored by this class. Both
     * sides read the constant, so changing its value needs no other edit.
     */
    private static final int REQUEST_THIRD_PLATFORM_LOGIN = 0x7A01;
    /**
     * Holds at most one JavaScript callback waiting for the third-party login result. Calling
     * goThirdPlatformLoginH5 again before a result arrives overwrites it, and the earlier callback
     * is then never invoked. onActivityResult sets it back to null after reading it.
     */
    private Callback thirdPlatformLoginCallback;

    /**
     * The constructor is private so that managers are built only through getInstance, which also
     * records each one in INSTANCES. The activity-event registration must happen here because
     * onActivityResult is reached only through it, and onCatalystInstanceDestroy undoes it.
     */
    private OblatixRNManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        // Each sub-module is fetched with the same React context this manager was built for, so
        // calls on this manager reach the sub-modules obtained for that context.
        mEZRNCommonMoudle = EZRNCommonMoudle.getInstance(reactContext);
        mEZRNUtilMoudle = EZRNUtilMoudle.getInstance(reactContext);
        mEZRNDeviceDataMoudle = EZRNDeviceDataMoudle.getInstance(reactContext);
        mEZRNBusinessMoudle = EZRNBusinessMoudle.getInstance(reactContext);
        mEZRNUserMoudle = EZRNUserMoudle.getInstance(reactContext);
        mEZRNFlutterModule = EZRNFlutterModule.getInstance(reactContext);
        mEZEzlinkModule = EZEzlinkModule.getInstance(reactContext);
        initAsmGeneratedNativeModule(reactContext);

        // Bridge call tracing is set up only when Loger reports debug mode and the devops
        // preference printRnBridgeLog is true. An absent preference counts as true, so debug
        // builds trace by default. The check runs once per construction, so changing the
        // preference affects only managers built afterwards.
        if (Loger.isDebug() && FilePreference.getInstance().getPreferences().getBoolean("printRnBridgeLog", true)) {
            // Registers this manager and the sub-modules so that MethodInvokeLogManager reports
            // calls on them to the listener set below.
            MethodInvokeLogManager.addModuleForMethodInvokeLog(this);
            MethodInvokeLogManager.addModuleForMethodInvokeLog(mEZRNCommonMoudle);
            MethodInvokeLogManager.addModuleForMethodInvokeLog(mEZRNUtilMoudle);
            MethodInvokeLogManager.addModuleForMethodInvokeLog(mEZRNDeviceDataMoudle);
            MethodInvokeLogManager.addModuleForMethodInvokeLog(mEZRNBusinessMoudle);
            MethodInvokeLogManager.addModuleForMethodInvokeLog(mEZRNUserMoudle);
            MethodInvokeLogManager.addModuleForMethodInvokeLog(mEZRNFlutterModule);
            MethodInvokeLogManager.addModuleForMethodInvokeLog(mEZRNUserMoudle);
            MethodInvokeLogManager.addModuleForMethodInvokeLog(mEZEzlinkModule);
            // The listener writes one debug line under the tag RN for each JavaScript-to-native
            // call and one for each native-to-JavaScript answer. Each line holds the module name,
            // the method name, and the argument or response text exactly as MethodInvokeLogManager
            // supplies them.
            MethodInvokeLogManager.setListener(new MethodInvokeLogManager.MethodInvokeListener() {
                @Override
                public void onMethodInvoked(String moduleName, String methodName, String args) {
                    Loger.d("RN", OblatixRNManager.class, "Rn->Native invoke " + moduleName + "." + methodName + "() with args:" + args);
                }

                @Override
                public void onResponse(String moduleName, String methodName, String response) {
                    Loger.d("RN", OblatixRNManager.class, "Native->Rn callback " + moduleName + "." + methodName + "() with response:" + response);
                }
            });
        }
    }

    /**
     * Static, so code that holds no manager reference can still forward a result string. The
     * string goes straight to EZRNCommonMoudle's static callback and does not depend on any
     * manager having been created.
     */
    public static void callback(String result) {
        EZRNCommonMoudle.callback(result);
    }

    /**
     * Returns the manager cached for reactContext, building and caching one on the first request,
     * and in both cases records it as INSTANCE. Two calls with the same context object return the
     * same manager. A different context gets a new manager with its own sub-module references.
     */
    public static OblatixRNManager getInstance(ReactApplicationContext reactContext) {
        // The map lookup and the creation both run inside the synchronized block so that two
        // threads asking for the same new context build only one manager between them.
        OblatixRNManager instance;
        synchronized (OblatixRNManager.class) {
            instance = INSTANCES.get(reactContext);
            if (instance == null) {
                instance = new OblatixRNManager(reactContext);
                INSTANCES.put(reactContext, instance);
            }
            // INSTANCE is updated on a cache hit as well, so it follows the context most recently
            // asked for, not the one most recently created.
            INSTANCE = instance;
        }
        return instance;
    }

    /**
     * React Native calls this when the context's catalyst instance is torn down. It removes the
     * listener registered in the constructor and drops the map entry, so a later getInstance with
     * a new context builds a new manager.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        ReactApplicationContext reactContext = getReactApplicationContext();
        reactContext.removeActivityEventListener(this);
        synchronized (OblatixRNManager.class) {
            INSTANCES.remove(reactContext);
            // The comparison is by identity: if another context's manager has become INSTANCE
            // since, that manager is left in place.
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
    }

    /**
     * JavaScript reaches this module as NativeModules.OblatixRNBridge. Renaming this string breaks
     * every JavaScript call site, while the Java class name plays no part in the lookup.
     */
    @Override
    public String getName() {
        return "OblatixRNBridge";
    }

    /**
     * Gate for pushRNBiz and popRNBiz. While it returns false, both methods return before calling
     * PageFlowManager, so page flow is never pushed or popped from JavaScript. Returning true
     * enables both at once.
     */
    private boolean needPageFlowAnalyse() {
        return false;
    }

    private void initAsmGeneratedNativeModule(ReactApplicationContext reactContext) {

    }

    @ReactMethod
    public void CheckNotificationListenerEnabled(Callback callback) {
        mEZRNBusinessMoudle.CheckNotificationListenerEnabled(callback);
    }

    @ReactMethod
    public void DetectArea(String areaInfo, String areaCode) {
        mEZRNBusinessMoudle.DetectArea(areaInfo, areaCode);
    }

    @ReactMethod
    public void DetectAreaWithChannel(String areaInfo, int channelNo, String areaCode, String direction) {
        mEZRNBusinessMoudle.DetectAreaWithChannel(areaInfo, channelNo, areaCode, direction);
    }

    @ReactMethod
    public void LoadChimeList(Callback callback) {
        mEZRNDeviceDataMoudle.LoadChimeList(callback);
    }

    @ReactMethod
    public void PIRSetting(String deviceSerial, int channelNo) {
        mEZRNBusinessMoudle.PIRSetting(deviceSerial, channelNo);
    }

    @ReactMethod
    public void acquirePanormaicImage(final String imageName) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getCurrentActivity is read again when the Runnable runs. By then it may
                    // return a different activity than the one checked above, or null, and the
                    // sub-module receives whatever it returns at that moment.
                    mEZRNBusinessMoudle.acquirePanormaicImage(getCurrentActivity(), imageName);
                }
            });
        }
    }

    /**
     * Uses the same UI-thread hand-off and re-read of the current activity as
     * acquirePanormaicImage. The serial number and the multiAzimuth flag are passed through
     * unchanged.
     */
    @ReactMethod
    public void acquirePanormaicImageNew(final String imageName, final String sn, final boolean multiAzimuth) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEZRNBusinessMoudle.acquirePanormaicImageNew(getCurrentActivity(), imageName, sn, multiAzimuth);
                }
            });
        }
    }

    /**
     * Sends the main tab activity's task to the background, not the current activity's. With true,
     * moveTaskToBack works even when that activity is not the root of its task. Nothing happens
     * when ActivityUtil has no main tab activity.
     */
    @ReactMethod
    public void activityMoveTaskToBack() {
        Activity activity = ActivityUtil.getMainTabActivity();
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    @ReactMethod
    public void adConfigOpenOrClose(int openOrClose) {
        mEZRNBusinessMoudle.refreshMainPageAd();
    }

    @ReactMethod
    public void addNewAccount(Callback callback) {
        mEZRNBusinessMoudle.addNewAccount(callback);
    }

    @ReactMethod
    public void addShortCut(String cameraName, String resourceId, Callback callback) {
        mEZRNCommonMoudle.addShortCut(cameraName, resourceId, callback);
    }

    @ReactMethod
    public void associateBackWithResult(boolean result, ReadableMap infoDic) {
        mEZRNDeviceDataMoudle.associateBackWithResult(result, infoDic);
    }

    /**
     * Every call stores the JavaScript switch value in PUSH_SETTING_SWITCH, which
     * getMessagePushStatus reports back as 1 or 0.
     */
    @ReactMethod
    public void asynMessagePushStatus(boolean state) {
        GlobalVariable.PUSH_SETTING_SWITCH.set(state);
        final boolean isMsgPush = LocalInfo.getInstance().isMessagePush();
        // The push server is started only when LocalInfo's message-push flag goes from false to
        // true. Example: flag false and state true sets the flag and calls startPushServer, while
        // a second call with true finds the flag already set and starts nothing. A state of false
        // leaves the flag and the push server as they are.
        if (!isMsgPush && state) {
            LocalInfo.getInstance().setIsMessagePush(true);
            EzPushUtils.startPushServer(getCurrentActivity());
        }
    }

    @ReactMethod
    public void authenticate(Callback callback) {
        mEZRNCommonMoudle.authenticate(callback);
    }

    @ReactMethod
    public void backTabbar(String tabName) {
        mEZRNCommonMoudle.backTabbar(tabName);
    }

    @ReactMethod
    public void changeCameraNameByDeviceSerial(String deviceSerial, int channelNo, String cameraName) {
        mEZRNDeviceDataMoudle.changeCameraNameByDeviceSerial(deviceSerial, channelNo, cameraName);
    }

    @ReactMethod
    public void changeHeightOfWHOHomeCardNotification(int CardHeightCalculating, String Appid) {
        mEZRNBusinessMoudle.changeHeightOfWHOHomeCardNotification(CardHeightCalculating, Appid);
    }

    /**
     * Answers 1 with no check, so JavaScript always sees the feature as present.
     */
    @ReactMethod
    public void checkAppVersionHasBeauty(Callback callback) {
        callback.invoke(1);
    }

    @ReactMethod
    public void checkClientConfigVersion(Callback callback) {
        mEZRNBusinessMoudle.checkClientConfigVersion(callback);
    }

    @ReactMethod
    public void checkPhoneNFCState(Callback callback) {
        mEZRNUtilMoudle.checkPhoneNFCState(callback);
    }

    @ReactMethod
    public void checkStoragePermission(Callback callback) {
        mEZRNCommonMoudle.checkStoragePermission(callback);
    }

    @ReactMethod
    public void clearCache(Callback callback) {
        mEZRNUtilMoudle.clearCache(callback);
    }

    @ReactMethod
    public void clearTFBlackListCache(String deviceSerial) {
        mEZRNBusinessMoudle.clearTFBlackListCache(deviceSerial);
    }

    @ReactMethod
    public void closeAuthModal(int flag, String serial, int slaveType) {
        mEZRNBusinessMoudle.closeAuthModal(flag, serial, slaveType);
    }

    @ReactMethod
    public void closeDoubleRecordModal() {
        mEZRNBusinessMoudle.closeDoubleRecordModal();
    }

    @ReactMethod
    public void closeFreeStoreModal(String typeId) {
        Loger.debugLog(TAG, "closeFreeStoreModal op = " + typeId);
    }

    @ReactMethod
    public void closeNetdiscOperation() {
        mEZRNBusinessMoudle.closeNetdiscOperation();
    }

    @ReactMethod
    public void closePersonalInfoDialog() {
        mEZRNBusinessMoudle.onPersonalInfoModifyDialogClose();
    }

    @ReactMethod
    public void closeRNCollectionModal() {
        mEZRNBusinessMoudle.closeRNCollectionModal();
    }

    @ReactMethod
    public void closeRNDialog(String actionName, String queryParams) {
        mEZRNBusinessMoudle.onRnDialogClosed(actionName, queryParams);
    }

    /**
     * closeValueAddDialog and dismissCloudActivityTipDialog both end in onValueAddPopupClose, so
     * either JavaScript name closes the same popup state. openCloudActivityReactNative also calls
     * it before starting its page.
     */
    @ReactMethod
    public void closeValueAddDialog() {
        mEZRNBusinessMoudle.onValueAddPopupClose();
    }

    /**
     * Closing counterpart of showValueAddedDetail. The event reaches whichever EventBus
     * subscribers are registered for RNCloseSmartAdsDetailEvent when it is posted, and nothing in
     * this class subscribes to it.
     */
    @ReactMethod
    public void closeValueAddedDetail() {
        EventBus.getDefault().post(new RNCloseSmartAdsDetailEvent());
    }


    @ReactMethod
    public void cloudListViewController(String serial, int channelNo) {
        mEZRNBusinessMoudle.cloudListViewController(serial, channelNo);
    }

    @ReactMethod
    public void cloudPlaybackViewControllerSingle(String serial, int channelNo, ReadableMap queryParams) {
        mEZRNBusinessMoudle.cloudPlaybackViewControllerSingle(serial, channelNo, queryParams);
    }

    @ReactMethod
    public void cloudPlaybackViewController(String serial, int channelNo, ReadableMap queryParams) {
        mEZRNBusinessMoudle.cloudPlaybackViewController(serial, channelNo, queryParams);
    }

    @ReactMethod
    public void currentGroupIsCommon(Callback callback) {
        mEZRNCommonMoudle.currentGroupIsCommon(callback);
    }

    @ReactMethod
    public void cutdownDeviceFaceImage(String deviceSerial, String moduleNum, String imgType, String channelNo, String operation, Callback callback) {
        mEZRNUtilMoudle.cutdownDeviceFaceImage(deviceSerial, moduleNum, imgType, channelNo, operation, callback);
    }

    @ReactMethod
    public void cutdownImage(String url, Callback callback) {
        mEZRNUtilMoudle.cutdownImage(url, callback);
    }

    @ReactMethod
    @Deprecated
    public void dclogAction(int eventId) {
        mEZRNCommonMoudle.dclogAction(eventId);
    }

    /**
     * The numeric event id is sent to HikStat as its decimal string; for example, 1203 becomes
     * "1203".
     */
    @ReactMethod
    public void dclogClickAction(int eventId) {
        HikStat.onClickEvent(String.valueOf(eventId));
    }

    @ReactMethod
    public void dclogClickActionWithKey(int eventId, String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subkey", key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @ReactMethod
    @Deprecated
    public void dclogActionWithKey(int eventId, String key) {
        mEZRNCommonMoudle.dclogActionWithKey(eventId, key);
    }

    @ReactMethod
    @Deprecated
    public void dclogDeviceAction(int eventId, String deviceSerial) {
        mEZRNCommonMoudle.dclogDeviceAction(eventId, deviceSerial);
    }

    /**
     * dclog日志上报
     */
    @ReactMethod
    public void dclogJSON(String json) {
        mEZRNCommonMoudle.dclogJSON(json);
    }

    /**
     * dclog日志采样上报
     */
    @ReactMethod
    public void dclogSampleJSON(String json) {
        mEZRNCommonMoudle.dclogSampleJSON(json);
    }

    @ReactMethod
    public void dclogShowAction(int pageId, String componentDCLogParams) {
        try {
            JSONObject jsonObject = new JSONObject(componentDCLogParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void deleteAccountInLocalListWithUserId(String userId) {
        mEZRNBusinessMoudle.deleteAccountInLocalListWithUserId(userId);
    }

    @ReactMethod
    public void deleteCutdownImage(String imagePath, Callback callback) {
        mEZRNUtilMoudle.deleteCutdownImage(imagePath, callback);
    }

    @ReactMethod
    public void detectImage(String url, Callback callback) {
        mEZRNUtilMoudle.detectImage(url, callback);
    }

    @ReactMethod
    public void deviceSupportsBiometrics(Callback callback) {
        mEZRNCommonMoudle.deviceSupportsBiometrics(callback);
    }

    @ReactMethod
    public void didResureSelectedFriends(String deviceSerial, String channelNo, String allFriends) {
        mEZRNBusinessMoudle.didResureSelectedFriends(deviceSerial, channelNo, allFriends);
    }

    @ReactMethod
    public void diskPlaybackViewController(String serial, int channelNo) {
        mEZRNBusinessMoudle.diskPlaybackViewController(serial, channelNo);
    }

    /**
     * Same effect as closeValueAddDialog: both reach onValueAddPopupClose on the business
     * sub-module.
     */
    @ReactMethod
    public void dismissCloudActivityTipDialog() {
        mEZRNBusinessMoudle.onValueAddPopupClose();
    }

    /**
     * Posts the view id that JavaScript passed, unchanged. The subscribers to
     * CloseHomePageGuideEvent decide which view matches that id.
     */
    @ReactMethod
    public void dismissSubViewOnWindow(String enlargeViewId) {
        EventBus.getDefault().post(new CloseHomePageGuideEvent(enlargeViewId));
    }

    @ReactMethod
    public void doPairDevice(ReadableMap params, String via, Callback callback) {
        mEZEzlinkModule.doPairDevice(params, via, callback);
    }

    @ReactMethod
    public void downloadImage() {
        mEZRNUtilMoudle.downloadImage();
    }

    @ReactMethod
    public void downloadImageURL(String webUrl, Callback callback) {
        mEZRNUtilMoudle.downloadImageURL(webUrl, callback);
    }

    /**
     * The eh_ player entry points take no channel from JavaScript and always pass 1. Here the
     * result is the same call that eh_openRealPlayer makes, and the robot-control and RS2-playback
     * variants below also pass 1.
     */
    @ReactMethod
    public void eh_openOblatixBabyRealPlayer(String deviceSerial) {
        mEZRNBusinessMoudle.openLivePlayer(deviceSerial, 1);
    }

    /**
     * Uses the current activity as context when one is in front, and otherwise falls back to
     * LocalInfo's stored context, so the navigator always receives a context. The list variant
     * below takes no context at all.
     */
    @ReactMethod
    public void eh_openMessageDetail(int msgIndex, String msgType) {
        Context context = getCurrentActivity() != null ? getCurrentActivity() : LocalInfo.getInstance().getContext();
        RNMessageNavigator.openPushMsgDetailIndex(context, msgIndex, msgType);
    }

    @ReactMethod
    public void eh_openMessageDetailList(String msgType, int msgIndex) {
        RNMessageNavigator.openPushMsgDetailIndexList(msgType, msgIndex);
    }

    @ReactMethod
    public void eh_openPreviewRobotControl(String deviceSerial) {
        mEZRNBusinessMoudle.openPreviewRobotControl(deviceSerial, 1);
    }

    @ReactMethod
    public void eh_openRS2Playback(String deviceSerial) {
        mEZRNBusinessMoudle.openRS2PlaybackPlayer(deviceSerial, 1);
    }

    @ReactMethod
    public void eh_openRealPlayer(String deviceSerial) {
        mEZRNBusinessMoudle.openLivePlayer(deviceSerial, 1);
    }

    @ReactMethod
    public void enableNfc(Callback callback) {
        mEZRNUtilMoudle.enableNfc(callback);
    }

    /**
     * Logs the request, then runs enterVideoRoom with the same arguments, so both JavaScript names
     * take the same path from here.
     */
    @ReactMethod
    public void enterInvitedVideoRoom(String userId, String channelName, int communicationType, Callback leaveCallback, Callback callback) {
        Loger.debugLog(TAG, "enterVideoRoom. userId= " + userId + ",orderId = " + channelName + ",type = " + communicationType);
        enterVideoRoom(userId, channelName, communicationType, leaveCallback, callback);
    }

    @ReactMethod
    public void enterVideoRoom(String userId, String channelName, int communicationType, Callback leaveCallback, Callback callback) {
        Loger.debugLog(TAG, "enterVideoRoom. userId= " + userId + ",orderId = " + channelName + ",type = " + communicationType);
    }

    @ReactMethod
    public void exitApp() {
        mEZRNUtilMoudle.exitApp();
    }

    @ReactMethod
    public void extendPreviewSchoolEnter(String splashInfo) {
        try {
            JSONObject jsonObject = new JSONObject(splashInfo);
            boolean show = jsonObject.getBoolean("showSchoolEnter");
            String url = jsonObject.getString("subSerial");
            int type = jsonObject.getInt("channelNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @ReactMethod
    public void ezlinkGoDoorLockDetail(ReadableMap params) {
        mEZEzlinkModule.ezlinkGoDoorLockDetail(params);
    }

    @ReactMethod
    public void ezlinkInitDevFeature(ReadableMap features, Callback callback) {
        mEZEzlinkModule.ezlinkInitDevFeature(features, callback);
    }


    @ReactMethod
    public void fetchConfigBg(Callback callback) {
        mEZRNCommonMoudle.fetchConfigBg(callback);
    }

    @ReactMethod
    public void fetchDeviceInfoList(int groupId, Callback callback) {
        mEZRNCommonMoudle.fetchDeviceInfoList(groupId, callback);
    }

    @ReactMethod
    public void fetchUrgentUnreadNum(ReadableMap queryParams, Callback callback) {
        mEZRNCommonMoudle.fetchUrgentUnreadNum(queryParams, callback);
    }


    /**
     * Answers the absolute path of a per-user folder named after USER_ID inside the current
     * activity's internal files directory; for example, user id 12345 gives <filesDir>/12345. The
     * folder is not created here. With no activity in front, the method logs and returns without
     * invoking the callback.
     */
    @ReactMethod
    public void fetchGroupBackGroundImageDirPath(Callback callback) {
        if (getCurrentActivity() == null) {
            Loger.d(TAG, "fetchGroupBackGroundImageDirPath");
            return;
        }
        String uId = GlobalVariable.USER_ID.get();
        File file = new File(getCurrentActivity().getFilesDir(), uId);
        Loger.d(TAG, "fetchGroupBackGroundImageDirPath: " + file.getAbsolutePath());
        callback.invoke(file.getAbsolutePath());
    }

    @ReactMethod
    public void finishWithParams(ReadableMap params) {
        mEZRNCommonMoudle.finishWithParams(params);
    }

    @ReactMethod
    public void firstLogoutWithUserId(String userId, Callback callback) {
        mEZRNBusinessMoudle.firstLogoutWithUserId(userId, callback);
    }

    @ReactMethod
    public void funcSearchRouterToAiChain() {
        mEZRNFlutterModule.funcSearchRouterToAiChain();
    }

    @ReactMethod
    public void getAIResource(String productModel, int ver, Callback callback) {
        mEZRNDeviceDataMoudle.getAIResource(productModel, ver, callback);
    }


    @ReactMethod
    public void getAlipayAuth(String auth, Callback callback) {
        mEZRNCommonMoudle.getAlipayAuth(auth, callback);
    }

    @ReactMethod
    public void getAllDevicePwd(Callback callback) {
        mEZRNDeviceDataMoudle.getAllDevicePwd(callback);
    }

    @ReactMethod
    public void getAllDevicePwdForTV(Callback callback) {
        mEZRNDeviceDataMoudle.getAllDevicePwdForTv(callback);
    }

    @ReactMethod
    public void getAllFamliyInfo(Callback callback) {
        mEZRNDeviceDataMoudle.getAllFamliyInfo(callback);
    }


    /**
     * Answers the platform API level as an integer, for example 33 on a device running API 33.
     */
    @ReactMethod
    public void getAndroidVersion(Callback callback) {
        callback.invoke(Build.VERSION.SDK_INT);
    }

    @ReactMethod
    public void getAudioVolume(int operType, String deviceSerial, int channelNo, Callback callback) {
        mEZRNBusinessMoudle.getAudioVolume(operType, deviceSerial, channelNo, callback);
    }

    @ReactMethod
    public void getAutoUpgradeInfo(Callback callback) {
        mEZRNUserMoudle.getAutoUpgradeInfo(callback);
    }

    @ReactMethod
    public void getCacheSize(Callback callback) {
        mEZRNUtilMoudle.getCacheSize(callback);
    }

    /**
     * Reads the flag that setCameraChannelTalk stores under the key serial + "&" + channel; serial
     * ABC on channel 1 gives the key "ABC&1". When the map or the key is absent, the answer is
     * true, so a channel counts as talk-enabled until it is set otherwise.
     */
    @ReactMethod
    public void getCameraChannelTalk(String deviceSerial, int channelNo, Callback callback) {
        HashMap<String, Boolean> map = GlobalVariable.CAMERA_CHANNEL_TALK.get();
        String key = deviceSerial + "&" + channelNo;
        boolean state = true;
        if (map != null && map.containsKey(key)) {
            state = map.get(key).booleanValue();
        }
        callback.invoke(state);
    }


    @ReactMethod
    public void getCameraCoverMode(String deviceSerial, int channelNo, Callback callback) {
        mEZRNDeviceDataMoudle.getCameraCoverMode(deviceSerial, channelNo, callback);
    }

    @ReactMethod
    public void getCameraInfoBySerial(String serial, int channel, Callback callback) {
        mEZRNBusinessMoudle.getCameraInfoBySerial(serial, channel, callback);
    }


    @ReactMethod
    public void getCameraParamCfg(int infoType, String serial, int channel, Callback callback) {
        mEZRNBusinessMoudle.getCameraParamCfg(infoType, serial, channel, callback);
    }

    @ReactMethod
    public void getCameraResource(String deviceSerial, int channelNo, Callback callback) {
        mEZRNDeviceDataMoudle.getCameraResource(deviceSerial, channelNo, callback);
    }

    @ReactMethod
    public void getCloudPassword(String serial, Callback callback) {
        mEZRNBusinessMoudle.getCloudPassword(serial, callback);
    }

    @ReactMethod
    public void getCloudSpaceListPassword(String serial, Callback callback) {
        mEZRNBusinessMoudle.getCloudSpaceListPassword(serial, callback);
    }

    @ReactMethod
    public void getCloudSpacePassword(String serial, Callback callback) {
        mEZRNBusinessMoudle.getCloudSpacePassword(serial, callback);
    }

    @ReactMethod
    public void getCompressCfg(int serviceType, String serial, int channel, Callback callback) {
        mEZRNBusinessMoudle.getCompressCfg(serviceType, serial, channel, callback);
    }

    /**
     * React Native exposes this map to JavaScript as constants on the module object. The debug
     * entry reflects Config.LOGGING at the time the map is built. The null check creates a new map
     * when the superclass returns none, so the put always has a map to write into.
     */
    @Override
    public @Nullable Map<String, Object> getConstants() {
        Map<String, Object> constants = super.getConstants();
        if (constants == null) {
            constants = new HashMap<>();
        }
        constants.put("debug", Config.LOGGING);
        return constants;
    }

    @ReactMethod
    public void getCurrentGroupList(Callback callback) {
        mEZRNDeviceDataMoudle.getCurrentGroupList(callback);
    }

    @ReactMethod
    public void getCurrentTabisModuleDiscover(Callback callback) {
        mEZRNCommonMoudle.getCurrentTabisModuleDiscover(callback);
    }

    @ReactMethod
    public void getCurrentTabisModuleMall(Callback callback) {
        mEZRNCommonMoudle.getCurrentTabisModuleMall(callback);
    }

    @ReactMethod
    public void getDHCustomerServiceVer(Callback callback) {
        mEZRNBusinessMoudle.getDHCustomerServiceVer(callback);
    }

    @ReactMethod
    public void getDarkMode(Callback callback) {
        mEZRNCommonMoudle.getDarkMode(callback);
    }

    /**
     * Returns whatever setDebugDclogAddress last stored in LocalInfo.
     */
    @ReactMethod
    public void getDebugDclogAddress(Callback callback) {
        callback.invoke(LocalInfo.getInstance().getDebugDclogAddress());
    }

    @ReactMethod
    public void getDetectAreaByAreaInfoDic(String areaInfo, Callback callback) {
        mEZRNBusinessMoudle.getDetectAreaByAreaInfoDic(areaInfo, callback);
    }

    @ReactMethod
    public void getDeviceAllFeatureValues(String serialNo, Callback callback) {
        mEZRNDeviceDataMoudle.getDeviceAllFeatureValues(serialNo, callback);
    }

    @ReactMethod
    public void getDeviceCountForAllFamily(Callback callback) {
        mEZRNDeviceDataMoudle.getDeviceCountForAllFamily(callback);
    }

    @ReactMethod
    public void getDeviceFeatures(String deviceSerial, Callback callback) {
        mEZEzlinkModule.getDeviceFeatures(deviceSerial, callback);
    }

    @ReactMethod
    public void getDeviceInfoBySerial(String serial, Callback callback) {
        mEZRNDeviceDataMoudle.getDeviceInfoBySerial(serial, callback);
    }

    @ReactMethod
    public void getDeviceInfoWithSyncPlatform(String serial, Callback callback) {
        mEZRNDeviceDataMoudle.getDeviceInfoWithSyncPlatform(serial, callback);
    }

    @ReactMethod
    public void getDeviceLinkCameras(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.getDeviceLinkCameras(deviceSerial, callback);
    }


    @ReactMethod
    public void getDeviceListBySpaceId(int type, Callback callback) {
        mEZRNDeviceDataMoudle.getDeviceListBySpaceId(type, callback);
    }

    @ReactMethod
    public void getDevicePwdBySerial(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.getDevicePwdBySerial(deviceSerial, callback);
    }

    @ReactMethod
    public void getDeviceSlaveDevices(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.getDeviceSlaveDevices(deviceSerial, callback);
    }

    @ReactMethod
    public void getDeviceStatusBySerial(String deviceType, int operType, ReadableMap request, Callback callback) {
        mEZRNDeviceDataMoudle.getDeviceStatusBySerial(deviceType, operType, request, callback);
    }

    @ReactMethod
    public void getDeviceUsagePassword(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.getDeviceUsagePassword(deviceSerial, callback);
    }

    @ReactMethod
    public void getDevicesByfilter(ReadableMap filter, Callback callback) {
        mEZRNDeviceDataMoudle.getDevicesByfilter(filter, callback);
    }

    @ReactMethod
    public void getDoubleMD5PasswordFromRN(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.getDoubleMD5PasswordFromRN(deviceSerial, callback);
    }

    /**
     * Asks Ysmp for the EIB configuration that matches the deviceType and deviceVersion entries of
     * arg.
     */
    @ReactMethod
    public void getEIBConfig(ReadableMap arg, Callback cb) {
        Ysmp.getConfig(arg.getString("deviceType"), arg.getString("deviceVersion"), "EIB", new com.videogo.ysmp.data.http.Callback<String>() {
            @Override
            public void onFail(String error) {
                // On failure, the callback is invoked with no arguments and the error text is not
                // passed on. On success, it is invoked with the result string. JavaScript can
                // therefore tell the two cases apart by whether an argument arrived.
                cb.invoke();
            }

            @Override
            public void onSuccess(String result) {
                cb.invoke(result);
            }
        });
    }

    @ReactMethod
    public void getFaceMarkerEnableValue(String deviceSerial, Callback callback) {
        mEZRNBusinessMoudle.getFaceMarkerEnableValue(deviceSerial, callback);
    }


    @ReactMethod
    public void getGroupInfoById(int spaceId, Callback callback) {
        mEZRNDeviceDataMoudle.getGroupInfoById(spaceId, callback);
    }

    @ReactMethod
    public void getHardwareCode(Callback callback) {
        mEZRNCommonMoudle.getHardwareCode(callback);
    }


    @ReactMethod
    public void getIPCDeviceList(Callback callback) {
        mEZRNDeviceDataMoudle.getIPCDeviceList(callback);
    }

    @ReactMethod
    public void getIntegralEntrySwitch(Callback callback) {
        mEZRNCommonMoudle.getIntegralEntrySwitch(callback);
    }

    /**
     * Follows the same flow and the same failure convention as getEIBConfig, with LANG as the
     * configuration type.
     */
    @ReactMethod
    public void getLanguageConfig(ReadableMap arg, Callback cb) {
        Ysmp.getConfig(arg.getString("deviceType"), arg.getString("deviceVersion"), "LANG", new com.videogo.ysmp.data.http.Callback<String>() {
            @Override
            public void onFail(String error) {
                cb.invoke();
            }

            @Override
            public void onSuccess(String result) {
                cb.invoke(result);
            }
        });
    }

    /**
     * Answers the stored value as a decimal string rather than a number. That is the same form
     * setLastFunctionClickTime parses back with Long.valueOf, so the value passes through
     * JavaScript as text.
     */
    @ReactMethod
    public void getLastFunctionClickTime(Callback callback) {
        callback.invoke(GlobalVariable.LAST_FUNCTION_CLICK_TIME.get().toString());
    }

    @ReactMethod
    public void getLocalAccountList(Callback callback) {
        mEZRNBusinessMoudle.getLocalAccountList(callback);
    }

    @ReactMethod
    public void getLocalAddress(Promise promise) {
        mEZRNCommonMoudle.getLocalAddress(promise);
    }


    @ReactMethod
    public void getLocalFeature(String serialNo, String cap, String item, Callback callback) {
        mEZRNDeviceDataMoudle.getLocalFeature(serialNo, cap, item, callback);
    }

    @ReactMethod
    public void getLocalFeatures(String serialNo, String cap, Callback callback) {
        mEZRNDeviceDataMoudle.getLocalFeatures(serialNo, cap, callback);
    }

    /**
     * Returns the stored long as a decimal string, the same text form getLastFunctionClickTime
     * uses.
     */
    @ReactMethod
    public void getLocalLatestMessageTime(Callback callback) {
        callback.invoke(String.valueOf(GlobalVariable.FAMILY_LAST_TIME.get().longValue()));
    }

    @ReactMethod
    public void getLocation(Promise promise) {
        mEZRNCommonMoudle.getLocation(promise);
    }

    @ReactMethod
    public void getLocationPermissionDetailStatus(Callback callback) {
        mEZRNCommonMoudle.getLocationPermissionDetailStatus(callback);
    }

    @ReactMethod
    public void getLocationWithAlert(String title, String desc, Promise promise) {
        mEZRNCommonMoudle.getLocationWithAlert(title, desc, promise);
    }


    @ReactMethod
    public void getManageDeviceByFamilyId(int type, Callback callback) {
        mEZRNDeviceDataMoudle.getManageDeviceByFamilyId(type, callback);
    }

    @ReactMethod
    public void getManageDeviceByGroupId(int type, Callback callback) {
        mEZRNDeviceDataMoudle.getManageDeviceByGroupId(type, callback);
    }

    public int getMapInt(ReadableMap request, String key) {
        if (request.hasKey(key)) {
            return request.getInt(key);
        }
        return -1;
    }

    /**
     * Same pattern as getMapInt for strings, returning null when the key is absent.
     */
    public String getMapString(ReadableMap request, String key) {
        if (request.hasKey(key)) {
            return request.getString(key);
        }
        return null;
    }


    /**
     * Reports the value stored by asynMessagePushStatus as 1 or 0 rather than as a boolean.
     */
    @ReactMethod
    public void getMessagePushStatus(Callback callback) {
        callback.invoke(GlobalVariable.PUSH_SETTING_SWITCH.get() ? 1 : 0);
    }

    @ReactMethod
    public void getModuleDiscoverHeight(Callback callback) {
        mEZRNCommonMoudle.getModuleDiscoverHeight(callback);
    }

    @ReactMethod
    public void getModuleMallHeight(Callback callback) {
        mEZRNCommonMoudle.getModuleMallHeight(callback);
    }

    /**
     * Answers 1 when LocalInfo reports this serial and channel as clicked, which
     * setNVRBrandInfoReadStatus records, and 0 otherwise.
     */
    @ReactMethod
    public void getNVRBrandInfoReadStatus(String serial, int channel, Callback callback) {
        boolean clicked = LocalInfo.getInstance().isNVRBrandInfoReadStatusClicked(serial, channel);
        callback.invoke(clicked ? 1 : 0);
    }

    @ReactMethod
    public void getNewCameraInfoBySerial(String serial, int channel, Callback callback) {
        mEZRNBusinessMoudle.getNewCameraInfoBySerial(serial, channel, callback);
    }

    @ReactMethod
    public void getNewDeviceInfoBySerial(String serial, Callback callback) {
        mEZRNDeviceDataMoudle.getNewDeviceInfoBySerial(serial, callback);
    }

    /**
     * Answers a single map with two keys: voiceMode, an int, and customerVoice, a string. Both are
     * read from LocalInfo at call time.
     */
    @ReactMethod
    public void getNoticeVoiceMode(Callback callback) {
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putInt("voiceMode", LocalInfo.getInstance().getNoticeVoiceMode());
        writableMap.putString("customerVoice", LocalInfo.getInstance().getCustomerNoticeVoice());
        callback.invoke(writableMap);
    }

    /**
     * A logged-in user counts as having agreed even if PRIVACY_POLICY_AGREE is false. Only "not
     * agreed and not logged in" answers false.
     */
    @ReactMethod
    public void getPrivacyPolicyAgree(Callback callback) {
        callback.invoke((GlobalVariable.PRIVACY_POLICY_AGREE.get() || LocalInfo.getInstance().getIsLogin()));
    }

    @ReactMethod
    public void getQRCodeImage(String deviceSerial, Callback callback) {
        mEZRNBusinessMoudle.getQRCodeImage(deviceSerial, callback);
    }

    @ReactMethod
    public void getRNBundleInfo(ReadableMap request, Callback callback) {
        mEZRNBusinessMoudle.getRNBundleInfo(request, callback);
    }

    @ReactMethod
    public void getRealZeroCameraSet(String deviceSerial, Callback callback) {
        callback.invoke(LocalInfo.getInstance().getRealZeroCameraSet(deviceSerial));
    }

    @ReactMethod
    public void getResouceListForGroupSearch(Callback callback) {
        mEZRNDeviceDataMoudle.getResouceListForGroupSearch(callback);
    }

    @ReactMethod
    public void getResouceListForWHO(String whoId, Callback callback) {
        mEZRNDeviceDataMoudle.getResouceListForWHO(whoId, callback);
    }


    @ReactMethod
    public void getResourceByLocalIndex(String serial, String CSLocalIndex, Callback callback) {
        mEZRNDeviceDataMoudle.getResourceByLocalIndex(serial, CSLocalIndex, callback);
    }

    @ReactMethod
    public void getResourceId(String deviceSerial, int channelNo, Callback callback) {
        mEZRNDeviceDataMoudle.getResourceId(deviceSerial, channelNo, callback);
    }

    @ReactMethod
    public void getResourceListBySerial(String serial, Callback callback) {
        mEZRNDeviceDataMoudle.getResourceListBySerial(serial, callback);
    }

    @ReactMethod
    public void getScreenSize(Callback callback) {
        mEZRNCommonMoudle.getScreenSize(callback);
    }

    /**
     * Answers 1 only when DevicesManager supports the device and, in addition, either
     * Config.LOGGING is on or the gray config for SYSTEM_PERMISSION_SETTING is present with switch
     * status 1.
     */
    @ReactMethod
    public void getShowSystemPermissionSetting(Callback callback) {
        GrayConfigInfo info = GrayConfigRepository.getGrayConfig(GrayConfigType.SYSTEM_PERMISSION_SETTING).local();
        // Because && binds tighter than ||, the bracket reads LOGGING || (info != null && status
        // == 1), so an absent config counts as off. Example: LOGGING false and info null gives 0
        // whatever the device support is.
        if ((Config.LOGGING || info != null && info.getSwitchStatusInt() == 1) && DevicesManager.isSupportDevice()) {
            callback.invoke(1);
        } else {
            callback.invoke(0);
        }
    }

    @ReactMethod
    public void getSlaveDevicesBySuperDevice(String serial, Callback callback) {
        mEZRNDeviceDataMoudle.getSlaveDevicesBySuperDevice(serial, callback);
    }

    @ReactMethod
    public void getStorageWithAlert(String title, String desc, Promise promise) {
        mEZRNCommonMoudle.getStorageWithAlert(title, desc, promise);
    }

    @ReactMethod
    public void getStringSize(String text, int maxCharLength, int textSize, Callback callback) {
        mEZRNCommonMoudle.getStringSize(text, maxCharLength, textSize, callback);
    }

    @ReactMethod
    public void getSubDeviceResouceIDByDeviceSerial(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.getSubDeviceResouceIDByDeviceSerial(deviceSerial, callback);
    }

    /**
     * Fixed answer of true. hasRNFocusAdjustView and isSupportThemeSetting below also answer true
     * without any check.
     */
    @ReactMethod
    public void getSupportSportRouteAdd(Callback callback) {
        callback.invoke(true);
    }

    @ReactMethod
    public void getSwitchTempPatternPicInPic(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.getSwitchTempPatternPicInPic(deviceSerial, callback);
    }

    /**
     * Reports the same Config.LOGGING flag that getConstants exports as debug, here as 1 or 0.
     */
    @ReactMethod
    public void getSystemIsDebug(Callback callback) {
        callback.invoke(Config.LOGGING ? 1 : 0);
    }

    @ReactMethod
    public void getSystemNotifyState(Callback callback) {
        mEZRNBusinessMoudle.getSystemNotifyState(callback);
    }


    @ReactMethod
    public void getTerminalInfo(Callback callback) {
        mEZRNCommonMoudle.getTerminalInfo(callback);
    }

    @ReactMethod
    public void getTransferQRCodeImageNotPrefix(String url, Callback callback) {
        mEZRNBusinessMoudle.getTransferQRCodeImageNotPrefix(url, callback);
    }

    /**
     * Reads the time that saveUnsetGroupTime stored for the current USER_ID. An absent or empty
     * entry answers an empty string, never null, so JavaScript can test against "".
     */
    @ReactMethod
    public void getUnsetGroupTime(Callback callback) {
        String lastTime = GlobalVariable.SAVE_UNSET_GROUP_TIME.get().get(GlobalVariable.USER_ID.get());
        if (!TextUtils.isEmpty(lastTime)) {
            callback.invoke(lastTime);
        } else {
            callback.invoke("");
        }
    }

    @ReactMethod
    public void getUserAllDeviceCount(Callback callback) {
        mEZRNDeviceDataMoudle.getUserAllDeviceCount(callback);
    }

    @ReactMethod
    public void getUserInfo(Callback callback) {
        mEZRNUserMoudle.getUserInfo(callback);
    }

    @ReactMethod
    public void getWHOShowStyleIsGrid(Callback callback) {
        mEZRNBusinessMoudle.getWHOShowStyleIsGrid(callback);
    }

    @ReactMethod
    public void getWholeHouseState(Callback callback) {
        mEZRNBusinessMoudle.getWholeHouseState(callback);
    }


    /**
     * Uses the same preference file and key names that Flutter's shared_preferences plugin uses on
     * Android: the file FlutterSharedPreferences and the prefix "flutter.". Flutter pages and this
     * module therefore read one shared setting, which setYSPasteboardLimit writes.
     */
    @ReactMethod
    public void getYSPasteboardLimit(Callback callback) {
        SharedPreferences sharedPreferences = getReactApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        boolean ysPasteboardLimitOn = sharedPreferences.getBoolean("flutter.CLIP_BOARD_OPEN", false);
        // On answers 1 and off answers 2, never 0. An unset key counts as off and so answers 2.
        if (ysPasteboardLimitOn) {
            callback.invoke(1);
        } else {
            callback.invoke(2);
        }
    }

    @ReactMethod
    public void goBack(int count) {
        mEZRNCommonMoudle.goBack(count);
    }

    @ReactMethod
    public void goDetectAreaWithParam(ReadableMap param) {
        mEZRNBusinessMoudle.goDetectAreaWithParam(param);
    }

    @ReactMethod
    public void goEZPChatViewController(boolean isCloudExpiration) {
        mEZRNBusinessMoudle.goEZPChatViewController(isCloudExpiration);
    }

    @ReactMethod
    public void goToAiChat(Callback callback) {
        mEZRNBusinessMoudle.goToAiChat(callback);
    }

    @ReactMethod
    public void goToAiChatByChannelKey(String template) {
        mEZRNBusinessMoudle.goToAiChatByChannelKey(template);
    }

    @ReactMethod
    public void gotoChangeVoiceSetPage(String action) {
        mEZRNBusinessMoudle.gotoChangeVoiceSetPage(action);
    }


    @ReactMethod
    public void gotoCreateResourceGroup(int spaceId, int groupType) {
        mEZRNDeviceDataMoudle.gotoCreateResourceGroup(spaceId, groupType);
    }

    @ReactMethod
    public void gotoCustomVoicePage(String deviceSerial, int channelNo, String type, boolean withTimeout, String from, Callback callback) {
        mEZRNBusinessMoudle.gotoCustomVoicePage(deviceSerial, channelNo, type, withTimeout, from, callback);
    }

    @ReactMethod
    public void gotoCustomVoicePageWithParams(String serialNo, int channelNo, String items, String callFrom, Callback callback) {
        // The bridge method has no argument for the sub-module's fifth parameter, so null is
        // passed in that position.
        mEZRNBusinessMoudle.gotoCustomVoicePageWithParams(serialNo, channelNo, items, callFrom, null, callback);
    }

    @ReactMethod
    public void gotoDHCustomerService(Callback callback) {
        mEZRNBusinessMoudle.gotoDHCustomerService(callback);
    }

    @ReactMethod
    public void gotoInstructionsPage(String instUrl, ReadableMap request) {
        RnDeviceInstructionsUtil.gotoInstructionsPage(getCurrentActivity(), instUrl, request);
    }

    /**
     * Goes to the same destination as openThirdBind; either JavaScript name opens the third-party
     * bind activity.
     */
    @ReactMethod
    public void gotoThridBindPage() {
        XRouter.getRouter().create(TerminalMagNavigator.class).toThirdBindActivity();
    }

    @ReactMethod
    public void hasAirDetector(Promise promise) {
        mEZRNDeviceDataMoudle.hasAirDetector(promise);
    }

    @ReactMethod
    public void hasRNFocusAdjustView(Callback callback) {
        callback.invoke(true);
    }

    @ReactMethod
    public void hasShortcut(String cameraName, Callback callback) {
        mEZRNCommonMoudle.hasShortcut(cameraName, callback);
    }

    @ReactMethod
    public void hideCloudDiskStatusView() {
        mEZRNBusinessMoudle.hideCloudDiskStatusView();
    }

    @ReactMethod
    public void hideCloudDiskTryUseView(boolean isShow) {
        mEZRNBusinessMoudle.hideCloudDiskTryUseView(isShow);
    }

    @ReactMethod
    public void hideCommonLoading() {
        mEZRNUtilMoudle.hideCommonLoading();
    }

    @ReactMethod
    public void hideFullScreenModel(ReadableMap options) {
        mEZRNUtilMoudle.hideFullScreenModel(options);
    }

    /**
     * Takes the input method service from LocalInfo's stored context, then hides the keyboard for
     * the window of the current activity's focused view. With no activity in front, the method
     * returns at once.
     */
    @ReactMethod
    public void hideKeyBord() {
        if (getCurrentActivity() == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) LocalInfo.getInstance().getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            // If no view has focus, getCurrentFocus returns null. The resulting exception is
            // caught below, so the keyboard stays as it was.
            imm.hideSoftInputFromWindow(getCurrentActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exact string "1" means show. "0", "true", null or any other text posts an event
     * with false.
     */
    @ReactMethod
    public void homeHeaderRNIconShow(String show) {
        EventBus.getDefault().post(new RNShowHomeHeaderIconEvent("1".equals(show)));
    }

    /**
     * Unlike homeHeaderRNIconShow, this takes a real boolean and passes it into the event
     * unchanged.
     */
    @ReactMethod
    public void homeIncreaseCardShow(boolean show) {
        EventBus.getDefault().post(new RNShowHomeIncreaseCardEvent(show));
    }

    @ReactMethod
    public void imgToVideo(ReadableMap request, Callback callback) {
        mEZRNUtilMoudle.imgToVideo(request, callback);
    }

    @ReactMethod
    public void invokeNativeDeleteDevice(String deviceSerial) {
        mEZRNDeviceDataMoudle.invokeNativeDeleteDevice(deviceSerial);
    }

    @ReactMethod
    public void invokeNativeQuitSharing(String deviceSerial, int channelNo) {
        mEZRNBusinessMoudle.invokeNativeQuitSharing(deviceSerial, channelNo);
    }

    /**
     * The server flag is read on every call, even when the local flag already decides the answer.
     */
    @ReactMethod
    //孝心守护模式灰度开关
    public void isCareModeSwitchShow(Callback callback) {

        GlobalVariable<Boolean> careGrayConfig = GlobalVariable.CARE_GRAY_SWITCH_LOCAL;
        boolean localFlag = careGrayConfig.get();
        boolean serverFlag = GrayConfigType.CARE_MODE_SWITCH.getBooleanConfig();
        if (localFlag) {
            callback.invoke(1);
        } else if (serverFlag) {
            careGrayConfig.set(true);
            callback.invoke(1);
        } else {
            callback.invoke(0);
        }
    }

    @ReactMethod
    public void isDeviceLinked(String deviceSerial, Callback callback) {
        mEZEzlinkModule.isDeviceLinked(deviceSerial, callback);
    }

    @ReactMethod
    public void isDeviceSleep(String deviceSerial, Callback callback) {
        mEZEzlinkModule.isDeviceSleep(deviceSerial, callback);
    }

    @ReactMethod
    public void isGrayConfigInfoValid(Callback callback) {
        mEZRNBusinessMoudle.isGrayConfigInfoValid(callback);
    }

    /**
     * Answers 0 only when NEW_MAIN_TIME equals 0 and CUSTOMER_NEW_HOME_SWITCH is off. Any non-zero
     * time, or the switch on, answers 1.
     */
    @ReactMethod
    public void isShowHomeSwitch(Callback callback) {
        if (GlobalVariable.NEW_MAIN_TIME.get() == 0 && !GlobalVariable.CUSTOMER_NEW_HOME_SWITCH.get()) {
            callback.invoke(0);
        } else {
            callback.invoke(1);
        }
    }

    //rn不支持深色模式
    @ReactMethod
    public void isSupportDarkMode(Callback callback) {
        callback.invoke(false);
    }

    @ReactMethod
    public void isSupportThemeSetting(Callback callback) {
        callback.invoke(true);
    }

    @ReactMethod
    public void jumpThirdPartyApplications(String type, String mobileCwrInfoJson, String reportPoints, ReadableArray noticeLights) {
        mEZRNUtilMoudle.jumpThirdPartyApplications(type, mobileCwrInfoJson, reportPoints, noticeLights);
    }

    @ReactMethod
    public void loadAutomationRedPointFlag(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.loadAutomationRedPointFlag(deviceSerial, callback);
    }

    @ReactMethod
    public void loadBizModule(String moduleName, final Promise promise) {
        mEZRNCommonMoudle.loadBizModule(moduleName, promise);
    }

    @ReactMethod
    public void loadBundleSuccess(String productId, String bundleKeyInfo) {
        mEZRNCommonMoudle.loadBundleSuccess(productId, bundleKeyInfo);
    }

    @ReactMethod
    public void loadChimeInfos(String bell, Callback callback) {
        mEZRNDeviceDataMoudle.loadChimeInfos(bell, callback);
    }

    /**
     * Answers the boolean from LocalInfo.isCloudServiceShow for this serial.
     * setCloudServiceClicked writes the matching entry through setCloudServiceShow.
     */
    @ReactMethod
    public void loadCloudServiceClicked(String deviceSerial, Callback callback) {
        boolean show = LocalInfo.getInstance().isCloudServiceShow(deviceSerial);
        callback.invoke(show);
    }

    @ReactMethod
    public void loadCoverMode(String deviceSerial, int channelNo, Callback callback) {
        mEZRNDeviceDataMoudle.loadCoverMode(deviceSerial, channelNo, callback);
    }

    @ReactMethod
    public void loadProlongServiceRedPointFlag(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.loadProlongServiceRedPointFlag(deviceSerial, callback);
    }

    @ReactMethod
    public void loadSdcardRedPointFlag(String deviceSerial, Callback callback) {
        mEZRNBusinessMoudle.loadSdcardRedPointFlag(deviceSerial, callback);
    }

    @ReactMethod
    public void loginLocalDevice(String deviceSerial, Callback callback) {
        mEZRNBusinessMoudle.loginLocalDevice(deviceSerial, callback);
    }

    @ReactMethod
    public void loginOutNIM() {
        mEZRNBusinessMoudle.loginOutNIM();
    }

    @ReactMethod
    public void logout(Boolean reds) {
        mEZRNUserMoudle.logout(reds);
    }

    @ReactMethod
    public void logoutAction() {
        mEZRNBusinessMoudle.logoutAction();
    }

    /**
     * Has QRCodeUtil write a QR image file built from id and deviceName, using LocalInfo's context
     * rather than an activity. The returned path goes into the answer map under imgPath unchanged.
     */
    @ReactMethod
    public void makeQR(String id, String deviceName, Callback callback) {
        String path = QRCodeUtil.createQRCodeFile(LocalInfo.getInstance().getContext(), id, deviceName);
        WritableMap map = new WritableNativeMap();
        map.putString("imgPath", path);
        callback.invoke(map);
    }

    @ReactMethod
    public void moveDetectViewController(String serial, float percent) {
        mEZRNBusinessMoudle.moveDetectViewController(serial, percent);
    }

    @ReactMethod
    public void myModelOpenFlutterPage(String pageName, ReadableMap options) {
        mEZRNFlutterModule.myModelOpenFlutterPage(pageName, options);
    }

    @ReactMethod
    public void myModuleGetIsSavedPwd(Callback callback) {
        mEZRNBusinessMoudle.myModuleGetIsSavedPwd(callback);
    }

    @ReactMethod
    public void myModuleGetPushUrl(Callback callback) {
        mEZRNBusinessMoudle.myModuleGetPushUrl(callback);
    }

    @ReactMethod
    public void myModuleGetUUID(Callback callback) {
        mEZRNBusinessMoudle.myModuleGetUUID(callback);
    }

    @ReactMethod
    public void myModuleUpdateIsSavedPwd(boolean isSavedPwd) {
        mEZRNBusinessMoudle.myModuleUpdateIsSavedPwd(isSavedPwd);
    }

    @ReactMethod
    public void needShowIntelligentADView(boolean show) {
        EventBus.getDefault().post(new RNShowSmartAdsEvent(show));
    }

    @ReactMethod
    public void notificationFromRNToNative(ReadableMap request) {
        mEZRNCommonMoudle.notificationFromRNToNative(request);
    }

    @ReactMethod
    public void notifyDeviceStorageFormatEvent(String deviceSerial) {
        mEZRNBusinessMoudle.notifyDeviceStorageFormatEvent(deviceSerial);
    }

    @ReactMethod
    public void onDeviceStoryDownloadImage(String serial, String path) {
        mEZRNBusinessMoudle.onDeviceStoryDownloadImage(serial, path);
    }

    @ReactMethod
    public void onDeviceStoryShareImage(String deviceSerial) {
        mEZRNBusinessMoudle.onDeviceStoryShareImage(deviceSerial);
    }

    @ReactMethod
    public void onDeviceStorySharePress(String deviceSerial) {
        mEZRNBusinessMoudle.onDeviceStorySharePress(deviceSerial);
    }

    @ReactMethod
    public void openAddShareVC(String deviceSerial) {
        mEZRNBusinessMoudle.openAddShareVC(deviceSerial);
    }

    @ReactMethod
    public void openBuyProlongService(String deviceSerial) {
        mEZRNBusinessMoudle.openBuyProlongService(deviceSerial);
    }

    @ReactMethod
    public void openBuySdcardStorePage() {
        mEZRNBusinessMoudle.openBuySdcardStorePage();
    }

    @ReactMethod
    public void openCamera(Callback callback) {
        mEZRNCommonMoudle.openCamera(callback);
    }

    /**
     * The steps run in order: record stat event 18156, close the value-add popup state, then start
     * the React Native page. Because the popup state is closed first, it is closed even if
     * starting the page throws.
     */
    @ReactMethod
    public void openCloudActivityReactNative(String moduleName, String rnPage, ReadableMap options) {
        HikStat.onEvent(18156);
        mEZRNBusinessMoudle.onValueAddPopupClose();
        mEZRNCommonMoudle.startReactNative(moduleName, rnPage, options);
    }


    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it, which takes the user
     * out of this app; openMyOrder instead stays inside the app's own web view.
     */
    @ReactMethod
    public void openExternalWebView(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // LocalInfo's context is not an activity, and starting an activity from a non-activity
        // context requires FLAG_ACTIVITY_NEW_TASK; without the flag, startActivity throws. A URL
        // that no installed app can handle makes startActivity throw ActivityNotFoundException
        // back to the bridge.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LocalInfo.getInstance().getContext().startActivity(intent);
    }

    @ReactMethod
    public void openEzlinkPreview(String deviceSerial) {
        mEZRNBusinessMoudle.openEzlinkPreview(deviceSerial);
    }

    @ReactMethod
    public void openFamilyManage() {
        mEZRNFlutterModule.openFamilyManage();
    }

    @ReactMethod
    public void openFriendShare(String serial, int channelNo) {
        mEZRNBusinessMoudle.openFriendShare(serial, channelNo);
    }

    @ReactMethod
    public void openFriendShareV2(String serial, String cameraInfo) {
        mEZRNBusinessMoudle.openFriendShareV2(serial, cameraInfo);
    }

    @ReactMethod
    public void openFriendShareWithCamera(String deviceSerial, int channelNo, ReadableMap
            realInfoDict) {
        mEZRNBusinessMoudle.openFriendShareWithCamera(deviceSerial, channelNo, realInfoDict);
    }

    @ReactMethod
    public void openH5(String url) {
        mEZRNCommonMoudle.openH5(url);
    }

    @ReactMethod
    public void openH5WithParam(String url, ReadableMap options) {
        mEZRNCommonMoudle.openH5(url, options);
    }

    /**
     * The two log lines under the tag previewtest_ bracket the sub-module call, so the time spent
     * opening the player can be read from the log timestamps.
     */
    @ReactMethod
    public void openLivePlayer(String serial, int channelNo) {
        Loger.debugLog("previewtest_", "OblatixRNManager openLivePlayer startTime");
        mEZRNBusinessMoudle.openLivePlayer(serial, channelNo);
        Loger.debugLog("previewtest_", "OblatixRNManager openLivePlayer endTime");
    }

    @ReactMethod
    public void openLivePlayerWHO(String serial, int channelNo) {
        mEZRNBusinessMoudle.openLivePlayerWHO(serial, channelNo);
    }

    @ReactMethod
    public void openLoginPage(boolean clearReducePwd, boolean newAccount) {
        mEZRNUserMoudle.openLoginPage(clearReducePwd, newAccount);

    }

    @ReactMethod
    public void openMPMessage(ReadableMap options) {
        mEZRNCommonMoudle.openMPMessage(options);
    }

    @ReactMethod
    public void openMiniProgram(ReadableMap options) {
        mEZRNBusinessMoudle.openMiniProgram(options);
    }

    @ReactMethod
    public void openMiniProgramByResourceId(String resourceId) {
        mEZRNCommonMoudle.openMiniProgramByResourceId(resourceId);
    }

    @ReactMethod
    public void openMiniProgramByResourceInfo(String resourceId, String miniId, String miniPath, String miniType, int showType) {
        mEZRNCommonMoudle.openMiniProgramByResourceInfo(resourceId, miniId, miniPath, miniType, showType);
    }


    @ReactMethod
    public void openMsgPlayBackVC(String serial, String msgId) {
        mEZRNBusinessMoudle.openMsgPlayBackVC(serial, msgId);
    }

    /**
     * Opens the URL inside the app through the WebNavigator route, unlike openExternalWebView.
     */
    @ReactMethod
    public void openMyOrder(String url) {
        XRouter.getRouter().create(WebNavigator.class).toWebViewActivity(url);
    }

    @ReactMethod
    public void openNasMultiPlayer(String deviceSerial, ReadableMap
            realInfoDict) {
        mEZRNBusinessMoudle.openNasMultiPlayer(deviceSerial, realInfoDict);
    }

    @ReactMethod
    public void openNativeVideoCarouselVC(String uuid, String coverUrl, String videoUrl, int cycle, boolean muted, boolean isTimeCut, boolean closeWhenNetWorkChange, Callback callback) {
        mEZRNCommonMoudle.openNativeVideoCarouselVC(uuid, coverUrl, videoUrl, cycle, muted, isTimeCut, closeWhenNetWorkChange, callback);
    }

    @ReactMethod
    public void openNativeVideoVC(String uuid, Callback callback) {
        mEZRNCommonMoudle.openNativeVideoVC(uuid, callback);
    }

    @ReactMethod
    public void openNativeVideoVCV2(String uuid, Callback callback) {
        mEZRNCommonMoudle.openNativeVideoVCV2(uuid, callback);
    }

    @ReactMethod
    public void openNews() {
        mEZRNBusinessMoudle.openNews();
    }

    @ReactMethod
    public void openPage(String url) {
        mEZRNCommonMoudle.openPage(url);
    }

    @ReactMethod
    public void openPermissionsHelp() {
        mEZRNBusinessMoudle.openPermissionsHelp();
    }

    @ReactMethod
    public void openPicker(Callback callback) {
        mEZRNCommonMoudle.openPicker(callback);
    }

    @ReactMethod
    public void openRouterPage(String url) {
        mEZRNCommonMoudle.openRouterPage(url);
    }

    @ReactMethod
    public void openSdCardMoreIntro() {
        mEZRNBusinessMoudle.openSdCardMoreIntro();
    }

    @ReactMethod
    public void openShopMallPage() {
        mEZRNCommonMoudle.openShopMallPage();
    }

    @ReactMethod
    public void openSquare() {
        mEZRNBusinessMoudle.openSquare();
    }

    @ReactMethod
    public void openSquareVideo(String videoId) {
        mEZRNBusinessMoudle.openSquareVideo(videoId);
    }

    @ReactMethod
    public void openSystemNotifySettingPage(int megType) {
        mEZRNBusinessMoudle.openSystemNotifySettingPage(megType);
    }

    /**
     * Passes 0 and the phone number stored in LocalInfo to the terminal management page.
     */
    @ReactMethod
    public void openTerminalManagerpage() {
        XRouter.getRouter().create(TerminalMagNavigator.class).toUserTerminalActivity(0, LocalInfo.getInstance().getUserPhone());
    }

    @ReactMethod
    public void openText(String deviceSerial) {
        DevOps.openText(deviceSerial);
    }

    @ReactMethod
    public void openThirdBind() {
        XRouter.getRouter().create(TerminalMagNavigator.class).toThirdBindActivity();
    }


    @ReactMethod
    public void openUnionLivePlayer(String serial, int channelNo) {
        mEZRNBusinessMoudle.openUnionLivePlayer(serial, channelNo);
    }

    /**
     * Shows the open_game string as a toast. The Runnable is posted to the main looper so that the
     * UI work runs on the main thread rather than the bridge thread, and getCurrentActivity is
     * read only when the Runnable runs.
     */
    @ReactMethod
    public void openWebGameCenter(String onlineID) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showToast(getCurrentActivity(), R.string.open_game);
            }
        });
    }


    @ReactMethod
    public void openWechatShare(String deviceSerial, int needChoiceChannel) {
        mEZRNBusinessMoudle.openWechatShare(deviceSerial, needChoiceChannel);
    }

    @ReactMethod
    public void openWeiXinAssociate(String weiXinUID) {
        mEZRNBusinessMoudle.openWeiXinAssociate(weiXinUID);
    }

    @ReactMethod
    public void openWishPage() {
        mEZRNBusinessMoudle.openWishPage();
    }

    @ReactMethod
    public void pageDoneSuccessful() {
        mEZRNCommonMoudle.pageDoneSuccessful();
    }

    @ReactMethod
    public void pay(ReadableMap request, Callback callback) {
        mEZRNCommonMoudle.pay(request, callback);
    }

    @ReactMethod
    public void petCloudListViewController(String deviceSerial, int channelNo, int medical) {
        mEZRNBusinessMoudle.petCloudListViewController(deviceSerial, channelNo, medical);
    }

    @ReactMethod
    public void playDeviceBellFile(int index) {
        mEZRNBusinessMoudle.playDeviceBellFile(index);
    }

    @ReactMethod
    public void playRecordVoice() {
        mEZRNUtilMoudle.playRecordVoice();
    }

    @ReactMethod
    public void popNativeNavigation() {
        mEZRNCommonMoudle.popNativeNavigation();
    }

    /**
     * The page key joins bizName and onlineID with no separator; for example, "mall" and "42" give
     * "mall42". pushRNBiz builds the key the same way so that a pop matches its push. While
     * needPageFlowAnalyse returns false, the method returns at once.
     */
    @ReactMethod
    public void popRNBiz(String bizName, String onlineID) {
        if (!needPageFlowAnalyse()) {
            return;
        }
        PageFlowManager.getInstance().popPage(bizName + onlineID);
    }

    @ReactMethod
    public void popToBatchAddPage() {
        mEZRNCommonMoudle.popToBatchAddPage();
    }

    @ReactMethod
    public void popToDevicesList() {
        mEZRNBusinessMoudle.popToDevicesList();
    }

    @ReactMethod
    public void postMsgToFlutter(ReadableMap options) {
        mEZRNFlutterModule.postMsgToFlutter(options);
    }


    @ReactMethod
    public void pushCustomSoundBellSetting(String deviceSerial, int channelNo, String
            default_alertId, Callback callback) {
        mEZRNBusinessMoudle.pushCustomSoundBellSetting(deviceSerial, channelNo, default_alertId, callback);
    }

    @ReactMethod
    public void pushDefencePlanSetting(String deviceSerial) {
        mEZRNBusinessMoudle.pushDefencePlanSetting(deviceSerial);
    }

    @ReactMethod
    public void pushHACDefencePlanSetting(String serialNo) {
        mEZRNBusinessMoudle.pushHACDefencePlanSetting(serialNo);
    }


    /**
     * Builds the same joined key that popRNBiz uses, and is gated by the same needPageFlowAnalyse
     * check.
     */
    @ReactMethod
    public void pushRNBiz(String bizName, String onlineID) {
        if (!needPageFlowAnalyse()) {
            return;
        }
        PageFlowManager.getInstance().pushPage(bizName + onlineID);
    }


    @ReactMethod
    public void pushTelephoneAlarmService(String deviceSerial) {
        mEZRNBusinessMoudle.pushTelephoneAlarmService(deviceSerial);
    }

    @ReactMethod
    public void queryDevices(Callback callback) {
        mEZEzlinkModule.queryDevices(callback);
    }

    @ReactMethod
    public void redirectLoginPage(boolean clearReducePwd) {
        mEZRNUserMoudle.redirectLoginPage(clearReducePwd);
    }

    @ReactMethod
    public void redirectMainPage() {
        mEZRNBusinessMoudle.redirectMainPage();
    }

    @ReactMethod
    public void redirectMainPageTab(String pageId) {
        mEZRNBusinessMoudle.redirectMainPageTab(pageId);
    }


    @ReactMethod
    public void refreshDeviceAndResource(String deviceSerial, Callback callback) {
        mEZRNDeviceDataMoudle.refreshDeviceAndResource(deviceSerial, callback);
    }

    /**
     * The event carries an empty map, so subscribers get only the refresh signal from here and no
     * weather data.
     */
    @ReactMethod
    public void refreshWeatherCard() {
        EventBus.getDefault().post(new RNRefreshWeatherEvent(new WritableNativeMap()));
    }

    @ReactMethod
    public void releasePtzControl(String serial) {
        mEZRNBusinessMoudle.releasePtzControl(serial);
    }

    @ReactMethod
    public void releasePtzControlForDetection(String deviceSerial, int channelNo) {
        mEZRNBusinessMoudle.releasePtzControlForDetection(deviceSerial, channelNo);
    }

    @ReactMethod
    public void reloadCameraInfo(int groupId, String sn, int channelNo, Callback
            callback) {
        mEZRNDeviceDataMoudle.reloadCameraInfo(groupId, sn, channelNo, callback);
    }

    @ReactMethod
    public void reloadDetectorInfo(String serial, String detectorSerial, Callback callback) {
        mEZRNDeviceDataMoudle.reloadDetectorInfo(serial, detectorSerial, callback);
    }

    @ReactMethod
    public void reloadDeviceInfo(int groupId, String sn, Callback callback) {
        mEZRNDeviceDataMoudle.reloadDeviceInfo(groupId, sn, callback);
    }

    @ReactMethod
    public void reloadFamilyAfterCreat(String from) {
        mEZRNDeviceDataMoudle.reloadFamilyAfterCreat(from);
    }

    @ReactMethod
    public void reloadFamilyAfterDelete() {
        mEZRNDeviceDataMoudle.reloadFamilyAfterDelete();
    }

    @ReactMethod
    public void reloadFamilyWithFamilyId(String familyId) {
        mEZRNDeviceDataMoudle.reloadFamilyWithFamilyId(familyId);
    }

    @ReactMethod
    public void reloadGroupAfterAddOrDelete(String groupId) {
        mEZRNDeviceDataMoudle.reloadGroupAfterAddOrDelete(groupId);
    }

    @ReactMethod
    public void removeAutomationRedPoint(String deviceSerial) {
        mEZRNDeviceDataMoudle.removeAutomationRedPoint(deviceSerial);
    }


    @ReactMethod
    public void removePairDevice(String serialNo) {
        mEZEzlinkModule.removePairDevice(serialNo);
    }

    @ReactMethod
    public void removeProlongServiceRedPointFlag(String deviceSerial) {
        mEZRNDeviceDataMoudle.removeProlongServiceRedPointFlag(deviceSerial);
    }

    @ReactMethod
    public void removeSdcardRedPointFlag(String deviceSerial) {

        mEZRNBusinessMoudle.removeSdcardRedPointFlag(deviceSerial);
    }

    @ReactMethod
    public void replaceReactNativeWithBiz(String moduleName, String pageName, ReadableMap
            props) {
        mEZRNCommonMoudle.replaceReactNativeWithBiz(moduleName, pageName, props);
    }

    @ReactMethod
    public void requestCameraPermissionV2(String callFrom, Callback callback) {
        mEZRNCommonMoudle.requestCameraPermissionV2(callFrom, callback);
    }

    @ReactMethod
    public void requestExternalStoragePermissionV2(String who, Callback callback) {
        mEZRNCommonMoudle.requestExternalStoragePermissionV2(who, callback);
    }

    @ReactMethod
    public void requestStoragePermission(Callback callback) {
        mEZRNCommonMoudle.requestStoragePermission(callback);
    }


    @ReactMethod
    public void resizeImage(String imageName, String sImagePath, String dImageSize, Callback callback) {
        mEZRNUtilMoudle.resizeImage(imageName, sImagePath, dImageSize, callback);
    }

    @ReactMethod
    public void resizeImageByCenterCrop(String imageName, String sImagePath, String dImageSize, int rotation, Callback callback) {
        mEZRNUtilMoudle.resizeImageByCenterCrop(imageName, sImagePath, dImageSize, rotation, callback);
    }

    @ReactMethod
    public void rnCheckDecrypt(String text, Callback callback) {
        mEZRNCommonMoudle.rnCheckDecrypt(text, callback);
    }

    @ReactMethod
    public void rnReadCache(String key, Callback callback) {
        mEZRNCommonMoudle.rnReadCache(key, callback);
    }

    @ReactMethod
    public void rnSaveCache(String key, String value) {
        mEZRNCommonMoudle.rnSaveCache(key, value);
    }

    @ReactMethod
    public void routerX3LinkIPCViewControllerWith(String params) {
        mEZRNDeviceDataMoudle.routerX3LinkIPCViewControllerWith(params);
    }

    @ReactMethod
    public void saveAutoUpgradeInfo(String params) {
        mEZRNUserMoudle.saveAutoUpgradeInfo(params);
    }

    @ReactMethod
    public void saveTranferDeviceQRCode(ReadableMap qrCodeInfo) {
        mEZRNBusinessMoudle.saveTranferDeviceQRCode(qrCodeInfo);
    }

    /**
     * Stores the current time in milliseconds, as a string, under the current USER_ID in the
     * shared map, then hands the map back to SAVE_UNSET_GROUP_TIME.set. Each user id keeps its own
     * entry, and a later call overwrites the earlier one. getUnsetGroupTime reads it back.
     */
    @ReactMethod
    public void saveUnsetGroupTime() {
        long time = System.currentTimeMillis();
        HashMap<String, String> data = GlobalVariable.SAVE_UNSET_GROUP_TIME.get();
        data.put(GlobalVariable.USER_ID.get(), String.valueOf(time));
        GlobalVariable.SAVE_UNSET_GROUP_TIME.set(data);
    }

    @ReactMethod
    public void saveWHOShowStyle(String style) {
        mEZRNBusinessMoudle.saveWHOShowStyle(style);
    }

    @ReactMethod
    public void secondLoginWithUserId(String userId, Callback callback) {
        mEZRNBusinessMoudle.secondLoginWithUserId(userId, callback);
    }

    @ReactMethod
    public void sendCmdBeforePair(ReadableMap data, int cmdType, Callback callback) {
        mEZEzlinkModule.sendCmdBeforePair(data, cmdType, callback);
    }

    @ReactMethod
    public void sendCmdDoAction(ReadableMap data, int cmdType, Callback callback) {
        mEZEzlinkModule.sendCmdDoAction(data, cmdType, callback);
    }

    @ReactMethod
    public void sendCmdReadAttr(ReadableMap data, int cmdType, Callback callback) {
        mEZEzlinkModule.sendCmdReadAttr(data, cmdType, callback);
    }

    @ReactMethod
    public void sendCmdSetAttr(ReadableMap data, int cmdType, Callback callback) {
        mEZEzlinkModule.sendCmdSetAttr(data, cmdType, callback);
    }

    @ReactMethod
    public void sendNotification(String message, Callback callback) {
        mEZRNCommonMoudle.sendNotification(message, callback);
    }

    @ReactMethod
    public void setAndroidStatusBarStyle(String style) {
        mEZRNCommonMoudle.setAndroidStatusBarStyle(style);
    }

    @ReactMethod
    public void setAudioVolume(int operType, String serial, int channelNo, ReadableMap request, Callback callback) {
        mEZRNBusinessMoudle.setAudioVolume(operType, serial, channelNo, request, callback);
    }

    /**
     * Writes under the same serial + "&" + channel key that getCameraChannelTalk reads. For
     * example, serial "ABC", channel 2 and false store "ABC&2" mapped to false, and a later read
     * then answers false.
     */
    @ReactMethod
    public void setCameraChannelTalk(String deviceSerial, int channelNo, boolean states) {
        HashMap<String, Boolean> map = GlobalVariable.CAMERA_CHANNEL_TALK.get();
        String key = deviceSerial + "&" + channelNo;
        map.put(key, states);
        GlobalVariable.CAMERA_CHANNEL_TALK.set(map);
    }


    @ReactMethod
    public void setCameraParamCfg(int serviceType, String serial, int channel, ReadableMap request, Callback callback) {
        mEZRNBusinessMoudle.setCameraParamCfg(serviceType, serial, channel, request, callback);
    }

    /**
     * Write side of loadCloudServiceClicked. It records the serial in LocalInfo through
     * setCloudServiceShow.
     */
    @ReactMethod
    public void setCloudServiceClicked(String deviceSerial) {
        LocalInfo localInfo = LocalInfo.getInstance();
        localInfo.setCloudServiceShow(deviceSerial);

    }

    @ReactMethod
    public void setCompressCfg(int infoType, String deviceSerial, int channelNo, ReadableMap request, Callback callback) {
        mEZRNBusinessMoudle.setCompressCfg(infoType, deviceSerial, channelNo, request, callback);
    }

    @ReactMethod
    public void setDarkMode(String darkMode) {
        mEZRNCommonMoudle.setDarkMode(darkMode);
    }

    /**
     * Stores the address as given, with no format check. getDebugDclogAddress returns it.
     */
    @ReactMethod
    public void setDebugDclogAddress(String address) {
        LocalInfo.getInstance().setDebugDclogAddress(address);
    }

    @ReactMethod
    public void setFaceMarkerEnableValue(String deviceSerial, boolean open, Callback callback) {
        mEZRNBusinessMoudle.setFaceMarkerEnableValue(deviceSerial, open, callback);
    }

    /**
     * The time arrives from JavaScript as a string and is parsed with Long.valueOf. For example,
     * "123456" is stored as 123456L. Text that is not a whole number, such as "12.5" or "", leaves
     * the stored value unchanged and only prints the stack trace.
     */
    @ReactMethod
    public void setLastFunctionClickTime(String time) {
        try {
            GlobalVariable.LAST_FUNCTION_CLICK_TIME.set(Long.valueOf(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The height goes into RNMiniProgramHeightEvent unchanged. Subscribers decide how to apply it.
     */
    @ReactMethod
    public void setMiniListHeight(int height) {
        EventBus.getDefault().post(new RNMiniProgramHeightEvent(height));
    }

    @ReactMethod
    public void setNVRBrandInfoReadStatus(String serial, int channel) {
        LocalInfo.getInstance().setNVRBrandInfoReadStatusClicked(serial, channel);
    }


    @ReactMethod
    public void setNavigationBarColor(String color) {
        mEZRNUtilMoudle.setNavigationBarColor(color);
    }

    @ReactMethod
    public void setNfcDefaultService() {
        mEZRNUtilMoudle.setNfcDefaultService();
    }

    @ReactMethod
    public void setNfcProtocolAccepted() {
        mEZRNUtilMoudle.setNfcProtocolAccepted();
    }

    @ReactMethod
    public void setNimAccount(String neuid, String
            token, String name, String avatar, String
                                      currentSpaceId, String currentGroupId) {
        mEZRNBusinessMoudle.setNimAccount(neuid, token, name, avatar, currentSpaceId, currentGroupId);
    }


    /**
     * Accepting, that is true, only stores the flag and sets OblatixLog as described below.
     * Refusing also tears down every activity in ActivityStack, along two paths that depend on
     * whether a user is logged in. In both paths the new page is opened last, after
     * finishAllActivity has already run.
     */
    @ReactMethod
    public void setPrivacyPolicyAgree(boolean privacy) {
        GlobalVariable.PRIVACY_POLICY_AGREE.set(privacy);
        // OblatixLog stays on only while both the stored DC log setting and the new consent value
        // are true. Passing false therefore always disables it, whatever the setting says.
        OblatixLog.enable(LocalInfo.getInstance().getDCLogEnable() && privacy);
        if (!privacy) {
            // A logged-in user is logged out and NO_PRIVACY is set to true, and the flow ends on
            // the main page through redirectMainPage. Without a login, NO_PRIVACY is set to false
            // and the loading activity is opened instead, so the flag records which of the two
            // paths ran.
            if (LocalInfo.getInstance().getIsLogin()) {
                GlobalVariable.NO_PRIVACY.set(true);
                mEZRNBusinessMoudle.logoutAction();
                mEZRNCommonMoudle.popNativeNavigation();
                ActivityStack.getInstance().finishAllActivity();
                getCurrentActivity().moveTaskToBack(true);
                getCurrentActivity().finish();
                mEZRNBusinessMoudle.redirectMainPage();
            } else {
                GlobalVariable.NO_PRIVACY.set(false);
                mEZRNCommonMoudle.popNativeNavigation();
                ActivityStack.getInstance().finishAllActivity();
                getCurrentActivity().moveTaskToBack(true);
                getCurrentActivity().finish();
                XRouter.getRouter().create(MainNavigator.class).toLoadingActivity();
            }
        }

    }

    @ReactMethod
    public void setPtzCommand(String serial, boolean stop, int command, int speed, Callback callback) {
        mEZRNBusinessMoudle.setPtzCommand(serial, stop, command, speed, callback);
    }

    @ReactMethod
    public void setPtzCommandForDetection(String deviceSerial, int channelNo, boolean bStop, int command, int speed, String deviceId, Callback callback) {
        mEZRNBusinessMoudle.setPtzCommandForDetection(deviceSerial, channelNo, bStop, command, speed, deviceId, callback);
    }

    @ReactMethod
    public void setStatusBarVisible(boolean visible) {
        mEZRNUtilMoudle.setStatusBarVisible(visible);
    }

    @ReactMethod
    public void setSwitchTempPatternPicInPic(String deviceSerial, int doubleChannel, Callback callback) {
        mEZRNDeviceDataMoudle.setSwitchTempPatternPicInPic(deviceSerial, doubleChannel, callback);
    }

    @ReactMethod
    public void setTabbarColor(String color, Callback callback) {
        mEZRNCommonMoudle.setTabbarColor(color, callback);
    }

    @ReactMethod
    public void setTabbarColorV1(String color, String imgIcon, Callback callback) {
        mEZRNCommonMoudle.setTabbarColorV1(color, imgIcon, callback);
    }

    @ReactMethod
    public void setTabbarHidden(boolean hidden, Callback callback) {
        mEZRNCommonMoudle.setTabbarHidden(hidden, callback);
    }

    @ReactMethod
    public void setTopRNWrapperColor(ReadableMap config) {
        mEZRNUtilMoudle.setTopRNWrapperColor(config);
    }

    @ReactMethod
    public void setWholeHouseState(boolean isShow, Callback callback) {
        mEZRNBusinessMoudle.setWholeHouseState(isShow, callback);
    }

    /**
     * Only the value 1 turns the limit on; 2, 0 or any other number stores false. That matches the
     * 1 and 2 answers of getYSPasteboardLimit.
     */
    @ReactMethod
    public void setYSPasteboardLimit(int paramValue) {
        SharedPreferences sharedPreferences = getReactApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getYSPasteboardLimit right afterwards already sees the new value.
        sharedPreferences.edit().putBoolean("flutter.CLIP_BOARD_OPEN", paramValue == 1).apply();
    }

    @ReactMethod
    public void share(String channelName) {
        mEZRNBusinessMoudle.share(channelName);
    }

    @ReactMethod
    public void shareFileContent(String serial, int channelNo) {
        mEZRNBusinessMoudle.shareFileContent(serial, channelNo);
    }

    @ReactMethod
    public void shareToPlatform(String type) {
        mEZRNBusinessMoudle.shareToPlatform(type);
    }

    @ReactMethod
    public void showAboutViewController() {
        mEZRNBusinessMoudle.showAboutViewController();
    }

    @ReactMethod
    public void showAccountSettingViewController() {
        mEZRNBusinessMoudle.showAccountSettingViewController();
    }

    @ReactMethod
    public void showAlbumModuleViewController() {
        mEZRNBusinessMoudle.showAlbumModuleViewController();
    }

    @ReactMethod
    public void showCOblatixServiceViewController() {
        mEZRNCommonMoudle.showCOblatixServiceViewController();
    }

    @ReactMethod
    public void showCameraSettingWithDeviceSerial(String serial, int
            channelNo, ReadableMap resourceInfo) {
        mEZRNDeviceDataMoudle.showCameraSettingWithDeviceSerial(serial, channelNo, resourceInfo);
    }

    @ReactMethod
    public void showCheckboxDialog(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showCheckboxDialog(options, callback);
    }

    @ReactMethod
    public void showCityModal(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showCityModal(options, callback);
    }

    @ReactMethod
    public void showCloudSpaceViewController() {
        mEZRNCommonMoudle.showCloudSpaceViewController();
    }

    @ReactMethod
    public void showCommonDialog(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showCommonDialog(options, callback);
    }

    @ReactMethod
    public void showCommonLoading(ReadableMap options) {
        mEZRNUtilMoudle.showCommonLoading(options);
    }

    @ReactMethod
    public void showCommonModal(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showCommonModal(options, callback);
    }

    @ReactMethod
    public void showCommonToast(ReadableMap options) {
        mEZRNUtilMoudle.showCommonToast(options);
    }

    @ReactMethod
    public void showDatePicker(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showDatePicker(options, callback);
    }

    @ReactMethod
    public void showDebugServicesSetViewController() {
        mEZRNBusinessMoudle.showDebugServicesSetViewController();
    }

    @ReactMethod
    public void showDeviceStoryDetail(String deviceSerial) {
        mEZRNBusinessMoudle.showDeviceStoryDetail(deviceSerial);
    }

    @ReactMethod
    public void showFullScreenModel(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showFullScreenModel(options, callback);
    }

    @ReactMethod
    public void showGoAppStoreCommentAlert(Callback callback) {
        mEZRNUtilMoudle.showGoAppStoreCommentAlert(callback);
    }

    @ReactMethod
    public void showHelpCenterViewController() {
        mEZRNBusinessMoudle.showHelpCenterViewController();
    }

    @ReactMethod
    public void showInputDialog(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showInputDialog(options, callback);
    }

    @ReactMethod
    public void showIspController() {
        mEZRNBusinessMoudle.showIspController();
    }

    @ReactMethod
    public void showLoginPrivacyPolicyDialog(Callback callback) {
        mEZRNUserMoudle.showLoginPrivacyPolicyDialog(callback);
    }

    @ReactMethod
    public void showMyShareViewController() {
        mEZRNBusinessMoudle.showMyShareViewController();
    }

    @ReactMethod
    public void showOpenDoorRecordPage(String deviceSerial, int channelNo) {
        mEZRNBusinessMoudle.showOpenDoorRecordPage(deviceSerial, channelNo);
    }

    @ReactMethod
    public void showPasswordAlertViewController(int scene, String serial, String title, int devType, Callback callback) {
        mEZRNUtilMoudle.showPasswordAlertViewController(scene, serial, title, devType, callback);
    }

    @ReactMethod
    public void showPickerModal(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showPickerModal(options, callback);
    }

    @ReactMethod
    public void showProgressView(float rate) {
        mEZRNBusinessMoudle.showProgressView(rate);
    }

    @ReactMethod
    public void showRNView(ReadableMap style, String desc, ReadableMap nextNavigationStyle, Callback callback) {
        mEZRNUtilMoudle.showRNView(style, desc, nextNavigationStyle, callback);
    }

    @ReactMethod
    public void showSafeSettingViewController() {
        mEZRNBusinessMoudle.showSafeSettingViewController();
    }

    @ReactMethod
    public void showServiceCenterViewController() {
        mEZRNBusinessMoudle.showServiceCenterViewController();
    }

    @ReactMethod
    public void showSystemPermissionSettingActivity() {
        XRouter.getRouter().create(PersonalManageNavigator.class).toSystemPermissionSettingActivity();
    }

    @ReactMethod
    public void showThirdplatformDialog(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showThirdplatformDialog(options, callback);
    }

    @ReactMethod
    public void showTimePicker(ReadableMap options, Callback callback) {
        mEZRNUtilMoudle.showTimePicker(options, callback);
    }

    @ReactMethod
    public void showToolsViewController() {
        mEZRNBusinessMoudle.showToolsViewController();
    }

    @ReactMethod
    public void showValueAddedDetail(String label, String url, String title) {
        // Opening counterpart of closeValueAddedDetail. The label, URL and title go into the event
        // unchanged.
        EventBus.getDefault().post(new RNShowSmartAdsDetailEvent(label, url, title));
    }

    @ReactMethod
    public void showWishListViewController() {
        mEZRNBusinessMoudle.showWishListViewController();
    }

    @ReactMethod
    public void smartAppMessage(ReadableMap options) {
        mEZRNFlutterModule.smartAppMessage(options);
    }

    @ReactMethod
    public void startEzlink(String deviceSerial, Callback callback) {
        mEZEzlinkModule.startEzlink(deviceSerial, callback);
    }

    @ReactMethod
    public void startGetLocation() {
        mEZRNCommonMoudle.startGetLocation();
    }

    /**
     * Calls a static method on the EZRNFlutterModule class rather than going through the
     * mEZRNFlutterModule instance field.
     */
    @ReactMethod
    public void startGroupManagerPage() {

        EZRNFlutterModule.startGroupManagerPage();
    }

    @ReactMethod
    public void startNotificationLinstenerSetting() {

        mEZRNBusinessMoudle.startNotificationLinstenerSetting();
    }

    @ReactMethod
    public void startPermissionSettingPage(String desc) {
        mEZRNBusinessMoudle.startPermissionSettingPage(desc);
    }

    @ReactMethod
    public void startRKV3VideoTalk(String deviceSerial) {
        mEZRNBusinessMoudle.startRKV3VideoTalk(deviceSerial);
    }

    @ReactMethod
    public void startReactNative(String moduleName, String nextIndex, ReadableMap nextNavigationStyle) {
        mEZRNCommonMoudle.startReactNative(moduleName, nextIndex, nextNavigationStyle);
    }

    /**
     * Same entry point as startReactNative, but calls the sub-module's overload with true as a
     * fourth argument.
     */
    @ReactMethod
    public void startReactNativeWithPIP(String moduleName, String nextIndex, ReadableMap nextNavigationStyle) {
        mEZRNCommonMoudle.startReactNative(moduleName, nextIndex, nextNavigationStyle, true);
    }

    @ReactMethod
    public void startRecordVoice(Callback callback) {
        mEZRNUtilMoudle.startRecordVoice(callback);
    }

    @ReactMethod
    public void startRemoteCare(ReadableMap options) {
        mEZRNBusinessMoudle.startRemoteCare(options);
    }

    @ReactMethod
    public void startRobotVideoTalk(ReadableMap options) {
        mEZRNBusinessMoudle.startRobotVideoTalk(options);
    }

    @ReactMethod
    public void startVideoTalk(ReadableMap callInfo) {
        mEZRNBusinessMoudle.startVideoTalk(callInfo);
    }

    @ReactMethod
    public void startVoiceRecord(Callback callback) {
        mEZRNBusinessMoudle.startVoiceRecord(callback);
    }

    @ReactMethod
    public void stopEzlink() {
        mEZEzlinkModule.stopEzlink();
    }

    @ReactMethod
    public void stopPlayRecordVoice() {
        mEZRNUtilMoudle.stopPlayRecordVoice();
    }

    @ReactMethod
    public void stopRecordVoice(Callback callback) {
        mEZRNUtilMoudle.stopRecordVoice(callback);
    }

    @ReactMethod
    public void stopVoiceRecord(Callback callback) {
        mEZRNBusinessMoudle.stopVoiceRecord(callback);
    }

    @ReactMethod
    public void switchSpace(int spaceId) {
        mEZRNDeviceDataMoudle.switchSpace(spaceId);
    }

    @ReactMethod
    public void syncDeviceNameWithSerial(String deviceSerial, String deviceName) {
        mEZRNDeviceDataMoudle.syncDeviceNameWithSerial(deviceSerial, deviceName);
    }

    @ReactMethod
    public void syncHideCamera(String deviceSerial, int channelNo, int hide) {
        mEZRNDeviceDataMoudle.syncHideCamera(deviceSerial, channelNo, hide);
    }

    @ReactMethod
    public void syncNativeDeviceInfoWithRN(String deviceSerial) {
        mEZRNDeviceDataMoudle.syncNativeDeviceInfoWithRN(deviceSerial);
    }

    @ReactMethod
    public void syncOSD(String deviceSerial, int channelNo, String newName) {
        mEZRNDeviceDataMoudle.syncOSD(deviceSerial, channelNo, newName);
    }

    @ReactMethod
    public void toBrightAdjustPage(String deviceSerial, int channelNo) {
        mEZRNBusinessMoudle.toBrightAdjustPage(deviceSerial, channelNo);
    }

    @ReactMethod
    public void toNfcSetting(Callback callback) {
        mEZRNUtilMoudle.toNfcSetting(callback);
    }

    @ReactMethod
    public void toUpdateActivity() {
        XRouter.getRouter().create(UpdateNavigator.class).toUpdateActivity();
    }

    @ReactMethod
    public void unPairDevice(String serial, Callback callback) {
        mEZEzlinkModule.unPairDevice(serial, callback);
    }

    /**
     * On API 23 and above, binding the process to null clears any network the process was bound
     * to, so new sockets follow the system default network again. Below API 23, the method does
     * nothing.
     */
    @ReactMethod
    public void unbindNetWork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) LocalInfo.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean ret = false;
            if (connectivityManager != null) {
                // ret stays false when no ConnectivityManager is available. The result is logged
                // at error level in every case on API 23 and above.
                ret = connectivityManager.bindProcessToNetwork(null);
            }
            Loger.errorLog(TAG, "bindProcessToNetwork result:" + ret);
        }
    }

    @ReactMethod
    public void updateAiResource(String devSerial) {
        mEZRNDeviceDataMoudle.updateAiResource(devSerial);
    }

    @ReactMethod
    public void updateCameraResource(String serial) {
        mEZRNDeviceDataMoudle.updateCameraResource(serial);
    }

    @ReactMethod
    public void updateDevicePasswordFromRN(String serial, String pwd) {
        mEZRNDeviceDataMoudle.updateDevicePasswordFromRN(serial, pwd);
    }

    @ReactMethod
    public void updateFamilyAddress(String familyId, String address, String location) {
        mEZRNDeviceDataMoudle.updateFamilyAddress(familyId, address, location);
    }

    @ReactMethod
    public void updateFamilyInfoWithString(String familyId) {
        mEZRNDeviceDataMoudle.updateFamilyInfoWithString(familyId);
    }

    @ReactMethod
    public void updateSharemng() {
        mEZRNBusinessMoudle.updateSharemng();
    }


    @ReactMethod
    public void updateStatusBarStyle(String type, String color, Callback callback) {
        mEZRNUtilMoudle.updateStatusBarStyle(type, color, callback);
    }

    @ReactMethod
    public void updateStatusBarStyleByMall(String color, Callback callback) {
        mEZRNUtilMoudle.updateStatusBarStyleByMall(color, callback);
    }

    /**
     * The upload is synchronous, so it runs as a task on ThreadManager's download pool rather than
     * on the bridge thread.
     */
    @ReactMethod
    public void uploadXLog(Callback callback) {
        ThreadManager.getDownloadPool().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // The account sent with the upload is the stored phone number, or the user
                        // name when the phone number is empty or null. For example, phone "" and
                        // user name "user1" upload as "user1". The app id passed is the fixed
                        // string "videogoandroid".
                        String account = LocalInfo.getInstance().getUserPhone();
                        String appId = "videogoandroid";
                        final boolean result = DevOps.uploadXlogFilesSync(!TextUtils.isEmpty(account) ? account : LocalInfo.getInstance().getUserName(), appId);

                        // The boolean result is answered from the pool thread, and exactly once
                        // per call, which matches React Native's rule that a Callback may be
                        // invoked only once.
                        callback.invoke(result);
                    }
                }
        );
    }

    @ReactMethod
    public void videoAddBGM(ReadableMap request, Callback callback) {
        mEZRNUtilMoudle.videoAddBGM(request, callback);
    }

    @ReactMethod
    public void videoAddImg(ReadableMap request, Callback callback) {
        mEZRNUtilMoudle.videoAddImg(request, callback);
    }

    @ReactMethod
    public void videoChangeSpeed(ReadableMap request, Callback callback) {
        mEZRNUtilMoudle.videoChangeSpeed(request, callback);
    }

    @ReactMethod
    public void videoClip(ReadableMap request, Callback callback) {
        mEZRNUtilMoudle.videoClip(request, callback);
    }

    @ReactMethod
    public void voicePlanToAudioVoice(int beatType, String serialNo) {
        mEZRNBusinessMoudle.voicePlanToAudioVoice(beatType, serialNo);
    }

    @ReactMethod
    public void writeParams(String params) {
        mEZRNDeviceDataMoudle.writeParams(params);
    }

    @ReactMethod
    public void xlog(ReadableMap options) {
        mEZRNCommonMoudle.xlog(options);
    }


    /**
     * Required by ActivityEventListener. Only the third party's sign-in page answers here.
     */
    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        // A result needs both the matching request code and a waiting callback. A result with this
        // code that arrives after the callback was used, or without goThirdPlatformLoginH5 having
        // run, is ignored.
        if (requestCode == REQUEST_THIRD_PLATFORM_LOGIN && thirdPlatformLoginCallback != null) {
            // The field is cleared before the callback is invoked, so a repeated result cannot
            // reach the same Callback twice, which React Native does not allow.
            Callback callback = thirdPlatformLoginCallback;
            thirdPlatformLoginCallback = null;
            // Answers true only when the result Intent exists and carries EXTRA_PLATFORM_IS_BIND
            // set to true. A result with no Intent answers false, and resultCode is not consulted.
            callback.invoke(data != null && data.getBooleanExtra(IntentConsts.EXTRA_PLATFORM_IS_BIND, false));
        }
    }

    /**
     * Required by ActivityEventListener. This module takes no action on new intents.
     */
    @Override
    public void onNewIntent(Intent intent) {
    }


    @ReactMethod
    public void xlogAction(int pageId, String params) {
        mEZRNCommonMoudle.xlogAction(pageId, params);
    }

    @ReactMethod
    public void ConnectWifiWithPre(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void addDeviceWireModePage(ReadableMap params) {
    }

    @ReactMethod
    public void addDevices(String devices) {
    }

    @ReactMethod
    public void addReportUserNode(ReadableMap params) {
    }

    @ReactMethod
    public void addUnregestQAp(ReadableMap params) {
    }

    @ReactMethod
    public void aiShowDisplayManualActionView(ReadableMap params) {
    }

    @ReactMethod
    public void alarmSettingGoToDeviceMsgSetting(String deviceSerial) {
    }

    @ReactMethod
    public void apSendWifiInfo(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void apiCloseDeviceSDFormatWithHandle(int handle, String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void apiGetApWorkModeWithHandle(int handle, String deviceSerial, int channelNo, Callback callback) {
    }

    @ReactMethod
    public void apiGetBackLightWDRConfigWithHandle(int handle, String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void apiGetDeviceFormatProgressWithHandle(int handle, String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void apiGetDeviceHDCFGWithHandle(int handle, String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void apiGetDevicePicWithHandle(int handle, String deviceSerial, int channelNo, Callback callback) {
    }

    @ReactMethod
    public void apiGetDeviceVideoCodingWithHandle(int handle, String deviceSerial, int channelNo, Callback callback) {
    }

    @ReactMethod
    public void apiGetDeviceVoiceWithHandle(int handle, String deviceSerial, int channelNo, Callback callback) {
    }

    @ReactMethod
    public void apiSetApWorkModeWithHandle(int handle, String deviceSerial, int channelNo, int workMode, Callback callback) {
    }

    @ReactMethod
    public void apiSetBackLightWDRConfigWithHandle(int handle, String deviceSerial, ReadableMap config, Callback callback) {
    }

    @ReactMethod
    public void apiSetDayNightConfigWithHandle(int handle, String deviceSerial, ReadableMap config, Callback callback) {
    }

    @ReactMethod
    public void apiSetDevicePicCodingWithHandle(int handle, String deviceSerial, int channelNo, ReadableMap config, Callback callback) {
    }

    @ReactMethod
    public void apiSetDeviceVideoCodingWithHandle(int handle, String deviceSerial, int channelNo, ReadableMap config, Callback callback) {
    }

    @ReactMethod
    public void apiSetDeviceVoiceWithHandle(int handle, String deviceSerial, int channelNo, ReadableMap config, Callback callback) {
    }

    @ReactMethod
    public void apiStartDeviceSDFormatWithHandle(int handle, String deviceSerial, int diskIndex, Callback callback) {
    }

    @ReactMethod
    public void buyExpansionService(String deviceSerial, int channelNo) {
    }

    @ReactMethod
    public void cacheManage(Callback callback) {
    }

    @ReactMethod
    public void changeCamera(Callback callback) {
    }

    @ReactMethod
    public void changeScreenToVertical() {
    }

    @ReactMethod
    public void checkBleDeviceIsLx(String deviceSerial, String deviceType, Callback callback) {
    }

    @ReactMethod
    public void checkGpsPermission(Callback callback) {
    }

    @ReactMethod
    public void checkResourceIsCommon(int groupId, String resourceId, Callback callback) {
    }

    @ReactMethod
    public void clearAPLocalNotification() {
    }

    @ReactMethod
    public void clickAiResource(String resourceId) {
    }

    @ReactMethod
    public void clickCollectionButton(String deviceSerial, String params) {
    }

    @ReactMethod
    public void closeCamera(Callback callback) {
    }

    @ReactMethod
    public void closeSDFreeStoreModal() {
    }

    @ReactMethod
    public void closeSound(Callback callback) {
    }

    @ReactMethod
    public void closeVideo(Callback callback) {
    }

    @ReactMethod
    public void configNetGroupNameSettingSuccess(ReadableMap params) {
    }

    @ReactMethod
    public void dclogDeviceClickAction(int eventId, String deviceSerial) {
    }

    @ReactMethod
    public void dclogDeviceSceneLog(String deviceSerial, String sceneName, String sceneId, int type, String extra) {
    }

    public void dclogShowAction(int pageId) {
    }

    @ReactMethod
    public void dealHikRiskDeviceFailed(ReadableMap params) {
    }

    @ReactMethod
    public void deviceAccessParseCollectionEncryptSourceMulti(String deviceSerial, String source, String key, int channelNo, int type, int mode,
            Callback callback) {
    }

    @ReactMethod
    public void deviceAddLogReport(ReadableMap params) {
    }

    @ReactMethod
    public void deviceAssociatePrivateCloud(Boolean associate, String deviceSerial, String address, String userName, String password) {
    }

    @ReactMethod
    public void deviceSearchCarDvrPage(String deviceSerial, String deviceType, String ssid, String password) {
    }

    @ReactMethod
    public void deviceSearchPage(String params) {
    }

    @ReactMethod
    public void deviceToDesktopWithItemInfo(ReadableMap itemInfo) {
    }

    @ReactMethod
    public void disconnectCurrentWIfi(ReadableMap params) {
    }

    @ReactMethod
    public void dismissSelectMessageSubViewOnWindow() {
    }

    @ReactMethod
    public void editDevicePwdHandle(int handle, String oldPwd, String newPwd, Callback callback) {
    }

    @ReactMethod
    public void editVasSubgroup(String params) {
    }

    @ReactMethod
    public void eh_openBatteryManager(String deviceSerial) {
    }

    @ReactMethod
    public void eh_openNotBackHomeRemind(String deviceSerial) {
    }

    @ReactMethod
    public void eh_openTemporaryPassword(String deviceSerial) {
    }

    @ReactMethod
    public void eh_openUserManager(String deviceSerial) {
    }

    @ReactMethod
    public void eibAICardClickAction(String params) {
    }

    @ReactMethod
    public void eibAICardSwitchClickAction(String params) {
    }

    @ReactMethod
    public void eibAICardSwitchClickActionWho(String params, String whoId) {
    }

    @ReactMethod
    public void enterGroupChat(String groupId) {
    }

    @ReactMethod
    public void enterGroupChatSetting(String groupId, String groupName) {
    }

    @ReactMethod
    public void getAdsInfo(Callback callback) {
    }

    @ReactMethod
    public void getAdvDeviceInfo(Callback callback) {
    }

    @ReactMethod
    public void getAdvMoreSetConfig(Callback callback) {
    }

    @ReactMethod
    public void getAdvSetShow(Callback callback) {
    }

    @ReactMethod
    public void getAllSpaceAndGroup(Callback callback) {
    }

    @ReactMethod
    public void getCameraPermission(Callback callback) {
    }

    @ReactMethod
    public void getCurrentFamliyInfo(Callback callback) {
    }

    @ReactMethod
    public void getCurrentSpaceWeatherType(Callback callback) {
    }

    @ReactMethod
    public void getDeviceApList(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void getDevicePasswordFormMd5(String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void getDeviceProductProfileStrAndValues(String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void getGunBallResourceListBySerial(String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void getHomePageModeandSwitch(int spaceId, Callback callback) {
    }

    @ReactMethod
    public void getHomeSyncSwitch(Callback callback) {
    }

    @ReactMethod
    public void getIotDeviceBleType(String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void getJumpMallRedGifPrams(Promise promise) {
    }

    @ReactMethod
    public void getLocationPermissionStatus(Callback callback) {
    }

    @ReactMethod
    public void getMessageVCUnReadNum(Callback callback) {
    }

    @ReactMethod
    public void getMicrophonePermission(Callback callback) {
    }

    @ReactMethod
    public void getMobileWifiSsid(Callback callback) {
    }

    @ReactMethod
    public void getNetSetting(Callback callback) {
    }

    @ReactMethod
    public void getPermissionStatus(String permission, Callback callback) {
    }

    @ReactMethod
    public void getPicInPicEnableValue(String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void getResouceListForGroupSearchWithFamilyId(int familyId, Callback callback) {
    }

    @ReactMethod
    public void getResouceListForWHOV2(String whoId, Callback callback) {
    }

    @ReactMethod
    public void getSettingNativeData(String key, Callback callback) {
    }

    @ReactMethod
    public void getShowNoticeSettingRedPoint(Callback callback) {
    }

    @ReactMethod
    public void getShowVoiceAssistant(Callback callback) {
    }

    @ReactMethod
    public void getStoragePermission(Callback callback) {
    }

    @ReactMethod
    public void getSubDevicesWithSuperSerial(String superSerial, Callback callback) {
    }

    @ReactMethod
    public void getThirdAuthCount(Callback callback) {
    }

    @ReactMethod
    public void getUserAllDeviceCountForProcessInfo(Callback callback) {
    }

    @ReactMethod
    public void getUserCameraPermission(Callback callback) {
    }

    @ReactMethod
    public void getUserMicrophonePermission(Callback callback) {
    }

    @ReactMethod
    public void getUserNVRVideoSet(Callback callback) {
    }

    @ReactMethod
    public void getUserStoragePermission(Callback callback) {
    }

    @ReactMethod
    public void getVoiceAssistantSwitchInSetting(Callback callback) {
    }

    /** The third party's sign-in page ("/user/PlatformWebviewActivity"); its result tells the page whether it bound. */
    @ReactMethod
    public void goThirdPlatformLoginH5(String url, Callback callback) {
        // The callback is stored before the page starts, so the field is already set by the time
        // onActivityResult can run. A callback still pending from an earlier call is overwritten
        // here and will not be answered.
        thirdPlatformLoginCallback = callback;
        // The request code given here is the value onActivityResult matches, and the URL travels
        // to the page under the EXTRA_URL extra.
        XRouter.getRouter().build("/user/PlatformWebviewActivity").withString(IntentConsts.EXTRA_URL, url)
                .withRequestCode(REQUEST_THIRD_PLATFORM_LOGIN).navigator().startActivity();
    }

    @ReactMethod
    public void goToSearchAiTagGatherActivity(String params) {
    }

    @ReactMethod
    public void goToVideoPermission(Callback callback) {
    }

    @ReactMethod
    public void gotoCameraDeviceDetail(String deviceSerial, String deviceType, int channelNo) {
    }

    @ReactMethod
    public void gotoDarkModeSetting() {
    }

    @ReactMethod
    public void gotoNoticeSetting() {
    }

    @ReactMethod
    public void gotoRevisionSettingPage(String deviceSerial, String params, boolean enable) {
    }

    @ReactMethod
    public void hidePermissionTopViewInfo() {
    }

    @ReactMethod
    public void invokeBleNativeUpgradeDevice(String deviceSerial, String params) {
    }

    @ReactMethod
    public void invokeNativeBatteryManager(String deviceSerial) {
    }

    @ReactMethod
    public void invokeNativeUpgradeDevice(String deviceSerial) {
    }

    @ReactMethod
    public void invokeNativeUpgradeDeviceV2(String deviceSerial, String params) {
    }

    @ReactMethod
    public void isExistDevicePaswssword(String deviceSerial, Callback callback) {
    }

    @ReactMethod
    public void isLocationEnabled(Callback callback) {
    }

    @ReactMethod
    public void isStarTheme(Callback callback) {
    }

    @ReactMethod
    public void jumpAICardWithResourceId(String resourceId) {
    }

    @ReactMethod
    public void launchToWeixinMiniProgram(String miniId, String miniPath, String extData, int miniType, Callback callback) {
    }

    @ReactMethod
    public void leaveLocalConnectCallback(Callback callback) {
    }

    @ReactMethod
    public void modifyDevPwdSuccess(ReadableMap params) {
    }

    @ReactMethod
    public void modifyHikDevAddPwd(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void openAPConfigLocalNotification(ReadableMap params) {
    }

    @ReactMethod
    public void openBabyQA(String deviceSerial) {
    }

    @ReactMethod
    public void openCardDetailActivity(String cardId, String params) {
    }

    @ReactMethod
    public void openDeviceCoverSetting(String deviceSerial, ReadableMap params) {
    }

    @ReactMethod
    public void openDeviceSetting(String deviceSerial, String channelNo, String params) {
    }

    @ReactMethod
    public void openDeviceUpgrade(String deviceSerial) {
    }

    @ReactMethod
    public void openDynamicDetailScreen(String dynamicId, ReadableMap params) {
    }

    @ReactMethod
    public void openFriendListPage() {
    }

    @ReactMethod
    public void openGroupApplyListPage() {
    }

    @ReactMethod
    public void openMessageListWithSelectType(int type, String deviceSerial) {
    }

    @ReactMethod
    public void openMessageVC() {
    }

    @ReactMethod
    public void openMicroChat(String params) {
    }

    @ReactMethod
    public void openMoreSetting(String deviceSerial, int channelNo) {
    }

    @ReactMethod
    public void openNewFriendsListPage() {
    }

    @ReactMethod
    public void openOtherApp(String packageName, String url) {
    }

    @ReactMethod
    public void openQRCodeAddDevicePage() {
    }

    @ReactMethod
    public void openQRCodeScan(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void openQRCodeShare(String deviceSerial, int channelNo) {
    }

    @ReactMethod
    public void openSDFreeStoreModal(ReadableMap params) {
    }

    @ReactMethod
    public void openSDFreeStoreParamModal(ReadableMap params) {
    }

    @ReactMethod
    public void openShopMallLiveRoom(ReadableMap params, String roomId) {
    }

    @ReactMethod
    public void openSystemPermissionSettingDialog() {
    }

    @ReactMethod
    public void openTransferDevice(String deviceSerial) {
    }

    @ReactMethod
    public void parseCollectionEncryptSourceWithYB(String deviceSerial, String source, String key, int channelNo, int type, int mode, boolean multi,
            Callback callback) {
    }

    @ReactMethod
    public void popNativeModel() {
    }

    @ReactMethod
    public void popToLocalDevVCAndResearchDevice() {
    }

    @ReactMethod
    public void pushAlarmToneSetting(String deviceSerial) {
    }

    @ReactMethod
    public void pushBabyInfoSetting(String deviceSerial) {
    }

    @ReactMethod
    public void pushConfigCenter(ReadableMap params) {
    }

    @ReactMethod
    public void pushConfigOfflineDevicePage(String deviceSerial, ReadableMap params) {
    }

    @ReactMethod
    public void pushDeviceAddSuccess(String deviceSerial) {
    }

    @ReactMethod
    public void pushDeviceInitPage(String deviceSerial) {
    }

    @ReactMethod
    public void pushDeviceNameSttingVC(String deviceSerial) {
    }

    @ReactMethod
    public void pushFaceRecognizeSetting(String deviceSerial) {
    }

    @ReactMethod
    public void pushLocalDeviceConnectSerials(String deviceSerial, int channelNo) {
    }

    @ReactMethod
    public void pushLocationPage(Callback callback) {
    }

    @ReactMethod
    public void pushMemberManageSetting(String deviceSerial) {
    }

    @ReactMethod
    public void pushNetWorkDiagnosisPage(ReadableMap params) {
    }

    @ReactMethod
    public void pushPrepareNextPage(ReadableMap params) {
    }

    @ReactMethod
    public void pushRecordModeSetting(String deviceSerial) {
    }

    @ReactMethod
    public void pushResetDevicePage(String deviceSerial) {
    }

    @ReactMethod
    public void pushSmartDisplayViewControllerWithSerial(String deviceSerial, String deviceType, boolean isOnline, String params) {
    }

    @ReactMethod
    public void pushSmartRingStrangersDynamicController(String deviceSerial) {
    }

    @ReactMethod
    public void quitIM() {
    }

    @ReactMethod
    public void refreshAppWeatherBackgroundWithConditionType(int conditionType, String params) {
    }

    @ReactMethod
    public void refreshCommonGroup(String groupId) {
    }

    @ReactMethod
    public void reportLiveActionLog(int eventId) {
    }

    @ReactMethod
    public void requestDeviceInfoByDeviceSerials(String deviceSerials, String params, Callback callback) {
    }

    @ReactMethod
    public void resetNowConfigNetDeviceSerialNo(String deviceSerial, String deviceType) {
    }

    @ReactMethod
    public void rnSetCurrentGroupId(String spaceId, String groupId) {
    }

    @ReactMethod
    public void sadpSearchDevice(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void saveAddDeviceInfoParam(ReadableMap params) {
    }

    @ReactMethod
    public void scanQRCode(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void sceneOperationLog(String params) {
    }

    @ReactMethod
    public void selectImageWithGroup(String groupId, String imagePath, boolean isCommon) {
    }

    @ReactMethod
    public void sendNewMsgSelectEvent(String deviceSerial, String msgType, String msgId, String params) {
    }

    @ReactMethod
    public void setCommonBGImage(int groupId, String imagePath) {
    }

    @ReactMethod
    public void setFeatureAction(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void setFeatureValue(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void setHomePageMode(ReadableMap params) {
    }

    @ReactMethod
    public void setHomeSyncSwitch(boolean open) {
    }

    @ReactMethod
    public void setPicInPicEnableValue(String deviceSerial, boolean open, Callback callback) {
    }

    @ReactMethod
    public void setRealZeroCameraSet(boolean set, String deviceSerial) {
    }

    @ReactMethod
    public void setRefreshHomeFlag(String spaceId, String groupId, boolean refresh) {
    }

    @ReactMethod
    public void setReportUserAction(ReadableMap params) {
    }

    @ReactMethod
    public void setUserNVRVideoSet(int videoSet) {
    }

    @ReactMethod
    public void setVoiceAssistantSwitchInSetting(Boolean open) {
    }

    @ReactMethod
    public void shareToSystem(String title, String content, int type) {
    }

    @ReactMethod
    public void sharedScreen(Callback callback) {
    }

    @ReactMethod
    public void showActivityDetectionReminder(String deviceSerial) {
    }

    @ReactMethod
    public void showAddDeviceViewController() {
    }

    @ReactMethod
    public void showAlertFullScreenModal(ReadableMap options) {
    }

    @ReactMethod
    public void showDefenceModeSetting(String deviceSerial) {
    }

    @ReactMethod
    public void showDoubleTextFieldAlert(ReadableMap options, Callback callback) {
    }

    @ReactMethod
    public void showFeatureCard(String params) {
    }

    @ReactMethod
    public void showLocalDeviceBatchResult(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void showPermissionTopViewInfo(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void showReminderSetting(String deviceSerial) {
    }

    @ReactMethod
    public void showSetNoticeVoiceActivity() {
    }

    @ReactMethod
    public void showSmartBodyDetection(String deviceSerial) {
    }

    @ReactMethod
    public void smartSceneAddToCommon(ReadableMap params) {
    }

    @ReactMethod
    public void startDetectCamera(ReadableMap params) {
    }

    @ReactMethod
    public void startDeviceVideoRN(String deviceSerial, int channelNo) {
    }

    @ReactMethod
    public void startPlayVoice(String url, String params, Callback callback) {
    }

    @ReactMethod
    public void startWatchMessageCenter(String params) {
    }

    @ReactMethod
    public void stopPlayVoice() {
    }

    @ReactMethod
    public void synDeviceAddLog(ReadableMap params) {
    }

    @ReactMethod
    public void thirdpartyPasswordResultCallBack(String result) {
    }

    @ReactMethod
    public void toMessageListUrgentPage(String params) {
    }

    @ReactMethod
    public void toMessagefaceResult(String params) {
    }

    @ReactMethod
    public void toggleShowNoSetGroupCard(String show) {
    }

    @ReactMethod
    public void toggleShowWHOCard(String show) {
    }

    @ReactMethod
    public void updateLocalResourcesInfo(String deviceSerial, ReadableArray addList, ReadableArray deleteList) {
    }

    @ReactMethod
    public void updateLocalResourcesInfoWithSet(String deviceSerial, ReadableArray addList, ReadableArray deleteList,
            ReadableArray updateList, ReadableArray hideList, ReadableArray showList) {
    }

    @ReactMethod
    public void updateSmartAppInfo(ReadableMap params) {
    }

    @ReactMethod
    public void updateStatus(Callback callback) {
    }

    @ReactMethod
    public void updateWideAngleMode(String deviceSerial) {
    }

    @ReactMethod
    public void videoClipSdkOpen(String params, Callback callback) {
    }

    @ReactMethod
    public void whoGetAIResource(String whoId, int ver, Callback callback) {
    }

    @ReactMethod
    public void willShowAiGatherPage(String deviceSerial, int channelNo, String params) {
    }
}
