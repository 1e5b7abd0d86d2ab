/*
 * Re-login screen that shows the stored account name, takes a password, and runs the login on a
 * long-running pool thread so the UI thread never blocks. onCreate must call init before initData,
 * because initData reads localInfo, and bindViews before bindListeners. On every resume the fields
 * are refilled and, if a password is known, the login is submitted automatically. The worker
 * thread reports back only through MyHandler messages: what 1 stores nothing more and finishes the
 * screen, while what 2 carries the error code in arg1 and the server text in obj. The failure path
 * shows the form again and then either shows a toast or moves to another screen.
 */
package com.videogo.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.HikHandler;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.main.RootActivity;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.user.R;
import com.videogo.user.VerifyCodeActivity;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.ServiceNavigator;

public class LoginAgainActivity extends RootActivity implements View.OnClickListener {


    public RelativeLayout loginAgainLayout = null;
    public TextView usernameView = null;
    public EditText passwordEdit = null;
    public String userName = null;
    public String password = null;
    public RelativeLayout loginButtonLayout = null;
    public LocalInfo localInfo = null;
    public MyHandler handler = null;
    public WaitDialog mWaitDialog = null;
    /**
     * Set on the worker thread from the failure response, then read by the hardware-error and
     * terminal-limit handlers; it stays null when the response carries no phone.
     */
    public String phone;

    /**
     * The dialog is made non-cancelable so the user cannot dismiss it while a login request is
     * still running.
     */
    public final void init() {
        localInfo = LocalInfo.getInstance();
        handler = new MyHandler(this);
        mWaitDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mWaitDialog.setCancelable(false);
    }

    /**
     * A user name that is missing or empty in the extras falls back to the stored account; a
     * missing password stays null, so restoreInputs will not auto-submit.
     */
    public final void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("userName");
            password = bundle.getString("password");
        } else {
            LogUtil.errorLog("LoginAgainActivity", "getData->mBundle is null");
        }
        if (TextUtils.isEmpty(userName)) {
            userName = localInfo.getUserName();
        }
    }

    public final void bindViews() {
        loginAgainLayout = (RelativeLayout) findViewById(R.id.login_again_rl);
        usernameView = (TextView) findViewById(R.id.username_et);

        passwordEdit = (EditText) findViewById(R.id.password_et);
        // Caps typed or pasted input at 16 characters.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        loginButtonLayout = (RelativeLayout) findViewById(R.id.login_rty);
    }



    /**
     * Inner class, so it can call the activity's methods directly; message codes other than 1 and
     * 2 are ignored.
     */
    public class MyHandler extends HikHandler {
        public MyHandler(Context ctx) {
            super(ctx);
        }

        @Override
        public void handleMessage(Message msg) {

            // The worker may finish after the user has left, so results for a finishing activity
            // are dropped.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    onLoginSucceeded();
                    break;
                case 2:
                    handleLoginFail(msg.arg1, (String) msg.obj);
                    break;
            }
        }
    }

    public final void handleHardwareError() {
        Bundle extras = new Bundle();
        extras.putString("account", userName);
        extras.putString("password", password);
        extras.putString("com.oblatix.talvitro.EXTRA_PHONE_NO", phone);
        // Forwards the credentials and the phone captured by the last failed attempt in
        // attemptLogin.
        ActivityUtil.handleHardwareError(this, userName, password, phone);
    }

    /**
     * Runs on the UI thread. attemptLogin hid the form, so it is always made visible again here.
     * Each listed code shows its own string resource, except three codes that hand off to a
     * verify-code screen, a hardware-error flow, or a terminal-limit flow. For example, errCode
     * 100000, sent when login returns no session without throwing, reaches the default branch: it
     * shows the password-error resource with the extra true flag and is logged.
     */
    public final void handleLoginFail(int errorCode, String msg) {
        if (!isFinishing()) {
            mWaitDialog.dismiss();
        }
        loginAgainLayout.setVisibility(View.VISIBLE);
        switch (errorCode) {
            case 101013:
                showToast(msg, errorCode, R.string.login_user_name_error);
                break;
            case 101014:
                showToast(msg, errorCode, R.string.login_password_error);
                break;
            case 101015:
            	openVerifyCode();
                break;
            case 101016:
                showToast(msg, errorCode, R.string.login_fail_user_freeze);
                break;
            case 99999:
                showToast(msg, errorCode, R.string.login_fail_server_exception);
                break;
            case 106002:
                handleHardwareError();
                break;
            case 99991:
                showToast(msg, errorCode, R.string.login_fail_network_exception);
                break;
            case 101069:
                ActivityUtils.handleLoginTerminalSuperLimit(this, false, phone);
                break;
            default:
                showToast(msg, errorCode, R.string.login_password_error, true);
                LogUtil.errorLog("LoginAgainActivity", "handleLoginFail->unknown error, errCode:" + errorCode);
                break;
        }
    }

    /**
     * The push service is started only when message push is enabled; finishing hands control back
     * to the screen below.
     */
    public final void onLoginSucceeded() {
        if (!isFinishing()) {
            mWaitDialog.dismiss();
        }
        // 消息推送服务
        if (localInfo.isMessagePush()){
            ActivityUtil.startPushServer(LoginAgainActivity.this);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == loginButtonLayout) {
            attemptLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防截屏
        Utils.setWindowSecure(this.getWindow());
        setContentView(R.layout.login_again_page);
        // Shown on every creation, before any view is bound.
        showToast(R.string.permission_out_of_date);

        init();
        initData();
        bindViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreate, a password passed in the extras triggers a login
        // straight away.
        restoreInputs();
    }


    /**
     * Credentials are saved to LocalInfo, with an empty third value, before the request is sent.
     * After that the form is hidden and the dialog is shown, and restoreInputs checks that dialog
     * so it does not start a second request.
     */
    public final void attemptLogin() {
        userName = usernameView.getText().toString();
        // getText().toString() never returns null, so comparing with "" is enough here.
        if (userName.equals("")) {
            showToast(R.string.login_user_name_is_null);
            return;
        }
        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.login_password_is_null);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.login_fail_network_exception);
            return;
        }

        localInfo.setAccountInfo(userName, password, "");
        loginAgainLayout.setVisibility(View.INVISIBLE);
        mWaitDialog.show();

        ThreadManager.getLongPool().execute(new Runnable() {

            @Override
            public void run() {
                // Stays 100000 when login returns a null session without throwing, so that case
                // still reaches the failure path.
                int errCode = 100000;
                String errorMsg = null;
                String session = null;
                try {
                    session = XRouter.getRouter().create(ServiceNavigator.class).getLoginService().login(userName, password, null);
                } catch (VideoGoNetSDKException e) {
                    errCode = e.getErrorCode();
                    errorMsg = e.getResultDes();
                    // Reset on each failure so that a phone from an earlier attempt is not reused.
                    phone = null;
                    if (e.getObject() instanceof LoginResp) {
                        phone = ((LoginResp) e.getObject()).phone;
                        // Prefers the top-level phone, and falls back to the one inside
                        // terminalData when the top-level value is null.
                        if (phone == null && ((LoginResp) e.getObject()).terminalData != null) {
                            phone = ((LoginResp) e.getObject()).terminalData.phone;
                        }
                    }
                }

                // 1、登录成功，获取用户信息
                if (session != null) {
                    // A null userInfo, or a fetch that throws, stores user type 0.
                    try {
                        UserInfo userInfo = UserRepository.getUserInfo().get();
                        localInfo.setLoginInfo(session, userName, password, userInfo != null ? userInfo.getUserType() : 0);
                    } catch (VideoGoNetSDKException e) {
                        e.printStackTrace();
                        localInfo.setLoginInfo(session, userName, password, 0);
                    }
                    XRouter.getRouter().create(MainNavigator.class).getShortcutService().setUserMicroportalShortcut();
                    // Sent after the login info and shortcut are stored, so onLoginSucceeded only
                    // has to dismiss the dialog and finish.
                    sendWhatMessage(1);
                    return;
                }
                // arg1 carries the error code and obj the server's description, which may be null.
                sendMessage(2, errCode, errorMsg);
                return;

            }
        });
    }

    public final void sendWhatMessage(int tag) {
        sendMessage(tag, 0, null);
    }

    /**
     * Takes the Message from the pool. The handler is null only before init, and in that case the
     * result is dropped.
     */
    public final void sendMessage(int tag, int arg1, Object obj) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = tag;
            msg.arg1 = arg1;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    public final void bindListeners() {
        loginButtonLayout.setOnClickListener(this);
    }

    /**
     * Runs on every resume, so returning from another screen with a known password submits the
     * login again, unless a login is still running.
     */
    public final void restoreInputs() {
        usernameView.setText(userName);
        passwordEdit.setText(password);
        if (!TextUtils.isEmpty(password) && !mWaitDialog.isShowing()) {
            attemptLogin();
        }
    }

	/**
	 * Finishes this screen after starting the verify-code screen, so pressing back does not return
	 * here. The login_again flag marks where the request came from.
	 */
	public final void openVerifyCode(){
		Bundle bundle = new Bundle();
		bundle.putString("userName", userName);
		bundle.putString("password", password);
		bundle.putBoolean("login_again", true);
		Intent intent = new Intent(this, VerifyCodeActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
}
