/*
 * Maps the HealthDeviceInfo model onto a Realm table whose primary key is the nullable string
 * column deviceSerial. HealthDeviceInfoColumnInfo resolves each of the 20 field names to a column
 * key once per schema, and each getter here reads the row held in proxyState through those keys;
 * each setter except the key's writes it. The static methods bring data into the table by several
 * routes: JSON objects, JSON streams, direct native inserts with or without overwrite, and
 * OsObjectBuilder copies with an optional update. createDetachedCopy moves data back out into
 * plain objects. Each proxy in this file is constructed only while the thread-local object context
 * is set, because realm$injectObjectContext reads its realm, row and column info from there.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.device.HealthDeviceInfo;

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
 * Managed subclass of HealthDeviceInfo. Its overridden realmGet$ and realmSet$ accessors redirect
 * field access from Java fields to a database row, so a caller holding a HealthDeviceInfo
 * reference cannot tell whether it is managed. Instances carry no field values of their own. Every
 * read goes to the row and needs the owning Realm to still be usable.
 */
@SuppressWarnings("all")
public class com_videogo_model_v3_device_HealthDeviceInfoRealmProxy extends com.videogo.model.v3.device.HealthDeviceInfo
    implements RealmObjectProxy {

    /**
     * Holds the column key for each persisted field of the HealthDeviceInfo table. The keys are
     * resolved from a live schema rather than fixed, so they stay correct even if column order
     * differs between files. All accessors and static writers look columns up through one of these
     * instances.
     */
    public static final class HealthDeviceInfoColumnInfo extends ColumnInfo {
        /**
         * Key of the primary key column. The insert, insertOrUpdate, copyOrUpdate and JSON paths
         * all search this column to decide whether a row already exists.
         */
        public long deviceSerialColKey;
        public long userIdColKey;
        public long nameColKey;
        public long versionColKey;
        public long deviceTypeColKey;
        public long categoryColKey;
        public long deviceCategoryColKey;
        public long supportExtShortColKey;
        public long jsonSupportStrColKey;
        public long statusColKey;
        public long extStatusColKey;
        public long memberIdColKey;
        public long bleAddressColKey;
        public long userDeviceCreateTimeColKey;
        public long createTimeColKey;
        public long isSharedColKey;
        public long deviceAddTypeColKey;
        public long lastConnectedTimeColKey;
        public long btAddressColKey;
        public long statusUpdateTimeColKey;

        /**
         * Builds the mapping from a schema that must already contain a class named
         * HealthDeviceInfo with all twenty columns listed below.
         */
        public HealthDeviceInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity hint of 20, equal to the number of addColumnDetails calls that follow.
            // Adding a field means raising this count too.
            super(20);
            // Looks up the class by its internal name. The same string is returned by
            // getSimpleClassName and ClassNameHelper, so the three must change together.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HealthDeviceInfo");
            // addColumnDetails records the Java-to-column name pairing and returns the key. Here
            // both names are identical because no field is renamed in the schema.
            this.deviceSerialColKey = addColumnDetails("deviceSerial", "deviceSerial", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.versionColKey = addColumnDetails("version", "version", objectSchemaInfo);
            this.deviceTypeColKey = addColumnDetails("deviceType", "deviceType", objectSchemaInfo);
            this.categoryColKey = addColumnDetails("category", "category", objectSchemaInfo);
            this.deviceCategoryColKey = addColumnDetails("deviceCategory", "deviceCategory", objectSchemaInfo);
            this.supportExtShortColKey = addColumnDetails("supportExtShort", "supportExtShort", objectSchemaInfo);
            this.jsonSupportStrColKey = addColumnDetails("jsonSupportStr", "jsonSupportStr", objectSchemaInfo);
            this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
            this.extStatusColKey = addColumnDetails("extStatus", "extStatus", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.bleAddressColKey = addColumnDetails("bleAddress", "bleAddress", objectSchemaInfo);
            this.userDeviceCreateTimeColKey = addColumnDetails("userDeviceCreateTime", "userDeviceCreateTime", objectSchemaInfo);
            this.createTimeColKey = addColumnDetails("createTime", "createTime", objectSchemaInfo);
            this.isSharedColKey = addColumnDetails("isShared", "isShared", objectSchemaInfo);
            this.deviceAddTypeColKey = addColumnDetails("deviceAddType", "deviceAddType", objectSchemaInfo);
            this.lastConnectedTimeColKey = addColumnDetails("lastConnectedTime", "lastConnectedTime", objectSchemaInfo);
            this.btAddressColKey = addColumnDetails("btAddress", "btAddress", objectSchemaInfo);
            this.statusUpdateTimeColKey = addColumnDetails("statusUpdateTime", "statusUpdateTime", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class receives the mutability flag,
         * then every key is duplicated from the source.
         */
        public HealthDeviceInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call the twenty key fields of the new instance would all stay 0 and
            // point every accessor at the wrong column.
            copy(src, this);
        }

        /**
         * Returns a fresh instance holding the same keys, with the requested mutability, so
         * callers can keep a snapshot while the original is refreshed.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new HealthDeviceInfoColumnInfo(this, mutable);
        }

        /**
         * Overwrites each key in the destination with the key from the source. Both arguments must
         * actually be HealthDeviceInfoColumnInfo, or the casts below throw ClassCastException. A
         * new persisted field needs a matching line here, or copies will keep a stale key.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HealthDeviceInfoColumnInfo src = (HealthDeviceInfoColumnInfo) rawSrc;
            final HealthDeviceInfoColumnInfo dst = (HealthDeviceInfoColumnInfo) rawDst;
            dst.deviceSerialColKey = src.deviceSerialColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.nameColKey = src.nameColKey;
            dst.versionColKey = src.versionColKey;
            dst.deviceTypeColKey = src.deviceTypeColKey;
            dst.categoryColKey = src.categoryColKey;
            dst.deviceCategoryColKey = src.deviceCategoryColKey;
            dst.supportExtShortColKey = src.supportExtShortColKey;
            dst.jsonSupportStrColKey = src.jsonSupportStrColKey;
            dst.statusColKey = src.statusColKey;
            dst.extStatusColKey = src.extStatusColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.bleAddressColKey = src.bleAddressColKey;
            dst.userDeviceCreateTimeColKey = src.userDeviceCreateTimeColKey;
            dst.createTimeColKey = src.createTimeColKey;
            dst.isSharedColKey = src.isSharedColKey;
            dst.deviceAddTypeColKey = src.deviceAddTypeColKey;
            dst.lastConnectedTimeColKey = src.lastConnectedTimeColKey;
            dst.btAddressColKey = src.btAddressColKey;
            dst.statusUpdateTimeColKey = src.statusUpdateTimeColKey;
        }
    }

    /**
     * Passed as the alias argument to every builder call in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialised, and then shared by all callers of
     * getExpectedObjectSchemaInfo. It describes the table shape this proxy expects to find.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the Realm this proxy belongs to. It is filled from the object context in
     * realm$injectObjectContext and never reassigned afterwards.
     */
    private HealthDeviceInfoColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the backing row, the default-value flag and the excluded field list.
     * It stays null until realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<com.videogo.model.v3.device.HealthDeviceInfo> proxyState;

    /**
     * proxyState must already be set here, by realm$injectObjectContext using the object context,
     * or this line throws NullPointerException. Marking construction finished turns the setters
     * from default-value mode into normal write mode.
     */
    public com_videogo_model_v3_device_HealthDeviceInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy. The context must have been set by
     * the caller, as newProxyInstance and copyOrUpdate do, before the proxy is constructed.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the injection happen at most once, so a second call cannot swap the row or column
        // info of a live proxy.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so the values read here are the ones the creating code set on
        // this same thread just before calling the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HealthDeviceInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.videogo.model.v3.device.HealthDeviceInfo>(this);
        // Realm, row, default-value flag and excluded fields are all copied now. The caller clears
        // the context right after construction, so they could not be read later.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. It returns null when the row holds a null key,
     * which the schema allows.
     */
    @Override
    public String realmGet$deviceSerial() {
        // Checks that the owning Realm can still be used before touching the row, so a closed
        // Realm fails here instead of inside the native read.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deviceSerialColKey);
    }

    /**
     * The key can never change through a managed proxy. During construction the call is silently
     * ignored, and afterwards it always throws.
     */
    @Override
    public void realmSet$deviceSerial(String value) {
        // Field initialisers in HealthDeviceInfo run while the proxy is under construction.
        // Ignoring them here keeps the key already stored when the row was created.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }

        // Primary Key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        // The validity check comes first, so use of a closed Realm reports that problem rather
        // than the key rule.
        throw new RealmException("Primary key field 'deviceSerial' cannot be changed after object was created.");
    }

    /**
     * Returns the stored userId, or null for a null cell. The same read pattern is used by every
     * string getter below.
     */
    @Override
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * Setters have two modes. While under construction they write a default value, and only if the
     * context allows defaults. Afterwards they write normally after a validity check.
     */
    @Override
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, a value assigned by a field initialiser is dropped,
            // so it cannot overwrite data the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Goes through the table with the default flag set to true, so the write is marked as
            // a default value rather than a user change.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value clears the column, which the schema declares as nullable. A
                // non-null value, including the empty string, is stored as given.
                row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Normal write path. It fails if the Realm is closed; otherwise null becomes setNull and
        // any other value becomes setString on the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
        }
    }

    /**
     * Same getter pattern as userId, applied to the name column.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Same two-mode setter as userId. Construction-time writes are marked as defaults, and later
     * writes need a valid Realm.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    /**
     * Reads the version column; null is returned as null.
     */
    @Override
    public String realmGet$version() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.versionColKey);
    }

    /**
     * Two-mode setter for version, following the same null and default rules as userId.
     */
    @Override
    public void realmSet$version(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.versionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.versionColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.versionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.versionColKey, value);
        }
    }

    /**
     * Reads the deviceType column as stored, with no conversion.
     */
    @Override
    public String realmGet$deviceType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deviceTypeColKey);
    }

    /**
     * Two-mode setter for deviceType, following the userId pattern.
     */
    @Override
    public void realmSet$deviceType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.deviceTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deviceTypeColKey, value);
        }
    }

    /**
     * Reads the category column; null passes through.
     */
    @Override
    public String realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.categoryColKey);
    }

    /**
     * Two-mode setter for category, following the userId pattern.
     */
    @Override
    public void realmSet$category(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.categoryColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.categoryColKey, value);
        }
    }

    /**
     * Reads the deviceCategory column as stored.
     */
    @Override
    public String realmGet$deviceCategory() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deviceCategoryColKey);
    }

    /**
     * Two-mode setter for deviceCategory, following the userId pattern.
     */
    @Override
    public void realmSet$deviceCategory(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceCategoryColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.deviceCategoryColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceCategoryColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deviceCategoryColKey, value);
        }
    }

    /**
     * Reads supportExtShort as a plain string; this proxy does no parsing of its content.
     */
    @Override
    public String realmGet$supportExtShort() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.supportExtShortColKey);
    }

    /**
     * Two-mode setter for supportExtShort, following the userId pattern.
     */
    @Override
    public void realmSet$supportExtShort(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.supportExtShortColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.supportExtShortColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.supportExtShortColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.supportExtShortColKey, value);
        }
    }

    /**
     * Returns jsonSupportStr exactly as stored. Any JSON inside it is not parsed or checked here.
     */
    @Override
    public String realmGet$jsonSupportStr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.jsonSupportStrColKey);
    }

    /**
     * Two-mode setter for jsonSupportStr, following the userId pattern.
     */
    @Override
    public void realmSet$jsonSupportStr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jsonSupportStrColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.jsonSupportStrColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jsonSupportStrColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.jsonSupportStrColKey, value);
        }
    }

    /**
     * The column stores a 64-bit integer and the field is an int, so the cast keeps only the low
     * 32 bits. A stored 4294967297 would be read back as 1.
     */
    @Override
    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusColKey);
    }

    /**
     * Primitive setter. There is no null branch because an int cannot be null, and the column is
     * required in the schema.
     */
    @Override
    public void realmSet$status(int value) {
        // In construction mode the int is widened to long and stored with the default flag, unless
        // defaults are rejected.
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

    /**
     * Same narrowing read as status. Values written through realmSet$extStatus always fit, because
     * they start as int.
     */
    @Override
    public int realmGet$extStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.extStatusColKey);
    }

    /**
     * Two-mode primitive setter for extStatus, following the status pattern.
     */
    @Override
    public void realmSet$extStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.extStatusColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.extStatusColKey, value);
    }

    /**
     * Reads the memberId column as stored.
     */
    @Override
    public String realmGet$memberId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    /**
     * Two-mode setter for memberId, following the userId pattern.
     */
    @Override
    public void realmSet$memberId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    /**
     * Reads bleAddress as an opaque string, with no format check.
     */
    @Override
    public String realmGet$bleAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bleAddressColKey);
    }

    /**
     * Two-mode setter for bleAddress, following the userId pattern.
     */
    @Override
    public void realmSet$bleAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bleAddressColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.bleAddressColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bleAddressColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bleAddressColKey, value);
        }
    }

    /**
     * Reads userDeviceCreateTime. It is held as text, unlike createTime, which is a long.
     */
    @Override
    public String realmGet$userDeviceCreateTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userDeviceCreateTimeColKey);
    }

    /**
     * Two-mode setter for userDeviceCreateTime, following the userId pattern.
     */
    @Override
    public void realmSet$userDeviceCreateTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userDeviceCreateTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userDeviceCreateTimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userDeviceCreateTimeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userDeviceCreateTimeColKey, value);
        }
    }

    /**
     * Full 64-bit read, so no narrowing happens here, unlike the int fields.
     */
    @Override
    public long realmGet$createTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.createTimeColKey);
    }

    /**
     * Two-mode primitive setter for createTime. The long is stored unchanged.
     */
    @Override
    public void realmSet$createTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.createTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.createTimeColKey, value);
    }

    /**
     * Narrowing read like status. The column is an integer, so any int value is allowed, not just
     * 0 and 1.
     */
    @Override
    public int realmGet$isShared() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isSharedColKey);
    }

    /**
     * Two-mode primitive setter for isShared, following the status pattern.
     */
    @Override
    public void realmSet$isShared(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isSharedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isSharedColKey, value);
    }

    /**
     * Narrowing read of deviceAddType from the 64-bit column.
     */
    @Override
    public int realmGet$deviceAddType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.deviceAddTypeColKey);
    }

    /**
     * Two-mode primitive setter for deviceAddType, following the status pattern.
     */
    @Override
    public void realmSet$deviceAddType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.deviceAddTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.deviceAddTypeColKey, value);
    }

    /**
     * Full 64-bit read of lastConnectedTime.
     */
    @Override
    public long realmGet$lastConnectedTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.lastConnectedTimeColKey);
    }

    /**
     * Two-mode primitive setter for lastConnectedTime; the long is stored unchanged.
     */
    @Override
    public void realmSet$lastConnectedTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastConnectedTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastConnectedTimeColKey, value);
    }

    /**
     * Reads btAddress, a separate column from bleAddress; the two are not linked by this code.
     */
    @Override
    public String realmGet$btAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.btAddressColKey);
    }

    /**
     * Two-mode setter for btAddress, following the userId pattern.
     */
    @Override
    public void realmSet$btAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.btAddressColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.btAddressColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.btAddressColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.btAddressColKey, value);
        }
    }

    /**
     * Full 64-bit read of statusUpdateTime.
     */
    @Override
    public long realmGet$statusUpdateTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.statusUpdateTimeColKey);
    }

    /**
     * Two-mode primitive setter for statusUpdateTime.
     */
    @Override
    public void realmSet$statusUpdateTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusUpdateTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusUpdateTimeColKey, value);
    }

    /**
     * Describes the table this proxy expects: 20 persisted properties with their types, primary
     * key flag, index flag and required flag. The order of calls here is the declared column
     * order.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments name the class, mark it as not embedded, and reserve room for 20 persisted
        // and 0 computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "HealthDeviceInfo", false, 20, 0);
        // deviceSerial is the primary key and is not marked required, so a null key is allowed.
        // That is why every key lookup in this file has a findFirstNull branch.
        builder.addPersistedProperty(NO_ALIAS, "deviceSerial", RealmFieldType.STRING, true, false, false);
        // Ordinary string columns are neither indexed nor required, so they accept null. Both
        // setter modes and insertOrUpdate write null into them.
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "version", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "deviceType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "category", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "deviceCategory", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "supportExtShort", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "jsonSupportStr", RealmFieldType.STRING, false, false, false);
        // Integer columns are marked required, so they cannot hold null. The JSON readers
        // therefore reject null for these fields instead of storing it.
        builder.addPersistedProperty(NO_ALIAS, "status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "extStatus", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "bleAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userDeviceCreateTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "createTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "isShared", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "deviceAddType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "lastConnectedTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "btAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "statusUpdateTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Hands out the single schema description built at class initialisation. It is not rebuilt on
     * each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema, which must contain the HealthDeviceInfo
     * class.
     */
    public static HealthDeviceInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HealthDeviceInfoColumnInfo(schemaInfo);
    }

    /**
     * Must equal the internal class name used in the schema lookups above.
     */
    public static String getSimpleClassName() {
        return "HealthDeviceInfo";
    }

    /**
     * Exposes the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "HealthDeviceInfo";
    }

    /**
     * Applies a JSON object to a managed HealthDeviceInfo. With update=true, an existing row whose
     * key matches is reused. Otherwise, or when no row matches, a new row is created, which fails
     * if the key is already taken. After that, only the keys present in the JSON are written;
     * absent keys leave the row unchanged.
     */
    @SuppressWarnings("cast")
    public static HealthDeviceInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update)
        throws JSONException {
        // Nothing is excluded, so every field in the JSON is applied.
        final List<String> excludeFields = Collections.<String> emptyList();
        HealthDeviceInfo obj = null;
        // The lookup runs only when updating. Without update, a duplicate key is caught later,
        // when createObjectInternal tries to create the row.
        if (update) {
            Table table = realm.getTable(HealthDeviceInfo.class);
            HealthDeviceInfoColumnInfo columnInfo = (HealthDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(HealthDeviceInfo.class);
            long pkColumnKey = columnInfo.deviceSerialColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key matches the row whose key is null, if there is one. A missing key
            // also lands here, since isNull treats an absent name as null.
            if (json.isNull("deviceSerial")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("deviceSerial"));
            }
            // A match means the existing row is wrapped and updated in place rather than
            // re-created.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be set before the constructor runs, because
                    // realm$injectObjectContext reads it. acceptDefaultValue is false, so field
                    // initialisers cannot overwrite the stored row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(HealthDeviceInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_videogo_model_v3_device_HealthDeviceInfoRealmProxy();
                } finally {
                    // Clears the context even if construction throws, so a stale row is not
                    // injected into a later proxy on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched.
        if (obj == null) {
            if (json.has("deviceSerial")) {
                if (json.isNull("deviceSerial")) {
                    // Creates the row with a null key. The true argument accepts default values,
                    // so field initialisers are written into the new row.
                    obj = (io.realm.com_videogo_model_v3_device_HealthDeviceInfoRealmProxy) realm.createObjectInternal(HealthDeviceInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_videogo_model_v3_device_HealthDeviceInfoRealmProxy) realm.createObjectInternal(HealthDeviceInfo.class, json.getString("deviceSerial"), true, excludeFields);
                }
            } else {
                // The key must be present to create a row. For example, {"name":"x"} with
                // update=false fails here before any row is made.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceSerial'.");
            }
        }
        // The pattern used for each optional string: an absent key is skipped, a JSON null stores
        // null, and anything else is read with getString and stored.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                obj.realmSet$userId(null);
            } else {
                obj.realmSet$userId((java.lang.String) json.getString("userId"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((java.lang.String) json.getString("name"));
            }
        }
        if (json.has("version")) {
            if (json.isNull("version")) {
                obj.realmSet$version(null);
            } else {
                obj.realmSet$version((java.lang.String) json.getString("version"));
            }
        }
        if (json.has("deviceType")) {
            if (json.isNull("deviceType")) {
                obj.realmSet$deviceType(null);
            } else {
                obj.realmSet$deviceType((java.lang.String) json.getString("deviceType"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                obj.realmSet$category(null);
            } else {
                obj.realmSet$category((java.lang.String) json.getString("category"));
            }
        }
        if (json.has("deviceCategory")) {
            if (json.isNull("deviceCategory")) {
                obj.realmSet$deviceCategory(null);
            } else {
                obj.realmSet$deviceCategory((java.lang.String) json.getString("deviceCategory"));
            }
        }
        if (json.has("supportExtShort")) {
            if (json.isNull("supportExtShort")) {
                obj.realmSet$supportExtShort(null);
            } else {
                obj.realmSet$supportExtShort((java.lang.String) json.getString("supportExtShort"));
            }
        }
        if (json.has("jsonSupportStr")) {
            if (json.isNull("jsonSupportStr")) {
                obj.realmSet$jsonSupportStr(null);
            } else {
                obj.realmSet$jsonSupportStr((java.lang.String) json.getString("jsonSupportStr"));
            }
        }
        // Integer fields cannot be null. For {"deviceSerial":"A1","status":null}, the row for A1
        // is already created or found and the earlier fields are set before this throws, so the
        // caller's transaction decides what is kept.
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                // getInt throws JSONException when the value cannot be turned into an int, so a
                // malformed number aborts the rest of the object.
                obj.realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("extStatus")) {
            if (json.isNull("extStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'extStatus' to null.");
            } else {
                obj.realmSet$extStatus((int) json.getInt("extStatus"));
            }
        }
        if (json.has("memberId")) {
            if (json.isNull("memberId")) {
                obj.realmSet$memberId(null);
            } else {
                obj.realmSet$memberId((java.lang.String) json.getString("memberId"));
            }
        }
        if (json.has("bleAddress")) {
            if (json.isNull("bleAddress")) {
                obj.realmSet$bleAddress(null);
            } else {
                obj.realmSet$bleAddress((java.lang.String) json.getString("bleAddress"));
            }
        }
        if (json.has("userDeviceCreateTime")) {
            if (json.isNull("userDeviceCreateTime")) {
                obj.realmSet$userDeviceCreateTime(null);
            } else {
                obj.realmSet$userDeviceCreateTime((java.lang.String) json.getString("userDeviceCreateTime"));
            }
        }
        // Long fields use getLong, so the full 64-bit range is kept, unlike the int fields.
        if (json.has("createTime")) {
            if (json.isNull("createTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
            } else {
                obj.realmSet$createTime((long) json.getLong("createTime"));
            }
        }
        if (json.has("isShared")) {
            if (json.isNull("isShared")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isShared' to null.");
            } else {
                obj.realmSet$isShared((int) json.getInt("isShared"));
            }
        }
        if (json.has("deviceAddType")) {
            if (json.isNull("deviceAddType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deviceAddType' to null.");
            } else {
                obj.realmSet$deviceAddType((int) json.getInt("deviceAddType"));
            }
        }
        if (json.has("lastConnectedTime")) {
            if (json.isNull("lastConnectedTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastConnectedTime' to null.");
            } else {
                obj.realmSet$lastConnectedTime((long) json.getLong("lastConnectedTime"));
            }
        }
        if (json.has("btAddress")) {
            if (json.isNull("btAddress")) {
                obj.realmSet$btAddress(null);
            } else {
                obj.realmSet$btAddress((java.lang.String) json.getString("btAddress"));
            }
        }
        if (json.has("statusUpdateTime")) {
            if (json.isNull("statusUpdateTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'statusUpdateTime' to null.");
            } else {
                obj.realmSet$statusUpdateTime((long) json.getLong("statusUpdateTime"));
            }
        }
        // Returns the managed object, whether it was reused or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged HealthDeviceInfo, then hands it to
     * copyToRealmOrUpdate. Unlike the JSONObject path, this one always updates an existing row
     * with the same key.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static HealthDeviceInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain unmanaged instance, so its setters just assign fields. The key setter here is
        // the model's own, not the throwing override in this proxy.
        HealthDeviceInfo obj = new HealthDeviceInfo();
        boolean foundPrimaryKey = false;
        // Consumes the opening brace; the reader must be positioned at an object, or this throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("deviceSerial")) {
                // peek decides between reading a string and consuming a JSON null. Calling
                // nextString on a null token would throw.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deviceSerial((java.lang.String) reader.nextString());
                } else {
                    // The null token must still be consumed, or the next nextName call would fail.
                    reader.skipValue();
                    obj.realmSet$deviceSerial(null);
                }
                // Set for both null and non-null keys, because a null key is legal in this table.
                foundPrimaryKey = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$userId(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("version")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$version((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$version(null);
                }
            } else if (name.equals("deviceType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deviceType((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$deviceType(null);
                }
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$category((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$category(null);
                }
            } else if (name.equals("deviceCategory")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$deviceCategory((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$deviceCategory(null);
                }
            } else if (name.equals("supportExtShort")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$supportExtShort((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$supportExtShort(null);
                }
            } else if (name.equals("jsonSupportStr")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$jsonSupportStr((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$jsonSupportStr(null);
                }
            } else if (name.equals("status")) {
                // The null token is consumed before throwing, but the exception ends the import
                // anyway; nothing has been written to the Realm at this point.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    // nextInt throws if the token cannot be read as an int, for example a
                    // fraction.
                    obj.realmSet$status((int) reader.nextInt());
                }
            } else if (name.equals("extStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'extStatus' to null.");
                } else {
                    obj.realmSet$extStatus((int) reader.nextInt());
                }
            } else if (name.equals("memberId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$memberId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$memberId(null);
                }
            } else if (name.equals("bleAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$bleAddress((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$bleAddress(null);
                }
            } else if (name.equals("userDeviceCreateTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userDeviceCreateTime((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$userDeviceCreateTime(null);
                }
            } else if (name.equals("createTime")) {
                // Long fields use nextLong and keep 64 bits.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
                } else {
                    obj.realmSet$createTime((long) reader.nextLong());
                }
            } else if (name.equals("isShared")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isShared' to null.");
                } else {
                    obj.realmSet$isShared((int) reader.nextInt());
                }
            } else if (name.equals("deviceAddType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deviceAddType' to null.");
                } else {
                    obj.realmSet$deviceAddType((int) reader.nextInt());
                }
            } else if (name.equals("lastConnectedTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastConnectedTime' to null.");
                } else {
                    obj.realmSet$lastConnectedTime((long) reader.nextLong());
                }
            } else if (name.equals("btAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$btAddress((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$btAddress(null);
                }
            } else if (name.equals("statusUpdateTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'statusUpdateTime' to null.");
                } else {
                    obj.realmSet$statusUpdateTime((long) reader.nextLong());
                }
            } else {
                // Unknown names are skipped along with their whole value, so extra JSON fields do
                // no harm.
                reader.skipValue();
            }
        }
        // Consumes the closing brace only after all names are read, so validation below sees the
        // complete object.
        reader.endObject();
        // The key check runs after the whole object is read. For {"name":"x"}, parsing succeeds
        // and then this throws before any database write.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceSerial'.");
        }
        // The copy writes all fields. Fields missing from the JSON therefore take the model's
        // initial values, and those overwrite an existing row.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Inserts one object through native calls without building a managed proxy, and returns the
     * row key. An object whose key already exists makes it throw instead of overwriting.
     */
    public static long insert(Realm realm, HealthDeviceInfo object, Map<RealmModel, Long> cache) {
        // Frozen objects are always treated as new data, even when they come from this same Realm
        // file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed by the same file needs no write; its existing row key is
            // returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // Table, native pointer and column keys are resolved once for this insert.
        Table table = realm.getTable(HealthDeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        HealthDeviceInfoColumnInfo columnInfo = (HealthDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(HealthDeviceInfo.class);
        long pkColumnKey = columnInfo.deviceSerialColKey;
        String primaryKeyValue = object.realmGet$deviceSerial();
        long rowIndex = Table.NO_MATCH;
        // A null key is searched with findFirstNull. Any other value, including the empty string,
        // is matched exactly.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Creates the row with its key set. If the key exists, the exception is thrown before the
        // cache or any column is touched.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Caches the source object against its row key so callers walking object graphs can find
        // it.
        cache.put(object, rowIndex);
        String realmGet$userId = object.realmGet$userId();
        // Null strings are simply not written, so the column keeps whatever the fresh row was
        // created with.
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$version = object.realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionColKey, rowIndex, realmGet$version, false);
        }
        String realmGet$deviceType = object.realmGet$deviceType();
        if (realmGet$deviceType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceTypeColKey, rowIndex, realmGet$deviceType, false);
        }
        String realmGet$category = object.realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
        }
        String realmGet$deviceCategory = object.realmGet$deviceCategory();
        if (realmGet$deviceCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceCategoryColKey, rowIndex, realmGet$deviceCategory, false);
        }
        String realmGet$supportExtShort = object.realmGet$supportExtShort();
        if (realmGet$supportExtShort != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportExtShortColKey, rowIndex, realmGet$supportExtShort, false);
        }
        String realmGet$jsonSupportStr = object.realmGet$jsonSupportStr();
        if (realmGet$jsonSupportStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jsonSupportStrColKey, rowIndex, realmGet$jsonSupportStr, false);
        }
        // Primitive fields are always written, because they cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, rowIndex, object.realmGet$status(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.extStatusColKey, rowIndex, object.realmGet$extStatus(), false);
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
        }
        String realmGet$bleAddress = object.realmGet$bleAddress();
        if (realmGet$bleAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bleAddressColKey, rowIndex, realmGet$bleAddress, false);
        }
        String realmGet$userDeviceCreateTime = object.realmGet$userDeviceCreateTime();
        if (realmGet$userDeviceCreateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userDeviceCreateTimeColKey, rowIndex, realmGet$userDeviceCreateTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, rowIndex, object.realmGet$createTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSharedColKey, rowIndex, object.realmGet$isShared(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceAddTypeColKey, rowIndex, object.realmGet$deviceAddType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastConnectedTimeColKey, rowIndex, object.realmGet$lastConnectedTime(), false);
        String realmGet$btAddress = object.realmGet$btAddress();
        if (realmGet$btAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.btAddressColKey, rowIndex, realmGet$btAddress, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusUpdateTimeColKey, rowIndex, object.realmGet$statusUpdateTime(), false);
        // The key of the row just filled.
        return rowIndex;
    }

    /**
     * Bulk form of insert. Table lookups are done once for the whole iterator, then each object is
     * handled as in the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(HealthDeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        HealthDeviceInfoColumnInfo columnInfo = (HealthDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(HealthDeviceInfo.class);
        long pkColumnKey = columnInfo.deviceSerialColKey;
        while (objects.hasNext()) {
            HealthDeviceInfo next = (HealthDeviceInfo) objects.next();
            // An object already in the cache is skipped, so the same instance appearing twice in
            // the iterator is inserted once.
            if (cache.containsKey(next)) {
                continue;
            }
            // Unfrozen objects already managed by this file are only recorded in the cache, never
            // written.
            if (next instanceof RealmObjectProxy && !RealmObject.isFrozen(next) && ((RealmObjectProxy) next).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) next).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(next, ((RealmObjectProxy) next).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = next.realmGet$deviceSerial();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A second distinct object with a key already present throws. Rows written for
                // earlier objects in the same call are not undone here.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Recorded before the columns are filled, matching the single-object form.
            cache.put(next, rowIndex);
            String realmGet$userId = next.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
            }
            String realmGet$name = next.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            String realmGet$version = next.realmGet$version();
            if (realmGet$version != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.versionColKey, rowIndex, realmGet$version, false);
            }
            String realmGet$deviceType = next.realmGet$deviceType();
            if (realmGet$deviceType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceTypeColKey, rowIndex, realmGet$deviceType, false);
            }
            String realmGet$category = next.realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
            }
            String realmGet$deviceCategory = next.realmGet$deviceCategory();
            if (realmGet$deviceCategory != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceCategoryColKey, rowIndex, realmGet$deviceCategory, false);
            }
            String realmGet$supportExtShort = next.realmGet$supportExtShort();
            if (realmGet$supportExtShort != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.supportExtShortColKey, rowIndex, realmGet$supportExtShort, false);
            }
            String realmGet$jsonSupportStr = next.realmGet$jsonSupportStr();
            if (realmGet$jsonSupportStr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.jsonSupportStrColKey, rowIndex, realmGet$jsonSupportStr, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, rowIndex, next.realmGet$status(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.extStatusColKey, rowIndex, next.realmGet$extStatus(), false);
            String realmGet$memberId = next.realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
            }
            String realmGet$bleAddress = next.realmGet$bleAddress();
            if (realmGet$bleAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bleAddressColKey, rowIndex, realmGet$bleAddress, false);
            }
            String realmGet$userDeviceCreateTime = next.realmGet$userDeviceCreateTime();
            if (realmGet$userDeviceCreateTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userDeviceCreateTimeColKey, rowIndex, realmGet$userDeviceCreateTime, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, rowIndex, next.realmGet$createTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSharedColKey, rowIndex, next.realmGet$isShared(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.deviceAddTypeColKey, rowIndex, next.realmGet$deviceAddType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastConnectedTimeColKey, rowIndex, next.realmGet$lastConnectedTime(), false);
            String realmGet$btAddress = next.realmGet$btAddress();
            if (realmGet$btAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.btAddressColKey, rowIndex, realmGet$btAddress, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusUpdateTimeColKey, rowIndex, next.realmGet$statusUpdateTime(), false);
        }
    }

    /**
     * Insert-or-overwrite for one object. A matching key reuses the row; otherwise a new row is
     * created. Then every column is written from the object, nulls included.
     */
    public static long insertOrUpdate(Realm realm, HealthDeviceInfo object,
        Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(HealthDeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        HealthDeviceInfoColumnInfo columnInfo = (HealthDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(HealthDeviceInfo.class);
        long pkColumnKey = columnInfo.deviceSerialColKey;
        String primaryKeyValue = object.realmGet$deviceSerial();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Unlike insert, an existing key is not an error; the found row is simply overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            // Nulls are written explicitly here. A reused row would otherwise keep its old value
            // for a field that is now null.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$version = object.realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionColKey, rowIndex, realmGet$version, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionColKey, rowIndex, false);
        }
        String realmGet$deviceType = object.realmGet$deviceType();
        if (realmGet$deviceType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceTypeColKey, rowIndex, realmGet$deviceType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceTypeColKey, rowIndex, false);
        }
        String realmGet$category = object.realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, rowIndex, false);
        }
        String realmGet$deviceCategory = object.realmGet$deviceCategory();
        if (realmGet$deviceCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceCategoryColKey, rowIndex, realmGet$deviceCategory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceCategoryColKey, rowIndex, false);
        }
        String realmGet$supportExtShort = object.realmGet$supportExtShort();
        if (realmGet$supportExtShort != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportExtShortColKey, rowIndex, realmGet$supportExtShort, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.supportExtShortColKey, rowIndex, false);
        }
        String realmGet$jsonSupportStr = object.realmGet$jsonSupportStr();
        if (realmGet$jsonSupportStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jsonSupportStrColKey, rowIndex, realmGet$jsonSupportStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jsonSupportStrColKey, rowIndex, false);
        }
        // Primitives always overwrite the old value.
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, rowIndex, object.realmGet$status(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.extStatusColKey, rowIndex, object.realmGet$extStatus(), false);
        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, rowIndex, false);
        }
        String realmGet$bleAddress = object.realmGet$bleAddress();
        if (realmGet$bleAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bleAddressColKey, rowIndex, realmGet$bleAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bleAddressColKey, rowIndex, false);
        }
        String realmGet$userDeviceCreateTime = object.realmGet$userDeviceCreateTime();
        if (realmGet$userDeviceCreateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userDeviceCreateTimeColKey, rowIndex, realmGet$userDeviceCreateTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userDeviceCreateTimeColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, rowIndex, object.realmGet$createTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSharedColKey, rowIndex, object.realmGet$isShared(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceAddTypeColKey, rowIndex, object.realmGet$deviceAddType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastConnectedTimeColKey, rowIndex, object.realmGet$lastConnectedTime(), false);
        String realmGet$btAddress = object.realmGet$btAddress();
        if (realmGet$btAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.btAddressColKey, rowIndex, realmGet$btAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.btAddressColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusUpdateTimeColKey, rowIndex, object.realmGet$statusUpdateTime(), false);
        // Returns the key of the row that was written, whether reused or new.
        return rowIndex;
    }

    /**
     * Bulk insert-or-overwrite with the same per-object rules as the single form. The cache check
     * and the managed-object check come before any key lookup.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel, Long> cache) {
        Table table = realm.getTable(HealthDeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        HealthDeviceInfoColumnInfo columnInfo = (HealthDeviceInfoColumnInfo) realm.getSchema().getColumnInfo(HealthDeviceInfo.class);
        long pkColumnKey = columnInfo.deviceSerialColKey;
        while (objects.hasNext()) {
            HealthDeviceInfo next = (HealthDeviceInfo) objects.next();
            // Skipping cached objects also stops the same instance being written twice in one
            // call.
            if (cache.containsKey(next)) {
                continue;
            }
            if (next instanceof RealmObjectProxy && !io.realm.RealmObject.isFrozen(next) && ((RealmObjectProxy) next).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) next).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(next, ((RealmObjectProxy) next).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = next.realmGet$deviceSerial();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // A missing key creates a row; an existing one is reused without error.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(next, rowIndex);
            String realmGet$userId = next.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
            }
            String realmGet$name = next.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$version = next.realmGet$version();
            if (realmGet$version != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.versionColKey, rowIndex, realmGet$version, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.versionColKey, rowIndex, false);
            }
            String realmGet$deviceType = next.realmGet$deviceType();
            if (realmGet$deviceType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceTypeColKey, rowIndex, realmGet$deviceType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deviceTypeColKey, rowIndex, false);
            }
            String realmGet$category = next.realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryColKey, rowIndex, realmGet$category, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.categoryColKey, rowIndex, false);
            }
            String realmGet$deviceCategory = next.realmGet$deviceCategory();
            if (realmGet$deviceCategory != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceCategoryColKey, rowIndex, realmGet$deviceCategory, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deviceCategoryColKey, rowIndex, false);
            }
            String realmGet$supportExtShort = next.realmGet$supportExtShort();
            if (realmGet$supportExtShort != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.supportExtShortColKey, rowIndex, realmGet$supportExtShort, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.supportExtShortColKey, rowIndex, false);
            }
            String realmGet$jsonSupportStr = next.realmGet$jsonSupportStr();
            if (realmGet$jsonSupportStr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.jsonSupportStrColKey, rowIndex, realmGet$jsonSupportStr, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.jsonSupportStrColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, rowIndex, next.realmGet$status(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.extStatusColKey, rowIndex, next.realmGet$extStatus(), false);
            String realmGet$memberId = next.realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowIndex, realmGet$memberId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, rowIndex, false);
            }
            String realmGet$bleAddress = next.realmGet$bleAddress();
            if (realmGet$bleAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bleAddressColKey, rowIndex, realmGet$bleAddress, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bleAddressColKey, rowIndex, false);
            }
            String realmGet$userDeviceCreateTime = next.realmGet$userDeviceCreateTime();
            if (realmGet$userDeviceCreateTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userDeviceCreateTimeColKey, rowIndex, realmGet$userDeviceCreateTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userDeviceCreateTimeColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, rowIndex, next.realmGet$createTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSharedColKey, rowIndex, next.realmGet$isShared(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.deviceAddTypeColKey, rowIndex, next.realmGet$deviceAddType(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastConnectedTimeColKey, rowIndex, next.realmGet$lastConnectedTime(), false);
            String realmGet$btAddress = next.realmGet$btAddress();
            if (realmGet$btAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.btAddressColKey, rowIndex, realmGet$btAddress, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.btAddressColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusUpdateTimeColKey, rowIndex, next.realmGet$statusUpdateTime(), false);
        }
    }

    /**
     * Wraps an existing row in a new proxy. The context is set first so the constructor's
     * injection picks up this realm, row and column info.
     */
    public static com_videogo_model_v3_device_HealthDeviceInfoRealmProxy newProxyInstance(BaseRealm realm,
        Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue is false, so field initialisers running during construction do not
        // touch the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(HealthDeviceInfo.class), false, Collections.<String> emptyList());
        io.realm.com_videogo_model_v3_device_HealthDeviceInfoRealmProxy obj = new io.realm.com_videogo_model_v3_device_HealthDeviceInfoRealmProxy();
        // Clearing right after construction keeps the row from leaking into the next proxy built
        // on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying an object into the Realm. It returns the object itself if already
     * managed here, a cached copy if this call already handled it, an updated existing row if
     * update is set and the key matches, and otherwise a new copy.
     */
    public static HealthDeviceInfo copyOrUpdate(Realm realm, HealthDeviceInfoColumnInfo columnInfo,
        HealthDeviceInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Only unfrozen proxies are checked for ownership; frozen ones fall through and are copied
        // like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A proxy from another thread is rejected even if it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object is already managed here, so nothing
                // is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies made earlier in the same operation, so
        // each source object is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HealthDeviceInfo) cachedRealmObject;
        }

        io.realm.com_videogo_model_v3_device_HealthDeviceInfoRealmProxy realmObjectCopy = null;
        // Starts as the caller's flag and drops to false when no row matches, which sends the
        // object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(HealthDeviceInfo.class);
            long pkColumnKey = columnInfo.deviceSerialColKey;
            String value = object.realmGet$deviceSerial();
            long rowIndex = Table.NO_MATCH;
            // Same null-or-exact key search as the insert paths.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Wraps the matching row, setting the context only while the proxy is built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new io.realm.com_videogo_model_v3_device_HealthDeviceInfoRealmProxy();
                    // Cached before update runs, so a later lookup of the same source object in
                    // this operation returns this proxy.
                    cache.put(object, realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update rewrites the existing row; copy creates a new row and fails if the key exists.
        return (canUpdate) ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged object through OsObjectBuilder, wraps it in a proxy and
     * caches it. If the source was already copied in this operation, the cached proxy is returned.
     */
    public static HealthDeviceInfo copy(Realm realm, HealthDeviceInfoColumnInfo columnInfo,
        HealthDeviceInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HealthDeviceInfo) cachedRealmObject;
        }

        Table table = realm.getTable(HealthDeviceInfo.class);
        // The builder collects column values and the import flags, then writes them in one native
        // call.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.deviceSerialColKey, newObject.realmGet$deviceSerial());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addString(columnInfo.versionColKey, newObject.realmGet$version());
        builder.addString(columnInfo.deviceTypeColKey, newObject.realmGet$deviceType());
        builder.addString(columnInfo.categoryColKey, newObject.realmGet$category());
        builder.addString(columnInfo.deviceCategoryColKey, newObject.realmGet$deviceCategory());
        builder.addString(columnInfo.supportExtShortColKey, newObject.realmGet$supportExtShort());
        builder.addString(columnInfo.jsonSupportStrColKey, newObject.realmGet$jsonSupportStr());
        builder.addInteger(columnInfo.statusColKey, newObject.realmGet$status());
        builder.addInteger(columnInfo.extStatusColKey, newObject.realmGet$extStatus());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.bleAddressColKey, newObject.realmGet$bleAddress());
        builder.addString(columnInfo.userDeviceCreateTimeColKey, newObject.realmGet$userDeviceCreateTime());
        builder.addInteger(columnInfo.createTimeColKey, newObject.realmGet$createTime());
        builder.addInteger(columnInfo.isSharedColKey, newObject.realmGet$isShared());
        builder.addInteger(columnInfo.deviceAddTypeColKey, newObject.realmGet$deviceAddType());
        builder.addInteger(columnInfo.lastConnectedTimeColKey, newObject.realmGet$lastConnectedTime());
        builder.addString(columnInfo.btAddressColKey, newObject.realmGet$btAddress());
        builder.addInteger(columnInfo.statusUpdateTimeColKey, newObject.realmGet$statusUpdateTime());

        // Create the underlying object and cache it before setting any object/objectlist references
        io.realm.com_videogo_model_v3_device_HealthDeviceInfoRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached right after creation so repeated references to newObject resolve to this one
        // managed copy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Copies a managed object into a new plain HealthDeviceInfo, up to maxDepth levels deep. With
     * maxDepth 0, depth 0 is copied and depth 1 returns null. The cache remembers the shallowest
     * depth at which each object was copied.
     */
    public static HealthDeviceInfo createDetachedCopy(HealthDeviceInfo realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, the result is null rather than a partial
        // object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.videogo.model.v3.device.HealthDeviceInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.videogo.model.v3.device.HealthDeviceInfo();
            // Recorded before the fields are filled, so reaching the same object again returns
            // this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused. For an object first copied
            // at depth 3, a later visit at depth 2 refills it and a visit at depth 4 returns it as
            // is.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.videogo.model.v3.device.HealthDeviceInfo) cachedObject.object;
            }
            unmanagedObject = (com.videogo.model.v3.device.HealthDeviceInfo) cachedObject.object;
            // Lowers the recorded depth so later visits at this depth or deeper reuse the copy.
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Copies each field through the plain model's setters. Strings are shared by reference,
        // and primitives are copied.
        unmanagedObject.realmSet$deviceSerial(realmObject.realmGet$deviceSerial());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$version(realmObject.realmGet$version());
        unmanagedObject.realmSet$deviceType(realmObject.realmGet$deviceType());
        unmanagedObject.realmSet$category(realmObject.realmGet$category());
        unmanagedObject.realmSet$deviceCategory(realmObject.realmGet$deviceCategory());
        unmanagedObject.realmSet$supportExtShort(realmObject.realmGet$supportExtShort());
        unmanagedObject.realmSet$jsonSupportStr(realmObject.realmGet$jsonSupportStr());
        unmanagedObject.realmSet$status(realmObject.realmGet$status());
        unmanagedObject.realmSet$extStatus(realmObject.realmGet$extStatus());
        unmanagedObject.realmSet$memberId(realmObject.realmGet$memberId());
        unmanagedObject.realmSet$bleAddress(realmObject.realmGet$bleAddress());
        unmanagedObject.realmSet$userDeviceCreateTime(realmObject.realmGet$userDeviceCreateTime());
        unmanagedObject.realmSet$createTime(realmObject.realmGet$createTime());
        unmanagedObject.realmSet$isShared(realmObject.realmGet$isShared());
        unmanagedObject.realmSet$deviceAddType(realmObject.realmGet$deviceAddType());
        unmanagedObject.realmSet$lastConnectedTime(realmObject.realmGet$lastConnectedTime());
        unmanagedObject.realmSet$btAddress(realmObject.realmGet$btAddress());
        unmanagedObject.realmSet$statusUpdateTime(realmObject.realmGet$statusUpdateTime());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, nulls
     * included, and returns realmObject. The key column is written with the value that was used to
     * find this row, so the key does not change.
     */
    public static com.videogo.model.v3.device.HealthDeviceInfo update(Realm realm,
        HealthDeviceInfoColumnInfo columnInfo, com.videogo.model.v3.device.HealthDeviceInfo realmObject,
        com.videogo.model.v3.device.HealthDeviceInfo newObject,
        Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(HealthDeviceInfo.class);
        // The import flags are passed on, and the builder may use them to decide how unchanged
        // values are written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.deviceSerialColKey, newObject.realmGet$deviceSerial());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addString(columnInfo.versionColKey, newObject.realmGet$version());
        builder.addString(columnInfo.deviceTypeColKey, newObject.realmGet$deviceType());
        builder.addString(columnInfo.categoryColKey, newObject.realmGet$category());
        builder.addString(columnInfo.deviceCategoryColKey, newObject.realmGet$deviceCategory());
        builder.addString(columnInfo.supportExtShortColKey, newObject.realmGet$supportExtShort());
        builder.addString(columnInfo.jsonSupportStrColKey, newObject.realmGet$jsonSupportStr());
        builder.addInteger(columnInfo.statusColKey, newObject.realmGet$status());
        builder.addInteger(columnInfo.extStatusColKey, newObject.realmGet$extStatus());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.bleAddressColKey, newObject.realmGet$bleAddress());
        builder.addString(columnInfo.userDeviceCreateTimeColKey, newObject.realmGet$userDeviceCreateTime());
        builder.addInteger(columnInfo.createTimeColKey, newObject.realmGet$createTime());
        builder.addInteger(columnInfo.isSharedColKey, newObject.realmGet$isShared());
        builder.addInteger(columnInfo.deviceAddTypeColKey, newObject.realmGet$deviceAddType());
        builder.addInteger(columnInfo.lastConnectedTimeColKey, newObject.realmGet$lastConnectedTime());
        builder.addString(columnInfo.btAddressColKey, newObject.realmGet$btAddress());
        builder.addInteger(columnInfo.statusUpdateTimeColKey, newObject.realmGet$statusUpdateTime());
        // Writes all collected values into the existing row that has this primary key, instead of
        // creating a new one.
        builder.updateExistingTopLevelObject();
        // The managed proxy found by copyOrUpdate, now showing the new values.
        return realmObject;
    }

    /**
     * Gives the Realm runtime access to this proxy's realm and row. It returns null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
