/*
 * Decides whether an event has the fields and values its busType demands. Shared fields are
 * checked first, then rtbu goes to routeBattery, fps and battery types need a page and code 0, and
 * route, home and media memory types need the visit fields the memory monitor writes, each with
 * its own plan, page and clarity rules. A missing field or wrong type throws inside the try and
 * ends as false.
 */
package com.videogo.performance;

import org.json.JSONObject;

final class PerformanceEventContract {
    private static final String SYSTEM_NAME_FPS = "app_fps_monitor";
    private static final String SYSTEM_NAME_PROFILE = "app_profile_monitor";
    private static final String UUID_PATTERN = "[a-fA-F0-9-]{36}";
    private static final String BUS_TYPES_FPS = "pfps|afps";
    private static final String BUS_TYPES_BATTERY = "bt|hbt|rbt";

    public PerformanceEventContract() {
    }

    // True when the value is a finite number that is exactly representable as an integer in a double.
    public static boolean hasIntegerField(JSONObject event, String key) {
        // opt gives null for a missing key, which fails instanceof; strings such as "12" also
        // fail, while 3.0 passes and 3.5 or NaN do not.
        Object value = event.opt(key);
        if (!(value instanceof Number)) return false;
        double number = ((Number) value).doubleValue();
        return Double.isFinite(number)
                && Math.abs(number) <= 9007199254740991D
                && number == Math.rint(number);
    }

    public static boolean isValidEvent(JSONObject event) {
        try {
            String busType = event.getString("busType");
            boolean fps = busType.matches(BUS_TYPES_FPS);
            boolean homeMemory = busType.matches("hbm|hbim");
            String expectedSystem = fps ? SYSTEM_NAME_FPS : SYSTEM_NAME_PROFILE;
            // g_uuid and lid must be 36 hex digits or hyphens; lt must be a positive whole number,
            // and cost a whole number of any sign.
            if (!expectedSystem.equals(event.getString("systemName"))
                    || !event.getString("g_uuid").matches(UUID_PATTERN)
                    || !event.getString("lid").matches(UUID_PATTERN)
                    || !hasIntegerField(event, "lt")
                    || event.getLong("lt") <= 0L
                    || !hasIntegerField(event, "cost")) {
                return false;
            }
            // rtbu is handled before the integer code check, since its code is a string.
            if ("rtbu".equals(busType)) return routeBattery(event);
            if (!hasIntegerField(event, "code")) return false;
            long cost = event.getLong("cost");
            // For memory events code holds available MiB or -1, which is why those branches allow
            // -1.
            long avgCpu = event.getLong("code");
            if (fps || busType.matches(BUS_TYPES_BATTERY)) {
                // page may start with one slash and then hold 1 to 200 letters, digits,
                // underscores, dots, slashes or hyphens; afps also requires page app.
                return cost >= 0L && avgCpu == 0L
                        && event.getString("page")
                        .matches("/?[A-Za-z0-9_./-]{1,200}")
                        && (!"afps".equals(busType)
                        || "app".equals(event.getString("page")));
            }
            if (busType.matches("rtm|rtim")) {
                // rtim carries the delta and may be negative, while rtm carries the total and must
                // be at least 0.
                return ("rtim".equals(busType) || cost >= 0L)
                        && avgCpu >= -1L
                        && "flutter".equals(event.optString("page"))
                        && !event.has("scene")
                        && "total_pss".equals(
                                event.optString("memory_kind"))
                        && "visible_entry".equals(
                                event.optString("baseline_scope"))
                        && "route_memory_v1".equals(
                                event.optString("sampling_plan"))
                        && event.getString("scene_visit_id")
                        .matches(UUID_PATTERN)
                        && hasIntegerField(event, "sample_elapsed_ms")
                        && event.getLong("sample_elapsed_ms") >= 10000L
                        && event.getLong("sample_elapsed_ms") <= 11000L;
            }
            // Any other bus type is rejected here.
            if (!homeMemory && !busType.matches("vpm|vpim|vem|veim|vpbm|vpbim")) return false;
            if (event.has("scene")
                    || event.has("home_tab")
                    || event.has("editor_mode")
                    || !"total_pss".equals(
                    event.getString("memory_kind"))
                    || !"visible_entry".equals(
                    event.getString("baseline_scope"))
                    || !event.getString("scene_visit_id")
                    .matches(UUID_PATTERN)
                    || !hasIntegerField(event, "sample_elapsed_ms")
                    || event.getLong("sample_elapsed_ms") < 10000L
                    || event.getLong("sample_elapsed_ms") > 11000L) {
                return false;
            }
            if (homeMemory) {
                // Home memory events must keep code 0, since the monitor writes code only for
                // media and route scenes.
                return avgCpu == 0L
                        && ("hbim".equals(busType) || cost >= 0L)
                        && "home_memory_v1".equals(
                                event.getString("sampling_plan"))
                        && event.getString("page")
                        .matches("image|health|route|device|mine");
            }
            // Media costs must not be negative, and playback_residency_v2 is allowed only on
            // playback types with page video_playback.
            if (cost < 0L || avgCpu < -1L
                    || !(("media_memory_v1".equals(event.getString("sampling_plan"))
                    || ("playback_residency_v2".equals(event.getString("sampling_plan"))
                    && busType.matches("vpbm|vpbim")
                    && "video_playback".equals(event.getString("page")))))) {
                return false;
            }
            if (busType.matches("vem|veim")) {
                return event.getString("page").matches("free|template");
            }
            // Live preview types need page live_preview, playback types video_playback; a present
            // msg must be a non-negative integer, otherwise clarity_source must be not_exposed.
            return (busType.matches("vpm|vpim") ? "live_preview" : "video_playback")
                    .equals(event.getString("page"))
                    && (event.has("msg")
                    ? hasIntegerField(event, "msg") && event.getLong("msg") >= 0L
                    : "not_exposed".equals(event.optString("clarity_source")));
        } catch (Exception exception) {
            return false;
        }
    }

    private static boolean routeBattery(JSONObject event) throws Exception {
        // code must be a string token; ex and ex1 must be strings holding -1 or 0 to 100.
        if (!(event.opt("code") instanceof String)
                || !event.getString("code").matches("[A-Za-z0-9_-]{1,128}")) {
            return false;
        }
        for (String key : new String[]{"ex", "ex1"}) {
            if (!(event.opt(key) instanceof String)
                    || !event.getString(key).matches(
                    "-1|0|[1-9][0-9]?|100")) {
                return false;
            }
        }
        int begin = Integer.parseInt(event.getString("ex"));
        int end = Integer.parseInt(event.getString("ex1"));
        // cost must equal ex minus ex1, or -1 if either is -1; e.g. ex 80 and ex1 65 require cost
        // 15.
        int averageCurrent = begin >= 0 && end >= 0 ? begin - end : -1;
        if (event.getLong("cost") != averageCurrent) return false;
        if (event.has("msg") && (!(event.opt("msg") instanceof String)
                || !event.getString("msg").matches("true|false"))) {
            return false;
        }
        // Any one of these keys makes the event invalid.
        for (String key : new String[]{"begin", "end", "charged",
                "sample_id", "t_cost", "duration_ms", "background_ms",
                "cpu_avg", "cpu_peak", "mem_avg", "mem_peak",
                "thermal_state", "max_thermal_state"}) {
            if (event.has(key)) return false;
        }
        return true;
    }
}
