/*
 * Validates and saves one edited field of the signed-in user's profile, then reports the result to
 * the view. updateUserInfo reads the cached UserInfo and wraps the chosen field's steps in a
 * deferred Observable: validate, set the field, upload, then save locally. It passes that
 * Observable to subscribeAsync together with the long thread pool's executor. The result comes
 * back through the observer, and every observer callback dismisses the waiting dialog before
 * reporting success or a VideoGoNetSDKException to the view. The dialog is shown here just before
 * subscribing.
 */
package com.videogo.personalinfo.mine;

import com.videogo.data.user.UserRepository;
import com.videogo.exception.ExtraException;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.restful.UserVideoGoNetSDK;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.personalinfo.R;
import com.videogo.personalinfo.http.data.PersonalRepository;
import com.videogo.personalinfo.utils.UserUtil;
import com.videogo.ui.BasePresenter;
import com.videogo.util.LocalInfo;
import com.videogo.util.LocalValidate;
import com.videogo.util.ThreadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

public class PersonalModifyPresenter extends BasePresenter implements PersonalModifyContract.Presenter {

    public final PersonalModifyContract.View view;

    public PersonalModifyPresenter(PersonalModifyContract.View view) {
        this.view = view;
    }

    @Override
    public void updateUserInfo(int type, final String value) {
        UserInfo userInfo = UserRepository.getUserInfo().local();
        // With no cached user the method returns before the dialog is shown, so the view gets no
        // callback at all.
        if (userInfo == null) {
            return;
        }
        final LocalValidate validateUtils = new LocalValidate();
        // defer postpones the whole switch until subscription, so validation, the network upload
        // and the local save run when subscribeAsync subscribes, not inside this call. Each branch
        // returns a one-shot Observable, either just(TRUE) or error(...), and an exception
        // escaping call() also reaches onError.
        Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {

                // Each case returns from inside its own block, so no case falls into the next; a
                // type without a case reaches Observable.empty() below.
                switch (type) {
                    case 21: // nickname
                        try {
                            validateUtils.localValidateNickNameString(value);
                        } catch (ExtraException e) {
                            // Maps the validator's error code to a message. For example, code
                            // 410032 from the nickname check yields contact_info_is_too_short.
                            // That text travels in the VideoGoNetSDKException to
                            // view.updateUserInfoFail with the original code.
                            int resourceId = 0;
                            switch (e.getErrorCode()) {
                                case 410032:
                                    resourceId = R.string.contact_info_is_too_short;
                                    break;
                                default:
                                    break;
                            }
                            return Observable.error(new VideoGoNetSDKException("", e.getErrorCode(), LocalInfo.getInstance().getContext().getResources().getString(resourceId)));
                        }
                        // The field is set on the cached object before upload, so a failed upload
                        // leaves this object changed but skips saveUserInfo.
                        userInfo.setHomeTitle(value);

                        try {
                            // Unlike the other cases, the nickname goes up alone through
                            // PersonalRepository instead of as the whole UserInfo through
                            // UserVideoGoNetSDK. The local save runs only if this call returns
                            // without throwing.
                            PersonalRepository.updateUserInfo(userInfo.getHomeTitle()).remote();
                            UserRepository.saveUserInfo(userInfo).local();
                            return Observable.just(Boolean.TRUE);
                        } catch (VideoGoNetSDKException e) {
                            return Observable.error(e);
                        }

                    case 10: // user name
                        // A hit from the address check rejects the name with code 101021 and no
                        // message text, unlike the address case, which attaches one.
                        if (UserUtil.checkAddr(value)) {
                            return Observable.error(new VideoGoNetSDKException("", 101021));
                        }

                        try {
                            validateUtils.localValidateContactString(value);
                        } catch (ExtraException e) {
                            // Same mapping pattern as the nickname branch, with three codes from
                            // the contact-string check each picking its own message.
                            int resourceId = 0;
                            switch (e.getErrorCode()) {
                                case 410032:
                                    resourceId = R.string.company_addr_is_empty;
                                    break;
                                case 410033:
                                    resourceId = R.string.true_name_info_is_validate;
                                    break;
                                case 410034:
                                    resourceId = R.string.contact_info_is_too_short;
                                    break;
                                default:
                                    break;
                            }
                            return Observable.error(new VideoGoNetSDKException("", e.getErrorCode(), LocalInfo.getInstance()
                                    .getContext().getResources().getString(resourceId)));
                        }

                        userInfo.setUserName(value);
                        try {
                            // The remote update comes first, and saveUserInfo runs only after it
                            // returns without throwing, so a refused update is not written
                            // locally.
                            UserVideoGoNetSDK.getInstance().updateUserInfo(userInfo);
                            UserRepository.saveUserInfo(userInfo).local();
                            return Observable.just(Boolean.TRUE);
                        } catch (VideoGoNetSDKException e) {
                            return Observable.error(e);
                        }

                    case 12: // fixed phone
                        try {
                            validateUtils.localValidateFixPhoneNum(value);
                        } catch (ExtraException e) {
                            // Codes from the fixed-phone check map to either the empty or the
                            // invalid message.
                            int resourceId = 0;
                            switch (e.getErrorCode()) {
                                case 410019:
                                    resourceId = R.string.company_addr_is_empty;
                                    break;
                                case 410020:
                                    resourceId = R.string.fixphone_info_is_invalidate;
                                    break;
                                default:
                                    break;
                            }
                            return Observable.error(new VideoGoNetSDKException("", e.getErrorCode(), LocalInfo.getInstance().getContext().getResources().getString(resourceId)));
                        }

                        userInfo.setPhone(value);
                        try {
                            UserVideoGoNetSDK.getInstance().updateUserInfo(userInfo);
                            UserRepository.saveUserInfo(userInfo).local();
                            return Observable.just(Boolean.TRUE);
                        } catch (VideoGoNetSDKException e) {
                            return Observable.error(e);
                        }

                    case 11: // mobile phone
                        try {
                            validateUtils.localValidatePhoneNum(value);
                        } catch (ExtraException e) {
                            // Codes from the mobile-phone check distinguish a missing number from
                            // an invalid one.
                            int resourceId = 0;
                            switch (e.getErrorCode()) {
                                case 410021:
                                    resourceId = R.string.mobilephone_info_is_null;
                                    break;
                                case 410022:
                                    resourceId = R.string.mobilephone_info_is_invalidate;
                                    break;
                                default:
                                    break;
                            }
                            return Observable.error(new VideoGoNetSDKException("", e.getErrorCode(), LocalInfo.getInstance().getContext().getResources().getString(resourceId)));
                        }

                        userInfo.setPhone(value);
                        try {
                            UserVideoGoNetSDK.getInstance().updateUserInfo(userInfo);
                            UserRepository.saveUserInfo(userInfo).local();
                            return Observable.just(Boolean.TRUE);
                        } catch (VideoGoNetSDKException e) {
                            return Observable.error(e);
                        }

                    case 13: // address
                        // Addresses get only this check; a hit rejects with 101021 plus the
                        // localmgt_set_comaddr_illegal text.
                        if (UserUtil.checkAddr(value)) {
                            int resourceId = R.string.localmgt_set_comaddr_illegal;
                            return Observable.error(new VideoGoNetSDKException("", 101021, LocalInfo
                                    .getInstance().getContext().getResources().getString(resourceId)));
                        }
                        userInfo.setLocation(value);

                        try {
                            UserVideoGoNetSDK.getInstance().updateUserInfo(userInfo);
                            UserRepository.saveUserInfo(userInfo).local();
                            return Observable.just(Boolean.TRUE);
                        } catch (VideoGoNetSDKException e) {
                            return Observable.error(e);
                        }

                    case 17: // email
                        try {
                            validateUtils.localValidateEmail(value);
                        } catch (ExtraException e) {
                            // Only one email validator code has a message here.
                            int resourceId = 0;
                            switch (e.getErrorCode()) {
                                case 410035:
                                    resourceId = R.string.email_info_is_invalidate;
                                    break;
                                default:
                                    break;
                            }
                            return Observable.error(new VideoGoNetSDKException("", e.getErrorCode(), LocalInfo.getInstance().getContext().getResources().getString(resourceId)));
                        }

                        userInfo.setEmail(value);
                        try {
                            UserVideoGoNetSDK.getInstance().updateUserInfo(userInfo);
                            UserRepository.saveUserInfo(userInfo).local();
                            return Observable.just(Boolean.TRUE);
                        } catch (VideoGoNetSDKException e) {
                            return Observable.error(e);
                        }
                }

                // Reached only for a type without a case: the stream completes with no item, so
                // only onComplete fires and the view sees neither success nor failure.
                return Observable.empty();
            }
        });

        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean b) {
                view.dismissWaitingDialog();
                // Every branch above emits only Boolean.TRUE, so this passes; onComplete follows
                // and calls dismissWaitingDialog again.
                if (b) {
                    view.updateUserInfoSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissWaitingDialog();
                // Errors of any other type, such as runtime exceptions from call(), only close the
                // dialog without notifying the view.
                if (e instanceof VideoGoNetSDKException) {
                    view.updateUserInfoFail((VideoGoNetSDKException) e);
                }
            }

            @Override
            public void onComplete() {
                view.dismissWaitingDialog();
            }
        };

        // Shown before subscribing so that the dismiss in any observer callback comes after it.
        view.showWaitingDialog("");
        // The long pool's executor is handed over because the deferred work makes synchronous
        // network calls.
        subscribeAsync(observable, observer, ThreadManager.getLongPool().getThreadPool());
    }
}
