/*
 * Turns authentication for one device on or off through the V3 smart-home auth API and hands the
 * outcome to the view. The two branches send the same arguments and differ only in calling
 * deviceAuth or cancelDeviceAuth; their callbacks are identical, so any change to how results are
 * mapped must be made in both.
 */
package com.oblanor.add.presenter;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.SmartHomeAuthApi;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.http.core.adapter.call.OblatixCall;
import com.videogo.http.core.adapter.call.OblatixCallback;
import com.videogo.ui.BasePresenter;

public class DeviceSettingsPresenter extends BasePresenter implements DeviceSettingsContract.Presenter {

    public DeviceSettingsContract.View view;

    public DeviceSettingsPresenter(DeviceSettingsContract.View view) {
        this.view = view;
    }

    @Override
    public void setDeviceAuthenticate(String deviceSerial, boolean authenticate) {
        // true sends deviceAuth and false sends cancelDeviceAuth; in both the same fixed string
        // fills the second and third arguments and the last is null.
        if (authenticate) {
            RetrofitFactory.createV3()
                    .create(SmartHomeAuthApi.class)
                    .deviceAuth(deviceSerial, "oblatix_talvitro", "oblatix_talvitro", null)
                    .enqueue(new OblatixCallback<BaseRespV3>() {
                        @Override
                        public void onPrepare(OblatixCall<BaseRespV3> call) {

                        }

                        @Override
                        public void onFailure(OblatixCall<BaseRespV3> call, Throwable error) {
                            // Unless the error is the SDK's network exception, the view gets code
                            // 0 and an empty message, for example after a plain IOException.
                            int code = 0;
                            String msg = "";
                            if (error instanceof VideoGoNetSDKException) {
                                code = ((VideoGoNetSDKException) error).getCode();
                                // The exception may carry the parsed error body; its meta
                                // more-info entry "msg" replaces the empty message only when both
                                // body and meta are present.
                                BaseRespV3 respV3 = (BaseRespV3) ((VideoGoNetSDKException) error).getObject();
                                if (respV3 != null && respV3.meta != null) {
                                    msg = respV3.meta.getMoreInfoString("msg");
                                }
                            }
                            view.onDeviceAuthenticateResult(code, msg);
                        }

                        @Override
                        public void onResponse(OblatixCall<BaseRespV3> call, BaseRespV3 result) {
                            // A response with meta passes its code and message through; without
                            // meta the view gets -1 and a fixed text, so a null result gives (-1,
                            // "result.meta is null") while an unknown failure gives (0, "").
                            if (result != null && result.meta != null) {
                                view.onDeviceAuthenticateResult(
                                        result.meta.code, result.meta.message);
                            } else {
                                view.onDeviceAuthenticateResult(-1, "result.meta is null");
                            }
                        }
                    });
        } else {
            // Mirrors the enable branch with cancelDeviceAuth, so the view sees the same codes for
            // both directions.
            RetrofitFactory.createV3()
                    .create(SmartHomeAuthApi.class)
                    .cancelDeviceAuth(deviceSerial, "oblatix_talvitro", "oblatix_talvitro", null)
                    .enqueue(new OblatixCallback<BaseRespV3>() {
                        @Override
                        public void onPrepare(OblatixCall<BaseRespV3> call) {

                        }

                        @Override
                        public void onFailure(OblatixCall<BaseRespV3> call, Throwable error) {
                            // Same defaults as the enable branch: 0 and "" unless the error is the
                            // SDK exception.
                            int code = 0;
                            String msg = "";
                            if (error instanceof VideoGoNetSDKException) {
                                code = ((VideoGoNetSDKException) error).getCode();
                                BaseRespV3 respV3 = (BaseRespV3) ((VideoGoNetSDKException) error).getObject();
                                if (respV3 != null && respV3.meta != null) {
                                    msg = respV3.meta.getMoreInfoString("msg");
                                }
                            }
                            view.onDeviceAuthenticateResult(code, msg);
                        }

                        @Override
                        public void onResponse(OblatixCall<BaseRespV3> call, BaseRespV3 result) {
                            if (result != null && result.meta != null) {
                                view.onDeviceAuthenticateResult(
                                        result.meta.code, result.meta.message);
                            } else {
                                view.onDeviceAuthenticateResult(-1, "result.meta is null");
                            }
                        }
                    });
        }
    }
}
