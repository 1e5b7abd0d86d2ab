/*
 * Keeps daily activity analysis records in the local health realm. A record can be fetched singly
 * by pid, and records can also be queried by member over a recordDayTime range. Each method wraps
 * a Query or write in a DbProcess callback, run by execute for reads and executeTransaction for
 * writes, with the session from newSession. The previous-record lookup uses a strict less-than
 * bound on recordDayTime, and clearList empties the table for all members.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.DailyActivitiesAnalysisDataSource;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.model.v3.health.DailyActivitiesAnalysisInfo;

import java.util.List;

/**
 * 日常活动分析数据本地实现
 */
public class DailyActivitiesAnalysisLocalDataSource extends DbDataSource implements DailyActivitiesAnalysisDataSource {
    public DailyActivitiesAnalysisLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public DbSession newSession() {
        // Same realm name and module as the other health sources, so activity records share their
        // store.
        return new RealmSession(RealmManager.getRealmName(false, "health_module"), new HealthLocalModule());
    }

    @Override
    public DailyActivitiesAnalysisInfo getInfo(String pid) {
        return execute(new DbProcess<DailyActivitiesAnalysisInfo>() {
            @Override
            public DailyActivitiesAnalysisInfo process(DbSession session) {
                // Matches on pid alone, with no member check.
                return session.dao(DailyActivitiesAnalysisInfo.class)
                        .selectOne(new Query()
                                .equalTo("pid", pid));
            }
        });
    }

    @Override
    public List<DailyActivitiesAnalysisInfo> getInfoList(String memberId, long startTime, long endTime) {
        return execute(new DbProcess<List<DailyActivitiesAnalysisInfo>>() {
            @Override
            public List<DailyActivitiesAnalysisInfo> process(DbSession session) {
                // Range on recordDayTime for one member, with the sort flag true on the same
                // field.
                return session.dao(DailyActivitiesAnalysisInfo.class)
                        .select(new Query()
                                .between("recordDayTime", startTime, endTime)
                                .equalTo("memberId", memberId)
                                .sort("recordDayTime", true));
            }
        });
    }

    @Override
    public DailyActivitiesAnalysisInfo getDeviceLatestInfo(String memberId, long time) {
        return execute(new DbProcess<DailyActivitiesAnalysisInfo>() {
            @Override
            public DailyActivitiesAnalysisInfo process(DbSession session) {
                // lessThan is strict, so a record at exactly time is excluded: with records at
                // 100, 200 and 300 and time 300, only 100 and 200 qualify, and the sort flag false
                // on recordDayTime picks among them as the other latest lookups do.
                return session.dao(DailyActivitiesAnalysisInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .lessThan("recordDayTime", time)
                        .sort("recordDayTime", false));
            }
        });
    }

    @Override
    public void saveInfo(DailyActivitiesAnalysisInfo dailyActivitiesAnalysisInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Inserts or updates the record as given, with no time filter, unlike the raw
                // sample sources.
                session.dao(DailyActivitiesAnalysisInfo.class).insertOrUpdate(dailyActivitiesAnalysisInfo);
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(List<DailyActivitiesAnalysisInfo> heartRateInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // The whole list is written in one executeTransaction call.
                session.dao(DailyActivitiesAnalysisInfo.class).insertOrUpdate(heartRateInfoList);
                return null;
            }
        });
    }

    @Override
    public void clearList() {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Clears activity records for every member.
                session.dao(DailyActivitiesAnalysisInfo.class).truncate();
                return null;
            }
        });
    }
}
