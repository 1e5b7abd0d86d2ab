/*
 * Watches the calendar events table and collapses bursts of change notifications into at most one
 * callback per six-second window, all on the main thread. The first change after a quiet period
 * runs the callback at once. Later changes inside the window reschedule a single pending run for
 * the end of the window. One cached instance keeps the context and callback it was first created
 * with.
 */
package com.pelrorex.device.util.schedule

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import com.videogo.privacy.PrivacyResolver
import com.videogo.util.LogUtil

class CalendarObserver(
    private val context: Context, private val onChange: () -> Unit
) : ContentObserver(Handler(Looper.getMainLooper())) {

    companion object {
        private const val TAG = "CalendarObserver"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var cachedInstance: CalendarObserver? = null

        private val CALENDAR_URI: Uri = CalendarContract.Events.CONTENT_URI

        /**
         * Later calls return the cached instance and ignore their context and callback arguments.
         */
        fun getInstance(context: Context, onChange: () -> Unit): CalendarObserver {
            return cachedInstance ?: synchronized(this) {
                cachedInstance ?: CalendarObserver(context, onChange).also { cachedInstance = it }
            }
        }
    }

    private var lastNotifyTime = 0L
    private val notifyHandler = Handler(Looper.getMainLooper())
    private val pendingNotify = Runnable {
        lastNotifyTime = System.currentTimeMillis()
        onChange()
    }
    /**
     * Returns false and starts a new window when more than 6000 ms have passed since the last
     * notify. Otherwise it returns true.
     */
    private fun shouldDebounce(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastNotifyTime > 6000) {
            lastNotifyTime = now
            return false
        }
        return true
    }

    override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
        super.onChange(selfChange, uri, flags)
        LogUtil.d(TAG, "--- onChange ---")
        if (shouldDebounce()) {
            notifyHandler.removeCallbacks(pendingNotify)
            // The delay is what remains of the window. For a notify at 0, a change at 2000
            // schedules 4000; a change at 3000 replaces that with 3000. Both end up firing near
            // 6000.
            notifyHandler.postDelayed(pendingNotify, 6000 - (System.currentTimeMillis() - lastNotifyTime))
            return
        }
        notifyHandler.removeCallbacks(pendingNotify)
        onChange()
    }

    fun registerCalendarObserver() {
        LogUtil.d(TAG, "--- registerObserver ---")
        // notifyForDescendants is true, so changes to individual event URIs under the events table
        // also trigger onChange.
        PrivacyResolver.registerContentObserver(
            context.contentResolver,
            CALENDAR_URI,
            true,
            this
        )
    }

    fun unregisterCalendarObserver() {
        LogUtil.d(TAG, "--- unregisterCalendarObserver ---")
        // The pending run is removed first so that no callback fires after unregistering.
        notifyHandler.removeCallbacks(pendingNotify)
        context.contentResolver.unregisterContentObserver(this)
    }
}
