/*
 * Shows the target-device-not-found page with a back button, and closes itself when a
 * MainTabSwitchEvent for the "DEVICE" tab arrives over EventBus. Registering in onCreate is paired
 * with unregistering in onDestroy, so events stop reaching the activity once it is destroyed.
 */
package com.oblanor.add.device.guide

import android.os.Bundle
import android.text.TextUtils
import com.oblanor.add.databinding.ActivityCommonTargetDeviceNotFoundBinding
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent
import com.videogo.main.RootActivity
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonDeviceNotFoundActivity : RootActivity() {
    private lateinit var mViewBinding: ActivityCommonTargetDeviceNotFoundBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCommonTargetDeviceNotFoundBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        mViewBinding.titleBar.addBackButtonFinish()

        // EventBus requires at least one @Subscribe method here, which onDeviceAddFinish provides.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAddFinish(event: MainTabSwitchEvent){
        LogUtil.d("CommonDeviceNotFoundActivity","receive MainTabSwitchEvent: ${event.tab}")
        // TextUtils.equals accepts a null tab, which simply fails to match.
        if(TextUtils.equals(event.tab,"DEVICE")){
            finish()
        }
    }
}
