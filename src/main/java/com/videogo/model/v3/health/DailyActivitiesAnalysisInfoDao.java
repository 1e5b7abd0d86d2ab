/*
 * Connects DailyActivitiesAnalysisInfo to a generic Realm DAO keyed by String, through a
 * ModelHolder that the DAO asks for via newModelHolder. The holder's instance initializer builds a
 * table of the ten stored fields. Each entry is a ModelField whose name maps to a getter and
 * setter pair on the model, and it is stored under that name in the inherited fields map. The pid
 * entry is also set as keyField, matching the model's @PrimaryKey. The holder also supplies copy,
 * which turns one instance into a new one with the same ten values.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The String type argument is the key type and has to match pid, the field given as keyField
 * below.
 */
public class DailyActivitiesAnalysisInfoDao extends RealmDao<DailyActivitiesAnalysisInfo, String> {


    public DailyActivitiesAnalysisInfoDao(DbSession dbSession) {
        // The class token is what ties this DAO to the DailyActivitiesAnalysisInfo model.
        super(DailyActivitiesAnalysisInfo.class, dbSession);
    }


    @Override
    public ModelHolder<DailyActivitiesAnalysisInfo, String> newModelHolder() {
        // An anonymous subclass fills the inherited fields map and keyField in its instance
        // initializer, so both are ready as soon as the holder is constructed.
        return new ModelHolder<DailyActivitiesAnalysisInfo, String>(){

            {

                // Each entry is stored under the name returned by getFieldName. The name string
                // given here therefore becomes its lookup key in fields.
                ModelField<DailyActivitiesAnalysisInfo, String> pidField = new ModelField<DailyActivitiesAnalysisInfo, String>("pid") {
                    @Override
                    public String getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getPid();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, String value) {
                        item.setPid(value);
                    }
                };

                fields.put(pidField.getFieldName(), pidField);
                // pid is the only entry set as keyField, which matches both the String key type
                // and the model's @PrimaryKey.
                keyField = pidField;

                ModelField<DailyActivitiesAnalysisInfo, String> field = new ModelField<DailyActivitiesAnalysisInfo, String>("userId") {
                    @Override
                    public String getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getUserId();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, String value) {
                        item.setUserId(value);
                    }
                };
                // userId, memberId and the entries below are only added to fields, not made key,
                // so they work as ordinary named fields.
                fields.put(field.getFieldName(), field);


                ModelField<DailyActivitiesAnalysisInfo, String> memberField = new ModelField<DailyActivitiesAnalysisInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getMemberId();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, String value) {
                        item.setMemberId(value);
                    }
                };
                fields.put(memberField.getFieldName(), memberField);


                // Long entries box the primitive long on get and unbox on set. Passing a null
                // value to setFieldValue therefore throws NullPointerException.
                ModelField<DailyActivitiesAnalysisInfo, Long> recordDayTime = new ModelField<DailyActivitiesAnalysisInfo, Long>("recordDayTime") {
                    @Override
                    public Long getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getRecordDayTime();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, Long value) {
                        item.setRecordDayTime(value);
                    }
                };
                fields.put(recordDayTime.getFieldName(), recordDayTime);

                // Integer entries follow the same rule as the Long ones: reads autobox the int,
                // and a null value passed to setFieldValue fails when unboxed.
                ModelField<DailyActivitiesAnalysisInfo, Integer> dataType = new ModelField<DailyActivitiesAnalysisInfo, Integer>("dataType") {
                    @Override
                    public Integer getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getDataType();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, Integer value) {
                        item.setDataType(value);
                    }
                };
                fields.put(dataType.getFieldName(), dataType);

                // The name stepNumber matches the model field and its getter and setter, even
                // though the local variable is called step.
                ModelField<DailyActivitiesAnalysisInfo, Integer> step = new ModelField<DailyActivitiesAnalysisInfo, Integer>("stepNumber") {
                    @Override
                    public Integer getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getStepNumber();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, Integer value) {
                        item.setStepNumber(value);
                    }
                };
                fields.put(step.getFieldName(), step);

                // The name exerciseDuration matches the model field, even though the local
                // variable is called duration.
                ModelField<DailyActivitiesAnalysisInfo, Integer> duration = new ModelField<DailyActivitiesAnalysisInfo, Integer>("exerciseDuration") {
                    @Override
                    public Integer getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getExerciseDuration();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, Integer value) {
                        item.setExerciseDuration(value);
                    }
                };
                fields.put(duration.getFieldName(), duration);

                ModelField<DailyActivitiesAnalysisInfo, Integer> consume = new ModelField<DailyActivitiesAnalysisInfo, Integer>("consume") {
                    @Override
                    public Integer getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getConsume();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, Integer value) {
                        item.setConsume(value);
                    }
                };
                fields.put(consume.getFieldName(), consume);

                // The name exerciseCount matches the model field, even though the local variable
                // is called count.
                ModelField<DailyActivitiesAnalysisInfo, Integer> count = new ModelField<DailyActivitiesAnalysisInfo, Integer>("exerciseCount") {
                    @Override
                    public Integer getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getExerciseCount();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, Integer value) {
                        item.setExerciseCount(value);
                    }
                };
                fields.put(count.getFieldName(), count);


                ModelField<DailyActivitiesAnalysisInfo, Long> saveTime = new ModelField<DailyActivitiesAnalysisInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(DailyActivitiesAnalysisInfo item) {
                        return item.getSaveTime();
                    }

                    @Override
                    public void setFieldValue(DailyActivitiesAnalysisInfo item, Long value) {
                        item.setSaveTime(value);
                    }
                };
                // saveTime is the last of the ten entries, one for each field declared on the
                // model.
                fields.put(saveTime.getFieldName(), saveTime);
            }

            // copy builds a new instance and moves all ten values across through the getters and
            // setters. For example, a source with stepNumber 8000 gives a copy with stepNumber
            // 8000, and later setters on the copy do not touch the source. A field added to the
            // model must be added here and to the table above, or copies will drop it.
            @Override
            public DailyActivitiesAnalysisInfo copy(DailyActivitiesAnalysisInfo item) {
                DailyActivitiesAnalysisInfo newModel = new DailyActivitiesAnalysisInfo();
                newModel.setPid(item.getPid());
                newModel.setUserId(item.getUserId());
                newModel.setMemberId(item.getMemberId());
                newModel.setRecordDayTime(item.getRecordDayTime());
                newModel.setDataType(item.getDataType());
                newModel.setStepNumber(item.getStepNumber());
                newModel.setExerciseDuration(item.getExerciseDuration());
                newModel.setConsume(item.getConsume());
                newModel.setExerciseCount(item.getExerciseCount());
                newModel.setSaveTime(item.getSaveTime());
                return newModel;
            }
        };
    }
}
