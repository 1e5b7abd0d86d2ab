/*
 * Runs the account-login screen. It wires the username and password fields, the toggles and the
 * links to handlers, passes credentials to a UserLoginPresenter, and reacts to the presenter's
 * success, failure, area-init and one-key-mobile callbacks. onCreateView builds the presenter,
 * then runs initView, initData and initListener in that order. onResume then loads stored account
 * data into the fields through setUIData and may start an automatic login. The fields userName,
 * mPassword and oauthToken are shared state: attemptLogin, setUIData and login fill them, and
 * failure handling, dialogs and onPause read them back. A Handler cycles the background images and
 * also accepts an open-login message carrying an access token.
 */
package com.videogo.user.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.HikHandler;
import com.videogo.eventbus.userevent.ExitLoginPageEvent;
import com.videogo.eventbus.userevent.PersonalPageLoginEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.OneKeyRegisterMobileInfo;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.OpenAccessInfoKeeper;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseFragment;
import com.videogo.user.AccountReopenEvent;
import com.videogo.user.LoginCheckHelper;
import com.videogo.user.LoginContactUsHelper;
import com.videogo.user.R;
import com.videogo.user.VerifyCodeActivity;
import com.videogo.user.WeekUserDialog;
import com.videogo.user.dialog.LoginPrivacyPolicyDialog;
import com.videogo.user.forgotpassword.VerifyAccountActivity;
import com.videogo.user.log.UserRegisterEvent;
import com.videogo.user.register.UserRegisterOneActivity;
import com.videogo.user.register.UserRegisterThreeActivity;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ToastUtils;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.navigator.UserNavigator;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mPresenter is filled in initData from getPresenter(), so anything that calls it relies on
 * initData having run; onCreateView guarantees this before onResume.
 */
public class UserLoginFragment extends BaseFragment<UserLoginContract.Presenter> implements UserLoginContract.View {
    /**
     * Log tag, used by the default branch of loginFail.
     */
    public static final String TAG                  = UserLoginActivity.class.getSimpleName();

    /**
     * Read from the intent in initData and cleared by onResume the first time it is honoured, so
     * the automatic login runs at most once per fragment instance.
     */
    public boolean              autoLogin;    // 是否自动登录
    /**
     * Read from the intent; loginSuccess passes its negation to goToMainTab, so true sends false
     * and false sends true.
     */
    public boolean              keepPage;
    /**
     * Set by the password watcher on any text change, including setText calls made by setUIData
     * itself; once true, setUIData stops overwriting the password field.
     */
    public boolean               passwordEdited;
    public TextView             registerView;
    /**
     * Set by the username watcher on any text change. The first setUIData fill already triggers
     * it, so later resumes leave the username text as it is.
     */
    public boolean               usernameEdited;
    public ImageView            clearUsernameButton;
    public View                 hidePasswordView;
    public ImageView              clearPasswordButton;
    /**
     * An empty value selects the username/password paths in onResume and handleLoginUserNameError.
     * A non-empty one selects the stored OpenAccessInfo and account-confirm paths. It is set by
     * setUIData from LocalInfo and by every call to login.
     */
    public String                 oauthToken;

    /**
     * Credentials accepted by the last attemptLogin or loaded by setUIData. The reopen,
     * verify-code and hardware-verify flows reuse them, and onPause saves them.
     */
    public String                 userName;
    public String                 mPassword;
    /**
     * True only when the intent's "from" extra equals finger_print_login.
     */
    public boolean               fingerprintLogin;
    public UserLoginPresenter mPresenter;
    public CheckBox               agreeCheckBox;
    public TextView               agreeDescView;
    public TextView               contactUsView;
    public LocalInfo              localInfo;
    public EditText               usernameEdit;
    public EditText               passwordEdit;
    public Button                 loginButton;
    public UserLoginActivity loginActivity;

    public ConstraintLayout loginBgLayout,loginTopLayout;
    /**
     * Images cycled by startBackgroundAnimation. backgroundIndex points at the image currently
     * shown and wraps modulo the array length.
     */
    public int[] backgroundResIds = new int[] {
            R.drawable.ak_login_bg1,
            R.drawable.ak_login_bg2,
            R.drawable.ak_login_bg3,
            R.drawable.ak_login_bg4
    };
    public int backgroundIndex = 0;
    public Runnable backgroundRunnable;

    /**
     * Extra info from the last loginFail, forwarded to the hardware-error page.
     */
    public String phoneNo;

    /**
     * Logout reason taken from the intent and shown once by showLogoutReason when the view is
     * created.
     */
    public String userAction;


    /**
     * Finishes the host activity and posts ExitLoginPageEvent so that subscribers elsewhere can
     * react to the page closing.
     */
    private void closeLoginPage(View v) {
        loginActivity.finish();
        EventBus.getDefault().post(new ExitLoginPageEvent());
    }

    public static void dismissDialog(DialogInterface dialog, int wich) {
        dialog.dismiss();
    }

    /**
     * Positive button of the reopen dialog. It resends the stored userName and mPassword, so these
     * must still hold the rejected login's values when the user confirms.
     */
    private void confirmReopenAccount(String reopenToken, DialogInterface dialog, int which) {
        dialog.dismiss();
        mPresenter.reopenAccount(reopenToken, userName,  mPassword);
    }

    /**
     * Setting empty text fires the username watcher, which hides the clear button and disables the
     * login button; the field then regains focus with the keyboard.
     */
    private void clearUsername(View v) {
        usernameEdit.setText("");
        showInputMethod(usernameEdit);
    }


    private void clearPassword(View v) {
        passwordEdit.setText("");
        showInputMethod(passwordEdit);
    }

    /**
     * Prefills the verify page with the trimmed typed name, or with the stored userName when the
     * field is blank; for example, "  " trims to "" and so userName is sent.
     */
    private void openForgotPassword(View v) {
        HikStat.onClickEvent("10005");
        Bundle budle = new Bundle();
        String name = usernameEdit.getText().toString().trim();
        budle.putString("com.oblatix.talvitro.EXTRA_ACCOUNT", TextUtils.isEmpty(name) ? userName : name);
        Intent it = new Intent(loginActivity, VerifyAccountActivity.class);
        it.putExtras(budle);
        startActivity(it);
        loginActivity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }

    /**
     * Launches the first registration step after UserRegisterEvent.initRegisterId(), using the
     * same fade-up transition as the forgot-password page.
     */
    private void openRegister(View v) {
        HikStat.onClickEvent("10000");
        // 初始化注册流水号
        UserRegisterEvent.initRegisterId();
        loginActivity.startActivity(new Intent(loginActivity, UserRegisterOneActivity.class));
        loginActivity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }

    /**
     * Login proceeds only when the agreement box is ticked. Otherwise the privacy dialog opens
     * with PRIVACY_OK_BUTTON, and its confirm button ticks the box and calls attemptLogin itself.
     */
    private void onLoginClick(View v) {
        HikStat.onClickEvent("10003");
        // 点击登录
        if (agreeCheckBox.isChecked()) {
            HikStat.onEvent(16221);
            attemptLogin();
        } else {
            showPrivacyPolicy(PRIVACY_OK_BUTTON);
        }
    }

    /**
     * The selected state of hidePasswordView decides the mode: selected shows plain text and
     * unselected masks it.
     */
    private void togglePasswordVisibility(View v) {
        hidePasswordView.setSelected(!hidePasswordView.isSelected());
        if (hidePasswordView.isSelected()) { // 密码显示
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // trimmed text. With "ab  " it lands at 2, before the trailing spaces.
        passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
    }

    /**
     * Tapping the agreement text flips the checkbox just as tapping the box does.
     */
    private void toggleAgreement(View v) {
        agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
    }

    /**
     * At most one clear button shows at a time. Gaining focus hides the password's clear button
     * and shows the username's only when text exists. Losing focus restores the eye toggle, and
     * shows the password clear button if a password is typed.
     */
    private void onUsernameFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            clearPasswordButton.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(usernameEdit.getText())) {
                clearUsernameButton.setVisibility(View.VISIBLE);
            } else {
                clearUsernameButton.setVisibility(View.GONE);
            }
            // The eye toggle stays hidden while the username has focus and no password is typed.
            if (TextUtils.isEmpty(passwordEdit.getText())) {
                hidePasswordView.setVisibility(View.GONE);
            }
        } else {
            clearUsernameButton.setVisibility(View.GONE);
            hidePasswordView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(passwordEdit.getText())) {
                clearPasswordButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void onPasswordFocusChanged(View view, boolean hasFocus) {
    }

    /**
     * Records the oauth value before delegating, so handleLoginUserNameError and
     * openRegisterWithOauth know which kind of login failed; an empty string marks a password
     * login.
     */
    public final void login(String userName, String password, String oauth) {
        this.oauthToken = oauth;
        mPresenter.login(userName, password, oauth);
    }

    /**
     * Request type for a privacy dialog opened from the login button; confirming that dialog
     * continues into attemptLogin.
     */
    private static final int PRIVACY_OK_BUTTON = 1;

    /**
     * Forwards the oauth value to AccountConfirmActivity under the login-oauth extra.
     */
    public final void openAccountConfirm(String oauth) {
        Intent intent = new Intent(loginActivity, AccountConfirmActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", oauth);
        startActivity(intent);
    }

    public final void ignoreLoginAction() {
    }

    /**
     * Hands the stored credentials and the phoneNo captured by loginFail to
     * ActivityUtil.handleHardwareError.
     */
    public final void openHardwareErrorPage() {
        Bundle bundle = new Bundle();
        String userName = this.userName;
        bundle.putString("account", userName);
        bundle.putString("password", mPassword);
        bundle.putString("com.oblatix.talvitro.EXTRA_PHONE_NO", phoneNo);
        ActivityUtil.handleHardwareError(loginActivity, this.userName, mPassword, phoneNo);
    }

    /**
     * Cancel only dismisses the dialog. Confirm dismisses it and asks the presenter to reopen with
     * the token plus the stored credentials. It is reached from loginFail and from the
     * AccountReopenEvent subscriber.
     */
    public final void showReopenAccountDialog(String reopenToken) {
        new EZDialog.Builder(getContext())
                .setTitle(R.string.reopen_account_tip)
                .setMessage(R.string.reopen_account_message)
                .setMessageGravity(Gravity.START)
                .setNegativeButton(R.string.cancel, (dialog, wich) -> dismissDialog(dialog, wich))
                .setPositiveButton(R.string.reopen_account_ok_btn, (dialog, wich) -> confirmReopenAccount(reopenToken, dialog, wich))
                .show();
    }

    /**
     * On a password login (empty oauthToken), a username error is shown as a toast and the field
     * is refocused. On an oauth login it routes to account confirmation instead.
     */
    public final void handleLoginUserNameError(int errCode, String errMsg) {
        if (TextUtils.isEmpty(oauthToken)) {
            loginActivity.showToast(errMsg, errCode, R.string.login_user_name_error);
            focusUsernameField();
        } else {
            openAccountConfirm(oauthToken);
        }
    }

    /**
     * Starts registration carrying the current oauth value and operation extra 2.
     */
    public final void openRegisterWithOauth() {
        Intent it = new Intent(loginActivity, UserRegisterOneActivity.class);
        it.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", oauthToken);
        it.putExtra("com.oblatix.talvitro.EXTRA_OPER", 2);
        startActivity(it);
        loginActivity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }

    /**
     * The text colour changes together with the enabled flag so the button also looks disabled.
     */
    public final void disableLoginButton() {
        loginButton.setEnabled(false);
        loginButton.setTextColor(getResources().getColor(R.color.ak_login_disable_color));
    }

    /**
     * Checks run in order: trimmed username non-empty, password non-empty, network available. Each
     * failure ends any silent login, shows a toast and returns, leaving userName and mPassword
     * unchanged.
     */
    public final void attemptLogin() {
        String userName = usernameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            loginActivity.endSilentLogin();
            showToast(R.string.login_user_name_is_null);
            focusUsernameField();
            return;
        }

        // The password is not trimmed, so a password of only spaces counts as non-empty and spaces
        // are sent as typed.
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            loginActivity.endSilentLogin();
            showToast(R.string.login_password_is_null);
            focusPasswordField();
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(loginActivity)) {
            loginActivity.endSilentLogin();
            showToast(R.string.login_fail_network_exception);
            return;
        }

        // The values are stored only after all checks pass; later failure dialogs and onPause read
        // them.
        this.userName = userName;
        this.mPassword = password;

        // The empty oauth marks this as a password login.
        login(userName, password, "");
    }

    /**
     * The dialog's button ticks the agreement box if it is unticked. Only the PRIVACY_OK_BUTTON
     * request type also continues into attemptLogin; any other type just ticks the box.
     */
    public final void showPrivacyPolicy(final int requestType) {

        HikStat.onEvent(16714);

        LoginPrivacyPolicyDialog dialog = new LoginPrivacyPolicyDialog(getActivity());
        dialog.setPrivacyButtonListener(new LoginPrivacyPolicyDialog.PrivacyButtonListener() {
            @Override
            public void onClick() {
                HikStat.onEvent(16715);

                if (!agreeCheckBox.isChecked()) {
                    agreeCheckBox.setChecked(true);
                }

                if (requestType == PRIVACY_OK_BUTTON) {
                    attemptLogin();
                }

            }
        });
        dialog.show();
    }

    /**
     * Shows the keyboard on the password field, as loginFail does after a wrong-password code.
     */
    public final void focusPasswordField() {
        showInputMethod(passwordEdit);
        // 保持输入指针
        passwordEdit.setSelection(passwordEdit.getSelectionEnd());
    }

    /**
     * With empty extraInfo, the confirm button goes straight to the hardware-error page. Otherwise
     * a menu opens: position 0 opens that same page, and position 1 opens email verification for
     * extraInfo with the stored credentials and mode 2.
     */
    public final void showHardwareVerifyDialog(String extraInfo) {
        final String verifyAccount = extraInfo;
        new EZDialog.Builder(loginActivity)
                .setMessage(getString(R.string.hardware_verfy_tip))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.hardware_verfy_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(verifyAccount)) {
                    openHardwareErrorPage();
                } else {
                    SelectMenuDialog dialog1 = new SelectMenuDialog(getActivity(), true, null, getResources().getStringArray(R.array.replace_phone_verify),
                            true, new SelectMenuDialog.OnSelectListener() {
                        @Override
                        public void onSelect(SelectMenuDialog selectMenuDialog, int position) {
                            switch (position) {
                                case 0:
                                    openHardwareErrorPage();
                                    break;
                                case 1:
                                    UserNavigator navigator = XRouter.getRouter().create(UserNavigator.class);
                                    navigator.toVerifyEmailActivity(verifyAccount, userName, mPassword, 2,
                                            "");
                                default:
                                    break;
                            }
                        }
                    });
                    dialog1.show();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }).create().show();
    }

    /**
     * Restores the primary text colour, matching disableLoginButton.
     */
    public final void enableLoginButton() {
        loginButton.setEnabled(true);
        loginButton.setTextColor(getResources().getColor(R.color.text_label_primary));
    }

    /**
     * 展示退出原因
     */
    public final void showLogoutReason(String reason) {
        // A null or empty reason shows nothing; an unknown non-empty reason falls back to the
        // generic user_logout message.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        int id = R.string.user_logout;
        switch (reason) {
            case "updatePhone":
                id = R.string.phone_update_logout;
                break;
            case "updatePwd":
                id = R.string.password_update_logout;
                break;
            case "delUser":
                id = R.string.user_delete_logout;
                break;
            default:
                break;
        }
        // Not cancelable, so the dialog closes only through its button.
        new EZDialog.Builder(loginActivity)
                .setMessage(id)
                .setPositiveButton(R.string.good, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Every 5000 ms the runnable builds a two-layer TransitionDrawable from the current and the
     * next image, fades between them over 1000 ms, and reposts itself. With four images the index
     * goes 3 to (3+1)%4 = 0, so the sequence loops.
     */
    public final void startBackgroundAnimation() {
        backgroundRunnable = new Runnable() {
            @Override
            public void run() {
                TransitionDrawable drawable = null;
                Drawable drawable1 = getResources().getDrawable(backgroundResIds[backgroundIndex], null);
                backgroundIndex = (backgroundIndex + 1) % backgroundResIds.length;
                Drawable drawable2 = getResources().getDrawable(backgroundResIds[backgroundIndex], null);
                drawable = new TransitionDrawable(new Drawable[]{drawable1, drawable2});
                loginBgLayout.setBackground(drawable);
                // Cross-fade makes the first layer fade out while the second fades in, instead of
                // the second being drawn over a still-visible first.
                drawable.setCrossFadeEnabled(true);
                drawable.startTransition(1000);
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(backgroundRunnable, 5000);
    }
    /**
     * Returns false for a null or empty name and false on NameNotFoundException. It returns true
     * when the package manager resolves the name, and GET_UNINSTALLED_PACKAGES also matches
     * packages kept after uninstall.
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            PrivacyMethod.getApplicationInfo(loginActivity.getPackageManager(),packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends the stored credentials to VerifyCodeActivity so the login can be retried with a code.
     */
    public final void openVerifyCode() {
        Bundle budle = new Bundle();
        budle.putString("userName", userName);
        budle.putString("password", mPassword);
        Intent it = new Intent(loginActivity, VerifyCodeActivity.class);
        it.putExtras(budle);
        startActivity(it);
    }

    /**
     * Moves focus to the username field with the keyboard and keeps the current cursor end.
     */
    public final void focusUsernameField() {
        showInputMethod(usernameEdit);
        usernameEdit.setSelection(usernameEdit.getSelectionEnd());
    }


    /**
     * Message code for an open-login token delivered through handler.
     */
    private static final int    MESSAGE_OPEN_LOGIN = 10001;

    /**
     * Drops messages once isFinishing() is true or the host activity is finishing, so nothing runs
     * during teardown.
     */
    public Handler handler = new HikHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            if (loginActivity.isFinishing()) {
                return;
            }
            if (msg.what == MESSAGE_OPEN_LOGIN) {
                // msg.obj must be an OpenAccessInfo. It is written to OpenAccessInfoKeeper before
                // logging in, which is the store that onResume's oauth branch reads from.
                OpenAccessInfo token = (OpenAccessInfo) msg.obj;
                OpenAccessInfoKeeper.write(loginActivity, token);
                login(token.getUserId(), token.getAccessToken(), token.getAuthType());
            }
        }

    };

    @Override
    public void getMobileSuccess(OneKeyRegisterMobileInfo info) {
        if (info != null) {
            if (info.isExist()) {// 已注册
                ToastUtils.showShort("本机号码已注册,请使用其他号码");
                loginActivity.startActivity(new Intent(loginActivity, UserRegisterOneActivity.class));
                loginActivity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
            } else {//可以一键注册
                Intent intent = new Intent(loginActivity, UserRegisterThreeActivity.class);
                intent.putExtra("phone_no_key", info.getMobile());
                intent.putExtra("ONE_KEY_REGISTER_TOKEN", info.getAccessToken());
                intent.putExtra("com.oblatix.talvitro.EXTRA_ONE_KEY_REGISTER", true);
                loginActivity.startActivity(intent);
                loginActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    @Override
    public void getMobileFail(VideoGoNetSDKException e) {
        if (e != null) ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginActivity = (UserLoginActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // setPresenter must come before initData, which reads getPresenter. Registration is
        // guarded because onCreateView can run again for the same instance after onDestroyView has
        // unregistered.
        View loginView = inflater.inflate(R.layout.fragment_user_login_new, container, false);
        setPresenter(new UserLoginPresenter(loginActivity, this));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(loginView);
        initData();
        initListener();
        showLogoutReason(userAction);
        return loginView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.isEmpty(localInfo.getOAuth())) {
            localInfo.setAccountInfo(userName, mPassword, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReopenAccountEvent(AccountReopenEvent event) {
        showReopenAccountDialog(event.reopenToken);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPresenter.isPrivate()) {
            XRouter.getRouter().create(ServiceNavigator.class).getLoginService().logout(loginActivity, true, false);
        }
        setUIData();
        // The flag is cleared before logging in, so a later resume does not retry the automatic
        // login.
        if (autoLogin) {
            autoLogin = false;
            if (TextUtils.isEmpty(oauthToken)) {
                usernameEdit.setText(userName);
                clearUsernameButton.setVisibility(View.GONE);
                if (userName != null && usernameEdit.getText().length() >= userName.length()) {
                    usernameEdit.setSelection(userName.length());
                }
                if (mPassword == null) {
                    mPassword = "";
                }
                // Looks up the flag for the global user name; a missing entry returns null and
                // counts as off.
                Boolean isOpen = LocalInfo.getInstance().getFingerprintsEnable().get(LocalInfo.getInstance().getGlobalUserName());
                if (isOpen == null || !isOpen) {
                    // 指纹未打开，自动登录
                    passwordEdit.setText(mPassword);
                    if (passwordEdit != null) {
                        if (passwordEdit.getText().length() >= mPassword.length()) {
                            passwordEdit.setSelection(mPassword.length());
                        }
                    }
                }

                // When the fingerprint flag is on, the password is not filled, and attemptLogin
                // stops at the empty-password check unless the field already has text.
                attemptLogin();
            } else {
                // The oauth path needs the network and a stored OpenAccessInfo; if either is
                // missing, the silent login just ends.
                if (!NetworkUtil.isNetworkAvailable(loginActivity)) {
                    loginActivity.endSilentLogin();
                    showToast(R.string.common_error_server_with_try);
                } else {
                    OpenAccessInfo token = OpenAccessInfoKeeper.read(loginActivity, oauthToken);
                    if (token == null) {
                        loginActivity.endSilentLogin();
                    } else {
                        login(token.getUserId(), token.getAccessToken(), token.getAuthType());
                    }
                }
            }
        }
    }


    @Override
    public void initAreaSuccess() {
        login(localInfo.getUserName(), mPassword, localInfo.getOAuth());
    }

    @Override
    public void initAreaFail(VideoGoNetSDKException e) {
        // Shows the area-init failure as a toast.
        showToast(e);
    }

    public final void initView(View view) {
        loginBgLayout = view.findViewById(R.id.login_bg);
        // The animation starts as soon as the background layout is found; its first change comes
        // 5000 ms later.
        startBackgroundAnimation();
        loginTopLayout = view.findViewById(R.id.login_top);
        // Pushes the top bar down by the status-bar height so it is not drawn underneath the
        // status bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)loginTopLayout.getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight((Activity) getContext());
        loginTopLayout.setLayoutParams(params);
        usernameEdit = (EditText) view.findViewById(R.id.username_et);
        clearUsernameButton = (ImageView) view.findViewById(R.id.clear_username);
        clearUsernameButton.setOnClickListener(v -> clearUsername(v));
        passwordEdit = (EditText) view.findViewById(R.id.password_et);
        clearPasswordButton = (ImageView) view.findViewById(R.id.clear_password);
        clearPasswordButton.setOnClickListener(v -> clearPassword(v));
        view.findViewById(R.id.forgot_password).setOnClickListener(v -> openForgotPassword(v));
        registerView = (TextView) view.findViewById(R.id.register);
        registerView.setOnClickListener(v -> openRegister(v));
        loginButton = (Button) view.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(v -> onLoginClick(v));
        view.findViewById(R.id.login_close_btn).setOnClickListener(v -> closeLoginPage(v));
        hidePasswordView = view.findViewById(R.id.hide_pwd);
        hidePasswordView.setOnClickListener(v -> togglePasswordVisibility(v));
        agreeCheckBox = (CheckBox) view.findViewById(R.id.checkbox_agree);
        agreeDescView = (TextView) view.findViewById(R.id.checkbox_agree_desc);
        agreeDescView.setOnClickListener(v -> toggleAgreement(v));
        contactUsView = (TextView) view.findViewById(R.id.tv_contact_us);
        LoginCheckHelper.INSTANCE.getLoginContactUs(getActivity(), agreeDescView, getResources().getColor(R.color.ak_login_agree_color) );
        agreeDescView.setHighlightColor(Color.TRANSPARENT);
        registerView.setVisibility(View.VISIBLE);
        usernameEdit.setOnFocusChangeListener((View v, boolean hasFocus) -> onUsernameFocusChanged(v, hasFocus));
        // The eye toggle shows only when a password is present; the password watcher makes it
        // visible once text is typed.
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            hidePasswordView.setVisibility(View.GONE);
        } else {
            hidePasswordView.setVisibility(View.VISIBLE);
        }
        // The password always starts masked, matching the unselected state of hidePasswordView.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.setOnFocusChangeListener((View v, boolean hasFocus) -> onPasswordFocusChanged(v, hasFocus));
        LoginContactUsHelper.INSTANCE.getLoginContactUs(getActivity(), contactUsView);
    }

    @Override
    @SuppressLint("NewApi")
    public void loginFail(int errCode, String errMsg, String extraInfo, String extraLoginInfo, boolean isCarrierVerify, String reopenToken) {
        // Every failure first ends any silent login and stores extraInfo as phoneNo for the
        // hardware-error page. Codes not listed get the generic login_fail toast and an error log.
        loginActivity.endSilentLogin();
        phoneNo = extraInfo;
        switch (errCode) {
            case 99991:
                loginActivity.showToast(errMsg, errCode, R.string.login_fail_network_exception);
                break;
            case 99999:
                loginActivity.showToast(errMsg, errCode, R.string.login_fail_server_exception);
                break;
            case 101013:
                handleLoginUserNameError(errCode, errMsg);
                break;
            case 101014:
                loginActivity.showToast(errMsg, errCode, R.string.login_password_error);
                focusPasswordField();
                break;
            case 101015:
                // 弹出验证码
                openVerifyCode();
                break;
            case 101016:
                loginActivity.showToast(errMsg, errCode, R.string.login_fail_user_freeze);
                focusUsernameField();
                break;
            case 101017:
                loginActivity.showToast(errMsg, errCode, R.string.account_logout_need_register);
                break;
            case 101068:
                new WeekUserDialog(loginActivity, usernameEdit.getText().toString()).show();
                break;
            case 101069://设备授权达到上限
                ActivityUtils.handleLoginTerminalSuperLimit(loginActivity, false, extraInfo, extraLoginInfo, isCarrierVerify);
                break;
            case 101071:
                openRegisterWithOauth();
                break;
            case 101082:
                ignoreLoginAction();
                break;
            case 101302:
                // Retries with LocalInfo's user name and oauth but the current mPassword.
                login(localInfo.getUserName(), mPassword, localInfo.getOAuth());
                break;
            case 101409:
                showReopenAccountDialog(reopenToken);
                break;
            case 106002://硬件需要验证码校验
                // Skipped when the activity is finishing, so no dialog is opened on a closing
                // window.
                if (!loginActivity.isFinishing()) {
                    showHardwareVerifyDialog(extraLoginInfo);
                }
                break;
            default:
                loginActivity.showToast(errMsg, errCode, R.string.login_fail, true);
                LogUtil.errorLog(TAG, "default, errCode:" + errCode);
        }
    }

    @Override
    public void loginSuccess(String version) {
        // When LocalInfo holds an oauth value, the fingerprint flag for the global user is set to
        // false, so onResume and setUIData will fill that user's password.
        HikStat.onClickEvent("10004");
        if (!TextUtils.isEmpty(LocalInfo.getInstance().getOAuth())) {
            HashMap<String, Boolean> fingerprintsEnable = LocalInfo.getInstance().getFingerprintsEnable();
            fingerprintsEnable.put(LocalInfo.getInstance().getGlobalUserName(), false);
            LocalInfo.getInstance().setFingerprintsEnable(fingerprintsEnable);
        }
        // PersonalPageLoginEvent is posted only when the page was launched with EXTRA_FLAG true.
        if (loginActivity.getIntent() != null && loginActivity.getIntent().getBooleanExtra("com.oblatix.talvitro.EXTRA_FLAG", false)) {
            EventBus.getDefault().post(new PersonalPageLoginEvent());
        }

        if (localInfo.isMessagePush()) {
            // start push server
            ActivityUtil.startPushServer(loginActivity);
        }

        if (keepPage) {
            ActivityUtil.goToMainTab(loginActivity, false);
        } else {
            ActivityUtil.goToMainTab(loginActivity, true);
        }
        // The result is set before finish so the caller receives RESULT_OK.
        loginActivity.setResult(Activity.RESULT_OK);
        loginActivity.finish();

    }

    @Override
    public void reopenFail(VideoGoNetSDKException e) {
        String msg = getString(com.videogo.common.R.string.common_error_server_with_try);
        if (e != null && !TextUtils.isEmpty(e.getResultDes())) {
            msg = e.getResultDes();
        }
        showToast(msg);
    }


    /**
     * The login button is enabled only when both fields are non-empty. Either watcher disables it
     * as soon as its own field empties; for example, "a"/"" stays disabled and "a"/"b" enables it.
     */
    public final void initListener() {
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                usernameEdited = true;
                if (TextUtils.isEmpty(usernameEdit.getText())) {
                    clearUsernameButton.setVisibility(View.GONE);
                    disableLoginButton();
                } else {
                    if (!TextUtils.isEmpty(passwordEdit.getText())) {
                        enableLoginButton();
                    }
                    clearUsernameButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordEdited = true;
                if (TextUtils.isEmpty(passwordEdit.getText())) {
                    clearPasswordButton.setVisibility(View.GONE);
                    disableLoginButton();
                } else {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                    hidePasswordView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(usernameEdit.getText())) {
                        enableLoginButton();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void initData() {
        // Must run after setPresenter in onCreateView, since it casts getPresenter() into
        // mPresenter.
        localInfo = LocalInfo.getInstance();
        mPresenter = (UserLoginPresenter) getPresenter();
        Intent intent = loginActivity.getIntent();
        autoLogin = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_AUTO_LOGIN", false);
        keepPage = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_KEEP_PAGE", false);

        // Read before onCreateView calls showLogoutReason, which depends on it.
        userAction = intent.getStringExtra("com.oblatix.talvitro.EXTRA_USER_ACTION");
        // 是否是指纹登录
        String flag = intent.getStringExtra("from");
        if ("finger_print_login".equals(flag)) {
            fingerprintLogin = true;
        } else {
            fingerprintLogin = false;
        }

    }
    /**
     * With no stored oauth, it takes the username from LocalInfo and the password from the intent,
     * or from LocalInfo when that extra is empty. With an oauth stored, the fields and values are
     * blanked. Fields the user has not edited are then refilled.
     */
    public void setUIData() {
        try {
            if (localInfo != null) {
                // Refreshed on every resume, so an oauth value saved meanwhile switches the screen
                // to the oauth path.
                oauthToken = localInfo.getOAuth();
                if (TextUtils.isEmpty(oauthToken)) {
                    userName = localInfo.getUserName();
                    mPassword = loginActivity.getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_USER_PWD");
                    if (TextUtils.isEmpty(mPassword)) {
                        mPassword = localInfo.getPassword();
                    }
                } else {
                    usernameEdit.setText("");
                    passwordEdit.setText("");
                    userName = "";
                    mPassword = "";
                }
            }

            if (!usernameEdited) {
                usernameEdit.setText(userName);
                clearUsernameButton.setVisibility(View.GONE);
                if (userName != null) {
                    usernameEdit.setSelection(userName.length());
                }
            }
            // Normalised to "" so the length calls below never see null.
            if (mPassword == null) {
                mPassword = "";
            }
            Boolean isOpen = LocalInfo.getInstance().getFingerprintsEnable().get(LocalInfo.getInstance().getGlobalUserName());
            // The password is left untouched when the user edited it or when fingerprint is on for
            // the global user.
            if (!passwordEdited && (isOpen == null || !isOpen)) {
                passwordEdit.setText(mPassword);
                passwordEdit.setSelection(mPassword.length());
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so onResume continues to the automatic-login
            // step.
            e.printStackTrace();
        }
    }

}
