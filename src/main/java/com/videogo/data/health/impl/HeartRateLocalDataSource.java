/*
 * Keeps per-sample heart-rate readings (HeartRateInfo) in the health_module Realm store and serves
 * sync, range and latest-value queries over them. Reads go through execute and writes through
 * executeTransaction, with a DbProcess callback that receives the session from newSession.
 * Unsynced readings are rows with sync 0, looked up per member and device serial, optionally
 * capped by a row limit. Both save paths drop readings whose time Utils.isLeadTime flags, so those
 * rows never reach the store; only the single-row save stamps saveTime.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.data.health.HeartRateDataSource;
import com.videogo.model.v3.health.HeartRateInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 心率本地数据源
 */
public class HeartRateLocalDataSource extends DbDataSource implements HeartRateDataSource {

    /**
     * Log tag used by the save paths.
     */
    private static final String TAG = "HeartRateLocalDataSource";

    public HeartRateLocalDataSource(BaseRepository repository) {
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
                // truncate takes no query, so the readings of every member and device are removed.
                session.dao(HeartRateInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public List<HeartRateInfo> getNotSyncInfoList(final String memberId, final String deviceSerial) {
        return execute(new DbDataSource.DbProcess<List<HeartRateInfo>>() {
            @Override
            public List<HeartRateInfo> process(DbSession session) {
                // The full unsynced backlog for one member and device, ordered by time with the
                // sort flag true.
                return session.dao(HeartRateInfo.class).select(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("time", true));
            }
        });
    }

    @Override
    public List<HeartRateInfo> getNotSyncInfoListLimit(final String memberId, final String deviceSerial, final int limit) {
        return execute(new DbDataSource.DbProcess<List<HeartRateInfo>>() {
            @Override
            public List<HeartRateInfo> process(DbSession session) {
                // Same query as getNotSyncInfoList, but returns at most limit rows.
                return session.dao(HeartRateInfo.class).select(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("time", true), limit);
            }
        });
    }

    @Override
    public List<HeartRateInfo> getInfoList(String memberId, final long startTime, final long endTime) {
        return execute(new DbDataSource.DbProcess<List<HeartRateInfo>>() {
            @Override
            public List<HeartRateInfo> process(DbSession session) {
                // Covers every device of the member and matches the bounds with between on time.
                return session.dao(HeartRateInfo.class).select(new Query().between("time",startTime,endTime)
                        .equalTo("memberId", memberId)
                        .sort("time", true));
            }
        });
    }

    @Override
    public List<HeartRateInfo> getInfoListTimeLimit(final String memberId, final long startTime, final long endTime, final int limit) {
        return execute(new DbDataSource.DbProcess<List<HeartRateInfo>>() {
            @Override
            public List<HeartRateInfo> process(DbSession session) {
                // Same member and time-range filter as getInfoList, but returns at most limit
                // rows.
                return session.dao(HeartRateInfo.class).select(new Query().equalTo("memberId", memberId).between("time",startTime,endTime)
                        .sort("time", true), limit);
            }
        });
    }

    @Override
    public HeartRateInfo getLatestInfo(String memberId) {
        return execute(new DbDataSource.DbProcess<HeartRateInfo>() {
            @Override
            public HeartRateInfo process(DbSession session) {
                // selectOne over the member's readings across all devices, ordered by time with
                // the sort flag false.
                return session.dao(HeartRateInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .sort("time", false));
            }
        });
    }

    @Override
    public HeartRateInfo getDeviceLatestInfo(String memberId, final String deviceSerial, long date) {
        return execute(new DbDataSource.DbProcess<HeartRateInfo>() {
            @Override
            public HeartRateInfo process(DbSession session) {
                // Same as getLatestInfo but restricted to one device serial.
                return session.dao(HeartRateInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .sort("time", false));
            }
        });
    }

    @Override
    public HeartRateInfo getDeviceLatestRemoteInfo(String memberId, final String deviceSerial, long date) {
        return execute(new DbDataSource.DbProcess<HeartRateInfo>() {
            @Override
            public HeartRateInfo process(DbSession session) {
                // Adds sourceTag 1 to the device query, so readings with any other sourceTag are
                // passed over even when they are newer.
                return session.dao(HeartRateInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("sourceTag", 1)
                        .equalTo("serial", deviceSerial)
                        .sort("time", false));
            }
        });
    }

    @Override
    public void saveInfo(final HeartRateInfo heartRateInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                LogUtil.debugLog(TAG, " saveInfo ");
                long currentTimeMillis = System.currentTimeMillis();
                // Readings whose time isLeadTime flags are only logged and not written. Otherwise
                // saveTime is stamped with the clock value read before the check, and the row is
                // inserted or updated.
                if(!Utils.isLeadTime(heartRateInfo.getTime())) {
                    heartRateInfo.setSaveTime(currentTimeMillis);
                    session.dao(HeartRateInfo.class).insertOrUpdate(heartRateInfo);
                } else {
                    LogUtil.debugLog(TAG, " filter time = " + heartRateInfo.getTime() + " currentTimeMillis=" + currentTimeMillis);
                }
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(final List<HeartRateInfo> heartRateInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                LogUtil.infoLog(TAG, " size = " + heartRateInfoList.size());
                // Applies the same isLeadTime test as saveInfo and logs each dropped reading. The
                // filtered rows go into a new list, and the list passed in is left unchanged.
                List<HeartRateInfo> list = heartRateInfoList.stream().filter(info -> {
                    if(!Utils.isLeadTime(info.getTime())) {
                        return true;
                    } else {
                        LogUtil.debugLog(TAG, " filter time = " + info.getTime() + " currentTimeMillis=" + System.currentTimeMillis());
                        return false;
                    }
                }).collect(Collectors.toList());
                LogUtil.debugLog(TAG, " list size = " + list.size());
                // The filtered list is written even when it is empty. Unlike saveInfo, no saveTime
                // is set, so rows keep the value they carry.
                session.dao(HeartRateInfo.class).insertOrUpdate(list);
                return null;
            }
        });
    }
}
