package com.videogo.personalinfo.mine;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class UserAccountContract {
    public interface PswSecurityView extends BaseContract.View<Presenter> {

        void modPasswordSuccess();

        void modPasswordFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends BaseContract.Presenter {

        void modPassword(String oldPassword, String newPassword);
    }
}
