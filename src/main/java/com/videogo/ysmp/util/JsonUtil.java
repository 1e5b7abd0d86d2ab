/*
 * Wraps Gson with one shared builder whose Double serializer drops the fraction of whole numbers,
 * plus a small map-based builder that serializes through the same path.
 */
package com.videogo.ysmp.util;

import com.facebook.react.bridge.ReadableNativeMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonUtil {

    /**
     * Public and shared; a fresh Gson is built from it on every getGson or toJson call, so
     * adapters registered on it later apply to instances created afterwards.
     */
    public static GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(Double.class,  (JsonSerializer<Double>)
            (src, typeOfSrc, context) -> serializeDouble(src, typeOfSrc, context));

    // Whole-number doubles are written without a fractional part.
    public static JsonElement serializeDouble(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // For 3.0 the long part is 3 and matches, so 3 is written; for 3.5 the long part 3.0
        // differs and 3.5 is kept.
        double longPart = src.longValue();
        if (src.doubleValue() == longPart)
            return new JsonPrimitive(Long.valueOf(src.longValue()));
        return new JsonPrimitive(src);
    }

    public static Gson getGson(){
        return gsonBuilder.create();
    }

    public static JsonBuilder getJsonBuilder(){
        return new JsonBuilder();
    }

    public static String toJson(Object src){
        Gson gson = gsonBuilder.create();
        // React Native maps are converted to a HashMap first and serialized as that map.
        if(src instanceof ReadableNativeMap){
            return gson.toJson(((ReadableNativeMap) src).toHashMap());
        }else {
            return gson.toJson(src);
        }
    }

    public static class JsonBuilder{

        public HashMap<String, Object> params;

        public JsonBuilder(){
            params = new HashMap<>();
        }

        /**
         * A repeated key replaces the earlier value; returns this for chaining.
         */
        public JsonBuilder put(String key, Object obj){
            params.put(key, obj);
            return this;
        }

        public String toJson(){
            return JsonUtil.toJson(params);
        }
    }

}
