package com.videogo.personalinfo.personinfo;

import com.videogo.exception.VideoGoNetSDKException;

public class ChangePhoneNumberContract {
    public interface ChangePhoneNumberView extends SendVerifyCodeContract.SendCheckCodeView {

        void changePhoneNumberSuccess();

        void changePhoneNumberFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends SendVerifyCodeContract.Presenter {

        void changePhoneNumber(String newPhone, String oldPhoneCheckcode, String newPhoneCheckcode, int msgType);
    }
}
