/*
 * Holds one timing plan as a Realm model that can also be passed between Android components as a
 * Parcelable. Getters, setters, equals, hashCode, toString and the parcel code all reach the data
 * through realmGet$ and realmSet$, which here just read and write the public fields; a
 * Realm-generated proxy subclass overrides them, so the same code then works on stored data.
 * Identity for equals and hashCode is planId alone, not the primary key pid. writeToParcel,
 * readFromParcel and the Parcel constructor share one fixed order of nine values.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_TimingPlanInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Objects;

@RealmClass
public class TimingPlanInfo implements RealmModel, Parcelable,
        com_videogo_model_v3_health_TimingPlanInfoRealmProxyInterface {

    /**
     * Realm primary key, yet equals and hashCode ignore it, so two objects with different pid but
     * the same planId compare equal.
     */
    @PrimaryKey
    public String pid;  //键值

    public String serial;//设备
    public int planId; //计划表号
    public int enable;
    public int voiceEnable;
    public int hour;
    public int minute;
    public int weekRepeatBits;
    public String weekRepeat;

    /**
     * Realm requires this public no-argument constructor; on a plain instance the fields keep
     * their Java defaults, null strings and zero ints.
     */
    public TimingPlanInfo() {
        // managed Realm proxies need their object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters and setters go through realmGet$ and realmSet$ instead of the fields, so on a
     * managed proxy they reach the stored row.
     */
    public String getPid() {
        return realmGet$pid();
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public String getSerial() {
        return realmGet$serial();
    }

    public void setSerial(String serial) {
        realmSet$serial(serial);
    }

    public int getEnable() {
        return realmGet$enable();
    }

    public void setEnable(int enable) {
        realmSet$enable(enable);
    }

    public int getVoiceEnable() {
        return realmGet$voiceEnable();
    }

    public void setVoiceEnable(int voiceEnable) {
        realmSet$voiceEnable(voiceEnable);
    }

    public int getHour() {
        return realmGet$hour();
    }

    public void setHour(int hour) {
        realmSet$hour(hour);
    }

    public int getMinute() {
        return realmGet$minute();
    }

    public void setMinute(int minute) {
        realmSet$minute(minute);
    }

    public int getWeekRepeatBits() {
        return realmGet$weekRepeatBits();
    }

    public void setWeekRepeatBits(int weekRepeatBits) {
        realmSet$weekRepeatBits(weekRepeatBits);
    }

    public int getPlanId() {
        return realmGet$planId();
    }

    public void setPlanId(int planId) {
        realmSet$planId(planId);
    }

    public String getWeekRepeat() {
        return realmGet$weekRepeat();
    }

    public void setWeekRepeat(String weekRepeat) {
        realmSet$weekRepeat(weekRepeat);
    }

    /**
     * 重写equals方法
     * @param o 比较对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is compared rather than instanceof, so an instance of a subclass, such as a
        // generated proxy, never equals a plain TimingPlanInfo, even with the same planId.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimingPlanInfo that = (TimingPlanInfo) o;
        // Only planId counts: a plan with planId 3 and hour 7 equals one with planId 3 and hour
        // 20.
        return this.getPlanId() == that.getPlanId();
    }

    /**
     * 重写hashCode方法
     */
    @Override
    public int hashCode() {
        // Objects.hash wraps the single int in an array, giving 31 + planId, so planId 3 gives 34;
        // equal plans always get equal hashes, because both methods read only planId.
        return Objects.hash(this.getPlanId());
    }

    /**
     * 描转符串
     */
    @Override
    @NonNull
    public String toString() {
        // Reads through the accessors; a null pid, serial or weekRepeat prints as the text null
        // inside the quotes.
        return "TimingPlanInfo{" +
                "pid='" + realmGet$pid() + '\'' +
                ", serial='" + realmGet$serial() + '\'' +
                ", planId=" + realmGet$planId() +
                ", enable=" + realmGet$enable() +
                ", voiceEnable=" + realmGet$voiceEnable() +
                ", hour=" + realmGet$hour() +
                ", minute=" + realmGet$minute() +
                ", weekRepeatBits=" + realmGet$weekRepeatBits() +
                ", weekRepeat='" + realmGet$weekRepeat() + '\'' +
                '}';
    }

    /***************************
     * Parcelable 的实现        *
     ***************************/

    public static final Creator<TimingPlanInfo> CREATOR = new Creator<TimingPlanInfo>() {
        // Android looks up a Parcelable creator by the field name CREATOR. This one delegates to
        // the Parcel constructor, which reads the nine values in write order.
        @Override
        public TimingPlanInfo createFromParcel(Parcel in) {
            return new TimingPlanInfo(in);
        }

        @Override
        public TimingPlanInfo[] newArray(int size) {
            return new TimingPlanInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because only strings and ints are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The order here is the wire format: pid, serial, then the six ints planId, enable,
        // voiceEnable, hour, minute and weekRepeatBits, then weekRepeat. Both readers below must
        // match it exactly, or every later value lands in the wrong field. The flags argument is
        // not used.
        parcel.writeString(realmGet$pid());
        parcel.writeString(realmGet$serial());
        parcel.writeInt(realmGet$planId());
        parcel.writeInt(realmGet$enable());
        parcel.writeInt(realmGet$voiceEnable());
        parcel.writeInt(realmGet$hour());
        parcel.writeInt(realmGet$minute());
        parcel.writeInt(realmGet$weekRepeatBits());
        parcel.writeString(realmGet$weekRepeat());
    }

    /**
     * Overwrites this object in place using the same order; the parcel must be positioned at the
     * start of a record written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        realmSet$pid(in.readString());
        realmSet$serial(in.readString());
        realmSet$planId(in.readInt());
        realmSet$enable(in.readInt());
        realmSet$voiceEnable(in.readInt());
        realmSet$hour(in.readInt());
        realmSet$minute(in.readInt());
        realmSet$weekRepeatBits(in.readInt());
        realmSet$weekRepeat(in.readString());
    }

    public TimingPlanInfo(Parcel in) {
        // The context is injected before any setter runs, as in the no-arg constructor; the reads
        // then repeat readFromParcel step for step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$pid(in.readString());
        realmSet$serial(in.readString());
        realmSet$planId(in.readInt());
        realmSet$enable(in.readInt());
        realmSet$voiceEnable(in.readInt());
        realmSet$hour(in.readInt());
        realmSet$minute(in.readInt());
        realmSet$weekRepeatBits(in.readInt());
        realmSet$weekRepeat(in.readString());
    }

    /**
     * The realmGet$ and realmSet$ pairs below are the storage for plain instances: they only
     * return or assign the public fields.
     */
    @Override
    public int realmGet$enable() {
        return enable;
    }

    @Override
    public int realmGet$hour() {
        return hour;
    }

    @Override
    public int realmGet$minute() {
        return minute;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public int realmGet$planId() {
        return planId;
    }

    @Override
    public String realmGet$serial() {
        return serial;
    }

    @Override
    public int realmGet$voiceEnable() {
        return voiceEnable;
    }

    @Override
    public String realmGet$weekRepeat() {
        return weekRepeat;
    }

    @Override
    public int realmGet$weekRepeatBits() {
        return weekRepeatBits;
    }

    @Override
    public void realmSet$enable(int enable) {
        this.enable = enable;
    }

    @Override
    public void realmSet$hour(int hour) {
        this.hour = hour;
    }

    @Override
    public void realmSet$minute(int minute) {
        this.minute = minute;
    }

    @Override
    public void realmSet$pid(String pid) {
        this.pid = pid;
    }

    @Override
    public void realmSet$planId(int planId) {
        this.planId = planId;
    }

    @Override
    public void realmSet$serial(String serial) {
        this.serial = serial;
    }

    @Override
    public void realmSet$voiceEnable(int voiceEnable) {
        this.voiceEnable = voiceEnable;
    }

    @Override
    public void realmSet$weekRepeat(String weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    @Override
    public void realmSet$weekRepeatBits(int weekRepeatBits) {
        this.weekRepeatBits = weekRepeatBits;
    }
}
