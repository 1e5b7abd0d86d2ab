/*
 * Backs BloodOxygenAnalysisMarkInfo with a row in a Realm table. Each accessor reads or writes one
 * of six columns, using column keys held in a ColumnInfo. The static helpers copy, update, insert,
 * detach or parse objects, and each one finds rows by the string primary key pid. A proxy gets its
 * realm, row and column keys from the thread-local RealmObjectContext, so callers set that context
 * before constructing a proxy and clear it afterwards. copyOrUpdate and the JSON readers go
 * through an OsObjectBuilder or the setters, while insert and insertOrUpdate write straight to the
 * native table and record each row key in a caller-supplied cache.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo;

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
 * Warnings are suppressed for the whole class because it overrides model accessors and casts
 * freely between ColumnInfo, RealmModel and proxy types.
 */
@SuppressWarnings("all")
public class com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy extends BloodOxygenAnalysisMarkInfo
    implements RealmObjectProxy {

    /**
     * Fills columnInfo and proxyState from the thread's RealmObjectContext. The early return keeps
     * the first context, so a second call cannot rebind an already attached proxy. The constructor
     * calls proxyState directly, so this method must have run before the constructor body;
     * otherwise that call would hit a null proxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so the caller must have called set on this thread (see
        // newProxyInstance and copyOrUpdate) for the realm and row read below to be the intended
        // ones.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context holds a plain ColumnInfo; it must be the
        // BloodOxygenAnalysisMarkInfoColumnInfo for this class, or the cast throws
        // ClassCastException.
        this.columnInfo = (BloodOxygenAnalysisMarkInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BloodOxygenAnalysisMarkInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made during construction are written to the row
        // or dropped; see the isUnderConstruction branches in the setters.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Holds one column key per persisted property. Accessors and the static helpers pass these
     * keys to Row and Table calls instead of looking columns up by name each time.
     */
    public static final class BloodOxygenAnalysisMarkInfoColumnInfo extends ColumnInfo {
        public long pidColKey;
        public long userIdColKey;
        public long memberIdColKey;
        public long recordDayTimeColKey;
        public long dataTypeColKey;
        public long saveTimeColKey;

        /**
         * Looks up each column by property name in the realm's schema. The 6 passed to super
         * matches the six addColumnDetails calls that follow.
         */
        public BloodOxygenAnalysisMarkInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BloodOxygenAnalysisMarkInfo");
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.recordDayTimeColKey = addColumnDetails("recordDayTime", "recordDayTime", objectSchemaInfo);
            this.dataTypeColKey = addColumnDetails("dataType", "dataType", objectSchemaInfo);
            this.saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
        }

        /**
         * Builds a copy of another instance. The super call copies the shared state, and copy(src,
         * this) then copies the six keys that belong to this subclass.
         */
        public BloodOxygenAnalysisMarkInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new BloodOxygenAnalysisMarkInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BloodOxygenAnalysisMarkInfoColumnInfo src = (BloodOxygenAnalysisMarkInfoColumnInfo) rawSrc;
            final BloodOxygenAnalysisMarkInfoColumnInfo dst = (BloodOxygenAnalysisMarkInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.recordDayTimeColKey = src.recordDayTimeColKey;
            dst.dataTypeColKey = src.dataTypeColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
        }
    }

    /**
     * Passed as the alias argument for the class and for every property in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised, and returned unchanged by
     * getExpectedObjectSchemaInfo. NO_ALIAS is a compile-time constant, so it is already available
     * when this initialiser runs.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext. Every accessor reads its column keys from here.
     */
    private BloodOxygenAnalysisMarkInfoColumnInfo columnInfo;
    /**
     * Ties this proxy to its realm and row. Accessors call checkIfValid on its realm before each
     * read or write.
     */
    private ProxyState<BloodOxygenAnalysisMarkInfo> proxyState;

    /**
     * Marks construction finished. After this, the setters leave their isUnderConstruction branch
     * and write through the row, with the validity check and null handling that go with it.
     */
    public com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns the row's primary key. The schema marks the column as nullable, so null is a
     * possible result.
     */
    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    /**
     * While the proxy is being built, the call returns silently. This lets the model class's
     * constructor assign pid without touching a row whose key is already fixed. After
     * construction, every call throws, so pid can only be chosen when the row is created.
     */
    public void realmSet$pid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check comes before the throw, so a call on a closed or invalid realm fails
        // on that check instead of the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
    }

    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * Has two paths. During construction the value is written only if the context accepted default
     * values, and the trailing true marks the write as a default. Afterwards, a null clears the
     * column and a non-null value is stored. Example: newProxyInstance passes false, so a userId
     * assigned in the model constructor is dropped and the stored value survives.
     */
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The Row itself is not used for writing here. The write goes through its Table and
            // object key so that the default-value flag can be passed along.
            Row row = proxyState.getRow$realm();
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

    /**
     * Same two-path logic as realmSet$userId, applied to the memberId column.
     */
    public void realmSet$memberId(String value) {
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

    /**
     * The column is required, so the read always yields a number rather than null.
     */
    public long realmGet$recordDayTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.recordDayTimeColKey);
    }

    /**
     * Same construction and default-value rule as the string setters, but with no null branch
     * because the value is a primitive long.
     */
    public void realmSet$recordDayTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.recordDayTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.recordDayTimeColKey, value);
    }

    /**
     * Realm stores integers as long. The cast back to int is lossless for values written through
     * realmSet$dataType, which only accepts an int.
     */
    public int realmGet$dataType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dataTypeColKey);
    }

    /**
     * The int is widened to long for storage. Construction-time writes follow the
     * acceptDefaultValue rule used by the other setters.
     */
    public void realmSet$dataType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dataTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dataTypeColKey, value);
    }

    /**
     * Reads the required saveTime column as a long, after the realm's validity check.
     */
    public long realmGet$saveTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.saveTimeColKey);
    }

    /**
     * Same pattern as realmSet$recordDayTime, applied to the saveTime column.
     */
    public void realmSet$saveTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.saveTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.saveTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public static com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passes false for acceptDefaultValue, so values the model constructor assigns while the
        // proxy is built are discarded and the existing row data is kept.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BloodOxygenAnalysisMarkInfo.class), false, Collections.<String> emptyList());
        // The constructor picks up realm, row and columns through realm$injectObjectContext, which
        // reads the context set just above.
        com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy obj = new com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy();
        // The context is cleared right after construction so that the next proxy built on this
        // thread cannot reuse this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one. A non-frozen proxy from the same realm path is
     * returned as is, and one from another thread is rejected. An object already handled in this
     * operation comes from the cache. With update set, an existing row that has the same pid is
     * overwritten; otherwise a new row is created by copy.
     */
    public static BloodOxygenAnalysisMarkInfo copyOrUpdate(Realm realm, BloodOxygenAnalysisMarkInfoColumnInfo columnInfo, BloodOxygenAnalysisMarkInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block, so even a frozen object from this same realm is copied
        // through the builder instead of being returned as is.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from another thread is
                // rejected even when it belongs to the same realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so the same source reached twice
        // in one call chain maps to one managed object.
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (BloodOxygenAnalysisMarkInfo) realmObject;
        }

        BloodOxygenAnalysisMarkInfo realmObjectResult = null;
        boolean canUpdate = update;
        // The pid lookup matches the nullable key. A null pid searches for the row whose key is
        // null, and any other value searches by string.
        if (canUpdate) {
            Table table = realm.getTable(BloodOxygenAnalysisMarkInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            String value = object.realmGet$pid();
            long objKey = Table.NO_MATCH;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            // No row with this key exists, so the call falls back to copy, which creates the row
            // even though update was requested.
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy for the found row is created with defaults ignored, so the model
                    // constructor cannot overwrite the stored values before update writes the new
                    // ones.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObjectResult = new com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy();
                    // The cache entry is added before update runs, so any later reference to the
                    // same source during this operation maps to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObjectResult);
                } finally {
                    // The finally block clears the context even if construction throws, so a
                    // failed attempt cannot leave this thread pointing at the row.
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and pid found, the existing row is rewritten in place; with
        // update false, or pid missing, a new row is built.
        return (canUpdate) ? update(realm, columnInfo, realmObjectResult, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all six values from newObject and returns a proxy over it. A
     * source already in the cache returns its earlier copy, so no second row is made.
     */
    public static BloodOxygenAnalysisMarkInfo copy(Realm realm, BloodOxygenAnalysisMarkInfoColumnInfo columnInfo, BloodOxygenAnalysisMarkInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (BloodOxygenAnalysisMarkInfo) realmObjectProxy;
        }

        Table table = realm.getTable(BloodOxygenAnalysisMarkInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        // The builder takes every column, pid included, and creates the row in one createNewObject
        // call. Null strings are therefore passed through as they are instead of being skipped.
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addInteger(columnInfo.recordDayTimeColKey, newObject.realmGet$recordDayTime());
        builder.addInteger(columnInfo.dataTypeColKey, newObject.realmGet$dataType());
        builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());

        // The new row is wrapped through newProxyInstance, which ignores constructor defaults so
        // the values just written stay in place.
        com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching the copy lets later references to the same source within this operation reuse
        // it.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Overwrites every column of the row found by copyOrUpdate with newObject's values and returns
     * the proxy passed in as realmObject. The pid written equals the key used to find the row, so
     * the key itself does not change.
     */
    public static BloodOxygenAnalysisMarkInfo update(Realm realm, BloodOxygenAnalysisMarkInfoColumnInfo columnInfo, BloodOxygenAnalysisMarkInfo realmObject, BloodOxygenAnalysisMarkInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(BloodOxygenAnalysisMarkInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addInteger(columnInfo.recordDayTimeColKey, newObject.realmGet$recordDayTime());
        builder.addInteger(columnInfo.dataTypeColKey, newObject.realmGet$dataType());
        builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());

        // Applies the collected values to the row that already has this primary key, with flags
        // taken from the caller's import flags.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Called with the realm's schema to build the column-key table that the accessors and helpers
     * depend on.
     */
    public static BloodOxygenAnalysisMarkInfoColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new BloodOxygenAnalysisMarkInfoColumnInfo(osSchemaInfo);
    }

    /**
     * The name returned here matches the table name used in the schema and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "BloodOxygenAnalysisMarkInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BloodOxygenAnalysisMarkInfo";
    }

    /**
     * Describes the table this proxy expects: six persisted properties and zero computed ones. pid
     * is flagged as the primary key and left nullable, which matches the findFirstNull lookups
     * elsewhere. The two strings are nullable, and the three integers are marked required, so
     * their JSON readers reject null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "BloodOxygenAnalysisMarkInfo", false, 6, 0);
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

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, table name and object key. It ignores realm version and frozen
     * state, which is consistent because equals checks more than this, never less. Example: the
     * key is folded to int as key XOR (key >>> 32), so key 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The unsigned shift folds the high 32 bits of the 64-bit key into the low ones before the
        // cast drops them.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the exact same class and share realm path, frozen
     * state and realm version, the same table name and the same object key. A frozen snapshot and
     * a live proxy of the same row are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy aBloodOxygenAnalysisMarkInfo = (com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aBloodOxygenAnalysisMarkInfo.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Checking the version separates proxies of one row that were read at different
        // transaction versions.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBloodOxygenAnalysisMarkInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aBloodOxygenAnalysisMarkInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Writes one object as a new row and returns its object key. A non-frozen proxy already in
     * this realm returns its own key and nothing is written. If a row with the same pid exists,
     * the call throws a duplicate-key exception instead of overwriting it.
     */
    @SuppressWarnings("unused")
    public static long insert(Realm realm, BloodOxygenAnalysisMarkInfo object,
                              Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A managed object from another realm path fails this test and is inserted here as a
            // new row.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BloodOxygenAnalysisMarkInfo.class);
        long tableNativePtr = table.getNativePtr();
        BloodOxygenAnalysisMarkInfoColumnInfo columnInfo = (BloodOxygenAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(BloodOxygenAnalysisMarkInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = null;
        primaryKeyValue = object.realmGet$pid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already set, so the column writes below go to an
            // existing row and false marks them as real values, not defaults.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the columns are written, so a caller can see the row key for
        // this object even though the remaining fields are set afterwards.
        cache.put(object, rowIndex);
        // Null strings are skipped rather than written, which leaves the column as the freshly
        // created row holds it.
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        }
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
        }
        // The three integers are written unconditionally because primitives cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, rowIndex, object.realmGet$recordDayTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, rowIndex, object.realmGet$dataType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        return rowIndex;
    }

    /**
     * Inserts a sequence of objects with the same rules as the single-object insert. Objects
     * already in the cache are skipped, so an object repeated in the iterator is written only
     * once. A duplicate pid throws partway through, and rows already written for earlier items are
     * not undone by this method.
     */
    @SuppressWarnings("unused")
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
                              Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BloodOxygenAnalysisMarkInfo.class);
        long tableNativePtr = table.getNativePtr();
        BloodOxygenAnalysisMarkInfoColumnInfo columnInfo = (BloodOxygenAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(BloodOxygenAnalysisMarkInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        BloodOxygenAnalysisMarkInfo object = null;
        while (objects.hasNext()) {
            object = (BloodOxygenAnalysisMarkInfo) objects.next();
            // This also skips objects that an outer insert has already handled, because the cache
            // is shared with the caller.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A proxy from this realm is only recorded with its existing key. Its row is
                    // not rewritten.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = null;
            primaryKeyValue = object.realmGet$pid();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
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
            Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, rowIndex, object.realmGet$recordDayTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, rowIndex, object.realmGet$dataType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        }
    }

    /**
     * Upserts one object by pid: it reuses the matching row or creates one, then writes all
     * columns and returns the row key. Unlike insert, a null string is stored as null. Example:
     * stored userId "a" and object userId null gives userId null afterwards.
     */
    public static long insertOrUpdate(Realm realm, BloodOxygenAnalysisMarkInfo object,
                                      Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BloodOxygenAnalysisMarkInfo.class);
        long tableNativePtr = table.getNativePtr();
        BloodOxygenAnalysisMarkInfoColumnInfo columnInfo = (BloodOxygenAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(BloodOxygenAnalysisMarkInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = object.realmGet$pid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A missing key creates the row, and an existing key is reused without error. Here the two
        // insert paths differ.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            // The explicit null makes an update clear the previous value instead of leaving the
            // old string.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
        }
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, rowIndex, object.realmGet$recordDayTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, rowIndex, object.realmGet$dataType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Each new object is upserted by pid, and objects already in the
     * cache or managed by this realm are not rewritten. Since nothing throws on a duplicate pid,
     * two objects with the same pid end in one row holding the later object's values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
                                      Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BloodOxygenAnalysisMarkInfo.class);
        long tableNativePtr = table.getNativePtr();
        BloodOxygenAnalysisMarkInfoColumnInfo columnInfo = (BloodOxygenAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(BloodOxygenAnalysisMarkInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        BloodOxygenAnalysisMarkInfo object = null;
        while (objects.hasNext()) {
            object = (BloodOxygenAnalysisMarkInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$pid();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // Only a missing pid creates a row. Otherwise the found row is overwritten column
                // by column below.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$userId = object.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
            } else {
                // As in the single-object form, a null here clears the stored string.
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
            }
            String realmGet$memberId = object.realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, rowIndex, object.realmGet$recordDayTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, rowIndex, object.realmGet$dataType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        }
    }

    /**
     * Returns an unmanaged copy of realmObject's six values. It returns null when the depth limit
     * is passed or the input is null. Example: currentDepth 0 with maxDepth 0 copies, while
     * currentDepth 1 with maxDepth 0 returns null. The cache lets each managed object map to a
     * single unmanaged copy across one detach operation.
     */
    public static BloodOxygenAnalysisMarkInfo createDetachedCopy(BloodOxygenAnalysisMarkInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BloodOxygenAnalysisMarkInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new BloodOxygenAnalysisMarkInfo();
            // The entry records the depth at which this object was first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The object was already copied at this depth or a shallower one, so the earlier
                // copy is returned unchanged.
                return (BloodOxygenAnalysisMarkInfo) cachedObject.object;
            }
            unmanagedObject = (BloodOxygenAnalysisMarkInfo) cachedObject.object;
            // The object is reached again at a shallower depth, so the same unmanaged instance is
            // refilled and its minimum depth is lowered.
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // These setters are the model class's own. On an unmanaged object, setting pid works and
        // does not throw as the proxy setter would.
        unmanagedObject.realmSet$pid(realmObject.realmGet$pid());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$memberId(realmObject.realmGet$memberId());
        unmanagedObject.realmSet$recordDayTime(realmObject.realmGet$recordDayTime());
        unmanagedObject.realmSet$dataType(realmObject.realmGet$dataType());
        unmanagedObject.realmSet$saveTime(realmObject.realmGet$saveTime());

        return unmanagedObject;
    }

    /**
     * Creates or locates an object from a JSONObject. With update set, an existing row with the
     * same pid is reused through a proxy. Otherwise a new object is created with the JSON pid, and
     * a missing pid key throws. Each other field is then applied only if its key is present, so
     * absent keys keep the current values.
     */
    @SuppressWarnings("Cannot resolve symbol")
    public static BloodOxygenAnalysisMarkInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        BloodOxygenAnalysisMarkInfo obj = null;
        if (update) {
            Table table = realm.getTable(BloodOxygenAnalysisMarkInfo.class);
            long pkColumnKey = ((BloodOxygenAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(BloodOxygenAnalysisMarkInfo.class)).pidColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null for pid searches for the row with a null key, matching the nullable
            // primary key.
            if (json.isNull("pid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy is built with defaults ignored so that the found row's stored
                    // values survive until the fields below overwrite them.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BloodOxygenAnalysisMarkInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // With update false, or no matching row, pid must be present in the JSON because the
            // new row needs its key at creation.
            if (!json.has("pid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
            if (json.isNull("pid")) {
                // A JSON null creates the object with a null primary key. Any other value is read
                // with getString.
                obj = (com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy) realm.createObjectInternal(BloodOxygenAnalysisMarkInfo.class, null, true, excludeFields);
            } else {
                obj = (com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy) realm.createObjectInternal(BloodOxygenAnalysisMarkInfo.class, json.getString("pid"), true, excludeFields);
            }
        }
        // Each field is applied only when its key exists, so a partial JSON leaves the other
        // columns alone. An explicit null clears a string column.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                obj.realmSet$userId(null);
            } else {
                obj.realmSet$userId((String)json.getString("userId"));
            }
        }
        if (json.has("memberId")) {
            if (json.isNull("memberId")) {
                obj.realmSet$memberId(null);
            } else {
                obj.realmSet$memberId((String)json.getString("memberId"));
            }
        }
        if (json.has("recordDayTime")) {
            if (json.isNull("recordDayTime")) {
                // Null is rejected for the required integer columns. The object has already been
                // created or located at this point, so fields applied before this one may already
                // be written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordDayTime' to null.");
            } else {
                obj.realmSet$recordDayTime((long)json.getLong("recordDayTime"));
            }
        }
        if (json.has("dataType")) {
            if (json.isNull("dataType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dataType' to null.");
            } else {
                // getInt reads the value as an int for the int-typed dataType setter. Values
                // outside int range are not accepted here.
                obj.realmSet$dataType((int)json.getInt("dataType"));
            }
        }
        if (json.has("saveTime")) {
            if (json.isNull("saveTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
            } else {
                obj.realmSet$saveTime((long)json.getLong("saveTime"));
            }
        }
        return obj;
    }

    @SuppressWarnings("Cannot resolve symbol")
    @TargetApi(11)
    public static BloodOxygenAnalysisMarkInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether pid appeared anywhere in the stream object, whether its value was null
        // or not.
        boolean jsonHasPrimaryKey = false;
        // Fields are collected into a plain unmanaged object first and only stored at the end. A
        // failure while reading therefore leaves the realm unchanged by this method.
        final BloodOxygenAnalysisMarkInfo obj = new BloodOxygenAnalysisMarkInfo();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pid")) {
                // Each field peeks before reading. A JSON null is consumed with skipValue so the
                // reader stays positioned at the next name.
                if (reader.peek() != JsonToken.NULL) {
                    // This is the model's own setter on an unmanaged object, so assigning pid here
                    // does not throw.
                    obj.realmSet$pid((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$pid(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userId((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$userId(null);
                }
            } else if (name.equals("memberId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$memberId((String)reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$memberId(null);
                }
            } else if (name.equals("recordDayTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$recordDayTime((long)reader.nextLong());
                } else {
                    reader.skipValue();
                    // The null token is skipped before the throw, which leaves the reader past the
                    // value if the caller catches the exception.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordDayTime' to null.");
                }
            } else if (name.equals("dataType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$dataType((int)reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataType' to null.");
                }
            } else if (name.equals("saveTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$saveTime((long)reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
                }
            } else {
                // Unknown names have their values skipped, so extra JSON properties are ignored
                // instead of causing an error.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been read, so a stream without pid is
        // fully consumed and then rejected.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        // The stream path always upserts by pid, unlike createOrUpdateUsingJsonObject with update
        // false. Example: {"pid":"x","saveTime":5} overwrites any row keyed "x", writing saveTime
        // 5 and whatever the model object holds for the other fields.
        return realm.copyToRealmOrUpdate(obj);
    }

}
