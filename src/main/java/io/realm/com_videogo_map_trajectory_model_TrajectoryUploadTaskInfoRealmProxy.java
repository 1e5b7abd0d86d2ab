package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo;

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

/** The Realm proxy of {@link TrajectoryUploadTaskInfo}, in the shape that Realm's annotation processor gives the other models. */
@SuppressWarnings("all")
public class com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy extends TrajectoryUploadTaskInfo
    implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TrajectoryUploadTaskInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TrajectoryUploadTaskInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    public static final class TrajectoryUploadTaskInfoColumnInfo extends ColumnInfo {
        public long idColKey;
        public long trajectoryIdColKey;
        public long userIdColKey;
        public long clientRequestIdColKey;
        public long statusColKey;
        public long pointCursorColKey;
        public long attemptCountColKey;
        public long nextRetryAtColKey;
        public long lastErrorColKey;
        public long createdAtColKey;
        public long updatedAtColKey;

        public TrajectoryUploadTaskInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TrajectoryUploadTaskInfo");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.trajectoryIdColKey = addColumnDetails("trajectoryId", "trajectoryId", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.clientRequestIdColKey = addColumnDetails("clientRequestId", "clientRequestId", objectSchemaInfo);
            this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
            this.pointCursorColKey = addColumnDetails("pointCursor", "pointCursor", objectSchemaInfo);
            this.attemptCountColKey = addColumnDetails("attemptCount", "attemptCount", objectSchemaInfo);
            this.nextRetryAtColKey = addColumnDetails("nextRetryAt", "nextRetryAt", objectSchemaInfo);
            this.lastErrorColKey = addColumnDetails("lastError", "lastError", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
        }

        public TrajectoryUploadTaskInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new TrajectoryUploadTaskInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TrajectoryUploadTaskInfoColumnInfo src = (TrajectoryUploadTaskInfoColumnInfo) rawSrc;
            final TrajectoryUploadTaskInfoColumnInfo dst = (TrajectoryUploadTaskInfoColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.trajectoryIdColKey = src.trajectoryIdColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.clientRequestIdColKey = src.clientRequestIdColKey;
            dst.statusColKey = src.statusColKey;
            dst.pointCursorColKey = src.pointCursorColKey;
            dst.attemptCountColKey = src.attemptCountColKey;
            dst.nextRetryAtColKey = src.nextRetryAtColKey;
            dst.lastErrorColKey = src.lastErrorColKey;
            dst.createdAtColKey = src.createdAtColKey;
            dst.updatedAtColKey = src.updatedAtColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private TrajectoryUploadTaskInfoColumnInfo columnInfo;
    private ProxyState<TrajectoryUploadTaskInfo> proxyState;

    public com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy() {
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

    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusColKey);
    }

    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusColKey, value);
    }

    public long realmGet$pointCursor() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.pointCursorColKey);
    }

    public void realmSet$pointCursor(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pointCursorColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pointCursorColKey, value);
    }

    public int realmGet$attemptCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.attemptCountColKey);
    }

    public void realmSet$attemptCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.attemptCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.attemptCountColKey, value);
    }

    public Long realmGet$nextRetryAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.nextRetryAtColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.nextRetryAtColKey);
    }

    public void realmSet$nextRetryAt(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nextRetryAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.nextRetryAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nextRetryAtColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.nextRetryAtColKey, value);
    }

    public String realmGet$lastError() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.lastErrorColKey);
    }

    public void realmSet$lastError(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastErrorColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.lastErrorColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastErrorColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lastErrorColKey, value);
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
    static com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TrajectoryUploadTaskInfo.class), false, Collections.<String>emptyList());
        com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy obj = new com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static TrajectoryUploadTaskInfo copyOrUpdate(Realm realm, TrajectoryUploadTaskInfoColumnInfo columnInfo, TrajectoryUploadTaskInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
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
            return (TrajectoryUploadTaskInfo) cachedRealmObject;
        }

        TrajectoryUploadTaskInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TrajectoryUploadTaskInfo.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$id();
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
                    realmObject = new com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static TrajectoryUploadTaskInfo copy(Realm realm, TrajectoryUploadTaskInfoColumnInfo columnInfo, TrajectoryUploadTaskInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TrajectoryUploadTaskInfo) cachedRealmObject;
        }

        com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface unmanagedSource = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(TrajectoryUploadTaskInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.trajectoryIdColKey, unmanagedSource.realmGet$trajectoryId());
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addString(columnInfo.clientRequestIdColKey, unmanagedSource.realmGet$clientRequestId());
        builder.addInteger(columnInfo.statusColKey, unmanagedSource.realmGet$status());
        builder.addInteger(columnInfo.pointCursorColKey, unmanagedSource.realmGet$pointCursor());
        builder.addInteger(columnInfo.attemptCountColKey, unmanagedSource.realmGet$attemptCount());
        builder.addInteger(columnInfo.nextRetryAtColKey, unmanagedSource.realmGet$nextRetryAt());
        builder.addString(columnInfo.lastErrorColKey, unmanagedSource.realmGet$lastError());
        builder.addInteger(columnInfo.createdAtColKey, unmanagedSource.realmGet$createdAt());
        builder.addInteger(columnInfo.updatedAtColKey, unmanagedSource.realmGet$updatedAt());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    static TrajectoryUploadTaskInfo update(Realm realm, TrajectoryUploadTaskInfoColumnInfo columnInfo, TrajectoryUploadTaskInfo realmObject, TrajectoryUploadTaskInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface realmObjectTarget = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) realmObject;
        com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface realmObjectSource = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(TrajectoryUploadTaskInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.trajectoryIdColKey, realmObjectSource.realmGet$trajectoryId());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.clientRequestIdColKey, realmObjectSource.realmGet$clientRequestId());
        builder.addInteger(columnInfo.statusColKey, realmObjectSource.realmGet$status());
        builder.addInteger(columnInfo.pointCursorColKey, realmObjectSource.realmGet$pointCursor());
        builder.addInteger(columnInfo.attemptCountColKey, realmObjectSource.realmGet$attemptCount());
        builder.addInteger(columnInfo.nextRetryAtColKey, realmObjectSource.realmGet$nextRetryAt());
        builder.addString(columnInfo.lastErrorColKey, realmObjectSource.realmGet$lastError());
        builder.addInteger(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addInteger(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static TrajectoryUploadTaskInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrajectoryUploadTaskInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TrajectoryUploadTaskInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TrajectoryUploadTaskInfo";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TrajectoryUploadTaskInfo", false, 11, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "trajectoryId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty(NO_ALIAS, "clientRequestId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "status", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "pointCursor", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "attemptCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "nextRetryAt", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "lastError", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "updatedAt", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static TrajectoryUploadTaskInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        TrajectoryUploadTaskInfo obj = null;
        if (update) {
            Table table = realm.getTable(TrajectoryUploadTaskInfo.class);
            TrajectoryUploadTaskInfoColumnInfo columnInfo = (TrajectoryUploadTaskInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryUploadTaskInfo.class);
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
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(TrajectoryUploadTaskInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy) realm.createObjectInternal(TrajectoryUploadTaskInfo.class, null, true, excludeFields);
                } else {
                    obj = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy) realm.createObjectInternal(TrajectoryUploadTaskInfo.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) obj;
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
        if (json.has("clientRequestId")) {
            if (json.isNull("clientRequestId")) {
                objProxy.realmSet$clientRequestId(null);
            } else {
                objProxy.realmSet$clientRequestId((String) json.getString("clientRequestId"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                objProxy.realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("pointCursor")) {
            if (json.isNull("pointCursor")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pointCursor' to null.");
            } else {
                objProxy.realmSet$pointCursor((long) json.getLong("pointCursor"));
            }
        }
        if (json.has("attemptCount")) {
            if (json.isNull("attemptCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'attemptCount' to null.");
            } else {
                objProxy.realmSet$attemptCount((int) json.getInt("attemptCount"));
            }
        }
        if (json.has("nextRetryAt")) {
            if (json.isNull("nextRetryAt")) {
                objProxy.realmSet$nextRetryAt(null);
            } else {
                objProxy.realmSet$nextRetryAt((long) json.getLong("nextRetryAt"));
            }
        }
        if (json.has("lastError")) {
            if (json.isNull("lastError")) {
                objProxy.realmSet$lastError(null);
            } else {
                objProxy.realmSet$lastError((String) json.getString("lastError"));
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
    public static TrajectoryUploadTaskInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final TrajectoryUploadTaskInfo obj = new TrajectoryUploadTaskInfo();
        final com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface objProxy = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) obj;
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
            } else if (name.equals("clientRequestId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$clientRequestId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$clientRequestId(null);
                }
            } else if (name.equals("status")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$status((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                }
            } else if (name.equals("pointCursor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pointCursor((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pointCursor' to null.");
                }
            } else if (name.equals("attemptCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$attemptCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'attemptCount' to null.");
                }
            } else if (name.equals("nextRetryAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$nextRetryAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$nextRetryAt(null);
                }
            } else if (name.equals("lastError")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastError((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastError(null);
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

    public static long insert(Realm realm, TrajectoryUploadTaskInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectoryUploadTaskInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryUploadTaskInfoColumnInfo columnInfo = (TrajectoryUploadTaskInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryUploadTaskInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$trajectoryId();
        if (realmGet$trajectoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
        }
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        String realmGet$clientRequestId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$clientRequestId();
        if (realmGet$clientRequestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, realmGet$clientRequestId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$status(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pointCursorColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$pointCursor(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.attemptCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$attemptCount(), false);
        Long realmGet$nextRetryAt = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$nextRetryAt();
        if (realmGet$nextRetryAt != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nextRetryAtColKey, objKey, realmGet$nextRetryAt, false);
        }
        String realmGet$lastError = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$lastError();
        if (realmGet$lastError != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastErrorColKey, objKey, realmGet$lastError, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$createdAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectoryUploadTaskInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryUploadTaskInfoColumnInfo columnInfo = (TrajectoryUploadTaskInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryUploadTaskInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectoryUploadTaskInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectoryUploadTaskInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$trajectoryId();
            if (realmGet$trajectoryId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
            }
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            String realmGet$clientRequestId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$clientRequestId();
            if (realmGet$clientRequestId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, realmGet$clientRequestId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$status(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.pointCursorColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$pointCursor(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.attemptCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$attemptCount(), false);
            Long realmGet$nextRetryAt = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$nextRetryAt();
            if (realmGet$nextRetryAt != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.nextRetryAtColKey, objKey, realmGet$nextRetryAt, false);
            }
            String realmGet$lastError = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$lastError();
            if (realmGet$lastError != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastErrorColKey, objKey, realmGet$lastError, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$createdAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        }
    }

    public static long insertOrUpdate(Realm realm, TrajectoryUploadTaskInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(TrajectoryUploadTaskInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryUploadTaskInfoColumnInfo columnInfo = (TrajectoryUploadTaskInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryUploadTaskInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$id();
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
        String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$trajectoryId();
        if (realmGet$trajectoryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, false);
        }
        String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        String realmGet$clientRequestId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$clientRequestId();
        if (realmGet$clientRequestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, realmGet$clientRequestId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$status(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pointCursorColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$pointCursor(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.attemptCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$attemptCount(), false);
        Long realmGet$nextRetryAt = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$nextRetryAt();
        if (realmGet$nextRetryAt != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.nextRetryAtColKey, objKey, realmGet$nextRetryAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nextRetryAtColKey, objKey, false);
        }
        String realmGet$lastError = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$lastError();
        if (realmGet$lastError != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastErrorColKey, objKey, realmGet$lastError, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastErrorColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$createdAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrajectoryUploadTaskInfo.class);
        long tableNativePtr = table.getNativePtr();
        TrajectoryUploadTaskInfoColumnInfo columnInfo = (TrajectoryUploadTaskInfoColumnInfo) realm.getSchema().getColumnInfo(TrajectoryUploadTaskInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        TrajectoryUploadTaskInfo object = null;
        while (objects.hasNext()) {
            object = (TrajectoryUploadTaskInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$id();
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
            String realmGet$trajectoryId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$trajectoryId();
            if (realmGet$trajectoryId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, realmGet$trajectoryId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trajectoryIdColKey, objKey, false);
            }
            String realmGet$userId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            String realmGet$clientRequestId = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$clientRequestId();
            if (realmGet$clientRequestId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, realmGet$clientRequestId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.clientRequestIdColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$status(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.pointCursorColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$pointCursor(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.attemptCountColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$attemptCount(), false);
            Long realmGet$nextRetryAt = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$nextRetryAt();
            if (realmGet$nextRetryAt != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.nextRetryAtColKey, objKey, realmGet$nextRetryAt, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nextRetryAtColKey, objKey, false);
            }
            String realmGet$lastError = ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$lastError();
            if (realmGet$lastError != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastErrorColKey, objKey, realmGet$lastError, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastErrorColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$createdAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, objKey, ((com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) object).realmGet$updatedAt(), false);
        }
    }

    public static TrajectoryUploadTaskInfo createDetachedCopy(TrajectoryUploadTaskInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TrajectoryUploadTaskInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TrajectoryUploadTaskInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TrajectoryUploadTaskInfo) cachedObject.object;
            }
            unmanagedObject = (TrajectoryUploadTaskInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface unmanagedCopy = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) unmanagedObject;
        com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface realmSource = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$trajectoryId(realmSource.realmGet$trajectoryId());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$clientRequestId(realmSource.realmGet$clientRequestId());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());
        unmanagedCopy.realmSet$pointCursor(realmSource.realmGet$pointCursor());
        unmanagedCopy.realmSet$attemptCount(realmSource.realmGet$attemptCount());
        unmanagedCopy.realmSet$nextRetryAt(realmSource.realmGet$nextRetryAt());
        unmanagedCopy.realmSet$lastError(realmSource.realmGet$lastError());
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
        StringBuilder stringBuilder = new StringBuilder("TrajectoryUploadTaskInfo = proxy[");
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
        stringBuilder.append("{clientRequestId:");
        stringBuilder.append(realmGet$clientRequestId() != null ? realmGet$clientRequestId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pointCursor:");
        stringBuilder.append(realmGet$pointCursor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{attemptCount:");
        stringBuilder.append(realmGet$attemptCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextRetryAt:");
        stringBuilder.append(realmGet$nextRetryAt() != null ? realmGet$nextRetryAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastError:");
        stringBuilder.append(realmGet$lastError() != null ? realmGet$lastError() : "null");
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
        com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy aTrajectoryUploadTaskInfo = (com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aTrajectoryUploadTaskInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTrajectoryUploadTaskInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aTrajectoryUploadTaskInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
