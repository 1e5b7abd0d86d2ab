package com.videogo.user.forgotpassword;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;
import com.videogo.user.http.bean.FirstAuthInfoResp;

import io.reactivex.Observer;

public class SendVerifySmsAuthDialogActivityContract {
    public interface View extends BaseContract.View<Presenter> {

        void onFirstAuthSuccess(FirstAuthInfoResp resp);

        void onFirstAuthFail(VideoGoNetSDKException e);

        void onSecondAuthSuccess(String userName);

        void onSecondAuthFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends BaseContract.Presenter {

        void getFirstAuthResult(String type, String appKey, String pushType, Observer subscriber);

        void getSecondAuthInfo(String type, String appKey, String bizType, String challenge, String validate,
                               String seccode, String phone, int codeType, String geetestVerifyType,
                               Observer subscriber);
    }
}
