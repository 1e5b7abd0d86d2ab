/*
 * Collects the phone number of an existing account for binding after a third-party login, asks the
 * presenter to send a verification code to it, and on success opens BindAccountTwoStepActivity.
 * The account and login type arrive as intent extras read in initData, which also installs the
 * SendVerifyCodePresenter. initAccountViews must run after initData because it fills the field
 * from account. The next button is enabled by any non-empty text, while the mobile-number format
 * is checked only on click. Results come back through the SendCheckcodeView callbacks, which close
 * the wait dialog that onNext opened.
 */
package com.videogo.user.login;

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
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.SendVerifyCodeContract;
import com.videogo.user.SendVerifyCodePresenter;
import com.videogo.user.utils.PhoneNoUtil;
import com.videogo.widget.TitleBar;

/**
 * <p>
 *     绑定账号步骤一 输入账号
 * </p>
 */
public class BindAccountOneStepActivity extends BaseActivity<SendVerifyCodeContract.Presenter> implements SendVerifyCodeContract.SendCheckcodeView {

    /**
     * Extra keys shared with AccountConfirmActivity and the second step; EXTRA_LOGIN_OAUTH carries
     * the third-party login type through the flow.
     */
    public static final String EXTRA_ACCOUNT = "com.oblatix.talvitro.EXTRA_ACCOUNT"; // 账号
    public static final String EXTRA_LOGIN_OAUTH = "com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"; // 三方登录类型

    public TitleBar titleBar;
    public TextView descTv;
    public EditText mAccountEt;
    public ImageView mClearAccount;
    public Button nextBtn;

    public String account;
    public String loginOAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oblatix_user_activity_base_verify_account);
        initView();
        initData();
        initTitle();
        initAccountViews();
        // Sets the clear icon from the text after initAccountViews has filled in the account.
        if (TextUtils.isEmpty(mAccountEt.getText())) {
            mClearAccount.setVisibility(View.GONE);
        } else {
            mClearAccount.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        loginOAuth = getIntent().getStringExtra(EXTRA_LOGIN_OAUTH);

        setPresenter(new SendVerifyCodePresenter(this));
    }

    public final void initTitle() {
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public final void initView() {
        titleBar = findViewById(R.id.oblatix_user_title_bar);
        descTv = findViewById(R.id.oblatix_user_edit_text_desc_tv);
        mAccountEt = findViewById(R.id.oblatix_user_account_et);
        mClearAccount = findViewById(R.id.clear_user_account);
        // Clearing also reopens the keyboard on the field; the text watcher then hides this icon
        // and disables next.
        mClearAccount.setOnClickListener((v)->{
            mAccountEt.setText("");
            showInputMethod(mAccountEt);
        });
        nextBtn = findViewById(R.id.oblatix_user_next_btn);
        nextBtn.setOnClickListener((v)->{
            // Validation runs on the number returned by PhoneNoUtil.getRealNo rather than on the
            // raw text. An invalid number stops with a toast and sends nothing.
            if(!PhoneNoUtil.isMobileNumber(PhoneNoUtil.getRealNo(mAccountEt.getText().toString()))) {
                showToast(R.string.mobilephone_info_is_invalidate);
                return;
            }
            onNext();
        });

    }

    public final void initAccountViews() {
        descTv.setText(R.string.oblatix_user_string_input_haved_account_phone_num);
        mAccountEt.setHint(R.string.phone_number);
        mAccountEt.setText(account);
        // Places the cursor after the prefilled account; a null account leaves the field empty.
        mAccountEt.setSelection(mAccountEt.getText().length());
        updateNextButtonState();

        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButtonState();
                if (TextUtils.isEmpty(mAccountEt.getText().toString())) {
                    mClearAccount.setVisibility(View.GONE);
                } else {
                    mClearAccount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only checks for non-empty text; the format check is left to the next button's click handler.
     */
    public final void updateNextButtonState() {
        if (TextUtils.isEmpty(mAccountEt.getText())) {
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }
    }

    public void onNext() {
        showWaitDialog();
        // Sends the text as typed, with 1 and the BIND_OAUTH tag as the other arguments. The wait
        // dialog stays open until one of the callbacks below dismisses it.
        getPresenter().sendCheckcode(mAccountEt.getText().toString(), 1, "BIND_OAUTH");
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitDialog();
        // Shows the result description carried by the exception.
        showToast(e.getResultDes());
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitDialog();
        Intent intent = new Intent(BindAccountOneStepActivity.this, BindAccountTwoStepActivity.class);
        // The typed text goes under the phone-number key that BaseVerifyActivity.initPhoneTip
        // reads for its tip, while EXTRA_ACCOUNT gets the getRealNo form. The login type is passed
        // along unchanged.
        intent.putExtra("com.oblatix.talvitro.EXTRA_PHONE_NO", mAccountEt.getText().toString());
        intent.putExtra(EXTRA_LOGIN_OAUTH, loginOAuth);
        intent.putExtra(EXTRA_ACCOUNT, PhoneNoUtil.getRealNo(mAccountEt.getText().toString()));
        startActivity(intent);
    }
}
