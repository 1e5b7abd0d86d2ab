/*
 * Local Realm store for MemberSharedPeopleInfo records. It uses the same "member" database name
 * and MemberLocalModule as MemberLocalDataSource. Records are looked up one at a time by shareId,
 * in groups by memberId, and filtered by userId. Reads run through execute and writes through
 * executeTransaction. Every write method returns true without checking what the DAO did, and no
 * change listeners are registered.
 */
package com.videogo.data.member.impl;

import android.text.TextUtils;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.db.RealmManager;
import com.videogo.data.member.MemberLocalModule;
import com.videogo.data.member.MemberSharedPeopleDataSource;
import com.videogo.model.v3.member.MemberSharedPeopleInfo;

import java.util.List;

/**
 * API: MemberSharedPeopleLocalDataSource
 */
public class MemberSharedPeopleLocalDataSource extends DbDataSource implements MemberSharedPeopleDataSource {
    public MemberSharedPeopleLocalDataSource(BaseRepository repository) {
        super(repository);
    }

    @Override
    public List<MemberSharedPeopleInfo> getInfoList(final String memberId) {
        return execute(new DbProcess<List<MemberSharedPeopleInfo>>() {
            @Override
            public List<MemberSharedPeopleInfo> process(DbSession session) {
                // Returns every record whose memberId equals the argument.
                return session.dao(MemberSharedPeopleInfo.class).select(new Query()
                        .equalTo("memberId", memberId));
            }
        });
    }

    @Override
    public MemberSharedPeopleInfo getInfo(final String shareId) {
        return execute(new DbProcess<MemberSharedPeopleInfo>() {
            @Override
            public MemberSharedPeopleInfo process(DbSession session) {
                // Finds the single record whose shareId equals the argument.
                return session.dao(MemberSharedPeopleInfo.class).selectOne(new Query()
                        .equalTo("shareId", shareId));
            }
        });
    }

    @Override
    public boolean deleteInfo(final MemberSharedPeopleInfo sharedPeopleInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(MemberSharedPeopleInfo.class).delete(sharedPeopleInfo);
                return null;
            }
        });
        // Returns true whatever the delete did.
        return true;
    }

    @Override
    public List<MemberSharedPeopleInfo> getAllInfo(final String userId) {
        return execute(new DbProcess<List<MemberSharedPeopleInfo>>() {
            @Override
            public List<MemberSharedPeopleInfo> process(DbSession session) {
                // A null or empty userId returns every shared-people row without filtering.
                if (TextUtils.isEmpty(userId)) {
                    return session.dao(MemberSharedPeopleInfo.class).select();
                }
                return session.dao(MemberSharedPeopleInfo.class).select(new Query()
                        .equalTo("userId", userId));
            }
        });
    }

    @Override
    public boolean saveInfo(final MemberSharedPeopleInfo sharedPeopleInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Inserts the record, or updates the existing one, inside a transaction.
                session.dao(MemberSharedPeopleInfo.class).insertOrUpdate(sharedPeopleInfo);
                return null;
            }
        });
        return true;
    }

    @Override
    public boolean saveInfoList(final List<MemberSharedPeopleInfo> infoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // The whole list is written in one transaction.
                session.dao(MemberSharedPeopleInfo.class).insertOrUpdate(infoList);
                return null;
            }
        });
        return true;
    }

    @Override
    public boolean deleteInfoBatch(final String memberId) {
        // The select and the delete run in the same transaction session. If no row has this
        // memberId the delete is skipped, so an unknown memberId does nothing and still returns
        // true.
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                List<MemberSharedPeopleInfo> userShareList = session.dao(MemberSharedPeopleInfo.class)
                        .select(new Query().equalTo("memberId", memberId));
                if (userShareList != null && userShareList.size() > 0) {
                    session.dao(MemberSharedPeopleInfo.class).delete(userShareList);
                }
                return null;
            }
        });
        return true;
    }

    @Override
    public boolean deleteInfoList(final List<MemberSharedPeopleInfo> infoList) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Removes exactly the objects given. Unlike deleteInfoBatch, nothing is queried
                // first.
                session.dao(MemberSharedPeopleInfo.class).delete(infoList);
                return null;
            }
        });
        return true;
    }

    @Override
    public DbSession newSession() {
        // Each call builds a new session on the shared member database.
        return new RealmSession(RealmManager.getRealmName(false,"member"), new MemberLocalModule());
    }
}
