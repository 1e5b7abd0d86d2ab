/*
 * Links five trajectory model classes to their Realm proxy classes, so Realm can build schema
 * info, column metadata, managed instances, copies, inserts and JSON imports for this module.
 * Almost every method follows one pattern: find the model class (given directly, or as the
 * superclass of a proxy instance), compare it with the five known classes in a fixed order, and
 * forward to the matching proxy's static method. A class that matches none ends in the exception
 * from getMissingProxyClassException. The only shared state is the unmodifiable MODEL_CLASSES set.
 * newInstance also fills and clears the BaseRealm object context around proxy construction.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the mediator as a Realm module. Apart from the static MODEL_CLASSES set it holds no state,
 * so separate instances behave the same.
 */
@RealmModule
class TrajectoryLocalModuleMediator extends RealmProxyMediator {

    /**
     * The five model classes this module handles. The set is wrapped as unmodifiable, so callers
     * of getModelClasses cannot add or remove entries.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 5 matches the five add calls below. Their order carries no meaning because a
        // HashSet keeps none.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(5);
        modelClasses.add(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class);
        modelClasses.add(com.videogo.map.trajectory.model.TrajectorySessionInfo.class);
        modelClasses.add(com.videogo.map.trajectory.model.TrajectoryPointInfo.class);
        modelClasses.add(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class);
        modelClasses.add(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class);
        // Assigned once in the static initializer, so every later read sees the same fixed set of
        // five classes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Takes no arguments and sets nothing. Behaviour comes from the static set and the proxy
     * classes.
     */
    public TrajectoryLocalModuleMediator() {}

    /**
     * Returns a new map on every call with one entry per model class, keyed by the model class.
     * Changes a caller makes to the returned map do not reach later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(5);
        // Each value comes from the proxy's static getExpectedObjectSchemaInfo, so the schema
        // shape for a model is defined by its proxy, not by this mediator.
        infoMap.put(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class, io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.map.trajectory.model.TrajectorySessionInfo.class, io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.map.trajectory.model.TrajectoryPointInfo.class, io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class, io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class, io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Builds the column metadata for one model class from the given schema info by delegating to
     * that class's proxy.
     */
    @Override
    public ColumnInfo createColumnInfo(
            Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass from the base mediator runs before the equality chain. The chain uses equals,
        // so only the exact model class matches, and a proxy or other subclass falls through to
        // the exception.
        checkClass(clazz);

        // Example: passing TrajectoryPointInfo.class fails the first two tests and returns the
        // column info the point proxy builds from schemaInfo.
        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true; no argument or state affects it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * Returns bare class names without a package. These are the same strings getClazzImpl accepts,
     * so getClazzImpl(getSimpleClassNameImpl(c)) returns c for each of the five classes.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            return "TrajectoryUploadTaskInfo";
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            return "TrajectorySessionInfo";
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            return "TrajectoryPointInfo";
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            return "TrajectoryPauseSegmentInfo";
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            return "TrajectoryMarkPointInfo";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy instance for the requested model class while the realm, row and
     * column info for it sit in the BaseRealm object context.
     */
    @Override
    public <E extends RealmModel> E newInstance(
            Class<E> clazz,
            Object baseRealm,
            Row row,
            ColumnInfo columnInfo,
            boolean acceptDefaultValue,
            List<String> excludeFields) {
        // The context is fetched before the try block. If this call fails, the finally block does
        // not run and clear is not reached.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is loaded before checkClass and before any proxy constructor runs. Each
            // branch therefore creates its proxy while the realm, row, column info, default-value
            // flag and excluded fields are set.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            // The new proxy is cast to E with clazz.cast. Because clazz equals the model class and
            // the proxy is its subclass, the cast holds.
            if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy());
            } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy());
            } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy());
            } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy());
            } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, including a checkClass failure or the missing-proxy exception,
            // so the values set above do not stay in the context after this call.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable instance each time, not a copy.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm, or updates the stored object when update is set, through the
     * matching proxy. The cache and flags are handed on unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache,
                                                 Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());


        // Example: a managed TrajectoryPointInfo proxy resolves to its superclass
        // TrajectoryPointInfo, and a plain TrajectoryPointInfo resolves to itself; both reach this
        // chain's third branch. No checkClass call comes before the chain, so an unknown class is
        // reported only by the final exception.
        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            // Column info is read from the realm's schema for the model class and cast to the
            // proxy's own ColumnInfo subtype. The proxy's result is returned typed as E through
            // clazz.cast.
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.TrajectoryUploadTaskInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class), (com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.TrajectorySessionInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.map.trajectory.model.TrajectorySessionInfo.class), (com.videogo.map.trajectory.model.TrajectorySessionInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.TrajectoryPointInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.map.trajectory.model.TrajectoryPointInfo.class), (com.videogo.map.trajectory.model.TrajectoryPointInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.TrajectoryPauseSegmentInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class), (com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.TrajectoryMarkPointInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class), (com.videogo.map.trajectory.model.TrajectoryMarkPointInfo) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns whatever long the matching proxy's insert produces. The caller's cache map is passed
     * straight through, so several calls using one map hand the same map to each proxy.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Same class resolution as copyOrUpdate: a proxy instance is mapped to its superclass, and
        // a plain model object is used as is.
        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo) object, cache);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectorySessionInfo) object, cache);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectoryPointInfo) object, cache);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo) object, cache);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectoryMarkPointInfo) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using the proxy chosen from its first element, with one cache map
     * shared across the whole call.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // Sized to the collection so the map can hold one entry per element without growing. It is
        // created even for an empty collection, where it goes unused.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection does nothing: no class is resolved and no exception is raised.
        if (iterator.hasNext()) {
            //  We access the first object to figure out the concrete class in case we are dealing with subclasses of RealmObject
            object = iterator.next();

            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element's class chooses the proxy for the whole collection. Example:
            // with three TrajectoryPointInfo objects, the first goes through the single-object
            // insert here and the other two through the iterator overload below.
            if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo) object,(Map<RealmModel, Long>) cache);
            }
            else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectorySessionInfo) object,(Map<RealmModel, Long>) cache);
            }
            else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectoryPointInfo) object,(Map<RealmModel, Long>) cache);
            }
            else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo) object,(Map<RealmModel, Long>) cache);
            }
            else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.insert(realm, (com.videogo.map.trajectory.model.TrajectoryMarkPointInfo) object,(Map<RealmModel, Long>) cache);
            }
            else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the proxy's iterator
            // overload continues from the second. The same cache map is passed so both stages
            // share it. A one-element collection stops here.
            if (iterator.hasNext()) {
                if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.insert(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.insert(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.insert(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.insert(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.insert(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same class resolution and dispatch as the single-object insert, but forwards to each proxy's
     * insertOrUpdate and returns its long result unchanged.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo) object, cache);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectorySessionInfo) object, cache);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectoryPointInfo) object, cache);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo) object, cache);
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            return io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectoryMarkPointInfo) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert. Empty input does nothing, and the first element fixes the
     * proxy. That element is handled alone, and the rest follow through the proxy's iterator
     * overload with one shared cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // Allocated before the empty check, so it exists even when no element is processed.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  We access the first object to figure out the concrete class in case we are dealing with subclasses of RealmObject
            object = iterator.next();

            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The class of the first element alone decides which proxy processes every element of
            // the collection.
            if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo) object,(Map<RealmModel, Long>) cache);
            }
            else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectorySessionInfo) object,(Map<RealmModel, Long>) cache);
            }
            else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectoryPointInfo) object,(Map<RealmModel, Long>) cache);
            }
            else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo) object,(Map<RealmModel, Long>) cache);
            }
            else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
                io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.insertOrUpdate(realm, (com.videogo.map.trajectory.model.TrajectoryMarkPointInfo) object,(Map<RealmModel, Long>) cache);
            }
            else {
                throw getMissingProxyClassException(clazz);
            }
            // Continues from the second element on the same iterator. For a single-element
            // collection the method ends here.
            if (iterator.hasNext()) {
                if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.insertOrUpdate(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.insertOrUpdate(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.insertOrUpdate(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.insertOrUpdate(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
                    io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.insertOrUpdate(realm, iterator, (Map<RealmModel, Long>) cache);
                }
                else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates one object from a JSONObject. checkClass runs first, then the exact-class
     * dispatch, and the update flag goes to the proxy unchanged. Nothing here catches
     * JSONException, so parsing failures reach the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        // Example: TrajectorySessionInfo.class skips this branch and the session proxy reads json
        // in the next one.
        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from the JsonReader through the matching proxy. An IOException from reading
     * reaches the caller unchanged. The reader is handed over as is, so its position afterwards is
     * set by the proxy.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object through its proxy, limited by maxDepth, with
     * the cache map passed through.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a managed proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            // Passes 0 ahead of maxDepth for this top-level object. The cache map goes through
            // unchanged.
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryUploadTaskInfoRealmProxy.createDetachedCopy((com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectorySessionInfoRealmProxy.createDetachedCopy((com.videogo.map.trajectory.model.TrajectorySessionInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryPointInfoRealmProxy.createDetachedCopy((com.videogo.map.trajectory.model.TrajectoryPointInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryPauseSegmentInfoRealmProxy.createDetachedCopy((com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            return clazz.cast(io.realm.com_videogo_map_trajectory_model_TrajectoryMarkPointInfoRealmProxy.createDetachedCopy((com.videogo.map.trajectory.model.TrajectoryMarkPointInfo) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * No branch returns normally. Each of the five classes raises the not-embedded exception with
     * its fully qualified name, matching isEmbedded, which reports false for all five. Only
     * managedObject's class is inspected; realm, unmanagedObject, cache and flags are never read.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Like createDetachedCopy, this treats managedObject as a proxy and uses its superclass as
        // the model class.
        Class<?> clazz = managedObject.getClass().getSuperclass();

        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo");
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.map.trajectory.model.TrajectorySessionInfo");
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.map.trajectory.model.TrajectoryPointInfo");
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo");
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.map.trajectory.model.TrajectoryMarkPointInfo");
        } else {
            throw getMissingProxyClassException((Class<? extends RealmModel>) clazz);
        }
    }

    /**
     * Maps a bare class name back to its model class. checkClassName runs before the comparisons.
     * String.equals is case-sensitive, so "TrajectoryPointInfo" returns its class, while
     * "trajectorypointinfo" or a package-qualified name reaches the missing-proxy exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        if (className.equals("TrajectoryUploadTaskInfo")) {
            return com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class;
        } else if (className.equals("TrajectorySessionInfo")) {
            return com.videogo.map.trajectory.model.TrajectorySessionInfo.class;
        } else if (className.equals("TrajectoryPointInfo")) {
            return com.videogo.map.trajectory.model.TrajectoryPointInfo.class;
        } else if (className.equals("TrajectoryPauseSegmentInfo")) {
            return com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class;
        } else if (className.equals("TrajectoryMarkPointInfo")) {
            return com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class;
        } else {
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Unlike the other lookups, this uses isAssignableFrom. It returns true for any of the five
     * classes or their subclasses, including proxy classes, and false for anything else instead of
     * throwing. Every model class in this module is therefore reported as having a primary key.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class.isAssignableFrom(clazz)
                || com.videogo.map.trajectory.model.TrajectorySessionInfo.class.isAssignableFrom(clazz)
                || com.videogo.map.trajectory.model.TrajectoryPointInfo.class.isAssignableFrom(clazz)
                || com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class.isAssignableFrom(clazz)
                || com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class.isAssignableFrom(clazz);
    }

    /**
     * Uses equals, so only the exact model class gets an answer. All five answer false, while a
     * proxy class or an unrelated class raises the missing-proxy exception, which differs from
     * hasPrimaryKeyImpl's plain false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo.class)) {
            return false;
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectorySessionInfo.class)) {
            return false;
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPointInfo.class)) {
            return false;
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo.class)) {
            return false;
        } else if (clazz.equals(com.videogo.map.trajectory.model.TrajectoryMarkPointInfo.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
}
