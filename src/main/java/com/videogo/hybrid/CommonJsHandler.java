/*
 * Dispatches calls from hybrid web pages to native actions: handle compares the function name with
 * a fixed set of names and answers through the bridge's response callback, using a status code and
 * sometimes a JSON payload. Many branches reply at once with code 0. Location, payment, image
 * download and save-and-open reply later from listeners or background tasks. share, analyzeQrCode
 * and jsBridgeGoBack hand their callback id elsewhere instead of replying here. Static fields keep
 * the bridge and callback id of the latest share and scan requests, so other screens can answer
 * through webCallBack and callBackScanresult until the clear methods reset them.
 */
package com.videogo.hybrid;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.HikAsyncTask;
import com.videogo.constant.UrlManager;
import com.videogo.eventbus.hybridevent.GoToMallHomePageEvent;
import com.videogo.eventbus.mixedevent.CaptureToastEvent;
import com.videogo.eventbus.mixedevent.CloseCaptureActivityEvent;
import com.videogo.map.HikLocation;
import com.videogo.map.HikLocationClient;
import com.videogo.map.HikLocationListener;
import com.videogo.map.MapService;
import com.videogo.open.OAuthType;
import com.videogo.privacy.PrivacyResolver;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.ImageUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.SelfMediaWriteMarker;
import com.videogo.util.Utils;
import com.videogo.util.WebUtil;
import com.videogo.xrouter.navigator.OpenNavigator;
import com.videogo.xrouter.navigator.UserNavigator;
import com.videogo.xrouter.service.OpenService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class CommonJsHandler implements IWebViewJSBridge.JsHandler {
    public static final String VIDEO_TYPE_LIVE = "live";
    public static final String VIDEO_TYPE_DIBBLE = "dibble";
    /**
     * Each name below is compared with equals against the functionName given to handle, in the
     * order of the branches there; names not listed here are matched as literals further down.
     */
    public static final String FUNC_PAGE_VIEW = "setPageView";//设置标题栏
    public static final String FUNC_OPEN_VIDEO = "openVideo";//全屏播放视频
    public static final String FUNC_SHARE = "share";//分享内容,展示
    public static final String FUNC_SHARE_TO = "shareTo";//选择分享内容和分享平台,静默分享
    public static final String FUNC_OPEN_PAGE = "openPage";//打开网页
    public static final String FUNC_OPEN_IN_BROWSER = "openInBrowser";//打开网页
    public static final String FUNC_COPY_LINK = "copyLink";//复制链接
    public static final String FUNC_CLOSE_PAGE = "closePage";//关闭页面
    public static final String FUNC_GET_LOCATION = "getLocation";//获取地理位置
    public static final String FUNC_GET_NETWORK = "getNetWork";//获取网络状态
    public static final String FUNC_LOGIN = "relogin";//重新登录
    public static final String FUNC_PAY = "pay";//支付
    public static final String FUNC_BEFORE_LEAVE = "beforeLeave";//离开之前

    public static final String FUNC_ANALYZE_QR_CODE = "analyzeQrCode";//扫描二维码
    //分享类型
    public static final String SHARE_TYPE_SCREENSHOT = "screenshot";//截屏分享

    /**
     * Set by analyzeQrCode and read by callBackScanresult. Being static, a later scan request from
     * any page replaces the earlier one.
     */
    public static String scanCallbackId;
    public static IWebViewJSBridge scanBridge;
    /**
     * webBridge and mBackCallId are set by share and shareTo and read by webCallBack. Only the
     * latest share request is remembered.
     */
    public static IWebViewJSBridge webBridge;
    public static String mBackCallId;
    public static IWebViewJSBridge mBackBrige;

    public static ArrayBlockingQueue<String> callbackQueue = new ArrayBlockingQueue<>(1);
    public static ArrayBlockingQueue<String> backPressQueue = new ArrayBlockingQueue<>(1);

    /**
     * Sends nothing when no scan is pending or the result is null or empty. It does not clear the
     * stored callback, so later results reach the same callback until clearScanresultCallBack
     * runs.
     */
    public static void callBackScanresult(String result) {//用于页面扫码后回调给h5
        if (null != scanBridge && !TextUtils.isEmpty(scanCallbackId) && !TextUtils.isEmpty(result)) {
            scanBridge.callResponseCallback(scanCallbackId, result);
        }
    }

    /**
     * Resets only the scan pair. A later callBackScanresult then does nothing until analyzeQrCode
     * stores a new request.
     */
    public static void clearScanresultCallBack() {
        scanBridge = null;
        scanCallbackId = null;
    }

    /**
     * Resets only the share pair; the scan fields are kept separately.
     */
    public static void clearWebCallBack() {
        webBridge = null;
        mBackCallId = null;
    }

    /**
     * Passes statusCode as the response code of the pending share callback. It does nothing when
     * no share request is stored or it has been cleared.
     */
    public static void webCallBack(int statusCode) {
        if (null != webBridge && !TextUtils.isEmpty(mBackCallId)) {
            webBridge.callResponseCallback(mBackCallId, statusCode);
        }
    }

    /**
     * Replaced on every pay call, so loadOnActivityResult forwards results only to the service
     * chosen by the latest payment. It stays null until the first pay request with data.
     */
    public OpenService payService;

    /**
     * 截取webView整个内容区域的截图
     *
     * @return bitmap
     */
    public final Bitmap captureWebViewBitmap(View view) {
        try {
            if (view instanceof HikWebView) {
                HikWebView webView = (HikWebView) view;
                float scale = webView.getScale();
                int width = webView.getWidth();
                // Height is the full content height scaled to pixels and rounded by adding 0.5
                // before the int cast: content height 1001 at scale 1.5 gives (int)(1501.5 + 0.5)
                // = 1502. Width is only the view's current width. A zero width or height makes
                // createBitmap throw IllegalArgumentException, which is caught below and yields
                // null.
                int height = (int) (webView.getContentHeight() * scale + 0.5);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                webView.draw(canvas);
                return bitmap;
            } else if (view instanceof EZWebView) {
                EZWebView webView = (EZWebView) view;
                float scale = webView.getScale();
                int width = webView.getWidth();
                int height = (int) (webView.getContentHeight() * scale + 0.5);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                webView.draw(canvas);
                return bitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replies with code 0 and a JSON object holding "lon" and "lat". location must not be null. If
     * a put fails, the partly filled object is still sent.
     */
    public final void sendLocationResponse(IWebViewJSBridge mJSBridge, String callbackId, HikLocation location) {
        JSONObject responseData = new JSONObject();
        try {
            responseData.put("lon", location.getLongitude());//经度
            responseData.put("lat", location.getLatitude());//纬度
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mJSBridge.callResponseCallback(callbackId, 0, null, responseData);
    }

    @Override
    public boolean handle(final IWebViewJSBridge mJSBridge, final String functionName, JSONObject data, final String callbackId) {
        // The bridge's context decides what several branches can do. Many need an Activity or
        // IWebControl, and skip their action when it is absent while still replying.
        Context context = mJSBridge.getContext();

        //设置页面标题
        if (FUNC_PAGE_VIEW.equals(functionName)) {
            // With data present and an IWebControl context, the title menu is rebuilt from "menu".
            // A missing array hides the menu. Each entry's "bind" becomes the id the menu item
            // calls back with, and "isHide" defaults to false.
            if (data != null) {
                if (context instanceof IWebControl) {
                    IWebControl webControl = (IWebControl) context;
                    JSONArray menuArray = data.optJSONArray("menu");
                    if (menuArray == null) {//menu字段没填时隐藏按钮
                        webControl.hideTitleMenu();
                    } else {
                        List<IWebControl.TitleMenuItem> titleMenuItemList = new ArrayList<>();

                        for (int i = 0; i < menuArray.length(); i++) {
                            IWebControl.TitleMenuItem titleMenuItem = new IWebControl.TitleMenuItem();
                            JSONObject jsonObject = menuArray.optJSONObject(i);

                            titleMenuItem.setType(jsonObject.optString("type"));
                            titleMenuItem.callbackId = jsonObject.optString("bind");
                            titleMenuItem.text = jsonObject.optString("text");
                            titleMenuItem.hide = jsonObject.optBoolean("isHide");
                            titleMenuItemList.add(titleMenuItem);
                        }

                        // The full list is passed in one call, so the menu reflects only this
                        // request's entries, in array order.
                        webControl.createTitleMenu(true, titleMenuItemList);

                    }
                    // A missing "historyBack" defaults to 1 and enables history back. Any other
                    // value, for example 0 or 2, disables it.
                    boolean isHbeforeLeave = data.optInt("historyBack", 1) == 1;
                    webControl.setHistoryBack(isHbeforeLeave);
                }
            }
            // Replies 0 even when data is null or the context is not IWebControl.
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        //全屏展示视频
        if (FUNC_OPEN_VIDEO.equals(functionName)) {
            if (data != null) {
                String videoType = data.optString("videoType");
                if (VIDEO_TYPE_LIVE.equals(videoType)) {//播放直播
                    String rtspStr = data.optString("rtsp");
                    String cameraId = data.optString("subSerial");
                    int cameraNo = data.optInt("channelNo");
                    int squareId = data.optInt("squareId");
                    int sound = data.optInt("soundType");
                    String cameraName = data.optString("cameraName");
                    String md5Serial = data.optString("md5Serial");
                    String videoCoverUrl = data.optString("videoCoverUrl");
                    boolean isPrevue = data.optBoolean("prevue");
                    long startPreviewTime = data.optLong("pStartTime");
                    long maxLookTime = data.optLong("pRemainTime");
                    StringBuilder rtsp = new StringBuilder(rtspStr);
                }
            }
            // Replies 0 for any videoType and for null data.
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        //分享文章,带分享平台选择
        if (FUNC_SHARE.equals(functionName)) {
            if (data != null) {
                // The bridge and callback id are stored before ShareActivity starts, so the share
                // screen can report its outcome through webCallBack. This branch sends no reply
                // itself. With null data nothing is stored and no reply is sent.
                webBridge = mJSBridge;
                mBackCallId = callbackId;
                Intent intent = new Intent(context, ShareActivity.class);
                intent.putExtra("function", functionName);
                intent.putExtra("param", data.toString());
                context.startActivity(intent);
                // The fade transition is applied only when the context is an Activity.
                if (context instanceof Activity)
                    ((Activity) context).overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
            }
            return true;
        }

        //选择分享平台分享图片（截图）
        if (FUNC_SHARE_TO.equals(functionName)) {
            if (data != null) {
                // Like share, this stores the callback for webCallBack, but it also replies 0
                // right after starting ShareActivity.
                webBridge = mJSBridge;
                mBackCallId = callbackId;
                String type = data.optString("type");
                Intent intent = new Intent(context, ShareActivity.class);
                if (SHARE_TYPE_SCREENSHOT.equals(type)) {
                    // The capture runs before ShareActivity starts, so it shows the page as it is
                    // now. A null bitmap or a compression failure only leaves out the
                    // "screenBitmap" extra; the share screen still opens.
                    Bitmap bitmap = captureWebViewBitmap(mJSBridge.getWebView());
                    if (bitmap != null) {
                        try {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            byte[] bitmapByte = bos.toByteArray();
                            intent.putExtra("screenBitmap", bitmapByte);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                intent.putExtra("function", functionName);
                intent.putExtra("param", data.toString());
                context.startActivity(intent);
            }
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        //打开一个新的Activity
        if (FUNC_OPEN_PAGE.equals(functionName)) {
            if (data != null) {
                // A missing "type" reads as 0. A link without a host, such as a relative path, has
                // a null host and never matches the store host, because equalsIgnoreCase(null) is
                // false.
                String link = data.optString("url");
                int miniWeb = data.optInt("type");
                Uri uri = Uri.parse(link);
                String path = uri.getPath();
                // The mall route needs the link's host to equal the store URL's host, ignoring
                // case, and the path to be one of the four home forms. "/default/index.html" on
                // that host opens the mall tab; "/item/1" on the same host goes to the web-link
                // check. The mall route returns without a reply.
                if (Uri.parse(UrlManager.getInstance()
                        .getUrl(UrlManager.URL_STORE)).getHost().equalsIgnoreCase(uri.getHost())
                        && ("".equals(path) || "/".equals(path) || "/default/index".equals(path)
                        || "/default/index.html".equals(path))) {
                    LocalInfo.getInstance().setShowMallHomePage(true);
                    WebUtil.openMallTabActivity(context, true);
                    HermesEventBus.getDefault().post(new GoToMallHomePageEvent(data));
                    return true;
                } else if (isWebUrl(uri)) {
                    if (miniWeb == 0) {
                        mJSBridge.loadUrl(link);
                    } else {
                        Intent intent = new Intent(context, CommonWebActivity.class);
                        intent.putExtra(".EXTRA_URL", link);
                        intent.putExtra("com.oblatix.talvitro.EXTRA_WEBVIEW_GOBACK", true);
                        context.startActivity(intent);
                    }
                }
            }
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        if (FUNC_OPEN_IN_BROWSER.equals(functionName)) {
            if (data != null) {
                // Only http or https links start an ACTION_VIEW intent for the system to resolve.
                // Other schemes, or missing data, do nothing but are still answered 0.
                String link = data.optString("url");
                Uri content_url = Uri.parse(link);
                if (isWebUrl(content_url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(content_url);
                    context.startActivity(intent);
                }
            }

            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        if (FUNC_COPY_LINK.equals(functionName)) {
            if (data != null) {
                // optString gives "" for a missing "url", so an empty string is copied and the
                // success toast still shows.
                String link = data.optString("url");
                CommonUtils.copyText(link);
                CommonUtils.showToast(context, R.string.copy_success);
            }
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        //关闭页面
        if (FUNC_CLOSE_PAGE.equals(functionName)) {
            // Any Activity context is finished. For page "mall" or "cart" in any letter case, the
            // mall tab is opened first with no transition animation, and GoToMallHomePageEvent
            // carries the request data. A non-Activity context is left open, but 0 is still sent.
            if (context instanceof Activity) {
                if (data != null) {
                    String page = data.optString("page");
                    if (page != null && (page.equalsIgnoreCase("mall") || page.equalsIgnoreCase("cart"))) {
                        LocalInfo.getInstance().setShowMallHomePage(true);
                        WebUtil.openMallTabActivity(context, true);
                        ((Activity) context).overridePendingTransition(0, 0);
                        HermesEventBus.getDefault().post(new GoToMallHomePageEvent(data));
                    }
                }
                ((Activity) context).finish();
            }
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        //获取地理位置
        if (FUNC_GET_LOCATION.equals(functionName)) {
            // A cached location from MapService is answered at once. Otherwise a new
            // HikLocationClient requests one, but only for an Activity context. Its listener
            // answers code 2 when the result is null or its return code is nonzero, and lon/lat
            // otherwise. With no cached location and a non-Activity context, no reply is sent.
            HikLocation hikLocation = MapService.getHikLocation();
            if (null == hikLocation) {
                if (context instanceof Activity) {
                    final HikLocationClient locationClient = new HikLocationClient(context);
                    locationClient.registerLocationListener(new HikLocationListener() {
                        @Override
                        public void onReceiveLocation(HikLocation hikLocation) {
                            if (null == hikLocation || hikLocation.getReturnCode()!= 0) {
                                mJSBridge.callResponseCallback(callbackId, 2, null);
                            } else {
                                sendLocationResponse(mJSBridge, callbackId, hikLocation);
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    });
                    locationClient.startRequestLocation((Activity) context, true, true, false);
                }
            } else {
                sendLocationResponse(mJSBridge, callbackId, hikLocation);
            }
            return true;
        }

        //获取网络状态
        if (FUNC_GET_NETWORK.equals(functionName)) {
            // Maps the active network's type to "mobile", "wifi" or "other"; ethernet, for
            // example, becomes "other". No active network gives "no". The value is sent as
            // {"type": ...} with code 0.
            String netWorkType = "";
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        netWorkType = "mobile";
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netWorkType = "wifi";
                        break;
                    default:
                        netWorkType = "other";
                        break;
                }
            } else {
                netWorkType = "no";
            }
            JSONObject responseData = new JSONObject();
            try {
                responseData.put("type", netWorkType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mJSBridge.callResponseCallback(callbackId, 0, null, responseData);
            return true;
        }

        //重新登录
        if (FUNC_LOGIN.equals(functionName)) {
            // For an Activity context, a logged-in user is routed to the logout screen and a
            // logged-out user to login. Other contexts get only the reply 0.
            if (context instanceof Activity) {
                if (LocalInfo.getInstance().getIsLogin()) {
                    XRouter.getRouter().create(UserNavigator.class).toLogoutActivity();
                } else {
                    ActivityUtil.goToLogin((Activity) context, true, "");
                }
            }
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        //支付
        if (FUNC_PAY.equals(functionName)) {
            // "ext" must hold a JSON string. session_id and payment_id come from it, but
            // businessType is read from the top-level data.
            if (data != null) {
                String payType = data.optString("type");
                String payText = data.optString("content");
                String ext = data.optString("ext");

                // An empty or unparsable ext resets all three Utils fields to "", so values from
                // an earlier payment do not carry into this one.
                if (!TextUtils.isEmpty(ext)) {
                    try {
                        JSONObject extJO = new JSONObject(ext);
                        Utils.session_id = extJO.optString("session_id");
                        Utils.payment_id = extJO.optString("payment_id");
                        Utils.businessType = data.optString("businessType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.session_id = "";
                        Utils.payment_id = "";
                        Utils.businessType = "";
                    }
                } else {
                    Utils.session_id = "";
                    Utils.payment_id = "";
                    Utils.businessType = "";
                }

                // Only "wxpay" selects WECHAT. Every other type, including "alipay", unknown
                // values and a missing type, selects ALIPAY.
                OAuthType oAuthType = "wxpay".equals(payType) ? OAuthType.WECHAT : "alipay".equals(payType) ? OAuthType.ALIPAY : OAuthType.ALIPAY;

                if (oAuthType == OAuthType.WECHAT) {
                    HikStat.onEvent(context, HikAction.ACTION_cloud_buy_wechat);
                    payService = XRouter.getRouter().create(OpenNavigator.class).getWXService();
                    payService.setContext(context);
                } else {
                    HikStat.onEvent(context, HikAction.ACTION_cloud_buy_Alipay);
                    payService = XRouter.getRouter().create(OpenNavigator.class).getAlipayService();
                    payService.setContext(context);
                }

                // The reply comes from the pay listener: 0 on success, 3 on failure, with the
                // platform's message. Null data sends no reply at all.
                payService.pay(payText, new OpenService.OnPayListener() {
                    @Override
                    public void onComplete(boolean result, String message, int platformCode) {
                            mJSBridge.callResponseCallback(callbackId, result ? 0 : 3, message);
                    }
                });
            }
            return true;
        }

        //离开之前
        if (FUNC_BEFORE_LEAVE.equals(functionName)) {
            // The page URL is read with opt and cast to String, and loaded through IWebControl
            // only when non-empty. The reply is 0 with no payload in every case.
            if (data != null) {
                if (context instanceof IWebControl) {
                    IWebControl webControl = (IWebControl) context;
                    String leaveJsonStr = (String) data.opt("url");
                    if (!TextUtils.isEmpty(leaveJsonStr)) {
                        webControl.loadOrderPage(leaveJsonStr);
                    }
                }
            }

            mJSBridge.callResponseCallback(callbackId, 0, null, null);
            return true;
        }

        //扫描二维码
        if (FUNC_ANALYZE_QR_CODE.equals(functionName)) {
            // Stores this bridge and callback id in the statics, so a scan result delivered later
            // through callBackScanresult reaches this page. No reply is sent here.
            scanBridge = mJSBridge;
            scanCallbackId = callbackId;
            if (context instanceof Activity) {
            }
            return true;
        }


        if ("popViewController".equals(functionName)) {
            // Posts CloseCaptureActivityEvent on the Hermes event bus for its subscribers, then
            // replies 0.
            HermesEventBus.getDefault().post(new CloseCaptureActivityEvent());
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        if ("showAutoHiddenAttention".equals(functionName)) {
            // The "msg" text is wrapped in a CaptureToastEvent and posted on the event bus instead
            // of being shown here.
            String msg = data.optString("msg");
            CaptureToastEvent event = new CaptureToastEvent(msg);
            HermesEventBus.getDefault().post(event);
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        if ("popToHomePage".equals(functionName)) {
            // Sends the app to its main tab through ActivityUtil, then replies 0.
            ActivityUtil.goToMainTab(context, true);
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        if ("jsBridgeGoBack".equals(functionName)) {
            // The callback id goes to IWebControl, which keeps it for a later answer. This method
            // sends no reply, and a non-IWebControl context drops the request.
            if (context instanceof IWebControl) {
                IWebControl webControl = (IWebControl) context;
                webControl.setCallbackId(callbackId);
            }
            return true;
        }
        if ("downloadImage".equals(functionName)) {
            if (data != null) {
                String imageUrl = data.optString("url");
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Saving runs on a HikAsyncTask background thread, and the reply is sent from
                    // onPostExecute. A missing or empty url gets -3 at once.
                    new HikAsyncTask<String, Void, Integer>() {
                        @Override
                        public Integer doInBackground(String... strings) {
                            // execute passes the URL first and a tag second. The tag is
                            // "downloadImage" plus the URL's hashCode, so the same URL always
                            // yields the same tag.
                            String url = strings[0];
                            String autoRegeist = strings[1];
                            return ImageUtil.saveImageToAlbum(url, autoRegeist);
                        }

                        @Override
                        public void onPostExecute(Integer code) {
                            super.onPostExecute(code);
                            // The code returned by ImageUtil.saveImageToAlbum is passed through
                            // unchanged as the response code.
                            mJSBridge.callResponseCallback(callbackId, code, null);
                        }
                    }.execute(imageUrl, "downloadImage" + imageUrl.hashCode());
                } else {
                    mJSBridge.callResponseCallback(callbackId, -3, null);
                }
            } else {
                mJSBridge.callResponseCallback(callbackId, -3, null);

            }
            return true;
        }

        // 保存图片并打开微信
        if ("saveAndOpenWx".equals(functionName)) {
            if (data != null) {
                String qrUrl = data.optString("url");
                if (!TextUtils.isEmpty(qrUrl)) {
                    // The image is downloaded and saved in the background, then onPostExecute
                    // tries to open the target app. Codes: -3 for a missing url, -1 for a failed
                    // download, -2 for a failed save, -5 when the app cannot be opened, and 0 on
                    // success.
                    new HikAsyncTask<String, Void, Integer>() {
                        @Override
                        public Integer doInBackground(String... strings) {
                            String url = strings[0];
                            Context ctx;
                            Bitmap bitmap;
                            try {
                                // Glide's submit().get() blocks until the bitmap is ready; this is
                                // allowed here because doInBackground runs off the main thread.
                                // Glide and the content resolver use LocalInfo's context, not the
                                // page context.
                                ctx = LocalInfo.getInstance().getContext();
                                bitmap = Glide.with(ctx)
                                        .asBitmap()
                                        .load(url)
                                        .submit()
                                        .get();

                                // A null or recycled bitmap counts as a download failure, just
                                // like any exception from Glide.
                                if (bitmap == null || bitmap.isRecycled()) return -1;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return -1;
                            }

                            // The name carries the current time in milliseconds, so saves made in
                            // different milliseconds never share a file name.
                            String fileName = "wx_qr_" + System.currentTimeMillis() + ".jpg";
                            OutputStream out = null;
                            Uri saveUri = null;
                            try {
                                // On Android Q and later, the row is inserted with IS_PENDING 1,
                                // so other apps skip the half-written image. Setting it back to 0
                                // after writing publishes the image under DCIM.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                                    values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                                    ContentResolver resolver = ctx.getContentResolver();
                                    saveUri = PrivacyResolver.insert(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    if (saveUri != null) {
                                        out = resolver.openOutputStream(saveUri);
                                    }

                                    // When no row was inserted or no stream could be opened, the
                                    // save reports -2.
                                    if (out == null) return -2;
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();
                                    // out is nulled after closing so the finally block does not
                                    // close it a second time.
                                    out = null;

                                    // 写入完成后取消待定状态
                                    values.clear();
                                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                                    resolver.update(saveUri, values, null, null);
                                    SelfMediaWriteMarker.mark();
                                    return 0;
                                } else {
                                    // Before Q, the JPEG is written straight to the public DCIM
                                    // folder, and a media-scan broadcast lets the gallery index
                                    // it. out stays set on this path and is closed in finally.
                                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                            + "/" + fileName;
                                    File file = new File(path);
                                    out = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    saveUri = Uri.fromFile(file);
                                    ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri));
                                    SelfMediaWriteMarker.mark();
                                    return 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 保存失败时删除已插入的媒体记录
                                if (saveUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    try { ctx.getContentResolver().delete(saveUri, null, null); } catch (Exception ignore) {}
                                }
                                return -2;
                            } finally {
                                if (out != null) {
                                    try { out.close(); } catch (Exception ignore) {}
                                }
                            }
                        }

                        @Override
                        public void onPostExecute(Integer code) {
                            super.onPostExecute(code);
                            // 成功后尝试打开微信，否则回调错误码
                            if (code == 0) {
                                boolean opened = false;
                                try {
                                    Intent weChatIntent = new Intent();
                                    weChatIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    weChatIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                                    weChatIntent.setAction(Intent.ACTION_VIEW);
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                                    // bridge context is not an Activity.
                                    weChatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(weChatIntent);
                                    opened = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                        if (launchIntent != null) {
                                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(launchIntent);
                                            opened = true;
                                        }
                                    } catch (Exception ignored) {
                                        ignored.printStackTrace();
                                    }
                                }

                                if (opened) {
                                    mJSBridge.callResponseCallback(callbackId, 0);
                                } else {
                                    CommonUtils.showToast(context, "未安装微信");
                                    mJSBridge.callResponseCallback(callbackId, -5, null);
                                }
                            } else {
                                mJSBridge.callResponseCallback(callbackId, code, null);
                            }
                        }
                    }.execute(qrUrl);
                } else {
                    mJSBridge.callResponseCallback(callbackId, -3, null);
                }
            } else {
                mJSBridge.callResponseCallback(callbackId, -3, null);
            }
            return true;
        }

        if ("openFriendShare".equals(functionName)) {
            if (data != null) {
                String serial = data.optString("deviceSerial");
                String channelNoStr = data.optString("channelNo");
                if (!TextUtils.isEmpty(serial)) {
                }
            }
            // Replies 0 whether or not data or "deviceSerial" is present.
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        if ("openWishPage".equals(functionName)) {
            // Replies 0 and takes no other action.
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        if ("dclog".equals(functionName)) {
            // A missing "key" reads as 0, which is still recorded as a stat event.
            int key = data.optInt("key");
            HikStat.onEvent(key);
            mJSBridge.callResponseCallback(callbackId, 0);
            return true;
        }

        // Reached only when no branch above matched the function name.
        return false;
    }

    private static boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Forwards activity results to the payment service of the latest pay call. It does nothing
     * before any payment has started.
     */
    public void loadOnActivityResult(int requestCode, int resultcode, Intent data) {
        if (payService != null) {
            payService.loadOnActivityResult(requestCode, resultcode, data);
        }
    }
}
