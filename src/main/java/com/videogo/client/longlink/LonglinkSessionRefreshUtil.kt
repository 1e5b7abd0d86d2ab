/*
 * Tracks the long-connection session for each user and decides how to recover when the
 * connection's authentication fails, reporting each step as a monitor event through the router's
 * AppMonitorNavigator service. setSessionCache stores a session string under the current user ID,
 * and isSameSession compares it with the MD5 of the session ID now in use. sessionRetry uses that
 * comparison to choose between refreshing the session and re-registering the push server. Each
 * choice runs at most once until resetFlag clears its flag. refreshLongLinkStatus reports the live
 * status and restarts the push server when the status is negative, no more than once every ten
 * seconds.
 */
package com.videogo.client.longlink

import android.text.TextUtils
import com.oblatix.xrouter.XRouter
import com.videogo.http.core.client.RefreshSessionUtil
import com.videogo.push.EzPushUtils
import com.videogo.util.ActivityUtil
import com.videogo.util.CollectionUtil
import com.videogo.util.GlobalVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.MD5Util
import com.videogo.xrouter.navigator.AppMonitorNavigator
import com.videogo.xrouter.service.ApmService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LonglinkSessionRefreshUtil {

    const val START_BUS_TYPE_NOT_RETRY = "long_connect_not_retry"
    const val START_BUS_TYPE_REFRESH = "long_connect_refresh"
    const val START_BUS_TYPE_REFRESH_INIT = "long_connect_refresh_init"
    const val START_BUS_TYPE_RETRY = "long_connect_retry"

    private val TAG = LonglinkSessionRefreshUtil::class.simpleName

    /**
     * 是否已执行过不同session的重试
     */
    @JvmField
    var differentSessionRetried = false

    /**
     * 是否已执行过相同session的重试
     */
    @JvmField
    var sameSessionRetried = false

    /**
     * Starts at the time the object is first loaded, so refreshLongLinkStatus cannot restart the
     * push server during its first ten seconds.
     */
    @JvmField
    var lastStartPushTime = System.currentTimeMillis()

    /**
     * Does nothing if the session or user ID is empty. Otherwise it overwrites only this user's
     * entry and keeps other users' entries, creating a new HashMap when the cached map is empty.
     */
    fun setSessionCache(session: String?) {
        if (TextUtils.isEmpty(session)) return
        val userId = LocalInfo.getInstance().userID
        if (TextUtils.isEmpty(userId)) return
        val sessionCache = GlobalVariable.LONG_CONNECT_SESSION_CACHE
        var sessionMap = sessionCache.get()
        if (CollectionUtil.isEmpty(sessionMap)) sessionMap = HashMap()
        sessionMap.set(userId, session)
        sessionCache.set(sessionMap)
    }

    /**
     * Returns false when the gray map is empty or has no entry for the current user.
     */
    fun isSessionRetryEnable(): Boolean {
        val retryGray = GlobalVariable.LONG_CONNECT_SESSION_RETRY_GRAY.get()
        return if (CollectionUtil.isEmpty(retryGray)) false
        else retryGray.get(LocalInfo.getInstance().userID) ?: false
    }

    fun resetFlag() {
        differentSessionRetried = false
        sameSessionRetried = false
    }

    /**
     * Writing -1 marks the status as reported. For example, a stored 3 is submitted once and
     * becomes -1, so later calls submit nothing until something stores a value of zero or more.
     */
    fun submitLastLongLinkStatus() {
        val status = GlobalVariable.LONG_CONNECT_STATUS.get()
        if (status >= 0) {
            GlobalVariable.LONG_CONNECT_STATUS.set(-1)
            XRouter.getRouter().create(AppMonitorNavigator::class.java).service.submitFailEvent(
                "app_common_monitor",
                if (isSessionRetryEnable()) {
                    START_BUS_TYPE_RETRY
                } else {
                    START_BUS_TYPE_NOT_RETRY
                },
                status
            )
        }
    }

    fun sessionRetry() {
        LogUtil.d(TAG, "收到长连接鉴权不通过的Event 需要重新进行注册")
        if (!isSessionRetryEnable()) {
            LogUtil.w(TAG, "未开启长连接session刷新灰度，放弃重新注册")
            return
        }
        // A call that passes the gray check reports two events: reason 0, then reason 1 for the
        // same session or 2 for a different one.
        reportRefreshFailure(0)
        if (isSameSession()) {
            LogUtil.d(TAG, "和上次注册session参数一致 是否重试过：$sameSessionRetried")
            reportRefreshFailure(1)
            // Each branch acts once until resetFlag clears its flag, so repeated auth failures
            // cannot trigger endless refreshes or restarts.
            if (sameSessionRetried) {
                return
            }
            sameSessionRetried = true
            GlobalScope.launch(Dispatchers.IO) {
                LogUtil.d(TAG, "开始重新刷新session")
                RefreshSessionUtil.refreshSessionAddLock()
            }
        } else {
            LogUtil.d(TAG, "和上次注册session参数不一致 是否重试过：$differentSessionRetried")
            reportRefreshFailure(2)
            if (differentSessionRetried) {
                return
            }
            differentSessionRetried = true
            // Runs on the IO dispatcher after a one-second delay, so sessionRetry itself returns
            // right away.
            GlobalScope.launch(Dispatchers.IO) {
                delay(1_000)
                LogUtil.d(TAG, "开始重新注册长连接")
                EzPushUtils.resetLongLinkRegisterParams()
                ActivityUtil.startPushServer(LocalInfo.getInstance().context)
            }
        }
    }

    /**
     * True only when both values are non-empty and equal. An empty cache, such as for a user with
     * no stored entry, gives false and sends sessionRetry down the re-registration branch.
     */
    fun isSameSession(): Boolean {
        val cacheSession = getCachedSession()
        val currentSession =
            MD5Util.getMD5String(LocalInfo.getInstance().sessionID)
        LogUtil.d(TAG, "本地缓存上次注册参数cacheSession $cacheSession")
        LogUtil.d(TAG, "当前接口在用的最新currentSession $currentSession")
        return !TextUtils.isEmpty(cacheSession) && !TextUtils.isEmpty(currentSession) && cacheSession == currentSession
    }

    fun getCachedSession(): String {
        val cacheSession = GlobalVariable.LONG_CONNECT_SESSION_CACHE.get()
        if (CollectionUtil.isEmpty(cacheSession)) return ""
        return cacheSession[LocalInfo.getInstance().userID] ?: ""
    }

    fun reportRefreshFailure(reason: Int) {
        XRouter.getRouter().create(AppMonitorNavigator::class.java).service.submitFailEvent(
            "app_common_monitor",
            START_BUS_TYPE_REFRESH,
            reason
        )
    }

    fun refreshLongLinkStatus(from: String) {
        val longLinkStatus = EzPushUtils.getLongLinkStatus()
        LogUtil.d(TAG, "refreshLongLinkStatus 打印长连接实时状态：" + longLinkStatus + " from：" + from)
        val event =
            ApmService.Event(
                "app_common_monitor",
                START_BUS_TYPE_REFRESH_INIT,
                longLinkStatus
            )
        // Records the caller's origin in the event's ds field.
        event.ds = from
        XRouter.getRouter().create(AppMonitorNavigator::class.java).service.submitEvent(event)

        // 长连接异常且距上次重启推送服务超过10s时重新注册
        if (longLinkStatus < 0) {
            // For example, with the last start at t=0 s, a call at t=8 s does nothing. A call at
            // t=12 s restarts the push server, initialising the long link first if needed, and
            // sets lastStartPushTime to 12 s.
            if (System.currentTimeMillis() - lastStartPushTime > 10_000) {
                EzPushUtils.resetLongLinkRegisterParams()
                if (!EzPushUtils.isInit()) {
                    EzPushUtils.initEzLongLink(LocalInfo.getInstance().context)
                }
                ActivityUtil.startPushServer(LocalInfo.getInstance().context)
                lastStartPushTime = System.currentTimeMillis()
            }
        }
    }

}
