/*
 * Binds the current phone as a user terminal. run sends the bind request built from bindReq, then
 * marks the terminal status, and passes the outcome to a HikHandler built in the constructor. On
 * success the handler records the bound status in UserVariable, sets RESULT_OK and finishes the
 * Activity. On failure it shows a toast chosen by the server error code. The context therefore has
 * to be an Activity, and the wait dialog opened in the constructor closes at the end of run.
 */
package com.videogo.thread;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.videogo.common.HikHandler;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.restful.bean.req.vod.TerminalBindReq;
import com.videogo.terminalmanage.R;
import com.videogo.util.CommonUtils;

/**
 * 关联终端
 *
 */
public class TerminalBindThread extends BaseThread {
    public TerminalBindReq bindReq;

    /**
     * Created in the constructor, so it exists before start. Its messages carry 137 for success,
     * or 136 with an error code and description for failure.
     */
    public HikHandler hikHandler;

    public TerminalBindThread(Context context, TerminalBindReq bindReq) {
        super(context);
        this.bindReq = bindReq;
        this.hikHandler = new HikHandler(context) {

            @Override
            public void handleMessage(Message msg) {
                // Messages are dropped while isFinishing() is true, so a late result does not act
                // on a closing screen.
                if (isFinishing()) {
                    return;
                }
                super.handleMessage(msg);

                switch (msg.what) {
                    // 137 is the success code that run sends after both requests return.
                    case 137:
                        /**
                         * 直接更新VariableModel
                         */
                        UserVariable.TERMINAL_STATUS.set(new TerminalStatus(1, 1));

                        /**
                         * 绑定成功后，设置结果并关闭当前界面
                         */
                        ((Activity) TerminalBindThread.this.context).setResult(Activity.RESULT_OK);
                        ((Activity) TerminalBindThread.this.context).finish();
                        break;
                    case 136:
                        // arg1 holds the error code and obj holds the description, packed that way
                        // in run.
                        onBindError(msg.arg1, (String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
        showWaitDialog();
    }

    /**
     * 错误信息
     *
     * @param errorMsg
     * 错误代码
     * @param desc
     * 错误描述信息
     */
    private void onBindError(int errorMsg, String desc) {
        showBindFailure(errorMsg, desc);
    }

    /**
     * 关联设备失败
     */
    public final void showBindFailure(int errorMsg, String desc) {
        // Each listed code picks its own string resource. Any other code falls to the generic
        // bind-failure resource with the extra true argument. The description and code go to
        // showToast in every case.
        switch (errorMsg) {
            case 101013:
                CommonUtils.showToast(context, desc, errorMsg, R.string.user_name_not_exist);
                break;
            case 101014:
                CommonUtils.showToast(context, desc, errorMsg, R.string.password_error);
                break;
            case 101012:
                CommonUtils.showToast(context, desc, errorMsg, R.string.verifytime_limited);
                break;
            case 101011:
                CommonUtils.showToast(context, desc, errorMsg, R.string.verify_code_error);
                break;
            case 101010:
                CommonUtils.showToast(context, desc, errorMsg, R.string.obtain_verify_code_fail);
                break;
            case 101043:
                CommonUtils.showToast(context, desc, errorMsg, R.string.code_error_limit);
                break;
            case 101060:
                CommonUtils.showToast(context, desc, errorMsg, R.string.hardware_verify_account_not_bind_phone);
                break;
            default:
                CommonUtils.showToast(context, desc, errorMsg, R.string.bind_terminal_failure, true);
                break;
        }
    }

    @Override
    public void run() {
        super.run();

        try {
            // The bind and the status update run in this order. If the bind throws, the status is
            // never updated. If the update throws after a successful bind, the failure path still
            // runs.
            UserRepository.bindTerminal(bindReq.getFeatureCode(), bindReq.getCuName(), bindReq.getSmsCode()).remote();
            UserRepository.updateTerminalStatus(bindReq.getFeatureCode(), 1).remote();
            // Posted only while the Activity is alive, and the handler checks isFinishing() again
            // before acting.
            if (!isFinish()) {
                hikHandler.sendEmptyMessage(137);
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            if (!isFinish()) {
                String description = e.getResultDes();
                int resultCode = e.getErrorCode();
                Message message = hikHandler.obtainMessage();
                message.what = 136;
                message.arg1 = resultCode;
                message.obj = description;
                hikHandler.sendMessage(message);
            }
        }
        // Runs after both the success branch and the failure branch.
        dismissWaitDialog();
    }

}
