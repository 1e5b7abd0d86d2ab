/*
 * Connects the step-one view to the repositories. Each call starts one asynchronous remote request
 * and reports its outcome to the single view given in the constructor. sendCheckcode asks
 * UserRepository for a code, passing an empty last argument. checkCode validates the entered code
 * through PersonalRepository.
 */
package com.videogo.personalinfo.personinfo;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.personalinfo.http.data.PersonalRepository;
import com.videogo.ui.BasePresenter;

public class SendVerifyCodePresenter extends BasePresenter implements SendVerifyCodeContract.Presenter {

    public SendVerifyCodeContract.SendCheckCodeView view;

    public SendVerifyCodePresenter(SendVerifyCodeContract.SendCheckCodeView view){
        this.view = view;
    }

    @Override
    public void sendCheckcode(String account, Integer flag, String smsBiz) {
        UserRepository.getCheckCode(account,flag, smsBiz, "").asyncRemote(new AsyncListener<String, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException error) {
                // super.onError runs before the view is told about the failure.
                super.onError(error);
                view.sendCheckcodeFail(error);
            }

            @Override
            public void onResult(String result, From from) {
                view.sendCheckcodeSuccess();
            }
        });
    }

    @Override
    public void checkCode(String account, String code,String smsBiz) {
        PersonalRepository.checkCode(account,code, smsBiz).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onResult(Boolean aBoolean, From from) {
                view.checkCodeSuccess();
            }

            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                view.checkCodeFail(error);
            }
        });
    }
}
