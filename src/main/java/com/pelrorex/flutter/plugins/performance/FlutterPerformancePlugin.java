/*
 * Connects three Flutter method channels to PerformanceService: page startup facts, home-tab
 * memory visits and route-scene memory visits. Every call is checked against an exact argument map
 * with length and character-class limits, and a mismatch replies with an "invalid_arguments"
 * error. A valid call with no service available still succeeds with null. The attached activity is
 * held weakly, and the per-instance owner object is passed with most service calls so this
 * plugin's visits and hosts can be told apart. Channels exist only between onAttachedToEngine and
 * onDetachedFromEngine, which nulls them.
 */
package com.pelrorex.flutter.plugins.performance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.videogo.performance.PerformanceService;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

/*
 * Bridges the Flutter performance channels to PerformanceService for the
 * attached activity. Each plugin instance passes its own owner token.
 */
public final class FlutterPerformancePlugin implements FlutterPlugin, ActivityAware {
    private MethodChannel startup, memory, scene;
    /**
     * Starts as an empty reference, so host.get() yields null before any activity is attached and
     * after detach.
     */
    private WeakReference<Activity> host = new WeakReference<>(null);
    /**
     * Identity token for this plugin instance, compared by the service rather than read.
     */
    private final Object owner = new Object();

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        host = new WeakReference<>(binding.getActivity());
        PerformanceService service = PerformanceService.get();
        if (service != null) service.attachFlutterHost(host.get());
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The scene channel is created after the other two; all three share one messenger.
        startup = new MethodChannel(binding.getBinaryMessenger(), "talvitro.performance.startup");
        memory = new MethodChannel(binding.getBinaryMessenger(), "talvitro.performance.home_memory");
        startup.setMethodCallHandler(this::startupCall);
        memory.setMethodCallHandler(this::memoryCall);
        scene = new MethodChannel(binding.getBinaryMessenger(), "talvitro.performance.scene_memory");
        scene.setMethodCallHandler(this::sceneCall);
    }

    @Override
    public void onDetachedFromActivity() { detach(); }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) { onAttachedToActivity(binding); }

    @Override
    public void onDetachedFromActivityForConfigChanges() { detach(); }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // The host is detached first, while it is still referenced, and the handlers are cleared
        // next; nulling scene also stops the delayed qualify call in sceneCall.
        detach();
        startup.setMethodCallHandler(null);
        memory.setMethodCallHandler(null);
        scene.setMethodCallHandler(null);
        startup = null;
        memory = null;
        scene = null;
    }

    private void startupCall(MethodCall call, MethodChannel.Result result) {
        PerformanceService service = PerformanceService.get();
        Activity activity = host.get();
        if ("presentationEpoch".equals(call.method)) {
            // presentationEpoch takes no arguments and returns the service's epoch for the current
            // activity, or null when there is no service.
            if (call.arguments != null) {
                invalid(result);
                return;
            }
            result.success(service != null
                    ? service.presentationEpoch(activity)
                    : null);
            return;
        }
        boolean present = "fpsPagePresented".equals(call.method);
        boolean hide = "fpsPageHidden".equals(call.method);
        boolean presented = "pagePresented".equals(call.method);
        // The three epoch-carrying methods need exactly three keys: page, isHome and an epoch
        // token. pageCreated needs exactly two. An absent epoch fails token because null is not a
        // String.
        boolean epochKey = presented || present || hide;
        if (!epochKey
                && !"pageCreated".equals(call.method)) {
            result.notImplemented();
            return;
        }
        if (!shape(call.arguments, epochKey ? 3 : 2,
                "page",
                "isHome")
                || !safePage(call.argument("page"))
                || !(call.argument("isHome") instanceof Boolean)
                || (epochKey && !token(call.argument("epoch")))) {
            invalid(result);
            return;
        }
        String page = (String) call.argument("page");
        boolean homeTab = Boolean.TRUE.equals(call.argument("isHome"));
        // isHome may be true only for pagePresented on the main tab route; for example,
        // fpsPagePresented with isHome true is rejected even for that route.
        if ((homeTab && !"/talvitro_main/main_tab_page".equals(page))
                || (!presented && homeTab)) {
            invalid(result);
            return;
        }
        // Only the fps methods pass owner; pagePresented and pageCreated identify the activity
        // alone.
        if (service != null) {
            if (present) service.fpsPagePresented(activity, owner, page,
                    (String) call.argument("epoch"));
            else if (hide) service.fpsPageHidden(activity, owner, page,
                    (String) call.argument("epoch"));
            else if (presented) service.pagePresented(activity, page, homeTab,
                    (String) call.argument("epoch"));
            else service.pageCreated(activity, page);
        }
        result.success(null);
    }

    private void memoryCall(MethodCall call, MethodChannel.Result result) {
        PerformanceService service = PerformanceService.get();
        Activity activity = host.get();
        if ("enter".equals(call.method)) {
            // enter needs exactly one key, home_tab. String.matches anchors the whole string, so
            // only the five exact names pass, and "image2" fails.
            if (!shape(call.arguments, 1, "home_tab")) {
                invalid(result);
                return;
            }
            Object tab = call.argument("home_tab");
            if (!(tab instanceof String)
                    || !((String) tab).matches("image|health|route|device|mine")) {
                invalid(result);
                return;
            }
            if (service == null) {
                result.success(null);
                return;
            }
            // The reply is deferred: the service delivers the visit result through
            // result::success.
            service.enterHome(activity, owner, (String) tab, result::success);
        } else if ("complete".equals(call.method) || "cancel".equals(call.method)) {
            // complete and cancel need exactly one visit token, and both reply null whether or not
            // a service exists.
            if (!shape(call.arguments, 1, "visit") || !token(call.argument("visit"))) {
                invalid(result);
                return;
            }
            if (service != null) {
                if ("complete".equals(call.method)) {
                    service.completeHome(activity, owner, (String) call.argument("visit"));
                } else {
                    service.cancelHome(activity, owner, (String) call.argument("visit"));
                }
            }
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private void sceneCall(MethodCall call, MethodChannel.Result result) {
        // Every method other than enter is handed to memoryCall, so complete and cancel on this
        // channel reach completeHome and cancelHome.
        if (!"enter".equals(call.method)) {
            memoryCall(call, result);
            return;
        }
        // Only the route_trajectory scene from the flutter page is accepted, with an epoch token
        // as the third and last key.
        if (!shape(call.arguments, 3, "scene", "page", "epoch")
                || !"route_trajectory".equals(call.argument("scene"))
                || !"flutter".equals(call.argument("page"))
                || !token(call.argument("epoch"))) {
            invalid(result);
            return;
        }
        PerformanceService service = PerformanceService.get();
        if (service == null) {
            result.success(null);
            return;
        }
        String epoch = (String) call.argument("epoch");
        // The visit is returned to Flutter first. A non-null visit then triggers a "qualify" call
        // carrying it ten seconds later on the main looper; the call is skipped if the engine
        // detached meanwhile.
        service.enterRoute(host.get(), owner, epoch, visit -> {
            result.success(visit);
            if (visit == null) return;
            /* Ask Flutter to qualify the visit after a delay. */
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (scene != null) {
                scene.invokeMethod("qualify",
                    Collections.singletonMap("visit", visit));
                }
            }, 10_000);
        });
    }

    private void detach() {
        PerformanceService service = PerformanceService.get();
        // The current host is passed to the service before the reference is cleared.
        if (service != null) service.detachFlutterHost(host.get(), owner);
        host.clear();
    }

    private static boolean safePage(Object value) {
        // Accepts up to 200 characters, an optional leading slash, then letters, digits, '_', '.',
        // '/' or '-'; "/talvitro_main/main_tab_page" passes and "a b" fails.
        return value instanceof String && ((String) value).length() <= 200
                && ((String) value).matches("/?[A-Za-z0-9_./-]+");
    }

    private static boolean token(Object value) {
        // A visit or epoch token is 1 to 64 letters, digits, '_' or '-'.
        return value instanceof String && ((String) value).matches("[A-Za-z0-9_-]{1,64}");
    }

    private static boolean shape(Object args, int count, String... keys) {
        if (!(args instanceof Map)) return false;
        Map<?, ?> map = (Map<?, ?>) args;
        // The map size must equal count exactly; when count exceeds the named keys, the extra
        // entries may have any key, so callers check those separately.
        if (map.size() != count) return false;
        for (String key : keys) if (!map.containsKey(key)) return false;
        return true;
    }

    private void invalid(MethodChannel.Result result) {
        // Logs a fixed tag without the arguments, then replies with a Flutter error.
        Log.w("[Performance/Plugin]", "invalid-arguments");
        result.error("invalid_arguments", "Invalid performance facts", null);
    }
}
