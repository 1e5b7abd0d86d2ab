package com.pelrorex.home.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.health.impl.BloodPressLocalDataSource;
import com.videogo.data.health.BloodPressRepository;
import com.videogo.eventbus.health.DataUploadEvent;
import com.videogo.eventbus.health.RefreshHomeEvent;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.HealthDataNavigator;
import com.videogo.xrouter.service.HealthDataService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Blood-pressure readings that another module hands in through the route "/health_data/HealthDataService". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HealthDataServiceImplTest {
    private final List<Object> heard = new ArrayList<>();

    @Subscribe
    public void onUpload(DataUploadEvent event) {
        heard.add("upload " + event.getType());
    }

    @Subscribe
    public void onRefresh(RefreshHomeEvent event) {
        heard.add("refresh " + event.getType() + "/" + event.getFrom());
    }

    @Test
    public void handedInReadingsAreStoredAndTheHomeReloads() throws Exception {
        SignedInProgram.start();
        EventBus.getDefault().register(this);
        BloodPressInfo reading = new BloodPressInfo();
        reading.setMemberId("m1");
        reading.serial = "WBP1000001";
        reading.time = 1_700_000_000_000L;
        reading.systolic = 128;
        reading.diastolic = 84;
        reading.pulse = 70;

        HealthDataService service = XRouter.getRouter().create(HealthDataNavigator.class).getHealthDataService();
        service.handleBloodPressData(Collections.singletonList(reading));

        List<BloodPressInfo> stored = BloodPressRepository.getInfoList("m1", 0, Long.MAX_VALUE).local();
        assertEquals(1, stored.size());
        assertEquals(128, stored.get(0).systolic);
        assertEquals(84, stored.get(0).diastolic);
        assertEquals(List.of("upload 9", "refresh 9/2"), heard);
        EventBus.getDefault().unregister(this);
    }
}
