/*
 * Shows a full-screen transparent dialog that hosts a React Native root view. setParam must be
 * called before the dialog is created, because onCreate checks that param has "biz" and "entry"
 * and closes the dialog otherwise. Valid params are turned into a Bundle, given sessionId and
 * host, and used to start the "EZHybrid" app on the shared ReactInstanceManager. While shown, the
 * dialog listens on EventBus for a dismiss event and forwards host resume and pause while its
 * activity is current; on detach it unmounts the app and unregisters.
 */
package com.videogo.personalinfo.mine

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.facebook.react.ReactRootView
import com.videogo.common.ActivityStack
import com.videogo.eventbus.mixedevent.PersonalInfoDialogDismissEvent
import com.videogo.ezhybridnativesdk.EZReactContextManager
import com.videogo.personalinfo.R
import com.videogo.util.GlobalVariable
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class UserInfoModifyDialog(private val activity: Activity) : Dialog(activity, R.style.CommonDialog_Transparent) {
    private var mContainer: FrameLayout? = null
    private var reactRootView: ReactRootView? = null
    private var param: JSONObject? = null

    init {
        // The window is centred, has no padding and fills the parent in both directions, so the
        // React view can take the whole screen.
        window!!.setGravity(Gravity.CENTER)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
    }

    /**
     * Converts recursively, keeping only String, Int, Long and nested JSONObject values; booleans,
     * doubles, arrays and nulls are skipped. For example {"a":1,"b":{"c":"x"}} gives a=1 as an int
     * plus a sub-bundle b holding c="x".
     */
    fun jsonToBundle(bundle: Bundle, jsonObject: JSONObject) {
        jsonObject.keys().forEach {
            val obj = jsonObject.opt(it)
            when (obj) {
                is String -> {
                    bundle.putString(it, obj)
                }
                is Int -> {
                    bundle.putInt(it, obj)
                }
                is Long -> {
                    bundle.putLong(it, obj)
                }
                is JSONObject -> {
                    val subBundle = Bundle()
                    bundle.putBundle(it, subBundle)
                    jsonToBundle(subBundle, obj)
                }
                else -> {
                    //ignore
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The dialog is made non-cancelable in onCreate, so the base handler does not close it on
        // back; this explicit dismiss does.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // opt returns null for an absent key, so a missing param, "biz" or "entry" closes the
        // dialog before any content is set.
        if (param == null) {
            dismiss()
            return
        } else {
            try {
                if (param!!.opt("biz") == null || param!!.opt("entry") == null) {
                    dismiss()
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
                dismiss()
                return
            }
        }
        setContentView(R.layout.modify_user_info_rn_dialog)
        mContainer = findViewById(R.id.container)
        setCancelable(false)
        reactRootView = ReactRootView(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        reactRootView?.layoutParams = layoutParams
        val appParams = Bundle()
        jsonToBundle(appParams, param!!)
        // These keys are added after the conversion, so they replace any sessionId or host values
        // that came in param.
        appParams.putString("sessionId", GlobalVariable.SESSION_ID.get())
        appParams.putString("host", LocalInfo.getInstance().servAddr)
        reactRootView?.startReactApplication(
            EZReactContextManager.getReactNativeHost().reactInstanceManager,
            "EZHybrid",
            appParams
        )
        mContainer?.removeAllViews()
        mContainer?.addView(reactRootView)
        // The check stops a second onCreate from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Teardown mirrors onCreate: the view leaves the container and the React app is unmounted
        // before EventBus stops delivering dismiss events.
        mContainer?.removeAllViews()
        reactRootView?.let {
            it.unmountReactApplication()
            reactRootView = null
        }
        super.onDetachedFromWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogCloseEvent(event: PersonalInfoDialogDismissEvent) {
        LogUtil.debugLog("dialogClose", event.toString())
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val currentActivity = ActivityStack.getInstance().currentActivity
        // Host state is forwarded only when this dialog's activity is on top of ActivityStack, so
        // the shared instance manager is not resumed or paused for another screen.
        if (currentActivity == activity) {
            EZReactContextManager.getReactNativeHost().reactInstanceManager.onHostResume(activity, null)
        }

    }

    override fun onStop() {
        super.onStop()
        val currentActivity = ActivityStack.getInstance().currentActivity
        if (currentActivity == activity) {
            EZReactContextManager.getReactNativeHost().reactInstanceManager.onHostPause(activity)
        }
    }

    /**
     * This must be called before show, since onCreate reads param only once.
     */
    fun setParam(param: JSONObject) {
        this.param = param
    }
}
