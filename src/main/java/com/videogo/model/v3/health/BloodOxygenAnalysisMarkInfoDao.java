/*
 * Describes each field of BloodOxygenAnalysisMarkInfo to a RealmDao so that records can be stored
 * and looked up with pid as a String key. The constructor passes the model class and a DbSession
 * to the base class. newModelHolder builds a holder whose initializer block registers six
 * ModelField accessors by name in the inherited fields map and marks pid as keyField. The holder's
 * copy method builds a separate instance through the public getters and setters.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class BloodOxygenAnalysisMarkInfoDao extends RealmDao<BloodOxygenAnalysisMarkInfo, String> {
    public BloodOxygenAnalysisMarkInfoDao(DbSession dbSession) {
        // The class token and session go to the base class; the String type argument matches the
        // type of the pid key.
        super(BloodOxygenAnalysisMarkInfo.class, dbSession);
    }

    @Override
    public ModelHolder<BloodOxygenAnalysisMarkInfo, String> newModelHolder() {
        return new ModelHolder<BloodOxygenAnalysisMarkInfo, String>() {
            {
                // The name given here is what getFieldName returns, and it is used as the map key;
                // it matches the model's field name.
                ModelField<BloodOxygenAnalysisMarkInfo, String> pidField = new ModelField<BloodOxygenAnalysisMarkInfo, String>("pid") {
                    @Override
                    public String getFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo) {
                        return bloodOxygenAnalysisMarkInfo.getPid();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo, String value) {
                        bloodOxygenAnalysisMarkInfo.setPid(value);
                    }
                };
                fields.put(pidField.getFieldName(), pidField);
                // Only pid is assigned to keyField, matching the @PrimaryKey on the model; every
                // other field is only added to the map.
                keyField = pidField;
                ModelField<BloodOxygenAnalysisMarkInfo, String> userIdField = new ModelField<BloodOxygenAnalysisMarkInfo, String>("userId") {
                    @Override
                    public String getFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo) {
                        return bloodOxygenAnalysisMarkInfo.getUserId();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo, String value) {
                        bloodOxygenAnalysisMarkInfo.setUserId(value);
                    }
                };
                fields.put(userIdField.getFieldName(), userIdField);
                ModelField<BloodOxygenAnalysisMarkInfo, String> memberIdField = new ModelField<BloodOxygenAnalysisMarkInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo) {
                        return bloodOxygenAnalysisMarkInfo.getMemberId();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo, String value) {
                        bloodOxygenAnalysisMarkInfo.setMemberId(value);
                    }
                };
                fields.put(memberIdField.getFieldName(), memberIdField);
                // The value type is the boxed Long. The getter autoboxes the primitive, and the
                // setter unboxes its argument, so passing null to setFieldValue throws
                // NullPointerException.
                ModelField<BloodOxygenAnalysisMarkInfo, Long> recordTimeField = new ModelField<BloodOxygenAnalysisMarkInfo, Long>("recordDayTime") {
                    @Override
                    public Long getFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo) {
                        return bloodOxygenAnalysisMarkInfo.getRecordDayTime();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo, Long aLong) {
                        bloodOxygenAnalysisMarkInfo.setRecordDayTime(aLong);
                    }
                };
                fields.put(recordTimeField.getFieldName(), recordTimeField);
                // Same as the other fields but boxed as Integer; a null argument to setFieldValue
                // throws NullPointerException when it is unboxed for setDataType.
                ModelField<BloodOxygenAnalysisMarkInfo, Integer> dataTypeField = new ModelField<BloodOxygenAnalysisMarkInfo, Integer>("dataType") {
                    @Override
                    public Integer getFieldValue(BloodOxygenAnalysisMarkInfo gpsMarkInfo) {
                        return gpsMarkInfo.getDataType();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenAnalysisMarkInfo gpsMarkInfo, Integer aLong) {
                        gpsMarkInfo.setDataType(aLong);
                    }
                };
                fields.put(dataTypeField.getFieldName(), dataTypeField);
                // saveTime is boxed as Long, so it has the same null rule as recordDayTime.
                ModelField<BloodOxygenAnalysisMarkInfo, Long> saveTimeField = new ModelField<BloodOxygenAnalysisMarkInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo) {
                        return bloodOxygenAnalysisMarkInfo.getSaveTime();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo, Long aLong) {
                        bloodOxygenAnalysisMarkInfo.setSaveTime(aLong);
                    }
                };
                fields.put(saveTimeField.getFieldName(), saveTimeField);
            }

            @Override
            public BloodOxygenAnalysisMarkInfo copy(BloodOxygenAnalysisMarkInfo bloodOxygenAnalysisMarkInfo) {
                BloodOxygenAnalysisMarkInfo info = new BloodOxygenAnalysisMarkInfo();
                info.setPid(bloodOxygenAnalysisMarkInfo.getPid());
                info.setUserId(bloodOxygenAnalysisMarkInfo.getUserId());
                info.setMemberId(bloodOxygenAnalysisMarkInfo.getMemberId());
                info.setRecordDayTime(bloodOxygenAnalysisMarkInfo.getRecordDayTime());
                info.setDataType(bloodOxygenAnalysisMarkInfo.getDataType());
                info.setSaveTime(bloodOxygenAnalysisMarkInfo.getSaveTime());
                return info;
            }
        };
    }
}
