package com.videogo.model.v3.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * An entry of the "my" page's configuration: a React Native page (biz, entry and its parameters),
 * or a web page (clickUrl) when it names no biz.
 */
public class PersonalConfigInfo {

    private String biz;

    private String entry;

    private String clickUrl;

    private Map<String, Object> params = new HashMap<>();

    public String getBiz() {
        return biz;
    }

    public String getEntry() {
        return entry;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
