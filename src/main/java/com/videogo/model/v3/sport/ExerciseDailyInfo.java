/*
 * Realm-persisted record of one day's activity totals for a member on a device: step count, energy
 * consumed, activity duration and count, and daily mileage. It also holds the owning user and
 * member ids, the device serial and type, a sync state, a source tag and two timestamps. The
 * string pid is the primary key, so it must be unique among stored records. Each field can be
 * reached through a plain getter and setter, which ExerciseDailyInfoDao uses, and through a
 * realmGet$/realmSet$ pair from the proxy interface; both routes read and write the same backing
 * field.
 */
package com.videogo.model.v3.sport;

import io.realm.RealmModel;
import io.realm.com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@SuppressWarnings("unused")
@RealmClass
public class ExerciseDailyInfo implements RealmModel, com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxyInterface {

    /**
     * 数据本地ID
     */
    @PrimaryKey
    public String pid;

    /**
     * 创建用户ID
     */
    private String userId;
    /**
     * 所属成员ID
     */
    private String memberId;
    /**
     * 设备序列号
     */
    private String serial;
    /**
     * 设备类型
     */
    private String devType;
    /**
     * 同步状态
     */
    private int sync;

    /**
     * 步数
     */
    private int stepNumber;
    /**
     * 消耗热量
     */
    private int consume;
    /**
     * 活动时长
     */
    private int exerciseDuration;
    /**
     * 活动次数
     */
    private int exerciseCount;
    /**
     * 里程数
     */
    private int mileageDaily;

    /**
     * 采集时间
     */
    private long time;

    /**
     * 来源标记
     */
    public int sourceTag;

    /**
     * 保存时间
     */
    private long saveTime;

    /**
     * Realm model classes need a public no-argument constructor, and the DAO's copy also starts
     * from it, so every field begins at its Java default (null strings, zero numbers) until set.
     */
    public ExerciseDailyInfo() {
    }

    public int getConsume() {
        return consume;
    }

    public String getDevType() {
        return devType;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public int getExerciseDuration() {
        return exerciseDuration;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getMileageDaily() {
        return mileageDaily;
    }

    /**
     * The DAO's key field reads the primary key through this getter.
     */
    public String getPid() {
        return pid;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * sourceTag is also public, so this getter and direct field access return the same value.
     */
    public int getSourceTag() {
        return sourceTag;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public int getSync() {
        return sync;
    }

    /**
     * time and saveTime are both longs, and this class fixes no unit for either; keep them in the
     * same unit as the code that writes them.
     */
    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public void setExerciseDuration(int exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMileageDaily(int mileageDaily) {
        this.mileageDaily = mileageDaily;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    /**
     * Takes an int; the DAO's Integer field setter unboxes into it, so passing null there throws
     * NullPointerException.
     */
    public void setSync(int sync) {
        this.sync = sync;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lists every persisted field in declaration order, which makes this the fullest debug view of
     * a record.
     */
    @Override
    public String toString() {
        return "ExerciseDailyInfo{" +
                "pid='" + pid + '\'' +
                ", userId='" + userId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", serial='" + serial + '\'' +
                ", devType='" + devType + '\'' +
                ", sync=" + sync +
                ", stepNumber=" + stepNumber +
                ", consume=" + consume +
                ", exerciseDuration=" + exerciseDuration +
                ", exerciseCount=" + exerciseCount +
                ", mileageDaily=" + mileageDaily +
                ", time=" + time +
                ", sourceTag=" + sourceTag +
                ", saveTime=" + saveTime +
                '}';
    }

    /**
     * Proxy-interface accessor for serial; this and every other realmGet$/realmSet$ below touch
     * the same field as the matching plain getter or setter, so the two paths always agree.
     */
    @Override
    public String realmGet$serial() {
        return serial;
    }

    @Override
    public void realmSet$serial(String value) {
        this.serial = value;
    }

    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public void realmSet$pid(String value) {
        this.pid = value;
    }

    @Override
    public String realmGet$devType() {
        return devType;
    }

    @Override
    public void realmSet$devType(String value) {
        this.devType = value;
    }

    /**
     * Reaches the same public sourceTag field as getSourceTag and direct access.
     */
    @Override
    public int realmGet$sourceTag() {
        return sourceTag;
    }

    @Override
    public void realmSet$sourceTag(int value) {
        this.sourceTag = value;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$time(long value) {
        this.time = value;
    }

    @Override
    public int realmGet$mileageDaily() {
        return mileageDaily;
    }

    @Override
    public void realmSet$mileageDaily(int value) {
        this.mileageDaily = value;
    }

    @Override
    public int realmGet$stepNumber() {
        return stepNumber;
    }

    @Override
    public void realmSet$stepNumber(int value) {
        this.stepNumber = value;
    }

    @Override
    public int realmGet$exerciseCount() {
        return exerciseCount;
    }

    @Override
    public void realmSet$exerciseCount(int value) {
        this.exerciseCount = value;
    }

    @Override
    public int realmGet$exerciseDuration() {
        return exerciseDuration;
    }

    @Override
    public void realmSet$exerciseDuration(int value) {
        this.exerciseDuration = value;
    }

    @Override
    public int realmGet$consume() {
        return consume;
    }

    @Override
    public void realmSet$consume(int value) {
        this.consume = value;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public void realmSet$saveTime(long value) {
        this.saveTime = value;
    }

    /**
     * Sync state as stored; this class gives no meaning to its values.
     */
    @Override
    public int realmGet$sync() {
        return sync;
    }

    @Override
    public void realmSet$sync(int value) {
        this.sync = value;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String value) {
        this.userId = value;
    }

    @Override
    public String realmGet$memberId() {
        return memberId;
    }

    /**
     * Each persisted field appears in the plain accessors, in a realmGet$/realmSet$ pair, in
     * toString, and in ExerciseDailyInfoDao's field map and copy; a new field has to be added in
     * all of these places to match.
     */
    @Override
    public void realmSet$memberId(String value) {
        this.memberId = value;
    }
}
