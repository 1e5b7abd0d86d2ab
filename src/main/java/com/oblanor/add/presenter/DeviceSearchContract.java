/*
 * Pairs a presenter that checks a device by serial number with a view that receives the check's
 * code and message.
 */
package com.oblanor.add.presenter;

import com.videogo.ui.BaseContract;

public interface DeviceSearchContract extends BaseContract {
    interface View extends BaseContract.View<Presenter> {
        void onDeviceCheckResult(int code, String errorMsg);
    }

    interface Presenter extends BaseContract.Presenter {
        void checkDevice(String serialNo);
    }
}
