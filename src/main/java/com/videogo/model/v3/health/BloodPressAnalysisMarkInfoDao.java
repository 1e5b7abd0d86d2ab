/*
 * Describes BloodPressAnalysisMarkInfo to the generic RealmDao as a set of six named ModelField
 * entries with pid as the key, plus a copy routine. Each entry wraps one realmGet$/realmSet$ pair,
 * so a caller holding the entry can read or write that field without knowing the concrete
 * accessor. newModelHolder builds everything inside the holder's instance initializer, and copy
 * produces a detached object with the same six values.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The String key type matches pidField, the entry assigned to keyField.
 */
public class BloodPressAnalysisMarkInfoDao extends RealmDao<BloodPressAnalysisMarkInfo, String> {

    /**
     * Only forwards the model class and session to RealmDao.
     */
    public BloodPressAnalysisMarkInfoDao(DbSession dbSession) {
        super(BloodPressAnalysisMarkInfo.class, dbSession);
    }

    /**
     * Each call makes a new holder with its own six entries.
     */
    @Override
    public ModelHolder<BloodPressAnalysisMarkInfo, String> newModelHolder() {
        return new ModelHolder<BloodPressAnalysisMarkInfo, String>() {
            {
                ModelField<BloodPressAnalysisMarkInfo, String> pidField = new ModelField<BloodPressAnalysisMarkInfo, String>("pid") {

                    @Override
                    public String getFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo) {
                        return bloodPressAnalysisMarkInfo.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo, String pid) {
                        bloodPressAnalysisMarkInfo.realmSet$pid(pid);
                    }
                };
                fields.put(pidField.getFieldName(), pidField);
                // pid is set as keyField after being put into fields, so it is both a named entry
                // and the key.
                keyField = pidField;

                ModelField<BloodPressAnalysisMarkInfo, String> userIdField = new ModelField<BloodPressAnalysisMarkInfo, String>("userId") {

                    @Override
                    public String getFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo) {
                        return bloodPressAnalysisMarkInfo.realmGet$userId();
                    }

                    @Override
                    public void setFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo, String userId) {
                        bloodPressAnalysisMarkInfo.realmSet$userId(userId);
                    }
                };
                fields.put(userIdField.getFieldName(), userIdField);

                ModelField<BloodPressAnalysisMarkInfo, String> memberIdField = new ModelField<BloodPressAnalysisMarkInfo, String>("memberId") {

                    @Override
                    public String getFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo) {
                        return bloodPressAnalysisMarkInfo.realmGet$memberId();
                    }

                    @Override
                    public void setFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo, String memberId) {
                        bloodPressAnalysisMarkInfo.realmSet$memberId(memberId);
                    }
                };
                fields.put(memberIdField.getFieldName(), memberIdField);

                // realmSet$recordDayTime takes a primitive long, so calling setFieldValue with a
                // null Long unboxes it and throws NullPointerException; the same holds for the
                // dataType and saveTime entries.
                ModelField<BloodPressAnalysisMarkInfo, Long> recordDayTimeField = new ModelField<BloodPressAnalysisMarkInfo, Long>("recordDayTime") {

                    @Override
                    public Long getFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo) {
                        // The primitive long from the model is boxed to Long here to fit the
                        // generic return type.
                        return bloodPressAnalysisMarkInfo.realmGet$recordDayTime();
                    }

                    @Override
                    public void setFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo, Long recordDayTime) {
                        bloodPressAnalysisMarkInfo.realmSet$recordDayTime(recordDayTime);
                    }
                };
                fields.put(recordDayTimeField.getFieldName(), recordDayTimeField);

                ModelField<BloodPressAnalysisMarkInfo, Integer> dataTypeField = new ModelField<BloodPressAnalysisMarkInfo, Integer>("dataType") {

                    @Override
                    public Integer getFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo) {
                        return bloodPressAnalysisMarkInfo.realmGet$dataType();
                    }

                    @Override
                    public void setFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo, Integer dataType) {
                        bloodPressAnalysisMarkInfo.realmSet$dataType(dataType);
                    }
                };
                fields.put(dataTypeField.getFieldName(), dataTypeField);

                // saveTime is the last of the six entries; any field added to the model needs an
                // entry here and a line in copy, or copy drops its value.
                ModelField<BloodPressAnalysisMarkInfo, Long> saveTimeField = new ModelField<BloodPressAnalysisMarkInfo, Long>("saveTime") {

                    @Override
                    public Long getFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo) {
                        return bloodPressAnalysisMarkInfo.realmGet$saveTime();
                    }

                    @Override
                    public void setFieldValue(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo, Long saveTime) {
                        bloodPressAnalysisMarkInfo.realmSet$saveTime(saveTime);
                    }
                };
                fields.put(saveTimeField.getFieldName(), saveTimeField);

            }

            // Creates a plain instance through the no-argument constructor, which is not a Realm
            // proxy, and copies all six values through the accessors; the result keeps those
            // values even if the source record is later changed or deleted.
            @Override
            public BloodPressAnalysisMarkInfo copy(BloodPressAnalysisMarkInfo bloodPressAnalysisMarkInfo) {
                BloodPressAnalysisMarkInfo realmObject = new BloodPressAnalysisMarkInfo();
                // Strings are shared by reference, while the int and long values are copied by
                // value.
                realmObject.realmSet$pid(bloodPressAnalysisMarkInfo.realmGet$pid());
                realmObject.realmSet$userId(bloodPressAnalysisMarkInfo.realmGet$userId());
                realmObject.realmSet$memberId(bloodPressAnalysisMarkInfo.realmGet$memberId());
                realmObject.realmSet$recordDayTime(bloodPressAnalysisMarkInfo.realmGet$recordDayTime());
                realmObject.realmSet$dataType(bloodPressAnalysisMarkInfo.realmGet$dataType());
                realmObject.realmSet$saveTime(bloodPressAnalysisMarkInfo.realmGet$saveTime());
                return realmObject;
            }
        };
    }
}
