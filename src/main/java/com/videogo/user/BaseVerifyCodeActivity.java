/*
 * Drives a screen where the user types a verification code sent for an account and can ask for the
 * code again, with subclasses supplying the texts, business type and next-step action. onCreate
 * builds the views, reads the account from the launching intent and attaches a
 * VerifyAccountPresenter, which reports back through sendCheckcodeSuccess or sendCheckcodeFail. A
 * successful send starts a countdown on a one-thread scheduler, whose ticks are passed to the main
 * thread through mHandler so the resend label can change there. The resend label stays unclickable
 * until the countdown posts its finish message.
 */
package com.videogo.user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.common.HikHandler;
import com.videogo.constant.Config;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseActivity;
import com.videogo.user.forgotpassword.VerifyAccountContract;
import com.videogo.user.forgotpassword.VerifyAccountPresenter;
import com.videogo.util.LogUtil;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseVerifyCodeActivity extends BaseActivity<VerifyAccountContract.Presenter> implements VerifyAccountContract.SendCheckcodeView {
    public EditText verifyCodeEdit;
    public TextView accountView;
    public TextView verifyCodeDescView;
    public ImageView clearVerifyCodeView;
    public Button nextButton;
    public TextView resendVerifyCodeView;
    public TitleBar titleBar;
    public String account;
    /**
     * Single worker thread that runs the countdown task; onDestroy shuts it down with shutdownNow,
     * so no tick can be posted after the activity is destroyed.
     */
    public ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);
    /**
     * Countdown length in timer ticks of one second each; it is also the number shown in the
     * resend label before any timer runs.
     */
    private static final int COUNT_DOWN = 120;
    /**
     * Volatile because startTimer assigns it on the calling thread while the scheduler thread
     * reads it to cancel itself when the countdown ends.
     */
    private volatile ScheduledFuture<?> countdownTask;

    /**
     * Runs on the main thread, turning the scheduler's messages into view updates: what 1 carries
     * the remaining count in arg1, and what 2 marks the end of the countdown.
     */
    @SuppressLint("HandlerLeak")
    private HikHandler mHandler = new HikHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive while the activity is finishing, so no view is touched
            // after the screen has started to close.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    showResendCountdown(msg.arg1);
                    break;
                case 2:
                    // Restores the resend label, using setResendVerifyCodeDesc() unless it returns
                    // empty, and makes it clickable again for a new request.
                    resendVerifyCodeView.setText(TextUtils.isEmpty(setResendVerifyCodeDesc()) ? getString(R.string.resend_verify_code) : setResendVerifyCodeDesc());
                    resendVerifyCodeView.setClickable(true);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Static forwarders that let the countdown runnable and other callers reach the instance
     * methods through an explicit activity argument.
     */
    public static void updateCountdown(BaseVerifyCodeActivity activity, int countdown) {
        activity.showResendCountdown(countdown);
    }

    public static void postCountdownTick(BaseVerifyCodeActivity activity, int what, int countdown) {
        activity.postMessageWithArg(what, countdown);
    }

    public static void postCountdownFinished(BaseVerifyCodeActivity activity, int what) {
        activity.postMessage(what);
    }

    public static String accountOf(BaseVerifyCodeActivity activity) {
        return activity.account;
    }

    public abstract void onNextClick();

    /**
     * In the international configuration the code is requested straight away with 1 as the second
     * argument; otherwise a menu built from the user_send_check_code array lets the user pick how
     * to request it.
     */
    public void onResendVerifyCodeClick() {
        if (Config.IS_INTL) {
            showWaitingDialog("");
            getPresenter().sendCheckcode(account, 1, setBizType());
        } else {
            // Menu choice 0 requests with 1 as the second argument; choice 1 first shows a
            // non-cancelable confirmation built from setAccount() and only requests, with 2, when
            // the confirm button is pressed.
            SelectMenuDialog selectMenuDialog = new SelectMenuDialog(this, true,
                    getResources().getStringArray(R.array.user_send_check_code), new SelectMenuDialog.OnSelectListener() {
                        @Override
                        public void onSelect(SelectMenuDialog dialog, int which) {
                            switch (which) {
                                case 0:
                                    showWaitingDialog("");
                                    getPresenter().sendCheckcode(account, 1, setBizType());
                                    break;
                                case 1:
                                    new EZDialog.Builder(BaseVerifyCodeActivity.this).setMessage(getString(R.string.give_voice_calls_this_number, setAccount()))
                                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    showWaitingDialog("");
                                                    getPresenter().sendCheckcode(account, 2, setBizType());
                                                }
                                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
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

    /**
     * Returns an empty string rather than null when the field holds no text, so callers can use
     * the result without a null check.
     */
    public String getVerifyCode() {
        return TextUtils.isEmpty(verifyCodeEdit.getText()) ? "" : verifyCodeEdit.getText().toString();
    }

    public abstract void onTitleBackClick();

    @Nullable
    public abstract String setTitle();

    @Nullable
    public abstract String setVerifyCodeDesc();

    /**
     * Default label for the resend view once a countdown ends; subclasses may override it, and an
     * empty result falls back to resend_verify_code in the handler.
     */
    public String setResendVerifyCodeDesc() {
        return Config.IS_INTL ? getString(R.string.resend_verify_code) : getString(R.string.not_receive_verification_code);
    }

    @NonNull
    public abstract String setAccount();

    @Nullable
    public abstract String setNextBtnText();

    @NonNull
    public abstract String setBizType();

    /**
     * Back press asks for confirmation; only the button labelled confirm finishes the activity,
     * and the dialog cannot be dismissed by tapping outside it.
     */
    @Override
    public void onBackPressed() {
        new EZDialog.Builder(this).setMessage(R.string.confirm_back)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id and
        // would get null otherwise.
        setContentView(R.layout.activity_base_verify_code);

        initView();
        // initListener runs after initView because it attaches the watcher to verifyCodeEdit,
        // which is assigned in initView.
        initListener();
    }

    private void onResendClick(View v) {
        onResendVerifyCodeClick();
    }

    public final void initListener() {
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear icon and the next button in step with the input: empty hides the
                // icon and disables next, while any text shows the icon but enables next only from
                // four characters on, so "123" stays disabled and "1234" enables it.
                if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
                    clearVerifyCodeView.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                } else {
                    clearVerifyCodeView.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(verifyCodeEdit.getText().length() >= 4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds the views, reads the account, attaches the presenter and fills each label from the
     * subclass hooks, using a default string resource when a hook returns empty or null.
     */
    public final void initView() {
        titleBar = findViewById(R.id.title_bar);
        verifyCodeDescView = findViewById(R.id.verifycode_desc);
        accountView = findViewById(R.id.account);
        verifyCodeEdit = findViewById(R.id.verifycode_et);
        clearVerifyCodeView = findViewById(R.id.clear_verifycode);
        clearVerifyCodeView.setOnClickListener(v -> {
            verifyCodeEdit.setText("");
            showInputMethod(verifyCodeEdit);
        });
        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(view -> onNextClick());
        resendVerifyCodeView = findViewById(R.id.resend_verifycode);
        resendVerifyCodeView.setOnClickListener(view -> onResendClick(view));
        // The account read from the intent is what every sendCheckcode call and the 101013 message
        // choice use; it may be null when the extra is absent.
        account = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
        setPresenter(new VerifyAccountPresenter(this, null, null, this, null, null));
        titleBar.setTitle(TextUtils.isEmpty(setTitle()) ? getString(R.string.input_verify_code) : setTitle());
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        });
        // Applies the same empty-text and four-character rule as the text watcher, so the initial
        // state matches before any typing happens.
        if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
            clearVerifyCodeView.setVisibility(View.GONE);
            nextButton.setEnabled(false);
        } else {
            clearVerifyCodeView.setVisibility(View.VISIBLE);
            nextButton.setEnabled(verifyCodeEdit.getText().length() >= 4);
        }
        verifyCodeDescView.setText(TextUtils.isEmpty(setVerifyCodeDesc()) ? getString(R.string.send_mobile_number_verification_codec) : setVerifyCodeDesc());
        accountView.setText(TextUtils.isEmpty(setAccount()) ? "" : setAccount());
        nextButton.setText(TextUtils.isEmpty(setNextBtnText()) ? getString(R.string.next_step) : setNextBtnText());
        // Shows the full countdown value before any timer has run, matching the first number the
        // countdown would reach.
        resendVerifyCodeView.setText(getString(R.string.resend_verify_code_time, COUNT_DOWN));
    }

    @Override
    public void onDestroy() {
        scheduler.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        startTimer();
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        int errorCode = e.getErrorCode();
        String description = e.getResultDes();
        switch (errorCode) {
            case 99991:
                showToast(description, errorCode, R.string.retrive_password_check_network);
                break;
            case 101012:
            case 101043:
                showToast(description, errorCode, R.string.verifytime_limited);
                break;
            case 101008:
                showToast(description, errorCode, R.string.register_phone_illeagel);
                break;
            case 101009:
                showToast(description, errorCode, R.string.phone_number_not_match_user_name);
                break;
            case 101010:
                showToast(description, errorCode, R.string.obtain_verify_code_fail);
                break;
            case 101011:
                showToast(description, errorCode, R.string.verify_code_incorret);
                break;
            case 101013:
                // For this code the message depends on the account's form: containing "@" takes
                // the first message, all digits takes the second, anything else the third.
                if (account.contains("@")) {
                    showToast(description, errorCode, R.string.user_sub_not_exist);
                } else if (ValidateUtil.isAllDigit(account)) {
                    showToast(description, errorCode, R.string.user_phone_not_exist);
                } else {
                    showToast(description, errorCode, R.string.user_name_not_exist);
                }
                break;
            case 101019:
                showToast(description, errorCode, R.string.register_user_name_exist);
                break;
            case 101020:
                showToast(description, errorCode, R.string.register_get_only_once);
                break;
            case 101021:
                showToast(description, errorCode, R.string.register_para_exception);
                break;
            case 101027:
                showToast(description, errorCode, R.string.user_name_is_subaccount);
                break;
            default:
                showToast(description, errorCode, R.string.register_get_verify_code_fail, true);
                break;
        }
    }

    /**
     * Disables resending, cancels any running countdown so only one task updates the label, then
     * schedules a new task every second after an initial one-second delay.
     */
    public void startTimer() {
        resendVerifyCodeView.setClickable(false);
        if (countdownTask != null) {
            countdownTask.cancel(false);
        }
        countdownTask = scheduler.scheduleWithFixedDelay(new Runnable() {
            // Starting from 120, each run decrements first, so the ticks post 119 down to 0; the
            // next run reaches -1, cancels the task and posts the finish message, about 121
            // seconds after the start.
            int countdown = COUNT_DOWN;

            @Override
            public void run() {
                countdown--;
                LogUtil.debugLog("timer", countdown + "");
                if (countdown != -1) {
                    //刷新界面
                    postCountdownTick(BaseVerifyCodeActivity.this, 1, countdown);
                } else {
                    //倒计时结束，停止定时任务
                    countdownTask.cancel(false);
                    postCountdownFinished(BaseVerifyCodeActivity.this, 2);
                }
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Both post helpers obtain a message from mHandler and send it to the main thread, so the
     * scheduler thread never touches views directly.
     */
    public final void postMessage(int what) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    public final void postMessageWithArg(int what, int arg) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Formats the remaining count into resend_verify_code_time; it must run on the main thread,
     * which is why the timer reaches it through mHandler.
     */
    public final void showResendCountdown(int countdown) {
        resendVerifyCodeView.setText(getString(R.string.resend_verify_code_time, countdown));
    }
}
