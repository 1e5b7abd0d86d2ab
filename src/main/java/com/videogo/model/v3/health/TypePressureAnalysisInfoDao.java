/*
 * Supplies RealmDao with the metadata for TypePressureAnalysisInfo records keyed by String.
 * newModelHolder builds a holder whose fields map gets one ModelField per property, each reading
 * and writing through the entity's getters and setters, and marks pid as the key field. The names
 * given to ModelField match the entity's Java field names: pid, userId, memberId, recordDayTime,
 * dataType and saveTime. The holder's copy produces a plain instance carrying all six values.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class TypePressureAnalysisInfoDao extends RealmDao<TypePressureAnalysisInfo, String> {

    /**
     * The String type argument matches the type of the pid key.
     */
    public TypePressureAnalysisInfoDao(DbSession dbSession) {
        super(TypePressureAnalysisInfo.class, dbSession);
    }

    @Override
    public ModelHolder<TypePressureAnalysisInfo, String> newModelHolder() {
        return new ModelHolder<TypePressureAnalysisInfo, String>() {
            {
                // The name passed here is what getFieldName returns, and it becomes the map key on
                // the next put.
                ModelField<TypePressureAnalysisInfo, String> field = new ModelField<TypePressureAnalysisInfo, String>("pid") {
                    @Override
                    public String getFieldValue(TypePressureAnalysisInfo entityModel) {
                        return entityModel.getPid();
                    }

                    @Override
                    public void setFieldValue(TypePressureAnalysisInfo entityModel, String value) {
                        entityModel.setPid(value);
                    }
                };
                fields.put(field.getFieldName(), field);
                // keyField points at pid, in line with the entity's @PrimaryKey.
                keyField = field;
                ModelField<TypePressureAnalysisInfo, String> userIdField = new ModelField<TypePressureAnalysisInfo, String>("userId") {
                    @Override
                    public String getFieldValue(TypePressureAnalysisInfo entityModel) {
                        return entityModel.getUserId();
                    }

                    @Override
                    public void setFieldValue(TypePressureAnalysisInfo entityModel, String value) {
                        entityModel.setUserId(value);
                    }
                };
                fields.put(userIdField.getFieldName(), userIdField);

                ModelField<TypePressureAnalysisInfo, String> memberField = new ModelField<TypePressureAnalysisInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(TypePressureAnalysisInfo entityModel) {
                        return entityModel.getMemberId();
                    }

                    @Override
                    public void setFieldValue(TypePressureAnalysisInfo entityModel, String value) {
                        entityModel.setMemberId(value);
                    }
                };
                fields.put(memberField.getFieldName(), memberField);


                // Long is boxed here while the entity stores a long, so passing null to
                // setFieldValue throws NullPointerException on unboxing.
                ModelField<TypePressureAnalysisInfo, Long> recordTimeField = new ModelField<TypePressureAnalysisInfo, Long>("recordDayTime") {
                    @Override
                    public Long getFieldValue(TypePressureAnalysisInfo entityModel) {
                        return entityModel.getRecordDayTime();
                    }

                    @Override
                    public void setFieldValue(TypePressureAnalysisInfo entityModel, Long value) {
                        entityModel.setRecordDayTime(value);
                    }
                };
                fields.put(recordTimeField.getFieldName(), recordTimeField);


                // Same boxing rule as above: a null Integer passed to setFieldValue fails when it
                // is unboxed into int.
                ModelField<TypePressureAnalysisInfo, Integer> dataTypeField = new ModelField<TypePressureAnalysisInfo, Integer>("dataType") {
                    @Override
                    public Integer getFieldValue(TypePressureAnalysisInfo model) {
                        return model.getDataType();
                    }

                    @Override
                    public void setFieldValue(TypePressureAnalysisInfo model, Integer value) {
                        model.setDataType(value);
                    }
                };
                fields.put(dataTypeField.getFieldName(), dataTypeField);


                // saveTime follows the same Long-to-long pattern as recordDayTime, so null is not
                // accepted on set.
                ModelField<TypePressureAnalysisInfo, Long> saveTimeField = new ModelField<TypePressureAnalysisInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(TypePressureAnalysisInfo entityModel) {
                        return entityModel.getSaveTime();
                    }

                    @Override
                    public void setFieldValue(TypePressureAnalysisInfo entityModel, Long value) {
                        entityModel.setSaveTime(value);
                    }
                };
                fields.put(saveTimeField.getFieldName(), saveTimeField);

            }

            @Override
            public TypePressureAnalysisInfo copy(TypePressureAnalysisInfo model) {
                TypePressureAnalysisInfo copyInfo = new TypePressureAnalysisInfo();
                copyInfo.setPid(model.getPid());
                copyInfo.setUserId(model.getUserId());
                copyInfo.setMemberId(model.getMemberId());
                copyInfo.setRecordDayTime(model.getRecordDayTime());
                copyInfo.setDataType(model.getDataType());
                copyInfo.setSaveTime(model.getSaveTime());

                return copyInfo;
            }
        };
    }


}
