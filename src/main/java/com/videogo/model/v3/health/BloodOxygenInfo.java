/*
 * Holds one blood-oxygen reading, keyed by pid, that Realm stores and Parceler copies. Twelve
 * fields are persisted, and their public getters and setters go through realmGet$ and realmSet$
 * accessors, which a Realm proxy subclass can override to reach its own storage. statusType and
 * errorCode are marked @Ignore, so Realm does not keep them. Their getters and setters use the
 * fields directly, and they travel only through the Parcelable wrapper. The constructor injects
 * the Realm object context when the instance is a proxy.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * <p>Title: BloodOxygenInfo</p>
 * <p>Description: 血氧数据</p>
 */
@Parcel(Parcel.Serialization.FIELD)
@RealmClass
public class BloodOxygenInfo implements RealmModel, com_videogo_model_v3_health_BloodOxygenInfoRealmProxyInterface {

    /**
     * Realm primary key, so its value must be unique among stored readings; Realm does not permit
     * two stored objects with the same primary key.
     */
    @PrimaryKey
    public String pid;
    /**设备序列号*/
    public String serial;
    /**设备种类*/
    public String devType;
    /**同步状态*/
    public int sync;
    /**采集时间*/
    public long time;
    /**血氧值*/
    public int value;
    /**测量结果*/
    public int measurement;
    /**海拔*/
    public int altitude;
    /**数据存储时间戳*/
    public long saveTime;
    /** 数据来源*/
    public int sourceTag;
    /**成员id*/
    public String memberId;

    public String userId;
    @Ignore
    public int statusType = 0;//检测状态

    /**
     * No-argument constructor, used by the Parcelable read method; it injects the Realm context
     * only when the instance is a proxy subclass.
     */
    public BloodOxygenInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * statusType is ignored by Realm, so it has no realmGet$ accessor and is read from the field
     * directly.
     */
    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    /**
     * errorCode is also left out of Realm; it defaults to 0 and is only kept in memory and through
     * the Parcelable wrapper.
     */
    @Ignore
    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Persisted fields go through realmGet$ so a managed proxy returns its stored value; every
     * persisted getter and setter below follows this rule.
     */
    public String getSerial() {
        return realmGet$serial();
    }

    public void setSerial(String serial) {
        realmSet$serial(serial);
    }

    public String getDevType() {
        return realmGet$devType();
    }

    public void setDevType(String devType) {
        realmSet$devType(devType);
    }

    public int getSync() {
        return realmGet$sync();
    }

    public void setSync(int sync) {
        realmSet$sync(sync);
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    public int getValue() {
        return realmGet$value();
    }

    public void setValue(int value) {
        realmSet$value(value);
    }

    public int getMeasurement() {
        return realmGet$measurement();
    }

    public void setMeasurement(int measurement) {
        realmSet$measurement(measurement);
    }

    public int getAltitude() {
        return realmGet$altitude();
    }

    public void setAltitude(int altitude) {
        realmSet$altitude(altitude);
    }

    public long getSaveTime() {
        return realmGet$saveTime();
    }

    public void setSaveTime(long saveTime) {
        realmSet$saveTime(saveTime);
    }

    public int getSourceTag() {
        return realmGet$sourceTag();
    }

    public void setSourceTag(int sourceTag) {
        realmSet$sourceTag(sourceTag);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getPid() {
        return realmGet$pid();
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }


    @Override
    public String toString() {
        // Mixes values read through realmGet$ accessors with the two ignored fields read directly;
        // pid, userId and memberId are not printed.
        return "BloodOxygenInfo{" +
                "serial='" + realmGet$serial() + '\'' +
                ", devType='" + realmGet$devType() + '\'' +
                ", sync=" + realmGet$sync() +
                ", time=" + realmGet$time() +
                ", value=" + realmGet$value() +
                ", measurement=" + realmGet$measurement() +
                ", altitude=" + realmGet$altitude() +
                ", saveTime=" + realmGet$saveTime() +
                ", sourceTag=" + realmGet$sourceTag() +
                ", statusType=" + statusType +
                ", errorCode=" + errorCode +
                '}';
    }

    /**
     * Base accessor returning the plain field; a Realm proxy subclass overrides it, which is why
     * the public getters call it.
     */
    @Override
    public int realmGet$altitude() {
        return altitude;
    }

    @Override
    public String realmGet$devType() {
        return devType;
    }

    @Override
    public int realmGet$measurement() {
        return measurement;
    }

    @Override
    public String realmGet$memberId() {
        return memberId;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public String realmGet$serial() {
        return serial;
    }

    @Override
    public int realmGet$sourceTag() {
        return sourceTag;
    }

    @Override
    public int realmGet$sync() {
        return sync;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public int realmGet$value() {
        return value;
    }

    /**
     * Base mutator writing the plain field; the public setters and the Parcelable read reach
     * storage through these.
     */
    @Override
    public void realmSet$altitude(int altitude) {
        this.altitude = altitude;
    }

    @Override
    public void realmSet$devType(String devType) {
        this.devType = devType;
    }

    @Override
    public void realmSet$measurement(int measurement) {
        this.measurement = measurement;
    }

    @Override
    public void realmSet$memberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void realmSet$pid(String pid) {
        this.pid = pid;
    }

    @Override
    public void realmSet$saveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public void realmSet$serial(String serial) {
        this.serial = serial;
    }

    @Override
    public void realmSet$sourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public void realmSet$sync(int sync) {
        this.sync = sync;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$value(int value) {
        this.value = value;
    }
}
