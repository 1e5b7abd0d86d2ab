/*
 * Holds one sleep-analysis mark, keyed by pid, as a Realm model and as a Parceler object
 * serialized by field. The record carries a user, a member, a recordDayTime, an int dataType and a
 * saveTime. Callers create it empty or with all six values. The getters, setters, constructor and
 * SleepAnalysisMarkInfo$$Parcelable all reach the fields through the realmGet$ and realmSet$
 * methods.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class SleepAnalysisMarkInfo implements RealmModel,
        com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface {
    /**
     * Realm primary key, which Realm requires to be unique for this class.
     */
    @PrimaryKey
    public String pid;
    public String userId;
    public String memberId;
    public long recordDayTime;
    public int dataType;
    public long saveTime;

    /**
     * SleepAnalysisMarkInfo$$Parcelable.read needs this constructor. The instanceof test only
     * holds for a Realm proxy subclass, which then takes its object context.
     */
    public SleepAnalysisMarkInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Injects the context first, as the no-arg constructor does, then sets every field through
     * realmSet$. On a proxy subclass the values therefore go through its own accessors.
     */
    public SleepAnalysisMarkInfo(String pid, String userId, String memberId, long recordDayTime, int dataType, long saveTime) {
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
     * Like every getter and setter below, this delegates to the realmGet$ or realmSet$ method for
     * the same field.
     */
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
     * Lists all six fields read through realmGet$, with recordDayTime shown under the label
     * recordTime.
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
     * These pairs implement the Realm proxy interface by reading and writing the fields directly.
     * A proxy subclass overrides them, which is why the rest of the class calls them instead of
     * the fields.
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
