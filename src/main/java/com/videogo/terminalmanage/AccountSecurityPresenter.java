/*
 * Runs the account security screen's remote calls through UserRepository and reports each outcome
 * to the view passed in at construction. Each operation wraps a repository request in an Observer
 * and subscribes it through subscribeAsync on the long-running thread pool. onNext goes to the
 * view's success callback and onError to its failure callback. Only the login protection call
 * shows and dismisses a waiting dialog around the request.
 */
package com.videogo.terminalmanage;

import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BasePresenter;
import com.videogo.util.LocalInfo;
import com.videogo.util.ThreadManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountSecurityPresenter extends BasePresenter implements AccountSecurityConstract.Presenter {

    public AccountSecurityConstract.View view;

    public AccountSecurityPresenter(AccountSecurityConstract.View view) {
        this.view = view;
    }

    @Override
    public void getUserFaceVerifyStatus() {
        // Both callbacks skip the view when it is null, so results that arrive after the view is
        // cleared are dropped.
        subscribeAsync(UserRepository.getUserFaceVerifyStatus().rxRemote(), new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {
                if (view != null) {
                    view.getUserFaceVerifyStatusSuccess(result);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (view != null) {
                    view.getUserFaceVerifyStatusFail((VideoGoNetSDKException) t);
                }
            }

            @Override
            public void onComplete() {

            }
        }, ThreadManager.getLongPool().getThreadPool());
    }

    @Override
    public void openTerminal(final int status) {
        // Sends this device's hardware code with the requested status. The work runs on the long
        // pool, and callbacks are delivered on the Android main thread so they can touch the view.
        Observable<Boolean> result = UserRepository.updateTerminalStatus(LocalInfo.getInstance().getHardwareCode(), status).rxRemote()
                .subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread());
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean s) {
                view.dismissWaitingDialog();
                view.openTerminalSuccess(status);
            }

            @Override
            public void onError(Throwable t) {
                // The dialog is dismissed on every terminal path, and only VideoGoNetSDKException
                // errors reach openTerminalFail; any other error just closes the dialog.
                view.dismissWaitingDialog();
                if (t instanceof VideoGoNetSDKException) {
                    view.openTerminalFail(status, (VideoGoNetSDKException) t);
                }
            }

            @Override
            public void onComplete() {
                view.dismissWaitingDialog();
            }
        };
        // Shown before subscribing, so each callback above has a dialog to dismiss.
        view.showWaitingDialog("");
        subscribeAsync(result, observer, ThreadManager.getLongPool().getThreadPool());
    }

    /**
     * 发送验证短信
     */
    @Override
    public void sendCheckcode(Integer modify, String betaValue) {
        // modify is unboxed with intValue(), so it must not be null. The result value is ignored,
        // and any onNext counts as success.
        subscribeAsync(UserRepository.sendSmsVerifyCode(modify.intValue(), betaValue).rxRemote(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object result) {
                if (view != null) {
                    view.sendCheckcodeSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (view != null) {
                    view.sendCheckcodeFail((VideoGoNetSDKException) t);
                }
            }

            @Override
            public void onComplete() {

            }
        }, ThreadManager.getLongPool().getThreadPool());
    }
}
