/*
 * Shows a message text and the number to send it to, read from the launching intent, and lets the
 * user long-press either to copy it into a lazily built popup. The send button hands both to
 * ActivityUtil.sendSMS with request code 100; when that returns, a pool thread waits 5 seconds and
 * asks the presenter to check the account, with delayed rechecks on 101023 and a failure dialog
 * that finishes the activity on 101011. The other button asks the presenter for auth init info;
 * showJiYan then opens SendVerifySmsAuthDialogActivity for request 101, whose result is routed
 * into sendCheckcodeSuccess or sendCheckcodeFail. Success paths open VerifyCodeActivity or
 * SetNewPasswordActivity and pass on the account and confusedInfo. The account, confusedInfo and
 * retryCount fields are shared by the UI thread and the pool threads.
 */
package com.videogo.user.forgotpassword;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.http.model.ConfusedInfo;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.parceler.Parcels;

/**
 * 发送验证短信
 */
public class SendVerifySmsActivity extends BaseActivity<VerifyAccountContract.Presenter> implements VerifyAccountContract.SendCheckcodeView,
        VerifyAccountContract.CheckVerifyCodeView, View.OnClickListener, VerifyAccountContract.AuthInfoView {

    /**
     * Account identifier read from the intent; it goes to every presenter call and every next
     * screen, and its shape selects the message for error 101013.
     */
    public String account;

    public TitleBar titleBar;

    public TextView sendPhoneNumberText;

    public TextView userPhoneText;

    public TextView smsContentText;

    public Button sendButton;

    public TextView notHavePhoneText;

    /**
     * Built on the first long-press and reused; set back to null only when closePopupWindow
     * dismisses a showing window.
     */
    public PopupWindow copyPopupWindow;

    // 回拨手机号码
    public String returnPhoneNumber;

    // 短信运营商
    public String smsCarrier;

    // 短信内容
    public String smsContent;

    /**
     * Same object as getPresenter(), cast in readIntentExtras so the concrete presenter's methods
     * can be called.
     */
    public VerifyAccountPresenter verifyPresenter;

    /**
     * Delay multiplier and count for rechecks after error 101023; the check that follows an SMS
     * send resets it to 1.
     */
    public int retryCount = 1;
    /**
     * Unwrapped with Parcels from the intent and wrapped again for each next screen.
     */
    public ConfusedInfo confusedInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendverifysms);
        // This activity fills four of the presenter's six slots, one for each view interface it
        // implements, and the second and fifth are null.
        setPresenter(new VerifyAccountPresenter(this, null, this, this, null, this));
        // Extras must be read before initView, which copies returnPhoneNumber, smsContent and
        // smsCarrier into the text views.
        readIntentExtras();

        initView();

        initListener();
    }

    @Override
    public void onDestroy() {
        dismissWaitingDialog();

        closePopupWindow();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup whenever another screen comes to the front, so it is not still showing
        // on return.
        closePopupWindow();
    }

    /**
     * Does nothing when no popup exists or it is not showing; otherwise dismisses it and drops the
     * reference.
     */
    public final void closePopupWindow() {
        if (copyPopupWindow != null && copyPopupWindow.isShowing()) {
            copyPopupWindow.dismiss();
            copyPopupWindow = null;
        }
    }

    // 初始化监听器
    public final void initListener() {
        // back
        titleBar.addBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // copy
        smsContentText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long-press, so no click handling follows it.
                showCopyPopupWindow(v, smsContentText.getText());
                return true;
            }
        });

        sendPhoneNumberText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showCopyPopupWindow(v, sendPhoneNumberText.getText());
                return true;
            }
        });

        // send
        sendButton.setOnClickListener(this);

        // dont't have phone
        notHavePhoneText.setOnClickListener(this);
    }

    public final void initView() {
        // title
        titleBar = (TitleBar) findViewById(R.id.title);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);
        // phone number
        userPhoneText = (TextView) findViewById(R.id.user_phone);
        // sms content
        smsContentText = (TextView) findViewById(R.id.sms_content);
        // sender number
        sendPhoneNumberText = (TextView) findViewById(R.id.send_phonenum);
        // send
        sendButton = (Button) findViewById(R.id.send);
        // not have phone
        notHavePhoneText = (TextView) findViewById(R.id.not_have_phone);
        // 初始化数据
        userPhoneText.setText(returnPhoneNumber);
        smsContentText.setText(smsContent);
        // The send button reads its destination number back from this view, so smsCarrier is the
        // number the message goes to.
        sendPhoneNumberText.setText(smsCarrier);
    }

    /**
     * 获取上一页面传递的数据
     */
    public final void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            account = bundle.getString("com.oblatix.talvitro.EXTRA_ACCOUNT");
            returnPhoneNumber = bundle.getString("com.oblatix.talvitro.RETURN_PHONE_NUMBER");
            smsCarrier = bundle.getString("com.oblatix.talvitro.ACCOUNT_SMS_CARRIER");
            smsContent = bundle.getString("com.oblatix.talvitro.ACCOUNT_SMS_CONTENT");
            confusedInfo = Parcels.unwrap(bundle.getParcelable("com.oblatix.talvitro.EXTRA_CONFUSED_INFO"));
        }
        // finish only schedules the close; the rest of onCreate, including initView, still runs
        // with the empty values.
        if (TextUtils.isEmpty(smsCarrier) || TextUtils.isEmpty(smsContent)) {
            finish();
        }
        verifyPresenter = (VerifyAccountPresenter) getPresenter();
    }

    // 显示复制窗口
    public final void showCopyPopupWindow(View v, final CharSequence text) {
        // A new view is inflated on every long-press, and its copy listener captures that press's
        // text.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_copy, null);
        TextView textView = (TextView) popupView.findViewById(R.id.copy);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 复制号码
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Puts the captured text on the clipboard as plain text labeled "simple text",
                // then closes the popup.
                PrivacyMethod.setPrimaryClip(clip, ClipData.newPlainText("simple text", text));

                closePopupWindow();
            }
        });
        // init popwindow
        if (copyPopupWindow == null) {
            // Window settings are applied only on creation; later long-presses only swap in the
            // new content view.
            copyPopupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            copyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击popupwindow外屏幕其它地方消失
            copyPopupWindow.setFocusable(true); // 设置pw获得焦点
            // 设置是否允许在外点击使其消失，false意味着pw不会获取焦点，外部点击事件无效
            copyPopupWindow.setOutsideTouchable(true);
        }
        copyPopupWindow.setContentView(popupView);

        // get view location
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Measuring before showing gives real measured sizes, which the position math below needs.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centers the popup above the pressed view: a view at x=100, y=500 and 200 wide with an 80
        // by 40 popup gives (100+100-40, 500-40) = (160, 460).
        copyPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupView.getMeasuredWidth()
                / 2, location[1] - popupView.getMeasuredHeight());
    }

    /**
     * （发送验证码）网络请求，返回错误
     */
    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        // Most codes go to showToast with the server text, the code and a fallback string
        // resource; 101010 ignores the server text.
        dismissWaitingDialog();

        String desString = e.getResultDes();
        int errorCode = e.getErrorCode();
        switch (errorCode) {
            case 101008:
                showToast(desString, errorCode, R.string.register_phone_illeagel);
                break;
            case 101010:
                ToastUtils.showShort(getString(R.string.register_get_verify_code_fail));
                break;
            case 101060:
                showToast(desString, errorCode, R.string.retrieve_account_not_bind_phone);
                break;
            case 101020:
                showToast(desString, errorCode, R.string.register_get_only_once);
                break;
            case 1450:
                showToast(desString, errorCode, R.string.code_error_long_limit);
                break;
            case 101043:
                showToast(desString, errorCode, R.string.code_error_limit);
                break;
            case 101013:
                // The "@" test runs first, so "a@1" gets user_sub_not_exist; "12345" gets
                // user_phone_not_exist and "alice" gets user_name_not_exist.
                if (account.contains("@")) {
                    showToast(desString, errorCode, R.string.user_sub_not_exist);
                } else if (ValidateUtil.isAllDigit(account)) {
                    showToast(desString, errorCode, R.string.user_phone_not_exist);
                } else {
                    showToast(desString, errorCode, R.string.user_name_not_exist);
                }
                break;
            case 101027:
                showToast(desString, errorCode, R.string.user_name_is_subaccount);
                break;
            case 101009:
                showToast(desString, errorCode, R.string.phone_number_not_match_user_name);
                break;
            case 101021:
                showToast(desString, errorCode, R.string.register_para_exception);
                break;
            case 101019:
                showToast(desString, errorCode, R.string.register_user_name_exist);
                break;
            case 101011:
                showToast(desString, errorCode, R.string.verify_code_incorret);
                break;
            case 99991:
                showToast(desString, errorCode, R.string.retrive_password_check_network);
                break;
            default:
                // Unmapped codes show the server description when it is non-empty, otherwise the
                // generic register_get_verify_code_fail text.
                if (desString != null && !TextUtils.isEmpty(desString)) {
                    ToastUtils.showShort(desString);
                } else {

                    ToastUtils.showShort(getString(R.string.register_get_verify_code_fail));
                }
                break;
        }
    }

    /**
     * （发送验证码）网络请求，返回成功
     */
    @Override
    public void sendCheckcodeSuccess() {
        // Reached after a successful result from request 101; this activity stays below
        // VerifyCodeActivity in the back stack.
        dismissWaitingDialog();
        // 跳输入验证码页面
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
        intent.putExtra("com.oblatix.talvitro.EXTRA_CONFUSED_INFO", Parcels.wrap(confusedInfo));
        intent.putExtra("com.oblatix.talvitro.RETURN_PHONE_NUMBER", returnPhoneNumber);
        // Passed through unchanged from this activity's own intent, so it is null when the
        // launcher did not set it.
        intent.putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send) {
            // Request code 100 ties this send to the check started in onActivityResult.
            HikStat.onClickEvent("10007");
            // 发送验证码到手机
            ActivityUtil.sendSMS(this, sendPhoneNumberText.getText().toString(), smsContentText.getText().toString(),
                    100);
        } else if (id == R.id.not_have_phone) {
            HikStat.onClickEvent("10008");
            // 获取验证码网络请求
            showWaitingDialog("");
            verifyPresenter.getAuthInitInfo(account,
                    1, "RETRIEVE_PASSWORD", "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 100 starts the check; the 5 second sleep runs on a pool
        // thread, not the UI thread.
        if (requestCode == 100) {
            showWaitingDialog("");
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                        verifyPresenter.checkVerifyCode(account);
                        // Resetting after the call makes any later 101023 retries start again from
                        // the 5 second step.
                        retryCount = 1;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (requestCode == 101) {
            // Defaults treat a missing data intent as neither success nor a known error, which
            // leads to the retry toast.
            boolean success = false;
            int errorCode = -1;
            String errorMsg = null;
            if (data != null) {
                success = data.getBooleanExtra("suc", false);
                errorCode = data.getIntExtra("errorCode", -1);
                errorMsg = data.getStringExtra("errorMsg");
            }
            if (success) {
                sendCheckcodeSuccess();
            } else if (errorCode != -1) {
                // Wraps the returned code and message in an exception so the same code mapping as
                // a network failure applies; for example code 101020 shows register_get_only_once.
                sendCheckcodeFail(new VideoGoNetSDKException("校验失败", errorCode, errorMsg));
            } else {
                ToastUtils.showShort("验证失败，请重试");
            }
        }
    }

    @Override
    public void showJiYan() {
        // The account travels under the "phone_number" key along with the business type used in
        // onClick.
        Intent intent = new Intent(this, SendVerifySmsAuthDialogActivity.class);
        intent.putExtra("phone_number", account);
        intent.putExtra("GEETEST_VERIFY_BIZTYPE", "RETRIEVE_PASSWORD");
        startActivityForResult(intent, 101);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        // Dismissed only after the dialog activity has been launched.
        dismissWaitingDialog();
    }

    @Override
    public void checkVerifyCodeSuccess() {
        dismissWaitingDialog();
        // 跳转设置新密码界面
        Intent intent = new Intent(this, SetNewPasswordActivity.class);
        intent.putExtra("com.oblatix.talvitro.EXTRA_ACCOUNT", account);
        // EXTRA_FLAG is true on this path, and the confusedInfo from this screen goes along with
        // it.
        intent.putExtra("com.oblatix.talvitro.EXTRA_FLAG", true);
        intent.putExtra("com.oblatix.talvitro.EXTRA_CONFUSED_INFO", Parcels.wrap(confusedInfo));
        startActivity(intent);
    }

    /**
     * （校验验证码）网络请求，返回错误
     */
    @Override
    public void checkVerifyCodeFail(VideoGoNetSDKException e) {
        // Only the retry path leaves the waiting dialog showing, so it stays up across the delayed
        // rechecks.
        int errorCode = e.getErrorCode();
        LogUtil.infoLog("SendVerifySmsActivity","错误码:"+errorCode);
        switch (errorCode) {
            case 101011:
                showVerifyFailAndExit();
                break;
            // 延时重试校验
            case 101023:
                retryVerifyAfterDelay();
                break;
            default:
                dismissWaitingDialog();
                showToast(e);
        }
    }

    /**
     * The dialog cannot be cancelled, so the confirm button is the only way out, and it also
     * finishes the activity.
     */
    public final void showVerifyFailAndExit() {
        dismissWaitingDialog();
        new EZDialog.Builder(SendVerifySmsActivity.this).setMessage(R.string.verify_fail)
                                                               .setPositiveButton(R.string.confirm,
                                                                       new DialogInterface.OnClickListener() {

                                                                           @Override
                                                                           public void onClick(DialogInterface dialog,
                                                                                               int which) {
                                                                               dialog.dismiss();
                                                                               finish();
                                                                           }
                                                                       })
                                                               .setCancelable(false)
                                                               .create()
                                                               .show();
    }

    /**
     * With retryCount at 1, the first 101023 waits 5 s and the second waits 10 s; a third 101023
     * finds retryCount at 3 and shows the dialog, so at most two rechecks follow the first check.
     */
    public final void retryVerifyAfterDelay() {
        if (retryCount == 3) {
            dismissWaitingDialog();
            new EZDialog.Builder(SendVerifySmsActivity.this).setMessage(R.string.verify_fail)
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();

        } else {
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reads retryCount for the delay and then increments it, so the delays
                        // grow 5000 ms, then 10000 ms.
                        Thread.sleep(5000 * retryCount++);
                        verifyPresenter.checkVerifyCode(account);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
    }
}
