/*
 * Backs the TemperatureInfo model with a row in a Realm table of eleven columns, with pid as a
 * nullable string primary key. Each managed instance reads and writes its row through proxyState
 * and the column keys in TemperatureInfoColumnInfo. realm$injectObjectContext takes both from a
 * shared object context, which callers fill just before construction and clear just after. The
 * static methods bring data in from a JSONObject, a JSON stream, unmanaged objects (by copy or
 * update) or bulk inserts, and every one of them finds existing rows by pid. createDetachedCopy
 * goes the other way, filling a plain unmanaged TemperatureInfo from a managed row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.health.TemperatureInfo;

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
 * Subclasses the model so that each realmGet$ and realmSet$ accessor works on the bound table row
 * through proxyState, and adds the static entry points Realm uses to create, copy, insert and
 * detach objects of this type.
 */
@SuppressWarnings("all")
public class com_videogo_model_v3_health_TemperatureInfoRealmProxy extends com.videogo.model.v3.health.TemperatureInfo
        implements RealmObjectProxy {

    /**
     * Built once when the class loads and then handed out by getExpectedObjectSchemaInfo. The
     * initializer reads NO_ALIAS before its declaration further down. That works because a static
     * final String set from a literal is a compile-time constant, so no initialization order is
     * involved.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static final class ClassNameHelper {
        /**
         * The same literal names the table in createExpectedObjectSchemaInfo and in the
         * TemperatureInfoColumnInfo lookup, and getSimpleClassName returns it, so all three must
         * stay equal.
         */
        public static final String INTERNAL_CLASS_NAME = "TemperatureInfo";
    }

    /**
     * Holds the realm, the row and the construction flags for this instance. It stays null until
     * realm$injectObjectContext runs, and every accessor, hashCode and equals dereference it.
     */
    private ProxyState<com.videogo.model.v3.health.TemperatureInfo> proxyState;
    /**
     * Column keys taken from the context's ColumnInfo by a cast. The accessors pass these keys to
     * the Row and Table calls, so they must belong to the same realm as the row.
     */
    private TemperatureInfoColumnInfo columnInfo;

    /**
     * Passed as the public name to every schema builder call, paired with the internal names
     * written out beside it.
     */
    private static final String NO_ALIAS = "";

    /**
     * Expects proxyState to exist already, set by realm$injectObjectContext from a context that
     * holds realm, row and column info. Each place in this class that calls new fills that context
     * first and clears it afterwards. Marking construction finished moves the setters from their
     * under-construction path onto normal validated row writes.
     */
    public com_videogo_model_v3_health_TemperatureInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so a second call cannot rebind the proxy to
        // another row or swap its column keys.
        if (this.proxyState != null) {
            return;
        }
        // The values read here are those stored by the most recent objectContext.set call, which
        // is why callers set it immediately before new and clear it right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TemperatureInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.videogo.model.v3.health.TemperatureInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made while under construction reach the row at all. The
        // proxies built directly in this class all pass false, so any such calls are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$pid() {
        // checkIfValid throws when the realm is closed or used from a thread other than its own,
        // so the getters never read through an unusable realm.
        proxyState.getRealm$realm().checkIfValid();
        // Returns null when the column holds null, which the schema allows because pid is not
        // marked required.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    public void realmSet$pid(String value) {
        // A call made while under construction is ignored, so pid keeps the value the row was
        // created with. Primary keys are only written when a row is created, through
        // createObjectInternal, OsObjectBuilder or createRowWithPrimaryKey.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        // This is a primary key field, don't allow to change its value.
        proxyState.getRealm$realm().checkIfValid();
        // Once construction has finished, every call that passes the validity check throws.
        // Changing the key therefore means creating a new object with the new pid.
        throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            // While under construction with acceptDefaultValue false, the value is dropped and the
            // bound row keeps what it already stores.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // With acceptDefaultValue true, the write goes through the Table with its last flag
            // set to true, which records it as a default value rather than an ordinary change.
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                // A null is written as a column null, which the nullable STRING column allows. The
                // string setter is never handed null.
                row$realm.getTable().setNull(columnInfo.userIdColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.userIdColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        // After construction, a write needs a valid realm. Row writes also need an open write
        // transaction, which the caller must hold.
        proxyState.getRealm$realm().checkIfValid();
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

    /**
     * Follows the same path as realmSet$userId: during construction the value is dropped or
     * written as a default, and afterwards it is a validated row write, with null stored as a
     * column null.
     */
    public void realmSet$memberId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.memberIdColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.memberIdColKey, row$realm.getObjectKey(), value, true);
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
    public String realmGet$serial() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serialColKey);
    }

    /**
     * Same construction, default and null handling as realmSet$userId, applied to the serial
     * column.
     */
    public void realmSet$serial(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.serialColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.serialColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.serialColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$devType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.devTypeColKey);
    }

    /**
     * Same construction, default and null handling as realmSet$userId, applied to the devType
     * column.
     */
    public void realmSet$devType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.devTypeColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.devTypeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.devTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.devTypeColKey, value);
    }

    /**
     * sync is stored as a 64-bit INTEGER and narrowed back to int on read. A stored value outside
     * the int range wraps: 4294967297 comes back as 1.
     */
    public int realmGet$sync() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.syncColKey);
    }

    public void realmSet$sync(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // The int is widened to long for the column, so every value written through this
            // setter reads back exactly. There is no null branch because the column is required.
            row$realm.getTable().setLong(columnInfo.syncColKey, row$realm.getObjectKey(), (long)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.syncColKey, value);
    }

    /**
     * time uses the full long range of the INTEGER column, so nothing is narrowed on the way in or
     * out.
     */
    public long realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeColKey);
    }

    public void realmSet$time(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.timeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeColKey, value);
    }

    /**
     * Reads the FLOAT column directly. The column is required, so there is no null case, and the
     * cast does not change the value.
     */
    public float realmGet$skinTemperature() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.skinTemperatureColKey);
    }

    /**
     * Same construction and default path as the string setters, without a null branch because the
     * column is required and the parameter is primitive.
     */
    public void realmSet$skinTemperature(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setFloat(columnInfo.skinTemperatureColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.skinTemperatureColKey, value);
    }

    /**
     * Reads the required FLOAT column for bodyTemperature, the same way realmGet$skinTemperature
     * reads its column.
     */
    public float realmGet$bodyTemperature() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.bodyTemperatureColKey);
    }

    /**
     * Same construction, default and validated-write path as realmSet$skinTemperature, applied to
     * the bodyTemperature column.
     */
    public void realmSet$bodyTemperature(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setFloat(columnInfo.bodyTemperatureColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.bodyTemperatureColKey, value);
    }

    /**
     * Full long read of the INTEGER column, with no narrowing, as in realmGet$time.
     */
    public long realmGet$saveTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.saveTimeColKey);
    }

    /**
     * Same write path as realmSet$time, applied to the saveTime column.
     */
    public void realmSet$saveTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.saveTimeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.saveTimeColKey, value);
    }

    /**
     * Narrowed from the 64-bit column to int, exactly like sync, so a stored value outside the int
     * range wraps on read.
     */
    public int realmGet$sourceTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sourceTagColKey);
    }

    /**
     * The int is widened to long for the column, so values written here always read back
     * unchanged.
     */
    public void realmSet$sourceTag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.sourceTagColKey, row$realm.getObjectKey(), (long)value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sourceTagColKey, value);
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Flags after the field type: primary key, indexed, required.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TemperatureInfo", false, 11, 0);
        // pid is the only property marked true in the primary-key position. Because it is also not
        // required, a null pid is a legal key, which is why every lookup further down has a
        // findFirstNull branch. The 11 passed to the builder equals the count of
        // addPersistedProperty calls and the super(11) in TemperatureInfoColumnInfo.
        builder.addPersistedProperty(NO_ALIAS, "pid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "serial", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "devType", RealmFieldType.STRING, false, false, false);
        // The six numeric properties are marked required, so their columns cannot hold null. The
        // JSON readers turn a JSON null for any of them into an IllegalArgumentException.
        builder.addPersistedProperty(NO_ALIAS, "sync", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "time", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "skinTemperature", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "bodyTemperature", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "saveTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "sourceTag", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, so repeated calls share one object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Reads the column keys from the realm's actual schema, not from the expected description
     * above.
     */
    public static TemperatureInfoColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new TemperatureInfoColumnInfo(osSchemaInfo);
    }

    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    @SuppressWarnings("cast")
    public static TemperatureInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // An empty exclusion list means no field is held back when createObjectInternal builds the
        // new object.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_videogo_model_v3_health_TemperatureInfoRealmProxy obj = null;
        // With update, a row whose pid equals the JSON value is reused and only the fields present
        // in the JSON are changed on it.
        if (update) {
            Table table = realm.getTable(TemperatureInfo.class);
            long pkColumnKey = ((TemperatureInfoColumnInfo) realm.getSchema().getColumnInfo(TemperatureInfo.class)).pidColKey;
            long objKey = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing. So with update, a JSON
            // object lacking pid matches a row whose pid is null if such a row exists, and only
            // when none exists does the has check below throw.
            if (json.isNull("pid")) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds the proxy with acceptDefaultValue false. The finally block clears the
                    // context even if construction throws, so no later construction on this thread
                    // picks up this row.
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(TemperatureInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_model_v3_health_TemperatureInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A new row is created with the JSON pid,
        // null included.
        if (obj == null) {
            // has is false only for a missing key. An explicit JSON null passes this check and
            // becomes a null primary key.
            if (!json.has("pid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
            if (json.isNull("pid")) {
                obj = (com_videogo_model_v3_health_TemperatureInfoRealmProxy) realm.createObjectInternal(TemperatureInfo.class, null, true, excludeFields);
            } else {
                obj = (com_videogo_model_v3_health_TemperatureInfoRealmProxy) realm.createObjectInternal(TemperatureInfo.class, json.getString("pid"), true, excludeFields);
            }
        }
        // Only keys present in the JSON are applied, so existing columns not named keep their
        // stored values. Example: {"pid":"a","sync":2} against an existing row "a" changes sync
        // alone.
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
        // A JSON null for a required numeric field throws. Fields applied before that point have
        // already been written to the row by then.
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
        if (json.has("skinTemperature")) {
            if (json.isNull("skinTemperature")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'skinTemperature' to null.");
            } else {
                // The double is narrowed to float, so 36.6 is stored as the nearest float, about
                // 36.5999985.
                obj.realmSet$skinTemperature((float) json.getDouble("skinTemperature"));
            }
        }
        if (json.has("bodyTemperature")) {
            if (json.isNull("bodyTemperature")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bodyTemperature' to null.");
            } else {
                obj.realmSet$bodyTemperature((float) json.getDouble("bodyTemperature"));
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
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static TemperatureInfo createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Values are collected in a plain unmanaged TemperatureInfo through the model's own
        // setters, so nothing touches the realm until copyToRealmOrUpdate at the end.
        final TemperatureInfo obj = new TemperatureInfo();
        // Expects the reader to be positioned at the start of an object. Nested objects are not
        // read field by field, only skipped.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A string or a null both count as a present pid. Only a missing pid key fails, and
            // that check happens at the end.
            if (name.equals("pid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pid((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader stays in step with the next
                    // name.
                    reader.skipValue();
                    obj.realmSet$pid(null);
                }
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
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sync((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // The null token is consumed before throwing. The stream is then left part-way
                    // through the object and the realm is untouched.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
                }
            } else if (name.equals("time")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$time((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                }
            } else if (name.equals("skinTemperature")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$skinTemperature((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'skinTemperature' to null.");
                }
            } else if (name.equals("bodyTemperature")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$bodyTemperature((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bodyTemperature' to null.");
                }
            } else if (name.equals("saveTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$saveTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
                }
            } else if (name.equals("sourceTag")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sourceTag((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
                }
            } else {
                // Unknown names are skipped together with their whole value, nested ones included,
                // so extra keys in the JSON are tolerated.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader after this object for any caller reading
        // more.
        reader.endObject();
        // Checked only after the whole object is read, since pid may appear at any position among
        // the names.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        // copy and update both take every column from the object they are given. So fields absent
        // from the stream carry whatever values a new TemperatureInfo starts with, whether a new
        // row is created or an existing one is overwritten.
        return realm.copyToRealmOrUpdate(obj);
    }

    public static com_videogo_model_v3_health_TemperatureInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false keeps construction from writing to the row. The context is set
        // before new because the constructor reads it.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TemperatureInfo.class), false, Collections.<String>emptyList());
        com_videogo_model_v3_health_TemperatureInfoRealmProxy obj = new com_videogo_model_v3_health_TemperatureInfoRealmProxy();
        // Clearing here stops this row from leaking into the next proxy constructed on this
        // thread.
        objectContext.clear();
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.videogo.model.v3.health.TemperatureInfo copyOrUpdate(Realm realm, TemperatureInfoColumnInfo columnInfo, com.videogo.model.v3.health.TemperatureInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object already stored in a realm with the same path is returned
        // unchanged. Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // An object managed by a realm on another thread is refused, whatever its path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart for one import, so an
        // object reached twice yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.videogo.model.v3.health.TemperatureInfo) cachedRealmObject;
        } else {
            com.videogo.model.v3.health.TemperatureInfo realmObject = null;
            // canUpdate starts as the caller's update flag and drops to false when no row has the
            // object's pid, turning the call into a plain copy.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.videogo.model.v3.health.TemperatureInfo.class);
                long pkColumnKey = columnInfo.pidColKey;
                String value = object.realmGet$pid();
                long objKey = Table.NO_MATCH;
                if (value == null) {
                    objKey = table.findFirstNull(pkColumnKey);
                } else {
                    objKey = table.findFirstString(pkColumnKey, value);
                }
                // A match binds a proxy to that row. As in the other lookups, a null pid matches a
                // row whose pid is null.
                if (objKey != Table.NO_MATCH) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy();
                        // Registered in the cache before update writes the columns, so later
                        // references to the same source object within this import get this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // Overwrites every column of the matched row and returns the proxy bound to it.
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                // copy receives the original update flag even when the lookup found nothing.
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    public static com.videogo.model.v3.health.TemperatureInfo copy(Realm realm, TemperatureInfoColumnInfo columnInfo, com.videogo.model.v3.health.TemperatureInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object already copied in this import returns its existing proxy instead of
        // producing a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.videogo.model.v3.health.TemperatureInfo) cachedRealmObject;
        } else {
            Table table = realm.getTable(com.videogo.model.v3.health.TemperatureInfo.class);
            // OsObjectBuilder gathers all eleven values, pid included, and creates the row in one
            // step. flags carry the caller's import options through to it.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
            builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
            builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
            builder.addString(columnInfo.serialColKey, newObject.realmGet$serial());
            builder.addString(columnInfo.devTypeColKey, newObject.realmGet$devType());
            builder.addInteger(columnInfo.syncColKey, newObject.realmGet$sync());
            builder.addInteger(columnInfo.timeColKey, newObject.realmGet$time());
            builder.addFloat(columnInfo.skinTemperatureColKey, newObject.realmGet$skinTemperature());
            builder.addFloat(columnInfo.bodyTemperatureColKey, newObject.realmGet$bodyTemperature());
            builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());
            builder.addInteger(columnInfo.sourceTagColKey, newObject.realmGet$sourceTag());

            // Create the underlying object and cache it
            Row row = builder.createNewObject();
            // Wraps the new row in a proxy through the context path, so the returned object reads
            // the row just written.
            io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            // Keyed by the unmanaged source object, which is what copyOrUpdate and copy look up.
            cache.put(newObject, realmObjectCopy);

            return realmObjectCopy;
        }
    }

    public static long insert(Realm realm, com.videogo.model.v3.health.TemperatureInfo object, Map<RealmModel,Long> cache) {
        // A live managed object from a realm with the same path needs no write; its existing
        // object key is returned as is.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.videogo.model.v3.health.TemperatureInfo.class);
        // Writes go straight to the native table through this pointer, bypassing proxies and
        // OsObjectBuilder.
        long tableNativePtr = table.getNativePtr();
        TemperatureInfoColumnInfo columnInfo = (TemperatureInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TemperatureInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = object.realmGet$pid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A new row is created only when no row has this pid. An existing row throws a duplicate
        // primary key exception, so insert never overwrites.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache records the object key before the columns are filled.
        cache.put(object, rowIndex);
        // A null string is skipped because the row was just created, so the column keeps its
        // initial value. insertOrUpdate writes nulls explicitly instead.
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
        // The last argument false marks these as ordinary writes rather than default values.
        // Required numeric columns are always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, rowIndex, object.realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, object.realmGet$time(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.skinTemperatureColKey, rowIndex, object.realmGet$skinTemperature(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.bodyTemperatureColKey, rowIndex, object.realmGet$bodyTemperature(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, rowIndex, object.realmGet$sourceTag(), false);
        // rowIndex holds an object key, as returned by the find calls and createRowWithPrimaryKey.
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.videogo.model.v3.health.TemperatureInfo.class);
        long tableNativePtr = table.getNativePtr();
        TemperatureInfoColumnInfo columnInfo = (TemperatureInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TemperatureInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        com.videogo.model.v3.health.TemperatureInfo object = null;
        while (objects.hasNext()) {
            object = (com.videogo.model.v3.health.TemperatureInfo) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live managed object from a realm with the same path only records its
                        // existing key and writes nothing.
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
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Duplicates inside one batch also throw. With two unmanaged objects both
                    // having pid "x", the first creates the row and the second finds it and
                    // throws.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // From here each column is filled exactly as in the single-object insert, skipping
                // null strings on the fresh row.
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
                Table.nativeSetFloat(tableNativePtr, columnInfo.skinTemperatureColKey, rowIndex, object.realmGet$skinTemperature(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.bodyTemperatureColKey, rowIndex, object.realmGet$bodyTemperature(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, rowIndex, object.realmGet$sourceTag(), false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, com.videogo.model.v3.health.TemperatureInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.videogo.model.v3.health.TemperatureInfo.class);
        long tableNativePtr = table.getNativePtr();
        TemperatureInfoColumnInfo columnInfo = (TemperatureInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TemperatureInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = object.realmGet$pid();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A row is created only when none matches. An existing row is reused and all of its
        // columns are overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            // An explicit null clears a stale value on an existing row. Example: stored serial
            // "S1" and object serial null leaves the column null.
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
        // Numeric columns are always overwritten with the object's values, whether the row is new
        // or existing.
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, rowIndex, object.realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, rowIndex, object.realmGet$time(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.skinTemperatureColKey, rowIndex, object.realmGet$skinTemperature(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.bodyTemperatureColKey, rowIndex, object.realmGet$bodyTemperature(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, rowIndex, object.realmGet$sourceTag(), false);
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.videogo.model.v3.health.TemperatureInfo.class);
        long tableNativePtr = table.getNativePtr();
        TemperatureInfoColumnInfo columnInfo = (TemperatureInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TemperatureInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        com.videogo.model.v3.health.TemperatureInfo object = null;
        while (objects.hasNext()) {
            object = (com.videogo.model.v3.health.TemperatureInfo) objects.next();
            if(!cache.containsKey(object)) {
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
                // When the same pid appears twice in one batch, the second object finds the first
                // one's row and overwrites it. The last object wins, and both map to the same key
                // in the cache.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$userId = object.realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
                } else {
                    // Nulls are written explicitly, as in the single-object insertOrUpdate, so an
                    // earlier value in a reused row does not survive.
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
                Table.nativeSetFloat(tableNativePtr, columnInfo.skinTemperatureColKey, rowIndex, object.realmGet$skinTemperature(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.bodyTemperatureColKey, rowIndex, object.realmGet$bodyTemperature(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, rowIndex, object.realmGet$sourceTag(), false);
            }
        }
    }

    public static com.videogo.model.v3.health.TemperatureInfo createDetachedCopy(com.videogo.model.v3.health.TemperatureInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null beyond maxDepth or for a null input. With maxDepth 0, only a call at depth
        // 0 produces a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its unmanaged copy along with the shallowest depth
        // at which it was copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.videogo.model.v3.health.TemperatureInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.videogo.model.v3.health.TemperatureInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a shallower depth is returned as is. Example: copied
                // first at depth 2, met again at depth 3, the earlier copy is reused.
                return (com.videogo.model.v3.health.TemperatureInfo) cachedObject.object;
            }
            // Met at a shallower depth than before, the same unmanaged instance is refilled and
            // minDepth is lowered to currentDepth, so every holder keeps one shared object.
            unmanagedObject = (com.videogo.model.v3.health.TemperatureInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The cast requires realmObject to be a managed proxy rather than a plain TemperatureInfo.
        Realm realmSource = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // pid is set through the plain model's setter on an unmanaged object, so the proxy's
        // primary-key guard does not apply.
        unmanagedObject.realmSet$pid(realmObject.realmGet$pid());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$memberId(realmObject.realmGet$memberId());
        unmanagedObject.realmSet$serial(realmObject.realmGet$serial());
        unmanagedObject.realmSet$devType(realmObject.realmGet$devType());
        unmanagedObject.realmSet$sync(realmObject.realmGet$sync());
        unmanagedObject.realmSet$time(realmObject.realmGet$time());
        unmanagedObject.realmSet$skinTemperature(realmObject.realmGet$skinTemperature());
        unmanagedObject.realmSet$bodyTemperature(realmObject.realmGet$bodyTemperature());
        unmanagedObject.realmSet$saveTime(realmObject.realmGet$saveTime());
        unmanagedObject.realmSet$sourceTag(realmObject.realmGet$sourceTag());

        return unmanagedObject;
    }

    public static com.videogo.model.v3.health.TemperatureInfo update(Realm realm, TemperatureInfoColumnInfo columnInfo, com.videogo.model.v3.health.TemperatureInfo realmObject, com.videogo.model.v3.health.TemperatureInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(com.videogo.model.v3.health.TemperatureInfo.class);
        // Collects every column from newObject, pid included. That pid equals the matched row's
        // key because copyOrUpdate found the row by that value.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.serialColKey, newObject.realmGet$serial());
        builder.addString(columnInfo.devTypeColKey, newObject.realmGet$devType());
        builder.addInteger(columnInfo.syncColKey, newObject.realmGet$sync());
        builder.addInteger(columnInfo.timeColKey, newObject.realmGet$time());
        builder.addFloat(columnInfo.skinTemperatureColKey, newObject.realmGet$skinTemperature());
        builder.addFloat(columnInfo.bodyTemperatureColKey, newObject.realmGet$bodyTemperature());
        builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());
        builder.addInteger(columnInfo.sourceTagColKey, newObject.realmGet$sourceTag());

        // Writes the collected values onto the existing row with that primary key rather than
        // creating a new one.
        builder.updateExistingTopLevelObject();
        // Returns the proxy bound to the stored row, not the unmanaged newObject passed in.
        return realmObject;
    }

    /**
     * Lets the static methods above read another instance's realm and row through the
     * RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from realm path, table name and object key, not from field values, so
        // it stays the same while fields change.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. For example, 0x100000002 XOR 0x1 gives 0x100000003,
        // which becomes 3 after the cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of this exact class can compare equal. Any other class, including an
        // unmanaged TemperatureInfo, gives false.
        if (o == null || getClass() != o.getClass()) return false;
        com_videogo_model_v3_health_TemperatureInfoRealmProxy aTemperatureInfo = (com_videogo_model_v3_health_TemperatureInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aTemperatureInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // A frozen and a live object for the same row are never equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Versions are compared too, so two frozen objects for the same row taken at different
        // versions are not equal. hashCode leaves the version out, which still keeps equal objects
        // on equal hashes.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTemperatureInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Same realm path, state, version and table with the same object key means the same stored
        // row.
        if (proxyState.getRow$realm().getObjectKey() != aTemperatureInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds one column key per persisted property. The accessors and the static write paths read
     * these keys instead of looking up columns by name.
     */
    public static final class TemperatureInfoColumnInfo extends ColumnInfo {
        public long pidColKey;
        public long userIdColKey;
        public long memberIdColKey;
        public long serialColKey;
        public long devTypeColKey;
        public long syncColKey;
        public long timeColKey;
        public long skinTemperatureColKey;
        public long bodyTemperatureColKey;
        public long saveTimeColKey;
        public long sourceTagColKey;

        public TemperatureInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the eleven properties registered below.
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TemperatureInfo");
            // Each addColumnDetails call pairs a Java field name with its column name, identical
            // here, in the TemperatureInfo table and returns that column's key.
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.serialColKey = addColumnDetails("serial", "serial", objectSchemaInfo);
            this.devTypeColKey = addColumnDetails("devType", "devType", objectSchemaInfo);
            this.syncColKey = addColumnDetails("sync", "sync", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.skinTemperatureColKey = addColumnDetails("skinTemperature", "skinTemperature", objectSchemaInfo);
            this.bodyTemperatureColKey = addColumnDetails("bodyTemperature", "bodyTemperature", objectSchemaInfo);
            this.saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
            this.sourceTagColKey = addColumnDetails("sourceTag", "sourceTag", objectSchemaInfo);
        }

        public TemperatureInfoColumnInfo(ColumnInfo src, boolean mutable) {
            // super records the mutability, then copy fills in every key from src.
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            // Produces an independent holder with the same keys and the requested mutability.
            return new TemperatureInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts require instances of this class. All eleven keys are then copied
            // one-for-one from src to dst.
            final TemperatureInfoColumnInfo src = (TemperatureInfoColumnInfo) rawSrc;
            final TemperatureInfoColumnInfo dst = (TemperatureInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.serialColKey = src.serialColKey;
            dst.devTypeColKey = src.devTypeColKey;
            dst.syncColKey = src.syncColKey;
            dst.timeColKey = src.timeColKey;
            dst.skinTemperatureColKey = src.skinTemperatureColKey;
            dst.bodyTemperatureColKey = src.bodyTemperatureColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
            dst.sourceTagColKey = src.sourceTagColKey;
        }
    }
}
