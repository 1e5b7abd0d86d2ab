package com.videogo.model.v3.configuration;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The newest app version that the server offers (v3/clients/v1/config/version/check), kept in the
 * config store under its key.
 */
@RealmClass
public class ClientVersionInfo implements RealmModel {

    @PrimaryKey
    private int key;
    private String latestVersion;
    private int updateType;
    private String updatePackageUrl;
    private long updatePackageSize;
    private String updatePackageMd5;
    private int slienceUpdate;
    private String changeLog;
    private String clientVersion;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getUpdatePackageUrl() {
        return updatePackageUrl;
    }

    public void setUpdatePackageUrl(String updatePackageUrl) {
        this.updatePackageUrl = updatePackageUrl;
    }

    public long getUpdatePackageSize() {
        return updatePackageSize;
    }

    public void setUpdatePackageSize(long updatePackageSize) {
        this.updatePackageSize = updatePackageSize;
    }

    public String getUpdatePackageMd5() {
        return updatePackageMd5;
    }

    public void setUpdatePackageMd5(String updatePackageMd5) {
        this.updatePackageMd5 = updatePackageMd5;
    }

    public int getSlienceUpdate() {
        return slienceUpdate;
    }

    public void setSlienceUpdate(int slienceUpdate) {
        this.slienceUpdate = slienceUpdate;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    /** The app version that asked; the store keeps the answer per app version. */
    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
