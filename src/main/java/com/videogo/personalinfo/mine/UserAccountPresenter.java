package com.videogo.personalinfo.mine;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.http.data.PersonalRepository;
import com.videogo.ui.BasePresenter;

/**
 * Changes the account's password with the old one.
 */
public class UserAccountPresenter extends BasePresenter implements UserAccountContract.Presenter {

    public UserAccountContract.PswSecurityView view;

    public UserAccountPresenter(UserAccountContract.PswSecurityView view) {
        this.view = view;
    }

    @Override
    public void modPassword(String oldPassword, String newPassword) {
        PersonalRepository.modPassword(oldPassword, newPassword).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onResult(Boolean result, From from) {
                view.modPasswordSuccess();
            }

            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                view.modPasswordFail(error);
            }
        });
    }
}
