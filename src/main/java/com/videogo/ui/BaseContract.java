package com.videogo.ui;

import android.view.View.OnClickListener;

import com.videogo.exception.BaseException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Executor;

/**
 * The contract between a screen (View) and its presenter: the screen shows what the presenter's
 * work gives, and the presenter's subscriptions end with the screen.
 */
public interface BaseContract {

    interface View<T extends Presenter> {
        void closePage();

        T getPresenter();

        void setPresenter(T presenter);

        void showLoadingAnim();

        void showLoadingView();

        void showLoadingView(int marginLeft, int marginRight);

        void showRetryView(OnClickListener onClickListener);

        void showRetryView(int marginLeft, int marginRight, OnClickListener onClickListener);

        void dismissLoadingRetryView();

        void showWaitingDialog(String msg);

        void dismissWaitingDialog();

        void showToast(String toast);

        void showToast(int resID);

        void showToast(BaseException baseException);
    }

    interface Presenter {
        /** Ends the subscriptions that the presenter started. */
        void release();

        <T> void subscribeAsync(Observable<T> observable, Observer<T> observer);

        <T> void subscribeAsync(Observable<T> observable, Observer<T> observer, Executor executor);

        <T> void subscribeAsync(Observable<T> observable, Consumer<T> consumer);

        <T> void subscribe(Observable<T> observable, Observer<T> observer);

        <T> void subscribe(Observable<T> observable, Consumer<T> consumer);
    }
}
