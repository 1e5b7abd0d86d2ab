/*
 * Runs one mini-program page as an Android activity on top of a shared React Native instance.
 * onCreate fills the intent extras with launch parameters such as identifiers, user data, language
 * and device data, then creates the delegate that hands those extras to JavaScript as launch
 * options. Back presses, key events, results, permissions and lifecycle calls are forwarded to
 * that delegate. The static isPaused and lastDelegate carry the last paused page across
 * activities, so the next page to be created or resumed first sends that page a
 * "YSRNPageWillDisappear" event, while a resumed page emits "YSRNPageWillAppear". EventBus events
 * whose biz matches bizName either merge new root view properties or are re-emitted to JavaScript
 * as "broadcast".
 */
package com.videogo.ysmp.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.github.yamill.orientation.OrientationModule;
import com.videogo.ezhybridnativesdk.events.EZHybridBroadcastEvent;
import com.videogo.ezhybridnativesdk.events.EZHybridRefreshEvent;
import com.videogo.ysmp.api.DcLogger;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.data.MiniAppInfoDataRepository;
import com.videogo.ysmp.data.model.MiniAppInfo;
import com.videogo.ysmp.data.model.YsmpMonitorEvent;
import com.videogo.ysmp.util.JsonUtil;
import com.videogo.ysmp.util.LogUtil;
import com.videogo.ysmp.util.ToastUtil;
import com.videogo.ysmp.widget.EzDialog;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class YsmpReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, MiniAppInfoDataRepository.Listener {
    /**
     * onCreate and reportOpenEvent write these names into the extras, deviceInfo and resourceInfo
     * only when absent; checkReservedKeys warns in debug builds when a caller already supplied one
     * of them.
     */
    public static final String[] DEFAULT_KEYS = {
            "devVersion", "devType", "timeStart","EZAddress", "appIdentify",
            "name", "avatar","uuid", "miniSdkVersion", "userId", "isOldMode",
            "language", "isBleConnected", "deviceInfo", "resourceInfo"
    };

    /**
     * Created in onCreate only after the init check passes, so it stays null when initFailed is
     * set; this is why onDestroy skips releaseResources in that case.
     */
    public YsmpReactActivityDelegate delegate;

    /**
     * Makes releaseResources run once, whether it is reached from onPause while finishing or from
     * onDestroy.
     */
    public boolean released;
    public String addressHex;

    public String appIdentify;

    public String bizName;

    /**
     * Mutated in place by onCreate, and the delegate returns this same Bundle from
     * getLaunchOptions.
     */
    public Bundle intentExtras;

    public MiniAppInfo miniAppInfo;
    public EzDialog exitDialog;
    public PreviewManager previewManager;
    public String localClassName;
    public boolean initFailed = false;
    /**
     * Taken in the constructor, so the "timeStart" value sent to JavaScript includes the time
     * spent before onCreate.
     */
    public long startTime = 0;

    /**
     * Registering here means the instance can receive EventBus events before onCreate has run.
     * releaseResources unregisters, and onCreate unregisters directly when it sets initFailed.
     */
    public YsmpReactActivity() {
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();
    }

    /**
     * Turns an underscore tag such as "zh_CN" into "zh-CN" so Locale.forLanguageTag can parse it.
     * It then sets the process default locale and this activity's resource configuration, and on
     * API 24 and later it also sets the default LocaleList. Any exception is only printed.
     */
    private void changeLanguage(@NonNull String language){
        try {
            language = language.replace("_", "-");
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            Locale locale = Locale.forLanguageTag(language);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
            } else {
                config.locale = locale;
            }
            Locale.setDefault(locale);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positive button of the preview exit dialog; it leaves preview mode and then calls
     * AppCompatActivity.finish directly, bypassing this class's preview check.
     */
    private void exitPreviewAndFinish(DialogInterface dialog, int which) {
        previewManager.exitPreviewMode();
        YsmpReactActivity.super.finish();
    }

    /**
     * The biz extra becomes bizName in onCreate. FLAG_ACTIVITY_NEW_TASK is added for non-activity
     * contexts because Android requires a new task when an activity is started from one.
     */
    public static Intent newIntent(Context context, String biz, String entry) {
        Intent intent = new Intent(context, YsmpReactActivity.class);
        intent.putExtra("biz", biz);
        intent.putExtra("entry", entry);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Clearing the reference lets a later finish while in preview build a new dialog.
     */
    private void onExitDialogDismissed(DialogInterface dialog){
        exitDialog = null;
    }

    private void invalidateDecorView() {
        getWindow().getDecorView().invalidate();
    }

    public YsmpReactActivityDelegate createReactActivityDelegate() {
        return new YsmpReactActivityDelegate(this, getMainComponentName());
    }

    /**
     * Delegate of the most recently paused page, shared by all instances; onPause sets it and
     * releaseResources clears it only when it still points to the releasing page.
     */
    public static YsmpReactActivityDelegate lastDelegate;

    /**
     * Set by any instance's onPause and reset by notifyPageWillDisappear, so each pause produces
     * one disappear event.
     */
    public static boolean isPaused = false;

    /**
     * Runs before onCreate writes its own keys, so only caller-supplied names trigger the debug
     * toast, which asks the caller to rename the conflicting launch parameter.
     */
    public final void checkReservedKeys(Bundle bundle){
        if(YsmpConfig.getInstance().isDebug()){
            for(String defaultKey:DEFAULT_KEYS){
                if(bundle.containsKey(defaultKey)){
                    ToastUtil.showToast("启动参数"+defaultKey+"定义冲突，请更换参数名称");
                }
            }
        }
    }

    /**
     * In preview mode it does not finish; it shows a confirmation dialog, and a non-null
     * exitDialog stops a second one from opening. Otherwise it finishes with no exit animation.
     */
    @Override
    public void finish(){
        if(previewManager.isInPreviewMode()){
            if(exitDialog == null){
                exitDialog = new EzDialog.Builder(this)
                        .setTitle("当前处于预览模式，是否退出")
                        .setPositiveButton("退出", (dialog,which)->{
                            exitPreviewAndFinish(dialog, which);
                        }).setNegativeButton("取消",(dialog,which)->{
                            dismissDialog(dialog, which);
                        }).setOnDismissListener(dialog -> {
                            onExitDialogDismissed(dialog);
                        }).show();
            }

        }else{
            super.finish();
            overridePendingTransition(0, 0);
        }
    }

    public String getAppIdentify() {
        return appIdentify;
    }

    public Bundle getIntentExtra() {
        return intentExtras;
    }

    /**
     * When a biz extra exists it appends '_' plus that value, so biz "lock" gives the base name
     * followed by "_lock". Before onCreate sets intentExtras it returns the plain name.
     */
    @Override
    public String getLocalClassName() {
        String productName = null;
        if(null != intentExtras){
            productName = intentExtras.getString("biz");
        }
        if(!TextUtils.isEmpty(productName)){
            return  super.getLocalClassName() + '_' + productName;
        }else{
            return  super.getLocalClassName();
        }
    }

    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    public final ReactInstanceManager getReactInstanceManager() {
        return this.delegate.getReactInstanceManager();
    }

    public final ReactNativeHost getReactNativeHost() {
        return this.delegate.getReactNativeHost();
    }

    /**
     * Resets fontScale to 1.0 on every access, so the system font size setting does not scale this
     * page. changeLanguage also reads its configuration through here.
     */
    @Override
    public Resources getResources(){
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if(configuration.fontScale != 1.0f){
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    public final void releaseResources() {
        if(!this.released){
            this.released = true;
            this.delegate.onDestroy();
            EventBus.getDefault().unregister(this);
            MiniAppManager.destroyAppIdentify(appIdentify);
            MiniAppInfoDataRepository.removeListener(this);
            // A later page may already have replaced lastDelegate; in that case it is left alone
            // so that page can still be notified.
            if(lastDelegate == this.delegate){
                lastDelegate = null;
            }

        }
    }

    public final void loadApp(String appKey) {
        this.delegate.loadApp(appKey);
    }

    /**
     * Pauses the given delegate and emits "YSRNPageWillDisappear" with its root view tag, then
     * clears isPaused. If an AssertionError is thrown first, it is printed and isPaused stays
     * true.
     */
    public final void notifyPageWillDisappear(YsmpReactActivityDelegate delegate){
        if(delegate != null){
            try {
                delegate.onPause();
                emitPageEvent(delegate,"YSRNPageWillDisappear",delegate.getRootView().getRootViewTag());
                isPaused = false;
            }catch (AssertionError assertionError){
                assertionError.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate receives the result before the activity's own handling.
        this.delegate.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true result means the delegate consumed the back press, so the activity's default back
        // handling is skipped.
        if (!this.delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Intent intent = new Intent(OrientationModule.ON_CONFIGURATION_CHANGED);
        intent.putExtra("newConfig", newConfig);
        // Portrait clears fullscreen; any other orientation sets a black window background and
        // switches to fullscreen. After that the new configuration is broadcast locally under
        // OrientationModule.ON_CONFIGURATION_CHANGED.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The constructor has already registered with EventBus, so the failure path unregisters
        // here. It then calls super.finish, because this class's finish reads previewManager,
        // which is not created yet.
        if(!YsmpConfig.getInstance().isInitComplete()){
            //RN实例还没初始化完成
            initFailed = true;
            EventBus.getDefault().unregister(this);
            LogUtil.e(YsmpReactActivity.class.getSimpleName(), "MiniProgram RN Instance hasn't been initialized. Just exit activity. This is abnormal.");
            super.finish();
            return;
        }

        //生成地址参数
        Intent intent = getIntent();
        // Hex string of this activity's hashCode, sent to JavaScript as "EZAddress".
        addressHex = Integer.toHexString(this.hashCode());

        //检查和更新intent参数
        intentExtras = intent.getExtras();
        checkReservedKeys(intentExtras);
        String text = intentExtras.toString();
        LogUtil.d(text);
        bizName = intentExtras.getString("biz");

        // The mini-program info and the app identify are derived from the caller's extras before
        // any of the activity's own keys are added.
        miniAppInfo = MiniAppInfoDataRepository.getMiniAppInfo(intentExtras);
        appIdentify = MiniAppManager.generateAppIdentify(miniAppInfo);

        //加token
        if(YsmpConfig.getInstance().getPubParams().getProductLine().equals("iot")){
            // The token is added only when the product line is "iot".
            intentExtras.putString("token", TokenManager.getToken(bizName));
        }

        intentExtras.putLong("timeStart",startTime);
        intentExtras.putString("EZAddress", addressHex);
        intentExtras.putString("pid", "to&do");
        intentExtras.putString("appIdentify", appIdentify);
        YsmpConfig instance = YsmpConfig.getInstance();
        intentExtras.putString("name", instance.getUserName());
        intentExtras.putString("avatar", instance.getAvatar());
        intentExtras.putString("uuid", instance.getDeviceUuid());
        intentExtras.putString("miniSdkVersion", "0.3");
        intentExtras.putString("userId", instance.getAccount());
        try{
            // AbstractMethodError is thrown when the configured interface implementation lacks
            // isOldMode; in that case "isOldMode" is left unset and a debug toast is shown.
            intentExtras.putBoolean("isOldMode",YsmpConfig.getInstance().getConfigInterface().isOldMode());
        }catch (AbstractMethodError ame){
            if(YsmpConfig.getInstance().isDebug()){
                ToastUtil.showToast("小程序SDK初始化存在问题，未完整实现适老版接口");
            }
        }
        //多语言
        String appLanguage = YsmpConfig.getInstance().getPubParams().getLanguage();
        // An empty or missing app language falls back to "zh-CN", and this same value is both
        // passed to JavaScript and applied to the resources.
        if(TextUtils.isEmpty(appLanguage)){
            appLanguage = "zh-CN";
        }
        intentExtras.putString("language", appLanguage);
        changeLanguage(appLanguage);

        //填充设备相关参数
        String deviceSerial = intentExtras.getString("deviceSerial");
        String localIndex = intentExtras.getString("localIndex");
        // Device parameters are filled only when the caller passes deviceSerial. Caller-supplied
        // deviceInfo and resourceInfo are kept, and resourceInfo also requires localIndex.
        if(null != deviceSerial){
            intentExtras.putBoolean("isBleConnected", YsmpConfig.getInstance().getDeviceInterface().isBleConnected(deviceSerial));
            if(!intentExtras.containsKey("deviceInfo")){
                intentExtras.putString("deviceInfo", YsmpConfig.getInstance().getDeviceInterface().getDeviceInfoFromLocal(deviceSerial));
            }
            if(localIndex != null && !intentExtras.containsKey("resourceInfo")){
                intentExtras.putString("resourceInfo", YsmpConfig.getInstance().getDeviceInterface().getResourceInfoFromLocal(deviceSerial,localIndex));
            }
        }

        //回传上报
        reportOpenEvent(deviceSerial);

        // A previous page that has paused but has not yet been notified gets its disappear event
        // before this page's delegate is created.
        if(isPaused){
            //通知上一页面即将消失
            notifyPageWillDisappear(lastDelegate);
        }

        // The delegate is created only after the extras are complete, because getLaunchOptions
        // returns this Bundle.
        this.delegate = createReactActivityDelegate();
        this.delegate.onCreate(savedInstanceState);

        MiniAppInfoDataRepository.addListener(this);
        previewManager = new PreviewManager(intentExtras);

        //调用View重绘
        getWindow().getDecorView().post(this::invalidateDecorView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // When init failed, the delegate was never created and EventBus was already unregistered,
        // so releaseResources would have nothing valid to act on.
        if(!initFailed){
            releaseResources();
        }

    }

    //更新小程序参数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EZHybridRefreshEvent event) {

        // Only events for this page's biz are applied. Their params are merged into the root
        // view's current properties, so matching keys are overwritten and the other keys stay. Any
        // failure is printed.
        if (bizName.equals(event.biz)) {
            try {
                ReactRootView rootView = this.delegate.getRootView();
                ReadableMap params = event.params;
                Bundle bundle = rootView.getAppProperties();
                bundle.putAll(Arguments.toBundle(params));
                rootView.setAppProperties(bundle);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFrequentlyUsedMiniAppInfoChanged(List<MiniAppInfo> infos) {


        // With a null list or no entry matching bizName, common is reset to 0 and userAppId to "".
        int isCommon = 0;
        String useAppId = "";

        if(infos != null){
            for(MiniAppInfo info:infos){
                if(bizName.equals(info.biz)){
                    isCommon = info.common;
                    useAppId = info.userAppId;
                    break;
                }
            }
        }

        miniAppInfo.common = isCommon;
        miniAppInfo.userAppId = useAppId;

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The delegate gets the key first, and the activity only handles it when the delegate
        // returns false.
        return this.delegate.onKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!this.delegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Recording this page makes the next page to be created or resumed send it the disappear
        // event.
        lastDelegate = this.delegate;
        previewManager.onPause();
        // When finishing, the disappear event and the release happen here instead of waiting for
        // onDestroy.
        if(isFinishing()){

            if(isPaused){
                notifyPageWillDisappear(this.delegate);
            }
            releaseResources();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go only to the delegate; super is not called, as the lint suppression records.
        this.delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        //报告上一界面离开事件
        if(isPaused){
            notifyPageWillDisappear(lastDelegate);
        }
        this.delegate.onResume();

        emitPageEvent(this.delegate,"YSRNPageWillAppear",this.delegate.getRootView().getRootViewTag());

        previewManager.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A page that stops without finishing, for example when another activity covers it, sends
        // its disappear event here if no later page has already done so.
        if(!isFinishing()){
            if(isPaused){
                notifyPageWillDisappear(this.delegate);
            }
        }
    }

    public final void reportOpenEvent(String deviceSerial){
        // Nothing is logged when no logger is configured. Otherwise the event carries the biz and
        // type "op".
        DcLogger dcLogger = YsmpConfig.getInstance().getDcLogger();
        if(dcLogger == null){
            return;
        }

        YsmpMonitorEvent monitorEvent = new YsmpMonitorEvent();
        monitorEvent.setBiz(bizName);
        monitorEvent.setType("op");
       if(deviceSerial != null){
            String deviceInfo = intentExtras.getString("deviceInfo");
           try {

               // Parses the deviceInfo JSON for "deviceType" and "version" and copies them to the
               // event and to the extras. A JSONException, from bad JSON or a missing key, leaves
               // those fields unset, but the event is still logged.
               JSONObject devInfoJo = new JSONObject(deviceInfo);
               String devType = devInfoJo.getString("deviceType");
               String devVersion = devInfoJo.getString("version");
               monitorEvent.setDevType(devType);
               monitorEvent.setVersion(devVersion);
               intentExtras.putString("devType", devType);
               intentExtras.putString("devVersion", devVersion);
           } catch (JSONException e) {
               e.printStackTrace();
           }
       }

        dcLogger.log(JsonUtil.toJson(monitorEvent));
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        this.delegate.requestPermissions(permissions, requestCode, listener);
    }

    public void restart(){//重新启动当前界面

        Intent intent = getIntent();

        startActivity(intent);
        overridePendingTransition(0, 0);
        // finish still goes through the preview check, so in preview mode the new page starts
        // while the old one shows the exit dialog.
        finish();
    }

    public final void emitPageEvent(YsmpReactActivityDelegate delegate,String pageName,Integer rootTag) {
        ReactContext context = delegate.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // This is a no-op while the React context is not created yet. The payload is a map that
        // holds only reactTag.
        if(context != null){
            WritableMap data = new WritableNativeMap();
            data.putInt("reactTag",rootTag);
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(pageName, data);
        }
    }

    public void setLocalClassName(String className){
        localClassName = className;
    }

    /**
     * Unlike the other newIntent, this one adds no biz or entry extras.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, YsmpReactActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EZHybridBroadcastEvent event) {

        if (bizName.equals(event.biz)) {
            try {

                // If no React context exists yet, the resulting exception is caught and printed,
                // so the broadcast is dropped.
                ReactContext context = getReactInstanceManager().getCurrentReactContext();
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("broadcast", event.params);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * createReactActivityDelegate passes this name to the delegate as the main component.
     */
    @Nullable
    public String getMainComponentName() {
        return "EZHybrid";
    }

}
