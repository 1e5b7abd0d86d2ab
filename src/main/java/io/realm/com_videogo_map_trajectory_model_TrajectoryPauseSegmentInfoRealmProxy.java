package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;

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

/** The Realm proxy of {@link TrajectoryPauseSegmentInfo}, in the shape that Realm's annotation processor gives the other models. */
@SuppressWarnings("all")
public class com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy extends TrajectoryPauseSegmentInfo
    implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TrajectoryPauseSegmentInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TrajectoryPauseSegmentInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    public static final class TrajectoryPauseSegmentInfoColumnInfo extends ColumnInfo {
        public long idColKey;
        public long trajectoryIdColKey;
        public long userIdColKey;
        public long startTimeColKey;
        public long endTimeColKey;

        public TrajectoryPauseSegmentInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TrajectoryPauseSegmentInfo");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.trajectoryIdColKey = addColumnDetails("trajectoryId", "trajectoryId", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.startTimeColKey = addColumnDetails("startTime", "startTime", objectSchemaInfo);
            this.endTimeColKey = addColumnDetails("endTime", "endTime", objectSchemaInfo);
        }

        public TrajectoryPauseSegmentInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new TrajectoryPauseSegmentInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TrajectoryPauseSegmentInfoColumnInfo src = (TrajectoryPauseSegmentInfoColumnInfo) rawSrc;
            final TrajectoryPauseSegmentInfoColumnInfo dst = (TrajectoryPauseSegmentInfoColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.trajectoryIdColKey = src.trajectoryIdColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.startTimeColKey = src.startTimeColKey;
            dst.endTimeColKey = src.endTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private TrajectoryPauseSegmentInfoColumnInfo columnInfo;
    private ProxyState<TrajectoryPauseSegmentInfo> proxyState;

    public com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy() {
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

    public Long realmGet$endTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endTimeColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.endTimeColKey);
    }

    public void realmSet$endTime(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.endTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endTimeColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.endTimeColKey, value);
    }

    @SuppressWarnings("cast")
    static com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TrajectoryPauseSegmentInfo.class), false, Collections.<String>emptyList());
        com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy obj = new com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static TrajectoryPauseSegmentInfo copyOrUpdate(Realm realm, TrajectoryPauseSegmentInfoColumnInfo columnInfo, TrajectoryPauseSegmentInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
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
            return (TrajectoryPauseSegmentInfo) cachedRealmObject;
        }

        TrajectoryPauseSegmentInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TrajectoryPauseSegmentInfo.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$id();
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
                    realmObject = new com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static TrajectoryPauseSegmentInfo copy(Realm realm, TrajectoryPauseSegmentInfoColumnInfo columnInfo, TrajectoryPauseSegmentInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TrajectoryPauseSegmentInfo) cachedRealmObject;
        }

        com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface unmanagedSource = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(TrajectoryPauseSegmentInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.trajectoryIdColKey, unmanagedSource.realmGet$trajectoryId());
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addInteger(columnInfo.startTimeColKey, unmanagedSource.realmGet$startTime());
        builder.addInteger(columnInfo.endTimeColKey, unmanagedSource.realmGet$endTime());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    static TrajectoryPauseSegmentInfo update(Realm realm, TrajectoryPauseSegmentInfoColumnInfo columnInfo, TrajectoryPauseSegmentInfo realmObject, TrajectoryPauseSegmentInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface realmObjectTarget = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) realmObject;
        com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface realmObjectSource = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(TrajectoryPauseSegmentInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.trajectoryIdColKey, realmObjectSource.realmGet$trajectoryId());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addInteger(columnInfo.startTimeColKey, realmObjectSource.realmGet$startTime());
        builder.addInteger(columnInfo.endTimeColKey, realmObjectSource.realmGet$endTime());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static TrajectoryPauseSegmentInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrajectoryPauseSegmentInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TrajectoryPauseSegmentInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TrajectoryPauseSegmentInfo";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TrajectoryPauseSegmentInfo", false, 5, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "trajectoryId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "startTime", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "endTime", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static TrajectoryPauseSegmentInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        TrajectoryPauseSegmentInfo obj = null;
        if (update) {
            Table table = realm.getTable(TrajectoryPauseSegmentInfo.class);
            TrajectoryPauseSegmentInfoColumnInfo columnInfo = (TrajectoryPauseSegmentInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPauseSegmentInfo.class);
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
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(TrajectoryPauseSegmentInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy) realm.createObjectInternal(TrajectoryPauseSegmentInfo.class, null, true, excludeFields);
                } else {
                    obj = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy) realm.createObjectInternal(TrajectoryPauseSegmentInfo.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) obj;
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
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
            } else {
                objProxy.realmSet$startTime((long) json.getLong("startTime"));
            }
        }
        if (json.has("endTime")) {
            if (json.isNull("endTime")) {
                objProxy.realmSet$endTime(null);
            } else {
                objProxy.realmSet$endTime((long) json.getLong("endTime"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static TrajectoryPauseSegmentInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final TrajectoryPauseSegmentInfo obj = new TrajectoryPauseSegmentInfo();
        final com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) obj;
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
                    objProxy.realmSet$endTime(null);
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

    public static long insert(Realm realm, TrajectoryPauseSegmentInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectoryPauseSegmentInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryPauseSegmentInfoColumnInfo columnInfo = (TrajectoryPauseSegmentInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPauseSegmentInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$trajectoryId();
        if (realmGet$trajectoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
        }
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$startTime(), false);
        Long realmGet$endTime = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$endTime();
        if (realmGet$endTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, realmGet$endTime, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectoryPauseSegmentInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryPauseSegmentInfoColumnInfo columnInfo = (TrajectoryPauseSegmentInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPauseSegmentInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectoryPauseSegmentInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectoryPauseSegmentInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$trajectoryId();
            if (realmGet$trajectoryId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
            }
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$startTime(), false);
            Long realmGet$endTime = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$endTime();
            if (realmGet$endTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, realmGet$endTime, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, TrajectoryPauseSegmentInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectoryPauseSegmentInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryPauseSegmentInfoColumnInfo columnInfo = (TrajectoryPauseSegmentInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPauseSegmentInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$trajectoryId();
        if (realmGet$trajectoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, false);
        }
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$startTime(), false);
        Long realmGet$endTime = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$endTime();
        if (realmGet$endTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, realmGet$endTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endTimeColKey, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectoryPauseSegmentInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryPauseSegmentInfoColumnInfo columnInfo = (TrajectoryPauseSegmentInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryPauseSegmentInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectoryPauseSegmentInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectoryPauseSegmentInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$trajectoryId();
            if (realmGet$trajectoryId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, false);
            }
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$startTime(), false);
            Long realmGet$endTime = ((com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) object).realmGet$endTime();
            if (realmGet$endTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, realmGet$endTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endTimeColKey, objKey, false);
            }
        }
    }

    public static TrajectoryPauseSegmentInfo createDetachedCopy(TrajectoryPauseSegmentInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TrajectoryPauseSegmentInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TrajectoryPauseSegmentInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TrajectoryPauseSegmentInfo) cachedObject.object;
            }
            unmanagedObject = (TrajectoryPauseSegmentInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface unmanagedCopy = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) unmanagedObject;
        com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface realmSource = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$trajectoryId(realmSource.realmGet$trajectoryId());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$startTime(realmSource.realmGet$startTime());
        unmanagedCopy.realmSet$endTime(realmSource.realmGet$endTime());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TrajectoryPauseSegmentInfo = proxy[");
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
        stringBuilder.append("{startTime:");
        stringBuilder.append(realmGet$startTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endTime:");
        stringBuilder.append(realmGet$endTime() != null ? realmGet$endTime() : "null");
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
        com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy aTrajectoryPauseSegmentInfo = (com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aTrajectoryPauseSegmentInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTrajectoryPauseSegmentInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aTrajectoryPauseSegmentInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
