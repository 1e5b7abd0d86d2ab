/*
 * Stores and reads MemberInfo records in a local Realm database named through RealmManager for
 * "member", and passes database change events to listeners on the main thread. When the class
 * loads, a static block registers one DbListener with DbManager. Its onChanged path calls
 * listenChanged, which looks up DataChangedListener instances in the static repository field. That
 * field is set by the first constructor call that passes a repository, so change events that
 * arrive before then are dropped. Reads go through execute and writes through executeTransaction,
 * and each gets its session from newSession.
 */
package com.videogo.data.member.impl;

import android.text.TextUtils;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbListener;
import com.oblatix.dranevo.db.DbManager;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.member.MemberDataSource;
import com.videogo.data.member.MemberLocalModule;
import com.videogo.model.v3.member.MemberInfo;

import java.util.List;

/**
 * API: MemberLocalDataSource
 */
public class MemberLocalDataSource extends DbDataSource implements MemberDataSource {

    /**
     * Callback type that listenChanged looks up in the repository. onChanged gets the list that
     * DbManager reported and always runs on the main handler.
     */
    public interface DataChangedListener {
        /**
         * 数据发生变化
         * @param dataList 变化数据
         */
        void onChanged(List<MemberInfo> dataList);
    }

    public MemberLocalDataSource(BaseRepository repository) {
        super(repository);
        // The repository is only kept when the static field is still null. Later instances built
        // with a different repository do not replace it, so every change notification goes to the
        // first repository's listeners.
        if (null == mRepository) {
            mRepository = repository;
        }
    }

    /**
     * Used for listen db data changed observer
     * @param dataList dataList
     */
    private static void listenChanged(final List<MemberInfo> dataList) {
        // Until an instance has set the static field, change events are silently discarded.
        if (null == mRepository) {
            return;
        }
        List<DataChangedListener> array = mRepository.getListener(DataChangedListener.class);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                final DataChangedListener l = array.get(i);
                // Each listener gets its own posted Runnable. Callbacks therefore run on the main
                // thread in list order after this method returns, and all of them receive the same
                // list object.
                mRepository.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        l.onChanged(dataList);
                    }
                });
            }
        }
    }

    static {
        // Runs once per class load, so there is one registration no matter how many instances
        // exist.
        DbManager.addListener(MemberInfo.class, new DbListener<MemberInfo>() {
            @Override
            public void onChanged(List<MemberInfo> dataList) {
                listenChanged(dataList);
            }

            // Deletions and rollbacks are not forwarded to DataChangedListener.
            @Override
            public void onDeleted(List<MemberInfo> dataList) {

            }

            @Override
            public void onRollback(List<MemberInfo> dataList) {

            }
        });
    }

    @Override
    public MemberInfo getMineInfo() {
        return execute(new DbProcess<MemberInfo>() {
            @Override
            public MemberInfo process(DbSession session) {
                // The caller's own record is the row with role 1 and isShared 0.
                return session.dao(MemberInfo.class).selectOne(new Query()
                        .equalTo("role", 1).equalTo("isShared", 0));
            }
        });
    }

    @Override
    public MemberInfo getInfo(final String memberId) {
        return execute(new DbProcess<MemberInfo>() {
            @Override
            public MemberInfo process(DbSession session) {
                return session.dao(MemberInfo.class).selectOne(new Query()
                        .equalTo("memberId", memberId));
            }
        });
    }

    @Override
    public List<MemberInfo> getAllInfo(final String userId) {
        return execute(new DbProcess<List<MemberInfo>>() {
            @Override
            public List<MemberInfo> process(DbSession session) {
                // TextUtils.isEmpty is true for both null and "", so either value returns every
                // MemberInfo row without filtering.
                if (TextUtils.isEmpty(userId)) {
                    return session.dao(MemberInfo.class).select();
                }
                return session.dao(MemberInfo.class).select(new Query()
                        .equalTo("userId", userId));
            }
        });
    }

    @Override
    public MemberInfo saveInfo(final MemberInfo memberInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(MemberInfo.class).insertOrUpdate(memberInfo);
                return null;
            }
        });
        // Returns the same object the caller passed in, not a record read back from the database.
        return memberInfo;
    }

    @Override
    public boolean deleteInfo(final MemberInfo memberInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(MemberInfo.class).delete(memberInfo);
                return null;
            }
        });
        // Returns true whatever the delete did.
        return true;
    }

    @Override
    public void saveInfoList(final List<MemberInfo> infoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(MemberInfo.class).insertOrUpdate(infoList);
                return null;
            }
        });
    }

    @Override
    public boolean deleteInfoList(final List<MemberInfo> infoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(MemberInfo.class).delete(infoList);
                return null;
            }
        });
        return true;
    }

    @Override
    public DbSession newSession() {
        // Uses the same database name and module as MemberSharedPeopleLocalDataSource, so both
        // classes read and write one Realm. Each call builds a new session.
        return new RealmSession(RealmManager.getRealmName(false,"member"), new MemberLocalModule());
    }
    /**
     * Static, so all instances share it. It is written by the constructor and read by the static
     * listenChanged.
     */
    private static BaseRepository mRepository;
}
