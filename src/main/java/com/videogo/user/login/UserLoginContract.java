/*
 * Declares the presenter and view sides of the login screen. The presenter starts login, one-key
 * mobile lookup, area setup and account reopening, and the view receives the outcomes through its
 * success and failure callbacks.
 */
package com.videogo.user.login;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.OneKeyRegisterMobileInfo;
import com.videogo.ui.BaseContract;

public class UserLoginContract {

    public interface Presenter extends BaseContract.Presenter {
        /**
         * 登录接口
         */
        void login(String account, String pswd, String loginType);

        /**
         * 获取一键登录手机号
         * @param accessToken 一键登录accessToken
         */
        void getMobile(String accessToken);

        /**
         * 初始化区域信息
         */
        void initArea(String logonName, String ticket,
                      String clientType, String countryCode, String deviceToken);

        /**
         * 重新开启账户后登录
         */
        void reopenAccount(String reopenToken, String account, String pswd);
    }

    public interface View extends BaseContract.View<Presenter> {
        /**
         * 获取一键登录手机号成功
         */
        void getMobileSuccess(OneKeyRegisterMobileInfo mobileInfo);

        /**
         * 获取一键登录手机号失败
         */
        void getMobileFail(VideoGoNetSDKException e);

        /**
         * 登录成功
         */
        void loginSuccess(String data);

        /**
         * 登录失败
         */
        void loginFail(int code, String errorMsg, String phone, String email, boolean needTerminalValidate, String reopenToken);

        /**
         * 初始化区域信息成功
         */
        void initAreaSuccess();

        /**
         * 初始化区域信息失败
         */
        void initAreaFail(VideoGoNetSDKException e);

        /**
         * 重新开启账户失败
         */
        void reopenFail(VideoGoNetSDKException e);
    }

}
