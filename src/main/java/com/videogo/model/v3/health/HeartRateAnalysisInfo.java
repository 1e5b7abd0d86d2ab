/*
 * Holds one heart-rate analysis record as a Realm model that Parceler can also serialise field by
 * field. Every public getter and setter goes through a realmGet$/realmSet$ pair. In this class
 * those pairs read and write the public fields directly, while a Realm proxy subclass overrides
 * them to reach stored data. The parcel wrapper and the DAO both work through these accessors, so
 * reading the public fields directly on a managed instance bypasses the override.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * @文件描述: 心率分析信息
 */
@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class HeartRateAnalysisInfo implements RealmModel,
        com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxyInterface {

    /**
     * pid is the Realm primary key and also the key field registered by HeartRateAnalysisInfoDao,
     * so it identifies a record.
     */
    @PrimaryKey
    public String pid;
    /**
     * Id of the owning user, kept as a plain persisted string with no checks.
     */
    public String userId;
    //上报数据所属成员的标记
    public String memberId;
    //记录所在日期的时间戳
    public long recordDayTime;
    //分析结果类型
    public int dataType;
    //记录保存时间
    public long saveTime;

    /**
     * Realm needs a no-argument constructor, and the parcel wrapper's read also uses this one. On
     * a proxy it first attaches the object context; otherwise every field stays at its Java
     * default of null or 0.
     */
    public HeartRateAnalysisInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The context is injected before any value is set, and each value goes through its realmSet$
     * method, so on a proxy the overridden setters receive the values.
     */
    public HeartRateAnalysisInfo(String pid, String userId, String memberId, long recordDayTime, int dataType, long saveTime) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$pid(pid);
        realmSet$userId(userId);
        realmSet$memberId(memberId);
        realmSet$recordDayTime(recordDayTime);
        realmSet$dataType(dataType);
        realmSet$saveTime(saveTime);
    }

    /**
     * Each getter and setter delegates to its realmGet$ or realmSet$ method, not to the field, so
     * it also works on a managed proxy.
     */
    public int getDataType() {
        return realmGet$dataType();
    }

    public void setDataType(int dataType) {
        realmSet$dataType(dataType);
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    public String getPid() {
        return realmGet$pid();
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public long getRecordDayTime() {
        return realmGet$recordDayTime();
    }

    public void setRecordDayTime(long recordDayTime) {
        realmSet$recordDayTime(recordDayTime);
    }

    public long getSaveTime() {
        return realmGet$saveTime();
    }

    public void setSaveTime(long saveTime) {
        realmSet$saveTime(saveTime);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    @Override
    public String toString() {
        // The recordDayTime value is printed under the label recordTime.
        return "HeartRateAnalysisInfo{" +
                "pid='" + realmGet$pid() + '\'' +
                ", userId='" + realmGet$userId() + '\'' +
                ", memberId='" + realmGet$memberId() + '\'' +
                ", recordTime=" + realmGet$recordDayTime() +
                ", dataType=" + realmGet$dataType() +
                ", saveTime=" + realmGet$saveTime() +
                '}';
    }

    /**
     * In this class these are plain field reads and writes; a Realm proxy overrides each one.
     */
    @Override
    public int realmGet$dataType() {
        return dataType;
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
    public long realmGet$recordDayTime() {
        return recordDayTime;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$dataType(int dataType) {
        this.dataType = dataType;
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
    public void realmSet$recordDayTime(long recordDayTime) {
        this.recordDayTime = recordDayTime;
    }

    @Override
    public void realmSet$saveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
