/*
 * Binds the ExerciseDailyInfo model to a Realm table whose primary key is the nullable string
 * column pid, with four more nullable string columns and nine required integer columns. A managed
 * instance reads and writes its row through proxyState and the column keys held in
 * ExerciseDailyInfoColumnInfo. Both come from realm$injectObjectContext, which reads the thread's
 * BaseRealm.objectContext; newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject fill
 * that context just before constructing a proxy and clear it afterwards. The static insert and
 * insertOrUpdate methods write plain objects straight into the table by native calls and record
 * row keys in the caller's cache, while copyOrUpdate chooses between copy, which creates a row,
 * and update, which overwrites the row found by pid. JSON enters through
 * createOrUpdateUsingJsonObject or createUsingJsonStream, and createDetachedCopy turns a managed
 * row back into an unmanaged object.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.sport.ExerciseDailyInfo;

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
 * Subclassing the model lets a proxy stand wherever an ExerciseDailyInfo is expected, while every
 * realmGet$/realmSet$ override goes to the database row instead of the Java fields inherited from
 * the superclass.
 */
public class com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy extends com.videogo.model.v3.sport.ExerciseDailyInfo
    implements RealmObjectProxy {

    /**
     * Holds one column key per persisted field, resolved against the schema of an opened Realm;
     * the getters, setters and static writers all index the row through these keys rather than
     * through column names.
     */
    public static final class ExerciseDailyInfoColumnInfo extends ColumnInfo {
        /**
         * Each key is a long filled by addColumnDetails in the schema constructor or copied by
         * copy(src, dst), so the values are only valid for the schema they were resolved against.
         */
        public long pidColKey;
        public long userIdColKey;
        public long memberIdColKey;
        public long serialColKey;
        public long devTypeColKey;
        public long syncColKey;
        public long stepNumberColKey;
        public long consumeColKey;
        public long exerciseDurationColKey;
        public long exerciseCountColKey;
        public long mileageDailyColKey;
        public long timeColKey;
        public long sourceTagColKey;
        public long saveTimeColKey;

        /**
         * Resolves all fourteen columns of the ExerciseDailyInfo table in the schema;
         * createColumnInfo is the public entry that calls this.
         */
        public ExerciseDailyInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed up matches the fourteen addColumnDetails calls below, so adding a
            // field means raising it along with a new key field, a new lookup and a new line in
            // copy.
            super(14);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExerciseDailyInfo");
            // The first argument is the Java field name and the second the column name in the
            // table; here the two are the same for every field.
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.serialColKey = addColumnDetails("serial", "serial", objectSchemaInfo);
            this.devTypeColKey = addColumnDetails("devType", "devType", objectSchemaInfo);
            this.syncColKey = addColumnDetails("sync", "sync", objectSchemaInfo);
            this.stepNumberColKey = addColumnDetails("stepNumber", "stepNumber", objectSchemaInfo);
            this.consumeColKey = addColumnDetails("consume", "consume", objectSchemaInfo);
            this.exerciseDurationColKey = addColumnDetails("exerciseDuration", "exerciseDuration", objectSchemaInfo);
            this.exerciseCountColKey = addColumnDetails("exerciseCount", "exerciseCount", objectSchemaInfo);
            this.mileageDailyColKey = addColumnDetails("mileageDaily", "mileageDaily", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.sourceTagColKey = addColumnDetails("sourceTag", "sourceTag", objectSchemaInfo);
            this.saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
        }

        /**
         * Builds a snapshot of another column info, with the mutable flag passed up to ColumnInfo,
         * then copies every key across so the new object resolves the same columns.
         */
        public ExerciseDailyInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance through the copying constructor, so callers get a separate
         * object whose keys start equal to these.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new ExerciseDailyInfoColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to ExerciseDailyInfoColumnInfo, so passing column info for
         * another model class throws ClassCastException; every one of the fourteen keys must be
         * listed here or the copy keeps a stale value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ExerciseDailyInfoColumnInfo src = (ExerciseDailyInfoColumnInfo) rawSrc;
            final ExerciseDailyInfoColumnInfo dst = (ExerciseDailyInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.serialColKey = src.serialColKey;
            dst.devTypeColKey = src.devTypeColKey;
            dst.syncColKey = src.syncColKey;
            dst.stepNumberColKey = src.stepNumberColKey;
            dst.consumeColKey = src.consumeColKey;
            dst.exerciseDurationColKey = src.exerciseDurationColKey;
            dst.exerciseCountColKey = src.exerciseCountColKey;
            dst.mileageDailyColKey = src.mileageDailyColKey;
            dst.timeColKey = src.timeColKey;
            dst.sourceTagColKey = src.sourceTagColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
        }
    }

    /**
     * Exposes the table's internal class name as a constant, the same string used in the schema
     * lookup and in getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ExerciseDailyInfo";
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and returned by getExpectedObjectSchemaInfo, so
     * every caller shares the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; every accessor dereferences it, so it must be
     * injected before any getter or setter runs.
     */
    private ExerciseDailyInfoColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the construction flag, the default-value flag and the excluded
     * fields; a null value is what realm$injectObjectContext uses to tell that injection has not
     * happened yet.
     */
    private ProxyState<com.videogo.model.v3.sport.ExerciseDailyInfo> proxyState;

    /**
     * The body dereferences proxyState, so it must already have been injected before this line
     * runs; creating a proxy with no object context set on the thread would fail here.
     */
    public com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy() {
        // Marks the end of construction, after which setters write directly to the row and
        // realmSet$pid throws instead of ignoring the call.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy exactly once; callers fill
     * BaseRealm.objectContext with the Realm, row, column info, default-value flag and excluded
     * fields before constructing a proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call is a no-op, so state set by the first injection cannot be replaced by a
        // later or already cleared context.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context returns a general ColumnInfo, so the cast requires the caller to have stored
        // this model's column info in the context.
        this.columnInfo = (ExerciseDailyInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.videogo.model.v3.sport.ExerciseDailyInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setters called while under construction write their values or
        // drop them; the proxies built in this class pass false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row; a null key in the table comes back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$pid() {
        // Every getter checks that the Realm is still usable before touching the row, so reads on
        // a closed Realm or from the wrong thread fail here instead of in native code.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    /**
     * While the proxy is still under construction the call returns without writing, because the
     * key is set when the row is created; once construction has finished any call throws, even
     * with the same value.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$pid(String value) {
        // Primary Key fields can only be set before calling `copyToRealm`
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * Writes go one of two ways: during construction they use the table with the default flag, and
     * afterwards they go through the row after a validity check; null clears the column since
     * userId is nullable.
     */
    @Override
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            // With default values not accepted, writes made during construction are dropped, so
            // whatever the row already holds stays in place.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks the write as a default value, which is how writes made
                // while the object is still being built are recorded.
                row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction the Realm is checked for validity first, so a write on a closed Realm
        // or outside a write transaction fails before reaching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$memberId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    /**
     * Follows the same two-path rule as the userId setter: under construction it writes with the
     * default flag only when defaults are accepted, otherwise it checks validity and writes or
     * nulls through the row.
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
    @SuppressWarnings("cast")
    public String realmGet$serial() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serialColKey);
    }

    /**
     * Same construction and null handling as the other string setters, applied to the serial
     * column.
     */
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
    @SuppressWarnings("cast")
    public String realmGet$devType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.devTypeColKey);
    }

    /**
     * Same construction and null handling as the other string setters, applied to the devType
     * column.
     */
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
     * Integer columns are stored as 64-bit longs; the cast narrows back to int, which loses
     * nothing as long as the value was written through the int setter.
     */
    @Override
    public int realmGet$sync() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.syncColKey);
    }

    /**
     * Integer columns are required, so there is no null branch: the value is always written, with
     * the default flag while under construction and after a validity check otherwise.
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
     * Narrows the stored long to int like the other int getters.
     */
    @Override
    public int realmGet$stepNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.stepNumberColKey);
    }

    /**
     * Same two-path write as realmSet$sync, applied to stepNumber.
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
    public int realmGet$consume() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.consumeColKey);
    }

    /**
     * Same two-path write as the other int setters, applied to consume.
     */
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
    public int realmGet$exerciseDuration() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.exerciseDurationColKey);
    }

    /**
     * Same two-path write as the other int setters, applied to exerciseDuration.
     */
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

    @Override
    public int realmGet$exerciseCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.exerciseCountColKey);
    }

    /**
     * Same two-path write as the other int setters, applied to exerciseCount.
     */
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

    @Override
    public int realmGet$mileageDaily() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mileageDailyColKey);
    }

    /**
     * Same two-path write as the other int setters, applied to mileageDaily.
     */
    @Override
    public void realmSet$mileageDaily(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mileageDailyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mileageDailyColKey, value);
    }

    /**
     * Returns the full 64-bit value with no narrowing, unlike the int-valued getters.
     */
    @Override
    public long realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeColKey);
    }

    /**
     * Takes a long, so any 64-bit value is stored as is; otherwise it follows the same two-path
     * write as the int setters.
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

    /**
     * Narrows the stored long to int like the other int getters.
     */
    @Override
    public int realmGet$sourceTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sourceTagColKey);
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
     * Returns the full 64-bit value like realmGet$time.
     */
    @Override
    public long realmGet$saveTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.saveTimeColKey);
    }

    /**
     * Same as realmSet$time, applied to saveTime.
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
     * Describes the table this proxy expects: fourteen persisted properties in the same order as
     * the column keys, with pid as the only primary key and no indexed columns.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The two counts are capacities for fourteen persisted and zero computed properties,
        // matching the number of addPersistedProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ExerciseDailyInfo", false, 14, 0);
        // arguments after the type: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty(NO_ALIAS, "pid", RealmFieldType.STRING, true, false, false);
        // String columns are marked not required, which is what lets the setters and writers store
        // null in them.
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "serial", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "devType", RealmFieldType.STRING, false, false, false);
        // Integer columns are marked required, so they can never hold null; this is why the JSON
        // readers throw on a null value for these fields.
        builder.addPersistedProperty(NO_ALIAS, "sync", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "stepNumber", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "consume", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "exerciseDuration", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "exerciseCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "mileageDaily", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "time", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "sourceTag", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "saveTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared description built at class initialization rather than a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema; the result is what the setters, writers and
     * copy methods read through columnInfo.
     */
    public static ExerciseDailyInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExerciseDailyInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ExerciseDailyInfo";
    }

    /**
     * Writes one object into the table and returns its row key; an existing row with the same pid
     * makes it throw, unlike insertOrUpdate.
     */
    public static long insert(Realm realm, com.videogo.model.v3.sport.ExerciseDailyInfo object, Map<RealmModel, Long> cache) {
        // An object that is already managed by a Realm at the same path, and not frozen, already
        // has a row, so its existing key is returned and nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // Table and column info are looked up from the Realm's schema, not from any column info
        // carried by the object.
        Table table = realm.getTable(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseDailyInfoColumnInfo columnInfo = (ExerciseDailyInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        long pidColKey = columnInfo.pidColKey;
        String pidValue = object.realmGet$pid();
        long objKey = Table.NO_MATCH;
        // A null pid is a valid key here: lookup uses the null search, so at most one row can have
        // a null pid.
        if (pidValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pidColKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pidColKey, pidValue);
        }
        // Example: with a row already keyed "a", inserting another object with pid "a" finds that
        // row and throws the duplicate key exception before any field is written.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pidColKey, pidValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(pidValue);
        }
        // The object is cached against its new row key before the field writes, so a later pass
        // over the same cache skips this object.
        cache.put(object, objKey);
        // Null strings are skipped because a newly created row already holds null in nullable
        // columns.
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        }
        String realmGet$serial = object.realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
        }
        String realmGet$devType = object.realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
        }
        // Integer fields are written unconditionally; the false argument marks these as ordinary
        // writes, not defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, object.realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepNumberColKey, objKey, object.realmGet$stepNumber(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, objKey, object.realmGet$consume(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.exerciseDurationColKey, objKey, object.realmGet$exerciseDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.exerciseCountColKey, objKey, object.realmGet$exerciseCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mileageDailyColKey, objKey, object.realmGet$mileageDaily(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, objKey, object.realmGet$time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, object.realmGet$sourceTag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, object.realmGet$saveTime(), false);
        return objKey;
    }

    /**
     * Batch form of insert that shares one table and column-info lookup across all objects; one
     * duplicate pid throws and stops the loop, leaving earlier rows written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseDailyInfoColumnInfo columnInfo = (ExerciseDailyInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        long pidColKey = columnInfo.pidColKey;
        com.videogo.model.v3.sport.ExerciseDailyInfo object = null;
        while (objects.hasNext()) {
            object = (com.videogo.model.v3.sport.ExerciseDailyInfo) objects.next();
            // Objects already in the cache, including those written earlier in the same batch, are
            // skipped, so a repeated reference in the iterator produces only one row.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object of the same Realm still gets a cache entry with its own key, so
            // later lookups through the cache find it, but nothing is written.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // From here each object gets the same key lookup, duplicate check and field writes as
            // the single-object insert.
            String pidValue = object.realmGet$pid();
            long objKey = Table.NO_MATCH;
            if (pidValue == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pidColKey);
            } else {
                objKey = Table.nativeFindFirstString(tableNativePtr, pidColKey, pidValue);
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pidColKey, pidValue);
            } else {
                // The exception ends the whole batch; rows created for earlier objects in the
                // iteration are not undone by this method.
                Table.throwDuplicatePrimaryKeyException(pidValue);
            }
            cache.put(object, objKey);
            String realmGet$userId = object.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            String realmGet$memberId = object.realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
            }
            String realmGet$serial = object.realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
            }
            String realmGet$devType = object.realmGet$devType();
            if (realmGet$devType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, object.realmGet$sync(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.stepNumberColKey, objKey, object.realmGet$stepNumber(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, objKey, object.realmGet$consume(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.exerciseDurationColKey, objKey, object.realmGet$exerciseDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.exerciseCountColKey, objKey, object.realmGet$exerciseCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mileageDailyColKey, objKey, object.realmGet$mileageDaily(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, objKey, object.realmGet$time(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, object.realmGet$sourceTag(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, object.realmGet$saveTime(), false);
        }
    }

    /**
     * Like insert, but a row with the same pid is reused and overwritten instead of causing an
     * exception, so the call is idempotent for a given pid.
     */
    public static long insertOrUpdate(Realm realm, com.videogo.model.v3.sport.ExerciseDailyInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseDailyInfoColumnInfo columnInfo = (ExerciseDailyInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        long pidColKey = columnInfo.pidColKey;
        String pidValue = object.realmGet$pid();
        long objKey = Table.NO_MATCH;
        if (pidValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pidColKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pidColKey, pidValue);
        }
        // A new row is created only when no row has this pid; otherwise objKey already points at
        // the row to overwrite.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pidColKey, pidValue);
        }
        // Cached before writing fields, as in insert, so repeated references map to the same key.
        cache.put(object, objKey);
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            // Null must be written explicitly here, since an existing row may hold an older string
            // that should be cleared; insert can skip this because its rows are new.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
        }
        String realmGet$serial = object.realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, objKey, false);
        }
        String realmGet$devType = object.realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, objKey, false);
        }
        // Every integer column is overwritten, so fields not set on the source object replace
        // stored values with the object's Java defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, object.realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepNumberColKey, objKey, object.realmGet$stepNumber(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, objKey, object.realmGet$consume(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.exerciseDurationColKey, objKey, object.realmGet$exerciseDuration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.exerciseCountColKey, objKey, object.realmGet$exerciseCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mileageDailyColKey, objKey, object.realmGet$mileageDaily(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, objKey, object.realmGet$time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, object.realmGet$sourceTag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, object.realmGet$saveTime(), false);
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate with one schema lookup for the whole iterator; each object
     * creates or overwrites the row for its pid.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        long tableNativePtr = table.getNativePtr();
        ExerciseDailyInfoColumnInfo columnInfo = (ExerciseDailyInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        long pidColKey = columnInfo.pidColKey;
        com.videogo.model.v3.sport.ExerciseDailyInfo object = null;
        while (objects.hasNext()) {
            object = (com.videogo.model.v3.sport.ExerciseDailyInfo) objects.next();
            // An object already cached is skipped even when it holds new values, so only its first
            // appearance in the cache is written.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Managed objects of the same Realm only get their existing key cached.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String pidValue = object.realmGet$pid();
            long objKey = Table.NO_MATCH;
            if (pidValue == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pidColKey);
            } else {
                objKey = Table.nativeFindFirstString(tableNativePtr, pidColKey, pidValue);
            }
            // Reuses a matching row instead of throwing, so two different objects with the same
            // pid in one batch both write to one row, the later one winning.
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pidColKey, pidValue);
            }
            cache.put(object, objKey);
            String realmGet$userId = object.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            String realmGet$memberId = object.realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
            }
            String realmGet$serial = object.realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, objKey, false);
            }
            String realmGet$devType = object.realmGet$devType();
            if (realmGet$devType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, object.realmGet$sync(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.stepNumberColKey, objKey, object.realmGet$stepNumber(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.consumeColKey, objKey, object.realmGet$consume(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.exerciseDurationColKey, objKey, object.realmGet$exerciseDuration(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.exerciseCountColKey, objKey, object.realmGet$exerciseCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mileageDailyColKey, objKey, object.realmGet$mileageDaily(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, objKey, object.realmGet$time(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, object.realmGet$sourceTag(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, object.realmGet$saveTime(), false);
        }
    }

    /**
     * Maps a JSON object onto a managed object; with update true an existing row with the same pid
     * is reused, otherwise a new row is created, and only keys present in the JSON are written.
     */
    public static com.videogo.model.v3.sport.ExerciseDailyInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when creating the object from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.videogo.model.v3.sport.ExerciseDailyInfo obj = null;
        // The lookup only runs when updating; with update false a new row is always attempted
        // through createObjectInternal.
        if (update) {
            Table table = realm.getTable(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
            ExerciseDailyInfoColumnInfo columnInfo = (ExerciseDailyInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull also returns true when the key is absent, so with update set and
            // no pid in the JSON this looks for the row whose pid is null.
            if (json.isNull("pid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            // A match builds a proxy over the existing row by filling the thread's object context,
            // constructing, and clearing the context again.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.videogo.model.v3.sport.ExerciseDailyInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy();
                } finally {
                    // The context is cleared in a finally block, so a failure while constructing
                    // does not leave this row in the thread's context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // Reached when not updating or when no row matched; a new object then needs pid in the
        // JSON.
        if (obj == null) {
            // Example: {"pid": null} creates the row keyed by null, {"pid": "x"} creates the row
            // keyed "x", and JSON without pid throws the exception below.
            if (json.has("pid")) {
                if (json.isNull("pid")) {
                    obj = (io.realm.com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy) realm.createObjectInternal(com.videogo.model.v3.sport.ExerciseDailyInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy) realm.createObjectInternal(com.videogo.model.v3.sport.ExerciseDailyInfo.class, json.getString("pid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
        }

        // Absent keys leave the field untouched, so on an update only the fields present in the
        // JSON change; an explicit null clears the string column.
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
        // sync is a required column, so an explicit null is rejected with an exception rather than
        // stored; the object may already be partly written when this happens.
        if (json.has("sync")) {
            if (json.isNull("sync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
            } else {
                // getInt reads the value through org.json and the setter writes it through the
                // proxy, since obj is a managed proxy here.
                obj.realmSet$sync((int) json.getInt("sync"));
            }
        }
        if (json.has("stepNumber")) {
            if (json.isNull("stepNumber")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stepNumber' to null.");
            } else {
                obj.realmSet$stepNumber((int) json.getInt("stepNumber"));
            }
        }
        if (json.has("consume")) {
            if (json.isNull("consume")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'consume' to null.");
            } else {
                obj.realmSet$consume((int) json.getInt("consume"));
            }
        }
        if (json.has("exerciseDuration")) {
            if (json.isNull("exerciseDuration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'exerciseDuration' to null.");
            } else {
                obj.realmSet$exerciseDuration((int) json.getInt("exerciseDuration"));
            }
        }
        if (json.has("exerciseCount")) {
            if (json.isNull("exerciseCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'exerciseCount' to null.");
            } else {
                obj.realmSet$exerciseCount((int) json.getInt("exerciseCount"));
            }
        }
        if (json.has("mileageDaily")) {
            if (json.isNull("mileageDaily")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mileageDaily' to null.");
            } else {
                obj.realmSet$mileageDaily((int) json.getInt("mileageDaily"));
            }
        }
        // time is read with getLong so the full 64-bit value reaches the long setter.
        if (json.has("time")) {
            if (json.isNull("time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                obj.realmSet$time((long) json.getLong("time"));
            }
        }
        if (json.has("sourceTag")) {
            if (json.isNull("sourceTag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
            } else {
                obj.realmSet$sourceTag((int) json.getInt("sourceTag"));
            }
        }
        if (json.has("saveTime")) {
            if (json.isNull("saveTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
            } else {
                obj.realmSet$saveTime((long) json.getLong("saveTime"));
            }
        }
        // Returns the managed proxy, whether it was found by pid or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged ExerciseDailyInfo, then hands it to
     * copyToRealmOrUpdate, so a row with the same pid is overwritten rather than duplicated.
     */
    @TargetApi(11)
    public static com.videogo.model.v3.sport.ExerciseDailyInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is plain and unmanaged, so the setters below fill its Java fields; nothing
        // touches the database until the final copy.
        final com.videogo.model.v3.sport.ExerciseDailyInfo obj = new com.videogo.model.v3.sport.ExerciseDailyInfo();
        // The reader must be positioned at the start of a JSON object, and beginObject and
        // endObject bracket exactly that object.
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are matched exactly and in any order; a name that appears twice simply
            // overwrites the earlier value.
            if (name.equals("pid")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pid((String) reader.nextString());
                } else {
                    // A null token must still be consumed with skipValue, or the reader would stay
                    // on the value and fail on the next nextName.
                    reader.skipValue();
                    obj.realmSet$pid(null);
                }
                // Set for a null pid too, since null is an allowed key; only a missing pid is
                // rejected.
                foundPrimaryKey = true;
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
                // nextInt reads the token and the value is stored; a JSON null is not allowed for
                // this required column.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sync((int) reader.nextInt());
                } else {
                    // The null is consumed before throwing, so the reader is left past the value,
                    // but the object is abandoned and nothing has been written to the Realm.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
                }
            } else if (name.equals("stepNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$stepNumber((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stepNumber' to null.");
                }
            } else if (name.equals("consume")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$consume((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'consume' to null.");
                }
            } else if (name.equals("exerciseDuration")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$exerciseDuration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'exerciseDuration' to null.");
                }
            } else if (name.equals("exerciseCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$exerciseCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'exerciseCount' to null.");
                }
            } else if (name.equals("mileageDaily")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mileageDaily((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mileageDaily' to null.");
                }
            } else if (name.equals("time")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$time((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                }
            } else if (name.equals("sourceTag")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sourceTag((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
                }
            } else if (name.equals("saveTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$saveTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
                }
            } else {
                // Unknown names are skipped with their values, so extra keys in the input are
                // ignored.
                reader.skipValue();
            }
        }
        // Closes the object before the key check, so the stream is positioned after this object
        // even when the method then throws.
        reader.endObject();
        // A pid key must have appeared somewhere in the object; its absence throws here before any
        // database write.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        // Copying only at the end means a JSON error thrown earlier leaves the Realm unchanged.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy by putting the Realm, row and column info into the thread's
     * object context, constructing the proxy, then clearing the context.
     */
    public static com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Defaults are not accepted and no fields are excluded, so the proxy reads the row exactly
        // as stored.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ExerciseDailyInfo.class), false, Collections.<String> emptyList());
        com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy proxyObject = new com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy();
        // Clearing right after construction keeps this row out of the context used by the next
        // proxy built on the same thread.
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Returns a managed object for the given one: the object itself if it already belongs to this
     * Realm, a cached result, the existing row updated when update is true and pid matches, or a
     * new copy otherwise.
     */
    public static com.videogo.model.v3.sport.ExerciseDailyInfo copyOrUpdate(Realm realm, ExerciseDailyInfoColumnInfo columnInfo, com.videogo.model.v3.sport.ExerciseDailyInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
                // Copying across threads is refused outright, before any path comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same Realm file and same thread means the object is already managed here, so it
                // is returned as is without any writes.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for one copy operation, so an
        // object referenced twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.videogo.model.v3.sport.ExerciseDailyInfo) cachedRealmObject;
        }

        com.videogo.model.v3.sport.ExerciseDailyInfo realmObject = null;
        // canUpdate starts as the caller's flag and is switched off when no row has this pid,
        // which sends the call to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = object.realmGet$pid();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, (String) primaryKeyValue);
            }
            // Example: update true with pid "x" and no row "x" makes canUpdate false, so copy
            // creates a new row keyed "x".
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds a proxy to the matching row through the thread context, cleared in
                    // finally as elsewhere.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy();
                    // The result is cached before update runs, so the same source object resolves
                    // to this proxy during the rest of the operation.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Both branches receive the same cache and flags; update writes into the bound proxy's
        // row, copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged or foreign object by collecting all fourteen values in
     * an OsObjectBuilder and creating the row in one step, then wraps it in a proxy.
     */
    public static com.videogo.model.v3.sport.ExerciseDailyInfo copy(Realm realm, ExerciseDailyInfoColumnInfo columnInfo, com.videogo.model.v3.sport.ExerciseDailyInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the earlier result when this object has already been copied in the current
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.videogo.model.v3.sport.ExerciseDailyInfo) cachedRealmObject;
        }

        Table table = realm.getTable(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        // The import flags are handed to the builder, which applies them when it creates or
        // updates the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The primary key is added like any other value; the row is created with it when
        // createNewObject runs, which is why realmSet$pid never needs to write.
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.serialColKey, newObject.realmGet$serial());
        builder.addString(columnInfo.devTypeColKey, newObject.realmGet$devType());
        builder.addInteger(columnInfo.syncColKey, newObject.realmGet$sync());
        builder.addInteger(columnInfo.stepNumberColKey, newObject.realmGet$stepNumber());
        builder.addInteger(columnInfo.consumeColKey, newObject.realmGet$consume());
        builder.addInteger(columnInfo.exerciseDurationColKey, newObject.realmGet$exerciseDuration());
        builder.addInteger(columnInfo.exerciseCountColKey, newObject.realmGet$exerciseCount());
        builder.addInteger(columnInfo.mileageDailyColKey, newObject.realmGet$mileageDaily());
        builder.addInteger(columnInfo.timeColKey, newObject.realmGet$time());
        builder.addInteger(columnInfo.sourceTagColKey, newObject.realmGet$sourceTag());
        builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());

        // The new row is wrapped through newProxyInstance, which sets and clears the thread's
        // object context around construction.
        com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Caching the result lets later references to the same source object reuse this row
        // instead of creating another.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Overwrites the row behind realmObject with every value of newObject, including the primary
     * key column, by building the values and updating the existing top-level object.
     */
    public static com.videogo.model.v3.sport.ExerciseDailyInfo update(Realm realm, ExerciseDailyInfoColumnInfo columnInfo, com.videogo.model.v3.sport.ExerciseDailyInfo realmObject, com.videogo.model.v3.sport.ExerciseDailyInfo newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(com.videogo.model.v3.sport.ExerciseDailyInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All fourteen fields are collected, so any field left at its Java default on newObject
        // replaces the stored value.
        builder.addString(columnInfo.pidColKey, newObject.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.serialColKey, newObject.realmGet$serial());
        builder.addString(columnInfo.devTypeColKey, newObject.realmGet$devType());
        builder.addInteger(columnInfo.syncColKey, newObject.realmGet$sync());
        builder.addInteger(columnInfo.stepNumberColKey, newObject.realmGet$stepNumber());
        builder.addInteger(columnInfo.consumeColKey, newObject.realmGet$consume());
        builder.addInteger(columnInfo.exerciseDurationColKey, newObject.realmGet$exerciseDuration());
        builder.addInteger(columnInfo.exerciseCountColKey, newObject.realmGet$exerciseCount());
        builder.addInteger(columnInfo.mileageDailyColKey, newObject.realmGet$mileageDaily());
        builder.addInteger(columnInfo.timeColKey, newObject.realmGet$time());
        builder.addInteger(columnInfo.sourceTagColKey, newObject.realmGet$sourceTag());
        builder.addInteger(columnInfo.saveTimeColKey, newObject.realmGet$saveTime());

        // Writes the collected values into the row that has the same primary key.
        builder.updateExistingTopLevelObject();
        // The proxy passed in is returned; its getters now read the updated row.
        return realmObject;
    }

    /**
     * Builds an unmanaged copy of a managed object, returning null for a null object or when
     * currentDepth exceeds maxDepth; the cache keys each source object to its copy and the
     * shallowest depth it was reached at.
     */
    public static com.videogo.model.v3.sport.ExerciseDailyInfo createDetachedCopy(com.videogo.model.v3.sport.ExerciseDailyInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 a call at depth 0 copies the object, while a call at depth 1
        // returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.videogo.model.v3.sport.ExerciseDailyInfo unmanagedObject;
        // The first visit creates the copy and records the depth, so repeated references to the
        // same object share one unmanaged instance.
        if (cachedObject == null) {
            unmanagedObject = new com.videogo.model.v3.sport.ExerciseDailyInfo();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: cached at depth 2 and reached again at depth 3, the cached copy is
            // returned; reached at depth 1, the copy is refilled and its recorded depth lowered to
            // 1.
            if (currentDepth >= cachedObject.minDepth){
                return (com.videogo.model.v3.sport.ExerciseDailyInfo) cachedObject.object;
            }
            unmanagedObject = (com.videogo.model.v3.sport.ExerciseDailyInfo) cachedObject.object;
            // Lowering the depth before refilling lets later visits at depth 1 or more reuse this
            // copy.
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Every field is copied by value through the managed getters, so each read checks that the
        // source Realm is still valid.
        unmanagedObject.realmSet$pid(realmObject.realmGet$pid());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$memberId(realmObject.realmGet$memberId());
        unmanagedObject.realmSet$serial(realmObject.realmGet$serial());
        unmanagedObject.realmSet$devType(realmObject.realmGet$devType());
        unmanagedObject.realmSet$sync(realmObject.realmGet$sync());
        unmanagedObject.realmSet$stepNumber(realmObject.realmGet$stepNumber());
        unmanagedObject.realmSet$consume(realmObject.realmGet$consume());
        unmanagedObject.realmSet$exerciseDuration(realmObject.realmGet$exerciseDuration());
        unmanagedObject.realmSet$exerciseCount(realmObject.realmGet$exerciseCount());
        unmanagedObject.realmSet$mileageDaily(realmObject.realmGet$mileageDaily());
        unmanagedObject.realmSet$time(realmObject.realmGet$time());
        unmanagedObject.realmSet$sourceTag(realmObject.realmGet$sourceTag());
        unmanagedObject.realmSet$saveTime(realmObject.realmGet$saveTime());

        return unmanagedObject;
    }

    /**
     * Exposes the proxy state to the static methods, which use it to tell whether an object is
     * already managed and by which Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its field values: realm path, table name and object key, so
     * two proxies of the same row hash equally even when their fields change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Combines the parts with the usual 17 and 31 multipliers, treating a null path or table
        // name as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into 32 bits by XOR of its high and low halves; for example
        // key 5 gives 5, since its high half is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file at the same version and frozen state; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the same proxy class qualifies, so a plain ExerciseDailyInfo is never equal to a
        // managed one.
        if (o == null || getClass() != o.getClass()) return false;

        com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy aExerciseDailyInfo = (com_videogo_model_v3_sport_ExerciseDailyInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aExerciseDailyInfo.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // A different Realm file means a different row even when the object keys match.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen proxy and a live proxy of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version check also separates frozen snapshots of the same row taken at different
        // versions.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aExerciseDailyInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Last check: rows in the same table are the same only when their object keys match.
        if (proxyState.getRow$realm().getObjectKey() != aExerciseDailyInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
