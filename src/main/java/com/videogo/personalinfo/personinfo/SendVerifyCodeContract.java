package com.videogo.personalinfo.personinfo;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class SendVerifyCodeContract {
    public interface SendCheckCodeView {

        void sendCheckcodeSuccess();

        void sendCheckcodeFail(VideoGoNetSDKException e);

        void checkCodeSuccess();

        void checkCodeFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends BaseContract.Presenter {

        void sendCheckcode(String account, Integer flag, String smsBiz);

        void checkCode(String account, String code, String smsBiz);
    }
}
