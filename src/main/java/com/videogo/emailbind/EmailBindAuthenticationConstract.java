package com.videogo.emailbind;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class EmailBindAuthenticationConstract {
    public interface View extends BaseContract.View<Presenter> {

        void sendEmailVerifySmsSuccess();

        void sendEmailVerifySmsFail(VideoGoNetSDKException e);

        void checkEmailAuthenticationSuccess();

        void checkEmailAuthenticationFail();

        void timeing(long time);

        void timeComplete();
    }

    public interface Presenter extends BaseContract.Presenter {

        void checkEmailAuthentication(String email, int time);

        void timer(int maxTime);

        void sendEmailVerifySms(String address);

        void sendEmailVerifySmsNew(String oldEmail, String bindEmail);
    }
}
