/*
 * Collects a phone number for account registration and starts the verification step that comes
 * before a code is sent. onCreate attaches a SendVerifyCodePresenter with this activity as both of
 * its views, reads the intent extras, and then wires up the views. The register button, or the
 * agree action in the privacy dialog, calls requestVerifyCode, which validates the input and asks
 * the presenter for auth init info. Replies arrive through the overridden view callbacks:
 * showJiYan opens a verification screen whose result comes back in onActivityResult. A success
 * ends in sendCheckcodeSuccess, which forwards the number, area code, oper type and OAuth key to
 * UserRegisterThreeActivity, and a failure ends in sendCheckcodeFail, which maps error codes to
 * messages.
 */
package com.videogo.user.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.open.OAuthType;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.LoginCheckHelper;
import com.videogo.user.LoginContactUsHelper;
import com.videogo.user.R;
import com.videogo.user.SendVerifyCodeContract;
import com.videogo.user.SendVerifyCodePresenter;
import com.videogo.user.dialog.LoginPrivacyPolicyDialog;
import com.videogo.user.forgotpassword.SendVerifySmsAuthDialogActivity;
import com.videogo.user.log.UserRegisterEvent;
import com.videogo.user.utils.PhoneNoUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ToastUtils;

@Route(path = "/user/UserRegisterOneActivity", extras = 5)
public class UserRegisterOneActivity extends BaseActivity<SendVerifyCodeContract.Presenter> implements SendVerifyCodeContract.SendCheckcodeView, SendVerifyCodeContract.AuthInfoView {
    /**
     * These view references are set in initView and stay null until it runs, so initListener and
     * every click handler depend on onCreate calling initView first.
     */
    public ImageView titleBackView;
    public EditText areaCodeInput;
    public EditText accountInput;
    public ImageView clearAccountButton;
    public Button registerButton;
    public CheckBox agreeCheckBox;
    public TextView agreeDescView;
    public TextView contactUsView;

    public String emailAddress;
    public String presetPhoneNo;
    /**
     * The operation mode comes from the intent and defaults to 1. Only the value 2, together with
     * a non-null oAuthType, turns the 101006 failure into a dialog instead of a toast.
     */
    public int operType;
    /**
     * This is read from the intent in initData but then set to true unconditionally in initView,
     * so the later checks in configurePhoneInput and requestVerifyCode always take the phone
     * branch.
     */
    public boolean phoneAccount;
    public OAuthType oAuthType;
    /**
     * This is the base presenter, cast once in initView so that getAuthInitInfo can be called on
     * it directly.
     */
    public SendVerifyCodePresenter sendVerifyCodePresenter;

    /**
     * Click target for the agreement text, so a tap on the description flips the checkbox the same
     * way a tap on the box does.
     */
    private void toggleAgreeCheckBox(View view) {
        agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
    }

    /**
     * Reached from the privacy dialog's agree button. It ticks the checkbox so that later taps on
     * register skip the dialog, and then it sends the request.
     */
    private void agreeAndContinue() {
        if (!agreeCheckBox.isChecked()) {
            agreeCheckBox.setChecked(true);
        }
        requestVerifyCode();
    }

    @Override
    public void finish() {
        super.finish();
        hideInputMethod(accountInput);
        // Replaces the default exit transition: the revealed screen gets no enter animation and
        // this screen leaves with fade_down.
        overridePendingTransition(0, R.anim.fade_down);
    }

    public final void initData() {
        // Must run before initView, which reads presetPhoneNo and emailAddress to prefill the
        // account field. A missing string extra stays null, and TextUtils.isEmpty treats null as
        // empty.
        presetPhoneNo = getIntent().getStringExtra("back_phone_no_key");
        operType = getIntent().getIntExtra("com.oblatix.talvitro.EXTRA_OPER", 1);
        // The OAuth type is resolved from a key string, and sendCheckcodeSuccess sends it on again
        // as oAuthType.getKey().
        oAuthType = OAuthType.getOAuthType(getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
        phoneAccount = getIntent().getBooleanExtra("com.oblatix.talvitro.EXTRA_IS_PHONE_ACCOUNT", false);
        emailAddress = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS");
    }

    public final void initListener() {
        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(accountInput.getText().toString())) {
                    clearAccountButton.setVisibility(View.GONE);
                } else {
                    clearAccountButton.setVisibility(View.VISIBLE);
                }
                // Register is enabled only when the trimmed text is exactly 11 characters. For
                // example, "12345678901" enables it, while "1234567890" or an empty field disables
                // it.
                registerButton.setEnabled(accountInput.getText().toString().trim().length() == 11);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void initTitle() {
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back arrow behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }

    public final void initView() {
        titleBackView = findViewById(R.id.title_left);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBackView);
        areaCodeInput = findViewById(R.id.area_code);
        accountInput = (EditText) findViewById(R.id.register_account);
        clearAccountButton = findViewById(R.id.clear_register_account);
        // Emptying the field fires the TextWatcher, which hides this button and disables register.
        // The keyboard is then reopened so the user can type again straight away.
        clearAccountButton.setOnClickListener((View v) -> {
            accountInput.setText("");
            showInputMethod(accountInput);
        });

        registerButton = findViewById(R.id.register_btn);
        // If the agreement is unticked, a tap opens the privacy dialog instead of sending a
        // request. Agreeing there continues through agreeAndContinue.
        registerButton.setOnClickListener((View v) -> {
            if (agreeCheckBox.isChecked()) {
                requestVerifyCode();
            } else {
                showPrivacyPolicy();
            }
        });
        agreeCheckBox = findViewById(R.id.checkbox_agree);
        agreeDescView = findViewById(R.id.checkbox_agree_desc);
        agreeDescView.setOnClickListener((View v) -> toggleAgreeCheckBox(v));
        contactUsView = findViewById(R.id.tv_contact_us);
        LoginCheckHelper.INSTANCE.getLoginContactUs(this,
                agreeDescView, getResources().getColor(R.color.text_label_secondary));
        // A transparent highlight keeps the agreement text from showing a colored background when
        // a link in it is tapped.
        agreeDescView.setHighlightColor(Color.TRANSPARENT);
        initTitle();
        if (!TextUtils.isEmpty(presetPhoneNo)) {
            accountInput.setText(presetPhoneNo);
        }
        // The email is applied after the preset phone number, so when both extras are present the
        // field ends up holding the email address.
        if (!TextUtils.isEmpty(emailAddress)) {
            accountInput.setText(emailAddress);
        }
        // The initial state is set here by hand because the TextWatcher is only attached later in
        // initListener. Here any non-empty prefill enables register, whatever its length.
        if (TextUtils.isEmpty(accountInput.getText())) {
            clearAccountButton.setVisibility(View.GONE);
            registerButton.setEnabled(false);
        } else {
            clearAccountButton.setVisibility(View.VISIBLE);
            registerButton.setEnabled(true);
        }
        showInputMethod(accountInput);
        phoneAccount = true;
        // The area code is fixed to a string resource and made read-only: removing the key
        // listener and focus stops the user from editing it.
        areaCodeInput.setText(R.string.oblatix_user_china_area_id);
        areaCodeInput.setKeyListener(null);
        areaCodeInput.setFocusable(false);
        // This works because onCreate calls setPresenter with a SendVerifyCodePresenter before
        // initView. Any other presenter type would make this cast throw.
        sendVerifyCodePresenter = (SendVerifyCodePresenter) this.getPresenter();
        // Must come after phoneAccount is set to true, or the numeric input type and the length
        // filter would not be applied.
        configurePhoneInput();
        LoginContactUsHelper.INSTANCE.getLoginContactUs(this, contactUsView);
    }

    public final void showPrivacyPolicy() {
        LoginPrivacyPolicyDialog dialog = new LoginPrivacyPolicyDialog(this);
        dialog.setPrivacyButtonListener(() -> agreeAndContinue());
        dialog.show();
    }

    public final void focusAccountInput() {
        showInputMethod(accountInput);
        // Setting the selection to its own end collapses any selected range into a cursor at that
        // end. Callers use this after errors about the number so the user can correct it.
        accountInput.setSelection(accountInput.getSelectionEnd());
    }

    public final void requestVerifyCode() {
        HikStat.onClickEvent("10001");
        final String phoneNo = accountInput.getText().toString();
        // The value from PhoneNoUtil.getRealNo is what goes to the server, while
        // sendCheckcodeSuccess and showJiYan later forward the raw field text.
        final String realPhoneNo = PhoneNoUtil.getRealNo(phoneNo);
        final String telCode = areaCodeInput.getText().toString();
        // Checks run in this order: empty number, empty area code, no network. Each failed check
        // shows a toast and returns before any request is made.
        if (phoneAccount) {
            if (TextUtils.isEmpty(phoneNo)) {
                showToast(getString(R.string.phone_num_is_not_null));
                return;
            }
        }
        if (TextUtils.isEmpty(telCode)) {
            showToast(getString(R.string.telephone_code_is_not_null));
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_is_not_available_please_check_your_network));
            return;
        }
        if (phoneAccount) {
            // The "USER_REGISTRATION" value matches the biz type that showJiYan passes to the
            // verification screen.
            sendVerifyCodePresenter.getAuthInitInfo(realPhoneNo, 1, "USER_REGISTRATION", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the one used in showJiYan. A success wins first. Otherwise a
        // result flagged fromClick is dropped silently. Otherwise an errorCode other than -1 goes
        // to sendCheckcodeFail, and anything else, including a null data intent, shows the generic
        // toast. For example, suc=false, fromClick=false and errorCode=101011 reach the 101011
        // case in sendCheckcodeFail.
        if (requestCode == 101) {
            boolean success = false;
            int errorCode = -1;
            String errorMsg = null;
            boolean fromClick = false;
            if (data != null) {
                success = data.getBooleanExtra("suc", false);
                errorCode = data.getIntExtra("errorCode", -1);
                errorMsg = data.getStringExtra("errorMsg");
                fromClick = data.getBooleanExtra("fromClick", false);
            }
            if (success) {
                sendCheckcodeSuccess();
            } else if (fromClick) {
                return;
            } else if (errorCode != -1) {
                sendCheckcodeFail(new VideoGoNetSDKException(getString(R.string.oblatix_user_verify_failed_tip), errorCode, errorMsg));
            } else {
                ToastUtils.showShort(getString(R.string.oblatix_user_verify_failed_tips));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(this.getLocalClassName(), this);
        setContentView(R.layout.activity_user_register_one);
        // The presenter must be set before initView, which casts getPresenter().
        setPresenter(new SendVerifyCodePresenter(this, this));
        initData();
        initView();
        initListener();
    }

    /**
     * Applies a hint, a numeric keyboard and a maximum length: 20 characters when Config.IS_INTL
     * is set, 11 otherwise.
     */
    public final void configurePhoneInput() {
        if (phoneAccount) {
            areaCodeInput.setVisibility(View.VISIBLE);
            accountInput.setHint(R.string.talvitro_register_phone);
            accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (Config.IS_INTL) {
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else {
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        }
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException exception) {
        dismissWaitingDialog();
        int errorCode = exception.getErrorCode();
        String resultDes = exception.getResultDes();
        // The failure is logged with its code as a string. sendCheckcodeSuccess logs the same
        // event type with "0".
        OblatixLog.log(new UserRegisterEvent(0, errorCode + "", resultDes, 1));
        // Each known code passes its own fallback string resource to showToast together with the
        // server description. Codes 101006, 101008 and 101020 also refocus the account field.
        // Unknown codes show the server description, or a generic message when that description is
        // empty.
        switch (errorCode) {
            case 101009:
                showToast(resultDes,errorCode, R.string.phone_number_not_match_user_name);
                break;
            case 101006:
                // For operType 2 with an OAuth type, a centered dialog with a confirm button
                // replaces the toast. One OAuth type gets its own message, and every other type
                // gets the default one.
                if (operType == 2 && oAuthType != null) {
                    CharSequence msg = null;
                    switch (oAuthType) {
                        case TAOBAO:
                            msg = getText(R.string.register_phone_used_prompt_for_alibaba);
                            break;
                        default:
                            msg = getText(R.string.register_phone_used_prompt_for_default);
                            break;
                    }
                    AlertDialog diag = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(R.string.confirm, null).create();
                    Window wind = diag.getWindow();
                    // getWindow can return null, so gravity is set only when a window exists.
                    if (wind != null) {
                        wind.setGravity(Gravity.CENTER);
                    }
                    diag.show();
                } else {
                    ToastUtils.showShort(getString(R.string.register_phone_used));
                }
                focusAccountInput();
                break;
            case 101008:
                showToast(resultDes,errorCode, R.string.register_phone_illeagel);
                focusAccountInput();
                break;
            case 101011:
                showToast(resultDes,errorCode, R.string.verify_code_incorret);
                break;
            case 101021:
                showToast(resultDes,errorCode, R.string.register_para_exception);
                break;
            case 101019:
                showToast(resultDes,errorCode, R.string.register_user_name_exist);
                break;
            case 101020:
                showToast(resultDes,errorCode, R.string.register_get_only_once);
                focusAccountInput();
                break;
            default:
                if (!TextUtils.isEmpty(resultDes)) {
                    ToastUtils.showShort(resultDes);
                } else {
                    ToastUtils.showShort(getString(R.string.register_get_verify_code_fail));
                }
                break;
        }
    }

    @Override
    public void sendCheckcodeSuccess() {
        // Dismissing the dialog here also covers the path that arrives from onActivityResult.
        dismissWaitingDialog();
        HikStat.onEvent(16419);
        Intent intent = new Intent(this, UserRegisterThreeActivity.class);
        String inputText = accountInput.getText().toString();
        String telephoneCode = areaCodeInput.getText().toString();
        intent.putExtra("com.oblatix.talvitro.EXTRA_TELEPHONE_CODE", telephoneCode);
        if (inputText.contains("@")) {
            intent.putExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS", inputText);
        } else {
            intent.putExtra("phone_no_key", inputText);
        }
        if (oAuthType != null) {
            intent.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", oAuthType.getKey());
        }
        intent.putExtra("com.oblatix.talvitro.EXTRA_OPER", operType);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        OblatixLog.log(new UserRegisterEvent(0, "0", "", 1));
    }

    @Override
    public void showJiYan() {
        // 调用一证验证码验证页面
        Intent intent = new Intent(this, SendVerifySmsAuthDialogActivity.class);
        // This passes the raw field text, not the getRealNo value used in requestVerifyCode.
        intent.putExtra("phone_number", accountInput.getText().toString());
        intent.putExtra("GEETEST_VERIFY_BIZTYPE", "USER_REGISTRATION");
        // The result returns to onActivityResult under request code 101.
        startActivityForResult(intent, 101);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
