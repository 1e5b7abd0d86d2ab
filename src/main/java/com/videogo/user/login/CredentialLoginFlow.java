package com.videogo.user.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.videogo.exception.BaseException;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.OneKeyRegisterMobileInfo;
import com.videogo.stat.HikStat;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.HashMap;

/**
 * Controller for a credential-based silent login.
 * Owns its own {@link UserLoginPresenter}.
 * On the terminal limit error (101069) the device limit dialog is shown on the
 * owning activity. All failures are forwarded to the caller via
 * {@link Callback#onLoginFail}.
 */
public final class CredentialLoginFlow implements UserLoginContract.View {

    /** Result callback for {@link #start(Activity, String, String, Callback)}. */
    public interface Callback {
        /** Silent login succeeded. */
        void onLoginSuccess();

        /**
         * Silent login failed.
         *
         * @param errCode error code of the failed login.
         * @param errMsg  error message.
         * @param kickDialogShown {@code true} when the flow already showed the
         *                device-limit dialog to the user.
         */
        void onLoginFail(int errCode, String errMsg, boolean kickDialogShown);

        /** The user confirmed on the device-limit dialog. */
        void onTerminalDeleteConfirmed();
    }

    public Activity activity;
    public Callback callback;
    public UserLoginPresenter presenter;

    /**
     * The presenter is not created here; start() sets it up.
     */
    public CredentialLoginFlow(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The flow is not returned to the caller; the outcome arrives only through the callback.
     */
    public static void start(Activity activity, String userName, String password, Callback callback) {
        CredentialLoginFlow flow = new CredentialLoginFlow(activity, callback);
        flow.presenter = new UserLoginPresenter(activity, flow);
        LogUtil.i("EZ_USER", "CredentialLoginFlow", "silent login start on " + activity.getClass().getSimpleName());
        flow.presenter.login(userName, password, "");
    }

    /**
     * Fields are cleared before release, so anything arriving during or after release sees no
     * presenter or callback. A second call does nothing.
     */
    public final void releaseSession() {
        UserLoginPresenter p = presenter;
        presenter = null;
        callback = null;
        if (p != null) {
            p.release();
        }
    }

    public final boolean isActivityAlive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // ==================== UserLoginContract.View ====================

    @Override
    public void setPresenter(UserLoginContract.Presenter presenter) {
        // the flow owns its presenter; view never swaps it
    }

    @Override
    public UserLoginContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void loginSuccess(String userSession) {
        LogUtil.i("EZ_USER", "CredentialLoginFlow", "silent login success");
        HikStat.onClickEvent("10004");
        LocalInfo localInfo = LocalInfo.getInstance();
        // disable fingerprint login for accounts signed in through OAuth
        if (!TextUtils.isEmpty(localInfo.getOAuth())) {
            HashMap<String, Boolean> fingerprintMap = localInfo.getFingerprintsEnable();
            fingerprintMap.put(localInfo.getGlobalUserName(), false);
            localInfo.setFingerprintsEnable(fingerprintMap);
        }

        // The push server is started only when message push is enabled and an activity is held.
        if (localInfo.isMessagePush() && activity != null) {
            ActivityUtil.startPushServer(activity);
        }
        // Captured before releaseSession clears the field.
        Callback cb = callback;
        releaseSession();
        if (cb != null) {
            cb.onLoginSuccess();
        }
    }

    @Override
    public void loginFail(int errCode, String errMsg, String tpToken, String tpUserId,
                          boolean isLoginFail, String areaDomain) {
        LogUtil.w("EZ_USER", "CredentialLoginFlow", "silent login failed, errCode=" + errCode);
        boolean kickDialogShown = false;
        // 101069: too many terminals logged in on the account
        if (errCode == 101069 && isActivityAlive()) {
            kickDialogShown = true;
            // Captured because releaseSession below clears callback before the user answers the
            // dialog.
            final Callback deleteCb = callback;
            ActivityUtils.handleLoginTerminalSuperLimit(
                    activity,
                    false,
                    tpToken,
                    tpUserId,
                    isLoginFail,
                    () -> {
                        if (deleteCb != null) {
                            deleteCb.onTerminalDeleteConfirmed();
                        }
                    },
                    null);
        }
        Callback cb = callback;
        releaseSession();
        if (cb != null) {
            // This fires right after the dialog is shown, not after the user answers.
            // onTerminalDeleteConfirmed may come later.
            cb.onLoginFail(errCode, errMsg, kickDialogShown);
        }
    }

    /**
     * A silent login has no UI, so these View callbacks intentionally do nothing.
     */
    @Override
    public void getMobileSuccess(OneKeyRegisterMobileInfo info) {
    }

    @Override
    public void getMobileFail(VideoGoNetSDKException e) {
    }

    @Override
    public void initAreaSuccess() {
    }

    @Override
    public void initAreaFail(VideoGoNetSDKException e) {
    }

    @Override
    public void showLoadingAnim() {
    }

    @Override
    public void dismissLoadingRetryView() {
    }

    @Override
    public void closePage() {
    }

    @Override
    public void showWaitingDialog(String msg) {
    }

    @Override
    public void dismissWaitingDialog() {
    }

    @Override
    public void reopenFail(VideoGoNetSDKException e) {
    }

    @Override
    public void showToast(String s) {
    }

    @Override
    public void showToast(int stringId) {
    }

    @Override
    public void showToast(BaseException e) {
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showLoadingView(int confirmRes, int emptyText) {
    }

    @Override
    public void showRetryView(View.OnClickListener retryEvent) {
    }

    @Override
    public void showRetryView(int type, int drawableId, View.OnClickListener retryEvent) {
    }
}
