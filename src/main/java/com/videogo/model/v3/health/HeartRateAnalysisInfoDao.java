/*
 * Data-access object for HeartRateAnalysisInfo, built on RealmDao with String keys. newModelHolder
 * describes the model as one ModelField for the pid key plus one for each of the other five
 * persisted values. Each ModelField reads and writes through the model's public getters and
 * setters, and all six are entered in the holder's fields map under their names. copy produces a
 * separate, unmanaged duplicate of a record.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The second type argument is the key type and matches the String pid primary key.
 */
public class HeartRateAnalysisInfoDao extends RealmDao<HeartRateAnalysisInfo, String> {
    public HeartRateAnalysisInfoDao(DbSession dbSession) {
        super(HeartRateAnalysisInfo.class, dbSession);
    }

    @Override
    public ModelHolder<HeartRateAnalysisInfo, String> newModelHolder() {
        // The holder is an anonymous subclass whose instance initializer fills keyField and
        // fields, so both are populated before newModelHolder returns. A new holder is built on
        // every call.
        return new ModelHolder<HeartRateAnalysisInfo, String>() {
            {
                // The key field is named pid, after the model's primary key. It is stored in
                // keyField and also put into fields alongside the other five.
                keyField = new ModelField<HeartRateAnalysisInfo, String>("pid") {
                    @Override
                    public String getFieldValue(HeartRateAnalysisInfo data) {
                        return data.getPid();
                    }

                    @Override
                    public void setFieldValue(HeartRateAnalysisInfo data, String typedValue) {
                        data.setPid(typedValue);
                    }
                };
                // The map key is the name returned by getFieldName, so two fields with the same
                // name would leave only the later one in the map.
                fields.put(keyField.getFieldName(), keyField);

                ModelField<HeartRateAnalysisInfo, String> userId = new ModelField<HeartRateAnalysisInfo, String>("userId") {
                    @Override
                    public String getFieldValue(HeartRateAnalysisInfo data) {
                        return data.getUserId();
                    }

                    @Override
                    public void setFieldValue(HeartRateAnalysisInfo data, String typedValue) {
                        data.setUserId(typedValue);
                    }
                };
                fields.put(userId.getFieldName(), userId);

                ModelField<HeartRateAnalysisInfo, String> memberId = new ModelField<HeartRateAnalysisInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(HeartRateAnalysisInfo data) {
                        return data.getMemberId();
                    }

                    @Override
                    public void setFieldValue(HeartRateAnalysisInfo data, String typedValue) {
                        data.setMemberId(typedValue);
                    }
                };
                fields.put(memberId.getFieldName(), memberId);

                // Long and Integer fields box the primitive on read. setFieldValue unboxes, so
                // passing null throws a NullPointerException and nothing is stored.
                ModelField<HeartRateAnalysisInfo, Long> recordDayTime = new ModelField<HeartRateAnalysisInfo, Long>("recordDayTime") {
                    @Override
                    public Long getFieldValue(HeartRateAnalysisInfo data) {
                        return data.getRecordDayTime();
                    }

                    @Override
                    public void setFieldValue(HeartRateAnalysisInfo data, Long typedValue) {
                        data.setRecordDayTime(typedValue);
                    }
                };
                fields.put(recordDayTime.getFieldName(), recordDayTime);

                // The Integer value goes into the primitive int dataType, with the same null rule
                // as the Long fields.
                ModelField<HeartRateAnalysisInfo, Integer> dataType = new ModelField<HeartRateAnalysisInfo, Integer>("dataType") {
                    @Override
                    public Integer getFieldValue(HeartRateAnalysisInfo data) {
                        return data.getDataType();
                    }

                    @Override
                    public void setFieldValue(HeartRateAnalysisInfo data, Integer typedValue) {
                        data.setDataType(typedValue);
                    }
                };
                fields.put(dataType.getFieldName(), dataType);

                ModelField<HeartRateAnalysisInfo, Long> saveTime = new ModelField<HeartRateAnalysisInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(HeartRateAnalysisInfo data) {
                        return data.getSaveTime();
                    }

                    @Override
                    public void setFieldValue(HeartRateAnalysisInfo data, Long typedValue) {
                        data.setSaveTime(typedValue);
                    }
                };
                fields.put(saveTime.getFieldName(), saveTime);
            }

            // Creates a plain instance with new and copies all six values through the getters. The
            // result is not tied to source, so later changes to either do not affect the other. A
            // null source throws a NullPointerException at the first getter.
            @Override
            public HeartRateAnalysisInfo copy(HeartRateAnalysisInfo source) {
                HeartRateAnalysisInfo heartRateAnalysisInfo = new HeartRateAnalysisInfo();
                heartRateAnalysisInfo.setPid(source.getPid());
                heartRateAnalysisInfo.setUserId(source.getUserId());
                heartRateAnalysisInfo.setMemberId(source.getMemberId());
                heartRateAnalysisInfo.setRecordDayTime(source.getRecordDayTime());
                heartRateAnalysisInfo.setDataType(source.getDataType());
                heartRateAnalysisInfo.setSaveTime(source.getSaveTime());
                return heartRateAnalysisInfo;
            }
        };
    }
}
