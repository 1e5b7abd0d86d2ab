package com.videogo.user.login;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class AccountBindContract {
    public interface View extends BaseContract.View<Presenter> {

        void oAuthBindSuccess();

        void oAuthBindFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends BaseContract.Presenter {

        void oAuthBind(String openType, String open_id, String oauth_token, String userName, String smsCodeToken);
    }
}
