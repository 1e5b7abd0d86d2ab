/*
 * Decides which monitoring events get logged, using a sampling config fetched remotely and cached
 * in the "profile.xml" preferences, and stamps logged events with the saved province and the
 * device hardware code. initService posts a province refresh to the main looper, then loadSettings
 * applies the cached config and province at once and posts a remote fetch that later replaces the
 * config. GrayConfigStrategy turns the config JSON into one sampled yes-or-no per system and
 * business, which submitEvent consults; an event with a nonzero code is logged whether sampled or
 * not.
 */
package com.videogo.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.videogo.constant.Config;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.util.CollectionUtil;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.LocationNavigator;
import com.videogo.xrouter.service.ApmService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONObject;

@Route(path = "/apm/monitor")
public class ApmServiceImpl implements ApmService {

    /**
     * Shared by all instances; loadSettings sets it from the cache, updateProvince from the
     * location service, and prepareEvent copies it into each event.
     */
    public static String province;

    public static void loadSettings(Context context) {
        try {
            final SharedPreferences prefs = context.getSharedPreferences("profile.xml", Context.MODE_PRIVATE);
            // The remote fetch is only posted, so the cached config applied on the next line takes
            // effect first and the remote result replaces it later.
            new Handler(Looper.getMainLooper()).post(() -> fetchRemoteConfig(prefs));
            // With nothing cached this passes null, so needSubmit returns false for everything
            // until a config arrives, unless Config.LOGGING is set.
            GrayConfigStrategy.setupGrayConfig(prefs.getString("monitor_config", null));
            province = prefs.getString("monitor_province", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateProvinceAsync(final Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> updateProvince(context));
    }

    public static void fetchRemoteConfig(final SharedPreferences prefs) {
        GrayConfigRepository.getGrayConfig(GrayConfigType.APP_MONITOR_CONFIG)
                .asyncRemote(new AsyncListener<GrayConfigInfo, VideoGoNetSDKException>() {
                    @Override
                    public void onResult(GrayConfigInfo result, From from) {
                        if (result == null) {
                            // Putting null removes the cached key, and the strategy map becomes
                            // null, so only events with a nonzero code are logged after this.
                            prefs.edit().putString("monitor_config", null).apply();
                            GrayConfigStrategy.setupGrayConfig(null);
                        } else {
                            prefs.edit().putString("monitor_config", result.getSwitchStatus()).apply();
                            GrayConfigStrategy.setupGrayConfig(result.getSwitchStatus());
                        }
                    }
                });
    }

    public static void updateProvince(Context context) {
        try {
            LocationNavigator routeService = XRouter.getRouter().create(LocationNavigator.class);
            // A result that is not a HashMap throws ClassCastException, which the catch below
            // swallows, leaving the province unchanged.
            HashMap addressDetail = (HashMap) routeService.getLocationService().getAddressDetail();
            if (CollectionUtil.isNotEmpty(addressDetail)) {
                // With no "province" key, String.valueOf yields the text "null", and that is
                // saved.
                province = String.valueOf(addressDetail.get("province"));
                SharedPreferences prefs = context.getSharedPreferences("profile.xml", Context.MODE_PRIVATE);
                prefs.edit().putString("monitor_province", province).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initService(Context context) {
        updateProvinceAsync(context);
        loadSettings(context);
    }

    @Override
    public void init(Context applicationContext) {

    }

    /**
     * For API events, HashMap order decides which pattern wins when several match. A null busType
     * throws here, and submitEvent catches it.
     */
    public final void prepareEvent(Event event) {
        event.location = province;
        event.did = LocalInfo.getInstance().getHardwareCode();
        if ("app_api_monitor".equals(event.getSystemName())) {
            String busType = event.busType;
            HashMap<String, HashMap<String, Boolean>> needPost = GrayConfigStrategy.hashMapNeedPost;
            if (needPost != null && needPost.containsKey("app_api_monitor")) {
                // Replace the concrete bus type with the first configured pattern it matches
                for (String bt : needPost.get("app_api_monitor").keySet()) {
                    if (busType.matches(bt)) {
                        event.busType = bt;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean needSubmit(String systemName, String busType) {
        return GrayConfigStrategy.needSubmit(systemName, busType);
    }

    @Override
    public void submitEvent(Event event) {
        try {
            // Sampling is checked with the raw busType before prepareEvent maps it to a pattern,
            // so an API event whose raw busType is not itself a key gets false.
            boolean needSubmit = needSubmit(event.getSystemName(), event.busType);
            if (event.code != 0 || needSubmit) {
                // gray 0 marks a sampled event, 1 one logged only for its error code; e.g. code 0
                // unsampled is dropped, code 5 unsampled is logged with gray 1.
                event.gray = needSubmit ? 0 : 1;
                prepareEvent(event);
                OblatixLog.log(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitFailEvent(String systemName, String busType) {
        // Uses 1 as the default failure code, so this event is always logged.
        submitFailEvent(systemName, busType, 1);
    }

    @Override
    public void submitSucceedEvent(String systemName, String busType) {
        // Code 0 means this event is logged only if sampling selects it.
        ApmService.Event event = new Event(systemName, busType, 0);
        submitEvent(event);
    }

    @Override
    public void submitFailEvent(String systemName, String busType, int code) {
        ApmService.Event event = new Event(systemName, busType, code);
        submitEvent(event);
    }

    public static class GrayConfigStrategy {

        /**
         * Maps system name to business name to a sampling decision; it is replaced as a whole and
         * read once into a local, so readers never see it change midway.
         */
        public static volatile HashMap<String, HashMap<String, Boolean>> hashMapNeedPost;

        /**
         * An unknown system or business gives true, except under "app_api_monitor", where it gives
         * false; a null map gives false.
         */
        public static boolean needSubmit(String systemName, String businessName) {
            if (Config.LOGGING) return true;
            HashMap<String, HashMap<String, Boolean>> needPost = hashMapNeedPost;
            if (needPost == null) {
                return false;
            }

            boolean isApi = "app_api_monitor".equals(systemName);
            HashMap<String, Boolean> busMap = needPost.get(systemName);
            if (busMap == null) {
                return !isApi;
            } else {
                Boolean pass = busMap.get(businessName);
                return pass == null ? !isApi : pass;
            }
        }

        public static void setupGrayConfig(String config) {
            HashMap<String, HashMap<String, Boolean>> map = null;
            try {
                if (config == null) {
                    hashMapNeedPost = null;
                    return;
                } else {
                    // The map is created before parsing and published once parsing stops. If the
                    // JSON is malformed, it is published empty or partly filled rather than null.
                    map = new HashMap<>();
                }
                // Seeded per call, so each load rolls every business's decision once, and it stays
                // fixed until the next load.
                Random random = new Random(System.currentTimeMillis());
                JSONObject data = new JSONObject(config);
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String sn = keys.next();
                    // A value that is not a JSON object is skipped, so that system falls back to
                    // the unknown-system rule in needSubmit.
                    JSONObject busObj = data.optJSONObject(sn);
                    if (busObj != null) {
                        HashMap<String, Boolean> bus = new HashMap<>();
                        map.put(sn, bus);

                        Iterator<String> busKeys = busObj.keys();
                        while (busKeys.hasNext()) {
                            String bn = busKeys.next();
                            // optDouble returns NaN for a missing or non-numeric value, which
                            // disables that business. Otherwise, rate 0.2 needs a draw in [0,1)
                            // above 0.8, about 20%; rate 0 never passes; rate 1 or more almost
                            // always does.
                            Double rate = busObj.optDouble(bn);
                            if (rate.isNaN()) {
                                bus.put(bn, false);
                            } else {
                                // Sample: report with probability equal to the configured rate
                                bus.put(bn, random.nextDouble() > (1 - rate));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (map != null) {
                    hashMapNeedPost = map;
                }
            }
        }
    }
}
