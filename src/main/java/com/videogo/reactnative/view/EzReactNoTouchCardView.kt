/*
 * A React Native card view that never takes touches, built from a card config bean. createCardView
 * copies every field of the bean onto a new view and sets its context. Only then does it run the
 * superclass's hidden init through reflection, so init sees the finished configuration.
 */
package com.videogo.reactnative.view

import android.content.Context
import com.facebook.react.uimanager.PointerEvents
import com.facebook.react.uimanager.ReactPointerEventsView
import com.videogo.ezhybridnativesdk.EZReactCardBean
import com.videogo.ezhybridnativesdk.EZReactCardView
import com.videogo.util.LogUtil

class EzReactNoTouchCardView(context: Context) : EZReactCardView(context), ReactPointerEventsView {

    // Runs the superclass's non-public init() through reflection
    fun callSuperInit() {
        try {
            // superclass is EZReactCardView, and getDeclaredMethod only finds a method declared on
            // that exact class, not one it inherits. If the lookup or the call throws, the error
            // is only logged and init is not run.
            val declaredMethod = EzReactNoTouchCardView::class.java.superclass.getDeclaredMethod("init")
            declaredMethod.isAccessible = true
            declaredMethod.invoke(this)
        } catch (e: Exception) {
            LogUtil.warnLog(TAG, "callSuperInit", e)
        }
    }

    /**
     * NONE makes React Native's touch handling skip this view and its children as touch targets.
     */
    override fun getPointerEvents(): PointerEvents {
        return PointerEvents.NONE
    }

    companion object {

        private const val TAG = "EzReactNoTouchCardView"

        fun createCardView(context: Context, config: EZReactCardBean): EzReactNoTouchCardView {
            return EzReactNoTouchCardView(context).apply {
                biz = config.biz
                entry = config.entry
                deviceSerial = config.deviceSerial
                deviceName = config.deviceName
                netType = config.netType
                host = config.host
                sessionId = config.sessionId
                clientVersion = config.clientVersion
                otherParameter = config.otherParameter
                setmContext(context)
                // Must stay the last step, after every field and the context are set, because init
                // reads the configured view.
                callSuperInit()
            }
        }
    }
}
