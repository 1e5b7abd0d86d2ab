/*
 * Realm-stored record keyed by pid that holds a start and end time, a mirroring flag, a rotation
 * angle and a source value, all as plain public fields. It is parcelable field by field through
 * Parceler. The realmGet$ and realmSet$ accessors read and write the same fields as the plain
 * getters and setters, and the $$Parcelable wrapper goes through them. Apart from the getters and
 * setters, it offers a full six-value constructor, a copy constructor and toString.
 */
package com.videogo.model.v3.talvitro;

import io.realm.RealmModel;
import io.realm.com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class OperateRecordInfo implements RealmModel, com_videogo_model_v3_talvitro_OperateRecordInfoRealmProxyInterface {

    /**
     * Primary key, so Realm keeps at most one record per pid.
     */
    @PrimaryKey
    public String pid;
    public long startTime;
    public long endTime;
    /**
     * Held as an int, not a boolean; this class sets no range on its values.
     */
    public int isMirroring;
    public int rotationAngle;
    public int source;

    /**
     * No-argument constructor; the parcel wrapper's read uses it to build an empty record before
     * setting the fields.
     */
    public OperateRecordInfo() {

    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsMirroring() {
        return isMirroring;
    }

    public String getPid() {
        return pid;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public int getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsMirroring(int isMirroring) {
        this.isMirroring = isMirroring;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "OperateRecordInfo{" +
                "pid='" + pid + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isMirroring=" + isMirroring +
                ", rotationAngle=" + rotationAngle +
                ", source=" + source +
                '}';
    }

    /**
     * Sets all six stored fields in one call; the argument order differs from the parcel's field
     * order.
     */
    public OperateRecordInfo(String pid, long startTime, long endTime, int isMirroring, int rotationAngle, int source) {
        this.pid = pid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isMirroring = isMirroring;
        this.rotationAngle = rotationAngle;
        this.source = source;
    }

    /**
     * Copies all six values from another record into a new one; recordInfo must be non-null.
     */
    public OperateRecordInfo(OperateRecordInfo recordInfo) {
        this.pid = recordInfo.getPid();
        this.startTime = recordInfo.getStartTime();
        this.endTime = recordInfo.getEndTime();
        this.isMirroring = recordInfo.getIsMirroring();
        this.rotationAngle = recordInfo.getRotationAngle();
        this.source = recordInfo.getSource();
    }

    /**
     * Proxy accessors below mirror the plain getters and setters one to one, for pid, startTime,
     * endTime, isMirroring, rotationAngle and source.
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
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public void realmSet$startTime(long value) {
        this.startTime = value;
    }

    @Override
    public long realmGet$endTime() {
        return endTime;
    }

    @Override
    public void realmSet$endTime(long value) {
        this.endTime = value;
    }

    @Override
    public int realmGet$isMirroring() {
        return isMirroring;
    }

    @Override
    public void realmSet$isMirroring(int value) {
        this.isMirroring = value;
    }

    @Override
    public int realmGet$rotationAngle() {
        return rotationAngle;
    }

    @Override
    public void realmSet$rotationAngle(int value) {
        this.rotationAngle = value;
    }

    @Override
    public int realmGet$source() {
        return source;
    }

    @Override
    public void realmSet$source(int value) {
        this.source = value;
    }
}
