/*
 * Handles the first step of binding an email. A verify fragment collects the address, onNextStep
 * checks it locally and asks the presenter to send a verification message, and the result comes
 * back through sendEmailVerifySmsSuccess or sendEmailVerifySmsFail. On success the address is
 * passed to the authentication screen and this one closes; on failure a toast explains why.
 * initData sets the presenter before the fragment exists, so onNextStep can use it.
 */
package com.videogo.emailbind;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.terminalmanage.R;
import com.videogo.ui.BaseActivity;
import com.videogo.util.LogUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ToastUtils;
import com.videogo.util.Utils;
import com.videogo.verifypage.CommonVerifyFragmentNew;
import com.videogo.verifypage.OnCommonVerifyPageListener;
import com.videogo.widget.TitleBar;

public class EmailBindActivity extends BaseActivity<EmailBindConstract.Presenter> implements OnCommonVerifyPageListener, EmailBindConstract.View {
    /**
     * Built once per activity instance and then reused; initFragment builds it only while it is
     * null.
     */
    public CommonVerifyFragmentNew mVerifyFragment;

    /***************************** Activity LifeCycle ********************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminal_manage_moudle_activity_email_bind);
        initTitle();
        initData();
        initFragment();
    }

    @Override
    public void onResume() {
        HikStat.onEvent(12129);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any waiting dialog left open by onNextStep when the activity goes away.
        dismissWaitingDialog();
    }

    /***************************** Activity LifeCycle ********************************/

    public final void initData() {
        setPresenter(new EmailBindPresenter(this));
    }

    public final void initFragment() {
        if (mVerifyFragment == null) {
            // Configures the fragment for email entry: the resend-code text is hidden, input is
            // limited to 100 characters and the email address input type is used.
            CommonVerifyFragmentNew.Builder builder = new CommonVerifyFragmentNew.Builder()
                    .setVerifyCodeDesc(getVerifyCodeDesc())
                    .setHindeResendCodeTv(true)
                    .setVerifyBoxInputLength(1)
                    .setButtonText(getString(R.string.module_terminal_manage_validation_email))
                    .setEditTextHint(getString(R.string.module_terminal_manage_email_address))
                    .setEditTextInputLength(100)
                    .setEditTvInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mVerifyFragment = builder.build();
        }
        // The listener is set on every call, so onNextStep and onResendCode reach this activity
        // even when the fragment already existed.
        mVerifyFragment.setListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Adds the fragment to the container only when it is not yet added, and shows it again if
        // it was hidden.
        if (!mVerifyFragment.isAdded()) {
            ft.add(R.id.container_view, mVerifyFragment, CommonVerifyFragmentNew.TAG).commit();
        }
        if (mVerifyFragment.isHidden()) {
            ft.show(mVerifyFragment).commit();
        }
    }

    public final void initTitle() {
        TitleBar toolbar = findViewById(R.id.title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, toolbar);
        toolbar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * There is no resend action on this screen; initFragment hides the resend text.
     */
    @Override
    public void onResendCode() {
    }

    /**
     * 获取验证码提示语
     *
     * @return 提示语文字
     */
    public final String getVerifyCodeDesc() {
        return getString(R.string.module_terminal_manage_input_email);
    }

    @Override
    public void onNextStep(String desc) {
        HikStat.onEvent(12130);
        // An address shorter than 2 characters, e.g. "a", gets a length toast. A longer one must
        // pass Utils.checkEmail before a request is sent; otherwise a format toast is shown.
        if (desc.length() < 2) {
            ToastUtils.show(this, R.string.module_terminal_manage_email_length, 0);
        } else {
            boolean checkEmail = Utils.checkEmail(desc);
            if (checkEmail) {
                showWaitingDialog("");
                getPresenter().sendEmailVerifySms(desc);
            } else {
                ToastUtils.show(this, R.string.module_terminal_manage_please_enter_correct_email_address, 0);
            }
        }
    }

    @Override
    public void sendEmailVerifySmsSuccess(String email) {
        dismissWaitingDialog();
        startActivity(new Intent(this, EmailBindAuthenticationActivity.class).putExtra(EmailBindAuthenticationActivity.BIND_EMAIL_ADDRESS, email));
        finish();
    }

    @Override
    public void sendEmailVerifySmsFail( VideoGoNetSDKException e) {
        dismissWaitingDialog();
        // The message falls back in steps: a generic server error, replaced by the exception's
        // result description when that is non-empty, and finally by the already-registered text
        // when the code is 1026. Code 1026 therefore wins even when a description is present.
        String showMSG = getString(com.videogo.common.R.string.common_error_server_with_try);
        if (null != e) {
            LogUtil.i("sendEmailVerifySmsFail", "getErrorCode = " + e.getErrorCode() + " getCode = " + e.getCode());
            if (!TextUtils.isEmpty(e.getResultDes())) {
                showMSG = e.getResultDes();
            }
            if (e.getCode() == 1026) {
                showMSG = getString(R.string.module_terminal_manage_has_been_registered);
            }
        }
        showToast(showMSG);
    }
}
