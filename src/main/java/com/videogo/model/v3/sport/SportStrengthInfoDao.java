/*
 * Describes SportStrengthInfo to the generic RealmDao layer. Each new ModelHolder maps the model's
 * 10 property names to ModelField read/write pairs and marks pid as the key field. Its copy method
 * rebuilds an instance property by property. Because the model's numeric setters take primitives,
 * writing a null through a numeric accessor fails. The registration list and the copy list have to
 * be kept in step by hand.
 */
package com.videogo.model.v3.sport;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The String key type argument matches the type of the pid accessor that becomes keyField.
 */
public class SportStrengthInfoDao extends RealmDao<SportStrengthInfo, String> {

    /**
     * Binds the DAO to the SportStrengthInfo class and the given session through RealmDao.
     */
    public SportStrengthInfoDao(DbSession dbSession) {
        super(SportStrengthInfo.class, dbSession);
    }

    /**
     * Returns a new holder on every call, so each caller gets its own field map filled by the
     * initializer block.
     */
    @Override
    public ModelHolder<SportStrengthInfo, String> newModelHolder() {
        // The double-brace pattern puts all registration in an instance initializer, which runs
        // only after ModelHolder's construction has completed.
        return new ModelHolder<SportStrengthInfo, String>() {
            {
                // The lambda-style parameter is named sportRecordInfo but holds a
                // SportStrengthInfo.
                ModelField<SportStrengthInfo, String> pid = new ModelField<SportStrengthInfo, String>("pid") {
                    @Override
                    public String getFieldValue(SportStrengthInfo sportRecordInfo) {
                        // The key is read through realmGet$pid, which is the same accessor getPid
                        // uses.
                        return sportRecordInfo.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, String pid) {
                        sportRecordInfo.realmSet$pid(pid);
                    }
                };
                // The map key is the name given to the accessor, so two registrations under the
                // same name would leave only the later one.
                fields.put(pid.getFieldName(), pid);
                // Designating pid as keyField also keeps it in the name map.
                keyField = pid;

                // userId, memberId, serial and devType are String pass-throughs. They allow null,
                // because their setters take String.
                ModelField<SportStrengthInfo, String> userId = new ModelField<SportStrengthInfo, String>("userId") {
                    @Override
                    public String getFieldValue(SportStrengthInfo sportRecordInfo) {
                        return sportRecordInfo.getUserId();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, String userId) {
                        sportRecordInfo.setUserId(userId);
                    }
                };
                fields.put(userId.getFieldName(), userId);

                ModelField<SportStrengthInfo, String> memberId = new ModelField<SportStrengthInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(SportStrengthInfo sportRecordInfo) {
                        return sportRecordInfo.getMemberId();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, String memberId) {
                        sportRecordInfo.setMemberId(memberId);
                    }
                };
                fields.put(memberId.getFieldName(), memberId);

                ModelField<SportStrengthInfo, String> serial = new ModelField<SportStrengthInfo, String>("serial") {
                    @Override
                    public String getFieldValue(SportStrengthInfo sportRecordInfo) {
                        return sportRecordInfo.getSerial();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, String serial) {
                        sportRecordInfo.setSerial(serial);
                    }
                };
                fields.put(serial.getFieldName(), serial);

                ModelField<SportStrengthInfo, String> devType = new ModelField<SportStrengthInfo, String>("devType") {
                    @Override
                    public String getFieldValue(SportStrengthInfo sportRecordInfo) {
                        return sportRecordInfo.getDevType();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, String devType) {
                        sportRecordInfo.setDevType(devType);
                    }
                };
                fields.put(devType.getFieldName(), devType);

                // getSync returns an int, which Java autoboxes to Integer on read, so this
                // accessor never returns null.
                ModelField<SportStrengthInfo, Integer> sync = new ModelField<SportStrengthInfo, Integer>("sync") {
                    @Override
                    public Integer getFieldValue(SportStrengthInfo sportRecordInfo) {
                        return sportRecordInfo.getSync();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, Integer sync) {
                        // setSync takes a primitive int, so passing a null Integer here throws a
                        // NullPointerException during unboxing. The same applies to time, value,
                        // sourceTag and saveTime.
                        sportRecordInfo.setSync(sync);
                    }
                };
                fields.put(sync.getFieldName(), sync);

                // getTime returns a long, boxed to Long; the accessor type must be Long for that
                // return to compile.
                ModelField<SportStrengthInfo, Long> time = new ModelField<SportStrengthInfo, Long>("time") {
                    @Override
                    public Long getFieldValue(SportStrengthInfo sportRecordInfo) {
                        return sportRecordInfo.getTime();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, Long type) {
                        // Unboxes the Long into setTime(long). The parameter is named type but
                        // carries the time value.
                        sportRecordInfo.setTime(type);
                    }
                };
                fields.put(time.getFieldName(), time);


                // value is an int property exposed as Integer, with no range check in either
                // direction.
                ModelField<SportStrengthInfo, Integer> value = new ModelField<SportStrengthInfo, Integer>("value") {
                    @Override
                    public Integer getFieldValue(SportStrengthInfo sportRecordInfo) {
                        return sportRecordInfo.getValue();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, Integer value) {
                        sportRecordInfo.setValue(value);
                    }
                };
                fields.put(value.getFieldName(), value);


                // sourceTag is passed through as given.
                ModelField<SportStrengthInfo, Integer> sourceTag = new ModelField<SportStrengthInfo, Integer>("sourceTag") {
                    @Override
                    public Integer getFieldValue(SportStrengthInfo sportRecordInfo) {
                        return sportRecordInfo.getSourceTag();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, Integer sourceTag) {
                        sportRecordInfo.setSourceTag(sourceTag);
                    }
                };
                fields.put(sourceTag.getFieldName(), sourceTag);

                // saveTime is the second Long column; with this put the map holds all 10
                // properties.
                ModelField<SportStrengthInfo, Long> saveTime = new ModelField<SportStrengthInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(SportStrengthInfo sportRecordInfo) {
                        return sportRecordInfo.getSaveTime();
                    }

                    @Override
                    public void setFieldValue(SportStrengthInfo sportRecordInfo, Long saveTime) {
                        sportRecordInfo.setSaveTime(saveTime);
                    }
                };
                fields.put(saveTime.getFieldName(), saveTime);
            }

            // Creates an independent copy by reading each of the 10 properties from data and
            // setting it on a new instance. A null data throws a NullPointerException at the first
            // read.
            @Override
            public SportStrengthInfo copy(SportStrengthInfo data) {
                // Built with new, so the constructor's proxy check is false and the copy is a
                // plain object.
                SportStrengthInfo result = new SportStrengthInfo();
                // The copy keeps the source's pid, so saving it targets the same key.
                result.realmSet$pid(data.realmGet$pid());
                result.setUserId(data.getUserId());
                result.setMemberId(data.getMemberId());
                result.setSerial(data.getSerial());
                result.setDevType(data.getDevType());
                // Primitive values are copied by value, and Strings are shared by reference, which
                // is harmless because they are immutable.
                result.setSync(data.getSync());
                result.setTime(data.getTime());
                result.setValue(data.getValue());
                result.setSourceTag(data.getSourceTag());
                // Any property later added to the model but left out of this list would stay at
                // its default (0 or null) in every copy.
                result.setSaveTime(data.getSaveTime());
                // The source object is left unchanged.
                return result;
            }
        };
    }
}
