/*
 * Defines the JSON envelope exchanged over the socket, serialized with Gson both ways. A new Msg
 * takes its id from System.nanoTime and its timestamp from the clock, written under key a. parse
 * reads into a raw Msg and then runs normalizeNumbers on data.
 */
package com.ys7.sdk.devops.pc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.annotations.SerializedName;
import com.ys7.sdk.devops.util.GsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Msg<T> {
    public String id;
    public String rid;
    public String type;
    @SerializedName("a")
    public long timestamp;
    public String raw;
    public Meta meta;
    public T data;

    public Msg() {
        id = String.valueOf(System.nanoTime());
        timestamp = System.currentTimeMillis();
    }

    // Turns whole-number doubles produced by Gson back into longs
    public static void normalizeNumbers(Object data) {
        // Maps change in place: only values are replaced, nested maps, sets and lists are visited,
        // and null values are skipped.
        if (data instanceof Map) {
            Map map = (Map) data;
            for (Object e : map.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                if (entry.getValue() == null)
                    continue;
                // Only values of exactly class Double qualify; 3.0 becomes 3L while 2.5 stays a
                // Double.
                if (entry.getValue().getClass() == Double.class) {
                    Double value = (Double) entry.getValue();
                    if (value - value.longValue() == 0) {
                        map.put(entry.getKey(), value.longValue());
                    }
                } else if (entry.getValue() instanceof Map)
                    normalizeNumbers(entry.getValue());
                else if (entry.getValue() instanceof Set)
                    normalizeNumbers(entry.getValue());
                else if (entry.getValue() instanceof List)
                    normalizeNumbers(entry.getValue());
            }
        } else if (data instanceof List || data instanceof Set) {
            // Elements are rebuilt into a new list and written back with clear and addAll; maps or
            // lists inside are copied without being visited.
            ArrayList list = new ArrayList();
            for (Object object : (Collection) data) {
                if (object instanceof Double) {
                    Double value = (Double) object;
                    if (value - value.longValue() == 0) {
                        list.add(value.longValue());
                        continue;
                    }
                }
                list.add(object);
            }
            ((Collection) data).clear();
            ((Collection) data).addAll(list);
        }
    }

    public static Msg parse(String text) {
        Msg req;
        try {
            ToNumberPolicy policy = ToNumberPolicy.DOUBLE;
            // If this fails, a plain Gson is tried, and an exception from that attempt reaches the
            // caller.
            req = GsonUtil.parse(text, Msg.class);
        } catch (Exception e) {
            req = new GsonBuilder().create().fromJson(text, Msg.class);

            normalizeNumbers(req.data);
        }
        normalizeNumbers(req.data);

        return req;
    }

    public void setMeta(boolean success, String message) {
        meta = new Meta();
        meta.success = success;
        meta.message = message;
    }

    @Override
    public String toString() {
        // This JSON is what goes over the socket; default Gson leaves out null fields such as an
        // unset rid, raw or meta.
        return new Gson().toJson(this);
    }

    public class Meta {
        @SerializedName("a")
        public boolean success;
        @SerializedName("b")
        public String message;
    }
}
