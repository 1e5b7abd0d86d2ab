/*
 * Requests a verification code for binding a terminal (type 0) or removing one (any other type).
 * It picks the logged-in or logged-out request from the login flag in LocalInfo. The outcome goes
 * to the caller's Handler, either as an empty TERMINAL_CODE_SUCCESS or as a TERMINAL_CODE_FAILURE
 * carrying the error code and description. The wait dialog shown at construction is dismissed at
 * the end of run.
 */
package com.videogo.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.util.LocalInfo;

/**
 * 获取验证码线程
 */
public class TerminalCodeThread extends BaseThread {
    /** 获取验证码成功 */
    public static final int TERMINAL_CODE_SUCCESS = 118;
    /** 获取验证码失败 */
    public static final int TERMINAL_CODE_FAILURE = 119;
    /** 用于控制的Handler */
    public Handler handler;
    /** 0:关联终端 非0:删除关联 */
    public int type;

    /**
     * 构造方法
     * @param flag 0为关联终端，其他为删除关联
     */
    public TerminalCodeThread(Context context, Handler handler, int flag) {
        super(context);
        this.handler = handler;
        this.type = flag;
        showWaitDialog();
    }

    @Override
    public void run() {
        super.run();
        try {
            boolean isLogin = LocalInfo.getInstance().getIsLogin();
            if (isLogin) {
                // Both branches send the same user name, the constant 1, the purpose string and
                // the OAuth value; only the repository method differs. For example, type 2 while
                // logged in calls sendCheckCode with "TERMINAL_DELETE".
                UserRepository.sendCheckCode(LocalInfo.getInstance().getUserName(), 1,
                        type == 0 ? "TERMINAL_BIND" : "TERMINAL_DELETE",
                        LocalInfo.getInstance().getOAuth()).get();
            } else {
                UserRepository.getCheckCode(LocalInfo.getInstance().getUserName(), 1,
                        type == 0 ? "TERMINAL_BIND" : "TERMINAL_DELETE",
                        LocalInfo.getInstance().getOAuth()).get();
            }
            // 获取验证码成功
            if (!isFinish()) {
                // Posted only while the Activity is alive. A failure message instead carries the
                // code in arg1 and the description in obj.
                this.handler.sendEmptyMessage(TERMINAL_CODE_SUCCESS);
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            // 获取验证码失败
            if (!isFinish()) {
                Message message = this.handler.obtainMessage();
                message.what = TERMINAL_CODE_FAILURE;
                message.arg1 = e.getErrorCode();
                message.obj = e.getResultDes();
                this.handler.sendMessage(message);
            }
        }
        // 隐藏提示对话框
        dismissWaitDialog();
    }
}
