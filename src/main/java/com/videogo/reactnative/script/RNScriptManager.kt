/*
 * Runs one-time script setup only after two inputs arrive, in either order: the React context from
 * initRnModule and the gray flag from initGray. Each entry point stores its value and then calls
 * initWithSource. initWithSource calls initScripts only when the context is set, the flag is true
 * and the companion-level initialized flag is still false.
 */
package com.videogo.reactnative.script

import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.videogo.reactnative.Loger

class RNScriptManager {

    companion object {
        /**
         * Double-checked lazy creation: the outer null test avoids locking once the instance
         * exists, and the inner test under the class lock stops two racing threads from both
         * constructing one.
         */
        val instance: RNScriptManager
            get() {
                if (sharedInstance == null) {
                    synchronized(RNScriptManager::class.java) {
                        if (sharedInstance == null) {
                            sharedInstance = RNScriptManager()
                        }
                    }
                }
                return sharedInstance!!
            }
        private var sharedInstance: RNScriptManager? = null
        private val TAG by lazy { "RNScript" }
        private var initialized = false
    }

    private var grayConfig: Boolean? = null
    private var context: ReactApplicationContext? = null

    fun initWithSource(from: String) {
        Loger.i("RNScript", "初始化 from:$from")
        // Example: if initGray(true) comes first, this check fails and setup waits; the later
        // initRnModule call then passes it.
        if (context != null && grayConfig == true && !initialized) {
            initScripts(context)
            initialized = true
            Loger.i("RNScript", "初始化成功")
        }
    }

    fun initGray(gray: Boolean) {
        grayConfig = gray
        initWithSource("灰度初始化，gray: $gray")
    }


    fun initRnModule(reactContext: ReactApplicationContext): ReactContextBaseJavaModule {
        context = reactContext
        initWithSource("RN模块初始化")
        return RNScriptModule(reactContext)
    }

    private fun initScripts(context: Context?) {
    }
}
