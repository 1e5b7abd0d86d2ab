/*
 * Builds an in-memory model of a device's feature definition JSON and its current values, and
 * serves views of single properties, actions and events. The definition lists resources, each with
 * domains that hold props, actions and events. parseDefinitions flattens these into maps keyed
 * "resource#domain#identifier". Values live in a separate JSON tree keyed by localIndex, then
 * resource category, then domain, then property, so every read and write translates the resource
 * part of a key through resourceCategories. Factory caches models behind soft references, keyed by
 * the device key and the hash codes of both input strings, and update drops its own model from
 * that cache after changing values.
 */
package com.videogo.ysmp.eib;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.videogo.ysmp.api.DeviceInterface;
import com.videogo.ysmp.api.YsmpConfig;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureModel {

    /**
     * Domain identifier whose props, when the resource is global, are also scanned for
     * supportValues.
     */
    public static final String CAPACITY_SUPPORT = "capacity_support";
    public static final String SCHEMA = "schema";
    /**
     * Field name under which getProperty puts a timestamp into the returned item, and under which
     * PropertyItem reads it back.
     */
    public static final String TIMESTAMP_SUFFIX = "timestamp";
    public static final String AND_TIMESTAMP_SUFFIX = "&timestamp";
    /**
     * Cache key this model was built under; remove and invalidate use it to find the model's
     * entry.
     */
    public String modelKey;
    /**
     * Maps each resource identifier to its resourceCategory, because the values tree is keyed by
     * category, not by identifier.
     */
    public HashMap<String, String> resourceCategories;
    /**
     * Definition JSON for each prop, keyed by union key; actions and events below use the same
     * keys, and a later duplicate key overwrites the earlier entry.
     */
    public HashMap<String, JSONObject> properties;
    public HashMap<String, JSONObject> actions;
    public HashMap<String, JSONObject> events;
    /**
     * Maps a support id to its value, taken from the const of props whose schema format is
     * "support" in a global resource's capacity_support domain.
     */
    public SparseArray<String> supportValues;

    public JSONObject definition;


    public static class Factory {
        /**
         * Referents may be cleared by the garbage collector under memory pressure; obtain then
         * rebuilds the model and replaces the stale entry.
         */
        public static HashMap<String, SoftReference<FeatureModel>> cache = new HashMap<>();

        /**
         * Reads the device's stored profile and values from the configured DeviceInterface and
         * hands them to the three-argument obtain.
         */
        public static FeatureModel obtain(String deviceKey) {
            DeviceInterface networkDeviceInterface = YsmpConfig.getInstance().getDeviceInterface();
            DeviceInterface.LocalProfile localProfile = networkDeviceInterface.getLocalProfile(deviceKey);
            return obtain(deviceKey, localProfile.profile, localProfile.values);
        }

        public static FeatureModel obtain(String deviceKey, String resourceDefinition, String propertyValue) {
            // Joins the device key with both hash codes as decimal text, e.g. "dev1" with 120 and
            // -7 gives "dev1120-7", so changed definition or value text leads to a new key.
            String key = deviceKey + resourceDefinition.hashCode() + propertyValue.hashCode();
            SoftReference<FeatureModel> softRef = cache.get(key);
            if (softRef != null && softRef.get() != null) {
                return softRef.get();
            }
            // Drops an entry whose referent was already cleared before the new model is stored.
            cache.remove(key);
            // The constructor takes the values text before the definition text, the reverse of
            // this method's parameters.
            FeatureModel value = new FeatureModel(key, propertyValue, resourceDefinition);
            cache.put(key, new SoftReference<>(value));
            return value;
        }

        /**
         * Same as remove: the model stays usable, but the next obtain with the same inputs builds
         * a new instance.
         */
        public static void invalidate(FeatureModel model) {
            remove(model);
        }

        public static void remove(FeatureModel model) {
            cache.remove(getModelKey(model));
        }

    }

    public static String getModelKey(FeatureModel o) {
        return o.modelKey;
    }

    // 键格式: resource#domain#identifier
    @NotNull
    private String getDefUnionKey(String resourceKey, String domainKey, String propKey) {
        // For example, "light", "power" and "switch" give "light#power#switch".
        return resourceKey+"#"+domainKey+"#"+propKey;
    }

    /**
     * Failures are logged, not thrown, so a model is always returned. If the definition text fails
     * to parse, definition stays null and parseDefinitions returns at once. If only the values
     * text fails, values becomes empty and the definition is kept. An exception inside
     * parseDefinitions leaves the maps filled up to the point where it was thrown.
     */
    private FeatureModel(String modelKey, String initialValues, String resourceDefinition) {
        this.modelKey = modelKey;
        resourceCategories = new HashMap<>();
        properties = new HashMap<>();
        actions = new HashMap<>();
        events = new HashMap<>();
        supportValues = new SparseArray<>();
        try {
            definition = new JSONObject(resourceDefinition);
            values = new JSONObject(initialValues);
        } catch (Exception err) {
            values = new JSONObject();
            Log.e(FeatureModel.class.getName(), Log.getStackTraceString(err));
        }
        try {
            parseDefinitions();
        } catch (Exception e) {
            Log.e(FeatureModel.class.getName(), Log.getStackTraceString(e));
        }
    }

    /**
     * Current values as localIndex, then category, then domain, then property; construction sets
     * it to an empty object when parsing fails.
     */
    public JSONObject values;

    /**
     * Walks resources, then domains, then each domain's props, actions and events, registering
     * each item under its union key. When a domain has no props, actions or events array, that
     * array simply contributes nothing.
     */
    public final void parseDefinitions() {
        if (definition == null) {
            return;
        }
        JSONArray resources = definition.optJSONArray("resources");
        for (int resourceIndex = 0; resourceIndex < resources.length(); resourceIndex++) {
            JSONObject resource = resources.optJSONObject(resourceIndex);
            boolean isGlobal = resource.optBoolean("global");
            JSONArray domains = resource.optJSONArray("domains");
            String resourceIdentifier = resource.optString("identifier");
            String category = resource.optString("resourceCategory");

            resourceCategories.put(resourceIdentifier,category);
            for (int domainIndex = 0; domainIndex < domains.length(); domainIndex++) {
                JSONObject domain = domains.optJSONObject(domainIndex);
                String domainIdentifier = domain.optString("identifier");
                boolean isCapacity = CAPACITY_SUPPORT.equals(domainIdentifier);
                JSONArray properties = domain.optJSONArray("props");
                int idx;
                if (properties != null) {
                    for (idx = 0; idx < properties.length(); idx++) {
                        JSONObject property = properties.optJSONObject(idx);
                        // Only props of a global resource's capacity_support domain are checked
                        // for support entries; they are still stored in properties like any other
                        // prop.
                        if (isGlobal && isCapacity) {
                            JSONObject schema = property.optJSONObject(SCHEMA);
                            if ("support".equals(schema.optString("format"))) {
                                JSONObject constValue = schema.optJSONObject("const");
                                // A repeated id replaces the value stored earlier.
                                supportValues.put(constValue.optInt("id"), constValue.optString("value"));
                            }
                        }
                        String key = getDefUnionKey(resourceIdentifier, domainIdentifier, property.optString("identifier"));
                        this.properties.put(key, property);
                    }
                }
                JSONArray domainActions = domain.optJSONArray("actions");
                if (domainActions != null) {
                    for (int actionIndex = 0; actionIndex < domainActions.length(); actionIndex++) {
                        JSONObject action = domainActions.optJSONObject(actionIndex);
                        String key = getDefUnionKey(resourceIdentifier,domainIdentifier, action.optString("identifier"));
                        actions.put(key,action);
                    }
                }
                JSONArray eventArray = domain.optJSONArray("events");
                if (eventArray != null) {
                    for (int index = 0; index < eventArray.length(); index++) {
                        JSONObject event = eventArray.optJSONObject(index);
                        String identifier = getDefUnionKey(resourceIdentifier,domainIdentifier, event.optString("identifier"));
                        events.put(identifier, event);
                    }
                }
            }
        }
    }

    /**
     * An unknown key gives an ActionItem over an empty JSON object rather than null, because the
     * item constructors replace null raw data.
     */
    public ActionItem getAction(String actionKey, String localIndex) {
        JSONObject item = actions.get(actionKey);
        return new ActionItem(item,actionKey,localIndex);
    }

    /**
     * Keeps the properties whose union key starts with the given text plus '#', which is the
     * resource part. For example, "light" selects "light#power#switch" but not
     * "lights#power#switch". Each result entry maps the full key to the property JSON with its
     * current value for localIndex merged in. A JSONException logs its trace and returns an empty
     * object.
     */
    public JSONObject getAllProperties(String domainKey, String localIndex) {
        try {
            JSONObject fakeResult = new JSONObject();
            final String filter = domainKey + "#";
            for (String key : properties.keySet()) {
                if (key.startsWith(filter)) {
                    fakeResult.put(key, getProperty(key, localIndex).rawData);
                }
            }
            return fakeResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * As with actions, an unknown key gives an EventItem over an empty object.
     */
    public EventItem getEvent(String key, String localIndex) {
        JSONObject item = events.get(key);
        return new EventItem(item,key,localIndex);
    }

    /**
     * Events are not FeatureItems, so only actions and properties can be selected here.
     */
    public FeatureItem getFeatureItem(String key, String localIndex, boolean isAction) {
        if (isAction) return getAction(key, localIndex);
        return getProperty(key, localIndex);
    }

    /**
     * Returns a copy of the prop's definition with "value" and "timestamp" added from
     * values[localIndex][category][domain]; copying through toString keeps these additions out of
     * the shared properties map. The key must have three '#'-separated parts and be present in
     * properties. With no entry for localIndex the item holds the definition only. If the category
     * or domain object is missing, getJSONObject throws and the catch returns the item built so
     * far, also without a value.
     */
    public PropertyItem getProperty(String key, String localIndex) {
        String[] splits = key.split("[#]");
        String resourceIdentifier = splits[0];
        String resourceCategory = resourceCategories.get(resourceIdentifier);
        String domainIdentifier = splits[1];
        String propertyIdentifier = splits[2];
        PropertyItem ret = null;
        try {
            JSONObject item = new JSONObject(properties.get(key).toString());
            // ret wraps the same item object, so the puts below still reach it.
            ret = new PropertyItem(item,key,localIndex);
            if (values.has(localIndex)) {
                JSONObject domainValues = values.getJSONObject(localIndex).getJSONObject(resourceCategory).getJSONObject(domainIdentifier);
                if (domainValues.has(propertyIdentifier)) {
                    item.put("value", domainValues.get(propertyIdentifier));
                }
                // Timestamps are stored beside the value as "<property>&timestamp", the form
                // update writes.
                String timestampIdentifier = propertyIdentifier + AND_TIMESTAMP_SUFFIX;
                if (domainValues.has(timestampIdentifier)) {
                    item.put("timestamp", domainValues.get(timestampIdentifier));
                }
            }
            return ret;
        } catch (JSONException e) {
            return ret;
        }
    }


    /**
     * Returns null when the id was never recorded.
     */
    public String getSupportValue(int i) {
        return supportValues.get(i);
    }

    /**
     * Builds the union key from its parts and stores the value without a timestamp.
     */
    public String update(String resourceIdentifier, String domainIdentifier, String propertyIdentifier, String localIndex, Object value) {
        return update(getDefUnionKey(resourceIdentifier,domainIdentifier,propertyIdentifier),localIndex,value);
    }

    public String update(String key, String localIndex, Object value) {
        return update(key,localIndex,value,null);
    }

    /**
     * Writes value at values[localIndex][category][domain][property], with the category looked up
     * from the key's resource part. When timestamp is given, it also writes that under
     * "<property>&timestamp". Returns the whole values tree as text, also after an error has been
     * logged.
     */
    public String update(String key, String localIndex, Object value, Long timestamp) {
        try {
            String[] splits = key.split("[#]");
            String resourceIdentifier = splits[0];
            String resourceCategory = resourceCategories.get(resourceIdentifier);
            String domainIdentifier = splits[1];
            String propertyIdentifier = splits[2];
            // Each level is created only when absent, so properties already stored beside this one
            // are kept.
            if (values.optJSONObject(localIndex) == null) {
                values.put(localIndex, new JSONObject());
            }
            if (values.optJSONObject(localIndex).optJSONObject(resourceCategory) == null) {
                values.optJSONObject(localIndex).put(resourceCategory, new JSONObject());
            }

            if (values.optJSONObject(localIndex).optJSONObject(resourceCategory).optJSONObject(domainIdentifier) == null) {
                values.optJSONObject(localIndex).optJSONObject(resourceCategory).put(domainIdentifier, new JSONObject());
            }
            // A null value removes the property's entry, as JSONObject.put does for null.
            values.optJSONObject(localIndex).optJSONObject(resourceCategory).optJSONObject(domainIdentifier).put(propertyIdentifier, value);
            if (timestamp != null) {
                values.optJSONObject(localIndex).optJSONObject(resourceCategory).optJSONObject(domainIdentifier).put(propertyIdentifier + AND_TIMESTAMP_SUFFIX, timestamp);
            }
            // Removes this model from Factory's cache so that obtain stops returning this changed
            // instance for the old input strings.
            Factory.invalidate(this);
            return values.toString();
        } catch (Exception err) {
            Log.e(FeatureModel.class.getName(), Log.getStackTraceString(err));
        }
        return values.toString();
    }

    /**
     * View of one property's definition with its merged value and timestamp; the identifier
     * getters split the union key on '#'.
     */
    public static class PropertyItem implements FeatureItem{
        public JSONObject rawData;
        public String key;
        public String localIndex;

        public PropertyItem(JSONObject rawData,String key,String localIndex) {
            this.localIndex = localIndex;
            this.key = key;
            // Null raw data becomes an empty object, so the getters below never read from null.
            this.rawData = rawData == null?new JSONObject():rawData;
        }

        public JSONObject getRawData() {
            return rawData;
        }

        /**
         * True when the schema has an enum entry; with no schema the answer is false.
         */
        public boolean isEnum() {
            if (rawData.has(SCHEMA)) {
                return rawData.optJSONObject(SCHEMA).has("enum");
            }
            return false;
        }

        /**
         * Returns "unknown" when the schema or its type is absent.
         */
        public String getDataType() {
            if (rawData.has(SCHEMA)) {
                JSONObject schema = rawData.optJSONObject(SCHEMA);
                if (schema.has("type")) {
                    return schema.optString("type");
                }
            }
            return "unknown";
        }

        /**
         * Integer-typed values that arrive as Double are truncated to int, e.g. 3.0 becomes 3 and
         * 2.9 becomes 2; other values come back as stored, or null when absent.
         */
        @Nullable
        public Object getDataValue() {
            Object ret = rawData.opt("value");
            if ("integer".equals(getDataType()) && ret instanceof Double) {
                return ((Double) ret).intValue();
            }
            return ret;
        }

        /**
         * Returns 0 when no timestamp was merged; hasTimeStamp tells that case apart from a real
         * 0.
         */
        public long getTimeStamp() {
            return rawData.optLong(TIMESTAMP_SUFFIX);
        }

        public boolean hasTimeStamp() {
            return rawData.has(TIMESTAMP_SUFFIX);
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getResourceIdentifier() {
            return key.split("[#]")[0];
        }

        @Override
        public String getDomainIdentifier() {
            return key.split("[#]")[1];
        }

        @Override
        public String getPropertyIdentifier() {
            return key.split("[#]")[2];
        }

        /**
         * Properties have no action identifier.
         */
        @Override
        public String getActionIdentifier() {
            return null;
        }

        @Override
        public String getLocalIndex() {
            return localIndex;
        }

        public String toJson() {
            return rawData.toString();
        }
    }

    /**
     * View of one action definition; its type and enum flag come from input.schema instead of a
     * top-level schema, and it carries no value or timestamp.
     */
    public static class ActionItem implements FeatureItem {
        public JSONObject rawData;
        public String key;
        public String localIndex;

        public ActionItem(JSONObject rawData,String key,String localIndex) {
            this.localIndex = localIndex;
            this.key = key;
            this.rawData = rawData == null?new JSONObject():rawData;
        }

        public JSONObject getRawData() {
            return rawData;
        }

        /**
         * isNull is true for a field that is absent or JSON null, so a missing input or schema
         * gives false.
         */
        public boolean isEnum() {
            if (!rawData.isNull("input")) {
                JSONObject inputObject = rawData.optJSONObject("input");
                if (!inputObject.isNull(SCHEMA)) {
                    return inputObject.optJSONObject(SCHEMA).has("enum");
                }
            }
            return false;
        }

        /**
         * Returns null, not "unknown", when input or schema is missing.
         */
        public String getDataType() {
            if (!rawData.isNull("input")) {
                JSONObject inputObject = rawData.optJSONObject("input");
                if (!inputObject.isNull(SCHEMA)) {
                    return inputObject.optJSONObject(SCHEMA).optString("type");
                }
            }
            return null;
        }

        @Nullable
        public Object getDataValue() {
            return null;
        }

        /**
         * Actions carry no timestamp.
         */
        public long getTimeStamp() {
            return 0;
        }


        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getResourceIdentifier() {
            return key.split("[#]")[0];
        }

        @Override
        public String getDomainIdentifier() {
            return key.split("[#]")[1];
        }

        /**
         * For actions the third key part is the action identifier, so there is no property
         * identifier.
         */
        @Override
        public String getPropertyIdentifier() {
            return null;
        }

        @Override
        public String getActionIdentifier() {
            return key.split("[#]")[2];
        }

        @Override
        public String getLocalIndex() {
            return localIndex;
        }

        public String toJson() {
            return rawData.toString();
        }
    }

    /**
     * View of one event definition; it does not implement FeatureItem, and the third key part is
     * read through getActionIdentifier.
     */
    public static class EventItem {
        public JSONObject rawData;
        public String key;
        public String localIndex;

        public EventItem(JSONObject rawData,String key,String localIndex) {
            this.localIndex = localIndex;
            this.key = key;
            this.rawData = rawData == null?new JSONObject():rawData;
        }

        public JSONObject getRawData() {
            return rawData;
        }

        public String getKey() {
            return key;
        }

        public String getResourceIdentifier() {
            return key.split("[#]")[0];
        }

        public String getDomainIdentifier() {
            return key.split("[#]")[1];
        }

        public String getActionIdentifier() {
            return key.split("[#]")[2];
        }

        public String getLocalIndex() {
            return localIndex;
        }

        public String toJson() {
            return rawData.toString();
        }
    }
}
