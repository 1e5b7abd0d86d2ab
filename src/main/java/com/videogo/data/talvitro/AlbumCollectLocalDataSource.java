/*
 * Stores LocalCollectInfo records in the Realm defined by TalvitroAlbumModule, implementing
 * AlbumCollectDataSource one method at a time. Every operation is a DbProcess run against a
 * session from newSession. The list, lookup and count methods go through execute; the save and
 * delete methods go through executeTransaction. Beyond the repository passed to the constructor,
 * no instance state is kept.
 */
package com.videogo.data.talvitro;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.model.v3.talvitro.LocalCollectInfo;

import java.util.List;

public class AlbumCollectLocalDataSource extends DbDataSource implements AlbumCollectDataSource {

    private static final String TAG = "AlbumCollectLocalDataSource";

    /**
     * The repository is only passed on to DbDataSource.
     */
    public AlbumCollectLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    /**
     * Each session opens the Realm named from LOCAL_MODULE with TalvitroAlbumModule as its only
     * module, so its schema holds only that module's classes.
     */
    @Override
    public DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(false, TalvitroAlbumModule.LOCAL_MODULE), new TalvitroAlbumModule());
    }

    @Override
    public List<LocalCollectInfo> getCollectList() {
        // Reads all stored LocalCollectInfo records through execute, without a transaction.
        return execute(new DbProcess<List<LocalCollectInfo>>() {
            @Override
            public List<LocalCollectInfo> process(DbSession session) {
                return session.dao(LocalCollectInfo.class).select();
            }
        });
    }

    @Override
    public void saveCollectInfo(final LocalCollectInfo localCollect) {
        // Runs inside executeTransaction, as do all four mutating methods here, using
        // insertOrUpdate rather than a plain insert.
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(LocalCollectInfo.class).insertOrUpdate(localCollect);
                return null;
            }
        });
    }

    @Override
    public LocalCollectInfo getCollectInfo(final String uuid) {
        return execute(new DbProcess<LocalCollectInfo>() {
            @Override
            public LocalCollectInfo process(DbSession session) {
                // The uuid argument is matched against the pid field; there is no field named uuid
                // in this query.
                return session.dao(LocalCollectInfo.class).selectOne(new Query().equalTo("pid", uuid));
            }
        });
    }

    @Override
    public void deleteCollectInfo(final LocalCollectInfo localCollect) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(LocalCollectInfo.class).delete(localCollect);
                return null;
            }
        });
    }

    @Override
    public void saveCollectInfoList(final List<LocalCollectInfo> localCollectList) {

        // The whole list goes to one insertOrUpdate call inside a single executeTransaction.
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(LocalCollectInfo.class).insertOrUpdate(localCollectList);
                return null;
            }
        });
    }

    @Override
    public void deleteCollectInfoList(final List<LocalCollectInfo> localCollectList) {

        // The entire list is passed to a single delete call within one executeTransaction.
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(LocalCollectInfo.class).delete(localCollectList);
                return null;
            }
        });
    }

    @Override
    public long getCollectCount() {
        // The DbProcess yields a boxed Long, which is unboxed for the long return value.
        return execute(new DbProcess<Long>() {
            @Override
            public Long process(DbSession session) {
                return session.dao(LocalCollectInfo.class).count();
            }
        });
    }
}
