/*
 * Builds intents that open the splash activity, which loads a uni business module. The extras come
 * either from caller JSON or from a Bundle enriched with session and client fields. The JSON path
 * visits each key once and picks an extra type by the value's runtime class. Nested objects are
 * flattened into the intent and also stored again as a Bundle through toBundle, and arrays become
 * string lists. Each intent built here gets FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can
 * start it.
 */
package com.videogo.ysunimp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.videogo.restful.RestfulBaseInfo;
import com.videogo.util.LocalInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用 Activity 相关工具类
 *
 */

public class YsUniActivityUtils {

    /**
     * A null context makes this a no-op; params may be null, in which case the intent carries no
     * extras.
     */
    public static void startUni(Context context, JSONObject params) {
        if (context == null) {
            return;
        }
        context.startActivity(createUniIntent(context, params));
    }

    public static void startUni(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, YsUniSplashScreenActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        // When a bundle is given, the base fields are written into the caller's own bundle, so
        // existing keys such as sessionId are overwritten and the caller sees the change.
        mBundle = putExtraBaseParamToBundle(bundle);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    public static Intent createUniIntent(Context context, JSONObject params) {
        return createUniIntent(context, params, YsUniSplashScreenActivity.class);
    }

    public static Bundle putExtraBaseParamToBundle(Bundle bundle){
        // A null bundle yields a fresh one that holds only the seven base fields.
        Bundle result = bundle;
        if (result == null) {
            result = new Bundle();
        }

        // The seven values are read from the LocalInfo and RestfulBaseInfo singletons at call
        // time, so they reflect the session that is current when the intent is built.
        LocalInfo localInfo = LocalInfo.getInstance();
        result.putString("clientType", RestfulBaseInfo.getInstance().getClientType()); // 终端类型
        result.putString("host", LocalInfo.getHostAddr());
        result.putString("sessionId", localInfo.getSessionID());
        result.putString("clientVersion", RestfulBaseInfo.getInstance().getClientVersion());
        result.putString("netType", RestfulBaseInfo.getInstance().getNetType());
        result.putString("featureCode", localInfo.getHardwareCode()); // 固定字段ex
        result.putString("ao", localInfo.getUserID()); // 固定字段ex

        return result;
    }

    public static Intent createUniIntent(Context context, JSONObject params, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (params != null) {
            createUniIntent(intent, params);
        }

        return intent;
    }

    /**
     * params must be non-null; the three-argument overload checks this before calling.
     */
    public static void createUniIntent(Intent intent, JSONObject params) {
        Iterator<String> ite = params.keys();
        while(ite.hasNext()) {
            String key = ite.next();
            Object value = params.opt(key);
            if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            }
            if (value instanceof boolean[]) {
                intent.putExtra(key, (boolean[]) value);
            }
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            }
            if (value instanceof String[]) {
                intent.putExtra(key, (String[]) value);
            }
            // Intent has no Number overload, so this resolves to the Serializable putExtra and
            // keeps the boxed object as parsed: an Integer stays an Integer and a Long stays a
            // Long.
            if (value instanceof Number) {
                intent.putExtra(key, (Number) value);
            }
            if (value instanceof Number[]) {
                intent.putExtra(key, (Number[]) value);
            }
            if (value instanceof JSONObject) {
                try {
                    // The nested object is copied by reparsing its text. Its keys are then added
                    // at the top level of the intent as well, so an inner key can overwrite an
                    // outer extra with the same name. The same content is also stored under key as
                    // a Bundle.
                    JSONObject inner = new JSONObject(value.toString());
                    createUniIntent(intent, inner);
                    intent.putExtra(key, toBundle(inner));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (value instanceof JSONArray) {
                // Every element is stored as a string: {"ids":[1,"a",true]} becomes the list
                // ["1","a","true"]. An element whose read throws is logged and skipped.
                ArrayList<String> result = new ArrayList<>();
                JSONArray jsonArray = (JSONArray) value;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object item = null;
                    try {
                        item = jsonArray.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (item != null) {
                        if (item instanceof String) {
                            result.add((String) item);
                        } else {
                            result.add(String.valueOf(item));
                        }
                    }
                }
                intent.putStringArrayListExtra(key, result);
            }
        }
    }

    /**
     * Unlike the intent path, numbers are matched by their boxed class, so a Short or BigDecimal
     * value matches no branch and is left out. Nested objects become nested Bundles instead of
     * being flattened into the parent.
     */
    public static Bundle toBundle(JSONObject params) {
        Bundle result = new Bundle();
        Iterator<String> ite = params.keys();
        while(ite.hasNext()) {
            String key = ite.next();
            Object value = params.opt(key);
            if (value instanceof Boolean) {
                result.putBoolean(key, (Boolean) value);
            }
            if (value instanceof boolean[]) {
                result.putBooleanArray(key, (boolean[]) value);
            }
            if (value instanceof String) {
                result.putString(key, (String) value);
            }
            if (value instanceof String[]) {
                result.putStringArray(key, (String[]) value);
            }
            if (value instanceof Integer) {
                result.putInt(key, (Integer) value);
            }
            if (value instanceof int[]) {
                result.putIntArray(key, (int[]) value);
            }
            if (value instanceof Double) {
                result.putDouble(key, (Double) value);
            }
            if (value instanceof double[]) {
                result.putDoubleArray(key, (double[]) value);
            }
            if (value instanceof Long) {
                result.putLong(key, (Long) value);
            }
            if (value instanceof long[]) {
                result.putLongArray(key, (long[]) value);
            }
            if (value instanceof Float) {
                result.putFloat(key, (Float) value);
            }
            if (value instanceof float[]) {
                result.putFloatArray(key, (float[]) value);
            }
            if (value instanceof JSONObject) {
                result.putBundle(key, toBundle((JSONObject) value));
            }
            if (value instanceof JSONArray) {
                ArrayList<String> resultList = new ArrayList<>();
                JSONArray jsonArray = (JSONArray) value;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object item = null;
                    try {
                        item = jsonArray.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (item != null) {
                        if (item instanceof String) {
                            resultList.add((String) item);
                        } else {
                            resultList.add(String.valueOf(item));
                        }
                    }
                }
                result.putStringArrayList(key, resultList);
            }
        }

        return result;
    }

}
