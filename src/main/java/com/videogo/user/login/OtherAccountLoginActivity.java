/*
 * Collects an email address or mobile number and sends the user to the next login step. Input
 * containing "@" opens OtherAccountPasswordActivity, and input matching ^1[3-9]\d{9}$ opens
 * OtherAccountVerifyCodeActivity. The field may be prefilled by resolveInitialAccount from the
 * launch Intent or from LocalInfo. A TextWatcher enables the next button only while the normalized
 * text passes one of those two checks. Submitting needs the agreement checkbox ticked; otherwise a
 * privacy dialog appears, and confirming it ticks the box and submits. Separately, the
 * SendVerifyCodePresenter callbacks and the result of request 101 open UserRegisterThreeActivity
 * or show error toasts.
 */
package com.videogo.user.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.common.ActivityStack;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezvizlog.OblatixLog;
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
import com.videogo.user.register.UserRegisterThreeActivity;
import com.videogo.user.utils.CheckPswLevelUtils;
import com.videogo.user.utils.PhoneNoUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ToastUtils;

/**
 * 其他账号/邮箱/手机登录-账号页
 * Other account/email/phone login - account page
 * <p>
 * Jump to: OtherAccountPasswordActivity (email) / OtherAccountVerifyCodeActivity (phone number)
 */
@Route(extras = 5, path = "/user/OtherAccountLoginActivity")
public class OtherAccountLoginActivity extends BaseActivity<SendVerifyCodeContract.Presenter>
        implements SendVerifyCodeContract.SendCheckcodeView, SendVerifyCodeContract.AuthInfoView {
    public static final String TAG = "OtherAccountLoginActivity";

    /**
     * Extra key written by buildIntent and read by initData into mFromOneClick; when it is absent
     * the flag defaults to false.
     */
    public static final String EXTRA_FROM_ONE_CLICK = "extra_from_one_click";

    /**
     * The presenter that BaseActivity already holds, cast once in onCreate so the concrete
     * SendVerifyCodePresenter type is available.
     */
    public SendVerifyCodePresenter mPresenter;

    public ImageView mTitleLeft;
    public EditText mAccountEdt;
    public ImageView mClearAccount;
    public Button mNextBtn;
    public CheckBox cb_agree;
    public TextView mAgreeContent;
    public TextView tv_contact_us;
    /**
     * Operation code from the launch Intent, defaulting to 1; it is passed unchanged to
     * UserRegisterThreeActivity in sendCheckcodeSuccess.
     */
    public int mOperation;
    /**
     * Account chosen by resolveInitialAccount; empty or null means initListener leaves the field
     * blank.
     */
    public String mAccount;
    /**
     * When true, and the one-click prefetch is still valid, onBackPressed restarts the one-click
     * flow instead of the default back.
     */
    public boolean mFromOneClick;

    /**
     * 构建Intent
     * Build the Intent used to open this page
     * <p>
     * 参数 fromOneClick true 表示是从本机号码一键登录页跳转过来的
     * param fromOneClick true indicates we came from the one-click login page
     */
    public static Intent buildIntent(Context context, boolean fromOneClick) {
        // Only the one-click flag is set here, so initData falls back to operation 1 and
        // resolveInitialAccount falls back to LocalInfo.
        Intent intent = new Intent(context, OtherAccountLoginActivity.class);
        intent.putExtra(EXTRA_FROM_ONE_CLICK, fromOneClick);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this page in ActivityStack's single-activity map, which OtherAccountLoginFlow
        // scans to finish the login flow's pages.
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(),this);
        setContentView(R.layout.activity_other_account_login);
        setPresenter(new SendVerifyCodePresenter(this, this));
        mPresenter = (SendVerifyCodePresenter) getPresenter();
        // The order matters: initView must find the views before initListener prefills the field,
        // because setText fires the watcher, which touches mClearAccount and mNextBtn.
        initData();
        initView();
        initListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by showJiYan.
        if (requestCode == 101) {
            // 极验验证回调
            // GeeTest verification callback
            boolean success = false;
            // These defaults cover a null data Intent: success false, fromClick false and
            // errorCode -1 lead to the generic failure toast.
            int errorCode = -1;
            boolean fromClick = false;
            String errorMsg = null;
            if (data != null) {
                success = data.getBooleanExtra("suc", false);
                errorCode = data.getIntExtra("errorCode", -1);
                errorMsg = data.getStringExtra("errorMsg");
                fromClick = data.getBooleanExtra("fromClick", false);
            }
            if (success) {
                sendCheckcodeSuccess();
            } else if (!fromClick) {
                // -1 is both the default and the value when the extra is missing. For example,
                // suc=false with errorCode=101011 goes to sendCheckcodeFail and shows
                // verify_code_incorret.
                if (errorCode != -1) {
                    sendCheckcodeFail(new VideoGoNetSDKException(
                            getString(R.string.oblatix_user_verify_failed_tip), errorCode, errorMsg));
                } else {
                    ToastUtils.showShort(getString(R.string.oblatix_user_verify_failed_tips));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 从本机号码流程进入且预取仍有效：跳回本机号码登录页
        // Entered from the one-click flow with a still-valid prefetch:
        // go back to the one-click login page
        if (mFromOneClick && OneClickLoginManager.INSTANCE.isPrefetchValid()) {
            LogUtil.i("EZ_USER", TAG, "back to one click login page");
            OneClickLoginFlow.restart(this);
            // finish() is overridden below, so this exit also hides the keyboard and plays the
            // fade-down animation.
            finish();
            return;
        }
        super.onBackPressed();
    }

    public final void initData() {
        Intent intent = getIntent();
        // With no operation extra, 1 is used.
        mOperation = intent.getIntExtra("com.oblatix.talvitro.EXTRA_OPER", 1);
        mFromOneClick = intent.getBooleanExtra(EXTRA_FROM_ONE_CLICK, false);
        mAccount = resolveInitialAccount(intent);
    }

    public final void initView() {
        mTitleLeft = findViewById(R.id.title_left);
        StatusBarUtil.setStatusBarMode(this, false, Color.TRANSPARENT, mTitleLeft);
        // The title arrow goes through onBackPressed, so it follows the same one-click return rule
        // as the hardware back key.
        mTitleLeft.setOnClickListener(v -> onBackPressed());

        mAccountEdt = findViewById(R.id.register_account);
        mClearAccount = findViewById(R.id.clear_register_account);
        mClearAccount.setOnClickListener(v -> {
            // Clearing the text fires the watcher, which hides this icon and disables the next
            // button.
            mAccountEdt.setText("");
            showInputMethod(mAccountEdt);
        });

        mNextBtn = findViewById(R.id.next_btn);
        // The button starts disabled; only the TextWatcher enables it.
        mNextBtn.setEnabled(false);
        mNextBtn.setOnClickListener(this::onNextClick);

        cb_agree = findViewById(R.id.checkbox_agree);
        mAgreeContent = findViewById(R.id.checkbox_agree_desc);
        mAgreeContent.setOnClickListener(this::onAgreeDescClick);
        LoginCheckHelper.INSTANCE.getLoginContactUs(this, mAgreeContent, getResources().getColor(R.color.text_label_secondary));
        // A transparent highlight removes the coloured flash when a clickable part of the
        // agreement text is tapped.
        mAgreeContent.setHighlightColor(Color.TRANSPARENT);

        tv_contact_us = findViewById(R.id.tv_contact_us);
        LoginContactUsHelper.INSTANCE.getLoginContactUs(this, tv_contact_us);

        showInputMethod(mAccountEdt);
    }

    public final void initListener() {
        mAccountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the field rather than s; both hold the same text at this point.
                String account = mAccountEdt.getText().toString();
                mClearAccount.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
                // This uses the same getRealNo-then-trim normalization as submitAccount, so the
                // button state matches what submitting will check.
                String accountText = PhoneNoUtil.getRealNo(account).trim();
                // 只要输入合法的邮箱或手机号就可以进入下一步
                // Allow next step as soon as a valid email or phone number is entered
                mNextBtn.setEnabled(isEmailAddress(accountText) || isPhoneNumber(accountText));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 如果有预填账号（来自 Intent 或 LocalInfo），直接显示在输入框
        // Pre-fill account (from the Intent or LocalInfo) – show in input field
        if (!TextUtils.isEmpty(mAccount)) {
            // setText fires onTextChanged, so a valid prefill enables the next button at once; the
            // caret is then placed at the end.
            mAccountEdt.setText(mAccount);
            mAccountEdt.setSelection(mAccountEdt.length());
        }
    }

    private void onNextClick(View view) {
        // If the box is unticked, the policy dialog is shown instead, and its confirmation
        // submits.
        if (cb_agree.isChecked()) {
            submitAccount();
        } else {
            showPrivacyPolicyDialog();
        }
    }

    private void onAgreeDescClick(View view) {
        // Tapping the agreement text toggles the checkbox, just as tapping the box does.
        cb_agree.setChecked(!cb_agree.isChecked());
    }

    public final void showPrivacyPolicyDialog() {
        LoginPrivacyPolicyDialog dialog = new LoginPrivacyPolicyDialog(this);
        dialog.setPrivacyButtonListener(this::onPrivacyAgreed);
        dialog.show();
    }

    private void onPrivacyAgreed() {
        if (!cb_agree.isChecked()) {
            // Ticks the box so the agreement stays visible if the user returns to this page.
            cb_agree.setChecked(true);
        }
        submitAccount();
    }

    public final void refocusAccountInput() {
        showInputMethod(mAccountEdt);
        // setSelection(getSelectionEnd()) collapses any selection to a caret at its end.
        mAccountEdt.setSelection(mAccountEdt.getSelectionEnd());
    }
    public final String resolveInitialAccount(Intent intent) {
        // 上一页传递的账号优先使用
        // Account passed from the previous page gets priority
        if (intent.hasExtra("com.oblatix.talvitro.EXTRA_ACCOUNT")) {
            return intent.getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
        }
        // 其次：仅在没有 OAuth 登录信息时回填本地保存的用户名
        // Fallback: pre-fill the stored user name only when there is no OAuth login
        LocalInfo localInfo = LocalInfo.getInstance();
        if (!TextUtils.isEmpty(localInfo.getOAuth())) {
            return "";
        }
        String userName = localInfo.getUserName();
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        // 只保留邮箱或手机号
        // Only keep a valid email or phone number
        String accountText = PhoneNoUtil.getRealNo(userName).trim();
        if (isEmailAddress(accountText) || isPhoneNumber(accountText)) {
            return accountText;
        }
        return "";
    }

    public final void submitAccount() {
        // The click is counted before validation, so rejected input is counted too.
        HikStat.onClickEvent("10001");
        String account = PhoneNoUtil.getRealNo(mAccountEdt.getText().toString()).trim();
        // Checks run in order: empty, then format, then network; the first failure shows a toast
        // and stops.
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.phone_num_is_not_null));
            return;
        }
        if (!isEmailAddress(account) && !isPhoneNumber(account)) {
            showToast(getString(R.string.mobilephone_info_is_invalidate));
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_is_not_available_please_check_your_network));
            return;
        }
        // isEmailAddress only looks for "@", so checkEmailFormat is the stricter test. For
        // example, "a@" passes the watcher but is rejected here with email_address_is_invalid.
        if (isEmailAddress(account)) {
            // 邮箱账号走密码登录页
            // Email account goes to the password page
            if (!CheckPswLevelUtils.checkEmailFormat(account)) {
                showToast(getString(R.string.email_address_is_invalid));
                return;
            }
            openPasswordPage(account);
        } else {
            // 手机号进入验证码页
            // Phone number goes to the verify-code page
            openVerifyCodePage(account);
        }
    }

    public final boolean isEmailAddress(String phoneNum) {
        // Any non-empty string containing "@" counts, whatever surrounds it.
        return !TextUtils.isEmpty(phoneNum) && phoneNum.contains("@");
    }

    public final boolean isPhoneNumber(String phoneNum) {
        // The input must be exactly 11 digits, starting with 1 and then 3–9. For example,
        // "13912345678" matches, but "+8613912345678" does not.
        return !TextUtils.isEmpty(phoneNum) && phoneNum.matches("^1[3-9]\\d{9}$");
    }

    public final void openPasswordPage(String account) {
        Intent intent = new Intent(this, OtherAccountPasswordActivity.class);
        // Passes the normalized account under the key that OtherAccountPasswordActivity.initData
        // reads.
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public final void openVerifyCodePage(String account) {
        Intent intent = new Intent(this, OtherAccountVerifyCodeActivity.class);
        // Passes the same normalized account to the verify-code page.
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void sendCheckcodeSuccess() {
        // Reached from the presenter or from a successful request 101. The raw field text (not
        // normalized) and a fixed area-code string resource are forwarded.
        dismissWaitingDialog();
        HikStat.onEvent(16419);
        Intent intent = new Intent(this, UserRegisterThreeActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_TELEPHONE_CODE", getString(R.string.oblatix_user_china_area_id));
        intent.putExtra("phone_no_key", mAccountEdt.getText().toString());
        intent.putExtra("com.oblatix.talvitro.EXTRA_OPER", mOperation);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Logs a register event with result code "0" for the success path.
        UserRegisterEvent userRegisterEvent = new UserRegisterEvent(0, "0", "", 1);
        OblatixLog.log(userRegisterEvent);
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        int errorCode = e.getErrorCode();
        String errorMsg = e.getResultDes();
        // The failure is logged with its numeric code turned into a string before the user sees
        // anything.
        UserRegisterEvent userRegisterEvent = new UserRegisterEvent(0, "" + errorCode, errorMsg, 1);
        OblatixLog.log(userRegisterEvent);
        switch (errorCode) {
            case 101008:
                showToast(errorMsg, errorCode, R.string.register_phone_illeagel);
                // Only codes 101008 and 101020 return focus to the account field; the other cases
                // just show a toast.
                refocusAccountInput();
                break;
            case 101011:
                showToast(errorMsg, errorCode, R.string.verify_code_incorret);
                break;
            case 101020:
                showToast(errorMsg, errorCode, R.string.register_get_only_once);
                refocusAccountInput();
                break;
            case 101021:
                showToast(errorMsg, errorCode, R.string.register_para_exception);
                break;
            default:
                // For unlisted codes, the server message is preferred, with a generic toast as
                // fallback.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShort(errorMsg);
                } else {
                    ToastUtils.showShort(getString(R.string.register_get_verify_code_fail));
                }
                break;
        }
    }

    @Override
    public void showJiYan() {
        // Sends the raw field text for extra verification; the outcome comes back to
        // onActivityResult under request 101.
        Intent intent = new Intent(this, SendVerifySmsAuthDialogActivity.class);
        intent.putExtra("phone_number", mAccountEdt.getText().toString());
        intent.putExtra("GEETEST_VERIFY_BIZTYPE", "USER_REGISTRATION");
        startActivityForResult(intent, 101);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public void finish() {
        // Every finish path, including the one-click branch and OtherAccountLoginFlow, hides the
        // keyboard and replaces the exit animation with fade-down.
        super.finish();
        hideInputMethod(mAccountEdt);
        overridePendingTransition(0, R.anim.fade_down);

    }
}
