/*
 * Sends an email verification code request to the server and reports the outcome to the view. Each
 * method subscribes to a UserRepository observable on the long-pool executor through
 * subscribeAsync. onNext calls the view's success callback. onError casts the failure to
 * VideoGoNetSDKException and passes it to sendEmailVerifySmsFail. The single view field, set in
 * the constructor, is null-checked before each callback.
 */
package com.videogo.emailbind;

import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BasePresenter;
import com.videogo.util.ThreadManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EmailBindPresenter extends BasePresenter implements EmailBindConstract.Presenter{


    public EmailBindConstract.View view;
    public EmailBindPresenter(EmailBindConstract.View view) {
        this.view = view;
    }

    @Override
    public void sendEmailVerifySms(final String emailAccount) {
        subscribeAsync(UserRepository.sendEmailVerifySms(emailAccount).rxRemote(), new Observer<Boolean>() {
            @Override
            public void onError(Throwable e) {
                if(view != null){
                    view.sendEmailVerifySmsFail((VideoGoNetSDKException)e);
                }
            }
            @Override
            public void onNext(Boolean result) {
                // The Boolean value is not read; any emitted item counts as success.
                if(view != null){
                    view.sendEmailVerifySmsSuccess(emailAccount);
                }
            }
            @Override
            public void onComplete() {}
            @Override
            public void onSubscribe(Disposable disposable) {}
        },ThreadManager.getLongPool().getThreadPool());
    }

    @Override
    public void sendEmailVerifySmsNew(final String veriPhone, final String newEmail) {
        // Same flow as sendEmailVerifySms, but the request carries both the verifying phone and
        // the new email.
        subscribeAsync(UserRepository.sendEmailVerifySmsNew(veriPhone,newEmail).rxRemote(), new Observer<Boolean>() {
            @Override
            public void onError(Throwable e) {
                if(view != null){
                    view.sendEmailVerifySmsFail((VideoGoNetSDKException)e);
                }
            }
            @Override
            public void onNext(Boolean result) {
                if(view != null){
                    view.sendEmailVerifySmsSuccess(veriPhone);
                }
            }
            @Override
            public void onComplete() {}
            @Override
            public void onSubscribe(Disposable disposable) {}
        },ThreadManager.getLongPool().getThreadPool());
    }
}
