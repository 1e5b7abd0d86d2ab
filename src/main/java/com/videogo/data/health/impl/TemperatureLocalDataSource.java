/*
 * Keeps TemperatureInfo records in a local Realm database that newSession opens, and answers the
 * reads and writes of TemperatureDataSource from it. Reads run inside execute and writes inside
 * executeTransaction. Each wraps a DbProcess that gets a DbSession and works through the
 * TemperatureInfo DAO. Queries filter by member id, and often by device serial, then sort on the
 * time field: newest first for the latest lookups and oldest first for the unsynced lists. Both
 * save paths drop any record whose time Utils.isLeadTime flags and log it instead of writing it.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.data.health.TemperatureDataSource;
import com.videogo.model.v3.health.TemperatureInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

public class TemperatureLocalDataSource extends DbDataSource implements TemperatureDataSource {

    private static final String TAG = TemperatureLocalDataSource.class.getSimpleName();

    public TemperatureLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public void clearList() {
        // Truncate removes every stored TemperatureInfo, across all members and devices, in one
        // transaction.
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(TemperatureInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public TemperatureInfo getDeviceLatestInfo(final String memberId, final String deviceSerial,
            final long time) {
        // The descending sort on time puts the newest row for this member and serial first, so
        // selectOne returns that row.
        return execute(new DbProcess<TemperatureInfo>() {
            @Override
            public TemperatureInfo process(DbSession session) {
                return session.dao(TemperatureInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .sort("time", false));
            }
        });
    }

    @Override
    public TemperatureInfo getDeviceLatestRemoteInfo(final String memberId,
            final String deviceSerial,
            final long time) {
        // Matches getDeviceLatestInfo but also requires sourceTag to equal 1.
        return execute(new DbProcess<TemperatureInfo>() {
            @Override
            public TemperatureInfo process(DbSession session) {
                return session.dao(TemperatureInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("sourceTag", 1)
                        .equalTo("serial", deviceSerial)
                        .sort("time", false));
            }
        });
    }

    @Override
    public List<TemperatureInfo> getInfoList(final String memberId, final long startTime,
            final long endTime) {
        // Keeps rows whose time lies between startTime and endTime for one member, across all
        // devices, and orders them newest first.
        return execute(new DbProcess<List<TemperatureInfo>>() {
            @Override
            public List<TemperatureInfo> process(DbSession session) {
                return session.dao(TemperatureInfo.class).select(new Query()
                        .between("time", startTime, endTime)
                        .equalTo("memberId", memberId)
                        .sort("time", false));
            }
        });
    }

    @Override
    public TemperatureInfo getLatestInfo(final String memberId) {
        // Returns the newest record for the member on any device, since no serial filter is
        // applied.
        return execute(new DbProcess<TemperatureInfo>() {
            @Override
            public TemperatureInfo process(DbSession session) {
                return session.dao(TemperatureInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .sort("time", false));
            }
        });
    }

    @Override
    public List<TemperatureInfo> getNotSyncInfoList(final String memberId,
            final String deviceSerial) {
        // Selects rows for this member and device whose sync field is 0, sorted ascending by time
        // so the oldest comes first.
        return execute(new DbProcess<List<TemperatureInfo>>() {
            @Override
            public List<TemperatureInfo> process(DbSession session) {
                return session.dao(TemperatureInfo.class).select(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("time", true));
            }
        });
    }

    @Override
    public List<TemperatureInfo> getNotSyncInfoListLimit(final String memberId,
            final String deviceSerial, final int limit) {
        // Uses the same filter and order as getNotSyncInfoList and passes limit to select as a row
        // cap; with the ascending sort, the capped result holds the oldest matches.
        return execute(new DbProcess<List<TemperatureInfo>>() {
            @Override
            public List<TemperatureInfo> process(DbSession session) {
                return session.dao(TemperatureInfo.class).select(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("time", true), limit);
            }
        });
    }

    @Override
    public DbSession newSession() {
        // The session is built on each call from the realm name RealmManager gives for
        // "health_module", with HealthLocalModule as its schema.
        return new RealmSession(RealmManager.getRealmName(false, "health_module"),
                new HealthLocalModule());
    }


    @Override
    public void saveInfo(final TemperatureInfo temperatureInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                LogUtil.infoLog(TAG, " saveInfo ");
                // The clock is read once, so the save time stamped on the record is the same value
                // that would be logged if the record were filtered.
                long currentTimeMillis = System.currentTimeMillis();
                // A record that Utils.isLeadTime flags is not written at all; only a log line
                // records it.
                if (!Utils.isLeadTime(temperatureInfo.getTime())) {
                    temperatureInfo.setSaveTime(currentTimeMillis);
                    session.dao(TemperatureInfo.class).insertOrUpdate(temperatureInfo);
                } else {
                    LogUtil.infoLog(TAG,
                            " filter time = " + temperatureInfo.getTime() + " currentTimeMillis=" + currentTimeMillis);
                }
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(final List<TemperatureInfo> temperatureInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                LogUtil.infoLog(TAG, " size = " + temperatureInfoList.size());
                // Flagged entries are removed first, and the survivors go to insertOrUpdate in a
                // single call within the same transaction; an empty input gives an empty list,
                // which is still passed on.
                List<TemperatureInfo> list = temperatureInfoList.stream()
                        .filter(temperatureInfo -> {
                                    if (!Utils.isLeadTime(temperatureInfo.getTime())) {
                                        return true;
                                    }
                                    // Each dropped entry reads the clock again, so the logged
                                    // times can differ within one batch.
                                    LogUtil.infoLog(TAG,
                                            " filter time = " + temperatureInfo.getTime() + " currentTimeMillis=" + System.currentTimeMillis());
                                    return false;
                                }
                        )
                        .collect(Collectors.toList());
                // Comparing this size with the one logged above shows how many entries the filter
                // removed.
                LogUtil.infoLog(TAG, " list size = " + list.size());
                session.dao(TemperatureInfo.class).insertOrUpdate(list);
                return null;
            }
        });
    }
}
