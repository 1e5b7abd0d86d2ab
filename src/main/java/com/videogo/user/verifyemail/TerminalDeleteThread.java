/*
 * Deletes the terminals listed in a comma-separated id string on a background thread, binding the
 * current device first when needed. When logged in and the stored terminal status reads 0, run
 * binds this device's hardware code and name with the verify code, records TerminalStatus(1, 0)
 * and then deletes; a false bind result stops without deleting. A logged-in user whose device is
 * already bound deletes directly, and a logged-out user deletes with the verify code. Results
 * reach MyHandler as 137, which calls the listener, or 136, which shows an error toast.
 */
package com.videogo.user.verifyemail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.common.HikHandler;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.thread.BaseThread;
import com.videogo.user.R;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;

import java.util.Arrays;

/**
 * TerminalDeleteThread
 * 终端删除线程
 */
public class TerminalDeleteThread extends BaseThread {

    public OnDeleteTerminalListener listener;

    public Handler handler;

    public String verifyCode;

    public String terminalIds;

    public TerminalDeleteThread(Context context, String verifyCode, String terminalIds) {
        super(context);
        this.handler = new MyHandler(context);
        this.verifyCode = verifyCode;
        this.terminalIds = terminalIds;
        showWaitDialog("");
    }

    @Override
    public void run() {
        super.run();
        try {
            LocalInfo spf = LocalInfo.getInstance();
            // Splits the id string, so "12,34" becomes ["12", "34"], and passes the pieces to the
            // delete calls as a list.
            String[] idArray = terminalIds.split(",");

            if (spf.getIsLogin()) {
                // 判断当前终端是否已经绑定
                int isBinded = UserVariable.TERMINAL_STATUS.get().getTerminalBinded();
                if (isBinded == 0) {
                    // 绑定当前终端
                    Boolean result = UserRepository.bindTerminalByEmail(
                            LocalInfo.getInstance().getHardwareCode()
                            , LocalInfo.getInstance().getHardwareName()
                            , verifyCode).remote();
                    if (result) {
                        UserVariable.TERMINAL_STATUS.set(new TerminalStatus(1, 0));
                        // 删除终端
                        UserRepository.deleteTerminal(Arrays.asList(idArray)).get();
                    } else {
                        // 绑定失败，不删除终端
                        if (!isFinish()) {
                            // Sent without arg1 or obj, so showDeleteError receives code 0 and a
                            // null description and falls to its default message.
                            handler.sendEmptyMessage(136);
                        }
                        // Dismissed here because the early return skips the dismiss at the end of
                        // run.
                        dismissWaitDialog();
                        return;
                    }
                } else {
                    // 删除终端
                    UserRepository.deleteTerminal(Arrays.asList(idArray)).get();
                }
            } else {
                // 删除终端
                UserRepository.deleteTerminalByEmail(Arrays.asList(idArray), verifyCode).get();
            }

            // Reached by every path that completed a delete without throwing.
            if (!isFinish()) {
                handler.sendEmptyMessage(137);
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            if (!isFinish()) {
                Message msg = handler.obtainMessage();
                msg.what = 136;
                msg.arg1 = e.getErrorCode();
                msg.obj = e.getResultDes();
                handler.sendMessage(msg);
            }
        }
        dismissWaitDialog();
    }


    /**
     * 删除成功回调
     */
    public interface OnDeleteTerminalListener {

        void OnDeleteTerminalSuccessListener();

    }

    /**
     * MyHandler reads this field when a message is handled, so a listener set after start still
     * receives success if it is set before message 137 is delivered.
     */
    public void setOnDeleteTerminalListener(OnDeleteTerminalListener listener) {
        this.listener = listener;
    }

    /**
     * Maps each known server error code to a fallback string resource shown with the server
     * description; unlisted codes, including the 0 sent after a failed bind, use
     * user_terminal_del_fail_txt with the extra true flag.
     */
    public final void showDeleteError(int errorCode, String resultDes) {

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
            case 101060:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.hardware_verify_account_not_bind_phone);
                break;
            case 99991:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.user_terminal_del_fail_network_exception);
                break;
            case 101043:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.code_error_limit);
                break;
            default:
                CommonUtils.showToast(context, resultDes, errorCode, R.string.user_terminal_del_fail_txt, true);
                break;
        }
    }

    public class MyHandler extends HikHandler {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores results once the host is finishing, so neither a toast nor the listener
            // runs.
            if (isFinishing()) {
                return;
            }

            super.handleMessage(msg);

            switch (msg.what) {
                case 136:
                    showDeleteError(msg.arg1, (String) msg.obj);
                    break;
                case 137:
                    if (listener != null) {
                        listener.OnDeleteTerminalSuccessListener();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
