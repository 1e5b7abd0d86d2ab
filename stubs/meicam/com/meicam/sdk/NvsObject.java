package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the editing SDK (not served): the base of its objects, with attachments by key.
 * The SDK's renderer is not rebuilt; its objects keep the state that they are given.
 */
public class NvsObject {
    private final Map<String, Object> attachments = new HashMap<>();
    protected long m_internalObject;

    public void setAttachment(String key, Object value) {
        attachments.put(key, value);
    }

    public Object getAttachment(String key) {
        return attachments.get(key);
    }

    public long getInternalObject() {
        return m_internalObject;
    }
}
