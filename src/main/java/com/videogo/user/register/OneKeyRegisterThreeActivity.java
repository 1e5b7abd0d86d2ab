/*
 * Final registration step: the user sets a password, which is submitted through
 * UserRegisterContract.Presenter. The intent extras choose between one-key, ordinary, weak-account
 * and third-party-auth registration. parseIntent runs before super.onCreate, so the fields, title,
 * referee visibility and UserRegisterPresenter are set first. The presenter answers through
 * handleRegisterSuccess or handleRegisterFail, which store account info, route to login or a React
 * Native page, show errors and log a UserRegisterEvent. The activity stays subscribed to EventBus
 * until onDestroy, so a CloseUserInfoFillEvent sends it back to login.
 */
package com.videogo.user.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.constant.Config;
import com.videogo.eventbus.mixedevent.CloseUserInfoFillEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.open.OAuthType;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.OpenAccessInfoKeeper;
import com.videogo.stat.HikStat;
import com.videogo.user.R;
import com.videogo.user.log.UserRegisterEvent;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.ServiceNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OneKeyRegisterThreeActivity extends OneKeyBaseSetPasswordActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View {

    public String        phoneNumber;
    public String        email;
    public String        password        = "";
    public OAuthType     authType;
    public LocalInfo localInfo;
    public String referralCode = "";
    public String telephoneCode;
    public String accountName;
    public String smsCode;
    public int operationType;
    /**
     * Filled in handleRegisterSuccess and used by onCloseUserInfoFillPage to prefill login; it
     * stays empty if that event arrives before success.
     */
    public String registeredAccount = "";

    public String oneKeyRegisterToken;
    //区分一键注册
    public boolean oneKeyRegister;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate so fields, title, referee visibility and the presenter
        // are all set before the base class setup runs.
        parseIntent();
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(this.getLocalClassName(), this);
        initLayout();
        // Paired with the unregister in onDestroy; onCloseUserInfoFillPage receives events only
        // while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void initLayout() {
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phone_no_key");
            telephoneCode = intent.getStringExtra("com.oblatix.talvitro.EXTRA_TELEPHONE_CODE");
            email = intent.getStringExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS");
            smsCode = intent.getStringExtra("sms_code_key");
            oneKeyRegisterToken = intent.getStringExtra("ONE_KEY_REGISTER_TOKEN");
            // Defaults to 1 when the extra is missing. A value of 2 hides the referees row and
            // selects initWeakest in onCompleteClick.
            operationType = intent.getIntExtra("com.oblatix.talvitro.EXTRA_OPER", 1);
            //增加一键注册标识
            oneKeyRegister = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_ONE_KEY_REGISTER", false);
            // A null authType selects the non-auth branches in onCompleteClick and
            // handleRegisterSuccess.
            authType = OAuthType.getOAuthType(intent.getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
        }
        setTitle(getString(R.string.set_password));
        isHiddleReferees(operationType == 2);
        localInfo = LocalInfo.getInstance();
        setPresenter(new UserRegisterPresenter(this, this));
        if (!TextUtils.isEmpty(phoneNumber)) {
            // International builds prepend the dial code to both fields: code "44" with phone
            // "7700900" gives accountName and phoneNumber "447700900".
            if (Config.IS_INTL) { // 海外版账号名需要增加自己输入的区号
                accountName = phoneNumber = telephoneCode + phoneNumber;
            } else {
                accountName = phoneNumber;
            }
        } else {
            // With no phone number the email becomes the account name, and it is null if neither
            // extra was supplied.
            accountName = email;
        }

    }

    /**
     * 完成密码设置
     */
    @Override
    public void onCompleteClick(String pwd) {
        HikStat.onEvent(16418);
        Integer areaCode = GlobalVariable.AREA_ID.get();
        // Phone registration sends 1 and email registration sends 2; phoneNumber may already carry
        // the dial code from parseIntent.
        int operType = !TextUtils.isEmpty(phoneNumber) ? 1 : 2;
        // The one-key flag overrides both authType and operationType. The call passes an empty
        // telephoneCode and the token forwarded by OneKeyMobileInfoListener.
        if (oneKeyRegister){
            getPresenter().registerUserForOneKey("", pwd, phoneNumber, email, smsCode, areaCode, operType, referralCode, oneKeyRegisterToken);
        }else {
            if (null == authType) {
                if (operationType == 2) {
                    // For weak-account init, the current GlobalVariable.TEMP_ID value fills the
                    // sessionID parameter.
                    getPresenter().initWeakest(phoneNumber, pwd, smsCode, GlobalVariable.TEMP_ID.get());
                } else {
                    getPresenter().registerUser("", pwd, phoneNumber, email, smsCode, areaCode, operType, referralCode);
                }
            } else {
                String authTypeKey = authType.getKey();
                // The auth path reads the stored OpenAccessInfo under the auth type's key and
                // passes its user id and access token along with the form data.
                OpenAccessInfo openAccessInfo = OpenAccessInfoKeeper.read(this, authTypeKey);
                if (operationType == 2) {
                    getPresenter().initWeakest(phoneNumber, pwd, smsCode, GlobalVariable.TEMP_ID.get());
                } else {
                    getPresenter().registerUserForAuth(null, pwd, phoneNumber, email, smsCode, areaCode, operType, referralCode, authTypeKey, openAccessInfo.getUserId(), openAccessInfo.getAccessToken());
                }

            }
        }
    }


    @Override
    public void onTitleBackClick() {
        onBackPressed();
    }

    @Override
    public void sendCheckcodeSuccess() {

    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {

    }

    /**
     * 点击推荐人
     */
    @Override
    public void onRefereesClick() {

    }

    /**
     * 密码设置完成后具体操作处理
     */
    @Override
    public void handleRegisterSuccess(String userName, String sessionId) {
        if (authType == null) {
            // Non-auth accounts store accountName plus the returned userName. Auth accounts store
            // the third-party user id, access token and auth type instead.
            localInfo.setAccountInfo(accountName, userName, "");
        } else {
            OpenAccessInfo info = OpenAccessInfoKeeper.read(this, authType.getKey());
            localInfo.setAccountInfo(info.getUserId(), info.getAccessToken(), info.getAuthType());
        }
        registeredAccount = userName;
        // An empty sessionId goes straight to login prefilled with userName. Otherwise the React
        // Native perfectUserInfo entry opens with the session id, and any exception during that
        // falls back to login.
        if (TextUtils.isEmpty(sessionId)) {
            ActivityUtils.goToLogin(this, userName);
        } else {
            JSONObject book = new JSONObject();
            try {
                book.put("biz", "ServiceUserLabel");
                book.put("entry", "perfectUserInfo");
                book.put("sessionIdCopy", sessionId);
                XRouter.getRouter().create(ServiceNavigator.class).getReactNativeProvider().startReactNaive(book);
            } catch (Exception e) {
                e.printStackTrace();
                ActivityUtils.goToLogin(this, userName);
            }

        }
        // The first event argument is 1 for one-key and 0 otherwise; "0" is recorded as the result
        // code on success.
        if (oneKeyRegister){
            OblatixLog.log(new UserRegisterEvent(1, "0", "", 3));

        }else {
            OblatixLog.log(new UserRegisterEvent(0, "0", "", 3));

        }
    }

    /**
     * 密码设置完成后具体操作处理
     */
    @Override
    public void handleRegisterFail(int errorCode, String errorMsg) {
        // Each known server code picks its own string resource as the fallback text for showToast;
        // any other code takes the generic default.
        switch (errorCode) {
            case 99991:
                showToast(errorMsg, errorCode, R.string.register_fail_network_exception);
                break;
            case 99999:
                showToast(errorMsg, errorCode, R.string.register_fail_server_exception);
                break;
            case 101002:
                showToast(errorMsg, errorCode, R.string.user_name_is_exist);
                break;
            case 101006:
                // A dialog appears only in the weak-account auth flow, with TAOBAO getting its own
                // prompt; every other case of this code shows a toast.
                if (operationType == 2 && null != authType) {
                    CharSequence alertMessage;
                    switch (authType) {
                        case TAOBAO:
                            alertMessage = getText(R.string.register_phone_used_prompt_for_alibaba);
                            break;
                        default:
                            alertMessage = getText(R.string.register_phone_used_prompt_for_default);
                            break;
                    }


                    // A null listener on the confirm button leaves dismissal to the dialog, which
                    // is then centred if it has a window.
                    Dialog alertDialog = new EZDialog.Builder(this)
                            .setMessage(alertMessage)
                            .setPositiveButton(R.string.confirm, null)
                            .create();

                    Window dialogWindow = alertDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setGravity(Gravity.CENTER);
                    }
                    alertDialog.show();
                } else {
                    showToast(errorMsg, errorCode, R.string.register_phone_used);
                }
                break;
            case 101011:
                showToast(errorMsg, errorCode, R.string.verify_code_error);
                break;
            default:
                // Unlisted codes use the generic register_fail message and pass the extra true
                // flag.
                showToast(errorMsg, errorCode, R.string.register_fail, true);
                break;
        }
        if (oneKeyRegister){
            // Failures log the numeric code as a string, so code 101011 is recorded as "101011".
            OblatixLog.log(new UserRegisterEvent(1, "" + errorCode, errorMsg, 3));

        }else {
            OblatixLog.log(new UserRegisterEvent(0, "" + errorCode, errorMsg, 3));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseUserInfoFillPage(CloseUserInfoFillEvent event) {
        // Returns to login prefilled with the account stored on success, or an empty string if
        // none was stored.
        ActivityUtils.goToLogin(this, registeredAccount);
    }

}
