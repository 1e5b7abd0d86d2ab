package com.veltatix.video.user;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.draft.data.DraftData;
import com.veltatix.video.draft.db.DraftDbManager;
import com.veltatix.video.draft.db.LocalDraftDao;
import com.veltatix.video.draft.db.LocalDraftEntity;
import com.veltatix.video.libplugin.user.IUserPlugin;
import com.veltatix.video.logic.utils.AppNetAPi;
import com.veltatix.video.net.custom.BaseResponse;
import com.veltatix.video.net.custom.RequestCallback;
import com.videogo.util.LocalInfo;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The user plug-in that the host program registers with the editor (ApplicationInitializer): the
 * editor's user is the host's signed-in account, and the account's session is the token of the
 * editor's cloud calls. Signing in stays the host's own screen's job, so the login calls only tell
 * whether the host is signed in. A draft's upload puts its timeline (the draft's info.json) to the
 * place the cloud gives (upload/sts/info) and makes the draft's cloud project of it (project/update);
 * the draft is then kept as in the cloud, its project id the draft's cloud uuid.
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

    /**
     * Not replacing a draft that is in the cloud already uploads it as a new project.
     */
    @Override
    public void upload(DraftData draftData, boolean deleteOld) {
        if (draftData.isCloud() && !deleteOld) {
            draftData.getCloudInfo().uuid = UUID.randomUUID().toString().toUpperCase();
        }
        String uuid = draftData.getCloudInfo().uuid;
        String token = getToken();
        AppNetAPi.getAliSecret(uuid, token, "project", "json", 0, uuid, false, new RequestCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>> response) {
                String url = String.valueOf(response.getData().get("uploadUrl"));
                Request put = new Request.Builder().url(url).put(RequestBody.create(draftData.getJsonData(),
                        MediaType.get("application/json; charset=utf-8"))).build();
                new OkHttpClient().newCall(put).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        failed(e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response answer) {
                        answer.close();
                        if (answer.isSuccessful()) {
                            AppNetAPi.createOrUpdateProject(url, url, uuid, token, projectCallback(draftData));
                        } else {
                            failed(answer.toString());
                        }
                    }
                });
            }

            @Override
            public void onError(BaseResponse<Map<String, Object>> response) {
                failed(response.getMessage());
            }
        });
    }

    private static RequestCallback<Object> projectCallback(DraftData draftData) {
        return new RequestCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                LocalDraftDao dao = DraftDbManager.get().getLocalDraftDao();
                LocalDraftEntity entity = dao.getDraft(draftData.getProjectId());
                entity.setCloud(true);
                entity.setRemoteId(draftData.getCloudInfo().uuid);
                entity.setCloudModifiedAt(entity.getModifiedAt());
                dao.updateDraft(entity);
                ToastUtils.showShort(R.string.draft_upload_done);
            }

            @Override
            public void onError(BaseResponse<Object> response) {
                failed(response.getMessage());
            }
        };
    }

    private static void failed(String why) {
        LogUtils.w("the draft's upload failed: " + why);
        ToastUtils.showShort(R.string.draft_upload_failed);
    }
}
