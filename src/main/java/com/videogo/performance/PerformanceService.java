/*
 * Tracks app visibility and startup for performance reporting, as one instance installed on the
 * main thread and registered for activity lifecycle callbacks. Lifecycle callbacks and
 * window-focus changes keep startedActivities, resumedActivity, started and visibilityEpoch up to
 * date. Those fields gate the calls forwarded to the memory, FPS, app-profile, route-recording and
 * startup monitors. visibilityEpoch is replaced with a new random UUID on first start, pause,
 * focus loss and backgrounding; callers capture it, and results that arrive after it changed are
 * ignored. Static entry points do nothing until install has run, and most reporting also waits for
 * privacy agreement.
 */
package com.videogo.performance;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.videogo.util.GlobalVariable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class PerformanceService implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile because the static entry points read it without locking; it stays null until
     * install.
     */
    public static volatile PerformanceService instance;
    public static volatile RouteVerdictResolver routeVerdictResolver;

    /**
     * Receives the new visit id, or null when enterHome or enterRoute refuses the visit.
     */
    public interface VisitResult {
        void complete(String visitId);
    }

    public interface RouteVerdictResolver {
        Boolean saved(String routeKey, String verdictKey) throws Exception;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held as one Runnable instance so onActivityStarted can cancel a pending post of it with
     * removeCallbacks.
     */
    public final Runnable idleCheck = this::onAppBackground;
    /**
     * Weak keys let destroyed activities drop out even if a stop callback is missed; an empty set
     * means no activity is between onStart and onStop.
     */
    public final Set<Activity> startedActivities = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Keeps each focus listener so onActivityDestroyed can unregister the same object.
     */
    public final Map<Activity, ViewTreeObserver.OnWindowFocusChangeListener> focusListeners =
            new WeakHashMap<>();
    public final PerformanceEventContext eventContext;
    public final PerformanceEventPipeline eventPipeline;
    public final MemoryMonitor memoryMonitor;
    public final FpsMonitor fpsMonitor;
    public final Set<Activity> flutterHosts = Collections.newSetFromMap(new WeakHashMap<>());
    public final AppProfileMonitor appProfileMonitor;
    public final RouteRecordingMonitor routeRecordingMonitor;
    public final StartupState startupState;
    /**
     * Wall-clock time at the boot mark. For example, wall time 1,000,000 ms, elapsedRealtime
     * 50,000 and bootElapsedMs 20,000 give 1,000,000 - 30,000 = 970,000.
     */
    public final long wallClockBase;
    public WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    public boolean started;
    public String visibilityEpoch = UUID.randomUUID().toString();
    public String currentPage = "launch";

    /**
     * Must run on the main thread; only the first call creates the instance, and later calls are
     * ignored whatever their arguments.
     */
    public static void install(Application application, long bootElapsedMs,
                               long firstEventElapsedMs, boolean startupTrackingInstalled) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("main thread required");
        }
        if (instance == null) {
            instance = new PerformanceService(application, bootElapsedMs,
                    firstEventElapsedMs, startupTrackingInstalled);
        }
    }

    public static PerformanceService get() {
        return instance;
    }

    public static void recordSdkCrash(boolean currentSessionCrashed) {
        PerformanceService service = instance;
        if (service != null) service.appProfileMonitor.markSession(currentSessionCrashed);
    }

    public static void recordJavaTermination() {
        PerformanceService service = instance;
        if (service != null) service.appProfileMonitor.flushExitMarker();
    }

    public static void setRouteVerdictResolver(RouteVerdictResolver resolver) {
        routeVerdictResolver = resolver;
    }

    public static void routeRecordingStarted(String routeKey, boolean active) {
        PerformanceService service = instance;
        if (service != null) {
            // Timestamps come from the monotonic elapsedRealtime clock; endRouteAsync also
            // receives the wall-clock time.
            service.routeRecordingMonitor.startRoute(routeKey, active, SystemClock.elapsedRealtime());
        }
    }

    public static void routeRecordingEnding(String routeKey) {
        PerformanceService service = instance;
        if (service != null) {
            service.routeRecordingMonitor.endRouteAsync(routeKey, SystemClock.elapsedRealtime(),
                    System.currentTimeMillis());
        }
    }

    public static void routeRecordingSettled(String routeKey, boolean saved) {
        PerformanceService service = instance;
        if (service != null) service.routeRecordingMonitor.markRouteSavedAsync(routeKey, saved);
    }

    public static void routeRecordingStopFailed(String routeKey) {
        PerformanceService service = instance;
        if (service != null) service.routeRecordingMonitor.resetRouteAsync(routeKey);
    }

    public static void dependenciesReady() {
        PerformanceService service = instance;
        // Posted to the main handler so runDependentSetup reads lifecycle state on the thread that
        // writes it.
        if (service != null) service.mainHandler.post(() -> runDependentSetup(service));
    }

    public PerformanceService(Application application, long bootElapsedMs,
                              long firstEventElapsedMs, boolean startupTrackingInstalled) {
        eventContext = new PerformanceEventContext(application);
        // The pipeline receives this, still under construction, and calls back into it for
        // isPrivacyAgreed.
        eventPipeline = new PerformanceEventPipeline(application, this);
        memoryMonitor = new MemoryMonitor(this, mainHandler);
        fpsMonitor = new FpsMonitor(this, mainHandler);
        appProfileMonitor = new AppProfileMonitor(application, this);
        routeRecordingMonitor = new RouteRecordingMonitor(application, this);
        // Computed before startupState is created and registration happens, so the value is fixed
        // before any lifecycle callback can fire.
        wallClockBase = System.currentTimeMillis()
                - (SystemClock.elapsedRealtime() - bootElapsedMs);
        startupState = new StartupState(bootElapsedMs, firstEventElapsedMs, startupTrackingInstalled,
                this::emitStartupEvent);
        application.registerActivityLifecycleCallbacks(this);
        // Once a minute: flush, recovery and route recording restore.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPrivacyAgreed()) {
                    eventPipeline.flushAsync();
                    appProfileMonitor.scheduleRecovery();
                }
                routeRecordingMonitor.restoreRecordingsAsync();
                mainHandler.postDelayed(this, 60000L);
            }
        }, 60000L);
    }

    public boolean isPrivacyAgreed() {
        // Read on every call, so each gate sees the current agreement value rather than one cached
        // at install.
        return GlobalVariable.PRIVACY_POLICY_AGREE.get();
    }

    /**
     * Catches up on work that the privacy gate may have skipped earlier. A run begins only if the
     * app is already started, and the resumed activity, possibly null, gets its FPS and visibility
     * handling.
     */
    public static void runDependentSetup(PerformanceService service) {
        if (!service.isPrivacyAgreed()) return;
        if (service.started) service.appProfileMonitor.beginRun(service.currentPage);
        service.eventPipeline.flushAsync();
        service.appProfileMonitor.scheduleRecovery();
        service.routeRecordingMonitor.restoreRecordingsAsync();
        Activity resumed = service.resumedActivity.get();
        service.fpsMonitor.onActivityVisible(resumed);
        if (resumed != null && !service.isFlutterActivity(resumed)) service.scheduleVisibleCheck(resumed);
    }

    /**
     * Null-safe: a null, finishing or destroyed activity yields no window and returns false.
     * Otherwise the app must be started, and this must be the resumed activity whose decor view is
     * attached, shown and focused.
     */
    public boolean isVisible(Activity activity) {
        Window window = activity == null || activity.isFinishing() || activity.isDestroyed()
                ? null : activity.getWindow();
        View decor = window == null ? null : window.getDecorView();
        return started && activity != null && resumedActivity.get() == activity
                && decor != null && decor.isAttachedToWindow() && decor.isShown()
                && decor.hasWindowFocus();
    }

    public final void scheduleVisibleCheck(Activity activity) {
        // The epoch is captured now; if pause, focus loss or backgrounding replaces it before the
        // second callback, the check does nothing.
        String target = visibilityEpoch;
        View decor = activity.getWindow().getDecorView();
        // Checks visibility after two animation callbacks.
        decor.postOnAnimation(() -> decor.postOnAnimation(() -> {
            if (target.equals(visibilityEpoch) && isVisible(activity)) {
                // Native pages are named by the activity's simple class name.
                currentPage = activity.getClass().getSimpleName();
                appProfileMonitor.reportCrash(currentPage, true);
                long elapsed = SystemClock.elapsedRealtime();
                startupState.onFirstDraw(elapsed, currentPage, false);
                fpsMonitor.onPageAttached(activity, currentPage);
            }
        }));
    }

    public void attachFlutterHost(Activity activity) {
        flutterHosts.add(activity);
    }

    /**
     * The token is passed on so the monitors can match it to the engine that is detaching.
     */
    public void detachFlutterHost(Activity activity, Object token) {
        flutterHosts.remove(activity);
        memoryMonitor.clearVisitFor(activity, token);
        fpsMonitor.onEngineDetached(activity, token);
    }


    public void enterHome(Activity activity, Object token, String homeTab, VisitResult completion) {
        // The activity must be a registered Flutter host and the tab must be one of image, health,
        // route, device or mine. Otherwise completion gets null at once. A null homeTab throws
        // here.
        if (!flutterHosts.contains(activity) || !homeTab.matches("image|health|route|device|mine")) {
            completion.complete(null);
            return;
        }
        memoryMonitor.beginVisitByScene(activity, token, homeTab, completion::complete);
    }

    public void completeHome(Activity activity, Object token, String visitId) {
        memoryMonitor.onVisitResumed(activity, token, visitId);
    }

    public void cancelHome(Activity activity, Object token, String visitId) {
        memoryMonitor.endVisit(activity, token, visitId);
    }

    /**
     * Unlike the home and route entries, no host or epoch check is made; the scene is built from
     * the given arguments.
     */
    public void enterMedia(Activity activity, Object token, String mode, String wrapperScene,
                           String pattern, Integer mediaCount, VisitResult completion) {
        MemorySceneConfiguration scene = MemorySceneConfiguration
                .forMediaScene(mode, wrapperScene, pattern, mediaCount);
        memoryMonitor.beginVisit(activity, token, scene, completion::complete);
    }

    public void completeMedia(Activity activity, Object token, String visitId) {
        memoryMonitor.onVisitResumed(activity, token, visitId);
    }

    public void cancelMedia(Activity activity, Object token, String visitId) {
        memoryMonitor.endVisit(activity, token, visitId);
    }

    public void enterRoute(Activity activity, Object token, String epoch, VisitResult completion) {
        // The epoch must come from the current visible period, typically from presentationEpoch,
        // or the visit is refused with null.
        if (!visibilityEpoch.equals(epoch) || !flutterHosts.contains(activity)) {
            completion.complete(null);
            return;
        }
        memoryMonitor.beginVisit(activity, token,
                MemorySceneConfiguration.forRouteTrajectory(), completion::complete);
    }

    /**
     * Ignored unless the activity is a Flutter host, the epoch is current and the activity is
     * visible. A presentation that arrives after a pause or focus loss is therefore dropped.
     */
    public void pagePresented(Activity activity, String page, boolean engineAttached, String epoch) {
        if (!flutterHosts.contains(activity) || !visibilityEpoch.equals(epoch)
                || !isVisible(activity)) return;
        currentPage = page;
        appProfileMonitor.reportCrash(page, true);
        startupState.onFirstDraw(SystemClock.elapsedRealtime(), page, engineAttached);
    }

    public void pageCreated(Activity activity, String page) {
        // Boot time for Flutter pages is reported here rather than in onActivityCreated, and only
        // for the resumed host while the app is started.
        if (!flutterHosts.contains(activity) || !started || resumedActivity.get() != activity) return;
        long now = SystemClock.elapsedRealtime();
        startupState.reportBootTime(now, page);
    }

    public void fpsPagePresented(Activity activity, Object engineToken, String page,
                                 String presentationEpoch) {
        if (!flutterHosts.contains(activity) || !visibilityEpoch.equals(presentationEpoch)
                || !isVisible(activity)) return;
        fpsMonitor.onPageVisible(activity, engineToken, page);
    }

    public void fpsPageHidden(Activity activity, Object engineToken, String page,
                              String presentationEpoch) {
        // Hiding does not require isVisible, so a hide that arrives while focus is already lost is
        // still forwarded when the epoch matches.
        if (!flutterHosts.contains(activity) || !visibilityEpoch.equals(presentationEpoch)) return;
        fpsMonitor.onPageHidden(activity, engineToken, page);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The listener holds only a weak reference, so the view tree observer does not keep the
        // activity alive.
        WeakReference<Activity> reference = new WeakReference<>(activity);
        ViewTreeObserver.OnWindowFocusChangeListener listener = focused ->
                onWindowFocusChanged(reference, focused);
        focusListeners.put(activity, listener);
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnWindowFocusChangeListener(listener);
        // Flutter activities skip this boot report; pageCreated covers them.
        if (isFlutterActivity(activity)) return;
        // Posted so the report runs after onCreate returns; it is skipped if the activity was
        // destroyed in the meantime.
        mainHandler.post(() -> {
            if (!activity.isDestroyed()) {
                startupState.reportBootTime(SystemClock.elapsedRealtime(), activity.getClass().getSimpleName());
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
        // Cancels a background check posted by a previous stop, so moving from one activity to the
        // next does not count as backgrounding.
        mainHandler.removeCallbacks(idleCheck);
        if (started) return;
        // Everything below runs only on the first start after launch or after onAppBackground
        // cleared started.
        started = true;
        visibilityEpoch = UUID.randomUUID().toString();
        long elapsed = SystemClock.elapsedRealtime();
        startupState.onResume(elapsed, isPrivacyAgreed());
        if (isPrivacyAgreed()) {
            appProfileMonitor.beginRun(currentPage);
            eventPipeline.flushAsync();
            appProfileMonitor.scheduleRecovery();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
        fpsMonitor.onActivityVisible(activity);
        // Flutter activities skip this; their pages report through pagePresented instead.
        if (!isFlutterActivity(activity)) scheduleVisibleCheck(activity);
    }

    private void onWindowFocusChanged(WeakReference<Activity> reference, boolean focused) {
        Activity activity = reference.get();
        // Focus changes are ignored for any activity other than the resumed one.
        if (activity == null || resumedActivity.get() != activity) return;
        if (!focused) {
            visibilityEpoch = UUID.randomUUID().toString();
            memoryMonitor.clearVisit();
            fpsMonitor.onActivityPaused(activity);
        } else {
            fpsMonitor.onActivityVisible(activity);
            if (!isFlutterActivity(activity)) scheduleVisibleCheck(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        fpsMonitor.onActivityPaused(activity);
        // Cleared only if it still points at this activity, so a reference to a different resumed
        // activity is kept.
        if (resumedActivity.get() == activity) resumedActivity.clear();
        // A new epoch makes pending visibility checks and epoch-tagged callbacks from the paused
        // period stale.
        visibilityEpoch = UUID.randomUUID().toString();
        memoryMonitor.clearVisit();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
        // A stop during a configuration change is skipped because the recreated activity starts
        // again. The check is posted rather than run, so a start handled in between can cancel it.
        if (startedActivities.isEmpty() && !activity.isChangingConfigurations()) {
            mainHandler.post(idleCheck);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        fpsMonitor.onActivityPaused(activity);
        startedActivities.remove(activity);
        flutterHosts.remove(activity);
        ViewTreeObserver.OnWindowFocusChangeListener listener = focusListeners.remove(activity);
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        // Removal is attempted only when the observer is still alive.
        if (listener != null && observer.isAlive()) observer.removeOnWindowFocusChangeListener(listener);
        if (resumedActivity.get() == activity) {
            resumedActivity.clear();
            memoryMonitor.clearVisit();
        }
    }

    public final void onAppBackground() {
        // Rechecked because the posted check can still run after an activity has started.
        if (!startedActivities.isEmpty()) return;
        started = false;
        visibilityEpoch = UUID.randomUUID().toString();
        startupState.reset();
        memoryMonitor.clearVisit();
        fpsMonitor.onBackground();
        appProfileMonitor.reportCrash(currentPage, false);
        routeRecordingMonitor.updateLastSeenAsync(false, SystemClock.elapsedRealtime());
    }

    /**
     * Returns the epoch only for the resumed Flutter host while started; otherwise null, which
     * later fails the equals checks in the epoch-gated methods.
     */
    public String presentationEpoch(Activity activity) {
        return started && resumedActivity.get() == activity && flutterHosts.contains(activity)
                ? visibilityEpoch : null;
    }

    public String mediaPresentationEpoch(Activity activity) {
        return isVisible(activity) ? visibilityEpoch : null;
    }

    public final boolean isFlutterActivity(Activity activity) {
        // Walks the class hierarchy comparing names against the Flutter embedding prefix, so
        // subclasses match without any Flutter class being referenced.
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            if (type.getName().startsWith("io.flutter.embedding.android.Flutter")) return true;
        }
        return false;
    }

    /**
     * Used as the StartupState callback; no event is sent without privacy agreement or when
     * buildEvent returns null.
     */
    private void emitStartupEvent(String startupType, long elapsed, String page) {
        if (!isPrivacyAgreed()) return;
        JSONObject event = eventContext.buildEvent(startupType, elapsed, page, true);
        if (event != null) eventPipeline.submitEvents(event);
    }
}
