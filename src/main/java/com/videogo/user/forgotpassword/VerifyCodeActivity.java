/*
 * Runs the verification-code step of password recovery. It reads the account and masked contact
 * details from the starting intent, hosts a VerifyCodeFragment that collects the code, and passes
 * the entered code on to SetNewPasswordActivity. onCreate calls initTitle, initData and then
 * initFragment, because the fragment's arguments come from the fields that initData fills. The
 * fragment calls back through onNextStep and onResendCode. A resend goes through the presenter,
 * and its result comes back through sendCheckcodeSuccess or sendCheckcodeFail.
 */
package com.videogo.user.forgotpassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.SendVerifyCodeContract;
import com.videogo.user.SendVerifyCodePresenter;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.user.verifycode.OnVerifyCodeListener;
import com.videogo.user.verifycode.VerifyCodeFragment;
import com.videogo.util.StatusBarUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.parceler.Parcels;

public class VerifyCodeActivity extends BaseActivity<SendVerifyCodeContract.Presenter> implements OnVerifyCodeListener, SendVerifyCodeContract.SendCheckcodeView {

    public String account;
    public String phone;
    public String email;
    public ConfusedInfo confusedInfo;
    public VerifyCodeFragment verifyCodeFragment;
    public TitleBar titleBar;

    /**
     * Chooses the address the code goes to. When Config.IS_INTL is set, a non-empty email always
     * wins over the phone. Otherwise the email is used only if the typed account itself contains
     * "@", so a phone-number account gets the phone even when a masked email is known. Returns ""
     * when no matching contact is present.
     */
    public String getAccount() {
        if(Config.IS_INTL){
            if (!TextUtils.isEmpty(email)) {
                return email;
            } else if (!TextUtils.isEmpty(phone)) {
                return phone;
            }
        }else{
            if (account.contains("@") && !TextUtils.isEmpty(email)) {
                return email;
            } else if (!TextUtils.isEmpty(phone)) {
                return phone;
            }
        }
        return "";
    }

    /**
     * Tests the chosen address for "@", so an empty result from getAccount gets the mobile-number
     * text.
     */
    public String getVerifyCodeDesc() {
        if (getAccount().contains("@")) {
            return getString(R.string.send_email_verification_code);
        } else {
            return getString(R.string.send_mobile_number_verification_codec);
        }
    }

    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
            // confusedInfo stays null when the extra is absent, which leaves phone and email unset
            // until the fallback below.
            confusedInfo = Parcels.unwrap(intent.getParcelableExtra("com.oblatix.talvitro.EXTRA_CONFUSED_INFO"));
            if (confusedInfo != null) {
                phone = confusedInfo.getConfusedPhone();
                email = confusedInfo.getConfusedEmail();
            }

            // The masked phone from confusedInfo takes priority, and the plain phone extra is read
            // only when it is empty.
            if (TextUtils.isEmpty(phone)) {
                phone = intent.getStringExtra("com.oblatix.talvitro.RETURN_PHONE_NUMBER");
            }
            // The presenter has to exist before a resend request, because onResendVerifyCodeClick
            // calls getPresenter.
            setPresenter(new SendVerifyCodePresenter(this));
        } else {
            finish();
        }
    }


    public final void initFragment() {
        // Looks up an existing fragment by tag first, so a fragment the manager restored after
        // recreation is reused rather than added twice.
        if (verifyCodeFragment == null) {
            verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentByTag(VerifyCodeFragment.TAG);
        }
        if (verifyCodeFragment == null) {
            verifyCodeFragment = new VerifyCodeFragment();
        }

        // Arguments are rebuilt from the current fields on each call, so they reflect whatever
        // initData loaded.
        Bundle bundle = new Bundle();
        bundle.putString("com.oblatix.talvitro.EXTRA_PHONE_NO", getAccount());
        bundle.putString("com.oblatix.talvitro.EXTRA_VERIFY_CODE_DESC", getVerifyCodeDesc());
        bundle.putString("com.oblatix.talvitro.EXTRA_VERIFY_CODE_HINT", getString(R.string.user_verify_code_hint));
        verifyCodeFragment.setArguments(bundle);
        verifyCodeFragment.setListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!verifyCodeFragment.isAdded()) {
            ft.add(R.id.oblatix_user_container_view, verifyCodeFragment, VerifyCodeFragment.TAG).commit();
        }
        if (verifyCodeFragment.isHidden()) {
            ft.show(verifyCodeFragment).commit();
        }
    }

    public final void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.verify_title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The positive button is labelled cancel and only dismisses the dialog, while the negative
        // button confirms and finishes. Because the dialog is not cancelable, the user has to pick
        // one of them.
        new EZDialog.Builder(this)
                .setMessage(R.string.confirm_back)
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
    public void onCreate(Bundle savedInstanceState) {
        // Registers the activity under its local class name before super.onCreate runs.
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_include_verify_code);
        initTitle();
        initData();
        initFragment();
    }

    @Override
    public void onNextStep(String code) {
        onNextClick(code);
    }

    /**
     * The code is not checked here. It is forwarded with the original account, confusedInfo and
     * the OAuth extra from the starting intent, and the next screen slides in from the right.
     */
    public void onNextClick(String verifyCode) {
        HikStat.onClickEvent("10009");
        Intent intent = new Intent(this, SetNewPasswordActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_VERIFY_CODE", verifyCode);
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
        intent.putExtra("com.oblatix.talvitro.EXTRA_CONFUSED_INFO", Parcels.wrap(confusedInfo));
        intent.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH",
                getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onResendCode() {
        onResendVerifyCodeClick();
    }

    /**
     * In international builds the code is re-sent at once. Other builds show a menu where only
     * position 0 sends, and any other choice does nothing here. The type argument is 3 for an
     * account containing "@" and 1 otherwise.
     */
    public void onResendVerifyCodeClick() {
        if(Config.IS_INTL){
            showWaitingDialog("");
            getPresenter().sendCheckcode(account, account.contains("@") ? 3 : 1, getBizType());
        }else{
            String[] stringArray = getResources().getStringArray(R.array.user_send_check_code);
            // Email accounts only offer the first option
            SelectMenuDialog dialog = new SelectMenuDialog(this, true, account.contains("@") ? new String[]{stringArray[0]} : stringArray, new SelectMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(SelectMenuDialog dialog, int position) {
                    if (position == 0) {
                        showWaitingDialog("");
                        getPresenter().sendCheckcode(account, account.contains("@") ? 3 : 1, getBizType());
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        // The countdown restarts only while the fragment is visible. A hidden or missing fragment
        // just has the waiting dialog closed.
        if (verifyCodeFragment != null && !verifyCodeFragment.isHidden()) {
            verifyCodeFragment.retryTime();
        }
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        // The waiting dialog is dismissed before the failure is reported, so it never stays open
        // behind the error handling.
        ActivityUtils.handSendVerifyCodeFail(this, e, account);
    }

    /**
     * This business type goes with every resend request from this screen.
     */
    public String getBizType(){
        return "RETRIEVE_PASSWORD";
    }
}
