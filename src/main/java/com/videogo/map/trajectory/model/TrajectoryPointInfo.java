/*
 * Holds one recorded location sample as a Realm model: its fields carry position, motion and
 * timing plus the ids that tie the sample to a trajectory, a user and a client request. Each
 * public getter and setter goes through the matching realmGet$ or realmSet$ method, which here
 * only reads or writes the field. A Realm proxy subclass overrides those methods so that a managed
 * instance works against the database instead. The PrimaryKey and Index annotations tell Realm
 * which property is the unique key and which ones get search indexes.
 */
package com.videogo.map.trajectory.model;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * RealmClass together with RealmModel makes this a persistable Realm type without extending
 * RealmObject.
 */
@RealmClass
public class TrajectoryPointInfo implements RealmModel,
        com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface {

    /**
     * id must be unique among stored points, because Realm rejects creating a second object with a
     * primary key value that already exists.
     */
    @PrimaryKey
    private String id;

    /**
     * trajectoryId and userId are indexed, which speeds Realm equality queries on them at the cost
     * of extra work on each insert and update.
     */
    @Index
    private String trajectoryId;

    @Index
    private String userId;

    /**
     * sequence and segmentIndex are indexed numbers; nothing in this class keeps them ordered,
     * contiguous or unique.
     */
    @Index
    private long sequence;

    @Index
    private int segmentIndex;

    /**
     * clientRequestId is indexed like the id fields and, as a Realm String without a Required
     * annotation, may hold null.
     */
    @Index
    private String clientRequestId;

    /**
     * Primitive fields start at zero on a new instance, so a point whose coordinates were never
     * set reads as 0.0 latitude and longitude, not as missing.
     */
    private double latitude;

    private double longitude;

    private double altitude;

    private float accuracy;

    private float speed;

    private float bearing;

    /**
     * Only timestamp is indexed; timestampMs is stored beside it without an index, and this class
     * does not keep the two values in step.
     */
    @Index
    private long timestamp;

    private long timestampMs;

    private String coordinateType;

    private int locationType;

    /**
     * For a Realm proxy subclass this check lets the instance attach its object context during
     * construction; for a plain new TrajectoryPointInfo the check fails and the object stays
     * unmanaged, holding its values in the fields below.
     */
    public TrajectoryPointInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters call realmGet$ rather than reading fields, so that a managed proxy's override is
     * used; reading the field directly on a proxy would see the Java default instead of the stored
     * value.
     */
    public float getAccuracy() {
        return realmGet$accuracy();
    }

    public double getAltitude() {
        return realmGet$altitude();
    }

    public float getBearing() {
        return realmGet$bearing();
    }

    public String getClientRequestId() {
        return realmGet$clientRequestId();
    }

    public String getCoordinateType() {
        return realmGet$coordinateType();
    }

    public String getId() {
        return realmGet$id();
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public int getLocationType() {
        return realmGet$locationType();
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public int getSegmentIndex() {
        return realmGet$segmentIndex();
    }

    public long getSequence() {
        return realmGet$sequence();
    }

    public float getSpeed() {
        return realmGet$speed();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public long getTimestampMs() {
        return realmGet$timestampMs();
    }

    public String getTrajectoryId() {
        return realmGet$trajectoryId();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    /**
     * Setters route through realmSet$ for the same reason; on a managed proxy Realm permits these
     * writes only inside a write transaction, while on an unmanaged instance they just assign the
     * field.
     */
    public void setAccuracy(float accuracy) {
        realmSet$accuracy(accuracy);
    }

    public void setAltitude(double altitude) {
        realmSet$altitude(altitude);
    }

    public void setBearing(float bearing) {
        realmSet$bearing(bearing);
    }

    public void setClientRequestId(String clientRequestId) {
        realmSet$clientRequestId(clientRequestId);
    }

    public void setCoordinateType(String coordinateType) {
        realmSet$coordinateType(coordinateType);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public void setLocationType(int locationType) {
        realmSet$locationType(locationType);
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public void setSegmentIndex(int segmentIndex) {
        realmSet$segmentIndex(segmentIndex);
    }

    public void setSequence(long sequence) {
        realmSet$sequence(sequence);
    }

    public void setSpeed(float speed) {
        realmSet$speed(speed);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setTimestampMs(long timestampMs) {
        realmSet$timestampMs(timestampMs);
    }

    public void setTrajectoryId(String trajectoryId) {
        realmSet$trajectoryId(trajectoryId);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * Here these methods only return or assign the field; they satisfy the proxy interface and are
     * the points a proxy subclass overrides.
     */
    @Override
    public float realmGet$accuracy() {
        return accuracy;
    }

    @Override
    public double realmGet$altitude() {
        return altitude;
    }

    @Override
    public float realmGet$bearing() {
        return bearing;
    }

    @Override
    public String realmGet$clientRequestId() {
        return clientRequestId;
    }

    @Override
    public String realmGet$coordinateType() {
        return coordinateType;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public int realmGet$locationType() {
        return locationType;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public int realmGet$segmentIndex() {
        return segmentIndex;
    }

    @Override
    public long realmGet$sequence() {
        return sequence;
    }

    @Override
    public float realmGet$speed() {
        return speed;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public long realmGet$timestampMs() {
        return timestampMs;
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
    public void realmSet$accuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public void realmSet$altitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public void realmSet$bearing(float bearing) {
        this.bearing = bearing;
    }

    @Override
    public void realmSet$clientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    @Override
    public void realmSet$coordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$locationType(int locationType) {
        this.locationType = locationType;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$segmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    @Override
    public void realmSet$sequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    public void realmSet$speed(float speed) {
        this.speed = speed;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$timestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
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
