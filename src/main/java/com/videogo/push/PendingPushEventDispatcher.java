/*
 * Holds at most one pending alarm push and passes it to PushUiUtil.handleMessageClick once a
 * current activity can take it. enqueue stores the event, replacing any earlier one, and posts
 * three attempts on the main thread; markMainUiReady posts the same three. Each attempt reads the
 * top activity from ActivityStack, and dispatch removes the event atomically so that only one
 * attempt handles it.
 */
package com.videogo.push;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.common.ActivityStack;
import com.videogo.pushui.androidpn.PushUiUtil;
import com.videogo.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 缓存待处理的推送事件，待当前界面就绪后再分发点击处理。
 */
public final class PendingPushEventDispatcher {

    private static final String TAG = "PendingPushEventDispatcher";
    /**
     * Compared with getClass().getName(), so only this exact class waits for mainUiReady; any
     * other activity counts as ready at once.
     */
    private static final String MAIN_TAB_ACTIVITY = "com.videogo.main.MainTabActivity";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final AtomicReference<AlarmLogInfoEx> pendingEvent = new AtomicReference<>();
    /**
     * Starts false and gates only the main tab activity.
     */
    public static final AtomicBoolean mainUiReady = new AtomicBoolean(false);

    /**
     * Attempts run about 0, 200 and 800 ms after this call and are never cancelled, so repeated
     * calls queue more; attempts that find no event just return.
     */
    public static void scheduleDispatchAttempts() {
        mainHandler.post(() -> tryDispatch("immediate"));
        mainHandler.postDelayed(() -> tryDispatch("delay_200"), 200L);
        mainHandler.postDelayed(() -> tryDispatch("delay_800"), 800L);
    }

    public static void tryDispatch(String source) {
        tryDispatchFromCurrentActivity(source);
    }

    public static void tryDispatchFromCurrentActivity(String source) {
        AlarmLogInfoEx alarmInfo = pendingEvent.get();
        // Only a peek, used to skip the ActivityStack lookup; dispatch takes the event atomically
        // later.
        if (alarmInfo == null) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtil.d(TAG, "tryDispatchFromCurrentActivity skip, no current activity from=" + source);
            return;
        }
        LogUtil.i(TAG, "tryDispatchFromCurrentActivity dispatch from=" + source
                + " activity=" + activity.getClass().getSimpleName());
        dispatch(activity);
    }

    public static void dispatch(Activity activity) {
        if (activity == null) {
            LogUtil.w(TAG, "dispatch skip, activity is null");
            return;
        }
        // A not-ready activity leaves the event stored for a later attempt or for markMainUiReady.
        if (!isActivityReady(activity)) {
            LogUtil.i(TAG, "dispatch deferred, activity not ready activity=" + activity.getClass().getSimpleName());
            return;
        }
        // getAndSet rather than get: two attempts may both pass the checks, but only one receives
        // the event.
        AlarmLogInfoEx alarmInfo = pendingEvent.getAndSet(null);
        if (alarmInfo == null) {
            LogUtil.d(TAG, "dispatch no pending event activity=" + activity.getClass().getSimpleName());
            return;
        }
        LogUtil.i(TAG, "dispatch handling notifyType=" + alarmInfo.getNotifyType()
                + " username=" + alarmInfo.getUsername() + " activity=" + activity.getClass().getSimpleName());
        PushUiUtil.handleMessageClick(activity, alarmInfo, false);
        LogUtil.i(TAG, "dispatch done");
    }

    public static boolean isActivityReady(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (MAIN_TAB_ACTIVITY.equals(activity.getClass().getName())) {
            return mainUiReady.get();
        }
        return true;
    }

    public static void enqueue(AlarmLogInfoEx alarmInfo) {
        if (alarmInfo == null) {
            LogUtil.w(TAG, "enqueue skip, alarmInfo is null");
            return;
        }
        // Overwrites, so an earlier event not yet dispatched is dropped.
        pendingEvent.set(alarmInfo);
        LogUtil.i(TAG, "enqueue stored notifyType=" + alarmInfo.getNotifyType() + " username=" + alarmInfo.getUsername());
        scheduleDispatchAttempts();
    }

    public static void markMainUiNotReady() {
        // Leaves any pending event in place; it only blocks dispatch while the main tab activity
        // is current.
        mainUiReady.set(false);
        LogUtil.i(TAG, "markMainUiNotReady false");
    }

    public static void markMainUiReady() {
        mainUiReady.set(true);
        LogUtil.i(TAG, "markMainUiReady true");
        // Re-posts attempts so that an event that arrived before readiness is now delivered.
        scheduleDispatchAttempts();
    }
}
