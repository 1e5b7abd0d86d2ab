/*
 * Data-access object for TrajectoryMarkPointInfo records keyed by their String id. It passes the
 * model class and a DbSession to RealmDao. Its only override, newModelHolder, returns a fresh
 * holder that registers one named accessor per persisted property and supplies a field-by-field
 * copy. Each accessor reads and writes through the model's public getters and setters, so a new
 * property on the model needs both a matching accessor here and a line in copy to be reached
 * through this holder.
 */
package com.videogo.map.trajectory.model;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class TrajectoryMarkPointInfoDao extends RealmDao<TrajectoryMarkPointInfo,String> {

    /**
     * The session goes straight to the superclass together with the model class; this class keeps
     * no state of its own.
     */
    public TrajectoryMarkPointInfoDao(DbSession dbSession) {
        super(TrajectoryMarkPointInfo.class, dbSession);
    }

    @Override
    public ModelHolder<TrajectoryMarkPointInfo, String> newModelHolder() {
        // The anonymous subclass's initializer block runs after the ModelHolder constructor, so
        // whatever that constructor sets up is in place before these puts run.
        return new ModelHolder<TrajectoryMarkPointInfo, String>() {
            {
                // The name passed here must equal the model's property name, since getFieldName
                // supplies the map key; for example "id" maps to getId and setId.
                ModelField<TrajectoryMarkPointInfo, String> idField = new ModelField<TrajectoryMarkPointInfo, String>("id") {
                    @Override public String getFieldValue(TrajectoryMarkPointInfo model) { return model.getId(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, String value) { model.setId(value); }
                };
                fields.put(idField.getFieldName(), idField);
                // id is also the key field, matching the model's @PrimaryKey; it is the only field
                // assigned to keyField.
                keyField = idField;

                ModelField<TrajectoryMarkPointInfo, String> trajectoryIdField = new ModelField<TrajectoryMarkPointInfo, String>("trajectoryId") {
                    @Override public String getFieldValue(TrajectoryMarkPointInfo model) { return model.getTrajectoryId(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, String value) { model.setTrajectoryId(value); }
                };
                fields.put(trajectoryIdField.getFieldName(), trajectoryIdField);

                // The trajectoryId and userId accessors expose the string properties the model
                // indexes; the holder treats them like any other field.
                ModelField<TrajectoryMarkPointInfo, String> userIdField = new ModelField<TrajectoryMarkPointInfo, String>("userId") {
                    @Override public String getFieldValue(TrajectoryMarkPointInfo model) { return model.getUserId(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, String value) { model.setUserId(value); }
                };
                fields.put(userIdField.getFieldName(), userIdField);

                // Numeric and boolean fields use boxed types: getFieldValue autoboxes the
                // primitive and setFieldValue unboxes its argument. Passing null for latitude,
                // longitude, altitude, timestamp, type, mediaDuration, locationInaccurate,
                // createdAt or updatedAt therefore throws NullPointerException.
                ModelField<TrajectoryMarkPointInfo, Double> latField = new ModelField<TrajectoryMarkPointInfo, Double>("latitude") {
                    @Override public Double getFieldValue(TrajectoryMarkPointInfo model) { return model.getLatitude(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, Double value) { model.setLatitude(value); }
                };
                fields.put(latField.getFieldName(), latField);

                ModelField<TrajectoryMarkPointInfo, Double> lngField = new ModelField<TrajectoryMarkPointInfo, Double>("longitude") {
                    @Override public Double getFieldValue(TrajectoryMarkPointInfo model) { return model.getLongitude(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, Double value) { model.setLongitude(value); }
                };
                fields.put(lngField.getFieldName(), lngField);

                ModelField<TrajectoryMarkPointInfo, Double> altitudeField = new ModelField<TrajectoryMarkPointInfo, Double>("altitude") {
                    @Override public Double getFieldValue(TrajectoryMarkPointInfo model) { return model.getAltitude(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, Double value) { model.setAltitude(value); }
                };
                fields.put(altitudeField.getFieldName(), altitudeField);

                ModelField<TrajectoryMarkPointInfo, Long> timestampField = new ModelField<TrajectoryMarkPointInfo, Long>("timestamp") {
                    @Override public Long getFieldValue(TrajectoryMarkPointInfo model) { return model.getTimestamp(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, Long value) { model.setTimestamp(value); }
                };
                fields.put(timestampField.getFieldName(), timestampField);

                // Registered as an Integer; the holder passes any int to setType without checking
                // it against the TYPE_ constants.
                ModelField<TrajectoryMarkPointInfo, Integer> typeField = new ModelField<TrajectoryMarkPointInfo, Integer>("type") {
                    @Override public Integer getFieldValue(TrajectoryMarkPointInfo model) { return model.getType(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, Integer value) { model.setType(value); }
                };
                fields.put(typeField.getFieldName(), typeField);

                ModelField<TrajectoryMarkPointInfo, String> textField = new ModelField<TrajectoryMarkPointInfo, String>("textContent") {
                    @Override public String getFieldValue(TrajectoryMarkPointInfo model) { return model.getTextContent(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, String value) { model.setTextContent(value); }
                };
                fields.put(textField.getFieldName(), textField);

                ModelField<TrajectoryMarkPointInfo, String> mediaPathField = new ModelField<TrajectoryMarkPointInfo, String>("mediaPath") {
                    @Override public String getFieldValue(TrajectoryMarkPointInfo model) { return model.getMediaPath(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, String value) { model.setMediaPath(value); }
                };
                fields.put(mediaPathField.getFieldName(), mediaPathField);

                // mediaDuration travels as a Long here and a long in the model.
                ModelField<TrajectoryMarkPointInfo, Long> mediaDurationField = new ModelField<TrajectoryMarkPointInfo, Long>("mediaDuration") {
                    @Override public Long getFieldValue(TrajectoryMarkPointInfo model) { return model.getMediaDuration(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, Long value) { model.setMediaDuration(value); }
                };
                fields.put(mediaDurationField.getFieldName(), mediaDurationField);

                ModelField<TrajectoryMarkPointInfo, String> labelPointTypeField = new ModelField<TrajectoryMarkPointInfo, String>("labelPointTypeName") {
                    @Override public String getFieldValue(TrajectoryMarkPointInfo model) { return model.getLabelPointTypeName(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, String value) { model.setLabelPointTypeName(value); }
                };
                fields.put(labelPointTypeField.getFieldName(), labelPointTypeField);

                ModelField<TrajectoryMarkPointInfo, String> coordinateSourceField = new ModelField<TrajectoryMarkPointInfo, String>("coordinateSource") {
                    // Reads through getCoordinateSource, so a stored null or empty source reports
                    // as gps here rather than the raw value; writing stores the value unchanged,
                    // null included.
                    @Override public String getFieldValue(TrajectoryMarkPointInfo model) { return model.getCoordinateSource(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, String value) { model.setCoordinateSource(value); }
                };
                fields.put(coordinateSourceField.getFieldName(), coordinateSourceField);

                ModelField<TrajectoryMarkPointInfo, Boolean> locationInaccurateField = new ModelField<TrajectoryMarkPointInfo, Boolean>("locationInaccurate") {
                    // Uses isLocationInaccurate, the boolean getter, since the model has no
                    // getLocationInaccurate.
                    @Override public Boolean getFieldValue(TrajectoryMarkPointInfo model) { return model.isLocationInaccurate(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, Boolean value) { model.setLocationInaccurate(value); }
                };
                fields.put(locationInaccurateField.getFieldName(), locationInaccurateField);

                ModelField<TrajectoryMarkPointInfo, String> categoryField = new ModelField<TrajectoryMarkPointInfo, String>("category") {
                    @Override public String getFieldValue(TrajectoryMarkPointInfo model) { return model.getCategory(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, String value) { model.setCategory(value); }
                };
                fields.put(categoryField.getFieldName(), categoryField);

                ModelField<TrajectoryMarkPointInfo, String> categoryAncestorsField = new ModelField<TrajectoryMarkPointInfo, String>("categoryAncestors") {
                    @Override public String getFieldValue(TrajectoryMarkPointInfo model) { return model.getCategoryAncestors(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, String value) { model.setCategoryAncestors(value); }
                };
                fields.put(categoryAncestorsField.getFieldName(), categoryAncestorsField);

                ModelField<TrajectoryMarkPointInfo, Long> createdAtField = new ModelField<TrajectoryMarkPointInfo, Long>("createdAt") {
                    @Override public Long getFieldValue(TrajectoryMarkPointInfo model) { return model.getCreatedAt(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, Long value) { model.setCreatedAt(value); }
                };
                fields.put(createdAtField.getFieldName(), createdAtField);

                ModelField<TrajectoryMarkPointInfo, Long> updatedAtField = new ModelField<TrajectoryMarkPointInfo, Long>("updatedAt") {
                    @Override public Long getFieldValue(TrajectoryMarkPointInfo model) { return model.getUpdatedAt(); }
                    @Override public void setFieldValue(TrajectoryMarkPointInfo model, Long value) { model.setUpdatedAt(value); }
                };
                // Eighteen fields are registered in all, one for each private property of the
                // model.
                fields.put(updatedAtField.getFieldName(), updatedAtField);
            }

            @Override
            public TrajectoryMarkPointInfo copy(TrajectoryMarkPointInfo srcObj) {
                TrajectoryMarkPointInfo dest = new TrajectoryMarkPointInfo();
                // The order of the set calls does not matter, as each setter only assigns its own
                // field on the unmanaged destination.
                dest.setId(srcObj.getId());
                dest.setTrajectoryId(srcObj.getTrajectoryId());
                dest.setUserId(srcObj.getUserId());
                dest.setLatitude(srcObj.getLatitude());
                dest.setLongitude(srcObj.getLongitude());
                dest.setAltitude(srcObj.getAltitude());
                dest.setTimestamp(srcObj.getTimestamp());
                dest.setType(srcObj.getType());
                dest.setTextContent(srcObj.getTextContent());
                dest.setMediaPath(srcObj.getMediaPath());
                dest.setMediaDuration(srcObj.getMediaDuration());
                dest.setLabelPointTypeName(srcObj.getLabelPointTypeName());
                // Unlike the other lines, this one can change the value: a null or empty source on
                // srcObj is written to dest as gps.
                dest.setCoordinateSource(srcObj.getCoordinateSource());
                dest.setLocationInaccurate(srcObj.isLocationInaccurate());
                dest.setCategory(srcObj.getCategory());
                dest.setCategoryAncestors(srcObj.getCategoryAncestors());
                dest.setCreatedAt(srcObj.getCreatedAt());
                dest.setUpdatedAt(srcObj.getUpdatedAt());
                // The copy has the same id as srcObj, so both carry the same primary key value,
                // and inserting the copy as a new object beside the stored original would clash on
                // that key.
                return dest;
            }
        };
    }

}
