/*
 * Routes the auth SDK's token results to the page callback it was built with. On the main thread
 * it compares pageCallback by reference with OneClickLoginManager.callback and calls it directly.
 * Off the main thread it posts a matching runnable to mainHandler, which repeats that check when
 * it runs. Success results are split by code into token delivery, page-shown notice or fallback.
 * Failures are parsed once and split by error kind into cancel, account switch or fallback.
 */
package com.videogo.user.login

import android.os.Looper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.videogo.user.login.OneClickLoginManager.AuthPageCallback
import com.videogo.user.login.OneClickLoginManager.AuthSdkErrorKind
import com.videogo.user.login.OneClickLoginManager.buildError
import com.videogo.user.login.OneClickLoginManager.describeSinceClick
import com.videogo.user.login.OneClickLoginManager.extractErrorCode
import com.videogo.user.login.OneClickLoginManager.extractToken
import com.videogo.user.login.OneClickLoginManager.logError
import com.videogo.user.login.OneClickLoginManager.logInfo
import com.videogo.user.login.OneClickLoginManager.logWarn
import com.videogo.user.login.OneClickLoginManager.mainHandler
import com.videogo.user.login.OneClickLoginManager.parseError

class AuthTokenListener(
    private val pageCallback: AuthPageCallback
) : TokenResultListener {
    override fun onTokenSuccess(result: String?) {
        logInfo("onTokenSuccess${describeSinceClick()}: $result")
        // Any other code, including a null one, goes to the final branch and becomes a fallback
        // built from the parsed result, even though it arrived as a success.
        val code = extractErrorCode(result)
        // 600000 carries the login token, 600001 reports that the auth page is shown
        if (code == "600000") {
            val token = extractToken(result)
            // An empty or null token under the token code becomes a RETRYABLE fallback, so
            // onTokenReady is not called with an empty token from here.
            if (token.isNullOrEmpty()) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (OneClickLoginManager.callback !== pageCallback) {
                        logInfo("drop token is empty from inactive auth session")
                    } else {
                        pageCallback.onFallback(buildError(AuthSdkErrorKind.RETRYABLE, "token is empty"))
                    }
                } else {
                    // Off the main thread the active-session check is deferred to the posted
                    // runnable, so staleness is judged when it runs, not when the result arrives.
                    mainHandler.post(
                        EmptyTokenCallbackRunnable(
                            pageCallback,
                            "token is empty"
                        )
                    )
                }
                return
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (OneClickLoginManager.callback !== pageCallback) {
                    logInfo("drop onTokenReady from inactive auth session")
                } else {
                    pageCallback.onTokenReady(token)
                }
            } else {
                mainHandler.post(TokenReadyCallbackRunnable(pageCallback, "onTokenReady", token))
            }
        } else if (code == "600001") {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (OneClickLoginManager.callback !== pageCallback) {
                    logInfo("drop onAuthPageShown from inactive auth session")
                } else {
                    pageCallback.onAuthPageShown()
                }
            } else {
                mainHandler.post(AuthPageShownCallbackRunnable(pageCallback, "onAuthPageShown"))
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (OneClickLoginManager.callback !== pageCallback) {
                    logInfo("drop onFallback from inactive auth session")
                } else {
                    pageCallback.onFallback(parseError(result))
                }
            } else {
                mainHandler.post(FallbackCallbackRunnable(pageCallback, "onFallback", result))
            }
        }
    }

    /**
     * Parsing and logging happen on the calling thread; only the callback dispatch moves to the
     * main thread.
     */
    override fun onTokenFailed(result: String?) {
        val error = parseError(result)
        logWarn("onTokenFailed${describeSinceClick()}: $error, raw=$result")
        // A MISCONFIGURED error gets an extra error-level log but is still delivered through the
        // else branch as a fallback.
        if (error.kind == AuthSdkErrorKind.MISCONFIGURED) {
            logError("auth sdk misconfigured: $error")
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (OneClickLoginManager.callback !== pageCallback) {
                logInfo("drop onTokenFailed from inactive auth session")
            } else {
                // The loading indicator is hidden before the branch, so every failure on an active
                // session clears it.
                OneClickLoginManager.hideLoginLoading()
                when (error.kind) {
                    // Cancel and account switch both call quit before notifying the callback;
                    // every other kind goes to onFallback without quitting.
                    AuthSdkErrorKind.USER_CANCEL -> {
                        OneClickLoginManager.quit()
                        pageCallback.onUserCancel()
                    }
                    AuthSdkErrorKind.USER_SWITCH -> {
                        logInfo("USER_SWITCH from sdk, auth page already finished by sdk")
                        OneClickLoginManager.quit()
                        pageCallback.onSwitchToOtherAccount()
                    }
                    else -> pageCallback.onFallback(error)
                }
            }
        } else {
            mainHandler.post(FailedAuthCallbackRunnable(pageCallback, "onTokenFailed", error))
        }
    }
}
