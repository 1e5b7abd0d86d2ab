/*
 * Shows the privacy explanation screen, which links to several policy web pages, dials the service
 * hotline and lets the user revoke privacy consent. The caller passes the red-dot state as
 * "intent_data". It drives both the dot's visibility and whether opening the main policy reports
 * it as read. Revoking goes through a non-cancelable confirmation dialog into
 * updatePrivacyAgreement(false). That method clears the agreement flag and leaves for another
 * screen after finishAllActivity, logging out in the background first if the user is logged in.
 */
package com.videogo.personalinfo.privacy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.videogo.exception.VideoGoNetSDKException
import com.oblatix.xrouter.XRouter
import com.videogo.common.ActivityStack
import com.videogo.common.HikAsyncTask
import com.videogo.data.user.UserRepository
import com.videogo.ezvizlog.OblatixLog
import com.videogo.main.RootActivity
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.PrivacyExplainBinding
import com.videogo.util.ActivityUtil
import com.videogo.util.GlobalVariable
import com.videogo.util.LocalInfo
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.xrouter.navigator.MainNavigator
import com.videogo.xrouter.navigator.ServiceNavigator

open class PrivacyExplainActivity : RootActivity() {

    /**
     * Defaults to false when the extra is absent. While false, reportPrivacyRead sends nothing.
     */
    var mShowRedDot: Boolean = false

    private lateinit var mViewBinding: PrivacyExplainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = PrivacyExplainBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // Read before initView because initView uses it to choose the dot's visibility.
        mShowRedDot = intent.getBooleanExtra("intent_data", false)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so the revoke link tracks the current state. For example,
        // flag false but logged in still counts as agreed, so the link is visible.
        if (isPrivacyAgreed()) {
            mViewBinding.cancelPrivacyTv.visibility = View.VISIBLE
        } else {
            mViewBinding.cancelPrivacyTv.visibility = View.INVISIBLE
        }
    }

    fun initView() {
        mViewBinding.run {
            titleBar.addBackButton {
                onBackPressed()
            }
            //弹框确认是否撤销隐私政策
            cancelPrivacyTv.setOnClickListener {
                showCancelPrivacyDialog()
            }
            if (mShowRedDot) {
                privacyDot.visibility = View.VISIBLE
            } else {
                privacyDot.visibility = View.INVISIBLE
            }
            privacyLayout.setOnClickListener {
                openPrivacyPolicy()
            }
            historyPrivacyLayout.setOnClickListener {
                openHistoryPrivacyPolicy()
            }
            serviceLayout.setOnClickListener {
                openServicePolicy()
            }
            passportLayout.setOnClickListener {
                openPassportPolicy()
            }
            hotlineNumber.setOnClickListener {
                callHotline()
            }
        }
    }

    fun showCancelPrivacyDialog() {
        EZDialog.Builder(this@PrivacyExplainActivity).apply {
            setMessage(R.string.personal_cancel_privacy_msg)
            // Empty handler: the dialog just closes and nothing changes.
            setNegativeButton(R.string.negative_btn_cancel) { _, _ ->
            }
            setPositiveButton(R.string.personal_revoke,
                    getColor(R.color.dialog_warning_text),
                    0) { _, _ ->
                updatePrivacyAgreement(false)
            }
            // Not cancelable, so only the two buttons can close it.
            setCancelable(false)
            create().show()
        }
    }

    fun updatePrivacyAgreement(agree: Boolean) {
        // Stored for either value, but only false leads to the logout or navigation below.
        GlobalVariable.PRIVACY_POLICY_AGREE.set(agree)
        if (!agree) {
            // Logged in: NO_PRIVACY becomes true, a background logout starts, and the main tab
            // opens. Not logged in: NO_PRIVACY becomes false and the loading screen opens.
            if (LocalInfo.getInstance().isLogin) {
                GlobalVariable.NO_PRIVACY.set(true)
                // logout is asynchronous, so finishAllActivity and the navigation run without
                // waiting for it.
                logout()
                ActivityStack.getInstance().finishAllActivity()
                XRouter.getRouter().create(MainNavigator::class.java)
                    .toMainTabActivity()
            } else {
                GlobalVariable.NO_PRIVACY.set(false)
                ActivityStack.getInstance().finishAllActivity()
                XRouter.getRouter().create(MainNavigator::class.java)
                    .toLoadingActivity()
            }
            // Runs after either branch's navigation.
            OblatixLog.enableSH(false)
        }
    }

    fun logout() {
        object : HikAsyncTask<Boolean, Void?, Void?>() {

            /**
             * Starts false and takes the first parameter. execute(true) below passes true.
             */
            var agreed = false

            override fun onPreExecute() {
                super.onPreExecute()
            }

            override fun doInBackground(vararg params: Boolean?): Void? {
                // Guards an empty argument list. A null first element would throw at the !!.
                if (params.isNotEmpty()) {
                    agreed = params[0]!!
                }
                XRouter.getRouter().create(ServiceNavigator::class.java).loginService.logout(
                    this@PrivacyExplainActivity, agreed)
                return null
            }

            override fun onPostExecute(result: Void?) {
                super.onPostExecute(result)
                // Called on the UI thread once the logout call in doInBackground has returned.
                finish()
            }
        }.execute(true)
    }

    /**
     * 隐私协议是否同意
     *
     * @return true/false 如果登录，默认已经同意
     */
    fun isPrivacyAgreed(): Boolean {
        val agreed: Boolean = GlobalVariable.PRIVACY_POLICY_AGREE.get()
        // Being logged in counts as agreement even when the stored flag is false.
        return agreed || LocalInfo.getInstance().isLogin
    }

    /**
     * 《隐私政策》
     */
    fun openPrivacyPolicy() {
        // Among these links, only the main privacy policy reports a read, and it does so before
        // the web view opens.
        reportPrivacyRead()
        ActivityUtil.gotoWebViewCheckPrivacy(
            this,
            "https://service.example/policy?id=954&f=app&policy=1")
    }

    /**
     * 《历史隐私政策》
     */
    fun openHistoryPrivacyPolicy() {
        ActivityUtil.gotoWebViewCheckPrivacy(
            this,
            "https://service.example/policy?id=960&f=app&policy=1")
    }

    /**
     * 服务清单隐私政策
     */
    fun openServicePolicy() {
        ActivityUtil.gotoWebViewCheckPrivacy(
            this,
            "https://service.example/policy?id=1046&f=app&policy=1")
    }


    /**
     * 护照隐私政策
     */
    fun openPassportPolicy() {
        ActivityUtil.gotoWebViewCheckPrivacy(
            this,
            "https://service.example/policy?id=608&f=app&policy=1")
    }

    /**
     * 上报隐私条款已读状态
     */
    fun reportPrivacyRead() {
        // The dot is hidden when the server answers true and shown again when it answers false.
        if (mShowRedDot) {
            UserRepository.setPrivacyRead().asyncRemote(object : AsyncListener<Boolean, VideoGoNetSDKException>() {
                override fun onResult(result: Boolean, from: From) {
                    if (result) {
                        mViewBinding.privacyDot.visibility = View.INVISIBLE
                    } else {
                        mViewBinding.privacyDot.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    fun callHotline() {
        val phoneNumber = getString(R.string.service_hotline_number)
        // trim strips whitespace around the resource string before it goes into the tel: URI.
        // ACTION_DIAL only fills in the dialer and does not place the call.
        val phoneUri = Uri.parse("tel:${phoneNumber.trim()}")
        val dialIntent = Intent(Intent.ACTION_DIAL, phoneUri)
        startActivity(dialIntent)
    }
}
