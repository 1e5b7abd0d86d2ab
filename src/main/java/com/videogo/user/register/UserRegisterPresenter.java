/*
 * Runs the account registration and weak-account setup calls for a UserRegisterContract.View and
 * passes each outcome back to it. The registration and weak-account methods show a waiting dialog,
 * hash the password before sending it, and on a VideoGoNetSDKException dismiss the dialog and call
 * handleRegisterFail with the server code and description. On success they call
 * handleRegisterSuccess with the plain password and, for the three register variants, the session
 * id from the response. Those three variants share one repository call and differ only in which
 * trailing arguments they fill, while sendCheckcode just relays sendCheckcodeSuccess or
 * sendCheckcodeFail.
 */
package com.videogo.user.register;

import android.content.Context;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.push.EzPushUtils;
import com.videogo.ui.BasePresenter;
import com.videogo.user.R;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.user.http.model.RegisterSessionInfo;
import com.videogo.util.MD5Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserRegisterPresenter extends BasePresenter implements UserRegisterContract.Presenter {

    /**
     * The context supplies the loading text. The view receives every callback.
     */
    public Context                    context;
    public UserRegisterContract.View  view;

    public UserRegisterPresenter(Context context, UserRegisterContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void registerUser(String userName, String password, String telCode, String verifyCode, String mRequestId, Integer verifyType, Integer userSource, String referralsCode) {
        // Only registerUser shows a loading message; the other methods pass an empty string.
        view.showWaitingDialog(context.getString(R.string.register_loading));
        // The password is hashed with MD5Util.getMD5String before it is sent, but the plain value
        // is what handleRegisterSuccess receives. The four trailing nulls leave the auth and
        // one-key slots empty.
        UserOperationRepository.register(userName, MD5Util.getMD5String(password), telCode, verifyCode, mRequestId, verifyType, userSource, referralsCode,null,null,null,null).asyncRemote(new AsyncListener<RegisterSessionInfo, VideoGoNetSDKException>() {

            @Override
            public void onError(VideoGoNetSDKException exception) {
                super.onError(exception);
                view.dismissWaitingDialog();
                view.handleRegisterFail(exception.getErrorCode(), exception.getResultDes());
            }

            @Override
            public void onResult(RegisterSessionInfo sessionInfo, From from) {
                // The first-registration flag is saved for push before the view is told.
                EzPushUtils.saveEzPushFirstRegisterSuccess(true);
                view.dismissWaitingDialog();
                view.handleRegisterSuccess(password, sessionInfo.getSessionId());
            }
        });
    }

    @Override
    public void registerUserForAuth(String userName, String password, String telCode, String verifyCode, String mRequestId, Integer verifyType, Integer userSource, String referralsCode, String authCode, String authId, String authSecret) {
        view.showWaitingDialog("");
        // The auth code, id and secret fill three of the four trailing slots, and the last one
        // stays null.
        UserOperationRepository.register(userName, MD5Util.getMD5String(password), telCode, verifyCode, mRequestId, verifyType, userSource, referralsCode,authCode,authId,authSecret,null).asyncRemote(new AsyncListener<RegisterSessionInfo, VideoGoNetSDKException>() {

            @Override
            public void onError(VideoGoNetSDKException exception) {
                super.onError(exception);
                view.dismissWaitingDialog();
                view.handleRegisterFail(exception.getErrorCode(), exception.getResultDes());
            }

            @Override
            public void onResult(RegisterSessionInfo sessionInfo, From from) {
                EzPushUtils.saveEzPushFirstRegisterSuccess(true);
                view.dismissWaitingDialog();
                view.handleRegisterSuccess(password, sessionInfo.getSessionId());
            }
        });
    }

    @Override
    public void registerUserForOneKey(String userName, String password, String telCode, String verifyCode, String mRequestId, Integer verifyType, Integer userSource, String referralsCode, String oneKeyToken) {
        view.showWaitingDialog("");
        // Only the last trailing slot is filled, with the one-key token.
        UserOperationRepository.register(userName, MD5Util.getMD5String(password), telCode, verifyCode, mRequestId, verifyType, userSource, referralsCode,null,null,null,oneKeyToken).asyncRemote(new AsyncListener<RegisterSessionInfo, VideoGoNetSDKException>() {

                    @Override
                    public void onError(VideoGoNetSDKException exception) {
                        super.onError(exception);
                        view.dismissWaitingDialog();
                        view.handleRegisterFail(exception.getErrorCode(), exception.getResultDes());
                    }

                    @Override
                    public void onResult(RegisterSessionInfo sessionInfo, From from) {
                        EzPushUtils.saveEzPushFirstRegisterSuccess(true);
                        view.dismissWaitingDialog();
                        view.handleRegisterSuccess(password, sessionInfo.getSessionId());
                    }
                });
    }

    @Override
    public void initWeakest(String userName, String password, String session, String areaCode) {
        view.showWaitingDialog("");
        // The call yields a Boolean, and any result, including false, is reported as success with
        // a null session id.
        UserOperationRepository.initWeakest(userName, MD5Util.getMD5String(password), session, areaCode).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {

            @Override
            public void onError(VideoGoNetSDKException exception) {
                super.onError(exception);
                view.dismissWaitingDialog();
                view.handleRegisterFail(exception.getErrorCode(), exception.getResultDes());
            }

            @Override
            public void onResult(Boolean result, From from) {
                view.dismissWaitingDialog();
                view.handleRegisterSuccess(password, null);
            }
        });
    }

    @Override
    public void weakAccountInit(String userName, String nickName, String phoneNo, String areaCode, String session, String password) {
        view.showWaitingDialog("");
        // Unlike the other methods, this one hashes with MD5Util.md5Crypto and runs through RxJava
        // via subscribeAsync instead of asyncRemote. Its repository arguments start with areaCode.
        subscribeAsync(UserOperationRepository.initWeakUser(areaCode, MD5Util.md5Crypto(password), userName, nickName, phoneNo, session).rxGet(), new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean success) {
                // onNext reports success but leaves the dialog open; onComplete closes it.
                view.handleRegisterSuccess(password, null);
            }

            @Override
            public void onError(Throwable t) {
                view.dismissWaitingDialog();
                // Only a VideoGoNetSDKException reaches handleRegisterFail. Any other Throwable
                // just dismisses the dialog.
                if (t instanceof VideoGoNetSDKException) {
                    VideoGoNetSDKException ve = (VideoGoNetSDKException) t;
                    view.handleRegisterFail(ve.getErrorCode(), ve.getResultDes());
                }
            }

            @Override
            public void onComplete() {
                view.dismissWaitingDialog();
            }
        });
    }

    @Override
    public void sendCheckcode(String userName, Integer type, String areaCode) {
        // No waiting dialog is shown here, and the callbacks go straight to the view's send-code
        // methods.
        UserRepository.sendCheckCode(userName, type, areaCode, "").asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>(){

            @Override
            public void onError(VideoGoNetSDKException exception) {
                super.onError(exception);
                view.sendCheckcodeFail(exception);
            }

            @Override
            public void onResult(Boolean result, From from) {
                view.sendCheckcodeSuccess();
            }
        });
    }

    @Override
    public void verifyReferralsCode(String code) {
    }


}
