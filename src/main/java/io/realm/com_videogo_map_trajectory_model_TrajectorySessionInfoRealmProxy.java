package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.map.trajectory.model.TrajectorySessionInfo;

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

/** The Realm proxy of {@link TrajectorySessionInfo}, in the shape that Realm's annotation processor gives the other models. */
@SuppressWarnings("all")
public class com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy extends TrajectorySessionInfo
    implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TrajectorySessionInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TrajectorySessionInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    public static final class TrajectorySessionInfoColumnInfo extends ColumnInfo {
        public long idColKey;
        public long userIdColKey;
        public long serverIdColKey;
        public long routeIdColKey;
        public long nameColKey;
        public long typeColKey;
        public long coordinateTypeColKey;
        public long dataSourceColKey;
        public long dataOwnershipColKey;
        public long startedAtColKey;
        public long createdAtColKey;
        public long endedAtColKey;
        public long durationColKey;
        public long updatedAtColKey;
        public long recordStatusColKey;
        public long uploadStatusColKey;
        public long uploadAttemptCountColKey;
        public long lastUploadErrorColKey;
        public long ownerLeaseUpdatedAtColKey;
        public long totalDistanceCmColKey;
        public long cityNameColKey;
        public long totalDistanceColKey;
        public long climbDistanceColKey;
        public long flatDistanceColKey;
        public long downhillDistanceColKey;
        public long climbHeightColKey;
        public long declineHeightColKey;
        public long currentSegmentIndexColKey;
        public long pauseCountColKey;
        public long restSecondsColKey;
        public long lastStateChangeTimeColKey;
        public long filterConfigJsonColKey;
        public long retentionConfigJsonColKey;
        public long settlementVersionColKey;
        public long maxSpeedColKey;
        public long pointCountColKey;
        public long stepAccumulatedColKey;
        public long stepCounterBaselineColKey;
        public long stepCountColKey;
        public long caloriesColKey;
        public long bodyWeightKgColKey;
        public long highestAltitudeColKey;
        public long lowestAltitudeColKey;
        public long lastPointTimeColKey;

        public TrajectorySessionInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(44);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TrajectorySessionInfo");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.serverIdColKey = addColumnDetails("serverId", "serverId", objectSchemaInfo);
            this.routeIdColKey = addColumnDetails("routeId", "routeId", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.coordinateTypeColKey = addColumnDetails("coordinateType", "coordinateType", objectSchemaInfo);
            this.dataSourceColKey = addColumnDetails("dataSource", "dataSource", objectSchemaInfo);
            this.dataOwnershipColKey = addColumnDetails("dataOwnership", "dataOwnership", objectSchemaInfo);
            this.startedAtColKey = addColumnDetails("startedAt", "startedAt", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.endedAtColKey = addColumnDetails("endedAt", "endedAt", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            this.recordStatusColKey = addColumnDetails("recordStatus", "recordStatus", objectSchemaInfo);
            this.uploadStatusColKey = addColumnDetails("uploadStatus", "uploadStatus", objectSchemaInfo);
            this.uploadAttemptCountColKey = addColumnDetails("uploadAttemptCount", "uploadAttemptCount", objectSchemaInfo);
            this.lastUploadErrorColKey = addColumnDetails("lastUploadError", "lastUploadError", objectSchemaInfo);
            this.ownerLeaseUpdatedAtColKey = addColumnDetails("ownerLeaseUpdatedAt", "ownerLeaseUpdatedAt", objectSchemaInfo);
            this.totalDistanceCmColKey = addColumnDetails("totalDistanceCm", "totalDistanceCm", objectSchemaInfo);
            this.cityNameColKey = addColumnDetails("cityName", "cityName", objectSchemaInfo);
            this.totalDistanceColKey = addColumnDetails("totalDistance", "totalDistance", objectSchemaInfo);
            this.climbDistanceColKey = addColumnDetails("climbDistance", "climbDistance", objectSchemaInfo);
            this.flatDistanceColKey = addColumnDetails("flatDistance", "flatDistance", objectSchemaInfo);
            this.downhillDistanceColKey = addColumnDetails("downhillDistance", "downhillDistance", objectSchemaInfo);
            this.climbHeightColKey = addColumnDetails("climbHeight", "climbHeight", objectSchemaInfo);
            this.declineHeightColKey = addColumnDetails("declineHeight", "declineHeight", objectSchemaInfo);
            this.currentSegmentIndexColKey = addColumnDetails("currentSegmentIndex", "currentSegmentIndex", objectSchemaInfo);
            this.pauseCountColKey = addColumnDetails("pauseCount", "pauseCount", objectSchemaInfo);
            this.restSecondsColKey = addColumnDetails("restSeconds", "restSeconds", objectSchemaInfo);
            this.lastStateChangeTimeColKey = addColumnDetails("lastStateChangeTime", "lastStateChangeTime", objectSchemaInfo);
            this.filterConfigJsonColKey = addColumnDetails("filterConfigJson", "filterConfigJson", objectSchemaInfo);
            this.retentionConfigJsonColKey = addColumnDetails("retentionConfigJson", "retentionConfigJson", objectSchemaInfo);
            this.settlementVersionColKey = addColumnDetails("settlementVersion", "settlementVersion", objectSchemaInfo);
            this.maxSpeedColKey = addColumnDetails("maxSpeed", "maxSpeed", objectSchemaInfo);
            this.pointCountColKey = addColumnDetails("pointCount", "pointCount", objectSchemaInfo);
            this.stepAccumulatedColKey = addColumnDetails("stepAccumulated", "stepAccumulated", objectSchemaInfo);
            this.stepCounterBaselineColKey = addColumnDetails("stepCounterBaseline", "stepCounterBaseline", objectSchemaInfo);
            this.stepCountColKey = addColumnDetails("stepCount", "stepCount", objectSchemaInfo);
            this.caloriesColKey = addColumnDetails("calories", "calories", objectSchemaInfo);
            this.bodyWeightKgColKey = addColumnDetails("bodyWeightKg", "bodyWeightKg", objectSchemaInfo);
            this.highestAltitudeColKey = addColumnDetails("highestAltitude", "highestAltitude", objectSchemaInfo);
            this.lowestAltitudeColKey = addColumnDetails("lowestAltitude", "lowestAltitude", objectSchemaInfo);
            this.lastPointTimeColKey = addColumnDetails("lastPointTime", "lastPointTime", objectSchemaInfo);
        }

        public TrajectorySessionInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new TrajectorySessionInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TrajectorySessionInfoColumnInfo src = (TrajectorySessionInfoColumnInfo) rawSrc;
            final TrajectorySessionInfoColumnInfo dst = (TrajectorySessionInfoColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.serverIdColKey = src.serverIdColKey;
            dst.routeIdColKey = src.routeIdColKey;
            dst.nameColKey = src.nameColKey;
            dst.typeColKey = src.typeColKey;
            dst.coordinateTypeColKey = src.coordinateTypeColKey;
            dst.dataSourceColKey = src.dataSourceColKey;
            dst.dataOwnershipColKey = src.dataOwnershipColKey;
            dst.startedAtColKey = src.startedAtColKey;
            dst.createdAtColKey = src.createdAtColKey;
            dst.endedAtColKey = src.endedAtColKey;
            dst.durationColKey = src.durationColKey;
            dst.updatedAtColKey = src.updatedAtColKey;
            dst.recordStatusColKey = src.recordStatusColKey;
            dst.uploadStatusColKey = src.uploadStatusColKey;
            dst.uploadAttemptCountColKey = src.uploadAttemptCountColKey;
            dst.lastUploadErrorColKey = src.lastUploadErrorColKey;
            dst.ownerLeaseUpdatedAtColKey = src.ownerLeaseUpdatedAtColKey;
            dst.totalDistanceCmColKey = src.totalDistanceCmColKey;
            dst.cityNameColKey = src.cityNameColKey;
            dst.totalDistanceColKey = src.totalDistanceColKey;
            dst.climbDistanceColKey = src.climbDistanceColKey;
            dst.flatDistanceColKey = src.flatDistanceColKey;
            dst.downhillDistanceColKey = src.downhillDistanceColKey;
            dst.climbHeightColKey = src.climbHeightColKey;
            dst.declineHeightColKey = src.declineHeightColKey;
            dst.currentSegmentIndexColKey = src.currentSegmentIndexColKey;
            dst.pauseCountColKey = src.pauseCountColKey;
            dst.restSecondsColKey = src.restSecondsColKey;
            dst.lastStateChangeTimeColKey = src.lastStateChangeTimeColKey;
            dst.filterConfigJsonColKey = src.filterConfigJsonColKey;
            dst.retentionConfigJsonColKey = src.retentionConfigJsonColKey;
            dst.settlementVersionColKey = src.settlementVersionColKey;
            dst.maxSpeedColKey = src.maxSpeedColKey;
            dst.pointCountColKey = src.pointCountColKey;
            dst.stepAccumulatedColKey = src.stepAccumulatedColKey;
            dst.stepCounterBaselineColKey = src.stepCounterBaselineColKey;
            dst.stepCountColKey = src.stepCountColKey;
            dst.caloriesColKey = src.caloriesColKey;
            dst.bodyWeightKgColKey = src.bodyWeightKgColKey;
            dst.highestAltitudeColKey = src.highestAltitudeColKey;
            dst.lowestAltitudeColKey = src.lowestAltitudeColKey;
            dst.lastPointTimeColKey = src.lastPointTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private TrajectorySessionInfoColumnInfo columnInfo;
    private ProxyState<TrajectorySessionInfo> proxyState;

    public com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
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

    public String realmGet$serverId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.serverIdColKey);
    }

    public void realmSet$serverId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serverIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.serverIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serverIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.serverIdColKey, value);
    }

    public String realmGet$routeId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.routeIdColKey);
    }

    public void realmSet$routeId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.routeIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.routeIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.routeIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.routeIdColKey, value);
    }

    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
    }

    public String realmGet$coordinateType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.coordinateTypeColKey);
    }

    public void realmSet$coordinateType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coordinateTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.coordinateTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coordinateTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coordinateTypeColKey, value);
    }

    public String realmGet$dataSource() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dataSourceColKey);
    }

    public void realmSet$dataSource(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dataSourceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dataSourceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dataSourceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dataSourceColKey, value);
    }

    public String realmGet$dataOwnership() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dataOwnershipColKey);
    }

    public void realmSet$dataOwnership(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dataOwnershipColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dataOwnershipColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dataOwnershipColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dataOwnershipColKey, value);
    }

    public long realmGet$startedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.startedAtColKey);
    }

    public void realmSet$startedAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.startedAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.startedAtColKey, value);
    }

    public long realmGet$createdAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.createdAtColKey);
    }

    public void realmSet$createdAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.createdAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.createdAtColKey, value);
    }

    public Long realmGet$endedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endedAtColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.endedAtColKey);
    }

    public void realmSet$endedAt(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endedAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.endedAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endedAtColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.endedAtColKey, value);
    }

    public long realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    public void realmSet$duration(long value) {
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

    public long realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updatedAtColKey);
    }

    public void realmSet$updatedAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.updatedAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updatedAtColKey, value);
    }

    public int realmGet$recordStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.recordStatusColKey);
    }

    public void realmSet$recordStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.recordStatusColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.recordStatusColKey, value);
    }

    public int realmGet$uploadStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.uploadStatusColKey);
    }

    public void realmSet$uploadStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.uploadStatusColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.uploadStatusColKey, value);
    }

    public int realmGet$uploadAttemptCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.uploadAttemptCountColKey);
    }

    public void realmSet$uploadAttemptCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.uploadAttemptCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.uploadAttemptCountColKey, value);
    }

    public String realmGet$lastUploadError() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.lastUploadErrorColKey);
    }

    public void realmSet$lastUploadError(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastUploadErrorColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.lastUploadErrorColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastUploadErrorColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lastUploadErrorColKey, value);
    }

    public long realmGet$ownerLeaseUpdatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.ownerLeaseUpdatedAtColKey);
    }

    public void realmSet$ownerLeaseUpdatedAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ownerLeaseUpdatedAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ownerLeaseUpdatedAtColKey, value);
    }

    public long realmGet$totalDistanceCm() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.totalDistanceCmColKey);
    }

    public void realmSet$totalDistanceCm(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.totalDistanceCmColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.totalDistanceCmColKey, value);
    }

    public String realmGet$cityName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cityNameColKey);
    }

    public void realmSet$cityName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.cityNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cityNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cityNameColKey, value);
    }

    public double realmGet$totalDistance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalDistanceColKey);
    }

    public void realmSet$totalDistance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.totalDistanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.totalDistanceColKey, value);
    }

    public double realmGet$climbDistance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.climbDistanceColKey);
    }

    public void realmSet$climbDistance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.climbDistanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.climbDistanceColKey, value);
    }

    public double realmGet$flatDistance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.flatDistanceColKey);
    }

    public void realmSet$flatDistance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.flatDistanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.flatDistanceColKey, value);
    }

    public double realmGet$downhillDistance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.downhillDistanceColKey);
    }

    public void realmSet$downhillDistance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.downhillDistanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.downhillDistanceColKey, value);
    }

    public double realmGet$climbHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.climbHeightColKey);
    }

    public void realmSet$climbHeight(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.climbHeightColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.climbHeightColKey, value);
    }

    public double realmGet$declineHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.declineHeightColKey);
    }

    public void realmSet$declineHeight(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.declineHeightColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.declineHeightColKey, value);
    }

    public int realmGet$currentSegmentIndex() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.currentSegmentIndexColKey);
    }

    public void realmSet$currentSegmentIndex(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.currentSegmentIndexColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.currentSegmentIndexColKey, value);
    }

    public int realmGet$pauseCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pauseCountColKey);
    }

    public void realmSet$pauseCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pauseCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pauseCountColKey, value);
    }

    public long realmGet$restSeconds() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.restSecondsColKey);
    }

    public void realmSet$restSeconds(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.restSecondsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.restSecondsColKey, value);
    }

    public long realmGet$lastStateChangeTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastStateChangeTimeColKey);
    }

    public void realmSet$lastStateChangeTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastStateChangeTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastStateChangeTimeColKey, value);
    }

    public String realmGet$filterConfigJson() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.filterConfigJsonColKey);
    }

    public void realmSet$filterConfigJson(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.filterConfigJsonColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.filterConfigJsonColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.filterConfigJsonColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.filterConfigJsonColKey, value);
    }

    public String realmGet$retentionConfigJson() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.retentionConfigJsonColKey);
    }

    public void realmSet$retentionConfigJson(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.retentionConfigJsonColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.retentionConfigJsonColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.retentionConfigJsonColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.retentionConfigJsonColKey, value);
    }

    public int realmGet$settlementVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.settlementVersionColKey);
    }

    public void realmSet$settlementVersion(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.settlementVersionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.settlementVersionColKey, value);
    }

    public Double realmGet$maxSpeed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.maxSpeedColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.maxSpeedColKey);
    }

    public void realmSet$maxSpeed(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxSpeedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.maxSpeedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maxSpeedColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.maxSpeedColKey, value);
    }

    public int realmGet$pointCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pointCountColKey);
    }

    public void realmSet$pointCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pointCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pointCountColKey, value);
    }

    public long realmGet$stepAccumulated() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.stepAccumulatedColKey);
    }

    public void realmSet$stepAccumulated(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.stepAccumulatedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.stepAccumulatedColKey, value);
    }

    public Long realmGet$stepCounterBaseline() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.stepCounterBaselineColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.stepCounterBaselineColKey);
    }

    public void realmSet$stepCounterBaseline(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stepCounterBaselineColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.stepCounterBaselineColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stepCounterBaselineColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.stepCounterBaselineColKey, value);
    }

    public Integer realmGet$stepCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.stepCountColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.stepCountColKey);
    }

    public void realmSet$stepCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stepCountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.stepCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stepCountColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.stepCountColKey, value);
    }

    public int realmGet$calories() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.caloriesColKey);
    }

    public void realmSet$calories(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.caloriesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.caloriesColKey, value);
    }

    public Double realmGet$bodyWeightKg() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.bodyWeightKgColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.bodyWeightKgColKey);
    }

    public void realmSet$bodyWeightKg(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bodyWeightKgColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.bodyWeightKgColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bodyWeightKgColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.bodyWeightKgColKey, value);
    }

    public Double realmGet$highestAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.highestAltitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.highestAltitudeColKey);
    }

    public void realmSet$highestAltitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.highestAltitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.highestAltitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.highestAltitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.highestAltitudeColKey, value);
    }

    public Double realmGet$lowestAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lowestAltitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lowestAltitudeColKey);
    }

    public void realmSet$lowestAltitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lowestAltitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.lowestAltitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lowestAltitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.lowestAltitudeColKey, value);
    }

    public Long realmGet$lastPointTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastPointTimeColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastPointTimeColKey);
    }

    public void realmSet$lastPointTime(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastPointTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.lastPointTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastPointTimeColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.lastPointTimeColKey, value);
    }

    @SuppressWarnings("cast")
    static com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TrajectorySessionInfo.class), false, Collections.<String>emptyList());
        com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy obj = new com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static TrajectorySessionInfo copyOrUpdate(Realm realm, TrajectorySessionInfoColumnInfo columnInfo, TrajectorySessionInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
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
            return (TrajectorySessionInfo) cachedRealmObject;
        }

        TrajectorySessionInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TrajectorySessionInfo.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$id();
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
                    realmObject = new com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static TrajectorySessionInfo copy(Realm realm, TrajectorySessionInfoColumnInfo columnInfo, TrajectorySessionInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TrajectorySessionInfo) cachedRealmObject;
        }

        com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface unmanagedSource = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(TrajectorySessionInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addString(columnInfo.serverIdColKey, unmanagedSource.realmGet$serverId());
        builder.addString(columnInfo.routeIdColKey, unmanagedSource.realmGet$routeId());
        builder.addString(columnInfo.nameColKey, unmanagedSource.realmGet$name());
        builder.addString(columnInfo.typeColKey, unmanagedSource.realmGet$type());
        builder.addString(columnInfo.coordinateTypeColKey, unmanagedSource.realmGet$coordinateType());
        builder.addString(columnInfo.dataSourceColKey, unmanagedSource.realmGet$dataSource());
        builder.addString(columnInfo.dataOwnershipColKey, unmanagedSource.realmGet$dataOwnership());
        builder.addInteger(columnInfo.startedAtColKey, unmanagedSource.realmGet$startedAt());
        builder.addInteger(columnInfo.createdAtColKey, unmanagedSource.realmGet$createdAt());
        builder.addInteger(columnInfo.endedAtColKey, unmanagedSource.realmGet$endedAt());
        builder.addInteger(columnInfo.durationColKey, unmanagedSource.realmGet$duration());
        builder.addInteger(columnInfo.updatedAtColKey, unmanagedSource.realmGet$updatedAt());
        builder.addInteger(columnInfo.recordStatusColKey, unmanagedSource.realmGet$recordStatus());
        builder.addInteger(columnInfo.uploadStatusColKey, unmanagedSource.realmGet$uploadStatus());
        builder.addInteger(columnInfo.uploadAttemptCountColKey, unmanagedSource.realmGet$uploadAttemptCount());
        builder.addString(columnInfo.lastUploadErrorColKey, unmanagedSource.realmGet$lastUploadError());
        builder.addInteger(columnInfo.ownerLeaseUpdatedAtColKey, unmanagedSource.realmGet$ownerLeaseUpdatedAt());
        builder.addInteger(columnInfo.totalDistanceCmColKey, unmanagedSource.realmGet$totalDistanceCm());
        builder.addString(columnInfo.cityNameColKey, unmanagedSource.realmGet$cityName());
        builder.addDouble(columnInfo.totalDistanceColKey, unmanagedSource.realmGet$totalDistance());
        builder.addDouble(columnInfo.climbDistanceColKey, unmanagedSource.realmGet$climbDistance());
        builder.addDouble(columnInfo.flatDistanceColKey, unmanagedSource.realmGet$flatDistance());
        builder.addDouble(columnInfo.downhillDistanceColKey, unmanagedSource.realmGet$downhillDistance());
        builder.addDouble(columnInfo.climbHeightColKey, unmanagedSource.realmGet$climbHeight());
        builder.addDouble(columnInfo.declineHeightColKey, unmanagedSource.realmGet$declineHeight());
        builder.addInteger(columnInfo.currentSegmentIndexColKey, unmanagedSource.realmGet$currentSegmentIndex());
        builder.addInteger(columnInfo.pauseCountColKey, unmanagedSource.realmGet$pauseCount());
        builder.addInteger(columnInfo.restSecondsColKey, unmanagedSource.realmGet$restSeconds());
        builder.addInteger(columnInfo.lastStateChangeTimeColKey, unmanagedSource.realmGet$lastStateChangeTime());
        builder.addString(columnInfo.filterConfigJsonColKey, unmanagedSource.realmGet$filterConfigJson());
        builder.addString(columnInfo.retentionConfigJsonColKey, unmanagedSource.realmGet$retentionConfigJson());
        builder.addInteger(columnInfo.settlementVersionColKey, unmanagedSource.realmGet$settlementVersion());
        builder.addDouble(columnInfo.maxSpeedColKey, unmanagedSource.realmGet$maxSpeed());
        builder.addInteger(columnInfo.pointCountColKey, unmanagedSource.realmGet$pointCount());
        builder.addInteger(columnInfo.stepAccumulatedColKey, unmanagedSource.realmGet$stepAccumulated());
        builder.addInteger(columnInfo.stepCounterBaselineColKey, unmanagedSource.realmGet$stepCounterBaseline());
        builder.addInteger(columnInfo.stepCountColKey, unmanagedSource.realmGet$stepCount());
        builder.addInteger(columnInfo.caloriesColKey, unmanagedSource.realmGet$calories());
        builder.addDouble(columnInfo.bodyWeightKgColKey, unmanagedSource.realmGet$bodyWeightKg());
        builder.addDouble(columnInfo.highestAltitudeColKey, unmanagedSource.realmGet$highestAltitude());
        builder.addDouble(columnInfo.lowestAltitudeColKey, unmanagedSource.realmGet$lowestAltitude());
        builder.addInteger(columnInfo.lastPointTimeColKey, unmanagedSource.realmGet$lastPointTime());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    static TrajectorySessionInfo update(Realm realm, TrajectorySessionInfoColumnInfo columnInfo, TrajectorySessionInfo realmObject, TrajectorySessionInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface realmObjectTarget = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) realmObject;
        com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface realmObjectSource = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(TrajectorySessionInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.serverIdColKey, realmObjectSource.realmGet$serverId());
        builder.addString(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.coordinateTypeColKey, realmObjectSource.realmGet$coordinateType());
        builder.addString(columnInfo.dataSourceColKey, realmObjectSource.realmGet$dataSource());
        builder.addString(columnInfo.dataOwnershipColKey, realmObjectSource.realmGet$dataOwnership());
        builder.addInteger(columnInfo.startedAtColKey, realmObjectSource.realmGet$startedAt());
        builder.addInteger(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addInteger(columnInfo.endedAtColKey, realmObjectSource.realmGet$endedAt());
        builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addInteger(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
        builder.addInteger(columnInfo.recordStatusColKey, realmObjectSource.realmGet$recordStatus());
        builder.addInteger(columnInfo.uploadStatusColKey, realmObjectSource.realmGet$uploadStatus());
        builder.addInteger(columnInfo.uploadAttemptCountColKey, realmObjectSource.realmGet$uploadAttemptCount());
        builder.addString(columnInfo.lastUploadErrorColKey, realmObjectSource.realmGet$lastUploadError());
        builder.addInteger(columnInfo.ownerLeaseUpdatedAtColKey, realmObjectSource.realmGet$ownerLeaseUpdatedAt());
        builder.addInteger(columnInfo.totalDistanceCmColKey, realmObjectSource.realmGet$totalDistanceCm());
        builder.addString(columnInfo.cityNameColKey, realmObjectSource.realmGet$cityName());
        builder.addDouble(columnInfo.totalDistanceColKey, realmObjectSource.realmGet$totalDistance());
        builder.addDouble(columnInfo.climbDistanceColKey, realmObjectSource.realmGet$climbDistance());
        builder.addDouble(columnInfo.flatDistanceColKey, realmObjectSource.realmGet$flatDistance());
        builder.addDouble(columnInfo.downhillDistanceColKey, realmObjectSource.realmGet$downhillDistance());
        builder.addDouble(columnInfo.climbHeightColKey, realmObjectSource.realmGet$climbHeight());
        builder.addDouble(columnInfo.declineHeightColKey, realmObjectSource.realmGet$declineHeight());
        builder.addInteger(columnInfo.currentSegmentIndexColKey, realmObjectSource.realmGet$currentSegmentIndex());
        builder.addInteger(columnInfo.pauseCountColKey, realmObjectSource.realmGet$pauseCount());
        builder.addInteger(columnInfo.restSecondsColKey, realmObjectSource.realmGet$restSeconds());
        builder.addInteger(columnInfo.lastStateChangeTimeColKey, realmObjectSource.realmGet$lastStateChangeTime());
        builder.addString(columnInfo.filterConfigJsonColKey, realmObjectSource.realmGet$filterConfigJson());
        builder.addString(columnInfo.retentionConfigJsonColKey, realmObjectSource.realmGet$retentionConfigJson());
        builder.addInteger(columnInfo.settlementVersionColKey, realmObjectSource.realmGet$settlementVersion());
        builder.addDouble(columnInfo.maxSpeedColKey, realmObjectSource.realmGet$maxSpeed());
        builder.addInteger(columnInfo.pointCountColKey, realmObjectSource.realmGet$pointCount());
        builder.addInteger(columnInfo.stepAccumulatedColKey, realmObjectSource.realmGet$stepAccumulated());
        builder.addInteger(columnInfo.stepCounterBaselineColKey, realmObjectSource.realmGet$stepCounterBaseline());
        builder.addInteger(columnInfo.stepCountColKey, realmObjectSource.realmGet$stepCount());
        builder.addInteger(columnInfo.caloriesColKey, realmObjectSource.realmGet$calories());
        builder.addDouble(columnInfo.bodyWeightKgColKey, realmObjectSource.realmGet$bodyWeightKg());
        builder.addDouble(columnInfo.highestAltitudeColKey, realmObjectSource.realmGet$highestAltitude());
        builder.addDouble(columnInfo.lowestAltitudeColKey, realmObjectSource.realmGet$lowestAltitude());
        builder.addInteger(columnInfo.lastPointTimeColKey, realmObjectSource.realmGet$lastPointTime());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static TrajectorySessionInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrajectorySessionInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TrajectorySessionInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TrajectorySessionInfo";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TrajectorySessionInfo", false, 44, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "serverId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "routeId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "coordinateType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "dataSource", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "dataOwnership", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "startedAt", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "endedAt", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "duration", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "updatedAt", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "recordStatus", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "uploadStatus", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "uploadAttemptCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "lastUploadError", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "ownerLeaseUpdatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "totalDistanceCm", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "cityName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "totalDistance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "climbDistance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "flatDistance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "downhillDistance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "climbHeight", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "declineHeight", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "currentSegmentIndex", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "pauseCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "restSeconds", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "lastStateChangeTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "filterConfigJson", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "retentionConfigJson", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "settlementVersion", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "maxSpeed", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "pointCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "stepAccumulated", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "stepCounterBaseline", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "stepCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "calories", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "bodyWeightKg", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "highestAltitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "lowestAltitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "lastPointTime", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static TrajectorySessionInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        TrajectorySessionInfo obj = null;
        if (update) {
            Table table = realm.getTable(TrajectorySessionInfo.class);
            TrajectorySessionInfoColumnInfo columnInfo = (TrajectorySessionInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectorySessionInfo.class);
            long pkColumnKey = columnInfo.idColKey;
            long objKey = Table.NO_MATCH;
            if (json.isNull("id")) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(TrajectorySessionInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy) realm.createObjectInternal(TrajectorySessionInfo.class, null, true, excludeFields);
                } else {
                    obj = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy) realm.createObjectInternal(TrajectorySessionInfo.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) obj;
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                objProxy.realmSet$userId((String) json.getString("userId"));
            }
        }
        if (json.has("serverId")) {
            if (json.isNull("serverId")) {
                objProxy.realmSet$serverId(null);
            } else {
                objProxy.realmSet$serverId((String) json.getString("serverId"));
            }
        }
        if (json.has("routeId")) {
            if (json.isNull("routeId")) {
                objProxy.realmSet$routeId(null);
            } else {
                objProxy.realmSet$routeId((String) json.getString("routeId"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("coordinateType")) {
            if (json.isNull("coordinateType")) {
                objProxy.realmSet$coordinateType(null);
            } else {
                objProxy.realmSet$coordinateType((String) json.getString("coordinateType"));
            }
        }
        if (json.has("dataSource")) {
            if (json.isNull("dataSource")) {
                objProxy.realmSet$dataSource(null);
            } else {
                objProxy.realmSet$dataSource((String) json.getString("dataSource"));
            }
        }
        if (json.has("dataOwnership")) {
            if (json.isNull("dataOwnership")) {
                objProxy.realmSet$dataOwnership(null);
            } else {
                objProxy.realmSet$dataOwnership((String) json.getString("dataOwnership"));
            }
        }
        if (json.has("startedAt")) {
            if (json.isNull("startedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startedAt' to null.");
            } else {
                objProxy.realmSet$startedAt((long) json.getLong("startedAt"));
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
            } else {
                objProxy.realmSet$createdAt((long) json.getLong("createdAt"));
            }
        }
        if (json.has("endedAt")) {
            if (json.isNull("endedAt")) {
                objProxy.realmSet$endedAt(null);
            } else {
                objProxy.realmSet$endedAt((long) json.getLong("endedAt"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                objProxy.realmSet$duration((long) json.getLong("duration"));
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                objProxy.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        if (json.has("recordStatus")) {
            if (json.isNull("recordStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordStatus' to null.");
            } else {
                objProxy.realmSet$recordStatus((int) json.getInt("recordStatus"));
            }
        }
        if (json.has("uploadStatus")) {
            if (json.isNull("uploadStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uploadStatus' to null.");
            } else {
                objProxy.realmSet$uploadStatus((int) json.getInt("uploadStatus"));
            }
        }
        if (json.has("uploadAttemptCount")) {
            if (json.isNull("uploadAttemptCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uploadAttemptCount' to null.");
            } else {
                objProxy.realmSet$uploadAttemptCount((int) json.getInt("uploadAttemptCount"));
            }
        }
        if (json.has("lastUploadError")) {
            if (json.isNull("lastUploadError")) {
                objProxy.realmSet$lastUploadError(null);
            } else {
                objProxy.realmSet$lastUploadError((String) json.getString("lastUploadError"));
            }
        }
        if (json.has("ownerLeaseUpdatedAt")) {
            if (json.isNull("ownerLeaseUpdatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ownerLeaseUpdatedAt' to null.");
            } else {
                objProxy.realmSet$ownerLeaseUpdatedAt((long) json.getLong("ownerLeaseUpdatedAt"));
            }
        }
        if (json.has("totalDistanceCm")) {
            if (json.isNull("totalDistanceCm")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalDistanceCm' to null.");
            } else {
                objProxy.realmSet$totalDistanceCm((long) json.getLong("totalDistanceCm"));
            }
        }
        if (json.has("cityName")) {
            if (json.isNull("cityName")) {
                objProxy.realmSet$cityName(null);
            } else {
                objProxy.realmSet$cityName((String) json.getString("cityName"));
            }
        }
        if (json.has("totalDistance")) {
            if (json.isNull("totalDistance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalDistance' to null.");
            } else {
                objProxy.realmSet$totalDistance((double) json.getDouble("totalDistance"));
            }
        }
        if (json.has("climbDistance")) {
            if (json.isNull("climbDistance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'climbDistance' to null.");
            } else {
                objProxy.realmSet$climbDistance((double) json.getDouble("climbDistance"));
            }
        }
        if (json.has("flatDistance")) {
            if (json.isNull("flatDistance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'flatDistance' to null.");
            } else {
                objProxy.realmSet$flatDistance((double) json.getDouble("flatDistance"));
            }
        }
        if (json.has("downhillDistance")) {
            if (json.isNull("downhillDistance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'downhillDistance' to null.");
            } else {
                objProxy.realmSet$downhillDistance((double) json.getDouble("downhillDistance"));
            }
        }
        if (json.has("climbHeight")) {
            if (json.isNull("climbHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'climbHeight' to null.");
            } else {
                objProxy.realmSet$climbHeight((double) json.getDouble("climbHeight"));
            }
        }
        if (json.has("declineHeight")) {
            if (json.isNull("declineHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'declineHeight' to null.");
            } else {
                objProxy.realmSet$declineHeight((double) json.getDouble("declineHeight"));
            }
        }
        if (json.has("currentSegmentIndex")) {
            if (json.isNull("currentSegmentIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currentSegmentIndex' to null.");
            } else {
                objProxy.realmSet$currentSegmentIndex((int) json.getInt("currentSegmentIndex"));
            }
        }
        if (json.has("pauseCount")) {
            if (json.isNull("pauseCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pauseCount' to null.");
            } else {
                objProxy.realmSet$pauseCount((int) json.getInt("pauseCount"));
            }
        }
        if (json.has("restSeconds")) {
            if (json.isNull("restSeconds")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'restSeconds' to null.");
            } else {
                objProxy.realmSet$restSeconds((long) json.getLong("restSeconds"));
            }
        }
        if (json.has("lastStateChangeTime")) {
            if (json.isNull("lastStateChangeTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastStateChangeTime' to null.");
            } else {
                objProxy.realmSet$lastStateChangeTime((long) json.getLong("lastStateChangeTime"));
            }
        }
        if (json.has("filterConfigJson")) {
            if (json.isNull("filterConfigJson")) {
                objProxy.realmSet$filterConfigJson(null);
            } else {
                objProxy.realmSet$filterConfigJson((String) json.getString("filterConfigJson"));
            }
        }
        if (json.has("retentionConfigJson")) {
            if (json.isNull("retentionConfigJson")) {
                objProxy.realmSet$retentionConfigJson(null);
            } else {
                objProxy.realmSet$retentionConfigJson((String) json.getString("retentionConfigJson"));
            }
        }
        if (json.has("settlementVersion")) {
            if (json.isNull("settlementVersion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'settlementVersion' to null.");
            } else {
                objProxy.realmSet$settlementVersion((int) json.getInt("settlementVersion"));
            }
        }
        if (json.has("maxSpeed")) {
            if (json.isNull("maxSpeed")) {
                objProxy.realmSet$maxSpeed(null);
            } else {
                objProxy.realmSet$maxSpeed((double) json.getDouble("maxSpeed"));
            }
        }
        if (json.has("pointCount")) {
            if (json.isNull("pointCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pointCount' to null.");
            } else {
                objProxy.realmSet$pointCount((int) json.getInt("pointCount"));
            }
        }
        if (json.has("stepAccumulated")) {
            if (json.isNull("stepAccumulated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stepAccumulated' to null.");
            } else {
                objProxy.realmSet$stepAccumulated((long) json.getLong("stepAccumulated"));
            }
        }
        if (json.has("stepCounterBaseline")) {
            if (json.isNull("stepCounterBaseline")) {
                objProxy.realmSet$stepCounterBaseline(null);
            } else {
                objProxy.realmSet$stepCounterBaseline((long) json.getLong("stepCounterBaseline"));
            }
        }
        if (json.has("stepCount")) {
            if (json.isNull("stepCount")) {
                objProxy.realmSet$stepCount(null);
            } else {
                objProxy.realmSet$stepCount((int) json.getInt("stepCount"));
            }
        }
        if (json.has("calories")) {
            if (json.isNull("calories")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'calories' to null.");
            } else {
                objProxy.realmSet$calories((int) json.getInt("calories"));
            }
        }
        if (json.has("bodyWeightKg")) {
            if (json.isNull("bodyWeightKg")) {
                objProxy.realmSet$bodyWeightKg(null);
            } else {
                objProxy.realmSet$bodyWeightKg((double) json.getDouble("bodyWeightKg"));
            }
        }
        if (json.has("highestAltitude")) {
            if (json.isNull("highestAltitude")) {
                objProxy.realmSet$highestAltitude(null);
            } else {
                objProxy.realmSet$highestAltitude((double) json.getDouble("highestAltitude"));
            }
        }
        if (json.has("lowestAltitude")) {
            if (json.isNull("lowestAltitude")) {
                objProxy.realmSet$lowestAltitude(null);
            } else {
                objProxy.realmSet$lowestAltitude((double) json.getDouble("lowestAltitude"));
            }
        }
        if (json.has("lastPointTime")) {
            if (json.isNull("lastPointTime")) {
                objProxy.realmSet$lastPointTime(null);
            } else {
                objProxy.realmSet$lastPointTime((long) json.getLong("lastPointTime"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static TrajectorySessionInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final TrajectorySessionInfo obj = new TrajectorySessionInfo();
        final com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
            } else if (name.equals("serverId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serverId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serverId(null);
                }
            } else if (name.equals("routeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeId(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("coordinateType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$coordinateType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$coordinateType(null);
                }
            } else if (name.equals("dataSource")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dataSource((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dataSource(null);
                }
            } else if (name.equals("dataOwnership")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dataOwnership((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dataOwnership(null);
                }
            } else if (name.equals("startedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startedAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startedAt' to null.");
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$createdAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
                }
            } else if (name.equals("endedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$endedAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$endedAt(null);
                }
            } else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$duration((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$updatedAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
                }
            } else if (name.equals("recordStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recordStatus((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordStatus' to null.");
                }
            } else if (name.equals("uploadStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$uploadStatus((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'uploadStatus' to null.");
                }
            } else if (name.equals("uploadAttemptCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$uploadAttemptCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'uploadAttemptCount' to null.");
                }
            } else if (name.equals("lastUploadError")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastUploadError((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastUploadError(null);
                }
            } else if (name.equals("ownerLeaseUpdatedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ownerLeaseUpdatedAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ownerLeaseUpdatedAt' to null.");
                }
            } else if (name.equals("totalDistanceCm")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$totalDistanceCm((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalDistanceCm' to null.");
                }
            } else if (name.equals("cityName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cityName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cityName(null);
                }
            } else if (name.equals("totalDistance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$totalDistance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalDistance' to null.");
                }
            } else if (name.equals("climbDistance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$climbDistance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'climbDistance' to null.");
                }
            } else if (name.equals("flatDistance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$flatDistance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'flatDistance' to null.");
                }
            } else if (name.equals("downhillDistance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$downhillDistance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'downhillDistance' to null.");
                }
            } else if (name.equals("climbHeight")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$climbHeight((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'climbHeight' to null.");
                }
            } else if (name.equals("declineHeight")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$declineHeight((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'declineHeight' to null.");
                }
            } else if (name.equals("currentSegmentIndex")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currentSegmentIndex((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'currentSegmentIndex' to null.");
                }
            } else if (name.equals("pauseCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pauseCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pauseCount' to null.");
                }
            } else if (name.equals("restSeconds")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$restSeconds((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'restSeconds' to null.");
                }
            } else if (name.equals("lastStateChangeTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastStateChangeTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastStateChangeTime' to null.");
                }
            } else if (name.equals("filterConfigJson")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$filterConfigJson((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$filterConfigJson(null);
                }
            } else if (name.equals("retentionConfigJson")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$retentionConfigJson((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$retentionConfigJson(null);
                }
            } else if (name.equals("settlementVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$settlementVersion((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'settlementVersion' to null.");
                }
            } else if (name.equals("maxSpeed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maxSpeed((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$maxSpeed(null);
                }
            } else if (name.equals("pointCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pointCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pointCount' to null.");
                }
            } else if (name.equals("stepAccumulated")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stepAccumulated((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stepAccumulated' to null.");
                }
            } else if (name.equals("stepCounterBaseline")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stepCounterBaseline((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stepCounterBaseline(null);
                }
            } else if (name.equals("stepCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stepCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stepCount(null);
                }
            } else if (name.equals("calories")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$calories((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'calories' to null.");
                }
            } else if (name.equals("bodyWeightKg")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bodyWeightKg((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bodyWeightKg(null);
                }
            } else if (name.equals("highestAltitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$highestAltitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$highestAltitude(null);
                }
            } else if (name.equals("lowestAltitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lowestAltitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lowestAltitude(null);
                }
            } else if (name.equals("lastPointTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastPointTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastPointTime(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    public static long insert(Realm realm, TrajectorySessionInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectorySessionInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectorySessionInfoColumnInfo columnInfo = (TrajectorySessionInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectorySessionInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        String realmGet$serverId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$serverId();
        if (realmGet$serverId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serverIdColKey, objKey, realmGet$serverId, false);
        }
        String realmGet$routeId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$routeId();
        if (realmGet$routeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, objKey, realmGet$routeId, false);
        }
        String realmGet$name = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        }
        String realmGet$type = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, realmGet$type, false);
        }
        String realmGet$coordinateType = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$coordinateType();
        if (realmGet$coordinateType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, realmGet$coordinateType, false);
        }
        String realmGet$dataSource = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$dataSource();
        if (realmGet$dataSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataSourceColKey, objKey, realmGet$dataSource, false);
        }
        String realmGet$dataOwnership = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$dataOwnership();
        if (realmGet$dataOwnership != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataOwnershipColKey, objKey, realmGet$dataOwnership, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.startedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$startedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$createdAt(), false);
        Long realmGet$endedAt = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$endedAt();
        if (realmGet$endedAt != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.endedAtColKey, objKey, realmGet$endedAt, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordStatusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$recordStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.uploadStatusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$uploadStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.uploadAttemptCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$uploadAttemptCount(), false);
        String realmGet$lastUploadError = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastUploadError();
        if (realmGet$lastUploadError != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastUploadErrorColKey, objKey, realmGet$lastUploadError, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.ownerLeaseUpdatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$ownerLeaseUpdatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalDistanceCmColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$totalDistanceCm(), false);
        String realmGet$cityName = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$cityName();
        if (realmGet$cityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityNameColKey, objKey, realmGet$cityName, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$totalDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.climbDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$climbDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.flatDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$flatDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.downhillDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$downhillDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.climbHeightColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$climbHeight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.declineHeightColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$declineHeight(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currentSegmentIndexColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$currentSegmentIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pauseCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$pauseCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.restSecondsColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$restSeconds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastStateChangeTimeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastStateChangeTime(), false);
        String realmGet$filterConfigJson = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$filterConfigJson();
        if (realmGet$filterConfigJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filterConfigJsonColKey, objKey, realmGet$filterConfigJson, false);
        }
        String realmGet$retentionConfigJson = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$retentionConfigJson();
        if (realmGet$retentionConfigJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.retentionConfigJsonColKey, objKey, realmGet$retentionConfigJson, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.settlementVersionColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$settlementVersion(), false);
        Double realmGet$maxSpeed = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$maxSpeed();
        if (realmGet$maxSpeed != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.maxSpeedColKey, objKey, realmGet$maxSpeed, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.pointCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$pointCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepAccumulatedColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepAccumulated(), false);
        Long realmGet$stepCounterBaseline = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepCounterBaseline();
        if (realmGet$stepCounterBaseline != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.stepCounterBaselineColKey, objKey, realmGet$stepCounterBaseline, false);
        }
        Integer realmGet$stepCount = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepCount();
        if (realmGet$stepCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.stepCountColKey, objKey, realmGet$stepCount, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.caloriesColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$calories(), false);
        Double realmGet$bodyWeightKg = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$bodyWeightKg();
        if (realmGet$bodyWeightKg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.bodyWeightKgColKey, objKey, realmGet$bodyWeightKg, false);
        }
        Double realmGet$highestAltitude = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$highestAltitude();
        if (realmGet$highestAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, realmGet$highestAltitude, false);
        }
        Double realmGet$lowestAltitude = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lowestAltitude();
        if (realmGet$lowestAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lowestAltitudeColKey, objKey, realmGet$lowestAltitude, false);
        }
        Long realmGet$lastPointTime = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastPointTime();
        if (realmGet$lastPointTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastPointTimeColKey, objKey, realmGet$lastPointTime, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectorySessionInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectorySessionInfoColumnInfo columnInfo = (TrajectorySessionInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectorySessionInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectorySessionInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectorySessionInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            String realmGet$serverId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$serverId();
            if (realmGet$serverId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serverIdColKey, objKey, realmGet$serverId, false);
            }
            String realmGet$routeId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$routeId();
            if (realmGet$routeId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, objKey, realmGet$routeId, false);
            }
            String realmGet$name = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
            }
            String realmGet$type = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, realmGet$type, false);
            }
            String realmGet$coordinateType = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$coordinateType();
            if (realmGet$coordinateType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, realmGet$coordinateType, false);
            }
            String realmGet$dataSource = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$dataSource();
            if (realmGet$dataSource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dataSourceColKey, objKey, realmGet$dataSource, false);
            }
            String realmGet$dataOwnership = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$dataOwnership();
            if (realmGet$dataOwnership != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dataOwnershipColKey, objKey, realmGet$dataOwnership, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.startedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$startedAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$createdAt(), false);
            Long realmGet$endedAt = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$endedAt();
            if (realmGet$endedAt != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.endedAtColKey, objKey, realmGet$endedAt, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordStatusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$recordStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.uploadStatusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$uploadStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.uploadAttemptCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$uploadAttemptCount(), false);
            String realmGet$lastUploadError = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastUploadError();
            if (realmGet$lastUploadError != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastUploadErrorColKey, objKey, realmGet$lastUploadError, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.ownerLeaseUpdatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$ownerLeaseUpdatedAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.totalDistanceCmColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$totalDistanceCm(), false);
            String realmGet$cityName = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$cityName();
            if (realmGet$cityName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cityNameColKey, objKey, realmGet$cityName, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$totalDistance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.climbDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$climbDistance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.flatDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$flatDistance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.downhillDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$downhillDistance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.climbHeightColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$climbHeight(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.declineHeightColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$declineHeight(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.currentSegmentIndexColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$currentSegmentIndex(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.pauseCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$pauseCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.restSecondsColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$restSeconds(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastStateChangeTimeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastStateChangeTime(), false);
            String realmGet$filterConfigJson = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$filterConfigJson();
            if (realmGet$filterConfigJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filterConfigJsonColKey, objKey, realmGet$filterConfigJson, false);
            }
            String realmGet$retentionConfigJson = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$retentionConfigJson();
            if (realmGet$retentionConfigJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.retentionConfigJsonColKey, objKey, realmGet$retentionConfigJson, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.settlementVersionColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$settlementVersion(), false);
            Double realmGet$maxSpeed = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$maxSpeed();
            if (realmGet$maxSpeed != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.maxSpeedColKey, objKey, realmGet$maxSpeed, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.pointCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$pointCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.stepAccumulatedColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepAccumulated(), false);
            Long realmGet$stepCounterBaseline = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepCounterBaseline();
            if (realmGet$stepCounterBaseline != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.stepCounterBaselineColKey, objKey, realmGet$stepCounterBaseline, false);
            }
            Integer realmGet$stepCount = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepCount();
            if (realmGet$stepCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.stepCountColKey, objKey, realmGet$stepCount, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.caloriesColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$calories(), false);
            Double realmGet$bodyWeightKg = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$bodyWeightKg();
            if (realmGet$bodyWeightKg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.bodyWeightKgColKey, objKey, realmGet$bodyWeightKg, false);
            }
            Double realmGet$highestAltitude = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$highestAltitude();
            if (realmGet$highestAltitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, realmGet$highestAltitude, false);
            }
            Double realmGet$lowestAltitude = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lowestAltitude();
            if (realmGet$lowestAltitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.lowestAltitudeColKey, objKey, realmGet$lowestAltitude, false);
            }
            Long realmGet$lastPointTime = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastPointTime();
            if (realmGet$lastPointTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.lastPointTimeColKey, objKey, realmGet$lastPointTime, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, TrajectorySessionInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectorySessionInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectorySessionInfoColumnInfo columnInfo = (TrajectorySessionInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectorySessionInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        String realmGet$serverId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$serverId();
        if (realmGet$serverId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serverIdColKey, objKey, realmGet$serverId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serverIdColKey, objKey, false);
        }
        String realmGet$routeId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$routeId();
        if (realmGet$routeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, objKey, realmGet$routeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeIdColKey, objKey, false);
        }
        String realmGet$name = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
        }
        String realmGet$type = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, objKey, false);
        }
        String realmGet$coordinateType = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$coordinateType();
        if (realmGet$coordinateType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, realmGet$coordinateType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, false);
        }
        String realmGet$dataSource = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$dataSource();
        if (realmGet$dataSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataSourceColKey, objKey, realmGet$dataSource, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataSourceColKey, objKey, false);
        }
        String realmGet$dataOwnership = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$dataOwnership();
        if (realmGet$dataOwnership != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataOwnershipColKey, objKey, realmGet$dataOwnership, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataOwnershipColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.startedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$startedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$createdAt(), false);
        Long realmGet$endedAt = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$endedAt();
        if (realmGet$endedAt != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.endedAtColKey, objKey, realmGet$endedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endedAtColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recordStatusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$recordStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.uploadStatusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$uploadStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.uploadAttemptCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$uploadAttemptCount(), false);
        String realmGet$lastUploadError = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastUploadError();
        if (realmGet$lastUploadError != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastUploadErrorColKey, objKey, realmGet$lastUploadError, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUploadErrorColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.ownerLeaseUpdatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$ownerLeaseUpdatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalDistanceCmColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$totalDistanceCm(), false);
        String realmGet$cityName = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$cityName();
        if (realmGet$cityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityNameColKey, objKey, realmGet$cityName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityNameColKey, objKey, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$totalDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.climbDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$climbDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.flatDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$flatDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.downhillDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$downhillDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.climbHeightColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$climbHeight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.declineHeightColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$declineHeight(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currentSegmentIndexColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$currentSegmentIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pauseCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$pauseCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.restSecondsColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$restSeconds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastStateChangeTimeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastStateChangeTime(), false);
        String realmGet$filterConfigJson = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$filterConfigJson();
        if (realmGet$filterConfigJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filterConfigJsonColKey, objKey, realmGet$filterConfigJson, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filterConfigJsonColKey, objKey, false);
        }
        String realmGet$retentionConfigJson = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$retentionConfigJson();
        if (realmGet$retentionConfigJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.retentionConfigJsonColKey, objKey, realmGet$retentionConfigJson, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.retentionConfigJsonColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.settlementVersionColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$settlementVersion(), false);
        Double realmGet$maxSpeed = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$maxSpeed();
        if (realmGet$maxSpeed != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.maxSpeedColKey, objKey, realmGet$maxSpeed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxSpeedColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.pointCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$pointCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepAccumulatedColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepAccumulated(), false);
        Long realmGet$stepCounterBaseline = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepCounterBaseline();
        if (realmGet$stepCounterBaseline != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.stepCounterBaselineColKey, objKey, realmGet$stepCounterBaseline, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stepCounterBaselineColKey, objKey, false);
        }
        Integer realmGet$stepCount = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepCount();
        if (realmGet$stepCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.stepCountColKey, objKey, realmGet$stepCount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stepCountColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.caloriesColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$calories(), false);
        Double realmGet$bodyWeightKg = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$bodyWeightKg();
        if (realmGet$bodyWeightKg != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.bodyWeightKgColKey, objKey, realmGet$bodyWeightKg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bodyWeightKgColKey, objKey, false);
        }
        Double realmGet$highestAltitude = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$highestAltitude();
        if (realmGet$highestAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, realmGet$highestAltitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, false);
        }
        Double realmGet$lowestAltitude = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lowestAltitude();
        if (realmGet$lowestAltitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lowestAltitudeColKey, objKey, realmGet$lowestAltitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lowestAltitudeColKey, objKey, false);
        }
        Long realmGet$lastPointTime = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastPointTime();
        if (realmGet$lastPointTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastPointTimeColKey, objKey, realmGet$lastPointTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastPointTimeColKey, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectorySessionInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectorySessionInfoColumnInfo columnInfo = (TrajectorySessionInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectorySessionInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectorySessionInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectorySessionInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            String realmGet$serverId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$serverId();
            if (realmGet$serverId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serverIdColKey, objKey, realmGet$serverId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serverIdColKey, objKey, false);
            }
            String realmGet$routeId = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$routeId();
            if (realmGet$routeId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, objKey, realmGet$routeId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.routeIdColKey, objKey, false);
            }
            String realmGet$name = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
            }
            String realmGet$type = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, objKey, false);
            }
            String realmGet$coordinateType = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$coordinateType();
            if (realmGet$coordinateType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, realmGet$coordinateType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, false);
            }
            String realmGet$dataSource = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$dataSource();
            if (realmGet$dataSource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dataSourceColKey, objKey, realmGet$dataSource, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dataSourceColKey, objKey, false);
            }
            String realmGet$dataOwnership = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$dataOwnership();
            if (realmGet$dataOwnership != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dataOwnershipColKey, objKey, realmGet$dataOwnership, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dataOwnershipColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.startedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$startedAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$createdAt(), false);
            Long realmGet$endedAt = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$endedAt();
            if (realmGet$endedAt != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.endedAtColKey, objKey, realmGet$endedAt, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endedAtColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$duration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recordStatusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$recordStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.uploadStatusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$uploadStatus(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.uploadAttemptCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$uploadAttemptCount(), false);
            String realmGet$lastUploadError = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastUploadError();
            if (realmGet$lastUploadError != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastUploadErrorColKey, objKey, realmGet$lastUploadError, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastUploadErrorColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.ownerLeaseUpdatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$ownerLeaseUpdatedAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.totalDistanceCmColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$totalDistanceCm(), false);
            String realmGet$cityName = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$cityName();
            if (realmGet$cityName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cityNameColKey, objKey, realmGet$cityName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cityNameColKey, objKey, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$totalDistance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.climbDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$climbDistance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.flatDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$flatDistance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.downhillDistanceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$downhillDistance(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.climbHeightColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$climbHeight(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.declineHeightColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$declineHeight(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.currentSegmentIndexColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$currentSegmentIndex(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.pauseCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$pauseCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.restSecondsColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$restSeconds(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastStateChangeTimeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastStateChangeTime(), false);
            String realmGet$filterConfigJson = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$filterConfigJson();
            if (realmGet$filterConfigJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filterConfigJsonColKey, objKey, realmGet$filterConfigJson, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.filterConfigJsonColKey, objKey, false);
            }
            String realmGet$retentionConfigJson = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$retentionConfigJson();
            if (realmGet$retentionConfigJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.retentionConfigJsonColKey, objKey, realmGet$retentionConfigJson, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.retentionConfigJsonColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.settlementVersionColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$settlementVersion(), false);
            Double realmGet$maxSpeed = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$maxSpeed();
            if (realmGet$maxSpeed != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.maxSpeedColKey, objKey, realmGet$maxSpeed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.maxSpeedColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.pointCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$pointCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.stepAccumulatedColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepAccumulated(), false);
            Long realmGet$stepCounterBaseline = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepCounterBaseline();
            if (realmGet$stepCounterBaseline != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.stepCounterBaselineColKey, objKey, realmGet$stepCounterBaseline, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stepCounterBaselineColKey, objKey, false);
            }
            Integer realmGet$stepCount = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$stepCount();
            if (realmGet$stepCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.stepCountColKey, objKey, realmGet$stepCount, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stepCountColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.caloriesColKey, objKey, ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$calories(), false);
            Double realmGet$bodyWeightKg = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$bodyWeightKg();
            if (realmGet$bodyWeightKg != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.bodyWeightKgColKey, objKey, realmGet$bodyWeightKg, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bodyWeightKgColKey, objKey, false);
            }
            Double realmGet$highestAltitude = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$highestAltitude();
            if (realmGet$highestAltitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, realmGet$highestAltitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.highestAltitudeColKey, objKey, false);
            }
            Double realmGet$lowestAltitude = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lowestAltitude();
            if (realmGet$lowestAltitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.lowestAltitudeColKey, objKey, realmGet$lowestAltitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lowestAltitudeColKey, objKey, false);
            }
            Long realmGet$lastPointTime = ((com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) object).realmGet$lastPointTime();
            if (realmGet$lastPointTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.lastPointTimeColKey, objKey, realmGet$lastPointTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastPointTimeColKey, objKey, false);
            }
        }
    }

    public static TrajectorySessionInfo createDetachedCopy(TrajectorySessionInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TrajectorySessionInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TrajectorySessionInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TrajectorySessionInfo) cachedObject.object;
            }
            unmanagedObject = (TrajectorySessionInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface unmanagedCopy = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) unmanagedObject;
        com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface realmSource = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$serverId(realmSource.realmGet$serverId());
        unmanagedCopy.realmSet$routeId(realmSource.realmGet$routeId());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$coordinateType(realmSource.realmGet$coordinateType());
        unmanagedCopy.realmSet$dataSource(realmSource.realmGet$dataSource());
        unmanagedCopy.realmSet$dataOwnership(realmSource.realmGet$dataOwnership());
        unmanagedCopy.realmSet$startedAt(realmSource.realmGet$startedAt());
        unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
        unmanagedCopy.realmSet$endedAt(realmSource.realmGet$endedAt());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
        unmanagedCopy.realmSet$recordStatus(realmSource.realmGet$recordStatus());
        unmanagedCopy.realmSet$uploadStatus(realmSource.realmGet$uploadStatus());
        unmanagedCopy.realmSet$uploadAttemptCount(realmSource.realmGet$uploadAttemptCount());
        unmanagedCopy.realmSet$lastUploadError(realmSource.realmGet$lastUploadError());
        unmanagedCopy.realmSet$ownerLeaseUpdatedAt(realmSource.realmGet$ownerLeaseUpdatedAt());
        unmanagedCopy.realmSet$totalDistanceCm(realmSource.realmGet$totalDistanceCm());
        unmanagedCopy.realmSet$cityName(realmSource.realmGet$cityName());
        unmanagedCopy.realmSet$totalDistance(realmSource.realmGet$totalDistance());
        unmanagedCopy.realmSet$climbDistance(realmSource.realmGet$climbDistance());
        unmanagedCopy.realmSet$flatDistance(realmSource.realmGet$flatDistance());
        unmanagedCopy.realmSet$downhillDistance(realmSource.realmGet$downhillDistance());
        unmanagedCopy.realmSet$climbHeight(realmSource.realmGet$climbHeight());
        unmanagedCopy.realmSet$declineHeight(realmSource.realmGet$declineHeight());
        unmanagedCopy.realmSet$currentSegmentIndex(realmSource.realmGet$currentSegmentIndex());
        unmanagedCopy.realmSet$pauseCount(realmSource.realmGet$pauseCount());
        unmanagedCopy.realmSet$restSeconds(realmSource.realmGet$restSeconds());
        unmanagedCopy.realmSet$lastStateChangeTime(realmSource.realmGet$lastStateChangeTime());
        unmanagedCopy.realmSet$filterConfigJson(realmSource.realmGet$filterConfigJson());
        unmanagedCopy.realmSet$retentionConfigJson(realmSource.realmGet$retentionConfigJson());
        unmanagedCopy.realmSet$settlementVersion(realmSource.realmGet$settlementVersion());
        unmanagedCopy.realmSet$maxSpeed(realmSource.realmGet$maxSpeed());
        unmanagedCopy.realmSet$pointCount(realmSource.realmGet$pointCount());
        unmanagedCopy.realmSet$stepAccumulated(realmSource.realmGet$stepAccumulated());
        unmanagedCopy.realmSet$stepCounterBaseline(realmSource.realmGet$stepCounterBaseline());
        unmanagedCopy.realmSet$stepCount(realmSource.realmGet$stepCount());
        unmanagedCopy.realmSet$calories(realmSource.realmGet$calories());
        unmanagedCopy.realmSet$bodyWeightKg(realmSource.realmGet$bodyWeightKg());
        unmanagedCopy.realmSet$highestAltitude(realmSource.realmGet$highestAltitude());
        unmanagedCopy.realmSet$lowestAltitude(realmSource.realmGet$lowestAltitude());
        unmanagedCopy.realmSet$lastPointTime(realmSource.realmGet$lastPointTime());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TrajectorySessionInfo = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverId:");
        stringBuilder.append(realmGet$serverId() != null ? realmGet$serverId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{routeId:");
        stringBuilder.append(realmGet$routeId() != null ? realmGet$routeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coordinateType:");
        stringBuilder.append(realmGet$coordinateType() != null ? realmGet$coordinateType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataSource:");
        stringBuilder.append(realmGet$dataSource() != null ? realmGet$dataSource() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataOwnership:");
        stringBuilder.append(realmGet$dataOwnership() != null ? realmGet$dataOwnership() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startedAt:");
        stringBuilder.append(realmGet$startedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endedAt:");
        stringBuilder.append(realmGet$endedAt() != null ? realmGet$endedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recordStatus:");
        stringBuilder.append(realmGet$recordStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uploadStatus:");
        stringBuilder.append(realmGet$uploadStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uploadAttemptCount:");
        stringBuilder.append(realmGet$uploadAttemptCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUploadError:");
        stringBuilder.append(realmGet$lastUploadError() != null ? realmGet$lastUploadError() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ownerLeaseUpdatedAt:");
        stringBuilder.append(realmGet$ownerLeaseUpdatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalDistanceCm:");
        stringBuilder.append(realmGet$totalDistanceCm());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityName:");
        stringBuilder.append(realmGet$cityName() != null ? realmGet$cityName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalDistance:");
        stringBuilder.append(realmGet$totalDistance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{climbDistance:");
        stringBuilder.append(realmGet$climbDistance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flatDistance:");
        stringBuilder.append(realmGet$flatDistance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downhillDistance:");
        stringBuilder.append(realmGet$downhillDistance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{climbHeight:");
        stringBuilder.append(realmGet$climbHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{declineHeight:");
        stringBuilder.append(realmGet$declineHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currentSegmentIndex:");
        stringBuilder.append(realmGet$currentSegmentIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pauseCount:");
        stringBuilder.append(realmGet$pauseCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{restSeconds:");
        stringBuilder.append(realmGet$restSeconds());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastStateChangeTime:");
        stringBuilder.append(realmGet$lastStateChangeTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filterConfigJson:");
        stringBuilder.append(realmGet$filterConfigJson() != null ? realmGet$filterConfigJson() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{retentionConfigJson:");
        stringBuilder.append(realmGet$retentionConfigJson() != null ? realmGet$retentionConfigJson() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{settlementVersion:");
        stringBuilder.append(realmGet$settlementVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxSpeed:");
        stringBuilder.append(realmGet$maxSpeed() != null ? realmGet$maxSpeed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pointCount:");
        stringBuilder.append(realmGet$pointCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stepAccumulated:");
        stringBuilder.append(realmGet$stepAccumulated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stepCounterBaseline:");
        stringBuilder.append(realmGet$stepCounterBaseline() != null ? realmGet$stepCounterBaseline() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stepCount:");
        stringBuilder.append(realmGet$stepCount() != null ? realmGet$stepCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{calories:");
        stringBuilder.append(realmGet$calories());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bodyWeightKg:");
        stringBuilder.append(realmGet$bodyWeightKg() != null ? realmGet$bodyWeightKg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{highestAltitude:");
        stringBuilder.append(realmGet$highestAltitude() != null ? realmGet$highestAltitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lowestAltitude:");
        stringBuilder.append(realmGet$lowestAltitude() != null ? realmGet$lowestAltitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPointTime:");
        stringBuilder.append(realmGet$lastPointTime() != null ? realmGet$lastPointTime() : "null");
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
        com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy aTrajectorySessionInfo = (com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aTrajectorySessionInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTrajectorySessionInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aTrajectorySessionInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
