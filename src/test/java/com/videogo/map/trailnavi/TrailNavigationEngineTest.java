package com.videogo.map.trailnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.videogo.map.trailnavi.engine.EngineException;
import com.videogo.map.trailnavi.engine.NavigationEvent;
import com.videogo.map.trailnavi.engine.TrailNavigationEngine;
import com.videogo.map.trailnavi.model.GeoPoint;
import com.videogo.map.trailnavi.model.LocationSample;
import com.videogo.map.trailnavi.model.NaviOptions;
import com.videogo.map.trailnavi.model.NaviStatus;
import com.videogo.map.trailnavi.model.NaviType;
import com.videogo.map.trailnavi.model.RouteInfo;
import com.videogo.map.trailnavi.model.RouteMark;
import com.videogo.map.trailnavi.model.StartNaviRequest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Trail navigation along an existing route: the engine follows fixes along the route to its end. */
public class TrailNavigationEngineTest {
    /** About 11 m of latitude a step: a straight route of 60 points, some 650 m, northwards. */
    private static final double STEP = 0.0001;
    private static final double LAT0 = 30.25;
    private static final double LNG0 = 120.15;

    private final List<NavigationEvent> events = new ArrayList<>();
    private final TrailNavigationEngine engine = new TrailNavigationEngine(events::add);
    private long now = 1_700_000_000_000L;

    private StartNaviRequest straightRoute() {
        List<GeoPoint> points = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            points.add(new GeoPoint(LAT0 + i * STEP, LNG0, 10, true, 0L));
        }
        return new StartNaviRequest(NaviType.WALK, new RouteInfo("route-1", "straight", 60, 650, 0, 0),
                points, Collections.<RouteMark>emptyList(), new NaviOptions());
    }

    private void walkTo(double lat, double lng) {
        now += 8_000L;
        engine.onLocation(new LocationSample(lat, lng, 10, 5, 1.4, 0, now, now * 1_000_000L));
    }

    private boolean has(String type) {
        for (NavigationEvent event : events) {
            if (type.equals(event.getType())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followsTheRouteToItsEnd() {
        engine.start(straightRoute());
        assertTrue(has("routeReady"));
        assertEquals(NaviStatus.WAITING_FOR_LOCATION, engine.getStatus());
        for (int i = 0; i < 60; i++) {
            walkTo(LAT0 + i * STEP, LNG0);
        }
        assertTrue(has("joinedRoute"));
        assertTrue(has("arrived"));
        assertEquals(NaviStatus.ARRIVED, engine.getStatus());
        assertEquals(engine.routeTotalMeters, engine.traveledMeters + engine.remainMeters, 1.0);
    }

    @Test
    public void reportsLeavingTheRoute() {
        engine.start(straightRoute());
        for (int i = 0; i < 10; i++) {
            walkTo(LAT0 + i * STEP, LNG0);
        }
        // about 48 m east of the route, past the 30 m threshold, then back on it
        for (int i = 10; i < 14; i++) {
            walkTo(LAT0 + i * STEP, LNG0 + 0.0005);
        }
        for (int i = 14; i < 18; i++) {
            walkTo(LAT0 + i * STEP, LNG0);
        }
        List<Object> flags = new ArrayList<>();
        for (NavigationEvent event : events) {
            if ("offRoute".equals(event.getType())) {
                flags.add(event.getPayload().get("offRoute"));
            }
        }
        assertEquals(java.util.Arrays.<Object>asList(Boolean.TRUE, Boolean.FALSE), flags);
    }

    @Test
    public void refusesASecondStartAndDropsFixesWhilePaused() {
        engine.start(straightRoute());
        try {
            engine.start(straightRoute());
            throw new AssertionError("second start accepted");
        } catch (EngineException expected) {
            assertEquals("ALREADY_RUNNING", expected.getCode());
        }
        walkTo(LAT0, LNG0);
        engine.pause();
        int before = events.size();
        walkTo(LAT0 + 5 * STEP, LNG0);
        assertEquals(before, events.size());
    }
}
