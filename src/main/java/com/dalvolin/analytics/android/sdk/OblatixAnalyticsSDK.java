/*
 * Wraps DalvoLinAPI behind static calls for starting the SDK and for reporting click and show
 * events. Each event method builds a JSON object and hands it to DalvoLinAPI. That object holds
 * ekey, a systemName, the caller's properties under params, and a top-level did when the
 * properties contain one. JSON and invalid-data exceptions are printed rather than thrown, so a
 * failed event is dropped silently.
 */
package com.dalvolin.analytics.android.sdk;

import android.app.Application;
import android.view.View;

import com.videogo.ezvizlog.OblatixLog;
import com.dalvolin.analytics.android.sdk.core.business.exposure.SAExposureData;
import com.dalvolin.analytics.android.sdk.exceptions.InvalidDataException;
import com.dalvolin.analytics.android.sdk.util.JSONUtils;
import com.dalvolin.analytics.autotrack.core.business.SAPageTools;
import com.ys7.sdk.devops.log.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OblatixAnalytics 对外sdk封装，代理接口统一收口
 */
public class OblatixAnalyticsSDK {

    /**
     * debugMode selects DEBUG_AND_TRACK over DEBUG_OFF; any exception during startup is printed
     * and swallowed.
     */
    public static void initSDK(Application application, boolean debugMode) {
        try {
            SAConfigOptions configOptions = new SAConfigOptions("");
            configOptions.setAutoTrackEventType(8);
            DalvoLinAPI.enableSDK();
            if (debugMode) {
                DalvoLinAPI.startWithConfigOptions(application, configOptions, DalvoLinAPI.DebugMode.DEBUG_AND_TRACK);
            } else {
                DalvoLinAPI.startWithConfigOptions(application, configOptions, DalvoLinAPI.DebugMode.DEBUG_OFF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onClickEvent(View view, String eventKey) {
        onClickEvent(view, eventKey, null);
    }

    public static void onClickEvent(String eventKey) {
        onClickEvent(null, eventKey, null);
    }

    public static void onClickEvent(String eventKey, JSONObject jsonObject) {
        onClickEvent(null, eventKey, jsonObject);
    }

    /**
     * view may be null and is passed straight to trackViewAppClick. For properties {did: "d1", x:
     * 1} the result is {params: {did: "d1", x: 1}, did: "d1", ekey: eventKey, systemName:
     * "app_user_click"}. Null or empty properties leave out the params key.
     */
    public static void onClickEvent(View view, String eventKey, JSONObject jsonObject) {
        try {
            JSONObject params = new JSONObject();
            if (jsonObject != null && jsonObject.length() > 0) {
                JSONObject properties = JSONUtils.cloneJsonObject(jsonObject);
                params.put("params", properties);
            }
            // Any exception while reading did, including one from a null jsonObject, is caught
            // here so the event is still sent.
            try {
                if (jsonObject.has("did")) {
                    params.put("did", jsonObject.getString("did"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("ekey", eventKey);
            params.put("systemName", "app_user_click");
            DalvoLinAPI.sharedInstance().trackViewAppClick(view, params);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InvalidDataException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null exposureData is replaced by an empty one, so the event then carries only ekey and
     * systemName.
     */
    public static void onViewShowEvent(View view, String eventKey, SAExposureData exposureData) {
        if (exposureData == null) {
            exposureData = new SAExposureData();
        }
        try {
            JSONObject params = new JSONObject();
            JSONObject properties;
            if (exposureData.getProperties() != null) {
                properties = JSONUtils.cloneJsonObject(exposureData.getProperties());
            } else {
                properties = new JSONObject();
            }
            if (properties != null && properties.length() > 0) {
                params.put("params", properties);
            }
            try {
                if (properties.has("did")) {
                    params.put("did", properties.getString("did"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("ekey", eventKey);
            params.put("systemName", "app_user_show");
            // Overwrites exposureData's properties with the wrapped params object, so the caller's
            // exposureData is changed.
            exposureData.setProperties(params);
            // With a view, the data is registered for exposure tracking on that view. Without one,
            // the current screen URL and referrer are added and app_user_show is tracked at once.
            if (view != null) {
                DalvoLinAPI.sharedInstance().addExposureView(view, exposureData);
            } else {
                params.put("screen_name", SAPageTools.getCurrentScreenUrl());
                params.put("frompage", SAPageTools.getReferrer());
                DalvoLinAPI.sharedInstance().track("app_user_show", params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InvalidDataException e) {
            e.printStackTrace();
        }
    }

    public static void removeExposureView(View view) {
        DalvoLinAPI.sharedInstance().removeExposureView(view);
    }

    /**
     * Logs the JSON text to both YLog and OblatixLog; jsonObject must not be null, since nothing
     * here catches the resulting failure.
     */
    public static void sendEvent(JSONObject jsonObject) {
        YLog.v("OblatixAnalyticsSDK", jsonObject.toString());
        OblatixLog.log(new String[]{jsonObject.toString()});
    }
}
