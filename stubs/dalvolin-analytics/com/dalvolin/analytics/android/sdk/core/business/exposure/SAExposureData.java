package com.dalvolin.analytics.android.sdk.core.business.exposure;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK (not served): the properties of an exposure event and its config.
 */
public class SAExposureData {
    private JSONObject properties;
    private SAExposureConfig exposureConfig;

    public SAExposureData() {
        this(null, null);
    }

    public SAExposureData(JSONObject properties, SAExposureConfig exposureConfig) {
        this.properties = properties;
        this.exposureConfig = exposureConfig != null ? exposureConfig : new SAExposureConfig(0f, 0, false);
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    public SAExposureConfig getExposureConfig() {
        return exposureConfig;
    }
}
