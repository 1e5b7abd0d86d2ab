package com.videogo.hybrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.Marker;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.xrouter.navigator.WebNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The map page at "/web/MapActivity" centres the map on the place it is given and marks it there. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MapActivityTest {

    @Test
    public void thePlaceGivenIsShownAndMarkedOnTheMap() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        XRouter.getRouter().create(WebNavigator.class).toMapActivity(30.2741, 120.1551);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());

        MapActivity page = Robolectric.buildActivity(MapActivity.class, started).setup().visible().get();
        SignedInProgram.await(() -> !page.baiduMap.getOverlays().isEmpty());

        Marker marker = (Marker) page.baiduMap.getOverlays().get(0);
        assertEquals(30.2741, marker.getPosition().latitude, 1e-9);
        assertEquals(120.1551, marker.getPosition().longitude, 1e-9);
        assertEquals(30.2741, page.baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(16f, page.baiduMap.getMapStatus().zoom, 0f);
    }
}
