package com.videogo.personalinfo.personinfo;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.http.data.PersonalRepository;

/**
 * Sends and checks the codes like SendVerifyCodePresenter, then changes the account's phone
 * number.
 */
public class ChangePhoneNumberPresenter extends SendVerifyCodePresenter implements ChangePhoneNumberContract.Presenter {

    public ChangePhoneNumberContract.ChangePhoneNumberView changeView;

    public ChangePhoneNumberPresenter(ChangePhoneNumberContract.ChangePhoneNumberView view) {
        super(view);
        this.changeView = view;
    }

    @Override
    public void changePhoneNumber(String newPhone, String oldPhoneCheckcode, String newPhoneCheckcode, int msgType) {
        PersonalRepository.changePhoneNumber(newPhone, oldPhoneCheckcode, newPhoneCheckcode, msgType)
                .asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
                    @Override
                    public void onResult(Boolean result, From from) {
                        changeView.changePhoneNumberSuccess();
                    }

                    @Override
                    public void onError(VideoGoNetSDKException error) {
                        super.onError(error);
                        changeView.changePhoneNumberFail(error);
                    }
                });
    }
}
