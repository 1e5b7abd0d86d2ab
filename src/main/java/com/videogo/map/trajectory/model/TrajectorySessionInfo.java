/*
 * Defines a Realm-persisted record for one trajectory recording session: identity, owner, timing,
 * upload bookkeeping, distance, altitude, step and calorie totals, and raw JSON configuration
 * strings. Every public getter and setter forwards to the matching realmGet$ or realmSet$ method,
 * and those methods read or write the plain fields. On an object created with new, the data lives
 * in those Java fields. On a managed object returned by Realm, a generated proxy subclass
 * overrides the realmGet$/realmSet$ methods, so the same public calls reach the database instead.
 * The class holds no logic linking fields, so any derived value stays consistent only if callers
 * update each related field themselves.
 */
package com.videogo.map.trajectory.model;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the generated proxy interface is why each persisted field needs a matching
 * realmGet$ and realmSet$ pair below; adding a field without both would no longer fit the
 * interface the proxy relies on.
 */
@RealmClass
public class TrajectorySessionInfo implements RealmModel,
        com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface {

    /**
     * Compared as a plain string. Nothing in this class reads the constant or converts
     * coordinates; it is only a value that can be stored in coordinateType.
     */
    public static final String COORDINATE_TYPE_WGS84 = "wgs84";

    /**
     * Like the coordinate constant, this is just a string that can be stored in dataSource.
     * Equality needs the exact lowercase text.
     */
    public static final String DATA_SOURCE_NATIVE_RECORD = "native_record";

    /**
     * As the primary key, id must be unique among stored sessions. A plain insert of a second
     * object with the same id fails, while an insert-or-update overwrites the existing row.
     */
    @PrimaryKey
    private String id;
    /**
     * An index speeds up equality queries on userId, such as listing one user's sessions, at a
     * small cost on every write.
     */
    @Index
    private String userId;
    /**
     * These string columns have no index, so a query that filters by any of them scans the table.
     */
    private String serverId;
    private String routeId;
    private String name;
    private String type;
    private String coordinateType;
    private String dataSource;
    private String dataOwnership;
    /**
     * startedAt and updatedAt are indexed so range queries and sorting by time avoid a full scan.
     */
    @Index
    private long startedAt;
    private long createdAt;
    /**
     * Boxed so that null can mean "not set", which differs from 0. Unboxing a null value into a
     * long throws NullPointerException.
     */
    private Long endedAt;
    /**
     * A primitive, so an unset value reads as 0, not null. Nothing here computes it from startedAt
     * and endedAt.
     */
    private long duration;
    @Index
    private long updatedAt;
    /**
     * recordStatus and uploadStatus are indexed ints. This class defines no constants for their
     * values and checks no range.
     */
    @Index
    private int recordStatus;
    @Index
    private int uploadStatus;
    /**
     * Stored counter only. Nothing here increments it or resets it when lastUploadError changes.
     */
    private int uploadAttemptCount;
    private String lastUploadError;
    private long ownerLeaseUpdatedAt;
    /**
     * Two distance columns coexist: a long in centimetres and a double. Setting either one leaves
     * the other unchanged. For example, setTotalDistanceCm(150000) leaves totalDistance at its old
     * value.
     */
    private long totalDistanceCm;
    private String cityName;
    private double totalDistance;
    /**
     * These four distance and two height totals are independent doubles. The class never checks
     * that climb, flat and downhill add up to totalDistance.
     */
    private double climbDistance;
    private double flatDistance;
    private double downhillDistance;
    private double climbHeight;
    private double declineHeight;
    private int currentSegmentIndex;
    private int pauseCount;
    private long restSeconds;
    private long lastStateChangeTime;
    /**
     * Both configuration values are kept as raw JSON text. This class neither parses nor checks
     * them, so malformed JSON is stored as given.
     */
    private String filterConfigJson;
    private String retentionConfigJson;
    private int settlementVersion;
    /**
     * Boxed doubles such as maxSpeed and the altitude extremes can be null before any value has
     * been recorded. Auto-unboxing them to double would throw.
     */
    private Double maxSpeed;
    private int pointCount;
    private long stepAccumulated;
    /**
     * stepCounterBaseline and stepCount are nullable, while stepAccumulated is a primitive that
     * starts at 0. Code must handle null for the first two and not for the third.
     */
    private Long stepCounterBaseline;
    private Integer stepCount;
    private int calories;
    private Double bodyWeightKg;
    private Double highestAltitude;
    private Double lowestAltitude;
    private Long lastPointTime;

    /**
     * A session built with new is not a proxy, so the branch is skipped and the object stays
     * unmanaged until it is copied into a Realm.
     */
    public TrajectorySessionInfo() {
        // Managed proxies need their Realm context attached on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter reads through realmGet$ and not the field. On a managed proxy the Java fields
     * are not populated, so a direct field read would return default values instead of the stored
     * data.
     */
    public Double getBodyWeightKg() {
        return realmGet$bodyWeightKg();
    }

    public int getCalories() {
        return realmGet$calories();
    }

    public String getCityName() {
        return realmGet$cityName();
    }

    public double getClimbDistance() {
        return realmGet$climbDistance();
    }

    public double getClimbHeight() {
        return realmGet$climbHeight();
    }

    public String getCoordinateType() {
        return realmGet$coordinateType();
    }

    public long getCreatedAt() {
        return realmGet$createdAt();
    }

    public int getCurrentSegmentIndex() {
        return realmGet$currentSegmentIndex();
    }

    public String getDataOwnership() {
        return realmGet$dataOwnership();
    }

    public String getDataSource() {
        return realmGet$dataSource();
    }

    public double getDeclineHeight() {
        return realmGet$declineHeight();
    }

    public double getDownhillDistance() {
        return realmGet$downhillDistance();
    }

    public long getDuration() {
        return realmGet$duration();
    }

    /**
     * Returns null when no end time was set. Check for null before comparing or subtracting.
     */
    public Long getEndedAt() {
        return realmGet$endedAt();
    }

    public String getFilterConfigJson() {
        return realmGet$filterConfigJson();
    }

    public double getFlatDistance() {
        return realmGet$flatDistance();
    }

    public Double getHighestAltitude() {
        return realmGet$highestAltitude();
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * Null until a point time has been stored. A caller that auto-unboxes to long would throw.
     */
    public Long getLastPointTime() {
        return realmGet$lastPointTime();
    }

    public long getLastStateChangeTime() {
        return realmGet$lastStateChangeTime();
    }

    public String getLastUploadError() {
        return realmGet$lastUploadError();
    }

    public Double getLowestAltitude() {
        return realmGet$lowestAltitude();
    }

    /**
     * May be null, which is different from a recorded top speed of 0.0.
     */
    public Double getMaxSpeed() {
        return realmGet$maxSpeed();
    }

    public String getName() {
        return realmGet$name();
    }

    public long getOwnerLeaseUpdatedAt() {
        return realmGet$ownerLeaseUpdatedAt();
    }

    public int getPauseCount() {
        return realmGet$pauseCount();
    }

    public int getPointCount() {
        return realmGet$pointCount();
    }

    public int getRecordStatus() {
        return realmGet$recordStatus();
    }

    public long getRestSeconds() {
        return realmGet$restSeconds();
    }

    public String getRetentionConfigJson() {
        return realmGet$retentionConfigJson();
    }

    public String getRouteId() {
        return realmGet$routeId();
    }

    public String getServerId() {
        return realmGet$serverId();
    }

    public int getSettlementVersion() {
        return realmGet$settlementVersion();
    }

    public long getStartedAt() {
        return realmGet$startedAt();
    }

    public long getStepAccumulated() {
        return realmGet$stepAccumulated();
    }

    /**
     * Returns an Integer that can be null. Assigning it straight to an int throws
     * NullPointerException.
     */
    public Integer getStepCount() {
        return realmGet$stepCount();
    }

    public Long getStepCounterBaseline() {
        return realmGet$stepCounterBaseline();
    }

    public double getTotalDistance() {
        return realmGet$totalDistance();
    }

    /**
     * Holds centimetres as a long, so 1 km reads as 100000. It is not derived from
     * getTotalDistance.
     */
    public long getTotalDistanceCm() {
        return realmGet$totalDistanceCm();
    }

    public String getType() {
        return realmGet$type();
    }

    public long getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public int getUploadAttemptCount() {
        return realmGet$uploadAttemptCount();
    }

    public int getUploadStatus() {
        return realmGet$uploadStatus();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    /**
     * Each setter writes through realmSet$. On a managed object the proxy then writes to the
     * database, which Realm permits only inside an open write transaction; otherwise it throws
     * IllegalStateException.
     */
    public void setBodyWeightKg(Double bodyWeightKg) {
        realmSet$bodyWeightKg(bodyWeightKg);
    }

    public void setCalories(int calories) {
        realmSet$calories(calories);
    }

    public void setCityName(String cityName) {
        realmSet$cityName(cityName);
    }

    public void setClimbDistance(double climbDistance) {
        realmSet$climbDistance(climbDistance);
    }

    public void setClimbHeight(double climbHeight) {
        realmSet$climbHeight(climbHeight);
    }

    public void setCoordinateType(String coordinateType) {
        realmSet$coordinateType(coordinateType);
    }

    public void setCreatedAt(long createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setCurrentSegmentIndex(int currentSegmentIndex) {
        realmSet$currentSegmentIndex(currentSegmentIndex);
    }

    public void setDataOwnership(String dataOwnership) {
        realmSet$dataOwnership(dataOwnership);
    }

    public void setDataSource(String dataSource) {
        realmSet$dataSource(dataSource);
    }

    public void setDeclineHeight(double declineHeight) {
        realmSet$declineHeight(declineHeight);
    }

    public void setDownhillDistance(double downhillDistance) {
        realmSet$downhillDistance(downhillDistance);
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    /**
     * Null is accepted and clears the end time.
     */
    public void setEndedAt(Long endedAt) {
        realmSet$endedAt(endedAt);
    }

    public void setFilterConfigJson(String filterConfigJson) {
        realmSet$filterConfigJson(filterConfigJson);
    }

    public void setFlatDistance(double flatDistance) {
        realmSet$flatDistance(flatDistance);
    }

    public void setHighestAltitude(Double highestAltitude) {
        realmSet$highestAltitude(highestAltitude);
    }

    /**
     * Realm rejects changing the primary key of an object that is already managed, so set the id
     * before the object is first copied into a Realm.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLastPointTime(Long lastPointTime) {
        realmSet$lastPointTime(lastPointTime);
    }

    public void setLastStateChangeTime(long lastStateChangeTime) {
        realmSet$lastStateChangeTime(lastStateChangeTime);
    }

    public void setLastUploadError(String lastUploadError) {
        realmSet$lastUploadError(lastUploadError);
    }

    public void setLowestAltitude(Double lowestAltitude) {
        realmSet$lowestAltitude(lowestAltitude);
    }

    public void setMaxSpeed(Double maxSpeed) {
        realmSet$maxSpeed(maxSpeed);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setOwnerLeaseUpdatedAt(long ownerLeaseUpdatedAt) {
        realmSet$ownerLeaseUpdatedAt(ownerLeaseUpdatedAt);
    }

    public void setPauseCount(int pauseCount) {
        realmSet$pauseCount(pauseCount);
    }

    /**
     * Stored as given with no check against the actual number of points. A negative value is
     * accepted.
     */
    public void setPointCount(int pointCount) {
        realmSet$pointCount(pointCount);
    }

    /**
     * Accepts any int. No transition between statuses is enforced here.
     */
    public void setRecordStatus(int recordStatus) {
        realmSet$recordStatus(recordStatus);
    }

    public void setRestSeconds(long restSeconds) {
        realmSet$restSeconds(restSeconds);
    }

    public void setRetentionConfigJson(String retentionConfigJson) {
        realmSet$retentionConfigJson(retentionConfigJson);
    }

    public void setRouteId(String routeId) {
        realmSet$routeId(routeId);
    }

    public void setServerId(String serverId) {
        realmSet$serverId(serverId);
    }

    /**
     * A plain int with no check that it only increases.
     */
    public void setSettlementVersion(int settlementVersion) {
        realmSet$settlementVersion(settlementVersion);
    }

    public void setStartedAt(long startedAt) {
        realmSet$startedAt(startedAt);
    }

    public void setStepAccumulated(long stepAccumulated) {
        realmSet$stepAccumulated(stepAccumulated);
    }

    public void setStepCount(Integer stepCount) {
        realmSet$stepCount(stepCount);
    }

    public void setStepCounterBaseline(Long stepCounterBaseline) {
        realmSet$stepCounterBaseline(stepCounterBaseline);
    }

    public void setTotalDistance(double totalDistance) {
        realmSet$totalDistance(totalDistance);
    }

    /**
     * Only the centimetre column changes. Callers must update totalDistance separately if both
     * should agree.
     */
    public void setTotalDistanceCm(long totalDistanceCm) {
        realmSet$totalDistanceCm(totalDistanceCm);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setUpdatedAt(long updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public void setUploadAttemptCount(int uploadAttemptCount) {
        realmSet$uploadAttemptCount(uploadAttemptCount);
    }

    /**
     * Accepts any int, and uploadAttemptCount and lastUploadError stay as they were.
     */
    public void setUploadStatus(int uploadStatus) {
        realmSet$uploadStatus(uploadStatus);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * On an unmanaged instance this returns the field. A managed proxy overrides it to read the
     * stored column, which is why the public getters go through it.
     */
    @Override
    public Double realmGet$bodyWeightKg() {
        return bodyWeightKg;
    }

    @Override
    public int realmGet$calories() {
        return calories;
    }

    @Override
    public String realmGet$cityName() {
        return cityName;
    }

    @Override
    public double realmGet$climbDistance() {
        return climbDistance;
    }

    @Override
    public double realmGet$climbHeight() {
        return climbHeight;
    }

    @Override
    public String realmGet$coordinateType() {
        return coordinateType;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public int realmGet$currentSegmentIndex() {
        return currentSegmentIndex;
    }

    @Override
    public String realmGet$dataOwnership() {
        return dataOwnership;
    }

    @Override
    public String realmGet$dataSource() {
        return dataSource;
    }

    @Override
    public double realmGet$declineHeight() {
        return declineHeight;
    }

    @Override
    public double realmGet$downhillDistance() {
        return downhillDistance;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    /**
     * Returns the boxed field as is, including null.
     */
    @Override
    public Long realmGet$endedAt() {
        return endedAt;
    }

    @Override
    public String realmGet$filterConfigJson() {
        return filterConfigJson;
    }

    @Override
    public double realmGet$flatDistance() {
        return flatDistance;
    }

    @Override
    public Double realmGet$highestAltitude() {
        return highestAltitude;
    }

    /**
     * On an unmanaged object the primary key may still be null here if setId was never called.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Long realmGet$lastPointTime() {
        return lastPointTime;
    }

    @Override
    public long realmGet$lastStateChangeTime() {
        return lastStateChangeTime;
    }

    @Override
    public String realmGet$lastUploadError() {
        return lastUploadError;
    }

    @Override
    public Double realmGet$lowestAltitude() {
        return lowestAltitude;
    }

    @Override
    public Double realmGet$maxSpeed() {
        return maxSpeed;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$ownerLeaseUpdatedAt() {
        return ownerLeaseUpdatedAt;
    }

    @Override
    public int realmGet$pauseCount() {
        return pauseCount;
    }

    @Override
    public int realmGet$pointCount() {
        return pointCount;
    }

    @Override
    public int realmGet$recordStatus() {
        return recordStatus;
    }

    @Override
    public long realmGet$restSeconds() {
        return restSeconds;
    }

    @Override
    public String realmGet$retentionConfigJson() {
        return retentionConfigJson;
    }

    @Override
    public String realmGet$routeId() {
        return routeId;
    }

    @Override
    public String realmGet$serverId() {
        return serverId;
    }

    @Override
    public int realmGet$settlementVersion() {
        return settlementVersion;
    }

    @Override
    public long realmGet$startedAt() {
        return startedAt;
    }

    @Override
    public long realmGet$stepAccumulated() {
        return stepAccumulated;
    }

    /**
     * Returns the raw Integer with no default substituted for null.
     */
    @Override
    public Integer realmGet$stepCount() {
        return stepCount;
    }

    @Override
    public Long realmGet$stepCounterBaseline() {
        return stepCounterBaseline;
    }

    @Override
    public double realmGet$totalDistance() {
        return totalDistance;
    }

    @Override
    public long realmGet$totalDistanceCm() {
        return totalDistanceCm;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public int realmGet$uploadAttemptCount() {
        return uploadAttemptCount;
    }

    @Override
    public int realmGet$uploadStatus() {
        return uploadStatus;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    /**
     * The unmanaged setter is a bare assignment with no validation, so a null or negative value is
     * kept as given.
     */
    @Override
    public void realmSet$bodyWeightKg(Double bodyWeightKg) {
        this.bodyWeightKg = bodyWeightKg;
    }

    @Override
    public void realmSet$calories(int calories) {
        this.calories = calories;
    }

    @Override
    public void realmSet$cityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public void realmSet$climbDistance(double climbDistance) {
        this.climbDistance = climbDistance;
    }

    @Override
    public void realmSet$climbHeight(double climbHeight) {
        this.climbHeight = climbHeight;
    }

    @Override
    public void realmSet$coordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$currentSegmentIndex(int currentSegmentIndex) {
        this.currentSegmentIndex = currentSegmentIndex;
    }

    @Override
    public void realmSet$dataOwnership(String dataOwnership) {
        this.dataOwnership = dataOwnership;
    }

    @Override
    public void realmSet$dataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void realmSet$declineHeight(double declineHeight) {
        this.declineHeight = declineHeight;
    }

    @Override
    public void realmSet$downhillDistance(double downhillDistance) {
        this.downhillDistance = downhillDistance;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$endedAt(Long endedAt) {
        this.endedAt = endedAt;
    }

    @Override
    public void realmSet$filterConfigJson(String filterConfigJson) {
        this.filterConfigJson = filterConfigJson;
    }

    @Override
    public void realmSet$flatDistance(double flatDistance) {
        this.flatDistance = flatDistance;
    }

    @Override
    public void realmSet$highestAltitude(Double highestAltitude) {
        this.highestAltitude = highestAltitude;
    }

    /**
     * On an unmanaged copy the id can be reassigned freely. The primary key rule applies only once
     * the object is managed.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastPointTime(Long lastPointTime) {
        this.lastPointTime = lastPointTime;
    }

    @Override
    public void realmSet$lastStateChangeTime(long lastStateChangeTime) {
        this.lastStateChangeTime = lastStateChangeTime;
    }

    @Override
    public void realmSet$lastUploadError(String lastUploadError) {
        this.lastUploadError = lastUploadError;
    }

    @Override
    public void realmSet$lowestAltitude(Double lowestAltitude) {
        this.lowestAltitude = lowestAltitude;
    }

    @Override
    public void realmSet$maxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$ownerLeaseUpdatedAt(long ownerLeaseUpdatedAt) {
        this.ownerLeaseUpdatedAt = ownerLeaseUpdatedAt;
    }

    @Override
    public void realmSet$pauseCount(int pauseCount) {
        this.pauseCount = pauseCount;
    }

    @Override
    public void realmSet$pointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    /**
     * The plain assignment means any int is kept. An index on this column matters only after the
     * object is stored.
     */
    @Override
    public void realmSet$recordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    @Override
    public void realmSet$restSeconds(long restSeconds) {
        this.restSeconds = restSeconds;
    }

    @Override
    public void realmSet$retentionConfigJson(String retentionConfigJson) {
        this.retentionConfigJson = retentionConfigJson;
    }

    @Override
    public void realmSet$routeId(String routeId) {
        this.routeId = routeId;
    }

    @Override
    public void realmSet$serverId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public void realmSet$settlementVersion(int settlementVersion) {
        this.settlementVersion = settlementVersion;
    }

    @Override
    public void realmSet$startedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    @Override
    public void realmSet$stepAccumulated(long stepAccumulated) {
        this.stepAccumulated = stepAccumulated;
    }

    @Override
    public void realmSet$stepCount(Integer stepCount) {
        this.stepCount = stepCount;
    }

    @Override
    public void realmSet$stepCounterBaseline(Long stepCounterBaseline) {
        this.stepCounterBaseline = stepCounterBaseline;
    }

    @Override
    public void realmSet$totalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * Writes only the centimetre column. For example, 250 cm stays 250, and totalDistance is not
     * touched.
     */
    @Override
    public void realmSet$totalDistanceCm(long totalDistanceCm) {
        this.totalDistanceCm = totalDistanceCm;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$uploadAttemptCount(int uploadAttemptCount) {
        this.uploadAttemptCount = uploadAttemptCount;
    }

    /**
     * Any int is accepted. The retry counter and error text are not touched here.
     */
    @Override
    public void realmSet$uploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * A managed proxy replaces this assignment with a write that also updates the userId index.
     */
    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
