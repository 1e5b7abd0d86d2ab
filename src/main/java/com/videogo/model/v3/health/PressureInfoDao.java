/*
 * Binds PressureInfo to the RealmDao base with String keys and describes the model field by field,
 * so the base can get and set values by name. newModelHolder returns a holder whose instance
 * initializer builds one ModelField per stored field. Each ModelField pairs a name with a getter
 * and a setter call on PressureInfo and is put into the inherited fields map. The pid entry is
 * also kept as keyField. The holder's copy gives the base a separate PressureInfo carrying the
 * same values.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class PressureInfoDao extends RealmDao<PressureInfo, String>
{
    /**
     * Hands the session to RealmDao together with PressureInfo.class. That class, plus the String
     * type argument, fixes which model and which key type this DAO works with.
     */
    public PressureInfoDao(DbSession session)
    {
        super(PressureInfo.class, session);
    }

    /**
     * Returns a new holder on each call. A field added to PressureInfo but not registered here is
     * absent from fields and is also not carried over by copy unless it is added there too.
     */
    @Override
    public ModelHolder<PressureInfo, String> newModelHolder() {
        return new ModelHolder<PressureInfo, String>()
        {
            {
                {
                    // The outer brace pair is the holder's instance initializer. Each inner block
                    // scopes its own local named field, so that name can be reused for every
                    // entry. The string given to ModelField becomes that entry's key in fields.
                    ModelField<PressureInfo, String> field = new ModelField<PressureInfo, String>("pid") {
                        @Override
                        public String getFieldValue(PressureInfo model) {
                            return model.getPid();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, String value) {
                            model.setPid(value);
                        }
                    };
                    // fields is keyed by getFieldName, so two entries with the same name would
                    // leave only the later one.
                    fields.put(field.getFieldName(), field);
                    // Only the pid entry sets keyField. This matches the @PrimaryKey on
                    // PressureInfo.pid and the DAO's String key type.
                    keyField = field;
                }
                {
                    ModelField<PressureInfo, String> field = new ModelField<PressureInfo, String>("userId") {
                        @Override
                        public String getFieldValue(PressureInfo model) {
                            return model.getUserId();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, String value) {
                            model.setUserId(value);
                        }
                    };
                    // userId and the other non-key entries are only put into fields; keyField
                    // stays the pid entry.
                    fields.put(field.getFieldName(), field);
                }
                {
                    ModelField<PressureInfo, String> field = new ModelField<PressureInfo, String>("memberId") {
                        @Override
                        public String getFieldValue(PressureInfo model) {
                            return model.getMemberId();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, String value) {
                            model.setMemberId(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    ModelField<PressureInfo, String> field = new ModelField<PressureInfo, String>("serial") {
                        @Override
                        public String getFieldValue(PressureInfo model) {
                            return model.getSerial();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, String value) {
                            model.setSerial(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    ModelField<PressureInfo, String> field = new ModelField<PressureInfo, String>("devType") {
                        @Override
                        public String getFieldValue(PressureInfo model) {
                            return model.getDevType();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, String value) {
                            model.setDevType(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    // Numeric entries use boxed types because ModelField is generic. getFieldValue
                    // autoboxes the int, and setFieldValue unboxes it, so passing null throws
                    // NullPointerException.
                    ModelField<PressureInfo, Integer> field = new ModelField<PressureInfo, Integer>("sync") {
                        @Override
                        public Integer getFieldValue(PressureInfo model) {
                            return model.getSync();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, Integer value) {
                            model.setSync(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    // Typed Long to match getTime and setTime. A value such as Long 1500 is
                    // unboxed to long 1500 when set, and null fails the same way as the Integer
                    // entries.
                    ModelField<PressureInfo, Long> field = new ModelField<PressureInfo, Long>("time") {
                        @Override
                        public Long getFieldValue(PressureInfo model) {
                            return model.getTime();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, Long value) {
                            model.setTime(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    ModelField<PressureInfo, Integer> field = new ModelField<PressureInfo, Integer>("value") {
                        @Override
                        public Integer getFieldValue(PressureInfo model) {
                            return model.getValue();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, Integer value) {
                            model.setValue(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    ModelField<PressureInfo, Integer> field = new ModelField<PressureInfo, Integer>("measurement") {
                        @Override
                        public Integer getFieldValue(PressureInfo model) {
                            return model.getMeasurement();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, Integer value) {
                            model.setMeasurement(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    ModelField<PressureInfo, Integer> field = new ModelField<PressureInfo, Integer>("remindFlag") {
                        @Override
                        public Integer getFieldValue(PressureInfo model) {
                            return model.getRemindFlag();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, Integer value) {
                            model.setRemindFlag(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    ModelField<PressureInfo, Integer> field = new ModelField<PressureInfo, Integer>("sdnn") {
                        @Override
                        public Integer getFieldValue(PressureInfo model) {
                            return model.getSdnn();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, Integer value) {
                            model.setSdnn(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    ModelField<PressureInfo, Integer> field = new ModelField<PressureInfo, Integer>("rmssd") {
                        @Override
                        public Integer getFieldValue(PressureInfo model) {
                            return model.getRmssd();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, Integer value) {
                            model.setRmssd(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    // saveTime uses the same Long typing as time, as the other long field of
                    // PressureInfo.
                    ModelField<PressureInfo, Long> field = new ModelField<PressureInfo, Long>("saveTime") {
                        @Override
                        public Long getFieldValue(PressureInfo model) {
                            return model.getSaveTime();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, Long value) {
                            model.setSaveTime(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
                {
                    // sourceTag is the last entry. The holder now has fourteen, one for every
                    // field PressureInfo declares.
                    ModelField<PressureInfo, Integer> field = new ModelField<PressureInfo, Integer>("sourceTag") {
                        @Override
                        public Integer getFieldValue(PressureInfo model) {
                            return model.getSourceTag();
                        }
                        @Override
                        public void setFieldValue(PressureInfo model, Integer value) {
                            model.setSourceTag(value);
                        }
                    };
                    fields.put(field.getFieldName(), field);
                }
            }

            // Copies all fourteen values through the getters and setters into an instance made
            // with new. The result is a standalone object whether the source is plain or
            // Realm-managed. String values are shared by reference, and String is immutable.
            @Override
            public PressureInfo copy(PressureInfo model) {
                // Created with the no-arg constructor, so the copy is not a proxy and its setters
                // write plain fields.
                PressureInfo copy = new PressureInfo();
                copy.setPid(model.getPid());
                copy.setUserId(model.getUserId());
                copy.setMemberId(model.getMemberId());
                copy.setSerial(model.getSerial());
                copy.setDevType(model.getDevType());
                copy.setSync(model.getSync());
                copy.setTime(model.getTime());
                copy.setValue(model.getValue());
                copy.setMeasurement(model.getMeasurement());
                copy.setRemindFlag(model.getRemindFlag());
                copy.setSdnn(model.getSdnn());
                copy.setRmssd(model.getRmssd());
                copy.setSaveTime(model.getSaveTime());
                copy.setSourceTag(model.getSourceTag());
                // A null model never reaches this line: the first getter call throws
                // NullPointerException.
                return copy;
            }
        };
    }
}
