package com.videogo.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.baidu.mapapi.search.core.PoiInfo;
import com.tencent.mmkv.MMKV;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.LocationNavigator;
import com.videogo.xrouter.service.LocationService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The phone's position and address for other parts, through the "/map/LocationService" route they use; places by name or address for the safe-zone search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapServiceTest {

    /** The position is reported to the cloud (user logs): the run's cloud stand-in, before any request. */
    @BeforeClass
    public static void startCloud() throws Exception {
        CloudApiServer.shared();
    }

    @Test
    public void anotherPartGetsThePositionAndItsAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LocationService service = XRouter.getRouter().create(LocationNavigator.class).getLocationService();
        service.startRequestLocation(activity, true, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        // by the West Lake
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(30.2590);
            fix.setLongitude(120.1560);
            fix.setAccuracy(8f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
        }
        SignedInProgram.await(() -> !service.getAddressDetail().isEmpty());
        Map<?, ?> address = service.getAddressDetail();
        assertEquals("杭州市", address.get("city"));
        assertEquals("西湖区", address.get("district"));
        // in the map's coordinates, a few hundred metres off the GPS's
        Double[] position = service.getLocation();
        assertEquals(30.2590, position[0], 0.01);
        assertEquals(120.1560, position[1], 0.02);
        assertNotEquals(30.2590, position[0], 1e-4);
    }

    @Test
    public void aPlaceIsFoundByItsNameOrAddressAndAnUnknownNameFindsNone() throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        LocationHelper.OnGetPoiResultListener places = new LocationHelper.OnGetPoiResultListener() {
            @Override
            public void onSuccess(List<PoiInfo> found) {
                heard.add(found.get(0).name);
            }

            @Override
            public void onError() {
                heard.add("none");
            }
        };
        // as the safe zone's address search asks
        LocationHelper.getInstance().getPoiSearch("杭州市", "西湖", places);
        awaitSize(heard, 1);
        LocationHelper.getInstance().getAddressCoordinate("杭州市", "浙江省杭州市上城区天城路1号", new LocationHelper.OnGetCoordinateListener() {
            @Override
            public void onSuccess(double lat, double lng) {
                heard.add(Math.round(lat * 1000) / 1000.0 + "," + Math.round(lng * 1000) / 1000.0);
            }

            @Override
            public void onError() {
                heard.add("no coordinate");
            }
        });
        awaitSize(heard, 2);
        LocationHelper.getInstance().getPoiSearch("杭州市", "Atlantis", places);
        awaitSize(heard, 3);
        assertEquals(List.of("西湖", "30.297,120.219", "none"), heard);
    }

    private static void awaitSize(List<?> list, int size) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; list.size() < size && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
