/*
 * Declares the contract between the account security screen and its presenter. The presenter
 * starts three remote operations: changing the login protection status, sending an SMS
 * verification code and checking whether face verification is needed. The view gets one success
 * and one failure callback for each operation. Presenter merges the two smaller presenter
 * interfaces into one.
 */
package com.videogo.terminalmanage;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

// 账号安全页面
public interface AccountSecurityConstract {

    /**
     * 账号安全页面View
     */
    interface View extends BaseContract.View<Presenter> {
        // 开启登录保护
        void openTerminalSuccess(int status);

        /**
         * Gets back the status that was requested, as the success callback does.
         */
        void openTerminalFail(int status, VideoGoNetSDKException e);

        // 发送短信验证码
        void sendCheckcodeSuccess();

        void sendCheckcodeFail(VideoGoNetSDKException e);

        // 获取是否需要进行刷脸
        void getUserFaceVerifyStatusSuccess(boolean isSuccess);

        void getUserFaceVerifyStatusFail(VideoGoNetSDKException e);
    }

    /**
     * 账号安全页面Presenter
     */
    interface Presenter extends BaseContract.Presenter, BindTerminalPresenter, BindMailPresenter {

        // 获取是否需要进行刷脸
        void getUserFaceVerifyStatus();
    }

    /**
     * 用于termial的绑定和解绑操作
     */
    interface BindTerminalPresenter {

        // 开启普通用户登陆保护
        void openTerminal(int status);
    }

    /**
     * 用于邮箱账号验证发送验证码操作
     */
    interface BindMailPresenter {

        // 发送短信验证码
        void sendCheckcode(Integer modify, String betaValue);
    }
}
