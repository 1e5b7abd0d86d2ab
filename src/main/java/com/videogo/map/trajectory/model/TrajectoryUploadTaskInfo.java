/*
 * Persistent record of one trajectory upload task stored in Realm, keyed by a string id and linked
 * to a trajectory and a user. Each public getter and setter delegates to the matching
 * realmGet$/realmSet$ method. On a plain instance those read and write the Java fields; on an
 * object managed by Realm, a proxy subclass overrides them to read and write the database. status
 * holds one of the TrajectoryUploadStatus codes, and a new instance starts at 0, which is NONE.
 */
package com.videogo.map.trajectory.model;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The class implements RealmModel instead of extending RealmObject, and Realm needs this
 * annotation to register such a class.
 */
@RealmClass
public class TrajectoryUploadTaskInfo implements RealmModel,
        com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface {
    /**
     * Realm allows only one object per primary key value, so each task needs a distinct id.
     */
    @PrimaryKey
    private String id;

    /**
     * trajectoryId, userId and status are indexed so Realm queries that filter by trajectory, user
     * or upload status can use the index.
     */
    @Index
    private String trajectoryId;

    @Index
    private String userId;

    private String clientRequestId;

    @Index
    private int status;

    private long pointCursor;
    private int attemptCount;
    /**
     * This is a boxed Long, unlike the other numeric fields, so it can hold null, and the getter
     * returns that null unchanged to callers that must not unbox it blindly.
     */
    private Long nextRetryAt;
    private String lastError;
    private long createdAt;
    private long updatedAt;

    /**
     * The instanceof check is false for an instance made with plain new, which stays unmanaged;
     * only a Realm proxy subclass gets its object context injected here.
     */
    public TrajectoryUploadTaskInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Going through realmGet$ instead of the field matters: on a managed proxy the Java field is
     * not used, so reading it directly would give a default or stale value.
     */
    public int getAttemptCount() {
        return realmGet$attemptCount();
    }

    public String getClientRequestId() {
        return realmGet$clientRequestId();
    }

    public long getCreatedAt() {
        return realmGet$createdAt();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getLastError() {
        return realmGet$lastError();
    }

    public Long getNextRetryAt() {
        return realmGet$nextRetryAt();
    }

    public long getPointCursor() {
        return realmGet$pointCursor();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public String getTrajectoryId() {
        return realmGet$trajectoryId();
    }

    public long getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setAttemptCount(int attemptCount) {
        realmSet$attemptCount(attemptCount);
    }

    public void setClientRequestId(String clientRequestId) {
        realmSet$clientRequestId(clientRequestId);
    }

    public void setCreatedAt(long createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLastError(String lastError) {
        realmSet$lastError(lastError);
    }

    public void setNextRetryAt(Long nextRetryAt) {
        realmSet$nextRetryAt(nextRetryAt);
    }

    public void setPointCursor(long pointCursor) {
        realmSet$pointCursor(pointCursor);
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public void setTrajectoryId(String trajectoryId) {
        realmSet$trajectoryId(trajectoryId);
    }

    public void setUpdatedAt(long updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * For unmanaged objects these accessors just return the fields; a managed proxy overrides each
     * of them to reach the database.
     */
    @Override
    public int realmGet$attemptCount() {
        return attemptCount;
    }

    @Override
    public String realmGet$clientRequestId() {
        return clientRequestId;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastError() {
        return lastError;
    }

    @Override
    public Long realmGet$nextRetryAt() {
        return nextRetryAt;
    }

    @Override
    public long realmGet$pointCursor() {
        return pointCursor;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$trajectoryId() {
        return trajectoryId;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    /**
     * On an unmanaged object these setters only change memory; on a managed proxy Realm writes
     * them to the database, which needs an open write transaction.
     */
    @Override
    public void realmSet$attemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    @Override
    public void realmSet$clientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastError(String lastError) {
        this.lastError = lastError;
    }

    @Override
    public void realmSet$nextRetryAt(Long nextRetryAt) {
        this.nextRetryAt = nextRetryAt;
    }

    @Override
    public void realmSet$pointCursor(long pointCursor) {
        this.pointCursor = pointCursor;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$trajectoryId(String trajectoryId) {
        this.trajectoryId = trajectoryId;
    }

    @Override
    public void realmSet$updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

}
