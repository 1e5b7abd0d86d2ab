/*
 * Collects the new phone number between the two verification screens. It takes the step-one code
 * and the account from the intent. Next is enabled only while the field holds at least 11
 * characters, and a click normalizes and validates the number before ChangePhoneNumberPresenter
 * sends a code to it. Only a successful send opens RePhoneNumThirdStepActivity, carrying the
 * account, the new number and the old code. The check and change callbacks are empty because this
 * screen only ever calls sendCheckcode.
 */
package com.videogo.personalinfo.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.common.ActivityStack;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.R;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.user.utils.PhoneNoUtil;
import com.videogo.ui.BaseActivity;
import com.videogo.util.StatusBarUtil;
import com.videogo.widget.TitleBar;

public class RePhoneNumTwoStepActivity extends BaseActivity<ChangePhoneNumberContract.Presenter> implements ChangePhoneNumberContract.ChangePhoneNumberView {
    public TitleBar titleBar;
    public TextView descView;
    public EditText mAccountEt;
    public ImageView mClearCode;
    public Button nextButton;
    public String phoneNo;
    /**
     * Step-one code that this screen never uses itself and only forwards to step three.
     */
    public String oldCheckCode;
    public String account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.oblatix_user_activity_change_verify_account);
        initView();
        initData();
        // bindListeners runs after initView because it uses the views found there.
        bindListeners();
    }

    public void initView() {
        titleBar = findViewById(R.id.oblatix_user_title_bar);
        titleBar.addBackButton(v -> onBackPressed());
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);
        descView = findViewById(R.id.oblatix_user_edit_text_desc_tv);
        mAccountEt = findViewById(R.id.oblatix_user_account_et);
        mClearCode = findViewById(R.id.oblatix_user_clear_number);
        nextButton = findViewById(R.id.oblatix_user_next_btn);
        nextButton.setOnClickListener(v->onNextBtnClick());

    }

    public void initData() {
        oldCheckCode = getIntent().getStringExtra(RePhoneNumOneStepActivity.OLD_CHECK_CODE);
        account = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
        setPresenter(new ChangePhoneNumberPresenter(this));
    }



    public final void bindListeners(){
        descView.setText(R.string.oblatix_user_modify_phone);
        mClearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccountEt.setText("");
                showInputMethod(mAccountEt);
            }
        });
        // Called once before the watcher is attached, so the empty-field state (clear icon hidden,
        // Next disabled) is set without waiting for a text change.
        updateClearAndNextState();
        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearAndNextState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Counts the raw text before normalization. For example, "1381234" shows the clear icon but
     * keeps Next disabled, while 11 or more characters enable it.
     */
    public final void updateClearAndNextState() {
        if (TextUtils.isEmpty(mAccountEt.getText())) {
            mClearCode.setVisibility(View.GONE);
            nextButton.setEnabled(false);
        } else {
            mClearCode.setVisibility(View.VISIBLE);
            nextButton.setEnabled(mAccountEt.getText().length()>=11);
        }
    }


    /**
     * Normalizes the input with PhoneNoUtil.getRealNo before validating. An invalid number only
     * shows a toast, and no request is sent.
     */
    public void onNextBtnClick() {
        phoneNo = PhoneNoUtil.getRealNo(mAccountEt.getText().toString());
        if (!PhoneNoUtil.isMobileNumber(phoneNo)) {
            showToast(R.string.mobilephone_info_is_invalidate);
            return;
        }
        showWaitingDialog("");
        getPresenter().sendCheckcode(phoneNo, 1,"UPDATE_PHONE_VALIDATE_NEW_PHONE");
    }

    /**
     * Passes the old code through unchanged; step three checks the new code and then submits both.
     */
    public void onNext() {
        Intent intent = new Intent(this, RePhoneNumThirdStepActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
        intent.putExtra("com.oblatix.talvitro.EXTRA_PHONE_NO", phoneNo);
        intent.putExtra(RePhoneNumOneStepActivity.OLD_CHECK_CODE, oldCheckCode);
        RePhoneNumTwoStepActivity.this.startActivity(intent);
    }

    @Override
    public void checkCodeSuccess() {

    }

    @Override
    public void checkCodeFail(VideoGoNetSDKException e) {

    }

    @Override
    public void changePhoneNumberSuccess() {

    }

    @Override
    public void changePhoneNumberFail(VideoGoNetSDKException e) {

    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        onNext();
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        ActivityUtils.handSendVerifyCodeFail(this,e,phoneNo);
        dismissWaitingDialog();
    }
}
