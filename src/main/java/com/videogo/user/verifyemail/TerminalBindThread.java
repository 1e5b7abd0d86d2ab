/*
 * Binds a terminal on a background thread: run passes the feature code, name and SMS code from the
 * TerminalBindReq to the email binding call, then sets that feature code's terminal status to 1.
 * The outcome is posted to errorHandler. Message 137 shows a success toast, stores
 * TerminalStatus(1, 1) and finishes the hosting Activity with RESULT_OK. Message 136 carries the
 * error code in arg1 and the description in obj to showBindError. A wait dialog opens in the
 * constructor and is closed at the end of run.
 */
package com.videogo.user.verifyemail;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.videogo.common.HikHandler;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.restful.bean.req.vod.TerminalBindReq;
import com.videogo.thread.BaseThread;
import com.videogo.user.R;
import com.videogo.util.CommonUtils;

/**
 * TerminalBindThread
 * 绑定终端
 */
public class TerminalBindThread extends BaseThread{

    /**
     * 终端绑定请求
     */
    public TerminalBindReq bindRequest;

    /**
     * Drops messages once isFinishing is true, so no toast or finish reaches a host that is going
     * away; message 137 casts context to Activity, so the thread must be built with an Activity.
     */
    public HikHandler errorHandler = new HikHandler(context) {
        @Override
        public void handleMessage(Message msg) {

            if (isFinishing()) {
                return;
            }

            super.handleMessage(msg);

            switch (msg.what) {
                case 136:
                    showBindError(msg.arg1, (String) msg.obj);
                    break;
                case 137:
                    CommonUtils.showToast(context, R.string.bind_terminal_success);
                    UserVariable.TERMINAL_STATUS.set(new TerminalStatus(1, 1));
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                    break;
                default:
                    break;
            }

        }
    };

    public TerminalBindThread(Context context, TerminalBindReq request) {
        super(context);
        this.bindRequest = request;
        showWaitDialog();
    }

    @Override
    public void run() {
        super.run();
        // The two remote calls run in sequence; if binding throws, the status update is skipped
        // and the catch posts message 136 instead.
        try {
            // 绑定终端
            UserRepository.bindTerminalByEmail(
                    bindRequest.getFeatureCode(), bindRequest.getCuName(), bindRequest.getSmsCode()).remote();
            // 更新终端状态
            UserRepository.updateTerminalStatus(bindRequest.getFeatureCode(), 1).remote();

            // Nothing is posted after the thread reports it is finished, so the host gets no
            // result callback in that case.
            if (!isFinish()) {
                errorHandler.sendEmptyMessage(137);
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            if (!isFinish()) {
                Message msg = errorHandler.obtainMessage();
                msg.what = 136;
                msg.arg1 = e.getErrorCode();
                msg.obj = e.getResultDes();
                errorHandler.sendMessage(msg);
            }
        }
        // Reached after both the success path and the VideoGoNetSDKException path.
        dismissWaitDialog();
    }

    public final void showBindError(int errorCode, String resultDes) {
        // Picks a fallback string resource for each known server error code and passes it to
        // showToast together with the server description; any unlisted code uses
        // bind_terminal_failure with the extra true flag.
        switch (errorCode) {
            case 101010:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.obtain_verify_code_fail);
                break;
            case 101011:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.verify_code_error);
                break;
            case 101012:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.verifytime_limited);
                break;
            case 101013:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.user_name_not_exist);
                break;
            case 101014:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.password_error);
                break;
            case 101043:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.code_error_limit);
                break;
            case 101060:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.hardware_verify_account_not_bind_phone);
                break;
            default:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.bind_terminal_failure, true);
                break;
        }
    }
}
