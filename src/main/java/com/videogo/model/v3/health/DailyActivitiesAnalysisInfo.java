package com.videogo.model.v3.health;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

/**
 * Stored by Realm and wrapped by Parceler. The generated Parcelable read builds instances through
 * the public no-arg constructor and then sets each field through the Realm proxy interface.
 */
@Parcel
@RealmClass
public class DailyActivitiesAnalysisInfo implements RealmModel {

    /**
     * pid is the Realm primary key and also the DAO's key field, so it alone identifies a stored
     * row.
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
     * Needed by Realm, by the generated Parcelable read and by the DAO copy. Every field keeps its
     * Java default (null or 0) until set.
     */
    public DailyActivitiesAnalysisInfo() {
    }

    /**
     * The dayTime argument is stored in recordDayTime.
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


    /**
     * The recordDayTime value is printed under the label "recordTime".
     */
    @Override
    public String toString() {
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
}
