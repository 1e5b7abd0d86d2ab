/*
 * Defines the account-deletion presenter and three callback sets: the status check, the code
 * request and the final deletion. One presenter can then report to separate screens. Each request
 * has a success/fail pair on exactly one of these views.
 */
package com.videogo.unregister

import com.videogo.exception.VideoGoNetSDKException
import com.videogo.ui.BaseContract

interface UnregisterContract {

    interface Presenter : BaseContract.Presenter {

        /**
         * 注销前状态检查
         */
        fun checkUserStatus();

        /**
         * 获取验证码（注销账号）
         *
         * @param fromPhoneNo 用户的手机号
         */
        fun getUnregisterCheckCode(fromPhoneNo: String)

        /**
         * 注销账号
         *
         * @param checkCode 验证码
         */
        fun unregisterAccount(checkCode: String)


        /**
         * 注销凭证账号
         * @param checkCode
         */
        fun unregisterPassport(checkCode: String)
    }

    /**
     * checkUserStatus reports its outcome here.
     */
    interface CheckView : BaseContract.View<Presenter> {
        /**
         * 检查账号失败
         */
        fun checkFail(exception: VideoGoNetSDKException)

        /**
         * 检查帐号成功
         */
        fun checkSuccess()
    }

    /**
     * getUnregisterCheckCode reports its outcome here.
     */
    interface VerifyView: BaseContract.View<Presenter> {
        /**
         * 获取验证码失败
         *
         * @param exception error
         */
        fun getVerifyCodeFail(exception: VideoGoNetSDKException)

        /**
         * 获取验证吗成功
         */
        fun getVerifyCodeSuccess()
    }

    /**
     * unregisterAccount and unregisterPassport both report here, told apart by the mode argument.
     */
    interface UnregisterView: BaseContract.View<Presenter> {
        /**
         * 失败回调 0Talvitro，1凭证帐号
         */
        fun unregisterFail(mode: Int, exception: VideoGoNetSDKException)

        /**
         * 帐号注销成功
         */
        fun unregisterSuccess()
    }
}
