/*
 * Presenter for ThirdBindContract that sends an unbind request and reports the outcome to the
 * view, showing a waiting dialog while it runs. The constructor casts the view to Activity for
 * string lookups, so a view that is not an Activity throws ClassCastException there.
 */
package com.videogo.terminalmanage;

import android.app.Activity;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BasePresenter;
import com.videogo.user.http.data.UserOperationRepository;

public class ThirdBindPresenter extends BasePresenter implements ThirdBindContract.Presenter {
    public Activity activity;
    public ThirdBindContract.View view;

    public ThirdBindPresenter(ThirdBindContract.View view) {
        this.activity = (Activity) view;
        this.view = view;
    }

    @Override
    public void unbindThirdAccount(String oauthType, String userId) {
        view.showWaitingDialog(activity.getString(R.string.save_fail));
        // Both callbacks dismiss the dialog before calling unbindFail or unbindSuccess, so the
        // view's handlers run with the dialog closed.
        UserOperationRepository.unbindThirdAccount(oauthType, userId).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                super.onError(e);
                view.dismissWaitingDialog();
                view.unbindFail(e);
            }

            @Override
            public void onResult(Boolean aBoolean, From from) {
                view.dismissWaitingDialog();
                view.unbindSuccess();
            }
        });
    }
}
