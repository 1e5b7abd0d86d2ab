/*
 * Fetches dial data over the V3 health API and hands the results to the view passed in at
 * construction. Each method builds a HealthDeviceApi service from RetrofitFactory and enqueues one
 * asynchronous call. On success it forwards the response's data field, and on failure it forwards
 * null, so the view must treat null as an error. Nothing is cached or shared between the two
 * requests.
 */
package com.pelrorex.device.presenter;

import com.videogo.http.api.v3.HealthDeviceApi;
import com.videogo.http.bean.v3.health.DialFileListResp;
import com.videogo.http.bean.v3.health.DialListResp;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.http.core.adapter.call.OblatixCall;
import com.videogo.http.core.adapter.call.OblatixCallback;
import com.videogo.ui.BasePresenter;

public class DialSettingsPresenter extends BasePresenter implements DialSettingsContract.Presenter {

    /**
     * Set once in the constructor, and every callback reports through it.
     */
    private DialSettingsContract.View view;

    public DialSettingsPresenter(DialSettingsContract.View view) {
        this.view = view;
    }


    @Override
    public void getDialFileList(String deviceSerial) {
        // The fixed string and number arguments are the same on every call; only the serial
        // changes from device to device.
        RetrofitFactory.createV3().create(HealthDeviceApi.class)
                .getFileInfoList(deviceSerial, "dialManage", "dialManage", 20, 0)
                .enqueue(new OblatixCallback<DialFileListResp>() {

                    @Override
                    public void onPrepare(OblatixCall<DialFileListResp> call) {

                    }

                    @Override
                    public void onResponse(OblatixCall<DialFileListResp> call, DialFileListResp resp) {
                        view.onDialFileListResult(resp.data);
                    }

                    @Override
                    public void onFailure(OblatixCall<DialFileListResp> call, Throwable e) {
                        // Failure uses the same view method as success, with null in place of the
                        // list.
                        view.onDialFileListResult(null);
                    }
                });
    }

    @Override
    public void getRemoteDialList() {
        //从服务器获取表盘列表进行更新显示
        RetrofitFactory.createV3().create(HealthDeviceApi.class).getDialList().enqueue(
                new OblatixCallback<DialListResp>() {
                    @Override
                    public void onPrepare(OblatixCall<DialListResp> call) {
                    }

                    @Override
                    public void onFailure(OblatixCall<DialListResp> call, Throwable e) {
                        e.printStackTrace();
                        view.updateRemoteDialList(null);

                    }

                    @Override
                    public void onResponse(OblatixCall<DialListResp> call, DialListResp resp) {
                        view.updateRemoteDialList(resp.data);
                    }
                }
        );
    }

}
