/*
 * Base screen that shows the account's phone number with its middle digits masked and asks for
 * confirmation before continuing. onCreate loads the number from the intent or from the user info
 * held by UserRepository, binds the views, then masks the number into the account label. The Next
 * button opens a cancel/confirm dialog, and its confirm button calls the subclass's
 * onConfirmClick.
 */
package com.videogo.terminalmanage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.videogo.data.user.UserRepository;
import com.videogo.main.RootActivity;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.videogo.widget.oblatix.dialog.EZDialog;

public abstract class BaseAccoutCheckActivity extends RootActivity {

    public TitleBar mTitleBar;
    public TextView mAccountTextView;
    public Button mNextButton;
    /**
     * Holds the unmasked phone number. It can end up null when the intent has no extra and no user
     * info is available.
     */
    public String mPhoneValue = "";
    /**
     * Masked text shown in the label; it stays empty when the number is shorter than 11
     * characters.
     */
    public String mRealPhoneValue = "";

    public abstract void onConfirmClick();

    public final void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, mTitleBar);
        mAccountTextView = (TextView) findViewById(R.id.account_tv);
        mNextButton = (Button) findViewById(R.id.next_btn);
        mNextButton.setOnClickListener(v -> onNextBtnClick());
        mTitleBar.addBackButton(v -> onBackPressed());
    }

    /**
     * 获取intent当中带过来的手机号，如果没有那么从UserRepository当中拿数据
     */
    public final void initPhoneIntentExtra() {
        // 第一步先判断有没有传入手机号
        mPhoneValue = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PHONE_NO");
        // 第二部如果没有传入，则从UserRepository当中拿用户信息的手机号数据
        if (TextUtils.isEmpty(mPhoneValue)) {
            UserInfo userInfo = UserRepository.getUserInfo().local();
            if (userInfo != null) {
                mPhoneValue = userInfo.getPhone();
            }
        }
    }

    /**
     * 获取到手机号之后，需要对手机号进行隐藏显示
     */
    public final void initPhoneMaskedValue() {
        // Numbers shorter than 11 characters are not shown, since the masking reads from index 7
        // onward. For example, if Utils.getRealNo returns 13800001111, the label shows
        // 138****1111.
        if (!TextUtils.isEmpty(mPhoneValue) && mPhoneValue.length() >= 11) {
            String phone = mPhoneValue;
            mRealPhoneValue = Utils.getRealNo(phone).substring(0, 3) + "****" + Utils.getRealNo(phone).substring(7);
            mAccountTextView.setText(mRealPhoneValue);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminal_manage_account_verify_activity);
        initPhoneIntentExtra();
        initView();
        // Must run after initView, because it writes to mAccountTextView, which initView looks up.
        initPhoneMaskedValue();
    }

    public void onNextBtnClick() {
        String title = getString(R.string.sms_account_check_dialog);
        new EZDialog.Builder(BaseAccoutCheckActivity.this)
                .setMessage(title)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Unlike the cancel button, this listener does not dismiss the dialog
                        // itself.
                        onConfirmClick();
                    }
                })
                .create()
                .show();
    }
}
