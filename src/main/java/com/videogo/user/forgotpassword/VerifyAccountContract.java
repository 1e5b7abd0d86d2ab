package com.videogo.user.forgotpassword;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.http.model.UnLoginGetVerifySmsCodeData;

public class VerifyAccountContract {
    public interface View extends BaseContract.View<Presenter> {

        void getConfusedInfoSuccess(ConfusedInfo confusedInfo);

        void getConfusedInfoFail(VideoGoNetSDKException e);

        void getSmsCodeInfoSuccess(UnLoginGetVerifySmsCodeData data);

        void getSmsCodeInfoFail(VideoGoNetSDKException e);
    }

    public interface SendCheckcodeView extends BaseContract.View<Presenter> {

        void sendCheckcodeSuccess();

        void sendCheckcodeFail(VideoGoNetSDKException e);
    }

    public interface CheckVerifyCodeView extends BaseContract.View<Presenter> {

        void checkVerifyCodeSuccess();

        void checkVerifyCodeFail(VideoGoNetSDKException e);
    }

    public interface ResetPswView extends BaseContract.View<Presenter> {

        void resetPswSuccess(String password);

        void resetPswFail(VideoGoNetSDKException e);
    }

    /** 需要行为验证（极验）时打开验证页 */
    public interface AuthInfoView {

        void showJiYan();
    }

    public interface Presenter extends BaseContract.Presenter {

        void checkVerifyCode(String verifyCode);

        void getAuthInitInfo(String account, Integer areaCode, String bizType, String sign);

        void getConfusedInfo(String account);

        void getSmsCodeInfo(String account);

        void resetPsw(int resetType, String code, String password, String account);

        void resetPswV2(String phone, String password);

        void sendCheckcode(String account, Integer sendType, String bizType);
    }
}
