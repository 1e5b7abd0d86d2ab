/*
 * Starts account deletion. The confirm button asks the presenter for a status check. checkSuccess
 * shows a dialog with the masked phone number, and confirming it requests a verification code.
 * getVerifyCodeSuccess then opens UnregisterVerifyActivity. The activity is both the check view
 * and the verify view of one presenter built in onCreate. Each request shows a wait dialog, and
 * every callback dismisses it before doing anything else.
 */
package com.videogo.unregister

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.terminalmanage.R
import com.videogo.terminalmanage.databinding.ActivityUnregisterBinding
import com.videogo.ui.BaseActivity
import com.videogo.util.LocalInfo
import com.videogo.widget.oblatix.dialog.EZDialog

class UnregisterActivity: BaseActivity<UnregisterContract.Presenter>(),
    UnregisterContract.CheckView, UnregisterContract.VerifyView {

    /**
     * checkFail maps the three device and service codes below to specific dialog messages.
     */
    companion object{
        //凭证帐号
        const val ERROR_PASSPORT_CODE = 1103
        //存在设备
        const val ERROR_CODE_WITH_DEVICE = 20000001
        //开通增值服务
        const val ERROR_CODE_WITH_OPEN_SERVICE = 20000002
        //操作增值服务
        const val ERROR_CODE_WITH_OPERATION_SERVICE = 20000003
    }

    lateinit var mViewBinding: ActivityUnregisterBinding
    lateinit var mPresenter: UnregisterPresenter
    /**
     * Read from the "unregister_type" extra, default 0. It picks the page texts and is passed on
     * to the verify screen as its interactive mode.
     */
    var unregisterType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityUnregisterBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        initData()
        initView()
        // Built after initView, which is fine because the click listener reads mPresenter only
        // when clicked. The unregister view is null, so this screen gets no deletion results.
        mPresenter = UnregisterPresenter(this, this, null)
    }

    fun initData() {
        unregisterType = intent.getIntExtra("unregister_type", 0)
    }

    fun initView() {
        mViewBinding.unregisterTitleBar.addBackButton{ finish() }
        mViewBinding.unregisterConfirm.setOnClickListener {  requestUserStatusCheck() }

        // 1 selects the credential-account texts and 0 the Talvitro texts. Any other value keeps the
        // layout's default texts.
        if (unregisterType == 1) {
            mViewBinding.unregisterAccount.setText(R.string.unregister_passport_account)

            mViewBinding.unregisterDesc.setText(R.string.unregister_passport_desc)
        } else if (unregisterType == 0) {
            mViewBinding.unregisterAccount.setText(R.string.unregister_talvitro_account)

            mViewBinding.unregisterDesc.setText(R.string.unregister_talvitro_desc)
        }
    }

    fun requestUserStatusCheck(){
        showWaitDialog()
        mPresenter.checkUserStatus()
    }

    override fun checkSuccess() {
        dismissWaitDialog()
        // maskPhoneNo returns an empty string for a null or short phone, and then the message
        // holds only the title.
        val content = getString(R.string.unregister_verify_phone_title) + maskPhoneNo(LocalInfo.getInstance().userPhone)
        // On confirm, the dialog closes, a wait dialog opens and a code is requested for the
        // stored phone number, which is read again here.
        val onClickListener = DialogInterface.OnClickListener{ dialog, _ ->
            dialog.dismiss()
            showWaitDialog()
            mPresenter.getUnregisterCheckCode(LocalInfo.getInstance().userPhone)
        }

        EZDialog.Builder(this)
            .setMessage(content)
            .setNegativeButton(R.string.cancel){ dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .setPositiveButton(R.string.confirm, onClickListener)
            .show()
    }

    override fun checkFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()

        val code = exception.code
        // Only the three known codes get an explanatory dialog. Any other code, including that of
        // a default exception made by the presenter, gets a generic retry toast.
        when(code){
            ERROR_CODE_WITH_DEVICE -> {
                val errorMsg = getString(R.string.unregister_fail_with_device)
                showErrorDialog(errorMsg)
            }
            ERROR_CODE_WITH_OPEN_SERVICE -> {
                val errorMsg = getString(R.string.unregister_fail_with_open_service)
                showErrorDialog(errorMsg)
            }
            ERROR_CODE_WITH_OPERATION_SERVICE -> {
                val errorMsg = getString(R.string.unregister_fail_with_operation_service)
                showErrorDialog(errorMsg)
            }
            else -> {
                val tips = getString( R.string.common_error_server_with_try)
                showToast(tips)
            }
        }
    }

    /**
     * Made non-cancelable, so the user has to acknowledge the reason with the button.
     */
    fun showErrorDialog(reason: String){
        EZDialog.Builder(this)
            .setTitle(R.string.unregister_abnormal)
            .setMessage(reason)
            .setPositiveButton(R.string.common_btn_know, null)
            .setCancelable(false)
            .create()
            .show()
    }

    override fun getVerifyCodeSuccess() {
        dismissWaitDialog()
        startVerifyActivity()
    }

    override fun getVerifyCodeFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()

        var error = getString(R.string.common_error_server_with_try)
        // The server's description replaces the generic text unless errorCode is 99991 or the
        // description is empty.
        if (exception.errorCode != 99991 && !TextUtils.isEmpty(exception.resultDes)) {
            error = exception.resultDes
        }

        showToast(error)
    }

    /**
     * Replaces characters 3 to 6 with stars and adds a +86 prefix, e.g. "13812345678" becomes "+86
     * 138****5678". A null value or one under 7 characters gives "". Exactly 7 characters, e.g.
     * "1234567", gives "+86 123****".
     */
    fun maskPhoneNo(mPhoneNo: String?): CharSequence {
        if (mPhoneNo == null || mPhoneNo.length < 7) {
            return ""
        }
        val tmpPhoneNo = StringBuilder(mPhoneNo)
        tmpPhoneNo.replace(3, 7, "****")
        return "+86 $tmpPhoneNo"
    }

    fun startVerifyActivity(){
        // Navigate to UnregisterVerify page
        val intent = Intent(this, UnregisterVerifyActivity::class.java)
        // The phone number is read from LocalInfo again when the screen starts, not taken from the
        // dialog.
        intent.putExtra("com.oblatix.talvitro.EXTRA_PHONE_NO", LocalInfo.getInstance().getUserPhone())
        intent.putExtra("com.oblatix.talvitro.EXTRA_INTERACTIVE_MODE", unregisterType)
        startActivity(intent)
    }

}
