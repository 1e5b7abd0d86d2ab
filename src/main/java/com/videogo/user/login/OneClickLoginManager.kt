package com.videogo.user.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.videogo.user.R
import com.videogo.util.LogUtil
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 一键登录（运营商取号）管理：SDK 初始化、预取号、授权页的拉起与关闭、结果分发。
 *
 * The prefetch state is read and written on the main thread (the SDK reports there). A prefetch
 * is valid for [PREFETCH_TTL_MS] and only for the SIM it was made with. Each auth page has one
 * [AuthPageCallback]; results for any other callback than the current one are dropped.
 */
object OneClickLoginManager {

    private const val TAG = "OneClickLoginManager"

    /** A prefetched number is used for 10 minutes. */
    private const val PREFETCH_TTL_MS = 10 * 60 * 1000L

    private const val TIMEOUT_MS = 8000

    interface AuthPageCallback {
        fun onAuthPageShown()

        fun onTokenReady(token: String)

        fun onFallback(error: AuthSdkError)

        fun onSwitchToOtherAccount()

        fun onUserCancel()
    }

    enum class AuthSdkErrorKind {
        USER_CANCEL,
        USER_SWITCH,
        SIM_CHANGED,
        UNAVAILABLE,
        MISCONFIGURED,
        RETRYABLE
    }

    data class AuthSdkError(
        val kind: AuthSdkErrorKind,
        val code: String?,
        val message: String?,
        val messageRes: Int
    ) {
        override fun toString(): String = "AuthSdkError(kind=$kind, code=$code, message=$message)"
    }

    @JvmStatic
    val mainHandler = Handler(Looper.getMainLooper())

    private var appContext: Context? = null
    private var helper: PhoneNumberAuthHelper? = null
    private var authActivity: WeakReference<Activity>? = null
    private var bottomView: WeakReference<View>? = null
    private val waiters = mutableListOf<() -> Unit>()
    private var clickAt = 0L

    /** The callback of the auth page now open; null when none is. */
    @JvmStatic
    var callback: AuthPageCallback? = null

    var prefetching = false
    var prefetchReady = false
    var prefetchTimeMs = 0L
    var prefetchSimKey: String? = null
    var lastPrefetchError: AuthSdkError? = null

    var alertFitPass = 0
    var alertDumped = false
    var dumpPending = false

    fun init(context: Context) {
        val app = context.applicationContext
        if (helper != null && appContext === app) {
            return
        }
        appContext = app
        helper = PhoneNumberAuthHelper.getInstance(app, null)
        (app as? Application)?.registerActivityLifecycleCallbacks(AuthActivityTracker)
    }

    /** Fetches the number ahead of the auth page, unless a fetch runs already. */
    fun prefetch(context: Context) {
        init(context)
        val h = helper ?: return
        if (prefetching) {
            logInfo("prefetch skipped: already prefetching")
            return
        }
        prefetching = true
        prefetchReady = false
        val now = SystemClock.elapsedRealtime()
        startPrefetch(h, 0, now)
    }

    fun startPrefetch(helper: PhoneNumberAuthHelper, attempt: Int, totalStartedAt: Long) {
        logInfo("prefetch start, attempt=$attempt")
        helper.accelerateLoginPage(
            TIMEOUT_MS,
            PrefetchResultListener("attempt=$attempt", SystemClock.elapsedRealtime(), totalStartedAt, helper, attempt)
        )
    }

    fun isPrefetching(): Boolean = prefetching

    fun isPrefetchValid(): Boolean =
        prefetchReady && !prefetching && !isExpired() && prefetchSimKey == getSimKey()

    /** Whether a new prefetch is due: none is running and the last one is gone, old or for another SIM. */
    fun isPrefetchExpired(): Boolean = !prefetching && !isPrefetchValid()

    private fun isExpired(): Boolean = System.currentTimeMillis() - prefetchTimeMs > PREFETCH_TTL_MS

    fun invalidatePrefetch() {
        prefetchReady = false
        prefetchTimeMs = 0L
        prefetchSimKey = null
    }

    fun unavailableReason(): String = when {
        prefetching -> "prefetching"
        prefetchReady && isExpired() -> "prefetch expired"
        prefetchReady && prefetchSimKey != getSimKey() -> "sim changed"
        prefetchReady -> "available"
        else -> "prefetch not ready, lastError=$lastPrefetchError"
    }

    /** Calls onResult with the prefetch's validity once it settles, or after timeoutMs. */
    fun awaitPrefetch(timeoutMs: Long, onResult: (Boolean) -> Unit) {
        if (!prefetching) {
            mainHandler.post(AwaitPrefetchPostRunnable(onResult))
            return
        }
        val fired = AtomicBoolean(false)
        lateinit var action: AwaitPrefetchOnceAction
        val timeout = PostRunnable { action() }
        action = AwaitPrefetchOnceAction(fired, timeout, onResult)
        synchronized(waiters) {
            waiters.add(action)
        }
        mainHandler.postDelayed(timeout, timeoutMs)
    }

    fun notifyWaiters() {
        val list = synchronized(waiters) {
            val copy = waiters.toList()
            waiters.clear()
            copy
        }
        if (list.isNotEmpty()) {
            mainHandler.post(NotifyWaitersRunnable(list))
        }
    }

    /** Opens the auth page; its results go to callback. */
    fun startAuthPage(context: Context, callback: AuthPageCallback, privacyChecked: Boolean) {
        init(context)
        this.callback = callback
        clickAt = SystemClock.elapsedRealtime()
        val h = helper
        if (h == null) {
            mainHandler.post(AuthCallbackDispatch(callback, "startAuthPage"))
            return
        }
        h.setAuthListener(AuthTokenListener(callback))
        h.setPrivacyState(privacyChecked)
        h.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(R.layout.ak_one_click_bottom, BottomViewDelegate()).build()
        )
        h.addPrivacyAlertRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(R.layout.ak_one_click_alert, AlertProbeDelegate()).build()
        )
        try {
            if (helper == null) {
                mainHandler.post(OpenAuthHelperNullCallback(callback, "openAuthPage"))
                return
            }
            h.getLoginToken(context, TIMEOUT_MS)
        } catch (e: Throwable) {
            mainHandler.post(OpenAuthErrorCallback(callback, "openAuthPage", e))
        }
    }

    /** Closes the auth page; its later results are dropped. */
    fun quit() {
        callback = null
        bottomView = null
        helper?.quitLoginPage()
        helper?.removeAuthRegisterXmlConfig()
    }

    fun hideLoginLoading() {
        helper?.hideLoginLoading()
    }

    /** Enables the auth page's sign-in button again; false when there is no page or button. */
    fun reenableLoginButton(): Boolean {
        val activity = findAuthActivity() ?: return false
        var found = false
        forEachView(activity.window.decorView) {
            if (it is Button) {
                it.isEnabled = true
                found = true
            }
        }
        return found
    }

    fun findAuthActivity(): Activity? {
        val activity = authActivity?.get()
        return if (activity == null || activity.isFinishing || activity.isDestroyed) null else activity
    }

    /** The app's view under the auth page: its "other account" link leaves the page. */
    fun bindBottomView(view: View?) {
        bottomView = if (view == null) null else WeakReference(view)
        view?.findViewById<View>(R.id.ak_one_click_other_account)?.setOnClickListener {
            val current = callback ?: return@setOnClickListener
            mainHandler.post(DispatchAuthRunnable(current, "bottom switch") { onSwitchToOtherAccount() })
        }
    }

    fun scheduleAlertFit(probe: View) {
        probe.viewTreeObserver?.addOnPreDrawListener(FitAlertPreDrawListener(probe))
    }

    /** The privacy alert's root view that holds the probe, or null while it is not attached. */
    fun findAlertRoot(probe: View): View? {
        val root = probe.rootView
        return if (root == null || root === probe) null else root
    }

    /** Keeps the alert within the screen; true when its height was changed. */
    fun fitAlertLayout(alert: View, context: Context): Boolean {
        val maxHeight = context.resources.displayMetrics.heightPixels - designHeightPx(context, 48)
        val params = alert.layoutParams ?: return false
        if (alert.height <= maxHeight || params.height == maxHeight) {
            return false
        }
        params.height = maxHeight
        alert.layoutParams = params
        return true
    }

    fun designHeightPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun logButtonSlack(alert: View, designHeight: Int, density: Float, context: Context) {
        alertDumped = true
        val slackDp = (designHeight - alert.height) / density
        logInfo("alert fit: height=${alert.height}px, design=${designHeight}px, slack=${slackDp}dp, passes=$alertFitPass")
    }

    fun getSimKey(): String? {
        val tm = appContext?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        val number = try {
            tm.line1Number
        } catch (e: SecurityException) {
            null
        }
        return "${tm.simOperator}|${number?.hashCode()}"
    }

    fun describeCarrier(helper: PhoneNumberAuthHelper): String = "carrier=${helper.currentCarrierName}"

    fun describeNetwork(): String {
        val manager = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "network=unknown"
        val network = manager.activeNetwork ?: return "network=none"
        val caps = CellularCapabilitiesLookup(manager).invoke(network) ?: return "network=unknown"
        val cellular = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        return "network=" + if (cellular) "cellular" else "other"
    }

    fun describeSinceClick(): String =
        if (clickAt == 0L) "" else ", ${SystemClock.elapsedRealtime() - clickAt}ms since click"

    fun extractErrorCode(result: String?): String? = json(result)?.optString("code")

    fun extractToken(result: String?): String? = json(result)?.optString("token")

    fun isPrefetchTimeout(result: String?): Boolean = extractErrorCode(result) == "600010"

    fun parseError(result: String?): AuthSdkError {
        val json = json(result)
        val code = json?.optString("code")
        val message = json?.optString("msg")
        val kind = when {
            code == PhoneNumberAuthHelper.CODE_USER_CANCEL -> AuthSdkErrorKind.USER_CANCEL
            code == PhoneNumberAuthHelper.CODE_USER_SWITCH -> AuthSdkErrorKind.USER_SWITCH
            prefetchSimKey != null && prefetchSimKey != getSimKey() -> AuthSdkErrorKind.SIM_CHANGED
            code == PhoneNumberAuthHelper.CODE_NO_NUMBER -> AuthSdkErrorKind.UNAVAILABLE
            code == "600017" -> AuthSdkErrorKind.MISCONFIGURED
            else -> AuthSdkErrorKind.RETRYABLE
        }
        return AuthSdkError(kind, code, message, messageRes(kind))
    }

    fun buildError(kind: AuthSdkErrorKind, message: String): AuthSdkError =
        AuthSdkError(kind, null, message, messageRes(kind))

    private fun messageRes(kind: AuthSdkErrorKind): Int = when (kind) {
        AuthSdkErrorKind.SIM_CHANGED -> R.string.ak_one_click_err_sim_changed
        AuthSdkErrorKind.UNAVAILABLE, AuthSdkErrorKind.MISCONFIGURED -> R.string.ak_one_click_err_get_mask_phone
        else -> R.string.ak_login_fail_retry
    }

    private fun json(result: String?): JSONObject? = try {
        if (result.isNullOrEmpty()) null else JSONObject(result)
    } catch (e: Exception) {
        null
    }

    private fun forEachView(view: View, action: (View) -> Unit) {
        action(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                forEachView(view.getChildAt(i), action)
            }
        }
    }

    fun logInfo(msg: String) = LogUtil.i("EZ_USER", TAG, msg)

    fun logWarn(msg: String) = LogUtil.w("EZ_USER", TAG, msg)

    fun logError(msg: String) = LogUtil.e("EZ_USER", TAG, msg)

    /** Adds the probe that fits the privacy alert to the screen. */
    private class AlertProbeDelegate : AbstractPnsViewDelegate() {
        override fun onViewCreated(view: View?) {
            (view as? ViewGroup)?.addView(AlertProbeView(view.context))
        }
    }

    /** Follows the SDK's auth page, which is not one of the app's activities. */
    private object AuthActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is LoginAuthActivity) {
                authActivity = WeakReference(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (authActivity?.get() === activity) {
                authActivity = null
            }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
