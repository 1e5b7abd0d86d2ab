package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.health.SleepAnalysisMarkInfo;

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

/** The Realm proxy of {@link SleepAnalysisMarkInfo}, in the shape that Realm's annotation processor gives the other models. */
@SuppressWarnings("all")
public class com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy extends SleepAnalysisMarkInfo
    implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SleepAnalysisMarkInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SleepAnalysisMarkInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    public static final class SleepAnalysisMarkInfoColumnInfo extends ColumnInfo {
        public long pidColKey;
        public long userIdColKey;
        public long memberIdColKey;
        public long recordDayTimeColKey;
        public long dataTypeColKey;
        public long saveTimeColKey;

        public SleepAnalysisMarkInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SleepAnalysisMarkInfo");
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.recordDayTimeColKey = addColumnDetails("recordDayTime", "recordDayTime", objectSchemaInfo);
            this.dataTypeColKey = addColumnDetails("dataType", "dataType", objectSchemaInfo);
            this.saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
        }

        public SleepAnalysisMarkInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new SleepAnalysisMarkInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SleepAnalysisMarkInfoColumnInfo src = (SleepAnalysisMarkInfoColumnInfo) rawSrc;
            final SleepAnalysisMarkInfoColumnInfo dst = (SleepAnalysisMarkInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.recordDayTimeColKey = src.recordDayTimeColKey;
            dst.dataTypeColKey = src.dataTypeColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private SleepAnalysisMarkInfoColumnInfo columnInfo;
    private ProxyState<SleepAnalysisMarkInfo> proxyState;

    public com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy() {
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

    public long realmGet$recordDayTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.recordDayTimeColKey);
    }

    public void realmSet$recordDayTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.recordDayTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.recordDayTimeColKey, value);
    }

    public int realmGet$dataType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dataTypeColKey);
    }

    public void realmSet$dataType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dataTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dataTypeColKey, value);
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
    static com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SleepAnalysisMarkInfo.class), false, Collections.<String>emptyList());
        com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy obj = new com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static SleepAnalysisMarkInfo copyOrUpdate(Realm realm, SleepAnalysisMarkInfoColumnInfo columnInfo, SleepAnalysisMarkInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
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
            return (SleepAnalysisMarkInfo) cachedRealmObject;
        }

        SleepAnalysisMarkInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SleepAnalysisMarkInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            String value = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$pid();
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
                    realmObject = new com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static SleepAnalysisMarkInfo copy(Realm realm, SleepAnalysisMarkInfoColumnInfo columnInfo, SleepAnalysisMarkInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SleepAnalysisMarkInfo) cachedRealmObject;
        }

        com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface unmanagedSource = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(SleepAnalysisMarkInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.pidColKey, unmanagedSource.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, unmanagedSource.realmGet$memberId());
        builder.addInteger(columnInfo.recordDayTimeColKey, unmanagedSource.realmGet$recordDayTime());
        builder.addInteger(columnInfo.dataTypeColKey, unmanagedSource.realmGet$dataType());
        builder.addInteger(columnInfo.saveTimeColKey, unmanagedSource.realmGet$saveTime());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    static SleepAnalysisMarkInfo update(Realm realm, SleepAnalysisMarkInfoColumnInfo columnInfo, SleepAnalysisMarkInfo realmObject, SleepAnalysisMarkInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface realmObjectTarget = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) realmObject;
        com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface realmObjectSource = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(SleepAnalysisMarkInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.pidColKey, realmObjectSource.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, realmObjectSource.realmGet$memberId());
        builder.addInteger(columnInfo.recordDayTimeColKey, realmObjectSource.realmGet$recordDayTime());
        builder.addInteger(columnInfo.dataTypeColKey, realmObjectSource.realmGet$dataType());
        builder.addInteger(columnInfo.saveTimeColKey, realmObjectSource.realmGet$saveTime());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static SleepAnalysisMarkInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SleepAnalysisMarkInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "SleepAnalysisMarkInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SleepAnalysisMarkInfo";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "SleepAnalysisMarkInfo", false, 6, 0);
        builder.addPersistedProperty(NO_ALIAS, "pid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "recordDayTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "dataType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "saveTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static SleepAnalysisMarkInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        SleepAnalysisMarkInfo obj = null;
        if (update) {
            Table table = realm.getTable(SleepAnalysisMarkInfo.class);
            SleepAnalysisMarkInfoColumnInfo columnInfo = (SleepAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(SleepAnalysisMarkInfo.class);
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
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(SleepAnalysisMarkInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("pid")) {
                if (json.isNull("pid")) {
                    obj = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy) realm.createObjectInternal(SleepAnalysisMarkInfo.class, null, true, excludeFields);
                } else {
                    obj = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy) realm.createObjectInternal(SleepAnalysisMarkInfo.class, json.getString("pid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
        }

        final com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface objProxy = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) obj;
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
        if (json.has("recordDayTime")) {
            if (json.isNull("recordDayTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordDayTime' to null.");
            } else {
                objProxy.realmSet$recordDayTime((long) json.getLong("recordDayTime"));
            }
        }
        if (json.has("dataType")) {
            if (json.isNull("dataType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dataType' to null.");
            } else {
                objProxy.realmSet$dataType((int) json.getInt("dataType"));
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
    public static SleepAnalysisMarkInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final SleepAnalysisMarkInfo obj = new SleepAnalysisMarkInfo();
        final com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface objProxy = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) obj;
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
            } else if (name.equals("recordDayTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recordDayTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordDayTime' to null.");
                }
            } else if (name.equals("dataType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dataType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataType' to null.");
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

    public static long insert(Realm realm, SleepAnalysisMarkInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SleepAnalysisMarkInfo.class);
        long tableNativePtr = table.getNativePtr();
        SleepAnalysisMarkInfoColumnInfo columnInfo = (SleepAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(SleepAnalysisMarkInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$pid();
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
        String realmGet$userId = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        String realmGet$memberId = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$recordDayTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$dataType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepAnalysisMarkInfo.class);
        long tableNativePtr = table.getNativePtr();
        SleepAnalysisMarkInfoColumnInfo columnInfo = (SleepAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(SleepAnalysisMarkInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        SleepAnalysisMarkInfo object = null;
        while (objects.hasNext()) {
            object = (SleepAnalysisMarkInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$pid();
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
            String realmGet$userId = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            String realmGet$memberId = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$recordDayTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$dataType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        }
    }

    public static long insertOrUpdate(Realm realm, SleepAnalysisMarkInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(SleepAnalysisMarkInfo.class);
        long tableNativePtr = table.getNativePtr();
        SleepAnalysisMarkInfoColumnInfo columnInfo = (SleepAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(SleepAnalysisMarkInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$pid();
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
        String realmGet$userId = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        String realmGet$memberId = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$recordDayTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$dataType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepAnalysisMarkInfo.class);
        long tableNativePtr = table.getNativePtr();
        SleepAnalysisMarkInfoColumnInfo columnInfo = (SleepAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(SleepAnalysisMarkInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        SleepAnalysisMarkInfo object = null;
        while (objects.hasNext()) {
            object = (SleepAnalysisMarkInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$pid();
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
            String realmGet$userId = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            String realmGet$memberId = ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$recordDayTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$dataType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        }
    }

    public static SleepAnalysisMarkInfo createDetachedCopy(SleepAnalysisMarkInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SleepAnalysisMarkInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SleepAnalysisMarkInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SleepAnalysisMarkInfo) cachedObject.object;
            }
            unmanagedObject = (SleepAnalysisMarkInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface unmanagedCopy = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) unmanagedObject;
        com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface realmSource = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$pid(realmSource.realmGet$pid());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$memberId(realmSource.realmGet$memberId());
        unmanagedCopy.realmSet$recordDayTime(realmSource.realmGet$recordDayTime());
        unmanagedCopy.realmSet$dataType(realmSource.realmGet$dataType());
        unmanagedCopy.realmSet$saveTime(realmSource.realmGet$saveTime());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SleepAnalysisMarkInfo = proxy[");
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
        stringBuilder.append("{recordDayTime:");
        stringBuilder.append(realmGet$recordDayTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataType:");
        stringBuilder.append(realmGet$dataType());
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
        com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy aSleepAnalysisMarkInfo = (com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aSleepAnalysisMarkInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSleepAnalysisMarkInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aSleepAnalysisMarkInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
