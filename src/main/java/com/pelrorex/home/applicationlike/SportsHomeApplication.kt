/*
 * Records the running process name once the base context attaches, and uses it to decide whether
 * to initialise HealthVariable. That check runs in onApplicationInit and again for every
 * LoginEvent and LogoutEvent from the default EventBus, which this object joins in onCreate.
 * Initialisation happens only when the process name matches one fixed string. The other lifecycle
 * overrides only call through to the superclass and log.
 */
package com.pelrorex.home.applicationlike

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.videogo.applicationlike.IApplicationLike
import com.videogo.eventbus.mixedevent.LoginEvent
import com.videogo.eventbus.mixedevent.LogoutEvent
import com.videogo.util.CommonUtils
import com.videogo.util.HealthVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SportsHomeApplication : Application(), IApplicationLike {
    private var mProcessName: String? = null

    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        // Read here, before onCreate, so every later process check sees it. If the lookup gives
        // null, TextUtils.equals returns false and no initialisation happens.
        this.mProcessName = CommonUtils.getRunningProcessName(context)
        Log.i(TAG, "attachBaseContext mProcessName = " + mProcessName)
    }

    override fun onApplicationInit() {
        LogUtil.i(TAG, "onApplicationInit")
        if (android.text.TextUtils.equals(this.mProcessName, "com.oblatix.talvitro")) {
            // This path passes LocalInfo's context, whereas the event handlers pass baseContext.
            HealthVariable.init(LocalInfo.getInstance().context)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "onCreate")
        // Registering is what lets the @Subscribe handlers below receive LoginEvent and
        // LogoutEvent.
        EventBus.getDefault().register(this)
    }

    /**
     * ASYNC mode delivers on a background thread, so HealthVariable.init here runs off the main
     * thread and may overlap with the logout handler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onLoginEvent(event: LoginEvent) {
        LogUtil.debugLog(TAG, "EventBus LoginEvent")
        if (android.text.TextUtils.equals(this.mProcessName, "com.oblatix.talvitro")) {
            HealthVariable.init(this.baseContext)
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onLogoutEvent(event: LogoutEvent) {
        LogUtil.debugLog(TAG, "EventBus LogoutEvent")
        if (android.text.TextUtils.equals(this.mProcessName, "com.oblatix.talvitro")) {
            HealthVariable.init(this.baseContext)
        }
    }

    override fun getLevel(): Int {
        return 2
    }

    override fun onLowMemory() {
        super.onLowMemory()
        LogUtil.infoLog(TAG, "onLowMemory")
    }

    override fun onPermissionsGranted() {
        LogUtil.infoLog(TAG, "onPermissionsGranted")
    }

    override fun onTerminate() {
        super.onTerminate()
        LogUtil.infoLog(TAG, "onTerminate")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        LogUtil.infoLog(TAG, "onTrimMemory")
    }

    companion object {
        private const val TAG: String = "SportsHomeApplication"
    }
}
