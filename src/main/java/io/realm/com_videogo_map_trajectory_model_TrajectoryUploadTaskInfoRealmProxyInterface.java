/*
 * Gives Realm a getter and setter for each stored field of an upload task record. The fields cover
 * identity strings, status, a point cursor, the attempt count and retry timing, the last error,
 * and timestamps.
 */
package io.realm;

public interface com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$trajectoryId();
    public void realmSet$trajectoryId(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$clientRequestId();
    public void realmSet$clientRequestId(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public long realmGet$pointCursor();
    public void realmSet$pointCursor(long value);
    public int realmGet$attemptCount();
    public void realmSet$attemptCount(int value);
    /**
     * nextRetryAt is a boxed Long and may be null. The primitive status, pointCursor and
     * attemptCount default to zero on a new object.
     */
    public Long realmGet$nextRetryAt();
    public void realmSet$nextRetryAt(Long value);
    public String realmGet$lastError();
    public void realmSet$lastError(String value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
}
