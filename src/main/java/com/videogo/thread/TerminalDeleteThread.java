/*
 * Removes one or more terminals linked to the user, given as a comma-separated id string plus the
 * verification code. A logged-in user whose phone is not yet bound first binds this phone with the
 * code, and only then deletes the others. A logged-in user with a bound phone deletes directly,
 * and a logged-out user deletes with the code. Results reach the inner MyHandler as 137 or 136. On
 * success it calls the optional listener; on failure it shows a toast chosen by the error code.
 */
package com.videogo.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.common.HikHandler;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.terminalmanage.R;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;

import java.util.Arrays;

/**
 * 删除关联设备线程
 */
public class TerminalDeleteThread extends BaseThread {

    /**
     * 删除设备的监听接口
     */
    public interface OnDeleteTerminalListener {
        /**
         * 删除设备成功
         */
        void OnDeleteTerminalSuccessListener();
    }

    /** 删除关联设备的短信验证码 */
    public String smsCode;
    /** 要删除的设备ID号 */
    public String terminalIds;
    /** 删除设备的监听接口 */
    public OnDeleteTerminalListener listener;
    /** 用于删除关联设备成功失败后的回调动作Handler */
    public Handler handler;

    /**
     * 构造方法
     *
     */
    public TerminalDeleteThread(Context context, String sCode, String tIds) {
        super(context);
        // The handler is built at construction, before start, so run always has it to post to.
        this.handler = new MyHandler(context);
        this.smsCode = sCode;
        this.terminalIds = tIds;
        // 显示对话框
        showWaitDialog();
    }

    /**
     * 设置删除设备的监听接口
     *
     * @param listener
     */
    public void setOnDeleteTerminalListener(OnDeleteTerminalListener listener) {
        // The listener is read when the success message is handled, not when run starts. Setting
        // it any time before then still takes effect, and a null listener makes success silent.
        this.listener = listener;
    }

    /**
     * 删除关联设备
     */
    @Override
    public void run() {
        super.run();
        try {
            LocalInfo localInfo = LocalInfo.getInstance();

            // Ids are split on commas only, so "a,b" gives [a, b], and any spaces stay inside the
            // ids.
            String[] array = terminalIds.split(",");
            if (localInfo.getIsLogin()) { // 登录帐号
                // Reads the status shared through UserVariable, which TerminalBindThread sets to
                // (1, 1) after a bind, and which the branch below sets to (1, 0).
                if (UserVariable.TERMINAL_STATUS.get().getTerminalBinded() == 0) { // 手机没有关联
                    // If bindTerminal returns false nothing is deleted and no success is
                    // posted.
                    if (UserRepository.bindTerminal(LocalInfo.getInstance().getHardwareCode(), LocalInfo.getInstance().getHardwareName(), smsCode).remote()) {
                        // 先关联当前手机
                        UserVariable.TERMINAL_STATUS.set(new TerminalStatus(1, 0));
                        // 再删除之前关联的手机
                        UserRepository.deleteTerminal(Arrays.asList(array)).get();
                    } else {
                        // 隐藏提示对话框
                        dismissWaitDialog();
                        // The dialog is dismissed here because this return skips the dismissal at
                        // the end of run.
                        return;
                    }
                } else { // 手机已经关联
                    //删除关联的手机
                    UserRepository.deleteTerminal(Arrays.asList(array)).get();
                }
            } else { // 未登录帐号
                // 直接删除手机
                UserRepository.deleteTerminal(Arrays.asList(array), smsCode).get();
            }

            // 删除设备成功
            if (!isFinish()) {
                // 137 marks success for MyHandler and is posted only while the Activity is alive.
                handler.sendEmptyMessage(137);
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            // 删除设备失败
            if (!isFinish()) {
                Message message = handler.obtainMessage();
                message.what = 136;
                message.arg1 = e.getErrorCode();
                message.obj = e.getResultDes();
                handler.sendMessage(message);
            }
        }
        // 隐藏提示对话框
        dismissWaitDialog();
    }

    /**
     * An inner class rather than a static one, so it can reach this thread's listener and
     * onDeleteError.
     */
    public class MyHandler extends HikHandler {
        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped while isFinishing() is true, and codes other than 137 and 136
            // are ignored.
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 137:
                    if (listener != null) {
                        listener.OnDeleteTerminalSuccessListener();
                    }
                    break;
                case 136:
                    onDeleteError(msg.arg1, (String) msg.obj);
                    break;
            }

        }
    }

    /**
     * 错误信息
     *
     * @param errorMsg
     * 错误代码
     * @param desc
     * 错误描述信息
     */
    private void onDeleteError(int errorMsg, String desc) {
        showDeleteFailure(errorMsg, desc);
    }

    /**
     * 删除关联设备失败
     */
    public final void showDeleteFailure(int errorMsg, String desc) {
        // Same mapping as the bind toasts, plus a case for 99991. Unlisted codes use the generic
        // delete-failure resource with the extra true argument.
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
            case 99991:
                CommonUtils.showToast(context, desc, errorMsg, R.string.user_terminal_del_fail_network_exception);
                break;
            case 101043:
                CommonUtils.showToast(context, desc, errorMsg, R.string.code_error_limit);
                break;
            case 101060:
                CommonUtils.showToast(context, desc, errorMsg, R.string.hardware_verify_account_not_bind_phone);
                break;
            default:
                CommonUtils.showToast(context, desc, errorMsg, R.string.user_terminal_del_fail_txt, true);
                break;
        }
    }

}
