/*
 * Requests a terminal verification code on a background thread for the stored user name. The
 * result goes to a caller-supplied Handler as TERMINAL_CODE_SUCCESS, or as TERMINAL_CODE_FAILURE
 * with the error code in arg1 and the description in obj. A wait dialog is shown from the
 * constructor and dismissed when run ends.
 */
package com.videogo.user.verifyemail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.thread.BaseThread;
import com.videogo.util.LocalInfo;

/**
 * 终端验证码发送线程
 */
public class TerminalCodeThread extends BaseThread {

    /**
     * 终端验证码成功
     */
    public static final int TERMINAL_CODE_SUCCESS = 118;

    /**
     * 终端验证码失败
     */
    public static final int TERMINAL_CODE_FAILURE = 119;

    public Handler handler;

    /**
     * 0 requests a code of type "TERMINAL_BIND"; any other value requests "TERMINAL_DELETE".
     */
    public int codeType;

    public TerminalCodeThread(Context context, Handler handler, int codeType) {
        super(context);
        this.handler = handler;
        this.codeType = codeType;
        showWaitDialog();
    }


    @Override
    public void run() {
        super.run();
        try {
            // A logged-in user goes through sendCheckCode and anyone else through getCheckCode;
            // both pass 3 plus the OAuth value and block on get until the request ends.
            if (LocalInfo.getInstance().getIsLogin()) {
                UserRepository.sendCheckCode(LocalInfo.getInstance().getUserName()
                        , 3, codeType == 0 ? "TERMINAL_BIND" : "TERMINAL_DELETE", LocalInfo.getInstance().getOAuth()).get();
            } else {
                UserRepository.getCheckCode(LocalInfo.getInstance().getUserName()
                        , 3, codeType == 0 ? "TERMINAL_BIND" : "TERMINAL_DELETE", LocalInfo.getInstance().getOAuth()).get();
            }

            if (!isFinish()) {
                handler.sendEmptyMessage(TERMINAL_CODE_SUCCESS);
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            if (!isFinish()) {
                Message msg = handler.obtainMessage();
                msg.what = TERMINAL_CODE_FAILURE;
                msg.arg1 = e.getErrorCode();
                msg.obj = e.getResultDes();
                handler.sendMessage(msg);
            }
        }

        dismissWaitDialog();
    }
}
