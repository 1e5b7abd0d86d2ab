/*
 * Opens a Realm database file through a schema-less DynamicRealm and exposes its tables as JSON
 * for browsing and single-row edits. setupFile must run first, because it builds the configuration
 * from which getTableNames, queryAll and updateContent each open and close their own realm.
 * queryAll records the table's primary key and turns every row into a JSONObject through toJson.
 * toJson recurses into linked objects, lists, dictionaries and sets, and uses the visiting set to
 * stop at cycles. updateContent parses one edited row, and writeObject, inside a transaction,
 * finds that row in currentTable by primary key or creates it, then writes through setFieldValue
 * only the fields that isValueChanged reports as different.
 */
package com.ys7.sdk.devops.files.browser.source;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.YLog;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmAny;
import io.realm.RealmConfiguration;
import io.realm.RealmDictionary;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.RealmSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmSource extends BaseSource implements QueryInterface {

    public static final String TAG = "RealmSource";
    /**
     * Filled lazily by getInstance; the constructor is public too, so other instances can also be
     * created.
     */
    public static RealmSource instance;
    /**
     * writeObject reads this field rather than updateContent's tableName argument, so
     * setCurrentTable must name the table before an edit.
     */
    public String currentTable;
    /**
     * Replaced on every getTableNames and queryAll call with the schema of the realm that call
     * opened.
     */
    public RealmSchema schema;
    /**
     * Null until setupFile runs; every method that opens a realm depends on it.
     */
    public RealmConfiguration configuration;
    public Set<RealmObjectSchema> schemas;
    /**
     * Primary-key field of the table last loaded by queryAll, or null when that table has none;
     * returned by getPrimaryKeyField.
     */
    public String primaryKey;
    // Objects on the current toJson path, so that links back to one of them are not followed.
    private final Set<DynamicRealmObject> visiting = new HashSet<>();

    public static RealmSource getInstance() {
        if (null == instance) {
            instance = new RealmSource();
        }
        return instance;
    }

    public RealmSource() {
        // Realm must be initialised with an Android context before any configuration or realm is
        // built, so this runs once per instance.
        Realm.init(DevOps.getContext());
    }

    @Override
    public void setupFile(File dbFile, boolean isMainFile) {
        // The builder below reads the inherited file field, so the base setup runs first.
        super.setupFile(dbFile, isMainFile);
        RealmConfiguration.Builder b = new RealmConfiguration.Builder()
                .directory(file.getParentFile())
                .name(file.getName())
                ;
        // These options sit in a try that swallows Error, so a Realm library lacking one of these
        // builder methods still produces a configuration with just the directory and name.
        // Integer.MAX_VALUE is the highest schema version that can be configured, so no version
        // stored in the file can exceed it.
        try {
            b.allowWritesOnUiThread(true)
                    .allowQueriesOnUiThread(true)
                    .schemaVersion(Integer.MAX_VALUE)
                    ;
        } catch (Error ignore) {
        }
        configuration = b.build();
    }


    /**
     * True only for the six boxed types that org.json stores as they are; toJson writes other
     * values as their toString text, so a Short or Date, for example, becomes a string.
     */
    public final boolean isPrimitive(Object obj) {
        if (obj instanceof Boolean || obj instanceof Long || obj instanceof Integer
                || obj instanceof Float || obj instanceof Double || obj instanceof String) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns -1 if nothing changed, 1 if a field changed on a table with a primary key,
     * 2 if a field changed on a table without one.
     */
    @Override
    public int updateContent(int id, String tableName, String jsonStr) {
        // The realm is closed by try-with-resources even when parsing or the transaction throws;
        // any Throwable is logged and turned into -1.
        try (final DynamicRealm realm = DynamicRealm.getInstance(configuration)) {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            // A one-element array lets the transaction lambda report a result; it keeps -1 unless
            // some field is actually written.
            final int[] hasAIdField = new int[]{-1};
            // The key iterator is created once and consumed by writeObject, so each key is visited
            // a single time.
            Iterator<String> iterator = jsonObject.keys();
            realm.executeTransaction((r) -> writeObject(jsonObject, iterator, hasAIdField, r));
            return hasAIdField[0];
        }catch (Throwable ignore){
            YLog.w("YLOG", TAG, ignore);
        }
        return -1;
    }

    /**
     * Compares the stored value with the incoming JSON value by text. A null stored value counts
     * as changed unless the new value reads "null", ignoring case. Numbers are parsed as the
     * stored type, so stored Long 5 against "5" is unchanged, while "5.5" against an Integer
     * throws NumberFormatException, which writeObject catches for that key. For booleans "1" and
     * "0" are accepted as true and false, and any other text except "true" (ignoring case) reads
     * as false. Any other stored type returns false, so that field is never written.
     */
    public final boolean isValueChanged(DynamicRealmObject realmObject, String key, Object value) {
        Object orig = realmObject.get(key);
        if (orig == null && !"null".equalsIgnoreCase(value.toString())) {
            return true;
        }
        if (orig instanceof String) {
            return !orig.toString().equals(value.toString());
        }
        if (orig instanceof Integer) {
            return Integer.parseInt(value.toString()) != Integer.parseInt(orig.toString());
        }
        if (orig instanceof Long) {
            return Long.parseLong(value.toString()) != Long.parseLong(orig.toString());
        }
        if (orig instanceof Float) {
            return Float.parseFloat(value.toString()) != Float.parseFloat(orig.toString());
        }
        if (orig instanceof Double) {
            return Double.parseDouble(value.toString()) != Double.parseDouble(orig.toString());
        }
        if (orig instanceof Boolean) {
            if (value.toString().equals("1")) {
                return !Boolean.parseBoolean(orig.toString());
            }
            if (value.toString().equals("0")) {
                return Boolean.parseBoolean(orig.toString());
            }
            return Boolean.parseBoolean(value.toString()) != Boolean.parseBoolean(orig.toString());
        }
        return false;
    }


    /**
     * Runs inside updateContent's transaction; result[0] is set to 1 or 2 only when at least one
     * field is written.
     */
    private void writeObject(JSONObject jsonObject, Iterator<String> iterator, int[] result, DynamicRealm realm) {
        try {
            // Null when the table has no primary key or the lookup fails.
            String pk = getPrimaryKey(realm.getSchema(), currentTable);
            DynamicRealmObject realmObject = null;
            Object pkValue = null;
            if (pk != null) {
                // JSONObject.get throws when the primary key is missing from the edit, and the
                // outer catch then abandons the whole row.
                Object idO = jsonObject.get(pk);
                // An INTEGER key is parsed so equalTo matches the stored Long; for example "42"
                // becomes 42L, while any other key type is compared as text.
                pkValue = realm.getSchema().get(currentTable).getFieldType(pk) == RealmFieldType.INTEGER
                        ? (Object) Long.parseLong(idO.toString()) : idO.toString();
                RealmResults<DynamicRealmObject> orig = pkValue instanceof Long
                        ? realm.where(currentTable).equalTo(pk, (Long) pkValue).findAll()
                        : realm.where(currentTable).equalTo(pk, idO.toString()).findAll();
                // Only the first match is edited; a primary key normally allows at most one.
                if (orig.size() > 0) {
                    realmObject = orig.get(0);
                }
            }
            // When no row matches, one is created; with a primary key it is created with pkValue,
            // and without one every call appends a new row.
            if (realmObject == null) {
                realmObject = pk != null ? realm.createObject(currentTable, pkValue) : realm.createObject(currentTable);
            }
            while (iterator.hasNext()) {
                // Each key has its own try, so a bad value skips only that field and the remaining
                // keys are still processed.
                try {
                    String key = iterator.next();
                    // The primary key was already used to find or create the row, so it is not
                    // written again as an ordinary field.
                    if (key.equals(pk)) {
                        continue;
                    }
                    Object value = jsonObject.get(key);
                    if (isValueChanged(realmObject, key, value)) {
                        setFieldValue(realmObject, key, value);
                        // 1 tells the caller the edited row can be found again by primary key; 2
                        // means the table has none.
                        if (pk != null) {
                            result[0] = 1;
                        } else {
                            result[0] = 2;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPrimaryKeyField() {
        return primaryKey;
    }

    @Override
    public void setCurrentTable(String tableName) {
        currentTable = tableName;
    }

    @Override
    public List<String> getTableNames() {
        // The schema and its class set are cached in fields, and each class name becomes one table
        // name, in the order getAll yields them.
        DynamicRealm realm = DynamicRealm.getInstance(configuration);
        schema = realm.getSchema();
        schemas = schema.getAll();
        ArrayList<String> tables = new ArrayList<>();
        for (RealmObjectSchema s : schemas) {
            tables.add(s.getClassName());
        }
        realm.close();
        return tables;
    }

    @Override
    public List<JSONObject> queryAll(String tableName) {
        DynamicRealm realm = DynamicRealm.getInstance(configuration);
        schema = realm.getSchema();
        final RealmObjectSchema objectSchema = schema.get(tableName);
        // An unknown table name yields an empty list, with the realm closed first.
        if (objectSchema == null) {
            realm.close();
            return Collections.emptyList();
        }
        // Stored before reading rows so that getPrimaryKeyField matches the table just listed.
        primaryKey = getPrimaryKey(schema, tableName);
        final List<JSONObject> list = new ArrayList<>();
        // Rows are read inside a transaction; a row that fails to serialise is logged and left
        // out, and the other rows are still returned.
        realm.executeTransaction(new DynamicRealm.Transaction() {
            @Override
            public void execute(DynamicRealm realm) {
                RealmResults<DynamicRealmObject> results = realm.where(objectSchema.getClassName()).findAll();
                for (DynamicRealmObject row : results) {
                    try {
                        JSONObject jsonObject = toJson(row);
                        list.add(jsonObject);
                    } catch (Exception e) {
                        YLog.w("YLOG", TAG, e);
                    }
                }
            }
        });
        realm.close();
        return list;
    }

    /**
     * Any exception, such as an unknown table name, yields null, the same result as a table
     * without a primary key.
     */
    public String getPrimaryKey(RealmSchema schema, String tableName) {
        String primaryKey = null;
        try {
            RealmObjectSchema objectSchema = schema.get(tableName);
            primaryKey = objectSchema.getPrimaryKey();
        } catch (Exception e) {
        }
        return primaryKey;
    }

    /**
     * Only BOOLEAN, INTEGER, FLOAT, DOUBLE and STRING fields can be written; any other type throws
     * IllegalArgumentException, which writeObject catches for that key. Values are parsed from
     * their text, so "12" is stored in an INTEGER field as 12L.
     */
    public final void setFieldValue(DynamicRealmObject realmObject, String fieldName, Object value) {
        RealmFieldType fieldType = realmObject.getFieldType(fieldName);
        if (fieldType == RealmFieldType.BOOLEAN) {
            if (value.toString().equalsIgnoreCase("true")) {
                realmObject.setBoolean(fieldName, true);
            } else if (value.toString().equalsIgnoreCase("false")) {
                realmObject.setBoolean(fieldName, false);
            } else if (value.toString().equalsIgnoreCase("0")) {
                realmObject.setBoolean(fieldName, false);
            } else if (value.toString().equalsIgnoreCase("1")) {
                realmObject.setBoolean(fieldName, true);
            } else {
                throw new IllegalArgumentException("RealmFieldType is BOOLEAN,invalid value: " + value);
            }
        } else if (fieldType == RealmFieldType.INTEGER) {
            realmObject.setLong(fieldName, Long.parseLong(value.toString()));
        } else if (fieldType == RealmFieldType.FLOAT) {
            realmObject.setFloat(fieldName, Float.parseFloat(value.toString()));
        } else if (fieldType == RealmFieldType.DOUBLE) {
            realmObject.setDouble(fieldName, Double.parseDouble(value.toString()));
        } else if (fieldType == RealmFieldType.STRING) {
            // Exactly "null" stores a real null, so the text "null" itself cannot be saved in a
            // string field.
            if("null".equals(value.toString())){
                realmObject.setString(fieldName, null);
            }else {
                realmObject.setString(fieldName, value.toString());
            }
        } else {
            throw new IllegalArgumentException("Value is of an type not supported: " + value.getClass());
        }
    }

    public final JSONObject toJson(DynamicRealmObject value) {
        // An object already on the current path yields null instead of being followed again.
        if (!visiting.add(value)) {
            return null;
        }
        JSONObject serializedObject = new JSONObject();
        String[] fields = value.getFieldNames();
        RealmFieldType fieldType;
        for (String field : fields) {
            fieldType = value.getFieldType(field);
            // Lists of primitive values are read with their element class so that getList returns
            // typed elements for putListField.
            if (fieldType == RealmFieldType.STRING_LIST) {
                putListField(value, serializedObject, field, String.class);
            } else if (fieldType == RealmFieldType.INTEGER_LIST) {
                putListField(value, serializedObject, field, Integer.class);
            } else if (fieldType == RealmFieldType.BOOLEAN_LIST) {
                putListField(value, serializedObject, field, Boolean.class);
            } else if (fieldType == RealmFieldType.BINARY_LIST) {
                putListField(value, serializedObject, field, byte[].class);
            } else if (fieldType == RealmFieldType.DATE_LIST) {
                putListField(value, serializedObject, field, Date.class);
            } else if (fieldType == RealmFieldType.FLOAT_LIST) {
                putListField(value, serializedObject, field, Float.class);
            } else if (fieldType == RealmFieldType.DOUBLE_LIST) {
                putListField(value, serializedObject, field, Double.class);
            } else if (fieldType == RealmFieldType.DECIMAL128_LIST) {
                putListField(value, serializedObject, field, Decimal128.class);
            } else if (fieldType == RealmFieldType.OBJECT_ID_LIST) {
                putListField(value, serializedObject, field, ObjectId.class);
            } else if (fieldType == RealmFieldType.UUID_LIST) {
                putListField(value, serializedObject, field, UUID.class);
            } else if (fieldType == RealmFieldType.MIXED_LIST) {
                putListField(value, serializedObject, field, RealmAny.class);
            } else {
                try {
                    // Every other field type is read generically and then sorted by the runtime
                    // class of its value.
                    Object fieldValue = value.get(field);
                    if (fieldValue == null) {
                        // JSONObject.NULL keeps the key in the output, whereas a plain null would
                        // be dropped by putOpt.
                        putSafely(serializedObject, field, JSONObject.NULL);
                    } else if (fieldValue instanceof DynamicRealmObject) {
                        // A link back to an object already on the path returns null, so putSafely
                        // leaves that key out.
                        JSONObject subJson = toJson((DynamicRealmObject) fieldValue);
                        putSafely(serializedObject, field, subJson);
                    } else if (fieldValue instanceof RealmList) {
                        // Objects in a list that lead back into a cycle are skipped, so the array
                        // can be shorter than the list.
                        RealmList<DynamicRealmObject> sub = value.getList(field);
                        JSONArray jsonArray = new JSONArray();
                        for (DynamicRealmObject realmModel : sub) {
                            JSONObject subJson = toJson(realmModel);
                            if (subJson != null) {
                                jsonArray.put(subJson);
                            }
                        }
                        try {
                            serializedObject.putOpt(field, jsonArray);
                        } catch (JSONException e) {
                            YLog.w("YLOG", TAG, e);
                        }
                    } else if (fieldValue instanceof RealmDictionary) {
                        Set<Map.Entry<String, DynamicRealmObject>> entries =
                                ((RealmDictionary) fieldValue).entrySet();
                        JSONObject subJson = new JSONObject();
                        // Each dictionary value is serialised recursively; a null result leaves
                        // out its key in the nested object.
                        for (Map.Entry<String, DynamicRealmObject> entry : entries) {
                            JSONObject json = toJson(entry.getValue());
                            putSafely(subJson, entry.getKey(), json);
                        }
                        putSafely(serializedObject, field, subJson);
                    } else if (fieldValue instanceof RealmSet) {
                        RealmSet<DynamicRealmObject> sub = (RealmSet<DynamicRealmObject>) fieldValue;
                        JSONArray jsonArray = new JSONArray();
                        // Unlike the list branch, a null result from a cycle is still appended, so
                        // the array keeps one entry per element of the set.
                        for (DynamicRealmObject realmModel : sub) {
                            JSONObject subJson = toJson(realmModel);
                            jsonArray.put(subJson);
                        }
                        putSafely(serializedObject, field, jsonArray);
                    } else if (isPrimitive(fieldValue)) {
                        putSafely(serializedObject, field, fieldValue);
                    } else {
                        // Any other type, such as a Date, byte array, ObjectId or Decimal128, is
                        // written as its toString text.
                        putSafely(serializedObject, field, fieldValue.toString());
                    }
                } catch (Exception e) {
                    // A field that fails to serialise gets a fixed placeholder text instead, so
                    // the rest of the row is still returned.
                    YLog.w("YLOG", TAG, e);
                    putSafely(serializedObject, field, "该字段暂未支持，请联系开发者");
                }
            }
        }
        // Removing the object after its fields are done means only ancestors count as a cycle; an
        // object reached twice through separate fields is serialised both times.
        visiting.remove(value);
        return serializedObject;
    }
    /**
     * putOpt leaves out a null key or value, so a null result means no key is written; a
     * JSONException, for example from a NaN or infinite double, is logged and skipped.
     */
    public final void putSafely(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            YLog.w("YLOG", TAG, e);
        }
    }

    /**
     * Copies each element of a primitive list into a JSONArray in order; a failure reading or
     * converting the list puts the same fixed placeholder text that toJson uses.
     */
    public final <E> void putListField(DynamicRealmObject realmObject, JSONObject serializedObject, String field, Class<E> c) {
        try {
            RealmList<E> sub = realmObject.getList(field, c);
            JSONArray jsonArray = new JSONArray();
            for (E e : sub) {
                jsonArray.put(e);
            }
            putSafely(serializedObject, field, jsonArray);
        } catch (Exception e) {
            YLog.w("YLOG", TAG, e);
            putSafely(serializedObject, field, "该字段暂未支持，请联系开发者");
        }
    }

}
