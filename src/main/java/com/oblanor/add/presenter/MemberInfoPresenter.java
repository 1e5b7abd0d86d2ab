/*
 * Checks a nickname or phone number with the member API and uploads an avatar file, reporting each
 * outcome to the view. Each check serializes a MemberInfo with one field set to JSON via Gson and
 * posts it to the same checkInfo endpoint. Failure paths still call the view, with false or null.
 */
package com.oblanor.add.presenter;

import com.google.gson.Gson;
import com.videogo.http.api.v3.MemberApi;
import com.videogo.http.bean.v3.health.DataBooleanResp;
import com.videogo.http.bean.v3.health.DataStringResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.http.core.adapter.call.OblatixCall;
import com.videogo.http.core.adapter.call.OblatixCallback;
import com.videogo.model.v3.member.MemberInfo;
import com.videogo.ui.BasePresenter;
import com.videogo.util.LogUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MemberInfoPresenter extends BasePresenter implements MemberInfoContract.Presenter {
    public MemberInfoContract.View view;

    public MemberInfoPresenter(MemberInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void checkNickName(String nickName) {
        // Only the nickname is set; Gson leaves out null fields by default, so unset object fields
        // are not sent.
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setNickname(nickName);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType
                .parse("application/json;charset=UTF-8"), gson.toJson(memberInfo));
        RetrofitFactory.createV3()
                .create(MemberApi.class)
                .checkInfo(requestBody)
                .enqueue(new OblatixCallback<DataBooleanResp>() {
                    @Override
                    public void onPrepare(OblatixCall<DataBooleanResp> call) {

                    }

                    @Override
                    public void onFailure(OblatixCall<DataBooleanResp> call, Throwable error) {
                        view.updateNickName(false, null);
                    }

                    @Override
                    public void onResponse(OblatixCall<DataBooleanResp> call, DataBooleanResp result) {
                        // Passing needs a non-null response whose data is true; the outer nickName
                        // is echoed back so the view knows which value passed, while a failure
                        // sends null instead.
                        view.updateNickName(result != null && result.data, nickName);
                    }
                });
    }

    @Override
    public void checkPhone(String phone) {
        MemberInfo memberInfo = new MemberInfo();
        // Same flow as checkNickName with only the phone set, so one endpoint serves both checks.
        memberInfo.setPhone(phone);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType
                .parse("application/json;charset=UTF-8"), gson.toJson(memberInfo));
        RetrofitFactory.createV3()
                .create(MemberApi.class)
                .checkInfo(requestBody)
                .enqueue(new OblatixCallback<DataBooleanResp>() {
                    @Override
                    public void onPrepare(OblatixCall<DataBooleanResp> call) {

                    }

                    @Override
                    public void onFailure(OblatixCall<DataBooleanResp> call, Throwable error) {
                        view.updatePhone(false, null);
                    }

                    @Override
                    public void onResponse(OblatixCall<DataBooleanResp> call, DataBooleanResp result) {
                        view.updatePhone(result != null && result.data, phone);
                    }
                });
    }

    @Override
    public void uploadAvatar(String filePath) {
        try {
            // The catch covers errors raised while building or enqueuing the request, such as a
            // null path making new File throw NullPointerException; these are reported like a
            // failed upload.
            File file = new File(filePath);
            RetrofitFactory.createV3()
                    .create(MemberApi.class)
                    .uploadAvatar(RequestBody.create(MediaType.parse("multipart/form-data"), file))
                    .enqueue(new OblatixCallback<DataStringResp>() {
                        @Override
                        public void onPrepare(OblatixCall<DataStringResp> call) {

                        }

                        @Override
                        public void onFailure(OblatixCall<DataStringResp> call, Throwable error) {
                            view.updateAvatar(null);
                        }

                        @Override
                        public void onResponse(OblatixCall<DataStringResp> call, DataStringResp result) {
                            // result.data is the string handed to updateAvatar; null stands for
                            // every failure.
                            view.updateAvatar(result != null ? result.data : null);
                        }
                    });
        } catch (Exception e) {
            // Logs the exception text, then tells the view the upload failed with a null URL.
            LogUtil.e("MemberInfoPresenter", "uploadAvatar error: " + e);
            view.updateAvatar(null);
        }
    }
}
