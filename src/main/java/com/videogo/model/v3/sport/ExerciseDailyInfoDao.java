/*
 * Data-access object for ExerciseDailyInfo, built on the generic RealmDao with a String key. It
 * gives the base class the model class and the session. It also supplies a ModelHolder that maps
 * each persisted field name to a getter/setter pair and names pid as the key field, so generic
 * code can read and write fields by name. The holder's copy builds a new instance field by field,
 * so the result shares no mutable state with its input. Fourteen fields are registered, matching
 * the fourteen persisted fields of the model.
 */
package com.videogo.model.v3.sport;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * @see ExerciseDailyInfo
 */
public class ExerciseDailyInfoDao extends RealmDao<ExerciseDailyInfo, String> {

    /**
     * Hands the model class and the session to the base DAO.
     */
    public ExerciseDailyInfoDao(DbSession dbSession) {
        super(ExerciseDailyInfo.class, dbSession);
    }

    /**
     * Each call returns a fresh holder; the anonymous subclass's instance-initializer block
     * rebuilds the whole inherited fields map and sets keyField.
     */
    @Override
    public ModelHolder<ExerciseDailyInfo, String> newModelHolder() {
        return new ModelHolder<ExerciseDailyInfo, String>() {
            {
                // Each ModelField is named after the model's own field and pairs its getter with
                // its setter; pid, the @PrimaryKey field, is registered first and is also
                // installed as keyField.
                ModelField<ExerciseDailyInfo, String> keyFieldTmp = new ModelField<ExerciseDailyInfo, String>("pid") {
                    @Override
                    public String getFieldValue(ExerciseDailyInfo info) {
                        return info.getPid();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, String value) {
                        info.setPid(value);
                    }
                };
                // Stored in the map under its own name, so looking up "pid" returns the same
                // object that becomes keyField.
                fields.put(keyFieldTmp.getFieldName(), keyFieldTmp);
                // The key field's value type is String, matching the second type argument of
                // RealmDao and ModelHolder.
                this.keyField = keyFieldTmp;

                // The String fields pass references; Java strings are immutable, so a copy and its
                // source cannot affect each other through them.
                ModelField<ExerciseDailyInfo, String> userIdField = new ModelField<ExerciseDailyInfo, String>("userId") {
                    @Override
                    public String getFieldValue(ExerciseDailyInfo info) {
                        return info.getUserId();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, String value) {
                        info.setUserId(value);
                    }
                };
                fields.put(userIdField.getFieldName(), userIdField);

                ModelField<ExerciseDailyInfo, String> memberIdField = new ModelField<ExerciseDailyInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(ExerciseDailyInfo info) {
                        return info.getMemberId();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, String value) {
                        info.setMemberId(value);
                    }
                };
                fields.put(memberIdField.getFieldName(), memberIdField);

                ModelField<ExerciseDailyInfo, String> serialField = new ModelField<ExerciseDailyInfo, String>("serial") {
                    @Override
                    public String getFieldValue(ExerciseDailyInfo info) {
                        return info.getSerial();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, String value) {
                        info.setSerial(value);
                    }
                };
                fields.put(serialField.getFieldName(), serialField);

                ModelField<ExerciseDailyInfo, String> devTypeField = new ModelField<ExerciseDailyInfo, String>("devType") {
                    @Override
                    public String getFieldValue(ExerciseDailyInfo info) {
                        return info.getDevType();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, String value) {
                        info.setDevType(value);
                    }
                };
                fields.put(devTypeField.getFieldName(), devTypeField);

                // int fields are exposed as Integer: getFieldValue boxes the value and
                // setFieldValue unboxes it, so a null argument throws NullPointerException instead
                // of storing zero.
                ModelField<ExerciseDailyInfo, Integer> syncField = new ModelField<ExerciseDailyInfo, Integer>("sync") {
                    @Override
                    public Integer getFieldValue(ExerciseDailyInfo info) {
                        return info.getSync();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, Integer value) {
                        info.setSync(value);
                    }
                };
                fields.put(syncField.getFieldName(), syncField);

                // The step count, like the other activity totals below, is an int, so any total
                // above 2,147,483,647 cannot be held.
                ModelField<ExerciseDailyInfo, Integer> stepNumberField = new ModelField<ExerciseDailyInfo, Integer>("stepNumber") {
                    @Override
                    public Integer getFieldValue(ExerciseDailyInfo info) {
                        return info.getStepNumber();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, Integer value) {
                        info.setStepNumber(value);
                    }
                };
                fields.put(stepNumberField.getFieldName(), stepNumberField);

                ModelField<ExerciseDailyInfo, Integer> consumeField = new ModelField<ExerciseDailyInfo, Integer>("consume") {
                    @Override
                    public Integer getFieldValue(ExerciseDailyInfo info) {
                        return info.getConsume();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, Integer value) {
                        info.setConsume(value);
                    }
                };
                fields.put(consumeField.getFieldName(), consumeField);

                ModelField<ExerciseDailyInfo, Integer> exerciseDurationField = new ModelField<ExerciseDailyInfo, Integer>("exerciseDuration") {
                    @Override
                    public Integer getFieldValue(ExerciseDailyInfo info) {
                        return info.getExerciseDuration();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, Integer value) {
                        info.setExerciseDuration(value);
                    }
                };
                fields.put(exerciseDurationField.getFieldName(), exerciseDurationField);

                ModelField<ExerciseDailyInfo, Integer> exerciseCountField = new ModelField<ExerciseDailyInfo, Integer>("exerciseCount") {
                    @Override
                    public Integer getFieldValue(ExerciseDailyInfo info) {
                        return info.getExerciseCount();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, Integer value) {
                        info.setExerciseCount(value);
                    }
                };
                fields.put(exerciseCountField.getFieldName(), exerciseCountField);

                ModelField<ExerciseDailyInfo, Integer> mileageDailyField = new ModelField<ExerciseDailyInfo, Integer>("mileageDaily") {
                    @Override
                    public Integer getFieldValue(ExerciseDailyInfo info) {
                        return info.getMileageDaily();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, Integer value) {
                        info.setMileageDaily(value);
                    }
                };
                fields.put(mileageDailyField.getFieldName(), mileageDailyField);

                // time and saveTime are long, so these fields use Long rather than Integer; the
                // generic type keeps each ModelField tied to the model's field type at compile
                // time.
                ModelField<ExerciseDailyInfo, Long> timeField = new ModelField<ExerciseDailyInfo, Long>("time") {
                    @Override
                    public Long getFieldValue(ExerciseDailyInfo info) {
                        return info.getTime();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, Long value) {
                        info.setTime(value);
                    }
                };
                fields.put(timeField.getFieldName(), timeField);

                // sourceTag goes through its getter and setter even though the field is public;
                // both ways reach the same field.
                ModelField<ExerciseDailyInfo, Integer> sourceTagField = new ModelField<ExerciseDailyInfo, Integer>("sourceTag") {
                    @Override
                    public Integer getFieldValue(ExerciseDailyInfo info) {
                        return info.getSourceTag();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, Integer value) {
                        info.setSourceTag(value);
                    }
                };
                fields.put(sourceTagField.getFieldName(), sourceTagField);

                // saveTime is the last registration, so the map ends with fourteen entries, one
                // per model field; a field left out here cannot be read or written by name through
                // this holder.
                ModelField<ExerciseDailyInfo, Long> saveTimeField = new ModelField<ExerciseDailyInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(ExerciseDailyInfo info) {
                        return info.getSaveTime();
                    }

                    @Override
                    public void setFieldValue(ExerciseDailyInfo info, Long value) {
                        info.setSaveTime(value);
                    }
                };
                fields.put(saveTimeField.getFieldName(), saveTimeField);
            }

            // Builds a separate ExerciseDailyInfo with the same values; for example, an input with
            // pid "a", stepNumber 8000 and time 5 yields a new object with exactly those values,
            // and later changes to either object do not show in the other.
            @Override
            public ExerciseDailyInfo copy(ExerciseDailyInfo input) {
                // Starts from the no-argument constructor, so any field the copy does not set
                // stays at its default.
                ExerciseDailyInfo exerciseDailyInfo = new ExerciseDailyInfo();
                // Identity, ownership and device fields are copied first, then the activity
                // totals, then the times and source tag; the order has no effect, because each
                // setter touches only its own field.
                exerciseDailyInfo.setPid(input.getPid());
                exerciseDailyInfo.setUserId(input.getUserId());
                exerciseDailyInfo.setMemberId(input.getMemberId());
                exerciseDailyInfo.setSerial(input.getSerial());
                exerciseDailyInfo.setDevType(input.getDevType());
                exerciseDailyInfo.setSync(input.getSync());

                exerciseDailyInfo.setStepNumber(input.getStepNumber());
                exerciseDailyInfo.setConsume(input.getConsume());
                exerciseDailyInfo.setExerciseDuration(input.getExerciseDuration());
                exerciseDailyInfo.setExerciseCount(input.getExerciseCount());
                exerciseDailyInfo.setMileageDaily(input.getMileageDaily());

                exerciseDailyInfo.setTime(input.getTime());
                exerciseDailyInfo.setSourceTag(input.getSourceTag());
                exerciseDailyInfo.setSaveTime(input.getSaveTime());
                // The input is only read and never changed; a null input throws
                // NullPointerException at the first getter.
                return exerciseDailyInfo;
            }
        };
    }
}
