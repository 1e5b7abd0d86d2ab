/*
 * Sends a device search for a serial number through the V3 Retrofit client and reports the outcome
 * to the view given at construction.
 */
package com.oblanor.add.presenter;

import com.videogo.http.api.v3.HealthDeviceApi;
import com.videogo.http.bean.v3.health.DevSearchResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.http.core.adapter.call.OblatixCall;
import com.videogo.http.core.adapter.call.OblatixCallback;
import com.videogo.ui.BasePresenter;

public class DeviceSearchPresenter extends BasePresenter implements DeviceSearchContract.Presenter {

    public DeviceSearchContract.View view;

    public DeviceSearchPresenter(DeviceSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void checkDevice(String serialNo) {
        // A new API proxy is built on every call, so nothing is kept between checks.
        HealthDeviceApi api = RetrofitFactory.createV3()
                .create(HealthDeviceApi.class);
        api.searchDevice(serialNo)
                .enqueue(new OblatixCallback<DevSearchResp>() {
                    @Override
                    public void onPrepare(OblatixCall<DevSearchResp> call) {

                    }

                    @Override
                    public void onFailure(OblatixCall<DevSearchResp> call, Throwable error) {
                        // Any failure becomes code -1 with a null message, which the view cannot
                        // tell apart from a response that lacks its meta block.
                        view.onDeviceCheckResult(-1, null);
                    }

                    @Override
                    public void onResponse(OblatixCall<DevSearchResp> call, DevSearchResp result) {
                        // The server's code and message pass through unchanged; only a null result
                        // or null meta falls back to -1.
                        if (result != null && result.meta != null) {
                            view.onDeviceCheckResult(result.meta.code, result.meta.message);
                        } else {
                            view.onDeviceCheckResult(-1, null);
                        }
                    }
                });
    }
}
