/*
 * Stores SleepInfo sessions in the health_module Realm shared with the pressure and sleep-analysis
 * sources, and serves the SleepDataSource queries over them. Time filters work on endTime. Point
 * lookups take the first row, ordered by endTime, whose endTime is strictly below the given bound.
 * Range and list queries match endTime between the bounds but order results by startTime. Saves
 * drop any record whose endTime Utils.isLeadTime flags before calling insertOrUpdate.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.data.health.SleepDataSource;
import com.videogo.model.v3.health.SleepInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

public class SleepLocalDataSource extends DbDataSource implements SleepDataSource {

    private static final String TAG = SleepLocalDataSource.class.getSimpleName();

    public SleepLocalDataSource(BaseRepository baseReporsity) {
        super(baseReporsity);
    }

    @Override
    public void clearList() {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // Empties the whole SleepInfo table for every member.
                dbSession.dao(SleepInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public SleepInfo getDeviceLatestInfo(final String memberId, final String deviceSerial, final long endTime) {
        return execute(new DbProcess<SleepInfo>() {
            @Override
            public SleepInfo process(DbSession dbSession) {
                // lessThan excludes a row whose endTime equals the bound: with endTime 1000, a row
                // ending at 1000 is skipped and one ending at 999 qualifies. Ordering by endTime
                // with the false flag decides which row selectOne picks.
                return dbSession.dao(SleepInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .lessThan("endTime", endTime)
                        .sort("endTime", false));
            }
        });
    }

    @Override
    public SleepInfo getDeviceLatestRemoteInfo(final String memberId, final String deviceSerial, final long endTime) {
        return execute(new DbProcess<SleepInfo>() {
            @Override
            public SleepInfo process(DbSession dbSession) {
                // Adds sleepSourceTag equal to 1 to the getDeviceLatestInfo filters; this field
                // name differs from the sourceTag used for pressure.
                return dbSession.dao(SleepInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("sleepSourceTag", 1)
                        .equalTo("serial", deviceSerial)
                        .lessThan("endTime", endTime)
                        .sort("endTime", false));
            }
        });
    }

    @Override
    public List<SleepInfo> getInfoList(final String memberId, final long startTime,
                                       final long endTime) {
        return execute(new DbProcess<List<SleepInfo>>() {
            @Override
            public List<SleepInfo> process(DbSession dbSession) {
                // A session is included by its endTime, so one that began before startTime but
                // ended inside the range is returned; results are then ordered by startTime.
                return dbSession.dao(SleepInfo.class).select(new Query()
                        .between("endTime", startTime, endTime)
                        .equalTo("memberId", memberId)
                        .sort("startTime", true));
            }
        });
    }

    @Override
    public List<SleepInfo> getInfoListBySerial(final String memberId, final String deviceSerial,
                                               final long startTime, final long endTime) {
        return execute(new DbProcess<List<SleepInfo>>() {
            @Override
            public List<SleepInfo> process(DbSession dbSession) {
                // Same as getInfoList, with an extra serial match for one device.
                return dbSession.dao(SleepInfo.class).select(new Query()
                        .between("endTime", startTime, endTime)
                        .equalTo("serial", deviceSerial)
                        .equalTo("memberId", memberId)
                        .sort("startTime", true));
            }
        });
    }

    @Override
    public List<SleepInfo> getInfoListTimeLimit(final String memberId, long startTime, long endTime, int limit) {
        return execute(new DbProcess<List<SleepInfo>>() {
            @Override
            public List<SleepInfo> process(DbSession dbSession) {
                // The limit caps the rows taken from the startTime-ordered result, keeping the
                // first ones in that order.
                return dbSession.dao(SleepInfo.class).select(new Query()
                        .equalTo("memberId", memberId)
                        .between("endTime", startTime, endTime)
                        .sort("startTime", true), limit);
            }
        });
    }

    @Override
    public SleepInfo getLatestInfo(final String memberId, final long endTime) {
        return execute(new DbProcess<SleepInfo>() {
            @Override
            public SleepInfo process(DbSession dbSession) {
                // Member-wide counterpart of getDeviceLatestInfo that ignores the device serial.
                return dbSession.dao(SleepInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .lessThan("endTime", endTime)
                        .sort("endTime", false));
            }
        });
    }

    @Override
    public List<SleepInfo> getNotSyncInfoList(final String memberId, final String deviceSerial) {
        return execute(new DbProcess<List<SleepInfo>>() {
            @Override
            public List<SleepInfo> process(DbSession dbSession) {
                // Only rows whose sync field is 0 are returned, for one member and device, in
                // startTime order.
                return dbSession.dao(SleepInfo.class).select(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("startTime", true));
            }
        });
    }

    @Override
    public List<SleepInfo> getNotSyncInfoListLimit(final String memberId, final String deviceSerial, final int limit) {
        return execute(new DbProcess<List<SleepInfo>>() {
            @Override
            public List<SleepInfo> process(DbSession dbSession) {
                // Same unsynced filter with the limit capping the count; limit 50 with 120
                // unsynced rows returns the first 50 by startTime.
                return dbSession.dao(SleepInfo.class).select(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("startTime", true), limit);
            }
        });
    }

    @Override
    public List<SleepInfo> getSleepDeviceList(final String memberId) {
        return execute(new DbProcess<List<SleepInfo>>() {
            @Override
            public List<SleepInfo> process(DbSession dbSession) {
                // distinct on serial collapses the member's rows to one per device serial, and the
                // list is ordered by endTime with the true flag.
                return dbSession.dao(SleepInfo.class).select(new Query()
                        .distinct("serial")
                        .equalTo("memberId", memberId)
                        .sort("endTime", true));
            }
        });
    }

    @Override
    public DbSession newSession() {
        // Same realm name and schema module as the other health local sources.
        return new RealmSession(RealmManager.getRealmName(false,
                "health_module"), new HealthLocalModule());
    }

    @Override
    public void saveInfo(final SleepInfo sleepInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                LogUtil.infoLog(TAG, " saveInfo ");
                long currentTimeMillis = System.currentTimeMillis();
                // The lead-time check uses endTime; flagged records are logged with the current
                // clock and not stored.
                if (!Utils.isLeadTime(sleepInfo.getEndTime())) {
                    // saveTime is set only on this single-record path; saveInfoList leaves it as
                    // received.
                    sleepInfo.setSaveTime(currentTimeMillis);
                    dbSession.dao(SleepInfo.class).insertOrUpdate(sleepInfo);
                } else {
                    LogUtil.infoLog(TAG, " filter time = " + sleepInfo.getEndTime() + " currentTimeMillis=" + currentTimeMillis);
                }

                return null;
            }
        });
    }

    @Override
    public void saveInfoList(final List<SleepInfo> sleepInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {


                LogUtil.infoLog(TAG, " size = " + sleepInfoList.size());

                // An element passes only if isLeadTime returns false for its endTime; 5 inputs
                // with 1 flagged log size 5, then list size 4, and 4 rows are written.
                List<SleepInfo> list = sleepInfoList.stream().filter(sleepInfo -> {
                    if (!Utils.isLeadTime(sleepInfo.getEndTime())) {
                        return true;
                    } else {
                        LogUtil.infoLog(TAG, " filter time = " + sleepInfo.getEndTime() + " currentTimeMillis=" + System.currentTimeMillis());
                        return false;
                    }
                }).collect(Collectors.toList());

                LogUtil.infoLog(TAG, " list size = " + list.size());

                // One insertOrUpdate call writes the filtered list inside the same transaction,
                // even if the list ended up empty.
                dbSession.dao(SleepInfo.class).insertOrUpdate(list);
                return null;
            }
        });
    }
}
