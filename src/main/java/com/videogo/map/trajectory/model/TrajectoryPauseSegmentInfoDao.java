/*
 * Maps pause segment records to named field accessors for a Realm-backed DAO: the constructor
 * hands the entity class and session to RealmDao, and newModelHolder builds a holder that
 * registers one accessor per property and marks id as the key. Every accessor just calls the
 * entity's getter or setter, so the holder keeps no values of its own. copy yields a separate
 * instance carrying the same five values.
 */
package com.videogo.map.trajectory.model;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The String key type matches the id accessor assigned as keyField below; changing one without the
 * other would leave them out of step.
 */
public class TrajectoryPauseSegmentInfoDao extends
        RealmDao<TrajectoryPauseSegmentInfo, String> {

    /**
     * The session goes straight to RealmDao; this class keeps no reference of its own.
     */
    public TrajectoryPauseSegmentInfoDao(DbSession dbSession) {
        super(TrajectoryPauseSegmentInfo.class, dbSession);
    }

    @Override
    public ModelHolder<TrajectoryPauseSegmentInfo, String> newModelHolder() {
        return new ModelHolder<TrajectoryPauseSegmentInfo, String>() {
            {
                ModelField<TrajectoryPauseSegmentInfo, String> idField = new ModelField<TrajectoryPauseSegmentInfo, String>(
                        "id") {
                    @Override
                    public String getFieldValue(TrajectoryPauseSegmentInfo obj) {
                        return obj.getId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPauseSegmentInfo obj, String value) {
                        obj.setId(value);
                    }
                };
                this.fields.put(idField.getFieldName(), idField);
                // id is the only accessor assigned to keyField, so it is the one the holder treats
                // as the record key; being registered first has no bearing on that choice.
                this.keyField = idField;
                // trajectoryId and userId are registered as ordinary fields; like id they pass
                // String values through unchanged, so a null is stored as null.
                ModelField<TrajectoryPauseSegmentInfo, String> trajectoryIdField = new ModelField<TrajectoryPauseSegmentInfo, String>(
                        "trajectoryId") {
                    @Override
                    public String getFieldValue(TrajectoryPauseSegmentInfo obj) {
                        return obj.getTrajectoryId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPauseSegmentInfo obj, String value) {
                        obj.setTrajectoryId(value);
                    }
                };
                this.fields.put(trajectoryIdField.getFieldName(), trajectoryIdField);
                ModelField<TrajectoryPauseSegmentInfo, String> userIdField = new ModelField<TrajectoryPauseSegmentInfo, String>(
                        "userId") {
                    @Override
                    public String getFieldValue(TrajectoryPauseSegmentInfo obj) {
                        return obj.getUserId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPauseSegmentInfo obj, String value) {
                        obj.setUserId(value);
                    }
                };
                this.fields.put(userIdField.getFieldName(), userIdField);
                // The two time fields use Long as their value type, so callers of these accessors
                // exchange boxed values rather than strings.
                ModelField<TrajectoryPauseSegmentInfo, Long> startTimeField = new ModelField<TrajectoryPauseSegmentInfo, Long>(
                        "startTime") {
                    @Override
                    public Long getFieldValue(TrajectoryPauseSegmentInfo obj) {
                        return obj.getStartTime();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPauseSegmentInfo obj, Long value) {
                        obj.setStartTime(value);
                    }
                };
                this.fields.put(startTimeField.getFieldName(), startTimeField);
                ModelField<TrajectoryPauseSegmentInfo, Long> endTimeField = new ModelField<TrajectoryPauseSegmentInfo, Long>(
                        "endTime") {
                    @Override
                    public Long getFieldValue(TrajectoryPauseSegmentInfo obj) {
                        return obj.getEndTime();
                    }

                    @Override
                    public void setFieldValue(TrajectoryPauseSegmentInfo obj, Long value) {
                        obj.setEndTime(value);
                    }
                };
                this.fields.put(endTimeField.getFieldName(), endTimeField);
            }

            @Override
            public TrajectoryPauseSegmentInfo copy(TrajectoryPauseSegmentInfo object) {
                TrajectoryPauseSegmentInfo segment = new TrajectoryPauseSegmentInfo();
                segment.setId(object.getId());
                segment.setTrajectoryId(object.getTrajectoryId());
                segment.setUserId(object.getUserId());
                segment.setStartTime(object.getStartTime());
                segment.setEndTime(object.getEndTime());
                return segment;
            }
        };
    }
}
