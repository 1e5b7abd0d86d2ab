/*
 * Reads and writes a member's daily exercise targets in the sport realm, ordered by updateTime.
 * Lookups return a time window in ascending order, the single newest target, or the four newest
 * before a given time; saves call insertOrUpdate inside executeTransaction.
 */
package com.videogo.data.sport.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.sport.DailyTargetDataSource;
import com.videogo.data.sport.SportLocalModule;
import com.videogo.model.v3.sport.ExerciseDailyTarget;

import java.util.ArrayList;
import java.util.List;

public class DailyTargetLocalDataSource extends DbDataSource implements DailyTargetDataSource {

    public DailyTargetLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public List<ExerciseDailyTarget> getTargetList(String memberId, long startTime, long endTime) {
        // Unlike the record sources, targets are filtered and ordered on updateTime, ascending
        // here.
        return execute(dbSession -> {
            Query query = new Query()
                    .between("updateTime", startTime, endTime)
                    .equalTo("memberId", memberId)
                    .sort("updateTime", true);
            return dbSession.dao(ExerciseDailyTarget.class).select(query);
        });
    }

    @Override
    public ExerciseDailyTarget getLatestInfo(String memberId) {
        return execute(dbSession -> {
            Query query = new Query();
            // The descending updateTime sort makes selectOne return the member's most recently
            // updated target.
            return dbSession.dao(ExerciseDailyTarget.class).selectOne(query
                    .equalTo("memberId", memberId)
                    .sort("updateTime", false));
        });

    }

    @Override
    public List<ExerciseDailyTarget> getTargetListByTime(String memberId, long time) {
        // lessThan is strict, so a target whose updateTime equals time is excluded; the descending
        // sort puts the newest first, and those are the entries that indices 0 to 3 below pick.
        List<ExerciseDailyTarget> list = execute(dbSession -> dbSession.dao(ExerciseDailyTarget.class).select(
                new Query()
                        .equalTo("memberId", memberId)
                        .lessThan("updateTime", time)
                        .sort("updateTime", false)
        ));
        // only the four most recent targets are returned, and only when at least four exist
        List<ExerciseDailyTarget> realList = new ArrayList<>();
        // For example, three matches give an empty list rather than three, and six matches give
        // the four with the latest updateTime.
        if (list != null && list.size() >= 4) {
            realList.add(list.get(0));
            realList.add(list.get(1));
            realList.add(list.get(2));
            realList.add(list.get(3));
        }
        return realList;
    }

    @Override
    public void saveTargetList(List<ExerciseDailyTarget> list) {
        executeTransaction(dbSession -> {
            // The whole list goes in as one insertOrUpdate with no time filtering, unlike the
            // record sources.
            dbSession.dao(ExerciseDailyTarget.class).insertOrUpdate(list);
            return null;
        });
    }

    @Override
    public void saveTarget(ExerciseDailyTarget dailyInfo) {
        executeTransaction(dbSession -> {
            dbSession.dao(ExerciseDailyTarget.class).insertOrUpdate(dailyInfo);
            return null;
        });
    }

    @Override
    public void clearList() {

    }

    @Override
    public DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(false, SportLocalModule.LOCAL_MODULE), new SportLocalModule());
    }
}
