/*
 * Binds the SleepInfo model to a Realm table of 25 columns. Each instance of the class wraps one
 * stored row and sends every realmGet$/realmSet$ accessor to that row through the column keys held
 * in SleepInfoColumnInfo. A proxy can only be built while BaseRealm.objectContext holds a realm,
 * row and column info; realm$injectObjectContext copies these into proxyState before the
 * constructor finishes. The static methods move data into the table: from a JSONObject or a
 * JsonReader, by copying or updating an unmanaged object through OsObjectBuilder, or by writing
 * columns directly with insert and insertOrUpdate. createDetachedCopy moves data back out into a
 * plain SleepInfo, and rows are matched by the string primary key pid, where null is itself a
 * valid key found with findFirstNull.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.health.SleepInfo;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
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
 * Subclasses SleepInfo, so a managed object can be handed out wherever a SleepInfo is expected.
 * Its realmGet$/realmSet$ accessors read and write the bound row through proxyState and columnInfo
 * instead of Java fields.
 */
public class com_videogo_model_v3_health_SleepInfoRealmProxy extends SleepInfo
    implements RealmObjectProxy {

    /**
     * Holds the 25 column keys of the SleepInfo table, one per persisted field. Accessors,
     * builders and the native setters address columns by key rather than by name. The keys are
     * resolved from one OsSchemaInfo, so an instance is only meaningful for tables described by
     * that schema.
     */
    public static final class SleepInfoColumnInfo extends ColumnInfo {
        /**
         * Key of the primary key column. Every row lookup in createOrUpdateUsingJsonObject,
         * copyOrUpdate, insert and insertOrUpdate searches this column.
         */
        public long pidColKey;
        /**
         * The remaining keys are plain value columns; which of them accept null is decided by the
         * flags in createExpectedObjectSchemaInfo, not here.
         */
        public long userIdColKey;
        public long memberIdColKey;
        public long serialColKey;
        public long devTypeColKey;
        public long syncColKey;
        public long startTimeColKey;
        public long endTimeColKey;
        public long totalSleepTimeColKey;
        public long wakeUpAfterSleepColKey;
        public long sleepPeriodColKey;
        public long efficiencyColKey;
        public long wakeRatioColKey;
        public long remRatioColKey;
        public long lightRatioColKey;
        public long deepRatioColKey;
        public long wakeNumMinutesColKey;
        public long remNumMinutesColKey;
        public long lightNumMinutesColKey;
        public long deepNumMinutesColKey;
        public long scoreColKey;
        public long typeColKey;
        public long stageColKey;
        public long saveTimeColKey;
        public long sleepSourceTagColKey;

        /**
         * Resolves every key by name from the schema's SleepInfo entry. The count passed to super
         * matches the 25 addColumnDetails calls below, so the two must change together.
         */
        public SleepInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(25);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SleepInfo");
            // The first argument is the Java field name and the second the stored column name.
            // They are identical for every field here, so no field is stored under a different
            // name.
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.serialColKey = addColumnDetails("serial", "serial", objectSchemaInfo);
            this.devTypeColKey = addColumnDetails("devType", "devType", objectSchemaInfo);
            this.syncColKey = addColumnDetails("sync", "sync", objectSchemaInfo);
            this.startTimeColKey = addColumnDetails("startTime", "startTime", objectSchemaInfo);
            this.endTimeColKey = addColumnDetails("endTime", "endTime", objectSchemaInfo);
            this.totalSleepTimeColKey = addColumnDetails("totalSleepTime", "totalSleepTime", objectSchemaInfo);
            this.wakeUpAfterSleepColKey = addColumnDetails("wakeUpAfterSleep", "wakeUpAfterSleep", objectSchemaInfo);
            this.sleepPeriodColKey = addColumnDetails("sleepPeriod", "sleepPeriod", objectSchemaInfo);
            this.efficiencyColKey = addColumnDetails("efficiency", "efficiency", objectSchemaInfo);
            this.wakeRatioColKey = addColumnDetails("wakeRatio", "wakeRatio", objectSchemaInfo);
            this.remRatioColKey = addColumnDetails("remRatio", "remRatio", objectSchemaInfo);
            this.lightRatioColKey = addColumnDetails("lightRatio", "lightRatio", objectSchemaInfo);
            this.deepRatioColKey = addColumnDetails("deepRatio", "deepRatio", objectSchemaInfo);
            this.wakeNumMinutesColKey = addColumnDetails("wakeNumMinutes", "wakeNumMinutes", objectSchemaInfo);
            this.remNumMinutesColKey = addColumnDetails("remNumMinutes", "remNumMinutes", objectSchemaInfo);
            this.lightNumMinutesColKey = addColumnDetails("lightNumMinutes", "lightNumMinutes", objectSchemaInfo);
            this.deepNumMinutesColKey = addColumnDetails("deepNumMinutes", "deepNumMinutes", objectSchemaInfo);
            this.scoreColKey = addColumnDetails("score", "score", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.stageColKey = addColumnDetails("stage", "stage", objectSchemaInfo);
            this.saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
            this.sleepSourceTagColKey = addColumnDetails("sleepSourceTag", "sleepSourceTag", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base class receives the mutability flag, then
         * copy(src, this) duplicates all 25 keys into the new instance.
         */
        public SleepInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance carrying the same keys, with its mutability taken from the
         * argument, so callers never share this object's fields.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new SleepInfoColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to SleepInfoColumnInfo, so column info from another model throws
         * ClassCastException. A key field added to the class but left out of this list would keep
         * its old value in dst.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SleepInfoColumnInfo src = (SleepInfoColumnInfo) rawSrc;
            final SleepInfoColumnInfo dst = (SleepInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.serialColKey = src.serialColKey;
            dst.devTypeColKey = src.devTypeColKey;
            dst.syncColKey = src.syncColKey;
            dst.startTimeColKey = src.startTimeColKey;
            dst.endTimeColKey = src.endTimeColKey;
            dst.totalSleepTimeColKey = src.totalSleepTimeColKey;
            dst.wakeUpAfterSleepColKey = src.wakeUpAfterSleepColKey;
            dst.sleepPeriodColKey = src.sleepPeriodColKey;
            dst.efficiencyColKey = src.efficiencyColKey;
            dst.wakeRatioColKey = src.wakeRatioColKey;
            dst.remRatioColKey = src.remRatioColKey;
            dst.lightRatioColKey = src.lightRatioColKey;
            dst.deepRatioColKey = src.deepRatioColKey;
            dst.wakeNumMinutesColKey = src.wakeNumMinutesColKey;
            dst.remNumMinutesColKey = src.remNumMinutesColKey;
            dst.lightNumMinutesColKey = src.lightNumMinutesColKey;
            dst.deepNumMinutesColKey = src.deepNumMinutesColKey;
            dst.scoreColKey = src.scoreColKey;
            dst.typeColKey = src.typeColKey;
            dst.stageColKey = src.stageColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
            dst.sleepSourceTagColKey = src.sleepSourceTagColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned once in realm$injectObjectContext and read by every accessor. It stays null on an
     * instance whose context was never injected, so any accessor on such an instance fails.
     */
    private SleepInfoColumnInfo columnInfo;
    /**
     * Carries the realm, the bound row, the default-value flag and the excluded fields. Its
     * under-construction state decides which branch every setter takes.
     */
    private ProxyState<SleepInfo> proxyState;

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have run with a populated
     * BaseRealm.objectContext, or this line throws NullPointerException. After this call, setters
     * write straight to the row instead of treating values as construction-time defaults.
     */
    public com_videogo_model_v3_health_SleepInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy. The early return makes a second call
     * do nothing, so the values captured first are kept. The caller must call objectContext.set
     * beforehand and clear it afterwards, as newProxyInstance and copyOrUpdate do.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so the proxy has to be constructed on the thread that filled
        // it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to hold SleepInfoColumnInfo; column info of another model
        // here throws ClassCastException.
        this.columnInfo = (SleepInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SleepInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // newProxyInstance and the two lookups in this class pass false. Field initializers that
        // run while those proxies are built therefore leave the stored row untouched.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$devType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.devTypeColKey);
    }

    @SuppressWarnings("cast")
    public void realmSet$devType(java.lang.String value) {
        // isUnderConstruction is true only until the constructor calls setConstructionFinished, so
        // the lower branch handles values assigned while the object is being built.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.devTypeColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.devTypeColKey, value);
            return;
        }

        // With defaults disabled, values assigned during construction are dropped. This keeps an
        // existing row's data from being replaced when a proxy is attached to it.
        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        if (value == null) {
            // The final true marks the write as a default value rather than an ordinary update.
            row.getTable().setNull(columnInfo.devTypeColKey, row.getObjectKey(), true);
            return;
        }

        row.getTable().setString(columnInfo.devTypeColKey, row.getObjectKey(), value, true);
    }

    @SuppressWarnings("cast")
    public String realmGet$memberId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    @SuppressWarnings("cast")
    public void realmSet$memberId(java.lang.String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.memberIdColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.memberIdColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        if (value == null) {
            row.getTable().setNull(columnInfo.memberIdColKey, row.getObjectKey(), true);
            return;
        }

        row.getTable().setString(columnInfo.memberIdColKey, row.getObjectKey(), value, true);
    }

    @SuppressWarnings("cast")
    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    @SuppressWarnings("cast")
    public void realmSet$pid(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field.
            return;
        }

        // Validity is checked first, so on a closed or wrong-thread realm the validity error is
        // raised instead of the RealmException.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$serial() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serialColKey);
    }

    @SuppressWarnings("cast")
    public void realmSet$serial(java.lang.String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.serialColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.serialColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        if (value == null) {
            row.getTable().setNull(columnInfo.serialColKey, row.getObjectKey(), true);
            return;
        }

        row.getTable().setString(columnInfo.serialColKey, row.getObjectKey(), value, true);
    }

    @SuppressWarnings("cast")
    public int realmGet$sync() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.syncColKey);
    }

    /**
     * Same two-path rule as the string setters, without a null branch: the parameter is primitive
     * and the column is required.
     */
    public void realmSet$sync(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // The int is widened to long for the INTEGER column, so a negative value such as -1 is
            // stored as -1.
            proxyState.getRow$realm().setLong(columnInfo.syncColKey, (long) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        // Writes through the table with the default flag set, just as the string setters do during
        // construction.
        row.getTable().setLong(columnInfo.syncColKey, row.getObjectKey(), (long) value, true);
    }

    @SuppressWarnings("cast")
    public long realmGet$startTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.startTimeColKey);
    }

    /**
     * Same two-path rule, storing the whole long without narrowing.
     */
    public void realmSet$startTime(long value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.startTimeColKey, (long) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setLong(columnInfo.startTimeColKey, row.getObjectKey(), (long) value, true);
    }

    @SuppressWarnings("cast")
    public long realmGet$endTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.endTimeColKey);
    }

    /**
     * Same two-path rule as realmSet$startTime. Nothing here checks endTime against startTime.
     */
    public void realmSet$endTime(long value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.endTimeColKey, (long) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setLong(columnInfo.endTimeColKey, row.getObjectKey(), (long) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$totalSleepTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.totalSleepTimeColKey);
    }

    /**
     * Same two-path rule, with the value already a float, so nothing is lost between this setter
     * and the column.
     */
    public void realmSet$totalSleepTime(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.totalSleepTimeColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.totalSleepTimeColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$wakeUpAfterSleep() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.wakeUpAfterSleepColKey);
    }

    /**
     * Two-path float setter. No range is enforced, so negative values are stored as given.
     */
    public void realmSet$wakeUpAfterSleep(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.wakeUpAfterSleepColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.wakeUpAfterSleepColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$sleepPeriod() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.sleepPeriodColKey);
    }

    /**
     * Two-path float setter; no bounds are checked here.
     */
    public void realmSet$sleepPeriod(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.sleepPeriodColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.sleepPeriodColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$efficiency() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.efficiencyColKey);
    }

    /**
     * Stores the float as given. Nothing limits it to a ratio or percentage range.
     */
    public void realmSet$efficiency(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.efficiencyColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.efficiencyColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$wakeRatio() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.wakeRatioColKey);
    }

    /**
     * Two-path float setter. This class never checks that the ratio columns add up to any total.
     */
    public void realmSet$wakeRatio(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.wakeRatioColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.wakeRatioColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$remRatio() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.remRatioColKey);
    }

    /**
     * Two-path float setter; the value is not related to the other ratios here.
     */
    public void realmSet$remRatio(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.remRatioColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.remRatioColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$lightRatio() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.lightRatioColKey);
    }

    /**
     * Two-path float setter, same as the other ratio setters.
     */
    public void realmSet$lightRatio(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.lightRatioColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.lightRatioColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$deepRatio() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.deepRatioColKey);
    }

    /**
     * Two-path float setter; deepRatio is independent of deepNumMinutes in this code.
     */
    public void realmSet$deepRatio(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.deepRatioColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.deepRatioColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$wakeNumMinutes() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.wakeNumMinutesColKey);
    }

    /**
     * Two-path float setter. Nothing ties this count to startTime and endTime.
     */
    public void realmSet$wakeNumMinutes(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.wakeNumMinutesColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.wakeNumMinutesColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$remNumMinutes() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.remNumMinutesColKey);
    }

    /**
     * Two-path float setter for a fractional minute count.
     */
    public void realmSet$remNumMinutes(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.remNumMinutesColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.remNumMinutesColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$lightNumMinutes() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.lightNumMinutesColKey);
    }

    /**
     * Two-path float setter; the value is stored without rounding.
     */
    public void realmSet$lightNumMinutes(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.lightNumMinutesColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.lightNumMinutesColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$deepNumMinutes() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.deepNumMinutesColKey);
    }

    /**
     * Two-path float setter, like the other minute counts.
     */
    public void realmSet$deepNumMinutes(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.deepNumMinutesColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.deepNumMinutesColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public float realmGet$score() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.scoreColKey);
    }

    /**
     * Two-path float setter; no range is applied to the score.
     */
    public void realmSet$score(float value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.scoreColKey, (float) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setFloat(columnInfo.scoreColKey, row.getObjectKey(), (float) value, true);
    }

    @SuppressWarnings("cast")
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    /**
     * Two-path int setter, widened to long for the INTEGER column.
     */
    public void realmSet$type(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.typeColKey, (long) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), (long) value, true);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$stage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stageColKey);
    }

    @SuppressWarnings("cast")
    public void realmSet$stage(java.lang.String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.stageColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.stageColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        if (value == null) {
            row.getTable().setNull(columnInfo.stageColKey, row.getObjectKey(), true);
            return;
        }

        row.getTable().setString(columnInfo.stageColKey, row.getObjectKey(), value, true);
    }

    @SuppressWarnings("cast")
    public long realmGet$saveTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.saveTimeColKey);
    }

    /**
     * Two-path long setter.
     */
    public void realmSet$saveTime(long value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.saveTimeColKey, (long) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setLong(columnInfo.saveTimeColKey, row.getObjectKey(), (long) value, true);
    }

    /**
     * Narrowing int read of the INTEGER column, as for sync and type.
     */
    public int realmGet$sleepSourceTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sleepSourceTagColKey);
    }

    /**
     * Two-path int setter, widened to long before the write.
     */
    public void realmSet$sleepSourceTag(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sleepSourceTagColKey, (long) value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        row.getTable().setLong(columnInfo.sleepSourceTagColKey, row.getObjectKey(), (long) value, true);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    @SuppressWarnings("cast")
    public void realmSet$userId(java.lang.String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
            return;
        }

        if (!proxyState.getAcceptDefaultValue$realm()) {
            return;
        }
        Row row = proxyState.getRow$realm();

        if (value == null) {
            row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
            return;
        }

        row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
    }

    /**
     * Returns the schema built once when the class was initialised, so every caller gets the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh key lookups against the schema passed in; the result depends on that schema and
     * is not cached here.
     */
    public static SleepInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SleepInfoColumnInfo(schemaInfo);
    }

    /**
     * Matches ClassNameHelper.INTERNAL_CLASS_NAME and the name looked up in the
     * SleepInfoColumnInfo constructor; all three must agree.
     */
    public static String getSimpleClassName() {
        return "SleepInfo";
    }

    /**
     * Keeps the internal table name available as a constant. createExpectedObjectSchemaInfo uses
     * it when registering the class.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SleepInfo";
    }

    // Flags passed to addPersistedProperty: isPrimaryKey, isIndexed, isRequired
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 25 here has to equal the number of addPersistedProperty calls below. No computed
        // properties are declared, so that count is 0.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", ClassNameHelper.INTERNAL_CLASS_NAME, false, 25, 0);
        // pid is the only property flagged as primary key. It is not required, so null is accepted
        // as a key value.
        builder.addPersistedProperty("",
            "pid",
            RealmFieldType.STRING,
            true, false, false);
        // The strings userId, memberId, serial, devType and stage are all optional; their false
        // isRequired flag is why the setters have null branches.
        builder.addPersistedProperty("",
            "userId",
            RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty("",
            "memberId",
            RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty("",
            "serial",
            RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty("",
            "devType",
            RealmFieldType.STRING,
            false, false, false);
        // From here on, every INTEGER and FLOAT property passes isRequired true and cannot hold
        // null. That is why both JSON readers reject null for these fields.
        builder.addPersistedProperty("",
            "sync",
            RealmFieldType.INTEGER,
            false, false, true);
        builder.addPersistedProperty("",
            "startTime",
            RealmFieldType.INTEGER,
            false, false, true);
        builder.addPersistedProperty("",
            "endTime",
            RealmFieldType.INTEGER,
            false, false, true);
        // The eleven FLOAT properties from totalSleepTime to score are declared consecutively, all
        // required and unindexed.
        builder.addPersistedProperty("",
            "totalSleepTime",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "wakeUpAfterSleep",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "sleepPeriod",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "efficiency",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "wakeRatio",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "remRatio",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "lightRatio",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "deepRatio",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "wakeNumMinutes",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "remNumMinutes",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "lightNumMinutes",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "deepNumMinutes",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "score",
            RealmFieldType.FLOAT,
            false, false, true);
        builder.addPersistedProperty("",
            "type",
            RealmFieldType.INTEGER,
            false, false, true);
        // stage returns to an optional STRING after the numeric block.
        builder.addPersistedProperty("",
            "stage",
            RealmFieldType.STRING,
            false, false, false);
        // saveTime and sleepSourceTag close the list as required INTEGER properties, matching the
        // long and int accessors above.
        builder.addPersistedProperty("",
            "saveTime",
            RealmFieldType.INTEGER,
            false, false, true);
        builder.addPersistedProperty("",
            "sleepSourceTag",
            RealmFieldType.INTEGER,
            false, false, true);
        // Called only once, from the static field initializer that feeds
        // getExpectedObjectSchemaInfo.
        return builder.build();
    }

    @SuppressWarnings("cast")
    public static SleepInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        SleepInfo obj = null;
        if (update) {
            Table table = realm.getTable(SleepInfo.class);
            // Fetches the pid key from the realm's current schema rather than from a passed-in
            // column info.
            long pkColumnKey = ((SleepInfoColumnInfo) realm.getSchema().getColumnInfo(SleepInfo.class)).pidColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null pid is searched as a null key with findFirstNull.
            if (json.isNull("pid")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // getString also accepts a non-string JSON value and returns its text, so a
                // numeric pid 42 is searched as "42".
                rowIndex = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds a proxy to the found row with defaults disabled, so construction does
                    // not overwrite stored values. The finally clears the thread-local context
                    // even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SleepInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row had the pid.
        if (obj == null) {
            // A new row needs its key at creation time, because realmSet$pid refuses changes
            // afterwards; that is why a missing pid key fails here.
            if (!json.has("pid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
            if (json.isNull("pid")) {
                // The object is created with a null primary key.
                obj = (io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy) realm.createObjectInternal(SleepInfo.class, null, true, excludeFields);
            } else {
                // Creates the row with the textual pid as its key and returns its proxy.
                obj = (io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy) realm.createObjectInternal(SleepInfo.class, json.getString("pid"), true, excludeFields);
            }
        }

        // String fields accept JSON null and store null. Each block runs only when its key is
        // present, so a missing key never clears a column.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$userId(null);
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$userId((String) json.getString("userId"));
            }
        }
        if (json.has("memberId")) {
            if (json.isNull("memberId")) {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$memberId(null);
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$memberId((String) json.getString("memberId"));
            }
        }
        if (json.has("serial")) {
            if (json.isNull("serial")) {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$serial(null);
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$serial((String) json.getString("serial"));
            }
        }
        if (json.has("devType")) {
            if (json.isNull("devType")) {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$devType(null);
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$devType((String) json.getString("devType"));
            }
        }
        // Required numeric fields reject JSON null with IllegalArgumentException. Fields already
        // written above stay written in the current transaction.
        if (json.has("sync")) {
            if (json.isNull("sync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$sync((int) json.getInt("sync"));
            }
        }
        // getLong reads the whole 64-bit value. A JSON 1.5 would be truncated to 1 by org.json's
        // number conversion.
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$startTime((long) json.getLong("startTime"));
            }
        }
        if (json.has("endTime")) {
            if (json.isNull("endTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endTime' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$endTime((long) json.getLong("endTime"));
            }
        }
        // Float fields are read as double and narrowed to float, keeping about seven significant
        // digits.
        if (json.has("totalSleepTime")) {
            if (json.isNull("totalSleepTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalSleepTime' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$totalSleepTime((float) json.getDouble("totalSleepTime"));
            }
        }
        if (json.has("wakeUpAfterSleep")) {
            if (json.isNull("wakeUpAfterSleep")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wakeUpAfterSleep' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$wakeUpAfterSleep((float) json.getDouble("wakeUpAfterSleep"));
            }
        }
        if (json.has("sleepPeriod")) {
            if (json.isNull("sleepPeriod")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sleepPeriod' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$sleepPeriod((float) json.getDouble("sleepPeriod"));
            }
        }
        if (json.has("efficiency")) {
            if (json.isNull("efficiency")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'efficiency' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$efficiency((float) json.getDouble("efficiency"));
            }
        }
        if (json.has("wakeRatio")) {
            if (json.isNull("wakeRatio")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wakeRatio' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$wakeRatio((float) json.getDouble("wakeRatio"));
            }
        }
        if (json.has("remRatio")) {
            if (json.isNull("remRatio")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'remRatio' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$remRatio((float) json.getDouble("remRatio"));
            }
        }
        if (json.has("lightRatio")) {
            if (json.isNull("lightRatio")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lightRatio' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$lightRatio((float) json.getDouble("lightRatio"));
            }
        }
        if (json.has("deepRatio")) {
            if (json.isNull("deepRatio")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deepRatio' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$deepRatio((float) json.getDouble("deepRatio"));
            }
        }
        if (json.has("wakeNumMinutes")) {
            if (json.isNull("wakeNumMinutes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wakeNumMinutes' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$wakeNumMinutes((float) json.getDouble("wakeNumMinutes"));
            }
        }
        if (json.has("remNumMinutes")) {
            if (json.isNull("remNumMinutes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'remNumMinutes' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$remNumMinutes((float) json.getDouble("remNumMinutes"));
            }
        }
        if (json.has("lightNumMinutes")) {
            if (json.isNull("lightNumMinutes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lightNumMinutes' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$lightNumMinutes((float) json.getDouble("lightNumMinutes"));
            }
        }
        if (json.has("deepNumMinutes")) {
            if (json.isNull("deepNumMinutes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deepNumMinutes' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$deepNumMinutes((float) json.getDouble("deepNumMinutes"));
            }
        }
        if (json.has("score")) {
            if (json.isNull("score")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'score' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$score((float) json.getDouble("score"));
            }
        }
        // getInt narrows through Number.intValue, so a JSON 3000000000 would wrap to -1294967296.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$type((int) json.getInt("type"));
            }
        }
        // stage is the last optional string; a JSON null clears it.
        if (json.has("stage")) {
            if (json.isNull("stage")) {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$stage(null);
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$stage((String) json.getString("stage"));
            }
        }
        // saveTime uses getLong like startTime, so the full 64-bit value is kept.
        if (json.has("saveTime")) {
            if (json.isNull("saveTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$saveTime((long) json.getLong("saveTime"));
            }
        }
        // getInt again narrows here, just as it does for type.
        if (json.has("sleepSourceTag")) {
            if (json.isNull("sleepSourceTag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sleepSourceTag' to null.");
            } else {
                ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$sleepSourceTag((int) json.getInt("sleepSourceTag"));
            }
        }
        // Returns the managed proxy. Whether the writes persist depends on the caller's
        // transaction.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SleepInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain SleepInfo rather than a proxy, so nothing is written to the realm while parsing.
        SleepInfo obj = new SleepInfo();
        // Records whether pid appeared at all. A JSON null pid still counts as present and becomes
        // a null key.
        boolean hasPkey = false;
        // The reader must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pid")) {
                // peek tells a JSON null from a value. A null has to be consumed with skipValue
                // before moving on, so that the reader stays positioned on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$pid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$pid(null);
                }
                // Set in both branches, so an explicit null pid satisfies the check after the
                // loop.
                hasPkey = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$userId(null);
                }
            } else if (name.equals("memberId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$memberId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$memberId(null);
                }
            } else if (name.equals("serial")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$serial((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$serial(null);
                }
            } else if (name.equals("devType")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$devType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$devType(null);
                }
            } else if (name.equals("sync")) {
                // Required fields consume the null token and then reject it. The rest of the
                // stream is left unread when the exception propagates.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$sync((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
                }
            } else if (name.equals("startTime")) {
                // Android's JsonReader.nextLong throws NumberFormatException for a fraction such
                // as 1.5, where the JSONObject path would truncate it.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$startTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
                }
            } else if (name.equals("endTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$endTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endTime' to null.");
                }
            } else if (name.equals("totalSleepTime")) {
                // nextDouble also accepts numeric strings such as "7.5"; the result is then
                // narrowed to float.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$totalSleepTime((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalSleepTime' to null.");
                }
            } else if (name.equals("wakeUpAfterSleep")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$wakeUpAfterSleep((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wakeUpAfterSleep' to null.");
                }
            } else if (name.equals("sleepPeriod")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$sleepPeriod((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleepPeriod' to null.");
                }
            } else if (name.equals("efficiency")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$efficiency((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'efficiency' to null.");
                }
            } else if (name.equals("wakeRatio")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$wakeRatio((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wakeRatio' to null.");
                }
            } else if (name.equals("remRatio")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$remRatio((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'remRatio' to null.");
                }
            } else if (name.equals("lightRatio")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$lightRatio((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lightRatio' to null.");
                }
            } else if (name.equals("deepRatio")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$deepRatio((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deepRatio' to null.");
                }
            } else if (name.equals("wakeNumMinutes")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$wakeNumMinutes((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wakeNumMinutes' to null.");
                }
            } else if (name.equals("remNumMinutes")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$remNumMinutes((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'remNumMinutes' to null.");
                }
            } else if (name.equals("lightNumMinutes")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$lightNumMinutes((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lightNumMinutes' to null.");
                }
            } else if (name.equals("deepNumMinutes")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$deepNumMinutes((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deepNumMinutes' to null.");
                }
            } else if (name.equals("score")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$score((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'score' to null.");
                }
            } else if (name.equals("type")) {
                // nextInt fails on a value outside the int range instead of wrapping it, unlike
                // getInt in the JSONObject path.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$type((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                }
            } else if (name.equals("stage")) {
                // A JSON null is consumed and stored as null, just as for the other optional
                // strings.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$stage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$stage(null);
                }
            } else if (name.equals("saveTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$saveTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
                }
            } else if (name.equals("sleepSourceTag")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) obj).realmSet$sleepSourceTag((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleepSourceTag' to null.");
                }
            } else {
                // Names that are not part of the model are skipped together with their whole
                // value, including nested objects or arrays.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the caller's reader can continue with whatever follows
        // this object.
        reader.endObject();
        // Checked after parsing, so a missing key is reported only once the whole object has been
        // read.
        if (!hasPkey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        // Inserts the parsed object or overwrites the stored row that has the same pid, and
        // returns the managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Returns a managed SleepInfo for object. It may be the object itself when this realm file
     * already manages it, a result cached earlier in the same operation, the existing row with the
     * same pid updated when update is true, or a new row created by copy.
     */
    public static SleepInfo copyOrUpdate(Realm realm, SleepInfoColumnInfo columnInfo, SleepInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // Frozen objects skip these checks and are copied like unmanaged ones.
            if (!RealmObject.isFrozen(object) && realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // A live object from another thread is rejected before the paths are compared.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object is already managed here, so it is
                // returned unchanged. A live object from a different file falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for the length of one operation,
        // so a source reached twice yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SleepInfo) cachedRealmObject;
        }
        SleepInfo realmObject = null;
        // canUpdate drops to false when no row has the pid, which sends the object to copy for
        // insertion.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SleepInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            // Reads the source pid through the proxy interface, so unmanaged and managed sources
            // are handled alike.
            String value = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$pid();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy is bound with defaults disabled and cached before update runs, so
                    // later references to the same source resolve to it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_videogo_model_v3_health_SleepInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update overwrites every column of the found row. copy creates a new row, and when update
        // was false no lookup was made, so an existing row with the same pid is not detected here.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates one new row holding all 25 values of newObject, pid included, and returns a proxy
     * bound to it. The cache check first returns any proxy already made for the same source in
     * this operation.
     */
    public static SleepInfo copy(Realm realm, SleepInfoColumnInfo columnInfo, SleepInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SleepInfo) cachedRealmObject;
        }
        // The import flags are passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(SleepInfo.class), flags);
        // pid is added together with the other values because the row is created with its primary
        // key and cannot be rekeyed afterwards.
        builder.addString(columnInfo.pidColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$pid());
        builder.addString(columnInfo.userIdColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$memberId());
        builder.addString(columnInfo.serialColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$serial());
        builder.addString(columnInfo.devTypeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$devType());
        // Primitive fields are always added, so an unset int such as sync is stored as 0.
        builder.addInteger(columnInfo.syncColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$sync());
        builder.addInteger(columnInfo.startTimeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$startTime());
        builder.addInteger(columnInfo.endTimeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$endTime());
        builder.addFloat(columnInfo.totalSleepTimeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$totalSleepTime());
        builder.addFloat(columnInfo.wakeUpAfterSleepColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$wakeUpAfterSleep());
        builder.addFloat(columnInfo.sleepPeriodColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$sleepPeriod());
        builder.addFloat(columnInfo.efficiencyColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$efficiency());
        builder.addFloat(columnInfo.wakeRatioColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$wakeRatio());
        builder.addFloat(columnInfo.remRatioColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$remRatio());
        builder.addFloat(columnInfo.lightRatioColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$lightRatio());
        builder.addFloat(columnInfo.deepRatioColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$deepRatio());
        builder.addFloat(columnInfo.wakeNumMinutesColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$wakeNumMinutes());
        builder.addFloat(columnInfo.remNumMinutesColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$remNumMinutes());
        builder.addFloat(columnInfo.lightNumMinutesColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$lightNumMinutes());
        builder.addFloat(columnInfo.deepNumMinutesColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$deepNumMinutes());
        builder.addFloat(columnInfo.scoreColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$score());
        builder.addInteger(columnInfo.typeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$type());
        builder.addString(columnInfo.stageColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$stage());
        builder.addInteger(columnInfo.saveTimeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$saveTime());
        builder.addInteger(columnInfo.sleepSourceTagColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$sleepSourceTag());
        // The row is created only here, after all values are collected, so it comes into existence
        // already holding every value.
        UncheckedRow row = builder.createNewObject();
        // Wraps the new row through newProxyInstance, which disables defaults so construction
        // cannot overwrite the values just written.
        com_videogo_model_v3_health_SleepInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object, so later references in the same operation reuse this row
        // instead of creating a duplicate.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without building a proxy and returns its object key. A managed
     * object already in this realm file returns its own key. A pid already in the table raises the
     * duplicate-key exception. Null strings are skipped, so those columns keep whatever the new
     * row started with.
     */
    public static long insert(Realm realm, SleepInfo object, Map<RealmModel,Long> cache) {
        // Frozen objects are never treated as already managed here and are inserted like unmanaged
        // ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SleepInfo.class);
        // The native pointer and the column info are fetched once and reused by every setter call
        // below.
        long tableNativePtr = table.getNativePtr();
        SleepInfoColumnInfo columnInfo = (SleepInfoColumnInfo) realm.getSchema().getColumnInfo(SleepInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$pid();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // A null pid is looked up as a null key, so a second insert with null pid counts as a
            // duplicate.
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing pid creates a row; an existing one is an error, because insert never
        // overwrites.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the fields are written, mapping the source object to its row key.
        cache.put(object, objKey);
        String realmGet$userId = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            // The trailing false marks the write as an ordinary value, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        String realmGet$memberId = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        }
        String realmGet$serial = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
        }
        String realmGet$devType = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
        }
        // Numeric and float columns are written unconditionally because primitives cannot be null;
        // sync 0 is stored as 0 rather than skipped.
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$endTime(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.totalSleepTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$totalSleepTime(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.wakeUpAfterSleepColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeUpAfterSleep(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.sleepPeriodColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sleepPeriod(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.efficiencyColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$efficiency(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.wakeRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeRatio(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.remRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$remRatio(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.lightRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$lightRatio(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.deepRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$deepRatio(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.wakeNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeNumMinutes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.remNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$remNumMinutes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.lightNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$lightNumMinutes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.deepNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$deepNumMinutes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.scoreColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$score(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$type(), false);
        // stage follows the same skip-on-null rule as the strings above.
        String realmGet$stage = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$stage();
        if (realmGet$stage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stageColKey, objKey, realmGet$stage, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sleepSourceTagColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sleepSourceTag(), false);
        // The returned key identifies the new row in the SleepInfo table.
        return objKey;
    }

    /**
     * Bulk form of insert: the table pointer, column info and pid key are looked up once for all
     * objects. Objects already in cache are skipped entirely, so a source appearing twice in the
     * iterator is written once and does not trip the duplicate-key check.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepInfo.class);
        long tableNativePtr = table.getNativePtr();
        SleepInfoColumnInfo columnInfo = (SleepInfoColumnInfo) realm.getSchema().getColumnInfo(SleepInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        SleepInfo object = null;
        while (objects.hasNext()) {
            // The cast assumes every element is a SleepInfo; an element of another model throws
            // ClassCastException.
            object = (SleepInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm file is recorded with its existing key,
                        // and nothing is written for it.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$pid();
                long objKey = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Two different source objects with the same pid still collide here, because
                    // only object identity is used for the cache check.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recording the key lets any later occurrence of the same object in the iterator
                // be skipped.
                cache.put(object, objKey);
                String realmGet$userId = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$userId();
                // Null strings are skipped just as in the single-object insert.
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
                }
                String realmGet$memberId = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$memberId();
                if (realmGet$memberId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
                }
                String realmGet$serial = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$serial();
                if (realmGet$serial != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
                }
                String realmGet$devType = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$devType();
                if (realmGet$devType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
                }
                // Primitive columns are written for every object, including zeros.
                Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sync(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$startTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$endTime(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.totalSleepTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$totalSleepTime(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.wakeUpAfterSleepColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeUpAfterSleep(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.sleepPeriodColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sleepPeriod(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.efficiencyColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$efficiency(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.wakeRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeRatio(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.remRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$remRatio(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.lightRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$lightRatio(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.deepRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$deepRatio(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.wakeNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeNumMinutes(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.remNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$remNumMinutes(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.lightNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$lightNumMinutes(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.deepNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$deepNumMinutes(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.scoreColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$score(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$type(), false);
                String realmGet$stage = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$stage();
                if (realmGet$stage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stageColKey, objKey, realmGet$stage, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$saveTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sleepSourceTagColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sleepSourceTag(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same pid is reused and overwritten instead of
     * raising an error. Null strings are written as null, so an old value in a reused row is
     * cleared: a stored serial "A1" becomes null when the source has none.
     */
    public static long insertOrUpdate(Realm realm, SleepInfo object, Map<RealmModel,Long> cache) {
        // Already-managed, non-frozen objects of this realm file return their own key without any
        // write.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SleepInfo.class);
        long tableNativePtr = table.getNativePtr();
        SleepInfoColumnInfo columnInfo = (SleepInfoColumnInfo) realm.getSchema().getColumnInfo(SleepInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$pid();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // There is no else branch: a found key is kept, and all columns below overwrite that row.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the writes, mapping the source object to the row it now owns.
        cache.put(object, objKey);
        String realmGet$userId = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            // An explicit null is needed here, unlike in insert, because the row may already hold
            // a value.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        String realmGet$memberId = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
        }
        String realmGet$serial = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, objKey, false);
        }
        String realmGet$devType = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, objKey, false);
        }
        // Primitive columns overwrite the row unconditionally, so a source sync of 0 replaces any
        // stored value.
        Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$endTime(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.totalSleepTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$totalSleepTime(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.wakeUpAfterSleepColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeUpAfterSleep(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.sleepPeriodColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sleepPeriod(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.efficiencyColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$efficiency(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.wakeRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeRatio(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.remRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$remRatio(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.lightRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$lightRatio(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.deepRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$deepRatio(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.wakeNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeNumMinutes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.remNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$remNumMinutes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.lightNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$lightNumMinutes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.deepNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$deepNumMinutes(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.scoreColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$score(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$type(), false);
        String realmGet$stage = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$stage();
        if (realmGet$stage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stageColKey, objKey, realmGet$stage, false);
        } else {
            // stage is cleared the same way when the source has no value.
            Table.nativeSetNull(tableNativePtr, columnInfo.stageColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sleepSourceTagColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sleepSourceTag(), false);
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, with the table pointer, column info and pid key looked up once.
     * Objects already in cache are skipped, and two different sources with the same pid both write
     * to one row, so the later one's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepInfo.class);
        long tableNativePtr = table.getNativePtr();
        SleepInfoColumnInfo columnInfo = (SleepInfoColumnInfo) realm.getSchema().getColumnInfo(SleepInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        SleepInfo object = null;
        while (objects.hasNext()) {
            // The cast assumes every element is a SleepInfo.
            object = (SleepInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm file is recorded with its own key and
                        // left unchanged.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$pid();
                long objKey = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    // A new row is created only when no row has the pid; otherwise the found row
                    // is overwritten below.
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                // The key is cached so a repeated occurrence of the same object later in the
                // iterator is skipped.
                cache.put(object, objKey);
                String realmGet$userId = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
                } else {
                    // Clears the column on a reused row when the source string is null.
                    Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
                }
                String realmGet$memberId = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$memberId();
                if (realmGet$memberId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
                }
                String realmGet$serial = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$serial();
                if (realmGet$serial != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, objKey, false);
                }
                String realmGet$devType = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$devType();
                if (realmGet$devType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, objKey, false);
                }
                // Primitive values overwrite the row for every object, zeros included.
                Table.nativeSetLong(tableNativePtr, columnInfo.syncColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sync(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.startTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$startTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.endTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$endTime(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.totalSleepTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$totalSleepTime(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.wakeUpAfterSleepColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeUpAfterSleep(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.sleepPeriodColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sleepPeriod(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.efficiencyColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$efficiency(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.wakeRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeRatio(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.remRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$remRatio(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.lightRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$lightRatio(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.deepRatioColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$deepRatio(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.wakeNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$wakeNumMinutes(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.remNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$remNumMinutes(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.lightNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$lightNumMinutes(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.deepNumMinutesColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$deepNumMinutes(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.scoreColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$score(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$type(), false);
                String realmGet$stage = ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$stage();
                if (realmGet$stage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stageColKey, objKey, realmGet$stage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stageColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$saveTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sleepSourceTagColKey, objKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) object).realmGet$sleepSourceTag(), false);
            }
        }
    }

    /**
     * Builds an unmanaged SleepInfo holding the current values of a managed one. The cache maps
     * each managed object to its copy and the smallest depth it was copied at, and a null object
     * or a depth beyond maxDepth gives null. Every field is a scalar or a string, so the depth
     * only controls the cutoff and cache reuse, not nested copies.
     */
    public static SleepInfo createDetachedCopy(SleepInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 0, only a call at currentDepth 0 copies; a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SleepInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SleepInfo();
            // The copy is registered with the depth at which it was first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless it was made at a greater depth
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at depth 2 and met again at depth 3 is returned as it is. Met at
                // depth 1, it is refilled below and its minDepth lowered to 1.
                return (SleepInfo) cachedObject.object;
            }
            unmanagedObject = (SleepInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The cast on the previous line requires realmObject to be a managed proxy. Each read
        // below goes through its checked accessors, so the source realm must still be valid on
        // this thread.
        unmanagedObject.realmSet$pid(realmObject.realmGet$pid());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$memberId(realmObject.realmGet$memberId());
        unmanagedObject.realmSet$serial(realmObject.realmGet$serial());
        unmanagedObject.realmSet$devType(realmObject.realmGet$devType());
        unmanagedObject.realmSet$sync(realmObject.realmGet$sync());
        unmanagedObject.realmSet$startTime(realmObject.realmGet$startTime());
        unmanagedObject.realmSet$endTime(realmObject.realmGet$endTime());
        unmanagedObject.realmSet$totalSleepTime(realmObject.realmGet$totalSleepTime());
        unmanagedObject.realmSet$wakeUpAfterSleep(realmObject.realmGet$wakeUpAfterSleep());
        unmanagedObject.realmSet$sleepPeriod(realmObject.realmGet$sleepPeriod());
        unmanagedObject.realmSet$efficiency(realmObject.realmGet$efficiency());
        unmanagedObject.realmSet$wakeRatio(realmObject.realmGet$wakeRatio());
        unmanagedObject.realmSet$remRatio(realmObject.realmGet$remRatio());
        unmanagedObject.realmSet$lightRatio(realmObject.realmGet$lightRatio());
        unmanagedObject.realmSet$deepRatio(realmObject.realmGet$deepRatio());
        unmanagedObject.realmSet$wakeNumMinutes(realmObject.realmGet$wakeNumMinutes());
        unmanagedObject.realmSet$remNumMinutes(realmObject.realmGet$remNumMinutes());
        unmanagedObject.realmSet$lightNumMinutes(realmObject.realmGet$lightNumMinutes());
        unmanagedObject.realmSet$deepNumMinutes(realmObject.realmGet$deepNumMinutes());
        unmanagedObject.realmSet$score(realmObject.realmGet$score());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$stage(realmObject.realmGet$stage());
        unmanagedObject.realmSet$saveTime(realmObject.realmGet$saveTime());
        unmanagedObject.realmSet$sleepSourceTag(realmObject.realmGet$sleepSourceTag());
        return unmanagedObject;
    }

    /**
     * Builds a proxy for an existing row. The thread-local context is filled with the realm, row
     * and SleepInfo column info, the constructor picks it up through realm$injectObjectContext,
     * and the context is cleared again. Defaults are disabled, so construction leaves the row
     * unchanged.
     */
    public static com_videogo_model_v3_health_SleepInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info comes from the realm's schema, so the row must belong to that realm's
        // SleepInfo table.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SleepInfo.class), false, Collections.<String>emptyList());
        io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy obj = new io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy();
        // Clearing stops a later construction on this thread from picking up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites every column of the existing row matching newObject's pid with newObject's
     * values, then returns realmObject, the proxy copyOrUpdate already bound to that row. All 25
     * values are added, so fields left at their defaults in newObject also replace stored data.
     */
    public static SleepInfo update(Realm realm, SleepInfoColumnInfo columnInfo, SleepInfo realmObject, SleepInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(SleepInfo.class), flags);
        // pid is included so the builder can address the existing row. It equals the key the row
        // was found by, so the primary key does not change.
        builder.addString(columnInfo.pidColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$pid());
        builder.addString(columnInfo.userIdColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$memberId());
        builder.addString(columnInfo.serialColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$serial());
        builder.addString(columnInfo.devTypeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$devType());
        builder.addInteger(columnInfo.syncColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$sync());
        builder.addInteger(columnInfo.startTimeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$startTime());
        builder.addInteger(columnInfo.endTimeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$endTime());
        builder.addFloat(columnInfo.totalSleepTimeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$totalSleepTime());
        builder.addFloat(columnInfo.wakeUpAfterSleepColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$wakeUpAfterSleep());
        builder.addFloat(columnInfo.sleepPeriodColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$sleepPeriod());
        builder.addFloat(columnInfo.efficiencyColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$efficiency());
        builder.addFloat(columnInfo.wakeRatioColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$wakeRatio());
        builder.addFloat(columnInfo.remRatioColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$remRatio());
        builder.addFloat(columnInfo.lightRatioColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$lightRatio());
        builder.addFloat(columnInfo.deepRatioColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$deepRatio());
        builder.addFloat(columnInfo.wakeNumMinutesColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$wakeNumMinutes());
        builder.addFloat(columnInfo.remNumMinutesColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$remNumMinutes());
        builder.addFloat(columnInfo.lightNumMinutesColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$lightNumMinutes());
        builder.addFloat(columnInfo.deepNumMinutesColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$deepNumMinutes());
        builder.addFloat(columnInfo.scoreColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$score());
        builder.addInteger(columnInfo.typeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$type());
        builder.addString(columnInfo.stageColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$stage());
        builder.addInteger(columnInfo.saveTimeColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$saveTime());
        builder.addInteger(columnInfo.sleepSourceTagColKey, ((com_videogo_model_v3_health_SleepInfoRealmProxyInterface) newObject).realmGet$sleepSourceTag());
        // Applies the collected values to the existing object in one step.
        builder.updateExistingTopLevelObject();
        // The returned proxy already points at the updated row, so no new proxy is built.
        return realmObject;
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

        // Starts from 17 and folds in each part with the multiplier 31, so the order of path,
        // table and key matters.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Key 5 gives 5, while key 4294967297 (2^32 + 1) gives
        // 4294967297 ^ 1 = 4294967296, which becomes 0 when cast to int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain SleepInfo never equals a proxy, even with the same
        // pid.
        if (o == null || getClass() != o.getClass()) return false;

        com_videogo_model_v3_health_SleepInfoRealmProxy aSleepInfo = (com_videogo_model_v3_health_SleepInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aSleepInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // The paths are compared null-safely, so two realms without a path count as the same file
        // here.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen view and a live view of the same row compare unequal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different versions differ even for the same row, for example two frozen
        // proxies taken before and after a commit.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSleepInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is the final test; the same key in the same table and snapshot means the
        // same row.
        if (proxyState.getRow$realm().getObjectKey() != aSleepInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
