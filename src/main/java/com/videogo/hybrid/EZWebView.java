/*
 * Sets up an X5-based web view for hybrid pages: the constructor applies fixed settings, adds an
 * app user-agent suffix, syncs cookies and installs a JS bridge with two handlers plus custom
 * page, chrome and download clients. Navigation passes through
 * EZWebViewClient.shouldOverrideUrlLoading. It hands platform schemes, m3u8 streams, shipin7
 * commands and listed deep-link schemes to intents or routed services instead of loading them.
 * File uploads go from the chrome client's chooser callbacks into chooseSingleFile or
 * chooseMultipleFiles, which store the page's callback and start a chooser. The host activity must
 * forward its results to onActivityResult, which answers that callback through deliverFileResult.
 * Posts can be remembered so reload resends them, and onResume loads a URL saved by a successful
 * payment.
 */
package com.videogo.hybrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.oblatix.xrouter.XRouter;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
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
import com.videogo.xrouter.navigator.OpenNavigator;
import com.videogo.xrouter.service.OpenService;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class EZWebView extends X5WebView {

    public static final String TAG = EZWebView.class.getSimpleName();

    /**
     * Created in initJsBridge during construction; getJsBridge exposes it through the
     * IWebViewJSBridge type.
     */
    public X5WebViewJSBridge jsBridge;
    /**
     * Kept apart from the business handler because onActivityResult forwards every activity result
     * to it.
     */
    public CommonJsHandler commonJsHandler;

    /**
     * Set only by a successful wxpay callback, from the payload's "return" field; onResume loads
     * it once and clears it.
     */
    public String pendingUrl;

    /**
     * Recorded only by postUrl with cacheMode true; reload replays it while lastPostUrl is
     * non-empty.
     */
    public byte[] lastPostData;

    public String lastPostUrl;

    /**
     * The constructor's context; used for the cache path, deep-link launches and toasts, while
     * other paths call getContext().
     */
    public final Context hostContext;

    /**
     * Chosen once at class load: a fixed string when Config.IS_INTL, otherwise the prefix followed
     * by the app's version name. initSettings appends it after a space to the default agent.
     */
    public static final String USERAGENT_STRING;

    static {
        if (Config.IS_INTL) {
            USERAGENT_STRING = "Examplecam/Android/";
        } else {
            USERAGENT_STRING = "VideoGo/Android/" + CommonUtils.getVersionName(LocalInfo.getInstance().getApplication());
        }
    }

    public EZWebView(Context context) {
        this(context, null);
    }

    public EZWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * hostContext must be assigned before initSettings, which reads it for the cache directory;
     * initJsBridge runs last so the clients it installs sit on an already configured view.
     */
    public EZWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostContext = context;
        initSettings();
        initJsBridge();
    }

    public final void initSettings() {
        WebSettings ws = getSettings();
        // Password saving and file access are both switched off.
        ws.setSavePassword(false);
        ws.setAllowFileAccess(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(false);
        // enable js
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        // A failure to enable JavaScript is only printed, so the remaining settings below still
        // apply.
        try {
            ws.setJavaScriptEnabled(true);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // geolocation
        ws.setGeolocationEnabled(true);

        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Every load bypasses the HTTP cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        ws.setAppCachePath(hostContext.getCacheDir().getAbsolutePath());
        // Geolocation data lives in a private app directory named geolocation_database (mode 0).
        ws.setGeolocationDatabasePath(getContext().getDir("geolocation_database", 0).getPath());

        ws.setJavaScriptCanOpenWindowsAutomatically (true);
        ws.setUserAgentString(ws.getUserAgentString() + " " + USERAGENT_STRING);

        // 混合内容使用兼容模式（https页面不加载http脚本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 同步cookie
        WebUtil.updateX5Cookie(this);
    }

    /**
     * Answers whichever file callback is pending, the single-URI one first, then clears it so each
     * request is answered at most once. For the array form a null uri becomes an empty array,
     * meaning nothing was picked. With no pending callback it does nothing.
     */
    public final void deliverFileResult(Uri uri) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uri);
            filePathCallback = null;
        } else if (filePathCallbackArray != null) {
            if (uri != null) {
                filePathCallbackArray.onReceiveValue(new Uri[]{uri});
            } else {
                filePathCallbackArray.onReceiveValue(new Uri[]{});
            }
            filePathCallbackArray = null;
        }
    }

    /**
     * The common and business handlers are registered on a new bridge before the clients are
     * installed. EZWebViewClient must be created after jsBridge, because its constructor uses
     * jsBridge as its outer instance.
     */
    public final void initJsBridge() {
        jsBridge = new X5WebViewJSBridge(this);
        commonJsHandler = new CommonJsHandler();
        jsBridge.addJsHandler(commonJsHandler);
        jsBridge.addJsHandler(new BussinessJsHandler());
        setWebViewClient(new EZWebViewClient());
        setWebChromeClient(new EZWebChromeClient());
        setDownloadListener(new EZDownloadListener());
    }

    /**
     * Keeps the bridge client's behaviour through the super calls and adds load timing and custom
     * URL routing.
     */
    public class EZWebViewClient extends X5WebViewJSBridge.BridgeWebViewClient {

        public long pageStartTime;

        // BridgeWebViewClient is an inner class of the bridge
        public EZWebViewClient() {
            // jsBridge must already be non-null here, or this qualified super call throws.
            jsBridge.super();
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            // A resubmitted form is always sent again rather than answered with dontResend.
            resend.sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Logs milliseconds since onPageStarted; if no start was seen, pageStartTime is still
            // 0 and the value is the raw clock time.
            LogUtil.d("h5-time-cost","cost time " + (System.currentTimeMillis()  - pageStartTime));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageStartTime = System.currentTimeMillis();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            LogUtil.debugLog(TAG, "errorCode:" + errorCode + ";description:" + description + ";failingUrl:" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any SSL error cancels the load, so the page is never shown over a failed certificate
            // check.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debugLog(TAG, "shouldOverrideUrlLoading:" + url);

            // intent: scheme
            if (url.startsWith("intent:")) {
                try {
                    // The parsed intent is limited to browsable activities and its explicit
                    // component and selector are cleared, so the page can reach only activities
                    // that accept browsable implicit intents.
                    Intent parseIntent = Intent.parseUri(url, 0);
                    parseIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    parseIntent.setComponent(null);
                    parseIntent.setSelector(null);
                    getContext().startActivity(parseIntent);

                } catch (Exception e) {
                    LogUtil.warnLog(TAG, e);
                }
                // True even when parsing or launching failed, so a bad intent: URL is dropped, not
                // loaded.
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

            //Is m3u8? ext
            if(url.endsWith(".m3u8")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setDataAndType(uri, "video/*");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // May be null or empty; it is consulted only in the non-shipin7 branch.
            HashSet<String> deepLinkJumpSet = GlobalVariable.DEEP_LINK_JUMP.get();

            Uri uri = Uri.parse(url);
            // shipin7 URLs whose host is none of the three below fall through to the super call at
            // the end.
            if  ("shipin7".equals(uri.getScheme())){

                if  ("mobileCloud".equals(uri.getHost())){
                    // cloud_serials holds a JSON array; each object entry is posted as its own
                    // DeviceCloudUpdateEvent and other entries are skipped. A missing parameter
                    // counts as an empty array. Malformed JSON is logged, and events already
                    // posted stay posted.
                    try {
                        String cloudSerials = uri.getQueryParameter("cloud_serials");
                        JSONArray jsonArray = new JSONArray(cloudSerials == null ? "[]" : cloudSerials);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.optJSONObject(i);
                            if  (object != null){
                                HermesEventBus.getDefault().post(new DeviceCloudUpdateEvent(object.toString()));
                            }
                        }
                    } catch (JSONException e) {
                        LogUtil.errorLog(TAG,e.getMessage(),e);
                    }
                    return  true;

                }else  if ("wxpay".equals(uri.getHost())) {
                    // pay parameters follow the fixed url prefix
                    final String payParams = url.substring(18);
                    OpenService wxOpenService = XRouter.getRouter().create(OpenNavigator.class).getWXService();
                    wxOpenService.setContext(getContext());
                    // On success the listener parses the payload as JSON and keeps its "return"
                    // field in pendingUrl, which onResume then loads; on failure nothing is
                    // stored.
                    wxOpenService.pay(payParams, new OpenService.OnPayListener() {
                        @Override
                        public void onComplete(boolean result, String msg, int errCode) {
                            if  (result){
                                try {
                                    JSONObject object = new JSONObject(payParams);
                                    pendingUrl = object.optString("return");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    return true;
                }else if  ("shipingc".equals(uri.getHost())){
                    // closeWindow finishes the host activity, scan does nothing, and any other
                    // value, including a missing one, records a demo-play stat; all three consume
                    // the URL.
                    String operate = uri.getQueryParameter("operate");
                    if  ("closeWindow".equals(operate)){
                        finishActivity();
                    }else if  ("scan".equals(operate)){
                        // scanning is not handled here
                    }else{//demo play
                        HikStat.onEvent(getContext(), HikAction.ACTION_DISCOVERY_square_demoplay);
                    }
                    return true;
                }
            } else {
                // A scheme in the global deep-link set is opened in another app: the activity is
                // finished first and the intent started as a new task from hostContext. If nothing
                // resolves it, or starting throws, a toast is shown instead. Either way the URL is
                // consumed.
                if (deepLinkJumpSet != null && deepLinkJumpSet.size() > 0) {
                    if (deepLinkJumpSet.contains(uri.getScheme())) {
                        try {
                            Intent dlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (deviceCanHandleIntent(hostContext,dlIntent)){
                                finishActivity();
                                dlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                hostContext.startActivity(dlIntent);
                            }else{
                                CommonUtils.showToast(hostContext, hostContext.getResources().getString(R.string.third_app_tip));
                            }
                        } catch (Exception e) {
                            CommonUtils.showToast(hostContext, hostContext.getResources().getString(R.string.third_app_tip));
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                // Started without a resolve check; a launch failure is only printed and the URL is
                // still consumed.
                if ("alipays".equals(uri.getScheme())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        hostContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * True when at least one activity matches the intent with flags 0; any exception from the
     * query counts as not handleable.
     */
    public static boolean deviceCanHandleIntent(Context mContext, Intent mIntent) {
        try {
            PackageManager pm = mContext.getPackageManager();

            List<ResolveInfo> activities = PrivacyMethod.queryIntentActivities(pm, mIntent,0);
            return !activities.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * No-op when the view's context is not an Activity.
     */
    public final void finishActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Downloads are not fetched by the view: the URL goes to whatever app views it, the other
     * arguments are ignored, and a launch failure is only printed.
     */
    public class EZDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {

            try {
                Uri uri = Uri.parse(url);
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(downloadIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pending single-URI upload callback, cleared by deliverFileResult.
     */
    public ValueCallback<Uri> filePathCallback;

    public ValueCallback<Uri[]> filePathCallbackArray;

    public Uri cameraOutputUri;
    /**
     * 999 answers the single-URI callback and 998 the array one; onActivityResult handles both
     * codes the same way.
     */
    public static final int FILECHOOSER_REQUEST_CODE = 999;
    public static final int FILECHOOSER_ANDROID5_REQUEST_CODE = 998;

    /**
     * 选择单个文件
     */
    public final void chooseSingleFile(ValueCallback<Uri> filePathCallback, String mimeType) {
        // Without an Activity nothing can be started for a result, so the callback is neither
        // stored nor answered.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        this.filePathCallback = filePathCallback;
        startChooserIntent((Activity) getContext(), mimeType, FILECHOOSER_REQUEST_CODE);
    }

    /**
     * 选择多个文件
     */
    public final void chooseMultipleFiles(ValueCallback<Uri[]> filePathCallback, String mimeType) {
        // Same rule as chooseSingleFile: no Activity means the callback is dropped unanswered.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        this.filePathCallbackArray = filePathCallback;
        startChooserIntent((Activity) getContext(), mimeType, FILECHOOSER_ANDROID5_REQUEST_CODE);
    }

    /**
     * 是否为三方页面
     *
     * @return 是否为三方页面
     */
    public final boolean isThirdPartyPage() {
        // True for any non-empty current URL containing neither listed host fragment; an empty URL
        // counts as not third party. The result is passed into the camera permission request.
        String url = this.getUrl();

        return !TextUtils.isEmpty(url) && !url.contains(".support-chat.example") && !url.contains(".chat.vendor" +
                ".example");
    }

    public final void startChooserIntent(final Activity activity, String mimeType, final int requestCode) {
        if (TextUtils.equals(mimeType, "image/*")) {

            final Intent camera = ImageUtil.createCameraIntent();
            cameraOutputUri = (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            final Intent chooser = ImageUtil.createOpenableIntent(
                    getContext().getString(R.string.image_chooser),
                    mimeType, camera);
            final String rationale = "“示例视频”需要使用相机权限，用于拍摄图片";
            // Cancel or denial answers the page with null so its callback is not left waiting; the
            // rationale and setting callbacks leave it pending.
            PermissionWrapper.INSTANCE.requestCameraPermission(activity, rationale, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionCancel(int requestCode) {
                    deliverFileResult(null);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    deliverFileResult(null);
                }

                @Override
                public void permissionGranted(int code) {
                    activity.startActivityForResult(chooser, requestCode);
                }

                @Override
                public void permissionRationale(int requestCode) {

                }

                @Override
                public void permissionSetting(int requestCode) {

                }
            }, isThirdPartyPage(), true, false);
        } else if (TextUtils.equals(mimeType, "video/*")) {
            // No output URI is saved here, so an OK result without data delivers cameraOutputUri,
            // which is null unless an image chooser set it.
            final Intent camcorder = ImageUtil.createCamcorderIntent();
            final Intent chooser = ImageUtil.createOpenableIntent(
                    getContext().getString(R.string.video_chooser),
                    mimeType, camcorder);
            final String rationale = "“示例视频”需要使用相机权限，用于拍摄视频";
            PermissionWrapper.INSTANCE.requestCameraPermission(activity, rationale, new PermissionHelper.PermissionListener() {
                @Override
                public void permissionCancel(int requestCode) {
                    deliverFileResult(null);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    deliverFileResult(null);

                }

                @Override
                public void permissionGranted(int code) {
                    activity.startActivityForResult(chooser, requestCode);
                }

                @Override
                public void permissionRationale(int requestCode) {

                }

                @Override
                public void permissionSetting(int requestCode) {

                }
            }, isThirdPartyPage(), true, false);
        } else if (TextUtils.equals(mimeType, "audio/*")) {
            final Intent soundRecorder = ImageUtil.createSoundRecorderIntent();

            final Intent chooser = ImageUtil.createOpenableIntent(
                    getContext().getString(R.string.audio_chooser),
                    mimeType, soundRecorder);

            // Audio recording starts with no permission request.
            activity.startActivityForResult(chooser, requestCode);
        } else if (TextUtils.isEmpty(mimeType)) {
            // An empty type falls back to images, with no camera option.
            final Intent chooser = ImageUtil.createOpenableIntent(
                    getContext().getString(R.string.file_chooser),
                    "image/*");
            activity.startActivityForResult(chooser, requestCode);
        } else {
            final Intent chooser = ImageUtil.createOpenableIntent(
                    getContext().getString(R.string.file_chooser),
                    mimeType);
            activity.startActivityForResult(chooser, requestCode);
        }
    }

    public IWebViewJSBridge getJsBridge() {
        return jsBridge;
    }

    /**
     * For either chooser code, a non-OK result delivers null, and OK delivers the data URI or,
     * when there is none, cameraOutputUri. Every result, chooser ones included, is then passed on
     * to commonJsHandler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILECHOOSER_REQUEST_CODE) {
            Uri uri = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                } else {
                    uri = cameraOutputUri;
                }
            }

            deliverFileResult(uri);
            cameraOutputUri = null;
        } else if (requestCode == FILECHOOSER_ANDROID5_REQUEST_CODE) {
            Uri uri = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                } else {
                    uri = cameraOutputUri;
                }
            }
            deliverFileResult(uri);
            cameraOutputUri = null;
        }

        if (commonJsHandler != null) {
            commonJsHandler.loadOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles file choosing, fullscreen video, geolocation prompts, beforeunload and window close
     * for this view.
     */
    public class EZWebChromeClient extends WebChromeClient {

        /**
         * Non-null while a fullscreen view has taken this web view's place in its parent.
         */
        public View customView;
        public IX5WebChromeClient.CustomViewCallback customViewCallback;

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            // No accept type is given, so the empty string makes startChooserIntent open an image
            // chooser.
            chooseSingleFile(filePathCallback, "");
        }

        @SuppressWarnings("unused")
        public void openFileChooser(
                ValueCallback<Uri> filePathCallback, String acceptType) {
            chooseSingleFile(filePathCallback, acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback,
                                    String acceptType, String capture) {
            chooseSingleFile(filePathCallback, acceptType);
        }

        // for lollipop
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            StringBuilder sb = new StringBuilder();
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                for (String acceptType : fileChooserParams.getAcceptTypes()) {
                    if (sb.length() > 0) {
                        sb.append(";");
                    }
                    if (!TextUtils.isEmpty(acceptType)) {
                        //解析出来的acceptType有可能是连起来的，中间是通过逗号分隔
                        acceptType = acceptType.replaceAll(",", ";");
                        sb.append(acceptType);
                    }
                }
            }
            chooseMultipleFiles(filePathCallback, sb.toString());
            // Always true: the request is taken over here, even when chooseMultipleFiles drops it
            // for lack of an Activity.
            return true;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame serves as the loading view.
            FrameLayout videoLoadingProgressView = new FrameLayout(getContext());
            videoLoadingProgressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return videoLoadingProgressView;
        }

        // confirm beforeunload while the activity is finishing
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message,
                                        JsResult result) {
            // Confirming at once keeps an unload prompt from blocking an activity that is already
            // closing.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                result.confirm();
                return true;
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        /**
         * Swaps this web view out of its parent for the fullscreen view; its parent must be a
         * ViewGroup. A second request while one is shown is refused by hiding it at once.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (customViewCallback != null) {
                callback.onCustomViewHidden();
                return;
            }
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(EZWebView.this);
            parent.addView(view);
            customView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (customView == null) {
                return;
            }
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            ViewGroup parent = (ViewGroup) customView.getParent();
            parent.removeView(customView);
            parent.addView(EZWebView.this);
            customView = null;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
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

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            // A page's window close finishes the host activity.
            finishActivity();
        }
    }

    /**
     * Posts first, then with cacheMode remembers the URL and data for reload; without cacheMode an
     * earlier remembered post stays as it was.
     */
    public void postUrl(String url, byte[] postData ,boolean cacheMode) {
        LogUtil.debugLog(TAG, "url:"+url+" data:"+new String(postData)+" cacheMode:"+cacheMode);
        super.postUrl(url, postData);
        if (cacheMode) {
            lastPostUrl = url;
            lastPostData = postData;
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        postUrl(url,  postData,false);
    }

    @Override
    public void reload() {
        if (TextUtils.isEmpty(lastPostUrl)) {
            super.reload();
        } else {
            if (lastPostData == null) {
                loadUrl(lastPostUrl);
            } else {
                postUrl(lastPostUrl,lastPostData);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the URL saved by a successful payment once, then clears it so later resumes do not
        // load it again.
        if (!TextUtils.isEmpty(pendingUrl)) {
            this.loadUrl(pendingUrl);
            pendingUrl = null;
        }
    }
}
