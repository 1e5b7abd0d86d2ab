/*
 * Holds one pressure measurement record, keyed by pid, as a Realm model and as a Parceler object
 * serialized by field. PressureInfo$$Parcelable fills and reads it through the realmGet$ and
 * realmSet$ methods, and PressureInfoDao does so through the public getters and setters, which
 * call those same methods. Code outside the class should use the accessors rather than the public
 * fields, so that it also works when the instance is a Realm-managed proxy.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_PressureInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class PressureInfo implements RealmModel, com_videogo_model_v3_health_PressureInfoRealmProxyInterface {
    /**
     * Realm primary key, which Realm requires to be unique per class. PressureInfoDao also marks
     * this field as its keyField.
     */
    @PrimaryKey
    public String pid;
    public String userId;
    public String memberId;
    public String serial;
    public int sourceTag;
    public String devType;
    public int sync;
    /**
     * time and saveTime are the only long fields. They travel with writeLong and readLong, and the
     * DAO maps them as Long.
     */
    public long time;
    public int value;
    public int measurement;
    public int remindFlag;
    public int sdnn;
    public int rmssd;
    public long saveTime;

    /**
     * This no-arg constructor is required: PressureInfo$$Parcelable.read and PressureInfoDao copy
     * both create instances with it. The instanceof test only holds when the object is a Realm
     * proxy subclass, which then takes its object context.
     */
    public PressureInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter returns its realmGet$ value rather than the field. On a managed proxy that value
     * comes from the proxy's override; on a plain instance it is the field itself.
     */
    public String getDevType() {
        return realmGet$devType();
    }

    public int getMeasurement() {
        return realmGet$measurement();
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public String getPid() {
        return realmGet$pid();
    }

    public int getRemindFlag() {
        return realmGet$remindFlag();
    }

    public int getRmssd() {
        return realmGet$rmssd();
    }

    public long getSaveTime() {
        return realmGet$saveTime();
    }

    public int getSdnn() {
        return realmGet$sdnn();
    }

    public String getSerial() {
        return realmGet$serial();
    }

    public int getSourceTag() {
        return realmGet$sourceTag();
    }

    public int getSync() {
        return realmGet$sync();
    }

    public long getTime() {
        return realmGet$time();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public int getValue() {
        return realmGet$value();
    }

    /**
     * Each setter writes through realmSet$, so on a managed proxy the value reaches the proxy's
     * storage instead of only the Java field.
     */
    public void setDevType(String devType) {
        realmSet$devType(devType);
    }

    public void setMeasurement(int measurement) {
        realmSet$measurement(measurement);
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public void setRemindFlag(int remindFlag) {
        realmSet$remindFlag(remindFlag);
    }

    public void setRmssd(int rmssd) {
        realmSet$rmssd(rmssd);
    }

    public void setSaveTime(long saveTime) {
        realmSet$saveTime(saveTime);
    }

    public void setSdnn(int sdnn) {
        realmSet$sdnn(sdnn);
    }

    public void setSerial(String serial) {
        realmSet$serial(serial);
    }

    public void setSourceTag(int sourceTag) {
        realmSet$sourceTag(sourceTag);
    }

    public void setSync(int sync) {
        realmSet$sync(sync);
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public void setValue(int value) {
        realmSet$value(value);
    }

    /**
     * Builds a debug string from eight of the fourteen fields, reading them through realmGet$. It
     * leaves out pid, userId, memberId, remindFlag, sdnn and rmssd.
     */
    @Override
    public String toString() {
        return "BloodOxygenInfo{" +
                "serial='" + realmGet$serial() + '\'' +
                ", devType='" + realmGet$devType() + '\'' +
                ", sync=" + realmGet$sync() +
                ", time=" + realmGet$time() +
                ", value=" + realmGet$value() +
                ", measurement=" + realmGet$measurement() +
                ", saveTime=" + realmGet$saveTime() +
                ", sourceTag=" + realmGet$sourceTag() +
                '}';
    }

    /**
     * These realmGet$ and realmSet$ pairs implement the Realm proxy interface by touching the
     * fields directly. A proxy subclass overrides them, which is why every other accessor and
     * PressureInfo$$Parcelable go through them.
     */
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
    public int realmGet$remindFlag() {
        return remindFlag;
    }

    @Override
    public int realmGet$rmssd() {
        return rmssd;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public int realmGet$sdnn() {
        return sdnn;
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
    public void realmSet$remindFlag(int remindFlag) {
        this.remindFlag = remindFlag;
    }

    @Override
    public void realmSet$rmssd(int rmssd) {
        this.rmssd = rmssd;
    }

    @Override
    public void realmSet$saveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public void realmSet$sdnn(int sdnn) {
        this.sdnn = sdnn;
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
