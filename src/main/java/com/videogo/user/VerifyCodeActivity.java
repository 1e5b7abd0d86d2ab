/*
 * Shows an image verification code and lets the user type it. It then logs in with the saved user
 * name and password plus that code. When an OAuth login type was passed in, it first binds the
 * third-party account through the presenter and logs in after the bind succeeds. Image download
 * and login run on pool threads and report back only through MyHandler messages, so view changes
 * happen in handleMessage. With from_jiyan set, the typed code is returned to the caller as the
 * activity result instead of logging in. Failures are mapped by error code to a toast and a way
 * back to login, a hardware-error flow, a retry with a new image, or a reopen event.
 */
package com.videogo.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.common.HikHandler;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.OpenAccessInfoKeeper;
import com.videogo.ui.BaseActivity;
import com.videogo.user.login.AccountBindActivity;
import com.videogo.user.login.AccountBindContract;
import com.videogo.user.login.AccountBindPresenter;
import com.videogo.user.login.LoginAgainActivity;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.videogo.xrouter.navigator.MainNavigator;
import com.videogo.xrouter.navigator.ServiceNavigator;

import org.greenrobot.eventbus.EventBus;

public class VerifyCodeActivity extends BaseActivity<AccountBindContract.Presenter>
        implements View.OnClickListener,AccountBindContract.View{

    private static final String mTag = "VerifyCodeActivity";

    public static final int MSG_LOAD_IMAGE_SUCCESS = 1; // 图片加载成功

    public static final int MSG_LOAD_IMAGE_FAIL = 2; // 图片加载失败

    /**
     * Login outcome codes; for MSG_LOGIN_FAIL the error code travels in arg1 and the server
     * description in obj.
     */
    private static final int MSG_LOGIN_SUCCESS = 3;

    private static final int MSG_LOGIN_FAIL = 4;

    /**
     * Posted with a 2000 ms delay by loadingImage, so the refresh text can't be tapped again until
     * then.
     */
    private static final int MSG_REFRESH_BTN = 7;

    /**
     * Intent extra; when true, returnToLogin just finishes with RESULT_CANCELED instead of opening
     * a login screen.
     */
    public static final String EXTRA_RETURN_TO_CALLER = "return_to_caller";

    /**
     * 验证码加载进度条
     */
    private ProgressBar mBar = null;

    /**
     * 验证码图片
     */
    private ImageView mVerifyImageIv = null;

    /**
     * 验证码输入框
     */
    private EditText mVerifyCodeEt = null;

    /**
     * 刷新验证码
     */
    private TextView mResetTv;

    /**
     * 完成按钮
     */
    private Button mCertainBtn;

    /**
     * Security prompt; its text is replaced only when mFromJiyan is set.
     */
    private TextView mSecurityPromptText;

    /**
     * 验证码图片
     */
    private Drawable mVerifyImage = null;

    /**
     * Created in onCreate before any load starts; sendMessageWhat and sendMessageWithObject post
     * nothing while it is null.
     */
    private MyHandler mHandler = null;

    /**
     * Falls back to the saved user name in LocalInfo when the intent gives none.
     */
    private String mUserName = null;

    private String mPassword = null;

    /**
     * login_again chooses the post-login and back routes; from_jiyan makes submit return the code
     * as a result instead of logging in.
     */
    private Boolean mLoginAgain = false, mFromJiyan = false;

    /**
     * Phone and reopen token are copied from a LoginResp carried by a failed login's exception,
     * for the terminal-limit, hardware-error and reopen paths.
     */
    private String mPhone;
    private boolean mReturnToCaller = false;
    private String mReopenToken;

    /**
     * Trimmed input, set on each submit and then sent with the login or returned to the caller.
     */
    private String mCode = "";

    private LocalInfo mLocalInfo = null;
    private AccountBindPresenter mAccountBindPresenter;
    /**
     * Null for a plain login; otherwise the third-party type from the intent, which routes submit
     * through oAuthBind first.
     */
    private String mLoginOAuthType;
    private TitleBar mTitleBar;

    /**
     * Order matters: the presenter must be set before initData casts it, the handler must exist
     * before the first load posts to it, and views must be bound before loadingImage touches the
     * progress bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setWindowSecure(getWindow());

        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.pic_verifycode_page);
        setPresenter(new AccountBindPresenter(this, this));
        mHandler = new MyHandler(this);
        initData();
        initViews();
        loadInitialImage();
    }

    /**
     * Reads the login extras; a missing password finishes the activity unless from_jiyan is set,
     * since only a real login needs the password.
     */
    private void initData() {
        mLocalInfo = LocalInfo.getInstance();
        mAccountBindPresenter = (AccountBindPresenter) getPresenter();
        mLoginOAuthType = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH");
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mUserName = bundle.getString("userName");
            mPassword = bundle.getString("password");
            mLoginAgain = bundle.getBoolean("login_again", false);
            mFromJiyan = bundle.getBoolean("from_jiyan", false);
            mReturnToCaller = bundle.getBoolean(EXTRA_RETURN_TO_CALLER, false);
        } else {
            LogUtil.errorLog(mTag, "getData->mBundle is null");
        }

        if (TextUtils.isEmpty(mUserName)) {
            mUserName = mLocalInfo.getUserName();
        }

        if (TextUtils.isEmpty(mPassword) && !mFromJiyan) {
            this.finish();
        }
    }

    private void initViews() {
        mBar = (ProgressBar) this.findViewById(R.id.verify_code_bar);
        mVerifyImageIv = (ImageView) this.findViewById(R.id.verify_image_iv);
        mCertainBtn = (Button) this.findViewById(R.id.certain_btn);
        mCertainBtn.setOnClickListener(this);
        mSecurityPromptText = (TextView) findViewById(R.id.verify_hardware_tip_tv);
        mResetTv = (TextView) this.findViewById(R.id.reset_tv);
        mResetTv.setOnClickListener(this);
        mVerifyCodeEt = (EditText) this.findViewById(R.id.verify_code_et);
        // The confirm button is enabled only while the field holds text; whitespace alone still
        // enables it, and submit then rejects it after trimming.
        mVerifyCodeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mCertainBtn.setEnabled(true);
                } else {
                    mCertainBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // Back in the title bar takes the same route as a failed login, so it honours
        // EXTRA_RETURN_TO_CALLER and login_again.
        mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToLogin();
            }
        });
        StatusBarUtil.setStatusBarMode(this, false, 0, mTitleBar);

        if (mFromJiyan) {
            mSecurityPromptText.setText(R.string.security_prompt_text_jiyan);
        }
    }

    /**
     * 初始化页面加载图片
     */
    private void loadInitialImage() {
        loadingImage();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.certain_btn) {
            submitVerifyCode();
        } else if (id == R.id.reset_tv) {
            loadingImage();
        }
    }

    /**
     * Checks run in order, first an empty code and then the network, so no request is made without
     * both; the OAuth type then picks direct login or bind-then-login.
     */
    private void submitVerifyCode() {
        mCode = mVerifyCodeEt.getText().toString().trim();
        if (mCode.equals("")) {
            showToast(R.string.login_verify_code_is_null);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.login_fail_network_exception);
            return;
        }

        if (mLoginOAuthType == null) {
            // 非第三方登录
            loginWithVerifyCode();
        } else {
            // 第三方登录，绑定账户
            oAuthBindAccount();
        }
    }

    /**
     * Runs on the handler after a successful download and swaps the spinner for the image stored
     * in mVerifyImage.
     */
    private void showImageView() {
        mBar.setVisibility(View.GONE);
        mVerifyImageIv.setVisibility(View.VISIBLE);
        mVerifyImageIv.setImageDrawable(mVerifyImage);
    }

    private void sendMessageWhat(int what) {
        if (null != mHandler) {
            Message msg = Message.obtain();
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * arg1 carries the error code and obj the description, read back in the MSG_LOGIN_FAIL case.
     */
    private void sendMessageWithObject(int what, int arg1, Object obj) {
        if (null != mHandler) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Reads the stored third-party user id and access token for this type and asks the presenter
     * to bind them to the typed account; the result comes back through oAuthBindSuccess or
     * oAuthBindFail.
     */
    private void oAuthBindAccount() {
        OpenAccessInfo read = OpenAccessInfoKeeper.read(this, mLoginOAuthType);
        mAccountBindPresenter.oAuthBind(mLoginOAuthType, read.getUserId(),read.getAccessToken(), mUserName,
                mPassword);
    }

    @Override
    public void oAuthBindSuccess() {
        loginWithVerifyCode();
    }

    /**
     * CLEAR_TOP plus finish drops this screen and returns to the bind screen with the same OAuth
     * type.
     */
    private void goToAccountBind() {
        Intent intent = new Intent(this, AccountBindActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", mLoginOAuthType);
        startActivity(intent);
        finish();
    }

    /**
     * Every code except 106002 shows a toast and goes back to the bind screen, and unlisted codes
     * are also logged; 106002 goes to the hardware-error flow instead.
     */
    @Override
    public void oAuthBindFail(VideoGoNetSDKException e) {

        int errCode = e.getErrorCode();
        String extra = e.getResultDes();
        switch (errCode) {
            case 101013:
                CommonUtils.showToast(this, extra, errCode,
                        R.string.login_user_name_error);
                goToAccountBind();
                break;
            case 101014:
                CommonUtils.showToast(this, extra, errCode,
                        R.string.login_password_error);
                goToAccountBind();
                break;
            case 101015:
                showToast(extra, errCode, R.string.user_name_password_error);
                goToAccountBind();
                break;
            case 99991:
                CommonUtils.showToast(this, extra, errCode,
                        R.string.binding_fause_network);
                goToAccountBind();
                break;
            case 106002:
                handleHardwareError();
                break;
            default:
                CommonUtils.showToast(this, extra, errCode,
                        R.string.binding_fause_exception, true);
                goToAccountBind();
                LogUtil.errorLog(mTag, "default, errCode:" + errCode);
                break;
        }
    }

    /**
     * With from_jiyan set, returns the code under result code 102 and finishes. Otherwise it logs
     * in on the long pool and reports only through the handler. errorCode starts at 100000, so a
     * login that returns null without throwing still lands in the default branch of
     * handleLoginFail.
     */
    private void loginWithVerifyCode() {
        if (mFromJiyan) {
            Intent intent = new Intent();
            intent.putExtra("GEETEST_VALIDATE", mCode);
            setResult(102, intent);
            finish();
        } else {
            showWaitingDialog(getString(R.string.login_loading));
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    int errorCode = 100000;
                    String errorExtra = null;
                    String result = null;
                    try {
                        result = XRouter.getRouter().create(ServiceNavigator.class).getLoginService().login(
                                mUserName, mPassword, mCode);
                    } catch (VideoGoNetSDKException e2) {
                        errorCode = e2.getErrorCode();
                        errorExtra = e2.getResultDes();

                        // The phone comes from the response, or from its terminal data when the
                        // top-level phone is null.
                        if (e2.getObject() instanceof LoginResp) {
                            LoginResp resp = (LoginResp) e2.getObject();
                            mPhone = resp.phone;
                            if (mPhone == null && resp.terminalData != null) {
                                mPhone = resp.terminalData.phone;
                            }
                            mReopenToken = resp.reopenToken;
                        }
                    }
                    // A non-null result counts as success and is saved as the first argument of
                    // setLoginInfo.
                    if (result != null) {
                        // clean cache
                        ActivityUtils.clearCacheData(false);
                        // When logging in again as a user other than the previous one, push is
                        // stopped and notifications are cleared; a push stop failure is only
                        // printed, so the login still completes.
                        if (mLoginAgain) {
                            if (!mUserName.equals(mLocalInfo.getPreUserName())) {
                                try {
                                    ActivityUtil.stopPushServer(VerifyCodeActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                CommonUtils.clearAllNotification(VerifyCodeActivity.this);
                            }
                        }

                        // The user type defaults to 0 when no user info is returned or this
                        // lookup throws; the login info is saved either way.
                        try {
                            UserInfo user = UserRepository.getUserInfo().get();
                            mLocalInfo.setLoginInfo(result, mUserName, mPassword,
                                    user != null ? user.getUserType() : 0);
                        } catch (VideoGoNetSDKException e) {
                            e.printStackTrace();
                            mLocalInfo.setLoginInfo(result, mUserName, mPassword, 0);
                        }

                        XRouter.getRouter().create(MainNavigator.class).getShortcutService().setUserMicroportalShortcut();
                        sendMessageWhat(MSG_LOGIN_SUCCESS);
                    } else {
                        sendMessageWithObject(MSG_LOGIN_FAIL, errorCode, errorExtra);
                    }
                }
            });
        }
    }

    /**
     * A first login starts push if it is enabled and opens the main tab. A repeat login restarts
     * push only for a different user, matching where loginWithVerifyCode stopped it, and otherwise
     * only finishes.
     */
    private void onLoginSuccess() {
        // 取消等待对话框
        dismissWaitingDialog();

        if (!mLoginAgain) {
            if (mLocalInfo.isMessagePush()) {
                // 如果消息推送开关是开着，就开启推送
                ActivityUtil.startPushServer(this);
            }

            ActivityUtil.goToMainTab(this, true);
        } else {
            if (!mUserName.equals(mLocalInfo.getPreUserName())) {
                if (mLocalInfo.isMessagePush()) {
                    // 如果消息推送开关是开着，就开启推送
                    ActivityUtil.startPushServer(this);
                }
            }
        }
        finish();
    }

    /**
     * Drops every message once the activity is finishing, so late worker results don't touch a
     * closing screen.
     */
    public class MyHandler extends HikHandler {
        public MyHandler(Object child) {
            super(child);
        }

        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_LOAD_IMAGE_FAIL: // 图片加载失败
                    showLoadImageFail();
                    break;
                case MSG_LOAD_IMAGE_SUCCESS: // 图片加载成功
                    showImageView();
                    break;
                case MSG_LOGIN_SUCCESS: // 登录成功
                    onLoginSuccess();
                    break;
                case MSG_LOGIN_FAIL: // 登录失败
                    handleLoginFail(msg.arg1, (String) msg.obj);
                    break;
                case MSG_REFRESH_BTN: // 刷新按钮
                    mResetTv.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * 加载图片
     */
    public void loadingImage() {
        // Hides the old image and shows the spinner, then returns early with a toast if offline.
        mBar.setVisibility(View.VISIBLE);
        mVerifyImageIv.setVisibility(View.INVISIBLE);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.load_image_fail_network_exception);
            return;
        }
        // The refresh text stays disabled for 2000 ms through a delayed MSG_REFRESH_BTN, limiting
        // repeated reloads.
        mResetTv.setEnabled(false);
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_BTN, 2000);
        ThreadManager.getDownloadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Downloads the image for this user from the saved server address on the download
                // pool; a null result becomes MSG_LOAD_IMAGE_FAIL.
                mVerifyImage = XRouter.getRouter().create(ServiceNavigator.class).getLoginService().loadImageCodeV3(
                        mLocalInfo.getServAddr(), mUserName);
                if (mVerifyImage != null) {
                    sendMessageWhat(MSG_LOAD_IMAGE_SUCCESS);
                } else {
                    sendMessageWhat(MSG_LOAD_IMAGE_FAIL);
                }
            }
        });
    }

    /**
     * Most codes show a toast and call returnToLogin. 106002 opens the hardware-error flow. 101011
     * clears the input and fetches a new image so the user can retry here. 101409 leaves and posts
     * an AccountReopenEvent with the saved reopen token. 101069 passes the saved phone to the
     * terminal-limit handler.
     */
    private void handleLoginFail(int resultCode, String resultDes) {
        // 取消等待框
        dismissWaitingDialog();
        switch (resultCode) {
            case 99999:
                showToast(resultDes, resultCode, R.string.login_fail_server_exception);
                returnToLogin();
                break;
            case 99991:
                showToast(resultDes, resultCode, R.string.login_fail_network_exception);
                returnToLogin();
                break;
            case 106002:
                handleHardwareError();
                break;
            case 101013:
                showToast(resultDes, resultCode, R.string.user_name_error);
                returnToLogin();
                break;
            case 101014:
                showToast(resultDes, resultCode, R.string.password_error);
                returnToLogin();
                break;
            case 101015:
                showToast(resultDes, resultCode, R.string.user_name_password_error);
                returnToLogin();
                break;
            case 101011:
                showToast(resultDes, resultCode, R.string.login_verify_code_error);
                mVerifyCodeEt.setText("");
                loadingImage();
                break;
            case 101409:
                returnToLogin();
                EventBus.getDefault().post(new AccountReopenEvent(mReopenToken));
                break;
            case 101069:
                ActivityUtils.handleLoginTerminalSuperLimit(this, false, mPhone);
                break;
            default:
                showToast(resultDes, resultCode, R.string.login_fail, true);
                returnToLogin();
                LogUtil.errorLog(mTag, "handleLoginFail->unknown error, errCode:" + resultCode);
                break;
        }
    }

    /**
     * Hands the account, password and captured phone to the shared hardware-error handler.
     */
    private void handleHardwareError() {
        Bundle bundle = new Bundle();
        bundle.putString("account", mUserName);
        bundle.putString("password", mPassword);

        ActivityUtil.handleHardwareError(this, mUserName, mPassword, mPhone);
    }

    private void showLoadImageFail() {
        showToast(R.string.load_image_fail);
    }

    /**
     * With EXTRA_RETURN_TO_CALLER the caller gets RESULT_CANCELED. Otherwise login_again opens
     * LoginAgainActivity and anything else opens the standard login screen. This activity finishes
     * in each case.
     */
    private void returnToLogin() {
        if (mReturnToCaller) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        if (mLoginAgain) {
            startActivity(new Intent(this, LoginAgainActivity.class));
        } else {
            ActivityUtils.goToLogin(this);
        }

        finish();
    }
}
