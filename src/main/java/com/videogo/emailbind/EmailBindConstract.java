package com.videogo.emailbind;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class EmailBindConstract {
    public interface View extends BaseContract.View<Presenter> {

        void sendEmailVerifySmsSuccess(String email);

        void sendEmailVerifySmsFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends BaseContract.Presenter {

        void sendEmailVerifySms(String emailAccount);

        void sendEmailVerifySmsNew(String veriPhone, String newEmail);
    }
}
