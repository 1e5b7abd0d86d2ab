/*
 * Defines the accessor contract Realm uses to read and write every stored column of a trajectory
 * session. Realm routes access to a managed object through these calls. The record combines
 * identity, naming and source strings, record and upload state counters, timing, distance and
 * altitude totals, step counts, and configuration held as text. Primitive accessors always return
 * a value, while the boxed Long, Double and Integer accessors can return null. Any code that
 * unboxes those must check for null first.
 */
package io.realm;

public interface com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$serverId();
    public void realmSet$serverId(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$routeId();
    public void realmSet$routeId(String value);
    public String realmGet$dataSource();
    public void realmSet$dataSource(String value);
    public String realmGet$dataOwnership();
    public void realmSet$dataOwnership(String value);
    public String realmGet$coordinateType();
    public void realmSet$coordinateType(String value);
    public int realmGet$recordStatus();
    public void realmSet$recordStatus(int value);
    public int realmGet$uploadStatus();
    public void realmSet$uploadStatus(int value);
    public int realmGet$uploadAttemptCount();
    public void realmSet$uploadAttemptCount(int value);
    public String realmGet$lastUploadError();
    public void realmSet$lastUploadError(String value);
    public long realmGet$startedAt();
    public void realmSet$startedAt(long value);
    /**
     * endedAt is a boxed Long, so the column can hold null. The primitive startedAt above it
     * always has a value.
     */
    public Long realmGet$endedAt();
    public void realmSet$endedAt(Long value);
    public int realmGet$settlementVersion();
    public void realmSet$settlementVersion(int value);
    public int realmGet$currentSegmentIndex();
    public void realmSet$currentSegmentIndex(int value);
    public long realmGet$duration();
    public void realmSet$duration(long value);
    public long realmGet$restSeconds();
    public void realmSet$restSeconds(long value);
    public int realmGet$pauseCount();
    public void realmSet$pauseCount(int value);
    public double realmGet$totalDistance();
    public void realmSet$totalDistance(double value);
    /**
     * This is a separate long column alongside the double totalDistance. Each has its own setter,
     * so writing one does not touch the other through this interface.
     */
    public long realmGet$totalDistanceCm();
    public void realmSet$totalDistanceCm(long value);
    public double realmGet$climbDistance();
    public void realmSet$climbDistance(double value);
    public double realmGet$downhillDistance();
    public void realmSet$downhillDistance(double value);
    public double realmGet$flatDistance();
    public void realmSet$flatDistance(double value);
    public double realmGet$climbHeight();
    public void realmSet$climbHeight(double value);
    public double realmGet$declineHeight();
    public void realmSet$declineHeight(double value);
    public int realmGet$calories();
    public void realmSet$calories(int value);
    /**
     * From bodyWeightKg through stepCount, every value is boxed (Double or Integer) and may be
     * null. Assigning one to a primitive such as double or int without a null check throws a
     * NullPointerException.
     */
    public Double realmGet$bodyWeightKg();
    public void realmSet$bodyWeightKg(Double value);
    public Double realmGet$maxSpeed();
    public void realmSet$maxSpeed(Double value);
    public Double realmGet$highestAltitude();
    public void realmSet$highestAltitude(Double value);
    public Double realmGet$lowestAltitude();
    public void realmSet$lowestAltitude(Double value);
    public Integer realmGet$stepCount();
    public void realmSet$stepCount(Integer value);
    public long realmGet$stepAccumulated();
    public void realmSet$stepAccumulated(long value);
    /**
     * stepCounterBaseline is a nullable Long. The primitive stepAccumulated above it defaults to
     * zero instead.
     */
    public Long realmGet$stepCounterBaseline();
    public void realmSet$stepCounterBaseline(Long value);
    public long realmGet$lastStateChangeTime();
    public void realmSet$lastStateChangeTime(long value);
    /**
     * lastPointTime is nullable as well, unlike the primitive lastStateChangeTime above it.
     */
    public Long realmGet$lastPointTime();
    public void realmSet$lastPointTime(Long value);
    public String realmGet$cityName();
    public void realmSet$cityName(String value);
    /**
     * Both configuration values are stored as plain String columns. Realm does not parse their
     * JSON, so checking the structure is left to whatever code reads and writes them.
     */
    public String realmGet$retentionConfigJson();
    public void realmSet$retentionConfigJson(String value);
    public String realmGet$filterConfigJson();
    public void realmSet$filterConfigJson(String value);
    public int realmGet$pointCount();
    public void realmSet$pointCount(int value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public long realmGet$ownerLeaseUpdatedAt();
    public void realmSet$ownerLeaseUpdatedAt(long value);
}
