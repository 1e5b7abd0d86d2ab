/*
 * Shows the account security page. On every resume it fills the phone and email rows from the
 * locally cached user info. Each row's click leads to a password, phone, email, terminal,
 * face-verify or unregister screen. Logout is a chain: requestLogout builds a method channel on
 * the main tab activity's running Flutter engine and asks for the logout state. It then shows a
 * matching confirmation, and startLogout asks Flutter to prepare, running the background logout
 * only on a true reply. logoutInProgress and flutterChannel are the chain's shared state, and
 * clearLogoutState resets both on failure, cancel, success and destroy.
 */
package com.videogo.terminalmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.flutter.OblatixFlutter;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.pelrorex.flutter.common.OblatixFlutterRouteOptions;
import com.videogo.common.ActivityStack;
import com.videogo.common.HikAsyncTask;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.unregister.UnregisterActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ToastUtils;
import com.videogo.util.Utils;
import com.videogo.utils.PhoneNoUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.PersonInfoNavigator;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.navigator.UserNavigator;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(extras = 5, path = "/terminalMag/AccountSecurityActivity")
public class AccountSecurityActivity extends BaseActivity<AccountSecurityConstract.Presenter> implements AccountSecurityConstract.View, View.OnClickListener {

    public static final String TAG = AccountSecurityActivity.class.getSimpleName();

    public TitleBar titleBar;
    public LinearLayout modifyPwdLayout;
    public ViewGroup phoneLayout;
    public ViewGroup userTerminalLayout;
    /**
     * 手机号码
     */
    public TextView personalPhoneTv;
    public LinearLayout emailLayout;
    /**
     * 邮箱账号
     */
    public TextView personalEmailTv;
    /**
     * 用户人脸验证设置
     */
    public LinearLayout userFaceVerifyLayout;
    public TextView faceVerifyStatusTv;
    public ImageView faceVerifyStatusIv;

    public LinearLayout cancelPassportAccountLayout;
    public LinearLayout cancelTalvitroAccountLayout;
    public TextView logoutTv;

    /**
     * Built in onCreate and also handed to setPresenter; onEmailClick reads it back through
     * getPresenter().
     */
    public AccountSecurityPresenter presenter;

    /**
     * Carries channel replies and timeout runnables to the main thread; onDestroy drops all of its
     * pending callbacks, so no timeout or reply reaches a destroyed page.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by initFlutterChannel only when a Dart-executing engine exists; while it is null,
     * invokeFlutterMethod answers notImplemented at once.
     */
    public MethodChannel flutterChannel;
    /**
     * Blocks a second logout tap while the query or confirmation is pending; set just before the
     * query and cleared only by clearLogoutState.
     */
    public boolean logoutInProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setPageKey(30017);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(AccountSecurityActivity.class.getSimpleName(), this);
        setContentView(R.layout.account_security_page);
        // The presenter exists before bindViews and initListener run, so any click that needs
        // getPresenter() finds it.
        presenter = new AccountSecurityPresenter(this);
        setPresenter(presenter);
        bindViews();
        initListener();
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are removed before the state is reset, so a late timeout cannot report
        // into a page that is going away.
        mainHandler.removeCallbacksAndMessages(null);
        clearLogoutState();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a phone or email changed on a screen opened from here shows on
        // return.
        initData();
    }

    /**
     * Holds the last status given to getUserFaceVerifyStatusSuccess; starts false.
     */
    public Boolean faceVerified = false;
    public Boolean defaultTrue = true;

    @Override
    public void openTerminalSuccess(int access) {
    }

    @Override
    public void openTerminalFail(int access, VideoGoNetSDKException e) {
    }

    /**
     * Reads only the local cache. When the user info is null, both rows keep their current text.
     */
    public final void initData() {

        UserInfo userinfo = UserRepository.getUserInfo().local();
        if (userinfo != null) {
            String phone = userinfo.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                StringBuilder stringBuilder = new StringBuilder(userinfo.getPhone());
                // Masks characters 3 to 6, for example 12345678901 becomes 123****8901. An empty
                // phone skips this and leaves the row untouched.
                stringBuilder.replace(3, 7, "****");
                personalPhoneTv.setText(textOrUnsettled(stringBuilder.toString()));
            }
            String mail = userinfo.getEmail();
            if (!TextUtils.isEmpty(mail)) {
                personalEmailTv.setText(Utils.getFormatEmail(mail));
            } else {
                // With no email, the row shows the bind prompt instead of an address.
                personalEmailTv.setText(R.string.bind_email);
            }
        }
    }

    public final void initListener() {
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        modifyPwdLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        userTerminalLayout.setOnClickListener(this);
        userFaceVerifyLayout.setOnClickListener(this);
        cancelPassportAccountLayout.setOnClickListener(this);
        cancelTalvitroAccountLayout.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
    }

    /**
     * Builds the channel on the main tab activity's engine, not on this page. Returns false,
     * leaving flutterChannel unchanged, when that activity isn't the Flutter engine-group type,
     * has no current engine, or its Dart code is not running.
     */
    public final boolean initFlutterChannel() {
        Activity currentActivity = ActivityUtil.getMainTabActivity();
        if (!(currentActivity instanceof OblatixFlutterWithEngineGroupActivity)) {
            return false;
        }

        FlutterEngine flutterEngine =
                ((OblatixFlutterWithEngineGroupActivity) currentActivity).getCurrentFlutterEngine();
        if (flutterEngine == null || !flutterEngine.getDartExecutor().isExecutingDart()) {
            return false;
        }

        // The channel name must match the one the Dart side registers for Flutter to route these
        // calls.
        flutterChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "oblatix/flutter/health_common_business"
        );
        return true;
    }

    /**
     * Final logout step: the login service's logout runs off the main thread with clearSession
     * true. The waiting dialog shows before it, and the page is dismissed and finished after it.
     */
    public void logout() {
        new HikAsyncTask<Boolean, Void, Void>() {

            public boolean clearSession = true;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showWaitingDialog("");
            }

            @Override
            public Void doInBackground(Boolean... booleans) {
                // Falls back to true when no argument is given; execute(true) always passes one.
                if (booleans != null && booleans.length > 0) {
                    clearSession = booleans[0];
                }
                XRouter.getRouter().create(ServiceNavigator.class).getLoginService().logout(AccountSecurityActivity.this, clearSession);
                return null;
            }

            @Override
            public void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                dismissWaitingDialog();
                finish();
            }
        }.execute(true);
    }

    /**
     * Common exit for every failed query or prepare step. It logs the reason and resets the guard
     * and channel so logout can be tapped again. It touches the dialog and toast only while the
     * page is alive.
     */
    public final void onLogoutPrepareFailed(String reason) {
        LogUtil.debugLog(TAG, "logout session prepare failed: " + reason);
        clearLogoutState();
        if (isActivityAlive()) {
            dismissWaitingDialog();
            showLogoutFailToast();
        }
    }

    /**
     * Null or empty maps to the unsettings string; any other text is returned as is.
     */
    public final String textOrUnsettled(String text) {
        if (text == null || text.equals("")) {
            return getString(R.string.unsettings);
        }
        return text;
    }

    public final void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        modifyPwdLayout = findViewById(R.id.modify_pwd_layout);
        personalPhoneTv = findViewById(R.id.personal_phone);
        phoneLayout = findViewById(R.id.phone_layout);
        emailLayout = findViewById(R.id.email_layout);
        personalEmailTv = findViewById(R.id.personal_email);
        userTerminalLayout = findViewById(R.id.user_terminal_layout);
        userFaceVerifyLayout = findViewById(R.id.user_face_verify_layout);
        faceVerifyStatusTv = findViewById(R.id.face_verify_status_tv);
        faceVerifyStatusIv = findViewById(R.id.face_verify_status_iv);
        cancelPassportAccountLayout = findViewById(R.id.cancel_passport_account_layout);
        cancelTalvitroAccountLayout = findViewById(R.id.cancel_talvitro_account_layout);
        logoutTv = findViewById(R.id.logout_tv);

        //修改密码仅帐号密码登录得显示
        modifyPwdLayout.setVisibility(TextUtils.isEmpty(LocalInfo.getInstance().getOAuth()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches by view id; an id not listed does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.modify_pwd_layout) {
            HikStat.onEvent(12107);
            HikStat.onEvent(AccountSecurityActivity.this, HikAction.AM_modPsd);
            XRouter.getRouter().create(UserNavigator.class).toModifyPswVerifyAccountActivity();
            overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);

        } else if (id == R.id.phone_layout) {
            HikStat.onEvent(12108);
            UserInfo userInfo = UserRepository.getUserInfo().local();
            // No cached user or no phone: go straight to setting a phone.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getPhone())) {
                XRouter.getRouter().create(UserNavigator.class).toSetPhoneOneActivity();
                overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
            } else if (TextUtils.isEmpty(userInfo.getEmail())) {
                new EZDialog.Builder(this).setMessage(R.string.is_replace_phone_num)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                XRouter.getRouter().create(PersonInfoNavigator.class).toRePhoneNumOneStepActivity(userInfo.getPhone(), null, PhoneNoUtil.getRealNo(userInfo.getPhone()));
                                overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
            } else {
                // Both phone and email are set, so the user picks a verification method.
                // selectMenuShowing stops a quick double tap from opening two menus and is reset
                // both on select and on dismiss.
                if (selectMenuShowing) {
                    return;
                }
                selectMenuShowing = true;
                SelectMenuDialog dialog = new SelectMenuDialog(this, true, null, getResources().getStringArray(R.array.replace_phone_verify), true,
                        new SelectMenuDialog.OnSelectListener() {
                            @Override
                            public void onSelect(SelectMenuDialog dialog, int which) {
                                switch (which) {
                                    case 0:
                                        //手机验证
                                        XRouter.getRouter().create(PersonInfoNavigator.class).toRePhoneNumOneStepActivity(userInfo.getPhone(), null, PhoneNoUtil.getRealNo(userInfo.getPhone()));
                                        overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                                        break;
                                    case 1:
                                        //邮箱验证
                                        XRouter.getRouter().create(PersonInfoNavigator.class).toRePhoneNumOneStepActivity(null, userInfo.getEmail(), PhoneNoUtil.getRealNo(userInfo.getPhone()));
                                        overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                                        break;
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                                selectMenuShowing = false;
                            }
                        });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        selectMenuShowing = false;
                    }
                });
                dialog.show();
            }
        } else if (id == R.id.email_layout) {
            HikStat.onEvent(12110);
            onEmailClick();
        } else if (id == R.id.user_terminal_layout) {
            HikStat.onEvent(AccountSecurityActivity.this, HikAction.ACTION_more_terminal_manager);
            startActivity(new Intent(this, UserTerminalActivity.class));
        } else if (id == R.id.user_face_verify_layout) {
            Map<String, Object> arguments = new HashMap<>();
            // The Flutter page is chosen through the initialRoute argument, here the user verify
            // list page.
            arguments.put("initialRoute", "/talvitro_mine/user_verify_list_page");
            OblatixFlutterRouteOptions options =
                    new OblatixFlutterRouteOptions.Builder()
                            .arguments(arguments)
                            .build();
            OblatixFlutter.instance().open(options);
        } else if (id == R.id.cancel_passport_account_layout) {
            HikStat.onEvent(19087);
            Intent unregisterIntent = new Intent(this, UnregisterActivity.class);
            // unregister_type 1 is sent for the passport account, and 0 for the talvitro account
            // below.
            unregisterIntent.putExtra("unregister_type", 1);
            startActivity(unregisterIntent);
        } else if (id == R.id.cancel_talvitro_account_layout) {
            Intent unregisterIntent = new Intent(this, UnregisterActivity.class);
            unregisterIntent.putExtra("unregister_type", 0);
            startActivity(unregisterIntent);
        } else if (id == R.id.logout_tv) {
            requestLogout();
        }
    }

    public boolean selectMenuShowing = false;

    @Override
    public void getUserFaceVerifyStatusSuccess(boolean isVerified) {
        dismissWaitingDialog();
        faceVerified = isVerified;
        if (faceVerified) {
            faceVerifyStatusTv.setText(R.string.account_user_face_verify_done);
            faceVerifyStatusIv.setVisibility(View.GONE);
        } else {
            faceVerifyStatusTv.setText(R.string.account_user_face_verify_none);
            faceVerifyStatusIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getUserFaceVerifyStatusFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        LogUtil.debugLog("getUserFaceVerifyStatusFail", "getUserFaceVerifyStatusFail:" + e.getErrorCode() + ":" + e.getResultDes());
    }



    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        String errorString = getString(R.string.common_error_server_with_try);
        if (!TextUtils.isEmpty(e.getResultDes())) {
            errorString = e.getResultDes();
        }
        ToastUtils.show(this, e.getErrorCode() == 99991 ? getString(com.videogo.common.R.string.common_error_server_with_try) : errorString, Toast.LENGTH_SHORT);
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        AccountSecurityCommonMethod.navigateToEmailBindSmsVerifyPage(this);
    }

    /**
     * Calls a method on flutterChannel without arguments. countedResult receives at most one call,
     * always on the main thread. That call is the reply, a TIMEOUT error, or INVOKE_FAILED if
     * invokeMethod throws. The completed flag decides whether the reply or the timeout wins.
     */
    public final void invokeFlutterMethod(String method, MethodChannel.Result countedResult) {
        if (flutterChannel == null) {
            countedResult.notImplemented();
            return;
        }

        AtomicBoolean completed = new AtomicBoolean(false);
        // prepareLogout gets 30000 ms; queryLogoutState and any other method get 5000 ms.
        long timeoutMs = "Common.routeFollow.prepareLogout".equals(method) ? 30000L : 5000L;
        Runnable timeoutRunnable = () -> {
            // Reports a timeout only if no reply has claimed the flag first.
            if (completed.compareAndSet(false, true)) {
                countedResult.error("TIMEOUT", method + " timed out", null);
            }
        };
        mainHandler.postDelayed(timeoutRunnable, timeoutMs);

        try {
            flutterChannel.invokeMethod(method, null, new MethodChannel.Result() {
                // Each reply is reposted to the main handler. The first one to flip completed
                // cancels the timeout and delivers, and any later reply is dropped.
                public final void runOnMain(Runnable action) {
                    mainHandler.post(() -> {
                        if (completed.compareAndSet(false, true)) {
                            mainHandler.removeCallbacks(timeoutRunnable);
                            action.run();
                        }
                    });
                }

                @Override
                public void success(Object result) {
                    runOnMain(() -> countedResult.success(result));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    runOnMain(() -> countedResult.error(errorCode, errorMessage, errorDetails));
                }

                @Override
                public void notImplemented() {
                    runOnMain(countedResult::notImplemented);
                }
            });
        } catch (Throwable e) {
            // The timeout is cancelled first, so the invoke error is the only outcome reported.
            mainHandler.removeCallbacks(timeoutRunnable);
            if (completed.compareAndSet(false, true)) {
                countedResult.error("INVOKE_FAILED", e.getMessage(), null);
            }
        }
    }

    /**
     * Replies can arrive after the user has left, so callbacks check that the page is neither
     * finishing nor destroyed.
     */
    public final boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * First logout step: repeat taps are ignored. When no channel can be built, it shows the fail
     * toast without setting the guard; otherwise it asks Flutter for the logout state.
     */
    public void requestLogout() {
        if (logoutInProgress) {
            return;
        }

        if (!initFlutterChannel()) {
            showLogoutFailToast();
            return;
        }

        logoutInProgress = true;
        showWaitingDialog("");
        invokeFlutterMethod("Common.routeFollow.queryLogoutState", new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // A dead page returns without clearing state; onDestroy does that reset.
                if (!isActivityAlive()) {
                    return;
                }
                dismissWaitingDialog();
                // Any non-string reply aborts the chain through onLogoutPrepareFailed.
                if (!(result instanceof String)) {
                    onLogoutPrepareFailed("invalid query result");
                    return;
                }

                String key = (String) result;
                int tipsId;
                // Only recording, navigation and none map to a tip text. Any other string, such as
                // an empty one, aborts.
                if ("recording".equals(key)) {
                    tipsId = R.string.account_logout_recording_tips;
                } else if ("navigation".equals(key)) {
                    tipsId = R.string.account_logout_navigation_tips;
                } else if ("none".equals(key)) {
                    tipsId = R.string.account_logout_user_tips;
                } else {
                    onLogoutPrepareFailed("unknown query state: " + key);
                    return;
                }
                showLogoutConfirmDialog(tipsId);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                onLogoutPrepareFailed("query error: " + errorCode + ", " + errorMessage);
            }

            @Override
            public void notImplemented() {
                onLogoutPrepareFailed("query not implemented");
            }
        });
    }

    /**
     * logoutInProgress stays true while this dialog is up. Confirm moves on to startLogout, and
     * cancel clears the guard and channel so logout can be requested again.
     */
    public final void showLogoutConfirmDialog(int tipsId) {
        if (!isActivityAlive()) {
            return;
        }

        new EZDialog.Builder(this)
                .setMessage(tipsId)
                .setPositiveButton(R.string.account_confirm, (dialog, which) -> startLogout())
                .setNegativeButton(R.string.cancel, (dialog, which) -> clearLogoutState())
                .create()
                .show();
    }

    /**
     * Second step: asks Flutter to prepare logout with a 30 s limit, reusing the channel built in
     * requestLogout. Errors, notImplemented and a timeout all end in onLogoutPrepareFailed.
     */
    public final void startLogout() {
        if (!isActivityAlive()) {
            return;
        }

        showWaitingDialog("");
        invokeFlutterMethod("Common.routeFollow.prepareLogout", new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                if (!isActivityAlive()) {
                    return;
                }
                // Only the exact Boolean.TRUE passes; false, null, 1 or the string true all fail.
                if (!Boolean.TRUE.equals(result)) {
                    onLogoutPrepareFailed("prepare returned false");
                    return;
                }

                dismissWaitingDialog();
                // State is reset before the background logout, which ends by finishing the page.
                clearLogoutState();
                logout();
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                onLogoutPrepareFailed("prepare error: " + errorCode + ", " + errorMessage);
            }

            @Override
            public void notImplemented() {
                onLogoutPrepareFailed("prepare not implemented");
            }
        });
    }

    /**
     * Nulling the channel makes the next requestLogout rebuild it from whichever engine is current
     * then.
     */
    public final void clearLogoutState() {
        logoutInProgress = false;
        flutterChannel = null;
    }

    public final void showLogoutFailToast() {
        if (isActivityAlive()) {
            ToastUtils.show(this, getString(R.string.account_logout_session_prepare_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Hands off to the shared bind-email flow with this page's presenter.
     */
    public final void onEmailClick() {
        AccountSecurityCommonMethod.bindEmail(this, getPresenter());
    }
}
