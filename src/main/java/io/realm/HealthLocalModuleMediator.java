/*
 * Dispatches per-class work for thirteen health record model types to each type's matching proxy
 * class, so all of them are reached through one RealmProxyMediator. Most methods take a model
 * class, a class name or a model instance and find which of the thirteen types it is by walking an
 * if/else chain in one fixed order. They then forward the call to that type's static proxy method
 * or return a fixed answer for it. An instance is classified by its own class, or by its
 * superclass when it is a proxy. The only long-lived state is the unmodifiable MODEL_CLASSES set,
 * built once when the class loads, and newInstance fills and then clears the object context from
 * BaseRealm. Inputs outside the thirteen end in the exception from getMissingProxyClassException,
 * except in hasPrimaryKeyImpl, which returns false.
 */
package io.realm;

import android.util.JsonReader;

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
 * Declares the module mediator for the thirteen types in MODEL_CLASSES. By the answers below, each
 * of them has a primary key (hasPrimaryKeyImpl), none is embedded (isEmbedded,
 * updateEmbeddedObject), and each is named by its simple class name (getSimpleClassNameImpl,
 * getClazzImpl). Each method keeps its own copy of the type list. Adding or removing a type
 * therefore means editing MODEL_CLASSES, the schema map and every dispatch chain together.
 */
@io.realm.annotations.RealmModule
class HealthLocalModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the thirteen model classes this mediator serves. getModelClasses returns this
     * very instance, so it is shared by every caller and every mediator instance.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Filled in a local HashSet first so the field is assigned once, already wrapped. The
        // capacity of 13 matches the number of add calls that follow.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(13);
        // Insertion order carries no meaning because a HashSet does not keep it. Iteration over
        // getModelClasses follows the hash layout, not this sequence.
        modelClasses.add(com.videogo.model.v3.health.TypePressureAnalysisInfo.class);
        modelClasses.add(com.videogo.model.v3.health.TemperatureInfo.class);
        modelClasses.add(com.videogo.model.v3.health.SleepInfo.class);
        modelClasses.add(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class);
        modelClasses.add(com.videogo.model.v3.health.PressureInfo.class);
        modelClasses.add(com.videogo.model.v3.health.HeartRateInfo.class);
        modelClasses.add(com.videogo.model.v3.health.HeartRateAnalysisInfo.class);
        modelClasses.add(com.videogo.model.v3.health.EcgLocalInfo.class);
        modelClasses.add(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class);
        modelClasses.add(com.videogo.model.v3.health.BloodPressInfo.class);
        modelClasses.add(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class);
        modelClasses.add(com.videogo.model.v3.health.BloodOxygenInfo.class);
        modelClasses.add(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class);
        // The wrapper makes the returned view read-only, so an add or remove through
        // getModelClasses throws UnsupportedOperationException. The backing set is reachable only
        // through the local variable, which goes out of scope at the end of the static block, so
        // the contents stay fixed for the life of the class.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Holds no instance fields. Every method reads only its arguments, the static MODEL_CLASSES
     * set and, in newInstance, the context object from BaseRealm, so separate instances behave the
     * same.
     */
    public HealthLocalModuleMediator() {
    }

    /**
     * Builds a fresh map on each call, keyed by the same thirteen classes as MODEL_CLASSES, with
     * each value taken from that proxy's static getExpectedObjectSchemaInfo. Because the map is
     * new every time, a caller that changes it affects no later call. The OsObjectSchemaInfo
     * values come straight from the proxies and are not copied by this method.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(13);
        // Each model class needs an entry here as well as in MODEL_CLASSES and in every dispatch
        // chain. A type present in the set but absent from this map would be listed as a model yet
        // get no expected schema from this method.
        infoMap.put(com.videogo.model.v3.health.TypePressureAnalysisInfo.class, io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.TemperatureInfo.class, io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.SleepInfo.class, io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class, io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.PressureInfo.class, io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.HeartRateInfo.class, io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.HeartRateAnalysisInfo.class, io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.EcgLocalInfo.class, io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class, io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.BloodPressInfo.class, io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class, io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.BloodOxygenInfo.class, io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class, io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Produces the column metadata for one model type by handing schemaInfo to that type's proxy,
     * after checkClass runs as the base class guard. copyOrUpdate later reads column info back
     * through realm.getSchema().getColumnInfo and casts it to each proxy's nested ColumnInfo type.
     * The object built here for a class and that cast must therefore name the same proxy.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Class.equals compares identity for Class objects, so only the exact model type matches;
        // a subclass or a proxy class falls through every test to the final else. Each chain in
        // this class tests the types in the same order. TypePressureAnalysisInfo is found after
        // one comparison and BloodOxygenAnalysisMarkInfo after thirteen.
        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
            return io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
            return io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
            return io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
            return io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
            return io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
            return io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
            return io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
            return io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
            return io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception; this throw is what ends the
            // call. Every path out of the chain either returns a proxy result or throws.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to a fixed name string and is the inverse of getClazzImpl; each string
     * equals the simple name of the class it is paired with. Example: SleepInfo.class passes
     * checkClass, fails the first two tests, matches the third and returns "SleepInfo".
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
            // Each literal here must equal the one tested for the same class in getClazzImpl.
            // Changing only one side breaks the name-to-class round trip for that type while the
            // others keep working.
            return "TypePressureAnalysisInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
            return "TemperatureInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
            return "SleepInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
            return "SleepAnalysisMarkInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
            return "PressureInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
            return "HeartRateInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
            return "HeartRateAnalysisInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
            return "EcgLocalInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
            return "DailyActivitiesAnalysisInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
            return "BloodPressInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
            return "BloodPressAnalysisMarkInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
            return "BloodOxygenInfo";
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
            return "BloodOxygenAnalysisMarkInfo";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a name back to its model class with case-sensitive String.equals after checkClassName
     * runs. "SleepInfo" returns SleepInfo.class, while "sleepInfo" or a package-qualified name
     * matches no branch and reaches the string overload of getMissingProxyClassException. A null
     * className would fail at the first equals call with NullPointerException if checkClassName
     * let it through.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        if (className.equals("TypePressureAnalysisInfo")) {
            return com.videogo.model.v3.health.TypePressureAnalysisInfo.class;
        } else if (className.equals("TemperatureInfo")) {
            return com.videogo.model.v3.health.TemperatureInfo.class;
        } else if (className.equals("SleepInfo")) {
            return com.videogo.model.v3.health.SleepInfo.class;
        } else if (className.equals("SleepAnalysisMarkInfo")) {
            return com.videogo.model.v3.health.SleepAnalysisMarkInfo.class;
        } else if (className.equals("PressureInfo")) {
            return com.videogo.model.v3.health.PressureInfo.class;
        } else if (className.equals("HeartRateInfo")) {
            return com.videogo.model.v3.health.HeartRateInfo.class;
        } else if (className.equals("HeartRateAnalysisInfo")) {
            return com.videogo.model.v3.health.HeartRateAnalysisInfo.class;
        } else if (className.equals("EcgLocalInfo")) {
            return com.videogo.model.v3.health.EcgLocalInfo.class;
        } else if (className.equals("DailyActivitiesAnalysisInfo")) {
            return com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class;
        } else if (className.equals("BloodPressInfo")) {
            return com.videogo.model.v3.health.BloodPressInfo.class;
        } else if (className.equals("BloodPressAnalysisMarkInfo")) {
            return com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class;
        } else if (className.equals("BloodOxygenInfo")) {
            return com.videogo.model.v3.health.BloodOxygenInfo.class;
        } else if (className.equals("BloodOxygenAnalysisMarkInfo")) {
            return com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class;
        } else {
            // This overload receives the unmatched name rather than a class, because no class
            // object exists for a name that failed every test.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Creates the proxy object for a row of one of the known model types. The proxy constructors
     * take no arguments, so the realm, row, column info, default-value flag and excluded field
     * list are not passed to them. They are stored in the object context before construction, and
     * the context is cleared afterwards whatever the outcome.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched before the try block so the finally clause can always reach it, even when set or
        // checkClass throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm is cast to BaseRealm here, before the class check, so an argument of
            // another type fails with ClassCastException. The finally clause still runs clear in
            // that case.
            objectContext.set((BaseRealm)baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // A failure here still passes through the finally clause, so the context filled just
            // above does not outlive this call.
            checkClass(clazz);

            if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
                // clazz.cast succeeds only because each proxy class is a subtype of the model
                // class it is paired with. A branch that paired a model with another type's proxy
                // would surface as ClassCastException at this point.
                return clazz.cast(new io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy());
            } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
                return clazz.cast(new io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally keeps the row and realm stored in the context from carrying over
            // to the next newInstance call that uses it, whether this call returned a proxy or
            // threw.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared read-only set built in the static block, not a copy, so repeated calls
     * return the same object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm or updates the existing object by delegating to the matching proxy,
     * along with the update flag, the caller's cache map and the import flags. No checkClass call
     * is made. A null obj fails with NullPointerException at getClass, and an unknown type reaches
     * the final else.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For a SleepInfo proxy instance, obj is a RealmObjectProxy, so clazz becomes its
        // superclass SleepInfo and the third test matches. A plain SleepInfo object keeps its own
        // class and lands on the same branch.
        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
            // Column info is looked up from the realm passed in on every call rather than kept in
            // a field, so it always comes from that realm's schema. The cast to the nested column
            // info type assumes the schema holds the object createColumnInfo built for this class.
            return clazz.cast(io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.TypePressureAnalysisInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TypePressureAnalysisInfo.class), (com.videogo.model.v3.health.TypePressureAnalysisInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.TemperatureInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.TemperatureInfo.class), (com.videogo.model.v3.health.TemperatureInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.SleepInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.SleepInfo.class), (com.videogo.model.v3.health.SleepInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.SleepAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class), (com.videogo.model.v3.health.SleepAnalysisMarkInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.PressureInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.PressureInfo.class), (com.videogo.model.v3.health.PressureInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.HeartRateInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.HeartRateInfo.class), (com.videogo.model.v3.health.HeartRateInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.HeartRateAnalysisInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.HeartRateAnalysisInfo.class), (com.videogo.model.v3.health.HeartRateAnalysisInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.EcgLocalInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.EcgLocalInfo.class), (com.videogo.model.v3.health.EcgLocalInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.DailyActivitiesAnalysisInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class), (com.videogo.model.v3.health.DailyActivitiesAnalysisInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.BloodPressInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.BloodPressInfo.class), (com.videogo.model.v3.health.BloodPressInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.BloodPressAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class), (com.videogo.model.v3.health.BloodPressAnalysisMarkInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.BloodOxygenInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.BloodOxygenInfo.class), (com.videogo.model.v3.health.BloodOxygenInfo) obj, update, cache, flags));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.BloodOxygenAnalysisMarkInfoColumnInfo) realm.getSchema().getColumnInfo(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class), (com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo) obj, update, cache, flags));
        } else {
            // An object of a type outside the thirteen ends here. So does a non-proxy subclass of
            // one of them, whose own class fails every equals test.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into realm through the matching proxy and returns the long that proxy
     * gives back. The caller's cache map is passed straight through, so one map can be reused
     * across several calls. The class is resolved as in copyOrUpdate, and null or unknown objects
     * fail the same way.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Only the resolved class chooses the branch. The object is then cast to the model type,
        // which succeeds for a plain model object and for its proxy alike because the proxy is a
        // subclass.
        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
            // The proxy's return value is handed back unchanged; this method neither reads nor
            // adjusts it.
            return io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.TypePressureAnalysisInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
            return io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.TemperatureInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
            return io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.SleepInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
            return io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.SleepAnalysisMarkInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
            return io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.PressureInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
            return io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.HeartRateInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
            return io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.HeartRateAnalysisInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
            return io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.EcgLocalInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
            return io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.DailyActivitiesAnalysisInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.BloodPressInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.BloodPressAnalysisMarkInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.BloodOxygenInfo) object, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes a whole collection and uses the first element's type to choose the proxy for all
     * elements. One cache map is created here and handed to both the single-object call and the
     * bulk call. An empty collection does nothing and returns without touching realm.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and used by both stages. The first element is read from it
        // below, and the same iterator, already advanced, goes to the bulk insert.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // objects.size() only sets the initial capacity; the map starts empty and lives only for
        // this call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first object decides which proxy handles the whole collection
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is written on its own here. It has already been consumed from the
            // iterator, so the bulk call below does not write it a second time.
            if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
                io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.TypePressureAnalysisInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
                io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.TemperatureInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
                io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.SleepInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
                io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.SleepAnalysisMarkInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
                io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.PressureInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
                io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.HeartRateInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
                io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.HeartRateAnalysisInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
                io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.EcgLocalInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
                io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.DailyActivitiesAnalysisInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
                io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.BloodPressInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
                io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.BloodPressAnalysisMarkInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
                io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.BloodOxygenInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
                io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.insert(realm, (com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Runs only if more elements remain; with a one-element collection the work ends after
            // the single insert above.
            if (iterator.hasNext()) {
                if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
                    // The iterator has moved past the first element, so the proxy's bulk insert
                    // receives only the rest. For three elements, one is written by the call above
                    // and two through this iterator. The remaining elements are passed on without
                    // classification, so all of them are taken to be of the first element's type.
                    io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
                    io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
                    io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
                    io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
                    io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
                    io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
                    io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
                    io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
                    io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
                    io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
                    io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
                    io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
                    io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Reached only if this chain and the one above list different types, because
                    // any class absent from the first chain has already thrown there.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Resolves and forwards like the single-object insert, but calls each proxy's insertOrUpdate
     * method and returns its long result.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The cache map belongs to the caller and is passed on unchanged. Entries recorded in it
        // by an earlier call are in the map this proxy receives.
        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
            return io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.TypePressureAnalysisInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
            return io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.TemperatureInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
            return io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.SleepInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
            return io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.SleepAnalysisMarkInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
            return io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.PressureInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
            return io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.HeartRateInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
            return io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.HeartRateAnalysisInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
            return io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.EcgLocalInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
            return io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.DailyActivitiesAnalysisInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.BloodPressInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.BloodPressAnalysisMarkInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.BloodOxygenInfo) obj, cache);
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
            return io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert. The first element's type picks the proxy, and that element
     * goes through insertOrUpdate on its own. The rest of the iterator then goes to the same
     * proxy's bulk insertOrUpdate with the shared cache map. An empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Local to this call, so nothing recorded in it carries over between separate collection
        // calls.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first object decides which proxy handles the whole collection
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
                io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.TypePressureAnalysisInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
                io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.TemperatureInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
                io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.SleepInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
                io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.SleepAnalysisMarkInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
                io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.PressureInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
                io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.HeartRateInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
                io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.HeartRateAnalysisInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
                io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.EcgLocalInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
                io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.DailyActivitiesAnalysisInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
                io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.BloodPressInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
                io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.BloodPressAnalysisMarkInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
                io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.BloodOxygenInfo) object, cache);
            } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
                io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.insertOrUpdate(realm, (com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With one element this block is skipped. With five, one is handled above and four
            // pass through the iterator below.
            if (iterator.hasNext()) {
                if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
                    // As in the bulk insert, the remaining elements are not classified here, so
                    // all of them are taken to be of the first element's type.
                    io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
                    io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
                    io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
                    io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
                    io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
                    io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
                    io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
                    io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
                    io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
                    io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
                    io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
                    io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
                    io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // As in the collection insert, this is reached only if the two chains here
                    // list different types.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of the requested class from a JSON object by forwarding json and
     * the update flag to the proxy. A JSONException from the proxy propagates unchanged to the
     * caller. Unlike copyOrUpdate, the type comes from the clazz argument, not from an instance.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Runs before json is handed on, so a rejected class ends the call without any field being
        // read.
        checkClass(clazz);

        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
            // clazz.cast checks the proxy's result against the requested type before it is
            // returned as E.
            return clazz.cast(io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the requested class from a streaming JsonReader, and the proxy consumes
     * its tokens. An IOException from the reader propagates. There is no update flag on this path,
     * so the proxy receives only realm and reader.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before any token is read, so a rejected class leaves the reader untouched by this
        // method.
        checkClass(clazz);

        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of a proxy object, limited by maxDepth, and forwards the caller's
     * cache map. The class is always taken from the superclass, without the instanceof check used
     * in copyOrUpdate, so the argument must be a proxy instance. A plain model object would
     * resolve to its parent class instead of its own.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The detached copy is only made from managed proxies, so the model type is the superclass
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
            // 0 is passed as the proxy's starting depth argument, next to the caller's maxDepth
            // limit.
            return clazz.cast(io.realm.com_videogo_model_v3_health_TypePressureAnalysisInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.TypePressureAnalysisInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_TemperatureInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.TemperatureInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_SleepInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.SleepInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_SleepAnalysisMarkInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.SleepAnalysisMarkInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_PressureInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.PressureInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_HeartRateInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.HeartRateInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_HeartRateAnalysisInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.HeartRateAnalysisInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_EcgLocalInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.EcgLocalInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_DailyActivitiesAnalysisInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.DailyActivitiesAnalysisInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodPressInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.BloodPressInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodPressAnalysisMarkInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.BloodPressAnalysisMarkInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodOxygenInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.BloodOxygenInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
            return clazz.cast(io.realm.com_videogo_model_v3_health_BloodOxygenAnalysisMarkInfoRealmProxy.createDetachedCopy((com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always throws. Each of the thirteen types answers with getNotEmbeddedClassException naming
     * its fully qualified class, which agrees with isEmbedded reporting false for all of them, and
     * any other type gets the missing-proxy exception. realm, the unmanaged object, cache and
     * flags are never read.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedRealmObject, E managedRealmObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Taken from the managed object's superclass with no instanceof check, so
        // managedRealmObject is expected to be a proxy instance. A null argument fails here with
        // NullPointerException.
        Class<?> clazz = managedRealmObject.getClass().getSuperclass();

        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)) {
            // Passes the fully qualified class name as a string, unlike the simple names used by
            // getSimpleClassNameImpl.
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.TypePressureAnalysisInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.TemperatureInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.SleepInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.SleepAnalysisMarkInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.PressureInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.HeartRateInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.HeartRateAnalysisInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.EcgLocalInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.DailyActivitiesAnalysisInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.BloodPressInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.BloodPressAnalysisMarkInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.BloodOxygenInfo");
        } else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)) {
            throw getNotEmbeddedClassException("com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo");
        } else {
            // The cast adapts the wildcard Class<?> to the helper's parameter type. It is
            // unchecked because getSuperclass gives no compile-time bound.
            throw getMissingProxyClassException((Class<? extends RealmModel>) clazz);
        }
    }

    /**
     * A constant answer that depends on no field or argument.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * Returns true for each of the thirteen types, so each is treated as having a primary key. It
     * tests isAssignableFrom rather than equals, so a subclass of one of them, such as its proxy
     * class, also returns true. An unrelated class returns false instead of throwing.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Evaluation stops at the first true test. For a HeartRateInfo proxy class, the first five
        // tests fail and the sixth succeeds. For a class unrelated to all thirteen, every test
        // runs and the result is false.
        return com.videogo.model.v3.health.TypePressureAnalysisInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.TemperatureInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.SleepInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.SleepAnalysisMarkInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.PressureInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.HeartRateInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.HeartRateAnalysisInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.EcgLocalInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.BloodPressInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.BloodOxygenInfo.class.isAssignableFrom(clazz) || com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class.isAssignableFrom(clazz);
    }

    /**
     * Returns false for each of the thirteen types, so none is embedded. Unlike hasPrimaryKeyImpl
     * it compares with equals and throws for anything else, so a proxy class passed here reaches
     * the exception rather than false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {

        if (clazz.equals(com.videogo.model.v3.health.TypePressureAnalysisInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.TemperatureInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.SleepInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.SleepAnalysisMarkInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.PressureInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.HeartRateInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.HeartRateAnalysisInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.EcgLocalInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.DailyActivitiesAnalysisInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.BloodPressInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.BloodPressAnalysisMarkInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenInfo.class)){
            return false;
        }else if (clazz.equals(com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo.class)){
            return false;
        }else {
            // Any class outside the thirteen ends here, including a subclass of one of them, since
            // equals requires the exact type.
            throw getMissingProxyClassException(clazz);
        }
    }
}
