/*
 * Hosts the login fragment and decides on entry whether to show it, hand off to the other-account
 * login page, or run a silent auto-login. onCreate and onNewIntent both go through dispatchEntry
 * until the fragment exists. After that, a new intent only refreshes the fragment's fields and
 * switches silent mode on or off. Silent mode lives in silentLoginActive, loadingDialog and
 * timeoutRunnable: startSilentLogin hides the content, shows a non-cancelable wait dialog and
 * schedules a 15 second fallback, and endSilentLogin undoes all three. setStatusBar, finish and
 * onDestroy read or clear that state.
 */
package com.videogo.user.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.common.ActivityStack;
import com.videogo.data.UserVariable;
import com.videogo.eventbus.unusedevent.LoginPageFinishEvent;
import com.videogo.eventbus.userevent.ExitLoginPageEvent;
import com.videogo.main.RootActivity;
import com.videogo.user.R;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录Activity
 * 用于用户登录页面，承载登录Fragment
 */
@Route(path = "/user/UserLoginActivity", extras = 5)
public class UserLoginActivity extends RootActivity {

    public static final String TAG = "UserLoginActivity";

    /**
     * Set when dispatchEntry has redirected to the other-account login page and finished this
     * page; finish then plays no exit animation.
     */
    public boolean isLegacyEntry = false;
    /**
     * 是否处于静默自动登录状态：
     * true 时登录页内容被隐藏、状态栏不改色，并显示 WaitDialog。
     */
    public boolean silentLoginActive = false;

    /**
     * Non-null only while a wait dialog created by startSilentLogin may be on screen;
     * endSilentLogin clears it before dismissing.
     */
    public WaitDialog loadingDialog;

    /**
     * Pending 15 second fallback posted on the decor view. It is null when none is scheduled, so
     * cancelSilentLoginTimeout can be called any number of times.
     */
    public Runnable timeoutRunnable;

    /**
     * Created lazily by showLoginFragment and then reused; onNewIntent treats null as "layout not
     * loaded yet".
     */
    public UserLoginFragment loginFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setPageKey(30001);
        super.onCreate(savedInstanceState);
        Utils.setWindowSecure(getWindow());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ActivityUtil.setUserLoginActivityLocalClassName(getLocalClassName());
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);

        // Either loads the login layout or finishes at once; nothing in onCreate runs after this
        // that assumes the layout exists.
        dispatchEntry();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so dispatchEntry and setStatusBar read the new extras rather
        // than the launch ones.
        setIntent(intent);
        if (loginFragment == null) {
            // Fragment 尚未创建，重新分发入口
            LogUtil.i("EZ_USER", TAG, "onNewIntent before fragment loaded, re-dispatch");
            dispatchEntry();
            return;
        }
        // Fragment 已存在，只更新参数，再按新 Intent 决定是否进入静默登录
        loginFragment.autoLogin = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_AUTO_LOGIN", false);
        loginFragment.keepPage = intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_KEEP_PAGE", false);
        loginFragment.userAction = intent.getStringExtra("com.oblatix.talvitro.EXTRA_USER_ACTION");
        // An auto-login intent that also carries a non-empty user action copies both values but
        // ends any running silent mode instead of starting one.
        if (shouldSilentLogin(intent)) {
            startSilentLogin();
        } else {
            endSilentLogin();
        }
    }

    /**
     * True only when the intent is non-null, its auto-login extra is true, and its user action
     * extra is null or empty.
     */
    public final boolean shouldSilentLogin(Intent intent) {
        return intent != null
                && intent.getBooleanExtra("com.oblatix.talvitro.EXTRA_AUTO_LOGIN", false)
                && !hasUserAction(intent);
    }

    /**
     * An empty string counts as no action, the same as a missing extra.
     */
    public final boolean hasUserAction(Intent intent) {
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra("com.oblatix.talvitro.EXTRA_USER_ACTION"));
    }

    /**
     * 分发进入：
     * - 既非自动登录请求、也无操作码：转到其他账号登录页并关闭本页
     * - 否则加载登录页；无操作码的自动登录进入静默态
     */
    public final void dispatchEntry() {
        Intent intent = getIntent();
        boolean autoLogin = LoginEntryDecider.isAutoLoginRequest(intent);
        boolean hasUserAction = hasUserAction(intent);
        if (!autoLogin && !hasUserAction) {
            // 旧调用方：转到其他账号登录页
            LogUtil.i("EZ_USER", TAG, "entry: legacy caller, go to other account login");
            LoginEntry.openOtherAccountLogin();
            // Set before finish so finish skips the fade animation for this redirect.
            isLegacyEntry = true;
            finish();
            return;
        }
        LogUtil.i("EZ_USER", TAG, "entry: load login fragment");
        // The layout must be set before showLoginFragment, which adds the fragment into this
        // layout's user_login_fragment container.
        setContentView(R.layout.activity_user_login);
        showLoginFragment();
        // Checked after the fragment is added, so an auto-login request that also has a user
        // action shows the page normally.
        if (shouldSilentLogin(intent)) {
            startSilentLogin();
        }
    }

    /**
     * 开启静默自动登录：隐藏登录页并显示 WaitDialog，超时后展示登录页。
     */
    public final void startSilentLogin() {
        // Clears any earlier fallback first, so repeated calls leave only one pending timeout.
        cancelSilentLoginTimeout();
        silentLoginActive = true;
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        // A dialog from an earlier call is reused. If creating or showing it throws, loadingDialog
        // stays null and silent mode goes on without a dialog.
        if (loadingDialog == null) {
            try {
                WaitDialog dialog = new WaitDialog(this, R.style.OblatixLoadingDialog);
                dialog.setCancelable(false);
                dialog.show();
                loadingDialog = dialog;
            } catch (Throwable throwable) {
                // Dialog 显示失败不影响主流程
                LogUtil.w("EZ_USER", TAG, "silent loading failed: " + throwable.getMessage());
            }
        }

        // 15 秒兜底：自动登录迟迟没有结果时，强制结束静默态，让用户能看到登录页
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared before endSilentLogin so that its cancelSilentLoginTimeout has nothing
                // left to remove.
                timeoutRunnable = null;
                LogUtil.w("EZ_USER", TAG, "silent auto login timeout, reveal login page");
                endSilentLogin();
            }
        };
        // Posted on the decor view so that removeCallbacks on the same view can cancel it.
        getWindow().getDecorView().postDelayed(timeoutRunnable, 15000L);
        LogUtil.i("EZ_USER", TAG, "silent auto login: login page hidden");
    }

    /**
     * 结束静默自动登录：恢复登录页显示与状态栏，并关闭 WaitDialog。
     */
    public void endSilentLogin() {
        // Makes the method idempotent: calls from onNewIntent, the timeout or onDestroy after
        // silent mode has ended do nothing, and the status bar is left untouched.
        if (!silentLoginActive) {
            return;
        }
        silentLoginActive = false;
        cancelSilentLoginTimeout();
        LogUtil.i("EZ_USER", TAG, "silent auto login ended, login page revealed");
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        // Applies the status bar mode that setStatusBar skipped while the page was silent.
        applyStatusBarMode();

        // 先置空引用再关闭 Dialog
        WaitDialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog == null) {
            return;
        }
        try {
            // A dialog that is no longer showing is simply dropped.
            if (!dialog.isShowing()) {
                return;
            }
            dialog.dismiss();
        } catch (Throwable throwable) {
            LogUtil.w("EZ_USER", TAG, "silent loading dismiss failed: " + throwable.getMessage());
        }
    }

    public final void cancelSilentLoginTimeout() {
        if (timeoutRunnable != null) {
            getWindow().getDecorView().removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * 添加登录Fragment
     */
    public final void showLoginFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (loginFragment == null) {
            loginFragment = new UserLoginFragment();
        }
        // If the same fragment is already attached, it is removed and added again in one
        // transaction, so only one instance carries the class-name tag.
        if (loginFragment.isAdded()) {
            ft.remove(loginFragment);
        }

        ft.add(R.id.user_login_fragment, loginFragment, UserLoginFragment.class.getSimpleName()).commit();
    }

    @Override
    public void setStatusBar() {
        // Decided from the current intent, not from silentLoginActive, so it also holds before
        // startSilentLogin has run.
        if (shouldSilentLogin(getIntent())) {
            // 静默期内不修改状态栏
            return;
        }
        applyStatusBarMode();
    }

    public final void applyStatusBarMode() {
        ViewGroup decorViewGroup = ((ViewGroup) getWindow().getDecorView());
        // The decor view's first child is passed to the status bar helper; if there is no child,
        // nothing changes.
        View statusBarView = decorViewGroup.getChildAt(0);
        if (statusBarView != null) {
            StatusBarUtil.setStatusBarMode(this, true, 0, statusBarView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4016 with RESULT_OK goes to the main tab; every other result is passed to
        // the base class.
        if (requestCode == 4016) {
            if (resultCode == RESULT_OK) {
                // 登录成功后跳转首页
                if (UserVariable.IS_FROM_SWITCH_ACCOUNT.get()) {
                    ActivityUtil.goToMainTab(UserLoginActivity.this, true);
                } else {
                    ActivityUtil.goToMainTab(UserLoginActivity.this, true);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void finish() {
        super.finish();
        int animId = 0;
        // fade_down plays only when the page finished as a normal visible page; a legacy redirect
        // or a finish during silent mode uses 0, meaning no animation.
        if (!isLegacyEntry && !silentLoginActive) {
            animId = R.anim.fade_down;
        }
        overridePendingTransition(0, animId);
        hideInputMethod(getCurrentFocus());
        // Posted on every finish, including the legacy redirect path.
        EventBus.getDefault().post(new LoginPageFinishEvent());
    }

    @Override
    public void onDestroy() {
        // 确保退出时不会残留 WaitDialog 或 15s 兜底 Runnable
        endSilentLogin();
        cancelSilentLoginTimeout();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts ExitLoginPageEvent before finishing and consumes the key, so the base class
        // never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ExitLoginPageEvent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
