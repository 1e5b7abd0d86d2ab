/*
 * Connects the account security screen to native flows. getSecurityInfo returns a snapshot of
 * email binding, terminal status and video encryption. bindEmail and bindTerminal each build a
 * presenter, pass it with the activity to AccountSecurityCommonMethod, and run the matching
 * UserRepository call on a long-pool thread, with callbacks on the main thread. A successful
 * terminal change rewrites UserVariable.TERMINAL_STATUS and emits an event to React Native.
 */
package com.videogo.router.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.videogo.common.R;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.terminalmanage.AccountSecurityCommonMethod;
import com.videogo.terminalmanage.AccountSecurityConstract;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.widget.WaitDialog;
import com.videogo.xrouter.service.SecurityService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Registered under this path so callers can look the service up through ARouter by route rather
 * than by class.
 */
@Route(path = "/terminalMag/rnbridge")
public class SecurityServiceImpl implements SecurityService {

    @Override
    public void init(Context context) {
    }

    @Override
    public SecurityInfo getSecurityInfo() {
        // Reads the locally cached user, so no network request is made here.
        final UserInfo userInfo = UserRepository.getUserInfo().local();
        // With no cached user, every flag reports false.
        if(userInfo == null) {
            return new SecurityInfo() {
                @Override
                public boolean isMailBind() {
                    return false;
                }

                @Override
                public boolean isAllVideoEncrypted() {
                    return false;
                }

                @Override
                public boolean isPhoneDeviceBind() {
                    return false;
                }
            };
        } else {
            // The values are captured once, so the returned SecurityInfo keeps giving them even
            // after the email or terminal status changes.
            final boolean isMailBind = !TextUtils.isEmpty(userInfo.getEmail());
            // Only a terminalOpened value of exactly 1 counts as bound; the 0 that bindTerminal
            // writes on closing, or any other value, reads as unbound.
            final boolean isPhoneDeviceBind = UserVariable.TERMINAL_STATUS.get().getTerminalOpened() == 1;
            final boolean isAllVideoEncrypted = isAllVideoEncrypted2();
            return new SecurityInfo() {
                @Override
                public boolean isMailBind() {
                    return isMailBind;
                }

                @Override
                public boolean isAllVideoEncrypted() {
                    return isAllVideoEncrypted;
                }

                @Override
                public boolean isPhoneDeviceBind() {
                    return isPhoneDeviceBind;
                }
            };
        }
    }

    /**
     * Returns true unconditionally, so a signed-in user is always reported with all video
     * encrypted.
     */
    public final boolean isAllVideoEncrypted2() {
        return true;
    }

    @Override
    public void bindEmail(Activity activity) {
        final Activity finalActivity = activity;

        // Shown only when the presenter sends a code; being non-cancelable, it stays up until
        // onComplete or onError dismisses it.
        final WaitDialog waitDialog = new WaitDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        waitDialog.setCancelable(false);

        AccountSecurityConstract.BindMailPresenter bindMailPresenter = new AccountSecurityConstract.BindMailPresenter(){

            // Shows the dialog, requests an SMS verification code of the given type for the
            // account, and on success opens the email-bind verification page.
            @Override
            public void sendCheckcode(Integer smsType, String account) {
                waitDialog.show();
                // The request runs on the long thread pool, and observeOn moves every callback to
                // the main thread so the dialog and toasts can be touched.
                UserRepository.sendSmsVerifyCode(smsType, account)
                        .rxRemote()
                        .subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                AccountSecurityCommonMethod.navigateToEmailBindSmsVerifyPage(finalActivity);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(waitDialog.isShowing()) {
                                    waitDialog.dismiss();
                                }
                                // Starts from the generic server-error text and uses the
                                // exception's resultDes instead only when it is non-empty.
                                String errorStr = finalActivity.getString(R.string.common_error_server_with_try);
                                VideoGoNetSDKException exception = (VideoGoNetSDKException) e;
                                if (exception != null) {
                                    if(!TextUtils.isEmpty(exception.getResultDes())){
                                        errorStr = exception.getResultDes();
                                    }
                                    ToastUtils.show(finalActivity, errorStr, 0);
                                } else {
                                    ToastUtils.show(finalActivity, errorStr, 1);
                                }
                            }

                            @Override
                            public void onComplete() {
                                if(waitDialog.isShowing()) {
                                    waitDialog.dismiss();
                                }
                            }
                        });

            }
        };

        // AccountSecurityCommonMethod receives the presenter and decides when sendCheckcode is
        // called.
        AccountSecurityCommonMethod.bindEmail(activity, bindMailPresenter);
    }

    @Override
    public void bindTerminal(Activity activity, boolean open) {
        final Activity finalActivity = activity;
        // The captured flag decides the stored terminal status, the success or failure message and
        // the broadcast payload.
        final boolean finalbind = open;
        final WaitDialog dialog = new WaitDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(false);

        AccountSecurityConstract.BindTerminalPresenter presenter = new AccountSecurityConstract.BindTerminalPresenter(){
            // The int argument goes to the server, but the local status, toasts and broadcast
            // follow the outer open flag.
            @Override
            public void openTerminal(int open) {
                dialog.show();

                // The device hardware code from LocalInfo identifies this terminal to the server.
                UserRepository.updateTerminalStatus(LocalInfo.getInstance().getHardwareCode(),
                        open)
                        .rxRemote()
                        .subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean value) {
                                // Gets the shared status object, changes terminalOpened and writes
                                // it back, so later readers such as getSecurityInfo see 1 after
                                // opening and 0 after closing.
                                TerminalStatus status = UserVariable.TERMINAL_STATUS.get();

                                if (!finalbind) {
                                    status.setTerminalOpened(0);
                                    UserVariable.TERMINAL_STATUS.set(status);
                                    CommonUtils.showToast(finalActivity, com.videogo.terminalmanage.R.string.terminal_close_success);
                                } else {
                                    status.setTerminalOpened(1);
                                    UserVariable.TERMINAL_STATUS.set(status);
                                    CommonUtils.showToast(finalActivity, com.videogo.terminalmanage.R.string.terminal_open_success);
                                }
                                // React Native is told only after the local status has been
                                // stored.
                                sendTerminalBindBroadcast(finalbind);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                // The server's resultDes and error code go to showToast with a
                                // fallback message resource chosen by whether the call was opening
                                // or closing.
                                VideoGoNetSDKException exception = (VideoGoNetSDKException) e;

                                if(!finalbind) {
                                    CommonUtils.showToast(finalActivity,
                                            exception.getResultDes(), exception.getErrorCode(),
                                            com.videogo.terminalmanage.R.string.terminal_close_failure, true);
                                }else {
                                    CommonUtils.showToast(finalActivity,
                                            exception.getResultDes(), exception.getErrorCode(),
                                            com.videogo.terminalmanage.R.string.terminal_open_fail, true);
                                }
                            }

                            // The dialog is dismissed here rather than in onNext, so it stays
                            // visible while the status and toast are updated.
                            @Override
                            public void onComplete() {
                                if(dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        };

        AccountSecurityCommonMethod.bindTerminal(activity, finalbind, presenter);
    }

    /**
     * Emits SecurityCenterBindEmailSuccess with an empty payload to JavaScript listeners of the
     * current React Native context.
     */
    public static void sendEmailBindBroadcast() {
        try {
            //发送邮箱绑定成功事件到RN
            ReactContext reactContext = EZReactContextManager.getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext();
            // With no current React context the event is dropped; any exception while reaching the
            // context is caught and only printed, so callers never see a failure.
            if (null != reactContext) {
                RCTNativeAppEventEmitter emitter = reactContext.getJSModule(RCTNativeAppEventEmitter.class);
                emitter.emit("SecurityCenterBindEmailSuccess", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits SecurityCenterBindTerminalChanged with the flag as payload, true after opening and
     * false after closing, with the same null-context and exception handling as
     * sendEmailBindBroadcast.
     */
    public static void sendTerminalBindBroadcast(boolean bind) {
        try {
            //发送终端绑定状态变化到RN
            ReactContext reactContext = EZReactContextManager.getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext();
            if (null != reactContext) {
                RCTNativeAppEventEmitter emitter = reactContext.getJSModule(RCTNativeAppEventEmitter.class);
                emitter.emit("SecurityCenterBindTerminalChanged", bind);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
