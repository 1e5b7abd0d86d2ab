/*
 * Describes how a SleepInfo record is read and written attribute by attribute for the DAO layer.
 * The constructor hands the model class and a session to the RealmDao base. newModelHolder returns
 * a new anonymous ModelHolder whose initializer registers one ModelField per attribute in the
 * inherited fields map and marks pid as the key field. Each ModelField is a getter/setter pair
 * over SleepInfo, typed by that attribute's value type. The same holder also supplies copy, which
 * builds a separate SleepInfo carrying every attribute registered here.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * DAO for SleepInfo rows whose key type is String, which matches the String pid later assigned to
 * keyField.
 */
public class SleepInfoDao extends RealmDao<SleepInfo, String> {

    /**
     * The session goes straight to the base class together with the model class; this class
     * declares no fields of its own.
     */
    public SleepInfoDao(DbSession session) {
        super(SleepInfo.class, session);
    }

    @Override
    public ModelHolder<SleepInfo, String> newModelHolder() {
        // The instance initializer block below runs while the anonymous holder is being
        // constructed, so fields and keyField are already filled when newModelHolder returns.
        return new ModelHolder<SleepInfo, String>() {
            {
                // The key accessor calls realmGet$pid and realmSet$pid directly instead of a
                // getter/setter pair; copy uses the same calls for this attribute.
                ModelField<SleepInfo, String> pid = new ModelField<SleepInfo, String>("pid") {
                    @Override
                    public String getFieldValue(SleepInfo model) {
                        return model.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, String value) {
                        model.realmSet$pid(value);
                    }
                };
                // Entries are keyed by the name getFieldName returns; a second put under the same
                // name would replace the earlier accessor.
                fields.put(pid.getFieldName(), pid);
                // Only pid is assigned to keyField, and its String value type agrees with the
                // second type argument of both the DAO and the holder.
                keyField = pid;
                // The remaining fields go through SleepInfo's public getters and setters rather
                // than the realmGet$/realmSet$ methods used for pid.
                ModelField<SleepInfo, String> userId = new ModelField<SleepInfo, String>("userId") {
                    @Override
                    public String getFieldValue(SleepInfo model) {
                        return model.getUserId();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, String value) {
                        model.setUserId(value);
                    }
                };
                fields.put(userId.getFieldName(), userId);
                ModelField<SleepInfo, String> memberId = new ModelField<SleepInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(SleepInfo model) {
                        return model.getMemberId();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, String value) {
                        model.setMemberId(value);
                    }
                };
                fields.put(memberId.getFieldName(), memberId);
                // serial and devType, like userId and memberId, are String attributes; whatever
                // value arrives, including null, is handed to the setter unchanged.
                ModelField<SleepInfo, String> serial = new ModelField<SleepInfo, String>("serial") {
                    @Override
                    public String getFieldValue(SleepInfo model) {
                        return model.getSerial();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, String value) {
                        model.setSerial(value);
                    }
                };
                fields.put(serial.getFieldName(), serial);
                ModelField<SleepInfo, String> devType = new ModelField<SleepInfo, String>("devType") {
                    @Override
                    public String getFieldValue(SleepInfo model) {
                        return model.getDevType();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, String value) {
                        model.setDevType(value);
                    }
                };
                fields.put(devType.getFieldName(), devType);
                // The declared value type of each ModelField has to fit the matching SleepInfo
                // getter and setter or the anonymous class will not compile: sync, type and
                // sleepSourceTag use Integer, the three time fields use Long, and the measurement
                // fields use Float.
                ModelField<SleepInfo, Integer> sync = new ModelField<SleepInfo, Integer>("sync") {
                    @Override
                    public Integer getFieldValue(SleepInfo model) {
                        return model.getSync();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Integer value) {
                        model.setSync(value);
                    }
                };
                fields.put(sync.getFieldName(), sync);
                // startTime and endTime are passed through as given, with no check here that
                // endTime is not earlier than startTime.
                ModelField<SleepInfo, Long> startTime = new ModelField<SleepInfo, Long>("startTime") {
                    @Override
                    public Long getFieldValue(SleepInfo model) {
                        return model.getStartTime();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Long value) {
                        model.setStartTime(value);
                    }
                };
                fields.put(startTime.getFieldName(), startTime);
                // endTime follows the same Long pattern as startTime and saveTime.
                ModelField<SleepInfo, Long> endTime = new ModelField<SleepInfo, Long>("endTime") {
                    @Override
                    public Long getFieldValue(SleepInfo model) {
                        return model.getEndTime();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Long value) {
                        model.setEndTime(value);
                    }
                };
                fields.put(endTime.getFieldName(), endTime);
                // From totalSleepTime through score every attribute is a Float, and the accessors
                // apply no rounding or range check, so each value is read and written exactly as
                // SleepInfo holds it.
                ModelField<SleepInfo, Float> totalSleepTime = new ModelField<SleepInfo, Float>("totalSleepTime") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getTotalSleepTime();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setTotalSleepTime(value);
                    }
                };
                fields.put(totalSleepTime.getFieldName(), totalSleepTime);
                ModelField<SleepInfo, Float> wakeUpAfterSleep = new ModelField<SleepInfo, Float>("wakeUpAfterSleep") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getWakeUpAfterSleep();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setWakeUpAfterSleep(value);
                    }
                };
                fields.put(wakeUpAfterSleep.getFieldName(), wakeUpAfterSleep);
                // sleepPeriod and efficiency are registered as independent values; nothing here
                // derives one from the times or durations around it.
                ModelField<SleepInfo, Float> sleepPeriod = new ModelField<SleepInfo, Float>("sleepPeriod") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getSleepPeriod();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setSleepPeriod(value);
                    }
                };
                fields.put(sleepPeriod.getFieldName(), sleepPeriod);
                ModelField<SleepInfo, Float> efficiency = new ModelField<SleepInfo, Float>("efficiency") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getEfficiency();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setEfficiency(value);
                    }
                };
                fields.put(efficiency.getFieldName(), efficiency);
                // The four ratio fields wakeRatio, remRatio, lightRatio and deepRatio are
                // registered independently, and nothing here requires them to add up to any total.
                ModelField<SleepInfo, Float> wakeRatio = new ModelField<SleepInfo, Float>("wakeRatio") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getWakeRatio();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setWakeRatio(value);
                    }
                };
                fields.put(wakeRatio.getFieldName(), wakeRatio);
                ModelField<SleepInfo, Float> remRatio = new ModelField<SleepInfo, Float>("remRatio") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getRemRatio();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setRemRatio(value);
                    }
                };
                fields.put(remRatio.getFieldName(), remRatio);
                ModelField<SleepInfo, Float> lightRatio = new ModelField<SleepInfo, Float>("lightRatio") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getLightRatio();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setLightRatio(value);
                    }
                };
                fields.put(lightRatio.getFieldName(), lightRatio);
                ModelField<SleepInfo, Float> deepRatio = new ModelField<SleepInfo, Float>("deepRatio") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getDeepRatio();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setDeepRatio(value);
                    }
                };
                fields.put(deepRatio.getFieldName(), deepRatio);
                // The four minute counts are Float rather than an integer type, so fractional
                // minutes pass through these accessors unchanged.
                ModelField<SleepInfo, Float> wakeNumMinutes = new ModelField<SleepInfo, Float>("wakeNumMinutes") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getWakeNumMinutes();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setWakeNumMinutes(value);
                    }
                };
                fields.put(wakeNumMinutes.getFieldName(), wakeNumMinutes);
                ModelField<SleepInfo, Float> remNumMinutes = new ModelField<SleepInfo, Float>("remNumMinutes") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getRemNumMinutes();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setRemNumMinutes(value);
                    }
                };
                fields.put(remNumMinutes.getFieldName(), remNumMinutes);
                ModelField<SleepInfo, Float> lightNumMinutes = new ModelField<SleepInfo, Float>("lightNumMinutes") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getLightNumMinutes();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setLightNumMinutes(value);
                    }
                };
                fields.put(lightNumMinutes.getFieldName(), lightNumMinutes);
                ModelField<SleepInfo, Float> deepNumMinutes = new ModelField<SleepInfo, Float>("deepNumMinutes") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getDeepNumMinutes();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setDeepNumMinutes(value);
                    }
                };
                fields.put(deepNumMinutes.getFieldName(), deepNumMinutes);
                ModelField<SleepInfo, Float> score = new ModelField<SleepInfo, Float>("score") {
                    @Override
                    public Float getFieldValue(SleepInfo model) {
                        return model.getScore();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Float value) {
                        model.setScore(value);
                    }
                };
                fields.put(score.getFieldName(), score);
                // type is an Integer attribute and stage a String one; neither value is
                // interpreted here, only moved to and from the model.
                ModelField<SleepInfo, Integer> type = new ModelField<SleepInfo, Integer>("type") {
                    @Override
                    public Integer getFieldValue(SleepInfo model) {
                        return model.getType();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Integer value) {
                        model.setType(value);
                    }
                };
                fields.put(type.getFieldName(), type);
                ModelField<SleepInfo, String> stage = new ModelField<SleepInfo, String>("stage") {
                    @Override
                    public String getFieldValue(SleepInfo model) {
                        return model.getStage();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, String value) {
                        model.setStage(value);
                    }
                };
                fields.put(stage.getFieldName(), stage);
                // saveTime is a Long like startTime and endTime.
                ModelField<SleepInfo, Long> saveTime = new ModelField<SleepInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(SleepInfo model) {
                        return model.getSaveTime();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Long value) {
                        model.setSaveTime(value);
                    }
                };
                fields.put(saveTime.getFieldName(), saveTime);
                // sleepSourceTag is the last accessor registered and the last attribute copied;
                // keeping the registrations and the copy lines in step is what makes copy agree
                // with the field map.
                ModelField<SleepInfo, Integer> sleepSourceTag = new ModelField<SleepInfo, Integer>("sleepSourceTag") {
                    @Override
                    public Integer getFieldValue(SleepInfo model) {
                        return model.getSleepSourceTag();
                    }

                    @Override
                    public void setFieldValue(SleepInfo model, Integer value) {
                        model.setSleepSourceTag(value);
                    }
                };
                fields.put(sleepSourceTag.getFieldName(), sleepSourceTag);
            }

            // copy creates a SleepInfo through its no-argument constructor and fills it attribute
            // by attribute in the same order as the registrations above, so later edits to the
            // result do not touch model. An attribute registered above but left out here would
            // come back with SleepInfo's default value in every copy. A null model fails at the
            // first getter call.
            @Override
            public SleepInfo copy(SleepInfo model) {
                SleepInfo copyData = new SleepInfo();
                // pid is copied through realmSet$/realmGet$, as in its ModelField, so the copy
                // carries the same key as the source.
                copyData.realmSet$pid(model.realmGet$pid());
                copyData.setUserId(model.getUserId());
                copyData.setMemberId(model.getMemberId());
                copyData.setSerial(model.getSerial());
                copyData.setDevType(model.getDevType());
                copyData.setSync(model.getSync());
                copyData.setStartTime(model.getStartTime());
                copyData.setEndTime(model.getEndTime());
                copyData.setTotalSleepTime(model.getTotalSleepTime());
                copyData.setWakeUpAfterSleep(model.getWakeUpAfterSleep());
                copyData.setSleepPeriod(model.getSleepPeriod());
                copyData.setEfficiency(model.getEfficiency());
                copyData.setWakeRatio(model.getWakeRatio());
                copyData.setRemRatio(model.getRemRatio());
                copyData.setLightRatio(model.getLightRatio());
                copyData.setDeepRatio(model.getDeepRatio());
                copyData.setWakeNumMinutes(model.getWakeNumMinutes());
                copyData.setRemNumMinutes(model.getRemNumMinutes());
                copyData.setLightNumMinutes(model.getLightNumMinutes());
                copyData.setDeepNumMinutes(model.getDeepNumMinutes());
                copyData.setScore(model.getScore());
                copyData.setType(model.getType());
                copyData.setStage(model.getStage());
                copyData.setSaveTime(model.getSaveTime());
                copyData.setSleepSourceTag(model.getSleepSourceTag());
                return copyData;
            }

        };
    }
}
