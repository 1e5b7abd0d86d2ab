/*
 * Fetches the user's login records from the VideoGo network SDK on a worker thread while a wait
 * dialog is shown. It then posts QUERY_LOGIN_INFO_SUCCESS with the list, or
 * QUERY_LOGIN_INFO_FAILURE with the error code and description, to the caller's Handler.
 */
package com.videogo.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.restful.bean.resp.LoginInfoItem;

import java.util.List;

public class QueryLoginInfoThread extends BaseThread {
    /** 查询登录信息成功 */
    public static final int QUERY_LOGIN_INFO_SUCCESS = 69;
    /** 查询登录信息失败 */
    public static final int QUERY_LOGIN_INFO_FAILURE = 70;
    /** 用于控制的Handler */
    public Handler handler;

    /**
     * 构造方法
     *
     * @param context
     * @param handler
     */
    public QueryLoginInfoThread(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        // The dialog opens at construction, before start, and run dismisses it whatever the
        // result.
        showWaitDialog();
    }

    /**
     * 开始查看登录信息
     */
    @Override
    public void run() {
        super.run();
        List<LoginInfoItem> loginInfoList = null;
        try {
            loginInfoList = VideoGoNetSDK.getInstance().getLoginInfo();
            // 查询成功
            if (!isFinish()) {
                Message message = this.handler.obtainMessage();
                message.what = QUERY_LOGIN_INFO_SUCCESS;
                message.obj = loginInfoList;
                this.handler.sendMessage(message);
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            // 查询失败
            if (!isFinish()) {
                Message message = this.handler.obtainMessage();
                message.what = QUERY_LOGIN_INFO_FAILURE;
                // On failure, arg1 carries the SDK error code and obj carries the server's
                // description.
                message.arg1 = e.getErrorCode();
                message.obj = e.getResultDes();
                this.handler.sendMessage(message);
            }
        }
        // 隐藏提示对话框
        dismissWaitDialog();
    }
}
