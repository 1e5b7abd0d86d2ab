/*
 * Maps the PressureInfo model onto a Realm table of 14 columns keyed by the string primary key
 * pid, and moves data between that table, plain PressureInfo objects and JSON. The nested
 * PressureInfoColumnInfo resolves each field name to a column key for one schema. Each proxy
 * instance reads and writes its row through those keys, via a ProxyState filled from the shared
 * context in BaseRealm.objectContext. Static helpers create or update rows from a JSONObject or a
 * JsonReader, copy or update plain objects into a Realm, bulk-insert with or without overwrite,
 * and build detached copies. Code that wraps a row in a proxy must set that context before
 * constructing the proxy and clear it afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.health.PressureInfo;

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
 * A managed view of a PressureInfo. Each overridden accessor reads or writes the row held in
 * proxyState rather than anything stored on the object itself, so reads show the database and
 * writes land in it.
 */
public class com_videogo_model_v3_health_PressureInfoRealmProxy
    extends PressureInfo
    implements RealmObjectProxy {

    /**
     * Holds the column key of each of the 14 persisted fields, looked up by name from a schema.
     * Keys belong to the schema they were read from, so the static helpers take an instance from
     * realm.getSchema() or receive one from their caller.
     */
    public static final class PressureInfoColumnInfo extends ColumnInfo {
        public long pidColKey;
        public long userIdColKey;
        public long memberIdColKey;
        public long serialColKey;
        public long devTypeColKey;
        public long syncColKey;
        public long timeColKey;
        public long valueColKey;
        public long measurementColKey;
        public long remindFlagColKey;
        public long sdnnColKey;
        public long rmssdColKey;
        public long saveTimeColKey;
        public long sourceTagColKey;

        public PressureInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The 14 passed to the parent sizes it for the columns registered below.
            super(14);
            // Looks up the stored table by its internal name. That name must match the one used in
            // createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PressureInfo");
            // addColumnDetails records the Java name against the stored name and returns the
            // column key that the getters, setters and insert helpers later use. For every field
            // here the two names are the same.
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.serialColKey = addColumnDetails("serial", "serial", objectSchemaInfo);
            this.devTypeColKey = addColumnDetails("devType", "devType", objectSchemaInfo);
            this.syncColKey = addColumnDetails("sync", "sync", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.valueColKey = addColumnDetails("value", "value", objectSchemaInfo);
            this.measurementColKey = addColumnDetails("measurement", "measurement", objectSchemaInfo);
            this.remindFlagColKey = addColumnDetails("remindFlag", "remindFlag", objectSchemaInfo);
            this.sdnnColKey = addColumnDetails("sdnn", "sdnn", objectSchemaInfo);
            this.rmssdColKey = addColumnDetails("rmssd", "rmssd", objectSchemaInfo);
            this.saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
            this.sourceTagColKey = addColumnDetails("sourceTag", "sourceTag", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The parent copies its own bookkeeping with the requested
         * mutability, then copy(src, this) carries over the 14 key fields that only this subclass
         * declares.
         */
        public PressureInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate ColumnInfo holding the same keys, so later changes to the keys of one
         * instance do not reach the other.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new PressureInfoColumnInfo(this, mutable);
        }

        /**
         * Overwrites every key in rawDst with the one from rawSrc. Both arguments must really be
         * PressureInfoColumnInfo, or the casts throw ClassCastException. A key field missing from
         * this list would keep its old value in the destination.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PressureInfoColumnInfo src = (PressureInfoColumnInfo) rawSrc;
            final PressureInfoColumnInfo dst = (PressureInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.serialColKey = src.serialColKey;
            dst.devTypeColKey = src.devTypeColKey;
            dst.syncColKey = src.syncColKey;
            dst.timeColKey = src.timeColKey;
            dst.valueColKey = src.valueColKey;
            dst.measurementColKey = src.measurementColKey;
            dst.remindFlagColKey = src.remindFlagColKey;
            dst.sdnnColKey = src.sdnnColKey;
            dst.rmssdColKey = src.rmssdColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
            dst.sourceTagColKey = src.sourceTagColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded and returned by getExpectedObjectSchemaInfo, so every
     * caller gets the same description object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them without a check.
     */
    private PressureInfoColumnInfo columnInfo;
    private ProxyState<PressureInfo> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * from the shared object context. Every construction in this class sets that context just
     * before calling the constructor. Marking construction finished moves the setters from their
     * construction path to the normal write path.
     */
    public com_videogo_model_v3_health_PressureInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column keys, default-value policy and excluded fields
     * held in the shared object context. The early return makes repeated calls do nothing, so the
     * first binding stays in place.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is read at this point, so callers must clear it only after the constructor
        // has returned. newProxyInstance and the primary-key lookups follow that order.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PressureInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PressureInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called during construction write to the row.
        // Wrapping an existing row passes false so stored values survive, while the JSON create
        // path passes true to createObjectInternal.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid, so a read from a closed or otherwise unusable realm
     * fails there instead of touching the row. String columns return null when the stored value is
     * null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$memberId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$serial() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serialColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$devType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.devTypeColKey);
    }

    /**
     * Integer columns hold 64-bit longs, and the int cast keeps only the low 32 bits. A stored
     * 4294967297 (2^32 + 1) would read back as 1. Values written through realmSet$sync are ints,
     * so they read back unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$sync() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.syncColKey);
    }

    /**
     * time is a long column, so its value is returned at full width with no narrowing.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.valueColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$measurement() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.measurementColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$remindFlag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.remindFlagColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$sdnn() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sdnnColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$rmssd() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.rmssdColKey);
    }

    /**
     * saveTime, like time, is read at full 64-bit width.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$saveTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.saveTimeColKey);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$sourceTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sourceTagColKey);
    }

    /**
     * pid is the primary key. During construction the call returns without writing, and after
     * construction every call throws, even when the new value equals the current one.
     */
    @Override
    public void realmSet$pid(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is written when the object is created
            return;
        }
        // The validity check comes first, so a closed realm reports that problem rather than the
        // primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
    }

    /**
     * Each setter has two paths. During construction a value is written only if the context
     * accepts default values; otherwise the write is dropped. After construction the realm is
     * checked and the row is written directly, which needs an open write transaction.
     */
    @Override
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as when an existing row is wrapped, any value
            // assigned while construction is still under way is discarded, so the stored data
            // survive.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the table by object key with the default
            // flag set to true, not through the row setter used afterwards.
            Row row = proxyState.getRow$realm();
            // userId is a nullable column, so null is stored as a real null rather than rejected.
            if (value == null) {
                row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
        }
    }

    @Override
    public void realmSet$memberId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.memberIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.memberIdColKey, value);
        }
    }

    @Override
    public void realmSet$serial(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serialColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.serialColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.serialColKey, value);
        }
    }

    @Override
    public void realmSet$devType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.devTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.devTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.devTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.devTypeColKey, value);
        }
    }

    /**
     * Integer setters have no null case because the parameter is primitive. Each int is widened to
     * long for storage.
     */
    @Override
    public void realmSet$sync(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.syncColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.syncColKey, value);
    }

    /**
     * time and saveTime take a long and store it unchanged.
     */
    @Override
    public void realmSet$time(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeColKey, value);
    }

    @Override
    public void realmSet$value(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.valueColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.valueColKey, value);
    }

    @Override
    public void realmSet$measurement(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.measurementColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.measurementColKey, value);
    }

    @Override
    public void realmSet$remindFlag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.remindFlagColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.remindFlagColKey, value);
    }

    @Override
    public void realmSet$sdnn(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sdnnColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sdnnColKey, value);
    }

    @Override
    public void realmSet$rmssd(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.rmssdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.rmssdColKey, value);
    }

    @Override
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

    @Override
    public void realmSet$sourceTag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sourceTagColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sourceTagColKey, value);
    }

    /**
     * Describes the table this class expects to find. The counts 14 and 0 are the capacities for
     * persisted and computed properties, and the first must cover every property added below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PressureInfo", false, 14, 0);
        // The three flags are primary key, indexed and required. pid is the only primary key, and
        // because it is not required, like the other strings, a null key is allowed. The
        // findFirstNull lookups elsewhere rely on this.
        builder.addPersistedProperty("", "pid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "serial", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "devType", RealmFieldType.STRING, false, false, false);
        // Integer columns are marked required, which is why both JSON readers reject null for them
        // instead of storing it.
        builder.addPersistedProperty("", "sync", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "time", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "value", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "measurement", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "remindFlag", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sdnn", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "rmssd", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "saveTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sourceTag", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new set of column keys for the given schema, resolving every name again on each
     * call.
     */
    public static PressureInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PressureInfoColumnInfo(schemaInfo);
    }

    /**
     * This name must match the one in ClassNameHelper, in the schema builder and in the
     * getObjectSchemaInfo lookup.
     */
    public static String getSimpleClassName() {
        return "PressureInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PressureInfo";
    }

    /**
     * When update is true and a row with the JSON pid exists, that row is updated; otherwise a new
     * row is created with the JSON pid. Only keys present in the JSON are applied, so absent
     * fields keep their stored or initial values. A null for a string clears it, while a null for
     * an integer throws IllegalArgumentException after the earlier fields have been written. It
     * must run inside a write transaction.
     */
    @SuppressWarnings("cast")
    public static PressureInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        PressureInfo obj = null;
        if (update) {
            Table table = realm.getTable(PressureInfo.class);
            long pkColumnKey = ((PressureInfoColumnInfo) realm.getSchema().getColumnInfo(PressureInfo.class)).pidColKey;
            long rowIndex = Table.NO_MATCH;
            // In org.json, isNull is true both for a JSON null and for a missing key. A JSON with
            // no pid therefore searches for the row whose key is null, and if none exists, the
            // create path below throws because the key is absent.
            if (json.isNull("pid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            // Table.NO_MATCH means no row holds this key, and obj stays null so the code falls
            // through to creation.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Passing false for acceptDefaultValue stops construction from overwriting the
                    // found row. The finally block clears the context even if construction throws,
                    // so it cannot carry over to the next proxy.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PressureInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. The pid, null or a string, becomes
            // the new row's primary key, and a JSON without a pid key is rejected.
            if (json.has("pid")) {
                if (json.isNull("pid")) {
                    obj = (io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy) realm.createObjectInternal(PressureInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy) realm.createObjectInternal(PressureInfo.class, json.getString("pid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
        }

        // From here obj is a managed proxy, so each realmSet$ call writes straight into the row.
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
        if (json.has("serial")) {
            if (json.isNull("serial")) {
                obj.realmSet$serial(null);
            } else {
                obj.realmSet$serial((String) json.getString("serial"));
            }
        }
        if (json.has("devType")) {
            if (json.isNull("devType")) {
                obj.realmSet$devType(null);
            } else {
                obj.realmSet$devType((String) json.getString("devType"));
            }
        }
        // Integer fields reject a JSON null because their columns are required. The fields written
        // before the throw have already gone into the row.
        if (json.has("sync")) {
            if (json.isNull("sync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
            } else {
                obj.realmSet$sync((int) json.getInt("sync"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                obj.realmSet$time((long) json.getLong("time"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
            } else {
                obj.realmSet$value((int) json.getInt("value"));
            }
        }
        if (json.has("measurement")) {
            if (json.isNull("measurement")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'measurement' to null.");
            } else {
                obj.realmSet$measurement((int) json.getInt("measurement"));
            }
        }
        if (json.has("remindFlag")) {
            if (json.isNull("remindFlag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'remindFlag' to null.");
            } else {
                obj.realmSet$remindFlag((int) json.getInt("remindFlag"));
            }
        }
        if (json.has("sdnn")) {
            if (json.isNull("sdnn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sdnn' to null.");
            } else {
                obj.realmSet$sdnn((int) json.getInt("sdnn"));
            }
        }
        if (json.has("rmssd")) {
            if (json.isNull("rmssd")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rmssd' to null.");
            } else {
                obj.realmSet$rmssd((int) json.getInt("rmssd"));
            }
        }
        if (json.has("saveTime")) {
            if (json.isNull("saveTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
            } else {
                obj.realmSet$saveTime((long) json.getLong("saveTime"));
            }
        }
        if (json.has("sourceTag")) {
            if (json.isNull("sourceTag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
            } else {
                obj.realmSet$sourceTag((int) json.getInt("sourceTag"));
            }
        }
        // Returns the managed proxy, whether it was found or newly created.
        return obj;
    }

    /**
     * Reads one JSON object into a plain PressureInfo, then passes it to copyToRealmOrUpdate,
     * which updates the row with the same pid or creates a new one. Unknown keys are skipped. The
     * realm is not touched until the whole object has been read, so a parse failure or a rejected
     * null writes nothing.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static PressureInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // pid can be set on this object because it is a plain PressureInfo, not this proxy with
        // its primary-key guard.
        PressureInfo obj = new PressureInfo();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pid")) {
                // peek separates a JSON null before anything is read, because nextString fails on
                // a null token. The null case consumes the token with skipValue and stores null.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$pid(null);
                }
                // Set for a null pid as well, so "pid": null passes the check after the loop and
                // is stored under a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$userId(null);
                }
            } else if (name.equals("memberId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$memberId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$memberId(null);
                }
            } else if (name.equals("serial")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$serial((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$serial(null);
                }
            } else if (name.equals("devType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$devType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$devType(null);
                }
            } else if (name.equals("sync")) {
                // The null token is consumed before the throw, but the reader is left inside the
                // object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
                } else {
                    obj.realmSet$sync((int) reader.nextInt());
                }
            } else if (name.equals("time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                } else {
                    obj.realmSet$time((long) reader.nextLong());
                }
            } else if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
                } else {
                    obj.realmSet$value((int) reader.nextInt());
                }
            } else if (name.equals("measurement")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'measurement' to null.");
                } else {
                    obj.realmSet$measurement((int) reader.nextInt());
                }
            } else if (name.equals("remindFlag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'remindFlag' to null.");
                } else {
                    obj.realmSet$remindFlag((int) reader.nextInt());
                }
            } else if (name.equals("sdnn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sdnn' to null.");
                } else {
                    obj.realmSet$sdnn((int) reader.nextInt());
                }
            } else if (name.equals("rmssd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rmssd' to null.");
                } else {
                    obj.realmSet$rmssd((int) reader.nextInt());
                }
            } else if (name.equals("saveTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
                } else {
                    obj.realmSet$saveTime((long) reader.nextLong());
                }
            } else if (name.equals("sourceTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
                } else {
                    obj.realmSet$sourceTag((int) reader.nextInt());
                }
            } else {
                // Keys this model does not know are skipped together with their whole value,
                // including any nested objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing pid fails after parsing
        // but before any write.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        // The unmanaged object is turned into a managed one here. The return value is the managed
        // instance, not obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Returns a managed PressureInfo for object. It returns the same instance if object already
     * lives in this realm file, or a cached result if object was met earlier in the same
     * operation. When update is true and its pid exists, it updates that row from object;
     * otherwise copy builds a new row.
     */
    public static PressureInfo copyOrUpdate(Realm realm, PressureInfoColumnInfo columnInfo,
            PressureInfo object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and are copied like plain objects.
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A live object owned by a realm on another thread cannot be read here, so the
                // copy is refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same thread and the same file mean object is already managed here, so it is
                // returned unchanged.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed results within one operation, so an object
        // reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PressureInfo) cachedRealmObject;
        }

        com_videogo_model_v3_health_PressureInfoRealmProxy realmObject = null;
        // canUpdate starts as the caller's choice and drops to false when no row has this pid,
        // which turns the update into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PressureInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            String primaryKeyValue = object.realmGet$pid();
            long rowIndex = Table.NO_MATCH;
            // A null pid is a valid key and is matched with findFirstNull.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy over the found row refuses default values, so construction leaves
                    // the row as it is. Caching it before update runs lets later references to the
                    // same object resolve to this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_videogo_model_v3_health_PressureInfoRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update writes every field of object onto the matched row, and copy creates a new row
        // from it.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from every field of newObject, pid included, then wraps it in a proxy. If
     * newObject was already copied in this operation, the cached result is returned instead.
     */
    public static PressureInfo copy(Realm realm, PressureInfoColumnInfo columnInfo,
            PressureInfo newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PressureInfo) cachedRealmObject;
        }

        Table table = realm.getTable(PressureInfo.class);
        // The builder collects values by column key and writes them when createNewObject is
        // called. flags are passed to it as given.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Values are read through newObject's own getters, so newObject may be a plain instance or
        // a proxy of another realm.
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.serialColKey, newObject.realmGet$serial());
        builder.addString(columnInfo.devTypeColKey, newObject.realmGet$devType());
        builder.addInteger(columnInfo.syncColKey, newObject.realmGet$sync());
        builder.addInteger(columnInfo.timeColKey, newObject.realmGet$time());
        builder.addInteger(columnInfo.valueColKey, newObject.realmGet$value());
        builder.addInteger(columnInfo.measurementColKey, newObject.realmGet$measurement());
        builder.addInteger(columnInfo.remindFlagColKey, newObject.realmGet$remindFlag());
        builder.addInteger(columnInfo.sdnnColKey, newObject.realmGet$sdnn());
        builder.addInteger(columnInfo.rmssdColKey, newObject.realmGet$rmssd());
        builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());
        builder.addInteger(columnInfo.sourceTagColKey, newObject.realmGet$sourceTag());

        // newProxyInstance sets and clears the object context around construction, so the returned
        // proxy reads the row just created.
        com_videogo_model_v3_health_PressureInfoRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached under the source object so that later references in the same copy reuse this row.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Writes object as a new row without building a proxy and returns its object key. An object
     * already managed in this realm file returns its existing key. A pid already present in the
     * table is passed to throwDuplicatePrimaryKeyException. The cache records which key each
     * source object received.
     */
    public static long insert(Realm realm, PressureInfo object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only the file path is compared here, and a frozen object falls through to the full
            // insert.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PressureInfo.class);
        long tableNativePtr = table.getNativePtr();
        PressureInfoColumnInfo columnInfo = (PressureInfoColumnInfo) realm.getSchema().getColumnInfo(PressureInfo.class);
        // The native table pointer and the column keys are read once and reused for every field
        // write below.
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = object.realmGet$pid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A new row is created with its primary key already set, then filled in field by field.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Reaching this branch means another row already uses this pid, null included.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written.
        cache.put(object, rowIndex);
        // A null string is not written, so the new row keeps that column's initial value.
        // insertOrUpdate, by contrast, must write null to clear an older value.
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        }
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
        }
        String realmGet$serial = object.realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, rowIndex, realmGet$serial, false);
        }
        String realmGet$devType = object.realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, rowIndex, realmGet$devType, false);
        }
        // Integer fields are always written, each widened to long. The trailing false marks each
        // write as not a default value.
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, rowIndex, object.realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, object.realmGet$time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, object.realmGet$value(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.measurementColKey, rowIndex, object.realmGet$measurement(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.remindFlagColKey, rowIndex, object.realmGet$remindFlag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sdnnColKey, rowIndex, object.realmGet$sdnn(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.rmssdColKey, rowIndex, object.realmGet$rmssd(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, rowIndex, object.realmGet$sourceTag(), false);
        // Returns the object key of the row just created.
        return rowIndex;
    }

    /**
     * Batch form of insert. Objects already in cache are skipped, so a repeated element is
     * inserted once. Each other element follows the single-object rules, including the
     * duplicate-key failure when its pid already exists in the table or was used by an earlier
     * element of the same batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PressureInfo.class);
        long tableNativePtr = table.getNativePtr();
        PressureInfoColumnInfo columnInfo = (PressureInfoColumnInfo) realm.getSchema().getColumnInfo(PressureInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        PressureInfo object = null;
        while (objects.hasNext()) {
            object = (PressureInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // An object already managed in this realm file is recorded with its own key and not
            // written again.
            if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // The search sees rows created earlier in this loop, so two different objects with one
            // pid collide on the second.
            String primaryKeyValue = object.realmGet$pid();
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
            String realmGet$serial = object.realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, rowIndex, realmGet$serial, false);
            }
            String realmGet$devType = object.realmGet$devType();
            if (realmGet$devType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, rowIndex, realmGet$devType, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, rowIndex, object.realmGet$sync(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, object.realmGet$time(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, object.realmGet$value(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.measurementColKey, rowIndex, object.realmGet$measurement(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.remindFlagColKey, rowIndex, object.realmGet$remindFlag(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sdnnColKey, rowIndex, object.realmGet$sdnn(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.rmssdColKey, rowIndex, object.realmGet$rmssd(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, rowIndex, object.realmGet$sourceTag(), false);
        }
    }

    /**
     * Works like insert, but a row with the same pid is reused rather than rejected, and every
     * column is written, so the row ends up matching object exactly. For example, an existing row
     * with userId "a" and an object whose userId is null ends with userId null.
     */
    public static long insertOrUpdate(Realm realm, PressureInfo object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PressureInfo.class);
        long tableNativePtr = table.getNativePtr();
        PressureInfoColumnInfo columnInfo = (PressureInfoColumnInfo) realm.getSchema().getColumnInfo(PressureInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = object.realmGet$pid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // There is no else branch, so a found row is simply overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            // Writing null here clears a value left by an earlier save. insert can leave this out
            // because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
        }
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, rowIndex, false);
        }
        String realmGet$serial = object.realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, rowIndex, realmGet$serial, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, rowIndex, false);
        }
        String realmGet$devType = object.realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, rowIndex, realmGet$devType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, rowIndex, false);
        }
        // The integer writes match insert, and every value replaces whatever the reused row held.
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, rowIndex, object.realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, object.realmGet$time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, object.realmGet$value(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.measurementColKey, rowIndex, object.realmGet$measurement(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.remindFlagColKey, rowIndex, object.realmGet$remindFlag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sdnnColKey, rowIndex, object.realmGet$sdnn(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.rmssdColKey, rowIndex, object.realmGet$rmssd(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, rowIndex, object.realmGet$sourceTag(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. A repeated object is handled once through the cache, while two
     * different objects with the same pid both write to one row, and the later one's values
     * remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PressureInfo.class);
        long tableNativePtr = table.getNativePtr();
        PressureInfoColumnInfo columnInfo = (PressureInfoColumnInfo) realm.getSchema().getColumnInfo(PressureInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        PressureInfo object = null;
        while (objects.hasNext()) {
            object = (PressureInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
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
            // A missing pid creates a row, and a found one is reused with no error.
            if (rowIndex == Table.NO_MATCH) {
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
            String realmGet$serial = object.realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, rowIndex, realmGet$serial, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, rowIndex, false);
            }
            String realmGet$devType = object.realmGet$devType();
            if (realmGet$devType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, rowIndex, realmGet$devType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, rowIndex, object.realmGet$sync(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, object.realmGet$time(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.valueColKey, rowIndex, object.realmGet$value(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.measurementColKey, rowIndex, object.realmGet$measurement(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.remindFlagColKey, rowIndex, object.realmGet$remindFlag(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sdnnColKey, rowIndex, object.realmGet$sdnn(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.rmssdColKey, rowIndex, object.realmGet$rmssd(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, rowIndex, object.realmGet$sourceTag(), false);
        }
    }

    /**
     * Builds a plain PressureInfo holding the values of a managed one, reusing entries in cache so
     * that an object reached several times yields one copy. Returns null when realmObject is null
     * or currentDepth exceeds maxDepth. With maxDepth 0, depth 0 is copied and depth 1 gives null.
     * This model has no link fields, so depth matters only to callers that reach it from other
     * objects.
     */
    public static PressureInfo createDetachedCopy(PressureInfo realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each entry records the shallowest depth at which the object has been copied so far.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PressureInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PressureInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, an object first copied at depth 2 and met again at depth 2 or 3
                // returns the earlier copy. Met at depth 1, it is filled again and its minDepth
                // lowered to 1.
                return (PressureInfo) cachedObject.object;
            }
            unmanagedObject = (PressureInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The cast above requires realmObject to be a proxy. Values are copied through its
        // getters, each of which checks that its realm is valid.
        unmanagedObject.realmSet$pid(realmObject.realmGet$pid());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$memberId(realmObject.realmGet$memberId());
        unmanagedObject.realmSet$serial(realmObject.realmGet$serial());
        unmanagedObject.realmSet$devType(realmObject.realmGet$devType());
        unmanagedObject.realmSet$sync(realmObject.realmGet$sync());
        unmanagedObject.realmSet$time(realmObject.realmGet$time());
        unmanagedObject.realmSet$value(realmObject.realmGet$value());
        unmanagedObject.realmSet$measurement(realmObject.realmGet$measurement());
        unmanagedObject.realmSet$remindFlag(realmObject.realmGet$remindFlag());
        unmanagedObject.realmSet$sdnn(realmObject.realmGet$sdnn());
        unmanagedObject.realmSet$rmssd(realmObject.realmGet$rmssd());
        unmanagedObject.realmSet$saveTime(realmObject.realmGet$saveTime());
        unmanagedObject.realmSet$sourceTag(realmObject.realmGet$sourceTag());
        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a new proxy by setting the object context, constructing the proxy
     * and clearing the context, in that order. The row must belong to realm, since the column keys
     * come from realm's schema.
     */
    public static com_videogo_model_v3_health_PressureInfoRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passing false for acceptDefaultValue means construction writes nothing to row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PressureInfo.class), false, Collections.<String> emptyList());
        com_videogo_model_v3_health_PressureInfoRealmProxy obj = new com_videogo_model_v3_health_PressureInfoRealmProxy();
        // Clearing right after construction keeps this binding from being picked up by the next
        // proxy built from the context.
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject and returns realmObject.
     * updateExistingTopLevelObject applies the collected values to the existing object whose
     * primary key is the pid added below, so newObject's pid must be the one that matched in
     * copyOrUpdate.
     */
    public static PressureInfo update(Realm realm, PressureInfoColumnInfo columnInfo,
            PressureInfo realmObject, PressureInfo newObject,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(PressureInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // pid is included so the builder can locate the row, and the other 13 values replace the
        // stored ones.
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.serialColKey, newObject.realmGet$serial());
        builder.addString(columnInfo.devTypeColKey, newObject.realmGet$devType());
        builder.addInteger(columnInfo.syncColKey, newObject.realmGet$sync());
        builder.addInteger(columnInfo.timeColKey, newObject.realmGet$time());
        builder.addInteger(columnInfo.valueColKey, newObject.realmGet$value());
        builder.addInteger(columnInfo.measurementColKey, newObject.realmGet$measurement());
        builder.addInteger(columnInfo.remindFlagColKey, newObject.realmGet$remindFlag());
        builder.addInteger(columnInfo.sdnnColKey, newObject.realmGet$sdnn());
        builder.addInteger(columnInfo.rmssdColKey, newObject.realmGet$rmssd());
        builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());
        builder.addInteger(columnInfo.sourceTagColKey, newObject.realmGet$sourceTag());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Gives the static helpers access to the row binding. It is null if injection has not run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and object key, all of which equals also compares, so two
     * proxies that are equal hash alike. The version and frozen state checked by equals are left
     * out, which can only make unequal proxies collide.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        // Starts at 17 and multiplies by 31 before adding each part.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. A key of 5 gives 5, while 4294967297 (2^32 + 1) gives
        // 0x100000000 after the XOR, which the int cast turns into 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point to the same object key in the same table of the
     * same realm file, seen at the same version and with the same frozen state. A plain
     * PressureInfo never equals a proxy, because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_videogo_model_v3_health_PressureInfoRealmProxy aPressureInfo = (com_videogo_model_v3_health_PressureInfoRealmProxy)o;

        BaseRealm otherRealm = aPressureInfo.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different version IDs mean the two proxies may see different data, so they are not
        // treated as equal even for the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aPressureInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // The object key identifies the row within its table, so matching keys in the same table
        // and version mean the same object.
        if (proxyState.getRow$realm().getObjectKey() != aPressureInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
