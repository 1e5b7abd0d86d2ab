/*
 * Declares the storage contract for blood pressure analysis mark records: a time-range query,
 * single and batch saves, and a clear. The annotation names BloodPressAnalysisLocalDataSource as
 * the local implementation, and only the two saves are marked MethodType.WRITE.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.BloodPressAnalysisLocalDataSource;
import com.videogo.model.v3.health.BloodPressAnalysisMarkInfo;

import java.util.List;

@DataSource(local = BloodPressAnalysisLocalDataSource.class)
public interface BloodPressAnalysisDataSource {
    @Method
    List<BloodPressAnalysisMarkInfo> getInfoList(String deviceSerial, long startTime, long endTime);

    @Method(MethodType.WRITE)
    void saveInfoList(List<BloodPressAnalysisMarkInfo> heartRateInfoList);

    @Method(MethodType.WRITE)
    void saveInfo(BloodPressAnalysisMarkInfo heartRateInfo);

    @Method
    void clearList();

}
