/*
 * Shows the choice screen after a third-party login. The login type arrives as an intent extra and
 * sets the tip text and image. The user then either starts registration or moves on to binding an
 * existing account. onCreate runs the setup steps in a fixed order because initData and
 * initListeners write to views that initViews must look up first. The login type string is kept in
 * a field so the bind click can pass it to BindAccountOneStepActivity under the same extra key.
 */
package com.videogo.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.common.ActivityStack;
import com.videogo.main.RootActivity;
import com.videogo.open.OAuthType;
import com.videogo.user.R;
import com.videogo.user.log.UserRegisterEvent;
import com.videogo.user.register.UserRegisterOneActivity;
import com.videogo.widget.TitleBar;

public class AccountConfirmActivity extends RootActivity {
    public String loginOAuth;
    public TitleBar titleBar;
    public TextView registerBtn;
    public Button bindBtn;
    public TextView firstTimeLoginTip;
    public ImageView verifyImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);

        setContentView(R.layout.account_confirm_page);
        initViews();
        initData();
        initTitleBar();
        initListeners();
    }

    public final void initViews() {
        titleBar = findViewById(R.id.title_bar);
        registerBtn = findViewById(R.id.register_btn);
        bindBtn = findViewById(R.id.bind_btn);
        firstTimeLoginTip = findViewById(R.id.first_time_login_tip);
        verifyImage = findViewById(R.id.verify_image);
    }

    public final void initData() {
        // May be null when the extra is absent; it is still forwarded unchanged on the bind click.
        loginOAuth = getIntent().getStringExtra(BindAccountOneStepActivity.EXTRA_LOGIN_OAUTH);
        OAuthType oAuthType = OAuthType.getOAuthType(loginOAuth);
        // For a type that OAuthType does not recognise, the tip and the image keep whatever the
        // layout defines.
        if (oAuthType != null) {
            firstTimeLoginTip.setText(getString(R.string.first_time_use_tripartite_login, getString(oAuthType.getTextResId())));
            verifyImage.setImageResource(oAuthType.getBindDrawableResId());
        }
    }

    public final void initTitleBar() {
        titleBar.setTitle(R.string.bind_account);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void initListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.register_btn) {
                    // Sets up a new registration id before the register flow starts.
                    UserRegisterEvent.initRegisterId();
                    Intent intent = new Intent(AccountConfirmActivity.this, UserRegisterOneActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                } else if (v.getId() == R.id.bind_btn) {
                    Intent intent = new Intent(AccountConfirmActivity.this, BindAccountOneStepActivity.class);
                    intent.putExtra(BindAccountOneStepActivity.EXTRA_LOGIN_OAUTH, loginOAuth);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                }
            }
        };
        // One listener serves both buttons and tells them apart by view id.
        registerBtn.setOnClickListener(listener);
        bindBtn.setOnClickListener(listener);
    }
}
