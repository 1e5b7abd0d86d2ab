/*
 * Runs the two remote requests behind the phone verification screen and reports each result to the
 * view. checkSmsCode submits the entered code through UserRepository.changeEmail together with the
 * device's hardware code and name, and sendCheckcode asks for a new code. Both subscribe on the
 * long-pool executor. Each routes onNext to the view's success callback and onError, cast to
 * VideoGoNetSDKException, to its fail callback, null-checking view each time.
 */
package com.videogo.emailbind;

import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BasePresenter;
import com.videogo.util.ThreadManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EmailBindSmsVerifyPresenter extends BasePresenter implements EmailBindSmsVerifyContract.Presenter{


    public EmailBindSmsVerifyContract.SendCheckcodeView view;
    public EmailBindSmsVerifyPresenter(EmailBindSmsVerifyContract.SendCheckcodeView view) {
        this.view = view;
    }



    @Override
    public void checkSmsCode(String hardwareCode, String deviceName, String smsCode) {

        // The observer is raw, so the result is an untyped Object and is not read; any emitted
        // item counts as a passed check.
        subscribeAsync(UserRepository.changeEmail(hardwareCode, deviceName, smsCode).rxRemote(), new Observer() {
            @Override
            public void onError(Throwable e) {
                if(view != null){
                    view.checkSmsCodeFail((VideoGoNetSDKException)e);
                }
            }
            @Override
            public void onNext(Object result) {
                if(view != null){
                    view.checkSmsCodeSuccess();
                }
            }
            @Override
            public void onComplete() {}
            @Override
            public void onSubscribe(Disposable disposable) {}
        },ThreadManager.getLongPool().getThreadPool());
    }

    @Override
    public void sendCheckcode(Integer type, String bizType) {
        // type picks the delivery channel (the activity passes 1 for SMS, 2 for voice), and
        // bizType is passed to the repository unchanged.
        subscribeAsync(UserRepository.sendSmsVerifyCode(type,bizType).rxRemote(), new Observer() {
            @Override
            public void onError(Throwable e) {
                if(view != null){
                    view.sendCheckcodeFail((VideoGoNetSDKException)e);
                }
            }
            @Override
            public void onNext(Object result) {
                if(view != null){
                    view.sendCheckcodeSuccess();
                }
            }
            @Override
            public void onComplete() {}
            @Override
            public void onSubscribe(Disposable disposable) {}
        },ThreadManager.getLongPool().getThreadPool());
    }

}
