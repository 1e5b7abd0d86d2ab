package com.videogo.restful;

import com.videogo.restful.annotation.HttpParam;
import com.videogo.restful.annotation.Serializable;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves the annotated fields of the legacy beans: a request's {@link HttpParam} fields into form
 * parameters, a response's {@link Serializable} fields from its JSON.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** One form parameter; value is a String, a number, a File or a byte[]. */
    public static class NameObjectParam {
        public final String name;
        public final Object value;

        public NameObjectParam(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    /** The fields of the superclasses come first (the common parameters of BaseInfo), then the class's own. */
    private static List<Field> fields(Class<?> clazz) {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    public static List<NameObjectParam> convObjectToParams(Object object) {
        List<NameObjectParam> params = new ArrayList<>();
        for (Field f : fields(object.getClass())) {
            HttpParam param = f.getAnnotation(HttpParam.class);
            if (param == null) {
                continue;
            }
            try {
                params.add(new NameObjectParam(param.name(), f.get(object)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    /** Sets each Serializable field whose key the JSON holds, converted to the field's type. */
    public static void convJSONToObject(JSONObject json, Object object) {
        for (Field f : fields(object.getClass())) {
            Serializable s = f.getAnnotation(Serializable.class);
            if (s == null) {
                continue;
            }
            String key = s.name().isEmpty() ? f.getName() : s.name();
            if (!json.has(key) || json.isNull(key)) {
                continue;
            }
            Class<?> type = f.getType();
            try {
                if (type == int.class || type == Integer.class) {
                    f.set(object, json.optInt(key));
                } else if (type == long.class || type == Long.class) {
                    f.set(object, json.optLong(key));
                } else if (type == double.class || type == Double.class) {
                    f.set(object, json.optDouble(key));
                } else if (type == float.class || type == Float.class) {
                    f.set(object, (float) json.optDouble(key));
                } else if (type == boolean.class || type == Boolean.class) {
                    f.set(object, json.optBoolean(key));
                } else if (type == String.class) {
                    f.set(object, json.optString(key));
                } else {
                    f.set(object, json.opt(key));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
