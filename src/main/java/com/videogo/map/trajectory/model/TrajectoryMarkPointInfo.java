/*
 * Persistent Realm record of one mark placed on a trajectory: its position, time, content kind,
 * optional text or media reference, label, category and bookkeeping timestamps. The public getters
 * and setters delegate to realmGet$ and realmSet$ accessors. On a plain instance those accessors
 * read and write the private fields, while a Realm-managed proxy subclass overrides them so the
 * same getters read and write the stored object. Code should therefore go through the getters and
 * setters rather than the fields. Only getCoordinateSource adds behavior, substituting a default
 * source when none is stored.
 */
package com.videogo.map.trajectory.model;

import io.realm.RealmModel;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class TrajectoryMarkPointInfo implements RealmModel,
        com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface {

    /**
     * Values for the type field; setType stores any int, so nothing here keeps it within 0 to 3.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    /**
     * Values for coordinateSource; SOURCE_GPS is also what getCoordinateSource returns when the
     * stored value is null or empty.
     */
    public static final String SOURCE_GPS = "gps";
    public static final String SOURCE_FALLBACK = "fallback";
    /**
     * A value for labelPointTypeName; setLabelPointTypeName accepts any string.
     */
    public static final String LABEL_POINT_TYPE_WAY = "way";

    /**
     * Primary key, so Realm keeps at most one stored object per id value.
     */
    @PrimaryKey
    private String id;

    /**
     * Indexed, like userId and timestamp, so Realm equality queries on these fields can use the
     * index.
     */
    @Index
    private String trajectoryId;

    @Index
    private String userId;

    private double latitude;

    private double longitude;

    private double altitude;

    @Index
    private long timestamp;

    private int type;

    /**
     * textContent and mediaPath are independent fields; nothing here ties either to the value of
     * type.
     */
    private String textContent;

    private String mediaPath;

    private long mediaDuration;

    private String labelPointTypeName;

    private String coordinateSource;

    /**
     * Defaults to false on a new instance; likewise the numeric fields start at zero and the
     * string fields at null.
     */
    private boolean locationInaccurate;

    /**
     * category and categoryAncestors are two independent strings; nothing here parses or links
     * them.
     */
    private String category;

    private String categoryAncestors;

    /**
     * createdAt and updatedAt change only through their setters; nothing in this class fills them
     * in.
     */
    private long createdAt;

    private long updatedAt;

    /**
     * Realm creates managed objects as proxy subclasses, and for those the constructor injects the
     * pending object context so the overridden accessors can reach their stored row. A plain new
     * instance is not a proxy, so it skips the call and stays unmanaged until written through
     * Realm.
     */
    public TrajectoryMarkPointInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public double getAltitude() {
        return realmGet$altitude();
    }

    public String getCategory() {
        return realmGet$category();
    }

    public String getCategoryAncestors() {
        return realmGet$categoryAncestors();
    }

    /**
     * Returns SOURCE_GPS when the stored value is null or empty, so this getter never yields
     * either. For example, a stored null reads back as gps, while a stored fallback reads back
     * unchanged. The field itself keeps whatever was set, and realmGet$coordinateSource still
     * returns the raw value.
     */
    public String getCoordinateSource() {
        return realmGet$coordinateSource() == null || realmGet$coordinateSource().isEmpty()
                ? SOURCE_GPS : realmGet$coordinateSource();
    }

    public long getCreatedAt() {
        return realmGet$createdAt();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getLabelPointTypeName() {
        return realmGet$labelPointTypeName();
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public long getMediaDuration() {
        return realmGet$mediaDuration();
    }

    public String getMediaPath() {
        return realmGet$mediaPath();
    }

    public String getTextContent() {
        return realmGet$textContent();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public String getTrajectoryId() {
        return realmGet$trajectoryId();
    }

    public int getType() {
        return realmGet$type();
    }

    public long getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public boolean isLocationInaccurate() {
        return realmGet$locationInaccurate();
    }

    /**
     * Setters do no validation: any coordinate, time, type or string, including null for object
     * fields, is stored as given.
     */
    public void setAltitude(double altitude) {
        realmSet$altitude(altitude);
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public void setCategoryAncestors(String categoryAncestors) {
        realmSet$categoryAncestors(categoryAncestors);
    }

    public void setCoordinateSource(String coordinateSource) {
        realmSet$coordinateSource(coordinateSource);
    }

    public void setCreatedAt(long createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setLabelPointTypeName(String labelPointTypeName) {
        realmSet$labelPointTypeName(labelPointTypeName);
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public void setLocationInaccurate(boolean locationInaccurate) {
        realmSet$locationInaccurate(locationInaccurate);
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public void setMediaDuration(long mediaDuration) {
        realmSet$mediaDuration(mediaDuration);
    }

    public void setMediaPath(String mediaPath) {
        realmSet$mediaPath(mediaPath);
    }

    public void setTextContent(String textContent) {
        realmSet$textContent(textContent);
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setTrajectoryId(String trajectoryId) {
        realmSet$trajectoryId(trajectoryId);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public void setUpdatedAt(long updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * Accessor pair for Realm: on an unmanaged instance each realmGet$ returns the private field
     * directly, and each realmSet$ below writes it; on a managed proxy the overrides take their
     * place.
     */
    @Override
    public double realmGet$altitude() {
        return altitude;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$categoryAncestors() {
        return categoryAncestors;
    }

    @Override
    public String realmGet$coordinateSource() {
        return coordinateSource;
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
    public String realmGet$labelPointTypeName() {
        return labelPointTypeName;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public boolean realmGet$locationInaccurate() {
        return locationInaccurate;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public long realmGet$mediaDuration() {
        return mediaDuration;
    }

    @Override
    public String realmGet$mediaPath() {
        return mediaPath;
    }

    @Override
    public String realmGet$textContent() {
        return textContent;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$trajectoryId() {
        return trajectoryId;
    }

    @Override
    public int realmGet$type() {
        return type;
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
     * On a managed object the set must happen inside a Realm write transaction, as for any Realm
     * setter; on an unmanaged instance it only assigns the field.
     */
    @Override
    public void realmSet$altitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$categoryAncestors(String categoryAncestors) {
        this.categoryAncestors = categoryAncestors;
    }

    @Override
    public void realmSet$coordinateSource(String coordinateSource) {
        this.coordinateSource = coordinateSource;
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
    public void realmSet$labelPointTypeName(String labelPointTypeName) {
        this.labelPointTypeName = labelPointTypeName;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$locationInaccurate(boolean locationInaccurate) {
        this.locationInaccurate = locationInaccurate;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$mediaDuration(long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    @Override
    public void realmSet$mediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    @Override
    public void realmSet$textContent(String textContent) {
        this.textContent = textContent;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$trajectoryId(String trajectoryId) {
        this.trajectoryId = trajectoryId;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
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
