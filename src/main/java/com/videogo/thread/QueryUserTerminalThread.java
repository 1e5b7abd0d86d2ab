/*
 * Loads the terminals linked to the current user through UserRepository on a worker thread while a
 * wait dialog is shown. It posts the list as QUERY_USER_TERMINAL_SUCCESS, or the error code and
 * description as QUERY_USER_TERMINAL_FAILURE, to the given Handler.
 */
package com.videogo.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.Terminal;

import java.util.List;

/**
 * 查询用户关联设备
 */
public class QueryUserTerminalThread extends BaseThread {
    /** 查看用户关联设备成功 */
    public static final int QUERY_USER_TERMINAL_SUCCESS = 69;
    /** 查看用户关联设备失败 */
    public static final int QUERY_USER_TERMINAL_FAILURE = 70;
    /** 用于控制的Handler */
    public Handler handler;

    /**
     * 构造方法
     *
     * @param context
     * @param handler
     */
    public QueryUserTerminalThread(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        showWaitDialog();
    }

    /**
     * 开始查看用户关联设备
     */
    @Override
    public void run() {
        super.run();
        try {
            // Any VideoGoNetSDKException from this call becomes the failure message built in the
            // catch below.
            List<Terminal> terminals = UserRepository.getTerminals(Integer.MAX_VALUE, 0).remote();
            // 查询成功
            if (!isFinish()) {
                Message message = this.handler.obtainMessage();
                message.what = QUERY_USER_TERMINAL_SUCCESS;
                message.obj = terminals;
                this.handler.sendMessage(message);
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            // 查询失败
            if (!isFinish()) {
                Message message = this.handler.obtainMessage();
                message.what = QUERY_USER_TERMINAL_FAILURE;
                message.arg1 = e.getErrorCode();
                message.obj = e.getResultDes();
                this.handler.sendMessage(message);
            }
        }
        // 隐藏提示对话框
        dismissWaitDialog();
    }
}
