/*
 * Screen that verifies the user's bound phone by code before moving on to email binding. onCreate
 * sets the layout and title bar, reads the phone from locally cached user info, creates the
 * presenter, and then shows a CommonVerifyFragment for that phone. The fragment calls back
 * onNextStep with the entered code, which asks the presenter to check it; on success the terminal
 * status is marked bound and EmailBindActivity is opened. onResendCode lets the user resend by SMS
 * or voice call. Each presenter request shows a waiting dialog that the matching success or fail
 * callback dismisses.
 */
package com.videogo.emailbind;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.videogo.common.R;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.util.LocalInfo;
import com.videogo.util.StatusBarUtil;
import com.videogo.verifypage.CommonVerifyFragment;
import com.videogo.verifypage.OnCommonVerifyPageListener;
import com.videogo.widget.TitleBar;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;

public class EmailBindSmsVerifyActivity extends BaseActivity<EmailBindSmsVerifyContract.Presenter> implements EmailBindSmsVerifyContract.SendCheckcodeView, OnCommonVerifyPageListener {

    public String account;
    public CommonVerifyFragment verifyFragment;
    public LocalInfo localInfo;
    public TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.videogo.terminalmanage.R.layout.terminal_manage_moudle_activity_email_bind_sms_verify);
        titleBar = findViewById(com.videogo.terminalmanage.R.id.title_bar);

        // initData must run before initFragment: the fragment builder reads account through
        // getAccount, and the presenter must exist before any fragment callback calls
        // getPresenter.
        initTitle();

        initData();

        initFragment();
    }




    public final void initTitle(){
        StatusBarUtil.setStatusBarMode(this,false,0,titleBar);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void initData(){
        UserInfo userinfo = UserRepository.getUserInfo().local();
        localInfo = LocalInfo.getInstance();
        account = userinfo.getPhone();
        // finish only schedules closing, so onCreate still goes on to build the fragment with the
        // empty account.
        if(TextUtils.isEmpty(account)){
            finish();
        }

        EmailBindSmsVerifyPresenter presenter = new EmailBindSmsVerifyPresenter(this);
        setPresenter(presenter);
    }


    public final void initFragment() {
        // An existing fragment is reused; only the listener is set again.
        if (verifyFragment == null) {
            CommonVerifyFragment.Builder build = new CommonVerifyFragment.Builder()
                    .setPhoneNo(getAccount())
                    .setVerifyCodeDesc(getVerifyCodeDesc());

            verifyFragment = build.build();
        }
        verifyFragment.setListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is added once, tagged CommonVerifyFragment.TAG, into container_view; one
        // that is already added but hidden is shown instead.
        if (!verifyFragment.isAdded()) {
            fragmentTransaction.add(com.videogo.terminalmanage.R.id.container_view, verifyFragment, CommonVerifyFragment.TAG).commit();
        }
        if (verifyFragment.isHidden()) {
            fragmentTransaction.show(verifyFragment).commit();
        }
    }


    public final String getVerifyCodeDesc(){
        return getString(com.videogo.terminalmanage.R.string.send_mobile_number_verification_codec);
    }

    public final String getAccount() {
        return account;
    }


    @Override
    public void onNextStep(String authCode) {

        HikStat.onEvent(12128);
        showWaitingDialog("");
        // The device's hardware code and name from LocalInfo are sent with the code;
        // checkSmsCodeSuccess or checkSmsCodeFail later dismisses the waiting dialog.
        getPresenter().checkSmsCode(localInfo.getHardwareCode(), localInfo.getHardwareName(), authCode);
    }

    @Override
    public void onResendCode() {
        HikStat.onEvent(12127);
        // The string array supplies the menu labels in the order the positions below expect.
        String[] items = getResources().getStringArray(com.videogo.terminalmanage.R.array.terminal_send_check_code);
        new SelectMenuDialog(this, true, items, new SelectMenuDialog.OnSelectListener() {
            @Override
            public void onSelect(SelectMenuDialog selectMenuDialog, int position) {
                // Position 0 sends at once, position 1 asks for confirmation first, and any other
                // position does nothing.
                if (position == 0){
                    // resend by SMS
                    showWaitingDialog("");
                    getPresenter().sendCheckcode(1, "UPDATE_EMAIL_VALIDATE_OLD_PHONE");
                }else if (position == 1){
                    // resend by voice call
                    new EZDialog.Builder(EmailBindSmsVerifyActivity.this)
                            .setMessage(getString(com.videogo.terminalmanage.R.string.give_voice_calls_this_number, getAccount()))
                            .setPositiveButton(com.videogo.terminalmanage.R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showWaitingDialog("");
                                    // Type 2 is the voice channel and type 1 the SMS channel, both
                                    // under the same business type string.
                                    getPresenter().sendCheckcode(2, "UPDATE_EMAIL_VALIDATE_OLD_PHONE");
                                }
                            })
                            .setNegativeButton(com.videogo.terminalmanage.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        }).show();

    }

    @Override
    public void checkSmsCodeSuccess() {
        dismissWaitingDialog();
        navigateToEmailBind();
    }

    @Override
    public void checkSmsCodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        String errorMsg = getString(R.string.common_error_server_with_try);
        // Falls back to the generic message when the server gives no description, and error code
        // 99991 always shows the generic message even if a description exists; for example, code
        // 99991 with a non-empty description still toasts common_error_server_with_try.
        if (!TextUtils.isEmpty(e.getResultDes())) {
            errorMsg = e.getResultDes();
        }
        if (e.getErrorCode() == 99991){
            errorMsg = getString(R.string.common_error_server_with_try);
        }
        showToast(errorMsg);
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        // Restarts the fragment's resend countdown only while the fragment is shown.
        if (verifyFragment != null && !verifyFragment.isHidden()) {
            verifyFragment.retryTime();
        }
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        String errorMsg = getString(R.string.common_error_server_with_try);
        if (!TextUtils.isEmpty(e.getResultDes())) {
            errorMsg = e.getResultDes();
        }
        // Same message rules as checkSmsCodeFail.
        if (e.getErrorCode() == 99991){
            errorMsg = getString(R.string.common_error_server_with_try);
        }
        showToast(errorMsg);
    }

    public final String getBizType() {
        return "TERMINAL_BIND";
    }

    public final void navigateToEmailBind(){
        // Marks the terminal as bound in shared user state before leaving, then finishes so Back
        // does not return to this screen.
        UserVariable.TERMINAL_STATUS.get().setTerminalBinded(1);

        Intent i = new Intent(this, EmailBindActivity.class);
        startActivity(i);
        finish();
    }



}
