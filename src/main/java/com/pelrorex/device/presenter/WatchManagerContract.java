/*
 * Defines the watch management contract: the presenter checks a device for an upgrade and renames
 * it, and the view gets the upgrade info or the rename outcome with its code and description.
 */
package com.pelrorex.device.presenter;

import com.videogo.http.bean.v3.health.DevUpgradeInfo;
import com.videogo.ui.BaseContract;

public interface WatchManagerContract extends BaseContract {

    interface Presenter extends BaseContract.Presenter{
        void checkUpgrade(String deviceSerial);
        void updateDeviceName(String deviceSerial, String newAlias);
    }


    interface View extends BaseContract.View<Presenter>{

        void updateUpgradeInfo(DevUpgradeInfo upgradeInfo);
        void onDeviceNameUpdateResult(String alias, int resultCode, String resultDes);
    }


}
