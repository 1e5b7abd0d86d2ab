/*
 * Maps DailyActivitiesAnalysisInfo objects onto rows of a Realm table keyed by the string pid,
 * with two nullable string columns and seven integer columns. The nested column-info class
 * resolves the column keys from the schema once. Each proxy instance then reads and writes its row
 * through those keys and through a ProxyState filled from the object context that the static
 * helpers set around the constructor. The static helpers cover the other entry points: building
 * from a JSONObject or a streaming JsonReader, copying objects in with or without update, bulk
 * insert and insertOrUpdate straight into the table, and detaching managed objects into plain
 * instances. hashCode and equals compare realm path, table and object key, never field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.health.DailyActivitiesAnalysisInfo;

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

public class com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy extends DailyActivitiesAnalysisInfo
    implements RealmObjectProxy {

    /**
     * Holds the ten column keys for this table so accessors avoid name lookups on every read or
     * write. Adding or renaming a column means changing the constructor, copy(ColumnInfo,
     * ColumnInfo), the expected schema and every writer below together, or keys will be missing or
     * stale.
     */
    public static final class DailyActivitiesAnalysisInfoColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; every lookup by pid in the JSON, copy and insert paths
         * goes through it.
         */
        public long pidColKey;
        public long userIdColKey;
        public long memberIdColKey;
        public long recordDayTimeColKey;
        public long dataTypeColKey;
        public long stepNumberColKey;
        public long exerciseDurationColKey;
        public long consumeColKey;
        public long exerciseCountColKey;
        public long saveTimeColKey;

        public DailyActivitiesAnalysisInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The argument reserves room for the ten column entries registered below.
            super(10);
            // Looks up the schema entry by its internal class name, which must match the name used
            // in createExpectedObjectSchemaInfo and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DailyActivitiesAnalysisInfo");
            // Each call maps a public field name to the internal column name, identical here, and
            // returns the column key stored in the field.
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.recordDayTimeColKey = addColumnDetails("recordDayTime", "recordDayTime", objectSchemaInfo);
            this.dataTypeColKey = addColumnDetails("dataType", "dataType", objectSchemaInfo);
            this.stepNumberColKey = addColumnDetails("stepNumber", "stepNumber", objectSchemaInfo);
            this.exerciseDurationColKey = addColumnDetails("exerciseDuration", "exerciseDuration", objectSchemaInfo);
            this.consumeColKey = addColumnDetails("consume", "consume", objectSchemaInfo);
            this.exerciseCountColKey = addColumnDetails("exerciseCount", "exerciseCount", objectSchemaInfo);
            this.saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
        }

        /**
         * The super call copies the base bookkeeping with the requested mutability, and copy(src,
         * this) then fills the ten keys this subclass adds.
         */
        public DailyActivitiesAnalysisInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new DailyActivitiesAnalysisInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DailyActivitiesAnalysisInfoColumnInfo src = (DailyActivitiesAnalysisInfoColumnInfo) rawSrc;
            final DailyActivitiesAnalysisInfoColumnInfo dst = (DailyActivitiesAnalysisInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.recordDayTimeColKey = src.recordDayTimeColKey;
            dst.dataTypeColKey = src.dataTypeColKey;
            dst.stepNumberColKey = src.stepNumberColKey;
            dst.exerciseDurationColKey = src.exerciseDurationColKey;
            dst.consumeColKey = src.consumeColKey;
            dst.exerciseCountColKey = src.exerciseCountColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the object context and null until then, so every
     * accessor depends on injection having happened first.
     */
    private DailyActivitiesAnalysisInfoColumnInfo columnInfo;
    /**
     * Bundles the owning realm, the backing row, the default-value flag and the excluded fields;
     * all accessors read through it.
     */
    private ProxyState<DailyActivitiesAnalysisInfo> proxyState;

    /**
     * Expects the object context to be set on this thread before construction, as
     * newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject do, so proxyState already
     * exists when this body runs.
     */
    public com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy() {
        // Ends the construction window. After this, setters write straight to the row and the pid
        // setter throws instead of returning quietly.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early on a second call, so the state bound at first injection is never replaced.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DailyActivitiesAnalysisInfoColumnInfo) context.getColumnInfo();

        this.proxyState = new ProxyState<DailyActivitiesAnalysisInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called during construction may write default values; when false
        // they return without touching the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid on the realm, so a read after the realm is closed, or
     * from the wrong thread, fails instead of touching the row.
     */
    @Override
    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    /**
     * The primary key is fixed once the row exists. During construction the call is ignored, since
     * the row was already created with its pid. Afterwards any value, even the current one, throws
     * RealmException after the validity check.
     */
    @Override
    public void realmSet$pid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
    }

    /**
     * The string getters can return null, because userId and memberId are nullable columns.
     */
    @Override
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * Nullable string setter. During construction it writes only when default values are accepted,
     * going through the table with the default flag true. Afterwards it checks the realm and
     * writes null or the string directly on the row.
     */
    @Override
    public void realmSet$userId(String value) {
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
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
    }

    @Override
    public String realmGet$memberId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    /**
     * Applies the same construction-time and live-write rules as realmSet$userId, on the memberId
     * column.
     */
    @Override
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
     * Returns the stored 64-bit integer unchanged; the int getters below cast the same getLong
     * result.
     */
    @Override
    public long realmGet$recordDayTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.recordDayTimeColKey);
    }

    /**
     * Integer setter with no null branch, because the column is required. The construction-time
     * write again depends on the accepted-default flag.
     */
    @Override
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
     * The cast to int keeps only the low 32 bits, so a stored 4294967301 (2^32 + 5) would come
     * back as 5. Values written through realmSet$dataType always fit, since they start as int.
     */
    @Override
    public int realmGet$dataType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dataTypeColKey);
    }

    /**
     * The int widens to the long column without loss, so -1 is stored as -1 and read back
     * unchanged.
     */
    @Override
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
     * Uses the same truncating read as realmGet$dataType, for the step count column.
     */
    @Override
    public int realmGet$stepNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.stepNumberColKey);
    }

    /**
     * Has the same shape as realmSet$dataType; only the target column differs.
     */
    @Override
    public void realmSet$stepNumber(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.stepNumberColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.stepNumberColKey, value);
    }

    @Override
    public int realmGet$exerciseDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.exerciseDurationColKey);
    }

    @Override
    public void realmSet$exerciseDuration(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.exerciseDurationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.exerciseDurationColKey, value);
    }

    /**
     * Reads consume through the same long-to-int cast as the other int getters.
     */
    @Override
    public int realmGet$consume() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.consumeColKey);
    }

    @Override
    public void realmSet$consume(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.consumeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.consumeColKey, value);
    }

    @Override
    public int realmGet$exerciseCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.exerciseCountColKey);
    }

    @Override
    public void realmSet$exerciseCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.exerciseCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.exerciseCountColKey, value);
    }

    /**
     * Returns the full 64-bit value, since saveTime is both stored and set as long.
     */
    @Override
    public long realmGet$saveTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.saveTimeColKey);
    }

    /**
     * Like realmSet$recordDayTime, writes the long unchanged and has no null case.
     */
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

    /**
     * Describes the table this proxy expects: ten persisted properties, none computed, and not
     * embedded. The flags after the type mark primary key, indexed and required. Only pid is the
     * primary key, and it is not required, which is why every primary-key lookup has a null
     * branch. The seven integer columns are required while the strings are not, matching the JSON
     * readers that reject null for integers but accept it for userId and memberId.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DailyActivitiesAnalysisInfo", false, 10, 0);
        builder.addPersistedProperty("", "pid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "recordDayTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "dataType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "stepNumber", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "exerciseDuration", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "consume", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "exerciseCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "saveTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, so repeated schema checks share one object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new column-info object whose keys are read from the given schema.
     */
    public static DailyActivitiesAnalysisInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DailyActivitiesAnalysisInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "DailyActivitiesAnalysisInfo";
    }

    /**
     * This constant must stay equal to the name used in the schema builder and in the column-info
     * lookup.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "DailyActivitiesAnalysisInfo";
    }

    /**
     * With update true it first tries to reuse the row whose pid matches. Otherwise, or when none
     * matches, it creates a new row with that pid. Afterwards only keys present in the JSON are
     * written, so absent keys keep the stored or default values.
     */
    public static DailyActivitiesAnalysisInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // The empty list means no field is excluded when the new object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(DailyActivitiesAnalysisInfo.class);
            DailyActivitiesAnalysisInfoColumnInfo columnInfo = (DailyActivitiesAnalysisInfoColumnInfo) realm.getSchema().getColumnInfo(DailyActivitiesAnalysisInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so a JSON object without pid
            // searches for the row whose pid is null. For example, {"userId":"a"} with update true
            // updates that null-pid row if one exists.
            if (json.isNull("pid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            // A match is wrapped in a proxy through the object context. The finally block clears
            // the context even if construction throws, so a later proxy on this thread cannot pick
            // up this row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false here means defaults are not accepted, so construction cannot overwrite
                    // stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(DailyActivitiesAnalysisInfo.class), false, Collections.emptyList());
                    obj = new io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Here a missing pid is an error, while an
        // explicit null creates a row with a null primary key.
        if (obj == null) {
            if (!json.has("pid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
            if (json.isNull("pid")) {
                // Passing true accepts default values while the new row is constructed.
                obj = (io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy) realm.createObjectInternal(DailyActivitiesAnalysisInfo.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy) realm.createObjectInternal(DailyActivitiesAnalysisInfo.class, json.getString("pid"), true, excludeFields);
            }
        }

        // Each block below runs only if its key exists; for strings an explicit null clears the
        // column.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                obj.realmSet$userId(null);
            } else {
                obj.realmSet$userId(json.getString("userId"));
            }
        }
        if (json.has("memberId")) {
            if (json.isNull("memberId")) {
                obj.realmSet$memberId(null);
            } else {
                obj.realmSet$memberId(json.getString("memberId"));
            }
        }
        // Integer fields reject an explicit null with IllegalArgumentException. By then the row
        // created or found above, and any fields already set, stay as written.
        if (json.has("recordDayTime")) {
            if (json.isNull("recordDayTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordDayTime' to null.");
            } else {
                // getLong and the getInt calls below accept numbers or numeric strings that
                // org.json can convert; getInt truncates a fractional value such as 3.7 to 3.
                obj.realmSet$recordDayTime(json.getLong("recordDayTime"));
            }
        }
        if (json.has("dataType")) {
            if (json.isNull("dataType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dataType' to null.");
            } else {
                obj.realmSet$dataType(json.getInt("dataType"));
            }
        }
        if (json.has("stepNumber")) {
            if (json.isNull("stepNumber")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stepNumber' to null.");
            } else {
                obj.realmSet$stepNumber(json.getInt("stepNumber"));
            }
        }
        if (json.has("exerciseDuration")) {
            if (json.isNull("exerciseDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'exerciseDuration' to null.");
            } else {
                obj.realmSet$exerciseDuration(json.getInt("exerciseDuration"));
            }
        }
        if (json.has("consume")) {
            if (json.isNull("consume")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'consume' to null.");
            } else {
                obj.realmSet$consume(json.getInt("consume"));
            }
        }
        if (json.has("exerciseCount")) {
            if (json.isNull("exerciseCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'exerciseCount' to null.");
            } else {
                obj.realmSet$exerciseCount(json.getInt("exerciseCount"));
            }
        }
        if (json.has("saveTime")) {
            if (json.isNull("saveTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
            } else {
                obj.realmSet$saveTime(json.getLong("saveTime"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new model instance, then hands it to
     * copyToRealmOrUpdate, so nothing reaches the realm until the whole object has been read and
     * pid seen. Fields are taken in stream order and unknown names are skipped. A null on any
     * integer field throws after consuming the null token.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static DailyActivitiesAnalysisInfo createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        DailyActivitiesAnalysisInfo obj = new DailyActivitiesAnalysisInfo();
        // Tracks presence rather than value, so {"pid": null} counts as having the key and leads
        // to a null primary key.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pid(reader.nextString());
                } else {
                    // The null token must be consumed before moving on, or the next nextName would
                    // find a value where a name is expected.
                    reader.skipValue();
                    obj.realmSet$pid(null);
                }
                jsonHasPrimaryKey = true;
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
            } else if (name.equals("recordDayTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$recordDayTime(reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordDayTime' to null.");
                }
            } else if (name.equals("dataType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$dataType(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataType' to null.");
                }
            } else if (name.equals("stepNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$stepNumber(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stepNumber' to null.");
                }
            } else if (name.equals("exerciseDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$exerciseDuration(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'exerciseDuration' to null.");
                }
            } else if (name.equals("consume")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$consume(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'consume' to null.");
                }
            } else if (name.equals("exerciseCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$exerciseCount(reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'exerciseCount' to null.");
                }
            } else if (name.equals("saveTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$saveTime(reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
                }
            } else {
                // Each unrecognised name has its whole value skipped, including nested objects or
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a stream missing pid is fully read before the error.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        // copyToRealmOrUpdate updates any stored object with the same pid, and fields the stream
        // did not mention are written from whatever the new instance holds for them.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Returns a managed object for the given one. Managed objects already in this realm come back
     * unchanged, and objects from a Realm on another thread are refused. Anything else is copied,
     * or, with update true and a stored row whose pid matches, written over that row.
     */
    public static DailyActivitiesAnalysisInfo copyOrUpdate(Realm realm, DailyActivitiesAnalysisInfoColumnInfo columnInfo, DailyActivitiesAnalysisInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block, so even a frozen object from this same realm is copied
        // or updated like an unmanaged one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from the same file
                // opened on another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects already handled in this operation to their managed
        // counterparts, so one source object met twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DailyActivitiesAnalysisInfo) cachedRealmObject;
        }

        DailyActivitiesAnalysisInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(DailyActivitiesAnalysisInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            String value = object.realmGet$pid();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // With no stored row it falls back to copy, which creates a new row carrying this pid.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate stays true only when a row was found, so update always receives the proxy
        // built just above.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding every field of newObject through an OsObjectBuilder and returns a
     * proxy for it. The update flag is not consulted in this method.
     */
    public static DailyActivitiesAnalysisInfo copy(Realm realm, DailyActivitiesAnalysisInfoColumnInfo columnInfo, DailyActivitiesAnalysisInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DailyActivitiesAnalysisInfo) cachedRealmObject;
        }

        Table table = realm.getTable(DailyActivitiesAnalysisInfo.class);
        // flags are the caller's import flags, handed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // All ten values are collected before any row exists; createNewObject then creates the row
        // in one step.
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addInteger(columnInfo.recordDayTimeColKey, newObject.realmGet$recordDayTime());
        builder.addInteger(columnInfo.dataTypeColKey, newObject.realmGet$dataType());
        builder.addInteger(columnInfo.stepNumberColKey, newObject.realmGet$stepNumber());
        builder.addInteger(columnInfo.exerciseDurationColKey, newObject.realmGet$exerciseDuration());
        builder.addInteger(columnInfo.consumeColKey, newObject.realmGet$consume());
        builder.addInteger(columnInfo.exerciseCountColKey, newObject.realmGet$exerciseCount());
        builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());

        com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the copy lets copyOrUpdate and later calls return it directly if the same
        // source object is met again.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Wraps an existing row in a new proxy. The context is set just long enough for the
     * constructor's injection to read it, then cleared.
     */
    public static com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(DailyActivitiesAnalysisInfo.class), false, Collections.emptyList());
        com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy obj = new com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Writes one object straight to the table without building a proxy and returns the object key
     * of its row. A managed object of this realm returns its existing key. A pid already in the
     * table, including a second null pid, makes throwDuplicatePrimaryKeyException throw, so insert
     * never overwrites.
     */
    public static long insert(Realm realm, DailyActivitiesAnalysisInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // Frozen objects, and objects whose realm has another path, fall through and are
            // written as new rows.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DailyActivitiesAnalysisInfo.class);
        long tableNativePtr = table.getNativePtr();
        DailyActivitiesAnalysisInfoColumnInfo columnInfo = (DailyActivitiesAnalysisInfoColumnInfo) realm.getSchema().getColumnInfo(DailyActivitiesAnalysisInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        long rowIndex = Table.NO_MATCH;
        // Held as Object so the null check and createRowWithPrimaryKey treat a null pid uniformly;
        // the String cast runs only when it is non-null.
        Object primaryKeyValue = object.realmGet$pid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The new row already carries the primary key, so only the remaining columns are set
            // below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are set, mapping the source object to its new key.
        cache.put(object, rowIndex);
        String realmGet$userId = object.realmGet$userId();
        // A null string is simply not written, which leaves the column null because the row was
        // just created.
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        }
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
        }
        // Integer columns are always written; the final false on each native setter marks the
        // value as not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, rowIndex, object.realmGet$recordDayTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, rowIndex, object.realmGet$dataType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepNumberColKey, rowIndex, object.realmGet$stepNumber(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.exerciseDurationColKey, rowIndex, object.realmGet$exerciseDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, rowIndex, object.realmGet$consume(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.exerciseCountColKey, rowIndex, object.realmGet$exerciseCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert that resolves the table, column info and key column once for the whole
     * iterator. Objects already in cache are skipped, so an object listed twice is written once,
     * and managed objects of this realm are only recorded with their existing key. A pid already
     * stored, or shared by two different objects, throws partway through, and the objects before
     * it stay written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DailyActivitiesAnalysisInfo.class);
        long tableNativePtr = table.getNativePtr();
        DailyActivitiesAnalysisInfoColumnInfo columnInfo = (DailyActivitiesAnalysisInfoColumnInfo) realm.getSchema().getColumnInfo(DailyActivitiesAnalysisInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        DailyActivitiesAnalysisInfo object = null;
        while (objects.hasNext()) {
            // Each element is cast to this model, so an iterator holding other model types fails
            // here with ClassCastException.
            object = (DailyActivitiesAnalysisInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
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
                Table.nativeSetLong(tableNativePtr, columnInfo.stepNumberColKey, rowIndex, object.realmGet$stepNumber(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.exerciseDurationColKey, rowIndex, object.realmGet$exerciseDuration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, rowIndex, object.realmGet$consume(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.exerciseCountColKey, rowIndex, object.realmGet$exerciseCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
            }
        }
    }

    /**
     * Like insert, but a stored row with the same pid is overwritten instead of rejected. For
     * example, an object with pid "a" and userId null over a stored row with pid "a" and userId
     * "x" leaves userId null, because the null branch clears the column explicitly.
     */
    public static long insertOrUpdate(Realm realm, DailyActivitiesAnalysisInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(DailyActivitiesAnalysisInfo.class);
        long tableNativePtr = table.getNativePtr();
        DailyActivitiesAnalysisInfoColumnInfo columnInfo = (DailyActivitiesAnalysisInfoColumnInfo) realm.getSchema().getColumnInfo(DailyActivitiesAnalysisInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$pid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // With no match a row is created; a match is reused as is, and every column below is
        // rewritten in both cases.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            // The explicit null is needed here, unlike in insert, because the row may be an
            // existing one holding an old value.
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
        Table.nativeSetLong(tableNativePtr, columnInfo.stepNumberColKey, rowIndex, object.realmGet$stepNumber(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.exerciseDurationColKey, rowIndex, object.realmGet$exerciseDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, rowIndex, object.realmGet$consume(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.exerciseCountColKey, rowIndex, object.realmGet$exerciseCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same caching and skipping as the bulk insert. When two
     * different objects in one batch share a pid, the later one's values win on the shared row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DailyActivitiesAnalysisInfo.class);
        long tableNativePtr = table.getNativePtr();
        DailyActivitiesAnalysisInfoColumnInfo columnInfo = (DailyActivitiesAnalysisInfoColumnInfo) realm.getSchema().getColumnInfo(DailyActivitiesAnalysisInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        DailyActivitiesAnalysisInfo object = null;
        while (objects.hasNext()) {
            object = (DailyActivitiesAnalysisInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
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
                Table.nativeSetLong(tableNativePtr, columnInfo.recordDayTimeColKey, rowIndex, object.realmGet$recordDayTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.dataTypeColKey, rowIndex, object.realmGet$dataType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.stepNumberColKey, rowIndex, object.realmGet$stepNumber(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.exerciseDurationColKey, rowIndex, object.realmGet$exerciseDuration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, rowIndex, object.realmGet$consume(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.exerciseCountColKey, rowIndex, object.realmGet$exerciseCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, rowIndex, object.realmGet$saveTime(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, reusing earlier copies through cache. Null
     * input, or currentDepth above maxDepth, returns null. With maxDepth 0, a call at depth 0
     * copies and a call at depth 1 returns null.
     */
    public static DailyActivitiesAnalysisInfo createDetachedCopy(DailyActivitiesAnalysisInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // cache maps each managed object to its copy and to the smallest depth at which it was
        // copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DailyActivitiesAnalysisInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DailyActivitiesAnalysisInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at an equal or shallower depth is reused as is. If the object was first
            // copied at depth 3 and is now reached at depth 1, the same instance is refilled below
            // and minDepth drops to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (DailyActivitiesAnalysisInfo) cachedObject.object;
            }
            unmanagedObject = (DailyActivitiesAnalysisInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of pid
        unmanagedObject.realmSet$pid(realmObject.realmGet$pid());
        // Deep copy of userId
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        // Deep copy of memberId
        unmanagedObject.realmSet$memberId(realmObject.realmGet$memberId());
        // Deep copy of recordDayTime
        unmanagedObject.realmSet$recordDayTime(realmObject.realmGet$recordDayTime());
        // Deep copy of dataType
        unmanagedObject.realmSet$dataType(realmObject.realmGet$dataType());
        // Deep copy of stepNumber
        unmanagedObject.realmSet$stepNumber(realmObject.realmGet$stepNumber());
        // Deep copy of exerciseDuration
        unmanagedObject.realmSet$exerciseDuration(realmObject.realmGet$exerciseDuration());
        // Deep copy of consume
        unmanagedObject.realmSet$consume(realmObject.realmGet$consume());
        // Deep copy of exerciseCount
        unmanagedObject.realmSet$exerciseCount(realmObject.realmGet$exerciseCount());
        // Deep copy of saveTime
        unmanagedObject.realmSet$saveTime(realmObject.realmGet$saveTime());
        // The instance returned is the one recorded in cache, so later calls in the same detach
        // share it.
        return unmanagedObject;
    }

    /**
     * Writes every column from newObject onto the existing stored object through an
     * OsObjectBuilder and returns the proxy that copyOrUpdate built for that row. All columns are
     * written, so fields left at their initial values in newObject overwrite stored data.
     */
    public static DailyActivitiesAnalysisInfo update(Realm realm, DailyActivitiesAnalysisInfoColumnInfo columnInfo, DailyActivitiesAnalysisInfo realmObject, DailyActivitiesAnalysisInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(DailyActivitiesAnalysisInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addInteger(columnInfo.recordDayTimeColKey, newObject.realmGet$recordDayTime());
        builder.addInteger(columnInfo.dataTypeColKey, newObject.realmGet$dataType());
        builder.addInteger(columnInfo.stepNumberColKey, newObject.realmGet$stepNumber());
        builder.addInteger(columnInfo.exerciseDurationColKey, newObject.realmGet$exerciseDuration());
        builder.addInteger(columnInfo.consumeColKey, newObject.realmGet$consume());
        builder.addInteger(columnInfo.exerciseCountColKey, newObject.realmGet$exerciseCount());
        builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());

        // Applies the collected values to a row that already exists, where copy uses
        // createNewObject to make a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns the same ProxyState the accessors use; copyOrUpdate and insert read the realm and
     * row of other objects through this method.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity hash built from the realm path, table name and object key, matching equals, so two
     * proxies over the same row share a hash. The key is folded into 32 bits by XOR of its halves:
     * key 4294967299 (2^32 + 3) gives 4294967299 ^ 1 = 4294967298, whose low 32 bits are 2.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Uses 17 as the seed and 31 as the multiplier; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same class, realm path, frozen state and
     * version, and point at the same table and object key; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy aDailyActivitiesAnalysisInfo = (com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aDailyActivitiesAnalysisInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Objects from the same file at different versions, such as two frozen snapshots, are
        // unequal even when they point at the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDailyActivitiesAnalysisInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key decides the last step, so different keys in the same table are always
        // unequal.
        if (proxyState.getRow$realm().getObjectKey() != aDailyActivitiesAnalysisInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
