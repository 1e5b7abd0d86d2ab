/*
 * Provides the shared screen for entering a verification code sent by SMS, leaving next, back and
 * resend handling to subclasses through the abstract methods. onCreate creates the handler first,
 * then looks up the title bar, the other views and the listeners, and finally fills the
 * phone-number tip, so each step finds the views it needs. A Timer started by startTimer counts
 * down on its own thread and posts each value to the handler. The handler updates the resend text
 * and re-enables resending at the end. Subclasses that return true from isNeedVoiceVerifyCode also
 * get a voice-code dialog behind the help text.
 */
package com.videogo.user.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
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
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.ui.BaseContract;
import com.videogo.user.R;
import com.videogo.user.utils.PhoneNoUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.WebUtil;
import com.videogo.widget.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础的校验界面
 */
public abstract class BaseVerifyActivity<T extends BaseContract.Presenter> extends BaseActivity<T> implements View.OnClickListener, SMSReceiver.AutoFill {
    public TitleBar titleBar;
    public TextView titleTextView;

    public TextView tipPhoneNo; //验证码提示 UI
    public EditText verifyCodeEdit;
    public Button delVerifyBtn;
    public Button nextBtn;
    public TextView regetVerifyCodeTv;
    public TextView helpTv; //收不到验证码的帮助 UI
    public Handler handler; //重新请求校验码倒计时
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oblatix_user_retrieve_new_verify_account);

        // Ignores messages once the activity is finishing, so late timer ticks do not touch views
        // being torn down. What 5 carries the remaining seconds in arg1; what 6 marks the end of
        // the countdown.
        handler = new HikHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                if (BaseVerifyActivity.this.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case 5: // 倒计时
                        setRegetCountdownText(msg.arg1);
                        break;
                    case 6: // 倒计时结束
                        enableRegetVerifyCode();
                        break;
                    default:
                        break;
                }
            }
        };

        initTitleBar();
        initViews();
        initListeners();

        initPhoneTip();
    }

    /**
     * Relies on titleTextView, which initTitleBar takes from the title bar, so it only works after
     * onCreate has run.
     */
    public void setTitleText(int title) {
        titleTextView.setText(title);
    }

    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    public String getVerifyCode() {
        return verifyCodeEdit.getText().toString();
    }

    public final void clearVerifyCode() {
        verifyCodeEdit.setText("");
    }

    public void setNext(int next) {
        nextBtn.setText(next);
    }

    public void setTipPhoneNo(CharSequence tip) {
        tipPhoneNo.setText(tip);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so the timer thread posts no more ticks after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: clear, next, resend and help each map to one action.
        int id = v.getId();
        if (id == R.id.del_verify_bt) {
            clearVerifyCode();
        } else if (id == R.id.next_btn) { // 下一步
            submitVerifyCode(); // 提交验证码
        } else if (id == R.id.reget_verify_code_tv) { // 重新获取验证码
            showRegetDialog(); // 显示是否重新获取对话框
        } else if (id == R.id.help) { // 语音验证码
            // The help text opens the voice-code dialog when the subclass supports voice codes,
            // otherwise the general help page.
            if (isNeedVoiceVerifyCode()) {
                HikStat.onEvent(this, HikAction.ACTION_verification_code_voice);
                showVoiceDialog();
            } else {
                WebUtil.openQuestionHelp(this, 2);
            }
        }
    }

    @Override
    public void fill(String code) {
        verifyCodeEdit.setText(code);
        verifyCodeEdit.setSelection(code.length());
    }


    public final void initViews() {
        tipPhoneNo = (TextView) findViewById(R.id.verify_code_tip_tv);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code_et);
        delVerifyBtn = (Button) findViewById(R.id.del_verify_bt);
        nextBtn = (Button) findViewById(R.id.next_btn);
        regetVerifyCodeTv = (TextView) findViewById(R.id.reget_verify_code_tv);
        helpTv = (TextView) findViewById(R.id.help);

        // 是否展示语音验证码UI
        if (isNeedVoiceVerifyCode()) {
            helpTv.setText(Html.fromHtml(getString(R.string.verify_no_response_tip, "<font color= \"#f37f4c\">" + getString(R.string.verify_sms_no_response_tip) + "</font>")));
            helpTv.setVisibility(View.GONE);
        } else {
            helpTv.setText(Html.fromHtml(getString(R.string.verify_no_response_tip, "<font color= \"#f37f4c\">" + getString(R.string.verify_no_response_tip2) + "</font>")));
            helpTv.setVisibility(View.VISIBLE);
        }
    }

    public final void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Keeps the TextView returned by setTitle so setTitleText can change the title later.
        titleTextView = titleBar.setTitle(R.string.retrieve_input_verify_code);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitlteBackClick();
            }
        });
    }

    public final void initListeners() {
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence content, int start, int before, int count) {
                // Next is enabled only from 4 characters up, matching the length check in
                // submitVerifyCode; an empty field also hides the clear button.
                if (!TextUtils.isEmpty(content)) {
                    delVerifyBtn.setVisibility(View.VISIBLE);
                    nextBtn.setEnabled(content.length() >= 4);
                } else {
                    delVerifyBtn.setVisibility(View.GONE);
                    nextBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence content, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable content) {
            }
        });

        helpTv.setOnClickListener(this);
    }

    public final void submitVerifyCode() {
        final String verifyCode = verifyCodeEdit.getText().toString();
        // Repeats the 4-character minimum in case next is triggered while the field is shorter,
        // showing a toast instead of calling onNextClick.
        if (verifyCode.length() < 4) {
            showToast(R.string.verify_sms_code_must_4);
        } else {
            onNextClick();
        }
    }

    public final void initPhoneTip() {
        // Prefers the phone number passed in the intent; only when it is null or empty does it
        // fall back to the locally cached user info.
        String phoneNumber = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PHONE_NO");
        if (TextUtils.isEmpty(phoneNumber)) {//未获取到手机号
            UserInfo userInfo = UserRepository.getUserInfo().local();
            if (userInfo != null) {
                // The cached number is used only if it has at least 11 characters, and it is
                // masked. For an 11-digit result from getRealNo such as 12345678901, the first 3
                // characters and the part from index 7 are kept, giving 123****8901. A shorter
                // cached number leaves phoneNumber empty.
                if (!TextUtils.isEmpty(userInfo.getPhone()) && userInfo.getPhone().length() >= 11) {
                    phoneNumber = userInfo.getPhone();
                    String middle = PhoneNoUtil.getRealNo(phoneNumber).substring(7);
                    phoneNumber = PhoneNoUtil.getRealNo(phoneNumber).substring(0, 3) + "****" + middle;
                }
            }
        }
        // A null number becomes an empty string so the tip still renders. Next starts disabled
        // until the watcher sees 4 characters, and the keyboard opens on the code field.
        tipPhoneNo.setText(Html.fromHtml(getString(R.string.register_rv_sms_code, "<font color= \"#000000\">" + (phoneNumber == null ? "" : phoneNumber) + "</font>")));
        nextBtn.setEnabled(false);
        //弹出输入法
        showInputMethod(verifyCodeEdit);
    }

    /*开始倒计时*/
    public void startTimer() {
        // 是否展示语音验证码UI
        if (isNeedVoiceVerifyCode()) {
            helpTv.setVisibility(View.GONE);
        }
        // Resending stays unclickable until the countdown finishes and enableRegetVerifyCode runs.
        regetVerifyCodeTv.setClickable(false);
        // Cancels any running timer first so two countdowns never post to the handler at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            // Counter owned by the task. The first tick comes after 1 second, so the values posted
            // run from 119 down to 0. On the 121st tick the counter reaches -1, the task posts
            // what 6, and it stops both itself and the timer.
            public int countdown = 120;

            @Override
            public void run() {
                countdown--;
                LogUtil.debugLog("timer", "" + countdown);
                if (countdown != -1) {
                    sendWhatAndArg(5, countdown);
                } else {
                    sendWhat(6);
                    this.cancel();
                    timer.cancel();
                }
            }
        }, 1000, 1000);
    }


    public final void setRegetCountdownText(final int countdown) {
        // Uses colour c2 and joins the resend label with the seconds left through the
        // one_brackets_one format string.
        regetVerifyCodeTv.setTextColor(getResources().getColor(R.color.c2));
        regetVerifyCodeTv.setText(getString(R.string.one_brackets_one, getString(R.string.register_reget_verify_code), String.valueOf(countdown)));
    }

    public void enableRegetVerifyCode() {
        // Makes resend clickable again in colour c1. With voice codes the label switches to the
        // get-code text, and the help text hidden during the countdown is shown.
        regetVerifyCodeTv.setClickable(true);
        regetVerifyCodeTv.setTextColor(getResources().getColor(R.color.c1));

        if (isNeedVoiceVerifyCode()) {
            regetVerifyCodeTv.setText(getString(R.string.register_get_sms_code));
            helpTv.setVisibility(View.VISIBLE);
        } else {
            regetVerifyCodeTv.setText(getString(R.string.register_reget_verify_code));
        }
    }

    public final void showVoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive slot carries the cancel label and only dismisses. The negative slot carries
        // confirm: it dismisses, checks the network and then calls getVoiceVerifyCode.
        builder.setMessage(getVoiceAlertDialogHint());
        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                if (!NetworkUtil.isNetworkAvailable(BaseVerifyActivity.this)) {
                    showToast(R.string.hardware_fail_network_exception);
                    return;
                }
                getVoiceVerifyCode();
            }
        });
        builder.create().show();
    }

    public final void showRegetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Same arrangement as the voice dialog. The wait button only dismisses, while reacquire
        // dismisses, checks the network and calls the subclass's regetVerifyCode.
        builder.setMessage(getString(R.string.retrieve_reget_sms_dialog_content));
        builder.setPositiveButton(getString(R.string.wait), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.reacquire), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                if (!NetworkUtil.isNetworkAvailable(BaseVerifyActivity.this)) {
                    showToast(R.string.hardware_fail_network_exception);
                    return;
                }
                regetVerifyCode();
            }
        });
        builder.create().show();
    }

    public final void sendWhat(int what) {
        // Both send helpers are called from the timer thread and hand values to the handler
        // created in onCreate, where handleMessage updates the views. They do nothing if the
        // handler is null.
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            handler.sendMessage(message);
        }
    }

    public final void sendWhatAndArg(int what, int arg) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.arg1 = arg;
            handler.sendMessage(message);
        }
    }

    /**
     * Defaults to no voice code. A subclass enables the voice path by overriding this together
     * with getVoiceAlertDialogHint and getVoiceVerifyCode.
     */
    public boolean isNeedVoiceVerifyCode() {
        return false;
    }

    public String getVoiceAlertDialogHint() {
        return "";
    }

    public void getVoiceVerifyCode() {

    }

    /**
     * Called from the title bar's back button instead of onBackPressed, so each subclass decides
     * where back leads.
     */
    public abstract void onTitlteBackClick();

    /**
     * Called from submitVerifyCode only after the code has at least 4 characters; the code can be
     * read with getVerifyCode.
     */
    public abstract void onNextClick();

    /**
     * 重新获取验证吗
     */
    public abstract void regetVerifyCode();

}
