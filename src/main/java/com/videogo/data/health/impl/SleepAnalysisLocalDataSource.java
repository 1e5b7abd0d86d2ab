/*
 * Persists SleepAnalysisMarkInfo records in the shared health_module Realm and reads them by pid,
 * or by member and a recordDayTime range. Reads go through execute and writes through
 * executeTransaction, each with an anonymous DbProcess. Unlike the sleep and pressure sources, the
 * saves here write their input unfiltered.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.data.health.SleepAnalysisDataSource;
import com.videogo.model.v3.health.SleepAnalysisMarkInfo;

import java.util.List;

public class SleepAnalysisLocalDataSource extends DbDataSource implements SleepAnalysisDataSource {

    public SleepAnalysisLocalDataSource(BaseRepository baseReporsity) {
        super(baseReporsity);
    }

    @Override
    public void clearList() {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // Deletes all analysis marks for every member, not only one.
                dbSession.dao(SleepAnalysisMarkInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public SleepAnalysisMarkInfo getInfo(final String pid) {
        return execute(new DbProcess<SleepAnalysisMarkInfo>() {
            @Override
            public SleepAnalysisMarkInfo process(DbSession dbSession) {
                // Looks up by pid alone, with no member filter; selectOne returns the matching
                // row.
                return dbSession.dao(SleepAnalysisMarkInfo.class).selectOne(new Query()
                        .equalTo("pid", pid));
            }
        });
    }

    @Override
    public List<SleepAnalysisMarkInfo> getInfoList(final String memberId, final long startTime,
                                                   final long endTime) {
        return execute(new DbProcess<List<SleepAnalysisMarkInfo>>() {
            @Override
            public List<SleepAnalysisMarkInfo> process(DbSession dbSession) {
                // The range is over recordDayTime rather than a start or end time, and results
                // come back in recordDayTime order with the true flag.
                return dbSession.dao(SleepAnalysisMarkInfo.class).select(new Query()
                        .between("recordDayTime", startTime, endTime)
                        .equalTo("memberId", memberId)
                        .sort("recordDayTime", true));
            }
        });
    }

    @Override
    public DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(false,
                "health_module"), new HealthLocalModule());
    }

    @Override
    public void saveInfo(final SleepAnalysisMarkInfo sleepInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // The parameter holds a single record, which is written as is, with no time filter
                // and no saveTime stamp.
                dbSession.dao(SleepAnalysisMarkInfo.class).insertOrUpdate(sleepInfoList);
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(final List<SleepAnalysisMarkInfo> sleepInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // Writes the whole list in one transaction with no filtering.
                dbSession.dao(SleepAnalysisMarkInfo.class).insertOrUpdate(sleepInfoList);
                return null;
            }
        });
    }
}
