/*
 * Lists the paired accessors that Realm routes each stored field of a trajectory point through.
 * Reads and writes on a managed object therefore reach the database column rather than a plain
 * Java field.
 */
package io.realm;

public interface com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$trajectoryId();
    public void realmSet$trajectoryId(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    /**
     * Every non-String field in this contract is a Java primitive, so Realm keeps it in a non-null
     * column. A value that was never set reads back as zero, not null.
     */
    public long realmGet$sequence();
    public void realmSet$sequence(long value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public String realmGet$coordinateType();
    public void realmSet$coordinateType(String value);
    public float realmGet$accuracy();
    public void realmSet$accuracy(float value);
    public double realmGet$altitude();
    public void realmSet$altitude(double value);
    public float realmGet$speed();
    public void realmSet$speed(float value);
    public float realmGet$bearing();
    public void realmSet$bearing(float value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public long realmGet$timestampMs();
    public void realmSet$timestampMs(long value);
    public String realmGet$clientRequestId();
    public void realmSet$clientRequestId(String value);
    public int realmGet$locationType();
    public void realmSet$locationType(int value);
    public int realmGet$segmentIndex();
    public void realmSet$segmentIndex(int value);
}
