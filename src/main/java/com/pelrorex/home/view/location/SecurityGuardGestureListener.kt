/*
 * Gesture listener that consumes every double tap by returning true and leaves all other gestures
 * at the base class defaults.
 */
package com.pelrorex.home.view.location

import android.view.GestureDetector
import android.view.MotionEvent

class  SecurityGuardGestureListener : GestureDetector.SimpleOnGestureListener(){
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true
    }
}
