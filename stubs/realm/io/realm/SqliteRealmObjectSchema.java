package io.realm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for Realm's dynamic API (see DynamicRealm): a class of a data framework
 * file, its fields read from the JSON of its objects. A field's type is that of its first value
 * that is not null: text STRING, a whole number INTEGER, a fraction DOUBLE, true/false BOOLEAN,
 * an object OBJECT, an array of objects LIST, an array of other values STRING_LIST,
 * INTEGER_LIST, DOUBLE_LIST or BOOLEAN_LIST. A field that is null (or an empty array) in every
 * object counts as STRING (LIST). The primary key is the first field whose value is the row's
 * key. The schema is read only.
 */
class SqliteRealmObjectSchema extends RealmObjectSchema {

    private final String className;

    private final Map<String, RealmFieldType> fields = new LinkedHashMap<>();

    private String primaryKey;

    /** objects: each stored object by its row's key. */
    SqliteRealmObjectSchema(RealmSchema schema, String className, Map<String, JSONObject> objects) {
        super(null, schema, null, null);
        this.className = className;
        Set<String> arrays = new LinkedHashSet<>();
        for (JSONObject object : objects.values()) {
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                Object value = object.opt(name);
                if (fields.get(name) == null) {
                    fields.put(name, typeOf(value));
                }
                if (value instanceof JSONArray) {
                    arrays.add(name);
                }
            }
        }
        for (Map.Entry<String, RealmFieldType> field : fields.entrySet()) {
            if (field.getValue() == null) {
                field.setValue(arrays.contains(field.getKey()) ? RealmFieldType.LIST : RealmFieldType.STRING);
            }
        }
        if (!objects.isEmpty()) {
            Map.Entry<String, JSONObject> first = objects.entrySet().iterator().next();
            for (String name : fields.keySet()) {
                Object value = first.getValue().opt(name);
                if (value != null && value != JSONObject.NULL && String.valueOf(value).equals(first.getKey())) {
                    primaryKey = name;
                    break;
                }
            }
        }
    }

    /** The schema of one embedded object (it has no row, so no key), named as the field that holds it. */
    static SqliteRealmObjectSchema of(RealmSchema schema, String fieldName, JSONObject object) {
        return new SqliteRealmObjectSchema(schema, fieldName, Collections.singletonMap(null, object));
    }

    private static RealmFieldType typeOf(Object value) {
        if (value instanceof String) {
            return RealmFieldType.STRING;
        } else if (value instanceof Boolean) {
            return RealmFieldType.BOOLEAN;
        } else if (value instanceof Integer || value instanceof Long) {
            return RealmFieldType.INTEGER;
        } else if (value instanceof Number) {
            return RealmFieldType.DOUBLE;
        } else if (value instanceof JSONObject) {
            return RealmFieldType.OBJECT;
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            RealmFieldType element = array.length() == 0 ? null : typeOf(array.opt(0));
            if (element == null) {
                return null;
            }
            switch (element) {
                case STRING: return RealmFieldType.STRING_LIST;
                case BOOLEAN: return RealmFieldType.BOOLEAN_LIST;
                case INTEGER: return RealmFieldType.INTEGER_LIST;
                case DOUBLE: return RealmFieldType.DOUBLE_LIST;
                default: return RealmFieldType.LIST;
            }
        }
        return null;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    @Override
    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(fields.keySet());
    }

    @Override
    public RealmFieldType getFieldType(String fieldName) {
        RealmFieldType type = fields.get(fieldName);
        if (type == null) {
            throw new IllegalArgumentException(String.format("Field name '%s' does not exist on schema for '%s'.",
                    fieldName, className));
        }
        return type;
    }

    @Override
    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    @Override
    public boolean isPrimaryKey(String fieldName) {
        return fieldName.equals(primaryKey);
    }

    @Override
    public String getPrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        return primaryKey;
    }

    /** The layout doesn't name the classes of embedded objects. */
    @Override
    String getPropertyClassName(String fieldName) {
        return null;
    }

    @Override
    public RealmObjectSchema setClassName(String className) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addRealmDictionaryField(String fieldName, RealmObjectSchema objectSchema) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addRealmDictionaryField(String fieldName, Class<?> primitiveType) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addRealmSetField(String fieldName, RealmObjectSchema objectSchema) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addRealmSetField(String fieldName, Class<?> primitiveType) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema removeField(String fieldName) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addIndex(String fieldName) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema removeIndex(String fieldName) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema removePrimaryKey() {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        throw SqliteRealmSchema.readOnly();
    }

    @Override
    public RealmObjectSchema transform(Function function) {
        throw SqliteRealmSchema.readOnly();
    }
}
