/*
 * Lets each Activity react once to a TalvitroDeviceDisconnectedEvent: register builds a helper and
 * subscribes it to the default EventBus, and the main-thread subscriber asks the page's
 * DisconnectHandler whether it is affected. If it is, the helper marks itself handled and shows a
 * non-cancelable dialog whose button leads to the main tab. A per-instance flag stops one helper
 * acting twice, while a companion-level weak reference to the last event shown keeps several
 * registered helpers from each showing a dialog for the same event object. Callers keep the
 * returned helper and call unregister when the Activity is destroyed.
 */
package com.videogo.util

import android.app.Activity
import com.videogo.common.ActivityStack
import com.videogo.eventbus.talvitro.TalvitroDeviceDisconnectedEvent
import com.videogo.widget.oblatix.dialog.EZDialog
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 📱 设备断连通知助手
 *
 * 功能：各 Activity 内部创建实例，统一处理设备断连通知的注册、回调、Dialog 提示
 * 特性：同一个事件只弹一次框；Activity 销毁时需调用 unregister() 注销
 */
class DeviceDisconnectHelper private constructor(
    private val ownerActivity: Activity,
    private val message: String,
    private val buttonText: String,
    private val handler: DisconnectHandler
) {
    /**
     * Set only once the handler accepts an event and never reset, so after that every later event
     * on this instance is ignored.
     */
    private var handled = false

    companion object {
        private const val TAG = "DeviceDisconnectHelper"

        /** 保存最近一次弹框对应的事件，用于同一个事件只弹一次框 */
        private var lastDialogEvent: WeakReference<TalvitroDeviceDisconnectedEvent>? = null

        /**
         * 注册设备断连监听
         *
         * @param activity  宿主 Activity，用于判断生命周期 + 显示 Dialog
         * @param message   弹框提示文案
         * @param buttonText 弹框按钮文字
         * @param handler   回调处理器
         * @return Helper 实例，调用方 onDestroy 中调用 unregister()
         */
        @JvmStatic
        fun register(
            activity: Activity,
            message: String,
            buttonText: String,
            handler: DisconnectHandler
        ): DeviceDisconnectHelper {
            // The constructor is private, so register is the only way to obtain a helper.
            val helper = DeviceDisconnectHelper(activity, message, buttonText, handler)
            if (!EventBus.getDefault().isRegistered(helper)) {
                EventBus.getDefault().register(helper)
            }
            LogUtil.i(TAG, "[设备断连] 已注册监听, owner=${activity.javaClass.simpleName}")
            return helper
        }

        /** 
         * 判断是否要为该事件弹框（同一个事件只弹一次框）。
         * 当 lastDialogEvent 为 null 说明从未弹框，允许显示
         */
        internal fun shouldShowDialogFor(event: TalvitroDeviceDisconnectedEvent): Boolean {
            // Compares by identity, not equality: two distinct event objects for the same serial
            // both pass. Once the stored event is garbage-collected, get() returns null and the
            // next event passes too.
            if (lastDialogEvent?.get() === event) {
                return false
            }
            // Companion state shared by all helpers; it is only touched from the main-thread
            // subscriber below.
            lastDialogEvent = WeakReference(event)
            return true
        }
    }

    private fun showDisconnectDialog() {
        // 优先用当前 Activity（断连发生时用户所在页面），fallback 到 owner
        val activity = ActivityStack.getInstance().currentActivity
        // Prefers the page the user is on now; the owner is the fallback, and it is rechecked
        // below because it may be finishing as well.
        val target = if (activity == null || activity.isFinishing || activity.isDestroyed) {
            ownerActivity
        } else {
            activity
        }

        if (target.isFinishing || target.isDestroyed) {
            LogUtil.w(TAG, "[设备断连] 无可用宿主页面，跳过弹框")
            return
        }

        try {
            // Not cancelable, so the dialog is closed only through the button, which also
            // navigates from the chosen page to the main tab.
            EZDialog.Builder(target).setCancelable(false).setMessage(message).setPositiveButton(buttonText) { dialog, _ ->
                    dialog.dismiss()
                    ActivityUtil.goToMainTab(target, true)
                }.create().show()
        } catch (e: Exception) {
            LogUtil.e(TAG, "[设备断连] 弹框异常: ${e.message}")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onTalvitroDeviceDisconnected(event: TalvitroDeviceDisconnectedEvent) {
        if (handled) {
            LogUtil.d(TAG, "[设备断连] 已处理过，忽略重复通知, serial=${event.deviceSerial}")
            return
        }

        // 步骤1：Activity 已销毁，直接忽略（不更新标志！）
        if (ownerActivity.isFinishing || ownerActivity.isDestroyed) {
            LogUtil.d(TAG, "[设备断连] 宿主页面已结束，忽略, serial=${event.deviceSerial}")
            return
        }

        // 步骤2：业务过滤：当前页面不受影响则不处理
        val shouldHandle = try {
            // A throwing handler counts as "not affected", which leaves handled false so a later
            // event can still be processed.
            handler.onDeviceDisconnected(event.deviceSerial)
        } catch (e: Exception) {
            LogUtil.e(TAG, "[设备断连] onDeviceDisconnected 异常: ${e.message}")
            false
        }

        if (!shouldHandle) {
            LogUtil.i(TAG, "[设备断连] 当前页面不受影响，不提示, serial=${event.deviceSerial}")
            return
        }

        // ✓ 真正需要处理断连事件，标记 handled，防止重复处理
        handled = true

        // 步骤3：事件级 Dialog 去重，同一个事件不重复弹框
        // handled 仍然设为 true，防止后续事件再触发重复跳转
        val shouldShowDialog = Companion.shouldShowDialogFor(event)
        // Another helper already showed a dialog for this exact event object; this one stays
        // marked handled but shows nothing.
        if (!shouldShowDialog) {
            LogUtil.i(TAG, "[设备断连] 已有页面弹框，本页只做清理不重复弹框, serial=${event.deviceSerial}")
            return
        }

        LogUtil.i(TAG, "[设备断连] 弹框提示用户: $message, serial=${event.deviceSerial}")
        showDisconnectDialog()
    }

    /** 各 Activity 在 onDestroy 中调用以释放注册 */
    fun unregister() {
        try {
            // The check lets unregister be called more than once without an EventBus error.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            LogUtil.i(TAG, "[设备断连] 已注销监听")
        } catch (e: Exception) {
            LogUtil.w(TAG, "[设备断连] 注销异常: ${e.message}")
        }
    }

    /** 回调处理器接口 */
    interface DisconnectHandler {
        /**
         * 是否需要处理断连
         *
         * @param deviceSerial 断连设备的序列号
         * @return true=弹框提示用户，false=当前页面不受影响，不处理
         */
        fun onDeviceDisconnected(deviceSerial: String): Boolean
    }
}
