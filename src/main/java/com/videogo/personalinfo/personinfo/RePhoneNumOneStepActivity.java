/*
 * Runs the first step of changing the bound phone number, in which the user proves control of the
 * current phone or email with a verification code. On creation it reads the phone, email and
 * account extras and installs a SendVerifyCodePresenter. It then attaches a
 * ChangePhoneVerifyCodeFragment that shows the masked contact, and requests the first code right
 * away. The fragment reports resend and next actions through OnVerifyCodeListener, and the
 * presenter answers through the SendCheckCodeView callbacks. Those callbacks dismiss the waiting
 * dialog and then restart the countdown, close the screen, or pass the account and checked code to
 * RePhoneNumTwoStepActivity.
 */
package com.videogo.personalinfo.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.R;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.personalinfo.verifycode.ChangePhoneVerifyCodeFragment;
import com.videogo.user.verifycode.OnVerifyCodeListener;
import com.videogo.ui.BaseActivity;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;

@Route(extras = 5, path = "/personalInfo/RePhoneNumOneStepActivity")
public class RePhoneNumOneStepActivity extends BaseActivity<SendVerifyCodeContract.Presenter> implements SendVerifyCodeContract.SendCheckCodeView, OnVerifyCodeListener {

    /**
     * Intent extra key for the code verified here. It travels unchanged through step two into step
     * three, where it is submitted together with the new phone's code.
     */
    public static final String OLD_CHECK_CODE = "OLD_CHECK_CODE";
    public TitleBar titleBar;
    public ChangePhoneVerifyCodeFragment verifyCodeFragment;
    public ViewGroup containerView;
    public String phoneNo;
    public String email;
    public String account;
    /**
     * Code last read from the fragment in onNextClick, kept so that checkCodeSuccess forwards
     * exactly the code that was checked.
     */
    public String verifyCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.oblatix_user_include_verify_code);
        // The order matters: initData must run before initFragment. initFragment reads phoneNo and
        // email for the fragment arguments and calls getPresenter(), and initData sets up both.
        initView();
        initData();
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
        email = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS");
        account = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
        setPresenter(new SendVerifyCodePresenter(this));
    }

    /**
     * Rebuilds the fragment arguments on every call, and guards the add and show steps so an
     * already attached or visible fragment is not added again. It finishes by sending the first
     * code. If neither phone nor email is set, nothing is sent and the fragment only displays the
     * account extra.
     */
    public final void initFragment() {
        if (verifyCodeFragment == null) {
            verifyCodeFragment = new ChangePhoneVerifyCodeFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.oblatix.talvitro.EXTRA_PHONE_NO", getDisplayAccount());
        bundle.putString("com.oblatix.talvitro.EXTRA_VERIFY_CODE_DESC", getVerifyCodeDesc());
        verifyCodeFragment.setArguments(bundle);
        verifyCodeFragment.setListener(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!verifyCodeFragment.isAdded()) {
            fragmentTransaction.add(R.id.oblatix_user_container_view, verifyCodeFragment, ChangePhoneVerifyCodeFragment.TAG).commit();
        }
        if (verifyCodeFragment.isHidden()) {
            fragmentTransaction.show(verifyCodeFragment).commit();
        }
        // The phone is tried before the email, so a user with both receives the code by phone with
        // flag 1; email uses flag 3.
        if (!TextUtils.isEmpty(phoneNo)) {
            // 调用接口 发送手机验证码
            getPresenter().sendCheckcode(phoneNo, 1, "UPDATE_PHONE_VALIDATE_OLD_PHONE");
        } else if (!TextUtils.isEmpty(email)) {
            // 调用接口 发送邮箱验证码
            getPresenter().sendCheckcode(email, 3, "UPDATE_PHONE_VALIDATE_OLD_PHONE");
        }
    }

    @Override
    public void onResendCode() {
        onResendVerifyCodeClick();
    }

    /**
     * The waiting dialog shown here is dismissed by checkCodeSuccess or checkCodeFail. The code is
     * read from the fragment, not taken from a parameter.
     */
    public void onNextClick() {
        showWaitingDialog("");
        verifyCode = verifyCodeFragment.getVerifyCode();
        getPresenter().checkCode(getAccount(), verifyCode, "UPDATE_PHONE_VALIDATE_OLD_PHONE");
    }

    @Override
    public void onNextStep(String verifyCode) {
        onNextClick();
    }

    /**
     * The international build resends at once over the same channel as the first send. Otherwise a
     * menu is shown, and index 0 resends that way. Index 1, after a confirmation dialog naming the
     * account, sends to phoneNo with flag 2.
     */
    public void onResendVerifyCodeClick() {
        if (Config.IS_INTL) {
            showWaitingDialog("");
            getPresenter().sendCheckcode(getAccount(), TextUtils.isEmpty(phoneNo) ? 3 : 1,"UPDATE_PHONE_VALIDATE_OLD_PHONE");
        } else {
            final int selectSendVerifyCodeWaysDialog = 0;
            String[] items = getResources().getStringArray(R.array.personal_info_send_check_code);
            // When an email is set, only the first menu item is offered, so the voice option at
            // index 1 cannot be picked.
            new SelectMenuDialog(this, true, !TextUtils.isEmpty(email) ? new String[]{items[0]} : items, (dialog, index) -> {
                switch (index) {
                    case selectSendVerifyCodeWaysDialog:
                        showWaitingDialog("");
                        getPresenter().sendCheckcode(getAccount(), TextUtils.isEmpty(phoneNo) ? 3 : 1, "UPDATE_PHONE_VALIDATE_OLD_PHONE");
                        break;
                    case 1:
                        new EZDialog.Builder(this)
                                .setMessage(getString(R.string.give_voice_calls_this_number, getAccount()))
                                .setPositiveButton(R.string.confirm, (dialog1, which) -> {
                                    dialog1.dismiss();
                                    showWaitingDialog("");
                                    getPresenter().sendCheckcode(phoneNo, 2,"UPDATE_PHONE_VALIDATE_OLD_PHONE");
                                })
                                .setNegativeButton(R.string.cancel, (dialog2, which) -> dialog2.dismiss())
                                .setCancelable(false)
                                .show();
                        break;
                    default:
                        break;
                }

            }).show();
        }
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
        dismissWaitingDialog();
        Intent intent = new Intent(this, RePhoneNumTwoStepActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", getAccount());
        intent.putExtra(OLD_CHECK_CODE, verifyCode);
        startActivity(intent);
    }

    @Override
    public void checkCodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        ActivityUtils.handSendVerifyCodeFail(this, e, getAccount());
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
        ActivityUtils.handSendVerifyCodeFail(this,e,account);
        finish();
    }

    /**
     * Prefers the phone number. When the phone number is empty it returns email, which may itself
     * be null.
     */
    public String getAccount() {
        return TextUtils.isEmpty(phoneNo) ? email : phoneNo;
    }

    /**
     * Masks characters 3 to 6 of the phone number, so "13812345678" becomes "138****5678". Without
     * a phone it shows the formatted email, and without either it shows the raw account extra.
     */
    public String getDisplayAccount() {
        if (!TextUtils.isEmpty(phoneNo)) {
            StringBuilder sb = new StringBuilder(phoneNo);
            sb.replace(3, 7, "****");
            return sb.toString();
        } else if (!TextUtils.isEmpty(email)) {
            return Utils.getFormatEmail(email);
        }
        return account;
    }

    /**
     * Picks the description text that matches the channel initFragment used for the first send.
     */
    public final String getVerifyCodeDesc() {
        return getString(!TextUtils.isEmpty(phoneNo) ? R.string.send_mobile_number_verification_codec : R.string.send_email_verification_code);
    }
}
