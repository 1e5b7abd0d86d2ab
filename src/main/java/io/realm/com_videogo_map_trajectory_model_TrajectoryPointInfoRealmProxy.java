package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.map.trajectory.model.TrajectoryPointInfo;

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

/** The Realm proxy of {@link TrajectoryPointInfo}, in the shape that Realm's annotation processor gives the other models. */
@SuppressWarnings("all")
public class com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy extends TrajectoryPointInfo
    implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TrajectoryPointInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TrajectoryPointInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    public static final class TrajectoryPointInfoColumnInfo extends ColumnInfo {
        public long idColKey;
        public long trajectoryIdColKey;
        public long userIdColKey;
        public long sequenceColKey;
        public long segmentIndexColKey;
        public long clientRequestIdColKey;
        public long latitudeColKey;
        public long longitudeColKey;
        public long altitudeColKey;
        public long accuracyColKey;
        public long speedColKey;
        public long bearingColKey;
        public long timestampColKey;
        public long timestampMsColKey;
        public long coordinateTypeColKey;
        public long locationTypeColKey;

        public TrajectoryPointInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TrajectoryPointInfo");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.trajectoryIdColKey = addColumnDetails("trajectoryId", "trajectoryId", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.sequenceColKey = addColumnDetails("sequence", "sequence", objectSchemaInfo);
            this.segmentIndexColKey = addColumnDetails("segmentIndex", "segmentIndex", objectSchemaInfo);
            this.clientRequestIdColKey = addColumnDetails("clientRequestId", "clientRequestId", objectSchemaInfo);
            this.latitudeColKey = addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.longitudeColKey = addColumnDetails("longitude", "longitude", objectSchemaInfo);
            this.altitudeColKey = addColumnDetails("altitude", "altitude", objectSchemaInfo);
            this.accuracyColKey = addColumnDetails("accuracy", "accuracy", objectSchemaInfo);
            this.speedColKey = addColumnDetails("speed", "speed", objectSchemaInfo);
            this.bearingColKey = addColumnDetails("bearing", "bearing", objectSchemaInfo);
            this.timestampColKey = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.timestampMsColKey = addColumnDetails("timestampMs", "timestampMs", objectSchemaInfo);
            this.coordinateTypeColKey = addColumnDetails("coordinateType", "coordinateType", objectSchemaInfo);
            this.locationTypeColKey = addColumnDetails("locationType", "locationType", objectSchemaInfo);
        }

        public TrajectoryPointInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new TrajectoryPointInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TrajectoryPointInfoColumnInfo src = (TrajectoryPointInfoColumnInfo) rawSrc;
            final TrajectoryPointInfoColumnInfo dst = (TrajectoryPointInfoColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.trajectoryIdColKey = src.trajectoryIdColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.sequenceColKey = src.sequenceColKey;
            dst.segmentIndexColKey = src.segmentIndexColKey;
            dst.clientRequestIdColKey = src.clientRequestIdColKey;
            dst.latitudeColKey = src.latitudeColKey;
            dst.longitudeColKey = src.longitudeColKey;
            dst.altitudeColKey = src.altitudeColKey;
            dst.accuracyColKey = src.accuracyColKey;
            dst.speedColKey = src.speedColKey;
            dst.bearingColKey = src.bearingColKey;
            dst.timestampColKey = src.timestampColKey;
            dst.timestampMsColKey = src.timestampMsColKey;
            dst.coordinateTypeColKey = src.coordinateTypeColKey;
            dst.locationTypeColKey = src.locationTypeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private TrajectoryPointInfoColumnInfo columnInfo;
    private ProxyState<TrajectoryPointInfo> proxyState;

    public com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy() {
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

    public String realmGet$trajectoryId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.trajectoryIdColKey);
    }

    public void realmSet$trajectoryId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trajectoryIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.trajectoryIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trajectoryIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.trajectoryIdColKey, value);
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

    public long realmGet$sequence() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.sequenceColKey);
    }

    public void realmSet$sequence(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sequenceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sequenceColKey, value);
    }

    public int realmGet$segmentIndex() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.segmentIndexColKey);
    }

    public void realmSet$segmentIndex(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.segmentIndexColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.segmentIndexColKey, value);
    }

    public String realmGet$clientRequestId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.clientRequestIdColKey);
    }

    public void realmSet$clientRequestId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clientRequestIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.clientRequestIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clientRequestIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.clientRequestIdColKey, value);
    }

    public double realmGet$latitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.latitudeColKey);
    }

    public void realmSet$latitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.latitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.latitudeColKey, value);
    }

    public double realmGet$longitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.longitudeColKey);
    }

    public void realmSet$longitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.longitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.longitudeColKey, value);
    }

    public double realmGet$altitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.altitudeColKey);
    }

    public void realmSet$altitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.altitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.altitudeColKey, value);
    }

    public float realmGet$accuracy() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.accuracyColKey);
    }

    public void realmSet$accuracy(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.accuracyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.accuracyColKey, value);
    }

    public float realmGet$speed() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.speedColKey);
    }

    public void realmSet$speed(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.speedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.speedColKey, value);
    }

    public float realmGet$bearing() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.bearingColKey);
    }

    public void realmSet$bearing(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.bearingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.bearingColKey, value);
    }

    public long realmGet$timestamp() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timestampColKey);
    }

    public void realmSet$timestamp(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timestampColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timestampColKey, value);
    }

    public long realmGet$timestampMs() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timestampMsColKey);
    }

    public void realmSet$timestampMs(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timestampMsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timestampMsColKey, value);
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

    public int realmGet$locationType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.locationTypeColKey);
    }

    public void realmSet$locationType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.locationTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.locationTypeColKey, value);
    }

    @SuppressWarnings("cast")
    static com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TrajectoryPointInfo.class), false, Collections.<String>emptyList());
        com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy obj = new com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static TrajectoryPointInfo copyOrUpdate(Realm realm, TrajectoryPointInfoColumnInfo columnInfo, TrajectoryPointInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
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
            return (TrajectoryPointInfo) cachedRealmObject;
        }

        TrajectoryPointInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TrajectoryPointInfo.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$id();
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
                    realmObject = new com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static TrajectoryPointInfo copy(Realm realm, TrajectoryPointInfoColumnInfo columnInfo, TrajectoryPointInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TrajectoryPointInfo) cachedRealmObject;
        }

        com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface unmanagedSource = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(TrajectoryPointInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.trajectoryIdColKey, unmanagedSource.realmGet$trajectoryId());
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addInteger(columnInfo.sequenceColKey, unmanagedSource.realmGet$sequence());
        builder.addInteger(columnInfo.segmentIndexColKey, unmanagedSource.realmGet$segmentIndex());
        builder.addString(columnInfo.clientRequestIdColKey, unmanagedSource.realmGet$clientRequestId());
        builder.addDouble(columnInfo.latitudeColKey, unmanagedSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, unmanagedSource.realmGet$longitude());
        builder.addDouble(columnInfo.altitudeColKey, unmanagedSource.realmGet$altitude());
        builder.addFloat(columnInfo.accuracyColKey, unmanagedSource.realmGet$accuracy());
        builder.addFloat(columnInfo.speedColKey, unmanagedSource.realmGet$speed());
        builder.addFloat(columnInfo.bearingColKey, unmanagedSource.realmGet$bearing());
        builder.addInteger(columnInfo.timestampColKey, unmanagedSource.realmGet$timestamp());
        builder.addInteger(columnInfo.timestampMsColKey, unmanagedSource.realmGet$timestampMs());
        builder.addString(columnInfo.coordinateTypeColKey, unmanagedSource.realmGet$coordinateType());
        builder.addInteger(columnInfo.locationTypeColKey, unmanagedSource.realmGet$locationType());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    static TrajectoryPointInfo update(Realm realm, TrajectoryPointInfoColumnInfo columnInfo, TrajectoryPointInfo realmObject, TrajectoryPointInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface realmObjectTarget = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) realmObject;
        com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface realmObjectSource = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(TrajectoryPointInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.trajectoryIdColKey, realmObjectSource.realmGet$trajectoryId());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addInteger(columnInfo.sequenceColKey, realmObjectSource.realmGet$sequence());
        builder.addInteger(columnInfo.segmentIndexColKey, realmObjectSource.realmGet$segmentIndex());
        builder.addString(columnInfo.clientRequestIdColKey, realmObjectSource.realmGet$clientRequestId());
        builder.addDouble(columnInfo.latitudeColKey, realmObjectSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, realmObjectSource.realmGet$longitude());
        builder.addDouble(columnInfo.altitudeColKey, realmObjectSource.realmGet$altitude());
        builder.addFloat(columnInfo.accuracyColKey, realmObjectSource.realmGet$accuracy());
        builder.addFloat(columnInfo.speedColKey, realmObjectSource.realmGet$speed());
        builder.addFloat(columnInfo.bearingColKey, realmObjectSource.realmGet$bearing());
        builder.addInteger(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());
        builder.addInteger(columnInfo.timestampMsColKey, realmObjectSource.realmGet$timestampMs());
        builder.addString(columnInfo.coordinateTypeColKey, realmObjectSource.realmGet$coordinateType());
        builder.addInteger(columnInfo.locationTypeColKey, realmObjectSource.realmGet$locationType());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static TrajectoryPointInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrajectoryPointInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TrajectoryPointInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TrajectoryPointInfo";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TrajectoryPointInfo", false, 16, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "trajectoryId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "sequence", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "segmentIndex", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "clientRequestId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "latitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "longitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "altitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "accuracy", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "speed", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "bearing", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "timestamp", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "timestampMs", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "coordinateType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "locationType", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static TrajectoryPointInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        TrajectoryPointInfo obj = null;
        if (update) {
            Table table = realm.getTable(TrajectoryPointInfo.class);
            TrajectoryPointInfoColumnInfo columnInfo = (TrajectoryPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPointInfo.class);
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
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(TrajectoryPointInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy) realm.createObjectInternal(TrajectoryPointInfo.class, null, true, excludeFields);
                } else {
                    obj = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy) realm.createObjectInternal(TrajectoryPointInfo.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) obj;
        if (json.has("trajectoryId")) {
            if (json.isNull("trajectoryId")) {
                objProxy.realmSet$trajectoryId(null);
            } else {
                objProxy.realmSet$trajectoryId((String) json.getString("trajectoryId"));
            }
        }
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                objProxy.realmSet$userId((String) json.getString("userId"));
            }
        }
        if (json.has("sequence")) {
            if (json.isNull("sequence")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sequence' to null.");
            } else {
                objProxy.realmSet$sequence((long) json.getLong("sequence"));
            }
        }
        if (json.has("segmentIndex")) {
            if (json.isNull("segmentIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'segmentIndex' to null.");
            } else {
                objProxy.realmSet$segmentIndex((int) json.getInt("segmentIndex"));
            }
        }
        if (json.has("clientRequestId")) {
            if (json.isNull("clientRequestId")) {
                objProxy.realmSet$clientRequestId(null);
            } else {
                objProxy.realmSet$clientRequestId((String) json.getString("clientRequestId"));
            }
        }
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
            } else {
                objProxy.realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
            } else {
                objProxy.realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        if (json.has("altitude")) {
            if (json.isNull("altitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'altitude' to null.");
            } else {
                objProxy.realmSet$altitude((double) json.getDouble("altitude"));
            }
        }
        if (json.has("accuracy")) {
            if (json.isNull("accuracy")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'accuracy' to null.");
            } else {
                objProxy.realmSet$accuracy((float) json.getDouble("accuracy"));
            }
        }
        if (json.has("speed")) {
            if (json.isNull("speed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
            } else {
                objProxy.realmSet$speed((float) json.getDouble("speed"));
            }
        }
        if (json.has("bearing")) {
            if (json.isNull("bearing")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bearing' to null.");
            } else {
                objProxy.realmSet$bearing((float) json.getDouble("bearing"));
            }
        }
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
            } else {
                objProxy.realmSet$timestamp((long) json.getLong("timestamp"));
            }
        }
        if (json.has("timestampMs")) {
            if (json.isNull("timestampMs")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timestampMs' to null.");
            } else {
                objProxy.realmSet$timestampMs((long) json.getLong("timestampMs"));
            }
        }
        if (json.has("coordinateType")) {
            if (json.isNull("coordinateType")) {
                objProxy.realmSet$coordinateType(null);
            } else {
                objProxy.realmSet$coordinateType((String) json.getString("coordinateType"));
            }
        }
        if (json.has("locationType")) {
            if (json.isNull("locationType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'locationType' to null.");
            } else {
                objProxy.realmSet$locationType((int) json.getInt("locationType"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static TrajectoryPointInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final TrajectoryPointInfo obj = new TrajectoryPointInfo();
        final com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) obj;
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
            } else if (name.equals("trajectoryId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trajectoryId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trajectoryId(null);
                }
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
            } else if (name.equals("sequence")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sequence((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sequence' to null.");
                }
            } else if (name.equals("segmentIndex")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$segmentIndex((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'segmentIndex' to null.");
                }
            } else if (name.equals("clientRequestId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$clientRequestId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$clientRequestId(null);
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$latitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$longitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
                }
            } else if (name.equals("altitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$altitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'altitude' to null.");
                }
            } else if (name.equals("accuracy")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accuracy((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'accuracy' to null.");
                }
            } else if (name.equals("speed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$speed((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
                }
            } else if (name.equals("bearing")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bearing((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bearing' to null.");
                }
            } else if (name.equals("timestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
                }
            } else if (name.equals("timestampMs")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timestampMs((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timestampMs' to null.");
                }
            } else if (name.equals("coordinateType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$coordinateType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$coordinateType(null);
                }
            } else if (name.equals("locationType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$locationType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'locationType' to null.");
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

    public static long insert(Realm realm, TrajectoryPointInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectoryPointInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryPointInfoColumnInfo columnInfo = (TrajectoryPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPointInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$trajectoryId();
        if (realmGet$trajectoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
        }
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$sequence(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.segmentIndexColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$segmentIndex(), false);
        String realmGet$clientRequestId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$clientRequestId();
        if (realmGet$clientRequestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, realmGet$clientRequestId, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$longitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$altitude(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.accuracyColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$accuracy(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.speedColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$speed(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.bearingColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$bearing(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$timestamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampMsColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$timestampMs(), false);
        String realmGet$coordinateType = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$coordinateType();
        if (realmGet$coordinateType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, realmGet$coordinateType, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.locationTypeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$locationType(), false);
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectoryPointInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryPointInfoColumnInfo columnInfo = (TrajectoryPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPointInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectoryPointInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectoryPointInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$trajectoryId();
            if (realmGet$trajectoryId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
            }
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$sequence(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.segmentIndexColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$segmentIndex(), false);
            String realmGet$clientRequestId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$clientRequestId();
            if (realmGet$clientRequestId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, realmGet$clientRequestId, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$latitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$longitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$altitude(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.accuracyColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$accuracy(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.speedColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$speed(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.bearingColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$bearing(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$timestamp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timestampMsColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$timestampMs(), false);
            String realmGet$coordinateType = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$coordinateType();
            if (realmGet$coordinateType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, realmGet$coordinateType, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.locationTypeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$locationType(), false);
        }
    }

    public static long insertOrUpdate(Realm realm, TrajectoryPointInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectoryPointInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryPointInfoColumnInfo columnInfo = (TrajectoryPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPointInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$trajectoryId();
        if (realmGet$trajectoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, false);
        }
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$sequence(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.segmentIndexColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$segmentIndex(), false);
        String realmGet$clientRequestId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$clientRequestId();
        if (realmGet$clientRequestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, realmGet$clientRequestId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$longitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$altitude(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.accuracyColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$accuracy(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.speedColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$speed(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.bearingColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$bearing(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$timestamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampMsColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$timestampMs(), false);
        String realmGet$coordinateType = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$coordinateType();
        if (realmGet$coordinateType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, realmGet$coordinateType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.locationTypeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$locationType(), false);
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectoryPointInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryPointInfoColumnInfo columnInfo = (TrajectoryPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPointInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectoryPointInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectoryPointInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$trajectoryId();
            if (realmGet$trajectoryId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, false);
            }
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.sequenceColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$sequence(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.segmentIndexColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$segmentIndex(), false);
            String realmGet$clientRequestId = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$clientRequestId();
            if (realmGet$clientRequestId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, realmGet$clientRequestId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$latitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$longitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$altitude(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.accuracyColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$accuracy(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.speedColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$speed(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.bearingColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$bearing(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$timestamp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timestampMsColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$timestampMs(), false);
            String realmGet$coordinateType = ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$coordinateType();
            if (realmGet$coordinateType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, realmGet$coordinateType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coordinateTypeColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.locationTypeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) object).realmGet$locationType(), false);
        }
    }

    public static TrajectoryPointInfo createDetachedCopy(TrajectoryPointInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TrajectoryPointInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TrajectoryPointInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TrajectoryPointInfo) cachedObject.object;
            }
            unmanagedObject = (TrajectoryPointInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface unmanagedCopy = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) unmanagedObject;
        com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface realmSource = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$trajectoryId(realmSource.realmGet$trajectoryId());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$sequence(realmSource.realmGet$sequence());
        unmanagedCopy.realmSet$segmentIndex(realmSource.realmGet$segmentIndex());
        unmanagedCopy.realmSet$clientRequestId(realmSource.realmGet$clientRequestId());
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());
        unmanagedCopy.realmSet$altitude(realmSource.realmGet$altitude());
        unmanagedCopy.realmSet$accuracy(realmSource.realmGet$accuracy());
        unmanagedCopy.realmSet$speed(realmSource.realmGet$speed());
        unmanagedCopy.realmSet$bearing(realmSource.realmGet$bearing());
        unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());
        unmanagedCopy.realmSet$timestampMs(realmSource.realmGet$timestampMs());
        unmanagedCopy.realmSet$coordinateType(realmSource.realmGet$coordinateType());
        unmanagedCopy.realmSet$locationType(realmSource.realmGet$locationType());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TrajectoryPointInfo = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trajectoryId:");
        stringBuilder.append(realmGet$trajectoryId() != null ? realmGet$trajectoryId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sequence:");
        stringBuilder.append(realmGet$sequence());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{segmentIndex:");
        stringBuilder.append(realmGet$segmentIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clientRequestId:");
        stringBuilder.append(realmGet$clientRequestId() != null ? realmGet$clientRequestId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{altitude:");
        stringBuilder.append(realmGet$altitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accuracy:");
        stringBuilder.append(realmGet$accuracy());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speed:");
        stringBuilder.append(realmGet$speed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bearing:");
        stringBuilder.append(realmGet$bearing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestampMs:");
        stringBuilder.append(realmGet$timestampMs());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coordinateType:");
        stringBuilder.append(realmGet$coordinateType() != null ? realmGet$coordinateType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationType:");
        stringBuilder.append(realmGet$locationType());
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
        com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy aTrajectoryPointInfo = (com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aTrajectoryPointInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTrajectoryPointInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aTrajectoryPointInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
