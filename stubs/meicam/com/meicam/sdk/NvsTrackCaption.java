package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the editing SDK (not served): a caption that belongs to a video track, as a
 * template brings it.
 */
public class NvsTrackCaption extends NvsTimelineFxBase {
    private String text;
    private final Map<String, String> templateAttachments = new HashMap<>();

    NvsTrackCaption(String text, long inPoint, long duration) {
        super(inPoint, duration);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTemplateAttachment(String key, String value) {
        templateAttachments.put(key, value);
    }

    public String getTemplateAttachment(String key) {
        return templateAttachments.get(key);
    }
}
