/*
 * Declares the heart-rate analysis store operations (reading one member's records over a start/end
 * range, saving one or many records, and clearing all) and names HeartRateAnalysisLocalDataSource
 * as their local implementation; the two save methods are marked MethodType.WRITE.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.HeartRateAnalysisLocalDataSource;
import com.videogo.model.v3.health.HeartRateAnalysisInfo;

import java.util.List;

@DataSource(local = HeartRateAnalysisLocalDataSource.class)
public interface HeartRateAnalysisDataSource {
    @Method
    List<HeartRateAnalysisInfo> getInfoList(String memberId, long start, long end);

    @Method(MethodType.WRITE)
    void saveInfoList(List<HeartRateAnalysisInfo> infoList);

    @Method(MethodType.WRITE)
    void saveInfo(HeartRateAnalysisInfo info);

    @Method
    void clearList();
}
