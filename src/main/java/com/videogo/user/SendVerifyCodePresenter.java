package com.videogo.user;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BasePresenter;

/**
 * Sends verification codes for the sign-in, registration, binding and password pages; when the
 * server asks for the behaviour check first (1041), the auth view opens it.
 */
public class SendVerifyCodePresenter extends BasePresenter implements SendVerifyCodeContract.Presenter {

    public SendVerifyCodeContract.SendCheckcodeView view;

    public SendVerifyCodeContract.AuthInfoView authInfoView;

    public SendVerifyCodePresenter(SendVerifyCodeContract.SendCheckcodeView view) {
        this(view, null);
    }

    public SendVerifyCodePresenter(SendVerifyCodeContract.SendCheckcodeView view, SendVerifyCodeContract.AuthInfoView authInfoView) {
        this.view = view;
        this.authInfoView = authInfoView;
    }

    @Override
    public void sendCheckcode(String account, Integer flag, String bizType) {
        UserRepository.getCheckCode(account, flag, bizType, "").asyncRemote(new AsyncListener<String, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException error) {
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
    public void getAuthInitInfo(String account, Integer areaCode, String bizType, String sign) {
        UserRepository.getAuthInitInfo(account, areaCode, bizType, sign).asyncRemote(new AsyncListener<Integer, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                if (error.getCode() == 1041 && authInfoView != null) {
                    authInfoView.showJiYan();
                } else {
                    view.sendCheckcodeFail(error);
                }
            }

            @Override
            public void onResult(Integer result, From from) {
                view.sendCheckcodeSuccess();
            }
        });
    }
}
