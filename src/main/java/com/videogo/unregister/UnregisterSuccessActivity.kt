/*
 * The last screen of account deletion. Opening it logs the user out at once and clears the stored
 * user name. Back presses are ignored, so the only way on is the confirm button. That button
 * finishes all activities tracked by ActivityStack and then opens the main tab through the router.
 */
package com.videogo.unregister

import android.os.Bundle
import com.oblatix.xrouter.XRouter
import com.videogo.common.ActivityStack
import com.videogo.main.RootActivity
import com.videogo.terminalmanage.databinding.ActivityUnregisterSuccessBinding
import com.videogo.util.LocalInfo
import com.videogo.xrouter.navigator.MainNavigator
import com.videogo.xrouter.navigator.ServiceNavigator

/**
 * 注销成功页
 *
 */
class UnregisterSuccessActivity : RootActivity() {

    lateinit var mViewBinding: ActivityUnregisterSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityUnregisterSuccessBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        initView()
    }

    /**
     * Not calling super makes the back press do nothing.
     */
    override fun onBackPressed() {
        //注销成功后应该无法返回上一页
    }

    fun initView() {
        mViewBinding.unregisterSuccessConfirm.setOnClickListener{ goToMainTab() }

        // Runs on each onCreate, so a recreated screen logs out again.
        logoutUser()
    }

    /**
     * 未登录注销，进首页
     */
    fun goToMainTab(){
        // Stacked screens are finished before navigating, so none of them remain beneath the main
        // tab.
        ActivityStack.getInstance().finishAllActivity()
        val router = XRouter.getRouter()
        val mainNavigator = router.create(MainNavigator::class.java)
        mainNavigator.toMainTabActivity()
    }

    fun logoutUser() {
        XRouter.getRouter().create(ServiceNavigator::class.java)
            .loginService.logout(this, true, true)
        // Cleared after logout so no user name stays stored locally.
        LocalInfo.getInstance().userName = ""
    }

}
