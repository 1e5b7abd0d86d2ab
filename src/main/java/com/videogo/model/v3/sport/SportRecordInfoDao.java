/*
 * Describes SportRecordInfo to the generic RealmDao layer. The DAO is built from a DbSession and,
 * when asked for a ModelHolder, returns a fresh holder that maps each of the record's 28 property
 * names to a ModelField read/write pair and marks pid as the key field. The holder's copy method
 * rebuilds a record property by property into a new instance. The registered fields and the copy
 * list are kept in step by hand, so a new SportRecordInfo property needs both a ModelField
 * registration and a copy line here.
 */
package com.videogo.model.v3.sport;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

/**
 * The second type argument, String, is the key type and matches the String pid accessor that the
 * holder installs as keyField.
 */
public class SportRecordInfoDao extends RealmDao<SportRecordInfo, String> {

    /**
     * The class literal and the session go straight to RealmDao, which ties this DAO to
     * SportRecordInfo; no other setup happens here.
     */
    public SportRecordInfoDao(DbSession dbSession) {
        super(SportRecordInfo.class, dbSession);
    }

    /**
     * Each call builds a new holder and repeats every registration below, because nothing is
     * cached in this method.
     */
    @Override
    public ModelHolder<SportRecordInfo, String> newModelHolder() {
        // An anonymous ModelHolder subclass whose instance-initializer block (the inner braces)
        // does all the registration. The block runs after ModelHolder's own construction has
        // finished, so it relies on the inherited fields map already existing when the first put
        // runs.
        return new ModelHolder<SportRecordInfo, String>() {
            {
                // The string given to the constructor is the property name. The two overrides let
                // code that holds only this accessor read or write pid on any SportRecordInfo
                // instance.
                ModelField<SportRecordInfo, String> pid = new ModelField<SportRecordInfo, String>("pid") {
                    @Override
                    public String getFieldValue(SportRecordInfo sportRecordInfo) {
                        // The primary key is read through the Realm accessor realmGet$pid, while
                        // every other field below goes through the model's public getters and
                        // setters.
                        return sportRecordInfo.realmGet$pid();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, String pid) {
                        // Writing pid changes the record's identity as seen through keyField, so
                        // it should only be set on objects that are not yet stored under another
                        // key.
                        sportRecordInfo.realmSet$pid(pid);
                    }
                };
                // The map is keyed by field name, and a second put with the same name would
                // replace the earlier accessor. Each of the 28 names registered here is distinct.
                fields.put(pid.getFieldName(), pid);
                // Registering pid in fields and also as keyField lets the key be reached by name
                // like any other column, as well as directly as the key.
                keyField = pid;

                // userId, memberId, serial and devType are the String-typed columns. Each wraps
                // the model's getter and setter in the same way, with no conversion.
                ModelField<SportRecordInfo, String> userId = new ModelField<SportRecordInfo, String>("userId") {
                    @Override
                    public String getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getUserId();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, String userId) {
                        sportRecordInfo.setUserId(userId);
                    }
                };
                // Like every registration, this put has to follow the accessor's creation so the
                // map never holds a null entry.
                fields.put(userId.getFieldName(), userId);

                ModelField<SportRecordInfo, String> memberId = new ModelField<SportRecordInfo, String>("memberId") {
                    @Override
                    public String getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getMemberId();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, String memberId) {
                        sportRecordInfo.setMemberId(memberId);
                    }
                };
                fields.put(memberId.getFieldName(), memberId);

                // serial is registered under the exact name "serial"; lookups by name only work if
                // the string matches character for character.
                ModelField<SportRecordInfo, String> serial = new ModelField<SportRecordInfo, String>("serial") {
                    @Override
                    public String getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getSerial();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, String serial) {
                        sportRecordInfo.setSerial(serial);
                    }
                };
                fields.put(serial.getFieldName(), serial);

                ModelField<SportRecordInfo, String> devType = new ModelField<SportRecordInfo, String>("devType") {
                    @Override
                    public String getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getDevType();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, String devType) {
                        sportRecordInfo.setDevType(devType);
                    }
                };
                fields.put(devType.getFieldName(), devType);

                // Numeric columns are declared with boxed types such as Integer, because a generic
                // type argument cannot be a primitive. getFieldValue and setFieldValue therefore
                // move boxed values.
                ModelField<SportRecordInfo, Integer> sync = new ModelField<SportRecordInfo, Integer>("sync") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getSync();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer sync) {
                        sportRecordInfo.setSync(sync);
                    }
                };
                fields.put(sync.getFieldName(), sync);

                // type is stored as an Integer column like sync. The accessor passes the value
                // through unchanged and does no range check.
                ModelField<SportRecordInfo, Integer> type = new ModelField<SportRecordInfo, Integer>("type") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getType();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer type) {
                        sportRecordInfo.setType(type);
                    }
                };
                fields.put(type.getFieldName(), type);

                // startTime, endTime and saveTime use Long rather than Integer. The code compiles
                // only if their getters return a long or Long, since a long cannot be returned
                // where an Integer is expected.
                ModelField<SportRecordInfo, Long> startTime = new ModelField<SportRecordInfo, Long>("startTime") {
                    @Override
                    public Long getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getStartTime();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Long startTime) {
                        sportRecordInfo.setStartTime(startTime);
                    }
                };
                fields.put(startTime.getFieldName(), startTime);

                // endTime is stored independently of startTime; neither accessor checks that it is
                // not earlier than startTime.
                ModelField<SportRecordInfo, Long> endTime = new ModelField<SportRecordInfo, Long>("endTime") {
                    @Override
                    public Long getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getEndTime();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Long endTime) {
                        sportRecordInfo.setEndTime(endTime);
                    }
                };
                fields.put(endTime.getFieldName(), endTime);

                // duration begins the run of Integer metrics that ends at highestAltitude. Each
                // one is a straight pass-through to its getter and setter with no scaling or
                // validation.
                ModelField<SportRecordInfo, Integer> duration = new ModelField<SportRecordInfo, Integer>("duration") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getDuration();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer duration) {
                        sportRecordInfo.setDuration(duration);
                    }
                };
                fields.put(duration.getFieldName(), duration);

                // distance and the metrics after it keep whatever unit the model uses, because the
                // accessor does no conversion.
                ModelField<SportRecordInfo, Integer> distance = new ModelField<SportRecordInfo, Integer>("distance") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getDistance();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer distance) {
                        sportRecordInfo.setDistance(distance);
                    }
                };
                fields.put(distance.getFieldName(), distance);

                ModelField<SportRecordInfo, Integer> consume = new ModelField<SportRecordInfo, Integer>("consume") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getConsume();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer consume) {
                        sportRecordInfo.setConsume(consume);
                    }
                };
                fields.put(consume.getFieldName(), consume);

                ModelField<SportRecordInfo, Integer> stepCount = new ModelField<SportRecordInfo, Integer>("stepCount") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getStepCount();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer stepCount) {
                        sportRecordInfo.setStepCount(stepCount);
                    }
                };
                fields.put(stepCount.getFieldName(), stepCount);

                ModelField<SportRecordInfo, Integer> heartRate = new ModelField<SportRecordInfo, Integer>("heartRate") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getHeartRate();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer heartRate) {
                        sportRecordInfo.setHeartRate(heartRate);
                    }
                };
                fields.put(heartRate.getFieldName(), heartRate);

                // pace is stored as given. It is not derived here from distance and duration, so a
                // caller that changes those two must set pace separately.
                ModelField<SportRecordInfo, Integer> pace = new ModelField<SportRecordInfo, Integer>("pace") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getPace();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer pace) {
                        sportRecordInfo.setPace(pace);
                    }
                };
                fields.put(pace.getFieldName(), pace);

                ModelField<SportRecordInfo, Integer> stepFrequency = new ModelField<SportRecordInfo, Integer>("stepFrequency") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getStepFrequency();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer stepFrequency) {
                        sportRecordInfo.setStepFrequency(stepFrequency);
                    }
                };
                fields.put(stepFrequency.getFieldName(), stepFrequency);

                ModelField<SportRecordInfo, Integer> climbHeight = new ModelField<SportRecordInfo, Integer>("climbHeight") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getClimbHeight();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer climbHeight) {
                        sportRecordInfo.setClimbHeight(climbHeight);
                    }
                };
                fields.put(climbHeight.getFieldName(), climbHeight);

                ModelField<SportRecordInfo, Integer> sportEffect = new ModelField<SportRecordInfo, Integer>("sportEffect") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getSportEffect();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer sportEffect) {
                        sportRecordInfo.setSportEffect(sportEffect);
                    }
                };
                fields.put(sportEffect.getFieldName(), sportEffect);

                ModelField<SportRecordInfo, Integer> physicalFitness = new ModelField<SportRecordInfo, Integer>("physicalFitness") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getPhysicalFitness();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer physicalFitness) {
                        sportRecordInfo.setPhysicalFitness(physicalFitness);
                    }
                };
                fields.put(physicalFitness.getFieldName(), physicalFitness);

                ModelField<SportRecordInfo, Integer> recoveryTime = new ModelField<SportRecordInfo, Integer>("recoveryTime") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getRecoveryTime();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer recoveryTime) {
                        sportRecordInfo.setRecoveryTime(recoveryTime);
                    }
                };
                fields.put(recoveryTime.getFieldName(), recoveryTime);

                // maxOxygenTake follows the same boxed Integer pattern as the metrics around it.
                ModelField<SportRecordInfo, Integer> maxOxygenTake = new ModelField<SportRecordInfo, Integer>("maxOxygenTake") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getMaxOxygenTake();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer maxOxygenTake) {
                        sportRecordInfo.setMaxOxygenTake(maxOxygenTake);
                    }
                };
                fields.put(maxOxygenTake.getFieldName(), maxOxygenTake);

                ModelField<SportRecordInfo, Integer> aerobicTraining = new ModelField<SportRecordInfo, Integer>("aerobicTraining") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getAerobicTraining();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer aerobicTraining) {
                        sportRecordInfo.setAerobicTraining(aerobicTraining);
                    }
                };
                fields.put(aerobicTraining.getFieldName(), aerobicTraining);

                ModelField<SportRecordInfo, Integer> anaerobicTraining = new ModelField<SportRecordInfo, Integer>("anaerobicTraining") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getAnaerobicTraining();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer anaerobicTraining) {
                        sportRecordInfo.setAnaerobicTraining(anaerobicTraining);
                    }
                };
                fields.put(anaerobicTraining.getFieldName(), anaerobicTraining);

                // carbonWaterPercent and fatPercent are plain Integer columns. Nothing here limits
                // them to 0–100 or requires them to sum to anything.
                ModelField<SportRecordInfo, Integer> carbonWaterPercent = new ModelField<SportRecordInfo, Integer>("carbonWaterPercent") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getCarbonWaterPercent();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer carbonWaterPercent) {
                        sportRecordInfo.setCarbonWaterPercent(carbonWaterPercent);
                    }
                };
                fields.put(carbonWaterPercent.getFieldName(), carbonWaterPercent);

                ModelField<SportRecordInfo, Integer> fatPercent = new ModelField<SportRecordInfo, Integer>("fatPercent") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getFatPercent();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer fatPercent) {
                        sportRecordInfo.setFatPercent(fatPercent);
                    }
                };
                fields.put(fatPercent.getFieldName(), fatPercent);

                ModelField<SportRecordInfo, Integer> highestAltitude = new ModelField<SportRecordInfo, Integer>("highestAltitude") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getHighestAltitude();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer highestAltitude) {
                        sportRecordInfo.setHighestAltitude(highestAltitude);
                    }
                };
                fields.put(highestAltitude.getFieldName(), highestAltitude);

                // saveTime is the third Long column.
                ModelField<SportRecordInfo, Long> saveTime = new ModelField<SportRecordInfo, Long>("saveTime") {
                    @Override
                    public Long getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getSaveTime();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Long saveTime) {
                        sportRecordInfo.setSaveTime(saveTime);
                    }
                };
                fields.put(saveTime.getFieldName(), saveTime);

                // sourceTag is the last registration, which brings the map to 28 entries, the same
                // count as the assignments in copy below.
                ModelField<SportRecordInfo, Integer> sourceTag = new ModelField<SportRecordInfo, Integer>("sourceTag") {
                    @Override
                    public Integer getFieldValue(SportRecordInfo sportRecordInfo) {
                        return sportRecordInfo.getSourceTag();
                    }

                    @Override
                    public void setFieldValue(SportRecordInfo sportRecordInfo, Integer sourceTag) {
                        sportRecordInfo.setSourceTag(sourceTag);
                    }
                };
                fields.put(sourceTag.getFieldName(), sourceTag);
            }

            // Builds a detached duplicate by reading every registered property from data and
            // writing it into a newly constructed SportRecordInfo. The result is a separate
            // object, so later changes to one do not show in the other. A null data would throw a
            // NullPointerException at the first getter call.
            @Override
            public SportRecordInfo copy(SportRecordInfo data) {
                // The plain no-argument constructor creates a standalone instance that holds only
                // what the following setters put into it.
                SportRecordInfo result = new SportRecordInfo();
                // The primary key is copied as well, so the duplicate has the same pid as the
                // source and would resolve to the same stored record if it were saved.
                result.realmSet$pid(data.realmGet$pid());
                // String properties are copied by reference. This is harmless because Java strings
                // are immutable.
                result.setUserId(data.getUserId());
                result.setMemberId(data.getMemberId());
                result.setSerial(data.getSerial());
                result.setDevType(data.getDevType());
                // The order of these assignments does not matter, because each setter touches only
                // its own property.
                result.setSync(data.getSync());
                result.setType(data.getType());
                // startTime and endTime are copied as separate values; no ordering or duration
                // check happens during the copy.
                result.setStartTime(data.getStartTime());
                result.setEndTime(data.getEndTime());
                result.setDuration(data.getDuration());
                result.setDistance(data.getDistance());
                result.setConsume(data.getConsume());
                result.setStepCount(data.getStepCount());
                result.setHeartRate(data.getHeartRate());
                result.setPace(data.getPace());
                result.setStepFrequency(data.getStepFrequency());
                result.setClimbHeight(data.getClimbHeight());
                result.setSportEffect(data.getSportEffect());
                result.setPhysicalFitness(data.getPhysicalFitness());
                result.setRecoveryTime(data.getRecoveryTime());
                result.setMaxOxygenTake(data.getMaxOxygenTake());
                result.setAerobicTraining(data.getAerobicTraining());
                result.setAnaerobicTraining(data.getAnaerobicTraining());
                result.setCarbonWaterPercent(data.getCarbonWaterPercent());
                result.setFatPercent(data.getFatPercent());
                result.setHighestAltitude(data.getHighestAltitude());
                // A property registered in the map but missing from this list would come back at
                // the model's default value in every copy, so both lists must change together.
                result.setSaveTime(data.getSaveTime());
                result.setSourceTag(data.getSourceTag());
                // The caller receives the new instance and the source object is left unmodified.
                return result;
            }
        };
    }
}
