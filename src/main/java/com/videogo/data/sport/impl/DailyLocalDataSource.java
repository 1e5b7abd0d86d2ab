/*
 * Stores and reads daily exercise records in the sport realm; each operation is a DbSession
 * callback, run by execute for reads or executeTransaction for writes. Reads build a Query on
 * memberId, serial, time and the sync and sourceTag flags, sorting ascending for lists and
 * descending when one newest record is wanted. Writes drop and log any record whose time
 * Utils.isLeadTime flags, then insertOrUpdate the rest. newSession opens sessions on the realm
 * named for SportLocalModule.LOCAL_MODULE.
 */
package com.videogo.data.sport.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.sport.DailyDataSource;
import com.videogo.data.sport.SportLocalModule;
import com.videogo.model.v3.sport.ExerciseDailyInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

public class DailyLocalDataSource extends DbDataSource implements DailyDataSource {

    private static final String TAG = "DailyLocalDataSource";

    public DailyLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public List<ExerciseDailyInfo> getInfoList(String memberId, long startTime, long endTime) {
        // Returns one member's records with time between startTime and endTime, oldest first;
        // there is no serial filter, so records from all of the member's devices are mixed.
        return execute(dbSession -> {
            Query query = new Query()
                    .between("time", startTime, endTime)
                    .equalTo("memberId", memberId)
                    .sort("time", true);
            return dbSession.dao(ExerciseDailyInfo.class).select(query);
        });
    }

    @Override
    public List<ExerciseDailyInfo> getInfoListTimeLimit(String memberId, long startTime, long endTime, int limit) {
        return execute(new DbDataSource.DbProcess<List<ExerciseDailyInfo>>() {
            @Override
            public List<ExerciseDailyInfo> process(DbSession dbSession) {
                Query query = new Query()
                        .equalTo("memberId", memberId)
                        .between("time", startTime, endTime)
                        .sort("time", true);
                return dbSession.dao(ExerciseDailyInfo.class).select(query, limit);
            }
        });
    }

    @Override
    public ExerciseDailyInfo getLatestInfo(String memberId) {
        return execute(dbSession -> {
            Query query = new Query();
            // selectOne over a descending time sort yields the member's newest daily record across
            // all devices.
            return dbSession.dao(ExerciseDailyInfo.class).selectOne(query
                    .equalTo("memberId", memberId)
                    .sort("time", false));
        });

    }

    @Override
    public List<ExerciseDailyInfo> getNotSyncInfoList(String memberId, String devSerial) {
        return execute(new DbDataSource.DbProcess<List<ExerciseDailyInfo>>() {
            @Override
            public List<ExerciseDailyInfo> process(DbSession dbSession) {
                // Selects records still marked sync 0 for this member and device in ascending
                // time; getNotSyncInfoListLimit runs the same query and passes size to select.
                Query query = new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", devSerial)
                        .equalTo("sync", 0) //未同步数据
                        .sort("time", true);
                return dbSession.dao(ExerciseDailyInfo.class).select(query);
            }
        });

    }

    @Override
    public List<ExerciseDailyInfo> getNotSyncInfoListLimit(String memberId, String devSerial, int size) {
        return execute(new DbDataSource.DbProcess<List<ExerciseDailyInfo>>() {
            @Override
            public List<ExerciseDailyInfo> process(DbSession dbSession) {
                Query query = new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", devSerial)
                        .equalTo("sync", 0) //未同步数据
                        .sort("time", true);
                return dbSession.dao(ExerciseDailyInfo.class).select(query, size);
            }
        });
    }

    @Override
    public ExerciseDailyInfo getDeviceLatestRemoteInfo(String memberId, String devSerial, long recordId) {
        return execute(dbSession -> {
            Query query = new Query();
            // Returns the newest record for this member and device among those with sourceTag 1;
            // getDeviceLatestInfo below runs the same query without that condition.
            return dbSession.dao(ExerciseDailyInfo.class).selectOne(query
                    .equalTo("memberId", memberId)
                    .equalTo("sourceTag", 1)
                    .equalTo("serial", devSerial)
                    .sort("time", false));
        });
    }

    @Override
    public ExerciseDailyInfo getDeviceLatestInfo(String memberId, String devSerial, long recordId) {
        return execute(dbSession -> {
            Query query = new Query();
            return dbSession.dao(ExerciseDailyInfo.class).selectOne(query
                    .equalTo("memberId", memberId)
                    .equalTo("serial", devSerial)
                    .sort("time", false));
        });
    }

    @Override
    public void saveInfoList(List<ExerciseDailyInfo> dailyInfoList) {
        executeTransaction(dbSession -> {
            LogUtil.infoLog(TAG, " size = " + dailyInfoList.size());
            // Keeps a record only when isLeadTime is false. For example, three incoming records
            // with one flagged log size 3, then list size 2, and two rows are written. saveTime is
            // not stamped on this path, unlike in saveInfo.
            List<ExerciseDailyInfo> list = dailyInfoList.stream().filter(dailyInfo -> {
                //过滤数据
                if (!Utils.isLeadTime(dailyInfo.getTime())) {
                    return true;
                }
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.infoLog(TAG, " filter time = " + dailyInfo.getTime() + " currentTimeMillis=" + currentTimeMillis);
                return false;
            }).collect(Collectors.toList());
            LogUtil.infoLog(TAG, " list size = " + list.size());

            // The filtered list goes in as one insertOrUpdate call inside the same transaction,
            // even when it is empty.
            dbSession.dao(ExerciseDailyInfo.class).insertOrUpdate(list);
            return null;
        });
    }


    @Override
    public void saveInfo(ExerciseDailyInfo dailyInfo) {

        executeTransaction(dbSession -> {
            LogUtil.infoLog(TAG, " saveInfo ");
            //过滤数据
            long currentTimeMillis = System.currentTimeMillis();
            if (!Utils.isLeadTime(dailyInfo.getTime())) {
                dailyInfo.setSaveTime(currentTimeMillis);
                dbSession.dao(ExerciseDailyInfo.class).insertOrUpdate(dailyInfo);
            } else {
                LogUtil.infoLog(TAG, " filter time = " + dailyInfo.getTime() + " currentTimeMillis=" + currentTimeMillis);
            }
            return null;
        });

    }

    @Override
    public void clearList() {
        executeTransaction(new DbDataSource.DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // Truncates every ExerciseDailyInfo row, for all members at once.
                dbSession.dao(ExerciseDailyInfo.class).truncate();
                return null;
            }
        });

    }

    @Override
    public DbSession newSession() {
        // DailyTargetLocalDataSource and SportHeartRateLocalDataSource build their sessions from
        // the same realm name and module, so all three share one realm.
        return new RealmSession(RealmManager.getRealmName(false, SportLocalModule.LOCAL_MODULE), new SportLocalModule());
    }
}
