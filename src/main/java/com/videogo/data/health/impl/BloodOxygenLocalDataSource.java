/*
 * Reads and writes raw blood oxygen samples in the local health realm. Each call builds its Query
 * inside a DbProcess callback, run through execute for reads or executeTransaction for writes,
 * with a session from newSession. Reads select by member, time range, device serial, the sync
 * field or sourceTag. Both save paths drop any sample for which Utils.isLeadTime returns true, log
 * the counts, and then insert or update the rest. clearList empties the table for every member.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.BloodOxygenDataSource;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.model.v3.health.BloodOxygenInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

public class BloodOxygenLocalDataSource extends DbDataSource implements BloodOxygenDataSource {

    /**
     * Log tag from the class name, used by both save paths so their filter messages can be traced
     * together.
     */
    private static final String TAG = BloodOxygenLocalDataSource.class.getSimpleName();

    public BloodOxygenLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public DbSession newSession() {
        // Same realm name and module as the other health sources here, so these samples live in
        // the same store as the analysis records.
        return new RealmSession(RealmManager.getRealmName(false, "health_module"), new HealthLocalModule());
    }

    @Override
    public List<BloodOxygenInfo> getInfoList(String memberId, long startTime, long endTime) {
        return execute(new DbProcess<List<BloodOxygenInfo>>() {
            @Override
            public List<BloodOxygenInfo> process(DbSession session) {
                // Range query on the time field for one member; this form has no row limit, so
                // every matching sample is returned.
                return session.dao(BloodOxygenInfo.class)
                        .select(new Query()
                                .between("time", startTime, endTime)
                                .equalTo("memberId", memberId)
                                .sort("time", true));
            }
        });
    }

    @Override
    public List<BloodOxygenInfo> getInfoListTimeLimit(String memberId, long startTime, long endTime, int limit) {
        return execute(new DbProcess<List<BloodOxygenInfo>>() {
            @Override
            public List<BloodOxygenInfo> process(DbSession session) {
                // Same conditions as getInfoList in a different order, which does not change the
                // match; limit is passed to select as a separate argument rather than placed in
                // the Query.
                return session.dao(BloodOxygenInfo.class)
                        .select(new Query()
                                .equalTo("memberId", memberId)
                                .between("time", startTime, endTime)
                                .sort("time", true)
                                , limit);
            }
        });
    }

    @Override
    public BloodOxygenInfo getLatestInfo(String memberId) {
        return execute(new DbProcess<BloodOxygenInfo>() {
            @Override
            public BloodOxygenInfo process(DbSession session) {
                // Sort flag false on time with selectOne keeps a single row for the member, taken
                // across all of the member's devices.
                return session.dao(BloodOxygenInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId).sort("time", false));
            }
        });
    }

    @Override
    public BloodOxygenInfo getDeviceLatestInfo(String memberId, String deviceSerial, long time) {
        return execute(new DbProcess<BloodOxygenInfo>() {
            @Override
            public BloodOxygenInfo process(DbSession session) {
                // Narrows the latest lookup to one device by matching serial as well as member.
                return session.dao(BloodOxygenInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("serial", deviceSerial)
                        .sort("time", false));
            }
        });
    }

    @Override
    public BloodOxygenInfo getDeviceLatestRemoteInfo(String memberId, String deviceSerial, long time) {
        return execute(new DbProcess<BloodOxygenInfo>() {
            @Override
            public BloodOxygenInfo process(DbSession session) {
                // Adds sourceTag equal to 1 to the device lookup, so a sample with any other
                // sourceTag is passed over even when it is newer.
                return session.dao(BloodOxygenInfo.class)
                        .selectOne(new Query()
                                .equalTo("memberId", memberId)
                                .equalTo("sourceTag", 1)
                                .equalTo("serial", deviceSerial)
                                .sort("time", false));
            }
        });
    }

    @Override
    public void saveInfo(BloodOxygenInfo bloodOxygenInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                LogUtil.infoLog(TAG, " saveInfo ");
                // Read once so the stored saveTime and the filter log line carry the same value.
                long currentTimeMillis = System.currentTimeMillis();
                // Only samples for which isLeadTime returns false are stamped and saved; a
                // rejected sample is logged and not written, and the caller is not told which
                // happened.
                if (!Utils.isLeadTime(bloodOxygenInfo.getTime())) {
                    bloodOxygenInfo.setSaveTime(currentTimeMillis);
                    session.dao(BloodOxygenInfo.class).insertOrUpdate(bloodOxygenInfo);
                } else {
                    LogUtil.infoLog(TAG, " filter time = " + bloodOxygenInfo.getTime() + " currentTimeMillis=" + currentTimeMillis);
                }
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(List<BloodOxygenInfo> bloodOxygenInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // size is called before filtering, so a null list throws a NullPointerException
                // inside the transaction callback.
                LogUtil.infoLog(TAG, " size = " + bloodOxygenInfoList.size());
                // Filtering happens inside the callback, so all kept samples go to one
                // insertOrUpdate call; an empty input, or one whose samples are all rejected,
                // still reaches insertOrUpdate with an empty list.
                List<BloodOxygenInfo> list = bloodOxygenInfoList.stream().filter(bloodOxygenInfo -> {
                    if (Utils.isLeadTime(bloodOxygenInfo.getTime())) {
                        // The clock is read again for each rejected sample, so the logged times
                        // can differ within one batch.
                        LogUtil.infoLog(TAG, " filter time = " + bloodOxygenInfo.getTime() + " currentTimeMillis=" + System.currentTimeMillis());
                        return false;
                    } else {
                        return true;
                    }
                }).collect(Collectors.toList());
                LogUtil.infoLog(TAG, " list size = " + list.size());
                session.dao(BloodOxygenInfo.class).insertOrUpdate(list);
                return null;
            }
        });
    }

    @Override
    public void clearList() {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // No member filter: this removes samples for all members.
                session.dao(BloodOxygenInfo.class).truncate();
                return null;
            }
        });
    }

    @Override
    public List<BloodOxygenInfo> getNotSyncInfoList(String memberId, String deviceSerial) {
        return execute(new DbProcess<List<BloodOxygenInfo>>() {
            @Override
            public List<BloodOxygenInfo> process(DbSession session) {
                // Returns this member and device's samples whose sync field is 0; for example,
                // rows with sync 0, 1 and 0 yield the first and third.
                return session.dao(BloodOxygenInfo.class)
                        .select(new Query()
                                .equalTo("memberId", memberId)
                                .equalTo("serial", deviceSerial)
                                .equalTo("sync", 0)
                                .sort("time", true));
            }
        });
    }

    @Override
    public List<BloodOxygenInfo> getNotSyncInfoListLimit(String memberId, String deviceSerial, int limit) {
        return execute(new DbProcess<List<BloodOxygenInfo>>() {
            @Override
            public List<BloodOxygenInfo> process(DbSession session) {
                // Same filter as getNotSyncInfoList, with a row limit handed to select.
                return session.dao(BloodOxygenInfo.class)
                        .select(new Query()
                                .equalTo("memberId", memberId)
                                .equalTo("serial", deviceSerial)
                                .equalTo("sync", 0)
                                .sort("time", true), limit);
            }
        });
    }
}
