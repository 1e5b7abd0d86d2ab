/*
 * Forwards the verification screen's requests to UserRepository as asynchronous remote calls and
 * reports each outcome to the view given in the constructor. sendCheckcode ends in
 * sendCheckcodeSuccess or sendCheckcodeFail, and login ends in loginSuccess or loginFail, while
 * checkCode does nothing.
 */
package com.videogo.user.verifyemail;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BasePresenter;
import com.videogo.util.MD5Util;

public class VerifyEmailPresenter extends BasePresenter implements VerifyEmailCodeContract.Presenter{

    public VerifyEmailCodeContract.SendCheckCodeView sendCheckCodeView;

    public VerifyEmailPresenter(VerifyEmailCodeContract.SendCheckCodeView sendCheckCodeView) {
        this.sendCheckCodeView = sendCheckCodeView;
    }

    @Override
    public void sendCheckcode(String userName, Integer codeType, String scene) {
        // Passes an empty string as the fourth argument; the result string is ignored, and only
        // success is reported.
        UserRepository.getCheckCode(userName, codeType, scene, "").asyncRemote(new AsyncListener<String, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                // The base listener's error handling runs before the view is notified.
                super.onError(e);
                sendCheckCodeView.sendCheckcodeFail(e);
            }

            @Override
            public void onResult(String result, From from) {
                sendCheckCodeView.sendCheckcodeSuccess();
            }
        });
    }

    @Override
    public void login(String username, String psw, String code, String scene, int source) {
        // The password is hashed with MD5Util before sending; the result string passed to
        // loginSuccess becomes the session id the activity stores.
        UserRepository.loginByVerify(username, MD5Util.md5Crypto(psw),code,scene,source).asyncRemote(new AsyncListener<String, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                super.onError(e);
                sendCheckCodeView.loginFail(e);
            }

            @Override
            public void onResult(String result, From from) {
                sendCheckCodeView.loginSuccess(result);
            }
        });
    }

    @Override
    public void checkCode(String account, String code, String scene) {

    }
}
