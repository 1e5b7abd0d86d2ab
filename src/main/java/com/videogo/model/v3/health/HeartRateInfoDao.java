/*
 * Describes HeartRateInfo to the database layer. It pairs each named column with a getter and a
 * setter on a HeartRateInfo record, and it builds detached copies. newModelHolder returns a holder
 * whose initializer block fills keyField and the fields map. Each ModelField reads or writes one
 * property through the record's realmGet$/realmSet$ accessors. copy moves the same fifteen
 * properties into a new HeartRateInfo. A column added to the record must be added both to the map
 * and to copy, or it will be skipped by whichever one lacks it.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class HeartRateInfoDao extends RealmDao<HeartRateInfo, String> {
    /**
     * The session is passed straight to RealmDao together with HeartRateInfo.class, which fixes
     * the entity type handled by this DAO.
     */
    public HeartRateInfoDao(DbSession session) {
        super(HeartRateInfo.class, session);
    }

    /**
     * Every call returns a new holder, and its instance initializer runs at construction. Callers
     * therefore get a fully populated key and field map, with no further setup step.
     */
    @Override
    public ModelHolder<HeartRateInfo, String> newModelHolder() {
        return new ModelHolder<HeartRateInfo, String>() {
            {
                // pid is the key field. The String type argument here matches the key type
                // declared in RealmDao<HeartRateInfo, String>, so both must change together.
                keyField = new ModelField<HeartRateInfo, String>("pid") {
                    @Override
                    public String getFieldValue(HeartRateInfo object) {
                        return object.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, String value) {
                        object.realmSet$pid(value);
                    }
                };
                // The key is put into the fields map under the name returned by getFieldName. A
                // lookup of "pid" then finds the same object as keyField, alongside the ordinary
                // columns.
                fields.put(keyField.getFieldName(), keyField);

                // Each map key is the same literal passed to the ModelField constructor. Keeping
                // the two equal means a field found by name reports that same name.
                fields.put("userId", new ModelField<HeartRateInfo, String>("userId") {
                    @Override
                    public String getFieldValue(HeartRateInfo object) {
                        return object.realmGet$userId();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, String value) {
                        object.realmSet$userId(value);
                    }
                });

                fields.put("memberId", new ModelField<HeartRateInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(HeartRateInfo object) {
                        return object.realmGet$memberId();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, String value) {
                        object.realmSet$memberId(value);
                    }
                });

                fields.put("serial", new ModelField<HeartRateInfo, String>("serial") {
                    @Override
                    public String getFieldValue(HeartRateInfo object) {
                        return object.realmGet$serial();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, String value) {
                        object.realmSet$serial(value);
                    }
                });

                fields.put("devType", new ModelField<HeartRateInfo, String>("devType") {
                    @Override
                    public String getFieldValue(HeartRateInfo object) {
                        return object.realmGet$devType();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, String value) {
                        object.realmSet$devType(value);
                    }
                });

                // The second type argument sets the boxed type that values move through. For
                // example, sync, value, measurement, zone, model, afStatus, abnormalType and
                // sourceTag use Integer, time and saveTime use Long, and the rest use String.
                fields.put("sync", new ModelField<HeartRateInfo, Integer>("sync") {
                    @Override
                    public Integer getFieldValue(HeartRateInfo object) {
                        return object.realmGet$sync();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Integer value) {
                        object.realmSet$sync(value);
                    }
                });

                // time is a Long field. Its getter and setter pass the value straight to
                // realmGet$time and realmSet$time without converting it.
                fields.put("time", new ModelField<HeartRateInfo, Long>("time") {
                    @Override
                    public Long getFieldValue(HeartRateInfo object) {
                        return object.realmGet$time();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Long value) {
                        object.realmSet$time(value);
                    }
                });

                fields.put("value", new ModelField<HeartRateInfo, Integer>("value") {
                    @Override
                    public Integer getFieldValue(HeartRateInfo object) {
                        return object.realmGet$value();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Integer value) {
                        object.realmSet$value(value);
                    }
                });

                fields.put("measurement", new ModelField<HeartRateInfo, Integer>("measurement") {
                    @Override
                    public Integer getFieldValue(HeartRateInfo object) {
                        return object.realmGet$measurement();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Integer value) {
                        object.realmSet$measurement(value);
                    }
                });

                fields.put("zone", new ModelField<HeartRateInfo, Integer>("zone") {
                    @Override
                    public Integer getFieldValue(HeartRateInfo object) {
                        return object.realmGet$zone();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Integer value) {
                        object.realmSet$zone(value);
                    }
                });

                fields.put("model", new ModelField<HeartRateInfo, Integer>("model") {
                    @Override
                    public Integer getFieldValue(HeartRateInfo object) {
                        return object.realmGet$model();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Integer value) {
                        object.realmSet$model(value);
                    }
                });

                fields.put("afStatus", new ModelField<HeartRateInfo, Integer>("afStatus") {
                    @Override
                    public Integer getFieldValue(HeartRateInfo object) {
                        return object.realmGet$afStatus();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Integer value) {
                        object.realmSet$afStatus(value);
                    }
                });


                // saveTime is registered separately from time. The two are distinct columns even
                // though both are Long.
                fields.put("saveTime", new ModelField<HeartRateInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(HeartRateInfo object) {
                        return object.realmGet$saveTime();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Long value) {
                        object.realmSet$saveTime(value);
                    }
                });

                fields.put("abnormalType", new ModelField<HeartRateInfo, Integer>("abnormalType") {
                    @Override
                    public Integer getFieldValue(HeartRateInfo object) {
                        return object.realmGet$abnormalType();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Integer value) {
                        object.realmSet$abnormalType(value);
                    }
                });

                // sourceTag is the last entry. With pid included, the map holds fifteen entries
                // under fifteen distinct names, so no put replaces an earlier one.
                fields.put("sourceTag", new ModelField<HeartRateInfo, Integer>("sourceTag") {
                    @Override
                    public Integer getFieldValue(HeartRateInfo object) {
                        return object.realmGet$sourceTag();
                    }

                    @Override
                    public void setFieldValue(HeartRateInfo object, Integer value) {
                        object.realmSet$sourceTag(value);
                    }
                });
            }

            // Builds a new HeartRateInfo instead of returning the argument. The result shares no
            // object identity with from, and only the fifteen properties copied below carry over.
            @Override
            public HeartRateInfo copy(HeartRateInfo from) {
                // A freshly constructed record. Any property not set below keeps whatever default
                // HeartRateInfo's constructor gives it.
                HeartRateInfo info = new HeartRateInfo();
                info.realmSet$pid(from.realmGet$pid());
                info.realmSet$userId(from.realmGet$userId());
                info.realmSet$memberId(from.realmGet$memberId());
                info.realmSet$serial(from.realmGet$serial());
                info.realmSet$devType(from.realmGet$devType());
                info.realmSet$sync(from.realmGet$sync());
                info.realmSet$time(from.realmGet$time());
                info.realmSet$value(from.realmGet$value());
                info.realmSet$measurement(from.realmGet$measurement());
                info.realmSet$zone(from.realmGet$zone());
                info.realmSet$model(from.realmGet$model());
                info.realmSet$afStatus(from.realmGet$afStatus());
                info.realmSet$saveTime(from.realmGet$saveTime());
                info.realmSet$abnormalType(from.realmGet$abnormalType());
                info.realmSet$sourceTag(from.realmGet$sourceTag());
                // The order of the copy lines does not matter, because each line sets a distinct
                // property.
                return info;
            }
        };
    }
}
