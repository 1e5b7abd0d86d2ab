/*
 * Base screen for entering an SMS verification code, with a resend link gated by a 120-second
 * countdown. onCreate builds a handler, looks up the title bar and views, installs a watcher that
 * enables Next once four characters are typed, and fills the phone label. A Timer thread ticks
 * once a second and posts messages to the handler. The handler updates the resend text on each
 * tick and makes it clickable again at the end. Subclasses supply what Next, resend and back do,
 * and may override the voice code hooks.
 */
package com.videogo.terminalmanage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.common.HikHandler;
import com.videogo.data.user.UserRepository;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.password.SMSReceiver;
import com.videogo.ui.BaseActivity;
import com.videogo.ui.BaseContract;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.SpannableStringUtils;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseVerifyActivity<T extends BaseContract.Presenter> extends BaseActivity<T> implements View.OnClickListener, SMSReceiver.AutoFill {

    public EditText codeEdit;
    public Button nextButton;
    public TitleBar titleBar;
    public TextView resendText;
    public TextView phoneText;

    /**
     * Receives countdown messages from the timer thread: what 5 carries the remaining seconds in
     * arg1, and what 6 ends the countdown.
     */
    public Handler handler;

    // 计时器，用于120秒之内重新获取验证码按钮不可用
    public Timer timer;

    public abstract void onNextClick();

    public abstract void regetVerifyCode();

    public abstract void onTitlteBackClick();

    /**
     * Hooks for a voice verification code. By default no voice code is offered, requesting one
     * does nothing, and the dialog hint is empty.
     */
    public boolean isNeedVoiceVerifyCode() {
        return false;
    }

    public void getVoiceVerifyCode() {

    }

    public String getVoiceAlertDialogHint() {
        return "";
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String str) {
        titleBar.setTitle(str);
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(int resId) {
        titleBar.setTitle(resId);
    }

    /**
     * 进入的时候, 焦点默认在验证输入
     */
    private void initPhoneNumberAndVerifyCode() {
        // A number passed in the intent is shown exactly as passed. Only the user info number is
        // masked, and only when it has at least 11 characters; otherwise the label is empty.
        String phone = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PHONE_NO");
        String realValue = "";
        if (TextUtils.isEmpty(phone)) {
            UserInfo userInfo = UserRepository.getUserInfo().local();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone()) && userInfo.getPhone().length() >= 11) {
                realValue = Utils.getRealNo(userInfo.getPhone()).substring(0, 3) + "****" + Utils.getRealNo(userInfo.getPhone()).substring(7);
            }
        } else {
            realValue = phone;
        }
        phoneText.setText(realValue);
        // Next starts disabled because the code field is empty; the watcher enables it later.
        nextButton.setEnabled(false);
        showInputMethod(codeEdit);
    }

    public String getVerifyCode() {
        return codeEdit.getText().toString();
    }

    /**
     * 监听验证码输入, 不少于4位时下一步按钮可用
     */
    public final void addCodeWatcher() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Enables Next for four or more characters: 1234 enables it and 123 disables
                    // it. onTextChanged sees the new text, so deleting characters disables it
                    // again.
                    nextButton.setEnabled(s.length() >= 4);
                } else {
                    nextButton.setEnabled(false);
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.terminal_next_btn) {
            validateAndNext();
        } else if (id == R.id.terminal_resend_verifycode) {
            showResendDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminal_manage_retrieve_new_verify_account);
        handler = new HikHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after the activity starts finishing are dropped, so a
                // closing screen's views are not updated.
                if (isFinishing()) {
                    return;
                }

                switch (msg.what) {
                    // 获取短信验证码中倒计时
                    case 5:
                        updateCountdown(msg.arg1);
                        break;
                    // 计时结束, 可以点击重新获取
                    case 6:
                        enableRegetVerifyCode();
                        break;
                    default:
                        break;
                }
            }
        };
        // Order matters: bindViews must run before addCodeWatcher and
        // initPhoneNumberAndVerifyCode, which use codeEdit, nextButton and phoneText.
        setupTitleBar();
        bindViews();
        addCodeWatcher();
        initPhoneNumberAndVerifyCode();
    }

    /**
     * 为每个控件拿取实例
     */
    private void bindViews() {
        resendText = (TextView) findViewById(R.id.terminal_resend_verifycode);
        resendText.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.terminal_next_btn);
        nextButton.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.terminal_verifycode_et);
        phoneText = (TextView) findViewById(R.id.terminal_account);
    }

    /**
     * 设置标题栏信息
     */
    private void setupTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.terminal_title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onTitlteBackClick();
            }
        });
    }

    public void setNext(int id) {
        nextButton.setText(id);
    }

    public final void validateAndNext() {
        // 0.获取验证码并进行校验
        String code = codeEdit.getText().toString();
        // Checks the same four-character minimum as the watcher, and shows a toast instead of
        // proceeding when it is not met.
        if (code.length() < 4) {
            showToast(R.string.verify_sms_code_must_4);
            return;
        }
        onNextClick();
    }

    /**
     * 重新获取验证码对话框
     */
    public final void showResendDialog() {
        EZDialog.Builder builder = new EZDialog.Builder(this);
        builder.setMessage(getString(R.string.retrieve_reget_sms_dialog_content));
        // The positive button only closes the dialog, so the running countdown continues; the
        // negative button requests a new code.
        builder.setPositiveButton(getString(R.string.wait), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!isFinishing()) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.reacquire), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                // When offline, the subclass's regetVerifyCode is not called, so no new code is
                // requested.
                if (!NetworkUtil.isNetworkAvailable(BaseVerifyActivity.this)) {
                    showToast(R.string.common_error_server_with_try);
                    return;
                }

                // 重新获取验证码
                regetVerifyCode();
            }
        });
        builder.create().show();
    }

    /**
     * 初始化获取验证码计时，并发消息给handler
     */
    public void startTimer() {
        // 计时中不可点击按钮
        resendText.setClickable(false);
        // Cancelling any earlier timer keeps a single countdown running when a code is requested
        // again.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            // The counter is decremented before each post, so the ticks send 119 down to 0 one
            // second apart. The tick after 0, about 121 seconds after the start, sends message 6
            // and stops both the task and the timer.
            int i = 120;

            @Override
            public void run() {
                i -= 1;
                LogUtil.debugLog("timer", "" + i);
                if (i != -1) {
                    sendMessageWithArg(5, i);
                } else {
                    sendMessage(6);
                    cancel();
                    timer.cancel();
                }
            }
        }, 1000L, 1000L);
    }

    /**
     * 获取短信验证码中倒计时
     */
    public final void updateCountdown(int i) {
        // Builds the resend label from two colored parts: a leading phrase and the formatted
        // seconds value i.
        SpannableStringBuilder builder = SpannableStringUtils
                .getBuilder(getString(R.string.ak_resend_verify_code_start))
                .setForegroundColor(getResources().getColor(R.color.text_label_third))
                .append(getString(R.string.ak_resend_verify_code_time, i))
                .setForegroundColor(getResources().getColor(R.color.text_label_primary))
                .create();
        resendText.setText(builder);
    }

    /**
     * 计数完成, 可以点击重新获取
     */
    public void enableRegetVerifyCode() {
        // Restores the clickability that startTimer removed and switches the text to the link
        // color.
        resendText.setClickable(true);
        resendText.setText(getString(R.string.resend_verify_code_new));
        resendText.setTextColor(getResources().getColor(R.color.text_label_link));
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here prevents further ticks from posting to the handler after the
        // screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public final void sendMessage(int what) {
        // Posts are skipped when the handler is null; obtainMessage takes a Message from Android's
        // shared pool.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            handler.sendMessage(message);
        }
    }

    public final void sendMessageWithArg(int what, int i) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.arg1 = i;
            handler.sendMessage(message);
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void fill(String code) {
        // Receives an auto-filled code. Setting the text also runs the watcher, so a code of four
        // or more characters enables Next, and the cursor moves to the end.
        codeEdit.setText(code);
        codeEdit.setSelection(code.length());
    }
}
