package com.videogo.model.v3.user;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The user's choice of automatic device upgrades (autoUpgrade 1 on, 0 off) and when they run
 * (timeType), as the server's v3/device/autoupgrade config takes them. One row per user.
 */
@RealmClass
public class AutoUpgradeInfo implements RealmModel {

    @PrimaryKey
    private String userId;
    private int autoUpgrade;
    private int timeType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
