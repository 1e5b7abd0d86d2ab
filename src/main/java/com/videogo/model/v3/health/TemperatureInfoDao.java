/*
 * Describes the eleven columns of TemperatureInfo to the generic RealmDao layer as accessor
 * objects. The constructor binds the DAO to the TemperatureInfo class and a DbSession.
 * newModelHolder then builds a holder whose instance initializer fills the inherited fields table
 * with one ModelField per column, keyed by field name, and marks the pid accessor as keyField,
 * which matches the String key type of the DAO. The holder's copy method builds a new
 * TemperatureInfo carrying the same eleven values. Every read and write goes through the model's
 * realmGet$ and realmSet$ methods, never its fields, so a Realm-managed proxy, which overrides
 * those methods, is read and written through its stored data.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class TemperatureInfoDao extends RealmDao<TemperatureInfo, String> {
    /**
     * Hands the model class and the session straight to RealmDao; this class adds no state of its
     * own.
     */
    public TemperatureInfoDao(DbSession dbSession) {
        super(TemperatureInfo.class, dbSession);
    }

    @Override
    public ModelHolder<TemperatureInfo, String> newModelHolder() {
        return new ModelHolder<TemperatureInfo, String>() {
            {
                // raw type: the fields below have different value types
                ModelField tmp;
                // Java evaluates the put arguments left to right, so the assignment to tmp happens
                // first: the new ModelField supplies the key through getFieldName(), and that same
                // instance is then passed as the value.
                fields.put((tmp = new ModelField<TemperatureInfo, String>("pid") {

                    @Override
                    public String getFieldValue(TemperatureInfo model) {
                        return model.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, String value) {
                        model.realmSet$pid(value);
                    }
                }).getFieldName(), tmp);
                // Must stay directly after the pid put, while tmp still refers to the pid
                // accessor; placed after the next put, it would mark userId as the key instead.
                keyField = tmp;
                fields.put((tmp = new ModelField<TemperatureInfo, String>("userId") {

                    @Override
                    public String getFieldValue(TemperatureInfo model) {
                        return model.realmGet$userId();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, String value) {
                        model.realmSet$userId(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TemperatureInfo, String>("memberId") {

                    @Override
                    public String getFieldValue(TemperatureInfo model) {
                        return model.realmGet$memberId();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, String value) {
                        model.realmSet$memberId(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TemperatureInfo, String>("serial") {

                    @Override
                    public String getFieldValue(TemperatureInfo model) {
                        return model.realmGet$serial();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, String value) {
                        model.realmSet$serial(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TemperatureInfo, String>("devType") {

                    @Override
                    public String getFieldValue(TemperatureInfo model) {
                        return model.realmGet$devType();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, String value) {
                        model.realmSet$devType(value);
                    }
                }).getFieldName(), tmp);
                // From here the value types switch from String to Integer, Long and Float, which
                // is why tmp has the raw type; each accessor passes the model's value through
                // unchanged.
                fields.put((tmp = new ModelField<TemperatureInfo, Integer>("sync") {

                    @Override
                    public Integer getFieldValue(TemperatureInfo model) {
                        return model.realmGet$sync();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, Integer value) {
                        model.realmSet$sync(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TemperatureInfo, Long>("time") {

                    @Override
                    public Long getFieldValue(TemperatureInfo model) {
                        return model.realmGet$time();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, Long value) {
                        model.realmSet$time(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TemperatureInfo, Float>("skinTemperature") {

                    @Override
                    public Float getFieldValue(TemperatureInfo model) {
                        return model.realmGet$skinTemperature();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, Float value) {
                        model.realmSet$skinTemperature(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TemperatureInfo, Float>("bodyTemperature") {

                    @Override
                    public Float getFieldValue(TemperatureInfo model) {
                        return model.realmGet$bodyTemperature();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, Float value) {
                        model.realmSet$bodyTemperature(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TemperatureInfo, Long>("saveTime") {

                    @Override
                    public Long getFieldValue(TemperatureInfo model) {
                        return model.realmGet$saveTime();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, Long value) {
                        model.realmSet$saveTime(value);
                    }
                }).getFieldName(), tmp);
                // sourceTag is the last column registered; a new column needs an entry here and a
                // matching line in copy below, or copies will not carry it.
                fields.put((tmp = new ModelField<TemperatureInfo, Integer>("sourceTag") {

                    @Override
                    public Integer getFieldValue(TemperatureInfo model) {
                        return model.realmGet$sourceTag();
                    }

                    @Override
                    public void setFieldValue(TemperatureInfo model, Integer value) {
                        model.realmSet$sourceTag(value);
                    }
                }).getFieldName(), tmp);
            }

            @Override
            public TemperatureInfo copy(TemperatureInfo model) {
                TemperatureInfo realmObject = new TemperatureInfo();
                // The key is copied as well, so the copy and the source share the same pid.
                realmObject.realmSet$pid(model.realmGet$pid());
                realmObject.realmSet$userId(model.realmGet$userId());
                realmObject.realmSet$memberId(model.realmGet$memberId());
                realmObject.realmSet$serial(model.realmGet$serial());
                realmObject.realmSet$devType(model.realmGet$devType());
                realmObject.realmSet$sync(model.realmGet$sync());
                realmObject.realmSet$time(model.realmGet$time());
                realmObject.realmSet$skinTemperature(model.realmGet$skinTemperature());
                realmObject.realmSet$bodyTemperature(model.realmGet$bodyTemperature());
                realmObject.realmSet$saveTime(model.realmGet$saveTime());
                realmObject.realmSet$sourceTag(model.realmGet$sourceTag());
                return realmObject;
            }
        };
    }
}
