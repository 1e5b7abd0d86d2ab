/*
 * Requests an SMS check code for binding a terminal, then completes the step once the user enters
 * it. Account and password come from the intent extras or, failing that, from the login stored in
 * LocalInfo. A code is requested at creation and again on each reget. On next, if both credentials
 * are present, a background task logs in with the code and stores the new login; otherwise a
 * TerminalBindThread is started with stored user and hardware values. Server error codes from each
 * step are mapped to toast messages, and a successful login returns RESULT_OK and closes the
 * screen.
 */
package com.videogo.terminalmanage;

import android.os.Bundle;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.HikAsyncTask;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.restful.bean.req.vod.TerminalBindReq;
import com.videogo.thread.TerminalBindThread;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.Utils;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.navigator.UserNavigator;

public class VerifyHardwareSignatresActivity extends BaseVerifyActivity {
    public String account = null;
    public String password = null;
    public String oauth;
    public LocalInfo localInfo = null;

    public final void setNextButtonText() {
        setNext(R.string.hardware_finish_btn);
    }

    @Override
    public void onTitlteBackClick() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowSecure(getWindow());
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Keys that are absent leave the fields null, and initData treats null as empty.
            account = bundle.getString("account");
            password = bundle.getString("password");
        }
        initData();
        setNextButtonText();
        requestVerifyCode();
    }

    public final void initData() {
        localInfo = LocalInfo.getInstance();
        // Stored credentials replace the fields only when no account arrived in the extras. oauth
        // is filled only on this path, so with extras it stays null for the code request.
        if (TextUtils.isEmpty(account) && localInfo != null) {
            account = localInfo.getUserName();
            password = localInfo.getPassword();
            oauth = localInfo.getOAuth();
        }
    }

    public final void requestVerifyCode() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.hardware_fail_network_exception);
            return;
        }
        // Each call starts a new task, and nothing cancels a task that is still running.
        new AquireVerifyCodeTask().execute();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Called after super.finish, this gives the closing transition no enter animation and
        // fade_down as its exit.
        overridePendingTransition(0, R.anim.fade_down);
    }

    public class AquireVerifyCodeTask extends HikAsyncTask<Void, Void, Boolean> {
        public int errorCode = 0;
        public String errorDescription = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showWaitDialog();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // A logged-in user goes through sendCheckCode and anyone else through
                // getCheckCode, both for the "TERMINAL_BIND" purpose; get() blocks this background
                // thread until the request completes.
                if(LocalInfo.getInstance().getIsLogin()) {
                    UserRepository.sendCheckCode(account, 1, "TERMINAL_BIND", oauth).get();
                }else {
                    UserRepository.getCheckCode(account, 1, "TERMINAL_BIND", oauth).get();
                }
            } catch (VideoGoNetSDKException e) {
                LogUtil.debugLog("VerifyHardwareSignatresActivity", "errorCode:"+errorCode);
                errorCode = e.getErrorCode();
                errorDescription = e.getResultDes();
                return false;
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dismissWaitDialog();
            // On success the countdown starts. On failure the reget option is enabled first, so
            // the user can retry after the error toast.
            if (aBoolean) {
                startTimer();
            } else {

                enableRegetVerifyCode();
                showRequestCodeError(errorCode, errorDescription);
            }
        }
    }

    public final void showRequestCodeError(int errorCode, String errorMsg) {
        // Each known server code selects its own fallback message; any other code uses the generic
        // one with the extra true flag.
        switch (errorCode) {
            case 101060:
                showToast(errorMsg, errorCode, R.string.hardware_verify_account_not_bind_phone);
                break;
            case 101013:
                showToast(errorMsg, errorCode, R.string.user_name_not_exist);
                break;
            case 101014:
                showToast(errorMsg, errorCode, R.string.password_error);
                break;
            case 101012:
                showToast(errorMsg, errorCode, R.string.verifytime_limited);
                break;
            case 101043:
                showToast(errorMsg, errorCode, R.string.code_error_limit);
                break;
            case 101010:
                showToast(errorMsg, errorCode, R.string.obtain_verify_code_fail);
                break;
            default:
                showToast(errorMsg, errorCode, R.string.register_get_verify_code_fail, true);
                break;
        }
    }

    @Override
    public void regetVerifyCode() {
        requestVerifyCode();
    }

    @Override
    public void onNextClick() {
        // If either credential is empty, the bind path runs. It reads the phone number, hardware
        // name and feature code from LocalInfo rather than from the fields, and this method waits
        // for no result from the thread.
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            new ValidateVerifyCode().execute();
        }else{
            TerminalBindReq terminalBindReq = new TerminalBindReq();
            terminalBindReq.setPhoneNumber(LocalInfo.getInstance().getUserName());
            terminalBindReq.setSmsCode(getVerifyCode());
            terminalBindReq.setCuName(LocalInfo.getInstance().getHardwareName());
            terminalBindReq.setFeatureCode(LocalInfo.getInstance().getHardwareCode());

            new TerminalBindThread(VerifyHardwareSignatresActivity.this, terminalBindReq).start();
        }
    }

    public class ValidateVerifyCode extends HikAsyncTask<Void, Void, Boolean>
    {
        public int errorCode = 0;
        public String errorDescription = null;
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            showWaitDialog();
        }

        @Override
        public Boolean doInBackground(Void... params)
        {
            // The preset 100000 remains when login returns null without throwing, so
            // showVerifyError then falls to its default message.
            errorCode = 100000;
            boolean result = false;
            String oauth = null;
            try
            {
                // The entered verify code is sent as the fourth login argument, with an empty
                // string as the third.
                oauth = XRouter.getRouter().create(ServiceNavigator.class).getLoginService().login(account, password, "", getVerifyCode());
            }
            catch(VideoGoNetSDKException e)
            {
                errorCode = e.getErrorCode();
                errorDescription = e.getResultDes();
            }

            // A null oauth means the login failed, and errorCode then holds either the exception's
            // code or the preset 100000.
            if (oauth != null)
            {
                //oauth登录成功
                XRouter.getRouter().create(UserNavigator.class).getUserService().clearUserData(false);
                try {
                    // This local shadows the account field, hence the qualified references below.
                    // A null UserInfo stores user type 0. If the fetch throws, the login info is
                    // still stored with user type 0, and the login counts as a success.
                    UserInfo account = UserRepository.getUserInfo().get();
                    localInfo.setLoginInfo(oauth, VerifyHardwareSignatresActivity.this.account, VerifyHardwareSignatresActivity.this.password,
                            (account != null ? account.getUserType() : 0));
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                    localInfo.setLoginInfo(oauth, VerifyHardwareSignatresActivity.this.account, VerifyHardwareSignatresActivity.this.password, 0);
                }
                // The shortcut is set only after the login info is stored, and result turns true
                // only once both steps are done.
                XRouter.getRouter().create(MainNavigator.class).getShortcutService().setUserMicroportalShortcut();
                result = true;
            }
            return result;
        }

        @Override
        public void onPostExecute(Boolean aBoolean)
        {
            super.onPostExecute(aBoolean);
            dismissWaitDialog();
            if (aBoolean)
            {
                onBindSucceeded();
            } else
            {
                showVerifyError(errorCode, errorDescription);
            }
        }
    }

    public final void onBindSucceeded() {
        // The push server starts only when message push is enabled in LocalInfo.
        if (localInfo.isMessagePush()) {
            ActivityUtil.startPushServer(this);
        }
        // RESULT_OK tells the calling screen that the login finished; finish then plays the
        // fade_down exit.
        setResult(RESULT_OK );
        finish();
    }

    public final void showVerifyError(int errorCode, String errorMsg) {
        // 101012 and 101043 map to different messages here than in showRequestCodeError, because
        // the same code is read in the context of a login rather than a code request.
        switch (errorCode) {
            case 101043:
                showToast(errorMsg, errorCode, R.string.verifytime_limited);
                break;
            case 101021:
                showToast(errorMsg, errorCode, R.string.register_para_exception);
                break;
            case 101011:
                showToast(errorMsg, errorCode, R.string.verify_code_error_sms);
                break;
            case 101012:
                showToast(errorMsg, errorCode, R.string.verify_code_error_invalid);
                break;
            case 99999:
                showToast(errorMsg, errorCode, R.string.verify_fail_server_exception_sms);
                break;
            default:
                showToast(errorMsg, errorCode, R.string.login_fail, true);
                break;
        }
    }
}
