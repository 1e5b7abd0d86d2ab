/*
 * Runs one trail-navigation session: it turns a route and a stream of location samples into status
 * changes and named events for a single listener. start() prepares the route and waits for a first
 * fix. acquireFirstFix then either joins the route at once or enters an approach phase, in which
 * onApproachLocation guides the user to a join point. Once joined, onRouteLocation projects each
 * sample onto the route to track progress, turn and mark prompts, off-route and backtracking, and
 * arrival. All state lives in the instance's fields and is cleared by stop(). Every public entry
 * point must run on the thread that built the engine.
 */
package com.videogo.map.trailnavi.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trailnavi.geometry.GeoMath;
import com.videogo.map.trailnavi.geometry.PreparedRoute;
import com.videogo.map.trailnavi.geometry.ProjectedMark;
import com.videogo.map.trailnavi.geometry.ProjectionResult;
import com.videogo.map.trailnavi.geometry.RouteMatcher;
import com.videogo.map.trailnavi.geometry.RoutePreprocessor;
import com.videogo.map.trailnavi.geometry.TurnPoint;
import com.videogo.map.trailnavi.model.GeoPoint;
import com.videogo.map.trailnavi.model.LocationSample;
import com.videogo.map.trailnavi.model.NaviOptions;
import com.videogo.map.trailnavi.model.NaviStatus;
import com.videogo.map.trailnavi.model.RouteMark;
import com.videogo.map.trailnavi.model.StartNaviRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * A single-threaded state machine: the caller feeds samples and timer callbacks in, and every
 * outcome leaves through the listener as a NavigationEvent whose payload is an insertion-ordered
 * map.
 */
public final class TrailNavigationEngine
{
    /**
     * Thresholds for turn prompts, largest first; bucketOf returns the smallest entry that still
     * covers a distance, so the descending order matters.
     */
    public static final int[] TURN_BUCKETS_METERS = { 300, 100, 30 };
    /**
     * Thresholds for mark prompts, also largest first so bucketOf yields the tightest bucket, e.g.
     * 250 m ahead maps to 300.
     */
    public static final int[] MARK_BUCKETS_METERS = { 500, 300, 100 };

    /**
     * Captured in the constructor and compared by checkThread on every public call; the engine has
     * no locking of its own.
     */
    public final Thread ownerThread;
    public final Listener listener;

    public NaviStatus status = NaviStatus.IDLE;
    /**
     * Empty while healthy; set to a machine-readable code when start rejects input or the session
     * fails, and cleared by a successful start or by stop.
     */
    public String lastErrorCode = "";
    @Nullable
    private StartNaviRequest request;
    @Nullable
    private PreparedRoute route;
    /**
     * During WAITING_FOR_LOCATION, holds the most accurate sample seen so far, even when it is too
     * coarse to accept; onFirstFixTimeout may fall back to it.
     */
    @Nullable
    private LocationSample bestWeakFirstFix;
    @Nullable
    private LocationSample userLocation;
    /**
     * The point on the route the user is heading to or joined at; its cumulative distance becomes
     * joinCumDistMeters, the zero point for progress.
     */
    @Nullable
    private ProjectionResult joinProjection;
    @Nullable
    private TurnPoint nextTurn;
    /**
     * Remembers whether PAUSED was entered from APPROACHING_ROUTE or NAVIGATING so resume can go
     * back to the same phase.
     */
    @Nullable
    private NaviStatus pausedFromStatus;
    /**
     * Epoch milliseconds; arrival subtracts this and pausedTotalMillis from the last sample time
     * to get the trip duration.
     */
    public long startMillis;
    /**
     * Start of the current approach phase; with approachPausedMillis, it gives the approach
     * duration reported in joinedRoute.
     */
    public long approachStartMillis;
    public long pauseStartMillis;
    public long pausedTotalMillis;
    public long approachPausedMillis;
    public long lastApproachGuidanceMillis;
    public long lastSampleMillis;
    /**
     * Sum of the gaps between consecutive samples whose speed fell in the accepted range; the
     * arrival average speed divides by this.
     */
    public long movingMillis;
    /**
     * -1 means unknown, used when avgSpeedMps is not positive.
     */
    public long remainSeconds = -1L;
    public long lastLocationMillis;
    public double remainMeters;
    public double traveledMeters;
    public double routeTotalMeters;
    public double joinCumDistMeters;
    /**
     * Route length left after the join point, i.e. routeTotalMeters minus joinCumDistMeters, never
     * below zero.
     */
    public double effectiveTotalMeters;
    public double distanceToJoinMeters;
    public double distanceToRouteMeters;
    public double nextTurnDistanceMeters;
    /**
     * Furthest cumulative distance reached, never below the join point; progress, remaining
     * distance, the next turn and mark prompts all use this, so stepping back never raises the
     * remaining distance.
     */
    public double maxCumDistMeters;
    /**
     * Highest cumulative distance reached since joining; backtracking is measured against it.
     */
    public double peakCumDistMeters;
    /**
     * Cumulative distance of the previous on-route sample; a drop of 2 m or more from it counts
     * toward backtrackStreak.
     */
    public double lastCumDistMeters;
    public double avgSpeedMps;
    public boolean offRoute;
    /**
     * Latches after one wrongDirection event and re-arms only once the user is back within 10 m of
     * the peak.
     */
    public boolean wrongDirectionReported;
    /**
     * True when the join point was forced to the route's first point; while set, the approach
     * phase does not relock to a nearer point.
     */
    public boolean joinAtRouteStart;
    public boolean arrivedReported;
    public int joinConfirmStreak;
    public int offRouteStreak;
    public int backtrackStreak;

    /**
     * Keys of the form turnIndex:bucket or arrive:bucket; Set.add returning false is what stops a
     * prompt from repeating for the same turn and threshold.
     */
    public final Set<String> triggeredTurnKeys = new HashSet<>();
    /**
     * Keys of the form markIndex:bucket, so each mark is announced at most once per threshold.
     */
    public final Set<String> triggeredMarkKeys = new HashSet<>();

    public TrailNavigationEngine(@NonNull Listener listener)
    {
        // Checked at run time because the annotation alone does not stop a null argument.
        if (listener == null)
        {
            throw new IllegalArgumentException("listener must not be null");
        }
        this.listener = listener;
        // The constructing thread becomes the only one allowed to drive the engine.
        ownerThread = Thread.currentThread();
    }

    public void start(@NonNull StartNaviRequest startRequest)
    {
        checkThread();
        // A second start without stop throws; this path leaves lastErrorCode unchanged.
        if (status != NaviStatus.IDLE)
        {
            throw new EngineException("ALREADY_RUNNING", "Navigation is already running");
        }
        if (startRequest == null)
        {
            lastErrorCode = "INVALID_PARAMETER";
            throw new EngineException(lastErrorCode, "startRequest must not be null");
        }

        PreparedRoute preparedRoute;
        try
        {
            // Preparation can throw IllegalArgumentException; it is rethrown as
            // INVALID_COORDINATES and no session field is touched, so the engine stays IDLE.
            preparedRoute = RoutePreprocessor.prepare(
                    startRequest.getCoordinates(),
                    startRequest.getMarks());
        }
        catch (IllegalArgumentException e)
        {
            lastErrorCode = "INVALID_COORDINATES";
            throw new EngineException(lastErrorCode, "Route coordinates cannot be prepared", e);
        }

        // Session fields are assigned only after preparation succeeds, so a failed start leaves no
        // partial route behind.
        request = startRequest;
        route = preparedRoute;
        lastErrorCode = "";
        startMillis = System.currentTimeMillis();
        // The configured speed seeds the moving average and the first ETA; updateSpeedStats
        // refines it later.
        avgSpeedMps = startRequest.getOptions().getAvgSpeedMps();
        routeTotalMeters = preparedRoute.getTotalDistanceMeters();
        effectiveTotalMeters = routeTotalMeters;
        remainMeters = routeTotalMeters;
        remainSeconds = etaSeconds(remainMeters);
        // routeReady goes out before the status change so the listener holds the geometry when
        // WAITING_FOR_LOCATION arrives.
        emitRouteReady(startMillis);
        setStatus(NaviStatus.WAITING_FOR_LOCATION, startMillis, "", "");
    }

    public void stop()
    {
        checkThread();
        NaviStatus previousStatus = status;
        if (previousStatus == NaviStatus.IDLE)
        {
            return;
        }

        // The navigation type is read before resetState clears the request; otherwise
        // naviTypeValue would fall back to its default for the final status event.
        String naviType = naviTypeValue();
        long now = System.currentTimeMillis();
        resetState();
        status = NaviStatus.IDLE;
        // After ARRIVED the session has already reported its end, so stopping from there emits no
        // further status event.
        if (previousStatus != NaviStatus.ARRIVED)
        {
            emitStatus(naviType, status, previousStatus, now, "", "");
        }
    }

    public void pause()
    {
        checkThread();
        // Pausing is only meaningful while location updates are being processed; calls in any
        // other state are ignored.
        if (status != NaviStatus.APPROACHING_ROUTE && status != NaviStatus.NAVIGATING)
        {
            return;
        }
        pausedFromStatus = status;
        pauseStartMillis = System.currentTimeMillis();
        setStatus(NaviStatus.PAUSED, pauseStartMillis, "", "");
    }

    public void resume()
    {
        checkThread();
        if (status != NaviStatus.PAUSED || pausedFromStatus == null)
        {
            return;
        }

        long now = System.currentTimeMillis();
        // Clamped at zero so a wall clock that moved backwards cannot shrink the paused totals.
        long paused = Math.max(0L, now - pauseStartMillis);
        pausedTotalMillis += paused;
        if (pausedFromStatus == NaviStatus.APPROACHING_ROUTE)
        {
            approachPausedMillis += paused;
            // The guidance timestamp is shifted by the pause so the 30-second throttle in
            // emitApproachGuidance counts only active time; zero means no guidance yet and is left
            // alone.
            if (lastApproachGuidanceMillis > 0L)
            {
                lastApproachGuidanceMillis += paused;
            }
        }
        NaviStatus resumed = pausedFromStatus;
        pausedFromStatus = null;
        pauseStartMillis = 0L;
        // Clearing the last sample time keeps the pause gap out of movingMillis when the next
        // moving sample arrives.
        lastSampleMillis = 0L;
        setStatus(resumed, now, "", "");
    }

    public void fail(@NonNull String code, @NonNull String message)
    {
        checkThread();
        // The code is required because it becomes lastErrorCode and is sent in the ERROR status
        // event.
        if (code == null || code.trim().length() == 0)
        {
            throw new IllegalArgumentException("code must not be empty");
        }
        if (message == null)
        {
            throw new IllegalArgumentException("message must not be null");
        }
        // Failing a session that is not running or has already ended is ignored, so the first
        // error or arrival wins.
        if (status == NaviStatus.IDLE || status == NaviStatus.ERROR || status == NaviStatus.ARRIVED)
        {
            return;
        }
        lastErrorCode = code;
        setStatus(NaviStatus.ERROR, System.currentTimeMillis(), code, message);
    }

    /**
     * Meant as the caller's first-fix timer callback; it acts only while still waiting for a
     * location.
     */
    public void onFirstFixTimeout()
    {
        checkThread();
        if (status != NaviStatus.WAITING_FOR_LOCATION)
        {
            return;
        }
        // With no sample at all, the session ends in ERROR with FIRST_LOCATION_TIMEOUT.
        if (bestWeakFirstFix == null)
        {
            lastErrorCode = "FIRST_LOCATION_TIMEOUT";
            setStatus(NaviStatus.ERROR, System.currentTimeMillis(), lastErrorCode,
                    "等待首次定位超时，期间未收到有效定位");
            return;
        }

        // With only coarse samples, the listener is warned through degradedFirstFix, and the best
        // of them is then accepted as the first fix.
        LinkedHashMap<String, Object> data = newPayload();
        data.put("accuracy", bestWeakFirstFix.getAccuracy());
        data.put("accuracyGate", 150.0);
        data.put("waitedSeconds", 25);
        data.put("message", "定位信号较弱，当前位置可能不准，移动后会自动校正");
        emit("degradedFirstFix", bestWeakFirstFix.getEpochMillis(), data);
        acquireFirstFix(bestWeakFirstFix);
    }

    public void onLocation(@NonNull LocationSample sample)
    {
        checkThread();
        if (sample == null)
        {
            throw new EngineException("INVALID_PARAMETER", "sample must not be null");
        }
        // Samples in these states are dropped without error, so late callbacks after pause, stop,
        // failure or arrival are harmless.
        if (status == NaviStatus.PAUSED
                || status == NaviStatus.IDLE
                || status == NaviStatus.ERROR
                || status == NaviStatus.ARRIVED)
        {
            return;
        }

        if (status == NaviStatus.WAITING_FOR_LOCATION)
        {
            // Keeps the lowest accuracy value seen while waiting; it is only the fallback for
            // onFirstFixTimeout.
            if (bestWeakFirstFix == null || sample.getAccuracy() < bestWeakFirstFix.getAccuracy())
            {
                bestWeakFirstFix = sample;
            }
            // A sample within 150 m accuracy is taken at once; coarser ones only update the
            // fallback candidate.
            if (sample.getAccuracy() <= 150.0)
            {
                acquireFirstFix(sample);
            }
            return;
        }

        if (status == NaviStatus.APPROACHING_ROUTE)
        {
            onApproachLocation(sample);
            return;
        }

        if (status == NaviStatus.NAVIGATING)
        {
            onRouteLocation(sample);
        }
    }

    @NonNull
    public NavigationSnapshot snapshot()
    {
        checkThread();
        // nextTurnDirection and the join foot point are null when there is no upcoming turn or no
        // join yet; the turn distance is reported as 0 in that case.
        String nextTurnDirection = nextTurn == null ? null : nextTurn.getDirection();
        return new NavigationSnapshot(
                status,
                remainMeters,
                traveledMeters,
                routeTotalMeters,
                remainSeconds,
                offRoute,
                distanceToRouteMeters,
                lastLocationMillis,
                joinCumDistMeters,
                effectiveTotalMeters,
                distanceToJoinMeters,
                userLocation,
                joinProjection == null ? null : joinProjection.getFootPoint(),
                nextTurnDirection,
                nextTurn == null ? 0.0 : nextTurnDistanceMeters);
    }

    @NonNull
    public NaviStatus getStatus()
    {
        checkThread();
        return status;
    }

    @NonNull
    public String getLastErrorCode()
    {
        checkThread();
        return lastErrorCode;
    }

    @Nullable
    public PreparedRoute getPreparedRoute()
    {
        checkThread();
        return route;
    }

    /**
     * Status moves to CALCULATING first, then the route may be reversed, then the join point is
     * chosen, and finally the session goes to NAVIGATING or APPROACHING_ROUTE, processing the same
     * sample again in that phase.
     */
    public final void acquireFirstFix(LocationSample sample)
    {
        PreparedRoute current = requireRoute();
        userLocation = sample;
        lastLocationMillis = sample.getEpochMillis();
        setStatus(NaviStatus.CALCULATING, sample.getEpochMillis(), "", "");

        // A one-way route can be followed backwards when the options allow it. Example with ratio
        // 0.5: 800 m from the start and 300 m from the end gives 300 < 400, so the route is
        // reversed.
        if (!current.isLoop() && currentOptions().isAllowReverseFollow())
        {
            GeoPoint fix = sample.asGeoPoint();
            List<GeoPoint> polyline = current.getPolyline();
            double nearStart = GeoMath.distanceMeters(fix, polyline.get(0));
            double nearEnd = GeoMath.distanceMeters(fix, polyline.get(polyline.size() - 1));
            if (nearEnd < nearStart * currentOptions().getReverseDistanceRatio())
            {
                // After reversing, every total is reset from the reversed route and routeReady is
                // sent again so the listener redraws with the new orientation.
                route = current.reversed();
                current = requireRoute();
                routeTotalMeters = current.getTotalDistanceMeters();
                remainMeters = routeTotalMeters;
                effectiveTotalMeters = routeTotalMeters;
                emitRouteReady(sample.getEpochMillis());
            }
        }

        ProjectionResult projection = RouteMatcher.project(current, sample.asGeoPoint());
        distanceToRouteMeters = projection.getDistanceToRouteMeters();
        // Example: join radius 20 m and accuracy 80 m gives 20 + min(80, 50) * 0.5 = 45 m; a
        // projection within that distance joins directly.
        double radius = joinRadiusFor(sample);
        boolean insideRadius = projection.getDistanceToRouteMeters() <= radius;

        // Outside the radius the join may be moved to the route's first point (see applyJoin);
        // inside it, the nearest projection is used as is.
        applyJoin(sample, projection, !insideRadius);
        emitJoinPointReady(sample, false);
        // The weak-fix fallback has served its purpose once a fix is accepted.
        bestWeakFirstFix = null;
        approachStartMillis = sample.getEpochMillis();
        approachPausedMillis = 0L;

        if (insideRadius)
        {
            // Within reach, the approach phase is skipped, and onRouteLocation runs right away so
            // progress events go out for the first fix.
            enterNavigating(sample, true, projection.getCumulativeDistanceMeters());
            onRouteLocation(sample);
        }
        else
        {
            setStatus(NaviStatus.APPROACHING_ROUTE, sample.getEpochMillis(), "", "");
            onApproachLocation(sample);
        }
    }

    public final void onApproachLocation(LocationSample sample)
    {
        PreparedRoute current = requireRoute();
        // Throws if no join projection exists; acquireFirstFix and the off-route rejoin both set
        // one before this phase starts.
        ProjectionResult pending = requireJoinProjection();
        userLocation = sample;
        lastLocationMillis = sample.getEpochMillis();
        updateSpeedStats(sample);

        ProjectionResult routeProjection = RouteMatcher.project(current, sample.asGeoPoint());
        distanceToRouteMeters = routeProjection.getDistanceToRouteMeters();
        double distanceToPending = GeoMath.distanceMeters(sample.asGeoPoint(), pending.getFootPoint());
        // Relock to the nearest route point only when it beats the current join point by the
        // hysteresis margin. Example: 40 m to the route plus 20 m hysteresis is 60 m, which is at
        // most 90 m to the pending point, so the join moves; a route-start join is never moved.
        if (!joinAtRouteStart && routeProjection.getDistanceToRouteMeters()
                + currentOptions().getJoinRelockHysteresis() <= distanceToPending)
        {
            joinProjection = routeProjection;
            joinConfirmStreak = 0;
            // Relocking recomputes the join distance and resets progress to the new join point.
            updateFromJoin(sample);
            emitJoinPointReady(sample, true);
        }
        else
        {
            distanceToJoinMeters = distanceToPending;
        }

        emitApproachUpdate(sample);
        emitApproachGuidance(sample);

        // Arrival at the join point must be confirmed by consecutive samples within the radius;
        // one sample outside resets the count, which filters out a single jumpy fix.
        if (distanceToJoinMeters <= joinRadiusFor(sample))
        {
            joinConfirmStreak++;
        }
        else
        {
            joinConfirmStreak = 0;
        }
        if (joinConfirmStreak >= currentOptions().getJoinConfirmCount())
        {
            ProjectionResult join = requireJoinProjection();
            // The current join projection is read again here because a relock earlier in this call
            // may have replaced it.
            enterNavigating(sample, false, join.getCumulativeDistanceMeters());
        }
    }

    public final void onRouteLocation(LocationSample sample)
    {
        PreparedRoute current = requireRoute();
        userLocation = sample;
        lastLocationMillis = sample.getEpochMillis();
        updateSpeedStats(sample);

        ProjectionResult projection = RouteMatcher.project(current, sample.asGeoPoint());
        distanceToRouteMeters = projection.getDistanceToRouteMeters();

        // The gate for treating a sample as on the route is at least 200 m and grows with poor
        // accuracy; e.g. accuracy 100 m gives 300 m.
        double threshold = offRouteThresholdFor(sample);
        if (distanceToRouteMeters > threshold)
        {
            // Samples beyond the gate update only the user location; progress, turns and arrival
            // are not advanced from them.
            offRouteStreak++;
            emitUserLocation(sample);
            // After five straight far samples, also beyond the offRouteEnter option, the session
            // falls back to approaching a fresh join point, biased to the route start by
            // applyJoin.
            if (offRouteStreak >= 5 && distanceToRouteMeters > currentOptions().getOffRouteEnter())
            {
                applyJoin(sample, projection, true);
                offRoute = false;
                nextTurn = null;
                nextTurnDistanceMeters = 0.0;
                approachStartMillis = sample.getEpochMillis();
                approachPausedMillis = 0L;
                lastApproachGuidanceMillis = 0L;
                emitJoinPointReady(sample, false);
                setStatus(NaviStatus.APPROACHING_ROUTE, sample.getEpochMillis(), "", "");
            }
            return;
        }

        // From here the sample counts as on route: the far-sample streak resets and the off-route
        // flag is evaluated with its own hysteresis.
        offRouteStreak = 0;
        updateOffRoute(sample);
        double cumulative = projection.getCumulativeDistanceMeters();
        trackBacktrack(sample, cumulative);
        maxCumDistMeters = Math.max(maxCumDistMeters, cumulative);
        // Progress is measured from the join point. Example: join at 300 m on a 2000 m route with
        // the furthest match at 750 m gives traveled 450, effective total 1700 and remain 1250.
        maxCumDistMeters = Math.max(joinCumDistMeters, maxCumDistMeters);
        traveledMeters = Math.max(0.0, maxCumDistMeters - joinCumDistMeters);
        effectiveTotalMeters = Math.max(0.0, current.getTotalDistanceMeters() - joinCumDistMeters);
        remainMeters = Math.max(0.0, effectiveTotalMeters - traveledMeters);
        remainSeconds = etaSeconds(remainMeters);

        // The next turn depends on the updated maxCumDistMeters, so it must be refreshed before
        // the guidance events that read it.
        refreshNextTurn();
        emitRemainDistance(sample);
        emitRemainTime(sample);
        emitTurnGuidance(sample);
        emitMarkAhead(sample);
        emitMatchUpdate(sample, projection);
        // Arrival is checked last so the final progress events are sent before the ARRIVED status.
        checkArrival(sample);
    }

    public final void enterNavigating(LocationSample sample, boolean skippedApproach, double cumulativeDistance)
    {
        // Progress baselines start at the join point's cumulative distance, but the peak and last
        // values take the matched distance itself so backtracking is measured from where the user
        // actually joined.
        maxCumDistMeters = Math.max(joinCumDistMeters, cumulativeDistance);
        peakCumDistMeters = cumulativeDistance;
        lastCumDistMeters = cumulativeDistance;
        traveledMeters = Math.max(0.0, maxCumDistMeters - joinCumDistMeters);
        remainMeters = Math.max(0.0, effectiveTotalMeters - traveledMeters);
        remainSeconds = etaSeconds(remainMeters);
        distanceToJoinMeters = 0.0;
        offRouteStreak = 0;
        offRoute = false;
        backtrackStreak = 0;
        wrongDirectionReported = false;
        // Status changes before joinedRoute is emitted, so listeners see NAVIGATING first.
        setStatus(NaviStatus.NAVIGATING, sample.getEpochMillis(), "", "");
        emitJoinedRoute(sample, skippedApproach);
    }

    public final void checkArrival(LocationSample sample)
    {
        if (arrivedReported)
        {
            return;
        }

        PreparedRoute current = requireRoute();
        GeoPoint end = current.getPolyline().get(current.getPolyline().size() - 1);
        double endDistance = GeoMath.distanceMeters(sample.asGeoPoint(), end);
        double arrivalRadius = currentOptions().getArrivalRadius();
        // Remaining distance may be at most twice the arrival radius, but never less than 30 m;
        // e.g. radius 20 gives 40 m, and radius 10 gives 30 m.
        double remainThreshold = Math.max(30.0, arrivalRadius * 2.0);
        // On a loop the end point is also near the start, so arrival additionally needs 80% of the
        // effective length; e.g. effective 1000 m needs at least 800 m traveled.
        boolean progressOk = !current.isLoop()
                || (effectiveTotalMeters > 0.0 && traveledMeters >= effectiveTotalMeters * 0.8);
        if (endDistance > arrivalRadius || remainMeters > remainThreshold || !progressOk)
        {
            return;
        }

        arrivedReported = true;
        // Wall time from start minus the paused time, based on the sample's timestamp.
        long totalMillis = Math.max(0L, sample.getEpochMillis() - startMillis - pausedTotalMillis);
        // Average over moving time when any was recorded; otherwise the running speed estimate is
        // reported.
        double endAvg = movingMillis > 0L ? traveledMeters / (movingMillis / 1000.0) : avgSpeedMps;
        LinkedHashMap<String, Object> data = newPayload();
        data.put("totalDistanceMeters", routeTotalMeters);
        data.put("traveledDistanceMeters", traveledMeters);
        data.put("effectiveTotalDistanceMeters", effectiveTotalMeters);
        data.put("joinCumDistMeters", joinCumDistMeters);
        data.put("totalDurationSeconds", totalMillis / 1000L);
        data.put("movingDurationSeconds", movingMillis / 1000L);
        data.put("avgSpeedMps", endAvg);
        data.put("autoStop", Boolean.FALSE);
        data.put("instruction", "您已到达目的地附近");
        data.put("userLocation", toLocationMap(sample));
        emit("arrived", sample.getEpochMillis(), data);
        // arrivedReported and the ARRIVED status together make onLocation ignore all later
        // samples.
        setStatus(NaviStatus.ARRIVED, sample.getEpochMillis(), "", "");
    }

    public final void applyJoin(LocationSample sample, ProjectionResult routeProjection, boolean fromRouteStart)
    {
        double preferStart = currentOptions().getPreferRouteStartBeyondMeters();
        // When asked to prefer the start and the user is farther from the route than preferStart,
        // the join becomes the route's first point rather than the nearest one; a non-positive
        // option disables this.
        if (fromRouteStart && preferStart > 0.0
                && routeProjection.getDistanceToRouteMeters() > preferStart)
        {
            GeoPoint start = requireRoute().getPolyline().get(0);
            // A projection built for the route's first point, whose distance value is the
            // straight-line distance from the sample to that point.
            joinProjection = new ProjectionResult(
                    0,
                    0.0,
                    start,
                    GeoMath.distanceMeters(sample.asGeoPoint(), start),
                    0.0);
            joinAtRouteStart = true;
        }
        else
        {
            joinProjection = routeProjection;
            joinAtRouteStart = false;
        }
        updateFromJoin(sample);
        // Any earlier confirmation count belonged to the previous join point, so it starts over.
        joinConfirmStreak = 0;
    }

    public final void updateFromJoin(LocationSample sample)
    {
        ProjectionResult join = requireJoinProjection();
        // Every call restarts progress at the join point, so traveled distance before a rejoin is
        // discarded.
        joinCumDistMeters = join.getCumulativeDistanceMeters();
        routeTotalMeters = requireRoute().getTotalDistanceMeters();
        effectiveTotalMeters = Math.max(0.0, routeTotalMeters - joinCumDistMeters);
        distanceToJoinMeters = GeoMath.distanceMeters(sample.asGeoPoint(), join.getFootPoint());
        traveledMeters = 0.0;
        remainMeters = effectiveTotalMeters;
        remainSeconds = etaSeconds(remainMeters);
    }

    /**
     * Picks the first turn strictly beyond the furthest progress; this relies on the route's turn
     * list being ordered by distance along the route.
     */
    public final void refreshNextTurn()
    {
        nextTurn = null;
        nextTurnDistanceMeters = 0.0;
        for (TurnPoint turn : requireRoute().getTurnPoints())
        {
            if (turn.getDistanceMeters() > maxCumDistMeters)
            {
                nextTurn = turn;
                nextTurnDistanceMeters = turn.getDistanceMeters() - maxCumDistMeters;
                break;
            }
        }
    }

    public final void trackBacktrack(LocationSample sample, double cumulative)
    {
        // The peak only rises, so a long walk back keeps growing the backtrack distance.
        if (cumulative > peakCumDistMeters)
        {
            peakCumDistMeters = cumulative;
        }
        double backtrack = peakCumDistMeters - cumulative;
        // Counts consecutive samples that each moved back at least 2 m; a sample that holds or
        // advances resets the streak.
        if (lastCumDistMeters - cumulative >= 2.0)
        {
            backtrackStreak++;
        }
        else
        {
            backtrackStreak = 0;
        }
        lastCumDistMeters = cumulative;
        // Once within 10 m of the peak, a later reversal can be reported again.
        if (backtrack <= 10.0)
        {
            wrongDirectionReported = false;
        }
        // Example: peak 500 m, confirm count 3, samples at 490, 480, 468 give a streak of 3 and
        // backtrack 32 m, so one wrongDirection event is sent.
        if (!wrongDirectionReported
                && backtrackStreak >= currentOptions().getBacktrackConfirmCount()
                && backtrack >= 30.0)
        {
            wrongDirectionReported = true;
            LinkedHashMap<String, Object> data = newPayload();
            data.put("backtrackMeters", backtrack);
            data.put("cumDistMeters", cumulative);
            data.put("joinCumDistMeters", joinCumDistMeters);
            data.put("instruction", "您正在往返方向前进，已后退"
                    + GeoMath.formatDistance(backtrack));
            data.put("userLocation", toLocationMap(sample));
            emit("wrongDirection", sample.getEpochMillis(), data);
        }
    }

    public final void updateOffRoute(LocationSample sample)
    {
        boolean next = offRoute;
        // Two thresholds give hysteresis: entering needs more than offRouteEnter and leaving needs
        // at most offRouteExit, so a reading between them keeps the current state.
        if (!offRoute && distanceToRouteMeters > currentOptions().getOffRouteEnter())
        {
            next = true;
        }
        else if (offRoute && distanceToRouteMeters <= currentOptions().getOffRouteExit())
        {
            next = false;
        }
        // An event is emitted only on a change of state, not for every sample.
        if (next == offRoute)
        {
            return;
        }
        offRoute = next;
        LinkedHashMap<String, Object> data = newPayload();
        data.put("offRoute", offRoute);
        data.put("distanceToRouteMeters", distanceToRouteMeters);
        data.put("offRouteEnterThreshold", currentOptions().getOffRouteEnter());
        data.put("rejoinThreshold", currentOptions().getOffRouteExit());
        data.put("userLocation", toLocationMap(sample));
        emit("offRoute", sample.getEpochMillis(), data);
    }

    public final void updateSpeedStats(LocationSample sample)
    {
        double speed = sample.getSpeed();
        // Only plausible walking speeds feed the average. Example: average 1.0 and speed 2.0 gives
        // 1.0 * 0.8 + 2.0 * 0.2 = 1.2 m/s.
        if (speed >= 0.3 && speed <= 8.0)
        {
            avgSpeedMps = avgSpeedMps * 0.8 + speed * 0.2;
            // The gap since the previous sample counts as moving time only when the current sample
            // is moving and its time is later.
            if (lastSampleMillis > 0L && sample.getEpochMillis() > lastSampleMillis)
            {
                movingMillis += sample.getEpochMillis() - lastSampleMillis;
            }
        }
        // Updated for every sample, moving or not, so a stationary stretch is not later counted as
        // moving time.
        lastSampleMillis = sample.getEpochMillis();
    }

    public final void setStatus(NaviStatus nextStatus, long now, String errorCode, String errorMessage)
    {
        NaviStatus previous = status;
        // Same-status calls are ignored, so callers can set a status without checking for
        // duplicate events.
        if (previous == nextStatus)
        {
            return;
        }
        status = nextStatus;
        emitStatus(naviTypeValue(), status, previous, now, errorCode, errorMessage);
    }

    public final double joinRadiusFor(LocationSample sample)
    {
        return currentOptions().getJoinRadius() + Math.min(sample.getAccuracy(), 50.0) * 0.5;
    }

    public final double offRouteThresholdFor(LocationSample sample)
    {
        return Math.max(200.0, sample.getAccuracy() * 3.0);
    }

    public final boolean isRouteStart()
    {
        // Within 1 m of cumulative distance zero, the join point is treated as the route start for
        // texts and flags.
        return joinCumDistMeters <= 1.0;
    }

    public final ProjectionResult requireJoinProjection()
    {
        if (joinProjection == null)
        {
            throw new IllegalStateException("No join projection");
        }
        return joinProjection;
    }

    public final PreparedRoute requireRoute()
    {
        if (route == null)
        {
            throw new IllegalStateException("No prepared route");
        }
        return route;
    }

    public final NaviOptions currentOptions()
    {
        if (request == null)
        {
            throw new IllegalStateException("No active navigation request");
        }
        return request.getOptions();
    }

    public final String naviTypeValue()
    {
        // Without an active request, events fall back to the type "walk".
        return request == null ? "walk" : request.getNaviType().wireValue();
    }

    public final void emitRouteReady(long now)
    {
        PreparedRoute current = requireRoute();
        LinkedHashMap<String, Object> data = newPayload();
        List<GeoPoint> polyline = current.getPolyline();
        ArrayList<Object> exportedPolyline = new ArrayList<>();
        // Keeps the exported polyline to at most 5000 points. Example: 12000 points gives step
        // ceil(11999 / 4999) = 3, so indices 0 to 11997 plus the last point, 4001 points; 5000 or
        // fewer points keep step 1.
        int step = Math.max(1, (int) Math.ceil((polyline.size() - 1.0) / 4999.0));
        for (int i = 0; i < polyline.size() - 1; i += step)
        {
            exportedPolyline.add(toCoordinateList(polyline.get(i)));
        }
        // The last point is always appended separately so the end is exported even when the step
        // skips over it.
        exportedPolyline.add(toCoordinateList(polyline.get(polyline.size() - 1)));
        data.put("polyline", exportedPolyline);

        ArrayList<Object> exportedTurns = new ArrayList<>();
        for (TurnPoint turn : current.getTurnPoints())
        {
            LinkedHashMap<String, Object> item = newPayload();
            item.put("lat", turn.getPoint().getLat());
            item.put("lng", turn.getPoint().getLng());
            item.put("distanceMeters", turn.getDistanceMeters());
            item.put("direction", turn.getDirection());
            item.put("turnAngleDegrees", turn.getTurnAngleDegrees());
            exportedTurns.add(item);
        }
        data.put("turnPoints", exportedTurns);
        data.put("totalDistance", current.getTotalDistanceMeters());
        data.put("originalPointCount", current.getOriginalPointCount());
        // Reports the exported point count, which can be smaller than the prepared polyline.
        data.put("polylinePointCount", exportedPolyline.size());
        data.put("isLoop", current.isLoop());
        data.put("reversed", current.isReversed());
        emit("routeReady", now, data);
    }

    public final void emitJoinedRoute(LocationSample sample, boolean skippedApproach)
    {
        ProjectionResult join = requireJoinProjection();
        // A skipped approach reports zero; otherwise the approach time excludes pauses and is
        // clamped at zero.
        long approachSeconds = skippedApproach ? 0L
                : Math.max(0L, (sample.getEpochMillis() - approachStartMillis - approachPausedMillis) / 1000L);
        LinkedHashMap<String, Object> data = newPayload();
        data.put("joinLat", join.getFootPoint().getLat());
        data.put("joinLng", join.getFootPoint().getLng());
        data.put("joinSegmentIdx", join.getSegmentIndex());
        data.put("joinCumDistMeters", joinCumDistMeters);
        data.put("effectiveTotalDistanceMeters", effectiveTotalMeters);
        data.put("routeTotalDistanceMeters", routeTotalMeters);
        data.put("isRouteStart", isRouteStart());
        data.put("skippedApproach", skippedApproach);
        data.put("approachDurationSeconds", approachSeconds);
        data.put("instruction", "已接入路线，开始导航");
        emit("joinedRoute", sample.getEpochMillis(), data);
    }

    public final void emitJoinPointReady(LocationSample sample, boolean relocked)
    {
        ProjectionResult join = requireJoinProjection();
        double bearing = GeoMath.initialBearingDegrees(sample.asGeoPoint(), join.getFootPoint());
        boolean routeStart = isRouteStart();
        LinkedHashMap<String, Object> data = newPayload();
        data.put("joinLat", join.getFootPoint().getLat());
        data.put("joinLng", join.getFootPoint().getLng());
        data.put("joinSegmentIdx", join.getSegmentIndex());
        data.put("joinCumDistMeters", joinCumDistMeters);
        data.put("distanceToJoinMeters", distanceToJoinMeters);
        data.put("bearingDegrees", bearing);
        data.put("bearingText", GeoMath.bearingText(bearing));
        data.put("routeTotalDistanceMeters", routeTotalMeters);
        data.put("effectiveTotalDistanceMeters", effectiveTotalMeters);
        data.put("isRouteStart", routeStart);
        data.put("relocked", relocked);
        data.put("instruction", approachText(distanceToJoinMeters, bearing, routeStart));
        emit("joinPointReady", sample.getEpochMillis(), data);
    }

    public final void emitApproachUpdate(LocationSample sample)
    {
        ProjectionResult join = requireJoinProjection();
        double bearing = GeoMath.initialBearingDegrees(sample.asGeoPoint(), join.getFootPoint());
        boolean routeStart = isRouteStart();
        long eta = etaSeconds(distanceToJoinMeters);
        LinkedHashMap<String, Object> data = newPayload();
        data.put("userLat", sample.getLat());
        data.put("userLng", sample.getLng());
        data.put("accuracy", sample.getAccuracy());
        data.put("speedMps", sample.getSpeed());
        data.put("joinLat", join.getFootPoint().getLat());
        data.put("joinLng", join.getFootPoint().getLng());
        data.put("joinSegmentIdx", join.getSegmentIndex());
        data.put("joinCumDistMeters", joinCumDistMeters);
        data.put("distanceToJoinMeters", distanceToJoinMeters);
        data.put("distanceToRouteMeters", distanceToRouteMeters);
        data.put("bearingDegrees", bearing);
        data.put("bearingText", GeoMath.bearingText(bearing));
        data.put("etaToJoinSeconds", eta);
        data.put("routeRemainAfterJoinMeters", effectiveTotalMeters);
        // Estimated total still to cover: the straight-line distance to the join point plus the
        // route after it.
        data.put("totalRemainEstimateMeters", distanceToJoinMeters + effectiveTotalMeters);
        data.put("instruction", approachText(distanceToJoinMeters, bearing, routeStart));
        data.put("hasConnectionRoute", Boolean.FALSE);
        data.put("connectionRoute", null);
        data.put("currentStep", null);
        emit("approachUpdate", sample.getEpochMillis(), data);
    }

    public final void emitApproachGuidance(LocationSample sample)
    {
        long now = sample.getEpochMillis();
        // Throttled by sample time to one prompt per 30 seconds; zero means never sent, so the
        // first call always emits.
        if (lastApproachGuidanceMillis > 0L && now - lastApproachGuidanceMillis < 30000L)
        {
            return;
        }
        ProjectionResult join = requireJoinProjection();
        double bearing = GeoMath.initialBearingDegrees(sample.asGeoPoint(), join.getFootPoint());
        LinkedHashMap<String, Object> data = newPayload();
        data.put("instruction", approachText(distanceToJoinMeters, bearing, isRouteStart()));
        data.put("remainDistanceMeters", distanceToJoinMeters);
        data.put("turnDirection", "approach");
        data.put("turnAngleDegrees", 0.0);
        data.put("phase", "approaching");
        data.put("hasConnectionRoute", Boolean.FALSE);
        data.put("bearingDegrees", bearing);
        data.put("bearingText", GeoMath.bearingText(bearing));
        emit("guidance", now, data);
        lastApproachGuidanceMillis = now;
    }

    public final String approachText(double distance, double bearingDegrees, boolean routeStart)
    {
        return "距路线" + (routeStart ? "起点" : "接入点") + GeoMath.formatDistance(distance)
                + "，向" + GeoMath.bearingText(bearingDegrees) + "方向前进";
    }

    public final void emitUserLocation(LocationSample sample)
    {
        LinkedHashMap<String, Object> data = newPayload();
        data.put("userLocation", toLocationMap(sample));
        data.put("accuracy", sample.getAccuracy());
        data.put("speedMps", sample.getSpeed());
        data.put("course", sample.getCourse());
        data.put("matched", Boolean.FALSE);
        emit("userLocation", sample.getEpochMillis(), data);
    }

    public final void emitRemainDistance(LocationSample sample)
    {
        LinkedHashMap<String, Object> data = newPayload();
        data.put("remainDistanceMeters", remainMeters);
        data.put("traveledDistanceMeters", traveledMeters);
        data.put("totalDistanceMeters", routeTotalMeters);
        data.put("joinCumDistMeters", joinCumDistMeters);
        data.put("effectiveTotalDistanceMeters", effectiveTotalMeters);
        data.put("progress", effectiveTotalMeters <= 0.0 ? 1.0 : Math.min(1.0, traveledMeters / effectiveTotalMeters));
        data.put("phase", "navigating");
        data.put("approachRemainMeters", 0.0);
        data.put("routeRemainMeters", remainMeters);
        emit("remainDistanceUpdate", sample.getEpochMillis(), data);
    }

    public final void emitRemainTime(LocationSample sample)
    {
        // Absolute arrival time in epoch milliseconds, or 0 when the ETA is unknown.
        long eta = remainSeconds < 0L ? 0L : sample.getEpochMillis() + remainSeconds * 1000L;
        LinkedHashMap<String, Object> data = newPayload();
        data.put("remainSeconds", remainSeconds);
        data.put("estimatedArrivalTs", eta);
        data.put("estimatedSpeedMps", avgSpeedMps);
        data.put("phase", "navigating");
        data.put("approachEtaSeconds", 0L);
        data.put("routeEtaSeconds", remainSeconds);
        // The approach part is always zero here because this runs only while navigating.
        data.put("etaBreakdownFormatted", formatDuration(0L) + " + " + formatDuration(remainSeconds));
        emit("remainTimeUpdate", sample.getEpochMillis(), data);
    }

    public final void emitTurnGuidance(LocationSample sample)
    {
        if (nextTurn != null)
        {
            // indexOf depends on the TurnPoint equality used by the route's list; the index keeps
            // turn keys apart from each other.
            int turnIndex = requireRoute().getTurnPoints().indexOf(nextTurn);
            int bucket = bucketOf(nextTurnDistanceMeters, TURN_BUCKETS_METERS);
            String key = turnIndex + ":" + bucket;
            // bucket is -1 beyond the largest threshold, so prompts start at 300 m, and each
            // threshold fires once per turn.
            if (bucket > 0 && triggeredTurnKeys.add(key))
            {
                String direction = directionLabel(nextTurn.getDirection());
                LinkedHashMap<String, Object> data = newPayload();
                data.put("instruction", "前方" + GeoMath.formatDistance(nextTurnDistanceMeters) + " " + direction);
                data.put("remainDistanceMeters", nextTurnDistanceMeters);
                data.put("turnDirection", nextTurn.getDirection());
                data.put("turnAngleDegrees", nextTurn.getTurnAngleDegrees());
                data.put("phase", "navigating");
                data.put("hasConnectionRoute", Boolean.FALSE);
                emit("guidance", sample.getEpochMillis(), data);
            }
            return;
        }

        // With no turns left, the same set gives two end prompts, at 100 m and at 30 m remaining.
        int bucket = bucketOf(remainMeters, new int[] { 100, 30 });
        String key = "arrive:" + bucket;
        if (bucket > 0 && triggeredTurnKeys.add(key))
        {
            LinkedHashMap<String, Object> data = newPayload();
            data.put("instruction", "前方" + GeoMath.formatDistance(remainMeters) + "到达终点");
            data.put("remainDistanceMeters", remainMeters);
            data.put("turnDirection", "arrive");
            data.put("turnAngleDegrees", 0.0);
            data.put("phase", "navigating");
            data.put("hasConnectionRoute", Boolean.FALSE);
            emit("guidance", sample.getEpochMillis(), data);
        }
    }

    public final void emitMarkAhead(LocationSample sample)
    {
        List<ProjectedMark> marks = requireRoute().getProjectedMarks();
        for (int i = 0; i < marks.size(); i++)
        {
            ProjectedMark projected = marks.get(i);
            // Marks at or behind the furthest progress are skipped; a mark passed while
            // backtracking is not announced again.
            if (projected.getRouteDistanceMeters() <= maxCumDistMeters)
            {
                continue;
            }
            double distance = projected.getRouteDistanceMeters() - maxCumDistMeters;
            int bucket = bucketOf(distance, MARK_BUCKETS_METERS);
            String key = i + ":" + bucket;
            if (bucket <= 0 || !triggeredMarkKeys.add(key))
            {
                continue;
            }
            RouteMark mark = projected.getMark();
            String markId = mark.getId();
            // A missing or blank id is replaced by one built from the mark's list position, so
            // every event carries an id.
            if (markId == null || markId.trim().length() == 0)
            {
                markId = "mark_" + i;
            }
            LinkedHashMap<String, Object> data = newPayload();
            data.put("id", markId);
            data.put("name", mark.getName());
            data.put("markType", mark.getType());
            data.put("lat", mark.getPoint().getLat());
            data.put("lng", mark.getPoint().getLng());
            data.put("distanceMeters", distance);
            data.put("bucketMeters", bucket);
            data.put("routeDistanceMeters", projected.getRouteDistanceMeters());
            data.put("offRouteMeters", projected.getOffRouteMeters());
            // The instruction states the bucket threshold, not the exact distance.
            data.put("instruction", "前方" + bucket + "米有" + mark.getName());
            emit("markPointAhead", sample.getEpochMillis(), data);
        }
    }

    public final void emitMatchUpdate(LocationSample sample, ProjectionResult projection)
    {
        LinkedHashMap<String, Object> data = newPayload();
        data.put("cumDistAtFoot", projection.getCumulativeDistanceMeters());
        data.put("matchedSegmentIdx", projection.getSegmentIndex());
        data.put("footLat", projection.getFootPoint().getLat());
        data.put("footLng", projection.getFootPoint().getLng());
        data.put("userLat", sample.getLat());
        data.put("userLng", sample.getLng());
        data.put("distanceToRouteMeters", distanceToRouteMeters);
        data.put("offRoute", offRoute);
        if (nextTurn == null)
        {
            data.put("nextTurn", null);
        }
        else
        {
            LinkedHashMap<String, Object> turn = newPayload();
            turn.put("direction", nextTurn.getDirection());
            turn.put("distanceMeters", nextTurnDistanceMeters);
            turn.put("turnAngleDegrees", nextTurn.getTurnAngleDegrees());
            data.put("nextTurn", turn);
        }
        data.put("remainMeters", remainMeters);
        data.put("joinCumDistMeters", joinCumDistMeters);
        data.put("userSpeedMps", sample.getSpeed());
        emit("matchUpdate", sample.getEpochMillis(), data);
    }

    /**
     * Takes naviType explicitly so stop can pass the value captured before the request was
     * cleared.
     */
    public final void emitStatus(String naviType, NaviStatus current, NaviStatus previous, long now,
                                 String errorCode, String errorMessage)
    {
        LinkedHashMap<String, Object> data = newPayload();
        data.put("status", current.wireValue());
        data.put("previousStatus", previous.wireValue());
        data.put("errorCode", errorCode);
        data.put("errorMessage", errorMessage);
        dispatch("naviStatus", now, naviType, data);
    }

    public final void emit(String eventName, long now, LinkedHashMap<String, Object> data)
    {
        dispatch(eventName, now, naviTypeValue(), data);
    }

    public final void dispatch(String eventName, long sourceTimestampMs, String naviType,
                               LinkedHashMap<String, Object> data)
    {
        try
        {
            // The listener runs on the owner thread inside the engine call; a RuntimeException it
            // throws does not stop the session.
            listener.onEvent(new NavigationEvent(eventName, sourceTimestampMs, naviType, data));
        }
        catch (RuntimeException e)
        {
            // Listener failures are ignored.
        }
    }

    /**
     * Clears every session field and the prompt history but not status, which the caller sets
     * right after.
     */
    public final void resetState()
    {
        request = null;
        route = null;
        bestWeakFirstFix = null;
        userLocation = null;
        joinProjection = null;
        nextTurn = null;
        pausedFromStatus = null;
        lastErrorCode = "";
        remainMeters = 0.0;
        traveledMeters = 0.0;
        routeTotalMeters = 0.0;
        remainSeconds = -1L;
        offRoute = false;
        distanceToRouteMeters = 0.0;
        lastLocationMillis = 0L;
        joinCumDistMeters = 0.0;
        effectiveTotalMeters = 0.0;
        distanceToJoinMeters = 0.0;
        nextTurnDistanceMeters = 0.0;
        maxCumDistMeters = 0.0;
        peakCumDistMeters = 0.0;
        lastCumDistMeters = 0.0;
        avgSpeedMps = 0.0;
        joinConfirmStreak = 0;
        offRouteStreak = 0;
        backtrackStreak = 0;
        wrongDirectionReported = false;
        joinAtRouteStart = false;
        arrivedReported = false;
        startMillis = 0L;
        approachStartMillis = 0L;
        pauseStartMillis = 0L;
        pausedTotalMillis = 0L;
        approachPausedMillis = 0L;
        lastApproachGuidanceMillis = 0L;
        lastSampleMillis = 0L;
        movingMillis = 0L;
        triggeredTurnKeys.clear();
        triggeredMarkKeys.clear();
    }

    public final long etaSeconds(double distanceMeters)
    {
        // Written as !(speed > 0) so that a zero, negative or NaN speed gives -1. Example: 250 m
        // at 1.2 m/s is 208.3, rounded up to 209 s; negative distances count as 0.
        return !(avgSpeedMps > 0.0) ? -1L : (long) Math.ceil(Math.max(0.0, distanceMeters) / avgSpeedMps);
    }

    public final void checkThread()
    {
        if (Thread.currentThread() != ownerThread)
        {
            throw new IllegalStateException("TrailNavigationEngine must only be called on its owner thread");
        }
    }

    public static int bucketOf(double distanceMeters, int[] buckets)
    {
        // Scans the whole array and keeps the last threshold that still covers the distance.
        // Example with 300, 100, 30: 80 m matches 300 then 100, giving 100; 350 m matches none and
        // gives -1.
        int hit = -1;
        for (int bucket : buckets)
        {
            if (distanceMeters <= bucket)
            {
                hit = bucket;
            }
        }
        return hit;
    }

    public static String directionLabel(String direction)
    {
        if ("left".equals(direction))
        {
            return "左转";
        }
        if ("right".equals(direction))
        {
            return "右转";
        }
        return "直行";
    }

    public static String formatDuration(long seconds)
    {
        if (seconds < 0L)
        {
            return "--:--";
        }
        // Seconds are dropped. Example: 3725 s is 1 hour and 2 minutes, shown as "01:02".
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        return twoDigits(hours) + ":" + twoDigits(minutes);
    }

    public static String twoDigits(long value)
    {
        // Pads only single digits; hours of 100 or more keep all their digits.
        return value < 10L ? "0" + value : Long.toString(value);
    }

    public static LinkedHashMap<String, Object> newPayload()
    {
        return new LinkedHashMap<String, Object>();
    }

    public static LinkedHashMap<String, Object> toLocationMap(LocationSample sample)
    {
        LinkedHashMap<String, Object> data = newPayload();
        data.put("lat", sample.getLat());
        data.put("lng", sample.getLng());
        return data;
    }

    public static ArrayList<Object> toCoordinateList(GeoPoint point)
    {
        ArrayList<Object> coordinate = new ArrayList<Object>(2);
        coordinate.add(point.getLat());
        coordinate.add(point.getLng());
        return coordinate;
    }

    public interface Listener
    {
        void onEvent(@NonNull NavigationEvent event);
    }
}
