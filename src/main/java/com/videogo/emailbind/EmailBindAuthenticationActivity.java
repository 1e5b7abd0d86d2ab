/*
 * Handles the second step of binding an email. It shows the address being verified, then starts a
 * 60-second resend countdown and a periodic server check through the presenter, and waits for the
 * check to report success. On success the address is written into the locally stored user info, a
 * bind broadcast is sent and the success screen opens. The resend button asks the presenter for
 * another message, and each successful send restarts both timers. initData must run before
 * initView, because initView reads mEmail and calls the presenter.
 */
package com.videogo.emailbind;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.router.service.SecurityServiceImpl;
import com.videogo.stat.HikStat;
import com.videogo.terminalmanage.R;
import com.videogo.ui.BaseActivity;
import com.videogo.util.SpannableStringUtils;
import com.videogo.util.StatusBarUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.oblatix.dialog.EZDialog;

public class EmailBindAuthenticationActivity extends BaseActivity<EmailBindAuthenticationConstract.Presenter> implements EmailBindAuthenticationConstract.View {
    /**
     * Intent extra key under which EmailBindActivity passes the address to verify.
     */
    public static final String BIND_EMAIL_ADDRESS = "TERMINAL_MANAGE.BIND_EMAIL_ADDRESS";
    public String mEmail;
    public TextView mEmailPromptTv;
    public Button mSendEmailBt;

    /***************************** Activity LifeCycle ********************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminal_manage_moudle_activity_email_bind_authentication);
        initData();
        initTitle();
        initView();
    }

    @Override
    public void onResume() {
        HikStat.onEvent(12131);
        super.onResume();
    }
    /***************************** Activity LifeCycle ********************************/

    public final void initData() {
        mEmail = getIntent().getStringExtra(BIND_EMAIL_ADDRESS);
        setPresenter(new EmailBindAuthenticationPresenter(this));
    }

    public final void initTitle() {
        TitleBar toolbar = findViewById(R.id.title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, toolbar);
        toolbar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void initView() {
        mEmailPromptTv = findViewById(R.id.send_email_verify_sms_des);
        mSendEmailBt = findViewById(R.id.resend_email_verify_sms);
        mSendEmailBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HikStat.onEvent(12132);
                // Reads the address through the static accessor below, so the resend goes to the
                // same address the screen was opened with.
                getPresenter().sendEmailVerifySms(getBindEmail(EmailBindAuthenticationActivity.this));
            }
        });

        // Builds the prompt from three pieces separated by spaces. The reminder start and end
        // strings are each followed by the primary label color, and the email by the link label
        // color.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(getString(R.string.module_terminal_manage_email_authentication_reminder_start)).setForegroundColor(getResources().getColor(R.color.text_label_primary))
                .append(" ").append(mEmail).setForegroundColor(getResources().getColor(R.color.text_label_link))
                .append(" ").append(getString(R.string.module_terminal_manage_email_authentication_reminder_end)).setForegroundColor(getResources().getColor(R.color.text_label_primary)).create();
        //绑定的邮箱
        mEmailPromptTv.setText(builder);
        // Starting the timers while the view is set up makes the countdown and the polling begin
        // as soon as the screen opens.
        startCheckTimers();
    }

    @Override
    public void onBackPressed() {
        // Back goes through a confirmation dialog marked non-cancelable; confirm finishes the
        // screen, and cancel only closes the dialog.
        new EZDialog.Builder(EmailBindAuthenticationActivity.this)
                .setMessage(R.string.make_sure_to_return_to_restart)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
    }

    public static String getBindEmail(EmailBindAuthenticationActivity activity) {
        return activity.mEmail;
    }

    public final void startCheckTimers() {
        // 60 is the resend countdown in seconds; 900 is the number of checks the presenter may
        // make, ten seconds apart.
        getPresenter().timer(60);
        getPresenter().checkEmailAuthentication(mEmail, 900);
    }

    @Override
    public void sendEmailVerifySmsSuccess() {
        startCheckTimers();
    }

    @Override
    public void sendEmailVerifySmsFail(VideoGoNetSDKException e) {
        String showMSG = getString(com.videogo.common.R.string.common_error_server_with_try);
        if (e != null && !TextUtils.isEmpty(e.getResultDes())) {
            showMSG = e.getResultDes();
        }
        showToast(showMSG);
    }

    public final void saveEmailAndFinish() {
        // Any failure while updating the stored user info or sending the broadcast is printed and
        // ignored, and the success screen opens anyway.
        try {
            UserInfo userInfo = UserRepository.getUserInfo().local();
            userInfo.setEmail(mEmail);
            UserRepository.saveUserInfo(userInfo).local();
            SecurityServiceImpl.sendEmailBindBroadcast();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, EmailAuthenticationSuccessActivity.class).putExtra(EmailAuthenticationSuccessActivity.AUTHENTICATION_EMAIL, mEmail));
        finish();
    }

    /**
     * A false check result leaves the screen unchanged; polling continues until a check succeeds
     * or the count runs out.
     */
    @Override
    public void checkEmailAuthenticationFail() {

    }

    @Override
    public void checkEmailAuthenticationSuccess() {
        saveEmailAndFinish();
    }

    @Override
    public void timeing(long time) {
        // The button stays disabled and shows the remaining seconds until timeComplete enables it
        // again.
        mSendEmailBt.setText(getString(R.string.module_terminal_manage_resend_email_second, time));
        mSendEmailBt.setEnabled(false);
    }

    @Override
    public void timeComplete() {
        mSendEmailBt.setText(R.string.module_terminal_manage_resend_email);
        mSendEmailBt.setEnabled(true);
    }
}
