package com.videogo.emailbind;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class EmailBindSmsVerifyContract {
    public interface SendCheckcodeView extends BaseContract.View<Presenter> {

        void sendCheckcodeSuccess();

        void sendCheckcodeFail(VideoGoNetSDKException e);

        void checkSmsCodeSuccess();

        void checkSmsCodeFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends BaseContract.Presenter {

        void sendCheckcode(Integer type, String bizType);

        void checkSmsCode(String hardwareCode, String deviceName, String smsCode);
    }
}
