/*
 * Describes LocationInfo field by field to the generic Realm DAO so it can get, set and copy
 * values through explicit accessors. newModelHolder builds a holder whose initializer registers
 * pid as the key field and every other persisted field in a map keyed by name. Each entry is an
 * accessor pair that calls the matching getter and setter on the model. The holder's copy method
 * produces a new, unmanaged LocationInfo carrying the same persisted values. The ignored province
 * and city are neither registered nor copied, which matches what Realm stores.
 */
package com.videogo.model.v3.sport;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The String key type matches the type of pid, the model's primary key.
 */
public class LocationInfoDao extends RealmDao<LocationInfo, String> {

    public LocationInfoDao(DbSession session) {
        super(LocationInfo.class, session);
    }

    @Override
    public ModelHolder<LocationInfo, String> newModelHolder() {
        // Each call builds a fresh holder, and the instance initializer block below fills keyField
        // and fields as soon as that holder is constructed.
        return new ModelHolder<LocationInfo, String>() {
            {
                // The key field is named pid to match the @PrimaryKey field in LocationInfo. It is
                // stored in keyField and is also added to fields under its own name, so it can be
                // found through either one.
                keyField = new ModelField<LocationInfo, String>("pid") {
                    @Override
                    public String getFieldValue(LocationInfo model) {
                        return model.getPid();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, String value) {
                        model.setPid(value);
                    }
                };
                fields.put(keyField.getFieldName(), keyField);

                // Every other entry uses the same literal for the map key and for the ModelField
                // name, so renaming a field means changing both strings together with the getter
                // and setter they call.
                fields.put("userId", new ModelField<LocationInfo, String>("userId") {
                    @Override
                    public String getFieldValue(LocationInfo model) {
                        return model.getUserId();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, String value) {
                        model.setUserId(value);
                    }
                });

                fields.put("memberId", new ModelField<LocationInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(LocationInfo model) {
                        return model.getMemberId();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, String value) {
                        model.setMemberId(value);
                    }
                });

                fields.put("serial", new ModelField<LocationInfo, String>("serial") {
                    @Override
                    public String getFieldValue(LocationInfo model) {
                        return model.getSerial();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, String value) {
                        model.setSerial(value);
                    }
                });

                fields.put("devType", new ModelField<LocationInfo, String>("devType") {
                    @Override
                    public String getFieldValue(LocationInfo model) {
                        return model.getDevType();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, String value) {
                        model.setDevType(value);
                    }
                });

                // Primitive fields are exposed through boxed types. The getters autobox, and
                // setFieldValue unboxes, so passing a null Integer, Long or Double throws
                // NullPointerException.
                fields.put("sync", new ModelField<LocationInfo, Integer>("sync") {
                    @Override
                    public Integer getFieldValue(LocationInfo model) {
                        return model.getSync();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, Integer value) {
                        model.setSync(value);
                    }
                });


                fields.put("time", new ModelField<LocationInfo, Long>("time") {
                    @Override
                    public Long getFieldValue(LocationInfo model) {
                        return model.getTime();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, Long value) {
                        model.setTime(value);
                    }
                });

                fields.put("longitude", new ModelField<LocationInfo, Double>("longitude") {
                    @Override
                    public Double getFieldValue(LocationInfo model) {
                        return model.getLongitude();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, Double value) {
                        model.setLongitude(value);
                    }
                });

                fields.put("latitude", new ModelField<LocationInfo, Double>("latitude") {
                    @Override
                    public Double getFieldValue(LocationInfo model) {
                        return model.getLatitude();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, Double value) {
                        model.setLatitude(value);
                    }
                });

                fields.put("sourceTag", new ModelField<LocationInfo, Integer>("sourceTag") {
                    @Override
                    public Integer getFieldValue(LocationInfo model) {
                        return model.getSourceTag();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, Integer value) {
                        model.setSourceTag(value);
                    }
                });

                // saveTime is the last registered field. Province and city are left out on purpose
                // because Realm does not persist them.
                fields.put("saveTime", new ModelField<LocationInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(LocationInfo model) {
                        return model.getSaveTime();
                    }

                    @Override
                    public void setFieldValue(LocationInfo model, Long value) {
                        model.setSaveTime(value);
                    }
                });
            }

            @Override
            public LocationInfo copy(LocationInfo model) {
                LocationInfo copy = new LocationInfo();

                copy.setPid(model.getPid());
                copy.setUserId(model.getUserId());
                copy.setMemberId(model.getMemberId());
                copy.setSerial(model.getSerial());
                copy.setDevType(model.getDevType());
                copy.setSync(model.getSync());
                copy.setTime(model.getTime());
                copy.setLongitude(model.getLongitude());
                copy.setLatitude(model.getLatitude());
                copy.setSourceTag(model.getSourceTag());
                copy.setSaveTime(model.getSaveTime());

                return copy;
            }
        };
    }


}
