package com.cydalin.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cydalin.preconnect.Preconnect

/**
 * Follows the app into the foreground and background: the times are kept for the preconnect
 * reports, going to the background clears the preconnections, and coming back to the foreground
 * preconnects the devices again (scene 6).
 */
class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) {
            GlobalHolder.lastForegroundTime = System.currentTimeMillis()
            if (StreamClientManager.isBackgroundClear) {
                StreamClientManager.isBackgroundClear = false
                if (GlobalHolder.hasPrivacyAuth && GlobalHolder.isParamReady) {
                    Preconnect.startAllPreconnect(scene = 6)
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) {
            GlobalHolder.lastBackgroundTime = System.currentTimeMillis()
            // the links are cleared in the background, and no preconnect starts until the return
            StreamClientManager.isBackgroundClear = true
            Preconnect.stopAllPreconnect(scene = 6)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
