/*
 * Runs a verification-code flow that ends in one of two requests: binding the current hardware as
 * a terminal, or deleting the terminal named by the TERMINAL_SIGNS extra. The TERMINAL_ACTION
 * extra picks between them, and bind is used when the extra is absent. On create, and again
 * whenever the base class asks for a new code, a TerminalCodeThread is started and reports back
 * through codeHandler. That handler either starts the countdown timer, or re-enables re-requesting
 * and shows an error toast. Pressing next checks the network first, then starts a
 * TerminalBindThread built from LocalInfo values and the entered code, or a TerminalDeleteThread
 * whose success callback returns RESULT_OK and closes the screen.
 */
package com.videogo.terminalmanage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.videogo.common.HikHandler;
import com.videogo.restful.bean.req.vod.TerminalBindReq;
import com.videogo.thread.TerminalBindThread;
import com.videogo.thread.TerminalCodeThread;
import com.videogo.thread.TerminalDeleteThread;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.NetworkUtil;

/**
 * 终端绑定和删除界面
 *
 */
public class PersonalTerminalActivity extends BaseVerifyActivity implements
        TerminalDeleteThread.OnDeleteTerminalListener {
    /**
     * Intent extra key for the action. Its value is TERMINAL_BIND_ACTION or
     * TERMINAL_DELETE_ACTION; any other value falls to the default of onNextClick's switch, and no
     * thread is started.
     */
    public static final String TERMINAL_ACTION = "TERMINAL_ACTION";
    public static final int TERMINAL_BIND_ACTION = 0;
    public static final int TERMINAL_DELETE_ACTION = 1;

    /**
     * Intent extra key for the signs string, which is passed unchanged to TerminalDeleteThread; it
     * is null when the caller omits the extra.
     */
    public static final String TERMINAL_SIGNS = "TERMINAL_SIGNS";

    public int terminalAction;
    /**
     * Kept so the listener can be attached before start; each next press in delete mode replaces
     * it with a new thread.
     */
    public TerminalDeleteThread deleteThread;
    public String terminalSigns;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to bind, so a caller that omits the extra gets the bind flow.
        terminalAction = getIntent().getIntExtra(TERMINAL_ACTION, TERMINAL_BIND_ACTION);
        terminalSigns = getIntent().getStringExtra(TERMINAL_SIGNS);

        // The next button gets the complete label before the first code request starts.
        initNextButton();
        // 已登录且不是绑定操作时，按绑定类型获取验证码
        if (terminalAction != TERMINAL_BIND_ACTION && LocalInfo.getInstance().getIsLogin()) {
            // Example: delete action while logged in sends code type 0 (bind); delete while logged
            // out sends type 1; bind always sends 0.
            new TerminalCodeThread(PersonalTerminalActivity.this, codeHandler, TERMINAL_BIND_ACTION).start();
        } else {
            new TerminalCodeThread(PersonalTerminalActivity.this, codeHandler, terminalAction).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending codeHandler messages so a code reply that arrives after destroy does not
        // touch the views.
        removeHandler(codeHandler);
    }

    @Override
    public void onNextClick() {
        // Checked before any request is built, so no thread starts while the network is
        // unavailable.
        if(!NetworkUtil.isNetworkAvailable(this)){
            CommonUtils.showToast(this, R.string.common_error_server_with_try);
            return;
        }
        switch (terminalAction) {
            case TERMINAL_BIND_ACTION:// 绑定
                TerminalBindReq terminalBindReq = new TerminalBindReq();
                terminalBindReq.setPhoneNumber(LocalInfo.getInstance().getUserName());
                // The code is read at click time, so whatever the user typed last is sent.
                terminalBindReq.setSmsCode(getVerifyCode());
                terminalBindReq.setCuName(LocalInfo.getInstance().getHardwareName());
                terminalBindReq.setFeatureCode(LocalInfo.getInstance().getHardwareCode());
                new TerminalBindThread(PersonalTerminalActivity.this, terminalBindReq).start();
                break;
            case TERMINAL_DELETE_ACTION:// 删除
                // terminalSigns comes straight from the intent and may be null if the extra was
                // missing.
                deleteThread = new TerminalDeleteThread(PersonalTerminalActivity.this, getVerifyCode(), terminalSigns);
                deleteThread.setOnDeleteTerminalListener(this);
                deleteThread.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitlteBackClick() {
        this.onBackPressed();
    }

    /**
     * Receives TerminalCodeThread replies; messages are dropped once the activity is finishing, so
     * a late reply does not touch the views.
     */
    public Handler codeHandler = new HikHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 119 carries the error code in arg1 and a string in obj; re-request is
                // enabled first so the user can retry right after the toast.
                case 119:
                    enableRegetVerifyCode();
                    showCodeErrorToast(msg.arg1, (String) msg.obj);
                    break;

                // Message 118 starts the base class countdown timer.
                case 118:
                    startTimer();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Maps a server error code to a string resource, passing sourceURL and the code through to
     * showToast. A code with no case, e.g. 100000, takes the default, which uses the generic
     * get-code failure text plus an extra true argument.
     */
    public final void showCodeErrorToast(int errorCode, String sourceURL) {
        switch (errorCode) {
            case 101060:// 该设备没有绑定手机号
                showToast(sourceURL, errorCode, R.string.hardware_verify_account_not_bind_phone);
                break;

            case 101043:// 验证码错误次数超限
                showToast(sourceURL, errorCode, R.string.code_error_limit);
                break;

            case 101010:// 获取验证码失败
                showToast(sourceURL, errorCode, R.string.obtain_verify_code_fail);
                break;

            case 101011:// 验证码错误
                showToast(sourceURL, errorCode, R.string.verify_code_error);
                break;

            case 101012:
                showToast(sourceURL, errorCode, R.string.verifytime_limited);
                break;

            case 101013:// 用户名不存在
                showToast(sourceURL, errorCode, R.string.user_name_not_exist);
                break;

            case 101014:// 密码错误
                showToast(sourceURL, errorCode, R.string.password_error);
                break;
            default:
                showToast(sourceURL, errorCode, R.string.register_get_verify_code_fail, true);
                break;
        }
    }

    public final void initNextButton() {
        setNext(R.string.complete_txt);
    }

    /**
     * Uses the same code-type rule as onCreate, so a re-request asks for the same type as the
     * first request.
     */
    @Override
    public void regetVerifyCode() {
        // 已登录且不是绑定操作时，按绑定类型获取验证码
        if (terminalAction != TERMINAL_BIND_ACTION && LocalInfo.getInstance().getIsLogin()) {
            new TerminalCodeThread(PersonalTerminalActivity.this, codeHandler, TERMINAL_BIND_ACTION).start();
        } else {
            new TerminalCodeThread(PersonalTerminalActivity.this, codeHandler, terminalAction).start();
        }
    }

    /**
     * Called by TerminalDeleteThread after a successful delete; the result is set before finish so
     * the caller receives RESULT_OK.
     */
    @Override
    public void OnDeleteTerminalSuccessListener() {
        CommonUtils.showToast(this, R.string.user_terminal_del_success_txt);
        setResult(RESULT_OK);
        finish();
    }
}
