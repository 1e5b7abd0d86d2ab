/*
 * Maps the TimingPlanInfo model onto a Realm table: a schema of nine columns with the string pid
 * as primary key, a column-key holder, and a proxy subclass whose getters and setters read and
 * write a database row instead of Java fields. The static methods are the entry points Realm uses
 * to move data in and out: JSON import by object or stream, copy or update of plain objects, bulk
 * insert and insertOrUpdate by raw table calls, and detached copies back to plain objects. Most
 * paths first look up an existing row by pid, then either reuse it, throw on a duplicate, or
 * create a new row. Proxies are built by filling the thread's shared BaseRealm.objectContext,
 * calling the no-argument constructor, and then clearing that context, so the order set,
 * construct, clear must be kept.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.health.TimingPlanInfo;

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
 * Managed form of TimingPlanInfo: each instance is bound to one row of one Realm, and every
 * accessor goes through proxyState rather than the superclass fields.
 */
@SuppressWarnings("all")
public class com_videogo_model_v3_health_TimingPlanInfoRealmProxy extends com.videogo.model.v3.health.TimingPlanInfo
    implements RealmObjectProxy {

    /**
     * Holds the table column key for each persisted property, looked up by name from the live
     * schema, so accessors can address columns without searching by name each time.
     */
    public static final class TimingPlanInfoColumnInfo extends ColumnInfo {
        /**
         * Each key is filled in by the schema constructor or copied from another instance, and is
         * passed straight to Row and Table calls below.
         */
        public long pidColKey;
        public long serialColKey;
        public long planIdColKey;
        public long enableColKey;
        public long voiceEnableColKey;
        public long hourColKey;
        public long minuteColKey;
        public long weekRepeatBitsColKey;
        public long weekRepeatColKey;

        public TimingPlanInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 passed up matches the nine addColumnDetails calls below; adding a property
            // means changing both.
            super(9);
            // The lookup name must match the class name used in createExpectedObjectSchemaInfo and
            // getSimpleClassName, or the schema object for this class is not found.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TimingPlanInfo");
            // Both name arguments are the same here because no property has an alias; the returned
            // value is the column key stored in the field.
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.serialColKey = addColumnDetails("serial", "serial", objectSchemaInfo);
            this.planIdColKey = addColumnDetails("planId", "planId", objectSchemaInfo);
            this.enableColKey = addColumnDetails("enable", "enable", objectSchemaInfo);
            this.voiceEnableColKey = addColumnDetails("voiceEnable", "voiceEnable", objectSchemaInfo);
            this.hourColKey = addColumnDetails("hour", "hour", objectSchemaInfo);
            this.minuteColKey = addColumnDetails("minute", "minute", objectSchemaInfo);
            this.weekRepeatBitsColKey = addColumnDetails("weekRepeatBits", "weekRepeatBits", objectSchemaInfo);
            this.weekRepeatColKey = addColumnDetails("weekRepeat", "weekRepeat", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info; copy(src, this) then moves the nine keys, so src
         * must be a TimingPlanInfoColumnInfo or the cast in copy fails.
         */
        public TimingPlanInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance with the same keys and the requested mutability, via the copy
         * constructor above.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new TimingPlanInfoColumnInfo(this, mutable);
        }

        /**
         * Copies every key field one by one; a new column key field must be added here too, or
         * copies keep a stale zero key for it.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TimingPlanInfoColumnInfo src = (TimingPlanInfoColumnInfo) rawSrc;
            final TimingPlanInfoColumnInfo dst = (TimingPlanInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.serialColKey = src.serialColKey;
            dst.planIdColKey = src.planIdColKey;
            dst.enableColKey = src.enableColKey;
            dst.voiceEnableColKey = src.voiceEnableColKey;
            dst.hourColKey = src.hourColKey;
            dst.minuteColKey = src.minuteColKey;
            dst.weekRepeatBitsColKey = src.weekRepeatBitsColKey;
            dst.weekRepeatColKey = src.weekRepeatColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy belongs to; set only in realm$injectObjectContext from
     * the thread's object context.
     */
    private TimingPlanInfoColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; holds the Realm, the row, the
     * accept-default-value flag and the excluded field list for this proxy.
     */
    private ProxyState<com.videogo.model.v3.health.TimingPlanInfo> proxyState;

    /**
     * By the time this body runs, proxyState must already be non-null; the only place in this
     * class that sets it is realm$injectObjectContext, which reads the context filled in before
     * construction. Marking construction finished switches the setters from their default-value
     * branch to their normal write path.
     */
    public com_videogo_model_v3_health_TimingPlanInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and column info the caller put into
     * BaseRealm.objectContext before calling the constructor.
     */
    @Override
    public void realm$injectObjectContext() {
        // Guards against binding twice, so a proxy already tied to a row keeps it even if the
        // object context later holds another row.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so the caller must have set it on this same thread just
        // before constructing the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TimingPlanInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.videogo.model.v3.health.TimingPlanInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$pid() {
        // Checks that the owning Realm instance is still usable on this thread before any row
        // access; the same check opens every accessor below.
        proxyState.getRealm$realm().checkIfValid();
        // pid is a nullable string column, so this can return null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    /**
     * pid is the primary key, so it may be set only while the proxy is still under construction;
     * that call is ignored because the row was already created with its key.
     */
    @Override
    public void realmSet$pid(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, any attempt, even with the current value, ends in this exception
        // after the validity check.
        throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$serial() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serialColKey);
    }

    /**
     * String setters share one pattern: during construction they write only when default values
     * are accepted, and otherwise they write straight to the row after a validity check.
     */
    @Override
    public void realmSet$serial(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context says default values are not accepted, values assigned while
            // constructing, such as field initializers, are dropped and the row keeps what it
            // already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the table with the last argument true, marking the value as a default
            // rather than an ordinary user write.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serialColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.serialColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction a null clears the column with setNull, since serial is nullable per
        // the schema.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.serialColKey, value);
    }

    /**
     * Integer columns are stored as long; the cast keeps only the low 32 bits, so a stored
     * 4294967297 would read back as 1, but setters here only ever write int values.
     */
    @Override
    public int realmGet$planId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.planIdColKey);
    }

    /**
     * Same construction and default-value rules as the string setters; there is no null branch
     * because the column is required and the type is a primitive int.
     */
    @Override
    public void realmSet$planId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.planIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.planIdColKey, value);
    }

    /**
     * enable is held as an int column, read and written like planId.
     */
    @Override
    public int realmGet$enable() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.enableColKey);
    }

    @Override
    public void realmSet$enable(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.enableColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.enableColKey, value);
    }

    /**
     * voiceEnable follows the same int-column pattern as enable.
     */
    @Override
    public int realmGet$voiceEnable() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.voiceEnableColKey);
    }

    @Override
    public void realmSet$voiceEnable(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.voiceEnableColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.voiceEnableColKey, value);
    }

    /**
     * hour is stored as a plain int; nothing here checks its range.
     */
    @Override
    public int realmGet$hour() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.hourColKey);
    }

    @Override
    public void realmSet$hour(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.hourColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.hourColKey, value);
    }

    /**
     * minute is stored as a plain int; nothing here checks its range.
     */
    @Override
    public int realmGet$minute() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.minuteColKey);
    }

    @Override
    public void realmSet$minute(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.minuteColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.minuteColKey, value);
    }

    /**
     * weekRepeatBits is a plain int column with no range or bit checks in this class.
     */
    @Override
    public int realmGet$weekRepeatBits() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.weekRepeatBitsColKey);
    }

    @Override
    public void realmSet$weekRepeatBits(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.weekRepeatBitsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.weekRepeatBitsColKey, value);
    }

    /**
     * weekRepeat is a nullable string column, so null is a legal result.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$weekRepeat() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.weekRepeatColKey);
    }

    /**
     * Same pattern as realmSet$serial, including the null branch that clears the column.
     */
    @Override
    public void realmSet$weekRepeat(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weekRepeatColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.weekRepeatColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weekRepeatColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.weekRepeatColKey, value);
    }

    // Flags per property: isPrimaryKey, isIndexed, isRequired
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments give an empty alias, the class name, false for whether it is embedded, 9
        // persisted properties and 0 computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TimingPlanInfo", false, 9, 0);
        // pid is the only primary key and is not marked required, which is why null lookups and
        // null keys appear in the import and insert paths.
        builder.addPersistedProperty("", "pid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "serial", RealmFieldType.STRING, false, false, false);
        // Integer columns are marked required, so JSON import rejects an explicit null for them
        // instead of storing it.
        builder.addPersistedProperty("", "planId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "enable", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "voiceEnable", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "hour", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "minute", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "weekRepeatBits", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "weekRepeat", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load, for comparison with or creation of the table in
     * a Realm file.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info bound to the given schema; the schema must contain a TimingPlanInfo
     * object schema.
     */
    public static TimingPlanInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TimingPlanInfoColumnInfo(schemaInfo);
    }

    /**
     * Table name used for this class; it must match the name in the schema builder and in
     * ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "TimingPlanInfo";
    }

    /**
     * Holds the internal class name as a constant for code that needs it at compile time.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TimingPlanInfo";
    }

    /**
     * Imports one JSONObject as a managed object. With update true an existing row with the same
     * pid is reused; otherwise a new row is created, which needs a pid key in the JSON. Then each
     * present field is written, and a key that is absent leaves that column untouched.
     */
    @SuppressWarnings("cast")
    public static com.videogo.model.v3.health.TimingPlanInfo createOrUpdateUsingJsonObject(Realm realm,
            JSONObject json, boolean update) throws JSONException {
        // No fields are excluded when creating the row from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.videogo.model.v3.health.TimingPlanInfo obj = null;
        // The pid lookup runs only in update mode; without it the code always tries to create a
        // new row.
        if (update) {
            Table table = realm.getTable(com.videogo.model.v3.health.TimingPlanInfo.class);
            TimingPlanInfoColumnInfo columnInfo = (TimingPlanInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TimingPlanInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for an explicit null and for a missing key, so with update
            // true and no pid the lookup searches for a row whose pid is null.
            if (json.isNull("pid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            // Found a row: wrap it in a proxy by the usual set, construct, clear sequence on the
            // object context.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Passes false for accept-default-value, so field initializers run during
                    // construction do not overwrite the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TimingPlanInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_videogo_model_v3_health_TimingPlanInfoRealmProxy();
                } finally {
                    // Cleared in finally so a failed construction does not leave this row in the
                    // shared thread context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // Reached when not updating or when no row matched; for example update true with pid "a"
        // absent from the table creates a new row keyed "a".
        if (obj == null) {
            if (json.has("pid")) {
                if (json.isNull("pid")) {
                    // An explicit null pid creates a row whose primary key is null, which the
                    // schema allows.
                    obj = (io.realm.com_videogo_model_v3_health_TimingPlanInfoRealmProxy) realm.createObjectInternal(com.videogo.model.v3.health.TimingPlanInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_videogo_model_v3_health_TimingPlanInfoRealmProxy) realm.createObjectInternal(com.videogo.model.v3.health.TimingPlanInfo.class, json.getString("pid"), true, excludeFields);
                }
            } else {
                // Without a pid key there is no primary key value to create the row with, so
                // import stops here before any field is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
        }
        // String fields accept null and write it through the setter; int fields below reject null
        // instead.
        if (json.has("serial")) {
            if (json.isNull("serial")) {
                obj.realmSet$serial(null);
            } else {
                obj.realmSet$serial(json.getString("serial"));
            }
        }
        // getInt throws JSONException when the value can't be read as a number, which escapes from
        // this method.
        if (json.has("planId")) {
            if (json.isNull("planId")) {
                // Throws after the row already exists, so the row keeps whatever was written
                // before this field.
                throw new IllegalArgumentException("Trying to set non-nullable field 'planId' to null.");
            } else {
                obj.realmSet$planId((int) json.getInt("planId"));
            }
        }
        if (json.has("enable")) {
            if (json.isNull("enable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enable' to null.");
            } else {
                obj.realmSet$enable((int) json.getInt("enable"));
            }
        }
        if (json.has("voiceEnable")) {
            if (json.isNull("voiceEnable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'voiceEnable' to null.");
            } else {
                obj.realmSet$voiceEnable((int) json.getInt("voiceEnable"));
            }
        }
        if (json.has("hour")) {
            if (json.isNull("hour")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hour' to null.");
            } else {
                obj.realmSet$hour((int) json.getInt("hour"));
            }
        }
        if (json.has("minute")) {
            if (json.isNull("minute")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'minute' to null.");
            } else {
                obj.realmSet$minute((int) json.getInt("minute"));
            }
        }
        if (json.has("weekRepeatBits")) {
            if (json.isNull("weekRepeatBits")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'weekRepeatBits' to null.");
            } else {
                obj.realmSet$weekRepeatBits((int) json.getInt("weekRepeatBits"));
            }
        }
        if (json.has("weekRepeat")) {
            if (json.isNull("weekRepeat")) {
                obj.realmSet$weekRepeat(null);
            } else {
                obj.realmSet$weekRepeat(json.getString("weekRepeat"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain TimingPlanInfo, then hands it to copyToRealmOrUpdate,
     * so an existing row with the same pid is updated rather than duplicated.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static com.videogo.model.v3.health.TimingPlanInfo createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain instance, not a proxy, so the setters here are the model's own and do not touch
        // the database until the final copy.
        com.videogo.model.v3.health.TimingPlanInfo obj = new com.videogo.model.v3.health.TimingPlanInfo();
        reader.beginObject();
        // Tracks whether a pid name appeared at all, even with a null value; the check happens
        // after the whole object is read.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pid")) {
                // Peeking first lets a JSON null be told apart from a string before consuming the
                // value.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pid(reader.nextString());
                } else {
                    // The null token must be consumed before moving on, or the next nextName call
                    // would find a value instead of a name.
                    reader.skipValue();
                    obj.realmSet$pid(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("serial")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$serial(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$serial(null);
                }
            } else if (name.equals("planId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$planId((int) reader.nextInt());
                } else {
                    // The null is skipped before throwing, so the reader is left positioned at the
                    // next name, though this object is abandoned.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'planId' to null.");
                }
            } else if (name.equals("enable")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$enable((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enable' to null.");
                }
            } else if (name.equals("voiceEnable")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$voiceEnable((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'voiceEnable' to null.");
                }
            } else if (name.equals("hour")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$hour((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hour' to null.");
                }
            } else if (name.equals("minute")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$minute((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'minute' to null.");
                }
            } else if (name.equals("weekRepeatBits")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$weekRepeatBits((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'weekRepeatBits' to null.");
                }
            } else if (name.equals("weekRepeat")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$weekRepeat(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$weekRepeat(null);
                }
            } else {
                // Unknown names are skipped with their values, so extra JSON keys are ignored
                // rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a stream missing pid is read to the end of the object
        // before failing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        // Copies the plain object into the Realm, updating the row with the same pid if one
        // exists; the returned object is the managed one.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread's object context, constructing,
     * and clearing it.
     */
    public static io.realm.com_videogo_model_v3_health_TimingPlanInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Uses the Realm's own column info for this class and false for accept-default-value, so
        // construction does not write into the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TimingPlanInfo.class), false, Collections.<String>emptyList());
        io.realm.com_videogo_model_v3_health_TimingPlanInfoRealmProxy proxyObject = new io.realm.com_videogo_model_v3_health_TimingPlanInfoRealmProxy();
        // Clearing right after construction keeps this row from leaking into the next proxy built
        // on this thread.
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a managed object for the given one: the object itself if it already lives in this
     * Realm, a cached result if seen earlier in the same operation, an updated existing row if
     * update is true and the pid matches, or a freshly copied row otherwise.
     */
    public static com.videogo.model.v3.health.TimingPlanInfo copyOrUpdate(Realm realm, TimingPlanInfoColumnInfo columnInfo, com.videogo.model.v3.health.TimingPlanInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied into a live row.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // A live object from another thread's Realm can't be read here, so the copy is
                // refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already belongs to this Realm, so it is returned
                // without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one copy operation, so an
        // object reached twice maps to one row.
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.videogo.model.v3.health.TimingPlanInfo) cachedRealmObject;
        }

        com.videogo.model.v3.health.TimingPlanInfo realmObject = null;
        // canUpdate starts as the caller's update flag and is turned off when no row with this pid
        // exists, which sends the object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.videogo.model.v3.health.TimingPlanInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            String value = object.realmGet$pid();
            long objKey = Table.NO_MATCH;
            // A null pid searches for the row whose key is null, matching how null keys are
            // stored.
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            // For example update true with pid "x" not in the table gives NO_MATCH, so a new row
            // is created by copy.
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Passes the given column info rather than a fresh lookup, so the proxy uses
                    // the same keys as the update that follows.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new io.realm.com_videogo_model_v3_health_TimingPlanInfoRealmProxy();
                    // Cached before the fields are written so any later reference to the same
                    // source object in this operation resolves to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites every column of the found row; copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all field values of newObject, unless the cache already has a
     * result for it.
     */
    public static com.videogo.model.v3.health.TimingPlanInfo copy(Realm realm, TimingPlanInfoColumnInfo columnInfo, com.videogo.model.v3.health.TimingPlanInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeated source objects map to the first copy, so one operation never creates two rows
        // for one object.
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.videogo.model.v3.health.TimingPlanInfo) cachedRealmObject;
        }

        // The builder collects values and writes them in one step; flags from the caller control
        // how the values are written.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(com.videogo.model.v3.health.TimingPlanInfo.class), flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.serialColKey, newObject.realmGet$serial());
        builder.addInteger(columnInfo.planIdColKey, newObject.realmGet$planId());
        builder.addInteger(columnInfo.enableColKey, newObject.realmGet$enable());
        builder.addInteger(columnInfo.voiceEnableColKey, newObject.realmGet$voiceEnable());
        builder.addInteger(columnInfo.hourColKey, newObject.realmGet$hour());
        builder.addInteger(columnInfo.minuteColKey, newObject.realmGet$minute());
        builder.addInteger(columnInfo.weekRepeatBitsColKey, newObject.realmGet$weekRepeatBits());
        builder.addString(columnInfo.weekRepeatColKey, newObject.realmGet$weekRepeat());

        // Creating the row with the pid column in the builder is where a duplicate primary key
        // would be rejected by the table.
        Row row = builder.createNewObject();
        io.realm.com_videogo_model_v3_health_TimingPlanInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Records the new proxy so later references to newObject in this operation reuse it.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts one object by raw table calls and returns its row key, without building a managed
     * proxy; a pid already in the table is an error.
     */
    public static long insert(Realm realm, com.videogo.model.v3.health.TimingPlanInfo object, Map<RealmModel,Long> cache) {
        // An unfrozen object already managed by this Realm needs no insert; its existing row key
        // is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.videogo.model.v3.health.TimingPlanInfo.class);
        long tableNativePtr = table.getNativePtr();
        TimingPlanInfoColumnInfo columnInfo = (TimingPlanInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TimingPlanInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = object.realmGet$pid();
        long rowIndex = Table.NO_MATCH;
        // Looks up the pid first because insert must fail on an existing key rather than overwrite
        // it.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No row with this key yet, so one is created with the pid already set.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A matching row means a duplicate primary key, so this call throws and nothing is
            // written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the field writes, so callers can map this object to its row key.
        cache.put(object, rowIndex);
        String realmGet$serial = object.realmGet$serial();
        // A null string is not written, leaving the column at the new row's default.
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, rowIndex, realmGet$serial, false);
        }
        // The final false means these are ordinary writes, not default values.
        Table.nativeSetLong(tableNativePtr, columnInfo.planIdColKey, rowIndex, object.realmGet$planId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.enableColKey, rowIndex, object.realmGet$enable(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.voiceEnableColKey, rowIndex, object.realmGet$voiceEnable(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.hourColKey, rowIndex, object.realmGet$hour(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minuteColKey, rowIndex, object.realmGet$minute(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.weekRepeatBitsColKey, rowIndex, object.realmGet$weekRepeatBits(), false);
        String realmGet$weekRepeat = object.realmGet$weekRepeat();
        if (realmGet$weekRepeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weekRepeatColKey, rowIndex, realmGet$weekRepeat, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: each object goes through the same lookup, duplicate check and field
     * writes, sharing one table handle and column info for the whole loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.videogo.model.v3.health.TimingPlanInfo.class);
        long tableNativePtr = table.getNativePtr();
        TimingPlanInfoColumnInfo columnInfo = (TimingPlanInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TimingPlanInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        com.videogo.model.v3.health.TimingPlanInfo object = null;
        while (objects.hasNext()) {
            object = (com.videogo.model.v3.health.TimingPlanInfo) objects.next();
            // Objects already in the cache were handled earlier, so repeats in the iterator are
            // skipped instead of raising a duplicate key error.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already managed by this Realm are recorded with their existing row key and
            // not inserted again.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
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
            // As in single insert, an existing pid throws, which stops the loop; rows inserted
            // earlier in the loop stay written.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$serial = object.realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, rowIndex, realmGet$serial, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.planIdColKey, rowIndex, object.realmGet$planId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.enableColKey, rowIndex, object.realmGet$enable(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.voiceEnableColKey, rowIndex, object.realmGet$voiceEnable(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.hourColKey, rowIndex, object.realmGet$hour(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteColKey, rowIndex, object.realmGet$minute(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.weekRepeatBitsColKey, rowIndex, object.realmGet$weekRepeatBits(), false);
            String realmGet$weekRepeat = object.realmGet$weekRepeat();
            if (realmGet$weekRepeat != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.weekRepeatColKey, rowIndex, realmGet$weekRepeat, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same pid is reused and every column is overwritten
     * rather than raising an error; returns the row key.
     */
    public static long insertOrUpdate(Realm realm, com.videogo.model.v3.health.TimingPlanInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.videogo.model.v3.health.TimingPlanInfo.class);
        long tableNativePtr = table.getNativePtr();
        TimingPlanInfoColumnInfo columnInfo = (TimingPlanInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TimingPlanInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = object.realmGet$pid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No else branch: a found row is kept and its fields are overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached so the caller can map this object to its row key.
        cache.put(object, rowIndex);
        String realmGet$serial = object.realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, rowIndex, realmGet$serial, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.planIdColKey, rowIndex, object.realmGet$planId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.enableColKey, rowIndex, object.realmGet$enable(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.voiceEnableColKey, rowIndex, object.realmGet$voiceEnable(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.hourColKey, rowIndex, object.realmGet$hour(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minuteColKey, rowIndex, object.realmGet$minute(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.weekRepeatBitsColKey, rowIndex, object.realmGet$weekRepeatBits(), false);
        String realmGet$weekRepeat = object.realmGet$weekRepeat();
        if (realmGet$weekRepeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weekRepeatColKey, rowIndex, realmGet$weekRepeat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weekRepeatColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: objects with a known pid overwrite their row, new pids get new
     * rows, and no duplicate error is raised.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.videogo.model.v3.health.TimingPlanInfo.class);
        long tableNativePtr = table.getNativePtr();
        TimingPlanInfoColumnInfo columnInfo = (TimingPlanInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TimingPlanInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        com.videogo.model.v3.health.TimingPlanInfo object = null;
        while (objects.hasNext()) {
            object = (com.videogo.model.v3.health.TimingPlanInfo) objects.next();
            // Skips objects already handled in this call or by the caller, so each object is
            // written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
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
            // Existing rows are reused; the null branches below clear any old string values.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$serial = object.realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, rowIndex, realmGet$serial, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.planIdColKey, rowIndex, object.realmGet$planId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.enableColKey, rowIndex, object.realmGet$enable(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.voiceEnableColKey, rowIndex, object.realmGet$voiceEnable(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.hourColKey, rowIndex, object.realmGet$hour(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.minuteColKey, rowIndex, object.realmGet$minute(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.weekRepeatBitsColKey, rowIndex, object.realmGet$weekRepeatBits(), false);
            String realmGet$weekRepeat = object.realmGet$weekRepeat();
            if (realmGet$weekRepeat != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.weekRepeatColKey, rowIndex, realmGet$weekRepeat, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.weekRepeatColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds a plain, unmanaged TimingPlanInfo holding the current values of a managed one,
     * honoring a depth limit and a cache shared across one detach operation.
     */
    public static com.videogo.model.v3.health.TimingPlanInfo createDetachedCopy(com.videogo.model.v3.health.TimingPlanInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit or with no object, null is returned, so callers must handle a null
        // result.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its plain copy and the smallest depth at which it
        // was copied.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        com.videogo.model.v3.health.TimingPlanInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.videogo.model.v3.health.TimingPlanInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or a shallower one, so the cached copy is complete
            // enough and is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.videogo.model.v3.health.TimingPlanInfo) cachedObject.object;
            }
            // Seen before but only at a deeper level; for example first copied at depth 2 and now
            // reached at depth 1, the same plain object is refilled and minDepth drops to 1.
            unmanagedObject = (com.videogo.model.v3.health.TimingPlanInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The pid setter here is the plain model's own, so setting the key on the unmanaged copy
        // is allowed.
        unmanagedObject.realmSet$pid(realmObject.realmGet$pid());
        unmanagedObject.realmSet$serial(realmObject.realmGet$serial());
        unmanagedObject.realmSet$planId(realmObject.realmGet$planId());
        unmanagedObject.realmSet$enable(realmObject.realmGet$enable());
        unmanagedObject.realmSet$voiceEnable(realmObject.realmGet$voiceEnable());
        unmanagedObject.realmSet$hour(realmObject.realmGet$hour());
        unmanagedObject.realmSet$minute(realmObject.realmGet$minute());
        unmanagedObject.realmSet$weekRepeatBits(realmObject.realmGet$weekRepeatBits());
        unmanagedObject.realmSet$weekRepeat(realmObject.realmGet$weekRepeat());

        return unmanagedObject;
    }

    /**
     * Overwrites all columns of an existing row with newObject's values and returns the managed
     * realmObject, which already points at that row.
     */
    public static com.videogo.model.v3.health.TimingPlanInfo update(Realm realm, TimingPlanInfoColumnInfo columnInfo, com.videogo.model.v3.health.TimingPlanInfo realmObject, com.videogo.model.v3.health.TimingPlanInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Built with the caller's flags, like copy, so both paths write values the same way.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(com.videogo.model.v3.health.TimingPlanInfo.class), flags);
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.serialColKey, newObject.realmGet$serial());
        builder.addInteger(columnInfo.planIdColKey, newObject.realmGet$planId());
        builder.addInteger(columnInfo.enableColKey, newObject.realmGet$enable());
        builder.addInteger(columnInfo.voiceEnableColKey, newObject.realmGet$voiceEnable());
        builder.addInteger(columnInfo.hourColKey, newObject.realmGet$hour());
        builder.addInteger(columnInfo.minuteColKey, newObject.realmGet$minute());
        builder.addInteger(columnInfo.weekRepeatBitsColKey, newObject.realmGet$weekRepeatBits());
        builder.addString(columnInfo.weekRepeatColKey, newObject.realmGet$weekRepeat());
        // Writes into the existing row found by the primary key in the builder, rather than
        // creating a new row.
        builder.updateExistingTopLevelObject();
        // Returns the proxy created in copyOrUpdate, now holding the new values.
        return realmObject;
    }

    /**
     * Gives Realm internals access to this proxy's Realm, row and construction state; null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
