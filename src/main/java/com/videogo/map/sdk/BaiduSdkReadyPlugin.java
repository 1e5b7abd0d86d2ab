/*
 * Lets Flutter code ask, over a method channel, whether the Baidu map SDK is initialized, or have
 * it initialized. The constructor registers the handler and queues a warm-up on the shared single
 * daemon thread. "ensureInitialized" requests go to that same thread, so they run after the
 * warm-up, and their replies are posted back to the main looper. Every initialization path ends in
 * the synchronized ensureInitializedBlocking, which returns at once if the SDK already reports
 * ready. detach unhooks the channel and suppresses late replies.
 */
package com.videogo.map.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.ISDKInitializerListener;
import com.baidu.mapapi.SDKInitializer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过 MethodChannel 让 Flutter 侧查询并确保百度 SDK 已初始化。
 * <p>
 * 初始化在单线程后台 Executor 中执行。
 */
public final class BaiduSdkReadyPlugin implements MethodChannel.MethodCallHandler {

    private static final String TAG = "BaiduSdkReadyPlugin";
    public static final String CHANNEL = "ez_talvitro/baidu_sdk";
    /**
     * One thread is shared by every instance, so warm-ups and channel requests run one at a time,
     * in the order they were submitted.
     */
    public static final ExecutorService initExecutor =
            Executors.newSingleThreadExecutor(BaiduSdkReadyPlugin::newInitThread);

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private MethodChannel channel;
    /**
     * Checked before each reply, so a request that finishes after detach is never answered.
     */
    public volatile boolean attached = true;

    public BaiduSdkReadyPlugin(@NonNull Context context, @NonNull BinaryMessenger messenger) {
        this.appContext = context.getApplicationContext();
        channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(this);
        // Starts initialization early, so a later "ensureInitialized" usually finds the SDK
        // already ready.
        warmUp(appContext);
    }

    public static boolean isSdkInitialized() {
        try {
            // Any error from the SDK query counts as not initialized, so callers go on to attempt
            // initialization rather than fail.
            return SDKInitializer.isInitialized();
        } catch (Throwable t) {
            Log.w(TAG, "isInitialized failed", t);
            return false;
        }
    }

    /** 如果需要会同步初始化。 */
    public static boolean ensureInitializedBlocking(@NonNull Context context) {
        return ensureInitializedBlocking(context, null);
    }

    public void detach() {
        attached = false;
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "ensureInitialized":
                // Blocking initialization stays off the calling thread; the Result is captured and
                // answered later.
                initExecutor.execute(() -> ensureInitializedAndReply(result));
                break;
            case "isInitialized":
                result.success(isSdkInitialized());
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    private void ensureInitializedAndReply(MethodChannel.Result result) {
        boolean ready = ensureInitializedBlocking(appContext);
        // Flutter results must be answered on the main thread, so the reply is posted there rather
        // than sent from the init thread.
        mainHandler.post(() -> replySuccess(result, ready));
    }

    private void replySuccess(MethodChannel.Result result, boolean value) {
        if (attached) {
            result.success(value);
        }
    }

    /** 若尚未初始化，则在后台线程预先初始化 SDK。 */
    public static void warmUp(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        // Skips queuing a task when the SDK is already up.
        if (isSdkInitialized()) {
            return;
        }
        initExecutor.execute(() -> initializeSdk(appContext));
    }

    public static void initializeSdk(Context context) {
        ensureInitializedBlocking(context);
    }

    public static Thread newInitThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "baidu-sdk-init");
        // Daemon, so a queued or running init never keeps the process alive.
        thread.setDaemon(true);
        return thread;
    }

    /**
     * 确保百度 SDK 就绪，必要时进行初始化。
     * @return 初始化后是否可用
     */
    public static synchronized boolean ensureInitializedBlocking(
            @NonNull Context context,
            @Nullable ISDKInitializerListener listener) {
        // Synchronized on the class, so concurrent callers wait in turn, and each one re-checks
        // the flag before initializing.
        if (isSdkInitialized()) {
            // The listener is invoked directly here because initialize is skipped on this path.
            notifyFinish(listener);
            return true;
        }
        Context appContext = context.getApplicationContext();
        try {
            // Privacy consent is set before initialize; if setting it fails, the error is only
            // logged and initialization is still attempted.
            SDKInitializer.setAgreePrivacy(appContext, true);
        } catch (Throwable t) {
            Log.w(TAG, "setAgreePrivacy failed", t);
        }
        try {
            if (listener != null) {
                SDKInitializer.initialize(appContext, listener);
            } else {
                SDKInitializer.initialize(appContext);
            }
        } catch (Throwable t) {
            Log.e(TAG, "SDKInitializer.initialize failed", t);
        }
        // The flag is re-read after a swallowed failure, so false means the SDK still does not
        // report itself initialized.
        boolean ready = isSdkInitialized();
        Log.i(TAG, "ensureInitializedBlocking ready=" + ready);
        return ready;
    }

    private static void notifyFinish(@Nullable ISDKInitializerListener listener) {
        if (listener == null) {
            return;
        }
        try {
            // Exceptions from the listener are logged rather than propagated to the caller.
            listener.initializerFinish();
        } catch (Throwable t) {
            Log.w(TAG, "initializerFinish callback failed", t);
        }
    }
}
