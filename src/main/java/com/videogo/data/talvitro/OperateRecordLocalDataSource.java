/*
 * Stores and reads operate records in a local database. Each public method wraps one DAO call in a
 * DbProcess and hands it to the base class: writes go through executeTransaction and the lookup
 * through execute. newSession supplies the session those processes receive.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.model.v3.talvitro.OperateRecordInfo;

public class OperateRecordLocalDataSource extends DbDataSource implements OperateRecordDataSource{
    private static final String TAG = "OperateRecordLocalDataSource";

    public OperateRecordLocalDataSource(BaseRepository baseRepository) {
        super(baseRepository);
    }

    @Override
    public void deleteRecordInfo(final OperateRecordInfo info) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                dbSession.dao(OperateRecordInfo.class).delete(info);
                return null;
            }
        });
    }

    @Override
    public OperateRecordInfo getRecordInfo(final String id) {
        return execute(new DbProcess<OperateRecordInfo>() {
            @Override
            public OperateRecordInfo process(DbSession dbSession) {
                return dbSession.dao(OperateRecordInfo.class).selectOne(new Query().equalTo("pid", id));
            }
        });
    }

    @Override
    public DbSession newSession() {
        // The store name is derived from the "talvitro_album_module" key. TalvitroAlbumModule sets the
        // schema the session opens with.
        return new RealmSession(RealmManager.getRealmName(false, "talvitro_album_module"), new TalvitroAlbumModule());
    }

    @Override
    public void saveRecordInfo(final OperateRecordInfo info) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                dbSession.dao(OperateRecordInfo.class).insertOrUpdate(info);
                return null;
            }
        });
    }
}
