/*
 * Connects the password-recovery screens to the user repositories: each method starts one
 * asynchronous remote request and routes its outcome to one of the views given to the constructor.
 * The receiving view is fixed per method: account and SMS lookups go to view, code sending and
 * auth-init go to sendCheckcodeView, code checking goes to checkVerifyCodeView, and resets go to
 * resetPswView. Any slot may be null, so a screen should call only the methods whose views it
 * supplied; authInfoView is the only slot checked for null.
 */
package com.videogo.user.forgotpassword;

import android.content.Context;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.constant.Config;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.RedirectInfo;
import com.videogo.ui.BasePresenter;
import com.videogo.user.R;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.user.http.model.UnLoginGetVerifySmsCodeData;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.MD5Util;

public class VerifyAccountPresenter extends BasePresenter implements VerifyAccountContract.Presenter {
    public Context context;
    public VerifyAccountContract.View view;
    public VerifyAccountContract.CheckVerifyCodeView checkVerifyCodeView;
    public VerifyAccountContract.SendCheckcodeView sendCheckcodeView;
    public VerifyAccountContract.ResetPswView resetPswView;

    /**
     * Read only in getAuthInitInfo, and only for one error code.
     */
    public VerifyAccountContract.AuthInfoView authInfoView;

    public VerifyAccountPresenter(Context context, VerifyAccountContract.View view, VerifyAccountContract.CheckVerifyCodeView checkVerifyCodeView
            , VerifyAccountContract.SendCheckcodeView sendCheckcodeView, VerifyAccountContract.ResetPswView resetPswView
            , VerifyAccountContract.AuthInfoView authInfoView) {
        this.context = context;
        this.view = view;
        this.checkVerifyCodeView = checkVerifyCodeView;
        this.sendCheckcodeView = sendCheckcodeView;
        this.resetPswView = resetPswView;
        this.authInfoView = authInfoView;
    }

    @Override
    public void checkVerifyCode(String verifyCode) {
        UserOperationRepository.checkSmsCode(verifyCode).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException throwable) {
                // Each onError calls super.onError before passing the repository's exception on
                // unchanged.
                super.onError(throwable);
                checkVerifyCodeView.checkVerifyCodeFail(throwable);
            }

            @Override
            public void onResult(Boolean result, From from) {
                // Success is reported for any delivered result; the Boolean value is not read.
                checkVerifyCodeView.checkVerifyCodeSuccess();
            }
        });
    }

    @Override
    public void getAuthInitInfo(String deviceId, Integer channelNumber, String authimg, String session) {
        UserRepository.getAuthInitInfo(deviceId, channelNumber, authimg, session).asyncRemote(new AsyncListener<Integer, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException throwable) {
                super.onError(throwable);
                // Code 1041 goes to authInfoView, when one is set, instead of being reported as a
                // send failure; with no authInfoView, nothing is reported for that code.
                if (throwable.getCode() == 1041) {
                    if (authInfoView != null)//找回密码打开行为验证码
                        authInfoView.showJiYan();
                } else {
                    sendCheckcodeView.sendCheckcodeFail(throwable);
                }
            }

            @Override
            public void onResult(Integer integer, From from) {
                // The Integer result is ignored, and success is reported through the send-code
                // view.
                sendCheckcodeView.sendCheckcodeSuccess();
            }
        });
    }

    @Override
    public void getConfusedInfo(String account) {
        UserOperationRepository.getConfusedInfo(account).asyncRemote(new AsyncListener<ConfusedInfo, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                super.onError(e);
                view.getConfusedInfoFail(e);
            }

            @Override
            public void onResult(ConfusedInfo callBack, From from) {
                // A null body becomes a local exception with code 99998 and the data_is_null text,
                // so the view handles it like any other failure.
                if (callBack != null) {
                    // In the international build the reply must also carry redirect info. Its
                    // domain is stored as the server address and its area id is set globally
                    // before the view is told, so both values are in place when the view's success
                    // callback starts follow-up requests.
                    if (Config.IS_INTL) {
                        RedirectInfo redirectInfo = callBack.getRedirectInfo();
                        if (redirectInfo != null) {// 更新服务器地址
                            LocalInfo.getInstance().setServAddr(redirectInfo.getDomain());
                            GlobalVariable.AREA_ID.set(redirectInfo.getAreaId());

                            view.getConfusedInfoSuccess(callBack);
                        } else {
                            view.getConfusedInfoFail(new VideoGoNetSDKException(context.getString(R.string.data_is_null),
                                    99998));
                        }
                    } else {
                        view.getConfusedInfoSuccess(callBack);
                    }
                } else {
                    view.getConfusedInfoFail(new VideoGoNetSDKException(context.getString(R.string.data_is_null),
                            99998));
                }
            }
        });
    }

    @Override
    public void getSmsCodeInfo(String account) {
        UserOperationRepository.getSmsCode(account).asyncRemote(new AsyncListener<UnLoginGetVerifySmsCodeData, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                super.onError(e);
                view.getSmsCodeInfoFail(e);
            }

            @Override
            public void onResult(UnLoginGetVerifySmsCodeData callBack, From from) {
                // Passed on even when null; the activity's callback checks for null.
                view.getSmsCodeInfoSuccess(callBack);
            }
        });
    }

    @Override
    public void resetPsw(int resetType, String code, String password, String account) {
        // The password is hashed with MD5Util before it is sent, but the success callback receives
        // the password as given here.
        String pwdMD5 = MD5Util.md5Crypto(password);
        // Unlike the other methods, this one manages the waiting dialog itself and closes it in
        // both callbacks before forwarding the result.
        resetPswView.showWaitingDialog("");
        UserOperationRepository.reset(resetType, code, pwdMD5, account).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException throwable) {
                super.onError(throwable);
                resetPswView.dismissWaitingDialog();
                resetPswView.resetPswFail(throwable);
            }

            @Override
            public void onResult(Boolean result, From from) {
                resetPswView.dismissWaitingDialog();
                resetPswView.resetPswSuccess(password);
            }
        });
    }

    @Override
    public void resetPswV2(String phone, String password) {
        // Same flow as resetPsw, keyed only by phone, with the same hashing and dialog handling.
        String pwdMD5 = MD5Util.md5Crypto(password);
        resetPswView.showWaitingDialog("");
        UserOperationRepository.resetV2(phone, pwdMD5).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException throwable) {
                super.onError(throwable);
                resetPswView.dismissWaitingDialog();
                resetPswView.resetPswFail(throwable);
            }

            @Override
            public void onResult(Boolean result, From from) {
                resetPswView.dismissWaitingDialog();
                resetPswView.resetPswSuccess(password);
            }
        });
    }

    @Override
    public void sendCheckcode(String loginAccount, Integer sendType, String bizType) {
        // sendType and bizType are passed through unchanged; the activity uses 1 or 3 with
        // "RETRIEVE_PASSWORD".
        UserRepository.sendCheckCode(loginAccount, sendType, bizType, "").asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException throwable) {
                super.onError(throwable);
                sendCheckcodeView.sendCheckcodeFail(throwable);
            }

            @Override
            public void onResult(Boolean result, From from) {
                sendCheckcodeView.sendCheckcodeSuccess();
            }
        });
    }
}
