/*
 * Declares pressure-analysis queries and writes, with @DataSource naming
 * PressureAnalysisLocalDataSource as the local implementation; saveInfoList is the only method
 * marked as a write.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.PressureAnalysisLocalDataSource;
import com.videogo.model.v3.health.TypePressureAnalysisInfo;

import java.util.List;

@DataSource(local = PressureAnalysisLocalDataSource.class)
public interface PressureAnalysisDataSource {
    @Method
    void clearList();

    @Method
    TypePressureAnalysisInfo getInfoList(String deviceSerial);

    /**
     * Overload of the single-record query that returns a list for startTime to endTime.
     */
    @Method
    List<TypePressureAnalysisInfo> getInfoList(String deviceSerial, long startTime, long endTime);

    @Method(MethodType.WRITE)
    void saveInfoList(List<TypePressureAnalysisInfo> infoList);
}
