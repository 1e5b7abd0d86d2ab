/*
 * Realm-persisted daily goal for a member: a target key and an integer target value tied to a day
 * timestamp, along with the owning user and member ids and an update time. pid is the public
 * primary key. The other fields are private behind plain accessors, which ExerciseDailyTargetDao
 * uses, and behind realmGet$/realmSet$ pairs that read and write the same fields.
 */
package com.videogo.model.v3.sport;

import io.realm.RealmModel;
import io.realm.com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * 每日目标
 */
@RealmClass
public class ExerciseDailyTarget implements RealmModel, com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxyInterface {

    /**
     * Also reached through getPid and realmGet$pid, and all three touch this one field; its value
     * must be unique among stored targets.
     */
    @PrimaryKey
    public String pid;

    private String userId;
    private String memberId;
    private long dayTime;
    private String targetKey;//目标key
    private int targetValue;//目标value
    private long updateTime;

    /**
     * Public no-argument constructor, which Realm model classes need and which the DAO's copy
     * uses; all fields start at null or zero.
     */
    public ExerciseDailyTarget(){}

    public long getDayTime() {
        return dayTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPid() {
        return pid;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints only targetKey, targetValue and updateTime, leaving out pid, the ids and dayTime, so
     * two targets for different members or days can print the same.
     */
    @Override
    public String toString() {
        return "ExerciseDailyTarget{" +
                "targetKey='" + targetKey + '\'' +
                ", targetValue=" + targetValue +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Each realmGet$/realmSet$ pair here mirrors the plain accessor of the same field, with no
     * conversion.
     */
    @Override
    public long realmGet$dayTime() {
        return dayTime;
    }

    @Override
    public void realmSet$dayTime(long value) {
        this.dayTime = value;
    }

    @Override
    public String realmGet$targetKey() {
        return targetKey;
    }

    @Override
    public void realmSet$targetKey(String value) {
        this.targetKey = value;
    }

    @Override
    public int realmGet$targetValue() {
        return targetValue;
    }

    @Override
    public void realmSet$targetValue(int value) {
        this.targetValue = value;
    }

    @Override
    public long realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public void realmSet$updateTime(long value) {
        this.updateTime = value;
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
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public void realmSet$pid(String value) {
        this.pid = value;
    }

    @Override
    public String realmGet$memberId() {
        return memberId;
    }

    @Override
    public void realmSet$memberId(String value) {
        this.memberId = value;
    }
}
