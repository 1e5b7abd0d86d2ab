/*
 * Persists and queries SportStrengthInfo rows in the sport realm opened by newSession. Reads run
 * through execute and writes through executeTransaction, each with a DbProcess callback given a
 * DbSession. Lookups filter on memberId, serial, sourceTag, sync and time. Single-row lookups take
 * the first row of a time sort with the flag false, and list lookups sort with the flag true. Both
 * save paths check each record's time with Utils.isLeadTime and write only rows for which it
 * returns false, while clearList empties the table.
 */
package com.videogo.data.sport.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.sport.SportLocalModule;
import com.videogo.data.sport.SportStrengthDataSource;
import com.videogo.model.v3.sport.SportStrengthInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

public class SportStrengthLocalDataSource extends DbDataSource implements SportStrengthDataSource {

    private static final String TAG = "SportStrengthLocalDataSource";

    public SportStrengthLocalDataSource(BaseRepository mRepository) {
        super(mRepository);
    }

    @Override
    public void clearList() {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // Removes every SportStrengthInfo row for all members and devices inside one
                // transaction.
                dbSession.dao(SportStrengthInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public SportStrengthInfo getDeviceLatestInfo(final String userId, final String devSerial, long limitEndTime) {
        return execute(new DbProcess<SportStrengthInfo>() {
            @Override
            public SportStrengthInfo process(DbSession dbSession) {
                // The userId argument is compared with the memberId field alongside the device
                // serial, and the first row of the time sort with the flag false is returned.
                return dbSession.dao(SportStrengthInfo.class).selectOne(
                        new Query().equalTo("memberId", userId).equalTo("serial", devSerial).sort("time", false)
                );
            }
        });
    }

    @Override
    public SportStrengthInfo getDeviceLatestRemoteInfo(final String userId, final String devSerial, long limitEndTime) {
        return execute(new DbProcess<SportStrengthInfo>() {
            @Override
            public SportStrengthInfo process(DbSession dbSession) {
                // Adds the condition sourceTag equal to 1 to the device lookup, so rows with other
                // tags are never chosen.
                return dbSession.dao(SportStrengthInfo.class).selectOne(
                        new Query().equalTo("memberId", userId)
                                .equalTo("sourceTag", 1)
                                .equalTo("serial", devSerial)
                                .sort("time", false)
                );
            }
        });
    }

    @Override
    public List<SportStrengthInfo> getInfoList(final String devSerial, final long startTime, final long endTime) {
        return execute(new DbProcess<List<SportStrengthInfo>>() {
            @Override
            public List<SportStrengthInfo> process(DbSession dbSession) {
                // Filters on the device serial and the time range but not on member, so strength
                // rows of every member on that device are included, sorted on time with the flag
                // true.
                return dbSession.dao(SportStrengthInfo.class).select(
                        new Query().between("time", startTime, endTime).equalTo("serial", devSerial).sort("time", true)
                );
            }
        });
    }

    @Override
    public SportStrengthInfo getLatestInfo(final String userId) {
        return execute(new DbProcess<SportStrengthInfo>() {
            @Override
            public SportStrengthInfo process(DbSession dbSession) {
                // No serial condition here, so the row may come from any of the member's devices;
                // it is the first row of the time sort with the flag false.
                return dbSession.dao(SportStrengthInfo.class).selectOne(
                        new Query().equalTo("memberId", userId).sort("time", false)
                );
            }
        });
    }

    @Override
    public List<SportStrengthInfo> getNotSyncInfoList(final String userId, final String deviceSerial) {
        return execute(new DbProcess<List<SportStrengthInfo>>() {
            @Override
            public List<SportStrengthInfo> process(DbSession dbSession) {
                // Selects the member's rows for this device whose sync field is 0, in the order
                // given by sorting on time with the flag true.
                return dbSession.dao(SportStrengthInfo.class).select(new Query().equalTo("memberId", userId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("time", true)
                );
            }
        });
    }

    @Override
    public List<SportStrengthInfo> getNotSyncInfoListLimit(final String userId, final String deviceSerial, final int limit) {
        return execute(new DbProcess<List<SportStrengthInfo>>() {
            @Override
            public List<SportStrengthInfo> process(DbSession dbSession) {
                // Identical filter and order to getNotSyncInfoList, with limit passed to select to
                // cap the result size.
                return dbSession.dao(SportStrengthInfo.class).select(new Query().equalTo("memberId", userId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("time", true), limit
                );
            }
        });
    }

    @Override
    public DbSession newSession() {
        // Opens the same realm name and SportLocalModule as the location and record sources, so
        // strength rows share their store.
        return new RealmSession(RealmManager.getRealmName(false, "sport_module"), new SportLocalModule());
    }

    @Override
    public void saveInfo(SportStrengthInfo info) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                LogUtil.infoLog(TAG, " saveInfo ");
                long currentTime = System.currentTimeMillis();
                // When Utils.isLeadTime returns true for the record's time, the record is logged
                // with the current clock and skipped; otherwise saveTime is stamped with the
                // current time and the row is written.
                if (!Utils.isLeadTime(info.getTime())) {
                    info.setSaveTime(currentTime);
                    dbSession.dao(SportStrengthInfo.class).insertOrUpdate(info);
                } else {
                    LogUtil.infoLog(TAG, " filter time = " + info.getTime() + " currentTimeMillis=" + currentTime);
                }
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(final List<SportStrengthInfo> infoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // infoList must not be null, since its size is logged before filtering.
                LogUtil.infoLog(TAG, " size = " + infoList.size());
                // Builds a new list holding only records that Utils.isLeadTime returns false for,
                // logging each one it drops.
                List<SportStrengthInfo> newList = infoList.stream()
                        .filter(info -> {
                            if (!Utils.isLeadTime(info.getTime())) {
                                return true;
                            }
                            LogUtil.infoLog(TAG, " filter time = " + info.getTime() + " currentTimeMillis=" + System.currentTimeMillis());
                            return false;
                        }).collect(Collectors.toList());
                LogUtil.infoLog(TAG, " list size = " + newList.size());
                // Kept rows are written in this single transaction; a logged size of 4 followed by
                // a list size of 4 means none were filtered.
                dbSession.dao(SportStrengthInfo.class).insertOrUpdate(newList);
                return null;
            }
        });
    }
}
