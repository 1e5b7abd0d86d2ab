/*
 * A hub screen with three tappable rows, for identity, device and permission, and service
 * information. Each row opens its detail activity through an explicit Intent with no extras.
 * onCreate inflates the binding, sets up the title bar back button and attaches the row listeners.
 * The detail screens set up their own date ranges, so nothing is passed to them.
 */
package com.videogo.personalinfo.collect

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.videogo.main.RootActivity
import com.videogo.personalinfo.databinding.ActivityPersonalInfoCollectBinding

class PersonalInfoCollectActivity : RootActivity() {

    lateinit var mViewBinding: ActivityPersonalInfoCollectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityPersonalInfoCollectBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        mViewBinding.titleBar.addBackButtonFinish()
        // The handlers take the clicked View but never use it.
        mViewBinding.layoutUserIdentityInfo.setOnClickListener { onUserIdentityInfoClick(it) }
        mViewBinding.layoutUserDeviceInfo.setOnClickListener { onUserDeviceInfoClick(it) }
        mViewBinding.layoutUserServerInfo.setOnClickListener { onUserServerInfoClick(it) }
    }

    /**
     *  "个人身份信息"点击事件
     */
    private fun onUserIdentityInfoClick(v: View) {
        // No extras are added; the detail screen starts with its default date range.
        val intent = Intent(this, UserIdentityInfoDetailsActivity::class.java)
        startActivity(intent)
    }

    /**
     *  “设备信息和应用权限”点击事件
     */
    private fun onUserDeviceInfoClick(v: View) {
        val intent = Intent(this, UserDeviceInfoDetailsActivity::class.java)
        startActivity(intent)
    }

    /**
     * "服务相关信息"点击事件
     */
    private fun onUserServerInfoClick(v: View) {
        val intent = Intent(this, UserServerInfoDetailsActivity::class.java)
        startActivity(intent)
    }
}
