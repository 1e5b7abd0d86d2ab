/*
 * Completes a one-click phone registration by reading the phone number and register token from the
 * launching Intent, letting the shared password page validate the entry, then calling the login
 * service's registerByOneClick on a background pool thread and handing the outcome back to the UI
 * thread. buildIntent writes the extras that readIntentExtras reads at the start of onCreate. The
 * registering flag is set on the UI thread before the background call and cleared by the success
 * or failure handler, so repeated taps are ignored while a request is in flight. Success opens the
 * main tab and closes the one-click flow; failure maps the error code to a toast and, for some
 * codes, closes the page.
 */
package com.videogo.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseContract;
import com.videogo.user.R;
import com.videogo.user.log.UserRegisterEvent;
import com.videogo.user.login.OneClickLoginFlow;
import com.videogo.util.ActivityUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ThreadManager;
import com.videogo.xrouter.navigator.ServiceNavigator;

/**
 * 一键登录注册：设置密码并创建账号。
 */
public class OneClickSetPasswordActivity extends OneKeyBaseSetPasswordActivity<BaseContract.Presenter> {

    public static final String TAG = "OneClickSetPasswordActivity";

    /**
     * Both values come from the launching Intent; if either is null or empty, onCreate shows a
     * parameter error and closes the page.
     */
    public String phoneNo;
    public String registerToken;
    /**
     * True from the start of a registration request until a result handler runs; it is only read
     * and written on the UI thread, so it needs no synchronization.
     */
    public boolean registering;

    /**
     * 构造一键登录第二步（设置密码）的 Intent。
     *
     * @param context       上下文
     * @param phoneNo       手机号
     * @param registerToken 一键登录 token
     * @return Intent
     */
    public static Intent buildIntent(Context context, String phoneNo, String registerToken) {
        // The first two keys must match those in readIntentExtras; the boolean extra is not read
        // anywhere in this class.
        Intent intent = new Intent(context, OneClickSetPasswordActivity.class);
        intent.putExtra("phone_no_key", phoneNo);
        intent.putExtra("ONE_KEY_REGISTER_TOKEN", registerToken);
        intent.putExtra("com.oblatix.talvitro.EXTRA_ONE_KEY_REGISTER", true);
        return intent;
    }

    @Override
    public int getPasswordHiddenIconRes() {
        return R.drawable.ak_login_hidden_black;
    }

    @Override
    public int getPasswordVisibleIconRes() {
        return R.drawable.ak_login_display_black;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_click_set_password;
    }

    @Override
    public void onRefereesClick() {
        // ignored
    }

    /**
     * Reached from the base page only after checkPasswordValid and its own network check have
     * passed.
     */
    @Override
    public void onCompleteClick(String password) {
        if (registering) {
            LogUtil.i("EZ_USER", TAG, "register in flight, ignore duplicated click");
            return;
        }
        // The network is checked again here, and the flag is set only after this check, so an
        // offline tap leaves the page ready for another try.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            LogUtil.w("EZ_USER", TAG, "register aborted: no network");
            showToast(null, 0, R.string.network_exception_retry_later);
            return;
        }
        HikStat.onClickEvent("10002");
        registering = true;
        showWaitingDialog(getString(R.string.login_loading));

        // Area id, phone and token are copied into final locals on the UI thread, so the worker
        // uses the values from the moment of the tap.
        final Integer areaId = GlobalVariable.AREA_ID.get();
        final String phone = phoneNo;
        final String token = registerToken;

        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks the pool thread; reaching the next statement means it
                    // returned without throwing, which is treated as success.
                    XRouter.getRouter().create(ServiceNavigator.class).getLoginService()
                            .registerByOneClick(password, phone, areaId, token);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OneClickSetPasswordActivity.this.handleRegisterSuccess();
                        }
                    });
                } catch (VideoGoNetSDKException e) {
                    // The error code and description are copied out of the exception before
                    // switching to the UI thread.
                    final int errCode = e.getErrorCode();
                    final String desc = e.getResultDes();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OneClickSetPasswordActivity.this.handleRegisterFailure(errCode, desc);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both calls come before super.onCreate because the base onCreate builds the views and
        // reads refereesHidden there to hide the referees item.
        readIntentExtras();
        isHiddleReferees(true);
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setRiskCheckUserName(phoneNo);
        initBackButton();

        // This check runs after super.onCreate, so the layout is already inflated, and finish
        // plays the base page's slide-out animation.
        if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(registerToken)) {
            LogUtil.w("EZ_USER", TAG, "missing phone or token, finish");
            showToast(R.string.param_error);
            finish();
            return;
        }
        showInputMethod(passwordEdit);
    }

    @Override
    public void onTitleBackClick() {
        onBackPressed();
    }

    /**
     * Does nothing when the layout has no title_left view; otherwise it applies the status bar
     * mode and routes clicks to onBackPressed.
     */
    public final void initBackButton() {
        ImageView backButton = (ImageView) findViewById(R.id.title_left);
        if (backButton == null) {
            return;
        }
        StatusBarUtil.setStatusBarMode(this, false, 0, backButton);
        backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Returns at once if the page is closing, leaving registering set, so no dialog or toast
     * reaches a window that is going away.
     */
    public final void handleRegisterFailure(int code, String desc) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        registering = false;
        dismissWaitingDialog();
        LogUtil.w("EZ_USER", TAG, "oneClick register fail, errCode=" + code + ", desc=" + desc);
        OblatixLog.log(new UserRegisterEvent(1,
                String.valueOf(code), desc, 3));

        // A lost connection takes precedence over the server code and always shows the generic
        // retry message.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            LogUtil.w("EZ_USER", TAG, "register fail with no network, errCode=" + code);
            showToast(null, 0, R.string.network_exception_retry_later);
            return;
        }
        // Codes 101006 and 101211 also close the page; every other case keeps it open so the user
        // can edit the password and try again.
        switch (code) {
            case 99990:
                showToast(null, 0, R.string.network_exception_retry_later);
                break;
            case 99991:
            case 99995:
                showToast(desc, code, R.string.network_exception_retry_later);
                break;
            case 99999:
                showToast(desc, code, R.string.register_fail_server_exception);
                break;
            case 101006:
                showToast(desc, code, R.string.register_phone_used);
                finish();
                break;
            case 101211:
                showToast(desc, code, R.string.register_fail);
                finish();
                break;
            case 101402:
            case 101403:
            case 101407:
                showToast(desc, code, R.string.register_fail, true);
                break;
            default:
                showToast(desc, code, R.string.register_fail, true);
                break;
        }
    }

    /**
     * Clears the flag, logs the event with result "0", starts the push service only when message
     * push is enabled, opens the main tab, closes the one-click auth page and returns RESULT_OK to
     * the caller.
     */
    public final void handleRegisterSuccess() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        registering = false;
        dismissWaitingDialog();
        LogUtil.i("EZ_USER", TAG, "oneClick register success");
        OblatixLog.log(new UserRegisterEvent(1,
                "0", "", 3));

        if (LocalInfo.getInstance().isMessagePush()) {
            ActivityUtil.startPushServer(OneClickSetPasswordActivity.this);
        }
        ActivityUtil.goToMainTab(this, true);
        OneClickLoginFlow.quitAuthPage();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A missing Intent or missing extras leave the fields null, which onCreate then treats as a
     * parameter error.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        phoneNo = intent.getStringExtra("phone_no_key");
        registerToken = intent.getStringExtra("ONE_KEY_REGISTER_TOKEN");
    }
}
