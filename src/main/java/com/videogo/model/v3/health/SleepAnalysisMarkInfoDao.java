/*
 * Tells the dranevo DB layer how to read and write the six stored fields of SleepAnalysisMarkInfo
 * and how to clone one. The constructor hands the model class and a DbSession to RealmDao.
 * newModelHolder returns a holder whose initializer registers one ModelField per column in the
 * inherited fields map and marks pid as the key. Its copy method rebuilds a fresh instance. Every
 * read and write goes through the model's realmGet$/realmSet$ accessors, not its fields directly.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class SleepAnalysisMarkInfoDao extends RealmDao<SleepAnalysisMarkInfo, String> {
    /**
     * The String key type given to RealmDao has to agree with the type of the field chosen as
     * keyField below, which is pid.
     */
    public SleepAnalysisMarkInfoDao(DbSession session) {
        super(SleepAnalysisMarkInfo.class, session);
    }

    @Override
    public ModelHolder<SleepAnalysisMarkInfo, String> newModelHolder() {
        // Each call builds a new anonymous holder, so the six ModelField objects are created again
        // per call rather than shared between holders.
        return new ModelHolder<SleepAnalysisMarkInfo, String>() {
            {
                // Fields are stored under getFieldName(), so this name string is the map key.
                // Renaming it changes how the field is looked up, while the accessors below still
                // target pid.
                ModelField<SleepAnalysisMarkInfo, String> field1 = new ModelField<SleepAnalysisMarkInfo, String>("pid") {
                    @Override
                    public String getFieldValue(SleepAnalysisMarkInfo object) {
                        return object.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(SleepAnalysisMarkInfo object, String value) {
                        object.realmSet$pid(value);
                    }
                };
                fields.put(field1.getFieldName(), field1);
                // pid is the only field assigned to keyField; the other five are registered only
                // in fields.
                keyField = field1;

                ModelField<SleepAnalysisMarkInfo, String> field2 = new ModelField<SleepAnalysisMarkInfo, String>("userId") {
                    @Override
                    public String getFieldValue(SleepAnalysisMarkInfo object) {
                        return object.realmGet$userId();
                    }

                    @Override
                    public void setFieldValue(SleepAnalysisMarkInfo object, String value) {
                        object.realmSet$userId(value);
                    }
                };
                fields.put(field2.getFieldName(), field2);

                ModelField<SleepAnalysisMarkInfo, String> field3 = new ModelField<SleepAnalysisMarkInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(SleepAnalysisMarkInfo object) {
                        return object.realmGet$memberId();
                    }

                    @Override
                    public void setFieldValue(SleepAnalysisMarkInfo object, String value) {
                        object.realmSet$memberId(value);
                    }
                };
                fields.put(field3.getFieldName(), field3);

                // The value types differ per field: recordDayTime and saveTime are Long, dataType
                // is Integer and the rest are String. Each ModelField's second type argument must
                // match what its realmGet$ accessor returns.
                ModelField<SleepAnalysisMarkInfo, Long> field4 = new ModelField<SleepAnalysisMarkInfo, Long>("recordDayTime") {
                    @Override
                    public Long getFieldValue(SleepAnalysisMarkInfo object) {
                        return object.realmGet$recordDayTime();
                    }

                    @Override
                    public void setFieldValue(SleepAnalysisMarkInfo object, Long value) {
                        object.realmSet$recordDayTime(value);
                    }
                };
                fields.put(field4.getFieldName(), field4);

                ModelField<SleepAnalysisMarkInfo, Integer> field5 = new ModelField<SleepAnalysisMarkInfo, Integer>("dataType") {
                    @Override
                    public Integer getFieldValue(SleepAnalysisMarkInfo object) {
                        return object.realmGet$dataType();
                    }

                    @Override
                    public void setFieldValue(SleepAnalysisMarkInfo object, Integer value) {
                        object.realmSet$dataType(value);
                    }
                };
                fields.put(field5.getFieldName(), field5);

                ModelField<SleepAnalysisMarkInfo, Long> field6 = new ModelField<SleepAnalysisMarkInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(SleepAnalysisMarkInfo object) {
                        return object.realmGet$saveTime();
                    }

                    @Override
                    public void setFieldValue(SleepAnalysisMarkInfo object, Long value) {
                        object.realmSet$saveTime(value);
                    }
                };
                fields.put(field6.getFieldName(), field6);
            }

            @Override
            public SleepAnalysisMarkInfo copy(SleepAnalysisMarkInfo model) {
                SleepAnalysisMarkInfo sleepAnalysisMarkInfo = new SleepAnalysisMarkInfo();
                sleepAnalysisMarkInfo.realmSet$pid(model.realmGet$pid());
                sleepAnalysisMarkInfo.realmSet$userId(model.realmGet$userId());
                sleepAnalysisMarkInfo.realmSet$memberId(model.realmGet$memberId());
                sleepAnalysisMarkInfo.realmSet$recordDayTime(model.realmGet$recordDayTime());
                sleepAnalysisMarkInfo.realmSet$dataType(model.realmGet$dataType());
                sleepAnalysisMarkInfo.realmSet$saveTime(model.realmGet$saveTime());
                return sleepAnalysisMarkInfo;
            }
        };
    }
}
