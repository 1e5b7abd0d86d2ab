/*
 * A Realm model of six values with pid as its primary key, which can also be written to an Android
 * Parcel through BloodPressAnalysisMarkInfo$$Parcelable. The public getters and setters forward to
 * the realmGet$/realmSet$ pair of each field, and a Realm proxy subclass overrides that pair to
 * reach the database instead of the plain fields. Both constructors inject the proxy's object
 * context first when the instance is such a proxy.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class BloodPressAnalysisMarkInfo implements RealmModel,
        com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxyInterface {
    /**
     * Realm requires pid to be unique among stored records of this class.
     */
    @PrimaryKey
    public String pid;
    public String userId;
    public String memberId;
    /**
     * recordDayTime and saveTime are primitive longs, so an unset value reads as 0, never null.
     */
    public long recordDayTime;
    /**
     * 数据类型
     */
    public int dataType;
    public long saveTime;

    /**
     * Accessors go through realmGet$/realmSet$ rather than the field, so on a managed object the
     * value comes from and goes to the database.
     */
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

    public long getRecordDayTime() {
        return realmGet$recordDayTime();
    }

    public void setRecordDayTime(long recordDayTime) {
        realmSet$recordDayTime(recordDayTime);
    }

    public int getDataType() {
        return realmGet$dataType();
    }

    public void setDataType(int dataType) {
        realmSet$dataType(dataType);
    }

    public long getSaveTime() {
        return realmGet$saveTime();
    }

    public void setSaveTime(long saveTime) {
        realmSet$saveTime(saveTime);
    }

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
     * Realm and read in the Parcelable both build instances through this no-argument constructor;
     * on a proxy the object context is injected before anything else.
     */
    public BloodPressAnalysisMarkInfo(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The six values are set through realmSet$ only after the context injection, so on a proxy
     * they land in the managed object; their order among themselves does not matter.
     */
    public BloodPressAnalysisMarkInfo(String pid, String userId, String memberId, long recordDayTime, int dataType, long saveTime) {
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
     * Plain field access used on unmanaged instances; a proxy subclass overrides these methods to
     * read and write the database.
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
