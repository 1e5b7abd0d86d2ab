/*
 * Shows the privacy and security hub. On every resume it asks the server whether the privacy
 * policy has changed, and keeps the answer in mShowRedDot. openPrivacyExplain forwards that value
 * as "intent_data" so PrivacyExplainActivity shows the same dot. The other rows open policy web
 * pages, the system permission settings through the router, or personal-info screens. The
 * personal-info screens need a login and otherwise send the user to the login flow.
 */
package com.videogo.personalinfo.privacy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.videogo.exception.VideoGoNetSDKException
import com.oblatix.xrouter.XRouter
import com.videogo.data.user.UserRepository
import com.videogo.main.RootActivity
import com.videogo.personalinfo.R
import com.videogo.personalinfo.collect.PersonalInfoCollectActivity
import com.videogo.personalinfo.databinding.PrivacySecurityBinding
import com.videogo.personalinfo.export.PersonalInfoDetailsActivity
import com.videogo.util.ActivityUtil
import com.videogo.util.LocalInfo
import com.videogo.xrouter.navigator.PersonalManageNavigator

@Route(extras = 4, path = "/personalInfo/PrivacySecurityActivity")
class PrivacySecurityActivity : RootActivity() {

    private lateinit var mViewBinding: PrivacySecurityBinding

    /**
     * Written only by checkPrivacyUpdate's callback. A tap before the first result arrives opens
     * the explanation screen with no dot.
     */
    private var mShowRedDot: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = PrivacySecurityBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Running on resume refreshes the dot after returning from PrivacyExplainActivity, where
        // opening the policy may have reported it read.
        checkPrivacyUpdate()
    }

    fun initView() {
        mViewBinding.run {
            titleBar.addBackButton {
                onBackPressed()
            }
            privacyLayout.setOnClickListener {
                openPrivacyExplain()
            }
            userTermsLayout.setOnClickListener {
                openUserTermsPolicy()
            }
            permissionSettingsLayout.setOnClickListener {
                openPermissionSettings()
            }
            permissionUseListLayout.setOnClickListener {
                openPermissionUsePolicy()
            }
            thirdPartyLayout.setOnClickListener {
                openThirdPartyPolicy()
            }
            personalCollectionListLayout.setOnClickListener {
                openPersonalInfoCollect()
            }
            personalInfoExportLayout.setOnClickListener {
                openPersonalInfoDetails()
            }
            hotlineNumber.setOnClickListener {
                callHotline()
            }
        }
    }

    /**
     * 检查隐私政策更新状况, 返回 0 时显示小红点
     */
    fun checkPrivacyUpdate() {
        UserRepository.checkPrivacyUpdate().asyncRemote(object : AsyncListener<Int, VideoGoNetSDKException>() {
            override fun onResult(integer: Int, from: From) {
                // Any nonzero value hides the dot. For example, 1 makes the dot invisible and
                // mShowRedDot false.
                if (integer == 0) {
                    mViewBinding.privacyDot.visibility = View.VISIBLE
                    mShowRedDot = true
                } else {
                    mViewBinding.privacyDot.visibility = View.INVISIBLE
                    mShowRedDot = false
                }
            }
        })
    }

    fun openPrivacyExplain() {
        val intent = Intent(this, PrivacyExplainActivity::class.java)
        // The key must match the one PrivacyExplainActivity reads in onCreate.
        intent.putExtra("intent_data", mShowRedDot)
        startActivity(intent)
    }

    fun openUserTermsPolicy() {
        ActivityUtil.gotoWebViewCheckPrivacy(
            this,
            "https://service.example/policy?id=1046&f=app&policy=1")
    }

    fun openThirdPartyPolicy() {
        ActivityUtil.gotoWebViewCheckPrivacy(
            this,
            "https://service.example/policy?id=958&f=app&policy=1")
    }

    fun openPermissionSettings() {
        XRouter.getRouter().create(PersonalManageNavigator::class.java)
            .toSystemPermissionSettingActivity()
    }

    fun openPermissionUsePolicy() {
        ActivityUtil.gotoWebViewCheckPrivacy(
            this,
            "https://service.example/policy?id=956&f=app&policy=1")
    }


    fun openPersonalInfoCollect() {
        // Login is checked on each tap rather than cached, so logging in elsewhere takes effect
        // immediately.
        if (LocalInfo.getInstance().isLogin) {
            startActivity(Intent(this, PersonalInfoCollectActivity::class.java))
        } else {
            ActivityUtil.goToLogin(this, true, "", false)
        }
    }

    fun openPersonalInfoDetails() {
        // Same login gate as openPersonalInfoCollect.
        if (LocalInfo.getInstance().isLogin) {
            startActivity(Intent(this, PersonalInfoDetailsActivity::class.java))
        } else {
            ActivityUtil.goToLogin(this, true, "", false)
        }
    }

    /**
     * Same as PrivacyExplainActivity.callHotline: the trimmed resource number goes to the dialer
     * without placing a call.
     */
    fun callHotline() {
        val phoneNumber = getString(R.string.service_hotline_number)
        val phoneUri = Uri.parse("tel:${phoneNumber.trim()}")
        val dialIntent = Intent(Intent.ACTION_DIAL, phoneUri)
        startActivity(dialIntent)
    }
}
