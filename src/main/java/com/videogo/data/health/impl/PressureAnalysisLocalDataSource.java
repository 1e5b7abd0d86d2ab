/*
 * Stores daily pressure analysis rows (TypePressureAnalysisInfo) in the health_module Realm store.
 * Rows are queried by member and day range, or fetched singly by pid. Reads use execute and writes
 * use executeTransaction, each with a DbProcess that receives the session from newSession.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.data.health.PressureAnalysisDataSource;
import com.videogo.model.v3.health.TypePressureAnalysisInfo;

import java.util.List;

/**
 * 压力分析本地数据源
 */
public class PressureAnalysisLocalDataSource extends DbDataSource implements PressureAnalysisDataSource {

    public PressureAnalysisLocalDataSource(BaseRepository repository) {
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
                // truncate is unfiltered, so it removes the rows of all members.
                session.dao(TypePressureAnalysisInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public List<TypePressureAnalysisInfo> getInfoList(String memberId, final long startTime, final long endTime) {
       return execute(new DbDataSource.DbProcess<List<TypePressureAnalysisInfo>>() {
            @Override
            public List<TypePressureAnalysisInfo> process(DbSession session) {
                // The range is matched on recordDayTime for the member and ordered by it with the
                // sort flag true, the same shape as the heart-rate analysis query.
                return session.dao(TypePressureAnalysisInfo.class).select(new Query().between("recordDayTime",startTime,endTime)
                        .equalTo("memberId", memberId)
                        .sort("recordDayTime", true));
            }
        });
    }


    @Override
    public void saveInfoList(final List<TypePressureAnalysisInfo> pressureAnalysisInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // The whole list goes into one insertOrUpdate call, so stored rows with the same
                // key are updated rather than duplicated.
                session.dao(TypePressureAnalysisInfo.class).insertOrUpdate(pressureAnalysisInfoList);
                return null;
            }
        });
    }

    /**
     * This overload shares the name getInfoList but returns a single row, chosen by pid alone with
     * no member filter.
     */
    @Override
    public TypePressureAnalysisInfo getInfoList(final String pid) {
        return execute(new DbDataSource.DbProcess<TypePressureAnalysisInfo>() {
            @Override
            public TypePressureAnalysisInfo process(DbSession session) {
                return session.dao(TypePressureAnalysisInfo.class).selectOne(new Query()
                        .equalTo("pid", pid));
            }
        });
    }
}
