/*
 * Stores and reads blood oxygen analysis mark records in the local health realm. Every method
 * wraps its query or write in a DbProcess callback, handing reads to execute and writes to
 * executeTransaction, with the session coming from newSession. Reads pick one member's records
 * inside a recordDayTime range, writes insert or update, and clearList empties the whole table.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.BloodOxygenAnalysisDataSource;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo;

import java.util.List;

/**
 * 血氧分析数据本地实现
 */
public class BloodOxygenAnalysisLocalDataSource extends DbDataSource implements BloodOxygenAnalysisDataSource {
    public BloodOxygenAnalysisLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public DbSession newSession() {
        // The realm name and HealthLocalModule match the other health data sources in this
        // package, so they all share one store; changing these arguments in one class alone leaves
        // it reading a different store from the rest.
        return new RealmSession(RealmManager.getRealmName(false, "health_module"), new HealthLocalModule());
    }

    @Override
    public List<BloodOxygenAnalysisMarkInfo> getInfoList(String memberId, long startTime, long endTime) {
        return execute(new DbProcess<List<BloodOxygenAnalysisMarkInfo>>() {
            @Override
            public List<BloodOxygenAnalysisMarkInfo> process(DbSession session) {
                // Filters on recordDayTime rather than a sample time and sorts on that same field
                // with the flag true; other members' records are excluded even inside the range.
                return session.dao(BloodOxygenAnalysisMarkInfo.class)
                        .select(new Query()
                                .between("recordDayTime", startTime, endTime)
                                .equalTo("memberId", memberId)
                                .sort("recordDayTime", true));
            }
        });
    }

    @Override
    public void saveInfo(BloodOxygenAnalysisMarkInfo heartRateInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // insertOrUpdate lets an already stored record be saved again without a separate
                // existence check; the list overload below differs only in the argument passed.
                session.dao(BloodOxygenAnalysisMarkInfo.class).insertOrUpdate(heartRateInfoList);
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(List<BloodOxygenAnalysisMarkInfo> heartRateInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(BloodOxygenAnalysisMarkInfo.class).insertOrUpdate(heartRateInfoList);
                return null;
            }
        });
    }

    @Override
    public void clearList() {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // truncate takes no member filter, so this removes analysis records for every
                // member, not just one.
                session.dao(BloodOxygenAnalysisMarkInfo.class).truncate();
                return null;
            }
        });
    }
}
