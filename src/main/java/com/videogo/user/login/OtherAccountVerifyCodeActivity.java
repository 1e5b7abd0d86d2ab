/*
 * Verifies an account passed in the launching intent by SMS code and logs it in. On creation it
 * sends a code through the presenter. If that send fails, verifyStep makes a second attempt fetch
 * auth init info instead, which can lead to showJiYan and a dialog activity whose result comes
 * back through onActivityResult into the same success and failure callbacks. Submitting the code
 * calls UserRepository.phoneLogin, and a session id leads to onLoginSuccess, which stores login
 * data, opens the main tab and closes the flow. Two server error codes are handled apart: one goes
 * to ActivityUtils, the other may offer a one-time account reopen and then retry the login.
 */
package com.videogo.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.common.ActivityStack;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.health.UserInfoChangeEvent;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.LoginServiceImpl;
import com.videogo.user.R;
import com.videogo.user.SendVerifyCodeContract;
import com.videogo.user.SendVerifyCodePresenter;
import com.videogo.user.forgotpassword.SendVerifySmsAuthDialogActivity;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.NetworkUtil;
import com.videogo.util.SpannableStringUtils;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.hermeseventbus.HermesEventBus;

@Route(path = "/user/OtherAccountVerifyCodeActivity", extras = 5)
public class OtherAccountVerifyCodeActivity extends BaseActivity<SendVerifyCodeContract.Presenter>
        implements SendVerifyCodeContract.SendCheckcodeView, SendVerifyCodeContract.AuthInfoView {

    /**
     * Request code that onActivityResult matches to recognise the result of
     * SendVerifySmsAuthDialogActivity started in showJiYan.
     */
    private static final int SMSAUTH_DIALOG_RQ = 101;
    /**
     * Countdown length in seconds. intervalRange emits 1 through 120, so the resend label counts
     * 119, 118 … 0 before onComplete re-enables it.
     */
    private static final int VERIFY_CODE_TIMEOUT = 120;
    /**
     * verifyStep records which presenter request is in flight, so sendCheckcodeFail knows whether
     * to escalate (send step) or report the error (fetch-auth step).
     */
    private static final int VERIFY_STEP_SEND_CODE = 0;
    private static final int VERIFY_STEP_FETCH_AUTH = 1;
    /**
     * Business type passed to both presenter requests and to the dialog activity, so all of them
     * act on the same verification context.
     */
    private static final String VERIFY_BIZ_LOGIN = "PHONE_REGISTRATION_LOGIN";

    /**
     * Holds countdown subscriptions. onDestroy clears them so timer ticks stop touching views once
     * the activity is gone.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ImageView titleLeftImage;
    public TextView descText;
    public EditText verifyCodeEdit;
    public TextView resendCodeText;
    public Button nextButton;
    public TextView loginByPasswordText;

    public SendVerifyCodePresenter verifyCodePresenter;

    /**
     * Account from the intent. It is sent as the phone number, masked in the description, and
     * saved as both user name and phone after login.
     */
    public String account;
    public boolean flag;
    /**
     * Set once the user confirms the reopen dialog. After that, tryReopenAccount returns false, so
     * a repeated reopen error shows a toast instead of opening the dialog again.
     */
    public boolean reopenConfirmed;
    public int verifyStep = VERIFY_STEP_SEND_CODE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because the description text masks the account, and
        // before sendVerifyCode, which needs both the account and the presenter set just above.
        super.onCreate(savedInstanceState);
        // Registers this instance in ActivityStack under its class name.
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.activity_other_account_verify_code);
        setPresenter(new SendVerifyCodePresenter(this, this));
        verifyCodePresenter = (SendVerifyCodePresenter) getPresenter();
        initData();
        initView();
        sendVerifyCode();
    }

    @Override
    public void onDestroy() {
        // Disposes the countdown before the base class tears down, so onNext or onComplete cannot
        // run against destroyed views.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hides the keyboard and swaps in the fade-down exit animation on every finish path,
        // including those started by the flow helpers.
        super.finish();
        hideInputMethod(verifyCodeEdit);
        overridePendingTransition(0, R.anim.fade_down);
    }

    public final void initData() {
        // Missing flag defaults to true. A missing account stays null, which sendVerifyCode and
        // getMaskedAccount both handle.
        account = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
        flag = getIntent().getBooleanExtra("com.oblatix.talvitro.EXTRA_FLAG", true);
    }

    public final void initView() {
        titleLeftImage = findViewById(R.id.title_left);
        // The title image is passed in as the view the status bar mode is applied around.
        StatusBarUtil.setStatusBarMode(this, false, 0, titleLeftImage);
        // The back arrow goes through onBackPressed, so it also asks for confirmation instead of
        // finishing.
        titleLeftImage.setOnClickListener(view -> onBackPressed());

        descText = findViewById(R.id.tv_desc);
        descText.setText(getString(R.string.other_account_input_code_desc, getMaskedAccount()));

        verifyCodeEdit = findViewById(R.id.verify_code_et);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables Next only when the trimmed text is non-empty, so input made of spaces
                // keeps it disabled. nextButton is assigned later in initView, but text changes
                // only arrive after setup.
                nextButton.setEnabled(!TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        resendCodeText = findViewById(R.id.tv_resend_code);
        resendCodeText.setOnClickListener(view -> sendVerifyCode());

        nextButton = findViewById(R.id.next_btn);
        // Starts disabled because the field is empty at first.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(view -> submitVerifyCode());

        loginByPasswordText = findViewById(R.id.tv_login_by_password);
        loginByPasswordText.setOnClickListener(view -> openPasswordLogin());

        showInputMethod(verifyCodeEdit);
    }

    public final void sendVerifyCode() {
        // An empty account or no network stops here with a toast, and neither verifyStep nor the
        // waiting dialog is touched.
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.phone_num_is_not_null));
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_is_not_available_please_check_your_network));
            return;
        }
        showWaitingDialog("");
        // Resetting the step first makes a failure of this send fall back to requestAuthInitInfo
        // instead of a toast.
        verifyStep = VERIFY_STEP_SEND_CODE;
        verifyCodePresenter.sendCheckcode(account, 1, VERIFY_BIZ_LOGIN);
    }

    public final void requestAuthInitInfo() {
        // Switches the step before the call, so if this request also fails, sendCheckcodeFail
        // dismisses the waiting dialog and reports the error. There is no further fallback.
        verifyStep = VERIFY_STEP_FETCH_AUTH;
        verifyCodePresenter.getAuthInitInfo(account, 1, VERIFY_BIZ_LOGIN, "");
    }

    public final void submitVerifyCode() {
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.login_verify_code_is_null));
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_is_not_available_please_check_your_network));
            return;
        }
        HikStat.onClickEvent("10009");
        // Input is validated again here, even though the button is only enabled for non-empty
        // text.
        loginByPhoneCode(verifyCode);
    }

    public final void loginByPhoneCode(String verifyCode) {
        // Stores the account with empty extra fields before the request goes out.
        LocalInfo.getInstance().setAccountInfo(account, "", "");
        showWaitingDialog("");
        // The async result is a session id string, which onResult hands to onLoginSuccess.
        UserRepository.phoneLogin(account, verifyCode).asyncRemote(new AsyncListener<String, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                dismissWaitingDialog();
                // Code 101069 is handed to ActivityUtils along with the account, and no toast is
                // shown here.
                if (error.getErrorCode() == 101069) {
                    ActivityUtils.handleLoginTerminalSuperLimit(OtherAccountVerifyCodeActivity.this, error, account,
                            null, null);
                    return;
                }
                // For 101409, the toast is skipped only when tryReopenAccount actually showed its
                // dialog. Otherwise control falls through to the generic message below.
                if (error.getErrorCode() == 101409
                        && tryReopenAccount(error, verifyCode)) {
                    return;
                }
                // Prefers the server's description and falls back to the generic login-failed
                // string when it is empty.
                String command = error.getResultDes();
                if (!TextUtils.isEmpty(command)) {
                    ToastUtils.showShort(command);
                } else {
                    ToastUtils.showShort(getString(R.string.login_fail));
                }
            }

            @Override
            public void onResult(String result, From from) {
                dismissWaitingDialog();
                onLoginSuccess(result);
            }
        });
    }

    public final void onLoginSuccess(String sessionId) {
        // Each stage has its own try block, so a failing cache clear cannot stop the session from
        // being saved, and neither failure stops navigation. Errors are only printed.
        try {
            ActivityUtils.clearCacheData(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            LocalInfo localInfo = LocalInfo.getInstance();
            // The session is stored before saveLocalUserInfo runs, because that method reads the
            // user id back from LocalInfo.
            localInfo.setLoginInfo(sessionId, account, "", 0);
            localInfo.setUserPhone(account);
            saveLocalUserInfo(sessionId);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs asynchronously and does not block navigation below. Listeners learn of the new
        // profile through UserInfoChangeEvent.
        refreshUserInfo();
        LoginServiceImpl.fetchUserInfoAfterLogin("smsCode");
        ToastUtils.showShort(getString(R.string.ak_login_success));

        if (LocalInfo.getInstance().isMessagePush()) {
            ActivityUtil.startPushServer(this);
        }

        ActivityUtil.goToMainTab(this, true);
        // Tries the cross-process Hermes bus first and falls back to the local EventBus if posting
        // there throws.
        try {
            HermesEventBus.getDefault().post(new LoginEvent(0));
        } catch (Exception e) {
            EventBus.getDefault().post(new LoginEvent(0));
        }
        // Closes the remaining activities of this login flow after the main tab has been started.
        OtherAccountLoginFlow.finishAllFlowActivities();
    }

    public final void refreshUserInfo() {
        // Posts UserInfoChangeEvent only when the remote fetch succeeds. Errors are printed and
        // otherwise ignored.
        UserRepository.getUserInfo().asyncRemote(new AsyncListener<UserInfo, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                error.printStackTrace();
            }

            @Override
            public void onResult(UserInfo result, From from) {
                EventBus.getDefault().post(new UserInfoChangeEvent());
            }
        });
    }

    public final void saveLocalUserInfo(String sessionId) {
        // Writes nothing when the user id or account is empty. Otherwise it updates the cached
        // UserInfo, or a new one if none is cached, and writes it back locally.
        String userId = LocalInfo.getInstance().getUserID();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(account)) {
            UserInfo userInfo = UserRepository.getUserInfo().local();
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            userInfo.setUserId(userId);
            userInfo.setUserName(account);
            userInfo.setPhone(account);
            UserRepository.saveUserInfo(userInfo).local();
        }
    }

    /**
     * Masks the four characters at indices 3 to 6 when the account has at least 8 characters. For
     * example, "12345678901" becomes "123****8901". Shorter accounts are returned unchanged, and
     * null becomes "".
     */
    public final String getMaskedAccount() {
        if (TextUtils.isEmpty(account) || account.length() < 8) {
            return account == null ? "" : account;
        }
        StringBuilder stringBuilder = new StringBuilder(account);
        stringBuilder.replace(3, 7, "****");
        return stringBuilder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SMSAUTH_DIALOG_RQ) {
            boolean isSuccess = false;
            // Defaults cover a null result Intent: not successful, not cancelled, code -1. That
            // case ends in the generic verify-failed toast.
            int errorCode = -1;
            String errorMsg = null;
            boolean cancel = false;
            if (data != null) {
                isSuccess = data.getBooleanExtra("suc", false);
                errorCode = data.getIntExtra("errorCode", -1);
                errorMsg = data.getStringExtra("errorMsg");
                cancel = data.getBooleanExtra("fromClick", false);
            }
            // Success is treated like a sent code and starts the countdown. A result with
            // fromClick set is a user cancel and shows nothing. A real error code goes through
            // sendCheckcodeFail, whose handling depends on the current verifyStep.
            if (isSuccess) {
                sendCheckcodeSuccess();
            } else if (!cancel) {
                if (errorCode != -1) {
                    sendCheckcodeFail(new VideoGoNetSDKException(getString(R.string.oblatix_user_verify_failed_tip),
                            errorCode, errorMsg));
                } else {
                    ToastUtils.showShort(getString(R.string.oblatix_user_verify_failed_tips));
                }
            }
        }
    }

    @Override
    public void sendCheckcodeSuccess() {
        // Resetting to the send step means the next failed resend again escalates to
        // requestAuthInitInfo.
        verifyStep = VERIFY_STEP_SEND_CODE;
        dismissWaitingDialog();
        startResendCountdown();
        ToastUtils.showShort(getString(R.string.verify_code_send_success));
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        // In the send step the waiting dialog stays up while auth info is requested. Only a
        // failure outside that step dismisses it and shows a toast.
        if (verifyStep == VERIFY_STEP_SEND_CODE) {
            requestAuthInitInfo();
            return;
        }
        dismissWaitingDialog();
        String command = e.getResultDes();
        if (!TextUtils.isEmpty(command)) {
            ToastUtils.showShort(command);
        } else {
            ToastUtils.showShort(getString(R.string.register_get_verify_code_err));
        }
    }

    @Override
    public void showJiYan() {
        // The waiting dialog is dismissed because the dialog activity takes over. Its outcome
        // returns through onActivityResult with SMSAUTH_DIALOG_RQ.
        dismissWaitingDialog();
        Intent intent = new Intent(this, SendVerifySmsAuthDialogActivity.class);
        intent.putExtra("phone_number", account);
        intent.putExtra("GEETEST_VERIFY_BIZTYPE", VERIFY_BIZ_LOGIN);
        startActivityForResult(intent, SMSAUTH_DIALOG_RQ);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    public final void startResendCountdown() {
        // Ticks are produced on the long-running thread pool and observed on the main thread,
        // because each one updates resendCodeText.
        Observable.intervalRange(1, VERIFY_CODE_TIMEOUT, 0, 1, TimeUnit.SECONDS,
                Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to disposables first so onDestroy can cancel
                        // it. Resend is then locked for the whole countdown.
                        disposables.add(d);
                        resendCodeText.setClickable(false);
                        resendCodeText.setTextColor(getResources().getColor(R.color.text_label_third));
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Shows the remaining seconds, e.g. the first tick with aLong = 1 shows
                        // 119 and the last, aLong = 120, shows 0.
                        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(getString(R.string.ak_resend_verify_code_start))
                                .setForegroundColor(getResources().getColor(R.color.text_label_third))
                                .append(" ")
                                .append(getString(R.string.ak_resend_verify_code_time, VERIFY_CODE_TIMEOUT - aLong))
                                .setForegroundColor(getResources().getColor(R.color.text_label_third))
                                .create();
                        resendCodeText.setText(builder);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Unlocks resend and restores the primary color once all 120 ticks have
                        // been emitted.
                        resendCodeText.setText(getString(R.string.resend_verify_code_new));
                        resendCodeText.setClickable(true);
                        resendCodeText.setTextColor(getResources().getColor(R.color.text_label_primary));
                    }
                });
    }

    public final void openPasswordLogin() {
        Intent intent = new Intent(this, OtherAccountPasswordActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
        // These flags bring an existing password activity to the front instead of stacking a new
        // copy, and the account is passed along so it can be reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public final boolean tryReopenAccount(VideoGoNetSDKException e, String verifyCode) {
        // Returns true only when the reopen dialog is shown. It returns false if a reopen was
        // already confirmed, the error carries no LoginResp with a reopen token, or the activity
        // is finishing.
        if (reopenConfirmed) {
            return false;
        }

        Object object = e.getObject();
        String reopenToken = null;
        if (object instanceof LoginResp) {
            LoginResp loginResp = (LoginResp) object;
            reopenToken = loginResp.reopenToken;
        }
        if (TextUtils.isEmpty(reopenToken)) {
            return false;
        }

        // Avoids showing a dialog on an activity that is already finishing.
        if (isFinishing()) {
            return false;
        }

        final String reopenTokenFinal = reopenToken;
        new EZDialog.Builder(this)
                .setTitle(R.string.reopen_account_tip)
                .setMessage(R.string.reopen_account_message)
                .setMessageGravity(Gravity.START)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.reopen_account_ok_btn, (dialog, which) -> {
                    dialog.dismiss();
                    // Marked before the request, so if the retried login fails the same way it
                    // ends in a toast instead of another reopen prompt.
                    reopenConfirmed = true;
                    reopenAccount(reopenTokenFinal, verifyCode);
                })
                .create()
                .show();
        return true;
    }

    public final void reopenAccount(String reopenToken, String verifyCode) {
        showWaitingDialog("");
        // On success the original phone login is retried with the same code. On failure the server
        // description, or the login-failed string, is shown and the user stays on this screen.
        UserOperationRepository.reopenAccount(reopenToken).asyncRemote(new AsyncListener<BaseRespV3, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                dismissWaitingDialog();
                String command = error.getResultDes();
                if (!TextUtils.isEmpty(command)) {
                    ToastUtils.showShort(command);
                } else {
                    ToastUtils.showShort(getString(R.string.login_fail));
                }
            }

            @Override
            public void onResult(BaseRespV3 result, From from) {
                dismissWaitingDialog();
                loginByPhoneCode(verifyCode);
            }
        });
    }

    /**
     * The dialog cannot be cancelled by tapping outside, so the user must choose. The back choice
     * ends the whole flow through OtherAccountLoginFlow, and continue only dismisses the dialog.
     */
    public final void showLeaveConfirmDialog() {
        EZDialog.Builder builder = new EZDialog.Builder(this);
        builder.setMessage(getString(R.string.verify_back_confirm_message));
        builder.setNegativeButton(getString(R.string.verify_back_button), (dialog, which) -> {
            dialog.dismiss();
            OtherAccountLoginFlow.finishAccountFlow();
        });
        builder.setPositiveButton(getString(R.string.verify_continue_button),
                (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the confirmation dialog, so leaving always needs an
        // explicit choice.
        showLeaveConfirmDialog();
    }
}
