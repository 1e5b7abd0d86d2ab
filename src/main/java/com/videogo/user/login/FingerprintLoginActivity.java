/*
 * Shows a fingerprint prompt with the user's name and avatar, either as a login gate or, when the
 * intent flag is true, as a wake-up verification. The prompt opens on every onResume and is
 * cancelled on every onPause, and tapping the fingerprint image or the tip reopens it. On success,
 * a normal login opens the loading page and closes this screen a second later, while wake-up mode
 * just finishes. Choosing password login in wake-up mode logs out through LogoutTask and returns
 * to login; in normal mode it goes straight to password login.
 */
package com.videogo.user.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.common.FingerprintUtils;
import com.videogo.common.HikAsyncTask;
import com.videogo.data.user.UserRepository;
import com.videogo.main.RootActivity;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.user.R;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.widget.WaitDialog;
import com.videogo.xrouter.navigator.ServiceNavigator;

@Route(path = "/user/FingerprintLoginActivity", extras = 5)
public class FingerprintLoginActivity extends RootActivity {
    public TextView userNameView;
    public ImageView avatarView;
    /**
     * True for wake-up verification; it changes what success does, what the password link does,
     * and it disables back.
     */
    public boolean wakeUpVerify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setFingerprintLoginActivityClassName(getClass().getName());
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.fingerprints_login_page);
        initData();
        initView();
    }

    public final void initData() {
        wakeUpVerify = getIntent().getBooleanExtra("com.oblatix.talvitro.EXTRA_FLAG", false);
        LogUtil.d("goToFingerprintLogin", "mWakeUpVerify : " + wakeUpVerify);
    }

    public final void initView() {
        avatarView = findViewById(R.id.avatar);
        userNameView = findViewById(R.id.user_name);
        findViewById(R.id.fingerprint_image).setOnClickListener(v -> showFingerprintVerify());
        findViewById(R.id.fingerprints_login_tip).setOnClickListener(v -> showFingerprintVerify());
        findViewById(R.id.login_by_password).setOnClickListener(v -> onLoginByPasswordClick(v));

        // Cached user info may be null; the name then falls back to the global user name, and the
        // null path leaves Glide showing the placeholder.
        UserInfo userInfo = UserRepository.getUserInfo().local();
        userNameView.setText(userInfo == null ? LocalInfo.getInstance().getGlobalUserName() : userInfo.getShowName());

        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_user_avatar);
        Glide.with(this)
                .asDrawable()
                .apply(options)
                .load(userInfo == null ? null : userInfo.getFullAvatarPath())
                .into(avatarView);
    }

    private void onLoginByPasswordClick(View view) {
        // In wake-up mode nothing happens when the user is no longer logged in.
        if (wakeUpVerify) {
            if (LocalInfo.getInstance().getIsLogin()) {
                new LogoutTask(this).execute();
            }
        } else {
            ActivityUtils.goToLoginForFingerPrint(this);
            finish();
        }
    }

    public final void showFingerprintVerify() {
        FingerprintUtils.showFingerprintVerifyDialog(new FingerprintUtils.SimpleCallback(this, 1) {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                if (!wakeUpVerify) {
                    ActivityUtil.goToLoadingActivity();
                    // close this page one second after opening the loading page
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!FingerprintLoginActivity.this.isFinishing()) {
                                FingerprintLoginActivity.this.finish();
                            }
                        }
                    }, 1000);
                } else {
                    FingerprintLoginActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showFingerprintVerify();
    }

    @Override
    public void onPause() {
        super.onPause();
        FingerprintUtils.cancelFingerprintVerify();
    }

    /**
     * Shows a non-cancelable wait dialog, logs out on a background thread, then opens login and
     * finishes the activity. The context must be an Activity because onPostExecute casts it.
     */
    public class LogoutTask extends HikAsyncTask<Void, Void, Void> {
        public Context context;
        public Dialog waitDialog;

        public LogoutTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            waitDialog = new WaitDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            waitDialog.setCancelable(false);
            waitDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                ServiceNavigator serviceNavigator = XRouter.getRouter().create(ServiceNavigator.class);
                serviceNavigator.getLoginService().logout(context, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            waitDialog.dismiss();
            ActivityUtils.goToLogin((Activity)context);
            FingerprintLoginActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored in wake-up mode, so the user must either verify or switch to password
        // login.
        if (!wakeUpVerify) {
            super.onBackPressed();
        }
    }
}
