/*
 * Collects an SMS or voice verification code that binds a third-party OAuth login to an account.
 * It hosts a VerifyCodeFragment and routes that fragment's callbacks to a
 * BindAccountTwoStepPresenter. onCreate reads the phone number, account and OAuth type from the
 * intent and creates the presenter before attaching the fragment, so initData must run before
 * initFragment. Resend requests go to the presenter's sendCheckcode and come back through
 * sendCheckcodeSuccess or sendCheckcodeFail. The entered code goes to checkOauthBind together with
 * the stored OAuth credentials and comes back through checkOauthBindSuccess or checkOauthBindFail.
 */
package com.videogo.user.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.OpenAccessInfoKeeper;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.user.verifycode.OnVerifyCodeListener;
import com.videogo.user.verifycode.VerifyCodeFragment;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.widget.TitleBar;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.util.HashMap;

public class BindAccountTwoStepActivity
        extends BaseActivity<BindAccountTwoStepConstract.Presenter>
        implements OnVerifyCodeListener, BindAccountTwoStepConstract.View {
    /**
     * Number shown to the user through getAccount, while account is the value sent to the server
     * for code requests and binding.
     */
    public String phoneNo;
    public String account;
    /**
     * OAuth type key, used both to read the stored OpenAccessInfo and as the first argument of the
     * bind call.
     */
    public String loginOauth;
    public TitleBar titleBar;
    public VerifyCodeFragment verifyCodeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.activity_user_include_verify_code);
        initTitle();
        initData();
        initFragment();
    }

    /**
     * Business type passed with every code request made from this screen.
     */
    public String getBizType() {
        return "BIND_OAUTH";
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
     * Must run before initFragment, which reads phoneNo through getAccount, and before any
     * presenter call, since the presenter is created here.
     */
    public final void initData() {
        phoneNo = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PHONE_NO");
        account = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
        loginOauth = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH");
        setPresenter(new BindAccountTwoStepPresenter(this));
    }

    /**
     * Reuses the fragment the FragmentManager already holds under VerifyCodeFragment.TAG, for
     * instance after recreation, and otherwise creates one; arguments and listener are set again
     * on every call.
     */
    public final void initFragment() {
        if (verifyCodeFragment == null) {
            verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentByTag(VerifyCodeFragment.TAG);
        }
        if (verifyCodeFragment == null) {
            verifyCodeFragment = new VerifyCodeFragment();
        }
        Bundle verifyCodeBundle = new Bundle();
        // The fragment's phone-number argument gets the display number, or an empty string when
        // the extra is missing.
        verifyCodeBundle.putString("com.oblatix.talvitro.EXTRA_PHONE_NO", getAccount());
        verifyCodeBundle.putString("com.oblatix.talvitro.EXTRA_BUTTON_TEXT", getNextBtnText());
        verifyCodeFragment.setArguments(verifyCodeBundle);
        verifyCodeFragment.setListener(this);

        // A fragment not yet added is added and a hidden one is shown; an added, visible fragment
        // leaves this transaction uncommitted.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!verifyCodeFragment.isAdded()) {
            transaction.add(R.id.oblatix_user_container_view, verifyCodeFragment, VerifyCodeFragment.TAG).commit();
        }
        if (verifyCodeFragment.isHidden()) {
            transaction.show(verifyCodeFragment).commit();
        }
    }

    @Override
    public void onNextStep(String verifyCode) {
        // The wait dialog opened here is closed by checkOauthBindSuccess or checkOauthBindFail,
        // while code sending uses the separate showWaitingDialog and dismissWaitingDialog pair.
        showWaitDialog();
        // Reads the OAuth credentials stored for this login type; the user id and access token go
        // in as the second and third arguments, in that order.
        OpenAccessInfo open = OpenAccessInfoKeeper.read(this, loginOauth);
        getPresenter().checkOauthBind(loginOauth, open.getUserId(), open.getAccessToken(), account, verifyCode);
    }

    @Override
    public void onResendCode() {
        onResendVerifyCodeClick();
    }

    /**
     * International builds send an SMS code at once with type 1. Otherwise a menu offers SMS at
     * position 0, or at position 1 a voice call with type 2 that is sent only after the user
     * confirms the number in a dialog. Any other position does nothing.
     */
    public void onResendVerifyCodeClick() {
        if (Config.IS_INTL) {
            showWaitingDialog("");
            // 1: code sent by SMS
            getPresenter().sendCheckcode(account, 1, getBizType());
        } else {
            String[] menuString = getResources().getStringArray(R.array.user_send_check_code);
            SelectMenuDialog selectMenuDialog = new SelectMenuDialog(this, true, menuString, new SelectMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(SelectMenuDialog dialog, int position) {
                    switch (position) {
                        case 0:
                            showWaitingDialog("");
                            getPresenter().sendCheckcode(account, 1, getBizType());
                            break;

                        case 1:
                            // setCancelable(false) forces a button choice, and only confirm sends
                            // the voice-call request.
                            EZDialog.Builder builder = new EZDialog.Builder(BindAccountTwoStepActivity.this);
                            builder.setMessage(getString(R.string.give_voice_calls_this_number, getAccount()))
                                    .setPositiveButton(R.string.confirm,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    showWaitingDialog("");
                                                    // 2: code given by voice call
                                                    getPresenter().sendCheckcode(account, 2,
                                                            getBizType());
                                                }
                                            })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setCancelable(false).show();
                            break;
                    }
                }
            });
            selectMenuDialog.show();
        }
    }

    public String getNextBtnText() {
        return getString(R.string.oblatix_user_string_complete);
    }

    /**
     * Never null: a missing or empty phoneNo becomes an empty string.
     */
    public String getAccount() {
        return TextUtils.isEmpty(phoneNo) ? "" : phoneNo;
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        // The resend countdown starts only while the fragment exists and is visible.
        if (verifyCodeFragment != null && !verifyCodeFragment.isHidden()) {
            verifyCodeFragment.countDown();
        }
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        // The account value, not the display number, is passed to the shared failure handler.
        ActivityUtils.handSendVerifyCodeFail(this, e , account);
    }

    @Override
    public void checkOauthBindSuccess() {
        dismissWaitDialog();
        // After binding, fingerprint login is switched off for the current global user name, and
        // then ActivityUtil.goToLogin is called.
        HashMap<String, Boolean> fingerprintsMap = LocalInfo.getInstance().getFingerprintsEnable();
        fingerprintsMap.put(LocalInfo.getInstance().getGlobalUserName(), false);
        LocalInfo.getInstance().setFingerprintsEnable(fingerprintsMap);
        ActivityUtil.goToLogin(this, false, "", true);
    }

    @Override
    public void checkOauthBindFail(VideoGoNetSDKException e) {
        dismissWaitDialog();
        // Shows the server's result description taken from the exception.
        showToast(e.getResultDes());
    }

    @Override
    public void onBackPressed() {
        // The button labelled cancel sits in the positive slot and only closes the dialog, while
        // confirm in the negative slot finishes the activity. Because the dialog is not
        // cancelable, only these buttons close it.
        final EZDialog.Builder builder = new EZDialog.Builder(this);
        builder.setMessage(R.string.confirm_back)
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
                }).setCancelable(false).show();
    }
}
