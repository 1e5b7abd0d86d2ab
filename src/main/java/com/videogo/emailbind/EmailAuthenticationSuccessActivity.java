/*
 * Shows the email address that was just authenticated, taken from the launching intent, and lets
 * the user close the screen with the complete button. onCreate reads the extra before building the
 * views because initView writes mEmail into the text view. Stat events are logged on resume and on
 * the button click.
 */
package com.videogo.emailbind;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.videogo.stat.HikStat;
import com.videogo.terminalmanage.R;
import com.videogo.ui.BaseActivity;
import com.videogo.widget.TitleBar;

/**
 * 邮箱认证成功
 */
public class EmailAuthenticationSuccessActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the authenticated address.
     */
    public static final String AUTHENTICATION_EMAIL = "AUTHENTICATION_EMAIL";
    public String mEmail;
    public TextView mAuthenticationEmailTv;

    /***************************** Activity LifeCycle ********************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terminal_manage_moudle_activity_email_authentication_success);
        initData();
        initView();
        initTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        HikStat.onEvent(12133);
    }

    /***************************** Activity LifeCycle ********************************/

    public void initData() {
        mEmail = getIntent().getStringExtra(AUTHENTICATION_EMAIL);
    }

    public final void initView() {
        mAuthenticationEmailTv = findViewById(R.id.authentication_email);
        // If the extra was absent, mEmail is null and the text view shows nothing.
        mAuthenticationEmailTv.setText(mEmail);
        View endView = findViewById(R.id.complete);
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HikStat.onEvent(12134);
                // onBackPressed is overridden below to just finish, so the button closes this
                // screen.
                onBackPressed();
            }
        });
    }

    public final void initTitle() {
        TitleBar toolbar = findViewById(R.id.title_bar);
        toolbar.setTitle(getString(R.string.bind_email));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
