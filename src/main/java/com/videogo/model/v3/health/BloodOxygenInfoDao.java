/*
 * Builds the table through which the generic RealmDao base reads and writes BloodOxygenInfo values
 * field by field, with pid registered as the key field. Each ModelField pairs a name string with a
 * getter and a setter that call the model's realmGet$/realmSet$ accessors, so the same entry works
 * on a plain instance and on a Realm-managed proxy. newModelHolder fills the holder's fields in an
 * instance initializer with twelve entries, and the holder's copy returns a detached instance
 * carrying the same twelve values.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The second type argument, String, is the key type and has to agree with the value type of the
 * entry assigned to keyField in newModelHolder.
 */
public class BloodOxygenInfoDao extends RealmDao<BloodOxygenInfo, String> {

    /**
     * Hands the model class and the session straight to RealmDao; this class keeps no state of its
     * own.
     */
    public BloodOxygenInfoDao(DbSession dbSession) {
        super(BloodOxygenInfo.class, dbSession);
    }

    /**
     * Returns a new holder on every call; the double-brace initializer runs once per holder, so
     * every call builds twelve fresh ModelField objects rather than reusing earlier ones.
     */
    @Override
    public ModelHolder<BloodOxygenInfo, String> newModelHolder() {
        return new ModelHolder<BloodOxygenInfo, String>() {
            {
                // Each entry reaches the model only through one realmGet$/realmSet$ pair, so
                // renaming a model field means changing the name string and both accessor calls
                // together.
                ModelField<BloodOxygenInfo, String> pidField = new ModelField<BloodOxygenInfo, String>("pid") {

                    @Override
                    public String getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        // Reading through realmGet$ rather than the field keeps this working when
                        // the instance is a managed proxy whose plain fields are not populated.
                        return bloodOxygenInfo.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, String pid) {
                        bloodOxygenInfo.realmSet$pid(pid);
                    }
                };
                // Each entry is put into fields right after it is built, so the holder's table is
                // complete before newModelHolder returns.
                fields.put(pidField.getFieldName(), pidField);
                // pid is both an entry in fields and the key field; the other eleven entries are
                // only put into fields.
                keyField = pidField;

                ModelField<BloodOxygenInfo, String> userIdField = new ModelField<BloodOxygenInfo, String>("userId") {

                    @Override
                    public String getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$userId();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, String userId) {
                        bloodOxygenInfo.realmSet$userId(userId);
                    }
                };
                fields.put(userIdField.getFieldName(), userIdField);

                ModelField<BloodOxygenInfo, String> memberIdField = new ModelField<BloodOxygenInfo, String>("memberId") {

                    @Override
                    public String getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$memberId();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, String memberId) {
                        bloodOxygenInfo.realmSet$memberId(memberId);
                    }
                };
                fields.put(memberIdField.getFieldName(), memberIdField);

                ModelField<BloodOxygenInfo, String> serialField = new ModelField<BloodOxygenInfo, String>("serial") {

                    @Override
                    public String getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$serial();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, String serial) {
                        bloodOxygenInfo.realmSet$serial(serial);
                    }
                };
                fields.put(serialField.getFieldName(), serialField);

                ModelField<BloodOxygenInfo, String> devTypeField = new ModelField<BloodOxygenInfo, String>("devType") {

                    @Override
                    public String getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$devType();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, String devType) {
                        bloodOxygenInfo.realmSet$devType(devType);
                    }
                };
                fields.put(devTypeField.getFieldName(), devTypeField);

                // Numeric entries use boxed Integer and Long because a generic type parameter
                // cannot be a primitive type.
                ModelField<BloodOxygenInfo, Integer> syncField = new ModelField<BloodOxygenInfo, Integer>("sync") {

                    @Override
                    public Integer getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$sync();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, Integer sync) {
                        bloodOxygenInfo.realmSet$sync(sync);
                    }
                };
                fields.put(syncField.getFieldName(), syncField);

                ModelField<BloodOxygenInfo, Long> timeField = new ModelField<BloodOxygenInfo, Long>("time") {

                    @Override
                    public Long getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$time();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, Long time) {
                        bloodOxygenInfo.realmSet$time(time);
                    }
                };
                fields.put(timeField.getFieldName(), timeField);

                // value, measurement and altitude are Integer entries passed through unchanged;
                // the holder applies no range or unit checks to them.
                ModelField<BloodOxygenInfo, Integer> valueField = new ModelField<BloodOxygenInfo, Integer>("value") {

                    @Override
                    public Integer getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$value();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, Integer value) {
                        bloodOxygenInfo.realmSet$value(value);
                    }
                };
                fields.put(valueField.getFieldName(), valueField);

                ModelField<BloodOxygenInfo, Integer> measurementField = new ModelField<BloodOxygenInfo, Integer>("measurement") {

                    @Override
                    public Integer getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$measurement();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, Integer measurement) {
                        bloodOxygenInfo.realmSet$measurement(measurement);
                    }
                };
                fields.put(measurementField.getFieldName(), measurementField);

                ModelField<BloodOxygenInfo, Integer> altitudeField = new ModelField<BloodOxygenInfo, Integer>("altitude") {

                    @Override
                    public Integer getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$altitude();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, Integer altitude) {
                        bloodOxygenInfo.realmSet$altitude(altitude);
                    }
                };
                fields.put(altitudeField.getFieldName(), altitudeField);

                // time and saveTime are two independent Long entries; nothing in the holder links
                // or compares them.
                ModelField<BloodOxygenInfo, Long> saveTimeField = new ModelField<BloodOxygenInfo, Long>("saveTime") {

                    @Override
                    public Long getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$saveTime();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, Long saveTime) {
                        bloodOxygenInfo.realmSet$saveTime(saveTime);
                    }
                };
                fields.put(saveTimeField.getFieldName(), saveTimeField);

                // sourceTag is the last entry; a field added to BloodOxygenInfo needs an entry
                // here and a matching line in copy, or copy drops its value without any error.
                ModelField<BloodOxygenInfo, Integer> sourceTagField = new ModelField<BloodOxygenInfo, Integer>("sourceTag") {

                    @Override
                    public Integer getFieldValue(BloodOxygenInfo bloodOxygenInfo) {
                        return bloodOxygenInfo.realmGet$sourceTag();
                    }

                    @Override
                    public void setFieldValue(BloodOxygenInfo bloodOxygenInfo, Integer sourceTag) {
                        bloodOxygenInfo.realmSet$sourceTag(sourceTag);
                    }
                };
                fields.put(sourceTagField.getFieldName(), sourceTagField);
            }

            // Creates a BloodOxygenInfo with the no-argument constructor, so the result is a plain
            // object rather than a Realm proxy, then copies all twelve values through the
            // accessors. When the source is a managed proxy, each realmGet$ reads the stored
            // value, so the copy is a snapshot that does not follow later changes to the record.
            // String values are shared by reference, which cannot cause aliasing trouble because
            // String is immutable.
            @Override
            public BloodOxygenInfo copy(BloodOxygenInfo bloodOxygenInfo) {
                BloodOxygenInfo realmObject = new BloodOxygenInfo();
                // The order of these twelve setters has no effect, since each writes one field of
                // an object not yet visible anywhere else.
                realmObject.realmSet$pid(bloodOxygenInfo.realmGet$pid());
                realmObject.realmSet$userId(bloodOxygenInfo.realmGet$userId());
                realmObject.realmSet$memberId(bloodOxygenInfo.realmGet$memberId());
                realmObject.realmSet$serial(bloodOxygenInfo.realmGet$serial());
                realmObject.realmSet$devType(bloodOxygenInfo.realmGet$devType());
                realmObject.realmSet$sync(bloodOxygenInfo.realmGet$sync());
                realmObject.realmSet$time(bloodOxygenInfo.realmGet$time());
                realmObject.realmSet$value(bloodOxygenInfo.realmGet$value());
                realmObject.realmSet$measurement(bloodOxygenInfo.realmGet$measurement());
                realmObject.realmSet$altitude(bloodOxygenInfo.realmGet$altitude());
                realmObject.realmSet$saveTime(bloodOxygenInfo.realmGet$saveTime());
                realmObject.realmSet$sourceTag(bloodOxygenInfo.realmGet$sourceTag());
                return realmObject;
            }
        };
    }
}
