/*
 * ARouter provider that hands a list of blood pressure records to its implementation for handling.
 */
package com.videogo.xrouter.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.videogo.model.v3.health.BloodPressInfo;

import java.util.List;

/**
 * health data service.
 */
public interface HealthDataService extends IProvider {
    void handleBloodPressData(List<BloodPressInfo> data);
}
