/*
 * Kotlin extension helpers that share one lazily fetched app context for string and color lookups,
 * main-thread idle handlers and router-based provider creation.
 */
package com.videogo.ktdsl

import android.content.Context
import android.os.Looper
import android.os.MessageQueue
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.template.IProvider
import com.oblatix.xrouter.XRouter
import com.videogo.util.LocalInfo
import kotlin.reflect.KClass

/**
 * 通用 dsl
 */

object CommonDsl {

    /**
     * Read from LocalInfo only on first access, then reused by every helper.
     */
    private val contextLazy = lazy<Context> { LocalInfo.getInstance().context }

    val context: Context
        get() = contextLazy.value

    /**
     * Adds this handler to the main looper's queue, whatever thread calls it.
     */
    fun MessageQueue.IdleHandler.add() {
        Looper.getMainLooper().queue.addIdleHandler(this)
    }

    fun Int.resToColor(@ColorRes color: Int): Int = ContextCompat.getColor(context,
            color)

    fun Int.resToString(): String = context.getString(this)

    fun <T : IProvider> KClass<T>.router(): T {
        return XRouter.getRouter().create(this.java)
    }
}
