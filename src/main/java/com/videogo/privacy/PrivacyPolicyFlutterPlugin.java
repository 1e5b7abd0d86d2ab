/*
 * Answers a Flutter method channel about privacy-policy consent, and shows the native
 * PrivacyPolicyDialog when consent is missing. Only one ensureAccepted request is held at a time,
 * in pendingEnsureAcceptedResult. If consent already exists, the request waits for a blocking
 * readiness check from BaiduSdkReadyPlugin. Otherwise, the dialog is shown on the UI thread, and
 * agreement runs initWithPrivacyPolicy before the same check. The check runs on a single
 * background daemon thread, and its outcome is posted back to the main thread. Every path ends in
 * completePendingEnsureAccepted, which answers at most once and clears the shared state. Detaching
 * from the engine or the activity resolves any waiting request with false.
 */
package com.videogo.privacy;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.login.PrivacyPolicyDialog;
import com.videogo.main.ApplicationInitializer;
import com.videogo.map.sdk.BaiduSdkReadyPlugin;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LogUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

/**
 * Flutter 与原生 {@link PrivacyPolicyDialog} 的单点桥接。
 * <ul>
 *   <li>{@code Privacy.isAccepted}：只读，不弹窗。</li>
 *   <li>{@code Privacy.ensureAccepted}：未同意则弹窗；同意后依序完成 {@code initWithPrivacyPolicy} 与百度 SDK 就绪检查，
 *       成功回 {@code true}，拒绝/取消回 {@code false}；已同意则直接等待百度 SDK 就绪检查结果。</li>
 * </ul>
 */
public final class PrivacyPolicyFlutterPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * The Dart side must use this exact channel name and these method names for calls to reach
     * onMethodCall.
     */
    public static final String CHANNEL_NAME = "oblatix/flutter/privacy_policy";
    public static final String METHOD_IS_ACCEPTED = "Privacy.isAccepted";
    public static final String METHOD_ENSURE_ACCEPTED = "Privacy.ensureAccepted";

    private static final String TAG = "PrivacyPolicyPlugin";

    /**
     * Static, so all plugin instances share one worker, and readiness checks run one at a time in
     * submission order. The daemon thread does not keep the process alive.
     */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor(
                    r -> {
                        Thread t = new Thread(r, "privacy-baidu-ready");
                        t.setDaemon(true);
                        return t;
                    }
            );

    /**
     * Flutter replies must be sent on the platform main thread, so background results are posted
     * through this handler.
     */
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private MethodChannel channel;
    /**
     * Null whenever no activity is attached; every path that needs it reads it into a local and
     * validates it first.
     */
    @Nullable
    private Activity activity;

    /**
     * 等待最终结果的 {@code Privacy.ensureAccepted} 请求，完成后置空。
     *
     * <ul>
     *   <li>已同意 → 等待百度 SDK 就绪检查成功或失败。</li>
     *   <li>未同意 → 弹窗。</li>
     *   <li>弹窗同意 → {@code initWithPrivacyPolicy()} 完成后启动百度 SDK 就绪检查。</li>
     *   <li>百度 SDK 就绪且仍已同意 → {@code true}。</li>
     *   <li>百度 SDK 未就绪 → {@code false}。</li>
     *   <li>弹窗关闭/取消 → {@code false}。</li>
     * </ul>
     */
    @Nullable
    private MethodChannel.Result pendingEnsureAcceptedResult;

    /** 弹窗流程是否进行中，防止重复请求叠加。 */
    public boolean dialogShowing;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // The handler is registered as soon as the engine attaches, so isAccepted works even
        // before an activity is attached.
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        logInfo("onAttachedToEngine, channel=" + CHANNEL_NAME);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        logInfo("onDetachedFromEngine");
        // The waiting Dart future is answered before the handler is removed, so it does not stay
        // unresolved after detach.
        completePendingEnsureAccepted(false, "engine detached");
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
        activity = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        logInfo("onAttachedToActivity, activity=" + describeActivity(activity));
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        logInfo("onDetachedFromActivityForConfigChanges");
        // A request is not carried across activity recreation; it fails with false, and Dart may
        // ask again.
        completePendingEnsureAccepted(false, "activity detached for config change");
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
        logInfo("onReattachedToActivityForConfigChanges, activity=" + describeActivity(activity));
    }

    @Override
    public void onDetachedFromActivity() {
        logInfo("onDetachedFromActivity");
        completePendingEnsureAccepted(false, "activity detached");
        activity = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (METHOD_IS_ACCEPTED.equals(call.method)) {
            handleIsAccepted(result);
            return;
        }
        if (METHOD_ENSURE_ACCEPTED.equals(call.method)) {
            // 弹窗展示中或已有未完成请求：重复请求直接失败
            if (dialogShowing || pendingEnsureAcceptedResult != null) {
                logInfo("ensureAccepted -> request already pending, reject duplicate request");
                result.success(false);
                return;
            }
            // 已同意后需等待百度 SDK 初始化完成再放行。
            if (GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
                beginBaiduSdkReadyCheck(result, "privacy already agreed");
                return;
            }
            // The result is recorded before requestPrivacyDialog, so every failure path inside it
            // can complete the request.
            pendingEnsureAcceptedResult = result;
            logInfo("ensureAccepted -> NOT agreed, show dialog and await final result, noPrivacy="
                    + GlobalVariable.NO_PRIVACY.get());
            requestPrivacyDialog();
            return;
        }
        // Any other method name gets notImplemented, which Dart receives as a
        // MissingPluginException.
        LogUtil.w(TAG, "routeTabPrivacyGuard: unhandled method=" + call.method);
        result.notImplemented();
    }

    /**
     * Activity 可用时记录 result 并启动百度就绪检查，否则直接回 false。
     */
    private void beginBaiduSdkReadyCheck(@NonNull MethodChannel.Result result, @NonNull String traceTag) {
        // This overload records a new result after checking the activity. The single-argument
        // overload assumes a pending result is already recorded.
        Activity currentActivity = activity;
        if (!isActivityUsable(currentActivity)) {
            LogUtil.w(TAG, "routeTabPrivacyGuard: skip Baidu ready check: activity unusable, activity="
                    + describeActivity(currentActivity));
            result.success(false);
            return;
        }
        pendingEnsureAcceptedResult = result;
        logInfo("ensureAccepted -> privacy agreed, await Baidu SDK ready");
        beginBaiduSdkReadyCheck(traceTag);
    }

    /**
     * 在后台线程检查百度 SDK 是否就绪，结果回到主线程完成等待中的请求。
     */
    private void beginBaiduSdkReadyCheck(@NonNull String traceTag) {
        Activity currentActivity = activity;
        if (!isActivityUsable(currentActivity)) {
            completePendingEnsureAccepted(false, "activity unusable before Baidu ready check");
            return;
        }
        // Only the application context goes to the background thread, so the blocking check does
        // not hold the activity.
        Context appContext = currentActivity.getApplicationContext();
        try {
            // execute can throw, for example if the executor rejects the task; the catch then
            // completes the request with false.
            executor.execute(() -> checkBaiduSdkReady(appContext, traceTag));
        } catch (Throwable t) {
            LogUtil.e(TAG, "routeTabPrivacyGuard: schedule Baidu ready check failed: " + t.getMessage());
            completePendingEnsureAccepted(false, "schedule Baidu ready check failed");
        }
    }

    /**
     * Runs on the executor thread and may block; a thrown exception counts as not ready.
     */
    private void checkBaiduSdkReady(Context context, String traceTag) {
        boolean ready = false;
        try {
            ready = BaiduSdkReadyPlugin.ensureInitializedBlocking(context);
        } catch (Throwable t) {
            LogUtil.e(TAG, "routeTabPrivacyGuard: Baidu ready check failed: " + t.getMessage());
        }
        boolean finalReady = ready;
        mainHandler.post(() -> finishWithBaiduResult(finalReady, traceTag));
    }

    private void finishWithBaiduResult(boolean baiduReady, String traceTag) {
        // Agreement is re-read because it may have changed during the blocking wait. For example,
        // ready=true with the flag now false still yields false.
        boolean privacyAccepted = GlobalVariable.PRIVACY_POLICY_AGREE.get();
        completePendingEnsureAccepted(
                privacyAccepted && baiduReady,
                privacyAccepted && baiduReady
                        ? traceTag + ", Baidu SDK ready"
                        : traceTag + ", Baidu SDK not ready or privacy revoked"
        );
    }

    /**
     * 在 UI 线程弹出原生 {@link PrivacyPolicyDialog}；Activity 不可用时直接以 false 完成等待中的请求。
     */
    public final void requestPrivacyDialog() {
        Activity currentActivity = activity;
        if (!isActivityUsable(currentActivity)) {
            LogUtil.w(TAG, "routeTabPrivacyGuard: skip dialog: activity unusable, activity="
                    + describeActivity(currentActivity));
            completePendingEnsureAccepted(false, "activity unusable before show");
            return;
        }
        // Set before posting, so a second ensureAccepted arriving before the dialog appears is
        // rejected too.
        dialogShowing = true;
        try {
            // runOnUiThread runs the task immediately when already on the UI thread, and posts it
            // otherwise.
            currentActivity.runOnUiThread(() -> showPrivacyDialogOnUi(currentActivity));
        } catch (Throwable t) {
            LogUtil.e(TAG, "routeTabPrivacyGuard: post dialog to UI thread failed: " + t.getMessage());
            completePendingEnsureAccepted(false, "post dialog to UI thread failed");
        }
    }

    private void showPrivacyDialogOnUi(Activity currentActivity) {
        // 弹窗前再次确认 Activity 未变化且仍可用
        boolean abort =
                activity != currentActivity
                        || !isActivityUsable(currentActivity);
        if (abort) {
            LogUtil.w(TAG, "routeTabPrivacyGuard: abort dialog on UI thread: activity changed or unusable, current="
                    + describeActivity(currentActivity) + ", latest=" + describeActivity(activity));
            completePendingEnsureAccepted(false, "activity changed before dialog show");
            return;
        }
        // 其他入口可能已在弹窗前同意：补跑 initWithPrivacyPolicy 后再等待百度就绪
        if (GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
                try {
                    logInfo("agreed by another entry before dialog, run init and await Baidu ready");
                    ApplicationInitializer.getInstance().initWithPrivacyPolicy();
                    beginBaiduSdkReadyCheck("agreed by another entry");
                } catch (Throwable t) {
                    LogUtil.e(TAG, "routeTabPrivacyGuard: init after external agreement failed: " + t.getMessage());
                    completePendingEnsureAccepted(false, "init failed after external agreement");
                }
            return;
        }
        try {
            logInfo("show PrivacyPolicyDialog, activity=" + describeActivity(currentActivity));
            // The dialog receives onPrivacyAgreed as its callback; the outcome is judged there
            // from the global flag.
            new PrivacyPolicyDialog(currentActivity, this::onPrivacyAgreed).show();
        } catch (Throwable t) {
            LogUtil.e(TAG, "routeTabPrivacyGuard: show dialog failed: " + t.getMessage());
            completePendingEnsureAccepted(false, "show dialog failed");
        }
    }

    /**
     * Decides between agreement and rejection only from PRIVACY_POLICY_AGREE, not from anything
     * passed by the dialog. The null return satisfies the Unit return type.
     */
    private Unit onPrivacyAgreed() {
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            // 拒绝：让上一次记录的 result 返回 false。
            completePendingEnsureAccepted(false, "privacy rejected");
            return null;
        }
        try {
            logInfo("dialog agreed, run initWithPrivacyPolicy before Baidu ready check");
            // Init runs synchronously on the callback's thread and must finish before the
            // readiness check is scheduled; if it throws, the request ends with false.
            ApplicationInitializer.getInstance().initWithPrivacyPolicy();
            // 复用已同意后的就绪检查逻辑：init 完成后继续等百度初始化结果，只有就绪成功才放行 ensureAccepted。
            beginBaiduSdkReadyCheck("privacy agreed and init complete");
        } catch (Throwable t) {
            LogUtil.e(TAG, "routeTabPrivacyGuard: initWithPrivacyPolicy failed: " + t.getMessage());
            // init 抛异常：让上一次记录的 result 返回 false。
            completePendingEnsureAccepted(false, "init failed after privacy agreement");
        }
        return null;
    }

    private void handleIsAccepted(@NonNull MethodChannel.Result result) {
        boolean accepted = GlobalVariable.PRIVACY_POLICY_AGREE.get();
        logInfo("isAccepted -> " + accepted + " (read-only, no dialog, no init)");
        result.success(accepted);
    }

    /**
     * Clears the fields before replying, so any later call finds nothing pending and only logs.
     * Each Result is therefore answered at most once, and dialogShowing is reset on every path.
     */
    private void completePendingEnsureAccepted(boolean accepted, @NonNull String reason) {
        MethodChannel.Result pending = pendingEnsureAcceptedResult;
        pendingEnsureAcceptedResult = null;
        dialogShowing = false;
        if (pending == null) {
            logInfo("no pending ensureAccepted request to complete, accepted=" + accepted + ", reason=" + reason);
            return;
        }
        logInfo("complete ensureAccepted, accepted=" + accepted + ", reason=" + reason);
        pending.success(accepted);
    }

    private static boolean isActivityUsable(@Nullable Activity a) {
        // isDestroyed only exists from API 17 (JELLY_BEAN_MR1); on older versions, only
        // isFinishing is checked.
        return a != null && !a.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !a.isDestroyed());
    }

    private static String describeActivity(@Nullable Activity a) {
        if (a == null) return "null";
        // Class name plus identity hash in hex, enough to tell two activity instances apart in
        // logs.
        return a.getClass().getSimpleName() + "@" + Integer.toHexString(a.hashCode());
    }

    /**
     * The shared prefix makes every line from this flow searchable together in the log.
     */
    public static void logInfo(String msg) {
        LogUtil.i(TAG, "routeTabPrivacyGuard: " + msg);
    }
}
