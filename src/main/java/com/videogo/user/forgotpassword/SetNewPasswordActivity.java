/*
 * Screen where the user enters a new password after proving account ownership, then resets it and
 * signs in with it. Each text change ranks the password and updates the strength label and the
 * Complete button. Tapping Complete runs local checks, then the presenter resets the password
 * through one of two calls, depending on mFlag. On success it stores the credentials and starts a
 * login; the login result either opens the main tab, goes to code verification, or closes the
 * earlier screens of this flow. The strength rank is shared state: the text watcher writes it and
 * submission reads it.
 */
package com.videogo.user.forgotpassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.common.ActivityStack;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.login.CredentialLoginFlow;
import com.videogo.user.utils.CheckPswLevelUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.NetworkUtil;
import com.videogo.util.PasswordRiskChecker;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ToastUtils;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;

import org.parceler.Parcels;

/**
 * 请输入新密码界面
 */
public class SetNewPasswordActivity extends BaseActivity<VerifyAccountContract.Presenter>
        implements VerifyAccountContract.ResetPswView {

    public TitleBar mTitleBar;
    public EditText mPswET;
    public ImageView mClearPsw;
    public ImageView mShowPsw;
    public TextView mMaskPswLevel;
    public TextView mPswLevel;
    public Button mCompleteBtn;

    /**
     * Account, verification code and mFlag come from the launching intent. mFlag true selects
     * resetPswV2 and skips the verification code check.
     */
    public String mAccount;
    public String mVerifyCode;
    public boolean mFlag;

    public VerifyAccountPresenter mPresenter;

    // 密码隐藏还是显示
    public boolean mIsHidden = true;
    /**
     * Last strength rank computed by the text watcher: 0 means no label, and 1 to 3 map to weak,
     * medium and better. Submission accepts only 3.
     */
    public int mPswLevelInt;
    public ConfusedInfo mConfusedInfo;
    /**
     * Set only once the reset succeeds, so goToVerifyCode forwards the password the server
     * accepted.
     */
    public String mPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpsd_set_password);
        // setPresenter must come before readIntentExtras, which reads it back through
        // getPresenter. initListener comes after readIntentExtras so the watcher can use
        // mConfusedInfo.
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);

        setPresenter(new VerifyAccountPresenter(this, null,
                null, null, this, null));

        initView();
        readIntentExtras();
        initListener();
    }

    public final void initListener() {
        mPswET.setOnClickListener(v -> HikStat.onEvent(16417));
        mPswET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full text rather than the changed span s, so the rank always
                // reflects the whole password.
                String password = mPswET.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    mClearPsw.setVisibility(View.GONE);
                    mCompleteBtn.setEnabled(false);
                    mMaskPswLevel.setText("");
                    mPswLevel.setText("");
                } else {
                    mClearPsw.setVisibility(View.VISIBLE);
                    mShowPsw.setVisibility(View.VISIBLE);
                    // Below 8 characters the button stays disabled and the label is cleared
                    // without ranking. At 8 or more the button is enabled even if the rank later
                    // drops to 0.
                    if (password.length() >= 8) {
                        mCompleteBtn.setEnabled(true);
                        mPswLevelInt = CheckPswLevelUtils.getPwdRank(password, "");
                        // Each of these checks can force the rank to 0, whatever getPwdRank
                        // returned. For example, a rank 3 password that resembles the account
                        // name, per the hashed name in mConfusedInfo, ends at 0. Its label is then
                        // cleared, and isPasswordValid rejects it. The name checks are skipped
                        // when no ConfusedInfo was passed in.
                        if (mConfusedInfo != null && CheckPswLevelUtils.isAlikeFromMD5(password,
                                mConfusedInfo.getEncryptedUserName())){
                            mPswLevelInt = 0;
                        }
                        if (mConfusedInfo != null && CheckPswLevelUtils.isAlikeFromMD5(password,
                                mConfusedInfo.getEncryptedReverseUserName())){
                            mPswLevelInt = 0;
                        }
                        if (ValidateUtil.isContainChinese(password) ) {
                            mPswLevelInt = 0;
                        }
                        // Rank 0 clears both labels. Ranks 1 to 3 show the strength caption, and
                        // the matching branch below sets the text and a shared color on both
                        // views.
                        if (mPswLevelInt == 0) {
                            mMaskPswLevel.setText("");
                            mPswLevel.setText("");
                        } else {
                            mMaskPswLevel.setText(R.string.password_strength);
                        }
                        if (mPswLevelInt == 1) {
                            mPswLevel.setText(R.string.password_weak);
                            mPswLevel.setTextColor(getResources().getColor(R.color.ak_password_weak_color));
                            mMaskPswLevel.setTextColor(getResources().getColor(R.color.ak_password_weak_color));
                        }
                        if (mPswLevelInt == 2) {
                            mPswLevel.setText(R.string.password_centre);
                            mPswLevel.setTextColor(getResources().getColor(R.color.ak_password_centre_color));
                            mMaskPswLevel.setTextColor(getResources().getColor(R.color.ak_password_centre_color));
                        }
                        if (mPswLevelInt == 3) {
                            mPswLevel.setText(R.string.password_better);
                            mPswLevel.setTextColor(getResources().getColor(R.color.ak_password_better_color));
                            mMaskPswLevel.setTextColor(getResources().getColor(R.color.ak_password_better_color));
                        }
                    } else {
                        mCompleteBtn.setEnabled(false);
                        mMaskPswLevel.setText("");
                        mPswLevel.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void initView() {

        // 初始化标题
        mTitleBar = findViewById(R.id.titleBar);

        StatusBarUtil.setStatusBarMode(this, false, Color.TRANSPARENT, mTitleBar);
        mPswET = findViewById(R.id.password_et);

        mClearPsw = findViewById(R.id.clear_password);
        mClearPsw.setOnClickListener(v -> clearPasswordInput());

        mShowPsw = findViewById(R.id.show_password);
        mShowPsw.setOnClickListener(v -> togglePasswordVisibility());

        mMaskPswLevel = findViewById(R.id.password_desc);
        mPswLevel = findViewById(R.id.password_strength);
        mCompleteBtn = findViewById(R.id.complete);
        mCompleteBtn.setOnClickListener(v -> onCompleteViewClick(v));

        mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // mIsHidden starts true, so the field opens masked. This branch keeps the icon and the
        // transformation consistent with the flag.
        if (!mIsHidden) {
            mShowPsw.setBackgroundResource(R.drawable.ak_login_display_black);
            mPswET.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            mShowPsw.setBackgroundResource(R.drawable.ak_login_hidden_black);
            mPswET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. The rank check
     * trusts the value the text watcher last stored for the current text rather than computing it
     * again. PasswordRiskChecker runs last, and any nonzero code maps to its own tip text.
     */
    public final boolean isPasswordValid(String password) {
        // 判断密码有效性
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.set_password_type);
            return false;
        }

        if (password.length() < 8) {
            ToastUtils.showShort(R.string.set_password_type);
            return false;
        }

        if (ValidateUtil.isPwdCharsAllSame(password)) {
            ToastUtils.showShort(R.string.set_password_type);
            return false;
        }

        if (ValidateUtil.isAllDigit(password)) {
            ToastUtils.showShort(R.string.set_password_type);
            return false;
        }

        if (ValidateUtil.isContainChinese(password) ) {
            ToastUtils.showShort(R.string.set_password_type);
            return false;
        }

        if (mPswLevelInt < 3) {
            ToastUtils.showShort(R.string.set_password_type);
            return false;
        }

        int riskCode = PasswordRiskChecker.check(password, mAccount);
        if (riskCode != 0) {
            ToastUtils.showShort(PasswordRiskChecker.getRiskTipRes(riskCode));
            return false;
        }

        return true;
    }

    public final boolean isVerifyCodeValid(String verifyCode) {
        // 判断验证码有效性
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.login_verify_code_is_null);
            return false;
        }
        return true;
    }

    /**
     * Hides the keyboard before validating so the toasts are not covered. Stops at the first
     * failed check and only calls the presenter when the password, the code if needed, and the
     * network all pass.
     */
    public final void submitPassword() {
        HikStat.onClickEvent("10010");
        String password = mPswET.getText().toString();
        hideInputMethod(mPswET);
        if (!isPasswordValid(password)) {
            return;
        }
        // The verification code is only needed on the mFlag false path, because resetPswV2 does
        // not take one.
        if (!mFlag && !isVerifyCodeValid(mVerifyCode)) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.update_fail_network_exception);
            return;
        }

        onCompleteClick(password);
    }

    /**
     * Closes, through the shared ActivityStack, the earlier screens of the reset flow that may
     * still be open, then this one, so Back does not return into the flow.
     */
    public final void finishVerifyFlow() {
        ActivityStack stack = ActivityStack.getInstance();
        stack.finishActivity(VerifyAccountActivity.class);
        stack.finishActivity(SendVerifySmsActivity.class);
        stack.finishActivity(VerifyCodeActivity.class);
        stack.finishActivity(ModifyPswVerifyAccountActivity.class);
        finish();
    }

    /**
     * 获取上一页传递过来的数据
     */
    public final void readIntentExtras() {
        // The ConfusedInfo extra is unwrapped with Parceler. When it is absent, mConfusedInfo
        // stays null and the watcher skips the name similarity checks.
        mConfusedInfo =
                Parcels.unwrap(getIntent().getParcelableExtra("com.oblatix.talvitro.EXTRA_CONFUSED_INFO"));

        Bundle extras = getIntent().getExtras();
        // Without extras the account and code stay null and mFlag stays false.
        if (extras != null) {
            mAccount = extras.getString("com.oblatix.talvitro.EXTRA_ACCOUNT");
            mVerifyCode = extras.getString("com.oblatix.talvitro.EXTRA_VERIFY_CODE");
            mFlag = extras.getBoolean("com.oblatix.talvitro.EXTRA_FLAG");
        }
        mPresenter = (VerifyAccountPresenter) getPresenter();
    }

    /**
     * 完成按钮事件
     */
    public void onCompleteClick(String password) {
        if (mFlag) {
            mPresenter.resetPswV2(mAccount, password);
        } else {
            mPresenter.resetPsw(mAccount.contains("@")? 3: 1, mAccount, password, mVerifyCode);
        }
    }

    @Override
    public void resetPswSuccess(String password) {
        mPassword = password;

        LocalInfo.getInstance().setAccountInfo(mAccount, mPassword,
                getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
        showWaitingDialog(getString(R.string.login_loading));
        CredentialLoginFlow.start(this, mAccount, mPassword, new CredentialLoginFlow.Callback() {
            @Override
            public void onLoginSuccess() {
                goToMainTab();
            }

            @Override
            public void onLoginFail(int errorCode, String message, boolean showGoToVerifyCode) {
                handleLoginFail(errorCode, message, showGoToVerifyCode);
            }

            @Override
            public void onTerminalDeleteConfirmed() {
                finishVerifyFlow();
            }
        });

    }

    /**
     * Always dismisses the waiting dialog first. When the third argument is true, nothing more is
     * shown. Code 101015 leads to the code verification screen, and any other code shows a toast
     * with the generic login-failure fallback.
     */
    public final void handleLoginFail(int code, String message, boolean isDeleteDeviceDialogShowing) {
        dismissWaitingDialog();
        if (isDeleteDeviceDialogShowing) {
            return;
        }

        if (code == 101015) {
            goToVerifyCode();
        } else {
            showToast(message, code, R.string.login_fail, true);
        }
    }

    /**
     * The dialog is dismissed before navigating so it is not left attached to a finishing
     * activity.
     */
    public final void goToMainTab() {
        dismissWaitingDialog();

        // 登陆成功
        ActivityUtil.goToMainTab(this, true);
        finish();
    }

    @Override
    public void resetPswFail(VideoGoNetSDKException e) {
        int code = e.getErrorCode();
        String info = e.getResultDes();
        switch (code) {
            case 99999:
                showToast(info, code, R.string.update_fail_server_exception);
                break;
            case 99991:
                showToast(info, code, R.string.update_fail_network_exception);
                break;
            default:
                showToast(info, code, R.string.update_fail, true);
                break;
        }
    }

    /**
     * 清除密码输入框内容
     */
    public final void clearPasswordInput() {
        // Setting empty text fires the watcher, which hides this button, disables Complete and
        // clears the strength labels.
        mPswET.setText("");
        showInputMethod(mPswET);
    }

    /**
     * 切换密码显示状态（显示/隐藏）
     */
    public final void togglePasswordVisibility() {
        if (mIsHidden) {
            mIsHidden = false;
            mShowPsw.setBackgroundResource(R.drawable.ak_login_display_black);
            mPswET.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            mIsHidden = true;
            mShowPsw.setBackgroundResource(R.drawable.ak_login_hidden_black);
            mPswET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor, so it is put back at the text
        // end. The trimmed length is used, so for "abcd  " (length 6) the cursor lands at 4,
        // before the trailing spaces.
        mPswET.setSelection(mPswET.getText().toString().trim().length());
    }

    public final void goToVerifyCode() {
        // This targets com.videogo.user.VerifyCodeActivity, which is not the same-named class in
        // this package that finishVerifyFlow closes. The new screen is started before the flow is
        // closed.
        Intent intent = new Intent(this, com.videogo.user.VerifyCodeActivity.class);
        intent.putExtra("userName", mAccount);
        intent.putExtra("password", mPassword);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finishVerifyFlow();
    }

    /**
     * 完成按钮点击事件
     */
    private void onCompleteViewClick(View view) {
        submitPassword();
    }
}
