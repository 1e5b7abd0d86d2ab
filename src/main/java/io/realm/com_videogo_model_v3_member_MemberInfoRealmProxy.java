/*
 * Maps the MemberInfo model onto a Realm table, with a proxy whose realmGet$/realmSet$ accessors
 * read and write the bound Row through ProxyState, using column keys that MemberInfoColumnInfo
 * resolves from the schema. Static helpers build the expected schema and import objects from a
 * JSONObject or a streamed JsonReader. Other helpers copy unmanaged objects in (copyOrUpdate,
 * copy, update), bulk-write through native Table calls (insert, insertOrUpdate) and build
 * unmanaged detached copies. A proxy is only created after BaseRealm.objectContext has been set
 * for the current thread with the Realm, the row and the column info, and that context is cleared
 * right after. Identity caches passed between the helpers map each source object to one row, so
 * shared or repeated MemberSharedPeopleInfo elements are written once and link cycles end.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.member.MemberInfo;
import com.videogo.model.v3.member.MemberSharedPeopleInfo;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of MemberInfo that replaces plain field storage with reads and writes on a Realm Row.
 * Every accessor goes through proxyState, so an instance is only usable once
 * realm$injectObjectContext has bound it to a row.
 */
@SuppressWarnings("all")
public class com_videogo_model_v3_member_MemberInfoRealmProxy extends MemberInfo
    implements RealmObjectProxy {

    /**
     * Holds the native column key of each MemberInfo property, looked up once by name in the
     * schema. Accessors and the static helpers pass these keys to Row and Table calls instead of
     * names, so the keys must come from the same schema as the table being written.
     */
    public static final class MemberInfoColumnInfo extends ColumnInfo {
        /**
         * One key per persisted property, eighteen in all, matching the eighteen properties
         * declared in createExpectedObjectSchemaInfo. A new property needs a field here, a lookup
         * in the constructor and a line in copy(ColumnInfo, ColumnInfo), or its key stays 0 in
         * copies.
         */
        public long memberIdColKey;
        public long idColKey;
        public long userIdColKey;
        public long roleColKey;
        public long avatarColKey;
        public long nicknameColKey;
        public long genderColKey;
        public long birthdayColKey;
        public long phoneColKey;
        public long heightColKey;
        public long weightColKey;
        public long medicalHistoryColKey;
        public long symptomColKey;
        public long createTimeColKey;
        public long sortColKey;
        public long deviceNumColKey;
        public long isSharedColKey;
        public long shareUserColKey;

        /**
         * Resolves every key from the "MemberInfo" object schema. The 18 given to super is the
         * column count and matches the eighteen addColumnDetails calls below.
         */
        public MemberInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MemberInfo");
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.roleColKey = addColumnDetails("role", "role", objectSchemaInfo);
            this.avatarColKey = addColumnDetails("avatar", "avatar", objectSchemaInfo);
            this.nicknameColKey = addColumnDetails("nickname", "nickname", objectSchemaInfo);
            this.genderColKey = addColumnDetails("gender", "gender", objectSchemaInfo);
            this.birthdayColKey = addColumnDetails("birthday", "birthday", objectSchemaInfo);
            this.phoneColKey = addColumnDetails("phone", "phone", objectSchemaInfo);
            this.heightColKey = addColumnDetails("height", "height", objectSchemaInfo);
            this.weightColKey = addColumnDetails("weight", "weight", objectSchemaInfo);
            this.medicalHistoryColKey = addColumnDetails("medicalHistory", "medicalHistory", objectSchemaInfo);
            this.symptomColKey = addColumnDetails("symptom", "symptom", objectSchemaInfo);
            this.createTimeColKey = addColumnDetails("createTime", "createTime", objectSchemaInfo);
            this.sortColKey = addColumnDetails("sort", "sort", objectSchemaInfo);
            this.deviceNumColKey = addColumnDetails("deviceNum", "deviceNum", objectSchemaInfo);
            this.isSharedColKey = addColumnDetails("isShared", "isShared", objectSchemaInfo);
            this.shareUserColKey = addColumnDetails("shareUser", "shareUser", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): super copies the base bookkeeping, then copy(src, this) moves the
         * eighteen keys. src must therefore be a MemberInfoColumnInfo.
         */
        public MemberInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new holder with the same keys and the requested mutability, leaving this
         * instance untouched.
         */
        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new MemberInfoColumnInfo(this, mutable);
        }

        /**
         * Field-by-field transfer of keys between two holders. Both arguments are cast to
         * MemberInfoColumnInfo, so passing column info of another model class throws
         * ClassCastException before anything is copied.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MemberInfoColumnInfo src = (MemberInfoColumnInfo) rawSrc;
            final MemberInfoColumnInfo dst = (MemberInfoColumnInfo) rawDst;
            dst.memberIdColKey = src.memberIdColKey;
            dst.idColKey = src.idColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.roleColKey = src.roleColKey;
            dst.avatarColKey = src.avatarColKey;
            dst.nicknameColKey = src.nicknameColKey;
            dst.genderColKey = src.genderColKey;
            dst.birthdayColKey = src.birthdayColKey;
            dst.phoneColKey = src.phoneColKey;
            dst.heightColKey = src.heightColKey;
            dst.weightColKey = src.weightColKey;
            dst.medicalHistoryColKey = src.medicalHistoryColKey;
            dst.symptomColKey = src.symptomColKey;
            dst.createTimeColKey = src.createTimeColKey;
            dst.sortColKey = src.sortColKey;
            dst.deviceNumColKey = src.deviceNumColKey;
            dst.isSharedColKey = src.isSharedColKey;
            dst.shareUserColKey = src.shareUserColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Column keys for the row this proxy is bound to. They are set together with proxyState in
     * realm$injectObjectContext and then only read by the accessors.
     */
    private MemberInfoColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Once set, it carries the owning Realm, the Row,
     * whether default values are accepted and the excluded field names that the setters consult
     * while the object is under construction.
     */
    private ProxyState<MemberInfo> proxyState;
    /**
     * Lazily built wrapper over the row's shareUser link list, kept so repeated realmGet$shareUser
     * calls return the same RealmList instead of building a new one each time.
     */
    private RealmList<MemberSharedPeopleInfo> shareUserRealmList;

    /**
     * Expects proxyState to be filled already from the thread-local object context that callers in
     * this class set before construction and clear afterwards. Marking construction finished
     * switches every setter from its default-value path to the normal checked write path.
     */
    public com_videogo_model_v3_member_MemberInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Idempotent: a second call returns at once, so the first binding of this instance to a row is
     * kept.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and is set by the caller, for example newProxyInstance, just
        // before construction, so the column info, row and flags read here belong to the object
        // being built.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MemberInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MemberInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads straight from the bound row on every call, with nothing cached, so the value reflects
     * the current state of the Realm. checkIfValid throws if the Realm instance can no longer be
     * used here, for example after it was closed.
     */
    @Override
    public String realmGet$memberId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    /**
     * memberId is the primary key, so it can only be given when the row is created. During
     * construction the value is dropped because createObjectInternal, OsObjectBuilder and
     * createRowWithPrimaryKey already write the key.
     */
    @Override
    public void realmSet$memberId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'memberId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Two write paths. While the proxy is under construction the value is a default: it is written
     * only when the context accepts defaults, and it goes through the Table with the default flag
     * set. After construction it is a normal write on the row, which needs a valid Realm and,
     * under Realm's rules, an open write transaction.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // Contexts set with acceptDefaultValue false, as in the update path of
            // createOrUpdateUsingJsonObject and in newProxyInstance, turn initial assignments made
            // during construction into no-ops, so they cannot overwrite stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // id is a nullable string column, so null is stored as an explicit null rather than
            // rejected.
            if (value == null) {
                row.getTable().setNull(columnInfo.idColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.idColKey, row.getObjectKey(), value, true);
            return;
        }
        // checkIfValid runs before the write so a closed Realm, or one used from the wrong thread,
        // fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.idColKey, value);
    }

    @Override
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * Same two-path pattern as realmSet$id. While constructing, the value is a default write that
     * happens only if defaults are accepted; afterwards it is a checked write on the row. In both
     * paths null clears the column.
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

    /**
     * Stored in a 64-bit integer column. The setter widens int to long and this getter narrows it
     * back, so values written through this class's int paths round-trip exactly.
     */
    @Override
    public int realmGet$role() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.roleColKey);
    }

    /**
     * Primitive setter with no null branch, because role is a required column. Otherwise it
     * follows the same construction and default logic as the string setters.
     */
    @Override
    public void realmSet$role(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.roleColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.roleColKey, value);
    }

    @Override
    public String realmGet$avatar() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.avatarColKey);
    }

    /**
     * avatar follows the nullable-string setter pattern; nothing here checks the string's content
     * or length.
     */
    @Override
    public void realmSet$avatar(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avatarColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avatarColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avatarColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avatarColKey, value);
    }

    @Override
    public String realmGet$nickname() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nicknameColKey);
    }

    @Override
    public void realmSet$nickname(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nicknameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nicknameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nicknameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nicknameColKey, value);
    }

    /**
     * gender is narrowed from the stored long to int, like role.
     */
    @Override
    public int realmGet$gender() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.genderColKey);
    }

    @Override
    public void realmSet$gender(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.genderColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.genderColKey, value);
    }

    /**
     * birthday returns the full long with no narrowing, so any 64-bit value written through
     * realmSet$birthday reads back unchanged.
     */
    @Override
    public long realmGet$birthday() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.birthdayColKey);
    }

    @Override
    public void realmSet$birthday(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.birthdayColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.birthdayColKey, value);
    }

    @Override
    public String realmGet$phone() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.phoneColKey);
    }

    /**
     * phone uses the same nullable-string pattern. A null given during construction is stored as a
     * default null only when defaults are accepted.
     */
    @Override
    public void realmSet$phone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.phoneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.phoneColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.phoneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.phoneColKey, value);
    }

    /**
     * height is a FLOAT column, so values keep only float precision. For example, a JSON 175.25 is
     * stored exactly, while 175.3 becomes the nearest float.
     */
    @Override
    public float realmGet$height() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.heightColKey);
    }

    @Override
    public void realmSet$height(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.heightColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.heightColKey, value);
    }

    @Override
    public float realmGet$weight() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.weightColKey);
    }

    /**
     * weight mirrors realmSet$height: a required float, a default write during construction and a
     * checked row write afterwards.
     */
    @Override
    public void realmSet$weight(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.weightColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.weightColKey, value);
    }

    @Override
    public String realmGet$medicalHistory() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.medicalHistoryColKey);
    }

    /**
     * medicalHistory is a nullable string with the same construction and post-construction paths
     * as the other string setters.
     */
    @Override
    public void realmSet$medicalHistory(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.medicalHistoryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.medicalHistoryColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.medicalHistoryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.medicalHistoryColKey, value);
    }

    @Override
    public String realmGet$symptom() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.symptomColKey);
    }

    @Override
    public void realmSet$symptom(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.symptomColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.symptomColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.symptomColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.symptomColKey, value);
    }

    /**
     * createTime is a long column like birthday and is returned without narrowing.
     */
    @Override
    public long realmGet$createTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.createTimeColKey);
    }

    @Override
    public void realmSet$createTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.createTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.createTimeColKey, value);
    }

    @Override
    public int realmGet$sort() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortColKey);
    }

    /**
     * sort is an int stored in a long column; only the int range can be written through this
     * setter.
     */
    @Override
    public void realmSet$sort(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sortColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sortColKey, value);
    }

    @Override
    public int realmGet$deviceNum() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.deviceNumColKey);
    }

    @Override
    public void realmSet$deviceNum(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.deviceNumColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.deviceNumColKey, value);
    }

    /**
     * isShared is stored and returned as an int rather than a boolean, so any int value, not only
     * 0 or 1, can be written and read back.
     */
    @Override
    public int realmGet$isShared() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isSharedColKey);
    }

    @Override
    public void realmSet$isShared(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isSharedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isSharedColKey, value);
    }

    /**
     * Returns a managed list view backed by the row's link list. After the first call the same
     * RealmList instance is returned, and changes made through it go directly to the Realm.
     */
    @Override
    public RealmList<MemberSharedPeopleInfo> realmGet$shareUser() {
        proxyState.getRealm$realm().checkIfValid();
        // Use the cached value if available.
        if (shareUserRealmList != null) {
            return shareUserRealmList;
        } else {
            // getModelList gives the native list of object keys in the shareUser link column.
            // Wrapping it with the Realm lets the RealmList turn those keys into
            // MemberSharedPeopleInfo proxies.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.shareUserColKey);
            shareUserRealmList = new RealmList<MemberSharedPeopleInfo>(MemberSharedPeopleInfo.class, osList, proxyState.getRealm$realm());
            return shareUserRealmList;
        }
    }

    /**
     * Replaces the links in shareUser with the elements of value, and null empties the list.
     * During construction, unmanaged elements are first copied into the Realm so they have object
     * keys to link to.
     */
    @Override
    public void realmSet$shareUser(RealmList<MemberSharedPeopleInfo> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("shareUser")) {
                // Excluded fields are left for the caller to fill, so no default list is written
                // here. For example, createOrUpdateUsingJsonObject excludes shareUser when its
                // JSON contains that key.
                return;
            }
            // A managed list is used as it is. An unmanaged one is rebuilt so that each unmanaged
            // element is replaced by its managed copy from copyToRealmOrUpdate, which upserts by
            // that element's primary key; null and already managed elements are kept as given.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<MemberSharedPeopleInfo> original = value;
                value = new RealmList<MemberSharedPeopleInfo>();
                for (MemberSharedPeopleInfo item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.shareUserColKey);
        // objects is the number of new elements, 0 for null, and decides between replacing links
        // in place and rebuilding the list.
        int objects = (value != null) ? value.size() : 0;
        // Equal sizes overwrite each slot in place: 3 stored links and 3 new elements give setRow
        // calls at 0, 1 and 2. Different sizes, such as 3 stored and 2 new, remove every link and
        // append the 2 new ones.
        if (value != null && objects == osList.size()) {
            // For lists of equal lengths, set each element directly.
            int i = 0;
            for (MemberSharedPeopleInfo linkedObject : value) {
                // Each element must be a valid managed object. checkValidObject throws otherwise,
                // which also keeps the cast to RealmObjectProxy on the next line from failing.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // The list is cleared before the null check, so a null value leaves an empty link list
            // instead of keeping the old links.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (MemberSharedPeopleInfo linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Returns the schema built once at class load by createExpectedObjectSchemaInfo, which
     * describes the table shape the rest of this class assumes.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh set of column keys resolved against the given schema.
     */
    public static MemberInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MemberInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "MemberInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MemberInfo";
    }

    /**
     * Declares the table shape. memberId is the only primary-key property and may be null, and the
     * other strings are nullable. Every integer and float property is required, which is why both
     * JSON importers reject null for them. shareUser is a list of links to MemberSharedPeopleInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 18 persisted properties and 0 computed ones, matching the eighteen declarations below
        // and the 18 passed to MemberInfoColumnInfo.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MemberInfo", false, 18, 0);
        builder.addPersistedProperty("", "memberId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "role", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "avatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nickname", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "gender", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "birthday", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "phone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "height", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("", "weight", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("", "medicalHistory", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "symptom", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "createTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sort", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "deviceNum", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isShared", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "shareUser", RealmFieldType.LIST, "MemberSharedPeopleInfo");
        return builder.build();
    }

    /**
     * Initialised once when the class loads, so getExpectedObjectSchemaInfo returns the same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Imports one JSON object. With update true, an existing row with a matching memberId is
     * reused; otherwise a new row is created with the key from the JSON. Only keys present in the
     * JSON are written, so missing fields keep their stored or default values. A JSON null for a
     * required numeric field throws IllegalArgumentException.
     */
    public static MemberInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // When the JSON supplies shareUser, it is excluded from construction defaults, so the list
        // written at the end of this method is the only one written.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("shareUser")) {
            excludeFields.add("shareUser");
        }
        io.realm.com_videogo_model_v3_member_MemberInfoRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(MemberInfo.class);
            MemberInfoColumnInfo columnInfo = (MemberInfoColumnInfo) realm.getSchema().getColumnInfo(MemberInfo.class);
            long pkColumnKey = columnInfo.memberIdColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so an
            // update call whose JSON lacks memberId looks for the row whose key is null.
            if (json.isNull("memberId")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("memberId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false keeps assignments made during construction from
                    // overwriting the row being updated. The finally block clears the thread-local
                    // context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MemberInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_videogo_model_v3_member_MemberInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Here memberId must be present as a key,
        // and an explicit null creates a row whose primary key is null.
        if (obj == null) {
            if (!json.has("memberId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'memberId'.");
            }
            if (json.isNull("memberId")) {
                // createObjectInternal writes the primary key when the row is created and applies
                // defaults except for excludeFields; the proxy it returns is already bound to the
                // new row.
                obj = (io.realm.com_videogo_model_v3_member_MemberInfoRealmProxy) realm.createObjectInternal(MemberInfo.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_videogo_model_v3_member_MemberInfoRealmProxy) realm.createObjectInternal(MemberInfo.class, json.getString("memberId"), true, excludeFields);
            }
        }

        // From here on each field is written only if its key exists in the JSON. A JSON null
        // becomes a stored null for the nullable string fields.
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.realmSet$id(null);
            } else {
                obj.realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                obj.realmSet$userId(null);
            } else {
                obj.realmSet$userId((String) json.getString("userId"));
            }
        }
        // role is required, so null is rejected. JSONObject.getInt also coerces, so "3" or 3.7
        // both store 3.
        if (json.has("role")) {
            if (json.isNull("role")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'role' to null.");
            } else {
                obj.realmSet$role((int) json.getInt("role"));
            }
        }
        if (json.has("avatar")) {
            if (json.isNull("avatar")) {
                obj.realmSet$avatar(null);
            } else {
                obj.realmSet$avatar((String) json.getString("avatar"));
            }
        }
        if (json.has("nickname")) {
            if (json.isNull("nickname")) {
                obj.realmSet$nickname(null);
            } else {
                obj.realmSet$nickname((String) json.getString("nickname"));
            }
        }
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
            } else {
                obj.realmSet$gender((int) json.getInt("gender"));
            }
        }
        // birthday uses getLong, so values beyond the int range are kept.
        if (json.has("birthday")) {
            if (json.isNull("birthday")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'birthday' to null.");
            } else {
                obj.realmSet$birthday((long) json.getLong("birthday"));
            }
        }
        if (json.has("phone")) {
            if (json.isNull("phone")) {
                obj.realmSet$phone(null);
            } else {
                obj.realmSet$phone((String) json.getString("phone"));
            }
        }
        // getDouble followed by a float cast narrows the value, so 70.1 is stored as the nearest
        // float.
        if (json.has("height")) {
            if (json.isNull("height")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
            } else {
                obj.realmSet$height((float) json.getDouble("height"));
            }
        }
        if (json.has("weight")) {
            if (json.isNull("weight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
            } else {
                obj.realmSet$weight((float) json.getDouble("weight"));
            }
        }
        if (json.has("medicalHistory")) {
            if (json.isNull("medicalHistory")) {
                obj.realmSet$medicalHistory(null);
            } else {
                obj.realmSet$medicalHistory((String) json.getString("medicalHistory"));
            }
        }
        if (json.has("symptom")) {
            if (json.isNull("symptom")) {
                obj.realmSet$symptom(null);
            } else {
                obj.realmSet$symptom((String) json.getString("symptom"));
            }
        }
        if (json.has("createTime")) {
            if (json.isNull("createTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
            } else {
                obj.realmSet$createTime((long) json.getLong("createTime"));
            }
        }
        if (json.has("sort")) {
            if (json.isNull("sort")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sort' to null.");
            } else {
                obj.realmSet$sort((int) json.getInt("sort"));
            }
        }
        if (json.has("deviceNum")) {
            if (json.isNull("deviceNum")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deviceNum' to null.");
            } else {
                obj.realmSet$deviceNum((int) json.getInt("deviceNum"));
            }
        }
        if (json.has("isShared")) {
            if (json.isNull("isShared")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isShared' to null.");
            } else {
                obj.realmSet$isShared((int) json.getInt("isShared"));
            }
        }
        // A JSON null for shareUser empties the link list; an array replaces the whole list.
        if (json.has("shareUser")) {
            if (json.isNull("shareUser")) {
                obj.realmSet$shareUser(null);
            } else {
                // The managed list is cleared first. Each array element is then imported through
                // MemberSharedPeopleInfo's own JSON importer with the same update flag and
                // appended, so the stored order follows the array order.
                obj.realmGet$shareUser().clear();
                JSONArray array = json.getJSONArray("shareUser");
                for (int i = 0; i < array.length(); i++) {
                    MemberSharedPeopleInfo item = com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$shareUser().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged MemberInfo, then hands it to copyToRealmOrUpdate,
     * so the row is inserted or updated by memberId whatever the caller wants. Unknown names are
     * skipped. A null for a required numeric field throws IllegalArgumentException after the null
     * token has been consumed.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static MemberInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final MemberInfo obj = new MemberInfo();
        // Set when the memberId name is seen, even with a null value, because a null primary key
        // is allowed; only a memberId name that never appears is rejected.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("memberId")) {
                // peek decides between reading a value and consuming a null. A null must be
                // consumed with skipValue so the reader ends up on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$memberId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$memberId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$id(null);
                }
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$userId(null);
                }
            } else if (name.equals("role")) {
                // skipValue consumes the null before the throw, so the reader is left positioned
                // after that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'role' to null.");
                } else {
                    obj.realmSet$role((int) reader.nextInt());
                }
            } else if (name.equals("avatar")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$avatar((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$avatar(null);
                }
            } else if (name.equals("nickname")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$nickname((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$nickname(null);
                }
            } else if (name.equals("gender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gender' to null.");
                } else {
                    obj.realmSet$gender((int) reader.nextInt());
                }
            } else if (name.equals("birthday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'birthday' to null.");
                } else {
                    obj.realmSet$birthday((long) reader.nextLong());
                }
            } else if (name.equals("phone")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$phone((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$phone(null);
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'height' to null.");
                } else {
                    // nextDouble is narrowed to float, as in the JSONObject path.
                    obj.realmSet$height((float) reader.nextDouble());
                }
            } else if (name.equals("weight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
                } else {
                    obj.realmSet$weight((float) reader.nextDouble());
                }
            } else if (name.equals("medicalHistory")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$medicalHistory((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$medicalHistory(null);
                }
            } else if (name.equals("symptom")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$symptom((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$symptom(null);
                }
            } else if (name.equals("createTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
                } else {
                    obj.realmSet$createTime((long) reader.nextLong());
                }
            } else if (name.equals("sort")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sort' to null.");
                } else {
                    obj.realmSet$sort((int) reader.nextInt());
                }
            } else if (name.equals("deviceNum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deviceNum' to null.");
                } else {
                    obj.realmSet$deviceNum((int) reader.nextInt());
                }
            } else if (name.equals("isShared")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isShared' to null.");
                } else {
                    obj.realmSet$isShared((int) reader.nextInt());
                }
            } else if (name.equals("shareUser")) {
                // Null stores a null list on the unmanaged object; the upsert at the end then
                // leaves the managed row with an empty link list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$shareUser(null);
                } else {
                    // A new list is attached first, then each array element is read by
                    // MemberSharedPeopleInfo's stream importer and appended in array order.
                    obj.realmSet$shareUser(new RealmList<MemberSharedPeopleInfo>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MemberSharedPeopleInfo item = com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$shareUser().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // An unrecognised name has its whole value skipped, including nested objects or
                // arrays, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after the whole object has been read, so a missing memberId is
        // reported after parsing rather than at the first field.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'memberId'.");
        }
        // The unmanaged obj is copied in as an upsert keyed by memberId, and the managed result,
        // not obj, is returned.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row. The thread-local context is set to this row and column
     * info so realm$injectObjectContext can bind the new instance, then the context is cleared.
     * Defaults are not accepted, so the row's stored values stay untouched.
     */
    public static com_videogo_model_v3_member_MemberInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MemberInfo.class), false, Collections.<String>emptyList());
        io.realm.com_videogo_model_v3_member_MemberInfoRealmProxy obj = new io.realm.com_videogo_model_v3_member_MemberInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying a MemberInfo into this Realm. A managed object of the same Realm
     * file is returned unchanged. Otherwise, with update true, an existing row with the same
     * memberId is overwritten through update, and in every other case a new row is created through
     * copy.
     */
    public static MemberInfo copyOrUpdate(Realm realm, MemberInfoColumnInfo columnInfo, MemberInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip the checks below and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm on another thread is rejected before anything is
                // written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same Realm file: the object already lives here, so it is returned unchanged.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already handled in this operation returns its managed result, which also
        // ends cycles in the object graph.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MemberInfo) cachedRealmObject;
        }

        io.realm.com_videogo_model_v3_member_MemberInfoRealmProxy realmObject = null;
        boolean canUpdate = update;
        // Primary-key lookup, where a null memberId matches the row whose key is null.
        if (canUpdate) {
            Table table = realm.getTable(MemberInfo.class);
            long pkColumnKey = columnInfo.memberIdColKey;
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = object.realmGet$memberId();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, primaryKeyValue);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_videogo_model_v3_member_MemberInfoRealmProxy();
                    // Cached before update runs, so nested references back to this object resolve
                    // to the same proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has that key, so the object is created instead of updated even though
                // update was requested.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from a source object. Scalar fields go into an OsObjectBuilder and the row
     * is created in one step; the shareUser list is then filled by recursing into
     * MemberSharedPeopleInfo's copyOrUpdate. The cache is checked first, so each source object is
     * copied at most once per operation.
     */
    public static MemberInfo copy(Realm realm, MemberInfoColumnInfo columnInfo, MemberInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MemberInfo) cachedRealmObject;
        }

        Table table = realm.getTable(MemberInfo.class);
        // The builder collects every scalar value, including the primary key, so the row is
        // created with all of them at once; flags are passed through to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addInteger(columnInfo.roleColKey, newObject.realmGet$role());
        builder.addString(columnInfo.avatarColKey, newObject.realmGet$avatar());
        builder.addString(columnInfo.nicknameColKey, newObject.realmGet$nickname());
        builder.addInteger(columnInfo.genderColKey, newObject.realmGet$gender());
        builder.addInteger(columnInfo.birthdayColKey, newObject.realmGet$birthday());
        builder.addString(columnInfo.phoneColKey, newObject.realmGet$phone());
        builder.addFloat(columnInfo.heightColKey, newObject.realmGet$height());
        builder.addFloat(columnInfo.weightColKey, newObject.realmGet$weight());
        builder.addString(columnInfo.medicalHistoryColKey, newObject.realmGet$medicalHistory());
        builder.addString(columnInfo.symptomColKey, newObject.realmGet$symptom());
        builder.addInteger(columnInfo.createTimeColKey, newObject.realmGet$createTime());
        builder.addInteger(columnInfo.sortColKey, newObject.realmGet$sort());
        builder.addInteger(columnInfo.deviceNumColKey, newObject.realmGet$deviceNum());
        builder.addInteger(columnInfo.isSharedColKey, newObject.realmGet$isShared());

        // Create the underlying object and cache it before setting any object/objectlist references
        io.realm.com_videogo_model_v3_member_MemberInfoRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached before links are set, so a link cycle back to newObject reuses managedCopy
        // instead of copying it again.
        cache.put(newObject, managedCopy);

        RealmList<MemberSharedPeopleInfo> shareUserUnmanagedList = newObject.realmGet$shareUser();
        if (shareUserUnmanagedList != null) {
            RealmList<MemberSharedPeopleInfo> shareUserManagedList = managedCopy.realmGet$shareUser();
            // Clears whatever the new row's list holds before appending, so the managed list ends
            // up matching the source list element for element.
            shareUserManagedList.clear();
            for (int i = 0; i < shareUserUnmanagedList.size(); i++) {
                MemberSharedPeopleInfo shareUserUnmanagedItem = shareUserUnmanagedList.get(i);
                // An element already copied in this operation is linked to its existing managed
                // object; any other element is copied or updated with the same update flag and
                // flags.
                MemberSharedPeopleInfo cacheshareUser = (MemberSharedPeopleInfo) cache.get(shareUserUnmanagedItem);
                if (cacheshareUser != null) {
                    shareUserManagedList.add(cacheshareUser);
                } else {
                    shareUserManagedList.add(com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.copyOrUpdate(realm, (com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.MemberSharedPeopleInfoColumnInfo) realm.getSchema().getColumnInfo(MemberSharedPeopleInfo.class), shareUserUnmanagedItem, update, cache, flags));
                }
            }
        }

        return managedCopy;
    }

    /**
     * Inserts one object through native table calls without creating proxies and returns its
     * object key. Unlike insertOrUpdate, an existing row with the same memberId makes it throw
     * through throwDuplicatePrimaryKeyException. The cache maps each processed object to its key,
     * so linked objects are inserted once.
     */
    public static long insert(Realm realm, MemberInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A managed object of the same Realm file is not inserted again; its existing key is
            // returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MemberInfo.class);
        long tableNativePtr = table.getNativePtr();
        MemberInfoColumnInfo columnInfo = (MemberInfoColumnInfo) realm.getSchema().getColumnInfo(MemberInfo.class);
        long pkColumnKey = columnInfo.memberIdColKey;
        String primaryKeyValue = object.realmGet$memberId();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Duplicate primary key: the throw happens here, so none of the fields below are
            // written for this object.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are written, so a cycle back to this object finds its key in
        // the cache.
        cache.put(object, objKey);
        String idValue = object.realmGet$id();
        // The row was just created, so null strings are simply not written. insertOrUpdate, which
        // may reuse an existing row, writes nulls explicitly instead.
        if (idValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColKey, objKey, idValue, false);
        }
        String userIdValue = object.realmGet$userId();
        if (userIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, userIdValue, false);
        }
        // Primitive fields are written unconditionally; the final false on each native setter
        // leaves the default-value flag off.
        Table.nativeSetLong(tableNativePtr, columnInfo.roleColKey, objKey, object.realmGet$role(), false);
        String avatarValue = object.realmGet$avatar();
        if (avatarValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, objKey, avatarValue, false);
        }
        String nicknameValue = object.realmGet$nickname();
        if (nicknameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nicknameColKey, objKey, nicknameValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.genderColKey, objKey, object.realmGet$gender(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.birthdayColKey, objKey, object.realmGet$birthday(), false);
        String phoneValue = object.realmGet$phone();
        if (phoneValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneColKey, objKey, phoneValue, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.heightColKey, objKey, object.realmGet$height(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.weightColKey, objKey, object.realmGet$weight(), false);
        String medicalHistoryValue = object.realmGet$medicalHistory();
        if (medicalHistoryValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.medicalHistoryColKey, objKey, medicalHistoryValue, false);
        }
        String symptomValue = object.realmGet$symptom();
        if (symptomValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.symptomColKey, objKey, symptomValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, objKey, object.realmGet$createTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sortColKey, objKey, object.realmGet$sort(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceNumColKey, objKey, object.realmGet$deviceNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSharedColKey, objKey, object.realmGet$isShared(), false);

        // A null list writes no links. Otherwise each element's key comes from the cache or from
        // inserting that element, and the keys are appended in list order.
        RealmList<MemberSharedPeopleInfo> shareUserList = object.realmGet$shareUser();
        if (shareUserList != null) {
            OsList shareUserOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.shareUserColKey);
            for (MemberSharedPeopleInfo shareUserItem : shareUserList) {
                Long cacheItemIndexshareUser = cache.get(shareUserItem);
                if (cacheItemIndexshareUser == null) {
                    cacheItemIndexshareUser = com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.insert(realm, shareUserItem, cache);
                }
                shareUserOsList.addRow(cacheItemIndexshareUser);
            }
        }
        return objKey;
    }

    /**
     * Bulk form of insert, with the table, its native pointer and the column keys resolved once
     * for the whole iterator. Each element must be a MemberInfo or the cast throws. A duplicate
     * primary key throws part-way through, after the earlier objects have been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MemberInfo.class);
        long tableNativePtr = table.getNativePtr();
        MemberInfoColumnInfo columnInfo = (MemberInfoColumnInfo) realm.getSchema().getColumnInfo(MemberInfo.class);
        long pkColumnKey = columnInfo.memberIdColKey;
        MemberInfo object = null;
        while (objects.hasNext()) {
            object = (MemberInfo) objects.next();
            // Objects already in the cache, for example repeated in the iterator or inserted
            // earlier as a link, are skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A managed object of the same Realm only records its key, so later links to it
                // resolve without a second row.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$memberId();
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
            String idValue = object.realmGet$id();
            if (idValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idColKey, objKey, idValue, false);
            }
            String userIdValue = object.realmGet$userId();
            if (userIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, userIdValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.roleColKey, objKey, object.realmGet$role(), false);
            String avatarValue = object.realmGet$avatar();
            if (avatarValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, objKey, avatarValue, false);
            }
            String nicknameValue = object.realmGet$nickname();
            if (nicknameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nicknameColKey, objKey, nicknameValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.genderColKey, objKey, object.realmGet$gender(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.birthdayColKey, objKey, object.realmGet$birthday(), false);
            String phoneValue = object.realmGet$phone();
            if (phoneValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.phoneColKey, objKey, phoneValue, false);
            }
            Table.nativeSetFloat(tableNativePtr, columnInfo.heightColKey, objKey, object.realmGet$height(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.weightColKey, objKey, object.realmGet$weight(), false);
            String medicalHistoryValue = object.realmGet$medicalHistory();
            if (medicalHistoryValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.medicalHistoryColKey, objKey, medicalHistoryValue, false);
            }
            String symptomValue = object.realmGet$symptom();
            if (symptomValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.symptomColKey, objKey, symptomValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, objKey, object.realmGet$createTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sortColKey, objKey, object.realmGet$sort(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.deviceNumColKey, objKey, object.realmGet$deviceNum(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSharedColKey, objKey, object.realmGet$isShared(), false);

            // Same link handling as the single-object insert: cached keys are reused and other
            // elements are inserted recursively.
            RealmList<MemberSharedPeopleInfo> shareUserList = object.realmGet$shareUser();
            if (shareUserList != null) {
                OsList shareUserOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.shareUserColKey);
                for (MemberSharedPeopleInfo shareUserItem : shareUserList) {
                    Long cacheItemIndexshareUser = cache.get(shareUserItem);
                    if (cacheItemIndexshareUser == null) {
                        cacheItemIndexshareUser = com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.insert(realm, shareUserItem, cache);
                    }
                    shareUserOsList.addRow(cacheItemIndexshareUser);
                }
            }
        }
    }

    /**
     * Like insert, but a row whose memberId already exists is overwritten instead of rejected, so
     * this acts as an upsert. Every column is written, nulls included, because a reused row may
     * still hold older values.
     */
    public static long insertOrUpdate(Realm realm, MemberInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(MemberInfo.class);
        long tableNativePtr = table.getNativePtr();
        MemberInfoColumnInfo columnInfo = (MemberInfoColumnInfo) realm.getSchema().getColumnInfo(MemberInfo.class);
        long pkColumnKey = columnInfo.memberIdColKey;
        String primaryKeyValue = object.realmGet$memberId();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing key creates a row; a row that is found is reused in place.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        String idValue = object.realmGet$id();
        if (idValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColKey, objKey, idValue, false);
        } else {
            // An explicit null, so an old value in a reused row is cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.idColKey, objKey, false);
        }
        String userIdValue = object.realmGet$userId();
        if (userIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, userIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.roleColKey, objKey, object.realmGet$role(), false);
        String avatarValue = object.realmGet$avatar();
        if (avatarValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, objKey, avatarValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avatarColKey, objKey, false);
        }
        String nicknameValue = object.realmGet$nickname();
        if (nicknameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nicknameColKey, objKey, nicknameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nicknameColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.genderColKey, objKey, object.realmGet$gender(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.birthdayColKey, objKey, object.realmGet$birthday(), false);
        String phoneValue = object.realmGet$phone();
        if (phoneValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneColKey, objKey, phoneValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneColKey, objKey, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.heightColKey, objKey, object.realmGet$height(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.weightColKey, objKey, object.realmGet$weight(), false);
        String medicalHistoryValue = object.realmGet$medicalHistory();
        if (medicalHistoryValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.medicalHistoryColKey, objKey, medicalHistoryValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.medicalHistoryColKey, objKey, false);
        }
        String symptomValue = object.realmGet$symptom();
        if (symptomValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.symptomColKey, objKey, symptomValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.symptomColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, objKey, object.realmGet$createTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sortColKey, objKey, object.realmGet$sort(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceNumColKey, objKey, object.realmGet$deviceNum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSharedColKey, objKey, object.realmGet$isShared(), false);

        // The row's link list is opened first so that its current size can decide between
        // replacing links in place and rebuilding the list.
        OsList shareUserOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.shareUserColKey);
        RealmList<MemberSharedPeopleInfo> shareUserList = object.realmGet$shareUser();
        // Equal sizes overwrite links slot by slot: 2 stored and 2 new elements give setRow at 0
        // and 1. Different sizes, or a null list, remove every link and then append any new ones.
        // Each element not already cached is itself upserted through MemberSharedPeopleInfo's
        // insertOrUpdate.
        if (shareUserList != null && shareUserList.size() == shareUserOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objectCount = shareUserList.size();
            for (int i = 0; i < objectCount; i++) {
                MemberSharedPeopleInfo shareUserItem = shareUserList.get(i);
                Long cacheItemIndexshareUser = cache.get(shareUserItem);
                if (cacheItemIndexshareUser == null) {
                    cacheItemIndexshareUser = com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.insertOrUpdate(realm, shareUserItem, cache);
                }
                shareUserOsList.setRow(i, cacheItemIndexshareUser);
            }
        } else {
            shareUserOsList.removeAll();
            if (shareUserList != null) {
                for (MemberSharedPeopleInfo shareUserItem : shareUserList) {
                    Long cacheItemIndexshareUser = cache.get(shareUserItem);
                    if (cacheItemIndexshareUser == null) {
                        cacheItemIndexshareUser = com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.insertOrUpdate(realm, shareUserItem, cache);
                    }
                    shareUserOsList.addRow(cacheItemIndexshareUser);
                }
            }
        }

        return objKey;
    }

    /**
     * Bulk upsert over an iterator. It does for each object what the single-object insertOrUpdate
     * does, with the table and column keys resolved once; elements that are not MemberInfo fail
     * the cast.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MemberInfo.class);
        long tableNativePtr = table.getNativePtr();
        MemberInfoColumnInfo columnInfo = (MemberInfoColumnInfo) realm.getSchema().getColumnInfo(MemberInfo.class);
        long pkColumnKey = columnInfo.memberIdColKey;
        MemberInfo object = null;
        while (objects.hasNext()) {
            object = (MemberInfo) objects.next();
            // Objects processed earlier in this call, directly or through links, are skipped, so
            // each is written once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$memberId();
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
            String idValue = object.realmGet$id();
            if (idValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idColKey, objKey, idValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idColKey, objKey, false);
            }
            String userIdValue = object.realmGet$userId();
            if (userIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, userIdValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.roleColKey, objKey, object.realmGet$role(), false);
            String avatarValue = object.realmGet$avatar();
            if (avatarValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, objKey, avatarValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avatarColKey, objKey, false);
            }
            String nicknameValue = object.realmGet$nickname();
            if (nicknameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nicknameColKey, objKey, nicknameValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nicknameColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.genderColKey, objKey, object.realmGet$gender(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.birthdayColKey, objKey, object.realmGet$birthday(), false);
            String phoneValue = object.realmGet$phone();
            if (phoneValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.phoneColKey, objKey, phoneValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.phoneColKey, objKey, false);
            }
            Table.nativeSetFloat(tableNativePtr, columnInfo.heightColKey, objKey, object.realmGet$height(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.weightColKey, objKey, object.realmGet$weight(), false);
            String medicalHistoryValue = object.realmGet$medicalHistory();
            if (medicalHistoryValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.medicalHistoryColKey, objKey, medicalHistoryValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.medicalHistoryColKey, objKey, false);
            }
            String symptomValue = object.realmGet$symptom();
            if (symptomValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.symptomColKey, objKey, symptomValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.symptomColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, objKey, object.realmGet$createTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sortColKey, objKey, object.realmGet$sort(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.deviceNumColKey, objKey, object.realmGet$deviceNum(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isSharedColKey, objKey, object.realmGet$isShared(), false);

            // Same logic as the single-object version for choosing between in-place replacement
            // and a rebuild.
            OsList shareUserOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.shareUserColKey);
            RealmList<MemberSharedPeopleInfo> shareUserList = object.realmGet$shareUser();
            if (shareUserList != null && shareUserList.size() == shareUserOsList.size()) {
                // For lists of equal lengths, set each element directly.
                int objectCount = shareUserList.size();
                for (int i = 0; i < objectCount; i++) {
                    MemberSharedPeopleInfo shareUserItem = shareUserList.get(i);
                    Long cacheItemIndexshareUser = cache.get(shareUserItem);
                    if (cacheItemIndexshareUser == null) {
                        cacheItemIndexshareUser = com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.insertOrUpdate(realm, shareUserItem, cache);
                    }
                    shareUserOsList.setRow(i, cacheItemIndexshareUser);
                }
            } else {
                shareUserOsList.removeAll();
                if (shareUserList != null) {
                    for (MemberSharedPeopleInfo shareUserItem : shareUserList) {
                        Long cacheItemIndexshareUser = cache.get(shareUserItem);
                        if (cacheItemIndexshareUser == null) {
                            cacheItemIndexshareUser = com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.insertOrUpdate(realm, shareUserItem, cache);
                        }
                        shareUserOsList.addRow(cacheItemIndexshareUser);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed MemberInfo, following shareUser links down to
     * maxDepth. It returns null for a null object or for a depth beyond maxDepth. The cache
     * records each copy with the smallest depth at which it was reached, so shared elements are
     * copied once and cycles end.
     */
    public static MemberInfo createDetachedCopy(MemberInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MemberInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MemberInfo();
            // Cached before the fields are copied, so a cycle back to realmObject returns this
            // same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (MemberInfo) cachedObject.object;
            }
            // The object was first reached at a deeper level than now. Its copy is reused and
            // refilled from this shallower depth so its links can now be followed further.
            unmanagedObject = (MemberInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$memberId(realmObject.realmGet$memberId());
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$role(realmObject.realmGet$role());
        unmanagedObject.realmSet$avatar(realmObject.realmGet$avatar());
        unmanagedObject.realmSet$nickname(realmObject.realmGet$nickname());
        unmanagedObject.realmSet$gender(realmObject.realmGet$gender());
        unmanagedObject.realmSet$birthday(realmObject.realmGet$birthday());
        unmanagedObject.realmSet$phone(realmObject.realmGet$phone());
        unmanagedObject.realmSet$height(realmObject.realmGet$height());
        unmanagedObject.realmSet$weight(realmObject.realmGet$weight());
        unmanagedObject.realmSet$medicalHistory(realmObject.realmGet$medicalHistory());
        unmanagedObject.realmSet$symptom(realmObject.realmGet$symptom());
        unmanagedObject.realmSet$createTime(realmObject.realmGet$createTime());
        unmanagedObject.realmSet$sort(realmObject.realmGet$sort());
        unmanagedObject.realmSet$deviceNum(realmObject.realmGet$deviceNum());
        unmanagedObject.realmSet$isShared(realmObject.realmGet$isShared());

        // Deep copy of shareUser
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null, not empty. With maxDepth 0 the root's
            // shareUser is null; with maxDepth 1 the root's list holds copies of its elements made
            // at depth 1.
            unmanagedObject.realmSet$shareUser(null);
        } else {
            RealmList<MemberSharedPeopleInfo> managedshareUserList = realmObject.realmGet$shareUser();
            RealmList<MemberSharedPeopleInfo> unmanagedshareUserList = new RealmList<MemberSharedPeopleInfo>();
            unmanagedObject.realmSet$shareUser(unmanagedshareUserList);
            // nextDepth is passed to each element copy so one depth limit applies across both
            // model classes.
            int nextDepth = currentDepth + 1;
            int size = managedshareUserList.size();
            for (int i = 0; i < size; i++) {
                MemberSharedPeopleInfo item = com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.createDetachedCopy(managedshareUserList.get(i), nextDepth, maxDepth, cache);
                unmanagedshareUserList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed object with newObject's values. All scalar fields, including
     * the primary key, go into a builder, the shareUser list is rebuilt from managed elements, and
     * updateExistingTopLevelObject writes everything back. It returns realmObject, the proxy
     * copyOrUpdate already bound to that row.
     */
    public static MemberInfo update(Realm realm, MemberInfoColumnInfo columnInfo, MemberInfo realmObject, MemberInfo newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(MemberInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.idColKey, newObject.realmGet$id());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addInteger(columnInfo.roleColKey, newObject.realmGet$role());
        builder.addString(columnInfo.avatarColKey, newObject.realmGet$avatar());
        builder.addString(columnInfo.nicknameColKey, newObject.realmGet$nickname());
        builder.addInteger(columnInfo.genderColKey, newObject.realmGet$gender());
        builder.addInteger(columnInfo.birthdayColKey, newObject.realmGet$birthday());
        builder.addString(columnInfo.phoneColKey, newObject.realmGet$phone());
        builder.addFloat(columnInfo.heightColKey, newObject.realmGet$height());
        builder.addFloat(columnInfo.weightColKey, newObject.realmGet$weight());
        builder.addString(columnInfo.medicalHistoryColKey, newObject.realmGet$medicalHistory());
        builder.addString(columnInfo.symptomColKey, newObject.realmGet$symptom());
        builder.addInteger(columnInfo.createTimeColKey, newObject.realmGet$createTime());
        builder.addInteger(columnInfo.sortColKey, newObject.realmGet$sort());
        builder.addInteger(columnInfo.deviceNumColKey, newObject.realmGet$deviceNum());
        builder.addInteger(columnInfo.isSharedColKey, newObject.realmGet$isShared());

        RealmList<MemberSharedPeopleInfo> shareUserList = newObject.realmGet$shareUser();
        if (shareUserList != null) {
            // Each element is turned into a managed object first, from the cache or through
            // copyOrUpdate with update true, because the builder links list elements by their
            // rows.
            RealmList<MemberSharedPeopleInfo> managedcopy = new RealmList<MemberSharedPeopleInfo>();
            for (int i = 0; i < shareUserList.size(); i++) {
                MemberSharedPeopleInfo shareUseritem = shareUserList.get(i);
                MemberSharedPeopleInfo cacheshareUser = (MemberSharedPeopleInfo) cache.get(shareUseritem);
                if (cacheshareUser != null) {
                    managedcopy.add(cacheshareUser);
                } else {
                    managedcopy.add(com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.copyOrUpdate(realm, (com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy.MemberSharedPeopleInfoColumnInfo) realm.getSchema().getColumnInfo(MemberSharedPeopleInfo.class), shareUseritem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.shareUserColKey, managedcopy);
        } else {
            // A null source list is written as an empty list, so the update clears the stored
            // links.
            builder.addObjectList(columnInfo.shareUserColKey, new RealmList<MemberSharedPeopleInfo>());
        }

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Null until realm$injectObjectContext has run. The static helpers above use it to reach the
     * Realm and the row of managed objects.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
