/*
 * Replays an already-built JSON event: the id comes from systemName, the time from lt, and toJson
 * returns the original text unchanged.
 */
package com.videogo.ezvizlog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SnapshotEvent extends CommonEvent {

    /**
     * transient keeps Gson from writing this text as a field of its own.
     */
    public final transient String json;

    public SnapshotEvent(JSONObject json) throws JSONException {
        super(json.getString("systemName"));
        setTime(json.getLong("lt"));
        this.json = json.toString();
    }

    @Override
    public String toJson() {
        return json;
    }
}
