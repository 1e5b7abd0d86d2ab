package com.videogo.reactnative.script.event

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.videogo.reactnative.script.RNScriptEventManager
import java.lang.ref.WeakReference

/**
 * Keeps the living activities for the scripts' memory ability, and hands each page's lifecycle
 * step to the scripts' page filters.
 */
class RNScriptActivityLifeCycle : Application.ActivityLifecycleCallbacks {

    companion object {
        val instance by lazy { RNScriptActivityLifeCycle() }
    }

    private val activities = mutableListOf<WeakReference<Activity>>()

    /** The newest living activity whose class name (full or simple) is name. */
    @Synchronized
    fun findActivity(name: String?): Activity? {
        if (name.isNullOrEmpty()) {
            return null
        }
        return activities.mapNotNull { it.get() }.lastOrNull {
            it.javaClass.name == name || it.javaClass.simpleName == name
        }
    }

    private fun event(activity: Activity, type: String) {
        RNScriptEventManager.instance.onPageLifeCycleChanged(activity, type)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(this) { activities.add(WeakReference(activity)) }
        event(activity, "onCreate")
    }

    override fun onActivityStarted(activity: Activity) {
        event(activity, "onStart")
    }

    override fun onActivityResumed(activity: Activity) {
        event(activity, "onResume")
    }

    override fun onActivityPaused(activity: Activity) {
        event(activity, "onPause")
    }

    override fun onActivityStopped(activity: Activity) {
        event(activity, "onStop")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(this) { activities.removeAll { it.get() == null || it.get() === activity } }
        event(activity, "onDestroy")
    }
}
