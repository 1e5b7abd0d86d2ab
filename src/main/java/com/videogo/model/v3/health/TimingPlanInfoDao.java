/*
 * Describes the nine columns of TimingPlanInfo to the generic RealmDao layer as accessor objects.
 * newModelHolder builds a holder whose instance initializer fills the inherited fields table with
 * one ModelField per column, keyed by field name, and marks the pid accessor as keyField, matching
 * the String key type. The holder's copy method builds a new TimingPlanInfo holding the same nine
 * values. All access goes through the model's realmGet$ and realmSet$ methods, which a
 * Realm-managed proxy overrides, so the holder reaches stored data on proxies and the plain fields
 * otherwise.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class TimingPlanInfoDao extends RealmDao<TimingPlanInfo, String> {
    /**
     * Binds the DAO to TimingPlanInfo and the given session; no state is added here.
     */
    public TimingPlanInfoDao(DbSession dbSession) {
        super(TimingPlanInfo.class, dbSession);
    }

    @Override
    public ModelHolder<TimingPlanInfo, String> newModelHolder() {
        return new ModelHolder<TimingPlanInfo, String>() {
            {
                // raw type: the fields below have different value types
                ModelField tmp;
                // The assignment inside put runs before the second argument is read, so the same
                // ModelField is both the source of the key and the stored value.
                fields.put((tmp = new ModelField<TimingPlanInfo, String>("pid") {

                    @Override
                    public String getFieldValue(TimingPlanInfo model) {
                        return model.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(TimingPlanInfo model, String value) {
                        model.realmSet$pid(value);
                    }
                }).getFieldName(), tmp);
                // Set while tmp still holds the pid accessor; pid is the Realm primary key of
                // TimingPlanInfo, which matches the String key type of the DAO.
                keyField = tmp;
                fields.put((tmp = new ModelField<TimingPlanInfo, String>("serial") {

                    @Override
                    public String getFieldValue(TimingPlanInfo model) {
                        return model.realmGet$serial();
                    }

                    @Override
                    public void setFieldValue(TimingPlanInfo model, String value) {
                        model.realmSet$serial(value);
                    }
                }).getFieldName(), tmp);
                // Integer values reach realmSet$planId(int) by unboxing, so a null value throws
                // NullPointerException; the same holds for every Integer field below.
                fields.put((tmp = new ModelField<TimingPlanInfo, Integer>("planId") {

                    @Override
                    public Integer getFieldValue(TimingPlanInfo model) {
                        // The int from realmGet$planId is boxed into an Integer, so this never
                        // returns null.
                        return model.realmGet$planId();
                    }

                    @Override
                    public void setFieldValue(TimingPlanInfo model, Integer value) {
                        model.realmSet$planId(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TimingPlanInfo, Integer>("enable") {

                    @Override
                    public Integer getFieldValue(TimingPlanInfo model) {
                        return model.realmGet$enable();
                    }

                    @Override
                    public void setFieldValue(TimingPlanInfo model, Integer value) {
                        model.realmSet$enable(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TimingPlanInfo, Integer>("voiceEnable") {

                    @Override
                    public Integer getFieldValue(TimingPlanInfo model) {
                        return model.realmGet$voiceEnable();
                    }

                    @Override
                    public void setFieldValue(TimingPlanInfo model, Integer value) {
                        model.realmSet$voiceEnable(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TimingPlanInfo, Integer>("hour") {

                    @Override
                    public Integer getFieldValue(TimingPlanInfo model) {
                        return model.realmGet$hour();
                    }

                    @Override
                    public void setFieldValue(TimingPlanInfo model, Integer value) {
                        model.realmSet$hour(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TimingPlanInfo, Integer>("minute") {

                    @Override
                    public Integer getFieldValue(TimingPlanInfo model) {
                        return model.realmGet$minute();
                    }

                    @Override
                    public void setFieldValue(TimingPlanInfo model, Integer value) {
                        model.realmSet$minute(value);
                    }
                }).getFieldName(), tmp);
                fields.put((tmp = new ModelField<TimingPlanInfo, Integer>("weekRepeatBits") {

                    @Override
                    public Integer getFieldValue(TimingPlanInfo model) {
                        return model.realmGet$weekRepeatBits();
                    }

                    @Override
                    public void setFieldValue(TimingPlanInfo model, Integer value) {
                        model.realmSet$weekRepeatBits(value);
                    }
                }).getFieldName(), tmp);
                // weekRepeat returns to String. It is the last column, so a new column needs an
                // entry here and a line in copy below.
                fields.put((tmp = new ModelField<TimingPlanInfo, String>("weekRepeat") {

                    @Override
                    public String getFieldValue(TimingPlanInfo model) {
                        return model.realmGet$weekRepeat();
                    }

                    @Override
                    public void setFieldValue(TimingPlanInfo model, String value) {
                        model.realmSet$weekRepeat(value);
                    }
                }).getFieldName(), tmp);
            }

            @Override
            public TimingPlanInfo copy(TimingPlanInfo model) {
                TimingPlanInfo realmObject = new TimingPlanInfo();
                realmObject.realmSet$pid(model.realmGet$pid());
                realmObject.realmSet$serial(model.realmGet$serial());
                realmObject.realmSet$planId(model.realmGet$planId());
                realmObject.realmSet$enable(model.realmGet$enable());
                realmObject.realmSet$voiceEnable(model.realmGet$voiceEnable());
                realmObject.realmSet$hour(model.realmGet$hour());
                realmObject.realmSet$minute(model.realmGet$minute());
                realmObject.realmSet$weekRepeatBits(model.realmGet$weekRepeatBits());
                realmObject.realmSet$weekRepeat(model.realmGet$weekRepeat());
                return realmObject;
            }
        };
    }
}
