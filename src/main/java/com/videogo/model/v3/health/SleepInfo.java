/*
 * Holds one sleep record as a Realm model that Gson can also fill from JSON. It carries session
 * timing, a score, stage data, and the share and minutes of each sleep stage, keyed by the pid
 * primary key. Each public getter and setter forwards to a matching realmGet$/realmSet$ method,
 * and only those touch the fields. A Realm proxy subclass that overrides them can therefore serve
 * values from the database, while a plain instance uses its own fields. The constructor lets such
 * a proxy receive its object context when it is built.
 */
package com.videogo.model.v3.health;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_model_v3_health_SleepInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
 public class SleepInfo implements RealmModel, com_videogo_model_v3_health_SleepInfoRealmProxyInterface {

    /**
     * 设备序列号
     */
    private String serial;
    /**
     * 设备类型
     */
    private String devType;
    /**
     * 数据所属用户id
     */
    private String userId;
    /**
     * 成员id
     */
    private String memberId;
    /**
     * 数据库唯一标识
     */
    @PrimaryKey
    public String pid;
    private int type;
    /**
     * 睡眠评分
     */
    private float score;
    /**
     * 是否同步
     */
    private int sync;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 总睡眠时间
     */
    private float totalSleepTime;
    /**
     * 入睡时长
     */
    private float sleepPeriod;
    /**
     * 睡眠效率
     */
    private float efficiency;
    /**
     * 睡眠阶段
     */
    private String stage;
    /**
     * 清醒时间比例
     */
    private float wakeRatio;
    /**
     * 快速眼动比例
     */
    private float remRatio;
    /**
     * 浅睡眠比例
     */
    private float lightRatio;
    /**
     * 深睡眠比例
     */
    private float deepRatio;
    /**
     * 清醒时间
     */
    private float wakeNumMinutes;
    /**
     * 快速眼动时间
     */
    private float remNumMinutes;
    /**
     * 浅睡眠时间
     */
    private float lightNumMinutes;
    /**
     * 深睡眠时间
     */
    private float deepNumMinutes;
    /**
     * 睡眠来源标示
     */
    private int sleepSourceTag;
    /**
     * 本地数据库保存时间
     */
    private long saveTime;

    /**
     * 夜间清醒时间(Wake after sleep onset)
     */
    @SerializedName("waso")
    private float wakeUpAfterSleep;

    /**
     * Each read accessor returns realmGet$ of its field, so callers see stored values when the
     * instance is a Realm proxy and the raw field otherwise. Primitive fields read as 0 or 0.0
     * when never set, and String fields read as null.
     */
    public float getDeepNumMinutes() {
        return realmGet$deepNumMinutes();
    }

    public float getDeepRatio() {
        return realmGet$deepRatio();
    }

    public String getDevType() {
        return realmGet$devType();
    }

    public float getEfficiency() {
        return realmGet$efficiency();
    }

    public long getEndTime() {
        return realmGet$endTime();
    }

    public float getLightNumMinutes() {
        return realmGet$lightNumMinutes();
    }

    public float getLightRatio() {
        return realmGet$lightRatio();
    }

    public String getMemberId() {
        return realmGet$memberId();
    }

    public String getPid() {
        return realmGet$pid();
    }

    public float getRemNumMinutes() {
        return realmGet$remNumMinutes();
    }

    public float getRemRatio() {
        return realmGet$remRatio();
    }

    public long getSaveTime() {
        return realmGet$saveTime();
    }

    public float getScore() {
        return realmGet$score();
    }

    public String getSerial() {
        return realmGet$serial();
    }

    public float getSleepPeriod() {
        return realmGet$sleepPeriod();
    }

    public int getSleepSourceTag() {
        return realmGet$sleepSourceTag();
    }

    public String getStage() {
        return realmGet$stage();
    }

    public long getStartTime() {
        return realmGet$startTime();
    }

    public int getSync() {
        return realmGet$sync();
    }

    public float getTotalSleepTime() {
        return realmGet$totalSleepTime();
    }

    public int getType() {
        return realmGet$type();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public float getWakeNumMinutes() {
        return realmGet$wakeNumMinutes();
    }

    public float getWakeRatio() {
        return realmGet$wakeRatio();
    }

    public float getWakeUpAfterSleep() {
        return realmGet$wakeUpAfterSleep();
    }

    /**
     * Write accessors mirror the getters and go only through realmSet$. On a managed proxy the
     * write happens in storage, and Realm requires an open write transaction for that.
     */
    public void setDeepNumMinutes(float deepNumMinutes) {
        realmSet$deepNumMinutes(deepNumMinutes);
    }

    public void setDeepRatio(float deepRatio) {
        realmSet$deepRatio(deepRatio);
    }

    public void setDevType(String devType) {
        realmSet$devType(devType);
    }

    public void setEfficiency(float efficiency) {
        realmSet$efficiency(efficiency);
    }

    public void setEndTime(long endTime) {
        realmSet$endTime(endTime);
    }

    public void setLightNumMinutes(float lightNumMinutes) {
        realmSet$lightNumMinutes(lightNumMinutes);
    }

    public void setLightRatio(float lightRatio) {
        realmSet$lightRatio(lightRatio);
    }

    public void setMemberId(String memberId) {
        realmSet$memberId(memberId);
    }

    public void setPid(String pid) {
        realmSet$pid(pid);
    }

    public void setRemNumMinutes(float remNumMinutes) {
        realmSet$remNumMinutes(remNumMinutes);
    }

    public void setRemRatio(float remRatio) {
        realmSet$remRatio(remRatio);
    }

    public void setSaveTime(long saveTime) {
        realmSet$saveTime(saveTime);
    }

    public void setScore(float score) {
        realmSet$score(score);
    }

    public void setSerial(String serial) {
        realmSet$serial(serial);
    }

    public void setSleepPeriod(float sleepPeriod) {
        realmSet$sleepPeriod(sleepPeriod);
    }

    public void setSleepSourceTag(int sleepSourceTag) {
        realmSet$sleepSourceTag(sleepSourceTag);
    }

    public void setStage(String stage) {
        realmSet$stage(stage);
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    public void setSync(int sync) {
        realmSet$sync(sync);
    }

    public void setTotalSleepTime(float totalSleepTime) {
        realmSet$totalSleepTime(totalSleepTime);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public void setWakeNumMinutes(float wakeNumMinutes) {
        realmSet$wakeNumMinutes(wakeNumMinutes);
    }

    public void setWakeRatio(float wakeRatio) {
        realmSet$wakeRatio(wakeRatio);
    }

    public void setWakeUpAfterSleep(float wakeUpAfterSleep) {
        realmSet$wakeUpAfterSleep(wakeUpAfterSleep);
    }

    @Override
    public String toString() {
        // Builds the text through realmGet$, so a proxy prints its stored values. It leaves out
        // userId, memberId and stage, and prints sleepSourceTag under the label sourceTag. Strings
        // are quoted and numbers are not, so a null serial prints as 'null' inside the quotes.
        return "SleepInfo{" +
                "serial='" + realmGet$serial() + '\'' +
                ", devType='" + realmGet$devType() + '\'' +
                ", sync=" + realmGet$sync() +
                ", startTime=" + realmGet$startTime() +
                ", endTime=" + realmGet$endTime() +
                ", totalSleepTime=" + realmGet$totalSleepTime() +
                ", wakeUpAfterSleep=" + realmGet$wakeUpAfterSleep() +
                ", sleepPeriod=" + realmGet$sleepPeriod() +
                ", efficiency=" + realmGet$efficiency() +
                ", wakeRatio=" + realmGet$wakeRatio() +
                ", remRatio=" + realmGet$remRatio() +
                ", lightRatio=" + realmGet$lightRatio() +
                ", deepRatio=" + realmGet$deepRatio() +
                ", wakeNumMinutes=" + realmGet$wakeNumMinutes() +
                ", remNumMinutes=" + realmGet$remNumMinutes() +
                ", lightNumMinutes=" + realmGet$lightNumMinutes() +
                ", deepNumMinutes=" + realmGet$deepNumMinutes() +
                ", score=" + realmGet$score() +
                ", type=" + realmGet$type() +
                ", saveTime=" + realmGet$saveTime() +
                ", sourceTag=" + realmGet$sleepSourceTag() +
                ", pid=" + realmGet$pid() +
                '}';
    }

    /**
     * This overload takes a long and widens it to float before storing, so values above 2^24 lose
     * precision. For example, 16777217 is stored as 16777216.0. For an int or long argument Java
     * picks this overload over the float one, because long is the more specific widening target. A
     * float argument picks the float version.
     */
    public void setSleepPeriod(long sleepPeriod) {
        realmSet$sleepPeriod(sleepPeriod);
    }

    /**
     * Same long-to-float widening and overload choice as setSleepPeriod(long); for example,
     * setTotalSleepTime(480) lands here and stores 480.0.
     */
    public void setTotalSleepTime(long totalSleepTime) {
        realmSet$totalSleepTime(totalSleepTime);
    }

    /**
     * Realm's generated proxy subclasses also run this constructor. For them the instanceof check
     * is true, and realm$injectObjectContext attaches the object context before any accessor is
     * used. A plain new SleepInfo() skips this step.
     */
    public SleepInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * These raw field readers are required by the proxy interface. A Realm proxy subclass
     * overrides them to read from storage, while here they just return the Java field. For that
     * reason, code inside this class, such as toString, calls these instead of reading the fields.
     */
    @Override
    public float realmGet$deepNumMinutes() {
        return deepNumMinutes;
    }

    @Override
    public float realmGet$deepRatio() {
        return deepRatio;
    }

    @Override
    public String realmGet$devType() {
        return devType;
    }

    @Override
    public float realmGet$efficiency() {
        return efficiency;
    }

    @Override
    public long realmGet$endTime() {
        return endTime;
    }

    @Override
    public float realmGet$lightNumMinutes() {
        return lightNumMinutes;
    }

    @Override
    public float realmGet$lightRatio() {
        return lightRatio;
    }

    @Override
    public String realmGet$memberId() {
        return memberId;
    }

    /**
     * pid is the only public field, but getPid and toString still read it through this accessor so
     * that a proxy reports the stored key.
     */
    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public float realmGet$remNumMinutes() {
        return remNumMinutes;
    }

    @Override
    public float realmGet$remRatio() {
        return remRatio;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public float realmGet$score() {
        return score;
    }

    @Override
    public String realmGet$serial() {
        return serial;
    }

    @Override
    public float realmGet$sleepPeriod() {
        return sleepPeriod;
    }

    @Override
    public int realmGet$sleepSourceTag() {
        return sleepSourceTag;
    }

    @Override
    public String realmGet$stage() {
        return stage;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public int realmGet$sync() {
        return sync;
    }

    @Override
    public float realmGet$totalSleepTime() {
        return totalSleepTime;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public float realmGet$wakeNumMinutes() {
        return wakeNumMinutes;
    }

    @Override
    public float realmGet$wakeRatio() {
        return wakeRatio;
    }

    @Override
    public float realmGet$wakeUpAfterSleep() {
        return wakeUpAfterSleep;
    }

    /**
     * These raw field writers are overridden by a proxy to write to storage. Assigning the fields
     * anywhere other than these methods would not reach a managed object's stored data.
     */
    @Override
    public void realmSet$deepNumMinutes(float deepNumMinutes) {
        this.deepNumMinutes = deepNumMinutes;
    }

    @Override
    public void realmSet$deepRatio(float deepRatio) {
        this.deepRatio = deepRatio;
    }

    @Override
    public void realmSet$devType(String devType) {
        this.devType = devType;
    }

    @Override
    public void realmSet$efficiency(float efficiency) {
        this.efficiency = efficiency;
    }

    @Override
    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$lightNumMinutes(float lightNumMinutes) {
        this.lightNumMinutes = lightNumMinutes;
    }

    @Override
    public void realmSet$lightRatio(float lightRatio) {
        this.lightRatio = lightRatio;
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
    public void realmSet$remNumMinutes(float remNumMinutes) {
        this.remNumMinutes = remNumMinutes;
    }

    @Override
    public void realmSet$remRatio(float remRatio) {
        this.remRatio = remRatio;
    }

    @Override
    public void realmSet$saveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public void realmSet$score(float score) {
        this.score = score;
    }

    @Override
    public void realmSet$serial(String serial) {
        this.serial = serial;
    }

    /**
     * Stores a float, so both setSleepPeriod overloads end here, the long one after widening.
     */
    @Override
    public void realmSet$sleepPeriod(float sleepPeriod) {
        this.sleepPeriod = sleepPeriod;
    }

    @Override
    public void realmSet$sleepSourceTag(int sleepSourceTag) {
        this.sleepSourceTag = sleepSourceTag;
    }

    @Override
    public void realmSet$stage(String stage) {
        this.stage = stage;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$sync(int sync) {
        this.sync = sync;
    }

    /**
     * Both setTotalSleepTime overloads arrive here as a float.
     */
    @Override
    public void realmSet$totalSleepTime(float totalSleepTime) {
        this.totalSleepTime = totalSleepTime;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$wakeNumMinutes(float wakeNumMinutes) {
        this.wakeNumMinutes = wakeNumMinutes;
    }

    @Override
    public void realmSet$wakeRatio(float wakeRatio) {
        this.wakeRatio = wakeRatio;
    }

    @Override
    public void realmSet$wakeUpAfterSleep(float wakeUpAfterSleep) {
        this.wakeUpAfterSleep = wakeUpAfterSleep;
    }
}
