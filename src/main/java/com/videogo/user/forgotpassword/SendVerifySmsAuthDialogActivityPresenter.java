/*
 * Presenter that turns the two captcha check calls of UserOperationRepository into remote Rx
 * streams. Each stream is subscribed on the long thread pool, observed on the main thread, and
 * delivered to the observer the caller passes in. It does not read the responses itself, so all
 * result handling stays in that observer.
 */
package com.videogo.user.forgotpassword;

import android.content.Context;

import com.videogo.ui.BasePresenter;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.util.ThreadManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SendVerifySmsAuthDialogActivityPresenter extends BasePresenter
        implements SendVerifySmsAuthDialogActivityContract.Presenter {

    private SendVerifySmsAuthDialogActivityContract.View view;

    private Context context;

    public SendVerifySmsAuthDialogActivityPresenter(Context context, SendVerifySmsAuthDialogActivityContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getFirstAuthResult(String type,
                                   String appKey, String pushType,
                                   Observer subscriber) {
        // Exceptions thrown while building the chain are printed here and are not passed to the
        // observer.
        try {
            UserOperationRepository.getFirstAuthInfo(type, appKey, pushType).rxRemote()
                    .subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSecondAuthInfo(String type,
                                  String appKey, String bizType,
                                  String challenge,
                                  String validate, String seccode,
                                  String phone,
                                  int codeType,
                                  String geetestVerifyType,
                                  Observer subscriber){
        // Unlike the first call, this one has no try block, so exceptions thrown while building
        // the chain reach the caller; RequestAPI2 catches and logs them.
        UserOperationRepository.getSecondAuthInfo(type, appKey, bizType, challenge, validate, seccode, phone, codeType, geetestVerifyType).rxRemote()
                .subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
