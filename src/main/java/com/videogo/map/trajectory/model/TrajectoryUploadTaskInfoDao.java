/*
 * Data access object for upload task records, binding TrajectoryUploadTaskInfo to the RealmDao
 * base with its String id as the key type. newModelHolder builds a fresh holder whose instance
 * initializer registers one ModelField per persisted property, eleven in all. Each field pairs a
 * property name with a getter and a setter on the entity, so values can be read and written by
 * name. The id field is both put in the map and set as the key field. The holder's copy method
 * produces a detached duplicate of a task.
 */
package com.videogo.map.trajectory.model;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class TrajectoryUploadTaskInfoDao extends RealmDao<TrajectoryUploadTaskInfo, String> {
    public TrajectoryUploadTaskInfoDao(DbSession dbSession) {
        // Passes the entity class and session to the base class; this DAO declares no fields of
        // its own.
        super(TrajectoryUploadTaskInfo.class, dbSession);
    }

    @Override
    public ModelHolder<TrajectoryUploadTaskInfo, String> newModelHolder() {
        // Each call returns a new anonymous holder, and the initializer block fills its inherited
        // fields map and keyField at construction, so no holder is shared between calls.
        return new ModelHolder<TrajectoryUploadTaskInfo, String>() {
            {
                // The name given to each ModelField spells the entity's Java field name; keep
                // these strings in step if a field on TrajectoryUploadTaskInfo is renamed.
                ModelField<TrajectoryUploadTaskInfo, String> keyField = new ModelField<TrajectoryUploadTaskInfo, String>("id") {
                    @Override
                    public String getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, String value) {
                        entity.setId(value);
                    }
                };
                this.fields.put(keyField.getFieldName(), keyField);
                // Only id becomes keyField; the other ten fields are just added to the map.
                this.keyField = keyField;
                
                ModelField<TrajectoryUploadTaskInfo, String> trajectoryIdField = new ModelField<TrajectoryUploadTaskInfo, String>("trajectoryId") {
                    @Override
                    public String getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getTrajectoryId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, String value) {
                        entity.setTrajectoryId(value);
                    }
                };
                this.fields.put(trajectoryIdField.getFieldName(), trajectoryIdField);
                
                ModelField<TrajectoryUploadTaskInfo, String> userIdField = new ModelField<TrajectoryUploadTaskInfo, String>("userId") {
                    @Override
                    public String getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getUserId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, String value) {
                        entity.setUserId(value);
                    }
                };
                this.fields.put(userIdField.getFieldName(), userIdField);
                
                ModelField<TrajectoryUploadTaskInfo, String> clientRequestIdField = new ModelField<TrajectoryUploadTaskInfo, String>("clientRequestId") {
                    @Override
                    public String getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getClientRequestId();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, String value) {
                        entity.setClientRequestId(value);
                    }
                };
                this.fields.put(clientRequestIdField.getFieldName(), clientRequestIdField);
                
                // The boxed Integer bridges to the entity's int status, so a null passed to
                // setFieldValue throws NullPointerException on unboxing; the same holds for
                // attemptCount and for the Long fields pointCursor, createdAt and updatedAt.
                ModelField<TrajectoryUploadTaskInfo, Integer> statusField = new ModelField<TrajectoryUploadTaskInfo, Integer>("status") {
                    @Override
                    public Integer getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getStatus();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, Integer value) {
                        entity.setStatus(value);
                    }
                };
                this.fields.put(statusField.getFieldName(), statusField);
                
                ModelField<TrajectoryUploadTaskInfo, Long> pointCursorField = new ModelField<TrajectoryUploadTaskInfo, Long>("pointCursor") {
                    @Override
                    public Long getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getPointCursor();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, Long value) {
                        entity.setPointCursor(value);
                    }
                };
                this.fields.put(pointCursorField.getFieldName(), pointCursorField);
                
                ModelField<TrajectoryUploadTaskInfo, Integer> attemptCountField = new ModelField<TrajectoryUploadTaskInfo, Integer>("attemptCount") {
                    @Override
                    public Integer getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getAttemptCount();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, Integer value) {
                        entity.setAttemptCount(value);
                    }
                };
                this.fields.put(attemptCountField.getFieldName(), attemptCountField);
                
                // nextRetryAt is the only numeric property that is a boxed Long on the entity as
                // well, so null passes through both directions without unboxing.
                ModelField<TrajectoryUploadTaskInfo, Long> nextRetryAtField = new ModelField<TrajectoryUploadTaskInfo, Long>("nextRetryAt") {
                    @Override
                    public Long getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getNextRetryAt();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, Long value) {
                        entity.setNextRetryAt(value);
                    }
                };
                this.fields.put(nextRetryAtField.getFieldName(), nextRetryAtField);
                
                ModelField<TrajectoryUploadTaskInfo, String> lastErrorField = new ModelField<TrajectoryUploadTaskInfo, String>("lastError") {
                    @Override
                    public String getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getLastError();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, String value) {
                        entity.setLastError(value);
                    }
                };
                this.fields.put(lastErrorField.getFieldName(), lastErrorField);
                
                ModelField<TrajectoryUploadTaskInfo, Long> createdAtField = new ModelField<TrajectoryUploadTaskInfo, Long>("createdAt") {
                    @Override
                    public Long getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getCreatedAt();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, Long value) {
                        entity.setCreatedAt(value);
                    }
                };
                this.fields.put(createdAtField.getFieldName(), createdAtField);
                
                ModelField<TrajectoryUploadTaskInfo, Long> updatedAtField = new ModelField<TrajectoryUploadTaskInfo, Long>("updatedAt") {
                    @Override
                    public Long getFieldValue(TrajectoryUploadTaskInfo entity) {
                        return entity.getUpdatedAt();
                    }

                    @Override
                    public void setFieldValue(TrajectoryUploadTaskInfo entity, Long value) {
                        entity.setUpdatedAt(value);
                    }
                };
                this.fields.put(updatedAtField.getFieldName(), updatedAtField);
            }

            // Builds the copy with plain new, so it is unmanaged and detached from any Realm; it
            // reads through the getters, so a managed source is read from the database.
            @Override
            public TrajectoryUploadTaskInfo copy(TrajectoryUploadTaskInfo entity) {
                TrajectoryUploadTaskInfo copyTaskInfo = new TrajectoryUploadTaskInfo();
                // All eleven fields are copied, and each is a String, a primitive or a boxed Long,
                // so the copy shares no mutable state with the source; a field added to the entity
                // must also be set here and registered above, or copy drops it.
                copyTaskInfo.setId(entity.getId());
                copyTaskInfo.setTrajectoryId(entity.getTrajectoryId());
                copyTaskInfo.setUserId(entity.getUserId());
                copyTaskInfo.setClientRequestId(entity.getClientRequestId());
                copyTaskInfo.setStatus(entity.getStatus());
                copyTaskInfo.setPointCursor(entity.getPointCursor());
                copyTaskInfo.setAttemptCount(entity.getAttemptCount());
                copyTaskInfo.setNextRetryAt(entity.getNextRetryAt());
                copyTaskInfo.setLastError(entity.getLastError());
                copyTaskInfo.setCreatedAt(entity.getCreatedAt());
                copyTaskInfo.setUpdatedAt(entity.getUpdatedAt());
                return copyTaskInfo;
            }
        };
    }


}
