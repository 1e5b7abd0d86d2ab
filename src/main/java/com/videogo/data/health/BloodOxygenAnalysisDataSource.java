/*
 * Declares the local store of blood oxygen analysis marks: read a member's marks between a start
 * and an end time, save one mark or a list, and clear all. The DataSource annotation binds it to
 * BloodOxygenAnalysisLocalDataSource, and both save operations carry MethodType.WRITE.
 */
package com.videogo.data.health;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.health.impl.BloodOxygenAnalysisLocalDataSource;
import com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo;

import java.util.List;

@DataSource(local = BloodOxygenAnalysisLocalDataSource.class)
public interface BloodOxygenAnalysisDataSource {

    @Method
    void clearList();

    @Method
    List<BloodOxygenAnalysisMarkInfo> getInfoList(String memberId, long start, long end);

    @Method(MethodType.WRITE)
    void saveInfo(BloodOxygenAnalysisMarkInfo heartRateInfo);

    @Method(MethodType.WRITE)
    void saveInfoList(List<BloodOxygenAnalysisMarkInfo> heartRateInfoList);
}
