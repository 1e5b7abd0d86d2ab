/*
 * Maps HeartRateInfo objects onto rows of a Realm table whose primary key is the string column
 * pid, and maps rows back to objects. Static methods bring data in by copying unmanaged objects,
 * by parsing JSON, or by writing columns directly through native table calls, and
 * createDetachedCopy brings data back out as unmanaged objects. Instances are managed proxies.
 * Each one is built only after the thread-local BaseRealm.objectContext has been filled with a
 * realm, a row and column info. realm$injectObjectContext reads that context into proxyState and
 * columnInfo, and the static factories clear it afterwards. From then on, every getter and setter
 * reads or writes the bound row through the column keys that HeartRateInfoColumnInfo resolves by
 * name.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.videogo.model.v3.health.HeartRateInfo;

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
 * Managed form of HeartRateInfo. It overrides every realmGet$ and realmSet$ accessor so that reads
 * and writes go to the bound row, not to fields held in the object itself.
 */
public class com_videogo_model_v3_health_HeartRateInfoRealmProxy extends HeartRateInfo
    implements RealmObjectProxy
{

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised. getExpectedObjectSchemaInfo hands this same
     * instance to every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys for this proxy's table, taken from the thread-local context in
     * realm$injectObjectContext. Every accessor uses one of these keys to address its column.
     */
    private HeartRateInfoColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the excluded fields of this managed
     * object. It stays null until realm$injectObjectContext runs, and that method uses the null
     * check so it fills this field only once.
     */
    private ProxyState<HeartRateInfo> proxyState;

    /**
     * The body uses proxyState, which realm$injectObjectContext fills from
     * BaseRealm.objectContext. So callers must set that context before calling new, as
     * newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject do. Marking construction
     * finished switches every setter from the default-value path to normal row writes.
     */
    public com_videogo_model_v3_health_HeartRateInfoRealmProxy()
    {
        proxyState.setConstructionFinished();
    }

    /**
     * Creates a new row from every field of an unmanaged object and returns a proxy bound to that
     * row. The map is the identity cache for the current copy operation: if this source object was
     * already copied, the earlier proxy is returned, so one source never yields two rows. All 15
     * columns, pid included, go through one OsObjectBuilder, so the row is created with its
     * primary key already in place.
     */
    public static HeartRateInfo copy(Realm realm, HeartRateInfoColumnInfo columninfo, HeartRateInfo heartrateinfo, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set)
    {
        RealmObjectProxy cachedProxy = map.get(heartrateinfo);
        if (cachedProxy != null)
            return (HeartRateInfo)cachedProxy;
        Table table = realm.getTable(HeartRateInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, set);
        // Strings are passed as they are, so a null value leaves the nullable column null.
        builder.addString(columninfo.pidColKey, heartrateinfo.realmGet$pid());
        builder.addString(columninfo.userIdColKey, heartrateinfo.realmGet$userId());
        builder.addString(columninfo.memberIdColKey, heartrateinfo.realmGet$memberId());
        builder.addString(columninfo.serialColKey, heartrateinfo.realmGet$serial());
        builder.addString(columninfo.devTypeColKey, heartrateinfo.realmGet$devType());
        // The int fields are boxed as Integer, while the long fields time and saveTime are boxed
        // as Long. The builder stores both kinds in 64-bit integer columns.
        builder.addInteger(columninfo.syncColKey, Integer.valueOf(heartrateinfo.realmGet$sync()));
        builder.addInteger(columninfo.timeColKey, Long.valueOf(heartrateinfo.realmGet$time()));
        builder.addInteger(columninfo.valueColKey, Integer.valueOf(heartrateinfo.realmGet$value()));
        builder.addInteger(columninfo.measurementColKey, Integer.valueOf(heartrateinfo.realmGet$measurement()));
        builder.addInteger(columninfo.zoneColKey, Integer.valueOf(heartrateinfo.realmGet$zone()));
        builder.addInteger(columninfo.modelColKey, Integer.valueOf(heartrateinfo.realmGet$model()));
        builder.addInteger(columninfo.afStatusColKey, Integer.valueOf(heartrateinfo.realmGet$afStatus()));
        builder.addInteger(columninfo.saveTimeColKey, Long.valueOf(heartrateinfo.realmGet$saveTime()));
        builder.addInteger(columninfo.abnormalTypeColKey, Integer.valueOf(heartrateinfo.realmGet$abnormalType()));
        builder.addInteger(columninfo.sourceTagColKey, Integer.valueOf(heartrateinfo.realmGet$sourceTag()));
        // createNewObject makes the row, and newProxyInstance then wraps it, so the returned
        // object is managed by realm.
        com_videogo_model_v3_health_HeartRateInfoRealmProxy proxy = newProxyInstance(realm, builder.createNewObject());
        // Recorded after creation so that later lookups in the same operation reuse this proxy.
        map.put(heartrateinfo, proxy);
        return proxy;
    }

    /**
     * Entry point for putting an object into realm: it either inserts a new row or overwrites the
     * row that has the same pid. With update false it always ends in copy. With update true it
     * looks up pid and calls update when a row is found. Example: update is true and a row with
     * pid "a" exists, so a proxy for that row is built and update overwrites its columns with the
     * source's values. If no such row exists, canUpdate drops to false and copy inserts instead.
     */
    public static HeartRateInfo copyOrUpdate(Realm realm, HeartRateInfoColumnInfo columninfo, HeartRateInfo heartrateinfo, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set)
    {
        // A live managed object is checked first. Frozen objects skip this check and are copied as
        // if they were unmanaged.
        if (heartrateinfo instanceof RealmObjectProxy && !RealmObject.isFrozen(heartrateinfo))
        {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)heartrateinfo;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null)
            {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Objects belonging to another thread's Realm are rejected before anything is
                // written.
                if (otherRealm.threadId != realm.threadId)
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                // The object is already stored in this same Realm file, so it is returned
                // unchanged and nothing is copied.
                if (otherRealm.getPath().equals(realm.getPath()))
                    return heartrateinfo;
            }
        }
        // Fetched here and used below to bind the found row to a new proxy.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Same per-operation cache as in copy: a source copied earlier returns its earlier proxy.
        RealmObjectProxy cachedProxy = map.get(heartrateinfo);
        if (cachedProxy != null)
            return (HeartRateInfo)cachedProxy;
        com_videogo_model_v3_health_HeartRateInfoRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate)
        {
            Table table = realm.getTable(HeartRateInfo.class);
            long pidColKey = columninfo.pidColKey;
            String pid = heartrateinfo.realmGet$pid();
            long objectKey;
            // A null pid is a valid key value, so the lookup searches for the row whose pid is
            // null.
            if (pid == null)
            {
                objectKey = table.findFirstNull(pidColKey);
            } else
            {
                objectKey = table.findFirstString(pidColKey, pid);
            }
            // A result of -1 means no row has this pid, so the object is inserted rather than
            // updated.
            if (objectKey == -1L)
            {
                canUpdate = false;
            } else
            {
                try
                {
                    // The thread-local context must hold the found row while the proxy is
                    // constructed. The finally block clears it even if construction throws, so a
                    // later construction on this thread cannot pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(objectKey), columninfo, false, Collections.<String>emptyList());
                    realmObject = new com_videogo_model_v3_health_HeartRateInfoRealmProxy();
                    // Cached before update runs, so the same source maps to this existing-row
                    // proxy.
                    map.put(heartrateinfo, realmObject);
                }
                finally
                {
                    objectContext.clear();
                }
            }
        }
        // Only a found row reaches update. Every other case, including update false, goes to copy.
        if (canUpdate)
            return update(realm, columninfo, realmObject, heartrateinfo, map, set);
        else
            return copy(realm, columninfo, heartrateinfo, update, map, set);
    }

    /**
     * Resolves column keys from the given schema; see HeartRateInfoColumnInfo for how each key is
     * looked up by name.
     */
    public static HeartRateInfoColumnInfo createColumnInfo(OsSchemaInfo osschemainfo)
    {
        return new HeartRateInfoColumnInfo(osschemainfo);
    }

    /**
     * Makes an unmanaged HeartRateInfo holding the current values of a managed one. Returns null
     * for a null input or when currentDepth is greater than maxDepth. The map stores, for each
     * source, its copy and the smallest depth at which it was copied. A cached copy whose minDepth
     * is no deeper than the current depth is returned untouched. A copy cached at a deeper level
     * is refilled and its minDepth is lowered. Example: a copy cached at minDepth 2 is refilled by
     * a call at depth 1, which sets minDepth to 1. A later call at depth 3 then returns it as it
     * is.
     */
    public static HeartRateInfo createDetachedCopy(HeartRateInfo heartrateinfo, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map)
    {
        if (currentDepth > maxDepth || heartrateinfo == null)
            return null;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = map.get(heartrateinfo);
        HeartRateInfo unmanagedObject;
        if (cachedObject == null)
        {
            unmanagedObject = new HeartRateInfo();
            // Registered before the fields are filled, so a repeat of the same source later in
            // this operation finds it.
            map.put(heartrateinfo, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else
        if (currentDepth >= cachedObject.minDepth)
        {
            return (HeartRateInfo)cachedObject.object;
        } else
        {
            unmanagedObject = (HeartRateInfo)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm)((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRealm$realm();
        // Each value is read through the managed getters, so every read first checks that the
        // source's Realm is still valid.
        unmanagedObject.realmSet$pid(heartrateinfo.realmGet$pid());
        unmanagedObject.realmSet$userId(heartrateinfo.realmGet$userId());
        unmanagedObject.realmSet$memberId(heartrateinfo.realmGet$memberId());
        unmanagedObject.realmSet$serial(heartrateinfo.realmGet$serial());
        unmanagedObject.realmSet$devType(heartrateinfo.realmGet$devType());
        unmanagedObject.realmSet$sync(heartrateinfo.realmGet$sync());
        unmanagedObject.realmSet$time(heartrateinfo.realmGet$time());
        unmanagedObject.realmSet$value(heartrateinfo.realmGet$value());
        unmanagedObject.realmSet$measurement(heartrateinfo.realmGet$measurement());
        unmanagedObject.realmSet$zone(heartrateinfo.realmGet$zone());
        unmanagedObject.realmSet$model(heartrateinfo.realmGet$model());
        unmanagedObject.realmSet$afStatus(heartrateinfo.realmGet$afStatus());
        unmanagedObject.realmSet$saveTime(heartrateinfo.realmGet$saveTime());
        unmanagedObject.realmSet$abnormalType(heartrateinfo.realmGet$abnormalType());
        unmanagedObject.realmSet$sourceTag(heartrateinfo.realmGet$sourceTag());
        return unmanagedObject;
    }

    /**
     * Describes the table this proxy expects: 15 persisted properties in column order, with pid as
     * the primary key. In each addPersistedProperty call the three flags are primary key, indexed
     * and required. So the five string columns are nullable and the ten integer columns are
     * required, which is why both JSON readers reject null for the integer fields.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo()
    {
        // The capacity of 15 persisted and 0 computed properties matches the calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "HeartRateInfo", false, 15, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        // Only pid is marked as the primary key. The key lookups in copyOrUpdate, in the JSON
        // readers and in the insert methods all search this column.
        builder.addPersistedProperty("", "pid", stringType, true, false, false);
        builder.addPersistedProperty("", "userId", stringType, false, false, false);
        builder.addPersistedProperty("", "memberId", stringType, false, false, false);
        builder.addPersistedProperty("", "serial", stringType, false, false, false);
        builder.addPersistedProperty("", "devType", stringType, false, false, false);
        RealmFieldType integerType = RealmFieldType.INTEGER;
        // Required integer column: it cannot hold null, and the same holds for the nine integer
        // columns after it.
        builder.addPersistedProperty("", "sync", integerType, false, false, true);
        builder.addPersistedProperty("", "time", integerType, false, false, true);
        builder.addPersistedProperty("", "value", integerType, false, false, true);
        builder.addPersistedProperty("", "measurement", integerType, false, false, true);
        builder.addPersistedProperty("", "zone", integerType, false, false, true);
        builder.addPersistedProperty("", "model", integerType, false, false, true);
        builder.addPersistedProperty("", "afStatus", integerType, false, false, true);
        builder.addPersistedProperty("", "saveTime", integerType, false, false, true);
        builder.addPersistedProperty("", "abnormalType", integerType, false, false, true);
        builder.addPersistedProperty("", "sourceTag", integerType, false, false, true);
        return builder.build();
    }

    /**
     * Writes one JSON object into realm. With update true, an existing row with a matching pid is
     * reused. Otherwise a new object is created with the JSON pid as its primary key. Only keys
     * present in the JSON are written, so an updated row keeps its old values for absent keys, and
     * a new row keeps the values it was created with.
     */
    public static HeartRateInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject jsonobject, boolean update)
        throws JSONException
    {
        List<String> excludeFields = Collections.emptyList();
        com_videogo_model_v3_health_HeartRateInfoRealmProxy proxy = null;
        if (update)
        {
            Table table = realm.getTable(HeartRateInfo.class);
            // Column keys come from the Realm's schema here, because this method receives no
            // column info from its caller.
            long pidColKey = ((HeartRateInfoColumnInfo)realm.getSchema().getColumnInfo(HeartRateInfo.class)).pidColKey;
            long objectKey;
            // The isNull method of org.json is true both for an explicit null and for an absent
            // key. So a JSON object that lacks pid searches for the row whose pid is null.
            if (jsonobject.isNull("pid"))
            {
                objectKey = table.findFirstNull(pidColKey);
            } else
            {
                objectKey = table.findFirstString(pidColKey, jsonobject.getString("pid"));
            }
            // When no row matches, proxy stays null and the object is created below, just as when
            // update is false.
            if (objectKey != -1L)
            {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try
                {
                    // Binds the found row the same way copyOrUpdate does, clearing the context in
                    // the finally block.
                    objectContext.set(realm, table.getUncheckedRow(objectKey), realm.getSchema().getColumnInfo(HeartRateInfo.class), false, Collections.<String>emptyList());
                    proxy = new com_videogo_model_v3_health_HeartRateInfoRealmProxy();
                }
                finally
                {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Here the pid key must be present,
        // although its value may be null.
        if (proxy == null)
        {
            if (!jsonobject.has("pid"))
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
            // createObjectInternal creates the row with its primary key already set. So pid is
            // never written through realmSet$pid, which throws on a finished proxy.
            if (jsonobject.isNull("pid"))
                proxy = (com_videogo_model_v3_health_HeartRateInfoRealmProxy)realm.createObjectInternal(HeartRateInfo.class, null, true, excludeFields);
            else
                proxy = (com_videogo_model_v3_health_HeartRateInfoRealmProxy)realm.createObjectInternal(HeartRateInfo.class, jsonobject.getString("pid"), true, excludeFields);
        }
        // String columns accept an explicit null, and a missing key leaves the column unchanged.
        // The four string fields below follow the same pattern.
        if (jsonobject.has("userId"))
        {
            if (jsonobject.isNull("userId"))
                proxy.realmSet$userId(null);
            else
                proxy.realmSet$userId(jsonobject.getString("userId"));
        }
        if (jsonobject.has("memberId"))
        {
            if (jsonobject.isNull("memberId"))
                proxy.realmSet$memberId(null);
            else
                proxy.realmSet$memberId(jsonobject.getString("memberId"));
        }
        if (jsonobject.has("serial"))
        {
            if (jsonobject.isNull("serial"))
                proxy.realmSet$serial(null);
            else
                proxy.realmSet$serial(jsonobject.getString("serial"));
        }
        if (jsonobject.has("devType"))
        {
            if (jsonobject.isNull("devType"))
                proxy.realmSet$devType(null);
            else
                proxy.realmSet$devType(jsonobject.getString("devType"));
        }
        // The integer columns are required, so an explicit null throws IllegalArgumentException. A
        // missing key leaves the column as it was.
        if (jsonobject.has("sync"))
        {
            if (jsonobject.isNull("sync"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
            // getInt accepts a JSON number or a numeric string that org.json can convert. A value
            // of any other type throws JSONException.
            proxy.realmSet$sync(jsonobject.getInt("sync"));
        }
        if (jsonobject.has("time"))
        {
            if (jsonobject.isNull("time"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            // time and saveTime are read with getLong because those fields are long. The other
            // integer fields use getInt.
            proxy.realmSet$time(jsonobject.getLong("time"));
        }
        if (jsonobject.has("value"))
        {
            if (jsonobject.isNull("value"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
            proxy.realmSet$value(jsonobject.getInt("value"));
        }
        if (jsonobject.has("measurement"))
        {
            if (jsonobject.isNull("measurement"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'measurement' to null.");
            proxy.realmSet$measurement(jsonobject.getInt("measurement"));
        }
        if (jsonobject.has("zone"))
        {
            if (jsonobject.isNull("zone"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'zone' to null.");
            proxy.realmSet$zone(jsonobject.getInt("zone"));
        }
        if (jsonobject.has("model"))
        {
            if (jsonobject.isNull("model"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'model' to null.");
            proxy.realmSet$model(jsonobject.getInt("model"));
        }
        if (jsonobject.has("afStatus"))
        {
            if (jsonobject.isNull("afStatus"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'afStatus' to null.");
            proxy.realmSet$afStatus(jsonobject.getInt("afStatus"));
        }
        if (jsonobject.has("saveTime"))
        {
            if (jsonobject.isNull("saveTime"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
            proxy.realmSet$saveTime(jsonobject.getLong("saveTime"));
        }
        if (jsonobject.has("abnormalType"))
        {
            if (jsonobject.isNull("abnormalType"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'abnormalType' to null.");
            proxy.realmSet$abnormalType(jsonobject.getInt("abnormalType"));
        }
        if (jsonobject.has("sourceTag"))
        {
            if (jsonobject.isNull("sourceTag"))
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
            proxy.realmSet$sourceTag(jsonobject.getInt("sourceTag"));
        }
        return proxy;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged HeartRateInfo, then stores it with
     * copyToRealmOrUpdate. So an existing row with the same pid is overwritten, and otherwise a
     * new row is inserted. The reader must be positioned at the start of an object. Keys may come
     * in any order.
     */
    @TargetApi(11)
    public static HeartRateInfo createUsingJsonStream(Realm realm, JsonReader jsonreader)
        throws IOException
    {
        HeartRateInfo heartrateinfo = new HeartRateInfo();
        // Tracks whether pid appeared at all, because a null pid still counts as present.
        boolean jsonHasPrimaryKey = false;
        jsonreader.beginObject();
        while (jsonreader.hasNext())
        {
            String name = jsonreader.nextName();
            // Each branch consumes exactly one value. Otherwise the next nextName call would meet
            // a value token instead of a name.
            if (name.equals("pid"))
            {
                if (jsonreader.peek() != JsonToken.NULL)
                {
                    heartrateinfo.realmSet$pid(jsonreader.nextString());
                } else
                {
                    // A null token must still be consumed before the field is set to null, or the
                    // reader would stay on it.
                    jsonreader.skipValue();
                    heartrateinfo.realmSet$pid(null);
                }
                // Set for a null pid too, since null is an allowed key value.
                jsonHasPrimaryKey = true;
            } else
            if (name.equals("userId"))
            {
                if (jsonreader.peek() != JsonToken.NULL)
                {
                    heartrateinfo.realmSet$userId(jsonreader.nextString());
                } else
                {
                    jsonreader.skipValue();
                    heartrateinfo.realmSet$userId(null);
                }
            } else
            if (name.equals("memberId"))
            {
                if (jsonreader.peek() != JsonToken.NULL)
                {
                    heartrateinfo.realmSet$memberId(jsonreader.nextString());
                } else
                {
                    jsonreader.skipValue();
                    heartrateinfo.realmSet$memberId(null);
                }
            } else
            if (name.equals("serial"))
            {
                if (jsonreader.peek() != JsonToken.NULL)
                {
                    heartrateinfo.realmSet$serial(jsonreader.nextString());
                } else
                {
                    jsonreader.skipValue();
                    heartrateinfo.realmSet$serial(null);
                }
            } else
            if (name.equals("devType"))
            {
                if (jsonreader.peek() != JsonToken.NULL)
                {
                    heartrateinfo.realmSet$devType(jsonreader.nextString());
                } else
                {
                    jsonreader.skipValue();
                    heartrateinfo.realmSet$devType(null);
                }
            } else
            if (name.equals("sync"))
            {
                // Null is rejected for every integer field. The null token is consumed before the
                // exception is thrown.
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
                }
                heartrateinfo.realmSet$sync(jsonreader.nextInt());
            } else
            if (name.equals("time"))
            {
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                }
                // time is read with nextLong, matching its long field. saveTime below does the
                // same.
                heartrateinfo.realmSet$time(jsonreader.nextLong());
            } else
            if (name.equals("value"))
            {
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'value' to null.");
                }
                heartrateinfo.realmSet$value(jsonreader.nextInt());
            } else
            if (name.equals("measurement"))
            {
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'measurement' to null.");
                }
                heartrateinfo.realmSet$measurement(jsonreader.nextInt());
            } else
            if (name.equals("zone"))
            {
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'zone' to null.");
                }
                heartrateinfo.realmSet$zone(jsonreader.nextInt());
            } else
            if (name.equals("model"))
            {
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'model' to null.");
                }
                heartrateinfo.realmSet$model(jsonreader.nextInt());
            } else
            if (name.equals("afStatus"))
            {
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'afStatus' to null.");
                }
                heartrateinfo.realmSet$afStatus(jsonreader.nextInt());
            } else
            if (name.equals("saveTime"))
            {
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'saveTime' to null.");
                }
                heartrateinfo.realmSet$saveTime(jsonreader.nextLong());
            } else
            if (name.equals("abnormalType"))
            {
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'abnormalType' to null.");
                }
                heartrateinfo.realmSet$abnormalType(jsonreader.nextInt());
            } else
            if (name.equals("sourceTag"))
            {
                if (jsonreader.peek() == JsonToken.NULL)
                {
                    jsonreader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sourceTag' to null.");
                }
                heartrateinfo.realmSet$sourceTag(jsonreader.nextInt());
            } else
            {
                // Names not handled above are consumed and ignored, together with any nested
                // objects or arrays they hold.
                jsonreader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader stays in step.
        jsonreader.endObject();
        // The pid check runs only after the whole object has been read, so an object without pid
        // is consumed to its end before the failure.
        if (!jsonHasPrimaryKey)
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pid'.");
        // Unlike createOrUpdateUsingJsonObject, all fields are written here. Fields absent from
        // the stream carry whatever a freshly built HeartRateInfo holds.
        return realm.copyToRealmOrUpdate(heartrateinfo);
    }

    /**
     * Returns the shared schema description built when the class was initialised.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo()
    {
        return expectedObjectSchemaInfo;
    }

    /**
     * Writes one object straight into the table through native calls, without creating a proxy,
     * and returns its object key. Unlike insertOrUpdate, an existing row with the same pid is an
     * error: throwDuplicatePrimaryKeyException is called instead of writing. The map records the
     * key for each source object.
     */
    public static long insert(Realm realm, HeartRateInfo heartrateinfo, Map<RealmModel, Long> map)
    {
        if (heartrateinfo instanceof RealmObjectProxy && !RealmObject.isFrozen(heartrateinfo))
        {
            // An object already managed by this Realm file is not written again, and its existing
            // key is returned.
            if (((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
                return ((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(HeartRateInfo.class);
        // The native table pointer is read once here and then used for every set call below.
        long tableNativePtr = table.getNativePtr();
        HeartRateInfoColumnInfo heartrateinfocolumninfo = (HeartRateInfoColumnInfo)realm.getSchema().getColumnInfo(HeartRateInfo.class);
        long pidColKey = heartrateinfocolumninfo.pidColKey;
        String pid = heartrateinfo.realmGet$pid();
        long objectKey;
        if (pid == null)
        {
            objectKey = Table.nativeFindFirstNull(tableNativePtr, pidColKey);
        } else
        {
            objectKey = Table.nativeFindFirstString(tableNativePtr, pidColKey, pid);
        }
        // A result of -1 means no row has this pid. createRowWithPrimaryKey then makes a row with
        // pid already set.
        if (objectKey == -1L)
            objectKey = OsObject.createRowWithPrimaryKey(table, pidColKey, pid);
        else
            Table.throwDuplicatePrimaryKeyException(pid);
        map.put(heartrateinfo, Long.valueOf(objectKey));
        String userId = heartrateinfo.realmGet$userId();
        // Null strings are skipped, because a freshly created row already holds null in these
        // nullable columns.
        if (userId != null)
            Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.userIdColKey, objectKey, userId, false);
        String memberId = heartrateinfo.realmGet$memberId();
        if (memberId != null)
            Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.memberIdColKey, objectKey, memberId, false);
        String serial = heartrateinfo.realmGet$serial();
        if (serial != null)
            Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.serialColKey, objectKey, serial, false);
        String devType = heartrateinfo.realmGet$devType();
        if (devType != null)
            Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.devTypeColKey, objectKey, devType, false);
        // The final false on each native set marks the write as a normal value rather than a
        // default.
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.syncColKey, objectKey, heartrateinfo.realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.timeColKey, objectKey, heartrateinfo.realmGet$time(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.valueColKey, objectKey, heartrateinfo.realmGet$value(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.measurementColKey, objectKey, heartrateinfo.realmGet$measurement(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.zoneColKey, objectKey, heartrateinfo.realmGet$zone(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.modelColKey, objectKey, heartrateinfo.realmGet$model(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.afStatusColKey, objectKey, heartrateinfo.realmGet$afStatus(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.saveTimeColKey, objectKey, heartrateinfo.realmGet$saveTime(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.abnormalTypeColKey, objectKey, heartrateinfo.realmGet$abnormalType(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.sourceTagColKey, objectKey, heartrateinfo.realmGet$sourceTag(), false);
        return objectKey;
    }

    /**
     * Same as insert, except that an existing row with the same pid is reused instead of rejected,
     * and every column is overwritten. The return value is the key of the row that was written or
     * reused.
     */
    public static long insertOrUpdate(Realm realm, HeartRateInfo heartrateinfo, Map<RealmModel, Long> map)
    {
        if (heartrateinfo instanceof RealmObjectProxy && !RealmObject.isFrozen(heartrateinfo))
        {
            if (((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
                return ((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(HeartRateInfo.class);
        long tableNativePtr = table.getNativePtr();
        HeartRateInfoColumnInfo heartrateinfocolumninfo = (HeartRateInfoColumnInfo)realm.getSchema().getColumnInfo(HeartRateInfo.class);
        long pidColKey = heartrateinfocolumninfo.pidColKey;
        String pid = heartrateinfo.realmGet$pid();
        long foundKey;
        if (pid == null)
        {
            foundKey = Table.nativeFindFirstNull(tableNativePtr, pidColKey);
        } else
        {
            foundKey = Table.nativeFindFirstString(tableNativePtr, pidColKey, pid);
        }
        long objectKey;
        // Both outcomes continue to the same column writes, so a reused row ends up with exactly
        // the source's values.
        if (foundKey == -1L)
            objectKey = OsObject.createRowWithPrimaryKey(table, pidColKey, pid);
        else
            objectKey = foundKey;
        map.put(heartrateinfo, Long.valueOf(objectKey));
        // Nulls are written explicitly here, because a reused row may still hold an older non-null
        // value that has to be cleared.
        String value = heartrateinfo.realmGet$userId();
        if (value != null)
            Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.userIdColKey, objectKey, value, false);
        else
            Table.nativeSetNull(tableNativePtr, heartrateinfocolumninfo.userIdColKey, objectKey, false);
        value = heartrateinfo.realmGet$memberId();
        if (value != null)
            Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.memberIdColKey, objectKey, value, false);
        else
            Table.nativeSetNull(tableNativePtr, heartrateinfocolumninfo.memberIdColKey, objectKey, false);
        value = heartrateinfo.realmGet$serial();
        if (value != null)
            Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.serialColKey, objectKey, value, false);
        else
            Table.nativeSetNull(tableNativePtr, heartrateinfocolumninfo.serialColKey, objectKey, false);
        value = heartrateinfo.realmGet$devType();
        if (value != null)
            Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.devTypeColKey, objectKey, value, false);
        else
            Table.nativeSetNull(tableNativePtr, heartrateinfocolumninfo.devTypeColKey, objectKey, false);
        // Integer columns are always overwritten, since the int and long fields cannot be null.
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.syncColKey, objectKey, heartrateinfo.realmGet$sync(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.timeColKey, objectKey, heartrateinfo.realmGet$time(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.valueColKey, objectKey, heartrateinfo.realmGet$value(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.measurementColKey, objectKey, heartrateinfo.realmGet$measurement(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.zoneColKey, objectKey, heartrateinfo.realmGet$zone(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.modelColKey, objectKey, heartrateinfo.realmGet$model(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.afStatusColKey, objectKey, heartrateinfo.realmGet$afStatus(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.saveTimeColKey, objectKey, heartrateinfo.realmGet$saveTime(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.abnormalTypeColKey, objectKey, heartrateinfo.realmGet$abnormalType(), false);
        Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.sourceTagColKey, objectKey, heartrateinfo.realmGet$sourceTag(), false);
        return objectKey;
    }

    /**
     * Binds a row to a new proxy through the thread-local context. The context is filled,
     * construction reads it through realm$injectObjectContext, and it is cleared straight
     * afterwards so it cannot reach another construction. acceptDefaultValue is false, so setter
     * calls made while the object is still under construction are ignored.
     */
    public static com_videogo_model_v3_health_HeartRateInfoRealmProxy newProxyInstance(BaseRealm baserealm, Row row)
    {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(baserealm, row, baserealm.getSchema().getColumnInfo(HeartRateInfo.class), false, Collections.<String>emptyList());
        com_videogo_model_v3_health_HeartRateInfoRealmProxy proxy = new com_videogo_model_v3_health_HeartRateInfoRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Overwrites the row behind the managed proxy heartrateinfo with every value of
     * heartrateinfo1, the incoming object, and returns the managed proxy. All 15 columns are added
     * to the builder, so a null string in the source clears the matching nullable column.
     */
    public static HeartRateInfo update(Realm realm, HeartRateInfoColumnInfo columninfo, HeartRateInfo heartrateinfo, HeartRateInfo heartrateinfo1, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set)
    {
        Table table = realm.getTable(HeartRateInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, set);
        builder.addString(columninfo.pidColKey, heartrateinfo1.realmGet$pid());
        builder.addString(columninfo.userIdColKey, heartrateinfo1.realmGet$userId());
        builder.addString(columninfo.memberIdColKey, heartrateinfo1.realmGet$memberId());
        builder.addString(columninfo.serialColKey, heartrateinfo1.realmGet$serial());
        builder.addString(columninfo.devTypeColKey, heartrateinfo1.realmGet$devType());
        builder.addInteger(columninfo.syncColKey, Integer.valueOf(heartrateinfo1.realmGet$sync()));
        builder.addInteger(columninfo.timeColKey, Long.valueOf(heartrateinfo1.realmGet$time()));
        builder.addInteger(columninfo.valueColKey, Integer.valueOf(heartrateinfo1.realmGet$value()));
        builder.addInteger(columninfo.measurementColKey, Integer.valueOf(heartrateinfo1.realmGet$measurement()));
        builder.addInteger(columninfo.zoneColKey, Integer.valueOf(heartrateinfo1.realmGet$zone()));
        builder.addInteger(columninfo.modelColKey, Integer.valueOf(heartrateinfo1.realmGet$model()));
        builder.addInteger(columninfo.afStatusColKey, Integer.valueOf(heartrateinfo1.realmGet$afStatus()));
        builder.addInteger(columninfo.saveTimeColKey, Long.valueOf(heartrateinfo1.realmGet$saveTime()));
        builder.addInteger(columninfo.abnormalTypeColKey, Integer.valueOf(heartrateinfo1.realmGet$abnormalType()));
        builder.addInteger(columninfo.sourceTagColKey, Integer.valueOf(heartrateinfo1.realmGet$sourceTag()));
        // Applies the collected values to the existing row that has the pid added first, rather
        // than creating a row.
        builder.updateExistingTopLevelObject();
        return heartrateinfo;
    }

    /**
     * Two proxies are equal only when they point at the same row in the same state: same Realm
     * file path, same frozen state, same version, same table name and same object key. A plain
     * HeartRateInfo never equals a proxy, because the getClass check requires the exact same
     * class.
     */
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        com_videogo_model_v3_health_HeartRateInfoRealmProxy otherProxy = (com_videogo_model_v3_health_HeartRateInfoRealmProxy)other;
        BaseRealm basereal = proxyState.getRealm$realm();
        BaseRealm otherRealm = otherProxy.proxyState.getRealm$realm();
        String path = basereal.getPath();
        String otherPath = otherRealm.getPath();
        // A null path equals only another null path. The same null-safe test is applied to the
        // table names below.
        if (path == null ? otherPath != null : !path.equals(otherPath))
            return false;
        if (basereal.isFrozen() != otherRealm.isFrozen())
            return false;
        // The version must match as well, so two frozen proxies of one row taken at different
        // versions are not equal.
        if (!basereal.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID()))
            return false;
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherProxy.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName))
            return false;
        return proxyState.getRow$realm().getObjectKey() == otherProxy.proxyState.getRow$realm().getObjectKey();
    }

    /**
     * Combines the path, the table name and the object key with multipliers 17 and 31, where 527
     * is 17 times 31. Example: path hash 0, table hash 0 and key 5 give (527×31+0)×31+5 = 506452.
     * Frozen state and version are left out, so proxies that are equal under equals always get the
     * same hash.
     */
    @Override
    public int hashCode()
    {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();
        int tableHash = 0;
        int realmHash;
        if (realmName != null)
            realmHash = realmName.hashCode();
        else
            realmHash = 0;
        if (tableName != null)
            tableHash = tableName.hashCode();
        // The key is folded by xoring its high and low 32 bits before the int cast. Overflow in
        // the arithmetic simply wraps.
        return ((realmHash + 527) * 31 + tableHash) * 31 + (int)(objectKey >>> 32 ^ objectKey);
    }

    /**
     * Runs once per instance: if proxyState is already set, it returns at once. It copies the
     * realm, row, column info, default-value flag and excluded fields from the thread-local
     * context, so a caller must fill that context before the object is built.
     */
    @Override
    public void realm$injectObjectContext()
    {
        if (proxyState != null)
            return;
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        columnInfo = (HeartRateInfoColumnInfo)objectContext.getColumnInfo();
        proxyState = new ProxyState<HeartRateInfo>(this);
        proxyState.setRealm$realm(objectContext.getRealm());
        proxyState.setRow$realm(objectContext.getRow());
        proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    @Override
    public int realmGet$abnormalType()
    {
        // Every field getter first checks that the Realm is still valid, then reads its column
        // through the key in columnInfo.
        proxyState.getRealm$realm().checkIfValid();
        // The column holds 64-bit values, so the int getters cast and keep only the low 32 bits. A
        // stored 4294967297 would read as 1.
        return (int)proxyState.getRow$realm().getLong(columnInfo.abnormalTypeColKey);
    }

    @Override
    public int realmGet$afStatus()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.afStatusColKey);
    }

    /**
     * String columns are nullable, so this getter and the other string getters can return null.
     */
    @Override
    public String realmGet$devType()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.devTypeColKey);
    }

    @Override
    public int realmGet$measurement()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.measurementColKey);
    }

    @Override
    public String realmGet$memberId()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.memberIdColKey);
    }

    @Override
    public int realmGet$model()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.modelColKey);
    }

    @Override
    public String realmGet$pid()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pidColKey);
    }

    /**
     * Returns the state with no validity check, unlike the field getters.
     */
    @Override
    public ProxyState<?> realmGet$proxyState()
    {
        return proxyState;
    }

    @Override
    public long realmGet$saveTime()
    {
        proxyState.getRealm$realm().checkIfValid();
        // time and saveTime are returned as long without a cast, so no bits are lost.
        return proxyState.getRow$realm().getLong(columnInfo.saveTimeColKey);
    }

    @Override
    public String realmGet$serial()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.serialColKey);
    }

    @Override
    public int realmGet$sourceTag()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.sourceTagColKey);
    }

    @Override
    public int realmGet$sync()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.syncColKey);
    }

    @Override
    public long realmGet$time()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.timeColKey);
    }

    @Override
    public String realmGet$userId()
    {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    @Override
    public int realmGet$value()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.valueColKey);
    }

    @Override
    public int realmGet$zone()
    {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.zoneColKey);
    }

    /**
     * Outside construction, the value is written to the row after the validity check. During
     * construction, a write happens only when the context allowed default values, and it is
     * flagged as a default by the final true. Otherwise the call is ignored. Every setter below
     * except realmSet$pid follows this pattern.
     */
    @Override
    public void realmSet$abnormalType(int value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.abnormalTypeColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.abnormalTypeColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$afStatus(int value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.afStatusColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.afStatusColKey, row.getObjectKey(), value, true);
    }

    /**
     * A null value clears the column. Both the normal path and the default-value path handle null
     * this way.
     */
    @Override
    public void realmSet$devType(String value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if(value == null) {
                proxyState.getRow$realm().setNull(columnInfo.devTypeColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.devTypeColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        if(value == null)
            row.getTable().setNull(columnInfo.devTypeColKey, row.getObjectKey(), true);
        else
            row.getTable().setString(columnInfo.devTypeColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$measurement(int value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.measurementColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.measurementColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$memberId(String value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if(value == null) {
                proxyState.getRow$realm().setNull(columnInfo.memberIdColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.memberIdColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        if(value == null)
            row.getTable().setNull(columnInfo.memberIdColKey, row.getObjectKey(), true);
        else
            row.getTable().setString(columnInfo.memberIdColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$model(int value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.modelColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.modelColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$pid(String value)
    {
        // the primary key is only written while the object is being built
        if(!proxyState.isUnderConstruction()) {
            // Once the object is built, any attempt to change pid fails, after a validity check.
            // During construction the call does nothing, because the key is set when the row is
            // created.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'pid' cannot be changed after object was created.");
        }
    }

    /**
     * Takes a long, matching the 64-bit column, so no narrowing happens on write.
     */
    @Override
    public void realmSet$saveTime(long value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.saveTimeColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.saveTimeColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$serial(String value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if(value == null) {
                proxyState.getRow$realm().setNull(columnInfo.serialColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.serialColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        if(value == null)
            row.getTable().setNull(columnInfo.serialColKey, row.getObjectKey(), true);
        else
            row.getTable().setString(columnInfo.serialColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$sourceTag(int value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sourceTagColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.sourceTagColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$sync(int value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.syncColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.syncColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$time(long value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.timeColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.timeColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$userId(String value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if(value == null) {
                proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        if(value == null)
            row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
        else
            row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$value(int value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.valueColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.valueColKey, row.getObjectKey(), value, true);
    }

    @Override
    public void realmSet$zone(int value)
    {
        if(!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.zoneColKey, value);
            return;
        }
        if(!proxyState.getAcceptDefaultValue$realm())
            return;
        Row row = proxyState.getRow$realm();
        row.getTable().setLong(columnInfo.zoneColKey, row.getObjectKey(), value, true);
    }

    /**
     * Batch form of insert: the table pointer and column keys are looked up once, then each object
     * is written. Objects already in the map are skipped, so a source repeated in the iterator is
     * written only once. A pid already present in the table, including one written earlier in this
     * batch by a different object, makes throwDuplicatePrimaryKeyException fail.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> iterator, Map<RealmModel, Long> map)
    {
        Table table = realm.getTable(HeartRateInfo.class);
        long tableNativePtr = table.getNativePtr();
        HeartRateInfoColumnInfo heartrateinfocolumninfo = (HeartRateInfoColumnInfo)realm.getSchema().getColumnInfo(HeartRateInfo.class);
        long pidColKey = heartrateinfocolumninfo.pidColKey;
        while (iterator.hasNext())
        {
            // The cast requires the iterator to yield only HeartRateInfo objects.
            HeartRateInfo heartrateinfo = (HeartRateInfo)iterator.next();
            if (map.containsKey(heartrateinfo))
                continue;
            // Managed objects from this same Realm file only have their existing key recorded.
            if ((heartrateinfo instanceof RealmObjectProxy) && !RealmObject.isFrozen(heartrateinfo) && ((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
            {
                map.put(heartrateinfo, Long.valueOf(((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRow$realm().getObjectKey()));
                continue;
            }
            // The variable s holds the pid first and is then reused for each string field.
            String s = heartrateinfo.realmGet$pid();
            long objectKey;
            if (s == null)
            {
                objectKey = Table.nativeFindFirstNull(tableNativePtr, pidColKey);
            } else
            {
                objectKey = Table.nativeFindFirstString(tableNativePtr, pidColKey, s);
            }
            if (objectKey == -1L)
                objectKey = OsObject.createRowWithPrimaryKey(table, pidColKey, s);
            else
                Table.throwDuplicatePrimaryKeyException(s);
            // Recorded before the column writes, matching the single-object insert.
            map.put(heartrateinfo, Long.valueOf(objectKey));
            s = heartrateinfo.realmGet$userId();
            if (s != null)
                Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.userIdColKey, objectKey, s, false);
            s = heartrateinfo.realmGet$memberId();
            if (s != null)
                Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.memberIdColKey, objectKey, s, false);
            s = heartrateinfo.realmGet$serial();
            if (s != null)
                Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.serialColKey, objectKey, s, false);
            s = heartrateinfo.realmGet$devType();
            if (s != null)
                Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.devTypeColKey, objectKey, s, false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.syncColKey, objectKey, heartrateinfo.realmGet$sync(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.timeColKey, objectKey, heartrateinfo.realmGet$time(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.valueColKey, objectKey, heartrateinfo.realmGet$value(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.measurementColKey, objectKey, heartrateinfo.realmGet$measurement(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.zoneColKey, objectKey, heartrateinfo.realmGet$zone(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.modelColKey, objectKey, heartrateinfo.realmGet$model(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.afStatusColKey, objectKey, heartrateinfo.realmGet$afStatus(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.saveTimeColKey, objectKey, heartrateinfo.realmGet$saveTime(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.abnormalTypeColKey, objectKey, heartrateinfo.realmGet$abnormalType(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.sourceTagColKey, objectKey, heartrateinfo.realmGet$sourceTag(), false);
        }
    }

    /**
     * Batch form of insertOrUpdate: an existing row with the same pid is reused, and all columns
     * are overwritten, nulls included. If two different objects in the batch share a pid, both
     * write to the same row, and the later object's values remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> iterator, Map<RealmModel, Long> map)
    {
        Table table = realm.getTable(HeartRateInfo.class);
        long tableNativePtr = table.getNativePtr();
        HeartRateInfoColumnInfo heartrateinfocolumninfo = (HeartRateInfoColumnInfo)realm.getSchema().getColumnInfo(HeartRateInfo.class);
        long pidColKey = heartrateinfocolumninfo.pidColKey;
        while (iterator.hasNext())
        {
            HeartRateInfo heartrateinfo = (HeartRateInfo)iterator.next();
            if (map.containsKey(heartrateinfo))
                continue;
            if ((heartrateinfo instanceof RealmObjectProxy) && !RealmObject.isFrozen(heartrateinfo) && ((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
            {
                map.put(heartrateinfo, Long.valueOf(((RealmObjectProxy)heartrateinfo).realmGet$proxyState().getRow$realm().getObjectKey()));
                continue;
            }
            String s = heartrateinfo.realmGet$pid();
            long objectKey;
            if (s == null)
            {
                objectKey = Table.nativeFindFirstNull(tableNativePtr, pidColKey);
            } else
            {
                objectKey = Table.nativeFindFirstString(tableNativePtr, pidColKey, s);
            }
            // A missing row is created. An existing row is simply reused, with no duplicate error
            // as there is in insert.
            if (objectKey == -1L)
                objectKey = OsObject.createRowWithPrimaryKey(table, pidColKey, s);
            map.put(heartrateinfo, Long.valueOf(objectKey));
            s = heartrateinfo.realmGet$userId();
            // Null strings are written explicitly, so a reused row cannot keep a stale value.
            if (s != null)
                Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.userIdColKey, objectKey, s, false);
            else
                Table.nativeSetNull(tableNativePtr, heartrateinfocolumninfo.userIdColKey, objectKey, false);
            s = heartrateinfo.realmGet$memberId();
            if (s != null)
                Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.memberIdColKey, objectKey, s, false);
            else
                Table.nativeSetNull(tableNativePtr, heartrateinfocolumninfo.memberIdColKey, objectKey, false);
            s = heartrateinfo.realmGet$serial();
            if (s != null)
                Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.serialColKey, objectKey, s, false);
            else
                Table.nativeSetNull(tableNativePtr, heartrateinfocolumninfo.serialColKey, objectKey, false);
            s = heartrateinfo.realmGet$devType();
            if (s != null)
                Table.nativeSetString(tableNativePtr, heartrateinfocolumninfo.devTypeColKey, objectKey, s, false);
            else
                Table.nativeSetNull(tableNativePtr, heartrateinfocolumninfo.devTypeColKey, objectKey, false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.syncColKey, objectKey, heartrateinfo.realmGet$sync(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.timeColKey, objectKey, heartrateinfo.realmGet$time(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.valueColKey, objectKey, heartrateinfo.realmGet$value(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.measurementColKey, objectKey, heartrateinfo.realmGet$measurement(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.zoneColKey, objectKey, heartrateinfo.realmGet$zone(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.modelColKey, objectKey, heartrateinfo.realmGet$model(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.afStatusColKey, objectKey, heartrateinfo.realmGet$afStatus(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.saveTimeColKey, objectKey, heartrateinfo.realmGet$saveTime(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.abnormalTypeColKey, objectKey, heartrateinfo.realmGet$abnormalType(), false);
            Table.nativeSetLong(tableNativePtr, heartrateinfocolumninfo.sourceTagColKey, objectKey, heartrateinfo.realmGet$sourceTag(), false);
        }
    }

    /**
     * Schema name of this class. It is the same name that ClassNameHelper.INTERNAL_CLASS_NAME
     * holds and that HeartRateInfoColumnInfo looks up.
     */
    public static String getSimpleClassName()
    {
        return "HeartRateInfo";
    }


    /**
     * Exposes the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper
    {

        public static final String INTERNAL_CLASS_NAME = "HeartRateInfo";

    }


    /**
     * Holds one column key for each of the 15 HeartRateInfo columns, resolved by name from the
     * schema. Copies can be made with a chosen mutability.
     */
    public static final class HeartRateInfoColumnInfo extends ColumnInfo
    {

        /**
         * Returns a new instance with the given mutability that holds the same keys as this one.
         */
        @Override
        public final ColumnInfo copy(boolean mutable)
        {
            return new HeartRateInfoColumnInfo(this, mutable);
        }

        /**
         * Copies all 15 keys from src to dst. Both must be HeartRateInfoColumnInfo, or the casts
         * throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst)
        {
            HeartRateInfoColumnInfo src = (HeartRateInfoColumnInfo)rawSrc;
            HeartRateInfoColumnInfo dst = (HeartRateInfoColumnInfo)rawDst;
            dst.pidColKey = src.pidColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.memberIdColKey = src.memberIdColKey;
            dst.serialColKey = src.serialColKey;
            dst.devTypeColKey = src.devTypeColKey;
            dst.syncColKey = src.syncColKey;
            dst.timeColKey = src.timeColKey;
            dst.valueColKey = src.valueColKey;
            dst.measurementColKey = src.measurementColKey;
            dst.zoneColKey = src.zoneColKey;
            dst.modelColKey = src.modelColKey;
            dst.afStatusColKey = src.afStatusColKey;
            dst.saveTimeColKey = src.saveTimeColKey;
            dst.abnormalTypeColKey = src.abnormalTypeColKey;
            dst.sourceTagColKey = src.sourceTagColKey;
        }

        /**
         * Each key addresses one column in row and native table calls. The keys are set only by
         * the constructors and by copy.
         */
        public long afStatusColKey;
        public long abnormalTypeColKey;
        public long devTypeColKey;
        public long measurementColKey;
        public long memberIdColKey;
        public long modelColKey;
        public long pidColKey;
        public long saveTimeColKey;
        public long serialColKey;
        public long sourceTagColKey;
        public long syncColKey;
        public long timeColKey;
        public long userIdColKey;
        public long valueColKey;
        public long zoneColKey;

        /**
         * The capacity of 15 matches the number of addColumnDetails calls. Each call looks up the
         * column of that name in the HeartRateInfo schema and returns its key. The Java name and
         * the internal name are the same for every column.
         */
        public HeartRateInfoColumnInfo(OsSchemaInfo osschemainfo)
        {
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = osschemainfo.getObjectSchemaInfo("HeartRateInfo");
            pidColKey = addColumnDetails("pid", "pid", objectSchemaInfo);
            userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            memberIdColKey = addColumnDetails("memberId", "memberId", objectSchemaInfo);
            serialColKey = addColumnDetails("serial", "serial", objectSchemaInfo);
            devTypeColKey = addColumnDetails("devType", "devType", objectSchemaInfo);
            syncColKey = addColumnDetails("sync", "sync", objectSchemaInfo);
            timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            valueColKey = addColumnDetails("value", "value", objectSchemaInfo);
            measurementColKey = addColumnDetails("measurement", "measurement", objectSchemaInfo);
            zoneColKey = addColumnDetails("zone", "zone", objectSchemaInfo);
            modelColKey = addColumnDetails("model", "model", objectSchemaInfo);
            afStatusColKey = addColumnDetails("afStatus", "afStatus", objectSchemaInfo);
            saveTimeColKey = addColumnDetails("saveTime", "saveTime", objectSchemaInfo);
            abnormalTypeColKey = addColumnDetails("abnormalType", "abnormalType", objectSchemaInfo);
            sourceTagColKey = addColumnDetails("sourceTag", "sourceTag", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class takes the source and the mutability, then copy fills in
         * the 15 key fields from the source.
         */
        public HeartRateInfoColumnInfo(ColumnInfo columninfo, boolean mutable)
        {
            super(columninfo, mutable);
            copy(columninfo, this);
        }
    }

}
