/*
 * Runs the verification code step of registration. It reads phone, email, OAuth type, telephone
 * code, operation type and account from the intent, and closes at once when neither phone nor
 * email is present. It hosts a VerifyCodeFragment that calls back through OnVerifyCodeListener.
 * onNextStep forwards the entered code to UserRegisterThreeActivity. onResendCode asks the
 * presenter for a new code, and the result returns through sendCheckcodeSuccess or
 * sendCheckcodeFail. International builds resend by type 1 directly, while others offer a menu
 * that chooses type 1 or, after confirmation, type 2.
 */
package com.videogo.user.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.open.OAuthType;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.SendVerifyCodeContract;
import com.videogo.user.SendVerifyCodePresenter;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.user.utils.PhoneNoUtil;
import com.videogo.user.verifycode.OnVerifyCodeListener;
import com.videogo.user.verifycode.VerifyCodeFragment;
import com.videogo.widget.TitleBar;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;

public class UserRegisterTwoActivity extends BaseActivity<SendVerifyCodeContract.Presenter> implements SendVerifyCodeContract.SendCheckcodeView, OnVerifyCodeListener {

    public TitleBar titleBar;
    /**
     * Kept as received; phoneNo is derived from it through PhoneNoUtil.getRealNo, and only when it
     * is non-empty.
     */
    public String rawPhoneNo;
    public String phoneNo;
    public String emailAddress;
    public OAuthType oAuthType;
    public String telephoneCode;
    //区别「注册」还是「激活」
    public int operType;
    /**
     * Comes from its own extra, separate from phone and email; it is the target of every code
     * request and of the failure handling, but is not forwarded to the next screen.
     */
    public String account;

    public VerifyCodeFragment verifyCodeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initTitle and initFragment, which look up the title bar
        // and the fragment container in it.
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.activity_user_include_verify_code);
        initData();
        initTitle();
        initFragment();
    }

    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            rawPhoneNo = intent.getStringExtra("phone_no_key");
            if (!TextUtils.isEmpty(rawPhoneNo)) {
                phoneNo = PhoneNoUtil.getRealNo(rawPhoneNo);
            }
            emailAddress = intent.getStringExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS");
            oAuthType = OAuthType.getOAuthType(intent.getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
            telephoneCode = intent.getStringExtra("com.oblatix.talvitro.EXTRA_TELEPHONE_CODE");
            operType = getIntent().getIntExtra("com.oblatix.talvitro.EXTRA_OPER", 1);
            account = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
        }
        // finish does not end onCreate, so title and fragment setup still run after this.
        if (TextUtils.isEmpty(phoneNo) && TextUtils.isEmpty(emailAddress)) {
            // 这两个都为空值，就出问题了
            finish();
        }
        setPresenter(new SendVerifyCodePresenter(this));
    }

    public final void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.verify_title_bar);
        titleBar.setTitle(R.string.input_verify_code);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Reuses a fragment restored by the manager under its tag and creates one only when none
     * exists; the arguments are rebuilt each time from the current account and description.
     */
    public final void initFragment() {
        if (verifyCodeFragment == null) {
            verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentByTag(VerifyCodeFragment.TAG);
        }
        if (verifyCodeFragment == null) {
            verifyCodeFragment = new VerifyCodeFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("com.oblatix.talvitro.EXTRA_PHONE_NO", getAccount());
        bundle.putString("com.oblatix.talvitro.EXTRA_VERIFY_CODE_DESC", getVerifyCodeDesc());

        verifyCodeFragment.setArguments(bundle);
        verifyCodeFragment.setListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adds the fragment only once, and shows it again if it was hidden.
        if (!verifyCodeFragment.isAdded()) {
            transaction.add(R.id.oblatix_user_container_view, verifyCodeFragment, VerifyCodeFragment.TAG).commit();
        }
        if (verifyCodeFragment.isHidden()) {
            transaction.show(verifyCodeFragment).commit();
        }
    }

    /**
     * Text follows the same priority as the account: phone first, then email, then a generic
     * account message.
     */
    public String getVerifyCodeDesc() {
        String verifyCodeDesc = "";
        if (!TextUtils.isEmpty(phoneNo)) {
            verifyCodeDesc = getString(R.string.send_mobile_number_verification_codec);
        } else if (!TextUtils.isEmpty(emailAddress)) {
            verifyCodeDesc = getString(R.string.send_email_verification_code);
        } else {
            verifyCodeDesc = getString(R.string.send_account_verification_code);
        }
        return verifyCodeDesc;
    }

    /**
     * Unlike the password screen, a domestic phone number is shown unmasked; international builds
     * prefix "+code ".
     */
    public String getAccount() {
        if (!TextUtils.isEmpty(phoneNo)) {
            if (Config.IS_INTL) {
                return "+" + telephoneCode + " " + phoneNo;
            } else {
                return phoneNo;
            }
        }
        if (!TextUtils.isEmpty(emailAddress)) {
            return emailAddress;
        }
        return "";
    }

    @Override
    public void onBackPressed() {
       // The button labelled cancel only closes the dialog, while the one labelled confirm also
       // finishes the screen; non-cancelable means back or an outside tap cannot dismiss it.
       new EZDialog.Builder(this).setMessage(R.string.confirm_back)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onNextStep(String verifyCode) {
        onNextClick(verifyCode);
    }

    public void onNextClick(String verifyCode) {
        HikStat.onEvent(16419);

        // The telephone code and OAuth extras are copied from this screen's own intent, so the
        // next screen parses the OAuth string again. No one-key extras are set, so the next screen
        // takes its non-one-key path.
        Intent intent = new Intent(this, UserRegisterThreeActivity.class);
        intent.putExtra("phone_no_key", phoneNo);
        intent.putExtra("com.oblatix.talvitro.EXTRA_TELEPHONE_CODE", getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_TELEPHONE_CODE"));
        intent.putExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS", emailAddress);
        intent.putExtra("sms_code_key", verifyCode);
        intent.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
        intent.putExtra("com.oblatix.talvitro.EXTRA_OPER", operType);
        startActivity(intent);
        // Pairs the forward slide with the new screen's entrance.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        // The countdown restarts only while the fragment exists and is visible.
        if (verifyCodeFragment != null && !verifyCodeFragment.isHidden()) {
            verifyCodeFragment.countDown();
        }
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        // Failure handling receives the account the code was requested for.
        ActivityUtils.handSendVerifyCodeFail(this, e, account);
    }

    @Override
    public void onResendCode() {
        onResendVerifyCodeClick();
    }

    public void onResendVerifyCodeClick() {
        // International builds request a code by type 1 at once; others first let the user choose
        // how to receive it.
        if (Config.IS_INTL) {
            showWaitingDialog("");
            getPresenter().sendCheckcode(account, 1,getBizType());
        } else {
            new SelectMenuDialog(this, true, getResources().getStringArray(R.array.register_send_check_code),
                    new SelectMenuDialog.OnSelectListener() {
                        @Override
                        public void onSelect(SelectMenuDialog dialog, int item) {
                            switch (item) {
                                // Item 0 requests type 1 at once; item 1 first asks for
                                // confirmation with the displayed account and then requests type
                                // 2.
                                case 0:
                                    showWaitingDialog("");
                                    getPresenter().sendCheckcode(getAccountOf(UserRegisterTwoActivity.this), 1,getBizType());
                                    break;
                                case 1:
                                    new EZDialog.Builder(UserRegisterTwoActivity.this)
                                            .setMessage(getString(R.string.give_voice_calls_this_number, getAccount()))
                                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    showWaitingDialog("");
                                                    getPresenter().sendCheckcode(getAccountOf(UserRegisterTwoActivity.this), 2,getBizType());
                                                }
                                            })
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancelling sends nothing.
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                    break;
                            }
                        }
                    }).show();
        }
    }

    /**
     * Static accessor used by the anonymous listeners to read the same account field the direct
     * path uses.
     */
    public static String getAccountOf(UserRegisterTwoActivity userRegisterTwoActivity) {
        return userRegisterTwoActivity.account;
    }

    /**
     * Same mapping as on the password screen, so both steps report the same business type for a
     * given operType.
     */
    public String getBizType() {
        if(operType == 2){
            return "INIT_WEAKEST_USER";
        }else{
            return "USER_REGISTRATION";
        }
    }
}
