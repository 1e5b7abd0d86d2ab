/*
 * Native module that backs many JavaScript-side calls from React Native: permission requests and
 * checks, exporting log text through a share intent, a system-notification health check, local
 * account listing, doorbell sound playback, bundle metadata lookup and many jumps into native
 * screens through the router. One module exists per ReactApplicationContext, kept in a static map,
 * and a static INSTANCE field points at whichever one getInstance(context) returned last. Work
 * that touches views or dialogs is posted to a main-looper Handler. File writing and audio
 * preparation run on ThreadManager pools. Results go back to JavaScript through the Callback
 * arguments; several paths return without invoking them.
 */
package com.videogo.reactnative.moudle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.oblatix.xrouter.XRouter;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.GsonBuilder;
import com.thelittlefireman.appkillermanager.managers.DevicesManager;
import com.thelittlefireman.appkillermanager.managers.KillerManager;
import com.videogo.common.ActivityStack;
import com.videogo.common.HikAsyncTask;
import com.videogo.constant.Config;
import com.videogo.constant.UrlManager;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent;
import com.videogo.eventbus.mixedevent.PersonalInfoDialogDismissEvent;
import com.videogo.eventbus.mixedevent.ShareEvent;
import com.videogo.eventbus.reactnative.UpdateShareInfoEvent;
import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.ezhybridnativesdk.nativemodules.update.BundleInfo;
import com.videogo.main.ShakeHelper;
import com.videogo.model.v3.alarm.AlarmMotionDetectAreaInfo;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.model.v3.user.UserDataMgr;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.model.v3.user.UserInfoCache;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.permission.PermissionsRequest;
import com.videogo.push.PushCache;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.R;
import com.videogo.reactnative.eventemitter.RNUserEventEmitter;
import com.videogo.reactnative.util.PermentLoading;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.CommonUtils;
import com.videogo.util.EZDateFormat;
import com.videogo.util.GlobalVariable;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.util.WebUtil;
import com.videogo.widget.ShareDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.AccountNavigator;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.PersonInfoNavigator;
import com.videogo.xrouter.navigator.PersonalManageNavigator;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.navigator.TerminalMagNavigator;
import com.videogo.xrouter.navigator.WebNavigator;
import com.videogo.ysmp.api.Ysmp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as an ActivityEventListener in the constructor and removed again when the catalyst
 * instance is destroyed, so the two listener methods below are only called while the module is
 * alive.
 */
public class EZRNBusinessMoudle extends ReactContextBaseJavaModule implements ActivityEventListener {
    public static final int SHARE_TYPE_WEIXIN = 3;
    /**
     * Also returned by getName, so the simple class name is the name JavaScript uses to find this
     * module; renaming the class changes that name.
     */
    private static final String TAG = EZRNBusinessMoudle.class.getSimpleName();
    /**
     * The module most recently handed out by getInstance(context); teardown clears it only if it
     * still points at the module being destroyed.
     */
    private static EZRNBusinessMoudle INSTANCE = null;
    /**
     * Maps each React context to its single module; every read and write happens while holding the
     * class lock.
     */
    private static Map<ReactApplicationContext, EZRNBusinessMoudle> INSTANCES = new HashMap<>();
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread whichever
     * bridge thread posted it.
     */
    private Handler mHandler;
    /**
     * Looked up once per context in the constructor and used by the redirect methods to pop native
     * navigation.
     */
    private EZRNCommonMoudle mEZRNCommonMoudle;

    public ShareDialog shareDialog = null;
    /**
     * Created lazily by playDeviceBellFile and then reused for every later bell, so only one ring
     * plays at a time.
     */
    public MediaPlayer mediaPlayer = null;

    private String currntNimAccount = "";

    /**
     * Overwritten by gotoCustomVoicePageWithParams, startVoiceRecord and stopVoiceRecord, so only
     * the most recent callback is kept.
     */
    public Callback mCallback = null;
    public String mDeviceSerial = null;

  /**
   * Private so that instances come only from getInstance(context), which keeps the one-per-context
   * map accurate.
   */
  private EZRNBusinessMoudle(ReactApplicationContext reactContext) {
    super(reactContext);
    reactContext.addActivityEventListener(this);
    mHandler = new Handler(Looper.getMainLooper());
    mEZRNCommonMoudle = EZRNCommonMoudle.getInstance(reactContext);
  }

  /**
   * Runs when the bridge for this context is torn down. Removing the map entry under the same
   * class lock that getInstance uses means a later getInstance with this context builds a fresh
   * module instead of returning this stale one.
   */
  @Override
  public void onCatalystInstanceDestroy() {
    getReactApplicationContext().removeActivityEventListener(this);
    synchronized (EZRNBusinessMoudle.class) {
      INSTANCES.remove(getReactApplicationContext());
      if (INSTANCE == this) {
        INSTANCE = null;
      }
    }
  }

  @Override
  public String getName() {
    return TAG;
  }

  @Override
  public void onActivityResult(
    Activity activity,
    final int requestCode,
    final int resultCode,
    final Intent data
  ) {
  }

  @Override
  public void onNewIntent(Intent newIntent) {

  }

  /**
   * Writes the given text to a .txt file and offers it through the system share sheet. All of it
   * runs on the long-task pool so file I/O stays off the bridge thread. The file name depends on
   * type: 0 gives the device message log name, 1 the terminal management log name, and any other
   * value the operation log name. A file of the same name from an earlier export is overwritten.
   */
  @ReactMethod
  public void shareFileContent(String content, int type) {
    ThreadManager.getLongPool().execute(() -> {
      String logName = "操作日志";
      if (type == 0) {
        logName = "设备消息日志";
      } else if (type == 1) {
        logName = "终端管理日志";
      }
      // mkdir creates only the last directory level; if it cannot be made, the write below throws
      // and the failure toast is shown instead of the share sheet.
      File fileDir = new File(LocalInfo.getExternalFilePath(), "leadingOut");
      if (!fileDir.exists()) fileDir.mkdir();
      boolean isWriteSuccess;
      String fileName = logName + ".txt";
      try {
        saveDataToFile(fileName, fileDir, content);
        isWriteSuccess = true;
      } catch (Exception exception) {
        exception.printStackTrace();
        isWriteSuccess = false;
      }
      if (isWriteSuccess) {
        try {
          // The intent is started from the application context rather than an Activity, which
          // requires FLAG_ACTIVITY_NEW_TASK.
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_SEND);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setType("text/plain");
          File leadingOutFile = new File(fileDir, fileName);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM,
              FileProvider.getUriForFile(LocalInfo.getInstance().getContext(), LocalInfo.getInstance().getContext().getPackageName() + ".provider",
                leadingOutFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(leadingOutFile));
          }
          LocalInfo.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
          // Covers a FileProvider path that is not configured and the case where no app can handle
          // ACTION_SEND; the user sees nothing, only a log line.
          Loger.i("分享异常" + e.getMessage());
        }
      } else {
        ToastUtils.showLong("导出失败，请重试");
      }
    });
  }

  /**
   * The file is created if missing, and FileOutputStream then truncates any existing contents
   * before writing. getBytes uses the platform default charset, which is UTF-8 on Android. The
   * finally block closes the stream even when the write fails; the exception still reaches
   * shareFileContent, which treats it as a failed export.
   */
  private void saveDataToFile(String fileName, File fileDir, String content) throws Exception {
    File file = new File(fileDir, fileName);
    if (!file.exists()) {
      file.createNewFile();
    }
    FileOutputStream outputStream = new FileOutputStream(file);
    try {
      outputStream.write(content.getBytes());
    } finally {
      outputStream.close();
    }
  }


  /**
   * Maps a PermissionsRequest code to the matching PermissionWrapper request and reports to
   * JavaScript through the callback. Granted reports true; denied or cancelled reports false. The
   * rationale and settings outcomes invoke nothing. A null activity or an unknown code also
   * returns without invoking the callback, so JavaScript cannot rely on always getting an answer.
   */
  private void RNRequestPermission(final Activity activity, final int requestType, final String tipText, final Callback callback) {
    if (activity == null) {
      return;
    }
    final PermissionHelper.PermissionListener permissionListener = new PermissionHelper.PermissionListener() {
      @Override
      public void permissionGranted(int requestCode) {
        callback.invoke(true);
      }

      @Override
      public void permissionRationale(int requestCode) {
      }

      @Override
      public void permissionSetting(int requestCode) {
      }

      @Override
      public void permissionDenied(int requestCode) {
        callback.invoke(false);
      }

      @Override
      public void permissionCancel(int requestCode) {
        callback.invoke(false);
      }
    };

    // Permission requests are issued from the UI thread, so the dispatch is moved there from the
    // bridge thread.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (requestType == PermissionsRequest.WRITE_EXTERNAL_STORAGE.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestExternalStoragePermission(activity, tipText, permissionListener);
        } else if (requestType == PermissionsRequest.RECORD_AUDIO.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestAudioPermission(activity, tipText, permissionListener);
        } else if (requestType == PermissionsRequest.CAMERA.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestCameraPermission(activity, tipText, permissionListener);
        } else if (requestType == PermissionsRequest.READ_CONTACTS.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestReadContactsPermission(activity, tipText, permissionListener);
        } else if (requestType == PermissionsRequest.READ_SMS.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestReadSmsPermission(activity, tipText, permissionListener);
        } else if (requestType == PermissionsRequest.BLUETOOTH_CONNECT.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestBluetoothPermission(activity, tipText, permissionListener);
        } else if (requestType == PermissionsRequest.ACCESS_FINE_LOCATION.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestAccessFineLocationPermission(activity, tipText, permissionListener);
        } else if (requestType == PermissionsRequest.PHONE_STATE.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestPhoneStatePermission(activity, tipText, permissionListener);
        } else if (requestType == PermissionsRequest.BLUETOOTH_SCAN.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestBluetoothScan(activity, tipText, permissionListener);
        } else if (requestType == PermissionsRequest.WRITE_CONTACTS.getRequestCode()) {
          PermissionWrapper.INSTANCE.requestWriteContactsPermission(activity, tipText, permissionListener);
        } else {
          // Unknown codes are only logged.
          Loger.d(TAG, "requestPermission type error. " + requestType);
        }
      }
    });
  }

  /**
   * Looks up or creates the module for this context under the class lock, then records it as
   * INSTANCE. Example: after getInstance(A) and then getInstance(B), INSTANCE is B's module;
   * calling getInstance(A) again returns the same A module and makes INSTANCE point back to it.
   */
  public static EZRNBusinessMoudle getInstance(ReactApplicationContext reactContext) {
    synchronized (EZRNBusinessMoudle.class) {
      EZRNBusinessMoudle instance = INSTANCES.get(reactContext);
      if (instance == null) {
        instance = new EZRNBusinessMoudle(reactContext);
        INSTANCES.put(reactContext, instance);
      }
      INSTANCE = instance;
      return instance;
    }
  }

  /**
   * Returns null until some getInstance(context) has run, and again after that module's catalyst
   * instance is destroyed.
   */
  public static EZRNBusinessMoudle getInstance() {
    return INSTANCE;
  }

  /**
   * With no foreground Activity the call returns silently and the callback is never invoked.
   */
  @ReactMethod
  public void requestPermission(int requestType, String tipText, Callback callback) {
    Activity currentActivity = getCurrentActivity();
    if (currentActivity == null) {
      return;
    }
    RNRequestPermission(currentActivity, requestType, tipText, callback);
  }

  /**
   * Same as requestPermission, but when the current Activity is embedded in a parent Activity, the
   * request is issued from the parent.
   */
  @ReactMethod
  public void requestPermissionWithParent(int requestType, String tipText, Callback callback) {
    Activity currentActivity = getCurrentActivity();
    if (currentActivity == null) {
      return;
    }
    // 优先使用父 Activity 发起权限请求
    Activity requestActivity = currentActivity.getParent() != null ? currentActivity.getParent() : currentActivity;
    RNRequestPermission(requestActivity, requestType, tipText, callback);
  }

  /**
   * Answers with a boolean for the given PermissionsRequest code, checked against the application
   * context on the main thread. An unrecognised code is logged and the callback is never invoked.
   */
  @ReactMethod
  public void getPermissionStatus(final int requestType, final Callback callback) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        Context context = LocalInfo.getInstance().getContext();
        if (requestType == PermissionsRequest.WRITE_EXTERNAL_STORAGE.getRequestCode()) {
          PermissionHelper.isExternalStorageGranted(context);
          callback.invoke(PermissionHelper.isExternalStorageGranted(context));
        } else if (requestType == PermissionsRequest.RECORD_AUDIO.getRequestCode()) {
          callback.invoke(PermissionHelper.isRecordAudioGranted(context));
        } else if (requestType == PermissionsRequest.CAMERA.getRequestCode()) {
          callback.invoke(PermissionHelper.isCameraGranted(context));
        } else if (requestType == PermissionsRequest.READ_CONTACTS.getRequestCode()) {
          callback.invoke(PermissionHelper.isReadContactsGranted(context));
        } else if (requestType == PermissionsRequest.READ_SMS.getRequestCode()) {
          callback.invoke(PermissionHelper.isReadSmsGranted(context));
        } else if (requestType == PermissionsRequest.BLUETOOTH_CONNECT.getRequestCode()) {
          callback.invoke(PermissionHelper.isBluetoothGranted(context));
        } else if (requestType == PermissionsRequest.ACCESS_FINE_LOCATION.getRequestCode()) {
          callback.invoke(PermissionHelper.isAccessFineLocationGranted(context));
        } else if (requestType == PermissionsRequest.PHONE_STATE.getRequestCode()) {
          callback.invoke(PermissionHelper.isPhoneStateGranted(context));
        } else if (requestType == PermissionsRequest.BLUETOOTH_SCAN.getRequestCode()) {
          callback.invoke(PermissionHelper.isBluetoothScanGranted(context));
        } else if (requestType == PermissionsRequest.WRITE_CONTACTS.getRequestCode()) {
          callback.invoke(PermissionHelper.isWriteContactsGranted(context));
        } else {
          Loger.d(TAG, "requestPermission type error. " + requestType);
        }
      }
    });
  }

  @ReactMethod
  public void openWechatShare(String deviceSerial, int channelNo) {
  }

  @ReactMethod
  public void openWeiXinAssociate(String mediaID) {
  }

  @ReactMethod
  public void openFriendShare(String deviceSerial, int channelNo) {
  }

  /**
   * Only records the statistics event; nothing is opened.
   */
  @ReactMethod
  public void openSdCardMoreIntro() {
    if (getCurrentActivity() != null) {
      HikStat.onEvent(getCurrentActivity(), HikAction.ACTION_store_more_set);
    }
  }

  @ReactMethod
  public void openPermissionsHelp() {
    if (getCurrentActivity() != null) {
      WebUtil.openSystemPermissionSettingHelp(getCurrentActivity());
    }
  }


    /**
     * Collects the "channel" integer of each entry in the "channels" array and sorts the numbers
     * in ascending order. Example: channels 3, 1, 2 give the list [1, 2, 3]. A missing or empty
     * array leaves the list empty.
     */
    @ReactMethod
    public void openNasMultiPlayer(String deviceSerial, ReadableMap readableMap) {
        // 按照通道号从小到大排序
        ArrayList<Integer> cameraNumberList = new ArrayList<>();

        ReadableArray array = readableMap.getArray("channels");

        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); ++i) {
                ReadableMap map = array.getMap(i);

                int channelNo = map.getInt("channel");

                cameraNumberList.add(channelNo);
            }
        }

        Collections.sort(
                cameraNumberList,
                new Comparator<Integer>() {
                    @Override
                    public int compare(Integer num1, Integer num2) {

                        return num1 - num2;
                    }
                }
        );


    }



  @ReactMethod
  public void pushDefencePlanSetting(String path) {
  }


  /**
   * The path is appended straight onto the store base URL, so it must carry its own leading
   * separator. Example: a base ending in "/mall" with path "/renew" yields ".../mall/renew". A
   * null or empty path opens nothing.
   */
  @ReactMethod
  public void openBuyProlongService(String buyprolongPath) {
    if (!TextUtils.isEmpty(buyprolongPath)) {
      String url = UrlManager.getInstance().getUrl(UrlManager.URL_STORE) + buyprolongPath;
      XRouter.getRouter().create(WebNavigator.class).toWebViewActivity(url);
    }
  }

  @ReactMethod
  public void openBuySdcardStorePage() {
  }


  /**
   * 根据区域信息解析出要显示的字符串（全部--局部）
   */
  @ReactMethod
  public void getDetectAreaByAreaInfoDic(String areaIn, Callback callfun) {
    // The JSON string is parsed into the area model, and decodeDataToArea has to run before
    // isPartAreaSelect so the selection is filled in. If parsing yields null, the callback is
    // never invoked. Otherwise it receives the localized "part" or "all" label.
    AlarmMotionDetectAreaInfo areaInfo = JsonUtils.fromJson(areaIn, AlarmMotionDetectAreaInfo.class);
    if (areaInfo != null) {
      areaInfo.decodeDataToArea();
      if (areaInfo.isPartAreaSelect()) {
        callfun.invoke(LocalInfo.getInstance().getContext().getString(R.string.rn_alarm_area_part));
      } else {
        callfun.invoke(LocalInfo.getInstance().getContext().getString(R.string.rn_alarm_area_all));
      }
    }
  }


  @ReactMethod
  public void getQRCodeImage(String content, Callback callfun) {
    if (getCurrentActivity() == null) {
      return;
    }
  }


  @ReactMethod
  public void getTransferQRCodeImageNotPrefix(String content, Callback callfun) {
    if (getCurrentActivity() == null) {
      return;
    }
  }


  /**
   * Builds a share card on a copy of the transfer background drawable. The copy is made because
   * bitmaps from decodeResource are immutable and a Canvas needs a mutable one. Reads the phone,
   * date and base64Image keys.
   */
  @ReactMethod
  public void saveTranferDeviceQRCode(ReadableMap qrcodeData) {
    if (getCurrentActivity() == null) {
      return;
    }
    String phone = qrcodeData.getString("phone");
    String backTime = qrcodeData.getString("date");
    String imageData = qrcodeData.getString("base64Image");
    // All positions below are dp values multiplied by this density, so the layout scales with the
    // screen. Example: at density 3 the title baseline sits at 340 × 3 + 0.5 = 1020.5 px.
    float density = getCurrentActivity().getResources().getDisplayMetrics().density;
    Bitmap bitmap = BitmapFactory.decodeResource(getCurrentActivity().getResources(), R.drawable.transfer_shared_bg);
    Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
    Loger.d(TAG, "saveTranferDeviceQRCode mutableBitmap.width: " + mutableBitmap.getWidth() + "  mutableBitmap.height: " + mutableBitmap.getHeight());
    Paint paint = new Paint();
    paint.setColor(Color.parseColor("#2C2C2C"));
    // Text sizes go through applyDimension in SP units, so they also follow the user's font scale,
    // not just density.
    paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, getCurrentActivity().getResources().getDisplayMetrics()));
    paint.setTextAlign(Paint.Align.CENTER);
    Canvas canvas = new Canvas(mutableBitmap);
//        标题
    canvas.drawText(getCurrentActivity().getString(R.string.transfer_share_title), mutableBitmap.getWidth() / 2f, (340 * density) + 0.5f, paint);
    canvas.save();
    canvas.restore();
//      副标题
    paint.setColor(Color.parseColor("#666666"));
    paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getCurrentActivity().getResources().getDisplayMetrics()));
    // The phone number is inserted into the first subtitle through the string resource's format
    // argument.
    canvas.drawText(getCurrentActivity().getString(R.string.transfer_subtitle_1, phone), mutableBitmap.getWidth() / 2f, (410 * density) + 0.5f, paint);
    canvas.drawText(getCurrentActivity().getString(R.string.transfer_subtitle_2), mutableBitmap.getWidth() / 2f, (450 * density) + 0.5f, paint);
    canvas.save();
//      二维码
    byte[] bitmapByte = Base64.decode(imageData, 0);
    Bitmap qrBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
    Rect qrSrc = new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight());
    // The QR code is scaled from its own size into a 360 by 360 dp square whose top-left corner is
    // at (195, 500) dp. Example: at density 2 the square is 720 px wide, from (390, 1000) to
    // (1110, 1720).
    Rect qrDst = new Rect((int) (195 * density), (int) (500 * density), (int) (density * 555.0), (int) (860 * density));
    canvas.drawBitmap(qrBitmap, qrSrc, qrDst, paint);
    canvas.restore();
//      底部文案
    paint.setColor(Color.parseColor("#999999"));
    // The paint keeps the 28sp size set for the subtitles, so only the second footer line uses the
    // smaller 20sp size set next.
    canvas.drawText(getCurrentActivity().getString(R.string.transfer_footer_1), mutableBitmap.getWidth() / 2f, (950 * density) + 0.5f, paint);
    canvas.save();
    canvas.restore();
    paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getCurrentActivity().getResources().getDisplayMetrics()));
    // The date string is inserted into the second footer line through its format argument.
    canvas.drawText(getCurrentActivity().getString(R.string.transfer_footer_2, backTime), mutableBitmap.getWidth() / 2f, (990 * density) + 0.5f, paint);
    canvas.save();
  }

  @ReactMethod
  public void openSquareVideo(String dicStr) {
    // Null or empty input is ignored; a string that is not valid JSON is caught and logged.
    if (TextUtils.isEmpty(dicStr)) return;

    Activity currentActivity = getCurrentActivity();
    try {
      JSONObject jsonObject = new JSONObject(dicStr);

      int videoType = jsonObject.optInt("videoType");
      // Only videoType 1 is handled. "&f=app" is appended as raw text, so playUrl must already
      // contain a query string. Example: ".../v?id=7" becomes ".../v?id=7&f=app".
      if (videoType == 1) {
        String shareUrl = jsonObject.optString("playUrl");
        WebUtil.openUrlWithAuth(currentActivity, shareUrl + "&f=app");
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void openMiniProgram(ReadableMap paramReadableMap) {
    // Posted to the main thread before the navigation call.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        Ysmp.navigateTo(paramReadableMap);
      }
    });
  }

  /**
   * The content is a JSON string. For type "screenCapture" the current screen is captured and the
   * bytes go to the share page with the JSON; if the capture returns null, no share page opens.
   * Any other type opens the share page with the JSON alone. Every exception, including invalid
   * JSON, is caught and logged.
   */
  @ReactMethod
  public void share(String content) {
    try {
      Activity currentActivity = getCurrentActivity();
      if (TextUtils.isEmpty(content)) {
        return;
      }

      JSONObject jsonObject = new JSONObject(content);
      if ("screenCapture".equals(jsonObject.optString("type"))) {
        byte[] bytes = ShakeHelper.getInstance(currentActivity).screenCapture(currentActivity);
        if (bytes != null) {
          XRouter.getRouter().create(WebNavigator.class).toShareActivity("share", content, bytes);

        }
      } else {
        XRouter.getRouter().create(WebNavigator.class).toShareActivity("share", content);
      }
      if (currentActivity != null) {
        // Applies the fade-up animation to the share page just started, provided an Activity is in
        // front.
        currentActivity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * -1 is the only value that dismisses the loading dialog. Values above 1 are clamped to 1, and
   * the int cast truncates the percentage. Example: 0.456 shows "导出中45%" ("exporting 45%"), and
   * 1.7 shows 100%. Other negative values are not clamped, so -0.5 shows -50%.
   */
  @ReactMethod
  public void showProgressView(float progress) {
    if (progress == -1) {
      PermentLoading.dismiss();
    } else {
      float adjustedProgress = progress;
      if (adjustedProgress > 1) {
        adjustedProgress = 1;
      }
      PermentLoading.show(getCurrentActivity(), "导出中" + (int) (adjustedProgress * 100) + "%");
    }

  }

  /**
   * Style 0 opens the system app-details settings screen through the Activity on top of
   * ActivityStack. Style -2 opens the in-app permission settings page through the router. Any
   * other value does nothing.
   */
  @ReactMethod
  public void openSystemNotifySettingPage(int style) {
    if (style == 0) {
      //  跳转到通知权限设置
      Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // The package name passed here decides which app's details page the system settings screen
      // shows.
      localIntent.setData(Uri.fromParts("package", "com.example.app", null));
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ActivityStack.getInstance().getCurrentActivity().startActivity(localIntent);
    } else if (style == -2) {
      //打开系统设置权限页
      XRouter.getRouter().create(PersonalManageNavigator.class).toSystemPermissionSettingActivity();
    }

  }

  /**
   * Opens the system notification-listener access screen; with no foreground Activity nothing
   * happens.
   */
  @ReactMethod
  public void startNotificationLinstenerSetting() {
    if (getCurrentActivity() != null) {
      getCurrentActivity().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
  }

  /**
   * Each of these show methods resolves a router navigator and opens the corresponding native page
   * without touching module state.
   */
  @ReactMethod
  public void showAccountSettingViewController() {
    XRouter.getRouter().create(PersonInfoNavigator.class).toPersonInfoActivity();
  }

  @ReactMethod
  public void showToolsViewController() {
    XRouter.getRouter().create(AccountNavigator.class).toPersonalToolsActivity();
  }

  @ReactMethod
  public void showSafeSettingViewController() {
    XRouter.getRouter().create(TerminalMagNavigator.class).toAccountSecurityActivity();
  }


  @ReactMethod
  public void showAboutViewController() {
    XRouter.getRouter().create(PersonalManageNavigator.class).toPersonalAboutActivity();
  }

  /**
   * The Activity check matters because logout hands getCurrentActivity() to the login service.
   */
  @ReactMethod
  public void logoutAction() {
    if (getCurrentActivity() == null) {
      return;
    }
    logout();
  }

  /**
   * An empty entrance opens this app's details screen in system settings, identified by a package
   * URI. Any other value is used as the intent action itself, with no data. Any exception from
   * startActivity, such as ActivityNotFoundException when no Activity handles that action, is
   * caught and printed, as is a missing current Activity.
   */
  @ReactMethod
  public void startPermissionSettingPage(String entrance) {
    String action;
    if (TextUtils.isEmpty(entrance)) {
      action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
    } else {
      action = entrance;
    }

    try {
      Intent intent = new Intent(action);
      if (TextUtils.isEmpty(entrance)) {
        intent.setData(Uri.fromParts("package", getCurrentActivity().getPackageName(), null));
      }
      getCurrentActivity().startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs the logout through the login service off the main thread and resets the video-level tip
   * flag. Afterwards, on the result thread, it tells JavaScript through a login event with
   * callback type 0 plus the global user name and session ID. Because the task is started with
   * execute(true), isLogout is true for this call.
   */
  private void logout() {

    new HikAsyncTask<Boolean, Void, Void>() {
      public boolean isLogout = false;

      @Override
      public void onPreExecute() {
        super.onPreExecute();
      }

      @Override
      public Void doInBackground(Boolean... params) {
        // Without a parameter isLogout stays false.
        if (params != null && params.length > 0) {
          isLogout = params[0];
        }

        XRouter.getRouter().create(ServiceNavigator.class).getLoginService().logout(getCurrentActivity(), isLogout);
        GlobalVariable.VIDEO_LEVEL_TIP.set(false);
        return null;
      }

      @Override
      public void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (isLogout) {
          // 此处直接在RN层跳转指定页面
          int callBackType = 0;
          RNUserEventEmitter.sendRNLoginEvent(callBackType, LocalInfo.getInstance().getGlobalUserName(),
            LocalInfo.getInstance().getSessionID());
        } else {
          //关闭当前所有页面并结束进程
          ActivityStack.getInstance().finishAllSingleActivitys();
          getCurrentActivity().moveTaskToBack(true);
          getCurrentActivity().finish();
          CommonUtils.killProcess(LocalInfo.getInstance().getContext());
        }
      }
    }.execute(true);

  }

  /**
   * Removes this device's entry from the incompatible-SD-card playback map and stores the map
   * again through set. Example: serial "ABC" removes the key "TF_ID_ABC"; a serial with no entry
   * leaves the map unchanged.
   */
  @ReactMethod
  public void clearTFBlackListCache(String deviceSerial) {
    HashMap<String, String> map = GlobalVariable.PLAYBACK_SD_CARD_INCOMPATIBLE.get();
    map.remove("TF_ID_" + deviceSerial);
    GlobalVariable.PLAYBACK_SD_CARD_INCOMPATIBLE.set(map);
  }


  /**
   * Requires a foreground Activity and a non-empty startTime in the form "yyyy-MM-dd HH:mm:ss";
   * without either it returns early.
   */
  @ReactMethod
  public void cloudPlaybackViewControllerSingle(String deviceSerial, int channelNo, ReadableMap dic) {
    if (getCurrentActivity() == null) {
      return;
    }

    String dateStr = dic.getString("startTime");
    if (TextUtils.isEmpty(dateStr)) {
      return;
    }

    EZDateFormat.parse("yyyy-MM-dd HH:mm:ss", dateStr);
  }

  /**
   * Applies the same two guards and the same time format as the single-camera variant above.
   */
  @ReactMethod
  public void cloudPlaybackViewController(String deviceSerial, int channelNo, ReadableMap dic) {
    if (getCurrentActivity() == null) {
      return;
    }

    String dateStr = dic.getString("startTime");
    if (TextUtils.isEmpty(dateStr)) {
      return;
    }

    EZDateFormat.parse("yyyy-MM-dd HH:mm:ss", dateStr);
  }

  @ReactMethod
  public void diskPlaybackViewController(String deviceSerial, int channelNo) {
    if (getCurrentActivity() == null) {
      return;
    }
  }


  @ReactMethod
  public void releasePtzControlForDetection(String deviceSerial, int channelNo) {

  }


  @ReactMethod
  public void releasePtzControl(String deviceSerial) {
  }


  @ReactMethod
  @SuppressLint("HandlerLeak")
  public void setPtzCommand(String deviceSerial, boolean action, int channelNo, int command, Callback success) {

  }

  /**
   * Callbacks waiting for a detection PTZ result, keyed by the caller's tag; both fields are
   * created lazily on the first call.
   */
  private HashMap<String, Callback> detectionCallbacks;
  private Handler detectionHandler;

  /**
   * Stores the callback under tag, replacing any callback already waiting under the same tag. It
   * also creates, once, a main-looper handler that resolves callbacks from messages. Each message
   * carries the tag in obj and the result code in arg2.
   */
  @ReactMethod
  public void setPtzCommandForDetection(String deviceSerial, int channelNo, boolean action, int channelNo2, int command, final String tag, Callback success) {
    if (detectionCallbacks == null) {
      detectionCallbacks = new HashMap<>();
    }
    detectionCallbacks.put(tag, success);

    if (detectionHandler == null) {
      detectionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);

          try {
            String key = (String) msg.obj;
            // remove rather than get means each stored callback fires at most once, which also
            // matches React Native callbacks allowing a single invocation.
            com.facebook.react.bridge.Callback callback = detectionCallbacks.remove(key);
            if (callback != null) {
              callback.invoke(msg.arg2);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      };
    }

  }



  @ReactMethod
  public void onDeviceStoryDownloadImage(String storyType, final String imageUrl) {

  }

  /**
   * Reads the global per-device map, changes one entry and stores the whole map back. It then
   * always reports true to JavaScript.
   */
  @ReactMethod
  public void setFaceMarkerEnableValue(String deviceSerial, boolean isOpen, Callback faceCheckBlock) {

    HashMap<String, Boolean> tmpFACE_FRAME_SWITCHS = GlobalVariable.FACE_FRAME_SWITCHS.get();
    tmpFACE_FRAME_SWITCHS.put(deviceSerial, isOpen);
    GlobalVariable.FACE_FRAME_SWITCHS.set(tmpFACE_FRAME_SWITCHS);

    faceCheckBlock.invoke(true);
  }

  @ReactMethod
  public void getFaceMarkerEnableValue(String deviceSerial, Callback faceCheckBlock) {

    // Gives JavaScript null for a serial that was never set, not false.
    Boolean isOpen = GlobalVariable.FACE_FRAME_SWITCHS.get().get(deviceSerial);

    faceCheckBlock.invoke(isOpen);
  }


  @ReactMethod
  public void getImageByPoint(String url, String sessionId, int checksum, int height, int width, int x, Callback callback) {
    Loger.debugLog(TAG, url + sessionId + checksum + height + width + x);
  }


  /**
   * Returns the app UUID kept in GlobalVariable.
   */
  @ReactMethod
  public void myModuleGetUUID(Callback getUUIDBlock) {
    String uuid = GlobalVariable.APP_UUID.get();
    getUUIDBlock.invoke(uuid);
  }


  @ReactMethod
  public void myModuleGetPushUrl(Callback getPushUrlBlock) {
    // Gives JavaScript the leader host from PushCache.
    String pushUrl = PushCache.getLeaderHost();
    getPushUrlBlock.invoke(pushUrl);
  }

  @ReactMethod
  public void myModuleGetIsSavedPwd(Callback getPasswordBlock) {
    // Reports whether device information is saved locally; myModuleUpdateIsSavedPwd writes the
    // same setting.
    boolean isSavePwd = LocalInfo.getInstance().getIsSaveDevInfo();
    getPasswordBlock.invoke(isSavePwd);
  }


  @ReactMethod
  public void myModuleUpdateIsSavedPwd(boolean isSavePwd) {
    // The second argument is passed through to LocalInfo together with the new value.
    LocalInfo.getInstance().setIsSaveDevInfo(isSavePwd, true);
  }


  public void shareToPlatform(String paramData, Bitmap bm) {
    try {
      JSONObject json = new JSONObject(paramData);
      json.optString("type");
      json.optString("target");
      json.optString("title");
      json.optString("desc");
      json.optString("content");
      json.optString("img");
      json.optString("path");
      json.optString("userName");
      json.optInt("miniProgramType");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void shareToPlatform(String paramData) {
    Loger.debugLog(TAG, "shareToPlatform " + paramData);
    try {
      JSONObject json = new JSONObject(paramData);
      json.optString("type");
      json.optString("target");
      json.optString("title");
      json.optString("desc");
      json.optString("content");
      json.optString("img");
      json.optString("path");
      json.optString("userName");
      json.optInt("miniProgramType");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void CheckNotificationListenerEnabled(final Callback complete) {
  }


  @ReactMethod
  public void pushTelephoneAlarmService(String serviceId) {
  }


  /**
   * Only bell indices 1 to 5 are played, matching the five bundled ring files; other values are
   * ignored. Example: bellIndex 3 loads bellNames[2], "ring_3.aac".
   */
  @ReactMethod
  public void playDeviceBellFile(final int bellIndex) {
    if (getCurrentActivity() == null) {
      return;
    }
    //门铃和apk写死了5个，大于这个不处理
    if (bellIndex <= 5 && bellIndex >= 1) {

      // Created on the calling thread the first time and reused afterwards.
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
      }

      final AssetManager assetManager = getCurrentActivity().getAssets();
      final String[] bellNames = {"ring_1.aac", "ring_2.aac", "ring_3.aac", "ring_4.aac", "ring_5.aac"};
      // Preparation runs on a pool thread because prepare() is synchronous and would block the
      // caller.
      ThreadManager.getSinglePool(TAG).execute(new Runnable() {
        @Override
        public void run() {
          AssetFileDescriptor afd = null;
          try {
            // Stopping and resetting first returns the reused player to its idle state, which
            // setDataSource requires; a bell that is already sounding is cut off by the new one.
            if (mediaPlayer.isPlaying()) {
              mediaPlayer.stop();
            }
            mediaPlayer.reset();
            afd = assetManager.openFd(bellNames[bellIndex - 1]);
            // All assets share the APK's file descriptor, so the start offset and length pick this
            // entry out of it. openFd throws an IOException, caught below, for an asset stored
            // compressed.
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
              afd.getStartOffset(),
              afd.getLength());
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
          } catch (IOException e) {
            e.printStackTrace();
          } finally {
            // Closing the descriptor once setDataSource has returned is allowed; the player does
            // not depend on it staying open.
            if (afd != null) {
              try {
                afd.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
        }
      });


    }

  }


  @ReactMethod
  public void openNews() {

  }

  /**
   * Only the content string goes into the ShareEvent; the account list and configuration arguments
   * are not read.
   */
  @ReactMethod
  public void didResureSelectedFriends(String accountList, String configuration, String content) {
    EventBus.getDefault().post(new ShareEvent(content));
  }

  @ReactMethod
  public void updateSharemng() {
    Loger.d("updateSharemng", "updateSharemng");
    // Posts a bare UpdateShareInfoEvent for EventBus subscribers.
    EventBus.getDefault().post(new UpdateShareInfoEvent());
  }

  @ReactMethod
  public void openAddShareVC(String deviceSerial) {
    // The jump to the main tab is posted to the main thread; the serial argument is not used.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        XRouter.getRouter().create(MainNavigator.class).toMainTabActivity();
      }
    });
  }

  /**
   * Pops native navigation through the common module first, then opens the main tab page.
   */
  @ReactMethod
  public void popToDevicesList() {
    mEZRNCommonMoudle.popNativeNavigation();
    XRouter.getRouter().create(MainNavigator.class).toMainTabActivity();
  }

  @ReactMethod
  public void redirectMainPage() {
    mEZRNCommonMoudle.popNativeNavigation();
    XRouter.getRouter().create(MainNavigator.class).toMainTabActivity();
  }

  /**
   * The tab switch event is posted after the main tab page is requested, so its subscribers
   * receive the tab name once the navigation call has been made.
   */
  @ReactMethod
  public void redirectMainPageTab(String tab) {
    mEZRNCommonMoudle.popNativeNavigation();
    XRouter.getRouter().create(MainNavigator.class).toMainTabActivity();
    EventBus.getDefault().post(new MainTabSwitchEvent(tab));
  }


  /**
   * 删除存储的账号
   */
  @ReactMethod
  public void deleteAccountInLocalListWithUserId(String userId) {
    // Deletes the cached local account entry for this user ID.
    UserDataMgr.deleteUserCacheWithUserId(userId);
  }

  @ReactMethod
  public void invokeNativeQuitSharing(String deviceSerial, int channelNo) {

  }

  @ReactMethod
  public void removeSdcardRedPointFlag(String deviceSerial) {

  }

  @ReactMethod
  public void loadSdcardRedPointFlag(String deviceSerial, Callback callback) {

  }

  @ReactMethod
  public void loginLocalDevice(String deviceSerial, final Callback blockPara) {

  }


  /**
   * 获取系统通知状态：1 正常，0 系统通知关闭，-1 消息推送关闭，-2 未忽略电池优化
   */
  @ReactMethod
  public void getSystemNotifyState(Callback success) {
    Integer state = 1;
    if (LocalInfo.getInstance().isMessagePush()) {
      // The NotificationManagerCompat comes from the Activity on top of ActivityStack.
      NotificationManagerCompat notification = NotificationManagerCompat.from(ActivityStack.getInstance().getCurrentActivity());
      boolean isOpened = notification.areNotificationsEnabled();
      if (!isOpened) {
        //关闭APP通知
        state = 0;
        success.invoke(state);
      } else {
        // 是否灰度更新
        GrayConfigInfo permissionSetStateInfo = GrayConfigRepository.getGrayConfig(GrayConfigType.SYSTEM_PERMISSION_SETTING).local();
        if ((Config.LOGGING || (permissionSetStateInfo != null && permissionSetStateInfo.getSwitchStatusInt() == 1)) && DevicesManager.isSupportDevice()) {
          if (KillerManager.getDevice() != null && !KillerManager.getDevice().isActionDozeModeNotNecessary(LocalInfo.getInstance().getContext())) {
            state = -2;
            success.invoke(state);
          } else {
            success.invoke(state);
          }
        } else {
          success.invoke(state);
        }
      }
    } else {
      //消息推送已关闭
      state = -1;
      success.invoke(state);
    }
  }

  /**
   * Uses the same gray-switch and supported-device test as getSystemNotifyState. It returns early
   * when the user has asked not to see the dialog again. Otherwise, if notifications are disabled,
   * or on Android 6.0 and above doze handling is still needed, it shows a permission-settings
   * dialog after 1.5 seconds.
   */
  @ReactMethod
  public void openSystemPermissionSettingDialog() {
    if (getCurrentActivity() == null) {
      return;
    }
    // 是否灰度更新
    GrayConfigInfo permissionSetStateInfo = GrayConfigRepository.getGrayConfig(GrayConfigType.SYSTEM_PERMISSION_SETTING).local();
    if ((Config.LOGGING || (permissionSetStateInfo != null && permissionSetStateInfo.getSwitchStatusInt() == 1)) && DevicesManager.isSupportDevice()) {
      // KillerManager is initialised before getDevice() is queried below.
      KillerManager.init(LocalInfo.getInstance().getContext());
      if (!GlobalVariable.DETECT_ALERT_NOTICE_DIALOG.get()) {
        return;
      }
      // && binds tighter than ||, so the Android version check applies only to the doze test and
      // not to the notification test.
      if (KillerManager.getDevice() != null && (!KillerManager.getDevice().isNotificationEnabled(LocalInfo.getInstance().getContext())
        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !KillerManager.getDevice().isActionDozeModeNotNecessary(LocalInfo.getInstance().getContext()))) {
        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // The Activity is read again after the delay because the one in front may have changed
            // or gone in the meantime.
            Activity activity = getCurrentActivity();
            if (activity == null) {
              return;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.system_permission_setting_content, null);
            CheckBox permissionSettingRadio = view.findViewById(R.id.system_permission_setting_radio);
            permissionSettingRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking the box stores false, which makes the early return above skip the dialog
                // on every later call.
                GlobalVariable.DETECT_ALERT_NOTICE_DIALOG.set(!isChecked);
              }
            });
            EZDialog.Builder systemPermissionSettingBuilder = new EZDialog.Builder(activity);
            systemPermissionSettingBuilder.setTitle(R.string.system_permission_setting_title)
              .setView(view)
              .setNegativeButton(R.string.cancel, null)
              .setPositiveButton(R.string.look_for_more, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  // "Look for more" opens the in-app system permission settings page.
                  XRouter.getRouter().create(PersonalManageNavigator.class).toSystemPermissionSettingActivity();
                }
              }).create().show();
          }
        }, 1500L);
      }
    }
  }


  /**
   * 客服入口
   */
  @ReactMethod
  public void gotoDHCustomerService(Callback callback) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
      }

    });
  }

  @ReactMethod
  public void isGrayConfigInfoValid(Callback callback) {
    GrayConfigInfo permissionSetStateInfo = GrayConfigRepository.getGrayConfig(GrayConfigType.SYSTEM_PERMISSION_SETTING).local();
    // The same condition gates getSystemNotifyState and openSystemPermissionSettingDialog;
    // changing it in one place without the others makes JavaScript and native disagree.
    boolean result = (Config.LOGGING || (permissionSetStateInfo != null && permissionSetStateInfo.getSwitchStatusInt() == 1)) && DevicesManager.isSupportDevice();
    callback.invoke(result);
  }

  @ReactMethod
  public void checkClientConfigVersion(Callback callback) {
    ClientVersionInfo versionInfo = SystemConfigRepository.checkClientConfigVersion().local();
    // True only when the locally held version info exists and its update type is 2; null info
    // gives false.
    callback.invoke(versionInfo != null && versionInfo.getUpdateType() == 2);
  }

  /**
   * Looks up bundle metadata by the "biz" key. A missing or empty key answers "". Otherwise the
   * bundle map's values are scanned in iteration order and the first entry whose name equals biz
   * is returned as pretty-printed JSON; with no match the answer is also "".
   */
  @ReactMethod
  public void getRNBundleInfo(ReadableMap params, Callback callback) {
    String biz;
    if (params.hasKey("biz")) {
      biz = params.getString("biz");
    } else {
      biz = "";
    }
    if (TextUtils.isEmpty(biz)) {
      callback.invoke("");
      return;
    }
    Collection bundleInfos = BundleManager.getBundleInfoMap().values();
    List<BundleInfo> bundleInfoList = new ArrayList<BundleInfo>(bundleInfos);
    BundleInfo matchedInfo = null;
    for (BundleInfo bundleInfo : bundleInfoList) {
      if (biz.equals(bundleInfo.name)) {
        matchedInfo = bundleInfo;
        break;
      }
    }
    if (matchedInfo != null) {
      callback.invoke(new GsonBuilder().setPrettyPrinting().create().toJson(matchedInfo));
      return;
    }
    callback.invoke("");
  }

  public void getDHCustomerServiceVer(Callback callback) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
      }
    });
  }

  private void openSystemWeb(String url) {
    try {
      Activity act = ActivityStack.getInstance().getCurrentActivity();
      if (act == null) {
        act = getCurrentActivity();
      }
      Intent viewIntent = new Intent();
      viewIntent.setAction(Intent.ACTION_VIEW);
      viewIntent.setData(Uri.parse(url));
      act.startActivity(viewIntent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Only logs the height and family ID.
   */
  public void changeHeightOfWHOHomeCardNotification(int height, String familyID) {
    Log.d("homeCardEcho", "changeHeightOfWHOHomeCardNotification: " + height + ",familyId: " + familyID);
  }

  @ReactMethod
  public void saveWHOShowStyle(String style) {
    // 1：宫格，0：列表
    GlobalVariable.HOUSE_DISPLAY_STYLE.set("1".equals(style) ? 1 : 0);
  }

  @ReactMethod
  public void getWHOShowStyleIsGrid(Callback callback) {
    // JavaScript receives the stored integer, 1 or 0, not a boolean.
    callback.invoke(GlobalVariable.HOUSE_DISPLAY_STYLE.get());
  }

  @ReactMethod
  public void onValueAddPopupClose() {
  }

  @ReactMethod
  public void DetectAreaWithChannel(String deviceSerial, int channeNo, String choosePatternModel, String snapModel) {
  }

  @ReactMethod
  public void DetectArea(String deviceSerial, String detectAreaDic) {

  }

  @ReactMethod
  public void openSquare() {
  }

  @ReactMethod
  public void setCompressCfg(int from, String deviceSerial, int channeNo, ReadableMap cfg, Callback success) {
  }

  @ReactMethod
  public void getCompressCfg(int from, String deviceSerial, int channeNo, Callback success) {
  }

  @ReactMethod
  public void setCameraParamCfg(int from, String deviceSerial, int channeNo, ReadableMap cfg, Callback success) {
  }

  @ReactMethod
  public void getCameraParamCfg(int from, String deviceSerial, int channeNo, Callback success) {
  }

  @ReactMethod
  public void loginOutNIM() {
  }

  @ReactMethod
  public void PIRSetting(String deviceSerial, int channelNo) {
  }

  @ReactMethod
  public void setNimAccount(String account, String yxAppKey, String taskTag, String iMNickname, String userName, String serial) {

  }

    @ReactMethod
    public void gotoCustomVoicePage(String deviceSerial, int channelNo, String deviceModel, boolean flashAudioEnable, String version, Callback success) {
    }

  /**
   * Only records the serial and callback in the public fields, replacing any earlier pair; the
   * page is not opened here.
   */
  @ReactMethod
  public void gotoCustomVoicePageWithParams(String deviceSerial, int channelNo, String deviceModel, String flashAudioEnable, String version, Callback success) {
    mDeviceSerial = deviceSerial;
    mCallback = success;

  }

  @ReactMethod
  public void startVoiceRecord(Callback callback) {
    if (getCurrentActivity() == null) {
      return;
    }
    // With no foreground Activity the early return leaves mCallback holding its earlier value.
    mCallback = callback;
    Loger.debugLog(TAG, "startVoiceRecord");
  }

  @ReactMethod
  public void stopVoiceRecord(Callback callback) {
    if (getCurrentActivity() == null) {
      return;
    }
    mCallback = callback;
    Loger.debugLog(TAG, "stopVoiceRecord");
  }

  @ReactMethod
  public void pushCustomSoundBellSetting(String deviceSerial, int channelNo, String deviceModel, Callback success) {
  }


  @ReactMethod
  public void goToAiChatByChannelKey(String serverTag) {
    if (getCurrentActivity() == null) {
      return;
    }
  }


  @ReactMethod
  public void gotoChangeVoiceSetPage(String deviceSerial) {
  }

  @ReactMethod
  public void voicePlanToAudioVoice(int videoLevel, String VP) {
  }


  @ReactMethod
  public void toBrightAdjustPage(String deviceSerial, int channelNo) {
  }


  @ReactMethod
  public void acquirePanormaicImage(Activity activity, String deviceSerial) {
  }

  @ReactMethod
  public void acquirePanormaicImageNew(Activity activity, String position, String imageUrl, boolean sdCardIsRecord) {
  }


  @ReactMethod
  public void startRobotVideoTalk(ReadableMap paramMap) {
  }

  @ReactMethod
  public void getCameraInfoBySerial(String deviceSerial, int channelNo, Callback getCameraInfoFinished) {

  }

  @ReactMethod
  public void getNewCameraInfoBySerial(String deviceSerial, int channelNo, Callback getCameraInfoFinished) {
  }

  @ReactMethod
  public void openUnionLivePlayer(String deviceSerial, int channelNo) {
  }


  public void getWholeHouseState(final Callback wholeHouseStateCallback) {
  }

  public void setWholeHouseState(boolean isWholeHouseRemote, Callback wholeHouseStateModifyCallback) {

    // Reports true without reading the requested state.
    wholeHouseStateModifyCallback.invoke(true);

  }


  public void openEzlinkPlayback(String deviceSerial, long startTime) {
  }

  public void openEzlinkPreview(String deviceSerial) {
  }

  @ReactMethod

  public void getCloudPassword(String deviceSerial, Callback callBack) {

  }


  @ReactMethod
  public void showServiceCenterViewController() {
  }

  @ReactMethod
  public void showWishListViewController() {
  }


  @ReactMethod
  public void showOpenDoorRecordPage(String deviceSerial, int channelNo){
  }


  @ReactMethod
  public void hideCloudDiskStatusView(){}

  @ReactMethod
  public void hideCloudDiskTryUseView(boolean isHidden){}

  public void closeAuthModal(int type, String deviceSerial, int channelNo){}


  @ReactMethod
  public void secondLoginWithUserId(String userId, Callback loginSuccess){}

  @ReactMethod
  public void firstLogoutWithUserId(String userId, Callback logoutSuccess){}

  @ReactMethod
   public void showMyShareViewController(){}

  @ReactMethod
  public void showDebugServicesSetViewController(){}

  @ReactMethod
  public void openPreviewRobotControl(String tag, int channelNo){}

    /**
     * Refreshes the account cache from LocalInfo, then builds one map per cached user: both
     * session IDs always, plus account, home title, avatar and user ID when user info exists. The
     * callback receives the current user ID and the list as a JSON string.
     */
    @ReactMethod
    public void getLocalAccountList(final Callback callBack) {
        UserDataMgr.updateUserCacheWithLocalInfo();
        List<UserInfoCache> userCacheList = UserDataMgr.getUserCacheList();
        List<HashMap<String, Object>> list = new ArrayList<>();
        if (userCacheList != null && userCacheList.size() > 0) {
            for (UserInfoCache userCache : userCacheList) {
                HashMap<String, Object> hashMap = new HashMap<>();
                UserInfo userInfo = userCache.getUserInfo();
                hashMap.put("sessionId", userCache.getSession());
                hashMap.put("rfSessionId", userCache.getRfSessionId());
                if (userInfo != null) {
                    String phone;
                    // The stored login identifier is shown only when it equals the user's phone,
                    // email or user name; otherwise the phone number is shown. Example: a user who
                    // signed in with their email sees the email, while an unmatched identifier
                    // falls back to the phone.
                    String from = GlobalVariable.LOGIN_FROM.get().get(userInfo.getUserId());
                    if (TextUtils.isEmpty(from)) {
                        phone = userInfo.getPhone();
                    } else if (from != null && (from.equals(userInfo.getPhone()) || from.equals(userInfo.getEmail()) || from.equals(userInfo.getUserName()))) {
                        phone = from;
                    } else {
                        phone = userInfo.getPhone();
                    }
                    hashMap.put("account", phone);
                    hashMap.put("homeTitle", userInfo.getHomeTitle());
                    hashMap.put("avatarPath", userInfo.getAvatarPath());
                    hashMap.put("userId", userInfo.getUserId());
                }
                list.add(hashMap);
            }
        }

        callBack.invoke(LocalInfo.getInstance().getUserID(), JsonUtils.toJson(list));
    }

  @ReactMethod
  public void addNewAccount(final Callback fullCallback) {
  }

  @ReactMethod
  public void closeServiceShareExpand() {

  }

  @ReactMethod
  public void openRS2PlaybackPlayer(String serialNo, int channelNo) {

  }

  /**
   * Only finishes the current Activity; the camera ID and start time are not read.
   */
  @ReactMethod
  public void openMsgPlayBackVC(String cameraId, String startTime) {
    if (getCurrentActivity() != null) {
        getCurrentActivity().finish();
    }
  }

    @ReactMethod
    public void closeDoubleRecordModal() {
       
    }

    @ReactMethod
    public void openLivePlayer(String serialNo, int channelNo){
        // Logs the call under the "previewtest_" tag; the serial and channel are not used here.
        Loger.debugLog("previewtest_","EZRNBusinessMoudle openLivePlayer startTime");  
    }

    @ReactMethod
    public void openLivePlayerWHO(String serialNo, int channelNo){
        Loger.debugLog("previewtest_","EZRNBusinessMoudle openLivePlayerWHO startTime");
    }

    @ReactMethod
    public void goEZPChatViewController(boolean isOpen){

    }

    @ReactMethod
    public void openWishPage(){
      
    }

    public void startRKV3VideoTalk(final String serialNo) {
      
    }

    @ReactMethod
    public void startVideoTalk(final ReadableMap readableMap) {
      
    }

    @ReactMethod
    public void showIspController() {
    
    }

    @ReactMethod
    public void closeRNCollectionModal() {
       
    }

  @ReactMethod
  public void startRemoteCare(ReadableMap map) {

  }

    @ReactMethod
    public void getCloudSpaceListPassword(String password,Callback callback) {

    }

    @ReactMethod
    public void getCloudSpacePassword(String password,Callback callback) {

    }

    @ReactMethod
    public void goToAiChat(Callback doCallback) {
    }

    @ReactMethod
    public void setAudioVolume(int fromType, String serialNo, int channelNo, ReadableMap paramsDic, Callback doCallback) {
    }
    @ReactMethod
    public void getAudioVolume(int fromType, String serialNo, int channelNo, Callback doCallback) {
    }
    @ReactMethod
    public void showDeviceStoryDetail(String videoString){

    }

    @ReactMethod
    public void moveDetectViewController(String serialNo, float textureScaleValue) {

    }

  @ReactMethod
  public void showHelpCenterViewController() {
  }

  @ReactMethod
  public void pushHACDefencePlanSetting(final String params) {
  }

  @ReactMethod
  public void petCloudListViewController(String serialNo, int channelNo, int isOpenFriendShare) {

  }

  @ReactMethod
  public void cloudListViewController(String serialNo, int channelNo) {

  }

  @ReactMethod
  public void refreshMainPageAd() {

  }

  @ReactMethod
  public void onRnDialogClosed(String channel,String params){
    if(channel.equals("ServiceIntegralSystem")){
    }
  }


    @ReactMethod
    public void onDeviceStorySharePress(String packageId) {
        if (null == getCurrentActivity()) {
            return;
        }

    }

    @ReactMethod
    public void onDeviceStoryShareImage(String packageId) {
        if (null == getCurrentActivity()) {
            return;
        }

    }

  /**
   * Reads the serial, title, path, payload, app ID and an optional channel number, then parses the
   * payload as detection-area JSON and decodes it. If the payload cannot be parsed, the null model
   * makes decodeDataToArea throw inside the try, and the empty catch absorbs it.
   */
  @ReactMethod
  public void goDetectAreaWithParam(ReadableMap configuration) {
      configuration.getString("deviceSerial");
      String title = configuration.getString("title");
      String path = configuration.getString("path");
      String areaStr = configuration.getString("payload");
      String diffserial = configuration.getString("appId");
      if (configuration.hasKey("channelNo")) {
          configuration.getInt("channelNo");
      }
      AlarmMotionDetectAreaInfo detectAlarmInfo = JsonUtils.fromJson(areaStr, AlarmMotionDetectAreaInfo.class);
      try {
          detectAlarmInfo.decodeDataToArea();
          JSONObject json = new JSONObject();
          json.put("appId",diffserial);
          json.put("path",path);
          json.put("payload",areaStr);
          json.put("title",title);
          json.toString();
      } catch (Exception e) {
      }
  }

  @ReactMethod
  public void notifyDeviceStorageFormatEvent(String path) {
  }

    @ReactMethod
    public void onPersonalInfoModifyDialogClose(){
        // Posts a PersonalInfoDialogDismissEvent so EventBus subscribers learn the modify dialog
        // has closed.
        EventBus.getDefault().post(new PersonalInfoDialogDismissEvent());
    }

    @ReactMethod
  public void showAlbumModuleViewController(){
  }

  @ReactMethod
  public void closeNetdiscOperation() {

  }

@ReactMethod
public void openFriendShareWithCamera(String devSerial, int channelNo, ReadableMap params) {

}

@ReactMethod
public void openFriendShareV2(String devSerial, String cameraId) {
}

}
