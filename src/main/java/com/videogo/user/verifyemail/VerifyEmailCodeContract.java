package com.videogo.user.verifyemail;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class VerifyEmailCodeContract {
    public interface SendCheckCodeView extends BaseContract.View<Presenter> {

        void sendCheckcodeSuccess();

        void sendCheckcodeFail(VideoGoNetSDKException e);

        void loginSuccess(String sessionId);

        void loginFail(VideoGoNetSDKException e);

        void checkCodeSuccess();

        void checkCodeFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends BaseContract.Presenter {

        void sendCheckcode(String userName, Integer codeType, String scene);

        void login(String username, String psw, String code, String scene, int source);

        void checkCode(String account, String code, String scene);
    }
}
