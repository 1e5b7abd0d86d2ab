package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.health.EcgLocalInfo;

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

/** The Realm proxy of {@link EcgLocalInfo}, in the shape that Realm's annotation processor gives the other models. */
@SuppressWarnings("all")
public class com_videogo_model_v3_health_EcgLocalInfoRealmProxy extends EcgLocalInfo
    implements RealmObjectProxy {

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (EcgLocalInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<EcgLocalInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    public static final class EcgLocalInfoColumnInfo extends ColumnInfo {
        public long pidColKey;
        public long userIdColKey;
        public long memberIdColKey;
        public long serialColKey;
        public long devTypeColKey;
        public long recordSyncColKey;
        public long dataSyncColKey;
        public long saveTimeColKey;
        public long md5ColKey;
        public long timeColKey;
        public long durationColKey;
        public long filePathColKey;
        public long typeColKey;
        public long sourceTagColKey;
        public long objectIdColKey;
        public long rspUrlColKey;

        public EcgLocalInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("EcgLocalInfo");
            this.pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            this.serialColKey = addColumnDetails("serial", "serial", objectSchemaInfo);
            this.devTypeColKey = addColumnDetails("devType", "devType", objectSchemaInfo);
            this.recordSyncColKey = addColumnDetails("recordSync", "recordSync", objectSchemaInfo);
            this.dataSyncColKey = addColumnDetails("dataSync", "dataSync", objectSchemaInfo);
            this.saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
            this.md5ColKey = addColumnDetails("md5", "md5", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.durationColKey = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.filePathColKey = addColumnDetails("filePath", "filePath", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.sourceTagColKey = addColumnDetails("sourceTag", "sourceTag", objectSchemaInfo);
            this.objectIdColKey = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.rspUrlColKey = addColumnDetails("rspUrl", "rspUrl", objectSchemaInfo);
        }

        public EcgLocalInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new EcgLocalInfoColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final EcgLocalInfoColumnInfo src = (EcgLocalInfoColumnInfo) rawSrc;
            final EcgLocalInfoColumnInfo dst = (EcgLocalInfoColumnInfo) rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.serialColKey = src.serialColKey;
            dst.devTypeColKey = src.devTypeColKey;
            dst.recordSyncColKey = src.recordSyncColKey;
            dst.dataSyncColKey = src.dataSyncColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
            dst.md5ColKey = src.md5ColKey;
            dst.timeColKey = src.timeColKey;
            dst.durationColKey = src.durationColKey;
            dst.filePathColKey = src.filePathColKey;
            dst.typeColKey = src.typeColKey;
            dst.sourceTagColKey = src.sourceTagColKey;
            dst.objectIdColKey = src.objectIdColKey;
            dst.rspUrlColKey = src.rspUrlColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private EcgLocalInfoColumnInfo columnInfo;
    private ProxyState<EcgLocalInfo> proxyState;

    public com_videogo_model_v3_health_EcgLocalInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    public String realmGet$pid() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    public void realmSet$pid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
    }

    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    public void realmSet$memberId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    public String realmGet$serial() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.serialColKey);
    }

    public void realmSet$serial(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serialColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.serialColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.serialColKey, value);
    }

    public String realmGet$devType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.devTypeColKey);
    }

    public void realmSet$devType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.devTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.devTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.devTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.devTypeColKey, value);
    }

    public int realmGet$recordSync() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.recordSyncColKey);
    }

    public void realmSet$recordSync(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.recordSyncColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.recordSyncColKey, value);
    }

    public int realmGet$dataSync() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dataSyncColKey);
    }

    public void realmSet$dataSync(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dataSyncColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dataSyncColKey, value);
    }

    public long realmGet$saveTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.saveTimeColKey);
    }

    public void realmSet$saveTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.saveTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.saveTimeColKey, value);
    }

    public String realmGet$md5() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.md5ColKey);
    }

    public void realmSet$md5(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.md5ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.md5ColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.md5ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.md5ColKey, value);
    }

    public long realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeColKey);
    }

    public void realmSet$time(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeColKey, value);
    }

    public int realmGet$duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.durationColKey);
    }

    public void realmSet$duration(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.durationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.durationColKey, value);
    }

    public String realmGet$filePath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.filePathColKey);
    }

    public void realmSet$filePath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.filePathColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.filePathColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.filePathColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.filePathColKey, value);
    }

    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.typeColKey, value);
    }

    public int realmGet$sourceTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sourceTagColKey);
    }

    public void realmSet$sourceTag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sourceTagColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sourceTagColKey, value);
    }

    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.objectIdColKey);
    }

    public void realmSet$objectId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.objectIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.objectIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.objectIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.objectIdColKey, value);
    }

    public String realmGet$rspUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rspUrlColKey);
    }

    public void realmSet$rspUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rspUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.rspUrlColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rspUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rspUrlColKey, value);
    }

    @SuppressWarnings("cast")
    static com_videogo_model_v3_health_EcgLocalInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(EcgLocalInfo.class), false, Collections.<String>emptyList());
        com_videogo_model_v3_health_EcgLocalInfoRealmProxy obj = new com_videogo_model_v3_health_EcgLocalInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static EcgLocalInfo copyOrUpdate(Realm realm, EcgLocalInfoColumnInfo columnInfo, EcgLocalInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (EcgLocalInfo) cachedRealmObject;
        }

        EcgLocalInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(EcgLocalInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            String value = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$pid();
            long objKey = Table.NO_MATCH;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_videogo_model_v3_health_EcgLocalInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static EcgLocalInfo copy(Realm realm, EcgLocalInfoColumnInfo columnInfo, EcgLocalInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (EcgLocalInfo) cachedRealmObject;
        }

        com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface unmanagedSource = (com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(EcgLocalInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.pidColKey, unmanagedSource.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, unmanagedSource.realmGet$memberId());
        builder.addString(columnInfo.serialColKey, unmanagedSource.realmGet$serial());
        builder.addString(columnInfo.devTypeColKey, unmanagedSource.realmGet$devType());
        builder.addInteger(columnInfo.recordSyncColKey, unmanagedSource.realmGet$recordSync());
        builder.addInteger(columnInfo.dataSyncColKey, unmanagedSource.realmGet$dataSync());
        builder.addInteger(columnInfo.saveTimeColKey, unmanagedSource.realmGet$saveTime());
        builder.addString(columnInfo.md5ColKey, unmanagedSource.realmGet$md5());
        builder.addInteger(columnInfo.timeColKey, unmanagedSource.realmGet$time());
        builder.addInteger(columnInfo.durationColKey, unmanagedSource.realmGet$duration());
        builder.addString(columnInfo.filePathColKey, unmanagedSource.realmGet$filePath());
        builder.addInteger(columnInfo.typeColKey, unmanagedSource.realmGet$type());
        builder.addInteger(columnInfo.sourceTagColKey, unmanagedSource.realmGet$sourceTag());
        builder.addString(columnInfo.objectIdColKey, unmanagedSource.realmGet$objectId());
        builder.addString(columnInfo.rspUrlColKey, unmanagedSource.realmGet$rspUrl());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_videogo_model_v3_health_EcgLocalInfoRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    static EcgLocalInfo update(Realm realm, EcgLocalInfoColumnInfo columnInfo, EcgLocalInfo realmObject, EcgLocalInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface realmObjectTarget = (com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) realmObject;
        com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface realmObjectSource = (com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(EcgLocalInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.pidColKey, realmObjectSource.realmGet$pid());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.memberIdColKey, realmObjectSource.realmGet$memberId());
        builder.addString(columnInfo.serialColKey, realmObjectSource.realmGet$serial());
        builder.addString(columnInfo.devTypeColKey, realmObjectSource.realmGet$devType());
        builder.addInteger(columnInfo.recordSyncColKey, realmObjectSource.realmGet$recordSync());
        builder.addInteger(columnInfo.dataSyncColKey, realmObjectSource.realmGet$dataSync());
        builder.addInteger(columnInfo.saveTimeColKey, realmObjectSource.realmGet$saveTime());
        builder.addString(columnInfo.md5ColKey, realmObjectSource.realmGet$md5());
        builder.addInteger(columnInfo.timeColKey, realmObjectSource.realmGet$time());
        builder.addInteger(columnInfo.durationColKey, realmObjectSource.realmGet$duration());
        builder.addString(columnInfo.filePathColKey, realmObjectSource.realmGet$filePath());
        builder.addInteger(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addInteger(columnInfo.sourceTagColKey, realmObjectSource.realmGet$sourceTag());
        builder.addString(columnInfo.objectIdColKey, realmObjectSource.realmGet$objectId());
        builder.addString(columnInfo.rspUrlColKey, realmObjectSource.realmGet$rspUrl());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    public static EcgLocalInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EcgLocalInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "EcgLocalInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "EcgLocalInfo";
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "EcgLocalInfo", false, 16, 0);
        builder.addPersistedProperty(NO_ALIAS, "pid", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "memberId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "serial", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "devType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "recordSync", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "dataSync", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "saveTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "md5", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "time", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "duration", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "filePath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "sourceTag", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "objectId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "rspUrl", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    @SuppressWarnings("cast")
    public static EcgLocalInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        EcgLocalInfo obj = null;
        if (update) {
            Table table = realm.getTable(EcgLocalInfo.class);
            EcgLocalInfoColumnInfo columnInfo = (EcgLocalInfoColumnInfo) realm.getSchema().getColumnInfo(EcgLocalInfo.class);
            long pkColumnKey = columnInfo.pidColKey;
            long objKey = Table.NO_MATCH;
            if (json.isNull("pid")) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, json.getString("pid"));
            }
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(EcgLocalInfo.class), false, Collections.<String> emptyList());
                    obj = new com_videogo_model_v3_health_EcgLocalInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("pid")) {
                if (json.isNull("pid")) {
                    obj = (com_videogo_model_v3_health_EcgLocalInfoRealmProxy) realm.createObjectInternal(EcgLocalInfo.class, null, true, excludeFields);
                } else {
                    obj = (com_videogo_model_v3_health_EcgLocalInfoRealmProxy) realm.createObjectInternal(EcgLocalInfo.class, json.getString("pid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            }
        }

        final com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface objProxy = (com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) obj;
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                objProxy.realmSet$userId((String) json.getString("userId"));
            }
        }
        if (json.has("memberId")) {
            if (json.isNull("memberId")) {
                objProxy.realmSet$memberId(null);
            } else {
                objProxy.realmSet$memberId((String) json.getString("memberId"));
            }
        }
        if (json.has("serial")) {
            if (json.isNull("serial")) {
                objProxy.realmSet$serial(null);
            } else {
                objProxy.realmSet$serial((String) json.getString("serial"));
            }
        }
        if (json.has("devType")) {
            if (json.isNull("devType")) {
                objProxy.realmSet$devType(null);
            } else {
                objProxy.realmSet$devType((String) json.getString("devType"));
            }
        }
        if (json.has("recordSync")) {
            if (json.isNull("recordSync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recordSync' to null.");
            } else {
                objProxy.realmSet$recordSync((int) json.getInt("recordSync"));
            }
        }
        if (json.has("dataSync")) {
            if (json.isNull("dataSync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dataSync' to null.");
            } else {
                objProxy.realmSet$dataSync((int) json.getInt("dataSync"));
            }
        }
        if (json.has("saveTime")) {
            if (json.isNull("saveTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
            } else {
                objProxy.realmSet$saveTime((long) json.getLong("saveTime"));
            }
        }
        if (json.has("md5")) {
            if (json.isNull("md5")) {
                objProxy.realmSet$md5(null);
            } else {
                objProxy.realmSet$md5((String) json.getString("md5"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                objProxy.realmSet$time((long) json.getLong("time"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                objProxy.realmSet$duration((int) json.getInt("duration"));
            }
        }
        if (json.has("filePath")) {
            if (json.isNull("filePath")) {
                objProxy.realmSet$filePath(null);
            } else {
                objProxy.realmSet$filePath((String) json.getString("filePath"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("sourceTag")) {
            if (json.isNull("sourceTag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
            } else {
                objProxy.realmSet$sourceTag((int) json.getInt("sourceTag"));
            }
        }
        if (json.has("objectId")) {
            if (json.isNull("objectId")) {
                objProxy.realmSet$objectId(null);
            } else {
                objProxy.realmSet$objectId((String) json.getString("objectId"));
            }
        }
        if (json.has("rspUrl")) {
            if (json.isNull("rspUrl")) {
                objProxy.realmSet$rspUrl(null);
            } else {
                objProxy.realmSet$rspUrl((String) json.getString("rspUrl"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static EcgLocalInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final EcgLocalInfo obj = new EcgLocalInfo();
        final com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface objProxy = (com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("pid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pid(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
            } else if (name.equals("memberId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$memberId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$memberId(null);
                }
            } else if (name.equals("serial")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serial((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serial(null);
                }
            } else if (name.equals("devType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$devType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$devType(null);
                }
            } else if (name.equals("recordSync")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recordSync((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recordSync' to null.");
                }
            } else if (name.equals("dataSync")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dataSync((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataSync' to null.");
                }
            } else if (name.equals("saveTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$saveTime((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
                }
            } else if (name.equals("md5")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$md5((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$md5(null);
                }
            } else if (name.equals("time")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$time((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                }
            } else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$duration((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
                }
            } else if (name.equals("filePath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$filePath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$filePath(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                }
            } else if (name.equals("sourceTag")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sourceTag((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
                }
            } else if (name.equals("objectId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$objectId(null);
                }
            } else if (name.equals("rspUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rspUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rspUrl(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    public static long insert(Realm realm, EcgLocalInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(EcgLocalInfo.class);
        long tableNativePtr = table.getNativePtr();
        EcgLocalInfoColumnInfo columnInfo = (EcgLocalInfoColumnInfo) realm.getSchema().getColumnInfo(EcgLocalInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$pid();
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
        String realmGet$userId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        }
        String realmGet$memberId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        }
        String realmGet$serial = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
        }
        String realmGet$devType = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.recordSyncColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$recordSync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dataSyncColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$dataSync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        String realmGet$md5 = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$md5();
        if (realmGet$md5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.md5ColKey, objKey, realmGet$md5, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$duration(), false);
        String realmGet$filePath = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, objKey, realmGet$filePath, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$sourceTag(), false);
        String realmGet$objectId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$objectId();
        if (realmGet$objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, objKey, realmGet$objectId, false);
        }
        String realmGet$rspUrl = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$rspUrl();
        if (realmGet$rspUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rspUrlColKey, objKey, realmGet$rspUrl, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(EcgLocalInfo.class);
        long tableNativePtr = table.getNativePtr();
        EcgLocalInfoColumnInfo columnInfo = (EcgLocalInfoColumnInfo) realm.getSchema().getColumnInfo(EcgLocalInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        EcgLocalInfo object = null;
        while (objects.hasNext()) {
            object = (EcgLocalInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$pid();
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
            String realmGet$userId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            }
            String realmGet$memberId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
            }
            String realmGet$serial = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
            }
            String realmGet$devType = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$devType();
            if (realmGet$devType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.recordSyncColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$recordSync(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dataSyncColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$dataSync(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$saveTime(), false);
            String realmGet$md5 = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$md5();
            if (realmGet$md5 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.md5ColKey, objKey, realmGet$md5, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$time(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$duration(), false);
            String realmGet$filePath = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$filePath();
            if (realmGet$filePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, objKey, realmGet$filePath, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$sourceTag(), false);
            String realmGet$objectId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$objectId();
            if (realmGet$objectId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, objKey, realmGet$objectId, false);
            }
            String realmGet$rspUrl = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$rspUrl();
            if (realmGet$rspUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rspUrlColKey, objKey, realmGet$rspUrl, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, EcgLocalInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(EcgLocalInfo.class);
        long tableNativePtr = table.getNativePtr();
        EcgLocalInfoColumnInfo columnInfo = (EcgLocalInfoColumnInfo) realm.getSchema().getColumnInfo(EcgLocalInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        String primaryKeyValue = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$pid();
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
        String realmGet$userId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
        }
        String realmGet$memberId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$memberId();
        if (realmGet$memberId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
        }
        String realmGet$serial = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$serial();
        if (realmGet$serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, objKey, false);
        }
        String realmGet$devType = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$devType();
        if (realmGet$devType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.recordSyncColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$recordSync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dataSyncColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$dataSync(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$saveTime(), false);
        String realmGet$md5 = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$md5();
        if (realmGet$md5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.md5ColKey, objKey, realmGet$md5, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.md5ColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$duration(), false);
        String realmGet$filePath = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, objKey, realmGet$filePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filePathColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$type(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$sourceTag(), false);
        String realmGet$objectId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$objectId();
        if (realmGet$objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, objKey, realmGet$objectId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, objKey, false);
        }
        String realmGet$rspUrl = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$rspUrl();
        if (realmGet$rspUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rspUrlColKey, objKey, realmGet$rspUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rspUrlColKey, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(EcgLocalInfo.class);
        long tableNativePtr = table.getNativePtr();
        EcgLocalInfoColumnInfo columnInfo = (EcgLocalInfoColumnInfo) realm.getSchema().getColumnInfo(EcgLocalInfo.class);
        long pkColumnKey = columnInfo.pidColKey;
        EcgLocalInfo object = null;
        while (objects.hasNext()) {
            object = (EcgLocalInfo) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$pid();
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
            String realmGet$userId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, objKey, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, objKey, false);
            }
            String realmGet$memberId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$memberId();
            if (realmGet$memberId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.memberIdColKey, objKey, realmGet$memberId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.memberIdColKey, objKey, false);
            }
            String realmGet$serial = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$serial();
            if (realmGet$serial != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialColKey, objKey, realmGet$serial, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serialColKey, objKey, false);
            }
            String realmGet$devType = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$devType();
            if (realmGet$devType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.devTypeColKey, objKey, realmGet$devType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.devTypeColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.recordSyncColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$recordSync(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dataSyncColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$dataSync(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.saveTimeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$saveTime(), false);
            String realmGet$md5 = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$md5();
            if (realmGet$md5 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.md5ColKey, objKey, realmGet$md5, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.md5ColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.timeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$time(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$duration(), false);
            String realmGet$filePath = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$filePath();
            if (realmGet$filePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, objKey, realmGet$filePath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.filePathColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sourceTagColKey, objKey, ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$sourceTag(), false);
            String realmGet$objectId = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$objectId();
            if (realmGet$objectId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, objKey, realmGet$objectId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, objKey, false);
            }
            String realmGet$rspUrl = ((com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) object).realmGet$rspUrl();
            if (realmGet$rspUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rspUrlColKey, objKey, realmGet$rspUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rspUrlColKey, objKey, false);
            }
        }
    }

    public static EcgLocalInfo createDetachedCopy(EcgLocalInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        EcgLocalInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new EcgLocalInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (EcgLocalInfo) cachedObject.object;
            }
            unmanagedObject = (EcgLocalInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface unmanagedCopy = (com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) unmanagedObject;
        com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface realmSource = (com_videogo_model_v3_health_EcgLocalInfoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$pid(realmSource.realmGet$pid());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$memberId(realmSource.realmGet$memberId());
        unmanagedCopy.realmSet$serial(realmSource.realmGet$serial());
        unmanagedCopy.realmSet$devType(realmSource.realmGet$devType());
        unmanagedCopy.realmSet$recordSync(realmSource.realmGet$recordSync());
        unmanagedCopy.realmSet$dataSync(realmSource.realmGet$dataSync());
        unmanagedCopy.realmSet$saveTime(realmSource.realmGet$saveTime());
        unmanagedCopy.realmSet$md5(realmSource.realmGet$md5());
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());
        unmanagedCopy.realmSet$filePath(realmSource.realmGet$filePath());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$sourceTag(realmSource.realmGet$sourceTag());
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());
        unmanagedCopy.realmSet$rspUrl(realmSource.realmGet$rspUrl());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("EcgLocalInfo = proxy[");
        stringBuilder.append("{pid:");
        stringBuilder.append(realmGet$pid() != null ? realmGet$pid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{memberId:");
        stringBuilder.append(realmGet$memberId() != null ? realmGet$memberId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serial:");
        stringBuilder.append(realmGet$serial() != null ? realmGet$serial() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{devType:");
        stringBuilder.append(realmGet$devType() != null ? realmGet$devType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recordSync:");
        stringBuilder.append(realmGet$recordSync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataSync:");
        stringBuilder.append(realmGet$dataSync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saveTime:");
        stringBuilder.append(realmGet$saveTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{md5:");
        stringBuilder.append(realmGet$md5() != null ? realmGet$md5() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filePath:");
        stringBuilder.append(realmGet$filePath() != null ? realmGet$filePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceTag:");
        stringBuilder.append(realmGet$sourceTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rspUrl:");
        stringBuilder.append(realmGet$rspUrl() != null ? realmGet$rspUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_videogo_model_v3_health_EcgLocalInfoRealmProxy aEcgLocalInfo = (com_videogo_model_v3_health_EcgLocalInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aEcgLocalInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEcgLocalInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aEcgLocalInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
