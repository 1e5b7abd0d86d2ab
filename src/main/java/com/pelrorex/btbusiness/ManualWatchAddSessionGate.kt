/*
 * Tracks manual watch-add sessions under increasing tokens and uses them to hold back automatic
 * reconnection to other watches. A begin call stores the normalized target identifiers under a new
 * token and cancels any pending resume. An end call removes that token, and once no sessions
 * remain it schedules a resume on the main looper after 1000 ms. The resume checks again for
 * active sessions before asking the device manager to reconnect the latest device. All access to
 * the session map happens under lock, and each begin should be paired with exactly one end using
 * its returned token.
 */
package com.pelrorex.btbusiness

import android.os.Handler
import android.os.Looper
import com.videogo.util.LogUtil
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

object ManualWatchAddSessionGate {
    private const val TAG = "ManualWatchAddSessionGate"
    private val lock = Any()
    /**
     * Tokens start at 1 because incrementAndGet runs before the first use, and they stay unique
     * across threads without taking lock.
     */
    private val nextToken = AtomicLong()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val sessions = LinkedHashMap<Long, Target>()
    /**
     * One shared Runnable instance lets removeCallbacks cancel a resume that has been posted but
     * has not yet run.
     */
    private val resumeAutoReconnectTask = Runnable {
        resumeLatestAutoReconnect()
    }

    data class Target(
        val bleAddress: String?,
        val deviceSerial: String?
    )

    fun beginManualAddSession(targetBleAddress: String?, targetSerial: String?): Long {
        val token = nextToken.incrementAndGet()
        val activeCount: Int
        synchronized(lock) {
            // If a session ended less than a second ago, its pending resume is dropped here so
            // that reconnect does not fire during the new session.
            mainHandler.removeCallbacks(resumeAutoReconnectTask)
            sessions[token] = Target(
                normalizeIdentifier(targetBleAddress),
                normalizeIdentifier(targetSerial)
            )
            activeCount = sessions.size
        }
        LogUtil.i(
            "COMMON",
            TAG,
            "[manual add] begin token=$token activeCount=$activeCount hasAddress=${!targetBleAddress.isNullOrBlank()} hasSerial=${!targetSerial.isNullOrBlank()}"
        )
        return token
    }

    fun endManualAddSession(token: Long, reason: String) {
        val removed: Boolean
        val activeCount: Int
        synchronized(lock) {
            // remove returns null for an unknown or already ended token, so a repeated end is only
            // logged and never reschedules the resume.
            removed = sessions.remove(token) != null
            if (removed && sessions.isEmpty()) {
                mainHandler.removeCallbacks(resumeAutoReconnectTask)
                // Removing before posting keeps at most one resume pending and restarts its delay.
                mainHandler.postDelayed(resumeAutoReconnectTask, 1000L)
            }
            activeCount = sessions.size
        }
        if (!removed) {
            LogUtil.i("COMMON", TAG, "[manual add] ignore duplicated end token=$token reason=$reason")
            return
        }
        LogUtil.i(
            "COMMON",
            TAG,
            "[manual add] end token=$token reason=$reason activeCount=$activeCount"
        )
    }

    // Blocks auto reconnect while a manual add is active, unless the candidate is one of the targets being added.
    fun shouldBlockAutoReconnect(candidateAddress: String?, candidateSerial: String?): Boolean {
        val candidate = Target(
            normalizeIdentifier(candidateAddress),
            normalizeIdentifier(candidateSerial)
        )
        val blocked = synchronized(lock) {
            // With a session {"AA:BB", null}, a candidate address " aa:bb " normalizes to "AA:BB"
            // and matches, so it is not blocked; a candidate with a different address and serial
            // is blocked. With no sessions the result is false.
            sessions.isNotEmpty() && sessions.values.none { session -> isSameTarget(session, candidate) }
        }
        if (blocked) {
            LogUtil.i(
                "COMMON",
                TAG,
                "[manual add] block another watch auto reconnect"
            )
        }
        return blocked
    }

    @JvmStatic
    fun resumeLatestAutoReconnect() {
        // A new session may begin between the post and this run, so the map is checked again.
        val active = synchronized(lock) { sessions.isNotEmpty() }
        if (active) {
            LogUtil.i(
                "COMMON",
                TAG,
                "[manual add] skip resume because a new session is active"
            )
            return
        }
        LogUtil.i(
            "COMMON",
            TAG,
            "[manual add] session ended, resume latest watch auto reconnect"
        )
        EZBluetoothDeviceManager.INSTANCE().connectMineLatestBtDevice("manual add session ended", false)
    }

    fun isSameTarget(session: Target, candidate: Target): Boolean {
        // A null field in the session never matches, so two targets that both lack an address are
        // not treated as the same.
        val sameAddress = session.bleAddress != null && session.bleAddress == candidate.bleAddress
        val sameSerial = session.deviceSerial != null && session.deviceSerial == candidate.deviceSerial
        return sameAddress || sameSerial
    }

    fun normalizeIdentifier(identifier: String?): String? {
        // " ab12 " becomes "AB12", while a blank string becomes "" and then null; Locale.US keeps
        // case mapping independent of the device locale.
        val normalized = identifier?.trim()?.uppercase(Locale.US)
        return normalized?.takeIf(String::isNotEmpty)
    }
}
