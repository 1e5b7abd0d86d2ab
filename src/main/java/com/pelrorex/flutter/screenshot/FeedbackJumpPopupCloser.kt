/*
 * Keeps a bounded, insertion-ordered set of dialogs so they can all be closed in one call before a
 * screenshot. register and unregister maintain the set, and dismissAll copies it, empties it and
 * then dismisses each entry; all three methods synchronize on the object.
 */
package com.pelrorex.flutter.screenshot

import android.content.DialogInterface
import com.videogo.util.LogUtil
import java.util.LinkedHashSet

/**
 * 截图前的通用弹窗关闭器
 *
 * - 采用注册制：显示弹窗时通过 [register] 注册其底层 DialogInterface，
 *   截图前调用 [dismissAll] 关闭所有已注册的弹窗。
 * - 最多跟踪 [MAX_TRACKED] 个，超出时移除最早注册的。
 */
object FeedbackJumpPopupCloser {

    private const val TAG = "FeedbackJumpPopupCloser"

    /**
     * Insertion order makes the first element the oldest registration, and re-adding a dialog that
     * is already present neither duplicates nor reorders it.
     */
    private val trackedPopups = LinkedHashSet<DialogInterface>()
    private const val MAX_TRACKED = 30

    /**
     * 注册需要在截图前关闭的弹窗（传入其底层 DialogInterface）。
     */
    @Synchronized
    fun register(dialog: DialogInterface?) {
        if (dialog == null) return
        // Eviction happens only for a new dialog: with 30 tracked, registering another first drops
        // the oldest, while re-registering a tracked dialog evicts nothing.
        if (dialog !in trackedPopups && trackedPopups.size >= MAX_TRACKED) {
            trackedPopups.iterator().next().let { trackedPopups.remove(it) }
        }
        trackedPopups.add(dialog)
        LogUtil.i(TAG, "register: ${dialog::class.java.simpleName}, size=${trackedPopups.size}")
    }

    /**
     * 取消注册。
     */
    @Synchronized
    fun unregister(dialog: DialogInterface?) {
        if (dialog == null) return
        trackedPopups.remove(dialog)
    }

    /**
     * 关闭所有已注册的弹窗。
     * @return 实际关闭的弹窗数量。
     */
    @Synchronized
    fun dismissAll(): Int {
        if (trackedPopups.isEmpty()) return 0
        val toDismiss = trackedPopups.toList()
        // Clearing before dismissing means the loop walks a snapshot, and a dialog whose dismiss
        // throws is not kept for another attempt.
        trackedPopups.clear()
        var closed = 0
        toDismiss.forEach { dialog ->
            try {
                LogUtil.i(TAG, "dismiss: ${dialog::class.java.simpleName}")
                dialog.dismiss()
                closed++
            } catch (e: Throwable) {
                LogUtil.e(TAG, "dismiss failed: ${e.message}")
            }
        }
        LogUtil.i(TAG, "dismissAll closed:$closed/${toDismiss.size}")
        return closed
    }
}
