/*
 * Maps trajectory point records to named field accessors for a Realm-backed DAO: the constructor
 * passes the entity class and session to RealmDao, and newModelHolder builds a holder that
 * registers one accessor for each of the sixteen properties and marks id as the key. Every
 * accessor forwards to the entity's getter or setter, so on a managed point it reaches the stored
 * value through the proxy. copy makes a detached instance with all sixteen values. The holder and
 * the entity must list the same properties, so adding one means touching both the entity and both
 * parts of the holder.
 */
package com.videogo.map.trajectory.model;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The String key type matches the id accessor assigned as keyField below.
 */
public class TrajectoryPointInfoDao extends RealmDao<TrajectoryPointInfo, String> {

    /**
     * The session goes straight to RealmDao; this class keeps no reference of its own.
     */
    public TrajectoryPointInfoDao(DbSession dbSession) {
        super(TrajectoryPointInfo.class, dbSession);
    }

    @Override
    public ModelHolder<TrajectoryPointInfo, String> newModelHolder() {
        return new ModelHolder<TrajectoryPointInfo, String>() {
            {
                ModelField<TrajectoryPointInfo, String> idField = new ModelField<TrajectoryPointInfo, String>(
                        "id") {
                    @Override
                    public String getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, String value) {
                        obj.setId(value);
                    }
                };
                this.fields.put(idField.getFieldName(), idField);
                // id is the only accessor assigned to keyField, so it is the key the holder
                // reports, matching the PrimaryKey annotation on the entity.
                this.keyField = idField;
                // trajectoryId and userId are String accessors that pass values through unchanged,
                // so null is stored and read back as null.
                ModelField<TrajectoryPointInfo, String> trajectoryIdField = new ModelField<TrajectoryPointInfo, String>(
                        "trajectoryId") {
                    @Override
                    public String getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getTrajectoryId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, String value) {
                        obj.setTrajectoryId(value);
                    }
                };
                this.fields.put(trajectoryIdField.getFieldName(), trajectoryIdField);
                ModelField<TrajectoryPointInfo, String> userIdField = new ModelField<TrajectoryPointInfo, String>(
                        "userId") {
                    @Override
                    public String getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getUserId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, String value) {
                        obj.setUserId(value);
                    }
                };
                this.fields.put(userIdField.getFieldName(), userIdField);
                // getSequence returns a primitive long that is boxed to Long here; in
                // setFieldValue the Long is unboxed for setSequence, so passing null throws a
                // NullPointerException instead of clearing the field.
                ModelField<TrajectoryPointInfo, Long> sequenceField = new ModelField<TrajectoryPointInfo, Long>(
                        "sequence") {
                    @Override
                    public Long getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getSequence();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Long value) {
                        obj.setSequence(value);
                    }
                };
                this.fields.put(sequenceField.getFieldName(), sequenceField);
                // segmentIndex follows the same rule with Integer: getSegmentIndex boxes an int,
                // and a null passed to setFieldValue fails on unboxing.
                ModelField<TrajectoryPointInfo, Integer> segmentIndexField = new ModelField<TrajectoryPointInfo, Integer>(
                        "segmentIndex") {
                    @Override
                    public Integer getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getSegmentIndex();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Integer value) {
                        obj.setSegmentIndex(value);
                    }
                };
                this.fields.put(segmentIndexField.getFieldName(), segmentIndexField);
                // clientRequestId is a String, so unlike the numeric accessors it accepts null
                // without error.
                ModelField<TrajectoryPointInfo, String> clientRequestIdField = new ModelField<TrajectoryPointInfo, String>(
                        "clientRequestId") {
                    @Override
                    public String getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getClientRequestId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, String value) {
                        obj.setClientRequestId(value);
                    }
                };
                this.fields.put(clientRequestIdField.getFieldName(), clientRequestIdField);
                // The three coordinate accessors use Double; for example setFieldValue(point,
                // 30.5) unboxes to 30.5 and stores it through setLatitude, while null throws on
                // unboxing.
                ModelField<TrajectoryPointInfo, Double> latitudeField = new ModelField<TrajectoryPointInfo, Double>(
                        "latitude") {
                    @Override
                    public Double getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getLatitude();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Double value) {
                        obj.setLatitude(value);
                    }
                };
                this.fields.put(latitudeField.getFieldName(), latitudeField);
                ModelField<TrajectoryPointInfo, Double> longitudeField = new ModelField<TrajectoryPointInfo, Double>(
                        "longitude") {
                    @Override
                    public Double getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getLongitude();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Double value) {
                        obj.setLongitude(value);
                    }
                };
                this.fields.put(longitudeField.getFieldName(), longitudeField);
                ModelField<TrajectoryPointInfo, Double> altitudeField = new ModelField<TrajectoryPointInfo, Double>(
                        "altitude") {
                    @Override
                    public Double getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getAltitude();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Double value) {
                        obj.setAltitude(value);
                    }
                };
                this.fields.put(altitudeField.getFieldName(), altitudeField);
                // accuracy, speed and bearing are floats on the entity, so these accessors are
                // typed Float rather than Double; callers must supply Float values, and a null
                // again fails on unboxing.
                ModelField<TrajectoryPointInfo, Float> accuracyField = new ModelField<TrajectoryPointInfo, Float>(
                        "accuracy") {
                    @Override
                    public Float getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getAccuracy();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Float value) {
                        obj.setAccuracy(value);
                    }
                };
                this.fields.put(accuracyField.getFieldName(), accuracyField);
                ModelField<TrajectoryPointInfo, Float> speedField = new ModelField<TrajectoryPointInfo, Float>(
                        "speed") {
                    @Override
                    public Float getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getSpeed();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Float value) {
                        obj.setSpeed(value);
                    }
                };
                this.fields.put(speedField.getFieldName(), speedField);
                ModelField<TrajectoryPointInfo, Float> bearingField = new ModelField<TrajectoryPointInfo, Float>(
                        "bearing") {
                    @Override
                    public Float getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getBearing();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Float value) {
                        obj.setBearing(value);
                    }
                };
                this.fields.put(bearingField.getFieldName(), bearingField);
                // timestamp and timestampMs are separate Long accessors over separate fields;
                // setting one leaves the other untouched.
                ModelField<TrajectoryPointInfo, Long> timestampField = new ModelField<TrajectoryPointInfo, Long>(
                        "timestamp") {
                    @Override
                    public Long getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getTimestamp();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Long value) {
                        obj.setTimestamp(value);
                    }
                };
                this.fields.put(timestampField.getFieldName(), timestampField);
                ModelField<TrajectoryPointInfo, Long> timestampMsField = new ModelField<TrajectoryPointInfo, Long>(
                        "timestampMs") {
                    @Override
                    public Long getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getTimestampMs();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Long value) {
                        obj.setTimestampMs(value);
                    }
                };
                this.fields.put(timestampMsField.getFieldName(), timestampMsField);
                // coordinateType is a nullable String and locationType an Integer that must not be
                // null, following the same boxing rules as the other fields.
                ModelField<TrajectoryPointInfo, String> coordinateTypeField = new ModelField<TrajectoryPointInfo, String>(
                        "coordinateType") {
                    @Override
                    public String getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getCoordinateType();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, String value) {
                        obj.setCoordinateType(value);
                    }
                };
                this.fields.put(coordinateTypeField.getFieldName(), coordinateTypeField);
                ModelField<TrajectoryPointInfo, Integer> locationTypeField = new ModelField<TrajectoryPointInfo, Integer>(
                        "locationType") {
                    @Override
                    public Integer getFieldValue(TrajectoryPointInfo obj) {
                        return obj.getLocationType();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPointInfo obj, Integer value) {
                        obj.setLocationType(value);
                    }
                };
                this.fields.put(locationTypeField.getFieldName(), locationTypeField);
            }

            // copy builds a plain instance, which is unmanaged because it is not a Realm proxy,
            // and copies all sixteen properties through the getters. When the source is a managed
            // point, those getters read the stored values through the proxy, so the source's Realm
            // must still be open and usable on the calling thread. A null source throws on the
            // first getter call.
            @Override
            public TrajectoryPointInfo copy(TrajectoryPointInfo object) {
                TrajectoryPointInfo point = new TrajectoryPointInfo();
                point.setId(object.getId());
                point.setTrajectoryId(object.getTrajectoryId());
                point.setUserId(object.getUserId());
                point.setSequence(object.getSequence());
                point.setSegmentIndex(object.getSegmentIndex());
                point.setClientRequestId(object.getClientRequestId());
                point.setLatitude(object.getLatitude());
                point.setLongitude(object.getLongitude());
                point.setAltitude(object.getAltitude());
                point.setAccuracy(object.getAccuracy());
                point.setSpeed(object.getSpeed());
                point.setBearing(object.getBearing());
                point.setTimestamp(object.getTimestamp());
                point.setTimestampMs(object.getTimestampMs());
                point.setCoordinateType(object.getCoordinateType());
                point.setLocationType(object.getLocationType());
                return point;
            }
        };
    }
}
