/*
 * Runs the final step of the phone change: it checks the code sent to the new number and then
 * submits the change. It receives the new number, the account and the step-one code from step two.
 * It shows ChangePhoneVerifyCodeFragment with the masked new number and a completion label, and
 * uses ChangePhoneNumberPresenter for resending, checking and changing. A successful check
 * immediately calls changePhoneNumber with both codes, and success routes to the account-security
 * screen through XRouter. No code is sent on creation, because step two opens this screen only
 * after its own send succeeded.
 */
package com.videogo.personalinfo.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.R;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.personalinfo.verifycode.ChangePhoneVerifyCodeFragment;
import com.videogo.user.verifycode.OnVerifyCodeListener;
import com.videogo.ui.BaseActivity;
import com.videogo.util.StatusBarUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.TerminalMagNavigator;

public class RePhoneNumThirdStepActivity extends BaseActivity<ChangePhoneNumberContract.Presenter> implements ChangePhoneNumberContract.ChangePhoneNumberView, OnVerifyCodeListener {

    public TitleBar titleBar;
    public ChangePhoneVerifyCodeFragment verifyCodeFragment;
    public ViewGroup containerView;
    public String phoneNo;
    public String account;
    /**
     * Code verified against the old contact in step one, used only in the final changePhoneNumber
     * call.
     */
    public String oldCheckCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.oblatix_user_include_verify_code);
        initView();
        initData();
        // initData has to run first because getDisplayAccount reads phoneNo when the fragment
        // arguments are built.
        initFragment();
    }

    public final void initView() {
        titleBar = findViewById(R.id.oblatix_user_title_bar);
        titleBar.addBackButton(v -> onBackPressed());
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);
        containerView = findViewById(R.id.oblatix_user_container_view);
    }

    public final void initData() {
        phoneNo = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PHONE_NO");
        account = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
        oldCheckCode = getIntent().getStringExtra(RePhoneNumOneStepActivity.OLD_CHECK_CODE);
        setPresenter(new ChangePhoneNumberPresenter(this));
    }

    /**
     * Uses the same guarded add and show logic as step one, plus a custom button label. Unlike
     * step one, it sends no code here.
     */
    public final void initFragment() {
        if (verifyCodeFragment == null) {
            verifyCodeFragment = new ChangePhoneVerifyCodeFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.oblatix.talvitro.EXTRA_PHONE_NO", getDisplayAccount());
        bundle.putString("com.oblatix.talvitro.EXTRA_VERIFY_CODE_DESC", getVerifyCodeDesc());
        bundle.putString("com.oblatix.talvitro.EXTRA_BUTTON_TEXT", getNextBtnText());
        verifyCodeFragment.setArguments(bundle);
        verifyCodeFragment.setListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!verifyCodeFragment.isAdded()) {
            fragmentTransaction.add(R.id.oblatix_user_container_view, verifyCodeFragment, ChangePhoneVerifyCodeFragment.TAG).commit();
        }
        if (verifyCodeFragment.isHidden()) {
            fragmentTransaction.show(verifyCodeFragment).commit();
        }
    }

    /**
     * Returns an empty string rather than null when no new number was passed.
     */
    public String getAccount() {
        return TextUtils.isEmpty(phoneNo) ? "" : phoneNo;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public String getBizType(){
        return "UPDATE_PHONE_VALIDATE_NEW_PHONE";
    }

    /**
     * Both branches send only to phoneNo with flag 1. In the menu, only index 0 acts and any other
     * choice is ignored.
     */
    public void onResendVerifyCodeClick() {
        if (Config.IS_INTL) {
            showWaitingDialog("");
            getPresenter().sendCheckcode(phoneNo, 1,getBizType());
        } else {
            new SelectMenuDialog(this, true, getResources().getStringArray(R.array.personal_info_send_check_code), (dialog, index) -> {
                if (index == 0) {
                    showWaitingDialog("");
                    getPresenter().sendCheckcode(phoneNo, 1,getBizType());
                }

            }).show();
        }
    }

    @Override
    public void onNextStep(String verifyCode) {
        getPresenter().checkCode(getAccount(), verifyCodeFragment.getVerifyCode(), "UPDATE_PHONE_VALIDATE_NEW_PHONE");
    }

    @Override
    public void onResendCode() {
        onResendVerifyCodeClick();
    }

    @Override
    public void onBackPressed() {
        new EZDialog.Builder(this)
                .setMessage(R.string.confirm_back)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .show();
    }

    @Override
    public void checkCodeSuccess() {
        getPresenter().changePhoneNumber(phoneNo, oldCheckCode, verifyCodeFragment.getVerifyCode(), (account.contains("@")) ? 3 : 1);
    }

    @Override
    public void checkCodeFail(VideoGoNetSDKException e) {
        showToast(e);
    }

    /**
     * Masks only numbers of at least 11 characters, so "13812345678" shows as "138****5678". A
     * 10-digit number, or a missing one, displays as an empty string.
     */
    public String getDisplayAccount() {
        if (!TextUtils.isEmpty(phoneNo)) {
            if (phoneNo.length() >= 11) {
                StringBuilder sb = new StringBuilder(phoneNo);
                sb.replace(3, 7, "****");
                return sb.toString();
            }
        }
        return "";
    }

    public String getVerifyCodeDesc() {
        return getString(R.string.oblatix_personal_input_new_phone_num_verify_code);
    }

    public String getNextBtnText() {
        return getString(R.string.oblatix_user_string_complete);
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        Fragment verifyCodeFragment = this.verifyCodeFragment;
        if (verifyCodeFragment != null && !verifyCodeFragment.isHidden()) {
            this.verifyCodeFragment.countDown();
        }
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        ActivityUtils.handSendVerifyCodeFail(this,e,phoneNo);
    }

    @Override
    public void changePhoneNumberSuccess() {
        showToast(R.string.change_phonenumber_success);
        XRouter.getRouter().create(TerminalMagNavigator.class).toAccountSecurityActivity();
    }

    @Override
    public void changePhoneNumberFail(VideoGoNetSDKException e) {
        ActivityUtils.handSendVerifyCodeFail(this,e,phoneNo);
    }
}
