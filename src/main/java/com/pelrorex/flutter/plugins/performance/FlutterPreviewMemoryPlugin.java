/*
 * Runs one live-preview media visit at a time for PerformanceService, gated by frame evidence from
 * the given textures. enter checks that the epoch is still current, begins a frame window and asks
 * the service for a visit. It keeps that visit only if nothing changed while the service answered.
 * complete checks that frames advanced past the recorded baseline, then completes the visit or
 * drops it. A revision counter, bumped by every cancel, invalidates enter callbacks still in
 * flight. Invalidation from the evidence object is routed to cancel on the main thread.
 */
package com.pelrorex.flutter.plugins.performance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.videogo.performance.PerformanceService;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * Tracks a live preview media visit for PerformanceService, qualified by
 * PreviewFrameEvidence snapshots of the requested textures.
 */
public final class FlutterPreviewMemoryPlugin
        implements FlutterPlugin, ActivityAware {
    private final PreviewFrameEvidence evidence;
    private final Object owner = new Object();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MethodChannel channel;
    private WeakReference<Activity> host = new WeakReference<>(null);
    /**
     * Visit token and epoch accepted by the last successful enter; both are null when no visit is
     * active.
     */
    private String visit, epoch;
    private List<Long> textures;
    /**
     * Snapshot taken when the visit was accepted, compared by qualifiesAfter on complete.
     */
    private PreviewFrameEvidence.Snapshot baseline;
    /**
     * Incremented by cancel; an enter callback compares it with the value captured before
     * entering.
     */
    private long revision;
    /**
     * Blocks a second completeMedia for the same visit until cancel clears it.
     */
    private boolean completionRequested;

    public FlutterPreviewMemoryPlugin(PreviewFrameEvidence evidence) {
        this.evidence = evidence;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        host = new WeakReference<>(binding.getActivity());
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(),
                "talvitro.performance.preview_memory");
        channel.setMethodCallHandler(this::receive);
        // The listener holds the plugin only weakly, so registering it with evidence does not keep
        // the plugin reachable.
        WeakReference<FlutterPreviewMemoryPlugin> weak = new WeakReference<>(this);
        evidence.setInvalidationListener(() -> {
            FlutterPreviewMemoryPlugin plugin = weak.get();
            if (plugin == null) return;
            // Off the main thread the cancel is posted to the main looper, and the weak reference
            // is read again when it runs.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                plugin.cancel();
            } else {
                plugin.main.post(() -> {
                    FlutterPreviewMemoryPlugin current = weak.get();
                    if (current != null) current.cancel();
                });
            }
        });
    }

    @Override
    public void onDetachedFromActivity() { cancel(); host.clear(); }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() { cancel(); host.clear(); }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // The listener is removed so later evidence invalidations no longer reach this plugin.
        cancel();
        evidence.setInvalidationListener(null);
        if (channel != null) channel.setMethodCallHandler(null);
        channel = null;
    }

    private void receive(MethodCall call, MethodChannel.Result result) {
        PerformanceService service = PerformanceService.get();
        Activity activity = host.get();
        if ("presentationEpoch".equals(call.method)) {
            if (call.arguments != null) {
                invalid(result);
                return;
            }
            result.success(service != null
                    ? service.presentationEpoch(activity) : null);
            return;
        }
        boolean enter = "enter".equals(call.method);
        boolean complete = "complete".equals(call.method);
        boolean cancel = "cancel".equals(call.method);
        if (!enter && !complete && !cancel) {
            result.notImplemented();
            return;
        }
        // Each method needs an exact key set: enter {textures, epoch}, cancel {visit}, complete
        // {visit, epoch}. visit and epoch must be tokens where present.
        if (!(enter ? shape(call.arguments, "textures", "epoch")
                : cancel ? shape(call.arguments, "visit")
                : shape(call.arguments, "visit", "epoch"))
                || (!enter && !(cancel ? token(call.argument("visit"))
                : token(call.argument("visit"))))
                || (!cancel && !token(call.argument("epoch")))) {
            invalid(result);
            return;
        }
        List<Long> requested = enter ? textureIDs(call.argument("textures")) : null;
        if (enter && requested == null) {
            invalid(result);
            return;
        }
        // Without a service or activity, any active visit is dropped and the reply is null.
        if (service == null || activity == null) {
            cancel();
            result.success(null);
            return;
        }
        if (cancel) {
            // A cancel naming a different visit is ignored but still succeeds.
            if (visit != null && visit.equals(call.argument("visit"))) cancel();
            result.success(null);
            return;
        }
        String currentEpoch = service.presentationEpoch(activity);
        // An epoch that is no longer the activity's current presentation epoch gets a null reply
        // with no state change.
        if (!(currentEpoch != null && currentEpoch.equals(call.argument("epoch")))) {
            result.success(null);
            return;
        }
        if (enter) {
            // Any existing visit is cancelled first, which also bumps revision so an older pending
            // enter callback will reject its result.
            cancel();
            PreviewFrameEvidence.Snapshot start = evidence.beginWindow(requested);
            if (start == null) {
                result.success(null);
                return;
            }
            long stamp = revision;
            List<Long> window = requested;
            service.enterMedia(activity, owner, "live_preview", "flutter", null,
                    null, returned -> {
                        /* Keep the visit only if nothing changed while entering
                         * and the frame window is still the one that was begun. */
                        PreviewFrameEvidence.Snapshot next = evidence.snapshot(window);
                        // Any change rejects the visit and cancels it with the service. For
                        // example, if an evidence invalidation ran cancel while entering, revision
                        // moved from 4 to 5, stamp 4 no longer matches, and the reply is null.
                        if (returned == null || stamp != revision
                                || activity != host.get() || channel == null
                                || !currentEpoch.equals(service.presentationEpoch(activity))
                                || next == null
                                || next.generation != start.generation
                                || next.window != start.window) {
                            if (returned != null)
                                service.cancelMedia(activity, owner, returned);
                            result.success(null);
                            return;
                        }
                        visit = returned;
                        epoch = currentEpoch;
                        textures = window;
                        baseline = next;
                        result.success(returned);
                    });
            return;
        }
        // complete proceeds only for the active visit, under the epoch it was entered with, and
        // only once.
        if (visit == null || !visit.equals(call.argument("visit"))
                || !currentEpoch.equals(epoch) || completionRequested) {
            result.success(null);
            return;
        }
        // On success the visit stays recorded with completionRequested set; on failure it is
        // cancelled.
        if (evidence.qualifiesAfter(baseline, textures)) {
            completionRequested = true;
            service.completeMedia(activity, owner, visit);
        } else {
            cancel();
        }
        result.success(null);
    }

    private static boolean shape(Object value, String... keys) {
        if (!(value instanceof Map)) return false;
        Map<?, ?> map = (Map<?, ?>) value;
        if (map.size() != keys.length) return false;
        for (String key : keys) if (!map.containsKey(key)) return false;
        return true;
    }

    private static List<Long> textureIDs(Object value) {
        // Accepts one or two non-negative, distinct ids, given as Integer or Long as the standard
        // codec sends them by size; [5] gives [5L], while [3, 3] and [] give null.
        if (!(value instanceof List) || ((List<?>) value).size() < 1
                || ((List<?>) value).size() > 2) return null;
        List<Long> ids = new ArrayList<>();
        for (Object item : (List<?>) value) {
            if (!(item instanceof Integer || item instanceof Long))
                return null;
            long id = ((Number) item).longValue();
            if (id < 0 || ids.contains(id)) return null;
            ids.add(id);
        }
        return ids;
    }

    private static boolean token(Object value) {
        return value instanceof String && ((String) value).matches("[A-Za-z0-9_-]{1,64}");
    }

    private void cancel() {
        // revision is bumped even with no active visit, so pending enter callbacks always lose.
        revision++;
        completionRequested = false;
        PerformanceService service = PerformanceService.get();
        if (service != null && visit != null) {
            // host.get() may already be null here, for example after the activity reference was
            // cleared.
            service.cancelMedia(host.get(), owner, visit);
        }
        visit = null;
        epoch = null;
        textures = null;
        baseline = null;
    }

    private void invalid(MethodChannel.Result result) {
        // Unlike the other plugin, this replies with the error without logging.
        result.error("invalid_arguments", "Invalid preview memory facts", null);
    }
}
