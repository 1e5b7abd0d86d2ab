/*
 * Represents one heart-rate reading as a Realm model that Parceler serialises by field. The
 * persisted values are reached through realmGet$/realmSet$ pairs. In this class those pairs read
 * and write the public fields, and a Realm proxy subclass overrides them; the public getters and
 * setters delegate to the pairs. errorCode and positionIndex are marked @Ignore, so Realm does not
 * store them, and they are read and written as plain fields. The parcel wrapper still includes
 * them when an object is passed between components.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * @文件描述: 心率模型
 */
@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class HeartRateInfo implements RealmModel, com_videogo_model_v3_health_HeartRateInfoRealmProxyInterface {

    //序列号
    public String serial;
    //设备类型
    public String devType;
    //数据包序列号
    public int sync;
    //数据采集的时间戳
    public long time;
    //心率值
    public int value;
    /**
     * measurement, zone and model are persisted ints that the constructor does not set, so they
     * stay 0 until set.
     */
    public int measurement;
    public int zone;
    public int model;

    //心率数据类型
    public int afStatus;
    //数据存储时间
    public long saveTime;
    //心率分析类型
    public int abnormalType;
    //上报来源
    public int sourceTag;
    //错误码
    @Ignore
    public int errorCode;

    //同一序列号数据的显示位置
    @Ignore
    public int positionIndex;

    //上报数据所属成员的标记
    public String memberId;

    /**
     * Realm primary key. No constructor in this class sets it, so it stays null until setPid or
     * realmSet$pid is called.
     */
    @PrimaryKey
    public String pid;
    public String userId;

    /**
     * Sets afStatus and abnormalType to 0 through realmSet$ and positionIndex directly. These are
     * already the Java defaults for a plain instance, so the calls only have an effect where
     * realmSet$ is overridden. The proxy context is injected first so those overrides can run.
     */
    public HeartRateInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$afStatus(0);
        realmSet$abnormalType(0);
        positionIndex = 0;
    }

    public int getAbnormalType() {
        return realmGet$abnormalType();
    }

    public int getAfStatus() {
        return realmGet$afStatus();
    }

    public String getDevType() {
        return realmGet$devType();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getMeasurement() {
        return realmGet$measurement();
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public int getModel() {
        return realmGet$model();
    }

    public int getPositionIndex() {
        return positionIndex;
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

    public int getSync() {
        return realmGet$sync();
    }

    public long getTime() {
        return realmGet$time();
    }

    public int getValue() {
        return realmGet$value();
    }

    public int getZone() {
        return realmGet$zone();
    }

    public void setAbnormalType(int abnormalType) {
        realmSet$abnormalType(abnormalType);
    }

    public void setAfStatus(int afStatus) {
        realmSet$afStatus(afStatus);
    }

    public void setDevType(String devType) {
        realmSet$devType(devType);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMeasurement(int measurement) {
        realmSet$measurement(measurement);
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    public void setModel(int model) {
        realmSet$model(model);
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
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

    public void setSync(int sync) {
        realmSet$sync(sync);
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    public void setValue(int value) {
        realmSet$value(value);
    }

    public void setZone(int zone) {
        realmSet$zone(zone);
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

    /**
     * Prints every value except pid, userId and memberId. errorCode and positionIndex come
     * straight from their fields, and the rest go through realmGet$.
     */
    @Override
    public String toString() {
        return "HeartRateInfo{" +
                "serial='" + realmGet$serial() + '\'' +
                ", devType='" + realmGet$devType() + '\'' +
                ", sync=" + realmGet$sync() +
                ", time=" + realmGet$time() +
                ", value=" + realmGet$value() +
                ", measurement=" + realmGet$measurement() +
                ", zone=" + realmGet$zone() +
                ", model=" + realmGet$model() +
                ", afStatus=" + realmGet$afStatus() +
                ", saveTime=" + realmGet$saveTime() +
                ", abnormalType=" + realmGet$abnormalType() +
                ", sourceTag=" + realmGet$sourceTag() +
                ", errorCode=" + errorCode +
                ", positionIndex=" + positionIndex +
                '}';
    }

    /**
     * In this class these are plain field reads. A Realm proxy overrides them to return stored
     * data, which is why the public getters call them and do not read the fields.
     */
    @Override
    public int realmGet$abnormalType() {
        return abnormalType;
    }

    @Override
    public int realmGet$afStatus() {
        return afStatus;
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
    public int realmGet$model() {
        return model;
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

    @Override
    public int realmGet$zone() {
        return zone;
    }

    /**
     * In this class these are plain field writes. The public setters and the parcel wrapper's read
     * call them, so a proxy's override receives every value.
     */
    @Override
    public void realmSet$abnormalType(int abnormalType) {
        this.abnormalType = abnormalType;
    }

    @Override
    public void realmSet$afStatus(int afStatus) {
        this.afStatus = afStatus;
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
    public void realmSet$model(int model) {
        this.model = model;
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

    @Override
    public void realmSet$zone(int zone) {
        this.zone = zone;
    }
}
