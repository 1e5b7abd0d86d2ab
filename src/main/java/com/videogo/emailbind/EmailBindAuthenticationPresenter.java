/*
 * Runs the email-authentication work for the authentication view as RxJava observables, each
 * subscribed through subscribeAsync on the long thread pool. checkEmailAuthentication polls the
 * server until it confirms, and timer counts down the resend delay. The two send methods request a
 * verification message and report the result to the view held in view.
 */
package com.videogo.emailbind;

import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BasePresenter;
import com.videogo.util.ThreadManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class EmailBindAuthenticationPresenter extends BasePresenter implements EmailBindAuthenticationConstract.Presenter {
    /**
     * The view that receives results; getView reads it from inside the anonymous observers.
     */
    public EmailBindAuthenticationConstract.View view;

    public EmailBindAuthenticationPresenter(EmailBindAuthenticationConstract.View view) {
        this.view = view;
    }

    public static EmailBindAuthenticationConstract.View getView(EmailBindAuthenticationPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void checkEmailAuthentication(String email, int time) {
        // intervalRange(0, time, 0, 10, SECONDS) emits time ticks, the first at once and then one
        // every 10 seconds; with time 900 the last check starts about 8990 seconds after the
        // first. Each tick makes a blocking remote check and maps a returned call to true and a
        // VideoGoNetSDKException to false.
        Observable<Boolean> checkEmailAuthenticationObservable = Observable.intervalRange(0, time, 0, 10, TimeUnit.SECONDS).map(new Function<Long, Boolean>() {
            @Override
            public Boolean apply(Long aLong) throws Exception {
                try {
                    UserRepository.checkEmailAuthentication(email).remote();
                    return true;
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }).takeUntil(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        });
        // Any exception other than VideoGoNetSDKException thrown by the check ends the stream
        // through onError.
        subscribeAsync(checkEmailAuthenticationObservable, new Observer<Boolean>() {
            @Override
            public void onError(Throwable e) {
                getView(EmailBindAuthenticationPresenter.this).checkEmailAuthenticationFail();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Each false check reaches the view as checkEmailAuthenticationFail, and the final
                // true as checkEmailAuthenticationSuccess.
                if (getView(EmailBindAuthenticationPresenter.this) != null) {
                    if (aBoolean) {
                        getView(EmailBindAuthenticationPresenter.this).checkEmailAuthenticationSuccess();
                    } else {
                        getView(EmailBindAuthenticationPresenter.this).checkEmailAuthenticationFail();
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        }, ThreadManager.getLongPool().getThreadPool());

    }

    @Override
    public void timer(final int maxTime) {
        // Emits 1 to maxTime, one per second starting at once, and each value becomes maxTime
        // minus that value. For maxTime 60 the view sees 59, 58 and so on down to 0, and then
        // onComplete calls timeComplete.
        Observable<Long> checkEmailAuthenticationObservable = Observable.intervalRange(1, maxTime, 0, 1, TimeUnit.SECONDS);
        subscribeAsync(checkEmailAuthenticationObservable, new Observer<Long>() {
            @Override
            public void onNext(Long aLong) {
                if (getView(EmailBindAuthenticationPresenter.this) != null) {
                    getView(EmailBindAuthenticationPresenter.this).timeing(maxTime - aLong);
                }
            }

            @Override
            public void onComplete() {
                if (getView(EmailBindAuthenticationPresenter.this) != null) {
                    getView(EmailBindAuthenticationPresenter.this).timeComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

        }, ThreadManager.getLongPool().getThreadPool());
    }

    @Override
    public void sendEmailVerifySms(String address) {
        // The waiting dialog is shown before subscribing and is closed again in onError, onNext
        // and onComplete, so it closes whichever way the request ends.
        Observable<Boolean> sendEmailVerifySmsObservable = UserRepository.sendEmailVerifySms(address).rxRemote();
        if (view != null) {
            view.showWaitingDialog("");
        }
        subscribeAsync(sendEmailVerifySmsObservable, new Observer<Boolean>() {
            @Override
            public void onError(Throwable e) {
                if (getView(EmailBindAuthenticationPresenter.this) != null) {
                    getView(EmailBindAuthenticationPresenter.this).dismissWaitingDialog();
                    // An error of another type is reported as a plain VideoGoNetSDKException.
                    getView(EmailBindAuthenticationPresenter.this).sendEmailVerifySmsFail(e instanceof VideoGoNetSDKException ? (VideoGoNetSDKException) e : new VideoGoNetSDKException());
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (getView(EmailBindAuthenticationPresenter.this) != null) {
                    getView(EmailBindAuthenticationPresenter.this).dismissWaitingDialog();
                    // Every emitted value counts as success, whatever its boolean.
                    getView(EmailBindAuthenticationPresenter.this).sendEmailVerifySmsSuccess();
                }
            }

            @Override
            public void onComplete() {
                if (getView(EmailBindAuthenticationPresenter.this) != null) {
                    getView(EmailBindAuthenticationPresenter.this).dismissWaitingDialog();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        }, ThreadManager.getLongPool().getThreadPool());
    }

    @Override
    public void sendEmailVerifySmsNew(String oldEmail, String bindEmail) {
        // Follows the same flow as sendEmailVerifySms for a request that carries both the old and
        // the new address. Here onComplete leaves the dialog alone, so only onNext or onError
        // closes it.
        Observable<Boolean> sendEmailVerifySmsNewObservable = UserRepository.sendEmailVerifySmsNew(oldEmail, bindEmail).rxRemote();
        if (view != null) {
            view.showWaitingDialog("");
        }
        subscribeAsync(sendEmailVerifySmsNewObservable, new Observer<Boolean>() {
            @Override
            public void onError(Throwable e) {
                if (getView(EmailBindAuthenticationPresenter.this) != null) {
                    getView(EmailBindAuthenticationPresenter.this).dismissWaitingDialog();
                    getView(EmailBindAuthenticationPresenter.this).sendEmailVerifySmsFail(e instanceof VideoGoNetSDKException ? (VideoGoNetSDKException) e : new VideoGoNetSDKException());
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (getView(EmailBindAuthenticationPresenter.this) != null) {
                    getView(EmailBindAuthenticationPresenter.this).dismissWaitingDialog();
                    getView(EmailBindAuthenticationPresenter.this).sendEmailVerifySmsSuccess();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        }, ThreadManager.getLongPool().getThreadPool());
    }

}
