package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.sport.SportRecordInfo;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/** The Realm proxy of {@link SportRecordInfo}, in the shape that Realm's annotation processor gives the other models. */
@SuppressWarnings("all")
public class com_videogo_model_v3_sport_SportRecordInfoRealmProxy extends SportRecordInfo
    implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SportRecordInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SportRecordInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    public static final class SportRecordInfoColumnInfo extends ColumnInfo {
        public long pidColKey;
        public long userIdColKey;
        public long memberIdColKey;
        public long serialColKey;
        public long syncColKey;
        public long devTypeColKey;
        public long sourceTagColKey;
        public long typeColKey;
        public long startTimeColKey;
        public long endTimeColKey;
        public long durationColKey;
        public long distanceColKey;
        public long consumeColKey;
        public long stepCountColKey;
        public long heartRateColKey;
        public long paceColKey;
        public long stepFrequencyColKey;
        public long climbHeightColKey;
        public long sportEffectColKey;
        public long physicalFitnessColKey;
        public long recoveryTimeColKey;
        public long maxOxygenTakeColKey;
        public long aerobicTrainingColKey;
        public long anaerobicTrainingColKey;
        public long carbonWaterPercentColKey;
        public long fatPercentColKey;
        public long highestAltitudeColKey;
        public long saveTimeColKey;

        public SportRecordInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(28);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SportRecordInfo");
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.serialColKey = addColumnDetails("serial", "serial", objectSchemaInfo);
            this.syncColKey = addColumnDetails("sync", "sync", objectSchemaInfo);
            this.devTypeColKey = addColumnDetails("devType", "devType", objectSchemaInfo);
            this.sourceTagColKey = addColumnDetails("sourceTag", "sourceTag", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.startTimeColKey = addColumnDetails("startTime", "startTime", objectSchemaInfo);
            this.endTimeColKey = addColumnDetails("endTime", "endTime", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.consumeColKey = addColumnDetails("consume", "consume", objectSchemaInfo);
            this.stepCountColKey = addColumnDetails("stepCount", "stepCount", objectSchemaInfo);
            this.heartRateColKey = addColumnDetails("heartRate", "heartRate", objectSchemaInfo);
            this.paceColKey = addColumnDetails("pace", "pace", objectSchemaInfo);
            this.stepFrequencyColKey = addColumnDetails("stepFrequency", "stepFrequency", objectSchemaInfo);
            this.climbHeightColKey = addColumnDetails("climbHeight", "climbHeight", objectSchemaInfo);
            this.sportEffectColKey = addColumnDetails("sportEffect", "sportEffect", objectSchemaInfo);
            this.physicalFitnessColKey = addColumnDetails("physicalFitness", "physicalFitness", objectSchemaInfo);
            this.recoveryTimeColKey = addColumnDetails("recoveryTime", "recoveryTime", objectSchemaInfo);
            this.maxOxygenTakeColKey = addColumnDetails("maxOxygenTake", "maxOxygenTake", objectSchemaInfo);
            this.aerobicTrainingColKey = addColumnDetails("aerobicTraining", "aerobicTraining", objectSchemaInfo);
            this.anaerobicTrainingColKey = addColumnDetails("anaerobicTraining", "anaerobicTraining", objectSchemaInfo);
            this.carbonWaterPercentColKey = addColumnDetails("carbonWaterPercent", "carbonWaterPercent", objectSchemaInfo);
            this.fatPercentColKey = addColumnDetails("fatPercent", "fatPercent", objectSchemaInfo);
            this.highestAltitudeColKey = addColumnDetails("highestAltitude", "highestAltitude", objectSchemaInfo);
            this.saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
        }

        public SportRecordInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new SportRecordInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SportRecordInfoColumnInfo src = (SportRecordInfoColumnInfo) rawSrc;
            final SportRecordInfoColumnInfo dst = (SportRecordInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.serialColKey = src.serialColKey;
            dst.syncColKey = src.syncColKey;
            dst.devTypeColKey = src.devTypeColKey;
            dst.sourceTagColKey = src.sourceTagColKey;
            dst.typeColKey = src.typeColKey;
            dst.startTimeColKey = src.startTimeColKey;
            dst.endTimeColKey = src.endTimeColKey;
            dst.durationColKey = src.durationColKey;
            dst.distanceColKey = src.distanceColKey;
            dst.consumeColKey = src.consumeColKey;
            dst.stepCountColKey = src.stepCountColKey;
            dst.heartRateColKey = src.heartRateColKey;
            dst.paceColKey = src.paceColKey;
            dst.stepFrequencyColKey = src.stepFrequencyColKey;
            dst.climbHeightColKey = src.climbHeightColKey;
            dst.sportEffectColKey = src.sportEffectColKey;
            dst.physicalFitnessColKey = src.physicalFitnessColKey;
            dst.recoveryTimeColKey = src.recoveryTimeColKey;
            dst.maxOxygenTakeColKey = src.maxOxygenTakeColKey;
            dst.aerobicTrainingColKey = src.aerobicTrainingColKey;
            dst.anaerobicTrainingColKey = src.anaerobicTrainingColKey;
            dst.carbonWaterPercentColKey = src.carbonWaterPercentColKey;
            dst.fatPercentColKey = src.fatPercentColKey;
            dst.highestAltitudeColKey = src.highestAltitudeColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private SportRecordInfoColumnInfo columnInfo;
    private ProxyState<SportRecordInfo> proxyState;

    public com_videogo_model_v3_sport_SportRecordInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    public void realmSet$pid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
    }

    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
    }

    public String realmGet$memberId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    public void realmSet$memberId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.memberIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.memberIdColKey, value);
    }

    public String realmGet$serial() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.serialColKey);
    }

    public void realmSet$serial(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serialColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.serialColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.serialColKey, value);
    }

    public int realmGet$sync() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.syncColKey);
    }

    public void realmSet$sync(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.syncColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.syncColKey, value);
    }

    public String realmGet$devType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.devTypeColKey);
    }

    public void realmSet$devType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.devTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.devTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.devTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.devTypeColKey, value);
    }

    public int realmGet$sourceTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sourceTagColKey);
    }

    public void realmSet$sourceTag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sourceTagColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sourceTagColKey, value);
    }

    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeColKey, value);
    }

    public long realmGet$startTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.startTimeColKey);
    }

    public void realmSet$startTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.startTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.startTimeColKey, value);
    }

    public long realmGet$endTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.endTimeColKey);
    }

    public void realmSet$endTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.endTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.endTimeColKey, value);
    }

    public int realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    public void realmSet$duration(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.durationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.durationColKey, value);
    }

    public int realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.distanceColKey);
    }

    public void realmSet$distance(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.distanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.distanceColKey, value);
    }

    public int realmGet$consume() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.consumeColKey);
    }

    public void realmSet$consume(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.consumeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.consumeColKey, value);
    }

    public int realmGet$stepCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.stepCountColKey);
    }

    public void realmSet$stepCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.stepCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.stepCountColKey, value);
    }

    public int realmGet$heartRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.heartRateColKey);
    }

    public void realmSet$heartRate(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.heartRateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.heartRateColKey, value);
    }

    public int realmGet$pace() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.paceColKey);
    }

    public void realmSet$pace(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.paceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.paceColKey, value);
    }

    public int realmGet$stepFrequency() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.stepFrequencyColKey);
    }

    public void realmSet$stepFrequency(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.stepFrequencyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.stepFrequencyColKey, value);
    }

    public int realmGet$climbHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.climbHeightColKey);
    }

    public void realmSet$climbHeight(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.climbHeightColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.climbHeightColKey, value);
    }

    public int realmGet$sportEffect() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sportEffectColKey);
    }

    public void realmSet$sportEffect(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sportEffectColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sportEffectColKey, value);
    }

    public int realmGet$physicalFitness() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.physicalFitnessColKey);
    }

    public void realmSet$physicalFitness(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.physicalFitnessColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.physicalFitnessColKey, value);
    }

    public int realmGet$recoveryTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.recoveryTimeColKey);
    }

    public void realmSet$recoveryTime(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.recoveryTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.recoveryTimeColKey, value);
    }

    public int realmGet$maxOxygenTake() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxOxygenTakeColKey);
    }

    public void realmSet$maxOxygenTake(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.maxOxygenTakeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxOxygenTakeColKey, value);
    }

    public int realmGet$aerobicTraining() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.aerobicTrainingColKey);
    }

    public void realmSet$aerobicTraining(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.aerobicTrainingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.aerobicTrainingColKey, value);
    }

    public int realmGet$anaerobicTraining() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.anaerobicTrainingColKey);
    }

    public void realmSet$anaerobicTraining(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.anaerobicTrainingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.anaerobicTrainingColKey, value);
    }

    public int realmGet$carbonWaterPercent() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.carbonWaterPercentColKey);
    }

    public void realmSet$carbonWaterPercent(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.carbonWaterPercentColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.carbonWaterPercentColKey, value);
    }

    public int realmGet$fatPercent() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.fatPercentColKey);
    }

    public void realmSet$fatPercent(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.fatPercentColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.fatPercentColKey, value);
    }

    public int realmGet$highestAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.highestAltitudeColKey);
    }

    public void realmSet$highestAltitude(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.highestAltitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.highestAltitudeColKey, value);
    }

    public long realmGet$saveTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.saveTimeColKey);
    }

    public void realmSet$saveTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.saveTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.saveTimeColKey, value);
    }

    @SuppressWarnings("cast")
    static com_videogo_model_v3_sport_SportRecordInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SportRecordInfo.class), false, Collections.<String>emptyList());
        com_videogo_model_v3_sport_SportRecordInfoRealmProxy obj = new com_videogo_model_v3_sport_SportRecordInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static SportRecordInfo copyOrUpdate(Realm realm, SportRecordInfoColumnInfo columnInfo, SportRecordInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SportRecordInfo) cachedRealmObject;
        }

        SportRecordInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SportRecordInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            String value = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$pid();
            long objKey = Table.NO_MATCH;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_videogo_model_v3_sport_SportRecordInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static SportRecordInfo copy(Realm realm, SportRecordInfoColumnInfo columnInfo, SportRecordInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SportRecordInfo) cachedRealmObject;
        }

        com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface unmanagedSource = (com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(SportRecordInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.pidColKey, unmanagedSource.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, unmanagedSource.realmGet$memberId());
        builder.addString(columnInfo.serialColKey, unmanagedSource.realmGet$serial());
        builder.addInteger(columnInfo.syncColKey, unmanagedSource.realmGet$sync());
        builder.addString(columnInfo.devTypeColKey, unmanagedSource.realmGet$devType());
        builder.addInteger(columnInfo.sourceTagColKey, unmanagedSource.realmGet$sourceTag());
        builder.addInteger(columnInfo.typeColKey, unmanagedSource.realmGet$type());
        builder.addInteger(columnInfo.startTimeColKey, unmanagedSource.realmGet$startTime());
        builder.addInteger(columnInfo.endTimeColKey, unmanagedSource.realmGet$endTime());
        builder.addInteger(columnInfo.durationColKey, unmanagedSource.realmGet$duration());
        builder.addInteger(columnInfo.distanceColKey, unmanagedSource.realmGet$distance());
        builder.addInteger(columnInfo.consumeColKey, unmanagedSource.realmGet$consume());
        builder.addInteger(columnInfo.stepCountColKey, unmanagedSource.realmGet$stepCount());
        builder.addInteger(columnInfo.heartRateColKey, unmanagedSource.realmGet$heartRate());
        builder.addInteger(columnInfo.paceColKey, unmanagedSource.realmGet$pace());
        builder.addInteger(columnInfo.stepFrequencyColKey, unmanagedSource.realmGet$stepFrequency());
        builder.addInteger(columnInfo.climbHeightColKey, unmanagedSource.realmGet$climbHeight());
        builder.addInteger(columnInfo.sportEffectColKey, unmanagedSource.realmGet$sportEffect());
        builder.addInteger(columnInfo.physicalFitnessColKey, unmanagedSource.realmGet$physicalFitness());
        builder.addInteger(columnInfo.recoveryTimeColKey, unmanagedSource.realmGet$recoveryTime());
        builder.addInteger(columnInfo.maxOxygenTakeColKey, unmanagedSource.realmGet$maxOxygenTake());
        builder.addInteger(columnInfo.aerobicTrainingColKey, unmanagedSource.realmGet$aerobicTraining());
        builder.addInteger(columnInfo.anaerobicTrainingColKey, unmanagedSource.realmGet$anaerobicTraining());
        builder.addInteger(columnInfo.carbonWaterPercentColKey, unmanagedSource.realmGet$carbonWaterPercent());
        builder.addInteger(columnInfo.fatPercentColKey, unmanagedSource.realmGet$fatPercent());
        builder.addInteger(columnInfo.highestAltitudeColKey, unmanagedSource.realmGet$highestAltitude());
        builder.addInteger(columnInfo.saveTimeColKey, unmanagedSource.realmGet$saveTime());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_videogo_model_v3_sport_SportRecordInfoRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    static SportRecordInfo update(Realm realm, SportRecordInfoColumnInfo columnInfo, SportRecordInfo realmObject, SportRecordInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface realmObjectTarget = (com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) realmObject;
        com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface realmObjectSource = (com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(SportRecordInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.pidColKey, realmObjectSource.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, realmObjectSource.realmGet$memberId());
        builder.addString(columnInfo.serialColKey, realmObjectSource.realmGet$serial());
        builder.addInteger(columnInfo.syncColKey, realmObjectSource.realmGet$sync());
        builder.addString(columnInfo.devTypeColKey, realmObjectSource.realmGet$devType());
        builder.addInteger(columnInfo.sourceTagColKey, realmObjectSource.realmGet$sourceTag());
        builder.addInteger(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addInteger(columnInfo.startTimeColKey, realmObjectSource.realmGet$startTime());
        builder.addInteger(columnInfo.endTimeColKey, realmObjectSource.realmGet$endTime());
        builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addInteger(columnInfo.consumeColKey, realmObjectSource.realmGet$consume());
        builder.addInteger(columnInfo.stepCountColKey, realmObjectSource.realmGet$stepCount());
        builder.addInteger(columnInfo.heartRateColKey, realmObjectSource.realmGet$heartRate());
        builder.addInteger(columnInfo.paceColKey, realmObjectSource.realmGet$pace());
        builder.addInteger(columnInfo.stepFrequencyColKey, realmObjectSource.realmGet$stepFrequency());
        builder.addInteger(columnInfo.climbHeightColKey, realmObjectSource.realmGet$climbHeight());
        builder.addInteger(columnInfo.sportEffectColKey, realmObjectSource.realmGet$sportEffect());
        builder.addInteger(columnInfo.physicalFitnessColKey, realmObjectSource.realmGet$physicalFitness());
        builder.addInteger(columnInfo.recoveryTimeColKey, realmObjectSource.realmGet$recoveryTime());
        builder.addInteger(columnInfo.maxOxygenTakeColKey, realmObjectSource.realmGet$maxOxygenTake());
        builder.addInteger(columnInfo.aerobicTrainingColKey, realmObjectSource.realmGet$aerobicTraining());
        builder.addInteger(columnInfo.anaerobicTrainingColKey, realmObjectSource.realmGet$anaerobicTraining());
        builder.addInteger(columnInfo.carbonWaterPercentColKey, realmObjectSource.realmGet$carbonWaterPercent());
        builder.addInteger(columnInfo.fatPercentColKey, realmObjectSource.realmGet$fatPercent());
        builder.addInteger(columnInfo.highestAltitudeColKey, realmObjectSource.realmGet$highestAltitude());
        builder.addInteger(columnInfo.saveTimeColKey, realmObjectSource.realmGet$saveTime());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static SportRecordInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SportRecordInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "SportRecordInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SportRecordInfo";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "SportRecordInfo", false, 28, 0);
        builder.addPersistedProperty(NO_ALIAS, "pid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "serial", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "sync", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "devType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "sourceTag", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "startTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "endTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "duration", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "distance", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "consume", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "stepCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "heartRate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "pace", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "stepFrequency", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "climbHeight", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "sportEffect", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "physicalFitness", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "recoveryTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "maxOxygenTake", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "aerobicTraining", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "anaerobicTraining", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "carbonWaterPercent", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "fatPercent", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "highestAltitude", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "saveTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static SportRecordInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        SportRecordInfo obj = null;
        if (update) {
            Table table = realm.getTable(SportRecordInfo.class);
            SportRecordInfoColumnInfo columnInfo = (SportRecordInfoColumnInfo) realm.getSchema().getColumnInfo(SportRecordInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            long objKey = Table.NO_MATCH;
            if (json.isNull("pid")) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(SportRecordInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_model_v3_sport_SportRecordInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("pid")) {
                if (json.isNull("pid")) {
                    obj = (com_videogo_model_v3_sport_SportRecordInfoRealmProxy) realm.createObjectInternal(SportRecordInfo.class, null, true, excludeFields);
                } else {
                    obj = (com_videogo_model_v3_sport_SportRecordInfoRealmProxy) realm.createObjectInternal(SportRecordInfo.class, json.getString("pid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
        }

        final com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface objProxy = (com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) obj;
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                objProxy.realmSet$userId((String) json.getString("userId"));
            }
        }
        if (json.has("memberId")) {
            if (json.isNull("memberId")) {
                objProxy.realmSet$memberId(null);
            } else {
                objProxy.realmSet$memberId((String) json.getString("memberId"));
            }
        }
        if (json.has("serial")) {
            if (json.isNull("serial")) {
                objProxy.realmSet$serial(null);
            } else {
                objProxy.realmSet$serial((String) json.getString("serial"));
            }
        }
        if (json.has("sync")) {
            if (json.isNull("sync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
            } else {
                objProxy.realmSet$sync((int) json.getInt("sync"));
            }
        }
        if (json.has("devType")) {
            if (json.isNull("devType")) {
                objProxy.realmSet$devType(null);
            } else {
                objProxy.realmSet$devType((String) json.getString("devType"));
            }
        }
        if (json.has("sourceTag")) {
            if (json.isNull("sourceTag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
            } else {
                objProxy.realmSet$sourceTag((int) json.getInt("sourceTag"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
            } else {
                objProxy.realmSet$startTime((long) json.getLong("startTime"));
            }
        }
        if (json.has("endTime")) {
            if (json.isNull("endTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endTime' to null.");
            } else {
                objProxy.realmSet$endTime((long) json.getLong("endTime"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                objProxy.realmSet$duration((int) json.getInt("duration"));
            }
        }
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
            } else {
                objProxy.realmSet$distance((int) json.getInt("distance"));
            }
        }
        if (json.has("consume")) {
            if (json.isNull("consume")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'consume' to null.");
            } else {
                objProxy.realmSet$consume((int) json.getInt("consume"));
            }
        }
        if (json.has("stepCount")) {
            if (json.isNull("stepCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stepCount' to null.");
            } else {
                objProxy.realmSet$stepCount((int) json.getInt("stepCount"));
            }
        }
        if (json.has("heartRate")) {
            if (json.isNull("heartRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'heartRate' to null.");
            } else {
                objProxy.realmSet$heartRate((int) json.getInt("heartRate"));
            }
        }
        if (json.has("pace")) {
            if (json.isNull("pace")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pace' to null.");
            } else {
                objProxy.realmSet$pace((int) json.getInt("pace"));
            }
        }
        if (json.has("stepFrequency")) {
            if (json.isNull("stepFrequency")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stepFrequency' to null.");
            } else {
                objProxy.realmSet$stepFrequency((int) json.getInt("stepFrequency"));
            }
        }
        if (json.has("climbHeight")) {
            if (json.isNull("climbHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'climbHeight' to null.");
            } else {
                objProxy.realmSet$climbHeight((int) json.getInt("climbHeight"));
            }
        }
        if (json.has("sportEffect")) {
            if (json.isNull("sportEffect")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sportEffect' to null.");
            } else {
                objProxy.realmSet$sportEffect((int) json.getInt("sportEffect"));
            }
        }
        if (json.has("physicalFitness")) {
            if (json.isNull("physicalFitness")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'physicalFitness' to null.");
            } else {
                objProxy.realmSet$physicalFitness((int) json.getInt("physicalFitness"));
            }
        }
        if (json.has("recoveryTime")) {
            if (json.isNull("recoveryTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recoveryTime' to null.");
            } else {
                objProxy.realmSet$recoveryTime((int) json.getInt("recoveryTime"));
            }
        }
        if (json.has("maxOxygenTake")) {
            if (json.isNull("maxOxygenTake")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxOxygenTake' to null.");
            } else {
                objProxy.realmSet$maxOxygenTake((int) json.getInt("maxOxygenTake"));
            }
        }
        if (json.has("aerobicTraining")) {
            if (json.isNull("aerobicTraining")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'aerobicTraining' to null.");
            } else {
                objProxy.realmSet$aerobicTraining((int) json.getInt("aerobicTraining"));
            }
        }
        if (json.has("anaerobicTraining")) {
            if (json.isNull("anaerobicTraining")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'anaerobicTraining' to null.");
            } else {
                objProxy.realmSet$anaerobicTraining((int) json.getInt("anaerobicTraining"));
            }
        }
        if (json.has("carbonWaterPercent")) {
            if (json.isNull("carbonWaterPercent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'carbonWaterPercent' to null.");
            } else {
                objProxy.realmSet$carbonWaterPercent((int) json.getInt("carbonWaterPercent"));
            }
        }
        if (json.has("fatPercent")) {
            if (json.isNull("fatPercent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fatPercent' to null.");
            } else {
                objProxy.realmSet$fatPercent((int) json.getInt("fatPercent"));
            }
        }
        if (json.has("highestAltitude")) {
            if (json.isNull("highestAltitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'highestAltitude' to null.");
            } else {
                objProxy.realmSet$highestAltitude((int) json.getInt("highestAltitude"));
            }
        }
        if (json.has("saveTime")) {
            if (json.isNull("saveTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
            } else {
                objProxy.realmSet$saveTime((long) json.getLong("saveTime"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static SportRecordInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final SportRecordInfo obj = new SportRecordInfo();
        final com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface objProxy = (com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("pid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pid(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
            } else if (name.equals("memberId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$memberId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$memberId(null);
                }
            } else if (name.equals("serial")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serial((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serial(null);
                }
            } else if (name.equals("sync")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sync((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
                }
            } else if (name.equals("devType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$devType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$devType(null);
                }
            } else if (name.equals("sourceTag")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sourceTag((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                }
            } else if (name.equals("startTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
                }
            } else if (name.equals("endTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$endTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endTime' to null.");
                }
            } else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$duration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                }
            } else if (name.equals("distance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$distance((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
                }
            } else if (name.equals("consume")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$consume((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'consume' to null.");
                }
            } else if (name.equals("stepCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stepCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stepCount' to null.");
                }
            } else if (name.equals("heartRate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$heartRate((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'heartRate' to null.");
                }
            } else if (name.equals("pace")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pace((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pace' to null.");
                }
            } else if (name.equals("stepFrequency")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stepFrequency((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stepFrequency' to null.");
                }
            } else if (name.equals("climbHeight")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$climbHeight((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'climbHeight' to null.");
                }
            } else if (name.equals("sportEffect")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sportEffect((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sportEffect' to null.");
                }
            } else if (name.equals("physicalFitness")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$physicalFitness((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'physicalFitness' to null.");
                }
            } else if (name.equals("recoveryTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recoveryTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recoveryTime' to null.");
                }
            } else if (name.equals("maxOxygenTake")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maxOxygenTake((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxOxygenTake' to null.");
                }
            } else if (name.equals("aerobicTraining")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$aerobicTraining((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'aerobicTraining' to null.");
                }
            } else if (name.equals("anaerobicTraining")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$anaerobicTraining((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'anaerobicTraining' to null.");
                }
            } else if (name.equals("carbonWaterPercent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$carbonWaterPercent((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'carbonWaterPercent' to null.");
                }
            } else if (name.equals("fatPercent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fatPercent((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fatPercent' to null.");
                }
            } else if (name.equals("highestAltitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$highestAltitude((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'highestAltitude' to null.");
                }
            } else if (name.equals("saveTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$saveTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    public static long insert(Realm realm, SportRecordInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SportRecordInfo.class);
        long tableNativePtr = table.getNativePtr();
        SportRecordInfoColumnInfo columnInfo = (SportRecordInfoColumnInfo) realm.getSchema().getColumnInfo(SportRecordInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$pid();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, objKey);
        String realmGet$userId = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        String realmGet$memberId = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        }
        String realmGet$serial = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sync(), false);
        String realmGet$devType = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sourceTag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$endTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.distanceColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$consume(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepCountColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$stepCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.heartRateColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$heartRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.paceColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$pace(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepFrequencyColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$stepFrequency(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.climbHeightColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$climbHeight(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sportEffectColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sportEffect(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.physicalFitnessColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$physicalFitness(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recoveryTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$recoveryTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxOxygenTakeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$maxOxygenTake(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.aerobicTrainingColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$aerobicTraining(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.anaerobicTrainingColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$anaerobicTraining(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.carbonWaterPercentColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$carbonWaterPercent(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fatPercentColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$fatPercent(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$highestAltitude(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SportRecordInfo.class);
        long tableNativePtr = table.getNativePtr();
        SportRecordInfoColumnInfo columnInfo = (SportRecordInfoColumnInfo) realm.getSchema().getColumnInfo(SportRecordInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        SportRecordInfo object = null;
        while (objects.hasNext()) {
            object = (SportRecordInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$pid();
            long objKey = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, objKey);
            String realmGet$userId = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            String realmGet$memberId = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
            }
            String realmGet$serial = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sync(), false);
            String realmGet$devType = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$devType();
            if (realmGet$devType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sourceTag(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$startTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$endTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.distanceColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$distance(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$consume(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.stepCountColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$stepCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.heartRateColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$heartRate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.paceColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$pace(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.stepFrequencyColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$stepFrequency(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.climbHeightColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$climbHeight(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sportEffectColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sportEffect(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.physicalFitnessColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$physicalFitness(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recoveryTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$recoveryTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.maxOxygenTakeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$maxOxygenTake(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.aerobicTrainingColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$aerobicTraining(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.anaerobicTrainingColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$anaerobicTraining(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.carbonWaterPercentColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$carbonWaterPercent(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.fatPercentColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$fatPercent(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$highestAltitude(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        }
    }

    public static long insertOrUpdate(Realm realm, SportRecordInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SportRecordInfo.class);
        long tableNativePtr = table.getNativePtr();
        SportRecordInfoColumnInfo columnInfo = (SportRecordInfoColumnInfo) realm.getSchema().getColumnInfo(SportRecordInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$pid();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        String realmGet$userId = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        String realmGet$memberId = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
        }
        String realmGet$serial = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sync(), false);
        String realmGet$devType = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sourceTag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$endTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.distanceColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$consume(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepCountColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$stepCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.heartRateColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$heartRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.paceColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$pace(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepFrequencyColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$stepFrequency(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.climbHeightColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$climbHeight(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sportEffectColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sportEffect(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.physicalFitnessColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$physicalFitness(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recoveryTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$recoveryTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxOxygenTakeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$maxOxygenTake(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.aerobicTrainingColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$aerobicTraining(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.anaerobicTrainingColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$anaerobicTraining(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.carbonWaterPercentColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$carbonWaterPercent(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fatPercentColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$fatPercent(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$highestAltitude(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SportRecordInfo.class);
        long tableNativePtr = table.getNativePtr();
        SportRecordInfoColumnInfo columnInfo = (SportRecordInfoColumnInfo) realm.getSchema().getColumnInfo(SportRecordInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        SportRecordInfo object = null;
        while (objects.hasNext()) {
            object = (SportRecordInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$pid();
            long objKey = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, objKey);
            String realmGet$userId = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            String realmGet$memberId = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
            }
            String realmGet$serial = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sync(), false);
            String realmGet$devType = ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$devType();
            if (realmGet$devType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sourceTag(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$startTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$endTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.distanceColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$distance(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$consume(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.stepCountColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$stepCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.heartRateColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$heartRate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.paceColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$pace(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.stepFrequencyColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$stepFrequency(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.climbHeightColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$climbHeight(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sportEffectColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$sportEffect(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.physicalFitnessColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$physicalFitness(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recoveryTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$recoveryTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.maxOxygenTakeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$maxOxygenTake(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.aerobicTrainingColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$aerobicTraining(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.anaerobicTrainingColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$anaerobicTraining(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.carbonWaterPercentColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$carbonWaterPercent(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.fatPercentColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$fatPercent(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$highestAltitude(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        }
    }

    public static SportRecordInfo createDetachedCopy(SportRecordInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SportRecordInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SportRecordInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SportRecordInfo) cachedObject.object;
            }
            unmanagedObject = (SportRecordInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface unmanagedCopy = (com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) unmanagedObject;
        com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface realmSource = (com_videogo_model_v3_sport_SportRecordInfoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$pid(realmSource.realmGet$pid());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$memberId(realmSource.realmGet$memberId());
        unmanagedCopy.realmSet$serial(realmSource.realmGet$serial());
        unmanagedCopy.realmSet$sync(realmSource.realmGet$sync());
        unmanagedCopy.realmSet$devType(realmSource.realmGet$devType());
        unmanagedCopy.realmSet$sourceTag(realmSource.realmGet$sourceTag());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$startTime(realmSource.realmGet$startTime());
        unmanagedCopy.realmSet$endTime(realmSource.realmGet$endTime());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        unmanagedCopy.realmSet$consume(realmSource.realmGet$consume());
        unmanagedCopy.realmSet$stepCount(realmSource.realmGet$stepCount());
        unmanagedCopy.realmSet$heartRate(realmSource.realmGet$heartRate());
        unmanagedCopy.realmSet$pace(realmSource.realmGet$pace());
        unmanagedCopy.realmSet$stepFrequency(realmSource.realmGet$stepFrequency());
        unmanagedCopy.realmSet$climbHeight(realmSource.realmGet$climbHeight());
        unmanagedCopy.realmSet$sportEffect(realmSource.realmGet$sportEffect());
        unmanagedCopy.realmSet$physicalFitness(realmSource.realmGet$physicalFitness());
        unmanagedCopy.realmSet$recoveryTime(realmSource.realmGet$recoveryTime());
        unmanagedCopy.realmSet$maxOxygenTake(realmSource.realmGet$maxOxygenTake());
        unmanagedCopy.realmSet$aerobicTraining(realmSource.realmGet$aerobicTraining());
        unmanagedCopy.realmSet$anaerobicTraining(realmSource.realmGet$anaerobicTraining());
        unmanagedCopy.realmSet$carbonWaterPercent(realmSource.realmGet$carbonWaterPercent());
        unmanagedCopy.realmSet$fatPercent(realmSource.realmGet$fatPercent());
        unmanagedCopy.realmSet$highestAltitude(realmSource.realmGet$highestAltitude());
        unmanagedCopy.realmSet$saveTime(realmSource.realmGet$saveTime());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SportRecordInfo = proxy[");
        stringBuilder.append("{pid:");
        stringBuilder.append(realmGet$pid() != null ? realmGet$pid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberId:");
        stringBuilder.append(realmGet$memberId() != null ? realmGet$memberId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serial:");
        stringBuilder.append(realmGet$serial() != null ? realmGet$serial() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sync:");
        stringBuilder.append(realmGet$sync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{devType:");
        stringBuilder.append(realmGet$devType() != null ? realmGet$devType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceTag:");
        stringBuilder.append(realmGet$sourceTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startTime:");
        stringBuilder.append(realmGet$startTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endTime:");
        stringBuilder.append(realmGet$endTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{consume:");
        stringBuilder.append(realmGet$consume());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stepCount:");
        stringBuilder.append(realmGet$stepCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heartRate:");
        stringBuilder.append(realmGet$heartRate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pace:");
        stringBuilder.append(realmGet$pace());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stepFrequency:");
        stringBuilder.append(realmGet$stepFrequency());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{climbHeight:");
        stringBuilder.append(realmGet$climbHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sportEffect:");
        stringBuilder.append(realmGet$sportEffect());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{physicalFitness:");
        stringBuilder.append(realmGet$physicalFitness());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recoveryTime:");
        stringBuilder.append(realmGet$recoveryTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxOxygenTake:");
        stringBuilder.append(realmGet$maxOxygenTake());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{aerobicTraining:");
        stringBuilder.append(realmGet$aerobicTraining());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anaerobicTraining:");
        stringBuilder.append(realmGet$anaerobicTraining());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{carbonWaterPercent:");
        stringBuilder.append(realmGet$carbonWaterPercent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fatPercent:");
        stringBuilder.append(realmGet$fatPercent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{highestAltitude:");
        stringBuilder.append(realmGet$highestAltitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saveTime:");
        stringBuilder.append(realmGet$saveTime());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_videogo_model_v3_sport_SportRecordInfoRealmProxy aSportRecordInfo = (com_videogo_model_v3_sport_SportRecordInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aSportRecordInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSportRecordInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aSportRecordInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
