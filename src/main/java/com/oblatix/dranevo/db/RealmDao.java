package com.oblatix.dranevo.db;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Reads and writes the objects of one model class in a {@link RealmSession}. Objects are stored
 * by their primary key (the @PrimaryKey field, else the holder's key field; without either each
 * insert is a new row) with the fields that Realm persists (not static, transient or @Ignore).
 * What it returns are separate objects: a change to one is stored by insertOrUpdate.
 */
public class RealmDao<M, K> implements com.dranevo.simple.db.Dao<M> {

    private static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .serializeSpecialFloatingPointValues()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Ignore.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    protected final Class<M> mModelClass;

    protected final DbSession mSession;

    private ModelHolder<M, K> mHolder;

    private boolean mHolderMade;

    private final Map<String, Field> mReflectedFields = new HashMap<>();

    public RealmDao(Class<M> modelClass, DbSession session) {
        mModelClass = modelClass;
        mSession = session;
    }

    /** The model's fields by name; a model's generated dao gives them. */
    public ModelHolder<M, K> newModelHolder() {
        return null;
    }

    private synchronized ModelHolder<M, K> holder() {
        if (!mHolderMade) {
            mHolder = newModelHolder();
            mHolderMade = true;
        }
        return mHolder;
    }

    private RealmSession session() {
        return (RealmSession) mSession;
    }

    // ---- reads ----

    public List<M> select() {
        return select(null, -1);
    }

    public List<M> select(Query query) {
        return select(query, -1);
    }

    public List<M> select(Query query, int limit) {
        List<M> all = new ArrayList<>();
        for (String json : session().rows(mModelClass)) {
            all.add(GSON.fromJson(json, mModelClass));
        }
        if (query == null) {
            return limit >= 0 && all.size() > limit ? new ArrayList<>(all.subList(0, limit)) : all;
        }
        return query.apply(all, new Query.FieldReader() {
            @SuppressWarnings("unchecked")
            @Override
            public Object read(Object model, String fieldName) {
                return fieldValue((M) model, fieldName);
            }
        }, limit);
    }

    public M selectOne() {
        return selectOne(null);
    }

    public M selectOne(Query query) {
        List<M> list = select(query, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return session().count(mModelClass);
    }

    // ---- writes ----

    public void insertOrUpdate(final M model) {
        if (model == null) {
            return;
        }
        insertOrUpdate(Collections.singletonList(model));
    }

    public void insertOrUpdate(final List<M> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        session().write(new Runnable() {
            @Override
            public void run() {
                for (M model : models) {
                    String key = key(model);
                    session().put(mModelClass, key != null ? key : UUID.randomUUID().toString(),
                            GSON.toJson(model, mModelClass), model);
                }
            }
        });
    }

    public void delete(final M model) {
        if (model == null) {
            return;
        }
        delete(Collections.singletonList(model));
    }

    public void delete(final List<M> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        session().write(new Runnable() {
            @Override
            public void run() {
                for (M model : models) {
                    session().remove(mModelClass, key(model), GSON.toJson(model, mModelClass), model);
                }
            }
        });
    }

    public void truncate() {
        session().write(new Runnable() {
            @Override
            public void run() {
                session().clear(mModelClass);
            }
        });
    }

    // ---- fields ----

    /** A detached copy of a model, as a stored row would read back. */
    M copy(M model) {
        return GSON.fromJson(GSON.toJson(model, mModelClass), mModelClass);
    }

    /** A new model holding just its primary key. */
    M newModel(Object key) {
        JsonObject json = new JsonObject();
        for (Class<?> c = mModelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(PrimaryKey.class) != null) {
                    json.add(f.getName(), GSON.toJsonTree(key));
                }
            }
        }
        return GSON.fromJson(json, mModelClass);
    }

    String key(M model) {
        for (Class<?> c = mModelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(PrimaryKey.class) != null) {
                    Object v = fieldValue(model, f.getName());
                    return v == null ? null : String.valueOf(v);
                }
            }
        }
        ModelHolder<M, K> holder = holder();
        if (holder != null && holder.getKeyField() != null) {
            Object v = holder.getKeyField().getFieldValue(model);
            return v == null ? null : String.valueOf(v);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object fieldValue(M model, String name) {
        ModelHolder<M, K> holder = holder();
        if (holder != null) {
            ModelField<M, ?> field = holder.getFields().get(name);
            if (field != null) {
                return field.getFieldValue(model);
            }
        }
        try {
            return reflectedField(name).get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized Field reflectedField(String name) {
        Field field = mReflectedFields.get(name);
        if (field == null) {
            for (Class<?> c = mModelClass; c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            if (field == null || Modifier.isStatic(field.getModifiers())) {
                throw new IllegalArgumentException("Field '" + name + "' is not in " + mModelClass.getName());
            }
            field.setAccessible(true);
            mReflectedFields.put(name, field);
        }
        return field;
    }
}
