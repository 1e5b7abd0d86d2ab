package com.veltatix.video.libplugin.user;

import android.app.Activity;
import android.content.Context;

import com.veltatix.video.draft.data.DraftData;

/**
 * The editor's user plug-in: signing in to the cloud and uploading drafts there. The host program
 * registers one with {@link com.veltatix.video.libplugin.PluginManager}; without it the editor works
 * signed out.
 */
public interface IUserPlugin {
    boolean isLogin();

    String getUserId();

    void login(ILoginCallBack callBack);

    void showLoginPop(Context context, ILoginCallBack callBack);

    void showCloudUploadConfirmPop(Activity activity, OnEventListener listener);

    void upload(DraftData draftData, boolean deleteOld);

    interface ILoginCallBack {
        void onLoginSuccess(String token);

        void onLoginFailed(int error);
    }

    interface OnEventListener {
        void onConfirm(Object data);

        void onCancel();
    }
}
