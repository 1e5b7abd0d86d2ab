/*
 * Shows the privacy policy text in a full-width dialog pinned to the bottom of the screen, which
 * the back key and outside taps cannot dismiss. Agreeing sets the consent flags, enables logging
 * and invokes the callback. Refusing sets only NO_PRIVACY and invokes the same callback, so the
 * caller must read NO_PRIVACY to tell the two outcomes apart.
 */
package com.videogo.login

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.videogo.R
import com.videogo.ezvizlog.OblatixLog
import com.videogo.ui.BaseContract
import com.videogo.ui.BaseDialog
import com.videogo.util.GlobalVariable
import com.videogo.util.LocalInfo

class PrivacyPolicyDialog(
    val activity: Activity,
    private val onAgreeListener: (() -> Unit)?
) : BaseDialog<BaseContract.Presenter>(activity) {

    /**
     * The content view must be set before initViews, because initViews looks up the views from
     * that layout.
     */
    init {
        setContentView(R.layout.privacy_policy_dialog)

        initViews()
    }

    fun agreePrivacy() {
        closePage()
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true)
        GlobalVariable.NO_PRIVACY.set(false)
        OblatixLog.enable(true)
        // The second logging switch follows dcLogEnable from LocalInfo.
        OblatixLog.enableSH(LocalInfo.getInstance().dcLogEnable)
        onAgreeListener?.invoke()
    }

    fun refusePrivacy() {
        closePage()
        GlobalVariable.NO_PRIVACY.set(true)
        onAgreeListener?.invoke()
    }

    fun initViews() {
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        // The attributes are assigned back to the window so the changed width and height take
        // effect.
        window!!.attributes = window!!.attributes.also {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.contentTv)!!.also {
            it.text = PrivacyPolicyContentHelper.getPrivacyPolicy(activity)
            // Without LinkMovementMethod, the ClickableSpans in the text would not respond to
            // taps.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.cancelBtn)!!.setOnClickListener { refusePrivacy() }
        findViewById<TextView>(R.id.agreeBtn)!!.setOnClickListener { agreePrivacy() }
    }
}
