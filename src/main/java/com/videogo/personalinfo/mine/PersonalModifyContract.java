package com.videogo.personalinfo.mine;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BaseContract;

public class PersonalModifyContract {
    public interface View extends BaseContract.View<Presenter> {

        void updateUserInfoSuccess();

        void updateUserInfoFail(VideoGoNetSDKException e);
    }

    public interface Presenter extends BaseContract.Presenter {

        void updateUserInfo(int type, String value);
    }
}
