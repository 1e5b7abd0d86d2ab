package com.veltatix.video.user;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.draft.data.DraftData;
import com.veltatix.video.libplugin.user.IUserPlugin;
import com.videogo.util.LocalInfo;

/**
 * The user plug-in that the host program registers with the editor (ApplicationInitializer): the
 * editor's user is the host's signed-in account, and the account's session is the token of the
 * editor's cloud calls. Signing in stays the host's own screen's job, so the login calls only tell
 * whether the host is signed in. The upload of a draft's files to the cloud's object storage is not
 * rebuilt here (a plain stand-in: it says so and uploads nothing).
 */
public class UserPlugin implements IUserPlugin {
    public static final int ERROR_NOT_SIGNED_IN = 401;

    @Override
    public boolean isLogin() {
        return LocalInfo.getInstance().isLogin();
    }

    @Override
    public String getUserId() {
        return LocalInfo.getInstance().getUserID();
    }

    /**
     * The session of the host's account, sent as the "token" of the editor's cloud calls.
     */
    public static String getToken() {
        return LocalInfo.getInstance().getSessionID();
    }

    @Override
    public void login(ILoginCallBack callBack) {
        if (isLogin()) {
            callBack.onLoginSuccess(getToken());
        } else {
            callBack.onLoginFailed(ERROR_NOT_SIGNED_IN);
        }
    }

    @Override
    public void showLoginPop(Context context, ILoginCallBack callBack) {
        login(callBack);
    }

    @Override
    public void showCloudUploadConfirmPop(Activity activity, OnEventListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.draft_upload_replace_hint)
                .setPositiveButton(R.string.draft_confirm, (dialog, which) -> listener.onConfirm(null))
                .setNegativeButton(R.string.draft_cancel, (dialog, which) -> listener.onCancel())
                .show();
    }

    @Override
    public void upload(DraftData draftData, boolean deleteOld) {
        LogUtils.w("the cloud upload of drafts is not rebuilt here: " + draftData.getFileName());
        ToastUtils.showShort(R.string.draft_upload_unavailable);
    }
}
