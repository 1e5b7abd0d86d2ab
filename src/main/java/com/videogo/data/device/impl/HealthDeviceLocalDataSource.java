/*
 * Stores smart health device records (HealthDeviceInfo) in a local Realm database and answers
 * queries against them. Reads go through execute and writes through executeTransaction. Each one
 * hands a DbProcess callback a DbSession built by newSession, whose Realm is named from
 * HealthDeviceLocalModule. A static listener on HealthDeviceInfo turns change and delete
 * notifications into DeviceChangeEvent posts on the default EventBus, so callers of save and
 * remove methods do not post events themselves. The two feature-property methods have no local
 * data and return null.
 */
package com.videogo.data.device.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.oblatix.dranevo.db.DbListener;
import com.oblatix.dranevo.db.DbManager;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.google.gson.JsonObject;
import com.videogo.data.db.RealmManager;
import com.videogo.data.device.HealthDeviceDataSource;
import com.videogo.eventbus.health.DeviceChangeEvent;
import com.videogo.http.bean.v3.health.HealthDeviceListResp;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 智能健康设备本地存储
 *
 */

public class HealthDeviceLocalDataSource extends DbDataSource implements HealthDeviceDataSource {

    /**
     * Static, so the first instance constructed fills it and every later instance shares it; later
     * constructors leave it unchanged.
     */
    private static BaseRepository mRepository;

    public HealthDeviceLocalDataSource(BaseRepository repository) {
        super(repository);
        if (mRepository == null) {
            mRepository = repository;
        }
    }

    static {
        // Runs once when the class loads, so the listener is registered a single time no matter
        // how many instances are created, and before any of them exists.
        DbManager.addListener(HealthDeviceInfo.class, new DbListener<HealthDeviceInfo>() {
            @Override
            public void onChanged(List<HealthDeviceInfo> data) {
                // Changed and deleted records produce the same DeviceChangeEvent with the affected
                // list, so subscribers cannot tell the two cases apart by event type.
                EventBus.getDefault().post(new DeviceChangeEvent(data));
            }

            @Override
            public void onDeleted(List<HealthDeviceInfo> data) {
                EventBus.getDefault().post(new DeviceChangeEvent(data));
            }

            @Override
            public void onRollback(List<HealthDeviceInfo> data) {
                // A rollback posts no event; only the record count is logged, with a null list
                // counted as zero.
                LogUtil.w("HealthDeviceLocalDataSource", "onRollback size:" + (data != null ? data.size() : 0));
            }
        });
    }

    @Override
    public HealthDeviceInfo getDeviceInfo(String devSerial) {

        return execute(new DbProcess<HealthDeviceInfo>() {

            @Override
            public HealthDeviceInfo process(DbSession session) {
                // Exact equality on deviceSerial, read outside any transaction.
                return session.dao(HealthDeviceInfo.class).selectOne(new Query().equalTo("deviceSerial", devSerial));
            }
        });
    }

    @Override
    public List<HealthDeviceInfo> getDevicesByDevCategory(final String devCategory, final boolean ascOrDes) {

        return execute(new DbProcess<List<HealthDeviceInfo>>() {
            @Override
            public List<HealthDeviceInfo> process(DbSession session) {
                // ascOrDes is passed straight through as the sort flag for createTime, and the
                // category must match exactly.
                return session.dao(HealthDeviceInfo.class).select(new Query().equalTo("deviceCategory", devCategory).sort("createTime", ascOrDes));
            }
        });
    }

    @Override
    public HealthDeviceInfo getLatestConnectedDevice(final String userId) {

        return execute(new DbProcess<HealthDeviceInfo>() {

            @Override
            public HealthDeviceInfo process(DbSession session) {
                // Only the lastConnectedTime sort shapes this query, and selectOne takes a single
                // record from that order; updateDeviceConnectTime is the method in this class that
                // changes the field.
                return session.dao(HealthDeviceInfo.class).selectOne(
                        new Query().sort("lastConnectedTime", false));
            }
        });
    }

    @Override
    public List<HealthDeviceInfo> getMemberDevices(String memberId, final boolean ascOrDes) {

        return execute(new DbProcess<List<HealthDeviceInfo>>() {
            @Override
            public List<HealthDeviceInfo> process(DbSession session) {
                // The query holds only a createTime sort, so every stored record is returned in
                // that order.
                return session.dao(HealthDeviceInfo.class).select(new Query().sort("createTime", ascOrDes));
            }
        });
    }

    @Override
    @Unimplemented
    public JsonObject getMemberDevicesPhysicalModelProperty() {
        return null;
    }

    @Override
    public HealthDeviceListResp getMemberDevicesPhysicalModelPropertyAndResources() {
        return null;
    }

    @Override
    public List<HealthDeviceInfo> getUserDevices(final String serial) {

        return execute(new DbProcess<List<HealthDeviceInfo>>() {
            @Override
            public List<HealthDeviceInfo> process(DbSession session) {
                // Fixed sort flag true on createTime; every stored record comes back.
                return session.dao(HealthDeviceInfo.class).select(new Query().sort("createTime", true));
            }
        });
    }

    @Override
    public DbSession newSession() {
        // Each call builds a new RealmSession whose Realm name comes from RealmManager with the
        // module's LOCAL_MODULE key and whose schema is limited to HealthDeviceLocalModule's
        // classes.
        return new RealmSession(RealmManager.getRealmName(false, HealthDeviceLocalModule.LOCAL_MODULE),
                new HealthDeviceLocalModule());
    }

    @Override
    public boolean removeDevice(final HealthDeviceInfo device) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(HealthDeviceInfo.class).delete(device);
                return null;
            }
        });
        return true;
    }

    @Override
    public boolean removeDeviceList(List<HealthDeviceInfo> device) {
        final List<HealthDeviceInfo> infoList = device;
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(HealthDeviceInfo.class).delete(infoList);
                return null;
            }
        });
        return true;
    }

    @Override
    public String saveDevice(final HealthDeviceInfo device) {

        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(HealthDeviceInfo.class).insertOrUpdate(device);
                return null;
            }
        });
        // The returned string is the device's name read after the transaction, not a key produced
        // by the store.
        return device.getName();
    }

    @Override
    public boolean saveDeviceList(List<HealthDeviceInfo> device) {
        final List<HealthDeviceInfo> deviceList = device;

        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(HealthDeviceInfo.class).insertOrUpdate(deviceList);
                return null;
            }
        });
        return true;
    }

    @Override
    public boolean updateDeviceConnectTime(final String devSerial, final long time) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Lookup and write run inside the same executeTransaction call, so the read and
                // the update share one transaction.
                HealthDeviceInfo device = session.dao(HealthDeviceInfo.class)
                        .selectOne(new Query().equalTo("deviceSerial", devSerial));
                // An unknown serial changes nothing, and the method still returns true.
                if (device != null) {
                    device.setLastConnectedTime(time);
                    session.dao(HealthDeviceInfo.class).insertOrUpdate(device);
                }
                return null;
            }
        });
        return true;
    }

    @Override
    public HealthDeviceInfo getLatestConnectedDevice(String userId, final String[] devCategory) {

        return execute(new DbProcess<HealthDeviceInfo>() {

            @Override
            public HealthDeviceInfo process(DbSession session) {
                Query query = new Query();
                // A null or empty array adds no filter, so the choice spans all categories; with
                // {"a","b"} only records whose deviceCategory is a or b are considered.
                if (devCategory != null && devCategory.length > 0) {
                    query.in("deviceCategory", devCategory);
                }
                query.sort("lastConnectedTime", false);
                return session.dao(HealthDeviceInfo.class).selectOne(query);
            }
        });
    }

    @Override
    public List<HealthDeviceInfo> getMemberDevices(String memberId, final String[] devType, final int countLimit, final boolean ascOrDes) {
        return execute(new DbProcess<List<HealthDeviceInfo>>() {
            @Override
            public List<HealthDeviceInfo> process(DbSession session) {
                Query query = new Query();
                if (devType != null && devType.length > 0) {
                    // Same rule as the category filter: null or empty devType means no type
                    // filter.
                    query.in("deviceType", devType);
                }
                query.sort("createTime", ascOrDes);
                // countLimit is handed to select along with the query as the row cap.
                return session.dao(HealthDeviceInfo.class).select(query, countLimit);
            }
        });
    }
}
