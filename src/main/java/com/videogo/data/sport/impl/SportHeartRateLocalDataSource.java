/*
 * Stores and reads heart-rate samples in the sport realm through DbSession callbacks: execute for
 * queries, executeTransaction for writes and truncation. Lists come out in ascending time; latest
 * lookups sort descending and take one row via selectOne. Saves drop and log samples whose time
 * Utils.isLeadTime flags, and the single-sample save also stamps saveTime. The query shapes match
 * DailyLocalDataSource, except that getInfoList is keyed by device serial instead of member.
 */
package com.videogo.data.sport.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.sport.SportHeartRateDataSource;
import com.videogo.data.sport.SportLocalModule;
import com.videogo.model.v3.health.HeartRateInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

public class SportHeartRateLocalDataSource extends DbDataSource implements SportHeartRateDataSource {

    private static final String TAG = "SportHeartRateLocalDataSource";

    public SportHeartRateLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public List<HeartRateInfo> getInfoList(String devSerial, long startTime, long endTime) {

        return execute(new DbDataSource.DbProcess<List<HeartRateInfo>>() {
            @Override
            public List<HeartRateInfo> process(DbSession dbSession) {
                // Returns samples from one device between startTime and endTime, for any member,
                // oldest first.
                Query query = new Query()
                        .between("time", startTime, endTime)
                        .equalTo("serial", devSerial)
                        .sort("time", true);
                return dbSession.dao(HeartRateInfo.class).select(query);
            }
        });
    }

    @Override
    public List<HeartRateInfo> getNotSyncInfoList(String memberId, String devSerial) {
        return execute(new DbDataSource.DbProcess<List<HeartRateInfo>>() {
            @Override
            public List<HeartRateInfo> process(DbSession dbSession) {
                // Selects unsynced samples (sync 0) for this member and device;
                // getNotSyncInfoListLimit repeats this query and passes size to select.
                Query query = new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", devSerial)
                        .equalTo("sync", 0) //未同步数据
                        .sort("time", true);
                return dbSession.dao(HeartRateInfo.class).select(query);
            }
        });

    }

    @Override
    public List<HeartRateInfo> getNotSyncInfoListLimit(String memberId, String devSerial, int size) {
        return execute(new DbDataSource.DbProcess<List<HeartRateInfo>>() {
            @Override
            public List<HeartRateInfo> process(DbSession dbSession) {
                Query query = new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", devSerial)
                        .equalTo("sync", 0) //未同步数据
                        .sort("time", true);
                return dbSession.dao(HeartRateInfo.class).select(query, size);
            }
        });
    }

    @Override
    public HeartRateInfo getDeviceLatestRemoteInfo(String memberId, String devSerial, long recordId) {
        return execute(new DbDataSource.DbProcess<HeartRateInfo>() {
            @Override
            public HeartRateInfo process(DbSession dbSession) {
                Query query = new Query();
                // Returns the newest sample for this member and device among rows with sourceTag
                // 1, found by selectOne over a descending time sort.
                return dbSession.dao(HeartRateInfo.class).selectOne(query
                        .equalTo("memberId", memberId)
                        .equalTo("sourceTag", 1)
                        .equalTo("serial", devSerial)
                        .sort("time", false));
            }
        });
    }

    @Override
    public HeartRateInfo getDeviceLatestInfo(String memberId, String devSerial, long recordId) {
        return execute(new DbDataSource.DbProcess<HeartRateInfo>() {
            @Override
            public HeartRateInfo process(DbSession dbSession) {
                Query query = new Query();
                // Same as above without the sourceTag condition, so the newest sample from any
                // source for this member and device is returned.
                return dbSession.dao(HeartRateInfo.class).selectOne(query
                        .equalTo("memberId", memberId)
                        .equalTo("serial", devSerial)
                        .sort("time", false));
            }
        });

    }

    @Override
    public HeartRateInfo getLatestInfo(String memberId) {
        return execute(new DbDataSource.DbProcess<HeartRateInfo>() {
            @Override
            public HeartRateInfo process(DbSession dbSession) {
                Query query = new Query();
                // Returns the member's newest sample across every device.
                return dbSession.dao(HeartRateInfo.class).selectOne(query
                        .equalTo("memberId", memberId)
                        .sort("time", false));
            }
        });
    }

    @Override
    public void saveInfoList(List<HeartRateInfo> heartRateInfoList) {
        executeTransaction(new DbDataSource.DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // heartRateInfoList must be non-null, because size() is read before filtering.
                LogUtil.infoLog(TAG, " size = " + heartRateInfoList.size());
                // Keeps a sample only when isLeadTime is false. For example, five incoming samples
                // with two flagged log size 5, two filter lines, then list size 2, and three rows
                // are written. Rows written here keep whatever saveTime they arrived with.
                List<HeartRateInfo> list = heartRateInfoList.stream().filter(heartRateInfo -> {
                    //过滤数据
                    if (!Utils.isLeadTime(heartRateInfo.getTime())) {
                        return true;
                    }
                    // The clock is read only for this log line and plays no part in the decision.
                    LogUtil.infoLog(TAG, " filter time = " + heartRateInfo.getTime() + " currentTimeMillis=" + System.currentTimeMillis());
                    return false;
                }).collect(Collectors.toList());
                LogUtil.infoLog(TAG, " list size = " + list.size());

                // One insertOrUpdate writes the remaining samples, even an empty list, within the
                // same transaction.
                dbSession.dao(HeartRateInfo.class).insertOrUpdate(list);
                return null;
            }
        });

    }

    @Override
    public void saveInfo(HeartRateInfo heartRateInfo) {

        executeTransaction(new DbDataSource.DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                LogUtil.infoLog(TAG, " saveInfo ");
                // Read once and shared by the saveTime stamp and the rejection log.
                long currentTimeMillis = System.currentTimeMillis();
                //过滤数据
                if (!Utils.isLeadTime(heartRateInfo.getTime())) {
                    // saveTime is set on the passed object before it is written, so the caller's
                    // instance also carries the new value afterwards.
                    heartRateInfo.setSaveTime(currentTimeMillis);
                    dbSession.dao(HeartRateInfo.class).insertOrUpdate(heartRateInfo);
                } else {
                    LogUtil.infoLog(TAG, " filter time = " + heartRateInfo.getTime() + " currentTimeMillis=" + currentTimeMillis);
                }
                return null;

            }
        });
    }

    @Override
    public void clearList() {

        executeTransaction(new DbDataSource.DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // Removes every heart-rate row, for all members and devices.
                dbSession.dao(HeartRateInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public DbSession newSession() {
        // Uses the same realm and module as the daily sources, so heart-rate rows are stored
        // alongside daily records and targets.
        return new RealmSession(RealmManager.getRealmName(false, SportLocalModule.LOCAL_MODULE), new SportLocalModule());
    }
}
