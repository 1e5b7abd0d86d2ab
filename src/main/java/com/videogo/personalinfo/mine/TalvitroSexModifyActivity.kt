/*
 * Lets the user pick a gender and toggle profile visibility, sending each change through the
 * presenter. The checkboxes or button change only when the matching result callback reports
 * success. Starting values come from the launching intent, and the confirmed values return as the
 * activity result on finish, under the same extra keys.
 */
package com.videogo.personalinfo.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityTalvitroSexModifyBinding
import com.videogo.ui.BaseActivity

class TalvitroSexModifyActivity : BaseActivity<TalvitroSexModifyContract.Presenter>(),
    TalvitroSexModifyContract.View {

    private lateinit var mViewBinding: ActivityTalvitroSexModifyBinding

    private var sex = 0
    private var publicState = 0

    private lateinit var mPresenter: TalvitroSexModifyPresenter


    /**
     * Missing extras default to 0, which shows neither gender checked and the public button
     * unselected.
     */
    fun initData() {
        sex = intent.getIntExtra("default_sex", 0)
        publicState = intent.getIntExtra("default_public_state", 0)
        mPresenter = TalvitroSexModifyPresenter(this)
        setPresenter(mPresenter)
    }

    fun initView() {
        mViewBinding.titleBar.addBackButton { v: View -> onBackClicked(v) }
        updateGenderCheckboxes()
        mViewBinding.maleLayout.setOnClickListener { v: View ->
            onMaleClicked(v)
        }
        mViewBinding.femaleLayout.setOnClickListener { v: View ->
            onFemaleClicked(v)
        }
        updatePublicButton()
        mViewBinding.publicBt.setOnClickListener { v: View ->
            onPublicClicked(
                v
            )
        }
    }

    fun onBackClicked(v: View?) {
        finish()
    }

    /**
     * Tapping the gender already selected sends nothing; sex stays unchanged until
     * updateProfileGenderResult reports success.
     */
    fun onMaleClicked(v: View?) {
        if (sex != 1) {
            selectGender(1)
        }
    }

    fun onFemaleClicked(v: View?) {
        if (sex != 2) {
            selectGender(2)
        }
    }

    /**
     * Requests the opposite of the button's current selection: selected sends 0, unselected sends
     * 1. The wait dialog stays up until a result or error callback dismisses it.
     */
    fun onPublicClicked(v: View?) {
        if (mViewBinding.publicBt.isSelected) {
            showWaitDialog()
            mPresenter.updatePublicInfo(0)
        } else {
            showWaitDialog()
            mPresenter.updatePublicInfo(1)
        }
    }


    /**
     * Every call to finish, including from the back button, returns RESULT_OK with the confirmed
     * values, so the caller gets them even when a change failed or none was made.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("default_sex", sex)
        intent.putExtra("default_public_state", publicState)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    private fun selectGender(sex1: Int) {
        showWaitDialog()
        mPresenter.updateProfileGender(sex1)
    }

    private fun updatePublicButton() {
        mViewBinding.publicBt.setSelected(publicState == 1)
    }

    private fun updateGenderCheckboxes() {
        // A value of 1 checks male, 2 checks female, and any other value clears both.
        when (sex) {
            1 -> {
                mViewBinding.maleCb.setChecked(true)
                mViewBinding.femaleCb.setChecked(false)
            }
            2 -> {
                mViewBinding.maleCb.setChecked(false)
                mViewBinding.femaleCb.setChecked(true)
            }
            else -> {
                mViewBinding.maleCb.setChecked(false)
                mViewBinding.femaleCb.setChecked(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityTalvitroSexModifyBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // initData must run before initView, which reads sex and publicState as set here.
        initData()
        initView()
    }

    override fun updateProfileGenderResult(result: Boolean, sex: Int) {
        dismissWaitDialog()
        if (result) {
            this.sex = sex
            updateGenderCheckboxes()
        } else {
            showToast(getString(R.string.fail_and_retry))
        }
    }

    override fun updateProfilePublicInfoResult(result: Boolean, publicState: Int) {
        dismissWaitDialog()
        if (result) {
            this.publicState = publicState
            updatePublicButton()
        } else {
            showToast(getString(R.string.fail_and_retry))
        }
    }

    override fun userProfileError(resultDes: String?, errorCode: Int) {
        dismissWaitDialog()
        var result = getString(R.string.fail_and_retry)
        // A null or empty server description falls back to the generic retry message.
        if (resultDes != null && !TextUtils.isEmpty(resultDes)) {
            result = resultDes
        }
        showToast(result)
    }
}
