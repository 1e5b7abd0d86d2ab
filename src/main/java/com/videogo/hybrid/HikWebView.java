/*
 * Hosts in-app web pages in a WebView subclass whose constructor applies fixed settings and then
 * wires a JS bridge with two handlers, a WebViewClient, a WebChromeClient and a download listener.
 * Navigations pass through HikWebViewClient, which turns intent:, mailto:, geo:, tel:, .m3u8,
 * shipin7, configured deep-link and alipays URLs into Android intents instead of loading them.
 * File inputs go from the chrome client to startChooserIntent, which parks the page's callback in
 * one of two fields. The host activity must forward onActivityResult so the chosen Uri is
 * delivered and the field cleared. The host must also call callOnResume so a stored payment
 * redirect gets loaded, while reload replays a cached request when postUrl saved one.
 */
package com.videogo.hybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.oblatix.xrouter.XRouter;
import com.videogo.constant.Config;
import com.videogo.eventbus.hybridevent.DeviceCloudUpdateEvent;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.ImageUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.WebUtil;
import com.videogo.widget.WebViewEx;
import com.videogo.xrouter.navigator.OpenNavigator;
import com.videogo.xrouter.service.OpenService;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class HikWebView extends WebViewEx {

    private final static String TAG = HikWebView.class.getSimpleName();

    private static final String ALIPAYS_PROTOCOL = "alipays";
    private static final String HLS_SUFFIX = ".m3u8";
    /**
     * Appended after the system user agent in initSettings; the prefix depends on Config.IS_INTL
     * and the suffix is the version name read from the application when the class loads.
     */
    public static final String USERAGENT_STRING = (Config.IS_INTL
            ? "Lumacam/Android/"
            : "Lumavideo/Android/") + CommonUtils.getVersionName(LocalInfo.getInstance().getApplication());

    /**
     * Callback from the older openFileChooser path; set before the chooser starts and nulled by
     * onReceiveValue after one delivery.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback from onShowFileChooser; onReceiveValue only uses it when mUploadMessage is null and
     * always answers it with an array.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Both request codes are matched in onActivityResult and resolve the result the same way; the
     * code only tells which chooser path started it.
     */
    public final static int FILECHOOSER_REQUEST_CODE = 999;
    public final static int FILECHOOSER_ANDROID5_REQUEST_CODE = 998;
    private Uri mCapturedImageURI;
    private WebViewJSBridge mJsBridge;
    private CommonJsHandler mJsHandler;
    /**
     * 微信支付完成后需要跳转的页面
     */
    private String mRedirectUrl;
    /**
     * Set only by postUrl with needCache true and never cleared; reload replays this URL, as a
     * POST when mCachedData is non-null.
     */
    private String mCachedUrl;
    private byte[] mCachedData;
    /**
     * Assigned after initSettings and initClient have run; the client reads it only when a
     * deep-link or alipays URL is handled, after construction.
     */
    private final Context context;

    /**
     * Returns true when at least one activity resolves the intent; an empty list or any exception
     * from the query counts as false.
     */
    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        try {
            final PackageManager pm = context.getPackageManager();
            List<ResolveInfo> actvities = PrivacyMethod.queryIntentActivities(pm, intent, 0);
            if (actvities.isEmpty()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Closes the hosting activity only when the view's context is an Activity; with any other
     * context closeWindow, onCloseWindow and deep-link jumps leave the screen open.
     */
    private void finish() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public HikWebView(Context context) {
        this(context, null);
    }

    public HikWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, in this order: settings, then bridge and clients, then the
     * context field.
     */
    public HikWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context);
        initClient(context);
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings(Context context) {
        WebSettings settings = getSettings();
        // 不保存密码
        settings.setSavePassword(false);
        // 支持缩放
        settings.setSupportZoom(true);
        // A failure here only prints a stack trace, so view construction continues; the JS bridge
        // relies on JavaScript being on.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        context.getCacheDir().getAbsolutePath();
        // No cache: every load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setAllowFileAccess(false);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationDatabasePath(getContext().getDir("geolocation_database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持新窗口

        String agent = settings.getUserAgentString();
        // Appends rather than replaces, so pages see the system user agent, a space, then
        // USERAGENT_STRING.
        settings.setUserAgentString(agent + " " + USERAGENT_STRING);

        // Mixed content modes exist from Lollipop on; compatibility mode lets the WebView choose
        // which insecure subresources on secure pages it loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Cookies are synced after the settings are applied, before any page is loaded.
        WebUtil.updateCookie(this);
    }

    /**
     * The bridge must exist before setWebViewClient, because HikWebViewClient's constructor calls
     * mJsBridge.super and would fail on a null bridge.
     */
    private void initClient(Context context) {
        mJsBridge = new WebViewJSBridge(this);
        mJsHandler = new CommonJsHandler();
        // mJsHandler is kept in a field so onActivityResult can forward every result to it; the
        // business handler is not kept.
        mJsBridge.addJsHandler(mJsHandler);
        mJsBridge.addJsHandler(new BussinessJsHandler());

        setWebViewClient(new HikWebViewClient());
        setWebChromeClient(new HikWebChromeClient());
        setDownloadListener(new HikDownloadListener());
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void callOnPause() {
        super.callOnPause();
    }


    /** Releases the page with its screen. */
    public void callOnDestroy() {
        // Pending loads are stopped before destroy; the WebView must not be used afterwards.
        stopLoading();
        destroy();
    }

    /**
     * Loads the pay redirect stored by the wxpay callback once and clears it, so later resumes
     * don't load it again.
     */
    @Override
    public void callOnResume() {
        super.callOnResume();
        if (!TextUtils.isEmpty(mRedirectUrl)) {
            loadUrl(mRedirectUrl);
            mRedirectUrl = null;
        }
    }

    public IWebViewJSBridge getJsBridge() {
        return mJsBridge;
    }

    /**
     * For either chooser code: a non-OK result gives null, an OK result with data gives
     * intent.getData(), and an OK result without data gives mCapturedImageURI. Every result,
     * chooser or not, is then forwarded to mJsHandler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_REQUEST_CODE) {
            Uri result = resultCode != Activity.RESULT_OK ? null : (intent != null && intent.getData() != null ? intent.getData() : mCapturedImageURI);
            onReceiveValue(result);
            // Cleared after use so a later chooser without a camera output can't return an old
            // capture Uri.
            mCapturedImageURI = null;
        } else if (requestCode == FILECHOOSER_ANDROID5_REQUEST_CODE) {
            Uri result = resultCode != Activity.RESULT_OK ? null : (intent != null && intent.getData() != null ? intent.getData() : mCapturedImageURI);
            onReceiveValue(result);
            mCapturedImageURI = null;

        }

        if (mJsHandler != null) {
            mJsHandler.loadOnActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Delivers to whichever callback is pending, the older one first, and nulls it so each is
     * answered once. The array callback gets a one-element array, or an empty array for null, so a
     * cancelled pick still answers the page; with neither pending nothing happens.
     */
    private void onReceiveValue(Uri data) {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(data);
            mUploadMessage = null;

        } else if (mUploadMessageForAndroid5 != null) {
            if (data != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{data});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * Without an Activity there is nothing to call startActivityForResult on, so the callback is
     * not stored.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        mUploadMessage = uploadMsg;
        startChooserIntent((Activity) getContext(), acceptType, FILECHOOSER_REQUEST_CODE);

    }


    /**
     * Same flow as openFileChooserImpl, but stores the array callback and uses
     * FILECHOOSER_ANDROID5_REQUEST_CODE.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> filePathCallback, String acceptType) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        mUploadMessageForAndroid5 = filePathCallback;
        startChooserIntent((Activity) getContext(), acceptType, FILECHOOSER_ANDROID5_REQUEST_CODE);
    }

    /**
     * Supplies the tips flag for the camera permission request: true only when the current URL is
     * non-empty and contains neither of the two listed host fragments.
     */
    private boolean showTipsView() {
        String mUrl = getUrl();
        return !TextUtils.isEmpty(mUrl) && !mUrl.contains(".yunqu-info.com") &&
                !mUrl.contains(".chat.lumavideo.example");
    }

    private void startChooserIntent(final Activity activity, String acceptType, final int requestCode) {

        if (TextUtils.equals(acceptType, "image/*")) {
            final Intent cameraIntent = ImageUtil.createCameraIntent();
            // A capture returns no data Uri, so the EXTRA_OUTPUT Uri is kept for onActivityResult
            // to fall back on.
            mCapturedImageURI = cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            final Intent intent = ImageUtil.createOpenableIntent(getContext().getString(R.string.image_chooser), acceptType,
                    cameraIntent);
            // The chooser starts only once permission is granted; denial or cancel answers the
            // page with null, while the settings and rationale outcomes leave the callback
            // pending.
            PermissionWrapper.INSTANCE.requestCameraPermission(activity,
                "“Lumavideo”需要使用相机权限，用于拍摄图片",
                new PermissionHelper.PermissionListener() {
                    @Override
                    public void permissionGranted(int permissionCode) {
                        activity.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                        onReceiveValue(null);
                    }

                    @Override
                    public void permissionCancel(int requestCode) {
                        onReceiveValue(null);
                    }

                    @Override
                    public void permissionSetting(int requestCode) {
                    }

                    @Override
                    public void permissionRationale(int requestCode) {

                    }
                }, showTipsView(), true, false);
        } else if (TextUtils.equals(acceptType, "video/*")) {
            final Intent camcorderIntent = ImageUtil.createCamcorderIntent();
            final Intent intent = ImageUtil.createOpenableIntent(getContext().getString(R.string.video_chooser), acceptType,
                    camcorderIntent);
            PermissionWrapper.INSTANCE.requestCameraPermission(activity,
                    "“Lumavideo”需要使用相机权限，用于拍摄视频",
                    new PermissionHelper.PermissionListener() {
                        @Override
                        public void permissionGranted(int permissionCode) {
                            activity.startActivityForResult(intent, requestCode);
                        }

                        @Override
                        public void permissionDenied(int requestCode) {
                            onReceiveValue(null);
                        }

                        @Override
                        public void permissionCancel(int requestCode) {
                            onReceiveValue(null);
                        }

                        @Override
                        public void permissionSetting(int requestCode) {
                        }

                        @Override
                        public void permissionRationale(int requestCode) {

                        }
                    }, showTipsView(), true, false);
        } else if (TextUtils.equals(acceptType, "audio/*")) {
            // No permission prompt for audio; the chooser starts at once.
            final Intent soundRecorder = ImageUtil.createSoundRecorderIntent();
            Intent intent = ImageUtil.createOpenableIntent(getContext().getString(R.string.audio_chooser), acceptType, soundRecorder);
            activity.startActivityForResult(intent, requestCode);
        } else if (TextUtils.isEmpty(acceptType)) {
            Intent intent = ImageUtil.createOpenableIntent(getContext().getString(R.string.file_chooser), "image/*");
            activity.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = ImageUtil.createOpenableIntent(getContext().getString(R.string.file_chooser), acceptType);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Routes file inputs to the chooser, answers beforeunload and geolocation prompts, closes the
     * activity on window.close, and swaps this WebView for a fullscreen custom view. mView and
     * mCallback describe the custom view currently shown and are both null when none is.
     */
    public class HikWebChromeClient extends WebChromeClientEx {

        private View mView;
        private CustomViewCallback mCallback;

        public HikWebChromeClient() {
            super(HikWebView.this);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(uploadMsg, acceptType);
        }

        /**
         * The capture hint is ignored; only the accept type steers the chooser.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg, acceptType);
        }


        /**
         * When the hosting activity is already finishing, the unload is confirmed without a prompt
         * so the page can't hold it; otherwise default handling applies.
         */
        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            if (getContext() instanceof Activity) {
                final Activity act = (Activity) getContext();
                if (act.isFinishing()) {
                    result.confirm();
                    return true;
                }
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        /**
         * Each prompt is answered once: denied without a dialog outside a live Activity, otherwise
         * by OK, Cancel or dismissing the dialog. The last argument false means the decision is
         * not retained, so the page is asked again next time.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // origin是表示申请地理位置权限的网站
            if (!(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            new AlertDialog.Builder(getContext())
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        /**
         * window.close() from the page closes the hosting activity.
         */
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            finish();
        }

        /**
         * An empty full-size FrameLayout is shown while a video loads.
         */
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        /**
         * If a custom view is already showing, the new one is refused by calling its callback at
         * once. Otherwise this WebView is removed from its parent and the custom view takes its
         * place; onHideCustomView reverses the swap. The parent must be a ViewGroup.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (mCallback != null) {
                callback.onCustomViewHidden();
                return;
            }
            final ViewGroup parent = (ViewGroup) HikWebView.this.getParent();
            parent.removeView(HikWebView.this);
            parent.addView(view);
            mView = view;
            mCallback = callback;

        }

        /**
         * Returns early when nothing is shown. The callback is told first, then the WebView is put
         * back with addView, which places it after the parent's other children rather than at its
         * old index.
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if ((mView == null)) {
                return;
            }
            if (mCallback != null) {
                mCallback.onCustomViewHidden();
                mCallback = null;
            }

            // Remove the custom view from its container.
            final ViewGroup parent = (ViewGroup) mView.getParent();
            parent.removeView(mView);
            parent.addView(HikWebView.this);

            mView = null;

        }


        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            StringBuilder acceptType = new StringBuilder();
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                for (String type : fileChooserParams.getAcceptTypes()) {
                    if (acceptType.length() > 0) {
                        acceptType.append(";");
                    }
                    if (!TextUtils.isEmpty(type)) {
                        acceptType.append(type.replaceAll(",", ";"));
                    }
                }
            }
            openFileChooserImplForAndroid5(filePathCallback, acceptType.toString());
            return true;
        }
    }

    /**
     * Plain postUrl never caches, so reload replays this POST only if the three-argument form was
     * used with needCache true.
     */
    @Override
    public void postUrl(String url, byte[] postData) {
        postUrl(url, postData, false);
    }

    /**
     * Logs the body decoded with the platform charset. With needCache false, earlier cached values
     * stay in place.
     */
    public void postUrl(String url, byte[] postData, boolean needCache) {
        LogUtil.d(TAG, "url:" + url + " data:" + new String(postData) + " cacheMode:" + needCache);
        super.postUrl(url, postData);
        if (needCache) {
            mCachedUrl = url;
            mCachedData = postData;
        }
    }

    /**
     * With no cached URL the WebView's own reload runs. Otherwise the cached request is replayed,
     * by loadUrl when mCachedData is null, else by the two-argument postUrl, which keeps the
     * cached pair unchanged.
     */
    @Override
    public void reload() {
        if (TextUtils.isEmpty(mCachedUrl)) {
            super.reload();
        } else {
            if (mCachedData == null) {
                loadUrl(mCachedUrl);
            } else {
                postUrl(mCachedUrl, mCachedData);
            }
        }
    }

    /**
     * Built with mJsBridge as its enclosing instance; pageStartTime is set in onPageStarted and
     * read in onPageFinished to log load time.
     */
    public class HikWebViewClient extends WebViewJSBridge.BridgeWebViewClient {

        public long pageStartTime;
        public HikWebViewClient() {
            mJsBridge.super(HikWebView.this);
        }


        /**
         * Form data is always resent on a reload that would repost, without asking the user.
         */
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            LogUtil.d(TAG, "errorCode:" + errorCode + ";description:" + description
                    + ";failingUrl:" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Every certificate error cancels the load; none is ever accepted.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * Checks run in order: intent:, then mailto:/geo:/tel:, then .m3u8, then the shipin7
         * scheme, configured deep-link schemes and alipays. A handled URL returns true so the
         * WebView doesn't load it; anything else, including shipin7 URLs with an unknown host,
         * goes to the bridge client.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d(TAG, "shouldOverrideUrlLoading:" + url);
            if (url.startsWith("intent:")) {
                try {
                    // Adding BROWSABLE and dropping the component and selector lets only
                    // activities that accept browser links receive it, not a component named in
                    // the URL. When nothing handles it the exception is logged and the URL is
                    // still consumed.
                    Intent intent = Intent.parseUri(url, 0);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    //没有安装相应的应用
                    LogUtil.w(TAG, e);
                }
                return true;
            }


            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            if (url.endsWith(HLS_SUFFIX)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    final Uri uri = Uri.parse(url);
                    intent.setDataAndType(uri, "video/*");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            //深度links
            HashSet<String> deepLinks = GlobalVariable.DEEP_LINK_JUMP.get();

            final Uri uri = Uri.parse(url);

            //1.应用自己的深度链接规则
            if ("shipin7".equals(uri.getScheme())) {

                // cloud_serials is a JSON array; each object element is posted as its own
                // DeviceCloudUpdateEvent, other elements are skipped, and a missing parameter
                // counts as "[]". Malformed JSON is logged and the URL is still consumed.
                if ("mobileCloud".equals(uri.getHost())) {
                    try {
                        final String cloudSerials = uri.getQueryParameter("cloud_serials");
                        final JSONArray serials = new JSONArray(cloudSerials == null ? "[]" : cloudSerials);
                        for (int i = 0; i < serials.length(); i++) {
                            JSONObject jsonObj = serials.optJSONObject(i);
                            if (jsonObj != null) {
                                HermesEventBus.getDefault().post(new DeviceCloudUpdateEvent(jsonObj.toString()));
                            }
                        }
                    } catch (JSONException e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                    }
                    return true;
                } else if ("wxpay".equals(uri.getHost())) {

                    // Everything after the first 18 characters of the raw URL is the pay payload.
                    // On success it is parsed as JSON and its "return" field stored as
                    // mRedirectUrl for the next callOnResume; a missing field gives an empty
                    // string, which callOnResume skips.
                    final String payUrl = url.substring(18);
                    final OpenService service = XRouter.getRouter().create(OpenNavigator.class).getWXService();
                    service.setContext(getContext());
                    service.pay(payUrl, new OpenService.OnPayListener() {
                        @Override
                        public void onComplete(boolean ifSuccess, String errMsg, int errCode) {
                            if (ifSuccess) {
                                try {
                                    final JSONObject payResult = new JSONObject(payUrl);
                                    mRedirectUrl = payResult.optString("return");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    return true;
                } else if ("shipingc".equals(uri.getHost())) {
                    // closeWindow closes the activity, scan does nothing, and any other value,
                    // including none, only records a statistics event; all three consume the URL.
                    String operate = uri.getQueryParameter("operate");
                    if ("closeWindow".equals(operate)) {
                        finish();
                    } else if ("scan".equals(operate)) {
                        if (HikWebView.this.getContext() instanceof Activity) {
                            // 扫码操作暂不处理
                        }
                    } else {
                        HikStat.onEvent(getContext(), HikAction.ACTION_DISCOVERY_square_demoplay);
                    }
                    return true;
                }
            }//2.深度链接规则
            else if (deepLinks != null
                    && deepLinks.size() > 0 && deepLinks.contains(uri.getScheme())) {
                // A configured deep link finishes this screen, then starts the target app in a new
                // task; when nothing resolves it or starting fails, a toast is shown and the page
                // stays.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (deviceCanHandleIntent(context, intent)) {
                        finish();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        CommonUtils.showToast(context, context.getResources().getString(R.string.third_app_tip));
                    }
                } catch (Exception e) {
                    CommonUtils.showToast(context, context.getResources().getString(R.string.third_app_tip));
                    e.printStackTrace();
                }
                return true;
            }//3.支付宝协议走原生跳转
            else if (ALIPAYS_PROTOCOL.equals(uri.getScheme())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageStartTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // pageStartTime is overwritten on every page start, so after a redirect the cost spans
            // the last start to this finish.
            long pageFinishedTime = System.currentTimeMillis();
            long timeCost = pageFinishedTime - pageStartTime;
            LogUtil.d("h5-time-cost","cost time " + timeCost);
        }
    }

    /**
     * Downloads are not handled in the WebView; the URL is opened with ACTION_VIEW, ignoring user
     * agent, mime type and length, and a failure is only printed.
     */
    public class HikDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
