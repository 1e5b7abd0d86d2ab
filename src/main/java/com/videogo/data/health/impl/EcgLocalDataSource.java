/*
 * Keeps ECG records of type EcgLocalInfo in a local Realm-backed store and answers sync queries
 * over them. Each method opens its session through newSession. Reads run through execute and
 * writes through executeTransaction, each handing over a DbProcess callback that receives the
 * session. Sync state lives in two integer fields: a row with dataSync 0 still needs its raw data
 * sent, and a row with dataSync 1 but recordSync 0 still needs its record sent, so the two backlog
 * lists never overlap. The upload, upload-info and report methods return null here, and those
 * results come from EcgRemoteDataSource.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.EcgDataSource;
import com.videogo.data.health.HealthLocalModule;
import com.videogo.http.bean.v3.health.EcgAIResp;
import com.videogo.http.bean.v3.health.EcgAbstractInfo;
import com.videogo.http.bean.v3.health.EcgRecordResp;
import com.videogo.http.bean.v3.health.EcgUploadInfoResp;
import com.videogo.model.v3.health.EcgLocalInfo;

import java.util.List;

/**
 * 心电本地数据源
 */
public class EcgLocalDataSource extends DbDataSource implements EcgDataSource {

    public EcgLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    /**
     * Returns null for every input, so callers get upload results only from the remote source.
     */
    @Override
    @Unimplemented
    public EcgRecordResp uploadRecord(String memberId, EcgLocalInfo ecgLocalInfo) {
        //未实现远程数据源，本地数据源不用实现
        return null;
    }

    @Override
    public DbSession newSession() {
        // The store is named by RealmManager.getRealmName with the "health_module" key and uses
        // the HealthLocalModule schema. The heart-rate and pressure sources in this package build
        // the same pair.
        return new RealmSession(RealmManager.getRealmName(false,
                "health_module"), new HealthLocalModule());
    }

    @Override
    @Unimplemented
    public EcgUploadInfoResp getUploadInfo(String typeStr) {
        //未实现远程数据源，本地数据源不用实现
        return null;
    }

    @Override
    public EcgLocalInfo getInfoByPath(String memberId, final String filePath) {
        return execute(new DbProcess<EcgLocalInfo>() {
            @Override
            public EcgLocalInfo process(DbSession session) {
                // Matches on both memberId and filePath, so the same path under another member is
                // a different record. selectOne yields a single row.
                return session.dao(EcgLocalInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId)
                        .equalTo("filePath", filePath));
            }
        });
    }


    @Override
    public void saveInfo(final EcgLocalInfo ecgLocalInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // The save time is stamped inside the transaction, just before the write. It
                // reflects this call even when the object updates an existing row, and the
                // caller's object is changed as well.
                ecgLocalInfo.setSaveTime(System.currentTimeMillis());
                session.dao(EcgLocalInfo.class).insertOrUpdate(ecgLocalInfo);
                return null;
            }
        });
    }

    @Override
    public List<EcgLocalInfo> getRawDataNotSyncList(String memberId) {
        return execute(new DbProcess<List<EcgLocalInfo>>() {
            @Override
            public List<EcgLocalInfo> process(DbSession session) {
                // Raw-data backlog: the member's rows with dataSync 0, ordered by time with the
                // sort flag true.
                return session.dao(EcgLocalInfo.class).select(
                                new Query()
                                        .equalTo("memberId", memberId)
                                        .equalTo("dataSync", 0)
                                        .sort("time", true));
            }
        });
    }

    @Override
    public List<EcgLocalInfo> getRecordDataNotSyncList(String memberId) {
        return execute(new DbProcess<List<EcgLocalInfo>>() {
            @Override
            public List<EcgLocalInfo> process(DbSession session) {
                // The record backlog needs dataSync 1 as well as recordSync 0, so a record only
                // shows up here after its raw data is marked synced. A row with dataSync 0 and
                // recordSync 0 appears in the raw list only.
                return session.dao(EcgLocalInfo.class).select(
                                new Query()
                                        .equalTo("memberId", memberId)
                                        .equalTo("dataSync", 1)
                                        .equalTo("recordSync", 0)
                                        .sort("time", true));
            }
        });
    }

    @Override
    public void saveInfoList(final List<EcgLocalInfo> ecgLocalInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Unlike saveInfo, no saveTime is stamped here, so each row keeps the value it
                // already carries.
                session.dao(EcgLocalInfo.class).insertOrUpdate(ecgLocalInfoList);
                return null;
            }
        });
    }

    @Override
    @Unimplemented
    public List<EcgAbstractInfo> queryReportList(String memberId, int page, int size, long startTime, long endTime, int sortType) {
        // Report listing returns null here rather than an empty list.
        return null;
    }

    @Override
    @Unimplemented
    public EcgAIResp queryAIReport(String memberId, String reportNo, int type) {
        //未实现远程数据源，本地数据源不用实现
        return null;
    }


}
