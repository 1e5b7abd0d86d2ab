/*
 * Verifies the SMS code for the phone number passed from SetPhoneOneActivity and, on success,
 * stores that number as the user's phone. onCreate reads phone_no_key, shows the number masked in
 * the tip, relabels the next button as submit and calls startTimer at once. Submitting and
 * resending each show a non-cancellable wait dialog and run an SDK call on a pooled worker, which
 * posts a Message to resultHandler. There, what 1 (resent) restarts the timer and what 3
 * (verified) saves the number and finishes with RESULT_OK; what 2 and what 4 carry an error code
 * and text to separate error handlers. Back and the title back button both go through a confirm
 * dialog.
 */
package com.videogo.user.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Button;

import com.videogo.common.HikHandler;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.user.R;
import com.videogo.user.utils.PhoneNoUtil;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.ThreadManager;
import com.videogo.widget.WaitDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;

/**
 * SetPhoneTwo：校验短信验证码并更新手机号
 */
public class SetPhoneTwoActivity extends BaseVerifyActivity {

    /**
     * Wait dialog shared by both network calls; created in onCreate and dismissed by resultHandler
     * on every message.
     */
    public WaitDialog waitDialog2=null;
    /**
     * Number as displayed on the previous screen; each SDK call and the cache update pass it
     * through PhoneNoUtil.getRealNo first.
     */
    public String phoneNo;

    public Handler resultHandler= new HikHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // Results arriving after the activity starts finishing are ignored.
            if(isFinishing())
                return;
            super.handleMessage(msg);
            waitDialog2.dismiss();
            switch(msg.what) {
                case 1:
                    startTimer();
                    break;
                case 2:
                    onVerifyFailed(SetPhoneTwoActivity.this, msg.arg1, (String)msg.obj);
                    break;
                case 3:
                    // Writes the real number into the locally cached UserInfo and LocalInfo's
                    // copy, then returns RESULT_OK, which makes SetPhoneOneActivity finish too.
                    showToast(R.string.phone_modify_update_success);
                    //设置新手机号给本地缓存
                    UserInfo userInfo = UserRepository.getUserInfo().local();
                    userInfo.setPhone(PhoneNoUtil.getRealNo(phoneNo));
                    UserRepository.saveUserInfo(userInfo).local();
                    LocalInfo.getInstance().setUserPhone(userInfo.getPhone());
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 4:
                    handlerPhoneVerifyFail(msg.arg1, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    public static WaitDialog getWaitDialog(SetPhoneTwoActivity activity) {
        return activity.waitDialog2;
    }

    public static void onVerifyFailed(SetPhoneTwoActivity activity, int errorCode, String msg) {
        activity.handleVerifyError(errorCode, msg);
    }

    public static String getPhoneNo(SetPhoneTwoActivity activity) {
        return activity.phoneNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phoneNo = bundle.getString("phone_no_key");
        }
        // Masks the middle of the number: for a real number 12345678901, the first three
        // characters plus everything from index 7 give 123****8901. This needs a real number of at
        // least 7 characters, or substring throws; the previous screen only enables its button at
        // 11.
        String telSection = PhoneNoUtil.getRealNo(phoneNo).substring(7);
        String sectionTel = PhoneNoUtil.getRealNo(phoneNo).substring(0, 3) + "****" + telSection;
        // The masked number is wrapped in a black font tag and rendered through Html.fromHtml
        // inside the bund_phone_tip string.
        CharSequence tip = Html.fromHtml(getString(R.string.bund_phone_tip, "<font color= \"#000000\">" + sectionTel + "</font>"));
        setTipPhoneNo(tip);
        Button submitBtn = findViewById(R.id.next_btn);
        submitBtn.setText(R.string.submit);
        waitDialog2 = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        waitDialog2.setCancelable(false);
        // The timer starts immediately because SetPhoneOneActivity already requested the first
        // code.
        startTimer();
    }

    @Override
    public void onBackPressed() {
        showAbortDialog();
    }

    @Override
    public void onTitlteBackClick() {
        showAbortDialog();
    }

    /**
     * Handles failures from requestVerifyCode (what 2); unlike SetPhoneOneActivity, no case
     * refocuses the input, and 101011 also passes the server message.
     */
    public final void handleVerifyError(int  errorCode , String  msg) {

        switch (errorCode) {
            case 101019:
                // 该号码已经注册
                showToast(msg, errorCode, R.string.register_user_name_exist);
                break;
            case 101006:
                // 该手机号已经被其他用户使用
                showToast(msg, errorCode, R.string.register_phone_used);
                break;
            case 101009:
                showToast(msg, errorCode, R.string.phone_number_not_match_user_name);
                break;
            case 101008:
                //"手机号码不合法"
                showToast(msg, errorCode, R.string.register_phone_illeagel);
                break;
            case 101021:
                // 获取验证码时请求参数异常
                showToast(msg, errorCode, R.string.register_para_exception);
                break;
            case 101020:
                // 手机验证码获取太过频繁
                showToast(msg, errorCode, R.string.register_get_only_once);
                break;
            case 101011:
                showToast(msg, errorCode, R.string.verify_code_incorret);
                break;
            default:
                showToast(msg, errorCode, R.string.register_get_verify_code_fail, true);
                break;
        }
    }

    @Override
    public void onNextClick() {
        waitDialog2.show();
        // Sends phoneNo from the intent together with the code returned by getVerifyCode.
        verifyPhoneCode(phoneNo,getVerifyCode());
    }
    /**
     * The positive button is labelled cancel and only dismisses the dialog; the negative button,
     * labelled confirm, dismisses it and finishes without setting a result.
     */
    public final void showAbortDialog() {
        EZDialog.Builder builder = new EZDialog.Builder(this);
        builder.setMessage(getString(R.string.register_back_abort_dialog_content));
        builder.setPositiveButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which){
                        if (!isFinishing()) dialog.dismiss();
                    }
                }
        );
        builder.setNegativeButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which){
                        if(!isFinishing())dialog.dismiss();
                        finish();
                    }
                }
        );

        builder.create().show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_down);
    }

    @Override
    public void regetVerifyCode() {
        waitDialog2.show();
        requestVerifyCode(phoneNo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeHandler(resultHandler);
    }

    /**
     * Success posts what 3 and an SDK exception posts what 4; both arrive on resultHandler, which
     * dismisses the wait dialog first.
     */
    public final void verifyPhoneCode(final String phoneNo, final String verifyCode) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("phoneVerifyCode Thread");
                try {
                    boolean result = VideoGoNetSDK.getInstance().verifyPhoneCode(PhoneNoUtil.getRealNo(phoneNo), verifyCode);
                    if (result) {
                        // 验证验证码成功
                        postWhat(SetPhoneTwoActivity.this, 3);
                    }
                } catch (VideoGoNetSDKException e) {
                    postWhatArgs(SetPhoneTwoActivity.this, 4, e.getErrorCode(), e.getResultDes());
                }
            }
        });
    }

    /**
     * Same request as SetPhoneOneActivity's, but its outcomes use what 1 and 2 so they reach the
     * timer and handleVerifyError rather than the verification handlers.
     */
    public final void requestVerifyCode(final String phoneNo) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("GetphoneVerifyCode Thread");
                try {
                    boolean result = VideoGoNetSDK.getInstance().getPhoneVerifyCodeExt(PhoneNoUtil.getRealNo(phoneNo));
                    if (result) {
                        // 获取验证码成功
                        postWhat(SetPhoneTwoActivity.this, 1);
                    }
                } catch (VideoGoNetSDKException e) {
                    postWhatArgs(SetPhoneTwoActivity.this, 2, e.getErrorCode(), e.getResultDes());
                }
            }
        });
    }

    /**
     * Private counterpart of sendWhatArgs for messages without a payload; postWhat is the static
     * bridge the worker Runnables use.
     */
    private void sendWhat2(int what) {
        if(resultHandler!=null) {
            Message msg = resultHandler.obtainMessage();
            msg.what = what;
            resultHandler.sendMessage(msg);
        }
    }

    public static void postWhat(SetPhoneTwoActivity activity, int what) {
        activity.sendWhat2(what);
    }

    public final void sendWhatArgs(int what, int arg, Object obj) {
        if(resultHandler!=null) {
            Message msg = resultHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg;
            msg.obj = obj;
            resultHandler.sendMessage(msg);
        }
    }

    public static void postWhatArgs(SetPhoneTwoActivity activity, int what, int arg, Object obj) {
        activity.sendWhatArgs(what, arg, obj);
    }

    /**
     * Handles failures from verifyPhoneCode (what 4). 101012 and 101043 share the
     * verifytime_limited message. 99997 hands the activity to ActivityUtil.handleSessionException
     * with no toast, and any other code falls back to bind_phone_failure.
     */
    public void handlerPhoneVerifyFail(int errorCode,String msg){
        switch(errorCode){
            case 101012 :
                showToast(msg, errorCode, R.string.verifytime_limited);
                break;

            case 101011 :
                showToast(msg, errorCode, com.videogo.user.R.string.verify_code_error_sms);
                break;
            case 101043:
                showToast(msg, errorCode, R.string.verifytime_limited);
                break;
           
            case 99997 :
                ActivityUtil.handleSessionException(SetPhoneTwoActivity.this);
                break;
            default :
                showToast(msg, errorCode, R.string.bind_phone_failure, true);
                break;
        }
    }
}
