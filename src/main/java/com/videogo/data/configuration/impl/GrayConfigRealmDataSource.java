/*
 * Stores and reads gray config records in a local Realm named "config", matched by each record's
 * integer grayType. Every read runs through execute and every write through executeTransaction,
 * both inherited from DbDataSource. Each one hands a DbProcess callback the session that
 * newSession opens. The list reader and list writer work on several types at once and mirror the
 * single-record pair. GrayConfigRemoteDataSource saves its fetched list through
 * GrayConfigRepository's local call.
 */
package com.videogo.data.configuration.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.configuration.ConfigurationLocalModule;
import com.videogo.data.configuration.GrayConfigDataSource;
import com.videogo.data.db.RealmManager;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;

import java.util.ArrayList;
import java.util.List;

public class GrayConfigRealmDataSource extends DbDataSource implements GrayConfigDataSource {

    public GrayConfigRealmDataSource(BaseRepository baseRepository) {
        super(baseRepository);
    }

    @Override
    public DbSession newSession() {
        // Opens a session on the "config" realm with ConfigurationLocalModule.
        // SystemConfigRealmDataSource opens the same realm name and module, so both classes read
        // and write one realm.
        return new RealmSession(RealmManager.getRealmName(false, "config"),
                new ConfigurationLocalModule());
    }

    @Override
    public GrayConfigInfo getGrayConfig(final GrayConfigType grayType) {
        return execute(new DbProcess<GrayConfigInfo>() {
            @Override
            public GrayConfigInfo process(DbSession session) {
                // Matches on the enum's key field, so stored records hold the integer key. Any
                // error, including a null grayType, is printed and becomes a null result, the same
                // as finding no match.
                try {
                    return session.dao(GrayConfigInfo.class).selectOne(
                            new Query().equalTo("grayType", grayType.key)
                    );
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    @Override
    public void saveGrayConfig(final GrayConfigInfo grayConfig) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Writes catch nothing here, unlike the reads, so any failure is left to
                // executeTransaction.
                session.dao(GrayConfigInfo.class).insertOrUpdate(grayConfig);
                return null;
            }
        });
    }

    @Override
    public List<GrayConfigInfo> getGrayConfig(final GrayConfigType[] grayTypes) {
        return execute(new DbDataSource.DbProcess<List<GrayConfigInfo>>() {
            @Override
            public List<GrayConfigInfo> process(DbSession session) {
                try {
                    // A null or empty array gives an empty list rather than null. The catch below
                    // also yields an empty list, so callers can always iterate the result.
                    if (grayTypes == null || grayTypes.length <= 0) {
                        return new ArrayList<>();
                    }
                    // Query.in takes boxed Integer keys. For example, types with keys 3 and 7
                    // select the records whose grayType is 3 or 7.
                    Integer[] grayTypesItems = new Integer[grayTypes.length];
                    for (int i = 0; i < grayTypes.length; i++) {
                        grayTypesItems[i] = grayTypes[i].key;
                    }
                    return session.dao(GrayConfigInfo.class).select(
                            new Query().in("grayType", grayTypesItems));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }
        });
    }

    @Override
    public void saveGrayConfig(final List<GrayConfigInfo> grayConfigs) {
        executeTransaction(new DbDataSource.DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // The whole list is written inside a single transaction.
                session.dao(GrayConfigInfo.class).insertOrUpdate(grayConfigs);
                return null;
            }
        });
    }
}
