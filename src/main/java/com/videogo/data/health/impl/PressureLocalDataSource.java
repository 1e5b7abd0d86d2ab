/*
 * Keeps PressureInfo records in the health_module Realm and answers the PressureDataSource queries
 * over them. Each read wraps a Query on memberId, plus optional serial, sourceTag, sync or time
 * filters, in execute. Each write or clear runs inside executeTransaction. Both save paths drop
 * records whose time Utils.isLeadTime flags, logging them instead, and insertOrUpdate the rest.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.data.health.PressureDataSource;
import com.videogo.model.v3.health.PressureInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

public class PressureLocalDataSource extends DbDataSource implements PressureDataSource {

    private static final String TAG = PressureLocalDataSource.class.getSimpleName();

    public PressureLocalDataSource(BaseRepository baseReporsity) {
        super(baseReporsity);
    }

    @Override
    public void clearList() {
        // Truncate removes every PressureInfo row for all members at once; the lambda returns null
        // only because the callback must yield a value.
        executeTransaction(session -> {
            session.dao(PressureInfo.class).truncate();
            return null;
        });
    }

    @Override
    public PressureInfo getDeviceLatestInfo(String memberId, String deviceSerial, long endTime) {
        // Matches member and device serial and orders by time with the flag false (the list
        // queries use true); selectOne returns the first row of that order.
        return execute(session -> session.dao(PressureInfo.class).selectOne(new Query()
                .equalTo("memberId", memberId)
                .equalTo("serial", deviceSerial)
                .sort("time", false)));
    }

    @Override
    public PressureInfo getDeviceLatestRemoteInfo(String memberId, String deviceSerial, long endTime) {
        // Same lookup as getDeviceLatestInfo, but only rows whose sourceTag equals 1 qualify.
        return execute(session -> session.dao(PressureInfo.class).selectOne(new Query()
                .equalTo("memberId", memberId)
                .equalTo("sourceTag", 1)
                .equalTo("serial", deviceSerial)
                .sort("time", false)));
    }

    @Override
    public List<PressureInfo> getInfoList(String memberId, long startTime, long endTime) {
        // Returns the member's records whose time falls between startTime and endTime, ordered by
        // time with the true flag; device serial is not filtered here.
        return execute(session -> session.dao(PressureInfo.class).select(new Query()
                .between("time", startTime, endTime)
                .equalTo("memberId", memberId)
                .sort("time", true)));
    }

    @Override
    public List<PressureInfo> getInfoListTimeLimit(String memberId, long startTime, long endTime, int limit) {
        return execute(new DbProcess<List<PressureInfo>>() {
            @Override
            public List<PressureInfo> process(DbSession dbSession) {
                // The limit passed to select alongside the query caps how many rows of the sorted
                // result come back, keeping the first ones in that order.
                return dbSession.dao(PressureInfo.class).select(new Query()
                        .equalTo("memberId", memberId)
                        .between("time", startTime, endTime)
                        .sort("time", true), limit);
            }
        });
    }

    @Override
    public PressureInfo getLatestInfo(String memberId) {
        return execute(session -> session.dao(PressureInfo.class).selectOne(new Query()
                .equalTo("memberId", memberId)
                .sort("time", false)));
    }

    @Override
    public List<PressureInfo> getNotSyncInfoList(String memberId, String deviceSerial) {
        // Only rows with sync equal to 0 are returned, for one member and device, ordered by time
        // with the list flag.
        return execute(session -> session.dao(PressureInfo.class).select(new Query()
                .equalTo("memberId", memberId)
                .equalTo("serial", deviceSerial)
                .equalTo("sync", 0)
                .sort("time", true)));
    }

    @Override
    public List<PressureInfo> getNotSyncInfoListLimit(String memberId, String deviceSerial, int limit) {
        return execute(session -> session.dao(PressureInfo.class).select(new Query()
                .equalTo("memberId", memberId)
                .equalTo("serial", deviceSerial)
                .equalTo("sync", 0)
                .sort("time", true), limit));
    }

    @Override
    public DbSession newSession() {
        // Opens a RealmSession on the realm RealmManager names for health_module, with
        // HealthLocalModule as schema; the sleep and sleep-analysis sources build the same
        // session.
        return new RealmSession(RealmManager.getRealmName(false,
                "health_module"), new HealthLocalModule());
    }

    @Override
    public void saveInfo(PressureInfo info) {
        executeTransaction(session -> {

            LogUtil.infoLog(TAG, " saveInfo ");

            long currentTimeMillis = System.currentTimeMillis();
            // Records whose time Utils.isLeadTime flags are logged with the current clock and
            // skipped, so nothing is written for them.
            if (!Utils.isLeadTime(info.getTime())) {
                info.setSaveTime(currentTimeMillis);
                session.dao(PressureInfo.class).insertOrUpdate(info);
            } else {
                LogUtil.infoLog(TAG, " filter time = " + info.getTime() + " currentTimeMillis=" + currentTimeMillis);
            }
            return null;
        });
    }

    @Override
    public void saveInfoList(List<PressureInfo> infoList) {
        executeTransaction(session -> {
            LogUtil.infoLog(TAG, " size = " + infoList.size());

            // Applies the same isLeadTime rule per element, but saveTime is not set on this path;
            // for example 10 inputs with 2 flagged log size 10, then list size 8.
            List<PressureInfo> list = infoList.stream()
                    .filter(pressureInfo -> {
                        if (!Utils.isLeadTime(pressureInfo.getTime())) {
                            return true;
                        } else {
                            LogUtil.infoLog(TAG, " filter time = " + pressureInfo.getTime() + " currentTimeMillis=" + System.currentTimeMillis());
                            return false;
                        }
                    })
                    .collect(Collectors.toList());

            LogUtil.infoLog(TAG, " list size = " + list.size());

            session.dao(PressureInfo.class).insertOrUpdate(list);
            return null;
        });
    }
}
