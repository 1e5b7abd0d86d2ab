/*
 * Screen that binds a third-party login to an existing account. The user enters an account and
 * password. The typed fields are checked first, then the access info stored for the intent's OAuth
 * type is read, and the bind request goes to the presenter. The presenter answers through
 * oAuthBindSuccess or oAuthBindFail. oAuthBindFail maps each server error code to a toast, a
 * return to login, the verify-code screen or the hardware check dialog 1110. The account and
 * password fields are shared state: they are captured when a bind starts and are reused by the
 * dialogs and by later navigation.
 */
package com.videogo.user.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.open.OAuthType;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.OpenAccessInfoKeeper;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.VerifyCodeActivity;
import com.videogo.user.forgotpassword.VerifyAccountActivity;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.NetworkUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;

/**
 * 账号绑定Activity
 */

public class AccountBindActivity extends BaseActivity<AccountBindContract.Presenter> implements View.OnClickListener, AccountBindContract.View {

    public EditText usernameEt = null;
    public EditText passwordEt = null;
    public TextView forgetPswTv = null;
    public Button bindBtn = null;
    /**
     * Set by bindAccount and goToVerifyAccount, then read by the confirm dialog, goToVerifyCode,
     * handleHardwareError and oAuthBindSuccess.
     */
    public String account = null;
    /**
     * Filled only inside validateInput, and only once the account is non-empty; the value is not
     * trimmed.
     */
    public String password = null;

    /**
     * Taken from the launching intent. It is the key for OpenAccessInfoKeeper.read and is passed
     * on to the verify screens.
     */
    public String oauthType;
    public AccountBindPresenter accountBindPresenter;

    public TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowSecure(getWindow());
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        this.setContentView(R.layout.account_bind_page);
        // The presenter must be set before init(), because init casts getPresenter() into
        // accountBindPresenter.
        setPresenter(new AccountBindPresenter(this, this));
        init();
        initViews();
        setListeners();
    }

    public final void init() {
        oauthType = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH");
        accountBindPresenter = (AccountBindPresenter)getPresenter();
    }

    public final void bindAccount() {
        // The account is trimmed and the password is not, so surrounding spaces count as part of
        // the password.
        account = usernameEt.getText().toString().trim();
        // validateInput returns true when the input is rejected, so a true result stops the bind
        // here.
        if (validateInput()) {
            return;
        }
        OpenAccessInfo openAccessInfo = OpenAccessInfoKeeper.read(this, oauthType);
        // Only the international build treats an all-digit account specially: "12345" opens the
        // confirm dialog first, while "user1" goes straight to the bind.
        if (Config.IS_INTL && ValidateUtil.isAllDigit(account)) {
            showUsePhoneDialog(openAccessInfo);
        } else {
            // The typed password is the fifth argument, which the presenter forwards unchanged to
            // the repository's oAuthBind.
            accountBindPresenter.oAuthBind(
                    oauthType,
                    openAccessInfo.getUserId(),
                    openAccessInfo.getAccessToken(),
                    account,
                    password
            );
        }
    }

    /**
     * 跳转验证账号
     */
    public final void goToVerifyAccount() {
        // The field is read again here so the verify screen gets the current text even when no
        // bind was tried; an empty account is passed as it is.
        account = usernameEt.getText().toString().trim();
        Intent intent = new Intent(this, VerifyAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
        // The OAuth type goes on the intent directly and the account goes through the bundle;
        // putExtras merges the two, so the target receives both.
        intent.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", oauthType);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }

    /**
     * 显示只使用手机登录对话框
     *
     * @param openAccessInfo
     */
    public final void showUsePhoneDialog(final OpenAccessInfo openAccessInfo) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.login_use_phone_tip))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // The handler is empty; the dialog button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.goon, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The network is checked again because time can pass between validateInput
                        // and this tap.
                        if (!NetworkUtil.isNetworkAvailable(AccountBindActivity.this)) {
                            CommonUtils.showToast(AccountBindActivity.this, R.string.binding_fause_network);
                            return;
                        }
                        // Uses the account and password fields that bindAccount captured, not the
                        // current text in the inputs.
                        accountBindPresenter.oAuthBind(
                                oauthType,
                                openAccessInfo.getUserId(),
                                openAccessInfo.getAccessToken(),
                                account,
                                password
                        );
                    }
                })
                .create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        alertDialog.show();
    }

    public final void initViews() {
        usernameEt = (EditText) findViewById(R.id.username_et);
        // The hint depends on the build flag that also decides whether the all-digit confirm
        // dialog appears.
        if (Config.IS_INTL) {
            usernameEt.setHint(R.string.intl_account_type);
        } else {
            usernameEt.setHint(R.string.account_type);
        }
        passwordEt = (EditText) findViewById(R.id.password_et);
        forgetPswTv = (TextView) findViewById(R.id.forgetPsw_tv);
        bindBtn = (Button) findViewById(R.id.bind_btn);

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.binding_haved_account);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * The checks run in order: empty account, empty password, then network. The first that fails
     * shows a toast and returns true. The two empty-field cases also move the cursor to the field
     * concerned.
     */
    public final boolean validateInput() {
        if (account.equals("")) {
            CommonUtils.showToast(this, R.string.login_user_name_is_null);
            focusUsername();
            return true;
        } else {
            password = passwordEt.getText().toString();
            if (password.equals("")) {
                CommonUtils.showToast(this, R.string.login_password_is_null);
                focusPassword();
                return true;
            } else if (!NetworkUtil.isNetworkAvailable(this)) {
                CommonUtils.showToast(this, R.string.binding_fause_network);
                return true;
            }
        }
        return false;
    }

    public final void setListeners() {
        forgetPswTv.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bind_btn) {
            bindAccount();
        } else if (id == R.id.forgetPsw_tv) {
            goToVerifyAccount();
        }
    }

    /**
     * Builds only dialog 1110, which oAuthBindFail shows for error 106002; any other id yields
     * null.
     */
    @Override
    @Deprecated
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1110:
                // 硬件特征码校验对话框
                AlertDialog.Builder hardwareBuilder = new AlertDialog.Builder(this);
                dialog = hardwareBuilder.setMessage(getString(R.string.hardware_verfy_tip))
                        .setPositiveButton(R.string.hardware_verfy_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                // Confirming runs the hardware check, which also closes this
                                // screen.
                                handleHardwareError();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        })
                        .create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                }
                break;
        }
        return dialog;
    }

    @Override
    @Deprecated
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1110:
                if (dialog != null) {
                    // Removing the managed entry means the next showDialog(1110) builds a fresh
                    // dialog through onCreateDialog; the instance passed in is still used this
                    // time.
                    removeDialog(1110);
                    // Centres the dialog's message text in its own TextView.
                    TextView tv = (TextView) dialog.findViewById(android.R.id.message);
                    tv.setGravity(Gravity.CENTER);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity hides the keyboard for the focused view, then the
        // default handling runs.
        hideInputMethod(getCurrentFocus());
        return super.onTouchEvent(event);
    }

    /**
     * 跳转登录页面
     */
    public final void goToLogin() {
        ActivityUtils.goToLogin(this);
        // Finishing after the navigation takes this screen off the back stack, so Back from login
        // does not return here.
        finish();
    }

    /**
     * 硬件验证错误处理
     */
    public final void handleHardwareError() {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("password", password);
        // Hands the captured account and password to the shared hardware check, then finishes this
        // screen.
        ActivityUtil.handleHardwareError(this, account, password, "");
        finish();
    }

    /**
     * 切换到用户名/手机号/邮箱的输入框
     */
    public final void focusUsername() {
        showInputMethod(usernameEt);
        // Moving the selection to its current end places the cursor there and collapses any
        // selected range.
        usernameEt.setSelection(usernameEt.getSelectionEnd());
    }

    /**
     * 切换到密码输入框
     */
    public final void focusPassword() {
        showInputMethod(passwordEt);
        passwordEt.setSelection(passwordEt.getSelectionEnd());
    }

    /**
     * 跳转到验证码界面
     */
    public final void goToVerifyCode() {
        // Unlike goToVerifyAccount, the password is sent along and this screen stays open, with no
        // custom transition.
        Bundle bundle = new Bundle();
        bundle.putString("userName", account);
        bundle.putString("password", password);
        bundle.putString("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", oauthType);
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Chooses the reaction from the exception's error code; in most branches the server
     * description goes with a fallback string resource.
     */
    @Override
    public void oAuthBindFail(VideoGoNetSDKException ez) {
        int errorCode = ez.getErrorCode();
        String strDes = ez.getResultDes();
        switch (errorCode) {
            case 99991:
                CommonUtils.showToast(this, strDes, errorCode, R.string.binding_fause_network);
                break;
            case 101068:
                // A frozen account ends this flow: a toast is shown and the user returns to login.
                CommonUtils.showToast(this, R.string.account_frozen);
                goToLogin();
                break;
            case 106002:
                // The guard keeps the dialog from opening on an activity that is already
                // finishing.
                if (!isFinishing()) {
                    showDialog(1110);
                }
                break;
            case 109101:// 登录次数超过限制
                CommonUtils.showToast(this, R.string.Too_many_failed_attempts);
                focusUsername();
                break;
            case 101013:
                CommonUtils.showToast(this, strDes, errorCode, R.string.login_user_name_error);
                focusUsername();
                break;
            case 101014:
                CommonUtils.showToast(this, strDes, errorCode, R.string.login_password_error);
                focusPassword();
                break;
            // The server wants a verification code, so the captured account, password and OAuth
            // type move to the verify-code screen.
            case 101015: // 需要验证码
                goToVerifyCode();
                break;
            case 101016: //账号被冻结
                CommonUtils.showToast(this, strDes, errorCode, R.string.login_fail_user_freeze);
                // The international build leaves for login, while other builds keep the user here
                // with the cursor in the account field.
                if (Config.IS_INTL) {
                    goToLogin();
                } else {
                    focusUsername();
                }
                break;
            case 101017:
                CommonUtils.showToast(this, R.string.account_logout_need_register);
                goToLogin();
                break;
            case 109103: // 密码错误
                CommonUtils.showToast(this, strDes, errorCode, R.string.third_password_error);
                break;
            case 109104: // 暂不支持此第三方
                CommonUtils.showToast(this, strDes, errorCode, R.string.third_unsupport);
                break;
            case 109105:
                // A toast appears only when the type string maps to a known OAuthType; otherwise
                // this error shows nothing.
                OAuthType oAuthType = OAuthType.getOAuthType(oauthType);
                if (oAuthType != null) {
                    CommonUtils.showToast(this, getString(R.string.third_already_binded, getString(oAuthType.getTextResId())));
                }
                break;
            default:
                CommonUtils.showToast(this, strDes, errorCode, R.string.binding_fause_exception);
                break;
        }
    }

    @Override
    public void oAuthBindSuccess() {
        // On success the user goes to login with the bound password. This screen is not finished
        // here, unlike in goToLogin.
        ActivityUtils.goToLogin(this, password);
    }
}
