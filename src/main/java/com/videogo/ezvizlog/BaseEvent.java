/*
 * Base for logged events: Gson serializes systemName under that key, while the transient row id
 * stays out of JSON and is -1 until set.
 */
package com.videogo.ezvizlog;

import com.google.gson.annotations.SerializedName;

public class BaseEvent {
    private transient long id = -1;
    @SerializedName("systemName")
    private String systemName;

    public BaseEvent(String systemName) {
        this.systemName = systemName;
    }

    public long getId() {
        return id;
    }

    String getSystemName() {
        return systemName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
