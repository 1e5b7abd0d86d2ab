/*
 * Receives the outcome of one prefetch attempt and writes it into the manager's shared prefetch
 * state. On success it records readiness, time and SIM key, clears prefetching and wakes the
 * waiters. On failure it records the parsed error, then either schedules a single retry after a
 * timeout or ends prefetching and wakes the waiters. Waiters are therefore not woken while a retry
 * is pending.
 */
package com.videogo.user.login

import android.os.SystemClock
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.videogo.user.login.OneClickLoginManager.AuthSdkErrorKind
import com.videogo.user.login.OneClickLoginManager.describeCarrier
import com.videogo.user.login.OneClickLoginManager.describeNetwork
import com.videogo.user.login.OneClickLoginManager.getSimKey
import com.videogo.user.login.OneClickLoginManager.isPrefetchTimeout
import com.videogo.user.login.OneClickLoginManager.lastPrefetchError
import com.videogo.user.login.OneClickLoginManager.logError
import com.videogo.user.login.OneClickLoginManager.logInfo
import com.videogo.user.login.OneClickLoginManager.logWarn
import com.videogo.user.login.OneClickLoginManager.mainHandler
import com.videogo.user.login.OneClickLoginManager.notifyWaiters
import com.videogo.user.login.OneClickLoginManager.parseError
import com.videogo.user.login.OneClickLoginManager.prefetchReady
import com.videogo.user.login.OneClickLoginManager.prefetchSimKey
import com.videogo.user.login.OneClickLoginManager.prefetchTimeMs
import com.videogo.user.login.OneClickLoginManager.prefetching
import com.videogo.user.login.OneClickLoginManager.startPrefetch

class PrefetchResultListener(
    private val scene: String,
    private val startedAt: Long,
    private val totalStartedAt: Long,
    private val helper: PhoneNumberAuthHelper,
    private val attempt: Int
) : PreLoginResultListener {
    override fun onTokenSuccess(vendor: String?) {
        prefetchReady = true
        prefetchTimeMs = System.currentTimeMillis()
        prefetchSimKey = getSimKey()
        // All state is set before notifyWaiters, so the waiters run after the new result is in
        // place.
        prefetching = false
        // Cost measures this attempt from startedAt, while total spans all attempts from
        // totalStartedAt, which a retry passes through unchanged.
        logInfo(
            "prefetch success, vendor=$vendor, simKey=$prefetchSimKey, $scene, " +
                "cost=${SystemClock.elapsedRealtime() - startedAt}ms, total=${SystemClock.elapsedRealtime() - totalStartedAt}ms"
        )
        notifyWaiters()
    }

    override fun onTokenFailed(vendor: String?, msg: String?) {
        prefetchReady = false
        val error = parseError(msg)
        lastPrefetchError = error
        if (error.kind == AuthSdkErrorKind.MISCONFIGURED) {
            logError("auth sdk misconfigured on prefetch: $error")
        }
        // The 8000ms in this message is fixed text and is not measured.
        logWarn(
            "prefetch failed, vendor=$vendor, $error, raw=$msg, $scene, " +
                "cost=${SystemClock.elapsedRealtime() - startedAt}ms, timeout=8000ms, " +
                "${describeCarrier(helper)}, ${describeNetwork()}"
        )
        // Only attempt 0 can retry, and only on a timeout. Attempt 0 timing out schedules attempt
        // 1 after 800 ms; attempt 1 failing for any reason ends the prefetch.
        if (attempt < 1 && isPrefetchTimeout(msg)) {
            logInfo("prefetch retry in 800ms")
            mainHandler.postDelayed({ startPrefetch(helper, attempt + 1, totalStartedAt) }, 800)
            // Returning here leaves prefetching uncleared and the waiters unnotified, so they keep
            // waiting for the retried attempt.
            return
        }
        prefetching = false
        notifyWaiters()
    }
}
