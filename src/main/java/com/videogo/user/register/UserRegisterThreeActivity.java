/*
 * Runs the last registration step, where the user sets a password and the account is created.
 * initData reads phone or email, verification code, one-key token, operation type and OAuth type
 * from the launching intent, and it runs before super.onCreate so the presenter, title and
 * risk-check user name are already set. On completion, onCompleteClick picks one of four presenter
 * calls. The presenter reports back through handleRegisterSuccess or handleRegisterFail, which
 * store account info or show an error, and then log a UserRegisterEvent. EventBus registration
 * spans onCreate to onDestroy, so close events reach this screen only while it exists.
 */
package com.videogo.user.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.eventbus.mixedevent.CloseUserInfoFillEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.open.OAuthType;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.OpenAccessInfoKeeper;
import com.videogo.stat.HikStat;
import com.videogo.user.BaseSetPasswordActivity;
import com.videogo.user.R;
import com.videogo.user.log.UserRegisterEvent;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRegisterThreeActivity
        extends BaseSetPasswordActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View {
    public String phoneNo;
    public String emailAddress;
    /**
     * Starts as the intent value but is replaced in onCompleteClick by whatever getVerifyCode
     * returns at submit time.
     */
    public String verifyCode;
    public String telephoneCode;
    /**
     * Used only by registerUserForOneKey.
     */
    public String oneKeyRegisterToken;

    /**
     * Defaults to 1 when the extra is missing; 2 selects the initWeakest call, the
     * INIT_WEAKEST_USER business type and, with an OAuth type, the dialog for error 101006.
     */
    public int operType;
    public boolean oneKeyRegister;
    /**
     * Null means the plain flow; non-null makes success and submit read the stored OpenAccessInfo
     * under this type's key.
     */
    public OAuthType oAuthType;
    public LocalInfo localInfo;
    /**
     * Stays empty unless set from outside, and is passed unchanged to the three register calls but
     * not to initWeakest.
     */
    public String registerExtra = "";
    public String account;
    /**
     * Empty until a registration succeeds, so a close event arriving earlier sends an empty
     * account to login.
     */
    public String registeredAccount = "";

    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNo = intent.getStringExtra("phone_no_key");
            telephoneCode = intent.getStringExtra("com.oblatix.talvitro.EXTRA_TELEPHONE_CODE");
            emailAddress = intent.getStringExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS");
            verifyCode = intent.getStringExtra("sms_code_key");
            oneKeyRegisterToken = intent.getStringExtra("ONE_KEY_REGISTER_TOKEN");
            operType = intent.getIntExtra("com.oblatix.talvitro.EXTRA_OPER", 1);
            oneKeyRegister = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_ONE_KEY_REGISTER", false);
            oAuthType = OAuthType.getOAuthType(intent.getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
        }

        setTitle(getString(R.string.set_password));
        localInfo = LocalInfo.getInstance();
        setPresenter(new UserRegisterPresenter(this, this));
        // Phone takes precedence; with neither extra present, account is the email value, which
        // may be null.
        if(!TextUtils.isEmpty(phoneNo)){
            account = phoneNo;
        }else{
            account = emailAddress;
        }
        setRiskCheckUserName(account);
    }

    @Override
    public void handleRegisterSuccess(String username, String from) {
        // Without OAuth the entered account is stored with the returned username; with OAuth the
        // stored access info's user id, token and auth type are stored instead.
        if (oAuthType == null) {
            localInfo.setAccountInfo(account, username, "");
        } else {
            OpenAccessInfo accessInfo = OpenAccessInfoKeeper.read(this, oAuthType.getKey());
            localInfo.setAccountInfo(accessInfo.getUserId(), accessInfo.getAccessToken(),
                    accessInfo.getAuthType());
        }

        // Kept so onCloseUserInfoFillPage can route to login with the same name.
        registeredAccount = username;

        ActivityUtils.goToLogin(this, username);
        // The first argument is 1 for one-key and 0 otherwise; on success the code is "0" and the
        // message empty.
        if(oneKeyRegister){
            OblatixLog.log(new UserRegisterEvent(1, "0",
                    "",3));
        }else{
            OblatixLog.log(new UserRegisterEvent(0, "0",
                    "",3));
        }
    }

    @Override
    public void handleRegisterFail(int errorCode, String errorMessage) {
        // Four known codes map to specific messages; 101006 may show a dialog instead of a toast,
        // and any other code uses the generic text with the extra flag true.
        switch (errorCode) {
            case 99991:
                showToast(errorMessage, errorCode, R.string.register_fail_network_exception);
                break;
            case 99999:
                showToast(errorMessage, errorCode, R.string.register_fail_server_exception);
                break;
            case 101002:
                showToast(errorMessage, errorCode, R.string.user_name_is_exist);
                break;
            case 101006:
                // The dialog appears only when operType is 2 and an OAuth type is set; one OAuth
                // type gets its own prompt text and all others share a default.
                if (operType == 2 && oAuthType != null) {
                    CharSequence dialogText;
                    switch (oAuthType) {
                        case TAOBAO:
                            dialogText = getText(R.string.register_phone_used_prompt_for_alibaba);
                            break;
                        default:
                            dialogText = getText(R.string.register_phone_used_prompt_for_default);
                            break;
                    }
                    // A null listener still closes the dialog on confirm, since AlertDialog
                    // buttons dismiss by default.
                    AlertDialog dialog = new AlertDialog.Builder(this).setMessage(dialogText)
                            .setPositiveButton(R.string.confirm, null).create();
                    Window aboutDialogWindow = dialog.getWindow();
                    if (aboutDialogWindow != null) {
                        aboutDialogWindow.setGravity(Gravity.CENTER);
                    }
                    dialog.show();
                } else {
                    showToast(errorMessage, errorCode, R.string.register_phone_used);
                }
                break;
            case 101011:
                showToast(errorMessage, errorCode, R.string.verify_code_error);
                break;
            default:
                showToast(errorMessage, errorCode, R.string.register_fail, true);
                break;
        }
        // The error code is logged as text, so 101011 becomes "101011", along with the server
        // message.
        if(oneKeyRegister){
            OblatixLog.log(new UserRegisterEvent(1, "" + errorCode,
                    errorMessage,3));
        }else{
            OblatixLog.log(new UserRegisterEvent(0, "" + errorCode,
                    errorMessage,3));
        }
    }

    @Override
    public void onCompleteClick(String password) {
        HikStat.onClickEvent("10002");
        // 获取区域信息
        Integer areaId = GlobalVariable.AREA_ID.get();
        // 判断接收验证码的方式(1:短信,2:邮件)
        int verifyCodeWay;
        // Phone present gives way 1, otherwise 2; a registration with only an email therefore
        // sends 2.
        if (!TextUtils.isEmpty(phoneNo)) {
            verifyCodeWay = 1;
        } else {
            verifyCodeWay = 2;
        }
        verifyCode = getVerifyCode();
        // One-key wins over everything else; otherwise operType 2 calls initWeakest with the
        // global temp id whether or not OAuth is set, and other types call registerUser or
        // registerUserForAuth.
        if(oneKeyRegister){
            getPresenter().registerUserForOneKey("", password, phoneNo, emailAddress, verifyCode,
                    areaId, verifyCodeWay, registerExtra ,oneKeyRegisterToken);
        }else{
            if(oAuthType == null){
                if (operType == 2)
                    getPresenter().initWeakest(phoneNo, password, verifyCode, GlobalVariable.TEMP_ID.get());
                else
                    getPresenter().registerUser("", password, phoneNo, emailAddress, verifyCode,
                            areaId, verifyCodeWay, registerExtra);
            }else{
                String key = oAuthType.getKey();
                // Read before the operType check but used only by registerUserForAuth.
                OpenAccessInfo accessInfo = OpenAccessInfoKeeper.read(this, key);
                if (operType == 2){
                    getPresenter().initWeakest(phoneNo, password, verifyCode, GlobalVariable.TEMP_ID.get());
                }else
                getPresenter().registerUserForAuth(null, password, phoneNo, emailAddress, verifyCode,
                        areaId, verifyCodeWay, registerExtra, key, accessInfo.getUserId(), accessInfo.getAccessToken());
            }
        }
    }

    @Override
    public void onTitleBackClick() {
        onBackPressed();
    }

    /**
     * International builds show "+code phone"; otherwise characters 3 to 6 are masked when the
     * number is longer than 7, so "12345678901" becomes "123****8901", while a 7-digit number
     * stays unmasked.
     */
    public String getAccount() {
        if (!TextUtils.isEmpty(phoneNo)) {
            if (Config.IS_INTL) {
            return "+" + telephoneCode + " " + phoneNo;
            } else {
                StringBuilder stringBuilder = new StringBuilder(phoneNo);
                if (stringBuilder.length() > 7) {
                    stringBuilder.replace(3, 7, "****");
                }
                return stringBuilder.toString();
            }
        }
        if (!TextUtils.isEmpty(emailAddress)) {
            return emailAddress;
        }
        return "";
    }

    /**
     * Sent with every verification code request so the server can tell activation (operType 2)
     * from a normal registration.
     */
    public String getBizType() {
        if(operType == 2){
            return "INIT_WEAKEST_USER";
        }else{
            return "USER_REGISTRATION";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);
        // Registered under its local class name in the shared activity stack.
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so navigation to login happens on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseUserInfoFillPage(CloseUserInfoFillEvent event) {
        ActivityUtils.goToLogin(this, registeredAccount);
    }

    @Override
    public void onResendVerifyCodeClick() {
        if (Config.IS_INTL) {
            showWaitingDialog("");
            // Requests a code by type 1 for the account chosen in initData, using the current
            // business type.
            getPresenter().sendCheckcode(account, 1, getBizType());
        }  else {
            showWaitingDialog("");
            getPresenter().sendCheckcode(account, 1, getBizType());
        }
    }

    // 发送验证码成功
    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        // Restarts the resend countdown inherited from the base screen.
        countDown();
    }

    // 发送验证码失败
    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        ActivityUtils.handSendVerifyCodeFail(this, e, account);
    }
}
