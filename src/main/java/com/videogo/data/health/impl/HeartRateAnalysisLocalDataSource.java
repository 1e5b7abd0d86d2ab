/*
 * Stores daily heart-rate analysis rows (HeartRateAnalysisInfo) in the health_module Realm store
 * and reads them back per member and day range. Reads go through execute and writes through
 * executeTransaction. Each is given a DbProcess that receives the session built by newSession.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.data.health.HeartRateAnalysisDataSource;
import com.videogo.model.v3.health.HeartRateAnalysisInfo;

import java.util.List;

/**
 * 心率分析本地数据源
 */
public class HeartRateAnalysisLocalDataSource extends DbDataSource implements HeartRateAnalysisDataSource {

    public HeartRateAnalysisLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(false,
                "health_module"), new HealthLocalModule());
    }

    @Override
    public void clearList() {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // truncate takes no query and no member filter, so every member's analysis rows
                // are removed.
                session.dao(HeartRateAnalysisInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public List<HeartRateAnalysisInfo> getInfoList(String memberId, final long startTime, final long endTime) {
       return execute(new DbDataSource.DbProcess<List<HeartRateAnalysisInfo>>() {
            @Override
            public List<HeartRateAnalysisInfo> process(DbSession session) {
                // Filters on recordDayTime between startTime and endTime for the member, ordered
                // by recordDayTime with the sort flag true. The bounds are compared directly with
                // recordDayTime, so they must be in its units.
                return session.dao(HeartRateAnalysisInfo.class).select(new Query().between("recordDayTime",startTime,endTime)
                        .equalTo("memberId", memberId)
                        .sort("recordDayTime", true));
            }
        });
    }

    @Override
    public void saveInfo(HeartRateAnalysisInfo heartRateAnalysisInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // With insertOrUpdate, a row whose key is already stored is updated rather than
                // added again. No save time is stamped.
                session.dao(HeartRateAnalysisInfo.class).insertOrUpdate(heartRateAnalysisInfo);
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(final List<HeartRateAnalysisInfo> heartRateInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // The whole list is written in one transaction.
                session.dao(HeartRateAnalysisInfo.class).insertOrUpdate(heartRateInfoList);
                return null;
            }
        });
    }
}
