/*
 * Reads and writes the rows of a Realm database file, found by its path, through Realm's dynamic
 * API, converting between plain field maps (strings, numbers, nested JSON) and stored objects.
 * Each public entry point (insert, update, query, delete, getTableSchema, getTableCounts) opens a
 * DynamicRealm with getDynamicRealm and closes it before returning. Writes go from a field map
 * through createRealmObject and setFieldValues, which convert each value by its schema field type
 * and recurse into linked objects. Reads go through convertToMap and getFieldValue, which render
 * dates with the shared format and collections and links as JSON strings. insert and update first
 * call updateTableClassMap, which fills the static maps that the write path looks up.
 */
package com.ys7.sdk.devops.files.browser.source;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.util.GsonUtil;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmAny;
import io.realm.RealmCollection;
import io.realm.RealmConfiguration;
import io.realm.RealmDictionary;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmMap;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.RealmSet;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;

/**
 * Every member is static, so the maps below are shared by all callers and keep their entries
 * across calls, even for different database files.
 */
public class RealmHelper {

    /**
     * One pattern both parses incoming date strings and formats stored dates, so a value read by
     * getFieldValue can be written back unchanged through setFieldValues.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss SSS");

    // 表名和表类的对应关系
    public static HashMap<String, Class> tableClassMap = new HashMap();

    // 表名和主键名的对应关系
    public static HashMap<String, String> primaryKeyMap = new HashMap<>();

    // 字段所属的类到关联的对象的映射
    public static HashMap<String, String> linkedClassNameMap = new HashMap<>();

    /**
     * Writes each entry of conf into realmObject, converting the value by the field's schema type.
     * Each entry is handled on its own: any exception is printed and the loop moves to the next
     * key, so one bad value leaves the other fields written. Types not matched by any branch are
     * skipped silently. primaryTableName is only used to build the "table:field" key into
     * linkedClassNameMap for list, set and link-map fields. Must run inside a write transaction on
     * the object's realm.
     */
    public static void setFieldValues(Map<String, Object> conf, DynamicRealmObject realmObject, String primaryTableName) {
        for (Map.Entry<String, Object> entry : conf.entrySet()) {
            try {
                String key = entry.getKey();
                // A key with no matching field makes this throw, and the catch below skips that
                // entry.
                RealmFieldType valType = realmObject.getFieldType(key);
                Object value = entry.getValue();
                Log.i(RealmHelper.class.getSimpleName(),"setRealmObjValue:" + key +":"+valType+":"+value);
                if (valType.equals(RealmFieldType.DOUBLE)) {
                    // Going through String.valueOf accepts both numbers and numeric strings, for
                    // example 3 or "3" both become 3.0.
                    realmObject.set(key, Double.parseDouble(String.valueOf(value)));
                } else if (valType.equals(RealmFieldType.FLOAT)) {
                    realmObject.set(key, Float.parseFloat(String.valueOf(value)));
                } else if (valType.equals(RealmFieldType.INTEGER)) {
                    // Whole numbers that arrive as Double, such as 7.0, are narrowed to 7L; any
                    // other value is passed on as it is.
                    realmObject.set(key, value instanceof Double ? ((Double) value).longValue() : value);
                } else if (valType.equals(RealmFieldType.BOOLEAN)) {
                    realmObject.set(key, value);
                } else if (valType.equals(RealmFieldType.STRING)) {
                    realmObject.set(key, value);
                } else if (valType.equals(RealmFieldType.DATE)) {
                    // The string must match the shared "yyyyMMdd HH:mm:ss SSS" pattern; a parse
                    // failure is caught below and the field is left unchanged.
                    realmObject.set(key, sdf.parse((String)value));
                } else if (valType.equals(RealmFieldType.OBJECT)) {
                    // The value is a JSON object string whose entries are written into the object
                    // already linked from this field; no new linked object is created.
                    Map<String, Object> objConf = GsonUtil.parse((String) value, Map.class);
                    DynamicRealmObject linkedObject = realmObject.getObject(key);
                    setFieldValues(objConf, linkedObject, primaryTableName);
                } else if (
                    valType.equals(RealmFieldType.BOOLEAN_LIST) ||
                        valType.equals(RealmFieldType.INTEGER_LIST) ||
                        valType.equals(RealmFieldType.STRING_LIST) ||
                        valType.equals(RealmFieldType.DOUBLE_LIST) ||
                        valType.equals(RealmFieldType.DATE_LIST) ||
                        valType.equals(RealmFieldType.FLOAT_LIST)
                ) {
                    // parseRealmList converts each element to the list's element type before the
                    // whole list replaces the stored one.
                    RealmList realmList = parseRealmList((String) value, valType);
                    realmObject.set(key, realmList);
                } else if (
                    valType.equals(RealmFieldType.BOOLEAN_SET)  ||
                        valType.equals(RealmFieldType.INTEGER_SET) ||
                        valType.equals(RealmFieldType.STRING_SET)  ||
                        valType.equals(RealmFieldType.DOUBLE_SET)  ||
                        valType.equals(RealmFieldType.FLOAT_SET)   ||
                        valType.equals(RealmFieldType.DATE_SET)
                ) {
                    // A set that cannot be converted throws out of convertToRealmSet and is
                    // skipped by the catch below.
                    RealmSet realmSet = convertToRealmSet((String) value, valType);
                    realmObject.setRealmSet(key, realmSet);
                } else if (valType.equals(RealmFieldType.LIST)) {
                    RealmList realmList = new RealmList<>();
                    // The element class comes from updateTableClassMap, keyed as "table:field", so
                    // that map must already hold this field for its elements to be created.
                    String linkedClassName = linkedClassNameMap.get(primaryTableName + ":" + key);
                    // Each JSON array element is an object map that createRealmObject turns into a
                    // new or upserted linked row; the finished list replaces the field's previous
                    // contents.
                    List<Map<String, Object>> elementConfs =  GsonUtil.parse(String.valueOf(value), List.class);
                    for (Map<String, Object> objConf: elementConfs) {
                        DynamicRealmObject realmObj = createRealmObject(linkedClassName, objConf, realmObject.getDynamicRealm());
                        realmList.add(realmObj);
                    }
                    realmObject.setList(key, realmList);
                } else if (valType.equals(RealmFieldType.LINK_SET)) {
                    RealmSet realmSet = new RealmSet<>();
                    String linkedClassName = linkedClassNameMap.get(primaryTableName + ":" + key);
                    // Same flow as the list case, but the elements are collected into a RealmSet,
                    // which is then stored on the field.
                    Set<Map<String, Object>> elementConfs =  GsonUtil.parse(String.valueOf(value), Set.class);
                    for (Map<String, Object> objConf: elementConfs) {
                        DynamicRealmObject realmObj = createRealmObject(linkedClassName, objConf, realmObject.getDynamicRealm());
                        realmSet.add(realmObj);
                    }
                    realmObject.setRealmSet(key, realmSet);
                } else if (valType.equals(RealmFieldType.STRING_TO_LINK_MAP)) {
                    RealmDictionary dict = new RealmDictionary<>();
                    String linkedClassName = linkedClassNameMap.get(primaryTableName + ":" + key);
                    Map<String, Object> linkConfs = GsonUtil.parse(String.valueOf(value), Map.class);
                    for (Map.Entry<String, Object> linkEntry: linkConfs.entrySet()) {
                        // Dictionary values are nested JSON objects that arrive as maps, so each
                        // one is created or upserted as a row of the linked class under its
                        // original key.
                        DynamicRealmObject linkedObject = createRealmObject(linkedClassName, (Map) linkEntry.getValue(), realmObject.getDynamicRealm());
                        dict.put(linkEntry.getKey(), linkedObject);
                    }
                    realmObject.setDictionary(key, dict);
                } else if (
                    valType.equals(RealmFieldType.STRING_TO_BOOLEAN_MAP) ||
                        valType.equals(RealmFieldType.STRING_TO_STRING_MAP)  ||
                        valType.equals(RealmFieldType.STRING_TO_INTEGER_MAP) ||
                        valType.equals(RealmFieldType.STRING_TO_DOUBLE_MAP)  ||
                        valType.equals(RealmFieldType.STRING_TO_FLOAT_MAP)   ||
                        valType.equals(RealmFieldType.STRING_TO_DATE_MAP)
                ) {
                    // The whole JSON object is parsed, converted by convertToRealmDict and then
                    // replaces the stored dictionary.
                    RealmDictionary dict = convertToRealmDict(value, valType);
                    realmObject.setDictionary(key, dict);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @NonNull
    private static RealmDictionary convertToRealmDict(Object value, RealmFieldType valType) {
        // Parses a JSON object into an unmanaged dictionary, then rewrites each value in place to
        // the map's value type. For example, an integer map entry "a": 5.0 becomes 5L, and a float
        // entry "b": "1.5" becomes 1.5f. A date value that fails to parse is only printed and
        // stays a string. Boolean and string maps are returned as parsed.
        RealmDictionary dict = GsonUtil.parse(String.valueOf(value), RealmDictionary.class);
        for (Object key: dict.keySet()) {
            if (valType.equals(RealmFieldType.STRING_TO_DATE_MAP)) {
                try {
                    dict.put((String) key, sdf.parse((String) dict.get(key)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (valType.equals(RealmFieldType.STRING_TO_INTEGER_MAP)) {
                // Parsing through Double first accepts both "5" and "5.0"; longValue then drops
                // any fraction.
                dict.put((String) key, new Double(String.valueOf(dict.get(key))).longValue());
            } else if (valType.equals(RealmFieldType.STRING_TO_DOUBLE_MAP)) {
                dict.put((String) key, new Double(String.valueOf(dict.get(key))));
            } else if (valType.equals(RealmFieldType.STRING_TO_FLOAT_MAP)) {
                dict.put((String) key, new Float(String.valueOf(dict.get(key))));
            }
        }
        return dict;
    }

    @NonNull
    private static RealmSet convertToRealmSet(String value, RealmFieldType valType) {
        // Builds a fresh set from the parsed JSON array, converting each element by the set type.
        // Booleans and strings are copied as they are.
        RealmSet set = GsonUtil.parse(value, RealmSet.class);
        RealmSet  newSet = new RealmSet();
        for (Object obj: set) {
            if (valType.equals(RealmFieldType.DATE_SET)) {
                try {
                    newSet.add(sdf.parse((String) obj));
                } catch (ParseException e) {
                    // Rethrown unchecked so that setFieldValues' catch skips the whole set field
                    // instead of storing a partly converted set.
                    throw new IllegalArgumentException(e);
                }
            } else if (valType.equals(RealmFieldType.FLOAT_SET)) {
                newSet.add(new Float(String.valueOf(obj)));
            } else if (valType.equals(RealmFieldType.INTEGER_SET)) {
                // Integers go through Double so both 3 and 3.0 become 3L.
                newSet.add(new Double(String.valueOf(obj)).longValue());
            } else {
                newSet.add(obj);
            }
        }
        return newSet;
    }

    /**
     * Returns a managed object for tableName with conf written into it. When the table has a known
     * primary key, an existing row with the key's value is reused and updated; otherwise a new row
     * is created. Must run inside a write transaction. tableName must already be registered by
     * updateTableClassMap, because the realm class name is taken from the registered Java class.
     */
    public static DynamicRealmObject createRealmObject(String tableName, Map<String, Object> conf, DynamicRealm dynamicRealm) {
        DynamicRealmObject realmObject = null;
        // The simple Java class name is used as the realm class name for lookup and creation, and
        // is also passed on as the table part of linkedClassNameMap keys.
        String javaName = tableClassMap.get(tableName).getSimpleName();
        String primaryKey =  primaryKeyMap.get(tableName);
        // 修改
        if (primaryKey != null) {
            // With a primary key the object is upserted: an existing row with that key is reused,
            // otherwise one is created with it. A non-string key value must be a Long or a Double.
            Object value = conf.get(primaryKey);
            if (value instanceof Double) {
                // A numeric key given as 42.0 becomes 42L, so the equalTo on the next lines
                // compares a long.
                value = ((Double) value).longValue();
            }
            if (value instanceof String) {
                 realmObject = dynamicRealm.where(javaName).equalTo(primaryKey, (String) value).findFirst();
            } else {
                 realmObject = dynamicRealm.where(javaName).equalTo(primaryKey, (Long) value).findFirst();
            }
            if (realmObject == null) {
                // The primary key value has to be supplied at creation time, so the new row is
                // created with it here rather than through setFieldValues.
                realmObject = dynamicRealm.createObject(javaName, value);
            }
        }

        // 插入
        if (realmObject == null) {
            // Reached only when the table has no primary key in primaryKeyMap.
            realmObject = dynamicRealm.createObject(javaName);
        }

        // Writing conf also writes the primary key field again with its current value.
        setFieldValues(conf, realmObject, javaName);
        return realmObject;
    }

    /**
     * Creates or upserts the row through createRealmObject, then writes every conf entry again
     * directly with its raw value. An IllegalArgumentException from a raw value the field rejects
     * is only printed, and the value from the first pass stays in place. Must be called inside a
     * transaction on dynamicRealm.
     */
    public static void insertRealmObject(String tableName, Map<String, Object> conf, DynamicRealm dynamicRealm, DynamicRealm realm) {
        DynamicRealmObject realmObject = createRealmObject(tableName, conf, dynamicRealm);

        Set<Map.Entry<String, Object>> entrySet = conf.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            try {
                realmObject.set(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns one field of realmObject in a form that can be serialized: scalars as their Java
     * values, dates as strings in the shared pattern, and linked objects, lists, sets and
     * dictionaries as JSON strings. A null field gives null whatever its type. An unsupported type
     * throws IllegalArgumentException, which convertToMap records as "Error".
     */
    public static Object getFieldValue(DynamicRealmObject realmObject, String fieldName) {
        RealmFieldType fieldType = realmObject.getFieldType(fieldName);
        Log.i(RealmHelper.class.getSimpleName(),"getFieldValue:" + fieldName +" type:"+fieldType);

        // Checked before the switch so that the typed getters below are never called on a null
        // field.
        if (realmObject.isNull(fieldName)) {
            return null;
        }
        switch (fieldType) {
            case BOOLEAN:
                return realmObject.getBoolean(fieldName);
            case INTEGER:
                return realmObject.getLong(fieldName);
            case FLOAT:
                return realmObject.getFloat(fieldName);
            case DOUBLE:
                return realmObject.getDouble(fieldName);
            case STRING:
                return realmObject.getString(fieldName);
            case BINARY:
                return realmObject.getBlob(fieldName);
            case DATE:
                return sdf.format(realmObject.getDate(fieldName));
            case DECIMAL128:
                return realmObject.getDecimal128(fieldName);
            case OBJECT_ID:
                return realmObject.getObjectId(fieldName);
            case UUID:
                return realmObject.getUUID(fieldName);
            case MIXED:
                return realmObject.getRealmAny(fieldName);
            case OBJECT:
                // A linked object is rendered recursively through convertToMap, so its own links
                // and collections appear as nested JSON strings.
                return convertObject(realmObject, fieldName);
            case LIST:
                return realmListToJson(realmObject.getList(fieldName));
            case STRING_TO_INTEGER_MAP:
            case STRING_TO_BOOLEAN_MAP:
            case STRING_TO_STRING_MAP:
            case STRING_TO_BINARY_MAP:
            case STRING_TO_DATE_MAP:
            case STRING_TO_FLOAT_MAP:
            case STRING_TO_DOUBLE_MAP:
            case STRING_TO_DECIMAL128_MAP:
            case STRING_TO_OBJECT_ID_MAP:
            case STRING_TO_UUID_MAP:
            case STRING_TO_MIXED_MAP:
                return getDictionaryJson(realmObject, fieldName, fieldType);
            case STRING_TO_LINK_MAP:
                // 遍历所有键值对
                return getLinkMapJson(realmObject, fieldName);
            case INTEGER_SET:
            case BOOLEAN_SET:
            case STRING_SET :
            case BINARY_SET:
            case DATE_SET:
            case FLOAT_SET:
            case DOUBLE_SET:
            case DECIMAL128_SET:
            case UUID_SET:
            case MIXED_SET:
                return getSetJson(realmObject, fieldName, fieldType);
            case LINK_SET:
                return getLinkSetJson(realmObject, fieldName);
            case OBJECT_ID_SET:
                // Object id sets and lists are serialized straight from the typed collection,
                // without going through getSetJson or getListJson.
                return new Gson().toJson(realmObject.getRealmSet(fieldName, ObjectId.class));
            case  INTEGER_LIST:
            case  BOOLEAN_LIST:
            case STRING_LIST:
            case BINARY_LIST:
            case FLOAT_LIST:
            case DOUBLE_LIST:
            case DECIMAL128_LIST:
            case UUID_LIST:
            case DATE_LIST:
            case MIXED_LIST:
                return getListJson(realmObject, fieldName, fieldType);
            case OBJECT_ID_LIST:
                return new Gson().toJson(realmObject.getList(fieldName, ObjectId.class));
            default:
                throw new IllegalArgumentException("Unsupported field type: " + fieldType);
        }
    }



    @Nullable
    private static Object convertObject(DynamicRealmObject realmObject, String fieldName) {
        Object result;
        // An unset link yields null rather than a JSON string.
        DynamicRealmObject obj = realmObject.getObject(fieldName);
        if (obj != null) {
            result = new Gson().toJson(convertToMap(obj));
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Builds a map with one entry per field of obj, using getFieldValue for each field. A field
     * whose conversion throws is stored as "Error", so one unreadable field does not stop the rest
     * of the row from being read. A null obj gives null.
     */
    public static Map<String, Object> convertToMap(DynamicRealmObject obj) {
        if (obj != null) {
            Map<String, Object> map = new HashMap<>();
            String[] fieldNames = obj.getFieldNames();
            for (String field : fieldNames) {
                try {
                    Object value = getFieldValue(obj, field);
                    map.put(field, value);
                } catch (Exception e) {
                    map.put(field, "Error");
                }
            }
            return map;
        }
        return null;
    }


    /**
     * Serializes a list as a JSON array in its original order. Linked objects become maps through
     * convertToMap, and other elements are kept as they are.
     */
    public static String realmListToJson(Object value) {
        RealmList realmList = (RealmList) value;
        Object[] list = new Object[realmList.size()];
        int i = 0;
        for (Object obj : realmList) {
            if (obj instanceof DynamicRealmObject) {
                list[i] = RealmHelper.convertToMap((DynamicRealmObject) obj);
            } else {
                list[i] = obj;
            }
            i += 1;
        }
        return new Gson().toJson(list);
    }

    /**
     * Key order in the output is not kept, because the entries are copied into a HashMap, with
     * each linked object turned into a map.
     */
    public static String getLinkMapJson(DynamicRealmObject realmObject, String fieldName) {
        RealmMap realmMap = realmObject.getDictionary(fieldName);
        Map<Object, Object> objectMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) realmMap.entrySet()) {
            objectMap.put(entry.getKey(), RealmHelper.convertToMap((DynamicRealmObject) entry.getValue()));
        }
        return new Gson().toJson(objectMap);
    }

    public static String getLinkSetJson(DynamicRealmObject realmObject, String fieldName) {
        // Linked objects are turned into maps and gathered in a HashSet, so two linked rows whose
        // field maps are equal appear only once in the JSON.
        Set<Map> set = new HashSet<>();
        RealmSet realmSet = realmObject.getRealmSet(fieldName);
        Object[] elements = realmSet.toArray();
        for (Object obj: elements) {
            set.add(RealmHelper.convertToMap((DynamicRealmObject) obj));
        }
        return new Gson().toJson(set);
    }

    /**
     * Copies the set into a HashSet for Gson, formatting dates with the shared pattern so they
     * read back the same way setFieldValues parses them.
     */
    public static String getSetJson(DynamicRealmObject realmObject, String fieldName, RealmFieldType dataType) {
        RealmSet realmSet = realmObject.get(fieldName);
        Set set = new HashSet();
        Object[] elements = realmSet.toArray();
        for (Object obj: elements) {
            if (dataType == RealmFieldType.DATE_SET) {
                set.add(sdf.format(obj));
            } else {
                set.add(obj);
            }
        }
        return new Gson().toJson(set);
    }

    public static String getListJson(DynamicRealmObject realmObject, String fieldName, RealmFieldType dataType) {
        // The element class passed to getList comes from getJavaType for the field's type.
        List list =  realmObject.getList(fieldName, getJavaType(realmObject.getFieldType(fieldName)));
        if (dataType == RealmFieldType.DATE_LIST) {
            List newList = new ArrayList<>();
            for (Object obj: list) {
                newList.add(sdf.format(obj));
            }
            list = newList;
        }
        return new Gson().toJson(list);
    }

    public static String getDictionaryJson(DynamicRealmObject realmObject, String fieldName, RealmFieldType fieldType) {
        // Date dictionaries are copied into an unmanaged dictionary of formatted strings; other
        // dictionaries are serialized directly.
        if (fieldType == RealmFieldType.STRING_TO_DATE_MAP){
            Set<Map.Entry<String, Date>> set = realmObject.getDictionary(fieldName, Date.class).entrySet();
            RealmMap newMap = new RealmDictionary();
            for (Map.Entry<String, Date> entry: set) {
                newMap.put(entry.getKey(), sdf.format(entry.getValue()));
            }
            return new Gson().toJson(newMap);
        } else {
            RealmDictionary dictionary = realmObject.get(fieldName);
            return new Gson().toJson(dictionary);
        }
    }

    /**
     * Registers table in tableClassMap and, when it has one, its primary key in primaryKeyMap. It
     * then follows every collection field of the model class whose element type is a Realm model
     * and records the field in linkedClassNameMap under "table:field". A linked class is
     * registered and visited recursively only when its simple name is not already a key of
     * tableClassMap, which also ends cycles between classes. A table missing from the schema makes
     * schema null here and the call throws.
     */
    public static void updateTableClassMap(Realm realm, String table) throws Exception {
        RealmObjectSchema schema = realm.getSchema().get(table);

        if (schema.hasPrimaryKey()) {
            primaryKeyMap.put(table, schema.getPrimaryKey());
        }

        // The typed schema keeps a private columnInfo field, read here by reflection; the name of
        // its runtime class is the only source of the model's Java class.
        Field field = RealmObjectSchema.class.getDeclaredField("columnInfo");
        field.setAccessible(true);
        String columnInfoName = field.get(schema).getClass().getName();
        // Cuts the model class name out of the column info class name: from a fixed offset up to
        // "RealmProxy$", with underscores turned back into the dots of the package name.
        String className = columnInfoName.substring(9, columnInfoName.indexOf("RealmProxy$")).replace("_", ".");
        Class clazz = Class.forName(className);
        // Put before the loop, so a linked class that refers back to this table finds it already
        // registered and does not recurse into it again.
        tableClassMap.put(table, clazz);

        for (Field modelField : clazz.getDeclaredFields()) {
            modelField.setAccessible(true);
            if (RealmCollection.class.isAssignableFrom(modelField.getType())) {
                String tableName = "";
                // getTypeName on a reflected type is used from API level P on; below that,
                // toString is used with its leading "class " removed to give a name Class.forName
                // accepts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    tableName = ((ParameterizedType)modelField.getGenericType()).getActualTypeArguments()[0].getTypeName();
                } else {
                    tableName = ((ParameterizedType) modelField.getGenericType()).getActualTypeArguments()[0].toString().replaceFirst("class ", "");
                }
                try {
                    Class subClass = Class.forName(tableName);
                    if (RealmObject.class.isAssignableFrom(subClass) || RealmModel.class.isAssignableFrom(subClass)) {
                        linkedClassNameMap.put(table + ":" + modelField.getName(), subClass.getSimpleName());
                        if (!tableClassMap.containsKey(subClass.getSimpleName())) {
                            tableClassMap.put(subClass.getSimpleName(), subClass);
                            // Recurses with the simple class name as the table name, so linked
                            // tables are keyed by simple name in all three maps.
                            updateTableClassMap(realm, subClass.getSimpleName());
                        }
                    }
                } catch (Exception e) {
                    // element types that cannot be resolved are skipped
                }
            }
        }
    }

    /**
     * Parses a JSON array and builds a new list with each element converted by the list type:
     * dates parsed with the shared pattern, floats through Float, and integers through Double then
     * long, so 4.0 becomes 4L. Other elements are copied as they are. A date that fails to parse
     * throws IllegalArgumentException, which makes setFieldValues skip the field.
     */
    public static RealmList parseRealmList(String value, RealmFieldType valType) {
        RealmList realmList = GsonUtil.parse(value, RealmList.class);
        RealmList list = new RealmList();
        for (Object obj: realmList) {
            if (valType.equals(RealmFieldType.DATE_LIST)) {
                try {
                    list.add(sdf.parse((String) obj));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            } else if (valType.equals(RealmFieldType.FLOAT_LIST)) {
                list.add(new Float(String.valueOf(obj)));
            } else if (valType.equals(RealmFieldType.INTEGER_LIST)) {
                list.add(new Double(String.valueOf(obj)).longValue());
            } else {
                list.add(obj);
            }
        }
        return list;
    }

    /**
     * Inserts or upserts one row built from conf and returns 1 when it succeeds. The typed Realm
     * is opened only long enough to fill the class and key maps; the write itself runs in a
     * transaction on a separate DynamicRealm, which is closed in the finally block. Any failure is
     * rethrown as a RuntimeException that carries only the original message.
     */
    public static int insert(String realmPath, String tableName, Map<String, Object> conf) {
        DynamicRealm dynamicRealm = null;
        try {
            // getRealm may return null when the file cannot be opened for a reason other than its
            // version; updateTableClassMap then throws, which fails the insert.
            Realm realm = getRealm(realmPath, 0);
            try {
                updateTableClassMap(realm, tableName);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            dynamicRealm = getDynamicRealm(realmPath);
            DynamicRealm finalDynamicRealm = dynamicRealm;
            dynamicRealm.executeTransaction(new DynamicRealm.Transaction() {
                @Override
                public void execute(DynamicRealm realm) {
                    insertRealmObject(tableName, conf, finalDynamicRealm, realm);
                }
            });
        } catch (Exception e) {
            // The original exception type and stack trace are dropped here; only its message is
            // kept.
            throw new RuntimeException(e.getMessage());
        } finally {
            if (dynamicRealm != null) {
                dynamicRealm.close();
            }
        }

        return 1;
    }

    /**
     * Applies the conditions in whereConfList, each a [field, operator, value] list, and writes
     * conf into every matching row. It returns the number of matched rows, which includes rows
     * where some field conversions failed inside setFieldValues and were only printed. A null or
     * empty whereConfList updates every row of the table.
     */
    public static int update(String realmPath, String tableName,  Map<String, Object> conf, List<List<Object>> whereConfList) {
        try {
            Realm realm = getRealm(realmPath, 0);
            try {
                updateTableClassMap(realm, tableName);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        } catch (Exception e) {
            // Failures while filling the maps are only printed, so the update goes ahead with
            // whatever the maps already hold; list and link fields may then lack a linked class
            // name.
            e.printStackTrace();
        }

        DynamicRealm realm = null;
       try {
           realm = getDynamicRealm(realmPath);
           // Checked up front because realm.where on an unknown table would fail later with a less
           // clear error.
           if (!realm.getSchema().contains(tableName)) {
               throw new IllegalArgumentException("表 " + tableName + " 不存在！");
           }

           RealmQuery<DynamicRealmObject> query = realm.where(tableName);
           if (whereConfList != null && !whereConfList.isEmpty()) {
               for (List<Object> options : whereConfList) {
                   // Successive conditions on one RealmQuery are combined with AND.
                   applyRealmCondition(query, options, realm.getSchema().get(tableName));
               }
           }

           // The results are fetched before the transaction begins, and all matched rows are
           // written within that one transaction.
           RealmResults<DynamicRealmObject> results = query.findAll();

           realm.beginTransaction();
           for (DynamicRealmObject dynamicRealmObject: results) {
               setFieldValues(conf, dynamicRealmObject, tableName);
           }
           realm.commitTransaction();
           return results.size();
       } catch (Exception e) {
           throw new RuntimeException(e.getMessage());
       } finally {
           if (realm != null) {
               realm.close();
           }
       }
    }

    /**
     * Runs the conditions in options against tableName and returns rows as maps from convertToMap.
     * Conditions on string-like, numeric and boolean fields are applied by the query itself. A
     * "like" condition on any other field type is checked in memory against that field's converted
     * value. options must not be null, and every entry must be a [field, operator, value] list.
     */
    public static List<Map<String, Object>> query(String realmPath, String tableName, List<List<Object>> options, int page, int size) {
        List<Map<String, Object>> result = new ArrayList<>();
        // to is capped below at the number of matching rows; the loop stops once result holds to +
        // size maps, and the returned slice runs from index size up to to.
        int to = page + size;

        DynamicRealm realm = getDynamicRealm(realmPath);
        try {
            RealmQuery<DynamicRealmObject> query = realm.where(tableName);
            for (List<Object> conf: options) {
                applyRealmCondition(query, conf, realm.getSchema().get(tableName));
            }

            RealmResults<DynamicRealmObject> results = query.findAll();

            if (to > results.size()) {
                to = results.size();
            }

            for (DynamicRealmObject realmObject : results) {
                Map<String, Object> fieldValues = convertToMap(realmObject);

                boolean containReplace = false;
                for (List<Object> option : options) {
                    String field = (String) option.get(0);
                    String operator = (String) option.get(1);
                    String value = String.valueOf(option.get(2));
                    RealmFieldType fieldType = realm.getSchema().get(tableName).getFieldType(field);
                    // 校验字段类型
                    if (!isBasicType(fieldType) && operator.equals("like")) {
                        String stringValue = String.valueOf(fieldValues.get(field));
                        if (!stringValue.contains(value)) {
                            containReplace = true;
                            break;
                        }
                    }
                }

                if (!containReplace) {
                    result.add(fieldValues);
                }

                // 已经查询到足够的数据，退出循环
                if (result.size() == to + size) {
                    break;
                }
            }

            // subList returns a view backed by result.
            return result.subList(size, to);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            realm.close();
        }
    }

    /**
     * Returns true only for the five scalar types that query treats as filtered by the database.
     */
    public static boolean isBasicType(RealmFieldType fieldType) {
        switch (fieldType) {
            case BOOLEAN:
            case INTEGER:
            case FLOAT:
            case DOUBLE:
            case STRING:
                return true;
            default:
                return false;
        }
    }

    /**
     * Describes each field of tableName as a map with name, simplified type, primaryKey, required
     * and default entries. A table that does not exist gives an empty list after a message on
     * standard error, and the realm is still closed by the finally block.
     */
    public static List<Map<String, Object>> getTableSchema(String realmPath, String tableName) {
        List<Map<String, Object>> schemaList = new ArrayList<>();

        DynamicRealm realm = getDynamicRealm(realmPath);

        try {
            RealmObjectSchema objectSchema = realm.getSchema().get(tableName);
            if (objectSchema == null) {
                System.err.println("Table " + tableName + " does not exist in Realm database.");
                return schemaList;
            }

            Set<String> fieldNames = objectSchema.getFieldNames();
            for (String fieldName : fieldNames) {
                Map<String, Object> schemaMap = new HashMap<>();
                schemaMap.put("name", fieldName);
                schemaMap.put("type", getSimpleType(objectSchema.getFieldType(fieldName)));
                // Only the one field that equals the schema's primary key is marked true; tables
                // with no primary key mark every field false.
                schemaMap.put("primaryKey", objectSchema.hasPrimaryKey() && fieldName.equals(objectSchema.getPrimaryKey()));
                // required is the inverse of the schema's nullability.
                schemaMap.put("required", objectSchema.isNullable(fieldName) ? false : true);
                // Always null here; the schema is not asked for a default value.
                schemaMap.put("default", null);
                schemaList.add(schemaMap);
            }

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            realm.close();
        }
        return schemaList;
    }


    /**
     * Deletes every row of tableName that matches all conditions in whereConfList and returns how
     * many were deleted. A null or empty list deletes every row in the table.
     */
    public static int delete(String realmPath, String tableName, List<List<Object>> whereConfList) {
        DynamicRealm realm = getDynamicRealm(realmPath);
        try {
            RealmQuery<DynamicRealmObject> query = realm.where(tableName);
            RealmObjectSchema schema = realm.getSchema().get(tableName);
            if (whereConfList != null && !whereConfList.isEmpty()) {
                for (List<Object> options : whereConfList) {
                    applyRealmCondition(query, options, schema);
                }
            }

            RealmResults<DynamicRealmObject> results = query.findAll();

            realm.beginTransaction();
            // The count is taken before deleteAllFromRealm, because the live results are empty
            // once the rows are gone.
            int count = results.size();
            results.deleteAllFromRealm();
            realm.commitTransaction();
            return count;
        } catch (Exception e) {
            // The thrown RuntimeException carries neither the message nor the cause of the
            // original failure.
            throw new RuntimeException();
        } finally {
            realm.close();
        }
    }

    /**
     * Adds one condition to query from a [field, operator, value] list. The value is always
     * stringified and then parsed to the field's type. The operator is matched case-insensitively.
     * A known operator on a field type it has no branch for adds nothing to the query and throws
     * nothing; for example "gt" on a string field leaves the query unchanged. An unknown operator
     * throws IllegalArgumentException.
     */
    public static <T extends RealmObject> void applyRealmCondition(RealmQuery<T> query, List<Object> options, RealmObjectSchema schema) {
        String field = (String) options.get(0);
        String operator = (String) options.get(1);
        String value = String.valueOf(options.get(2));
        RealmFieldType fieldType = schema.getFieldType(field);
        switch (operator.toLowerCase()) {
            case "eq":
                if (RealmFieldType.BOOLEAN.equals(fieldType)) {
                    query.equalTo(field, Boolean.parseBoolean(value));
                } else if(RealmFieldType.INTEGER.equals(fieldType)) {
                    // Integers are parsed through Double, so "5" and "5.0" both match 5, while
                    // "5.7" is truncated to 5.
                    query.equalTo(field, Double.valueOf(Double.parseDouble(value)).longValue());
                } else if (RealmFieldType.FLOAT.equals(fieldType)) {
                    query.equalTo(field, Float.parseFloat(value));
                } else if (RealmFieldType.DOUBLE.equals(fieldType)) {
                    query.equalTo(field, Double.parseDouble(value));
                } else if (RealmFieldType.STRING.equals(fieldType)) {
                    query.equalTo(field, value);
                }
                break;
            case "neq":
                if (RealmFieldType.BOOLEAN.equals(fieldType)) {
                    query.notEqualTo(field, Boolean.parseBoolean(value));
                } else if(RealmFieldType.INTEGER.equals(fieldType)) {
                    query.notEqualTo(field, Double.valueOf(Double.parseDouble(value)).longValue());
                } else if (RealmFieldType.FLOAT.equals(fieldType)) {
                    query.notEqualTo(field, Float.parseFloat(value));
                } else if (RealmFieldType.DOUBLE.equals(fieldType)) {
                    query.notEqualTo(field, Double.parseDouble(value));
                } else if (RealmFieldType.STRING.equals(fieldType)) {
                    query.notEqualTo(field, value);
                }
                break;
            case "gt":
                if(RealmFieldType.INTEGER.equals(fieldType)) {
                    query.greaterThan(field, Double.valueOf(Double.parseDouble(value)).longValue());
                } else if (RealmFieldType.FLOAT.equals(fieldType)) {
                    query.greaterThan(field, Float.parseFloat(value));
                } else if (RealmFieldType.DOUBLE.equals(fieldType)) {
                    query.greaterThan(field, Double.parseDouble(value));
                }
                break;
            case "gte":
                if(RealmFieldType.INTEGER.equals(fieldType)) {
                    query.greaterThanOrEqualTo(field, Double.valueOf(Double.parseDouble(value)).longValue());
                } else if (RealmFieldType.FLOAT.equals(fieldType)) {
                    query.greaterThanOrEqualTo(field, Float.parseFloat(value));
                } else if (RealmFieldType.DOUBLE.equals(fieldType)) {
                    query.greaterThanOrEqualTo(field, Double.parseDouble(value));
                }
                break;
            case "lt":
                if(RealmFieldType.INTEGER.equals(fieldType)) {
                    query.lessThan(field, Double.valueOf(Double.parseDouble(value)).longValue());
                } else if (RealmFieldType.FLOAT.equals(fieldType)) {
                    query.lessThan(field, Float.parseFloat(value));
                } else if (RealmFieldType.DOUBLE.equals(fieldType)) {
                    query.lessThan(field, Double.parseDouble(value));
                }
                break;
            case "lte":
                if(RealmFieldType.INTEGER.equals(fieldType)) {
                    query.lessThanOrEqualTo(field, Double.valueOf(Double.parseDouble(value)).longValue());
                } else if (RealmFieldType.FLOAT.equals(fieldType)) {
                    query.lessThanOrEqualTo(field, Float.parseFloat(value));
                } else if (RealmFieldType.DOUBLE.equals(fieldType)) {
                    query.lessThanOrEqualTo(field, Double.parseDouble(value));
                }
                break;
            case "like":
                if (RealmFieldType.STRING.equals(fieldType)) {
                    // Wrapping in wildcards makes "abc" a substring match anywhere in the field.
                    query.like(field, "*" + value + "*");
                }
                break;
            default:
                throw new IllegalArgumentException("不支持的操作符: " + operator);
        }
    }

    /**
     * Chooses the Java element class used by getListJson to read a primitive list. Ordinals not
     * listed fall back to String.class.
     */
    public static Class getJavaType(RealmFieldType realmFieldType) {
        Class clazz;

        // matched by the enum constant's ordinal
        switch (realmFieldType.ordinal()) {
            case 4:
            case 19:
                clazz = Date.class;
                break;
            case 15:
                clazz = Integer.class;
                break;
            case 16:
                clazz = Boolean.class;
                break;
            case 18:
                clazz = byte[].class;
                break;
            case 20:
                clazz = Float.class;
                break;
            case 21:
                clazz = Double.class;
                break;
            case 22:
                clazz = Decimal128.class;
                break;
            case 24:
                clazz = UUID.class;
                break;
            case 25:
            case 49:
                clazz = RealmAny.class;
                break;
            default:
                clazz = String.class;
        }
        return clazz;
    }

    /**
     * Opens the file at realmPath as a DynamicRealm, using its parent directory and file name for
     * the configuration. The caller owns the returned instance and must close it.
     */
    public static DynamicRealm getDynamicRealm(String realmPath) {
        DynamicRealm realm;
        File file = new File(realmPath);
        // Realm needs init before any configuration is built; it is called on every open, using
        // the context supplied by DevOps.
        Realm.init(DevOps.getContext());
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                .directory(file.getParentFile())
                .name(file.getName());
        try {
            // The maximum schema version keeps the configured version from being below the version
            // stored in the file. Errors thrown by these builder calls are ignored, and the
            // builder is used as it was set up before them.
            builder.schemaVersion(Integer.MAX_VALUE).allowWritesOnUiThread(true).allowQueriesOnUiThread(true);
        } catch (Error ignored) {
        }
        realm = DynamicRealm.getInstance(builder.build());
        return realm;
    }

    /**
     * Reduces a field type to one of four labels for getTableSchema: both DOUBLE and FLOAT become
     * "float", and every other type, including collections and links, becomes "string".
     */
    public static String getSimpleType(RealmFieldType valType){
        switch (valType) {
            case STRING:
                return "string";
            case INTEGER:
                return "integer";
            case BOOLEAN:
                return "boolean";
            case DOUBLE:
            case FLOAT:
                return "float";
            default:
                return "string";
        }
    }

    /**
     * Returns a typed Realm for realmPath, preferring one supplied by the DevOps configuration.
     * Otherwise it opens the file with latestVersion as its schema version. When opening fails
     * with a message that mentions "version", the number after "set version " is read from it and
     * the open is retried with that version. Any other IllegalArgumentException gives null.
     */
    public static Realm getRealm(String realmPath, long latestVersion) {
        try {
            Realm realm = DevOps.getConfig().getRealm(realmPath);
            if (realm != null) {
                return realm;
            }
            File file = new File(realmPath);
            Realm.init(DevOps.getContext());
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                    .directory(file.getParentFile())
                    .name(file.getName());
            try {
                builder.schemaVersion(latestVersion).allowWritesOnUiThread(true).allowQueriesOnUiThread(true);
            } catch (Error ignored) {
            }
            return Realm.getInstance(builder.build());
        } catch (IllegalArgumentException e) {
            String errorMessage = e.getMessage();
            if (errorMessage.contains("version")) {
                // trying to update version and get Realm
                int index = errorMessage.indexOf("set version") + "set version".length() + 1;
                long minimumSchemaVersion = Long.parseLong(errorMessage.substring(index, errorMessage.length() - 1));
                // Each retry is a fresh attempt; recursion ends when the open succeeds or fails
                // for some other reason.
                return getRealm(realmPath, minimumSchemaVersion);
            } else {
                return null;
            }
        }
    }

    /**
     * Lists every class in the file's schema with its row count, as maps with "name" and "count"
     * entries.
     */
    public static List<Map<String, Object>> getTableCounts(String realmPath) {
        List<Map<String, Object>> tables = new ArrayList<>();
        DynamicRealm realm = getDynamicRealm(realmPath);

        try {
            RealmSchema schema = realm.getSchema();
            RealmObjectSchema[] objectSchemas = schema.getAll().toArray(new RealmObjectSchema[]{});

            for (RealmObjectSchema objectSchema : objectSchemas) {
                String tableName = objectSchema.getClassName();
                // Each count is a separate query on that table, run on the same realm instance.
                long rowCount = realm.where(tableName).count();
                Map<String, Object> tableMap = new HashMap<>();
                tableMap.put("name", tableName);
                // The long count is narrowed to int for the result map.
                tableMap.put("count", (int) rowCount);
                tables.add(tableMap);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            // The realm is closed here only if it is still open, so the later check does not close
            // it twice.
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
        if (!realm.isClosed()) {
            realm.close();
        }
        return tables;
    }

}
