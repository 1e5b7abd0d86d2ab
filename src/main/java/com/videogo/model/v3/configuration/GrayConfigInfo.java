package com.videogo.model.v3.configuration;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One gray (staged rollout) switch of the user: its type (GrayConfigType.key), its status as the
 * server sends it ("1"/"0", "true"/"false", a number or JSON) and an optional extra value. One row
 * per type in the config store.
 */
@RealmClass
public class GrayConfigInfo implements RealmModel {

    @PrimaryKey
    private int grayType;
    private String switchStatus;
    private String extInfo;

    public GrayConfigInfo() {
    }

    public GrayConfigInfo(int grayType, String switchStatus, String extInfo) {
        this.grayType = grayType;
        this.switchStatus = switchStatus;
        this.extInfo = extInfo;
    }

    public int getGrayType() {
        return grayType;
    }

    public void setGrayType(int grayType) {
        this.grayType = grayType;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    /** The status as a number; 0 when it is none. */
    public int getSwitchStatusInt() {
        try {
            return Integer.parseInt(switchStatus);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
