/*
 * Shows the home door lock tutorial layout with a back button that finishes the screen; the
 * binding must be inflated in onCreate before initView reads it.
 */
package com.pelrorex.device.view.guide.accesscontrolcard

import android.os.Bundle
import com.pelrorex.device.databinding.ActivityHomeDoorLockTutorialBinding
import com.videogo.main.RootActivity

/**
 * 家用门锁教程
 */
class HomeDoorLockTutorialActivity : RootActivity() {

    lateinit var mViewBinding: ActivityHomeDoorLockTutorialBinding

    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityHomeDoorLockTutorialBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
    }
}
