/*
 * Holds one daily activity record: step number, exercise duration and count, a consume value and a
 * data type. It is tied to a user, a member and a day, and keyed by pid. Realm stores it as a
 * RealmModel, and Parceler's @Parcel lets it be parcelled, in this program through the generated
 * $$Parcelable wrapper. Every value lives in a public field that two paths share: the plain
 * getters and setters, used by the DAO, and the realmGet$/realmSet$ methods that the Parcelable
 * wrapper casts to. Both paths read and write the same fields.
 */
package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

@Parcel
@RealmClass
public class DailyActivitiesAnalysisInfo implements RealmModel, com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxyInterface {

    /**
     * As the primary key, pid identifies a row, so two stored records cannot share one pid value.
     */
    @PrimaryKey
    public String pid;
    public String userId;
    public String memberId;
    public long recordDayTime;

    public int dataType;

    public int stepNumber;
    public int exerciseDuration;

    public int consume;
    public int exerciseCount;

    /**保存的时间**/
    public long saveTime;


    /**
     * Realm needs a public no-argument constructor, and the parcel reader also builds new
     * instances through it before setting each field.
     */
    public DailyActivitiesAnalysisInfo() {
    }

    /**
     * The arguments go in this order: pid, userId, memberId, dayTime, dataType, stepNumber,
     * exerciseDuration, consume, exerciseCount, saveTime. The dayTime argument is stored in
     * recordDayTime. Six of the arguments are ints and longs in a row, so swapping two of them
     * compiles silently and stores values in the wrong fields.
     */
    public DailyActivitiesAnalysisInfo(String pid, String userId, String memberId,
                                        long dayTime, int dataType, int stepNumber, int exerciseDuration
            , int consume, int exerciseCount, long saveTime) {
        this.pid = pid;
        this.userId = userId;
        this.memberId = memberId;
        this.recordDayTime = dayTime;
        this.dataType = dataType;
        this.stepNumber = stepNumber;
        this.exerciseDuration = exerciseDuration;
        this.consume = consume;
        this.exerciseCount = exerciseCount;
        this.saveTime = saveTime;
    }

    public int getConsume() {
        return consume;
    }

    public void setConsume(int consume) {
        this.consume = consume;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public int getExerciseDuration() {
        return exerciseDuration;
    }

    public void setExerciseDuration(int exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getRecordDayTime() {
        return recordDayTime;
    }

    public void setRecordDayTime(long recordDayTime) {
        this.recordDayTime = recordDayTime;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        // recordDayTime is printed under the label recordTime, so search logs for that label.
        return "DailyActivitiesAnalysisInfo{" +
                "pid='" + pid + '\'' +
                ", userId='" + userId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", recordTime=" + recordDayTime +
                ", dataType=" + dataType +
                ", stepNumber=" + stepNumber +
                ", exerciseDuration=" + exerciseDuration +
                ", consume=" + consume +
                ", exerciseCount=" + exerciseCount +
                ", saveTime=" + saveTime +
                '}';
    }

    /**
     * The realm accessors reach the same fields as the getters and setters. The Parcelable wrapper
     * writes and reads every value through them, so a change to a field must be kept in both sets.
     */
    @Override
    public String realmGet$pid() {
        return pid;
    }

    @Override
    public void realmSet$pid(String value) {
        this.pid = value;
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

    @Override
    public void realmSet$memberId(String value) {
        this.memberId = value;
    }

    @Override
    public long realmGet$recordDayTime() {
        return recordDayTime;
    }

    @Override
    public void realmSet$recordDayTime(long value) {
        this.recordDayTime = value;
    }

    @Override
    public int realmGet$dataType() {
        return dataType;
    }

    @Override
    public void realmSet$dataType(int value) {
        this.dataType = value;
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
    public int realmGet$exerciseCount() {
        return exerciseCount;
    }

    @Override
    public void realmSet$exerciseCount(int value) {
        this.exerciseCount = value;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public void realmSet$saveTime(long value) {
        this.saveTime = value;
    }
}
