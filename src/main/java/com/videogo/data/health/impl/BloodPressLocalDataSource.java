/*
 * Stores raw blood pressure samples in the local health realm. It has the same shape as the blood
 * oxygen sample source, plus a caller-chosen sort direction for limited range reads and an
 * exact-time lookup. Each method builds a Query inside a DbProcess callback: reads go through
 * execute and writes through executeTransaction, with a session from newSession. Saves write only
 * samples for which Utils.isLeadTime returns false, and only the single-sample path stamps
 * saveTime. Unsynced samples are those with sync equal to 0 for a member and device.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.BloodPressDataSource;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

public class BloodPressLocalDataSource extends DbDataSource implements BloodPressDataSource {

    /**
     * Tag for the log lines in both save paths.
     */
    private static final String TAG = BloodPressLocalDataSource.class.getSimpleName();

    public BloodPressLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(false, "health_module"), new HealthLocalModule());
    }

    @Override
    public List<BloodPressInfo> getInfoList(String memberId, long startTime, long endTime) {
        return execute(new DbProcess<List<BloodPressInfo>>() {
            @Override
            public List<BloodPressInfo> process(DbSession session) {
                // All samples for one member inside the time range, with the sort flag true on
                // time.
                return session.dao(BloodPressInfo.class)
                        .select(new Query()
                                .between("time", startTime, endTime)
                                .equalTo("memberId", memberId)
                                .sort("time", true));
            }
        });
    }

    @Override
    public List<BloodPressInfo> getInfoListTimeLimit(String memberId, long startTime, long endTime, int limit, boolean ascOrDes) {
        return execute(new DbProcess<List<BloodPressInfo>>() {
            @Override
            public List<BloodPressInfo> process(DbSession session) {
                // ascOrDes goes straight to sort, so unlike the blood oxygen version the caller
                // sets the direction; limit reaches select as a separate argument.
                return session.dao(BloodPressInfo.class)
                        .select(new Query()
                                .equalTo("memberId", memberId)
                                .between("time", startTime, endTime)
                                .sort("time", ascOrDes)
                                , limit);
            }
        });
    }

    @Override
    public BloodPressInfo getLatestInfo(String memberId) {
        return execute(new DbProcess<BloodPressInfo>() {
            @Override
            public BloodPressInfo process(DbSession session) {
                // Sort flag false on time, as in the other latest lookups, and selectOne keeps one
                // row across all of the member's devices.
                return session.dao(BloodPressInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId).sort("time", false));
            }
        });
    }

    @Override
    public BloodPressInfo getDeviceLatestInfo(String memberId, String deviceSerial, long time) {
        return execute(new DbProcess<BloodPressInfo>() {
            @Override
            public BloodPressInfo process(DbSession session) {
                // Adds the device serial so only that device's samples are considered.
                return session.dao(BloodPressInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .sort("time", false));
            }
        });
    }

    @Override
    public BloodPressInfo getDeviceLatestRemoteInfo(String memberId, String deviceSerial, long time) {
        return execute(new DbProcess<BloodPressInfo>() {
            @Override
            public BloodPressInfo process(DbSession session) {
                // sourceTag must equal 1 as well as member and serial, so a newer sample with
                // another sourceTag is passed over.
                return session.dao(BloodPressInfo.class)
                        .selectOne(new Query()
                                .equalTo("memberId", memberId)
                                .equalTo("sourceTag", 1)
                                .equalTo("serial", deviceSerial)
                                .sort("time", false));
            }
        });
    }

    @Override
    public void saveInfo(BloodPressInfo bloodPressInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                LogUtil.infoLog(TAG,"saveInfo");
                // Taken once so saveTime and the log line agree.
                long currentTimeMillis = System.currentTimeMillis();
                // A sample rejected by isLeadTime is logged and not written; the caller is not
                // told which happened.
                if (!Utils.isLeadTime(bloodPressInfo.getTime())) {
                    bloodPressInfo.setSaveTime(currentTimeMillis);
                    session.dao(BloodPressInfo.class).insertOrUpdate(bloodPressInfo);
                } else {
                    LogUtil.infoLog(TAG, " filter time = " + bloodPressInfo.getTime() + " currentTimeMillis=" + currentTimeMillis);
                }
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(List<BloodPressInfo> bloodPressInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // size is read before filtering, so a null list throws a NullPointerException
                // inside the transaction callback.
                LogUtil.infoLog(TAG, " size = " + bloodPressInfoList.size());
                // All kept samples go to one insertOrUpdate call; an empty or fully rejected input
                // still calls it with an empty list.
                List<BloodPressInfo> list = bloodPressInfoList.stream().filter(bloodPressInfo -> {
                    if (Utils.isLeadTime(bloodPressInfo.getTime())) {
                        LogUtil.infoLog(TAG, " filter time = " + bloodPressInfo.getTime() + " currentTimeMillis=" + System.currentTimeMillis());
                        return false;
                    } else {
                        return true;
                    }
                }).collect(Collectors.toList());
                LogUtil.infoLog(TAG, " list size = " + list.size());
                session.dao(BloodPressInfo.class).insertOrUpdate(list);
                return null;
            }
        });
    }

    @Override
    public void clearList() {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Removes samples for every member.
                session.dao(BloodPressInfo.class).truncate();
                return null;
            }
        });
    }


    @Override
    public List<BloodPressInfo> getNotSyncInfoList(String memberId, String deviceSerial) {
        return execute(new DbProcess<List<BloodPressInfo>>() {
            @Override
            public List<BloodPressInfo> process(DbSession session) {
                // Rows with sync 0 for this member and device; for example, three rows with sync
                // 0, 1 and 0 give the first and third.
                return session.dao(BloodPressInfo.class)
                        .select(new Query()
                                .equalTo("memberId", memberId)
                                .equalTo("serial", deviceSerial)
                                .equalTo("sync", 0)
                                .sort("time", true));
            }
        });
    }

    @Override
    public List<BloodPressInfo> getNotSyncInfoListLimit(String memberId, String deviceSerial, int limit) {
        return execute(new DbProcess<List<BloodPressInfo>>() {
            @Override
            public List<BloodPressInfo> process(DbSession session) {
                // Same filter with a row limit handed to select.
                return session.dao(BloodPressInfo.class)
                        .select(new Query()
                                .equalTo("memberId", memberId)
                                .equalTo("serial", deviceSerial)
                                .equalTo("sync", 0)
                                .sort("time", true), limit);
            }
        });
    }

    @Override
    public List<BloodPressInfo> getTimeEqualityInfoList(String memberId, long time) {
        return execute(new DbProcess<List<BloodPressInfo>>() {
            @Override
            public List<BloodPressInfo> process(DbSession session) {
                // Exact match on time, so every sample stored with that same timestamp for the
                // member comes back; the sort on time has nothing to order, because all returned
                // rows share one value.
                return session.dao(BloodPressInfo.class).select(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("time", time)
                        .sort("time", true));
            }
        });
    }


}
