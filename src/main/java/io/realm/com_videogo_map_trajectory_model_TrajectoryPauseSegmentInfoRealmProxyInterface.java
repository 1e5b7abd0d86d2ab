/*
 * Declares the getter and setter pair Realm uses for each stored field of a pause segment. The end
 * time is a boxed Long and can be null, while the start time is a primitive long.
 */
package io.realm;

public interface com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$trajectoryId();
    public void realmSet$trajectoryId(String value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public Long realmGet$endTime();
    public void realmSet$endTime(Long value);
}
