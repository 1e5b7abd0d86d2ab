/*
 * Stores, queries and summarizes SportRecordInfo rows in the shared sport realm, with reads run
 * through execute and writes through executeTransaction. A static DbListener is registered once
 * when the class is initialized. It reacts to every change, delete or rollback of SportRecordInfo
 * by posting a SportHistoryChangeEvent on EventBus. For changes it also relays the changed rows to
 * each DataChangedListener the repository holds, through the repository's main handler. The
 * repository for that relay sits in a static field set by the first constructor call given a
 * non-null one, so those listeners are reached only after an instance exists. getSumInfo and
 * getSumInfoList fold records into totals, and the latter also groups them by month.
 */
package com.videogo.data.sport.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbListener;
import com.oblatix.dranevo.db.DbManager;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.sport.SportHistoryDataSource;
import com.videogo.data.sport.SportLocalModule;
import com.videogo.eventbus.health.SportHistoryChangeEvent;
import com.videogo.model.v3.sport.SportRecordInfo;
import com.videogo.model.v3.sport.SportSumInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class SportRecordLocalDataSource extends DbDataSource implements SportHistoryDataSource {

    private static final String TAG = "SportRecordLocalDataSource";
    /**
     * Static so the static DbListener can reach it; once a non-null repository is stored, later
     * constructor arguments are ignored.
     */
    private static BaseRepository mRepository;

    /**
     * Callback kept by the repository; listenChanged looks instances up by this interface and
     * calls onChanged with the rows the database reported as changed.
     */
    public interface DataChangedListener {
        void onChanged(List<SportRecordInfo> dataList);
    }

    public SportRecordLocalDataSource(BaseRepository mRepository) {
        super(mRepository);
        // Assigns the shared field only while it is still null, so building several instances with
        // different repositories leaves the first non-null one in place.
        if (SportRecordLocalDataSource.mRepository == null) {
            SportRecordLocalDataSource.mRepository = mRepository;
        }
    }

    static {
        // Runs a single time at class initialization, so the listener is registered once no matter
        // how many instances are created.
        DbManager.addListener(SportRecordInfo.class, new DbListener<SportRecordInfo>() {
            @Override
            public void onChanged(List<SportRecordInfo> list) {
                // Changed rows go to the in-process listeners first and then to EventBus; deletes
                // and rollbacks below only post the event, so DataChangedListener never hears
                // about them.
                listenChanged(list);
                EventBus.getDefault().post(new SportHistoryChangeEvent());
            }

            @Override
            public void onDeleted(List<SportRecordInfo> list) {
                EventBus.getDefault().post(new SportHistoryChangeEvent());
            }

            @Override
            public void onRollback(List<SportRecordInfo> list) {
                EventBus.getDefault().post(new SportHistoryChangeEvent());
            }
        });
    }

    private static void listenChanged(final List<SportRecordInfo> dataList) {
        // Until a constructor has stored a repository there is nobody to look up, so
        // DataChangedListener callbacks are skipped for such changes, while the EventBus event is
        // still posted by the caller.
        if (mRepository == null) {
            return;
        }
        List<DataChangedListener> listenerList = mRepository.getListener(DataChangedListener.class);
        if (listenerList != null) {
            for (int i = 0; i < listenerList.size(); i++) {
                final DataChangedListener listener = listenerList.get(i);
                // Each listener gets its own Runnable posted to the repository's main handler, and
                // every one receives the same dataList instance, so the callbacks run later on
                // that handler's thread rather than inside the database notification.
                mRepository.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChanged(dataList);
                    }
                });
            }
        }
    }

    @Override
    public SportRecordInfo getDeviceLatestInfo(final String userId, final String devSerial, long limitEndTime) {
        return execute(new DbProcess<SportRecordInfo>() {
            @Override
            public SportRecordInfo process(DbSession dbSession) {
                // userId is matched against memberId together with the serial, and the first row
                // of the startTime sort with the flag false is returned.
                return dbSession.dao(SportRecordInfo.class).selectOne(
                        new Query().equalTo("memberId", userId).equalTo("serial", devSerial).sort("startTime", false)
                );
            }
        });
    }

    @Override
    public SportRecordInfo getDeviceLatestRemoteInfo(final String userId, final String devSerial, long limitEndTime) {
        return execute(new DbProcess<SportRecordInfo>() {
            @Override
            public SportRecordInfo process(DbSession dbSession) {
                // Adds sourceTag equal to 1 to the conditions of getDeviceLatestInfo, so only rows
                // carrying that tag can be returned.
                return dbSession.dao(SportRecordInfo.class).selectOne(
                        new Query().equalTo("memberId", userId)
                                .equalTo("sourceTag", 1)
                                .equalTo("serial", devSerial)
                                .sort("startTime", false));
            }
        });
    }

    @Override
    public List<SportRecordInfo> getInfoList(final String devSerial, final String userId, final long limitTime, final int limitCount) {
        return execute(new DbProcess<List<SportRecordInfo>>() {
            @Override
            public List<SportRecordInfo> process(DbSession dbSession) {
                // Paging applies only when both limits are positive; with limitTime 1000 and
                // limitCount 20, at most 20 rows whose startTime is strictly below 1000 come back.
                // If either value is 0 or negative, every record of the member is returned with no
                // cap.
                if (limitCount > 0 && limitTime > 0) {
                    return dbSession.dao(SportRecordInfo.class).select(
                            new Query().equalTo("memberId", userId).lessThan("startTime", limitTime).sort("startTime", false), limitCount
                    );
                } else {
                    return dbSession.dao(SportRecordInfo.class).select(new Query().equalTo("memberId", userId).sort("startTime", false));
                }
            }
        });
    }

    @Override
    public SportRecordInfo getLatestInfo(final String userId) {
        return execute(new DbProcess<SportRecordInfo>() {
            @Override
            public SportRecordInfo process(DbSession dbSession) {
                // Spans every device of the member, since serial is not filtered, taking the first
                // row of the startTime sort with the flag false.
                return dbSession.dao(SportRecordInfo.class).selectOne(
                        new Query().equalTo("memberId", userId).sort("startTime", false)
                );
            }
        });
    }

    @Override
    public SportRecordInfo getLatestInfoWhichHasFitness(final String userId, final long limitEndTime) {
        return execute(new DbProcess<SportRecordInfo>() {
            @Override
            public SportRecordInfo process(DbSession dbSession) {
                // Keeps only rows whose type lies from 1 to 2 inclusive and whose startTime is
                // strictly below limitEndTime, then takes the first row of the startTime sort with
                // the flag false.
                return dbSession.dao(SportRecordInfo.class).selectOne(new Query().equalTo("memberId", userId)
                        .lessThan("startTime", limitEndTime)
                        .greaterThanOrEqualTo("type", 1)
                        .lessThanOrEqualTo("type", 2)
                        .sort("startTime", false));
            }
        });
    }

    @Override
    public List<SportRecordInfo> getNotSyncInfoList(final String userId, final String deviceSerial) {
        return execute(new DbProcess<List<SportRecordInfo>>() {
            @Override
            public List<SportRecordInfo> process(DbSession dbSession) {
                // Returns this member's rows for the device whose sync field is 0, sorted on
                // startTime with the flag true.
                return dbSession.dao(SportRecordInfo.class).select(new Query().equalTo("memberId", userId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("startTime", true)
                );
            }
        });
    }

    @Override
    public List<SportRecordInfo> getNotSyncInfoListLimit(final String userId, final String deviceSerial, final int limit) {
        return execute(new DbProcess<List<SportRecordInfo>>() {
            @Override
            public List<SportRecordInfo> process(DbSession dbSession) {
                // Same filter and order as getNotSyncInfoList, with limit handed to select to cap
                // the number of rows.
                return dbSession.dao(SportRecordInfo.class).select(new Query().equalTo("memberId", userId)
                        .equalTo("serial", deviceSerial)
                        .equalTo("sync", 0)
                        .sort("startTime", true), limit
                );
            }
        });
    }

    @Override
    public SportSumInfo getSumInfo(final String userId, final String memberId) {
        return execute(new DbProcess<SportSumInfo>() {
            @Override
            public SportSumInfo process(DbSession dbSession) {
                // Totals start from whatever a fresh SportSumInfo holds, so when no rows match,
                // that object is returned unchanged.
                SportSumInfo sumInfo = new SportSumInfo();
                // Unlike the other queries, this one requires both the userId field and the
                // memberId field to match.
                List<SportRecordInfo> list = dbSession.dao(SportRecordInfo.class).select(new Query().equalTo("userId", userId).equalTo("memberId", memberId));
                for (SportRecordInfo info : list) {
                    // Each record adds 1 to the count and its consume, duration and step count to
                    // the running totals; two records with 100 and 50 steps give count 2 and 150
                    // steps.
                    sumInfo.setTotalCount(sumInfo.getTotalCount() + 1);
                    sumInfo.setTotalConsume(sumInfo.getTotalConsume() + info.getConsume());
                    sumInfo.setTotalDuration(sumInfo.getTotalDuration() + info.getDuration());
                    sumInfo.setTotalStep(sumInfo.getTotalStep() + info.getStepCount());
                }
                return sumInfo;
            }
        });
    }

    @Override
    public List<SportSumInfo> getSumInfoList(String userId, final String memberId) {
        return execute(new DbProcess<List<SportSumInfo>>() {
            @Override
            public List<SportSumInfo> process(DbSession dbSession) {
                List<SportSumInfo> sumInfoList = new ArrayList<>();
                // The first element is the grand total, built with explicit zeros and an empty
                // timeFormat, so the returned list always has at least this entry even when the
                // member has no records.
                SportSumInfo sumInfo = new SportSumInfo(0, 0, 0, 0, 0L);
                sumInfo.setTimeFormat("");
                sumInfoList.add(sumInfo);
                // Only memberId is filtered here; rows arrive sorted on startTime with the flag
                // false, and month entries are appended in the order their first record is met.
                List<SportRecordInfo> list = dbSession.dao(SportRecordInfo.class).select(new Query().equalTo("memberId", memberId).sort("startTime", false));
                Map<String, SportSumInfo> monthMap = new HashMap<>();
                // Month keys come from formatting startTime as yyyy/MM in the default time zone,
                // so which month a record lands in follows the zone of the running device.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM", Locale.CHINA);
                // One Date object is reused for every record; setTime overwrites it on each pass,
                // which works because only its long value is copied into a month entry.
                Date date = new Date();
                for (SportRecordInfo info : list) {
                    // Every record feeds the grand total here as well as its month entry below.
                    sumInfo.setTotalCount(sumInfo.getTotalCount() + 1);
                    sumInfo.setTotalConsume(sumInfo.getTotalConsume() + info.getConsume());
                    sumInfo.setTotalDuration(sumInfo.getTotalDuration() + info.getDuration());
                    sumInfo.setTotalStep(sumInfo.getTotalStep() + info.getStepCount());

                    date.setTime(info.getStartTime());
                    String timeFormat = simpleDateFormat.format(date);
                    SportSumInfo monthSumInfo = monthMap.get(timeFormat);
                    // The first record met for a month creates its entry, whose time is that
                    // record's startTime, and later records of the month only add to it. Three
                    // records, two in one month and one in another, give three entries: the total
                    // with count 3, then the months with counts 2 and 1 in the order met.
                    if (monthSumInfo == null) {
                        monthSumInfo = new SportSumInfo();
                        monthSumInfo.setTimeFormat(timeFormat);
                        monthSumInfo.setTime(date.getTime());
                        monthMap.put(timeFormat, monthSumInfo);
                        sumInfoList.add(monthSumInfo);
                    }
                    monthSumInfo.setTotalCount(monthSumInfo.getTotalCount() + 1);
                    monthSumInfo.setTotalConsume(monthSumInfo.getTotalConsume() + info.getConsume());
                    monthSumInfo.setTotalDuration(monthSumInfo.getTotalDuration() + info.getDuration());
                    monthSumInfo.setTotalStep(monthSumInfo.getTotalStep() + info.getStepCount());

                }
                return sumInfoList;
            }
        });
    }

    @Override
    public DbSession newSession() {
        // Builds the same realm name and SportLocalModule session as the location and strength
        // sources, so all three share one store.
        return new RealmSession(RealmManager.getRealmName(false, "sport_module"), new SportLocalModule());
    }

    @Override
    public void saveInfo(SportRecordInfo data) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                LogUtil.infoLog(TAG, " saveInfo ");
                long currentTime = System.currentTimeMillis();
                // The record is judged by its endTime, not its startTime: if Utils.isLeadTime
                // returns true it is only logged, otherwise saveTime is set to the current time
                // and the row is written.
                if (!Utils.isLeadTime(data.getEndTime())) {
                    data.setSaveTime(currentTime);
                    dbSession.dao(SportRecordInfo.class).insertOrUpdate(data);
                } else {
                    LogUtil.infoLog(TAG, " filter time = " + data.getEndTime() + " currentTimeMillis=" + currentTime);
                }
                return null;
            }
        });
    }

    @Override
    public void saveInfoList(final List<SportRecordInfo> dataList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // dataList must not be null, since its size is read first.
                LogUtil.infoLog(TAG, " size = " + dataList.size());
                // Filters on endTime with Utils.isLeadTime, the same test saveInfo uses,
                // collecting into a new list; each rejected record is logged with the current
                // clock.
                List<SportRecordInfo> newList = dataList.stream()
                        .filter(recordInfo -> {
                            if (!Utils.isLeadTime(recordInfo.getEndTime())) {
                                return true;
                            }
                            LogUtil.infoLog(TAG, " filter time = " + recordInfo.getEndTime() + " currentTimeMillis=" + System.currentTimeMillis());
                            return false;
                        }).collect(Collectors.toList());
                LogUtil.infoLog(TAG, " list size = " + newList.size());
                // The kept records are written together in this transaction; the difference
                // between the two logged sizes is the number filtered out.
                dbSession.dao(SportRecordInfo.class).insertOrUpdate(newList);
                return null;
            }
        });
    }

}
