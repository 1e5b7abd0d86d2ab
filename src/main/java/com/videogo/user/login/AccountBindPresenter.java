/*
 * Sends the third-party bind request for the account bind screen. It shows a waiting dialog, then
 * calls the repository's oAuthBind on the remote source. On either outcome it dismisses the dialog
 * before reporting to the view.
 */
package com.videogo.user.login;

import android.content.Context;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ui.BasePresenter;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.util.LocalInfo;

public class AccountBindPresenter extends BasePresenter implements AccountBindContract.Presenter {

    public Context context;
    public AccountBindContract.View view;

    public AccountBindPresenter(Context context, AccountBindContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void oAuthBind(final String openType, final String open_id, final String oauth_token, String userName, String smsCodeToken) {
        view.showWaitingDialog("");
        UserOperationRepository
                .oAuthBind(openType, open_id, oauth_token, userName, smsCodeToken)
                .asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
                    @Override
                    public void onResult(Boolean data, From from) {
                        // Reaching onResult counts as success whatever the Boolean value is.
                        view.dismissWaitingDialog();
                        // The third-party id, token and type are saved only after a successful
                        // bind, and before the view navigates away.
                        LocalInfo.getInstance().setAccountInfo(open_id, oauth_token, openType);
                        view.oAuthBindSuccess();
                    }

                    @Override
                    public void onError(VideoGoNetSDKException e) {
                        view.dismissWaitingDialog();
                        // The base listener's handling runs before the view shows its own error
                        // reaction.
                        super.onError(e);
                        view.oAuthBindFail(e);
                    }
                });
    }
}
