/*
 * Runs the question feedback screen: a description field and an upload-log checkbox decide the
 * commit button's state, and commit either finishes at once or starts an upload. With only text,
 * commit shows a success toast and closes without any request in this code. With the checkbox set,
 * commit shows a wait dialog and calls goToAuth. The presenter answers with startUploadFiles,
 * which passes the info and token back to uploadLogFiles. uploadFail or uploadSuccess then closes
 * the dialog on the UI thread. The text listener and the checkbox listener both read the shared
 * hasText and checked flags.
 */
package com.videogo.personalinfo.mine

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.videogo.model.v3.questionfeedback.UploadUrlInfo
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityQuestionFeedbackBinding
import com.videogo.ui.BaseActivity
import com.videogo.util.LogUtil
import com.videogo.util.SymbolFilter
import com.videogo.util.ToastUtils

@Route(path = "/personalInfo/QuestionFeedbackActivity")
class QuestionFeedbackActivity : BaseActivity<QuestionFeedbackContract.Presenter>(), QuestionFeedbackContract.View  {

    /**
     * These flags mirror the text field and the checkbox. Either listener passes both to
     * updateCommitState, so the button always reflects the two together.
     */
    private var hasText = false
    private var checked = false
    lateinit var viewBinding: ActivityQuestionFeedbackBinding
    lateinit var questionFeedbackPresenter: QuestionFeedbackPresenter
    /**
     * Set only in startUploadFiles. As a lateinit property, reading it before then throws.
     */
    lateinit var uploadUrlInfo: UploadUrlInfo
    private var mToken  = ""

    fun initView() {
        val titlteBar = viewBinding.titleBar
        titlteBar.addBackButtonFinish()
        viewBinding.btnCommit.setState(1)
        // The description is capped at 140 characters, and SymbolFilter also screens what is
        // typed.
        viewBinding.etQuestionDesc.setFilters(
            arrayOf<InputFilter>(InputFilter.LengthFilter(140), SymbolFilter())
        )
        viewBinding.etQuestionDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty field hides the counter and clears hasText. The commit state is then
                // recomputed from the checkbox alone.
                if (TextUtils.isEmpty(s)) {
                    viewBinding.etCountTv.visibility = View.GONE
                    hasText = false
                    updateCommitState(checked, hasText)
                } else {
                    viewBinding.etCountTv.visibility = View.VISIBLE
                    // The counter shows the current length through the feedback_count format, for
                    // example 12 after typing 12 characters.
                    viewBinding.etCountTv.text = String.format(
                        getString(R.string.feedback_count),
                        s.length
                    )
                    hasText = true
                    updateCommitState(checked, hasText)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        viewBinding.cbUploadLogSetting.setOnCheckedChangeListener { buttonView, isChecked ->
            checked = isChecked
            updateCommitState(checked, hasText)
        }
        // The checkbox takes precedence. When it is set, the text is not acted on here, and the
        // wait dialog stays open until uploadFail or uploadSuccess dismisses it. When neither the
        // checkbox nor text is set, a click does nothing.
        viewBinding.btnCommit.setOnClickListener({ v ->
            if (checked) {
                showWaitDialog(R.string.feedback_log_file_is_uploading)
                questionFeedbackPresenter.goToAuth();
            } else if (hasText) {
                ToastUtils.showShort(getString(R.string.title_feedback_success))
                this@QuestionFeedbackActivity.finish()
            }
        })
    }

    fun initData() {
        // The same presenter is also stored in the base class's presenter field. onDestroy uses
        // both references.
        questionFeedbackPresenter = QuestionFeedbackPresenter(this)
        this.presenter = questionFeedbackPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityQuestionFeedbackBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // initData runs first, so the presenter exists before any listener can fire and before
        // onDestroy reads it.
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Authorization info is cleared first, then the base presenter is released.
        questionFeedbackPresenter.removeAuth()
        this.presenter.release()
    }

    /**
     * State 1 is set only when both inputs are false. For example, a set checkbox with empty text
     * gives state 0.
     */
    fun updateCommitState(checked: Boolean, hasText: Boolean) {
        if (!checked && !hasText) {
            viewBinding.btnCommit.setState(1)
        } else {
            viewBinding.btnCommit.setState(0)
        }
    }

    private fun showUploadSuccess() {
        dismissWaitDialog()
        ToastUtils.showShort(getString(R.string.title_feedback_success))
        finish()
    }

    /**
     * Code 99991 shows only feedback_fail_desc and leaves the button as it is. Any other code is
     * formatted into feedback_error_desc, and the button gets state 0 and its commit label back.
     */
    private fun showUploadFailure(errorCode: Int) {
        dismissWaitDialog()
        if(errorCode==99991){
            ToastUtils.showShort(getString(R.string.feedback_fail_desc))
        }else{
            val errorDesc: String = String.format(
                getString(R.string.feedback_error_desc), errorCode
            )
            ToastUtils.showShort(errorDesc)
            viewBinding.btnCommit.setState(0)
            viewBinding.btnCommit.setText(getString(R.string.btn_commit_feedback))
        }

    }


    /**
     * Called after authorization. It keeps the info and token in fields, then immediately hands
     * them back to the presenter's uploadLogFiles.
     */
    override fun startUploadFiles(uploadUrlInfo: UploadUrlInfo, token: String) {
        LogUtil.d(simpleName,"startUploadFiles uploadLogInfo:$uploadUrlInfo token:$token")
        this.uploadUrlInfo = uploadUrlInfo
        mToken = token
        questionFeedbackPresenter.uploadLogFiles(this.uploadUrlInfo,mToken)
    }

    /**
     * Both result callbacks hop to the UI thread with runOnUiThread before touching the dialog or
     * views.
     */
    override fun uploadFail(errorCode: Int) {
        LogUtil.i(simpleName, "uploadFail")
        runOnUiThread { showUploadFailure(errorCode) }
    }

    override fun uploadSuccess() {
        LogUtil.i(simpleName, "uploadSuccess")
        runOnUiThread { showUploadSuccess() }
    }

    companion object {
        /**
         * log tag
         */
        private val simpleName: String = QuestionFeedbackActivity::class.java.simpleName
    }
}
