/*
 * Persistent Realm record of one pause within a trajectory, keyed by a unique id and linked to its
 * trajectory and user by string ids. The start time is a required primitive, while the end time is
 * a nullable boxed Long, so a record can exist with a start and no end. Getters and setters
 * delegate to realmGet$ and realmSet$ accessors. These read the fields on a plain instance and the
 * stored object on a Realm-managed proxy.
 */
package com.videogo.map.trajectory.model;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class TrajectoryPauseSegmentInfo implements RealmModel,
        com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface {

    @PrimaryKey
    private String id;

    @Index
    private String trajectoryId;

    @Index
    private String userId;

    /**
     * Indexed, with trajectoryId and userId, so Realm equality queries on these fields can use the
     * index.
     */
    @Index
    private long startTime;

    /**
     * Null until a value is set; nothing here checks that it is not before startTime.
     */
    private Long endTime;

    public TrajectoryPauseSegmentInfo() {
        // Realm-managed proxy instances get their object context injected here; a plain new
        // instance skips the call and stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * May return null; unboxing the result into a long without a check throws
     * NullPointerException.
     */
    public Long getEndTime() {
        return realmGet$endTime();
    }

    public String getId() {
        return realmGet$id();
    }

    public long getStartTime() {
        return realmGet$startTime();
    }

    public String getTrajectoryId() {
        return realmGet$trajectoryId();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setEndTime(Long endTime) {
        realmSet$endTime(endTime);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    public void setTrajectoryId(String trajectoryId) {
        realmSet$trajectoryId(trajectoryId);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    @Override
    public Long realmGet$endTime() {
        return endTime;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public String realmGet$trajectoryId() {
        return trajectoryId;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$endTime(Long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$trajectoryId(String trajectoryId) {
        this.trajectoryId = trajectoryId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
