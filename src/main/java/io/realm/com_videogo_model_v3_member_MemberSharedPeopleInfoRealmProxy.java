/*
 * Maps the MemberSharedPeopleInfo model onto a Realm table of thirteen columns, keyed by the
 * string shareId. The nested column-info class resolves each field name to a column key for a
 * schema. Each proxy instance pairs those keys with a ProxyState holding its Realm and row, so
 * every realmGet$ and realmSet$ call goes straight to that row. Static methods bring data in from
 * a JSONObject, a JsonReader stream, an unmanaged object (copy or update) or bulk native inserts,
 * and createDetachedCopy copies data back out. Row-bound proxies take their Realm, row and column
 * info from the thread-local BaseRealm.objectContext, which callers here set just before
 * constructing a proxy and clear right after.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.member.MemberSharedPeopleInfo;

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
 * A subclass whose accessors read and write one row of the MemberSharedPeopleInfo table instead of
 * Java fields. Its accessors depend on columnInfo and proxyState, which realm$injectObjectContext
 * fills in.
 */
public class com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy extends MemberSharedPeopleInfo
    implements RealmObjectProxy {

    /**
     * Holds the thirteen column keys of the MemberSharedPeopleInfo table, one long per field, each
     * found by name in a schema. The two copy methods let the holder be duplicated or overwritten
     * field by field.
     */
    public static final class MemberSharedPeopleInfoColumnInfo extends ColumnInfo {
        public long shareIdColKey;
        public long memberIdColKey;
        public long userIdColKey;
        public long ownerNickNameColKey;
        public long ownerAccountColKey;
        public long shareUserIdColKey;
        public long nickNameColKey;
        public long accountColKey;
        public long avatarColKey;
        public long shareStateColKey;
        public long sharePermissionColKey;
        public long shareLocationJsonColKey;
        public long createTimeColKey;

        public MemberSharedPeopleInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the base class for 13 columns, matching the 13 addColumnDetails calls below.
            // Adding a field means raising this count, adding a key field, adding a lookup here
            // and adding a line to copy(src, dst).
            super(13);
            // Finds the table by its internal name, which must match
            // ClassNameHelper.INTERNAL_CLASS_NAME and the name given to the schema builder in
            // createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MemberSharedPeopleInfo");
            // Each call passes the Java field name and the column name, identical for every field
            // here, and the returned column key is stored in the matching field.
            this.shareIdColKey = addColumnDetails("shareId", "shareId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.ownerNickNameColKey = addColumnDetails("ownerNickName", "ownerNickName", objectSchemaInfo);
            this.ownerAccountColKey = addColumnDetails("ownerAccount", "ownerAccount", objectSchemaInfo);
            this.shareUserIdColKey = addColumnDetails("shareUserId", "shareUserId", objectSchemaInfo);
            this.nickNameColKey = addColumnDetails("nickName", "nickName", objectSchemaInfo);
            this.accountColKey = addColumnDetails("account", "account", objectSchemaInfo);
            this.avatarColKey = addColumnDetails("avatar", "avatar", objectSchemaInfo);
            this.shareStateColKey = addColumnDetails("shareState", "shareState", objectSchemaInfo);
            this.sharePermissionColKey = addColumnDetails("sharePermission", "sharePermission", objectSchemaInfo);
            this.shareLocationJsonColKey = addColumnDetails("shareLocationJson", "shareLocationJson", objectSchemaInfo);
            this.createTimeColKey = addColumnDetails("createTime", "createTime", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies its own state, then copy(src, this)
         * transfers the thirteen keys into the new holder.
         */
        public MemberSharedPeopleInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new MemberSharedPeopleInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MemberSharedPeopleInfoColumnInfo src = (MemberSharedPeopleInfoColumnInfo) rawSrc;
            final MemberSharedPeopleInfoColumnInfo dst = (MemberSharedPeopleInfoColumnInfo) rawDst;
            dst.shareIdColKey = src.shareIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.ownerNickNameColKey = src.ownerNickNameColKey;
            dst.ownerAccountColKey = src.ownerAccountColKey;
            dst.shareUserIdColKey = src.shareUserIdColKey;
            dst.nickNameColKey = src.nickNameColKey;
            dst.accountColKey = src.accountColKey;
            dst.avatarColKey = src.avatarColKey;
            dst.shareStateColKey = src.shareStateColKey;
            dst.sharePermissionColKey = src.sharePermissionColKey;
            dst.shareLocationJsonColKey = src.shareLocationJsonColKey;
            dst.createTimeColKey = src.createTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and then handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the thread-local context. It stays null until then, so
     * no getter or setter can run before injection.
     */
    private MemberSharedPeopleInfoColumnInfo columnInfo;
    /**
     * Carries the owning Realm, the bound row, the accept-default flag and the excluded fields. A
     * null value is the "not injected yet" marker tested in realm$injectObjectContext.
     */
    private ProxyState<MemberSharedPeopleInfo> proxyState;

    public com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy() {
        // Ends the construction phase. From then on isUnderConstruction is false, so setters take
        // the checked write path and any attempt to set shareId throws.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context having been set with this class's column info, as every
        // objectContext.set call in this file does.
        this.columnInfo = (MemberSharedPeopleInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MemberSharedPeopleInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called during construction may write values. All three context
        // set calls in this file pass false, so such writes are skipped for proxies built here.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$shareId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.shareIdColKey);
    }

    @Override
    public void realmSet$shareId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field if any
            return;
        }
        // The validity check runs before the throw, so a closed Realm reports that error instead
        // of the primary-key one.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key fields cannot be changed after creation.
        throw new RealmException("Primary key field 'shareId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$memberId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    @Override
    public void realmSet$memberId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the table with the row's object key rather than through the row, so
            // the trailing true can mark the write as a default value.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.memberIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.memberIdColKey, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction, the Realm must be valid before the row is changed.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.memberIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.memberIdColKey, value);
    }

    @Override
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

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
    public String realmGet$ownerNickName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ownerNickNameColKey);
    }

    @Override
    public void realmSet$ownerNickName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ownerNickNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.ownerNickNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ownerNickNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ownerNickNameColKey, value);
    }

    @Override
    public String realmGet$ownerAccount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ownerAccountColKey);
    }

    @Override
    public void realmSet$ownerAccount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ownerAccountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.ownerAccountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ownerAccountColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ownerAccountColKey, value);
    }

    @Override
    public String realmGet$shareUserId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.shareUserIdColKey);
    }

    @Override
    public void realmSet$shareUserId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareUserIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.shareUserIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareUserIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shareUserIdColKey, value);
    }

    @Override
    public String realmGet$nickName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nickNameColKey);
    }

    @Override
    public void realmSet$nickName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nickNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nickNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nickNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nickNameColKey, value);
    }

    @Override
    public String realmGet$account() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.accountColKey);
    }

    @Override
    public void realmSet$account(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accountColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.accountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accountColKey, value);
    }

    @Override
    public String realmGet$avatar() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.avatarColKey);
    }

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
    public String realmGet$shareState() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.shareStateColKey);
    }

    @Override
    public void realmSet$shareState(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareStateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.shareStateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareStateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shareStateColKey, value);
    }

    @Override
    public String realmGet$sharePermission() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sharePermissionColKey);
    }

    @Override
    public void realmSet$sharePermission(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sharePermissionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sharePermissionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sharePermissionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sharePermissionColKey, value);
    }

    @Override
    public String realmGet$shareLocationJson() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.shareLocationJsonColKey);
    }

    @Override
    public void realmSet$shareLocationJson(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareLocationJsonColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.shareLocationJsonColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareLocationJsonColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shareLocationJsonColKey, value);
    }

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

    /**
     * Describes the table this proxy expects: 13 persisted properties, with shareId as the primary
     * key. The twelve string columns are nullable, and only createTime is required, which is why
     * both JSON paths reject a null createTime.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The last two numbers are the persisted and computed property capacities. The 13 must
        // stay equal to the number of addPersistedProperty calls and to the ColumnInfo size.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MemberSharedPeopleInfo", false, 13, 0);
        // arguments after the type: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("", "shareId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "ownerNickName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "ownerAccount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "shareUserId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nickName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "account", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "avatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "shareState", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sharePermission", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "shareLocationJson", RealmFieldType.STRING, false, false, false);
        // The only column whose isRequired argument is true.
        builder.addPersistedProperty("", "createTime", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the one instance built at class load, so every caller gets the same object.
        return expectedObjectSchemaInfo;
    }

    public static MemberSharedPeopleInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Creates a new key holder resolved against the given schema; each call repeats the
        // thirteen name lookups.
        return new MemberSharedPeopleInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Both this method and INTERNAL_CLASS_NAME give the table name, which must agree with the
        // schema builder and with the column-info lookup.
        return "MemberSharedPeopleInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "MemberSharedPeopleInfo";
    }

    /**
     * Applies a JSONObject to the Realm. With update true, it first binds a proxy to an existing
     * row whose shareId matches; otherwise, or if no row matches, it creates a row keyed by
     * shareId. Only keys present in the JSON are then written. For example, with update true,
     * existing row "a1" and JSON {shareId:"a1", nickName:null}, nickName is cleared and every
     * other column is kept.
     */
    public static MemberSharedPeopleInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // New objects created here exclude no fields.
        final List<String> excludeFields = Collections.emptyList();
        MemberSharedPeopleInfo obj = null;
        if (update) {
            Table table = realm.getTable(MemberSharedPeopleInfo.class);
            MemberSharedPeopleInfoColumnInfo columnInfo = (MemberSharedPeopleInfoColumnInfo) realm.getSchema().getColumnInfo(MemberSharedPeopleInfo.class);
            // The lookup runs on the primary-key column, and findFirstNull or findFirstString
            // returns the first matching row key, or Table.NO_MATCH.
            long pkColumnKey = columnInfo.shareIdColKey;
            long rowKey = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing, so with update true a JSON
            // without shareId searches for a row whose key is null.
            if (json.isNull("shareId")) {
                rowKey = table.findFirstNull(pkColumnKey);
            } else {
                rowKey = table.findFirstString(pkColumnKey, json.getString("shareId"));
            }
            if (rowKey != Table.NO_MATCH) {
                // The proxy constructor takes its row from this thread-local. The finally block
                // clears it even if construction throws, so a later proxy cannot pick up this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), realm.getSchema().getColumnInfo(MemberSharedPeopleInfo.class), false, Collections.emptyList());
                    obj = new io.realm.com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A JSON null shareId creates a row with a
        // null key, and a missing shareId is rejected.
        if (obj == null) {
            if (json.has("shareId")) {
                if (json.isNull("shareId")) {
                    // createObjectInternal creates the row with its key already set, which is why
                    // shareId gets no setter call among the fields below.
                    obj = (io.realm.com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy) realm.createObjectInternal(MemberSharedPeopleInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy) realm.createObjectInternal(MemberSharedPeopleInfo.class, json.getString("shareId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'shareId'.");
            }
        }

        // Every field follows the same steps: a missing key leaves the column untouched, a JSON
        // null clears it, and any other value is read with getString and stored.
        if (json.has("memberId")) {
            if (json.isNull("memberId")) {
                obj.realmSet$memberId(null);
            } else {
                obj.realmSet$memberId(json.getString("memberId"));
            }
        }
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                obj.realmSet$userId(null);
            } else {
                obj.realmSet$userId(json.getString("userId"));
            }
        }
        if (json.has("ownerNickName")) {
            if (json.isNull("ownerNickName")) {
                obj.realmSet$ownerNickName(null);
            } else {
                obj.realmSet$ownerNickName(json.getString("ownerNickName"));
            }
        }
        if (json.has("ownerAccount")) {
            if (json.isNull("ownerAccount")) {
                obj.realmSet$ownerAccount(null);
            } else {
                obj.realmSet$ownerAccount(json.getString("ownerAccount"));
            }
        }
        if (json.has("shareUserId")) {
            if (json.isNull("shareUserId")) {
                obj.realmSet$shareUserId(null);
            } else {
                obj.realmSet$shareUserId(json.getString("shareUserId"));
            }
        }
        if (json.has("nickName")) {
            if (json.isNull("nickName")) {
                obj.realmSet$nickName(null);
            } else {
                obj.realmSet$nickName(json.getString("nickName"));
            }
        }
        if (json.has("account")) {
            if (json.isNull("account")) {
                obj.realmSet$account(null);
            } else {
                obj.realmSet$account(json.getString("account"));
            }
        }
        if (json.has("avatar")) {
            if (json.isNull("avatar")) {
                obj.realmSet$avatar(null);
            } else {
                obj.realmSet$avatar(json.getString("avatar"));
            }
        }
        if (json.has("shareState")) {
            if (json.isNull("shareState")) {
                obj.realmSet$shareState(null);
            } else {
                obj.realmSet$shareState(json.getString("shareState"));
            }
        }
        if (json.has("sharePermission")) {
            if (json.isNull("sharePermission")) {
                obj.realmSet$sharePermission(null);
            } else {
                obj.realmSet$sharePermission(json.getString("sharePermission"));
            }
        }
        if (json.has("shareLocationJson")) {
            if (json.isNull("shareLocationJson")) {
                obj.realmSet$shareLocationJson(null);
            } else {
                obj.realmSet$shareLocationJson(json.getString("shareLocationJson"));
            }
        }
        // createTime is required, so an explicit JSON null throws IllegalArgumentException. A
        // missing key leaves the column as it is.
        if (json.has("createTime")) {
            if (json.isNull("createTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
            } else {
                obj.realmSet$createTime(json.getLong("createTime"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a plain MemberSharedPeopleInfo, then passes it to
     * copyToRealmOrUpdate, so an existing row with the same shareId is updated rather than
     * duplicated. Unknown names are skipped. The primary-key check runs only after the whole
     * object has been read.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static MemberSharedPeopleInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Starts as a plain instance that belongs to no Realm; its values are gathered here and
        // persisted only at the end.
        final MemberSharedPeopleInfo obj = new MemberSharedPeopleInfo();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("shareId")) {
                // Peeks before reading because nextString throws on a NULL token. In the null
                // branch, skipValue consumes the null before the field is set to null.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$shareId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$shareId(null);
                }
                // Set even when the value was null, so an explicit null key still counts as
                // present.
                jsonHasPrimaryKey = true;
            } else if (name.equals("memberId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$memberId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$memberId(null);
                }
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$userId(null);
                }
            } else if (name.equals("ownerNickName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$ownerNickName(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$ownerNickName(null);
                }
            } else if (name.equals("ownerAccount")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$ownerAccount(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$ownerAccount(null);
                }
            } else if (name.equals("shareUserId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$shareUserId(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$shareUserId(null);
                }
            } else if (name.equals("nickName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$nickName(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$nickName(null);
                }
            } else if (name.equals("account")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$account(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$account(null);
                }
            } else if (name.equals("avatar")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$avatar(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$avatar(null);
                }
            } else if (name.equals("shareState")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$shareState(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$shareState(null);
                }
            } else if (name.equals("sharePermission")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sharePermission(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$sharePermission(null);
                }
            } else if (name.equals("shareLocationJson")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$shareLocationJson(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$shareLocationJson(null);
                }
            } else if (name.equals("createTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextLong reads the number. A NULL token is consumed and then rejected,
                    // matching the required column.
                    obj.realmSet$createTime(reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
                }
            } else {
                // Values under unknown names are skipped whole, including any nested object or
                // array.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the reader has already moved past the object when this
        // throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'shareId'.");
        }
        // Always upserts by primary key; this method has no update flag.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Makes an object of this type managed by realm. An object already managed by a Realm with the
     * same path on this thread is returned as is. One from another thread is rejected, and a
     * frozen one is copied like plain data. The cache maps each source object to its managed
     * result, so an object that appears twice in a graph is handled once.
     */
    public static MemberSharedPeopleInfo copyOrUpdate(Realm realm, MemberSharedPeopleInfoColumnInfo columnInfo, MemberSharedPeopleInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so an object from the same file is
            // still rejected if its Realm belongs to another thread.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // The same file path means the object already lives in this Realm. A different path
            // falls through and the data is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this source was already copied or updated during the current
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MemberSharedPeopleInfo) cachedRealmObject;
        }

        com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy realmObject = null;
        // canUpdate becomes false when no row has the key, which turns the call into a plain copy;
        // the original update flag is still passed on to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(MemberSharedPeopleInfo.class);
            long pkColumnKey = columnInfo.shareIdColKey;
            long rowKey = Table.NO_MATCH;
            // The source's key chooses the lookup: a null key searches for a row whose key is
            // null, as in the JSON path.
            String value = object.realmGet$shareId();
            if (value == null) {
                rowKey = table.findFirstNull(pkColumnKey);
            } else {
                rowKey = table.findFirstString(pkColumnKey, value);
            }
            if (rowKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), columnInfo, false, Collections.emptyList());
                    realmObject = new io.realm.com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy();
                    // Cached before update runs, so this source maps to the bound proxy if it
                    // appears again.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, update true with shareId "x" present in the table leads to update on the
        // bound proxy. Update true with "x" absent, or update false, leads to copy, which creates
        // a new row.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. All thirteen values, including shareId, are gathered in an
     * OsObjectBuilder and written by a single createNewObject call, so the row is created with its
     * key already set.
     */
    public static MemberSharedPeopleInfo copy(Realm realm, MemberSharedPeopleInfoColumnInfo columnInfo, MemberSharedPeopleInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MemberSharedPeopleInfo) cachedRealmObject;
        }

        Table table = realm.getTable(MemberSharedPeopleInfo.class);
        // The import flags are passed to the builder unchanged and govern how it writes the
        // values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.shareIdColKey, newObject.realmGet$shareId());
        // The twelve string columns go through addString and createTime through addInteger; each
        // must use the key of its own column.
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.ownerNickNameColKey, newObject.realmGet$ownerNickName());
        builder.addString(columnInfo.ownerAccountColKey, newObject.realmGet$ownerAccount());
        builder.addString(columnInfo.shareUserIdColKey, newObject.realmGet$shareUserId());
        builder.addString(columnInfo.nickNameColKey, newObject.realmGet$nickName());
        builder.addString(columnInfo.accountColKey, newObject.realmGet$account());
        builder.addString(columnInfo.avatarColKey, newObject.realmGet$avatar());
        builder.addString(columnInfo.shareStateColKey, newObject.realmGet$shareState());
        builder.addString(columnInfo.sharePermissionColKey, newObject.realmGet$sharePermission());
        builder.addString(columnInfo.shareLocationJsonColKey, newObject.realmGet$shareLocationJson());
        builder.addInteger(columnInfo.createTimeColKey, newObject.realmGet$createTime());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Wraps the new row in a proxy through newProxyInstance. The cache entry makes later
        // references to newObject in the same operation reuse this proxy.
        io.realm.com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object directly through native table calls, without a proxy, and returns its row
     * key. An object already managed by this same Realm file just returns its existing key. An
     * existing shareId makes throwDuplicatePrimaryKeyException throw, so this path only creates
     * rows. Null strings are skipped, leaving those columns of the new row unset by this method.
     */
    public static long insert(Realm realm, MemberSharedPeopleInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MemberSharedPeopleInfo.class);
        // The native pointer is read once and reused by every native write below.
        long tableNativePtr = table.getNativePtr();
        MemberSharedPeopleInfoColumnInfo columnInfo = (MemberSharedPeopleInfoColumnInfo) realm.getSchema().getColumnInfo(MemberSharedPeopleInfo.class);
        long pkColumnKey = columnInfo.shareIdColKey;
        String primaryKeyValue = object.realmGet$shareId();
        long rowKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowKey == Table.NO_MATCH) {
            // The row is created with its key first, so the remaining columns can be written to
            // the returned row key.
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached by source object, so a caller walking a graph can map this object to its row key.
        cache.put(object, rowKey);

        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowKey, realmGet$memberId, false);
        }
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowKey, realmGet$userId, false);
        }
        String realmGet$ownerNickName = object.realmGet$ownerNickName();
        if (realmGet$ownerNickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerNickNameColKey, rowKey, realmGet$ownerNickName, false);
        }
        String realmGet$ownerAccount = object.realmGet$ownerAccount();
        if (realmGet$ownerAccount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerAccountColKey, rowKey, realmGet$ownerAccount, false);
        }
        String realmGet$shareUserId = object.realmGet$shareUserId();
        if (realmGet$shareUserId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareUserIdColKey, rowKey, realmGet$shareUserId, false);
        }
        String realmGet$nickName = object.realmGet$nickName();
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowKey, realmGet$nickName, false);
        }
        String realmGet$account = object.realmGet$account();
        if (realmGet$account != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountColKey, rowKey, realmGet$account, false);
        }
        String realmGet$avatar = object.realmGet$avatar();
        if (realmGet$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, rowKey, realmGet$avatar, false);
        }
        String realmGet$shareState = object.realmGet$shareState();
        if (realmGet$shareState != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareStateColKey, rowKey, realmGet$shareState, false);
        }
        String realmGet$sharePermission = object.realmGet$sharePermission();
        if (realmGet$sharePermission != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sharePermissionColKey, rowKey, realmGet$sharePermission, false);
        }
        String realmGet$shareLocationJson = object.realmGet$shareLocationJson();
        if (realmGet$shareLocationJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareLocationJsonColKey, rowKey, realmGet$shareLocationJson, false);
        }
        // createTime is always written, since a primitive value has no null to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, rowKey, object.realmGet$createTime(), false);
        return rowKey;
    }

    /**
     * The bulk form of insert, with the same duplicate-key rejection and null skipping. Column
     * info and the table pointer are looked up once for the whole iterator rather than once per
     * object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MemberSharedPeopleInfo.class);
        long tableNativePtr = table.getNativePtr();
        MemberSharedPeopleInfoColumnInfo columnInfo = (MemberSharedPeopleInfoColumnInfo) realm.getSchema().getColumnInfo(MemberSharedPeopleInfo.class);
        long pkColumnKey = columnInfo.shareIdColKey;
        MemberSharedPeopleInfo object = null;
        while (objects.hasNext()) {
            object = (MemberSharedPeopleInfo) objects.next();
            // Skips objects already handled earlier in this batch, or in an earlier call that
            // shares the same cache, so a repeated instance is inserted once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // An object already managed by this Realm file only records its existing row key;
                // no row is created.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = object.realmGet$shareId();
            long rowKey = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowKey == Table.NO_MATCH) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowKey);
            String realmGet$memberId = object.realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowKey, realmGet$memberId, false);
            }
            String realmGet$userId = object.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowKey, realmGet$userId, false);
            }
            String realmGet$ownerNickName = object.realmGet$ownerNickName();
            if (realmGet$ownerNickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ownerNickNameColKey, rowKey, realmGet$ownerNickName, false);
            }
            String realmGet$ownerAccount = object.realmGet$ownerAccount();
            if (realmGet$ownerAccount != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ownerAccountColKey, rowKey, realmGet$ownerAccount, false);
            }
            String realmGet$shareUserId = object.realmGet$shareUserId();
            if (realmGet$shareUserId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareUserIdColKey, rowKey, realmGet$shareUserId, false);
            }
            String realmGet$nickName = object.realmGet$nickName();
            if (realmGet$nickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowKey, realmGet$nickName, false);
            }
            String realmGet$account = object.realmGet$account();
            if (realmGet$account != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountColKey, rowKey, realmGet$account, false);
            }
            String realmGet$avatar = object.realmGet$avatar();
            if (realmGet$avatar != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, rowKey, realmGet$avatar, false);
            }
            String realmGet$shareState = object.realmGet$shareState();
            if (realmGet$shareState != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareStateColKey, rowKey, realmGet$shareState, false);
            }
            String realmGet$sharePermission = object.realmGet$sharePermission();
            if (realmGet$sharePermission != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sharePermissionColKey, rowKey, realmGet$sharePermission, false);
            }
            String realmGet$shareLocationJson = object.realmGet$shareLocationJson();
            if (realmGet$shareLocationJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareLocationJsonColKey, rowKey, realmGet$shareLocationJson, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, rowKey, object.realmGet$createTime(), false);
        }
    }

    /**
     * Like insert, except that an existing shareId is reused instead of rejected, and every column
     * is written. Null strings are written as explicit nulls. For example, row "a1" holding
     * nickName "n", given an object {shareId "a1", nickName null}, ends with nickName null.
     */
    public static long insertOrUpdate(Realm realm, MemberSharedPeopleInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(MemberSharedPeopleInfo.class);
        long tableNativePtr = table.getNativePtr();
        MemberSharedPeopleInfoColumnInfo columnInfo = (MemberSharedPeopleInfoColumnInfo) realm.getSchema().getColumnInfo(MemberSharedPeopleInfo.class);
        long pkColumnKey = columnInfo.shareIdColKey;
        String primaryKeyValue = object.realmGet$shareId();
        long rowKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowKey == Table.NO_MATCH) {
            // Only a missing key creates a row; an existing row is reused without a duplicate
            // check.
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowKey);

        String realmGet$memberId = object.realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowKey, realmGet$memberId, false);
        } else {
            // Writes an explicit null, unlike insert, so a value already in a reused row does not
            // survive when the object's field is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, rowKey, false);
        }
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowKey, false);
        }
        String realmGet$ownerNickName = object.realmGet$ownerNickName();
        if (realmGet$ownerNickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerNickNameColKey, rowKey, realmGet$ownerNickName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ownerNickNameColKey, rowKey, false);
        }
        String realmGet$ownerAccount = object.realmGet$ownerAccount();
        if (realmGet$ownerAccount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerAccountColKey, rowKey, realmGet$ownerAccount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ownerAccountColKey, rowKey, false);
        }
        String realmGet$shareUserId = object.realmGet$shareUserId();
        if (realmGet$shareUserId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareUserIdColKey, rowKey, realmGet$shareUserId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareUserIdColKey, rowKey, false);
        }
        String realmGet$nickName = object.realmGet$nickName();
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowKey, realmGet$nickName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nickNameColKey, rowKey, false);
        }
        String realmGet$account = object.realmGet$account();
        if (realmGet$account != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountColKey, rowKey, realmGet$account, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountColKey, rowKey, false);
        }
        String realmGet$avatar = object.realmGet$avatar();
        if (realmGet$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, rowKey, realmGet$avatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avatarColKey, rowKey, false);
        }
        String realmGet$shareState = object.realmGet$shareState();
        if (realmGet$shareState != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareStateColKey, rowKey, realmGet$shareState, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareStateColKey, rowKey, false);
        }
        String realmGet$sharePermission = object.realmGet$sharePermission();
        if (realmGet$sharePermission != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sharePermissionColKey, rowKey, realmGet$sharePermission, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sharePermissionColKey, rowKey, false);
        }
        String realmGet$shareLocationJson = object.realmGet$shareLocationJson();
        if (realmGet$shareLocationJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareLocationJsonColKey, rowKey, realmGet$shareLocationJson, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareLocationJsonColKey, rowKey, false);
        }
        // createTime is always overwritten with the object's value.
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, rowKey, object.realmGet$createTime(), false);
        return rowKey;
    }

    /**
     * The bulk form of insertOrUpdate, with the same cache skip and same-Realm shortcut as the
     * bulk insert, and the same overwrite-and-clear rules per object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MemberSharedPeopleInfo.class);
        long tableNativePtr = table.getNativePtr();
        MemberSharedPeopleInfoColumnInfo columnInfo = (MemberSharedPeopleInfoColumnInfo) realm.getSchema().getColumnInfo(MemberSharedPeopleInfo.class);
        long pkColumnKey = columnInfo.shareIdColKey;
        MemberSharedPeopleInfo object = null;
        while (objects.hasNext()) {
            object = (MemberSharedPeopleInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = object.realmGet$shareId();
            long rowKey = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowKey == Table.NO_MATCH) {
                // A new row is created only for a key not yet in the table; otherwise the found
                // row is overwritten field by field below.
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // Cached before the columns are written, so the same instance later in the iterator is
            // skipped.
            cache.put(object, rowKey);
            String realmGet$memberId = object.realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, rowKey, realmGet$memberId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, rowKey, false);
            }
            String realmGet$userId = object.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowKey, false);
            }
            String realmGet$ownerNickName = object.realmGet$ownerNickName();
            if (realmGet$ownerNickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ownerNickNameColKey, rowKey, realmGet$ownerNickName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ownerNickNameColKey, rowKey, false);
            }
            String realmGet$ownerAccount = object.realmGet$ownerAccount();
            if (realmGet$ownerAccount != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ownerAccountColKey, rowKey, realmGet$ownerAccount, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ownerAccountColKey, rowKey, false);
            }
            String realmGet$shareUserId = object.realmGet$shareUserId();
            if (realmGet$shareUserId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareUserIdColKey, rowKey, realmGet$shareUserId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareUserIdColKey, rowKey, false);
            }
            String realmGet$nickName = object.realmGet$nickName();
            if (realmGet$nickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowKey, realmGet$nickName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nickNameColKey, rowKey, false);
            }
            String realmGet$account = object.realmGet$account();
            if (realmGet$account != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountColKey, rowKey, realmGet$account, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accountColKey, rowKey, false);
            }
            String realmGet$avatar = object.realmGet$avatar();
            if (realmGet$avatar != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, rowKey, realmGet$avatar, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avatarColKey, rowKey, false);
            }
            String realmGet$shareState = object.realmGet$shareState();
            if (realmGet$shareState != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareStateColKey, rowKey, realmGet$shareState, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareStateColKey, rowKey, false);
            }
            String realmGet$sharePermission = object.realmGet$sharePermission();
            if (realmGet$sharePermission != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sharePermissionColKey, rowKey, realmGet$sharePermission, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sharePermissionColKey, rowKey, false);
            }
            String realmGet$shareLocationJson = object.realmGet$shareLocationJson();
            if (realmGet$shareLocationJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareLocationJsonColKey, rowKey, realmGet$shareLocationJson, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareLocationJsonColKey, rowKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createTimeColKey, rowKey, object.realmGet$createTime(), false);
        }
    }

    /**
     * Builds a proxy bound to row. The context is set with no excluded fields, the constructor
     * picks it up, and the context is cleared so the next construction on this thread starts from
     * an empty context.
     */
    public static com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MemberSharedPeopleInfo.class), false, Collections.emptyList());
        io.realm.com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy obj = new io.realm.com_videogo_model_v3_member_MemberSharedPeopleInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites the row behind realmObject with all thirteen values from newObject. shareId
     * already matches, because that row was found by it. Returns realmObject, the proxy bound to
     * the row, not newObject.
     */
    public static MemberSharedPeopleInfo update(Realm realm, MemberSharedPeopleInfoColumnInfo columnInfo, MemberSharedPeopleInfo realmObject, MemberSharedPeopleInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(MemberSharedPeopleInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.shareIdColKey, newObject.realmGet$shareId());
        builder.addString(columnInfo.memberIdColKey, newObject.realmGet$memberId());
        builder.addString(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.ownerNickNameColKey, newObject.realmGet$ownerNickName());
        builder.addString(columnInfo.ownerAccountColKey, newObject.realmGet$ownerAccount());
        builder.addString(columnInfo.shareUserIdColKey, newObject.realmGet$shareUserId());
        builder.addString(columnInfo.nickNameColKey, newObject.realmGet$nickName());
        builder.addString(columnInfo.accountColKey, newObject.realmGet$account());
        builder.addString(columnInfo.avatarColKey, newObject.realmGet$avatar());
        builder.addString(columnInfo.shareStateColKey, newObject.realmGet$shareState());
        builder.addString(columnInfo.sharePermissionColKey, newObject.realmGet$sharePermission());
        builder.addString(columnInfo.shareLocationJsonColKey, newObject.realmGet$shareLocationJson());
        builder.addInteger(columnInfo.createTimeColKey, newObject.realmGet$createTime());

        // Writes the collected values to the existing row with the shareId added above instead of
        // creating a new row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Copies a managed object into a new unmanaged MemberSharedPeopleInfo. Returns null for null
     * input or when currentDepth is greater than maxDepth. The cache records each copy with the
     * shallowest depth at which it was filled. A copy reached again at that depth or deeper is
     * reused as is, and one reached at a shallower depth is filled again.
     */
    public static MemberSharedPeopleInfo createDetachedCopy(MemberSharedPeopleInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MemberSharedPeopleInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MemberSharedPeopleInfo();
            // The cache entry, keyed by the managed object, is added before the fields are copied.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless it was made at a deeper level than this one
            if (currentDepth >= cachedObject.minDepth) {
                // For example, a copy cached at minDepth 1 and reached now at depth 2 satisfies 2
                // >= 1, so the cached copy is returned unchanged.
                return (MemberSharedPeopleInfo) cachedObject.object;
            }
            // For example, a copy cached at minDepth 1 and reached now at depth 0 reuses the same
            // instance, lowers its minDepth to 0, and copies its fields again below.
            unmanagedObject = (MemberSharedPeopleInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read through the managed object's getter, which checks that object's Realm
        // before every read.
        unmanagedObject.realmSet$shareId(realmObject.realmGet$shareId());
        unmanagedObject.realmSet$memberId(realmObject.realmGet$memberId());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$ownerNickName(realmObject.realmGet$ownerNickName());
        unmanagedObject.realmSet$ownerAccount(realmObject.realmGet$ownerAccount());
        unmanagedObject.realmSet$shareUserId(realmObject.realmGet$shareUserId());
        unmanagedObject.realmSet$nickName(realmObject.realmGet$nickName());
        unmanagedObject.realmSet$account(realmObject.realmGet$account());
        unmanagedObject.realmSet$avatar(realmObject.realmGet$avatar());
        unmanagedObject.realmSet$shareState(realmObject.realmGet$shareState());
        unmanagedObject.realmSet$sharePermission(realmObject.realmGet$sharePermission());
        unmanagedObject.realmSet$shareLocationJson(realmObject.realmGet$shareLocationJson());
        // createTime is copied as a primitive, so there is no null to carry over.
        unmanagedObject.realmSet$createTime(realmObject.realmGet$createTime());
        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
