/*
 * Defines the stored ECG record as a Realm model that Parceler can also serialize field by field,
 * with pid as the primary key. Each public getter and setter goes through a realmGet$ or realmSet$
 * accessor instead of touching the field. For a managed object, Realm supplies a proxy subclass
 * whose accessors read and write the database, while an unmanaged instance just uses the plain
 * fields below. The constructor prepares that proxy state, and toString renders most values for
 * logging.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * RealmClass with RealmModel registers the type with Realm without extending RealmObject; Parcel
 * FIELD tells Parceler to copy the fields directly, the same sixteen that the wrapper class writes
 * and reads.
 */
@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class EcgLocalInfo implements RealmModel, com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface {

    /**
     * Primary key: Realm keeps at most one stored record per pid, and the DAO uses this String as
     * its key type.
     */
    @PrimaryKey
    public String pid;
    public String userId;
    public String memberId;
    //设备序列号
    public String serial;
    //设备类型
    public String devType;
    /**
     * recordSync and dataSync are plain ints, so a new instance starts at 0 for both until a
     * setter changes them.
     */
    public int recordSync;
    public int dataSync;
    public long saveTime;
    //文件md5
    public String md5;
    //测量的时间
    public long time;
    //测量时间参数
    public int duration;
    //存放文件名称或路径字段
    public String filePath;
    /**
     * type and sourceTag also start at 0 on a fresh instance, and nothing here restricts their
     * values.
     */
    public int type;
    public int sourceTag;
    public String objectId;
    /**
     * rspUrl is carried by the parcel wrapper and the DAO but is left out of toString, as are pid
     * and userId.
     */
    public String rspUrl;

    /**
     * Must stay a public no-argument constructor: Realm proxy subclasses chain to it, and both the
     * Parcelable wrapper and the DAO copy use it to build fresh unmanaged records.
     */
    public EcgLocalInfo() {
        // managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$ so a managed proxy returns the stored value rather than the unused
     * plain field; every getter below follows the same rule.
     */
    public int getDataSync() {
        return realmGet$dataSync();
    }

    public String getDevType() {
        return realmGet$devType();
    }

    public int getDuration() {
        return realmGet$duration();
    }

    public String getFilePath() {
        return realmGet$filePath();
    }

    public String getMd5() {
        return realmGet$md5();
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public String getObjectId() {
        return realmGet$objectId();
    }

    public String getPid() {
        return realmGet$pid();
    }

    public int getRecordSync() {
        return realmGet$recordSync();
    }

    public String getRspUrl() {
        return realmGet$rspUrl();
    }

    public long getSaveTime() {
        return realmGet$saveTime();
    }

    public String getSerial() {
        return realmGet$serial();
    }

    public int getSourceTag() {
        return realmGet$sourceTag();
    }

    public long getTime() {
        return realmGet$time();
    }

    public int getType() {
        return realmGet$type();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    /**
     * Setters likewise route through realmSet$; on a managed object, Realm accepts the write only
     * inside an open write transaction and throws otherwise.
     */
    public void setDataSync(int dataSync) {
        realmSet$dataSync(dataSync);
    }

    public void setDevType(String devType) {
        realmSet$devType(devType);
    }

    public void setDuration(int duration) {
        realmSet$duration(duration);
    }

    public void setFilePath(String filePath) {
        realmSet$filePath(filePath);
    }

    public void setMd5(String md5) {
        realmSet$md5(md5);
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    public void setObjectId(String objectId) {
        realmSet$objectId(objectId);
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public void setRecordSync(int recordSync) {
        realmSet$recordSync(recordSync);
    }

    public void setRspUrl(String rspUrl) {
        realmSet$rspUrl(rspUrl);
    }

    public void setSaveTime(long saveTime) {
        realmSet$saveTime(saveTime);
    }

    public void setSerial(String serial) {
        realmSet$serial(serial);
    }

    public void setSourceTag(int sourceTag) {
        realmSet$sourceTag(sourceTag);
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    @Override
    public String toString() {
        // Built from the accessors, so a managed proxy prints its stored values rather than the
        // empty plain fields; pid, userId and rspUrl are not included.
        return "EcgLocalInfo{" +
                ", memberId='" + realmGet$memberId() + '\'' +
                ", serial='" + realmGet$serial() + '\'' +
                ", devType='" + realmGet$devType() + '\'' +
                ", recordSync=" + realmGet$recordSync() +
                ", dataSync=" + realmGet$dataSync() +
                ", saveTime=" + realmGet$saveTime() +
                ", md5='" + realmGet$md5() + '\'' +
                ", time=" + realmGet$time() +
                ", duration=" + realmGet$duration() +
                ", filePath='" + realmGet$filePath() + '\'' +
                ", type=" + realmGet$type() +
                ", sourceTag=" + realmGet$sourceTag() +
                ", objectId='" + realmGet$objectId() + '\'' +
                '}';
    }


    /**
     * These accessors satisfy the proxy interface and touch only the plain fields; a managed proxy
     * overrides them, so other code should call the accessors rather than read the public fields,
     * which stay at their defaults on a proxy.
     */
    @Override
    public int realmGet$dataSync() {
        return dataSync;
    }

    @Override
    public String realmGet$devType() {
        return devType;
    }

    @Override
    public int realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$filePath() {
        return filePath;
    }

    @Override
    public String realmGet$md5() {
        return md5;
    }

    @Override
    public String realmGet$memberId() {
        return memberId;
    }

    @Override
    public String realmGet$objectId() {
        return objectId;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public int realmGet$recordSync() {
        return recordSync;
    }

    @Override
    public String realmGet$rspUrl() {
        return rspUrl;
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
    public long realmGet$time() {
        return time;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    /**
     * Plain field writes for unmanaged instances; the Parcelable wrapper's read and the DAO's copy
     * fill new records through these methods.
     */
    @Override
    public void realmSet$dataSync(int value) {
        this.dataSync = value;
    }

    @Override
    public void realmSet$devType(String value) {
        this.devType = value;
    }

    @Override
    public void realmSet$duration(int value) {
        this.duration = value;
    }

    @Override
    public void realmSet$filePath(String value) {
        this.filePath = value;
    }

    @Override
    public void realmSet$md5(String value) {
        this.md5 = value;
    }

    @Override
    public void realmSet$memberId(String value) {
        this.memberId = value;
    }

    @Override
    public void realmSet$objectId(String value) {
        this.objectId = value;
    }

    @Override
    public void realmSet$pid(String value) {
        this.pid = value;
    }

    @Override
    public void realmSet$recordSync(int value) {
        this.recordSync = value;
    }

    @Override
    public void realmSet$rspUrl(String value) {
        this.rspUrl = value;
    }

    @Override
    public void realmSet$saveTime(long value) {
        this.saveTime = value;
    }

    @Override
    public void realmSet$serial(String value) {
        this.serial = value;
    }

    @Override
    public void realmSet$sourceTag(int value) {
        this.sourceTag = value;
    }

    @Override
    public void realmSet$time(long value) {
        this.time = value;
    }

    @Override
    public void realmSet$type(int value) {
        this.type = value;
    }

    @Override
    public void realmSet$userId(String value) {
        this.userId = value;
    }
}
