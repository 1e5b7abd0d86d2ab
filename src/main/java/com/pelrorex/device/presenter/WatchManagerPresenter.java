/*
 * Runs the watch management server requests through the V3 health API and reports each result to
 * the view given at construction. checkUpgrade narrows the response down to one upgrade entry or
 * null. updateDeviceName turns both server replies and failed calls into a single callback
 * carrying an alias, a code and a description. The two calls are independent and may run in any
 * order.
 */
package com.pelrorex.device.presenter;

import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.api.v3.HealthDeviceApi;
import com.videogo.http.bean.BaseResp;
import com.videogo.http.bean.v3.health.DevUpgradeInfo;
import com.videogo.http.bean.v3.health.DevUpgradeResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.http.core.adapter.call.OblatixCall;
import com.videogo.http.core.adapter.call.OblatixCallback;
import com.videogo.ui.BasePresenter;

public class WatchManagerPresenter extends BasePresenter implements WatchManagerContract.Presenter {

    private WatchManagerContract.View view;

    public WatchManagerPresenter(WatchManagerContract.View view)
    {
        this.view = view;
    }

    @Override
    public void checkUpgrade(String deviceSerial) {
        RetrofitFactory.createV3().create(HealthDeviceApi.class)
                .checkUpgrade(deviceSerial)
                .enqueue(new OblatixCallback<DevUpgradeResp>() {
                    @Override
                    public void onPrepare(OblatixCall<DevUpgradeResp> call) {

                    }

                    @Override
                    public void onResponse(OblatixCall<DevUpgradeResp> call, DevUpgradeResp resp) {
                        // Stays null unless the response, its data and a non-empty list are all
                        // present; for example, an empty list yields null.
                        DevUpgradeInfo upgradeInfo = null;
                        if (resp != null && resp.data != null) {
                            if (resp.data.list != null && resp.data.list.size() > 0) {
                                // Only the first entry is used, and any others in the list are
                                // ignored.
                                upgradeInfo = resp.data.list.get(0);
                                view.updateUpgradeInfo(upgradeInfo);
                                return;
                            }
                        }
                        view.updateUpgradeInfo(upgradeInfo);
                    }

                    @Override
                    public void onFailure(OblatixCall<DevUpgradeResp> call, Throwable e) {
                        // Failure reports null, the same value as a response with no entries, so
                        // the view cannot tell the two apart.
                        e.printStackTrace();
                        view.updateUpgradeInfo(null);
                    }
                });

    }

    @Override
    public void updateDeviceName(String deviceSerial, final String newAlias) {
        RetrofitFactory.createV3().create(HealthDeviceApi.class).updateDeviceName(deviceSerial, newAlias).enqueue(
                new OblatixCallback<BaseResp>() {
                    @Override
                    public void onPrepare(OblatixCall<BaseResp> call) {

                    }

                    @Override
                    public void onResponse(OblatixCall<BaseResp> call, BaseResp resp) {
                        // Only result code 0 echoes the requested alias; any other code passes a
                        // null alias along with the server's code and description.
                        if (resp.resultCode == 0) {
                            view.onDeviceNameUpdateResult(newAlias, resp.resultCode, resp.resultDes);
                        }else {
                            view.onDeviceNameUpdateResult(null, resp.resultCode, resp.resultDes);
                        }
                    }

                    @Override
                    public void onFailure(OblatixCall<BaseResp> call, Throwable e) {

                        // These defaults apply when the error is not a VideoGoNetSDKException; any
                        // other Throwable yields a null alias, -1 and an empty description.
                        int resCode = -1;
                        String resDes = "";

                        if(e instanceof VideoGoNetSDKException){
                            VideoGoNetSDKException ve = (VideoGoNetSDKException) e;
                            resCode = ve.getCode();
                            resDes = ve.getResultDes();
                        }
                        view.onDeviceNameUpdateResult(null, resCode, resDes);
                    }
                }
        );
    }

}
