/*
 * Runs the bind screen's two network calls asynchronously and reports each outcome to the view
 * passed to the constructor. Errors go first to the listener's own onError and then to the view's
 * fail method. Reaching onResult counts as success, and the returned Boolean is not inspected.
 */
package com.videogo.user.login;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BasePresenter;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.util.LocalInfo;

public class BindAccountTwoStepPresenter extends BasePresenter implements BindAccountTwoStepConstract.Presenter {
    public BindAccountTwoStepConstract.View view;

    public BindAccountTwoStepPresenter(BindAccountTwoStepConstract.View view) {
        this.view = view;
    }

    @Override
    public void sendCheckcode(String account, Integer checkCodeType, String bizType) {
        UserRepository.sendCheckCode(account, checkCodeType, bizType, "")
                .asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
                    @Override
                    public void onError(VideoGoNetSDKException e) {
                        super.onError(e);
                        view.sendCheckcodeFail(e);
                    }

                    @Override
                    public void onResult(Boolean result, From from) {
                        view.sendCheckcodeSuccess();
                    }
                });
    }

    @Override
    public void checkOauthBind(String loginOauth, String tpAccessToken, String tpAccount, String account, String checkCode) {
        UserOperationRepository.checkOauthBind(loginOauth, tpAccessToken, tpAccount, account, checkCode)
                .asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
                    @Override
                    public void onError(VideoGoNetSDKException e) {
                        super.onError(e);
                        view.checkOauthBindFail(e);
                    }

                    @Override
                    public void onResult(Boolean result, From from) {
                        // Saves the OAuth values locally before notifying the view, so they are
                        // already stored when checkOauthBindSuccess runs; the arguments keep the
                        // positions the caller used.
                        LocalInfo.getInstance().setAccountInfo(tpAccessToken, tpAccount, loginOauth);
                        view.checkOauthBindSuccess();
                    }
                });
    }

}
