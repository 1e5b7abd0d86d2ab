/*
 * Holds one blood pressure record as a Realm model that Parceler can also flatten field by field.
 * Realm stores fifteen of its fields, with pid as the primary key, while waitToUploadSize,
 * statusType and errorCode are marked @Ignore and exist only on the Java object. The public
 * getters and setters of stored fields go through the realmGet$ and realmSet$ methods, which here
 * read and write the plain fields, so a Realm proxy subclass that overrides them can use its
 * database row instead. The ignored fields are read and written directly.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.parceler.Parcel;

/**
 * 血压数据；
 */
@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class BloodPressInfo implements RealmModel, com_videogo_model_v3_health_BloodPressInfoRealmProxyInterface {
  /**
   * Primary key: Realm keeps at most one stored object per pid, and BloodPressInfoDao uses this
   * field as its key field.
   */
  @PrimaryKey
  public String pid;
  public String userId;
  public String memberId;
  public String serial;
  public String devType;
  public int sync;
  public long time;
  public int systolic;
  public int diastolic;
  public int meanValue;
  public int pulse;
  public int tag;
  public long saveTime;
  /**
   * Realm does not persist this field, so a value set here is gone once the object is stored and
   * read back from the database, though Parceler still carries it.
   */
  @Ignore
  public int waitToUploadSize;
  public int sourceTag;
  @Ignore
  public int statusType;

  @Ignore
  public int errorCode;

  public String ext;

  public BloodPressInfo() {
    // A Realm proxy subclass needs its object context injected before use; for a plain instance
    // the check fails and nothing happens.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // statusType starts at 0 explicitly; as an @Ignore field it is never filled from the database,
    // so every new instance begins with this value.
    statusType = 0;
  }

  /**
   * errorCode, like statusType and waitToUploadSize, is read and written as a plain field rather
   * than through a realm accessor, since it has no database column.
   */
  public int getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getStatusType() {
    return statusType;
  }

  public void setStatusType(int statusType) {
    this.statusType = statusType;
  }

  /**
   * Goes through realmGet$pid, so on a managed proxy the value comes from the stored row rather
   * than from this field.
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

  /**
   * 序列号；
   */
  public void setSerial(String serial) {
    realmSet$serial(serial);
  }

  public String getSerial() {
    return realmGet$serial();
  }

  public String getDevType() {
    return realmGet$devType();
  }

  public void setDevType(String devType) {
    realmSet$devType(devType);
  }

  public int getSync() {
    return realmGet$sync();
  }

  public void setSync(int sync) {
    realmSet$sync(sync);
  }

  public long getTime() {
    return realmGet$time();
  }

  public void setTime(long time) {
    realmSet$time(time);
  }

  public int getSystolic() {
    return realmGet$systolic();
  }

  public void setSystolic(int systolic) {
    realmSet$systolic(systolic);
  }

  public int getDiastolic() {
    return realmGet$diastolic();
  }

  public void setDiastolic(int diastolic) {
    realmSet$diastolic(diastolic);
  }

  public int getMeanValue() {
    return realmGet$meanValue();
  }

  public void setMeanValue(int meanValue) {
    realmSet$meanValue(meanValue);
  }

  public int getPulse() {
    return realmGet$pulse();
  }

  public void setPulse(int pulse) {
    realmSet$pulse(pulse);
  }

  public int getTag() {
    return realmGet$tag();
  }

  public void setTag(int tag) {
    realmSet$tag(tag);
  }

  public long getSaveTime() {
    return realmGet$saveTime();
  }

  public void setSaveTime(long saveTime) {
    realmSet$saveTime(saveTime);
  }

  public int getWaitToUploadSize() {
    return waitToUploadSize;
  }

  public void setWaitToUploadSize(int waitToUploadSize) {
    this.waitToUploadSize = waitToUploadSize;
  }

  public int getSourceTag() {
    return realmGet$sourceTag();
  }

  public void setSourceTag(int sourceTag) {
    realmSet$sourceTag(sourceTag);
  }

  public String getExt() {
    return realmGet$ext();
  }

  public void setExt(String ext) {
    realmSet$ext(ext);
  }

  /**
   * Leaves out pid, userId and memberId; stored values are read through the realm accessors, so a
   * managed proxy shows its database values.
   */
  @Override public String toString() {
    return "BloodPressInfo{" +
        "serial='" + realmGet$serial() + '\'' +
        ", devType='" + realmGet$devType() + '\'' +
        ", sync=" + realmGet$sync() +
        ", time=" + realmGet$time() +
        ", systolic=" + realmGet$systolic() +
        ", diastolic=" + realmGet$diastolic() +
        ", meanValue=" + realmGet$meanValue() +
        ", pulse=" + realmGet$pulse() +
        ", tag=" + realmGet$tag() +
        ", saveTime=" + realmGet$saveTime() +
        ", sourceTag=" + realmGet$sourceTag() +
        ", waitToUploadSize=" + waitToUploadSize +
        ", statusType=" + statusType +
        ", errorCode=" + errorCode +
        ", ext=" + realmGet$ext() +
        '}';
  }

  /**
   * Each realmGet$ and realmSet$ method in this class reads or writes its field directly. These
   * are the methods a Realm proxy replaces, and the Parcelable wrapper and the DAO call them
   * instead of the public accessors.
   */
  @Override public String realmGet$devType() {
    return devType;
  }

  @Override public int realmGet$diastolic() {
    return diastolic;
  }

  @Override public String realmGet$ext() {
    return ext;
  }

  @Override public int realmGet$meanValue() {
    return meanValue;
  }

  @Override public String realmGet$memberId() {
    return memberId;
  }

  @Override public String realmGet$pid() {
    return pid;
  }

  @Override public int realmGet$pulse() {
    return pulse;
  }

  @Override public long realmGet$saveTime() {
    return saveTime;
  }

  @Override public String realmGet$serial() {
    return serial;
  }

  @Override public int realmGet$sourceTag() {
    return sourceTag;
  }

  @Override public int realmGet$sync() {
    return sync;
  }

  @Override public int realmGet$systolic() {
    return systolic;
  }

  @Override public int realmGet$tag() {
    return tag;
  }

  @Override public long realmGet$time() {
    return time;
  }

  @Override public String realmGet$userId() {
    return userId;
  }

  @Override public void realmSet$devType(String devType) {
    this.devType = devType;
  }

  @Override public void realmSet$diastolic(int diastolic) {
    this.diastolic = diastolic;
  }

  @Override public void realmSet$ext(String ext) {
    this.ext = ext;
  }

  @Override public void realmSet$meanValue(int meanValue) {
    this.meanValue = meanValue;
  }

  @Override public void realmSet$memberId(String memberId) {
    this.memberId = memberId;
  }

  @Override public void realmSet$pid(String pid) {
    this.pid = pid;
  }

  @Override public void realmSet$pulse(int pulse) {
    this.pulse = pulse;
  }

  @Override public void realmSet$saveTime(long saveTime) {
    this.saveTime = saveTime;
  }

  @Override public void realmSet$serial(String serial) {
    this.serial = serial;
  }

  @Override public void realmSet$sourceTag(int sourceTag) {
    this.sourceTag = sourceTag;
  }

  @Override public void realmSet$sync(int sync) {
    this.sync = sync;
  }

  @Override public void realmSet$systolic(int systolic) {
    this.systolic = systolic;
  }

  @Override public void realmSet$tag(int tag) {
    this.tag = tag;
  }

  @Override public void realmSet$time(long time) {
    this.time = time;
  }

  @Override public void realmSet$userId(String userId) {
    this.userId = userId;
  }
}
