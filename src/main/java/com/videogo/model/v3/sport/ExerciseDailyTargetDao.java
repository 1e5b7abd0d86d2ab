/*
 * Data-access object for ExerciseDailyTarget, built on the generic RealmDao with a String key. Its
 * ModelHolder registers the seven persisted fields by name, each as a getter/setter pair, and
 * marks pid as the key field. It also provides a copy that builds a new target field by field. It
 * follows the same pattern as ExerciseDailyInfoDao, so generic code can handle both models by
 * field name.
 */
package com.videogo.model.v3.sport;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The String key type matches the model's pid field.
 */
public class ExerciseDailyTargetDao extends RealmDao<ExerciseDailyTarget, String> {

    /**
     * Hands the model class and the session to the base DAO.
     */
    public ExerciseDailyTargetDao(DbSession dbSession) {
        super(ExerciseDailyTarget.class, dbSession);
    }

    @Override
    public ModelHolder<ExerciseDailyTarget, String> newModelHolder() {
        return new ModelHolder<ExerciseDailyTarget, String>() {
            {
                // pid is registered first and is the only field that also becomes keyField.
                ModelField<ExerciseDailyTarget, String> keyFieldTmp = new ModelField<ExerciseDailyTarget, String>("pid") {
                    @Override
                    public String getFieldValue(ExerciseDailyTarget info) {
                        return info.getPid();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyTarget info, String value) {
                        info.setPid(value);
                    }
                };
                fields.put(keyFieldTmp.getFieldName(), keyFieldTmp);
                // keyField is the same object stored under "pid" in the map, so key access and
                // access by name agree.
                this.keyField = keyFieldTmp;

                ModelField<ExerciseDailyTarget, String> userIdField = new ModelField<ExerciseDailyTarget, String>("userId") {
                    @Override
                    public String getFieldValue(ExerciseDailyTarget info) {
                        return info.getUserId();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyTarget info, String value) {
                        info.setUserId(value);
                    }
                };
                fields.put(userIdField.getFieldName(), userIdField);

                ModelField<ExerciseDailyTarget, String> memberIdField = new ModelField<ExerciseDailyTarget, String>("memberId") {
                    @Override
                    public String getFieldValue(ExerciseDailyTarget info) {
                        return info.getMemberId();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyTarget info, String value) {
                        info.setMemberId(value);
                    }
                };
                fields.put(memberIdField.getFieldName(), memberIdField);

                // dayTime is a long, so its field uses Long; setFieldValue unboxes the value, so
                // null throws NullPointerException.
                ModelField<ExerciseDailyTarget, Long> dayTimeField = new ModelField<ExerciseDailyTarget, Long>("dayTime") {
                    @Override
                    public Long getFieldValue(ExerciseDailyTarget info) {
                        return info.getDayTime();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyTarget info, Long value) {
                        info.setDayTime(value);
                    }
                };
                fields.put(dayTimeField.getFieldName(), dayTimeField);

                ModelField<ExerciseDailyTarget, String> targetKeyField = new ModelField<ExerciseDailyTarget, String>("targetKey") {
                    @Override
                    public String getFieldValue(ExerciseDailyTarget info) {
                        return info.getTargetKey();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyTarget info, String value) {
                        info.setTargetKey(value);
                    }
                };
                fields.put(targetKeyField.getFieldName(), targetKeyField);

                // targetValue goes through Integer in the same way, so unboxing rejects null
                // rather than storing zero.
                ModelField<ExerciseDailyTarget, Integer> targetValueField = new ModelField<ExerciseDailyTarget, Integer>("targetValue") {
                    @Override
                    public Integer getFieldValue(ExerciseDailyTarget info) {
                        return info.getTargetValue();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyTarget info, Integer value) {
                        info.setTargetValue(value);
                    }
                };
                fields.put(targetValueField.getFieldName(), targetValueField);

                // updateTime is the last of seven registrations, matching the model's seven
                // persisted fields.
                ModelField<ExerciseDailyTarget, Long> updateTimeField = new ModelField<ExerciseDailyTarget, Long>("updateTime") {
                    @Override
                    public Long getFieldValue(ExerciseDailyTarget info) {
                        return info.getUpdateTime();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyTarget info, Long value) {
                        info.setUpdateTime(value);
                    }
                };
                fields.put(updateTimeField.getFieldName(), updateTimeField);
            }

            // Makes a new target that carries every field of the input, including pid; for
            // example, key "k" with value 10000 on dayTime 5 yields a separate object with those
            // same values, so editing the copy leaves the input unchanged.
            @Override
            public ExerciseDailyTarget copy(ExerciseDailyTarget input) {
                ExerciseDailyTarget exerciseDailyTarget = new ExerciseDailyTarget();
                exerciseDailyTarget.setPid(input.getPid());
                exerciseDailyTarget.setUserId(input.getUserId());
                exerciseDailyTarget.setMemberId(input.getMemberId());
                exerciseDailyTarget.setDayTime(input.getDayTime());
                exerciseDailyTarget.setTargetKey(input.getTargetKey());
                exerciseDailyTarget.setTargetValue(input.getTargetValue());
                exerciseDailyTarget.setUpdateTime(input.getUpdateTime());
                // All seven fields are set before returning; a null input throws
                // NullPointerException at the first getter.
                return exerciseDailyTarget;
            }
        };
    }
}
