/*
 * Runs the first step of password recovery: the user types an account name, phone number or email
 * address, and the screen asks the server for that account's masked contact details, then picks an
 * email code, an SMS route or a prompt. onNextClick validates the input, opens a waiting dialog
 * and calls the presenter, which answers through getConfusedInfoSuccess or getConfusedInfoFail.
 * Those callbacks may call sendCheckcode or getSmsCodeInfo, whose own callbacks open
 * VerifyCodeActivity or SendVerifySmsActivity. The confusedInfo field carries the server's answer
 * from the first callback into the later ones and into the next screen's intent.
 */
package com.videogo.user.forgotpassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.http.model.UnLoginGetVerifySmsCodeData;
import com.videogo.user.utils.CheckPswLevelUtils;
import com.videogo.user.utils.PhoneNoUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.parceler.Parcels;

/**
 *@describe 找回密码第一步，验证输入的账户名
 **/
public class VerifyAccountActivity extends BaseActivity<VerifyAccountContract.Presenter> implements VerifyAccountContract.View
        , VerifyAccountContract.SendCheckcodeView {
    /**
     * Account handed in by the caller or taken from the saved login; used only to prefill the
     * input field.
     */
    public String account;
    public EditText accountEditText;
    public Button nextButton;
    public ImageView clearAccountView;
    public TitleBar titleBar;
    /**
     * Masked email and phone stored by getConfusedInfoSuccess; null until that callback runs, and
     * forwarded to the next screen wrapped with Parcels.
     */
    public ConfusedInfo confusedInfo;

    @Override
    public void finish() {
        super.finish();
        hideInputMethod(accountEditText);
        // Set after super.finish() so that the fade replaces the default exit transition.
        overridePendingTransition(0, R.anim.fade_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        // This activity fills both the View and SendCheckcodeView roles; the check-code,
        // reset-password and auth-info slots are passed as null.
        setPresenter(new VerifyAccountPresenter(this, this, null, this, null, null));
        // initData must run before initView, because initView prefills the field from account;
        // initListener runs last, so the prefill does not pass through the text watcher.
        initData();
        initView();
        initListener();
    }

    public final void initData() {
        Intent intent = getIntent();
        if (null != intent.getExtras()) {
            // The extra wins. When it is missing or empty, the saved user name is used only if no
            // OAuth login is recorded. With no extras at all, account stays null and the field
            // starts empty.
            account = intent.getExtras().getString("com.oblatix.talvitro.EXTRA_ACCOUNT");
            if (TextUtils.isEmpty(account)) {
                if (TextUtils.isEmpty(LocalInfo.getInstance().getOAuth())) {
                    account = LocalInfo.getInstance().getUserName();
                }
            }
        }
        // Keeps the presenter set in onCreate under its concrete type, so the screen's calls can
        // reach the presenter methods directly.
        this.presenter33 = (VerifyAccountPresenter) getPresenter();
    }

    public final void initView() {
        titleBar = findViewById(R.id.title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);
        accountEditText = (EditText) findViewById(R.id.account_et);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(v -> onNextClick());
        clearAccountView = (ImageView) findViewById(R.id.clear_account);
        clearAccountView.setOnClickListener(v -> clearAccountInput());
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (!TextUtils.isEmpty(this.account)) {
            this.accountEditText.setText(this.account);
            if (this.account.length() > 0) {
                // Puts the cursor after the prefilled text.
                this.accountEditText.setSelection(this.account.length());
            }
        }
        // Next starts enabled only with at least 4 characters: "abc" leaves it disabled and "abcd"
        // enables it. The text watcher repeats the same rule on every edit.
        if (TextUtils.isEmpty(this.accountEditText.getText())) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(this.accountEditText.getText().length() >= 4);
        }
    }

    public final void showInputMethodAtEnd() {
        this.showInputMethod(accountEditText);
        // Collapses any selected range to its end point, so the keyboard opens with a plain
        // cursor.
        accountEditText.setSelection(accountEditText.getSelectionEnd());
    }

    /**
     * Shows a toast and returns false for null or empty input; callers stop on false.
     */
    public final boolean checkAccountNotEmpty(String account) {
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.register_user_name_is_null);
            return false;
        }
        return true;
    }

    public final void clearAccountInput() {
        this.accountEditText.setText("");
        accountEditText.setSelection(accountEditText.getSelectionEnd());
    }

    public final void initListener() {
        this.accountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field instead of the change arguments, so the state always
                // follows the current text. Empty text hides the clear icon and disables Next;
                // otherwise the icon shows and Next needs 4 or more characters.
                String account = accountEditText.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    nextButton.setEnabled(false);
                    clearAccountView.setVisibility(View.GONE);
                } else {
                    clearAccountView.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(account.length() >= 4);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void onNextClick() {
        HikStat.onClickEvent("10006");
        // Runs the typed text through PhoneNoUtil before any check. Each later callback does the
        // same again on the field's current text.
        String _account = PhoneNoUtil.getRealNo(accountEditText.getText().toString());
        if (!checkAccountNotEmpty(_account)) {
            showInputMethodAtEnd();
            return;
        }
        // Only input containing '@' gets the email format check; any other input goes to the
        // server unchanged.
        if (_account.contains("@")) {
            if (!CheckPswLevelUtils.checkEmailFormat(_account)) {
                showToast(getString(R.string.email_address_is_invalid));
                showInputMethodAtEnd();
                return;
            }
        }
        // The waiting dialog is not closed here; the later callbacks close it.
        showWaitingDialog("");
        presenter33.getConfusedInfo(_account);
    }

    public final void gotoVerifyCode() {
        Intent intent = new Intent(VerifyAccountActivity.this, VerifyCodeActivity.class);
        // Takes the account from the field at navigation time instead of reusing the value checked
        // in onNextClick.
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", PhoneNoUtil.getRealNo(accountEditText.getText().toString()));
        intent.putExtra("com.oblatix.talvitro.EXTRA_CONFUSED_INFO", Parcels.wrap(confusedInfo));
        // Passes on the OAuth extra this screen received; it is null when the caller gave none.
        intent.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        gotoVerifyCode();
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException ve) {
        dismissWaitingDialog();
        int errorCode = ve.getErrorCode();
        String resultDes = ve.getResultDes();
        // Maps each listed server error code to a fallback string resource, which is shown
        // together with the server's own description. Most codes about the typed account also
        // reopen the keyboard so the user can correct it. Unlisted codes use the generic failure
        // text with the extra true flag.
        switch (errorCode) {
            case 101019:
                showToast(resultDes, errorCode, R.string.register_user_name_exist);
                showInputMethodAtEnd();
                break;
            case 101013:
                // The message depends on the shape of the current input: '@' selects the email
                // text, all digits the phone text, and anything else the user-name text. For
                // example, "12345678" picks user_phone_not_exist.
                if (accountEditText.getText().toString().contains("@")) {
                    showToast(resultDes, errorCode, R.string.user_sub_not_exist);
                } else if (ValidateUtil.isAllDigit(accountEditText.getText().toString())) {
                    showToast(resultDes, errorCode, R.string.user_phone_not_exist);
                } else {
                    showToast(resultDes, errorCode, R.string.user_name_not_exist);
                }
                showInputMethodAtEnd();
                break;
            case 101020:
                showToast(resultDes, errorCode, R.string.register_get_only_once);
                showInputMethodAtEnd();
                break;
            case 101009:
                showToast(resultDes, errorCode, R.string.phone_number_not_match_user_name);
                showInputMethodAtEnd();
                break;
            case 101008:
                showToast(resultDes, errorCode, R.string.register_phone_illeagel);
                showInputMethodAtEnd();
                break;
            case 101011:
                showToast(resultDes, errorCode, R.string.verify_code_incorret);
                break;
            case 101010:
                showToast(resultDes, errorCode, R.string.obtain_verify_code_fail);
                break;
            case 101021:
                showToast(resultDes, errorCode, R.string.register_para_exception);
                break;
            case 101027:

                showToast(resultDes, errorCode, R.string.user_name_is_subaccount);
                showInputMethodAtEnd();
                break;
            case 101043:
                showToast(resultDes, errorCode, R.string.code_error_limit);
                break;
            case 101060:
                showToast(resultDes, errorCode, R.string.retrieve_account_not_bind_phone);
                break;
            case 99991:
                showToast(resultDes, errorCode, R.string.retrive_password_check_network);
                break;
            default:
                showToast(resultDes, errorCode, R.string.register_get_verify_code_fail, true);
                break;
        }
    }

    @Override
    public void getConfusedInfoSuccess(ConfusedInfo confusedInfo) {
        // Stored before branching, so the SMS-failure fallback and the next screens can read it.
        this.confusedInfo = confusedInfo;
        String confusedEmail = confusedInfo.getConfusedEmail();
        String confusedPhone = confusedInfo.getConfusedPhone();
        String account = PhoneNoUtil.getRealNo(this.accountEditText.getText().toString());
        // In the international build, a masked email sends code type 1 at once, a masked phone
        // alone asks first through a dialog, and neither ends with a toast. Otherwise, an email
        // code (type 3) is sent only when the typed account contains '@' and an email is on file;
        // if not, a masked phone leads to the SMS info lookup.
        if (Config.IS_INTL) {
            // 海外
            if (!TextUtils.isEmpty(confusedEmail)) {
                // 1 邮箱
                presenter33.sendCheckcode(account, 1, "RETRIEVE_PASSWORD");
            } else if (!TextUtils.isEmpty(confusedPhone)) {
                showNoPhoneDialog(confusedPhone);
            } else {
                dismissWaitingDialog();
                showToast(R.string.retrieve_account_not_bind_phone);
            }
        } else {
            // 国内
            if (account.contains("@") && !TextUtils.isEmpty(confusedEmail)) {
                // 3 邮箱
                presenter33.sendCheckcode(account, 3, "RETRIEVE_PASSWORD");
            } else if (!TextUtils.isEmpty(confusedPhone)) {
                // The waiting dialog stays open for this lookup's callbacks.
                presenter33.getSmsCodeInfo(account);
            } else {
                dismissWaitingDialog();
                showToast(R.string.retrieve_account_not_bind_phone);
            }
        }

    }

    /**
     * Closes the waiting dialog, then shows the masked phone and asks whether to go on. Cancel
     * only closes the prompt. Confirm reopens a waiting dialog and requests a type-1 code for the
     * current account; the result arrives through sendCheckcodeSuccess or sendCheckcodeFail.
     */
    public final void showNoPhoneDialog(String confusedPhone) {
        dismissWaitingDialog();
        EZDialog.Builder builder = new EZDialog.Builder(VerifyAccountActivity.this);
        builder.setMessage(getString(R.string.forgot_password_verify_without_phone_prompt, confusedPhone));
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String account = PhoneNoUtil.getRealNo(VerifyAccountActivity.this.accountEditText.getText().toString());
                showWaitingDialog("");
                presenter33.sendCheckcode(account, 1, "RETRIEVE_PASSWORD");
            }
        });
        builder.show();
    }

    @Override
    public void getConfusedInfoFail(VideoGoNetSDKException ve) {
        dismissWaitingDialog();
        showToast(ve);
    }

    /**
     * Same object as getPresenter(), assigned in initData; it stays null until onCreate reaches
     * initData.
     */
    public VerifyAccountPresenter presenter33;

    @Override
    public void getSmsCodeInfoSuccess(UnLoginGetVerifySmsCodeData unLoginGetVerifySmsCodeData) {
        dismissWaitingDialog();
        // A null payload only closes the dialog, and the user stays on this screen.
        if (null == unLoginGetVerifySmsCodeData) {
            return;
        }
        Intent intent = new Intent(VerifyAccountActivity.this, SendVerifySmsActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", PhoneNoUtil.getRealNo(accountEditText.getText().toString()));
        intent.putExtra("com.oblatix.talvitro.EXTRA_CONFUSED_INFO", Parcels.wrap(confusedInfo));
        // The phone, message text and carrier from the SMS info are passed to the next screen.
        intent.putExtra("com.oblatix.talvitro.RETURN_PHONE_NUMBER", unLoginGetVerifySmsCodeData.getPhone());
        intent.putExtra("com.oblatix.talvitro.ACCOUNT_SMS_CONTENT", unLoginGetVerifySmsCodeData.getMsg());
        intent.putExtra("com.oblatix.talvitro.ACCOUNT_SMS_CARRIER", unLoginGetVerifySmsCodeData.getCarrier());
        intent.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void getSmsCodeInfoFail(VideoGoNetSDKException ve) {
        // The exception itself is not shown. The stored confusedInfo picks the fallback: a masked
        // phone opens the confirmation dialog, or else a masked email sends a type-1 code
        // directly.
        if (null != confusedInfo) {
            String confusedEmail = confusedInfo.getConfusedEmail();
            String confusedPhone = confusedInfo.getConfusedPhone();
            if (!TextUtils.isEmpty(confusedPhone)) {
                showNoPhoneDialog(confusedPhone);
            } else if (!TextUtils.isEmpty(confusedEmail)) {
                // 1 邮箱
                String account = PhoneNoUtil.getRealNo(accountEditText.getText().toString());
                presenter33.sendCheckcode(account, 1, "RETRIEVE_PASSWORD");
            }
        }
    }
}
