/*
 * Lets Gson read and write org.json JSONObject values by converting through their JSON text in
 * both directions.
 */
package com.videogo.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonToJsonAdapter implements JsonDeserializer<JSONObject>, JsonSerializer<JSONObject> {

    /**
     * 反序列化 json -> jSONObject
     */
    @Override
    public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // The Gson element is re-parsed from its string form; malformed text returns null
            // instead of propagating a parse exception.
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 序列化 jSONObject -> json
     */
    @Override
    public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
        // Serialized by printing the JSONObject and parsing that text back into a Gson tree.
        return JsonParser.parseString(src.toString());
    }

}
