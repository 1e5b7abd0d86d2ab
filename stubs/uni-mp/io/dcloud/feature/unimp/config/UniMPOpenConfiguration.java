package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

/** Stand-in for the uni mini-program SDK (not served): the page and data that an app is opened with. */
public class UniMPOpenConfiguration {
    public String path;
    public JSONObject extraData;
}
