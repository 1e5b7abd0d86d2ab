/*
 * Does nothing visible: onCreate reads the launch intent and then always closes the activity from
 * the finally block.
 */
package com.videogo.reactnative.activity

import android.os.Bundle
import com.videogo.main.RootActivity

class OpenAichatActivity : RootActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            intent
        }catch (ex: Exception) {

        }finally {
            finish()
        }
    }
}
