/*
 * Holds at most one pending sandbox path and opens the route upload page for it through
 * RouteManagementJumper once the main UI is marked ready and some activity is current. enqueue
 * replaces any waiting path and posts attempts at 0, 300 and 1000 ms on the main thread;
 * markMainUiReady posts the same set. A path stays queued until an attempt passes every check.
 */
package com.videogo.push;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelrorex.flutter.util.RouteManagementJumper;
import com.videogo.common.ActivityStack;
import com.videogo.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 缓存待处理的沙盒路径，主界面就绪后再打开路线预览，避免提前到达的事件丢失。
 */
public final class PendingTrackFileDispatcher {

    private static final String TAG = "PendingTrackFileDispatcher";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final AtomicReference<String> pendingPath = new AtomicReference<>();
    /**
     * Starts false, so nothing opens until markMainUiReady is called.
     */
    public static final AtomicBoolean mainUiReady = new AtomicBoolean(false);

    public static void scheduleDispatchAttempts() {
        mainHandler.post(() -> tryDispatch("immediate"));
        mainHandler.postDelayed(() -> tryDispatch("delay_300"), 300L);
        mainHandler.postDelayed(() -> tryDispatch("delay_1000"), 1000L);
    }

    public static void tryDispatch(String source) {
        dispatchPendingPath(source);
    }

    public static void dispatchPendingPath(String source) {
        if (!mainUiReady.get()) {
            LogUtil.d(TAG, "[PendingTrackFileDispatcher/tryDispatch] defer, main ui not ready from=" + source);
            return;
        }
        String path = pendingPath.get();
        // Null or empty both mean nothing is queued.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (ActivityStack.getInstance().getCurrentActivity() == null) {
            LogUtil.d(TAG, "[PendingTrackFileDispatcher/tryDispatch] defer, no current activity from=" + source);
            return;
        }
        // Clears only if the slot still holds the same String instance read above; if enqueue
        // replaced it meanwhile, the newer path stays for a later attempt, and of two racing
        // attempts only one opens the page.
        if (pendingPath.compareAndSet(path, null)) {
            LogUtil.i(TAG, "[PendingTrackFileDispatcher/tryDispatch] open route preview from=" + source + " path=" + path);
            RouteManagementJumper.jumpRouteUploadPage(path);
        }
    }

    public static void enqueue(String sandboxPath) {
        if (TextUtils.isEmpty(sandboxPath)) {
            LogUtil.w(TAG, "[PendingTrackFileDispatcher/enqueue] skip, sandboxPath is empty");
            return;
        }
        // Overwrites, so a path not yet opened is dropped.
        pendingPath.set(sandboxPath);
        LogUtil.i(TAG, "[PendingTrackFileDispatcher/enqueue] stored path=" + sandboxPath);
        scheduleDispatchAttempts();
    }

    public static void markMainUiNotReady() {
        // Keeps any queued path; it waits until readiness is marked again.
        mainUiReady.set(false);
        LogUtil.i(TAG, "[PendingTrackFileDispatcher/markMainUiNotReady] false");
    }

    public static void markMainUiReady() {
        mainUiReady.set(true);
        LogUtil.i(TAG, "[PendingTrackFileDispatcher/markMainUiReady] true");
        // Re-posts attempts so a path that arrived before readiness is opened now.
        scheduleDispatchAttempts();
    }
}
