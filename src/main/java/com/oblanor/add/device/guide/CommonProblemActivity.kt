/*
 * Displays the common-problems page from its view binding, with a title-bar back button that
 * finishes the activity.
 */
package com.oblanor.add.device.guide

import android.os.Bundle
import com.oblanor.add.databinding.ActivityCommonProblemBinding
import com.videogo.main.RootActivity

class CommonProblemActivity : RootActivity() {
    private lateinit var mViewBinding: ActivityCommonProblemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCommonProblemBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        mViewBinding.titleBar.addBackButtonFinish()

    }
}
