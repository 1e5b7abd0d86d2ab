/*
 * Backs the ExerciseDailyTarget model with a Realm table row. A proxy subclass reads and writes
 * that row's columns instead of Java fields, and static helpers turn plain objects or JSON into
 * rows and rows back into plain objects. Column keys are resolved once per schema into
 * ExerciseDailyTargetColumnInfo. They reach each new proxy through the thread-local
 * BaseRealm.objectContext, which callers set just before running the proxy constructor and clear
 * afterwards. Writes take one of three paths: copyOrUpdate with copy or update builds rows through
 * OsObjectBuilder and returns proxies; insert and insertOrUpdate write through native Table calls
 * and return only object keys; the JSON helpers bind to an existing row or a new one, located by
 * the string primary key pid.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.sport.ExerciseDailyTarget;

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

/**
 * Managed view of one ExerciseDailyTarget row. It keeps no field values of its own, so every
 * accessor first checks the owning Realm, then reads or writes the row through proxyState and
 * columnInfo.
 */
public class com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy extends ExerciseDailyTarget
    implements RealmObjectProxy {

    /**
     * Maps each of the seven persisted properties to its column key in the open Realm's
     * ExerciseDailyTarget table. The 7 passed to super equals the number of addColumnDetails calls
     * below.
     */
    public static final class ExerciseDailyTargetColumnInfo extends ColumnInfo {
        /**
         * Key of the primary key column; every lookup by pid in the static helpers goes through
         * it.
         */
        public long pidColKey;
        public long userIdColKey;
        public long memberIdColKey;
        public long dayTimeColKey;
        public long targetKeyColKey;
        public long targetValueColKey;
        public long updateTimeColKey;

        /**
         * Looks up each property by name in the schema's ExerciseDailyTarget entry. Both name
         * arguments are identical for every column, so the Java field name and the stored column
         * name are the same.
         */
        public ExerciseDailyTargetColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExerciseDailyTarget");
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.dayTimeColKey = addColumnDetails("dayTime", "dayTime", objectSchemaInfo);
            this.targetKeyColKey = addColumnDetails("targetKey", "targetKey", objectSchemaInfo);
            this.targetValueColKey = addColumnDetails("targetValue", "targetValue", objectSchemaInfo);
            this.updateTimeColKey = addColumnDetails("updateTime", "updateTime", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): super records the mutability flag, then copy(src, this)
         * duplicates the seven keys.
         */
        public ExerciseDailyTargetColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new ExerciseDailyTargetColumnInfo(this, mutable);
        }

        /**
         * Copies all seven keys field by field. Both arguments must be
         * ExerciseDailyTargetColumnInfo instances, or the casts throw ClassCastException. A new
         * column key field also has to be copied here, or copies will hold 0 for it.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ExerciseDailyTargetColumnInfo src = (ExerciseDailyTargetColumnInfo) rawSrc;
            final ExerciseDailyTargetColumnInfo dst = (ExerciseDailyTargetColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.dayTimeColKey = src.dayTimeColKey;
            dst.targetKeyColKey = src.targetKeyColKey;
            dst.targetValueColKey = src.targetValueColKey;
            dst.updateTimeColKey = src.updateTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext fills them from the thread-local
     * context.
     */
    private ExerciseDailyTargetColumnInfo columnInfo;
    private ProxyState<ExerciseDailyTarget> proxyState;

    /**
     * Relies on proxyState already existing when this body runs, which is why every creator here
     * sets BaseRealm.objectContext before calling the constructor. Marking construction finished
     * sends later setter calls to their normal write path instead of the under-construction
     * branch.
     */
    public com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * A second call returns at once, so the first context a proxy sees stays bound to it.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the values the caller stored just before construction: realm, row, column keys,
        // whether default values may be written, and the excluded fields.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ExerciseDailyTargetColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ExerciseDailyTarget>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the primary key string. checkIfValid makes the read fail on a closed Realm instead
     * of touching a stale row.
     */
    @SuppressWarnings("cast")
    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    public void realmSet$pid(String value) {
        // While the proxy is being constructed, the call is dropped. Any initial pid the model
        // class assigns never reaches the row, whose key was fixed when the row was created.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction, any assignment throws, even one with the current value. A different
        // pid means creating a different object.
        throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    public void realmSet$userId(String value) {
        // During construction the value is written only when the context allows default values.
        // The trailing true passed to the Table setters marks the write as a default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // userId is optional in the schema, so null clears the column through setNull rather than
        // storing a string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$memberId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    public void realmSet$memberId(String value) {
        // Same construction and null handling as realmSet$userId, applied to memberId.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public long realmGet$dayTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.dayTimeColKey);
    }

    public void realmSet$dayTime(long value) {
        // No null branch is needed: the parameter is a primitive long, and the column is required.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dayTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dayTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$targetKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetKeyColKey);
    }

    public void realmSet$targetKey(String value) {
        // Same construction and null handling as realmSet$userId, applied to targetKey.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.targetKeyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.targetKeyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.targetKeyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.targetKeyColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$targetValue() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.targetValueColKey);
    }

    /**
     * The int widens to long for storage. For example, -5 is stored as -5L and reads back as -5.
     */
    public void realmSet$targetValue(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.targetValueColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.targetValueColKey, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$updateTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updateTimeColKey);
    }

    public void realmSet$updateTime(long value) {
        // Same construction handling as realmSet$dayTime, applied to updateTime.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.updateTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updateTimeColKey, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy aExerciseDailyTarget = (com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aExerciseDailyTarget.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs must also match, so two proxies on the same row read at different versions
        // compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aExerciseDailyTarget.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aExerciseDailyTarget.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Streams one JSON object into a new unmanaged ExerciseDailyTarget, then saves it with
     * copyToRealmOrUpdate. An existing row with the same pid is therefore overwritten rather than
     * duplicated. Unknown names are skipped, and fields absent from the JSON keep whatever value
     * the new object starts with.
     */
    @TargetApi(11)
    public static ExerciseDailyTarget createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        ExerciseDailyTarget obj = new ExerciseDailyTarget();
        reader.beginObject();
        // Records that the key was present, not its value. A JSON null pid still sets this flag
        // and passes the check after the loop.
        boolean hasPid = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pid(reader.nextString());
                } else {
                    // skipValue consumes the null token so the next nextName call reads the
                    // following property.
                    reader.skipValue();
                    obj.realmSet$pid(null);
                }
                hasPid = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$userId(null);
                }
            } else if (name.equals("memberId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$memberId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$memberId(null);
                }
            } else if (name.equals("dayTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$dayTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    // dayTime, targetValue and updateTime are required columns, so a JSON null for
                    // any of them aborts the whole parse with IllegalArgumentException.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dayTime' to null.");
                }
            } else if (name.equals("targetKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$targetKey(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$targetKey(null);
                }
            } else if (name.equals("targetValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$targetValue((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'targetValue' to null.");
                }
            } else if (name.equals("updateTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$updateTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
                }
            } else {
                // Unrecognised names are consumed whole, including nested objects or arrays, so
                // parsing resumes at the next property.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing pid is reported after
        // any error in the fields before it.
        if (!hasPid) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Copies any ExerciseDailyTarget into realm. A live proxy already in a Realm at the same path
     * comes back untouched. With update true, an existing row with the same pid is overwritten
     * through update; otherwise copy creates a new row.
     */
    public static ExerciseDailyTarget copyOrUpdate(Realm realm, ExerciseDailyTargetColumnInfo columnInfo, ExerciseDailyTarget object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so a proxy owned by another thread
                // throws even if it points at the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the proxies produced during this copy run, so a source
        // reached twice yields the same proxy.
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ExerciseDailyTarget) cachedRealmObject;
        }

        ExerciseDailyTarget realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ExerciseDailyTarget.class);
            long pkColumnKey = columnInfo.pidColKey;
            String value = object.realmGet$pid();
            long objKey = Table.NO_MATCH;
            // A null pid is a valid lookup key: it finds the row whose primary key is null.
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey == Table.NO_MATCH) {
                // No matching row, so the copy branch below inserts instead of updating.
                canUpdate = false;
            } else {
                try {
                    // The context must be set before the constructor so the new proxy binds to
                    // this existing row. acceptDefaultValue false keeps initial values set by the
                    // model class from overwriting the stored ones. The finally block clears the
                    // context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy();
                    // Cached before update runs, so later references to the same source in this
                    // run resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is false both when update was false and when no row had this pid. Both cases
        // end in copy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a row from all seven of newObject's values and returns a proxy bound to it. Values
     * are read through newObject's getters, so the source may be unmanaged or a proxy from another
     * Realm.
     */
    public static ExerciseDailyTarget copy(Realm realm, ExerciseDailyTargetColumnInfo columnInfo, ExerciseDailyTarget newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ExerciseDailyTarget) cachedRealmObject;
        }

        Table table = realm.getTable(ExerciseDailyTarget.class);
        // The import flags go to the builder, which applies them when the row is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addInteger(columnInfo.dayTimeColKey, newObject.realmGet$dayTime());
        builder.addString(columnInfo.targetKeyColKey, newObject.realmGet$targetKey());
        builder.addInteger(columnInfo.targetValueColKey, newObject.realmGet$targetValue());
        builder.addInteger(columnInfo.updateTimeColKey, newObject.realmGet$updateTime());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Binds a fresh proxy to the new row through the thread-local context; see
        // newProxyInstance.
        com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching by source object lets other references to newObject in this run reuse this proxy
        // instead of inserting again.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table with native calls, without creating a proxy, and
     * returns its object key. A live proxy already in a Realm at the same path returns its own
     * key, and nothing is written.
     */
    public static long insert(Realm realm, ExerciseDailyTarget object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ExerciseDailyTarget.class);
        // The native table pointer is read once and reused for every field write below.
        long tableNativePtr = table.getNativePtr();
        ExerciseDailyTargetColumnInfo columnInfo = (ExerciseDailyTargetColumnInfo) realm.getSchema().getColumnInfo(ExerciseDailyTarget.class);
        long pkColumnKey = columnInfo.pidColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$pid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A new row is created with the primary key already set. If a row with this pid exists,
        // the insert fails with a duplicate primary key exception instead of overwriting.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the key so callers handling several objects can find where this one was stored.
        cache.put(object, rowIndex);
        // Null strings are skipped instead of written, because the row was just created and still
        // holds the value it was created with.
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            // The trailing false marks each write as an explicit value, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        }
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
        }
        // Primitive fields are always written; for example, a dayTime of 0 is stored as 0.
        Table.nativeSetLong(tableNativePtr, columnInfo.dayTimeColKey, rowIndex, object.realmGet$dayTime(), false);
        String realmGet$targetKey = object.realmGet$targetKey();
        if (realmGet$targetKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetKeyColKey, rowIndex, realmGet$targetKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.targetValueColKey, rowIndex, object.realmGet$targetValue(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeColKey, rowIndex, object.realmGet$updateTime(), false);
        return rowIndex;
    }

    /**
     * Runs the single-object insert steps for each element, but looks up the table pointer and
     * column info once for the whole batch. Objects already in cache are skipped, so an element
     * repeated in the iterator is written once instead of hitting the duplicate-key check.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ExerciseDailyTarget.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseDailyTargetColumnInfo columnInfo = (ExerciseDailyTargetColumnInfo) realm.getSchema().getColumnInfo(ExerciseDailyTarget.class);
        long pkColumnKey = columnInfo.pidColKey;
        ExerciseDailyTarget object = null;
        while (objects.hasNext()) {
            object = (ExerciseDailyTarget) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A proxy already in this Realm is recorded under its existing key, and
                        // nothing is written for it.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$pid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A pid already present in the table, including one inserted earlier in this
                    // batch, throws and stops the remaining elements.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$userId = object.realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
                }
                String realmGet$memberId = object.realmGet$memberId();
                if (realmGet$memberId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dayTimeColKey, rowIndex, object.realmGet$dayTime(), false);
                String realmGet$targetKey = object.realmGet$targetKey();
                if (realmGet$targetKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetKeyColKey, rowIndex, realmGet$targetKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.targetValueColKey, rowIndex, object.realmGet$targetValue(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeColKey, rowIndex, object.realmGet$updateTime(), false);
            }
        }
    }

    /**
     * Inserts or updates one object: it reuses the row holding pid if there is one, else creates
     * it, then writes every field. It returns the object key.
     */
    public static long insertOrUpdate(Realm realm, ExerciseDailyTarget object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ExerciseDailyTarget.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseDailyTargetColumnInfo columnInfo = (ExerciseDailyTargetColumnInfo) realm.getSchema().getColumnInfo(ExerciseDailyTarget.class);
        long pkColumnKey = columnInfo.pidColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$pid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // No duplicate check here: an existing row is simply reused and overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            // Unlike insert, a null string is written explicitly, because the row may already hold
            // a value that must be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
        }
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dayTimeColKey, rowIndex, object.realmGet$dayTime(), false);
        String realmGet$targetKey = object.realmGet$targetKey();
        if (realmGet$targetKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetKeyColKey, rowIndex, realmGet$targetKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.targetKeyColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.targetValueColKey, rowIndex, object.realmGet$targetValue(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeColKey, rowIndex, object.realmGet$updateTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The table pointer and column info are fetched once, and
     * objects already in cache are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ExerciseDailyTarget.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseDailyTargetColumnInfo columnInfo = (ExerciseDailyTargetColumnInfo) realm.getSchema().getColumnInfo(ExerciseDailyTarget.class);
        long pkColumnKey = columnInfo.pidColKey;
        ExerciseDailyTarget object = null;
        while (objects.hasNext()) {
            object = (ExerciseDailyTarget) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A proxy already in this Realm is recorded under its existing key and
                        // left unchanged.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$pid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A missing pid creates a row; an existing one is reused, so a pid repeated
                    // across distinct objects ends with the later object's values.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$userId = object.realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
                }
                String realmGet$memberId = object.realmGet$memberId();
                if (realmGet$memberId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dayTimeColKey, rowIndex, object.realmGet$dayTime(), false);
                String realmGet$targetKey = object.realmGet$targetKey();
                if (realmGet$targetKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetKeyColKey, rowIndex, realmGet$targetKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.targetKeyColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.targetValueColKey, rowIndex, object.realmGet$targetValue(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeColKey, rowIndex, object.realmGet$updateTime(), false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged ExerciseDailyTarget. It returns null for null
     * input or when currentDepth exceeds maxDepth. cache keeps one copy per source together with
     * the shallowest depth it was reached at.
     */
    public static ExerciseDailyTarget createDetachedCopy(ExerciseDailyTarget realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ExerciseDailyTarget unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ExerciseDailyTarget();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ExerciseDailyTarget)cachedObject.object;
            }
            unmanagedObject = (ExerciseDailyTarget)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        ExerciseDailyTarget managedCopy = realmObject;
        // pid is copied too: an unmanaged object has no row fixing its key, so its setter just
        // stores the value.
        unmanagedObject.realmSet$pid(managedCopy.realmGet$pid());
        unmanagedObject.realmSet$userId(managedCopy.realmGet$userId());
        unmanagedObject.realmSet$memberId(managedCopy.realmGet$memberId());
        unmanagedObject.realmSet$dayTime(managedCopy.realmGet$dayTime());
        unmanagedObject.realmSet$targetKey(managedCopy.realmGet$targetKey());
        unmanagedObject.realmSet$targetValue(managedCopy.realmGet$targetValue());
        unmanagedObject.realmSet$updateTime(managedCopy.realmGet$updateTime());
        return unmanagedObject;
    }

    /**
     * Writes all seven of newObject's values into the row behind realmObject and returns
     * realmObject itself. The pid written is the one copyOrUpdate used to find that row.
     */
    public static ExerciseDailyTarget update(Realm realm, ExerciseDailyTargetColumnInfo columnInfo, ExerciseDailyTarget realmObject, ExerciseDailyTarget newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(ExerciseDailyTarget.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addInteger(columnInfo.dayTimeColKey, newObject.realmGet$dayTime());
        builder.addString(columnInfo.targetKeyColKey, newObject.realmGet$targetKey());
        builder.addInteger(columnInfo.targetValueColKey, newObject.realmGet$targetValue());
        builder.addInteger(columnInfo.updateTimeColKey, newObject.realmGet$updateTime());

        // Applies the queued values to the existing object instead of creating a new one, then
        // returns the proxy that copyOrUpdate already bound and cached.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns the schema built once by createExpectedObjectSchemaInfo.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves fresh column keys from the given schema.
     */
    public static ExerciseDailyTargetColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExerciseDailyTargetColumnInfo(schemaInfo);
    }

    /**
     * This name matches the one the column info constructor and the schema builder use to look up
     * the table.
     */
    public static String getSimpleClassName() {
        return "ExerciseDailyTarget";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ExerciseDailyTarget";
    }

    /**
     * Describes the expected table: not embedded, with 7 persisted and 0 computed properties. The
     * first flag of addPersistedProperty marks the primary key and the last marks required. So pid
     * is the key, the three other strings are optional, and the three integers are non-null,
     * matching the null checks in the setters and JSON readers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ExerciseDailyTarget", false, 7, 0);
        builder.addPersistedProperty("", "pid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dayTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "targetKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "targetValue", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "updateTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Applies a JSONObject to a managed object. With update true, an existing row found by pid is
     * bound to a proxy; otherwise, or if no row matches, a new row keyed by pid is created.
     * Afterwards only fields present in json are set, so absent fields keep the row's current or
     * initial values.
     */
    public static ExerciseDailyTarget createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        ExerciseDailyTarget obj = null;
        if (update) {
            Table table = realm.getTable(ExerciseDailyTarget.class);
            ExerciseDailyTargetColumnInfo columnInfo = (ExerciseDailyTargetColumnInfo) realm.getSchema().getColumnInfo(ExerciseDailyTarget.class);
            long pkColumnKey = columnInfo.pidColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is true for an explicit JSON null and also for a missing pid, so both look
            // for the row whose key is null.
            if (json.isNull("pid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy is bound to the existing row with acceptDefaultValue false, so
                    // initial values from the model class cannot overwrite stored data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ExerciseDailyTarget.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A new row needs a key. A missing pid throws here, while an explicit null creates a
            // row with a null key.
            if (!json.has("pid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
            if (json.isNull("pid")) {
                // true lets the model class's initial values be written into the new row, unlike
                // the update path above.
                obj = (io.realm.com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy) realm.createObjectInternal(ExerciseDailyTarget.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy) realm.createObjectInternal(ExerciseDailyTarget.class, json.getString("pid"), true, excludeFields);
            }
        }
        // Construction has finished by now, so each setter below writes straight into the row.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                obj.realmSet$userId(null);
            } else {
                obj.realmSet$userId((String) json.getString("userId"));
            }
        }
        if (json.has("memberId")) {
            if (json.isNull("memberId")) {
                obj.realmSet$memberId(null);
            } else {
                obj.realmSet$memberId((String) json.getString("memberId"));
            }
        }
        if (json.has("dayTime")) {
            if (json.isNull("dayTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dayTime' to null.");
            } else {
                // org.json's getLong also accepts a numeric string. For example, "1700" is stored
                // as 1700.
                obj.realmSet$dayTime((long) json.getLong("dayTime"));
            }
        }
        if (json.has("targetKey")) {
            if (json.isNull("targetKey")) {
                obj.realmSet$targetKey(null);
            } else {
                obj.realmSet$targetKey((String) json.getString("targetKey"));
            }
        }
        if (json.has("targetValue")) {
            if (json.isNull("targetValue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'targetValue' to null.");
            } else {
                // getInt takes the integer part of a fractional number. For example, 3.7 is stored
                // as 3.
                obj.realmSet$targetValue((int) json.getInt("targetValue"));
            }
        }
        if (json.has("updateTime")) {
            if (json.isNull("updateTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTime' to null.");
            } else {
                obj.realmSet$updateTime((long) json.getLong("updateTime"));
            }
        }
        return obj;
    }

    /**
     * Wraps an existing row in a proxy. It sets the thread-local context only for the constructor,
     * with default values off and no excluded fields, then clears it.
     */
    public static com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ExerciseDailyTarget.class), false, Collections.<String> emptyList());
        io.realm.com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy obj = new io.realm.com_videogo_model_v3_sport_ExerciseDailyTargetRealmProxy();
        objectContext.clear();
        return obj;
    }
}
