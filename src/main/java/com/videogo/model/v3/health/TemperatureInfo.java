/*
 * Holds one temperature reading as a Realm object that can also be parceled. Every persisted field
 * is read and written through its realmGet$/realmSet$ pair, which on a plain instance simply
 * accesses the public field, and the ordinary getters and setters delegate to those pairs.
 * errorCode is the exception: it is marked @Ignore for Realm, and its accessors read and write the
 * field directly.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

@Parcel
@RealmClass
public class TemperatureInfo implements RealmModel, com_videogo_model_v3_health_TemperatureInfoRealmProxyInterface {

    /**
     * pid is the Realm primary key, so two stored readings cannot share a pid.
     */
    @PrimaryKey
    public String                    pid;
    public String                    userId;
    public String                    memberId;
    /**
     * time and saveTime are plain long values; this class does not fix their unit.
     */
    public long                      time;
    public String                    serial;
    public String devType;
    public int sync;
    public float skinTemperature;
    public float bodyTemperature;
    public long saveTime;
    public int sourceTag;
    /**
     * errorCode is left out of Realm storage but is still written by the parcel wrapper and
     * printed by toString.
     */
    @Ignore
    public int errorCode;

    /**
     * A plain new TemperatureInfo is not a RealmObjectProxy, so the check fails and nothing is
     * injected; only an instance of a proxy subclass receives its object context here.
     */
    public TemperatureInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getPid() {
        return realmGet$pid();
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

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

    /**
     * sync and sourceTag are plain ints, and this class defines no set of allowed values for them.
     */
    public int getSync() {
        return realmGet$sync();
    }

    public void setSync(int sync) {
        realmSet$sync(sync);
    }

    public float getSkinTemperature() {
        return realmGet$skinTemperature();
    }

    public void setSkinTemperature(float skinTemperature) {
        realmSet$skinTemperature(skinTemperature);
    }

    public float getBodyTemperature() {
        return realmGet$bodyTemperature();
    }

    public void setBodyTemperature(float bodyTemperature) {
        realmSet$bodyTemperature(bodyTemperature);
    }

    /**
     * Unlike the other accessors, these bypass realmGet$/realmSet$ because errorCode has no
     * persisted column.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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

    @Override
    public String toString() {
        // The text leaves out pid, userId and memberId, and it reads the persisted values through
        // the realmGet$ methods rather than the fields.
        return "TemperatureInfo{"
                + "serial='" + realmGet$serial() + '\''
                + ", devType='" + realmGet$devType() + '\''
                + ", sync=" + realmGet$sync()
                + ", time=" + realmGet$time()
                + ", skinTemperature=" + realmGet$skinTemperature()
                + ", bodyTemperature=" + realmGet$bodyTemperature()
                + ", saveTime=" + realmGet$saveTime()
                + ", sourceTag=" + realmGet$sourceTag()
                + ", errorCode=" + errorCode
                + '}';
    }

    /**
     * On an unmanaged instance these return the field directly. A Realm proxy subclass can
     * override them to read the stored value, which is why the getters call them instead of the
     * fields.
     */
    @Override
    public float realmGet$bodyTemperature() {
        return bodyTemperature;
    }

    @Override
    public String realmGet$devType() {
        return devType;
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
    public float realmGet$skinTemperature() {
        return skinTemperature;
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

    /**
     * The setters likewise only assign the field here and do not validate the value.
     */
    @Override
    public void realmSet$bodyTemperature(float bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    @Override
    public void realmSet$devType(String devType) {
        this.devType = devType;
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
    public void realmSet$skinTemperature(float skinTemperature) {
        this.skinTemperature = skinTemperature;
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
}
