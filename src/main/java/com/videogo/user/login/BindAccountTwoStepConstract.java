package com.videogo.user.login;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class BindAccountTwoStepConstract {
    public interface View extends BaseContract.View<Presenter> {

        void sendCheckcodeSuccess();

        void sendCheckcodeFail(VideoGoNetSDKException e);

        void checkOauthBindSuccess();

        void checkOauthBindFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends BaseContract.Presenter {

        void sendCheckcode(String account, Integer checkCodeType, String bizType);

        void checkOauthBind(String loginOauth, String tpAccessToken, String tpAccount, String account, String checkCode);
    }
}
