/*
 * Reads and writes LocationInfo rows in the realm opened by newSession. Reads go through execute
 * and writes through executeTransaction, and each hands a DbProcess callback that receives a
 * DbSession. Lookups filter on memberId, serial, sourceTag, sync and time. Single-row lookups take
 * the first row of a time sort with the flag false, and list lookups sort with the flag true. Both
 * save paths first check each record's time with Utils.isLeadTime and write only the rows for
 * which it returns false, while clearList empties the table.
 */
package com.videogo.data.sport.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.sport.SportLocalModule;
import com.videogo.data.sport.SportLocationDataSource;
import com.videogo.model.v3.sport.LocationInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

public class SportLocationLocalDataSource extends DbDataSource implements SportLocationDataSource {

    private static final String TAG = "SportLocationLocalDataSource";

    public SportLocationLocalDataSource(BaseRepository mRepository) {
        super(mRepository);
    }

    @Override
    public void clearList() {
        // Runs in a transaction and removes every LocationInfo row for all members and devices,
        // not just one user's.
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                dbSession.dao(LocationInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public LocationInfo getDeviceLatestInfo(final String userId, final String devSerial, long limitEndTime) {
        return execute(new DbProcess<LocationInfo>() {
            @Override
            public LocationInfo process(DbSession dbSession) {
                // The userId argument is matched against the memberId field together with the
                // device serial, and selectOne returns only the first row of the time sort with
                // the flag false.
                return dbSession.dao(LocationInfo.class).selectOne(
                        new Query().equalTo("memberId", userId).equalTo("serial", devSerial).sort("time", false)
                );
            }
        });
    }

    @Override
    public LocationInfo getDeviceLatestRemoteInfo(final String userId, final String devSerial, long limitEndTime) {
        return execute(new DbProcess<LocationInfo>() {
            @Override
            public LocationInfo process(DbSession dbSession) {
                // This is the same lookup as getDeviceLatestInfo with one more condition,
                // sourceTag equal to 1, so rows with any other sourceTag are never returned here.
                return dbSession.dao(LocationInfo.class).selectOne(
                        new Query().equalTo("memberId", userId)
                                .equalTo("sourceTag", 1)
                                .equalTo("serial", devSerial)
                                .sort("time", false)
                );
            }
        });
    }

    @Override
    public List<LocationInfo> getInfoList(final String devSerial, final long startTime, final long endTime) {
        return execute(new DbProcess<List<LocationInfo>>() {
            @Override
            public List<LocationInfo> process(DbSession dbSession) {
                // Filters on serial and the time range only, not on memberId, so rows of every
                // member recorded for that device come back, sorted on time with the flag true.
                return dbSession.dao(LocationInfo.class).select(
                        new Query().between("time", startTime, endTime).equalTo("serial", devSerial).sort("time", true)
                );
            }
        });
    }

    @Override
    public LocationInfo getLatestInfo(final String userId) {
        return execute(new DbProcess<LocationInfo>() {
            @Override
            public LocationInfo process(DbSession dbSession) {
                // Serial is not part of this query, so the row can come from any device of the
                // member; it is the first row of the time sort with the flag false.
                return dbSession.dao(LocationInfo.class).selectOne(
                        new Query().equalTo("memberId", userId).sort("time", false)
                );
            }
        });
    }

    @Override
    public List<LocationInfo> getNotSyncInfoList(final String userId, final String deviceSerial) {
        return execute(new DbProcess<List<LocationInfo>>() {
            @Override
            public List<LocationInfo> process(DbSession dbSession) {
                // Only rows whose sync field is 0 are returned, for this member and device, in the
                // order given by sorting on time with the flag true.
                return dbSession.dao(LocationInfo.class).select(new Query().equalTo("memberId", userId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("time", true)
                );
            }
        });
    }

    @Override
    public List<LocationInfo> getNotSyncInfoListLimit(final String userId, final String deviceSerial, final int limit) {
        return execute(new DbProcess<List<LocationInfo>>() {
            @Override
            public List<LocationInfo> process(DbSession dbSession) {
                // Uses the same filter and order as getNotSyncInfoList, with limit handed to
                // select to cap how many rows come back.
                return dbSession.dao(LocationInfo.class).select(new Query().equalTo("memberId", userId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("time", true), limit
                );
            }
        });
    }

    @Override
    public DbSession newSession() {
        // Builds the realm session from RealmManager's name for "sport_module" and
        // SportLocalModule; the record and strength sources build the identical session, so all
        // three tables live in one store.
        return new RealmSession(RealmManager.getRealmName(false, "sport_module"), new SportLocalModule());
    }

    @Override
    public void saveInfo(LocationInfo info) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                LogUtil.infoLog(TAG, " saveInfo ");
                long currentTime = System.currentTimeMillis();
                // A record whose time makes Utils.isLeadTime return true is only logged against
                // the current clock and not written; otherwise saveTime is stamped with the moment
                // of saving before the row goes to insertOrUpdate.
                if (!Utils.isLeadTime(info.getTime())) {
                    info.setSaveTime(currentTime);
                    dbSession.dao(LocationInfo.class).insertOrUpdate(info);
                } else {
                    LogUtil.infoLog(TAG, " filter time = " + info.getTime() + " currentTimeMillis=" + currentTime);
                }
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(final List<LocationInfo> infoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // infoList must not be null, since its size is read before anything else.
                LogUtil.infoLog(TAG, " size = " + infoList.size());
                // Collects into a new list only the records that Utils.isLeadTime returns false
                // for, logging each dropped one; the caller's list itself is not altered by the
                // stream.
                List<LocationInfo> newList = infoList.stream()
                        .filter(locationInfo -> {
                            if (!Utils.isLeadTime(locationInfo.getTime())) {
                                return true;
                            }
                            LogUtil.infoLog(TAG, " filter time = " + locationInfo.getTime() + " currentTimeMillis=" + System.currentTimeMillis());
                            return false;
                        }).collect(Collectors.toList());
                LogUtil.infoLog(TAG, " list size = " + newList.size());
                // All kept rows are written in this one transaction; the two logged sizes show how
                // many were dropped, for example size = 5 and list size = 3 means two were
                // filtered.
                dbSession.dao(LocationInfo.class).insertOrUpdate(newList);
                return null;
            }
        });
    }
}
