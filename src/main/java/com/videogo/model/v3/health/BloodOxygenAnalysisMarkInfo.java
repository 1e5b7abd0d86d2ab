/*
 * Holds one blood-oxygen analysis mark record, keyed by pid, that Realm stores and Parceler copies
 * field by field. Each public getter and setter goes through the realmGet$ and realmSet$
 * accessors, which here just read and write the plain fields. Routing through them lets a Realm
 * proxy subclass override them so that the values come from its own storage. Both constructors
 * inject the Realm object context first when the instance is a proxy, and the six-argument
 * constructor then sets every field.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * <p>Title: BloodOxygenAnalysisMarkInfo</p>
 * <p>Description: 血氧分析标记</p>
 */
@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class BloodOxygenAnalysisMarkInfo implements RealmModel,
        com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxyInterface {

    /**pid*/
    @PrimaryKey
    public String pid;

    /**用户id*/
    public String userId;
    /**家庭id*/
    public String memberId;

    /**记录天*/
    public long recordDayTime;
    /**数据来源*/
    public int dataType;

    /**数据存储时间戳*/
    public long saveTime;

    /**
     * Reads through the realmGet$ accessor rather than the field, so a managed proxy returns its
     * stored value; the other getters and setters follow the same rule.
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


    /**
     * No-argument constructor, used by the Parcelable read method and the DAO copy method, and
     * needed by Realm to create instances.
     */
    public BloodOxygenAnalysisMarkInfo() {
        // Only a RealmObjectProxy subclass has an object context to inject; for a plain instance
        // this check is false and nothing happens.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String toString() {
        // Prints all six stored values through their accessors; recordDayTime appears under the
        // label recordTime.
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
     * Sets all six fields through realmSet$ after the context is injected, so on a proxy instance
     * the values go to its own storage.
     */
    public BloodOxygenAnalysisMarkInfo(String pid, String userId, String memberId, long recordDayTime,
                                  int dataType, long saveTime) {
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
     * Base accessor that returns the plain field; a Realm proxy subclass overrides it, which is
     * why every getter calls it instead of reading the field.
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

    /**
     * Base mutator that writes the plain field; the public setters and the Parcelable read call
     * it.
     */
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
