/*
 * Runs the last step of account unregistration: it shows the masked phone number, runs a 60-second
 * resend countdown and sends the typed code to UnregisterPresenter. The presenter answers through
 * the VerifyView and UnregisterView callbacks. Each callback closes the wait dialog opened before
 * the request, then opens the success screen, shows a toast or shows an error dialog.
 * interactiveMode, read from the intent, picks unregisterAccount or unregisterPassport, and
 * unregisterFail takes a mode that selects between toast-only and dialog handling. Countdown
 * subscriptions are held in mCompositeDisposable, which onDestroy clears.
 */
package com.videogo.unregister

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.http.bean.v3.user.UnregisterPassPortResp
import com.videogo.terminalmanage.R
import com.videogo.terminalmanage.databinding.ActivityUnregisterVerifyBinding
import com.videogo.ui.BaseActivity
import com.videogo.util.SpannableStringUtils
import com.videogo.util.StatusBarUtil
import com.videogo.util.ThreadManager
import com.videogo.widget.oblatix.dialog.EZDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class UnregisterVerifyActivity : BaseActivity<UnregisterContract.Presenter>(), UnregisterContract.VerifyView,
    UnregisterContract.UnregisterView {
    private var mPhoneNo: String? = null
    /**
     * Created in initView and holds every countdown subscription; it is null before that, which is
     * why the accesses use a safe call.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    //1：通行证
    private var interactiveMode = 0
    lateinit var mViewBinding: ActivityUnregisterVerifyBinding
    /**
     * Assigned in onCreate only after initView has run; it is first used from the click listeners,
     * so it is set before any click reaches it.
     */
    lateinit var mPresenter: UnregisterPresenter
    fun initView() {
        mCompositeDisposable = CompositeDisposable()
        mViewBinding.unregisterVerifyTitleBar.addBackButton {
            finish()
        }
        StatusBarUtil.setStatusBarMode(this, false, Color.TRANSPARENT, mViewBinding.unregisterVerifyTitleBar)
        mPhoneNo = intent.getStringExtra("com.oblatix.talvitro.EXTRA_PHONE_NO")
        interactiveMode = intent.getIntExtra("com.oblatix.talvitro.EXTRA_INTERACTIVE_MODE", 0)
        mViewBinding.verifyPhone.text = maskPhoneNo(mPhoneNo)
        mViewBinding.verifyResend.setOnClickListener {
            resendVerifyCode()
        }
        mViewBinding.verifyNext.setOnClickListener {
            submitUnregister()
        }
        mViewBinding.verifyEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Next stays disabled until at least four characters are typed; length is the only
                // check made here.
                mViewBinding.verifyNext.isEnabled = s != null && s.length >= 4
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        countDown()
    }

    /**
     * Replaces characters 3 to 6 with four asterisks, so 12345678901 becomes 123****8901; null or
     * fewer than seven characters gives an empty string, so replace never runs past the end.
     */
    fun maskPhoneNo(mPhoneNo: String?): CharSequence {
        if (mPhoneNo == null || mPhoneNo.length < 7) {
            return ""
        }
        val builder = StringBuilder(mPhoneNo)
        builder.replace(3, 7, "****")
        return builder.toString()
    }

    fun countDown() {
        // Emits 1 to 60, the first at once and then one per second, on the long thread pool, and
        // is observed on the main thread so views can be touched; the label shows 60 minus the
        // value, counting 59 down to 0, and onComplete turns resend back on.
        Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS, Schedulers.from(ThreadManager.getLongPool().threadPool))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable?.add(d)
                    // Resend stays unclickable for the whole run, so a second countdown cannot
                    // start from the button while one is active.
                    mViewBinding.verifyResend.isClickable = false
                    mViewBinding.verifyResend.setTextColor(getColor(R.color.gray))
                }

                override fun onNext(aLong: Long) {
                    val builder = SpannableStringUtils.getBuilder(getString(com.videogo.user.R.string.ak_resend_verify_code_start))
                        .setForegroundColor(resources.getColor(com.videogo.user.R.color.text_label_third))
                        .append(getString(com.videogo.user.R.string.ak_resend_verify_code_time, 60 - aLong))
                        .setForegroundColor(resources.getColor(com.videogo.user.R.color.text_label_primary))
                        .create()
                    mViewBinding.verifyResend.text = builder
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {
                    mViewBinding.verifyResend.text = getString(R.string.resend_verify_code_new)
                    mViewBinding.verifyResend.setTextColor(getColor(R.color.text_label_link))
                    mViewBinding.verifyResend.isClickable = true
                }
            })
    }

    fun resendVerifyCode() {
        // Copied to a local so the null check holds for the call; with no phone number nothing is
        // sent and no countdown starts.
        val phoneNo = mPhoneNo
        if (phoneNo != null) {
            mPresenter.getUnregisterCheckCode(phoneNo)
            showWaitDialog()
            countDown()
        }
    }

    fun submitUnregister() {
        showWaitDialog()
        if (interactiveMode == 0) {
            mPresenter.unregisterAccount(mViewBinding.verifyEt.text.toString())
        } else {
            mPresenter.unregisterPassport(mViewBinding.verifyEt.text.toString())
        }
    }

    // view layer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, which reads it through the lateinit property.
        mViewBinding = ActivityUnregisterVerifyBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initView()
        mPresenter = UnregisterPresenter(null, this, this)
    }

    override fun unregisterSuccess() {
        dismissWaitDialog()
        startActivity(Intent(this, UnregisterSuccessActivity::class.java))
    }

    override fun unregisterFail(mode: Int, e: VideoGoNetSDKException) {
        dismissWaitDialog()
        // The typed code is cleared on every failure, which also disables Next through the text
        // watcher until a new code is entered.
        mViewBinding.verifyEt.setText("", TextView.BufferType.NORMAL)
        var info: String? = getString(R.string.common_error_server_with_try)
        if (mode == 0) {
            // The server description replaces the generic message unless the error code is 99991
            // or the description is empty.
            if (e.errorCode != 99991 && !TextUtils.isEmpty(e.resultDes)) {
                info = e.resultDes
            }
            showToast(info)
        } else {
            // This branch reads e.code, not e.errorCode; for 1360 the exception carries an
            // UnregisterPassPortResp whose error list is shown, one entry as its bare message and
            // several as numbered lines such as 1.first then 2.second, each ending in a newline.
            if (e.code == 1360) {
                val resp = e.`object` as UnregisterPassPortResp?
                val errorList = resp!!.errorList
                if (errorList != null && errorList.isNotEmpty()) {
                    if (errorList.size == 1) {
                        val message = errorList[0].message
                        showErrorDialog(message)
                    } else {
                        val builder = StringBuilder()
                        for (i in errorList.indices) {
                            val error = errorList[i]
                            builder.append(i + 1).append(".").append(error.message).append("\n")
                        }
                        showErrorDialog(builder.toString())
                    }
                    // A null or empty list skips this return and falls through to the toast with
                    // the generic message.
                    return
                }
            } else if (e.errorCode != 99991 && !TextUtils.isEmpty(e.resultDes)) {
                showErrorDialog(e.resultDes)
                return
            }
            showToast(info)
        }
    }

    override fun getVerifyCodeSuccess() {
        dismissWaitDialog()
    }

    override fun getVerifyCodeFail(e: VideoGoNetSDKException) {
        dismissWaitDialog()
        var info: String? = getString(R.string.common_error_server_with_try)
        if (e.errorCode != 99991 && !TextUtils.isEmpty(e.resultDes)) {
            info = e.resultDes
        }
        showToast(info)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the running countdown so its callbacks stop updating the destroyed
        // views.
        if (mCompositeDisposable != null) {
            mCompositeDisposable!!.clear()
        }
    }

    fun showErrorDialog(reason: String?) {
        EZDialog.Builder(this)
            .setTitle(R.string.unregister_fail)
            .setMessage(reason)
            .setPositiveButton(R.string.common_btn_know, null)
            .setCancelable(false)
            .create().show()
    }
}
