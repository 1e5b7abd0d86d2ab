/*
 * Wraps a Boolean callback so only the first call reaches onFinish: the shared AtomicBoolean flips
 * from false to true once, and every later call does nothing.
 */
package com.pelrorex.btbusiness.device

import com.videogo.util.LogUtil

import java.util.concurrent.atomic.AtomicBoolean

/** 解绑通知完成回调，确保只触发一次业务回调。 */
internal class FinishOnceListener(
    private val finished: AtomicBoolean,
    private val onFinish: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(sendSuccess: Boolean) {
        if (finished.compareAndSet(false, true)) {
            LogUtil.d("BaseEZWatchDevice", "sendUnbindNotification finish, sendSuccess=$sendSuccess")
            onFinish.invoke(sendSuccess)
        }
    }
}
