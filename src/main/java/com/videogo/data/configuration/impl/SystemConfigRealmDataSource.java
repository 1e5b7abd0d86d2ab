/*
 * Keeps the client version check, the device upgrade list, the system config and the SMS link info
 * in the local "config" realm. Reads go through execute and writes through executeTransaction,
 * each with a DbProcess callback. Three of the four writes truncate their table first, so each of
 * those tables holds only the latest saved value or list. saveSystemConfig calls insertOrUpdate
 * alone. The two client config getters return null here.
 */
package com.videogo.data.configuration.impl;

import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DbDataSource;
import com.oblatix.dranevo.compiler.annotations.Unimplemented;
import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.Query;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.data.configuration.ConfigurationLocalModule;
import com.videogo.data.configuration.SystemConfigDataSource;
import com.videogo.data.db.RealmManager;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.configuration.ClientConfigInfo;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.model.v3.configuration.DeviceUpgradeConfig;
import com.videogo.model.v3.configuration.SmsLinkInfo;
import com.videogo.model.v3.configuration.SystemConfigInfo;
import com.videogo.restful.RestfulBaseInfo;

import java.util.List;

public class SystemConfigRealmDataSource extends DbDataSource implements SystemConfigDataSource {

    public SystemConfigRealmDataSource(BaseRepository baseRepository) {
        super(baseRepository);
    }

    @Override
    public DbSession newSession() {
        // Uses the same realm name and module as GrayConfigRealmDataSource.
        return new RealmSession(RealmManager.getRealmName(false, "config"),
                new ConfigurationLocalModule());
    }

    @Override
    public ClientVersionInfo checkClientConfigVersion() {
        return execute(new DbProcess<ClientVersionInfo>() {
            @Override
            public ClientVersionInfo process(DbSession session) {
                // Looks up the record stamped with the running app's client version. After an app
                // upgrade, a record saved under the older version no longer matches, and the
                // caller gets null.
                return session.dao(ClientVersionInfo.class).selectOne(
                        new Query().equalTo("clientVersion",
                                RestfulBaseInfo.getInstance().getClientVersion())
                );
            }
        });
    }

    @Override
    public void saveClientVersionInfo(final ClientVersionInfo clientVersionInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Truncation comes first, so at most one version record exists. A null argument
                // only clears the table, which makes the next check return null.
                session.dao(ClientVersionInfo.class).truncate();
                if (clientVersionInfo != null) {
                    // Stamps the current client version onto the record before storing it.
                    // checkClientConfigVersion queries on this value.
                    clientVersionInfo.setClientVersion(RestfulBaseInfo.getInstance().getClientVersion());
                    session.dao(ClientVersionInfo.class).insertOrUpdate(clientVersionInfo);
                }
                return null;
            }
        });
    }

    @Override
    public List<DeviceUpgradeConfig> getDeviceUpgradeInfos() {
        return execute(new DbProcess<List<DeviceUpgradeConfig>>() {
            @Override
            public List<DeviceUpgradeConfig> process(DbSession session) {
                // Returns every stored upgrade config, which is the last list saved, since the
                // save replaces the table.
                return session.dao(DeviceUpgradeConfig.class).select();
            }
        });
    }

    @Override
    public void saveDeviceUpgradeInfos(final List<DeviceUpgradeConfig> deviceUpgradeConfigs) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Clearing before the insert drops any config missing from the new list. The table
                // then matches the last saved list exactly, and an empty list leaves it empty.
                session.dao(DeviceUpgradeConfig.class).truncate();
                session.dao(DeviceUpgradeConfig.class).insertOrUpdate(deviceUpgradeConfigs);
                return null;
            }
        });
    }

    @Override
    public SystemConfigInfo getSystemConfig() {
        return execute(new DbProcess<SystemConfigInfo>() {
            @Override
            public SystemConfigInfo process(DbSession session) {
                // Reads a single record with no filter.
                return session.dao(SystemConfigInfo.class).selectOne();
            }
        });
    }

    @Override
    public void saveSystemConfig(final SystemConfigInfo systemConfig) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                session.dao(SystemConfigInfo.class).insertOrUpdate(systemConfig);
                return null;
            }
        });
    }

    @Override
    @Unimplemented
    public List<ClientConfigInfo> getClientConfigList() throws VideoGoNetSDKException {
        return null;
    }

    @Override
    @Unimplemented
    public ClientConfigInfo getClientConfigInfo(String configKey) {
        return null;
    }

    @Override
    public SmsLinkInfo getSmsLinkInfo(final int id, final String linkInfo) {
        // Only the id is matched; linkInfo plays no part in the local lookup. Because saves
        // truncate first, there is a hit only when the last saved link had this id.
        return execute(new DbProcess<SmsLinkInfo>() {
            @Override
            public SmsLinkInfo process(DbSession session) {
                return session.dao(SmsLinkInfo.class).selectOne(
                        new Query().equalTo("id", id)
                );
            }
        });
    }

    @Override
    public void saveSmsLinkInfo(final SmsLinkInfo smsLinkInfo) {
        executeTransaction(new DbProcess<Void>() {
            @Override
            public Void process(DbSession session) {
                // Truncating first keeps only the most recently saved link record.
                session.dao(SmsLinkInfo.class).truncate();
                session.dao(SmsLinkInfo.class).insertOrUpdate(smsLinkInfo);
                return null;
            }
        });
    }
}
