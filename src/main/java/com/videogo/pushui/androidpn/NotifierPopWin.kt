package com.videogo.pushui.androidpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupWindow
import com.videogo.alarm.AlarmLogInfoEx

/**
 * The in-app notifier shown over the current activity: one row for the pushed message in the
 * intent; a click opens its page.
 */
class NotifierPopWin(private val activity: Activity, intent: Intent) :
    PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
    NotifierAdapter.OnItemClickListener {

    init {
        val adapter = NotifierAdapter(activity, this)
        NotifierActivity.alarmFromIntent(intent)?.let { adapter.setAlarm(it) }
        contentView = ListView(activity).also { it.adapter = adapter }
        isOutsideTouchable = true
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.TOP, 0, 0)
    }

    fun isSame(context: Context): Boolean = context === activity

    fun isActivityDestroyed(): Boolean = activity.isDestroyed || activity.isFinishing

    override fun onItemClick(alarmLog: AlarmLogInfoEx) {
        PushUiUtil.handleMessageClick(activity, alarmLog, true)
        NotifierUiManager.getInstance()?.hideNotifier()
    }

    override fun onSettingClick(alarmLog: AlarmLogInfoEx) {
    }
}
