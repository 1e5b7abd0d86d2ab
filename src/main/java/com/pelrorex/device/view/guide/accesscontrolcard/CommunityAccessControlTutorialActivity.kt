/*
 * Shows the community access control tutorial layout under a title bar whose back button closes
 * the screen; onCreate sets the inflated binding as content before initView uses the lateinit
 * binding.
 */
package com.pelrorex.device.view.guide.accesscontrolcard

import android.os.Bundle
import com.pelrorex.device.databinding.ActivityCommunityAccessControlTutorialBinding
import com.videogo.main.RootActivity

class CommunityAccessControlTutorialActivity : RootActivity() {

    lateinit var mViewBinding: ActivityCommunityAccessControlTutorialBinding

    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCommunityAccessControlTutorialBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
    }
}
