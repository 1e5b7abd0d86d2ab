/*
 * Holds one recorded location point of a sport record as a Realm model, keyed by pid and tied to a
 * user, a member and a device through serial and devType. Realm persists every field except
 * province and city, which are marked @Ignore and live only in memory. The class is a plain bean:
 * each getter and setter reads or writes exactly one field with no checks, and toString prints
 * only a subset of the fields.
 */
package com.videogo.model.v3.sport;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * 运动记录保存的路线信息
 */
@RealmClass
public class LocationInfo implements RealmModel {

    /**
     * Primary key of the Realm table. It is public, unlike the other fields, yet LocationInfoDao
     * still reads and writes it only through getPid and setPid.
     */
    @PrimaryKey
    public String pid;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 萤石云id
     */
    private String memberId;

    /**
     * 序列号
     */
    private String serial;

    /**
     * 设备型号
     */
    private String devType;

    /**
     * 记录是否已保存
     */
    private int sync;

    /**
     * 记录产生时间
     */
    private long time;

    private double longitude;

    private double latitude;

    private int sourceTag;

    /**
     * 其他属性
     */
    @Ignore
    private String province;

    /**
     * Like province, this field is ignored by Realm, so a value set here is not written to the
     * database and cannot be read back from a stored record.
     */
    @Ignore
    private String city;

    private long saveTime;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        // Leaves out pid, userId, memberId, saveTime and the ignored province and city, so two
        // distinct records with the same device, time and position print identically.
        return "LocationInfo{" +
                "serial='" + serial + '\'' +
                ", devType='" + devType + '\'' +
                ", sync=" + sync +
                ", time=" + time +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", sourceTag=" + sourceTag +
                '}';
    }
}
