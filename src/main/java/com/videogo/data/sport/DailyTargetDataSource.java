/*
 * Declares storage for daily exercise targets, bound only to a local implementation, so unlike the
 * daily records it has no remote source. Targets are saved singly or as a list and read by user,
 * by time, or by start and limit.
 */
package com.videogo.data.sport;

import com.oblatix.dranevo.compiler.annotations.DataSource;
import com.oblatix.dranevo.compiler.annotations.Method;
import com.oblatix.dranevo.compiler.annotations.MethodType;
import com.videogo.data.sport.impl.DailyTargetLocalDataSource;
import com.videogo.model.v3.sport.ExerciseDailyTarget;

import java.util.List;

@DataSource(local = DailyTargetLocalDataSource.class)
public interface DailyTargetDataSource {


    @Method(MethodType.WRITE)
    void saveTarget(ExerciseDailyTarget target);

    @Method(MethodType.WRITE)
    void saveTargetList(List<ExerciseDailyTarget> targetList);

    @Method
    ExerciseDailyTarget getLatestInfo(String userId);

    @Method
    List<ExerciseDailyTarget> getTargetListByTime(String userId, long time);

    /**
     * limit is a long here, unlike the int limit in the daily record queries.
     */
    @Method
    List<ExerciseDailyTarget> getTargetList(String userId, long st, long limit);

    @Method
    void clearList();
    
}
