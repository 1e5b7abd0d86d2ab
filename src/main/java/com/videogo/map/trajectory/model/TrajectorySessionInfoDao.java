/*
 * Maps each stored property of TrajectorySessionInfo to a named getter/setter pair, so the generic
 * RealmDao code can read, write and duplicate session records keyed by a String id. The
 * constructor passes the model class and DbSession to RealmDao. newModelHolder builds a new
 * anonymous ModelHolder whose initializer registers one ModelField per property in the inherited
 * fields collection and marks the id accessor as keyField. The holder's copy method builds a new
 * TrajectorySessionInfo by passing every getter's value to the matching setter. The registration
 * list and copy cover the same 44 properties in the same order, so both must be edited together
 * whenever the model gains or loses a property.
 */
package com.videogo.map.trajectory.model;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The type arguments fix the model to TrajectorySessionInfo and the key to String, which must
 * agree with the String-typed id accessor registered as keyField below. Apart from that, the class
 * only supplies a constructor and a holder factory, and everything else is inherited from
 * RealmDao.
 */
public class TrajectorySessionInfoDao extends RealmDao<TrajectorySessionInfo, String> {
    /**
     * The class object is passed explicitly because Java erases generic arguments at runtime, so
     * RealmDao cannot recover the model type from its type parameters alone. The DbSession is
     * handed through unchanged.
     */
    public TrajectorySessionInfoDao(DbSession dbSession) {
        super(TrajectorySessionInfo.class, dbSession);
    }

    /**
     * Nothing is cached here. Each call constructs a new holder and 44 new accessor objects, so
     * repeated calls return separate but equivalent holders.
     */
    @Override
    public ModelHolder<TrajectorySessionInfo, String> newModelHolder() {
        // The unnumbered brace that follows opens an instance initializer. It runs while the
        // anonymous holder is being constructed, so fields and keyField are already filled when
        // newModelHolder returns it. Both are members inherited from ModelHolder, not declared in
        // this file.
        return new ModelHolder<TrajectorySessionInfo, String>() {
            {
                // Every accessor below follows the same pattern. The string given to the
                // constructor names the property, getFieldValue returns the model getter's result,
                // and setFieldValue forwards the value to the model setter, with no conversion,
                // defaulting or checks. The local variable has the raw ModelField type, so its
                // value type is no longer tracked after this line.
                ModelField idField = new ModelField<TrajectorySessionInfo, String>("id") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getId(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setId(value); }
                };
                // The entry is stored under getFieldName() rather than a repeated literal, so the
                // registered name and the accessor's own name come from a single source.
                fields.put(idField.getFieldName(), idField);
                // keyField points at the same accessor object that is stored under "id". Reading
                // the primary key and reading the id property therefore run identical code, and no
                // other accessor is marked as key.
                keyField = idField;
                // routeId and userId, like id, are plain String properties. The holder enforces no
                // link between them and stores and copies each independently.
                ModelField routeIdField = new ModelField<TrajectorySessionInfo, String>("routeId") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getRouteId(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setRouteId(value); }
                };
                fields.put(routeIdField.getFieldName(), routeIdField);
                ModelField userIdField = new ModelField<TrajectorySessionInfo, String>("userId") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getUserId(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setUserId(value); }
                };
                fields.put(userIdField.getFieldName(), userIdField);
                ModelField nameField = new ModelField<TrajectorySessionInfo, String>("name") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getName(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setName(value); }
                };
                fields.put(nameField.getFieldName(), nameField);
                ModelField typeField = new ModelField<TrajectorySessionInfo, String>("type") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getType(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setType(value); }
                };
                fields.put(typeField.getFieldName(), typeField);
                // bodyWeightKg is the first property that is not a String. Its accessor is typed
                // Double, so values move in and out boxed, and whatever Double setFieldValue
                // receives goes straight to setBodyWeightKg.
                ModelField bodyWeightKgField = new ModelField<TrajectorySessionInfo, Double>("bodyWeightKg") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getBodyWeightKg(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setBodyWeightKg(value); }
                };
                fields.put(bodyWeightKgField.getFieldName(), bodyWeightKgField);
                // recordStatus and uploadStatus are held as Integer codes. The holder neither
                // validates nor translates them, so the meaning of each number lives with the code
                // that sets it.
                ModelField recordStatusField = new ModelField<TrajectorySessionInfo, Integer>("recordStatus") {
                    @Override public Integer getFieldValue(TrajectorySessionInfo model) { return model.getRecordStatus(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Integer value) { model.setRecordStatus(value); }
                };
                fields.put(recordStatusField.getFieldName(), recordStatusField);
                ModelField uploadStatusField = new ModelField<TrajectorySessionInfo, Integer>("uploadStatus") {
                    @Override public Integer getFieldValue(TrajectorySessionInfo model) { return model.getUploadStatus(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Integer value) { model.setUploadStatus(value); }
                };
                fields.put(uploadStatusField.getFieldName(), uploadStatusField);
                // startedAt and endedAt are Long values passed through verbatim. Nothing here
                // checks that endedAt falls after startedAt or that either is set.
                ModelField startedAtField = new ModelField<TrajectorySessionInfo, Long>("startedAt") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getStartedAt(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setStartedAt(value); }
                };
                fields.put(startedAtField.getFieldName(), startedAtField);
                ModelField endedAtField = new ModelField<TrajectorySessionInfo, Long>("endedAt") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getEndedAt(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setEndedAt(value); }
                };
                fields.put(endedAtField.getFieldName(), endedAtField);
                // totalDistanceCm (Long) and totalDistance (Double) are two separate properties,
                // each with its own accessor and its own copy step. The holder keeps no relation
                // between them, so code that changes one has to change the other itself.
                ModelField totalDistanceCmField = new ModelField<TrajectorySessionInfo, Long>("totalDistanceCm") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getTotalDistanceCm(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setTotalDistanceCm(value); }
                };
                fields.put(totalDistanceCmField.getFieldName(), totalDistanceCmField);
                ModelField totalDistanceField = new ModelField<TrajectorySessionInfo, Double>("totalDistance") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getTotalDistance(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setTotalDistance(value); }
                };
                fields.put(totalDistanceField.getFieldName(), totalDistanceField);
                // duration and restSeconds are independent Long properties. No sum or difference
                // of them is computed here.
                ModelField durationField = new ModelField<TrajectorySessionInfo, Long>("duration") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getDuration(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setDuration(value); }
                };
                fields.put(durationField.getFieldName(), durationField);
                ModelField restSecondsField = new ModelField<TrajectorySessionInfo, Long>("restSeconds") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getRestSeconds(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setRestSeconds(value); }
                };
                fields.put(restSecondsField.getFieldName(), restSecondsField);
                // pauseCount and currentSegmentIndex are Integer properties stored exactly as
                // given, with no range or sign check.
                ModelField pauseCountField = new ModelField<TrajectorySessionInfo, Integer>("pauseCount") {
                    @Override public Integer getFieldValue(TrajectorySessionInfo model) { return model.getPauseCount(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Integer value) { model.setPauseCount(value); }
                };
                fields.put(pauseCountField.getFieldName(), pauseCountField);
                ModelField currentSegmentIndexField = new ModelField<TrajectorySessionInfo, Integer>("currentSegmentIndex") {
                    @Override public Integer getFieldValue(TrajectorySessionInfo model) { return model.getCurrentSegmentIndex(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Integer value) { model.setCurrentSegmentIndex(value); }
                };
                fields.put(currentSegmentIndexField.getFieldName(), currentSegmentIndexField);
                // cityName, dataSource, dataOwnership and coordinateType are free-form strings as
                // far as this class is concerned. No allowed set of values is enforced.
                ModelField cityNameField = new ModelField<TrajectorySessionInfo, String>("cityName") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getCityName(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setCityName(value); }
                };
                fields.put(cityNameField.getFieldName(), cityNameField);
                ModelField dataSourceField = new ModelField<TrajectorySessionInfo, String>("dataSource") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getDataSource(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setDataSource(value); }
                };
                fields.put(dataSourceField.getFieldName(), dataSourceField);
                ModelField dataOwnershipField = new ModelField<TrajectorySessionInfo, String>("dataOwnership") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getDataOwnership(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setDataOwnership(value); }
                };
                fields.put(dataOwnershipField.getFieldName(), dataOwnershipField);
                ModelField coordinateTypeField = new ModelField<TrajectorySessionInfo, String>("coordinateType") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getCoordinateType(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setCoordinateType(value); }
                };
                fields.put(coordinateTypeField.getFieldName(), coordinateTypeField);
                // pointCount (Integer) and lastPointTime (Long) are registered side by side but
                // change only through their own setters. The holder never derives one from the
                // other.
                ModelField pointCountField = new ModelField<TrajectorySessionInfo, Integer>("pointCount") {
                    @Override public Integer getFieldValue(TrajectorySessionInfo model) { return model.getPointCount(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Integer value) { model.setPointCount(value); }
                };
                fields.put(pointCountField.getFieldName(), pointCountField);
                ModelField lastPointTimeField = new ModelField<TrajectorySessionInfo, Long>("lastPointTime") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getLastPointTime(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setLastPointTime(value); }
                };
                fields.put(lastPointTimeField.getFieldName(), lastPointTimeField);
                // The altitude, height, speed and distance-breakdown accessors, from
                // highestAltitude through downhillDistance, all use Double, so fractional values
                // pass through a read, write or copy without rounding.
                ModelField highestAltitudeField = new ModelField<TrajectorySessionInfo, Double>("highestAltitude") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getHighestAltitude(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setHighestAltitude(value); }
                };
                fields.put(highestAltitudeField.getFieldName(), highestAltitudeField);
                ModelField lowestAltitudeField = new ModelField<TrajectorySessionInfo, Double>("lowestAltitude") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getLowestAltitude(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setLowestAltitude(value); }
                };
                fields.put(lowestAltitudeField.getFieldName(), lowestAltitudeField);
                ModelField climbHeightField = new ModelField<TrajectorySessionInfo, Double>("climbHeight") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getClimbHeight(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setClimbHeight(value); }
                };
                fields.put(climbHeightField.getFieldName(), climbHeightField);
                ModelField declineHeightField = new ModelField<TrajectorySessionInfo, Double>("declineHeight") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getDeclineHeight(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setDeclineHeight(value); }
                };
                fields.put(declineHeightField.getFieldName(), declineHeightField);
                // maxSpeed is stored as given. The holder does not compare it with earlier values,
                // so keeping it a maximum is up to whoever sets it.
                ModelField maxSpeedField = new ModelField<TrajectorySessionInfo, Double>("maxSpeed") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getMaxSpeed(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setMaxSpeed(value); }
                };
                fields.put(maxSpeedField.getFieldName(), maxSpeedField);
                ModelField climbDistanceField = new ModelField<TrajectorySessionInfo, Double>("climbDistance") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getClimbDistance(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setClimbDistance(value); }
                };
                fields.put(climbDistanceField.getFieldName(), climbDistanceField);
                ModelField flatDistanceField = new ModelField<TrajectorySessionInfo, Double>("flatDistance") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getFlatDistance(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setFlatDistance(value); }
                };
                fields.put(flatDistanceField.getFieldName(), flatDistanceField);
                ModelField downhillDistanceField = new ModelField<TrajectorySessionInfo, Double>("downhillDistance") {
                    @Override public Double getFieldValue(TrajectorySessionInfo model) { return model.getDownhillDistance(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Double value) { model.setDownhillDistance(value); }
                };
                fields.put(downhillDistanceField.getFieldName(), downhillDistanceField);
                // calories and stepCount are Integer, while stepCounterBaseline and
                // stepAccumulated are Long. Any conversion between these widths happens outside
                // this holder.
                ModelField caloriesField = new ModelField<TrajectorySessionInfo, Integer>("calories") {
                    @Override public Integer getFieldValue(TrajectorySessionInfo model) { return model.getCalories(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Integer value) { model.setCalories(value); }
                };
                fields.put(caloriesField.getFieldName(), caloriesField);
                ModelField stepCountField = new ModelField<TrajectorySessionInfo, Integer>("stepCount") {
                    @Override public Integer getFieldValue(TrajectorySessionInfo model) { return model.getStepCount(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Integer value) { model.setStepCount(value); }
                };
                fields.put(stepCountField.getFieldName(), stepCountField);
                ModelField stepCounterBaselineField = new ModelField<TrajectorySessionInfo, Long>("stepCounterBaseline") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getStepCounterBaseline(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setStepCounterBaseline(value); }
                };
                fields.put(stepCounterBaselineField.getFieldName(), stepCounterBaselineField);
                ModelField stepAccumulatedField = new ModelField<TrajectorySessionInfo, Long>("stepAccumulated") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getStepAccumulated(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setStepAccumulated(value); }
                };
                fields.put(stepAccumulatedField.getFieldName(), stepAccumulatedField);
                // filterConfigJson and retentionConfigJson are kept as raw strings. No JSON
                // parsing or validation happens in the accessors or in copy, so a malformed string
                // is stored and copied unchanged.
                ModelField filterConfigJsonField = new ModelField<TrajectorySessionInfo, String>("filterConfigJson") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getFilterConfigJson(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setFilterConfigJson(value); }
                };
                fields.put(filterConfigJsonField.getFieldName(), filterConfigJsonField);
                ModelField retentionConfigJsonField = new ModelField<TrajectorySessionInfo, String>("retentionConfigJson") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getRetentionConfigJson(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setRetentionConfigJson(value); }
                };
                fields.put(retentionConfigJsonField.getFieldName(), retentionConfigJsonField);
                // settlementVersion is an Integer like any other property. The holder neither
                // compares nor increments it, so any version logic belongs to callers.
                ModelField settlementVersionField = new ModelField<TrajectorySessionInfo, Integer>("settlementVersion") {
                    @Override public Integer getFieldValue(TrajectorySessionInfo model) { return model.getSettlementVersion(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Integer value) { model.setSettlementVersion(value); }
                };
                fields.put(settlementVersionField.getFieldName(), settlementVersionField);
                // ownerLeaseUpdatedAt and lastStateChangeTime are Long values that nothing here
                // refreshes automatically. They change only when a caller sets them.
                ModelField ownerLeaseUpdatedAtField = new ModelField<TrajectorySessionInfo, Long>("ownerLeaseUpdatedAt") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getOwnerLeaseUpdatedAt(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setOwnerLeaseUpdatedAt(value); }
                };
                fields.put(ownerLeaseUpdatedAtField.getFieldName(), ownerLeaseUpdatedAtField);
                ModelField lastStateChangeTimeField = new ModelField<TrajectorySessionInfo, Long>("lastStateChangeTime") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getLastStateChangeTime(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setLastStateChangeTime(value); }
                };
                fields.put(lastStateChangeTimeField.getFieldName(), lastStateChangeTimeField);
                // uploadAttemptCount is not incremented by the holder, and lastUploadError is not
                // cleared by it. Each setter stores exactly the value it receives.
                ModelField uploadAttemptCountField = new ModelField<TrajectorySessionInfo, Integer>("uploadAttemptCount") {
                    @Override public Integer getFieldValue(TrajectorySessionInfo model) { return model.getUploadAttemptCount(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Integer value) { model.setUploadAttemptCount(value); }
                };
                fields.put(uploadAttemptCountField.getFieldName(), uploadAttemptCountField);
                ModelField lastUploadErrorField = new ModelField<TrajectorySessionInfo, String>("lastUploadError") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getLastUploadError(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setLastUploadError(value); }
                };
                fields.put(lastUploadErrorField.getFieldName(), lastUploadErrorField);
                // serverId is a String separate from id. Only id is registered as keyField, so
                // serverId plays no part in the key.
                ModelField serverIdField = new ModelField<TrajectorySessionInfo, String>("serverId") {
                    @Override public String getFieldValue(TrajectorySessionInfo model) { return model.getServerId(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, String value) { model.setServerId(value); }
                };
                fields.put(serverIdField.getFieldName(), serverIdField);
                // createdAt and updatedAt are plain Long properties. Neither is stamped with the
                // current time by this code.
                ModelField createdAtField = new ModelField<TrajectorySessionInfo, Long>("createdAt") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getCreatedAt(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setCreatedAt(value); }
                };
                fields.put(createdAtField.getFieldName(), createdAtField);
                ModelField updatedAtField = new ModelField<TrajectorySessionInfo, Long>("updatedAt") {
                    @Override public Long getFieldValue(TrajectorySessionInfo model) { return model.getUpdatedAt(); }
                    @Override public void setFieldValue(TrajectorySessionInfo model, Long value) { model.setUpdatedAt(value); }
                };
                // This registration brings the total to 44 entries. A property added to the model
                // but not registered here has no entry in fields.
                fields.put(updatedAtField.getFieldName(), updatedAtField);
            }
            // copy builds a new instance property by property and does not use the accessors
            // registered above. It therefore has to be kept in step with that list by hand.
            @Override
            public TrajectorySessionInfo copy(TrajectorySessionInfo model) {
                // The new object starts from TrajectorySessionInfo's no-argument constructor, and
                // each of the 44 properties listed below then overwrites whatever that constructor
                // set.
                TrajectorySessionInfo copy = new TrajectorySessionInfo();
                // A null model fails with a NullPointerException at this first getter call, after
                // the empty copy has been created but before any value is transferred.
                copy.setId(model.getId());
                copy.setRouteId(model.getRouteId());
                copy.setUserId(model.getUserId());
                // Every value is a String, a boxed number or a primitive that gets boxed. All of
                // these are immutable, so later setter calls on either object cannot change the
                // other.
                copy.setName(model.getName());
                copy.setType(model.getType());
                copy.setBodyWeightKg(model.getBodyWeightKg());
                copy.setRecordStatus(model.getRecordStatus());
                copy.setUploadStatus(model.getUploadStatus());
                copy.setStartedAt(model.getStartedAt());
                copy.setEndedAt(model.getEndedAt());
                // Both distance forms are copied, so a copy keeps whatever pairing of centimetre
                // and Double distance the source held, including a mismatched one.
                copy.setTotalDistanceCm(model.getTotalDistanceCm());
                copy.setTotalDistance(model.getTotalDistance());
                copy.setDuration(model.getDuration());
                copy.setRestSeconds(model.getRestSeconds());
                copy.setPauseCount(model.getPauseCount());
                copy.setCurrentSegmentIndex(model.getCurrentSegmentIndex());
                copy.setCityName(model.getCityName());
                copy.setDataSource(model.getDataSource());
                copy.setDataOwnership(model.getDataOwnership());
                copy.setCoordinateType(model.getCoordinateType());
                copy.setPointCount(model.getPointCount());
                copy.setLastPointTime(model.getLastPointTime());
                copy.setHighestAltitude(model.getHighestAltitude());
                copy.setLowestAltitude(model.getLowestAltitude());
                copy.setClimbHeight(model.getClimbHeight());
                copy.setDeclineHeight(model.getDeclineHeight());
                copy.setMaxSpeed(model.getMaxSpeed());
                copy.setClimbDistance(model.getClimbDistance());
                copy.setFlatDistance(model.getFlatDistance());
                copy.setDownhillDistance(model.getDownhillDistance());
                copy.setCalories(model.getCalories());
                copy.setStepCount(model.getStepCount());
                // stepCounterBaseline and stepAccumulated are copied together, so the copy holds
                // the same baseline and running total as the source at the moment of copying.
                copy.setStepCounterBaseline(model.getStepCounterBaseline());
                copy.setStepAccumulated(model.getStepAccumulated());
                // The configuration strings are copied by reference, which is enough because Java
                // strings cannot be changed in place.
                copy.setFilterConfigJson(model.getFilterConfigJson());
                copy.setRetentionConfigJson(model.getRetentionConfigJson());
                copy.setSettlementVersion(model.getSettlementVersion());
                copy.setOwnerLeaseUpdatedAt(model.getOwnerLeaseUpdatedAt());
                copy.setLastStateChangeTime(model.getLastStateChangeTime());
                copy.setUploadAttemptCount(model.getUploadAttemptCount());
                copy.setLastUploadError(model.getLastUploadError());
                // id was copied first, so the copy has the same key as the source. serverId is
                // carried over alongside it.
                copy.setServerId(model.getServerId());
                copy.setCreatedAt(model.getCreatedAt());
                copy.setUpdatedAt(model.getUpdatedAt());
                // The source model is only read, never modified. The caller receives a separate
                // object whose later setter calls do not reach the source.
                return copy;
            }
        };
    }
}
