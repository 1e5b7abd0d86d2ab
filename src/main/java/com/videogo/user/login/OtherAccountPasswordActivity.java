/*
 * Password step for an account passed in by the account page. It reads the account from the launch
 * Intent, takes a password, and calls UserLoginPresenter.login, which reports back through
 * loginSuccess or loginFail. The failure code chooses the response: a toast, VerifyCodeActivity
 * under request 4117 (whose OK result counts as success), the verify-code login page, a
 * reopen-account dialog, or terminal-limit handling. Back never exits directly: a confirm dialog
 * closes the password and verify-code pages, while success closes the whole flow after opening the
 * main tab.
 */
package com.videogo.user.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.common.ActivityStack;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.OneKeyRegisterMobileInfo;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.VerifyCodeActivity;
import com.videogo.user.forgotpassword.VerifyAccountActivity;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.NetworkUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ToastUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;

/**
 * 其他账号/邮箱/手机登录-密码页（邮箱账号 + 密码）
 * Other account/email/phone login - password page (email account + password)
 * <p>
 * Entry: OtherAccountLoginActivity
 */
@Route(extras = 5, path = "/user/OtherAccountPasswordActivity")
public class OtherAccountPasswordActivity extends BaseActivity<UserLoginContract.Presenter>
        implements UserLoginContract.View {
    /**
     * The BaseActivity presenter cast to its concrete type, used for login and reopenAccount.
     */
    public UserLoginPresenter mPresenter;

    public ImageView mTitleLeft;
    public EditText mPasswordEdt;
    public ImageView mHidePwd;
    public ImageView mClearPassword;
    public Button mNextBtn;
    public TextView mLoginByCode;
    public TextView mForgotPassword;

    /**
     * false means the password is masked. togglePasswordVisibility flips it and mirrors it in
     * mHidePwd's selected state.
     */
    public boolean mIsPswShow = false;
    /**
     * May be null if the page is opened without the account extra; isAccountEmail then reports
     * false, so the code-login entry is shown.
     */
    public String mAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets OtherAccountLoginFlow find and finish this page.
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(),this);
        setContentView(R.layout.activity_other_account_password);
        setPresenter(new UserLoginPresenter(this, this));
        mPresenter = (UserLoginPresenter) getPresenter();
        // initData must run first because initView calls isAccountEmail, which reads mAccount.
        initData();
        initView();
    }

    public final void initData() {
        Intent intent = getIntent();
        mAccount = intent.getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
    }

    public final void initView() {
        mTitleLeft = findViewById(R.id.title_left);
        StatusBarUtil.setStatusBarMode(this, false, Color.TRANSPARENT, mTitleLeft);
        mTitleLeft.setOnClickListener(v -> onBackPressed());

        mPasswordEdt = findViewById(R.id.password_et);
        mHidePwd = findViewById(R.id.hide_pwd);
        mClearPassword = findViewById(R.id.clear_password);

        mNextBtn = findViewById(R.id.next_btn);
        // Stays disabled until the watcher sees at least one character.
        mNextBtn.setEnabled(false);
        mNextBtn.setOnClickListener(v -> submitLogin());
        mPasswordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = mPasswordEdt.getText().toString();
                boolean isEmpty = TextUtils.isEmpty(pwd);
                // Any non-empty text enables the button, with no length rule; submitLogin checks
                // for empty again.
                mNextBtn.setEnabled(!isEmpty);
                mClearPassword.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mHidePwd.setOnClickListener(this::togglePasswordVisibility);
        mClearPassword.setOnClickListener(this::clearPassword);

        // The field starts masked, matching mIsPswShow's initial false.
        mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mLoginByCode = findViewById(R.id.tv_login_by_code);
        if (isAccountEmail()){
            // 邮箱账号不显示验证码登录入口
            // The verify-code login entry is hidden for email accounts
            mLoginByCode.setVisibility(View.GONE);
        }else {
            // Only non-email accounts, including a null account, get a working code-login link.
            mLoginByCode.setVisibility(View.VISIBLE);
            mLoginByCode.setOnClickListener(this::onLoginByCodeClick);
        }

        mForgotPassword = findViewById(R.id.tv_forgot_password);
        mForgotPassword.setOnClickListener(this::onForgotPasswordClick);

        showInputMethod(mPasswordEdt);
    }

    private void clearPassword(View view) {
        // This fires the watcher, which disables the next button and hides the clear icon.
        mPasswordEdt.setText("");
        showInputMethod(mPasswordEdt);
    }

    private void togglePasswordVisibility(View view) {
        mIsPswShow = !mIsPswShow;
        mHidePwd.setSelected(mIsPswShow);
        mPasswordEdt.setTransformationMethod(mIsPswShow ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Keeps the caret at the end of the text after the display mode changes.
        mPasswordEdt.setSelection(mPasswordEdt.getText().length());
    }

    private void onLoginByCodeClick(View view) {
        openOtherAccountVerifyCode();
    }

    private void onForgotPasswordClick(View view) {
        HikStat.onClickEvent("10005");
        Intent intent = new Intent(this, VerifyAccountActivity.class);
        // Forwards the account, possibly null, to VerifyAccountActivity.
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", mAccount);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the title arrow show the confirm dialog instead of leaving.
        showExitConfirmDialog();
    }

    public final void showExitConfirmDialog() {
        EZDialog.Builder builder = new EZDialog.Builder(this);
        builder.setMessage(getString(R.string.verify_back_confirm_message));
        builder.setNegativeButton(getString(R.string.verify_back_button), (dialog, which) -> {
            dialog.dismiss();
            // 确认退出：关闭密码页和验证码页
            // Confirm exit: close the password and verify-code pages
            OtherAccountLoginFlow.finishAccountFlow();
        });
        builder.setPositiveButton(getString(R.string.verify_continue_button), (dialog, which) -> dialog.dismiss());
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        EZDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4117 matches the request code used in openVerifyCodePage.
        if (requestCode == 4117) {
            // 登录验证回调
            // Callback after login verification
            if (resultCode == RESULT_OK) {
                // An OK result is treated as a finished login, with an empty country code.
                loginSuccess("");
            } else {
                refocusPasswordInput();
            }
        }
    }

    public final void refocusPasswordInput() {
        showInputMethod(mPasswordEdt);
        mPasswordEdt.setSelection(mPasswordEdt.getSelectionEnd());
    }

    public final void openVerifyCodePage() {
        Bundle bundle = new Bundle();
        bundle.putString("userName", mAccount);
        bundle.putString("password", mPasswordEdt.getText().toString());
        // VerifyCodeActivity receives the account and the typed password together with this flag.
        bundle.putBoolean("return_to_caller", true);
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 4117);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public final void openOtherAccountVerifyCode() {
        Intent intent = new Intent(this, OtherAccountVerifyCodeActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", mAccount);
        intent.putExtra("com.oblatix.talvitro.EXTRA_FLAG", true);
        // REORDER_TO_FRONT brings an existing OtherAccountVerifyCodeActivity in the task to the
        // front instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public final void submitLogin() {
        String pwd = mPasswordEdt.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.login_password_is_null));
            return;
        }
        // Unlike the account page, the analytics click below is logged only after both checks
        // pass.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.login_fail_network_exception));
            return;
        }
        HikStat.onClickEvent("10003");
        // The third argument is an empty string for this login.
        mPresenter.login(mAccount, pwd, "");
    }

    public final void showReopenAccountDialog(String userToken) {
        // Without a token there is nothing to reopen, so the user sees the generic login failure
        // toast.
        if(TextUtils.isEmpty(userToken)){
            showToast(getString(R.string.login_fail));
            return;
        }
        // The password is captured when the dialog is built, so edits made while it is open are
        // not sent.
        String pwd = mPasswordEdt.getText().toString();
        new EZDialog.Builder(this).setTitle(R.string.reopen_account_tip)
                .setMessage(R.string.reopen_account_message)
                .setMessageGravity(Gravity.START)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.reopen_account_ok_btn, (dialog, which) -> {
                    dialog.dismiss();
                    mPresenter.reopenAccount(userToken, mAccount, pwd);
                })
                .create().show();
    }

    public final boolean isAccountEmail(){
        // The same "@"-only rule as the account page.
        return !TextUtils.isEmpty(mAccount)&&mAccount.contains("@");
    }

    @Override
    public void loginSuccess(String countryCodeNum) {
        ToastUtils.showShort(getString(R.string.ak_login_success));
        if (LocalInfo.getInstance().isMessagePush()) {
            // 从本地获取是否开启消息推送
            // Get whether message push is enabled from local
            ActivityUtil.startPushServer(this);
        }
        // Opens the main tab before the flow pages are closed.
        ActivityUtil.goToMainTab(this, true);

        // Sets the result for any caller that started this page for a result.
        setResult(RESULT_OK);
        // This closes this page (a registered OtherAccountPasswordActivity) as well as the account
        // and verify-code pages.
        OtherAccountLoginFlow.finishAllFlowActivities();
    }

    @Override
    public void loginFail(int errorCode, String errorMsg, String systemCode,
                          String optionTraceId, boolean defaultErrorCode, String userToken) {
        // Examples: 101014 shows the password error and refocuses the field; 101015 opens
        // VerifyCodeActivity; 101068 and 101071 open the verify-code login page.
        switch (errorCode) {
            case 101013:
                showToast(errorMsg, errorCode, R.string.login_user_name_error);
                break;
            case 101014:
                showToast(errorMsg, errorCode, R.string.login_password_error);
                refocusPasswordInput();
                break;
            case 101016:
                showToast(errorMsg, errorCode, R.string.login_fail_user_freeze);
                break;
            case 101015:
                openVerifyCodePage();
                break;
            case 101068:
            case 101071:
                openOtherAccountVerifyCode();
                break;
            case 101409:
                showReopenAccountDialog(userToken);
                break;
            case 101069:
                ActivityUtils.handleLoginTerminalSuperLimit(this, false, systemCode, optionTraceId, defaultErrorCode);
                break;
            case 99999:
                showToast(errorMsg, errorCode, R.string.login_fail_server_exception);
                break;
            case 99991:
                showToast(errorMsg, errorCode, R.string.login_fail_network_exception);
                break;
            default:
                // The server message is preferred; otherwise login_fail is shown with the extra
                // true flag.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShort(errorMsg);
                } else {
                    showToast(errorMsg, errorCode, R.string.login_fail, true);
                }
                break;
        }
    }

    @Override
    public void reopenFail(VideoGoNetSDKException error) {
        // A reopen failure only shows a toast built from the exception.
        showToast(error);
    }

    /**
     * These four contract callbacks have empty bodies here, so anything the presenter reports
     * through them changes nothing on this page.
     */
    @Override
    public void getMobileFail(VideoGoNetSDKException e) {
    }

    @Override
    public void getMobileSuccess(OneKeyRegisterMobileInfo info) {
    }

    @Override
    public void initAreaFail(VideoGoNetSDKException e) {
    }

    @Override
    public void initAreaSuccess() {
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard and plays fade-down on every exit, including exits triggered by
        // OtherAccountLoginFlow.
        hideInputMethod(mPasswordEdt);
        overridePendingTransition(0, R.anim.fade_down);
    }
}
