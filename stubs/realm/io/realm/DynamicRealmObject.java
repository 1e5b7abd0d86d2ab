package io.realm;

import org.bson.types.Decimal128;
import org.bson.types.ObjectId;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.UUID;

/**
 * Part of the stand-in for Realm's dynamic API (see DynamicRealm): an object of a data framework
 * file, stored or embedded in a stored one, read and written through its JSON. A change is
 * written to its row at once, inside the realm's write transaction. The layout holds only the
 * types SqliteRealmObjectSchema reads; an accessor of any other type finds the field's type
 * different and throws IllegalArgumentException, as Realm does for a mismatched type.
 */
public class DynamicRealmObject extends RealmObject {

    private final DynamicRealm realm;

    private final SqliteRealmObjectSchema schema;

    /** The stored object's table and key, and its JSON, which holds this object's. */
    final String table;

    final String pk;

    final JSONObject root;

    private final JSONObject values;

    DynamicRealmObject(DynamicRealm realm, SqliteRealmObjectSchema schema, String table, String pk,
                       JSONObject root, JSONObject values) {
        this.realm = realm;
        this.schema = schema;
        this.table = table;
        this.pk = pk;
        this.root = root;
        this.values = values;
    }

    public DynamicRealm getDynamicRealm() {
        return realm;
    }

    public String[] getFieldNames() {
        return schema.getFieldNames().toArray(new String[0]);
    }

    public RealmFieldType getFieldType(String fieldName) {
        return schema.getFieldType(fieldName);
    }

    public boolean isNull(String fieldName) {
        getFieldType(fieldName);
        return values.isNull(fieldName);
    }

    /** The value as the typed getter of the field's type gives it. */
    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        RealmFieldType type = getFieldType(fieldName);
        switch (type) {
            case OBJECT:
                return (E) getObject(fieldName);
            case LIST:
                return (E) getList(fieldName);
            case STRING_LIST:
                return (E) getList(fieldName, String.class);
            case INTEGER_LIST:
                return (E) getList(fieldName, Long.class);
            case DOUBLE_LIST:
                return (E) getList(fieldName, Double.class);
            case BOOLEAN_LIST:
                return (E) getList(fieldName, Boolean.class);
            default:
                Object value = value(fieldName, type);
                if (value instanceof Number) {
                    return (E) (type == RealmFieldType.INTEGER ? (Object) ((Number) value).longValue()
                            : (Object) ((Number) value).doubleValue());
                }
                return (E) value;
        }
    }

    /** The stored value, null for JSON null, after checking that the field has the given type. */
    private Object value(String fieldName, RealmFieldType type) {
        RealmFieldType actual = getFieldType(fieldName);
        if (actual != type) {
            throw mismatch(fieldName, type);
        }
        Object value = values.opt(fieldName);
        return value == JSONObject.NULL ? null : value;
    }

    private IllegalArgumentException mismatch(String fieldName, RealmFieldType type) {
        return new IllegalArgumentException(String.format("'%s' is of type %s, not %s.",
                fieldName, getFieldType(fieldName), type));
    }

    public String getString(String fieldName) {
        return (String) value(fieldName, RealmFieldType.STRING);
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) value(fieldName, RealmFieldType.BOOLEAN);
    }

    public long getLong(String fieldName) {
        return ((Number) value(fieldName, RealmFieldType.INTEGER)).longValue();
    }

    public int getInt(String fieldName) {
        return (int) getLong(fieldName);
    }

    public double getDouble(String fieldName) {
        return ((Number) value(fieldName, RealmFieldType.DOUBLE)).doubleValue();
    }

    public float getFloat(String fieldName) {
        return ((Number) value(fieldName, RealmFieldType.FLOAT)).floatValue();
    }

    public DynamicRealmObject getObject(String fieldName) {
        JSONObject object = (JSONObject) value(fieldName, RealmFieldType.OBJECT);
        return object == null ? null : embedded(fieldName, object);
    }

    private DynamicRealmObject embedded(String fieldName, JSONObject object) {
        return new DynamicRealmObject(realm, SqliteRealmObjectSchema.of(null, fieldName, object), table, pk, root,
                object);
    }

    /** A list of objects; changing it changes nothing stored until it is set with setList. */
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        JSONArray array = (JSONArray) value(fieldName, RealmFieldType.LIST);
        RealmList<DynamicRealmObject> list = new RealmList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(embedded(fieldName, array.optJSONObject(i)));
        }
        return list;
    }

    /** A list of values of the given class; as getList, a copy. */
    public <E> RealmList<E> getList(String fieldName, Class<E> primitiveType) {
        JSONArray array = (JSONArray) value(fieldName, listType(primitiveType));
        RealmList<E> list = new RealmList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(element(array.opt(i), primitiveType));
        }
        return list;
    }

    private static RealmFieldType listType(Class<?> elementType) {
        if (elementType == String.class) {
            return RealmFieldType.STRING_LIST;
        } else if (elementType == Boolean.class) {
            return RealmFieldType.BOOLEAN_LIST;
        } else if (elementType == Long.class || elementType == Integer.class || elementType == Short.class
                || elementType == Byte.class) {
            return RealmFieldType.INTEGER_LIST;
        } else if (elementType == Double.class) {
            return RealmFieldType.DOUBLE_LIST;
        } else if (elementType == Float.class) {
            return RealmFieldType.FLOAT_LIST;
        }
        throw new IllegalArgumentException("Unsupported element type. Only primitive types supported: " + elementType);
    }

    private static <E> E element(Object value, Class<E> type) {
        if (value == JSONObject.NULL) {
            return null;
        } else if (type == Long.class) {
            return type.cast(((Number) value).longValue());
        } else if (type == Integer.class) {
            return type.cast(((Number) value).intValue());
        } else if (type == Short.class) {
            return type.cast(((Number) value).shortValue());
        } else if (type == Byte.class) {
            return type.cast(((Number) value).byteValue());
        } else if (type == Double.class) {
            return type.cast(((Number) value).doubleValue());
        }
        return type.cast(value);
    }

    public byte[] getBlob(String fieldName) {
        throw mismatch(fieldName, RealmFieldType.BINARY);
    }

    public Date getDate(String fieldName) {
        throw mismatch(fieldName, RealmFieldType.DATE);
    }

    public Decimal128 getDecimal128(String fieldName) {
        throw mismatch(fieldName, RealmFieldType.DECIMAL128);
    }

    public ObjectId getObjectId(String fieldName) {
        throw mismatch(fieldName, RealmFieldType.OBJECT_ID);
    }

    public UUID getUUID(String fieldName) {
        throw mismatch(fieldName, RealmFieldType.UUID);
    }

    public RealmAny getRealmAny(String fieldName) {
        throw mismatch(fieldName, RealmFieldType.MIXED);
    }

    public RealmSet<DynamicRealmObject> getRealmSet(String fieldName) {
        throw mismatch(fieldName, RealmFieldType.LINK_SET);
    }

    public <E> RealmSet<E> getRealmSet(String fieldName, Class<E> primitiveType) {
        throw mismatch(fieldName, RealmFieldType.STRING_SET);
    }

    public RealmDictionary<DynamicRealmObject> getDictionary(String fieldName) {
        throw mismatch(fieldName, RealmFieldType.STRING_TO_LINK_MAP);
    }

    public <E> RealmDictionary<E> getDictionary(String fieldName, Class<E> primitiveType) {
        throw mismatch(fieldName, RealmFieldType.STRING_TO_STRING_MAP);
    }

    // ---- writes ----

    private void put(String fieldName, RealmFieldType type, Object value) {
        value(fieldName, type);
        try {
            values.put(fieldName, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        realm.save(this);
    }

    /**
     * Sets a value of the field's type; text is read as the field's type, as Realm's set does.
     */
    @SuppressWarnings("unchecked")
    public void set(String fieldName, Object value) {
        RealmFieldType type = getFieldType(fieldName);
        if (value instanceof String && type != RealmFieldType.STRING) {
            String text = (String) value;
            if (type == RealmFieldType.BOOLEAN) {
                value = Boolean.parseBoolean(text);
            } else if (type == RealmFieldType.INTEGER) {
                value = Long.parseLong(text);
            } else if (type == RealmFieldType.DOUBLE) {
                value = Double.parseDouble(text);
            } else if (type == RealmFieldType.FLOAT) {
                value = Float.parseFloat(text);
            } else {
                throw new IllegalArgumentException(String.format("Field %s is not a String field, " +
                        "and the provide value could not be automatically converted: %s.", fieldName, value));
            }
        }
        if (value == null) {
            setNull(fieldName);
        } else if (value instanceof Boolean) {
            setBoolean(fieldName, (Boolean) value);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte) {
            setLong(fieldName, ((Number) value).longValue());
        } else if (value instanceof Double) {
            setDouble(fieldName, (Double) value);
        } else if (value instanceof Float) {
            setFloat(fieldName, (Float) value);
        } else if (value instanceof String) {
            setString(fieldName, (String) value);
        } else if (value instanceof DynamicRealmObject) {
            setObject(fieldName, (DynamicRealmObject) value);
        } else if (value instanceof RealmList) {
            setList(fieldName, (RealmList<Object>) value);
        } else {
            throw new IllegalArgumentException("Value is of an type not supported: " + value.getClass());
        }
    }

    public void setNull(String fieldName) {
        put(fieldName, getFieldType(fieldName), null);
    }

    public void setString(String fieldName, String value) {
        put(fieldName, RealmFieldType.STRING, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        put(fieldName, RealmFieldType.BOOLEAN, value);
    }

    public void setLong(String fieldName, long value) {
        put(fieldName, RealmFieldType.INTEGER, value);
    }

    public void setInt(String fieldName, int value) {
        setLong(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        put(fieldName, RealmFieldType.DOUBLE, value);
    }

    public void setFloat(String fieldName, float value) {
        put(fieldName, RealmFieldType.FLOAT, (double) value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        put(fieldName, RealmFieldType.OBJECT, value == null ? null : value.values);
    }

    /** Sets a list of objects or of values of the field's type. */
    public <E> void setList(String fieldName, RealmList<E> list) {
        RealmFieldType type = getFieldType(fieldName);
        JSONArray array = new JSONArray();
        for (E element : list) {
            if (element instanceof DynamicRealmObject) {
                array.put(((DynamicRealmObject) element).values);
            } else {
                array.put(element == null ? JSONObject.NULL : element);
            }
        }
        if (type != RealmFieldType.LIST && type != RealmFieldType.STRING_LIST && type != RealmFieldType.INTEGER_LIST
                && type != RealmFieldType.DOUBLE_LIST && type != RealmFieldType.BOOLEAN_LIST) {
            throw mismatch(fieldName, RealmFieldType.LIST);
        }
        put(fieldName, type, array);
    }

    public <E> void setRealmSet(String fieldName, RealmSet<E> set) {
        throw mismatch(fieldName, RealmFieldType.LINK_SET);
    }

    public <E> void setDictionary(String fieldName, RealmDictionary<E> dictionary) {
        throw mismatch(fieldName, RealmFieldType.STRING_TO_LINK_MAP);
    }
}
