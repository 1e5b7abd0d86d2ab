package com.videogo.xrouter.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * The phone's location.
 */
public interface LocationService extends IProvider {
    void startRequestLocation(Activity activity, boolean once, boolean isRequestPermission, boolean isShowPermissionDialog);

    /** {latitude, longitude}, or null without a fix. */
    Double[] getLocation();

    double[] getLocationInCoorType(String newCoorType);

    Map getAddressDetail();

    String getAddress();
}
