/*
 * Shows the one-key registration screen for the number passed in the launching intent, with
 * protocol links, a contact-us entry and an agreement checkbox. onCreate registers the activity
 * with ActivityStack and inflates the layout. It then runs initView, which also builds the title
 * bar, initialises OneClickLoginManager, and records whether its prefetch is valid.
 * OneKeyMobileInfoListener calls back into this class through its public TAG, activity field,
 * dismissWaitingDialog, showToast and showAlreadyRegisteredDialog.
 */
package com.videogo.user.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.common.ActivityStack;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.LoginCheckHelper;
import com.videogo.user.LoginContactUsHelper;
import com.videogo.user.R;
import com.videogo.user.dialog.OneKeyRegisterDialog;
import com.videogo.user.login.OneClickLoginManager;
import com.videogo.util.LogUtil;
import com.videogo.util.WebUtil;
import com.videogo.widget.TitleBar;

public class OneKeyRegisterActivity extends BaseActivity  {

    /**
     * Public so OneKeyMobileInfoListener can log under the same tag.
     */
    public final String TAG = OneKeyRegisterActivity.class.getSimpleName();
    public TitleBar titleBar;
    public TextView phoneNumberView;
    public Button registerButton;
    public CheckBox agreeCheckBox;
    public TextView thirdProtocolView;
    public LinearLayout thirdProtocolLayout;
    public TextView contactUsView;
    public TextView useBookView;
    public TextView agreeProtocolsView;
    public String protocolUrl;
    public String protocolName;

    /**
     * Set to this in onCreate before initView. Click handlers and OneKeyMobileInfoListener use it
     * as the Context for intents and transitions.
     */
    public Activity activity;
    public String phoneNumber;
    public OneKeyRegisterDialog registeredDialog;
    /**
     * Read once in initOneClickLogin right after the manager's init call.
     */
    public boolean oneClickPrefetchValid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(this.getLocalClassName(), this);
        setContentView(R.layout.activity_onekey_register);
        HikStat.onEvent(16404);
        activity = this;
        initView();
        initOneClickLogin();
        initData();
    }

    public final void initData() {

    }

    public final void initTitle() {
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The right-hand title button opens manual registration with the same fade transition used
        // by the already-registered dialog.
        titleBar.addRightTextButton("使用其他号码注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity,UserRegisterOneActivity.class));
                activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
            }
        }, Color.parseColor("#666666"),false);
    }

    public final void initView() {
        titleBar = findViewById(R.id.title_bar);
        phoneNumberView = findViewById(R.id.tv_phonenumber);
        registerButton = findViewById(R.id.btn_mine_phone_register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox gates the button. When it is unchecked, only the prompt
                // toast appears and the waiting dialog is not shown.
                if (agreeCheckBox.isChecked()){
                    showWaitingDialog("");
                    dismissWaitingDialog();
                }else {
                    showToast("请先阅读并同意相关协议");
                }
            }
        });
        // Assigned after the button listener is attached; the listener reads it only on click,
        // after initView has returned.
        agreeCheckBox = findViewById(R.id.checkbox_agree);
        thirdProtocolView = findViewById(R.id.tv_third_protocol);
        thirdProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a protocol_url extra, tapping the third-party protocol text does
                // nothing.
                if (!TextUtils.isEmpty(protocolUrl)){
                    WebUtil.openUrlWithPrivacy(OneKeyRegisterActivity.this,protocolUrl);
                }
            }
        });
        thirdProtocolLayout= findViewById(R.id.ll_third_protocol);
        contactUsView = findViewById(R.id.tv_contact_us);
        useBookView = findViewById(R.id.tv_register_use_book);
        useBookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUtil.openUrlWithPrivacy(OneKeyRegisterActivity.this,"https://service.example/policy?id=240");
            }
        });
        agreeProtocolsView = findViewById(R.id.tv_agree_protocols);
        initTitle();
        LoginContactUsHelper.INSTANCE.getLoginContactUs(this, contactUsView);
        Intent intent = getIntent();
        if (intent != null){
            // The number comes only from the phone_number extra. When it is missing or empty, the
            // view keeps its layout text.
            phoneNumber = intent.getStringExtra("phone_number");
            if (!TextUtils.isEmpty(phoneNumber)){
                phoneNumberView.setText(phoneNumber);

            }
            protocolName = intent.getStringExtra("protocol_name");
            protocolUrl = intent.getStringExtra("protocol_url");
            // Both extras must be present only for this log line; the click handler above needs
            // just the URL.
            if (!TextUtils.isEmpty(protocolName)&& !TextUtils.isEmpty(protocolUrl)){
                LogUtil.e(TAG,"protocolName=="+protocolName+",protocolURL==="+protocolUrl);

            }
        }

        LoginCheckHelper.INSTANCE.getLoginContactUs(this,agreeProtocolsView,getResources().getColor(R.color.text_label_secondary));
        // Removes the colour TextView paints behind a pressed link or selection in the agreement
        // text.
        agreeProtocolsView.setHighlightColor(Color.TRANSPARENT);




    }

    /**
     * 展示手机号码已注册弹窗
     * */
    public final void showAlreadyRegisteredDialog(){
        // A new dialog is built on each call and stored in registeredDialog, replacing any earlier
        // one, so the button handlers can dismiss it.
        OneKeyRegisterDialog.Builder builder = new OneKeyRegisterDialog.Builder(this);
        builder.setTitle("本机号码已注册")
                .setMessage("若忘记密码,可在登录页点击忘记密码,或用其他号码注册")
                .setPositiveButton("其他号码注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity,UserRegisterOneActivity.class));
                        activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                        // Dismissed after the next screen starts, so the dialog does not stay over
                        // this activity when the user returns.
                        registeredDialog.dismiss();
                    }
                }).
                setNegativeButton("返回登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        registeredDialog.dismiss();
                        // Besides dismissing the dialog, this also finishes the activity, leaving
                        // whatever screen lies beneath it.
                        activity.finish();
                    }
                });
        registeredDialog = builder.create();
        registeredDialog.show();

    }

    /**
     * 初始化取号
     * */
    public final void initOneClickLogin() {
        // The shared INSTANCE must be initialised with this activity before isPrefetchValid is
        // queried.
        OneClickLoginManager oneClickLoginManager = OneClickLoginManager.INSTANCE;

        oneClickLoginManager.init(this);
        oneClickPrefetchValid =oneClickLoginManager.isPrefetchValid();

    }
}
