/*
 * Gives the database layer access to stored ECG records keyed by their String pid. The RealmDao
 * base receives the model class and the session, and newModelHolder supplies a holder that maps
 * each column name to a getter and setter pair and names the key column. The holder can also copy
 * a record into a fresh unmanaged instance. All access goes through the realmGet$ and realmSet$
 * accessors, so the same code works on managed proxies and on detached copies.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The second type argument is the key type and must match the type of pid, which is String.
 */
public class EcgLocalInfoDao extends RealmDao<EcgLocalInfo, String> {

    /**
     * The session is passed straight to RealmDao together with EcgLocalInfo.class; this class
     * keeps no state of its own.
     */
    public EcgLocalInfoDao(DbSession dbSession) {
        super(EcgLocalInfo.class, dbSession);
    }

    @Override
    public ModelHolder<EcgLocalInfo, String> newModelHolder() {
        // An anonymous subclass whose instance initializer fills the inherited fields collection
        // and keyField as soon as the holder is created, so both are ready before the holder is
        // returned.
        return new ModelHolder<EcgLocalInfo, String>() {
            {
                // One variable is reused for every column; each ModelField is stored right after
                // it is built, before the variable is overwritten by the next one.
                ModelField<EcgLocalInfo, ?> field;

                // The string given to each ModelField comes back from getFieldName and becomes its
                // key in fields, so it has to match the model field it reads and writes.
                field = new ModelField<EcgLocalInfo, String>("pid") {

                    @Override
                    public String getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, String value) {
                        model.realmSet$pid(value);
                    }
                };
                // The column is keyed by the name passed to its constructor, here pid.
                this.fields.put(field.getFieldName(), field);

                // The unchecked cast holds because field was just assigned the String-typed pid
                // ModelField; it must run before field is reassigned below, or keyField would
                // point at the userId column.
                this.keyField = (ModelField<EcgLocalInfo, String>) field;

                field = new ModelField<EcgLocalInfo, String>("userId") {

                    @Override
                    public String getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$userId();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, String value) {
                        model.realmSet$userId(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                field = new ModelField<EcgLocalInfo, String>("memberId") {

                    @Override
                    public String getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$memberId();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, String value) {
                        model.realmSet$memberId(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);

                field = new ModelField<EcgLocalInfo, String>("serial") {

                    @Override
                    public String getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$serial();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, String value) {
                        model.realmSet$serial(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                field = new ModelField<EcgLocalInfo, String>("devType") {

                    @Override
                    public String getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$devType();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, String value) {
                        model.realmSet$devType(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                // Numeric columns use boxed Integer or Long; a null value passed to setFieldValue
                // throws NullPointerException when it is unboxed for the primitive setter.
                field = new ModelField<EcgLocalInfo, Integer>("recordSync") {

                    @Override
                    public Integer getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$recordSync();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, Integer value) {
                        model.realmSet$recordSync(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                field = new ModelField<EcgLocalInfo, Integer>("dataSync") {

                    @Override
                    public Integer getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$dataSync();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, Integer value) {
                        model.realmSet$dataSync(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                // saveTime is a long in the model, so getFieldValue autoboxes it to Long and
                // setFieldValue unboxes it back; time below works the same way.
                field = new ModelField<EcgLocalInfo, Long>("saveTime") {

                    @Override
                    public Long getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$saveTime();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, Long value) {
                        model.realmSet$saveTime(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                field = new ModelField<EcgLocalInfo, String>("md5") {

                    @Override
                    public String getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$md5();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, String value) {
                        model.realmSet$md5(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                field = new ModelField<EcgLocalInfo, Long>("time") {

                    @Override
                    public Long getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$time();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, Long value) {
                        model.realmSet$time(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                // duration is an int in the model, so it is registered as an Integer column like
                // recordSync, dataSync, type and sourceTag.
                field = new ModelField<EcgLocalInfo, Integer>("duration") {

                    @Override
                    public Integer getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$duration();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, Integer value) {
                        model.realmSet$duration(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                field = new ModelField<EcgLocalInfo, String>("filePath") {

                    @Override
                    public String getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$filePath();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, String value) {
                        model.realmSet$filePath(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                field = new ModelField<EcgLocalInfo, Integer>("type") {

                    @Override
                    public Integer getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$type();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, Integer value) {
                        model.realmSet$type(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                field = new ModelField<EcgLocalInfo, Integer>("sourceTag") {

                    @Override
                    public Integer getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$sourceTag();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, Integer value) {
                        model.realmSet$sourceTag(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                field = new ModelField<EcgLocalInfo, String>("rspUrl") {

                    @Override
                    public String getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$rspUrl();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, String value) {
                        model.realmSet$rspUrl(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
                // This is the last of sixteen registrations, one for each model field, so every
                // value that the Parcelable wrapper carries can also be reached by name here.
                field = new ModelField<EcgLocalInfo, String>("objectId") {

                    @Override
                    public String getFieldValue(EcgLocalInfo model) {
                        return model.realmGet$objectId();
                    }

                    @Override
                    public void setFieldValue(EcgLocalInfo model, String value) {
                        model.realmSet$objectId(value);
                    }
                };
                this.fields.put(field.getFieldName(), field);
            }

            // Builds a new unmanaged EcgLocalInfo and copies all sixteen values through the
            // accessors; when old is a managed proxy, this reads its stored values into plain
            // fields, so the copy can be used without a Realm transaction.
            @Override
            public EcgLocalInfo copy(EcgLocalInfo old) {

                // A plain new instance is never a proxy, so the copy keeps its values in ordinary
                // fields.
                EcgLocalInfo newModel = new EcgLocalInfo();

                // The copy keeps old's pid, so it carries the same primary key as the record it
                // came from.
                newModel.realmSet$pid(old.realmGet$pid());
                newModel.realmSet$userId(old.realmGet$userId());
                newModel.realmSet$memberId(old.realmGet$memberId());
                newModel.realmSet$serial(old.realmGet$serial());
                newModel.realmSet$devType(old.realmGet$devType());
                newModel.realmSet$recordSync(old.realmGet$recordSync());
                newModel.realmSet$dataSync(old.realmGet$dataSync());
                newModel.realmSet$saveTime(old.realmGet$saveTime());
                newModel.realmSet$md5(old.realmGet$md5());
                newModel.realmSet$time(old.realmGet$time());
                newModel.realmSet$duration(old.realmGet$duration());
                newModel.realmSet$filePath(old.realmGet$filePath());
                newModel.realmSet$type(old.realmGet$type());
                newModel.realmSet$sourceTag(old.realmGet$sourceTag());
                newModel.realmSet$rspUrl(old.realmGet$rspUrl());
                newModel.realmSet$objectId(old.realmGet$objectId());

                // The copy is a separate object, and setters called on it do not change old.
                return newModel;
            }
        };
    }
}
