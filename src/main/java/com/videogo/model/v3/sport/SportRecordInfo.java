/*
 * Holds one sport record as a Realm model object that can also be passed between Android
 * components as a Parcel. Every public getter and setter delegates to a realmGet$ or realmSet$
 * accessor, which on this class just reads or writes the plain field, so a RealmObjectProxy
 * subclass that overrides those accessors sees every access. Parcelling writes 26 of the 28
 * instance fields in one fixed order, and readFromParcel and the Parcel constructor must both read
 * them back in exactly that order. CREATOR rebuilds instances from a Parcel through the Parcel
 * constructor.
 */
package com.videogo.model.v3.sport;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 运动记录信息
 */
@RealmClass
public class SportRecordInfo implements RealmModel, Parcelable,
        com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface {
    /**
     * Primary key of the Realm table, so records with equal pid values map to the same row. The
     * field is public, so code that assigns it directly skips realmSet$pid and any proxy override
     * of it.
     */
    @PrimaryKey
    public String pid;

    //#######################业务字段#######################//
    private String userId;
    /**
     * Parcelled third, after pid and userId, and read back third by both Parcel readers.
     */
    private String memberId;
    /**
     * Parcelled fourth, as the last of the four strings, before any numeric value.
     */
    private String serial;
    /**
     * Parcelled as the first int, ahead of type, so the readers must take the ints in this order.
     */
    private int sync;
    /**
     * Not written by writeToParcel, so a copy built through CREATOR has devType null, and
     * readFromParcel leaves the current value unchanged.
     */
    private String devType;
    /**
     * Not written by writeToParcel either, so a copy built through CREATOR has sourceTag 0.
     */
    private int sourceTag;

    //#######################手表字段#######################//
    private int type;// 类型
    private long startTime;// 开始时间
    private long endTime;// 结束时间
    private int duration;// 持续时间
    private int distance; // 总距离
    private int consume;// 总消耗
    private int stepCount;// 总步数
    private int heartRate;// 心率
    private int pace;// 配速
    private int stepFrequency;// 步频
    private int climbHeight;// 爬升高度
    private int sportEffect;// 运动效果
    private int physicalFitness;// 当前体能
    private int recoveryTime;// 恢复时间
    private int maxOxygenTake;// 最大摄氧值
    private int aerobicTraining;// 有氧训练效果
    private int anaerobicTraining;// 无氧训练效果
    private int carbonWaterPercent; // 碳水比例
    private int fatPercent;// 脂肪的比例
    private int highestAltitude;// 最高海拔
    /**
     * Parcelled last, as a long, and left out of toString.
     */
    private long saveTime;  // 保存时间

    /**
     * Realm requires a public no-argument constructor to create instances. On a plain new object
     * the instanceof check is false, and fields keep Java defaults: null strings and zero numbers.
     */
    public SportRecordInfo() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Like every accessor pair below, this goes through realmGet$/realmSet$ rather than the field,
     * so a proxy that overrides the accessor is always consulted.
     */
    public int getSportEffect() {
        return realmGet$sportEffect();
    }

    public void setSportEffect(int sportEffect) {
        realmSet$sportEffect(sportEffect);
    }

    public int getConsume() {
        return realmGet$consume();
    }

    public void setConsume(int consume) {
        realmSet$consume(consume);
    }

    /**
     * Returns whatever int was stored; no unit or range is checked here.
     */
    public int getStepCount() {
        return realmGet$stepCount();
    }

    public void setStepCount(int stepCount) {
        realmSet$stepCount(stepCount);
    }

    public int getHeartRate() {
        return realmGet$heartRate();
    }

    public void setHeartRate(int heartRate) {
        realmSet$heartRate(heartRate);
    }

    public int getPace() {
        return realmGet$pace();
    }

    public void setPace(int pace) {
        realmSet$pace(pace);
    }

    public int getStepFrequency() {
        return realmGet$stepFrequency();
    }

    public void setStepFrequency(int stepFrequency) {
        realmSet$stepFrequency(stepFrequency);
    }

    /**
     * Can return null when the user id was never set or was parcelled as null.
     */
    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    /**
     * The long value is stored and parcelled as given; nothing here checks it against endTime.
     */
    public long getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    public long getEndTime() {
        return realmGet$endTime();
    }

    /**
     * Nothing checks that endTime is at least startTime, and duration is stored on its own rather
     * than derived from the two times.
     */
    public void setEndTime(long endTime) {
        realmSet$endTime(endTime);
    }

    public int getDuration() {
        return realmGet$duration();
    }

    /**
     * Set independently, so a caller that changes startTime or endTime must update duration itself
     * if the values should agree.
     */
    public void setDuration(int duration) {
        realmSet$duration(duration);
    }

    public int getDistance() {
        return realmGet$distance();
    }

    public void setDistance(int distance) {
        realmSet$distance(distance);
    }

    public int getClimbHeight() {
        return realmGet$climbHeight();
    }

    public void setClimbHeight(int climbHeight) {
        realmSet$climbHeight(climbHeight);
    }

    public int getPhysicalFitness() {
        return realmGet$physicalFitness();
    }

    public void setPhysicalFitness(int physicalFitness) {
        realmSet$physicalFitness(physicalFitness);
    }

    public int getRecoveryTime() {
        return realmGet$recoveryTime();
    }

    public void setRecoveryTime(int recoveryTime) {
        realmSet$recoveryTime(recoveryTime);
    }

    public int getMaxOxygenTake() {
        return realmGet$maxOxygenTake();
    }

    public void setMaxOxygenTake(int maxOxygenTake) {
        realmSet$maxOxygenTake(maxOxygenTake);
    }

    public int getAerobicTraining() {
        return realmGet$aerobicTraining();
    }

    public void setAerobicTraining(int aerobicTraining) {
        realmSet$aerobicTraining(aerobicTraining);
    }

    public int getAnaerobicTraining() {
        return realmGet$anaerobicTraining();
    }

    public void setAnaerobicTraining(int anaerobicTraining) {
        realmSet$anaerobicTraining(anaerobicTraining);
    }

    public int getCarbonWaterPercent() {
        return realmGet$carbonWaterPercent();
    }

    public void setCarbonWaterPercent(int carbonWaterPercent) {
        realmSet$carbonWaterPercent(carbonWaterPercent);
    }

    public int getFatPercent() {
        return realmGet$fatPercent();
    }

    public void setFatPercent(int fatPercent) {
        realmSet$fatPercent(fatPercent);
    }

    public int getHighestAltitude() {
        return realmGet$highestAltitude();
    }

    public void setHighestAltitude(int highestAltitude) {
        realmSet$highestAltitude(highestAltitude);
    }

    public String getSerial() {
        return realmGet$serial();
    }

    public void setSerial(String serial) {
        realmSet$serial(serial);
    }

    /**
     * Parcelled as the first int field, directly after the four strings.
     */
    public int getSync() {
        return realmGet$sync();
    }

    public void setSync(int sync) {
        realmSet$sync(sync);
    }

    /**
     * This value is not carried through a Parcel, so a value set here is lost in a parcel round
     * trip.
     */
    public String getDevType() {
        return realmGet$devType();
    }

    public void setDevType(String devType) {
        realmSet$devType(devType);
    }

    /**
     * Like devType, this value is not parcelled, so a parcel round trip resets it to 0.
     */
    public int getSourceTag() {
        return realmGet$sourceTag();
    }

    public void setSourceTag(int sourceTag) {
        realmSet$sourceTag(sourceTag);
    }

    /**
     * Reads through the accessor, whereas code reading the public pid field directly bypasses any
     * proxy override.
     */
    public String getPid() {
        return realmGet$pid();
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    /**
     * Kept out of toString, unlike the watch fields declared before it.
     */
    public long getSaveTime() {
        return realmGet$saveTime();
    }

    public void setSaveTime(long saveTime) {
        realmSet$saveTime(saveTime);
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    @Override
    public String toString() {
        // Prints only the 20 fields from type through highestAltitude, leaving out pid, the ids,
        // serial, sync, devType, sourceTag and saveTime. A fresh object prints type=0 and zero for
        // each of the other 19 fields.
        return "SportRecordInfo{" +
                "type=" + realmGet$type() +
                ", startTime=" + realmGet$startTime() +
                ", endTime=" + realmGet$endTime() +
                ", duration=" + realmGet$duration() +
                ", distance=" + realmGet$distance() +
                ", consume=" + realmGet$consume() +
                ", stepCount=" + realmGet$stepCount() +
                ", heartRate=" + realmGet$heartRate() +
                ", pace=" + realmGet$pace() +
                ", stepFrequency=" + realmGet$stepFrequency() +
                ", climbHeight=" + realmGet$climbHeight() +
                ", sportEffect=" + realmGet$sportEffect() +
                ", physicalFitness=" + realmGet$physicalFitness() +
                ", recoveryTime=" + realmGet$recoveryTime() +
                ", maxOxygenTake=" + realmGet$maxOxygenTake() +
                ", aerobicTraining=" + realmGet$aerobicTraining() +
                ", anaerobicTraining=" + realmGet$anaerobicTraining() +
                ", carbonWaterPercent=" + realmGet$carbonWaterPercent() +
                ", fatPercent=" + realmGet$fatPercent() +
                ", highestAltitude=" + realmGet$highestAltitude() +
                '}';
    }
    //###################### Parcelable ########################
    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format. Each line must match, position by position,
        // the same line in readFromParcel and the Parcel constructor. Moving or adding a line on
        // one side only shifts every later read, for example reading a long where an int was
        // written.
        dest.writeString(realmGet$pid());
        dest.writeString(realmGet$userId());
        dest.writeString(realmGet$memberId());
        dest.writeString(realmGet$serial());
        // sync comes before type. Both readers take the first readInt as sync and the second as
        // type.
        dest.writeInt(realmGet$sync());
        dest.writeInt(realmGet$type());
        // Two longs follow the two ints, so a reader must switch from readInt to readLong at
        // exactly this point.
        dest.writeLong(realmGet$startTime());
        dest.writeLong(realmGet$endTime());
        dest.writeInt(realmGet$duration());
        dest.writeInt(realmGet$distance());
        dest.writeInt(realmGet$consume());
        dest.writeInt(realmGet$stepCount());
        dest.writeInt(realmGet$heartRate());
        dest.writeInt(realmGet$pace());
        dest.writeInt(realmGet$stepFrequency());
        dest.writeInt(realmGet$climbHeight());
        // The int fields are not written in declaration order; sportEffect is written after
        // climbHeight, matching its place in the readers.
        dest.writeInt(realmGet$sportEffect());
        dest.writeInt(realmGet$physicalFitness());
        dest.writeInt(realmGet$recoveryTime());
        dest.writeInt(realmGet$maxOxygenTake());
        dest.writeInt(realmGet$aerobicTraining());
        dest.writeInt(realmGet$anaerobicTraining());
        dest.writeInt(realmGet$carbonWaterPercent());
        dest.writeInt(realmGet$fatPercent());
        dest.writeInt(realmGet$highestAltitude());
        // The last of the 26 values. Appending a new field means adding it after this line and
        // after the last read in both readers.
        dest.writeLong(realmGet$saveTime());
    }

    /**
     * Fills an existing instance from a parcel, in the same order as writeToParcel, overwriting
     * all 26 parcelled fields. devType and sourceTag keep whatever values the instance already
     * had. Unlike the Parcel constructor, it does not inject a proxy context.
     */
    public void readFromParcel(Parcel source) {
        // Strings may come back null, because writeString accepts a null string and readString
        // returns null for it.
        realmSet$pid(source.readString());
        realmSet$userId(source.readString());
        realmSet$memberId(source.readString());
        realmSet$serial(source.readString());
        // Must stay the first readInt to mirror writeToParcel, where sync precedes type.
        realmSet$sync(source.readInt());
        realmSet$type(source.readInt());
        realmSet$startTime(source.readLong());
        realmSet$endTime(source.readLong());
        realmSet$duration(source.readInt());
        realmSet$distance(source.readInt());
        realmSet$consume(source.readInt());
        realmSet$stepCount(source.readInt());
        realmSet$heartRate(source.readInt());
        realmSet$pace(source.readInt());
        realmSet$stepFrequency(source.readInt());
        realmSet$climbHeight(source.readInt());
        realmSet$sportEffect(source.readInt());
        realmSet$physicalFitness(source.readInt());
        realmSet$recoveryTime(source.readInt());
        realmSet$maxOxygenTake(source.readInt());
        realmSet$aerobicTraining(source.readInt());
        realmSet$anaerobicTraining(source.readInt());
        realmSet$carbonWaterPercent(source.readInt());
        realmSet$fatPercent(source.readInt());
        realmSet$highestAltitude(source.readInt());
        // Last read, matching the final writeLong; reading past it would take data beyond this
        // object.
        realmSet$saveTime(source.readLong());
    }


    /**
     * Used by CREATOR to build a new instance. It repeats the proxy context injection of the
     * no-argument constructor before any accessor is called, then reads the 26 values in
     * writeToParcel order.
     */
    public SportRecordInfo(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The four strings are read first, in the order pid, userId, memberId, serial.
        realmSet$pid(in.readString());
        realmSet$userId(in.readString());
        realmSet$memberId(in.readString());
        realmSet$serial(in.readString());
        realmSet$sync(in.readInt());
        realmSet$type(in.readInt());
        // startTime and endTime are read as longs right after sync and type, mirroring the writer.
        realmSet$startTime(in.readLong());
        realmSet$endTime(in.readLong());
        realmSet$duration(in.readInt());
        realmSet$distance(in.readInt());
        realmSet$consume(in.readInt());
        realmSet$stepCount(in.readInt());

        // The reads continue unbroken after the blank line, with heartRate as the next int after
        // stepCount.
        realmSet$heartRate(in.readInt());
        realmSet$pace(in.readInt());
        realmSet$stepFrequency(in.readInt());
        realmSet$climbHeight(in.readInt());
        realmSet$sportEffect(in.readInt());
        realmSet$physicalFitness(in.readInt());
        realmSet$recoveryTime(in.readInt());
        realmSet$maxOxygenTake(in.readInt());
        realmSet$aerobicTraining(in.readInt());
        realmSet$anaerobicTraining(in.readInt());
        realmSet$carbonWaterPercent(in.readInt());
        realmSet$fatPercent(in.readInt());
        realmSet$highestAltitude(in.readInt());
        // saveTime is read last, so devType and sourceTag stay null and 0 on the new object.
        realmSet$saveTime(in.readLong());
    }

    /**
     * Android looks up a public static field named exactly CREATOR to unmarshal a Parcelable;
     * renaming it would stop parcels of this type from being read back.
     */
    public static final Parcelable.Creator<SportRecordInfo> CREATOR = new Parcelable.Creator<SportRecordInfo>() {
        public SportRecordInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so each call consumes exactly the 26 values one
            // writeToParcel produced.
            return new SportRecordInfo(source);
        }

        public SportRecordInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the objects are filled
            // in separately.
            return new SportRecordInfo[size];
        }
    };

    //###################### Realm proxy accessors ########################
    @Override
    public int realmGet$aerobicTraining() {
        // Each realmGet$ here returns the plain field; a proxy subclass that overrides it supplies
        // the value instead.
        return aerobicTraining;
    }

    @Override
    public int realmGet$anaerobicTraining() {
        return anaerobicTraining;
    }

    @Override
    public int realmGet$carbonWaterPercent() {
        return carbonWaterPercent;
    }

    @Override
    public int realmGet$climbHeight() {
        return climbHeight;
    }

    @Override
    public int realmGet$consume() {
        return consume;
    }

    @Override
    public String realmGet$devType() {
        return devType;
    }

    @Override
    public int realmGet$distance() {
        return distance;
    }

    @Override
    public int realmGet$duration() {
        return duration;
    }

    @Override
    public long realmGet$endTime() {
        return endTime;
    }

    @Override
    public int realmGet$fatPercent() {
        return fatPercent;
    }

    @Override
    public int realmGet$heartRate() {
        return heartRate;
    }

    @Override
    public int realmGet$highestAltitude() {
        return highestAltitude;
    }

    @Override
    public int realmGet$maxOxygenTake() {
        return maxOxygenTake;
    }

    @Override
    public String realmGet$memberId() {
        return memberId;
    }

    @Override
    public int realmGet$pace() {
        return pace;
    }

    @Override
    public int realmGet$physicalFitness() {
        return physicalFitness;
    }

    /**
     * Returns the same public field that other code may read or write directly.
     */
    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public int realmGet$recoveryTime() {
        return recoveryTime;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public String realmGet$serial() {
        return serial;
    }

    /**
     * Reads the unparcelled sourceTag field; after a CREATOR round trip this returns 0.
     */
    @Override
    public int realmGet$sourceTag() {
        return sourceTag;
    }

    @Override
    public int realmGet$sportEffect() {
        return sportEffect;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public int realmGet$stepCount() {
        return stepCount;
    }

    @Override
    public int realmGet$stepFrequency() {
        return stepFrequency;
    }

    @Override
    public int realmGet$sync() {
        return sync;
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
     * Each realmSet$ here is a plain assignment with no validation, so a negative or out-of-range
     * value is stored as given.
     */
    @Override
    public void realmSet$aerobicTraining(int aerobicTraining) {
        this.aerobicTraining = aerobicTraining;
    }

    @Override
    public void realmSet$anaerobicTraining(int anaerobicTraining) {
        this.anaerobicTraining = anaerobicTraining;
    }

    @Override
    public void realmSet$carbonWaterPercent(int carbonWaterPercent) {
        this.carbonWaterPercent = carbonWaterPercent;
    }

    @Override
    public void realmSet$climbHeight(int climbHeight) {
        this.climbHeight = climbHeight;
    }

    @Override
    public void realmSet$consume(int consume) {
        this.consume = consume;
    }

    /**
     * Sets the unparcelled devType field, so the value survives only as long as this instance or
     * its Realm row does.
     */
    @Override
    public void realmSet$devType(String devType) {
        this.devType = devType;
    }

    @Override
    public void realmSet$distance(int distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$duration(int duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$fatPercent(int fatPercent) {
        this.fatPercent = fatPercent;
    }

    @Override
    public void realmSet$heartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public void realmSet$highestAltitude(int highestAltitude) {
        this.highestAltitude = highestAltitude;
    }

    @Override
    public void realmSet$maxOxygenTake(int maxOxygenTake) {
        this.maxOxygenTake = maxOxygenTake;
    }

    @Override
    public void realmSet$memberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void realmSet$pace(int pace) {
        this.pace = pace;
    }

    @Override
    public void realmSet$physicalFitness(int physicalFitness) {
        this.physicalFitness = physicalFitness;
    }

    /**
     * Has the same effect as writing the public pid field; the Parcel readers use this accessor.
     */
    @Override
    public void realmSet$pid(String pid) {
        this.pid = pid;
    }

    @Override
    public void realmSet$recoveryTime(int recoveryTime) {
        this.recoveryTime = recoveryTime;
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
    public void realmSet$sportEffect(int sportEffect) {
        this.sportEffect = sportEffect;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$stepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    @Override
    public void realmSet$stepFrequency(int stepFrequency) {
        this.stepFrequency = stepFrequency;
    }

    @Override
    public void realmSet$sync(int sync) {
        // Stores the value as given; any meaning of particular sync values is outside this class.
        this.sync = sync;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$userId(String userId) {
        // Accepts null, which writeToParcel then writes as a null string.
        this.userId = userId;
    }
}
