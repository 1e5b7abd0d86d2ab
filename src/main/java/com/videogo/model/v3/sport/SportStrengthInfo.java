/*
 * Holds one strength sample for a user and member from a device: a String primary key, the device
 * serial and type, a sync flag, a time, an integer value, a source tag and a save time. Every
 * public getter and setter delegates to a matching realmGet$/realmSet$ method, and only those
 * methods touch the fields. A managed Realm proxy subclass can override those methods to use
 * stored data, while a plain instance simply uses the Java fields.
 */
package com.videogo.model.v3.sport;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_sport_SportStrengthInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Declared as a Realm model so Realm can manage it. The proxy interface it implements defines the
 * realmGet$/realmSet$ methods written out below.
 */
@RealmClass
public class SportStrengthInfo implements RealmModel, com_videogo_model_v3_sport_SportStrengthInfoRealmProxyInterface {
    /**
     * pid is the unique key of this model, and the DAO also uses it as keyField. It is public,
     * unlike the other fields.
     */
    @PrimaryKey
    public String pid;// 主键
    private String userId;
    private String memberId;
    private String serial;//设备序列号
    private String devType;// 设备类型
    /**
     * sync and the other numeric fields are primitives, so a new instance starts with 0 for each
     * of them and each String field starts as null.
     */
    private int sync;//是否同步过
    private long time;// 上报时间
    private int value;
    private int sourceTag;
    private long saveTime; //保存时间戳

    /**
     * For an object built directly with new this check is false, because the class itself does not
     * implement RealmObjectProxy. Only a proxy subclass gets the Realm context injected.
     */
    public SportStrengthInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Going through realmGet$ instead of reading the field means a managed proxy's override is
     * used automatically.
     */
    public String getDevType() {
        return realmGet$devType();
    }


    public String getMemberId() {
        return realmGet$memberId();
    }


    public String getPid() {
        return realmGet$pid();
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


    public String getUserId() {
        return realmGet$userId();
    }

    public int getValue() {
        return realmGet$value();
    }

    /**
     * Each setter forwards to its realmSet$ method, so on a managed object the write reaches the
     * storage rather than only the Java field.
     */
    public void setDevType(String devType) {
        realmSet$devType(devType);
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }


    public void setPid(String pid) {
        realmSet$pid(pid);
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


    public void setUserId(String userId) {
        realmSet$userId(userId);
    }


    public void setValue(int value) {
        realmSet$value(value);
    }

    /**
     * Includes only serial, devType, sync, time, value and sourceTag; pid, userId, memberId and
     * saveTime never appear in the output.
     */
    @Override
    public String toString() {
        return "SportStrengthInfo{" +
                "serial='" + realmGet$serial() + '\'' +
                ", devType='" + realmGet$devType() + '\'' +
                ", sync=" + realmGet$sync() +
                ", time=" + realmGet$time() +
                ", value=" + realmGet$value() +
                ", sourceTag=" + realmGet$sourceTag() +
                '}';
    }

    /**
     * On a plain instance the accessors just read or write the Java field, with no checks and no
     * null handling.
     */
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

    /**
     * value accepts any int and no range is enforced.
     */
    @Override
    public void realmSet$value(int value) {
        this.value = value;
    }
}
