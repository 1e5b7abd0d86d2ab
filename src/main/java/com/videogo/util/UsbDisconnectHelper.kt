/*
 * Watches for USB device detach broadcasts and runs a callback when one arrives. register builds a
 * receiver, registers it on the given Context for the detach action, and wraps it in a helper
 * whose unregister removes that same receiver. Callers keep the returned helper and later call
 * unregister with the Context used to register. registerWithDialog builds on register: it runs an
 * optional hook, then shows a non-cancelable dialog whose button leads to the main tab.
 */
package com.videogo.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import com.videogo.widget.oblatix.dialog.EZDialog

/**
 * USB 设备拔出监听。
 */
class UsbDisconnectHelper private constructor(
    private val receiver: BroadcastReceiver
) {
    companion object {
        private const val TAG = "UsbDisconnectHelper"

        @JvmStatic
        fun register(context: Context, onDisconnected: () -> Unit): UsbDisconnectHelper {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context?, intent: Intent?) {
                    val action = intent?.action ?: return
                    LogUtil.i(TAG, "[USB监听] 收到广播: $action")
                    // The filter already limits delivery to detach events, and this check keeps
                    // the callback from firing on any other action.
                    if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                        LogUtil.i(TAG, "[USB监听] USB 设备已拔出")
                        onDisconnected()
                    }
                }
            }
            context.registerReceiver(receiver, IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED))
            LogUtil.i(TAG, "[USB监听] 已注册 USB 拔出广播监听")
            return UsbDisconnectHelper(receiver)
        }

        @JvmStatic
        @JvmOverloads
        fun registerWithDialog(
            activity: Activity,
            message: String = "USB连接已断开",
            buttonText: String = "确定",
            onBeforeDialog: (() -> Unit)? = null
        ): UsbDisconnectHelper {
            return register(activity) {
                // Hook failures are logged and swallowed, so the dialog is still shown.
                try {
                    onBeforeDialog?.invoke()
                } catch (e: Exception) {
                    LogUtil.e(TAG, "[USB监听] onBeforeDialog 异常: ${e.message}")
                }
                LogUtil.i(TAG, "[USB监听] 弹框提示用户: $message")
                // A finishing activity gets no dialog, although the hook has already run.
                if (!activity.isFinishing) {
                    EZDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton(buttonText) { dialog, _ ->
                            dialog.dismiss()
                            ActivityUtil.goToMainTab(activity, true)
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    fun unregister(context: Context) {
        // Unregistering a receiver that is not registered on this Context, such as on a second
        // call, throws IllegalArgumentException. Here it is caught and logged instead of
        // propagating.
        try {
            context.unregisterReceiver(receiver)
            LogUtil.i(TAG, "[USB监听] 已注销 USB 拔出广播监听")
        } catch (e: Exception) {
            LogUtil.w(TAG, "[USB监听] 注销广播异常: ${e.message}")
        }
    }
}
