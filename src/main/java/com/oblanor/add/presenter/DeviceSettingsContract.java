/*
 * Pairs a presenter that turns device authentication on or off with a view that gets the resulting
 * code and message.
 */
package com.oblanor.add.presenter;

import com.videogo.ui.BaseContract;

public interface DeviceSettingsContract extends BaseContract {
    interface View extends BaseContract.View<Presenter> {
        void onDeviceAuthenticateResult(int code, String errorMsg);
    }

    interface Presenter extends BaseContract.Presenter {
        void setDeviceAuthenticate(String deviceSerial, boolean authenticate);
    }
}
