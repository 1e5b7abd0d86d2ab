/*
 * Reports changes of the display rotation (the Surface rotation value of the default display) each
 * time the orientation sensor fires, forwarding a value to the listener only when it differs from
 * the last one. register must run first because it sets the lateinit mWindowManager and enables
 * the sensor. lastRotation starts at 0, so a first rotation of 0 is never reported.
 */
package com.videogo.reactnative.util

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener
import android.view.WindowManager

class RnOrientationEventListener @JvmOverloads constructor(
    val context: Context,
    rate: Int = SensorManager.SENSOR_DELAY_UI
) : OrientationEventListener(context, rate) {

    lateinit var mWindowManager: WindowManager
    var lastRotation: Int = 0
    private var mOnRotationChangedListener: ((rotation: Int) -> Unit)? = null

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }
        // The sensor angle itself is ignored; only the display's own rotation is compared.
        val rotation = mWindowManager.defaultDisplay.rotation
        if (lastRotation == rotation) {
            return
        }
        lastRotation = rotation
        mOnRotationChangedListener?.invoke(rotation)
    }

    fun register() {
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (canDetectOrientation()) {
            enable()
        }
    }

    fun setOnRotationChangedListener(listener: ((rotation: Int) -> Unit)?) {
        mOnRotationChangedListener = listener
    }

    fun unregister() {
        if (canDetectOrientation()) {
            disable()
        }
    }
}
