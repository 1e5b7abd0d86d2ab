/*
 * Stores business key records in a Realm database, each tagged with the current lifecycle id so
 * that records from different lifecycles can be told apart. logBizKey writes one record per logged
 * key inside a transaction. getLastBizFlow reads back the records of one earlier lifecycle,
 * ordered by index, and removeBizFlow then deletes that lifecycle's records. Sessions for all
 * three come from newSession.
 */
package com.videogo.log.flow.biz;

import android.text.TextUtils;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.ezvizlog.OblatixLog;

import java.util.ArrayList;
import java.util.List;

public class BizFlowLocalDataSource extends DbDataSource implements BizFlowDataSource {
    public BizFlowLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public void logBizKey(final int index, final int key) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                BizKeyInfo info = new BizKeyInfo();
                info.realmSet$lid(OblatixLog.getLifecycleId());
                info.realmSet$index(index);
                info.realmSet$key(key);
                // The primary key is the lifecycle id string followed by the index's decimal
                // digits. Logging the same index twice in one lifecycle therefore replaces the
                // earlier record through insertOrUpdate.
                info.realmSet$primaryKey(info.realmGet$lid() + index);
                dbSession.dao(BizKeyInfo.class).insertOrUpdate(info);
                return null;
            }
        });

    }

    @Override
    public List<BizKeyInfo> getLastBizFlow() {
        return execute(new DbProcess<List<BizKeyInfo>>() {
            @Override
            public List<BizKeyInfo> process(DbSession dbSession) {
                // Selects every record that is not from the current lifecycle, ordered by index,
                // so records logged since startup are never analysed.
                List<BizKeyInfo> infos = dbSession.dao(BizKeyInfo.class)
                        .select(new Query().notEqualTo("lid", OblatixLog.getLifecycleId()).sort("index", true));
                List<BizKeyInfo> result = new ArrayList<>();
                if (infos != null && infos.size() > 0) {
                    // Only the lifecycle of the first record is kept, and other older lifecycles
                    // stay stored for later calls. A null or empty selection yields an empty list.
                    String lid = infos.get(0).realmGet$lid();
                    for (BizKeyInfo info : infos) {
                        if (TextUtils.equals(lid, info.realmGet$lid())) {
                            result.add(info);
                        }
                    }
                }
                return result;
            }
        });
    }

    @Override
    public void removeBizFlow(final String lid) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession dbSession) {
                // Selects all records of the given lifecycle and deletes them within the same
                // transaction.
                dbSession.dao(BizKeyInfo.class).delete(
                        dbSession.dao(BizKeyInfo.class).select(new Query().equalTo("lid", lid))
                );
                return null;
            }
        });
    }

    @Override
    public DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(false));
    }
}
