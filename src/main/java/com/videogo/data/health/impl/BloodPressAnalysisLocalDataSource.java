/*
 * Keeps blood pressure analysis mark records in the local health realm, in the same way as the
 * blood oxygen analysis source. Reads run through execute and writes through executeTransaction,
 * each as a DbProcess callback with a session from newSession. Records are found by member within
 * a recordDayTime range, saved by insert or update, or cleared all at once.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.BloodPressAnalysisDataSource;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.model.v3.health.BloodPressAnalysisMarkInfo;

import java.util.List;

/**
 * 血压分析数据本地实现
 */
public class BloodPressAnalysisLocalDataSource extends DbDataSource implements BloodPressAnalysisDataSource {
    public BloodPressAnalysisLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public DbSession newSession() {
        // Shares the realm name and HealthLocalModule with the other health sources, so these
        // records sit in the same store as the raw blood pressure samples.
        return new RealmSession(RealmManager.getRealmName(false, "health_module"), new HealthLocalModule());
    }

    @Override
    public List<BloodPressAnalysisMarkInfo> getInfoList(String memberId, long startTime, long endTime) {
        return execute(new DbProcess<List<BloodPressAnalysisMarkInfo>>() {
            @Override
            public List<BloodPressAnalysisMarkInfo> process(DbSession session) {
                // Both conditions must hold, so their order does not matter; the sort uses
                // recordDayTime with the flag true.
                return session.dao(BloodPressAnalysisMarkInfo.class)
                        .select(new Query()
                                .between("recordDayTime", startTime, endTime)
                                .equalTo("memberId", memberId)
                                .sort("recordDayTime", true));
            }
        });
    }

    @Override
    public void saveInfo(BloodPressAnalysisMarkInfo heartRateInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // The record is written without any time filter, unlike the raw blood pressure
                // source, which drops samples that Utils.isLeadTime rejects.
                session.dao(BloodPressAnalysisMarkInfo.class).insertOrUpdate(heartRateInfoList);
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(List<BloodPressAnalysisMarkInfo> heartRateInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(BloodPressAnalysisMarkInfo.class).insertOrUpdate(heartRateInfoList);
                return null;
            }
        });
    }

    @Override
    public void clearList() {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Empties the whole table for all members.
                session.dao(BloodPressAnalysisMarkInfo.class).truncate();
                return null;
            }
        });
    }
}
