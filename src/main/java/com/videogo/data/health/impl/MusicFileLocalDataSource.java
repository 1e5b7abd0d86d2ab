/*
 * Keeps file transfer entries (MediaFileInfo) in a separate Realm store, named from the
 * file_module key and using FileLocalModule, not in the health store. Entries are grouped by
 * devSerial: reads and bulk clears filter on it, while single saves and deletes work on the object
 * passed in. Writes run through executeTransaction and reads through execute, each with a
 * DbProcess that receives the session from newSession.
 */
package com.videogo.data.health.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.health.FileLocalModule;
import com.videogo.data.health.MusicFileDataSource;
import com.videogo.model.v3.health.MediaFileInfo;

import java.util.List;

/**
 * 音乐文件本地数据源
 */
public class MusicFileLocalDataSource extends DbDataSource implements MusicFileDataSource {

    public MusicFileLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(false,
                "file_module"), new FileLocalModule());
    }

    @Override
    public void saveTransferInfo(final MediaFileInfo transferTaskInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // With insertOrUpdate, saving an entry whose key is already stored updates that
                // row instead of adding a duplicate.
                session.dao(MediaFileInfo.class).insertOrUpdate(transferTaskInfo);
                return null;
            }
        });
    }

    @Override
    public void deleteTransferInfo(final MediaFileInfo transferTaskInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(MediaFileInfo.class).delete(transferTaskInfo);
                return null;
            }
        });
    }

    @Override
    public void saveTransferInfoList(final List<MediaFileInfo> uploadInfoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(MediaFileInfo.class).insertOrUpdate(uploadInfoList);
                // The whole list is written in a single transaction.
                return null;
            }
        });
    }

    @Override
    public List<MediaFileInfo> getAllTransferInfo(String devSerial) {
        return execute(new DbProcess<List<MediaFileInfo>>() {
            @Override
            public List<MediaFileInfo> process(DbSession session) {
                // Returns only entries whose devSerial equals the argument. The query sets no
                // sort, so the order is not specified here.
                return session.dao(MediaFileInfo.class).select(new Query()
                        .equalTo("devSerial", devSerial));
            }
        });
    }

    @Override
    public void clearAllTransferList(String devSerial) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // The matching rows are read and deleted within the same transaction callback.
                // Entries for other serials are kept.
                List<MediaFileInfo> list = session.dao(MediaFileInfo.class).select(new Query().equalTo("devSerial", devSerial));
                session.dao(MediaFileInfo.class).delete(list);
                return null;
            }
        });
    }
}
