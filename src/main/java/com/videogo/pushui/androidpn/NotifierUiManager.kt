/*
 * Holds one instance that shows an in-app notification, either as a popup over the current
 * activity or by launching NotifierActivity, and hides it 5000 ms later. All showing is posted to
 * a main-looper Handler, and one shared Runnable acts as the auto-hide timer. Each show removes
 * and re-posts that Runnable, which restarts the countdown. notifierPopWin holds the popup being
 * tracked, and the activity on top of ActivityStack decides which path is used. hideNotifier, run
 * by the timer or called directly, dismisses the popup and finishes NotifierActivity if it is on
 * top.
 */
package com.videogo.pushui.androidpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.videogo.common.ActivityStack
import com.videogo.pushui.R
import com.videogo.util.LogUtil

/**
 * notify ui 管理类
 */
class NotifierUiManager private constructor() {

    val TAG: String = "NotifierUiManager"
    /**
     * Bound to the main looper, so posted show calls and the timeout run on the UI thread whatever
     * thread calls in.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending timeout by identity.
     */
    private val delayCallBack = Runnable {
        onDelayTimeout()
    }

    private var notifierPopWin: NotifierPopWin? = null

    private fun onDelayTimeout() {
        hideNotifier()
    }

    // 隐藏通知栏
    fun hideNotifier() {
        // If the popup's activity is destroyed, this branch is skipped: the field keeps its value
        // and the timer is left alone.
        notifierPopWin?.apply {
            if (!isActivityDestroyed()) {
                dismiss()
                notifierPopWin = null
                handler.removeCallbacks(delayCallBack)
            }
        }
        // Runs independently of the popup branch. It finishes NotifierActivity if it is on top,
        // sliding it out to the top.
        if (ActivityStack.getInstance().currentActivity is NotifierActivity
            && !ActivityStack.getInstance().currentActivity.isDestroyed) {
            ActivityStack.getInstance().currentActivity.overridePendingTransition(
                0, R.anim.slide_out_top);
            ActivityStack.getInstance().currentActivity.finish();
        }
    }


    /**
     * Cancels the pending auto-hide without hiding anything, so the notification stays until
     * hideNotifier is called.
     */
    fun removeDelayCallback() {
        if (handler.hasCallbacks(delayCallBack)) {
            handler.removeCallbacks(delayCallBack)
        }
    }

    fun showNotiferWithActivity(context: Context, showIntent: Intent) {
        LogUtil.i(TAG, "showNotiferWithActivity")
        handler.post {
            showNotifierActivityNow(showIntent, context)
        }
    }

    fun showNotifier(context: Context, intent: Intent) {
        LogUtil.i(TAG, "showNotifier \uff1a" + context.javaClass.name)
        // Only Activity contexts are handled. Any other context is ignored without logging.
        when(context) {
            is Activity -> {
                // If NotifierActivity is already on top, the activity path is taken; it only
                // restarts that activity's timer instead of opening a popup.
                if (ActivityStack.getInstance().currentActivity is NotifierActivity) {
                    showNotiferWithActivity(context, intent)
                } else {
                    handler.post {
                        showNotifierPopup(context, intent)
                    }
                }
            }
        }
    }

    private fun showNotifierActivityNow(showIntent: Intent, context: Context) {
        try {
            var activity: Activity? = null
            // Here no new activity is started and showIntent is not delivered again. Only the
            // 5-second countdown restarts.
            if (ActivityStack.getInstance().currentActivity is NotifierActivity
                && !ActivityStack.getInstance().currentActivity.isDestroyed) {
                handler.removeCallbacks(delayCallBack)
                handler.postDelayed(delayCallBack, 5000);
            }else {
                activity = ActivityStack.getInstance().currentActivity
                if (activity != null) {
                    activity.startActivity(showIntent)
                    activity?.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
                } else {
                    // Used when the stack has no current activity.
                    context.startActivity(showIntent)
                }
                handler.postDelayed(delayCallBack, 5000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.i(TAG, "showNotiferWithActivity error" + e.message)
        }
    }

    private fun showNotifierPopup(context: Context, intent: Intent) {
        // If the same activity is still showing the popup, the timeout is extended rather than the
        // popup being rebuilt.
        if (notifierPopWin?.isShowing == true
            && notifierPopWin?.isSame(context) == true
        ) {
            if (!(notifierPopWin?.isActivityDestroyed() == true)) {
                LogUtil.i(TAG, "NotifierPopWin showing,again delay time")
                handler.removeCallbacks(delayCallBack)
                handler.postDelayed(delayCallBack, 5000)
                return
            }
        }

        try {
            // A non-Activity context throws ClassCastException, which the catch below logs.
            // showNotifier only passes Activities.
            if (!(context as Activity).isDestroyed && !context.isFinishing) {
                LogUtil.i(TAG, "NotifierPopWin show")
                // A popup still showing on another activity is closed first, so only one popup is
                // tracked.
                if (notifierPopWin?.isShowing == true) {
                    notifierPopWin?.dismiss()
                    notifierPopWin = null
                    handler.removeCallbacks(delayCallBack)
                }
                notifierPopWin = NotifierPopWin(context, intent)
                notifierPopWin?.show(context.window.decorView)
                handler.postDelayed(delayCallBack, 5000)
            }else {
                LogUtil.i(TAG, "NotifierPopWin context is destryod:" + context.javaClass.canonicalName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.i(TAG, "NotifierPopWin show error" + e.message)
        }
    }

    companion object {
        @Volatile
        private var instance: NotifierUiManager? = null

        @JvmStatic
        fun getInstance(): NotifierUiManager? {
            // Double-checked locking on the @Volatile field. Once assigned, the same instance is
            // always returned.
            if (instance == null) {
                synchronized(NotifierUiManager::class.java) {
                    if (instance == null) {
                        instance = NotifierUiManager()
                    }
                }
            }
            return instance
        }

    }
}
