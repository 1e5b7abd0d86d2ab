package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;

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

/** The Realm proxy of {@link TrajectoryMarkPointInfo}, in the shape that Realm's annotation processor gives the other models. */
@SuppressWarnings("all")
public class com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy extends TrajectoryMarkPointInfo
    implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TrajectoryMarkPointInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TrajectoryMarkPointInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    public static final class TrajectoryMarkPointInfoColumnInfo extends ColumnInfo {
        public long idColKey;
        public long trajectoryIdColKey;
        public long userIdColKey;
        public long latitudeColKey;
        public long longitudeColKey;
        public long altitudeColKey;
        public long timestampColKey;
        public long typeColKey;
        public long textContentColKey;
        public long mediaPathColKey;
        public long mediaDurationColKey;
        public long labelPointTypeNameColKey;
        public long coordinateSourceColKey;
        public long locationInaccurateColKey;
        public long categoryColKey;
        public long categoryAncestorsColKey;
        public long createdAtColKey;
        public long updatedAtColKey;

        public TrajectoryMarkPointInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TrajectoryMarkPointInfo");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.trajectoryIdColKey = addColumnDetails("trajectoryId", "trajectoryId", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.latitudeColKey = addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.longitudeColKey = addColumnDetails("longitude", "longitude", objectSchemaInfo);
            this.altitudeColKey = addColumnDetails("altitude", "altitude", objectSchemaInfo);
            this.timestampColKey = addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.textContentColKey = addColumnDetails("textContent", "textContent", objectSchemaInfo);
            this.mediaPathColKey = addColumnDetails("mediaPath", "mediaPath", objectSchemaInfo);
            this.mediaDurationColKey = addColumnDetails("mediaDuration", "mediaDuration", objectSchemaInfo);
            this.labelPointTypeNameColKey = addColumnDetails("labelPointTypeName", "labelPointTypeName", objectSchemaInfo);
            this.coordinateSourceColKey = addColumnDetails("coordinateSource", "coordinateSource", objectSchemaInfo);
            this.locationInaccurateColKey = addColumnDetails("locationInaccurate", "locationInaccurate", objectSchemaInfo);
            this.categoryColKey = addColumnDetails("category", "category", objectSchemaInfo);
            this.categoryAncestorsColKey = addColumnDetails("categoryAncestors", "categoryAncestors", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
        }

        public TrajectoryMarkPointInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new TrajectoryMarkPointInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TrajectoryMarkPointInfoColumnInfo src = (TrajectoryMarkPointInfoColumnInfo) rawSrc;
            final TrajectoryMarkPointInfoColumnInfo dst = (TrajectoryMarkPointInfoColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.trajectoryIdColKey = src.trajectoryIdColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.latitudeColKey = src.latitudeColKey;
            dst.longitudeColKey = src.longitudeColKey;
            dst.altitudeColKey = src.altitudeColKey;
            dst.timestampColKey = src.timestampColKey;
            dst.typeColKey = src.typeColKey;
            dst.textContentColKey = src.textContentColKey;
            dst.mediaPathColKey = src.mediaPathColKey;
            dst.mediaDurationColKey = src.mediaDurationColKey;
            dst.labelPointTypeNameColKey = src.labelPointTypeNameColKey;
            dst.coordinateSourceColKey = src.coordinateSourceColKey;
            dst.locationInaccurateColKey = src.locationInaccurateColKey;
            dst.categoryColKey = src.categoryColKey;
            dst.categoryAncestorsColKey = src.categoryAncestorsColKey;
            dst.createdAtColKey = src.createdAtColKey;
            dst.updatedAtColKey = src.updatedAtColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private TrajectoryMarkPointInfoColumnInfo columnInfo;
    private ProxyState<TrajectoryMarkPointInfo> proxyState;

    public com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy() {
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

    public String realmGet$textContent() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.textContentColKey);
    }

    public void realmSet$textContent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textContentColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.textContentColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textContentColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textContentColKey, value);
    }

    public String realmGet$mediaPath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mediaPathColKey);
    }

    public void realmSet$mediaPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mediaPathColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.mediaPathColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mediaPathColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mediaPathColKey, value);
    }

    public long realmGet$mediaDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mediaDurationColKey);
    }

    public void realmSet$mediaDuration(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mediaDurationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mediaDurationColKey, value);
    }

    public String realmGet$labelPointTypeName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.labelPointTypeNameColKey);
    }

    public void realmSet$labelPointTypeName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.labelPointTypeNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.labelPointTypeNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.labelPointTypeNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.labelPointTypeNameColKey, value);
    }

    public String realmGet$coordinateSource() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.coordinateSourceColKey);
    }

    public void realmSet$coordinateSource(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coordinateSourceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.coordinateSourceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coordinateSourceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coordinateSourceColKey, value);
    }

    public boolean realmGet$locationInaccurate() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.locationInaccurateColKey);
    }

    public void realmSet$locationInaccurate(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.locationInaccurateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.locationInaccurateColKey, value);
    }

    public String realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.categoryColKey);
    }

    public void realmSet$category(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.categoryColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.categoryColKey, value);
    }

    public String realmGet$categoryAncestors() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.categoryAncestorsColKey);
    }

    public void realmSet$categoryAncestors(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryAncestorsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.categoryAncestorsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryAncestorsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.categoryAncestorsColKey, value);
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

    @SuppressWarnings("cast")
    static com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TrajectoryMarkPointInfo.class), false, Collections.<String>emptyList());
        com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy obj = new com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static TrajectoryMarkPointInfo copyOrUpdate(Realm realm, TrajectoryMarkPointInfoColumnInfo columnInfo, TrajectoryMarkPointInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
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
            return (TrajectoryMarkPointInfo) cachedRealmObject;
        }

        TrajectoryMarkPointInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TrajectoryMarkPointInfo.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$id();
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
                    realmObject = new com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static TrajectoryMarkPointInfo copy(Realm realm, TrajectoryMarkPointInfoColumnInfo columnInfo, TrajectoryMarkPointInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TrajectoryMarkPointInfo) cachedRealmObject;
        }

        com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface unmanagedSource = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(TrajectoryMarkPointInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.trajectoryIdColKey, unmanagedSource.realmGet$trajectoryId());
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addDouble(columnInfo.latitudeColKey, unmanagedSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, unmanagedSource.realmGet$longitude());
        builder.addDouble(columnInfo.altitudeColKey, unmanagedSource.realmGet$altitude());
        builder.addInteger(columnInfo.timestampColKey, unmanagedSource.realmGet$timestamp());
        builder.addInteger(columnInfo.typeColKey, unmanagedSource.realmGet$type());
        builder.addString(columnInfo.textContentColKey, unmanagedSource.realmGet$textContent());
        builder.addString(columnInfo.mediaPathColKey, unmanagedSource.realmGet$mediaPath());
        builder.addInteger(columnInfo.mediaDurationColKey, unmanagedSource.realmGet$mediaDuration());
        builder.addString(columnInfo.labelPointTypeNameColKey, unmanagedSource.realmGet$labelPointTypeName());
        builder.addString(columnInfo.coordinateSourceColKey, unmanagedSource.realmGet$coordinateSource());
        builder.addBoolean(columnInfo.locationInaccurateColKey, unmanagedSource.realmGet$locationInaccurate());
        builder.addString(columnInfo.categoryColKey, unmanagedSource.realmGet$category());
        builder.addString(columnInfo.categoryAncestorsColKey, unmanagedSource.realmGet$categoryAncestors());
        builder.addInteger(columnInfo.createdAtColKey, unmanagedSource.realmGet$createdAt());
        builder.addInteger(columnInfo.updatedAtColKey, unmanagedSource.realmGet$updatedAt());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    static TrajectoryMarkPointInfo update(Realm realm, TrajectoryMarkPointInfoColumnInfo columnInfo, TrajectoryMarkPointInfo realmObject, TrajectoryMarkPointInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface realmObjectTarget = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) realmObject;
        com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface realmObjectSource = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(TrajectoryMarkPointInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.trajectoryIdColKey, realmObjectSource.realmGet$trajectoryId());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addDouble(columnInfo.latitudeColKey, realmObjectSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, realmObjectSource.realmGet$longitude());
        builder.addDouble(columnInfo.altitudeColKey, realmObjectSource.realmGet$altitude());
        builder.addInteger(columnInfo.timestampColKey, realmObjectSource.realmGet$timestamp());
        builder.addInteger(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.textContentColKey, realmObjectSource.realmGet$textContent());
        builder.addString(columnInfo.mediaPathColKey, realmObjectSource.realmGet$mediaPath());
        builder.addInteger(columnInfo.mediaDurationColKey, realmObjectSource.realmGet$mediaDuration());
        builder.addString(columnInfo.labelPointTypeNameColKey, realmObjectSource.realmGet$labelPointTypeName());
        builder.addString(columnInfo.coordinateSourceColKey, realmObjectSource.realmGet$coordinateSource());
        builder.addBoolean(columnInfo.locationInaccurateColKey, realmObjectSource.realmGet$locationInaccurate());
        builder.addString(columnInfo.categoryColKey, realmObjectSource.realmGet$category());
        builder.addString(columnInfo.categoryAncestorsColKey, realmObjectSource.realmGet$categoryAncestors());
        builder.addInteger(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addInteger(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static TrajectoryMarkPointInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrajectoryMarkPointInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TrajectoryMarkPointInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TrajectoryMarkPointInfo";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TrajectoryMarkPointInfo", false, 18, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "trajectoryId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "latitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "longitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "altitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "timestamp", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "textContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mediaPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "mediaDuration", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "labelPointTypeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "coordinateSource", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "locationInaccurate", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "category", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "categoryAncestors", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "updatedAt", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static TrajectoryMarkPointInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        TrajectoryMarkPointInfo obj = null;
        if (update) {
            Table table = realm.getTable(TrajectoryMarkPointInfo.class);
            TrajectoryMarkPointInfoColumnInfo columnInfo = (TrajectoryMarkPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryMarkPointInfo.class);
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
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(TrajectoryMarkPointInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy) realm.createObjectInternal(TrajectoryMarkPointInfo.class, null, true, excludeFields);
                } else {
                    obj = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy) realm.createObjectInternal(TrajectoryMarkPointInfo.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) obj;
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
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
            } else {
                objProxy.realmSet$timestamp((long) json.getLong("timestamp"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("textContent")) {
            if (json.isNull("textContent")) {
                objProxy.realmSet$textContent(null);
            } else {
                objProxy.realmSet$textContent((String) json.getString("textContent"));
            }
        }
        if (json.has("mediaPath")) {
            if (json.isNull("mediaPath")) {
                objProxy.realmSet$mediaPath(null);
            } else {
                objProxy.realmSet$mediaPath((String) json.getString("mediaPath"));
            }
        }
        if (json.has("mediaDuration")) {
            if (json.isNull("mediaDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mediaDuration' to null.");
            } else {
                objProxy.realmSet$mediaDuration((long) json.getLong("mediaDuration"));
            }
        }
        if (json.has("labelPointTypeName")) {
            if (json.isNull("labelPointTypeName")) {
                objProxy.realmSet$labelPointTypeName(null);
            } else {
                objProxy.realmSet$labelPointTypeName((String) json.getString("labelPointTypeName"));
            }
        }
        if (json.has("coordinateSource")) {
            if (json.isNull("coordinateSource")) {
                objProxy.realmSet$coordinateSource(null);
            } else {
                objProxy.realmSet$coordinateSource((String) json.getString("coordinateSource"));
            }
        }
        if (json.has("locationInaccurate")) {
            if (json.isNull("locationInaccurate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'locationInaccurate' to null.");
            } else {
                objProxy.realmSet$locationInaccurate((boolean) json.getBoolean("locationInaccurate"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                objProxy.realmSet$category(null);
            } else {
                objProxy.realmSet$category((String) json.getString("category"));
            }
        }
        if (json.has("categoryAncestors")) {
            if (json.isNull("categoryAncestors")) {
                objProxy.realmSet$categoryAncestors(null);
            } else {
                objProxy.realmSet$categoryAncestors((String) json.getString("categoryAncestors"));
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
            } else {
                objProxy.realmSet$createdAt((long) json.getLong("createdAt"));
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                objProxy.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static TrajectoryMarkPointInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final TrajectoryMarkPointInfo obj = new TrajectoryMarkPointInfo();
        final com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) obj;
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
            } else if (name.equals("timestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timestamp' to null.");
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                }
            } else if (name.equals("textContent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$textContent((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$textContent(null);
                }
            } else if (name.equals("mediaPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mediaPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mediaPath(null);
                }
            } else if (name.equals("mediaDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mediaDuration((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mediaDuration' to null.");
                }
            } else if (name.equals("labelPointTypeName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$labelPointTypeName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$labelPointTypeName(null);
                }
            } else if (name.equals("coordinateSource")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$coordinateSource((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$coordinateSource(null);
                }
            } else if (name.equals("locationInaccurate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$locationInaccurate((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'locationInaccurate' to null.");
                }
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$category((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$category(null);
                }
            } else if (name.equals("categoryAncestors")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$categoryAncestors((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$categoryAncestors(null);
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$createdAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$updatedAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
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

    public static long insert(Realm realm, TrajectoryMarkPointInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectoryMarkPointInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryMarkPointInfoColumnInfo columnInfo = (TrajectoryMarkPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryMarkPointInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$trajectoryId();
        if (realmGet$trajectoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
        }
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$longitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$altitude(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$timestamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$type(), false);
        String realmGet$textContent = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$textContent();
        if (realmGet$textContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textContentColKey, objKey, realmGet$textContent, false);
        }
        String realmGet$mediaPath = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$mediaPath();
        if (realmGet$mediaPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaPathColKey, objKey, realmGet$mediaPath, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mediaDurationColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$mediaDuration(), false);
        String realmGet$labelPointTypeName = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$labelPointTypeName();
        if (realmGet$labelPointTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.labelPointTypeNameColKey, objKey, realmGet$labelPointTypeName, false);
        }
        String realmGet$coordinateSource = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$coordinateSource();
        if (realmGet$coordinateSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coordinateSourceColKey, objKey, realmGet$coordinateSource, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.locationInaccurateColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$locationInaccurate(), false);
        String realmGet$category = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, objKey, realmGet$category, false);
        }
        String realmGet$categoryAncestors = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$categoryAncestors();
        if (realmGet$categoryAncestors != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryAncestorsColKey, objKey, realmGet$categoryAncestors, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$createdAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectoryMarkPointInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryMarkPointInfoColumnInfo columnInfo = (TrajectoryMarkPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryMarkPointInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectoryMarkPointInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectoryMarkPointInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$trajectoryId();
            if (realmGet$trajectoryId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
            }
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$latitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$longitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$altitude(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$timestamp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$type(), false);
            String realmGet$textContent = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$textContent();
            if (realmGet$textContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textContentColKey, objKey, realmGet$textContent, false);
            }
            String realmGet$mediaPath = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$mediaPath();
            if (realmGet$mediaPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mediaPathColKey, objKey, realmGet$mediaPath, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mediaDurationColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$mediaDuration(), false);
            String realmGet$labelPointTypeName = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$labelPointTypeName();
            if (realmGet$labelPointTypeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.labelPointTypeNameColKey, objKey, realmGet$labelPointTypeName, false);
            }
            String realmGet$coordinateSource = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$coordinateSource();
            if (realmGet$coordinateSource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coordinateSourceColKey, objKey, realmGet$coordinateSource, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.locationInaccurateColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$locationInaccurate(), false);
            String realmGet$category = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, objKey, realmGet$category, false);
            }
            String realmGet$categoryAncestors = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$categoryAncestors();
            if (realmGet$categoryAncestors != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryAncestorsColKey, objKey, realmGet$categoryAncestors, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$createdAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        }
    }

    public static long insertOrUpdate(Realm realm, TrajectoryMarkPointInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectoryMarkPointInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryMarkPointInfoColumnInfo columnInfo = (TrajectoryMarkPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryMarkPointInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$trajectoryId();
        if (realmGet$trajectoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, false);
        }
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$longitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$altitude(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$timestamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$type(), false);
        String realmGet$textContent = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$textContent();
        if (realmGet$textContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textContentColKey, objKey, realmGet$textContent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textContentColKey, objKey, false);
        }
        String realmGet$mediaPath = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$mediaPath();
        if (realmGet$mediaPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaPathColKey, objKey, realmGet$mediaPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mediaPathColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mediaDurationColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$mediaDuration(), false);
        String realmGet$labelPointTypeName = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$labelPointTypeName();
        if (realmGet$labelPointTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.labelPointTypeNameColKey, objKey, realmGet$labelPointTypeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.labelPointTypeNameColKey, objKey, false);
        }
        String realmGet$coordinateSource = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$coordinateSource();
        if (realmGet$coordinateSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coordinateSourceColKey, objKey, realmGet$coordinateSource, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coordinateSourceColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.locationInaccurateColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$locationInaccurate(), false);
        String realmGet$category = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, objKey, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, objKey, false);
        }
        String realmGet$categoryAncestors = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$categoryAncestors();
        if (realmGet$categoryAncestors != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryAncestorsColKey, objKey, realmGet$categoryAncestors, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryAncestorsColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$createdAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectoryMarkPointInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryMarkPointInfoColumnInfo columnInfo = (TrajectoryMarkPointInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryMarkPointInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectoryMarkPointInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectoryMarkPointInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$trajectoryId();
            if (realmGet$trajectoryId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, false);
            }
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$latitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$longitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$altitude(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timestampColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$timestamp(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$type(), false);
            String realmGet$textContent = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$textContent();
            if (realmGet$textContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.textContentColKey, objKey, realmGet$textContent, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.textContentColKey, objKey, false);
            }
            String realmGet$mediaPath = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$mediaPath();
            if (realmGet$mediaPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mediaPathColKey, objKey, realmGet$mediaPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mediaPathColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mediaDurationColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$mediaDuration(), false);
            String realmGet$labelPointTypeName = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$labelPointTypeName();
            if (realmGet$labelPointTypeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.labelPointTypeNameColKey, objKey, realmGet$labelPointTypeName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.labelPointTypeNameColKey, objKey, false);
            }
            String realmGet$coordinateSource = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$coordinateSource();
            if (realmGet$coordinateSource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coordinateSourceColKey, objKey, realmGet$coordinateSource, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coordinateSourceColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.locationInaccurateColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$locationInaccurate(), false);
            String realmGet$category = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, objKey, realmGet$category, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, objKey, false);
            }
            String realmGet$categoryAncestors = ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$categoryAncestors();
            if (realmGet$categoryAncestors != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryAncestorsColKey, objKey, realmGet$categoryAncestors, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.categoryAncestorsColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$createdAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        }
    }

    public static TrajectoryMarkPointInfo createDetachedCopy(TrajectoryMarkPointInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TrajectoryMarkPointInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TrajectoryMarkPointInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TrajectoryMarkPointInfo) cachedObject.object;
            }
            unmanagedObject = (TrajectoryMarkPointInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface unmanagedCopy = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) unmanagedObject;
        com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface realmSource = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$trajectoryId(realmSource.realmGet$trajectoryId());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());
        unmanagedCopy.realmSet$altitude(realmSource.realmGet$altitude());
        unmanagedCopy.realmSet$timestamp(realmSource.realmGet$timestamp());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$textContent(realmSource.realmGet$textContent());
        unmanagedCopy.realmSet$mediaPath(realmSource.realmGet$mediaPath());
        unmanagedCopy.realmSet$mediaDuration(realmSource.realmGet$mediaDuration());
        unmanagedCopy.realmSet$labelPointTypeName(realmSource.realmGet$labelPointTypeName());
        unmanagedCopy.realmSet$coordinateSource(realmSource.realmGet$coordinateSource());
        unmanagedCopy.realmSet$locationInaccurate(realmSource.realmGet$locationInaccurate());
        unmanagedCopy.realmSet$category(realmSource.realmGet$category());
        unmanagedCopy.realmSet$categoryAncestors(realmSource.realmGet$categoryAncestors());
        unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TrajectoryMarkPointInfo = proxy[");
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
        stringBuilder.append("{timestamp:");
        stringBuilder.append(realmGet$timestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textContent:");
        stringBuilder.append(realmGet$textContent() != null ? realmGet$textContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaPath:");
        stringBuilder.append(realmGet$mediaPath() != null ? realmGet$mediaPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaDuration:");
        stringBuilder.append(realmGet$mediaDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{labelPointTypeName:");
        stringBuilder.append(realmGet$labelPointTypeName() != null ? realmGet$labelPointTypeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coordinateSource:");
        stringBuilder.append(realmGet$coordinateSource() != null ? realmGet$coordinateSource() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationInaccurate:");
        stringBuilder.append(realmGet$locationInaccurate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category() != null ? realmGet$category() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoryAncestors:");
        stringBuilder.append(realmGet$categoryAncestors() != null ? realmGet$categoryAncestors() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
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
        com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy aTrajectoryMarkPointInfo = (com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aTrajectoryMarkPointInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTrajectoryMarkPointInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aTrajectoryMarkPointInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
