package com.videogo.user;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class SendVerifyCodeContract {
    public interface SendCheckcodeView extends BaseContract.View<Presenter> {

        void sendCheckcodeSuccess();

        void sendCheckcodeFail(VideoGoNetSDKException e);
    }

    /** 需要行为验证（极验）时打开验证页 */
    public interface AuthInfoView {

        void showJiYan();
    }

    public interface Presenter extends BaseContract.Presenter {

        void sendCheckcode(String account, Integer flag, String bizType);

        void getAuthInitInfo(String account, Integer areaCode, String bizType, String sign);
    }
}
