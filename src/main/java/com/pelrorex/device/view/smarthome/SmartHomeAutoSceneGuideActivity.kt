/*
 * Shows an auto-scene guide page whose title bar has a cancel button that closes the screen, while
 * the guide button has an empty click listener.
 */
package com.pelrorex.device.view.smarthome

import android.os.Bundle
import android.view.View
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySmartHomeAutoSceneGuideBinding
import com.videogo.main.RootActivity

class SmartHomeAutoSceneGuideActivity : RootActivity() {
    lateinit var viewBinding: ActivitySmartHomeAutoSceneGuideBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySmartHomeAutoSceneGuideBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    fun initView() {
        // Uses a custom left button with the cancel icon instead of the back button used on the
        // other screens, but it also just calls finish.
        viewBinding.titleBar.addLeftButton(R.drawable.common_title_cancel, object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        // the guide button has no click action
        viewBinding.guideBt.setOnClickListener {
        }
    }
}
