/*
 * Holds one stored pressure-analysis record for Realm and Parceler: a string primary key pid plus
 * user id, member id, a record day time, a data type and a save time. Every public getter and
 * setter goes through the realmGet$/realmSet$ accessors, which here read and write the public
 * fields directly. A RealmObjectProxy subclass overrides those accessors, so callers should use
 * the accessors rather than the fields when an instance may be managed by Realm.
 * TypePressureAnalysisInfoDao and the $$Parcelable wrapper both work only through these accessors.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * 解读压力报告
 * 通过 {@link TypePressureAnalysisInfoDao} 进行增删改查
 */
@Parcel(Parcel.Serialization.FIELD)
@RealmClass
public class TypePressureAnalysisInfo implements RealmModel,
        com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxyInterface {
    /**
     * Primary key: two records with the same pid map to the same Realm row, and the DAO registers
     * pid as its key field.
     */
    @PrimaryKey
    public String pid;

    public String userId;
    public String memberId;
    public long recordDayTime;
    public int dataType;// 数据类型
    public long saveTime;

    /**
     * The no-argument constructor is what the parcel reader and the DAO's copy use. The instanceof
     * check is false for a plain instance and true only when this object is a Realm proxy, which
     * must then attach its object context.
     */
    public TypePressureAnalysisInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets values through realmSet$ after the context injection, so in a proxy the values reach
     * its storage rather than the plain fields.
     */
    public TypePressureAnalysisInfo(
            String pid,
            String userId,
            String memberId,
            long recordDayTime,
            int dataType,
            long saveTime
    ) {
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

    public int getDataType() {
        return realmGet$dataType();
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public String getPid() {
        return realmGet$pid();
    }

    public long getRecordDayTime() {
        return realmGet$recordDayTime();
    }

    public long getSaveTime() {
        return realmGet$saveTime();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setDataType(int dataType) {
        realmSet$dataType(dataType);
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public void setRecordDayTime(long recordDayTime) {
        realmSet$recordDayTime(recordDayTime);
    }

    public void setSaveTime(long saveTime) {
        realmSet$saveTime(saveTime);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * Builds the text through the accessors, so a managed instance prints its stored values;
     * recordDayTime appears under the key recordTime.
     */
    @Override
    public String toString() {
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
     * In this class each realmGet$/realmSet$ pair is plain field access; the proxy interface
     * requires them and a proxy replaces them.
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
