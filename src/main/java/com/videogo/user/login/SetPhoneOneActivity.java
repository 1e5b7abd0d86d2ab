/*
 * Lets the user enter a phone number and request an SMS verification code for it, then opens
 * SetPhoneTwoActivity to finish the change. onCreate inflates the layout, binds the views in
 * initViews and only then wires listeners in initListener, which uses those fields. Pressing the
 * verify button shows a non-cancellable wait dialog and runs the SDK call on a pooled worker
 * thread. The worker reports back as a Message to handler: what 1 for success, or what 2 with the
 * error code and text for failure. When SetPhoneTwoActivity returns RESULT_OK for request code 3,
 * this screen also returns RESULT_OK and closes.
 */
package com.videogo.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.common.HikHandler;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.main.RootActivity;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.user.R;
import com.videogo.user.utils.PhoneNoUtil;
import com.videogo.util.ThreadManager;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;

/**
 * SetPhoneOne：输入手机号并获取验证码
 */
@Route(path = "/user/SetPhoneOneActivity", extras = 5)
public class SetPhoneOneActivity extends RootActivity implements View.OnClickListener {
    public TitleBar mTitleBar;
    public EditText phoneEditText;
    public Button deleteButton;
    public Button verifyButton;
    public WaitDialog waitDialog=null;

    /**
     * Receives the worker thread's outcome: what 1 opens the next step, and what 2 carries the
     * error code in arg1 and the server's description in obj.
     */
    public Handler handler= new HikHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // Drops results that arrive after the screen has started finishing, so no dialog or
            // navigation is touched on a closing activity.
            if(isFinishing())
                return;
            super.handleMessage(msg);
            // Dismissed before the switch so the wait dialog shown in onClick closes on both
            // success and failure.
            waitDialog.dismiss();
            switch(msg.what) {
                    case 1:
                        onVerifyCodeSent(SetPhoneOneActivity.this);
                        break;
                    case 2:
                        onVerifyCodeFailed(SetPhoneOneActivity.this, msg.arg1, (String)msg.obj);
                        break;
                }
          }
        };

    /**
     * Must run after initViews, since every listener here dereferences the view fields it assigns.
     */
    public final void initListener() {
        mTitleBar.addBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                phoneEditText.setText("");
            }
        });
        // Reformats the text on every edit and gates the verify button, which is enabled only when
        // PhoneNoUtil.getRealNo yields exactly 11 characters.
        phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String modifyStr = s.toString();
                if (!TextUtils.isEmpty(modifyStr)) {
                    deleteButton.setVisibility(View.VISIBLE);
                    String telNo = PhoneNoUtil.getRealNo(modifyStr);
                    // Incomplete number: the length cap goes back to 13 characters, undoing the
                    // tighter cap set while the number was complete, so deleting a digit lets the
                    // user type again.
                    if(TextUtils.isEmpty(telNo) || telNo.length() != 11) {
                        verifyButton.setEnabled(false);
                        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                        String inputStr = PhoneNoUtil.getDisplayNo(telNo);
                        // setText re-enters onTextChanged; this equality check ends that recursion
                        // once the text already matches the display form, and setSelection keeps
                        // the cursor at the end after the replacement.
                        if (!inputStr.equals(modifyStr)) {
                            phoneEditText.setText(inputStr);
                            phoneEditText.setSelection(inputStr.length());
                        }
                    } else {
                        verifyButton.setEnabled(true);
                        String inputStr = PhoneNoUtil.getDisplayNo(telNo);
                        if (!inputStr.equals(modifyStr)) {
                            phoneEditText.setText(inputStr);
                            phoneEditText.setSelection(inputStr.length());
                            // Complete number: the cap is set to the current length, so no further
                            // characters can be typed until one is deleted.
                            phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputStr.length())});
                        } else {
                            phoneEditText.setSelection(modifyStr.length());
                            phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(modifyStr.length())});
                        }
                    }
                } else {
                    // An empty field hides the clear button and keeps verification disabled.
                    deleteButton.setVisibility(View.GONE);
                    verifyButton.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verifyButton.setOnClickListener(this);
        // Starts disabled; only the text watcher enables it.
        verifyButton.setEnabled(false);
    }

    public final void initViews() {

        mTitleBar = findViewById(R.id.title_status);
        mTitleBar.setTitle(R.string.input_phone_number);
        phoneEditText = findViewById(R.id.tel_no_et);
        deleteButton = findViewById(R.id.del_phone_bt);
        verifyButton = findViewById(R.id.verify_btn);
        // Not cancellable, so the user can't dismiss it while a request runs; only handler closes
        // it.
        waitDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        waitDialog.setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_phone_one);
        initViews();
        initListener();
    }

    /**
     * Runs the SDK call off the UI thread and reports back only through postWhat and postWhatArgs,
     * so handler is the single path that touches views afterwards.
     */
    public final void requestVerifyCode(final String phoneNo) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("GetphoneVerifyCode Thread");
                try {
                    // The SDK receives the number stripped by PhoneNoUtil.getRealNo, not the
                    // displayed form.
                    boolean result = VideoGoNetSDK.getInstance().getPhoneVerifyCodeExt(PhoneNoUtil.getRealNo(phoneNo));
                    if (result) {
                        // 获取验证码成功
                        postWhat(SetPhoneOneActivity.this, 1);
                    }
                } catch (VideoGoNetSDKException e) {
                    postWhatArgs(SetPhoneOneActivity.this, 2, e.getErrorCode(), e.getResultDes());
                }
            }
        });
    }

    /**
     * Maps the SDK error code to a toast, usually passing the server message and code along with a
     * fallback string resource. 101006, 101008 and 101020 also reopen the keyboard on the phone
     * field so the number can be corrected. 101011 uses the resource alone, and the default case
     * passes an extra true.
     */
    public final void handleVerifyError(int code, String msg) {
        switch(code) {
            case 101019:
                // 该号码已经注册
                showToast(msg, code, R.string.register_user_name_exist);
                break;
            case 101006:
                // 该手机号已经被其他ID使用
                showToast(msg, code, R.string.register_phone_used);
                focusPhoneInput();
                break;
            case 101009:
                showToast(msg, code, R.string.phone_number_not_match_user_name);
                break;
            case 101008:
                //"手机号码不合法"
                showToast(msg, code, R.string.register_phone_illeagel);
                focusPhoneInput();
                break;
            case 101021:
                // 获取验证码时请求参数异常
                showToast(msg, code, R.string.register_para_exception);
                break;
            case 101020:
                // 手机验证码获取太过频繁
                showToast(msg, code, R.string.register_get_only_once);
                focusPhoneInput();
                break;
            case 101011:
                // 验证码不正确或已失效，重新获取验证码
                showToast(R.string.verify_code_incorret);
                break;
            default:
                showToast(msg, code, R.string.register_get_verify_code_fail, true);
                break;
        }
    }

    /**
     * Passes the untrimmed display text under phone_no_key, which SetPhoneTwoActivity reads and
     * strips with getRealNo; request code 3 is what onActivityResult checks.
     */
    public final void navigateToSetPhoneTwo() {
        Intent intent = new Intent(this, SetPhoneTwoActivity.class);
        intent.putExtra("phone_no_key",phoneEditText.getText().toString());
        startActivityForResult(intent,3);
        overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }

    /**
     * Static bridges that let handler reach the activity's instance methods.
     */
    public static void onVerifyCodeSent(SetPhoneOneActivity activity) {
        activity.navigateToSetPhoneTwo();
    }

    public static void onVerifyCodeFailed(SetPhoneOneActivity activity, int code, String msg) {
        activity.handleVerifyError(code, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A completed change in SetPhoneTwoActivity closes this screen too, handing RESULT_OK up
        // to whoever opened it.
        if((requestCode==3)&&(resultCode==RESULT_OK)){
           setResult(RESULT_OK);
           finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, the same code a completed change returns, then plays the
        // fade_down exit.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, R.anim.fade_down);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.verify_btn) {
            // The dialog is shown before the request is queued; handler dismisses it when a result
            // message arrives.
            waitDialog.show();
            requestVerifyCode(phoneEditText.getText().toString().trim());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }

    /**
     * Static accessors that expose the view fields and the dialog from outside an instance.
     */
    public static EditText getPhoneEditText(SetPhoneOneActivity activity) {
        return activity.phoneEditText;
    }

    public static Button getDeleteButton(SetPhoneOneActivity activity) {
        return activity.deleteButton;
    }

    public static Button getVerifyButton(SetPhoneOneActivity activity) {
        return activity.verifyButton;
    }

    public static WaitDialog getWaitDialog(SetPhoneOneActivity activity) {
        return activity.waitDialog;
    }

    public final void focusPhoneInput() {
        showInputMethod(phoneEditText);
        // Collapses any selection to its end so the cursor sits after the existing text.
        phoneEditText.setSelection(phoneEditText.getSelectionEnd());
    }

    public final void sendWhat(int what) {
        // The null check skips sends while handler is unset; both send methods build messages with
        // handler.obtainMessage.
        if(handler!=null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    public static void postWhat(SetPhoneOneActivity activity, int what) {
        activity.sendWhat(what);
    }

    public final void sendWhatArgs(int what, int arg, Object obj) {
        if(handler!=null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    public static void postWhatArgs(SetPhoneOneActivity activity, int what, int arg, Object obj) {
        activity.sendWhatArgs(what, arg, obj);
    }
}
