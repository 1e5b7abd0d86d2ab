/*
 * Implements the login screen's presenter. Each request shows the view's waiting dialog, runs the
 * work off the main thread, and reports back through the view. login runs the login service in a
 * deferred Observable on the long thread pool and collects error details into one-element arrays
 * that the observer reads afterwards. On success it clears cached data, stores the session and
 * user type in LocalInfo and sets the shortcut before emitting 1; otherwise it emits -1.
 * reopenAccount chains into login, and initArea stores the returned domain and area id.
 */
package com.videogo.user.login;

import android.app.Activity;
import android.text.TextUtils;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.http.bean.v3.user.MobileInfoResp;
import com.videogo.model.v3.user.RedirectInfo;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.ui.BasePresenter;
import com.videogo.user.R;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.ThreadManager;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.ServiceNavigator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public class UserLoginPresenter extends BasePresenter implements UserLoginContract.Presenter {
    public Activity activity;
    public UserLoginContract.View view;

    public final LocalInfo localInfo;
    /**
     * Reset to false on every login result and read through isPrivate.
     */
    public boolean needPrivacyPolicy;

    public UserLoginPresenter(Activity activity, UserLoginContract.View view) {
        this.activity = activity;
        this.view = view;
        localInfo = LocalInfo.getInstance();
    }

    public boolean isPrivate() {
        return needPrivacyPolicy;
    }

    @Override
    public void login(final String account, final String pswd, final String loginType) {
        // Account details are stored before the request, whatever its result.
        localInfo.setAccountInfo(account, pswd, loginType);

        // One-element arrays let the deferred callable write values that the separate observer
        // class reads later; 100000 is the error code reported when no exception supplied one.
        final String[] resultDes = {null};

        final String[] phone = {null};
        final String[] email = {null};
        final int[] errorCode = {100000};
        final boolean[] needTerminalValidate = {false};
        final String[] reopenToken = {null};

        // 登录结果：1 登录成功，-1 登录失败
        Observable<Integer> observable = Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                String sessionId = null;
                try {
                    // Runs on the worker thread when subscribed. A thrown VideoGoNetSDKException
                    // leaves sessionId null and fills the arrays instead.
                    sessionId = XRouter.getRouter().create(ServiceNavigator.class).getLoginService().login(account, pswd, null);
                } catch (VideoGoNetSDKException e) {
                    errorCode[0] = e.getErrorCode();
                    resultDes[0] = e.getResultDes();
                    Object respObject = e.getObject();
                    if (respObject instanceof LoginResp) {
                        LoginResp mLoginResp = (LoginResp) respObject;
                        phone[0] = mLoginResp.phone;
                        email[0] = mLoginResp.email;
                        // The top-level phone and email take priority; terminalData is only a
                        // fallback for whichever of them is null.
                        if (phone[0] == null && mLoginResp.terminalData != null) {
                            phone[0] = mLoginResp.terminalData.phone;
                        }
                        if (email[0] == null && mLoginResp.terminalData != null) {
                            email[0] = mLoginResp.terminalData.email;
                        }
                        if (mLoginResp.terminalData != null) {
                            needTerminalValidate[0] = mLoginResp.terminalData.needTerminalValidate;
                        }
                        if (mLoginResp.reopenToken != null) {
                            reopenToken[0] = mLoginResp.reopenToken;
                        }
                    }
                }
                // A null or empty session id counts as failure even when no exception was thrown.
                if (!TextUtils.isEmpty(sessionId)) {
                    try {
                        // A failure to clear the cache is printed and does not stop the login.
                        ActivityUtils.clearCacheData(false);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    try {
                        UserInfo userInfo = UserRepository.getUserInfo().get();
                        // userType is 0 when there is no user info, or when getUserInfo throws.
                        int userType = userInfo != null ? userInfo.getUserType() : 0;
                        localInfo.setLoginInfo(sessionId, account, pswd, userType);
                    } catch (VideoGoNetSDKException e) {
                        e.printStackTrace();
                        // If fetching user info throws, the session is still saved, with user type
                        // 0.
                        localInfo.setLoginInfo(sessionId, account, pswd, 0);
                    }

                    XRouter.getRouter().create(MainNavigator.class).getShortcutService().setUserMicroportalShortcut();
                    return Observable.just(true);
                } else {
                    return Observable.just(false);
                }
            }
        }).map(new Function<Boolean, Integer>() {
            @Override
            public Integer apply(Boolean isSuccess) {
                // true maps to 1 and false to -1, the two codes the observer handles as success
                // and failure.
                int loginResult = -1;
                if (isSuccess) {
                    loginResult = 1;
                }

                return loginResult;
            }
        });

        Observer<Integer> observer = new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer aBoolean) {
                view.dismissWaitingDialog();
                // A null value is treated as 0, which falls into the default branch, so only the
                // dialog is dismissed.
                if (aBoolean == null) {
                    aBoolean = 0;
                }
                needPrivacyPolicy = false;
                switch (aBoolean) {
                    case 1:
                        // resultDes is null on this path, because only a thrown exception sets it.
                        view.loginSuccess(resultDes[0]);
                        break;
                    case 2:
                        localInfo.setIsAgreePrivacyPolicyTime(0);
                        needPrivacyPolicy = true;
                        break;
                    case -1:
                        view.loginFail(errorCode[0], resultDes[0], phone[0], email[0], needTerminalValidate[0], reopenToken[0]);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A stream error only closes the dialog; the view gets no loginFail call.
                view.dismissWaitingDialog();
            }

            @Override
            public void onComplete() {
                view.dismissWaitingDialog();
            }
        };

        // Shown before subscribing, so the dialog is up before any callback can dismiss it.
        view.showWaitingDialog(activity.getString(R.string.login_loading));
        subscribeAsync(observable, observer, ThreadManager.getLongPool().getThreadPool());
    }

    @Override
    public void getMobile(final String accessToken) {
        if (view != null) {
            view.showWaitingDialog("");
        }
        UserRepository.getMobile(accessToken).asyncRemote(new AsyncListener<MobileInfoResp, VideoGoNetSDKException>() {

            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                if (view != null) {
                    view.dismissWaitingDialog();
                }
                if (view != null) {
                    view.getMobileFail(error);
                }
            }

            @Override
            public void onResult(MobileInfoResp data, From from) {
                if (view != null) {
                    view.dismissWaitingDialog();
                }
                // A null response closes the dialog without calling either view callback. The
                // access token is attached to the mobile info before the view receives it.
                if (view != null && data != null) {
                    data.mobileInfo.setAccessToken(accessToken);
                    view.getMobileSuccess(data.mobileInfo);
                }
            }
        });
    }

    @Override
    public void initArea(String logonName, String ticket, String clientType, String countryCode, String deviceToken) {
        view.showWaitingDialog("");
        UserOperationRepository.initAreaInfo(logonName, ticket, clientType, countryCode, deviceToken).asyncRemote(new AsyncListener<RedirectInfo, VideoGoNetSDKException>() {

            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                view.dismissWaitingDialog();
                view.initAreaFail(error);
            }

            @Override
            public void onResult(RedirectInfo data, From from) {
                // The domain becomes the server address and the area id is stored globally before
                // the view is told. A null body is reported as a failure with code 99998 and the
                // data_is_null message.
                if (data != null) {
                    localInfo.setServAddr(data.getDomain());
                    GlobalVariable.AREA_ID.set(data.getAreaId());
                    view.initAreaSuccess();
                } else {
                    view.dismissWaitingDialog();
                    VideoGoNetSDKException courierException = new VideoGoNetSDKException(activity.getResources().getString(R.string.data_is_null),
                            99998);
                    view.initAreaFail(courierException);
                }
            }
        });
    }

    @Override
    public void reopenAccount(String reopenToken, final String account, final String pswd) {
        if (view != null) {
            view.showWaitingDialog("");
        }
        // On success the response body is ignored and login runs with the same account and
        // password and an empty login type; login shows its own waiting dialog again.
        UserOperationRepository.reopenAccount(reopenToken).asyncRemote(new AsyncListener<BaseRespV3, VideoGoNetSDKException>() {

            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                if (view != null) {
                    view.dismissWaitingDialog();
                    view.reopenFail(error);
                }
            }

            @Override
            public void onResult(BaseRespV3 data, From from) {
                if (view != null) {
                    view.dismissWaitingDialog();
                }
                login(account, pswd, "");
            }
        });
    }

}
