package com.pelrorex.home.data.sync;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.data.health.BloodPressRepository;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.List;

/** Syncing the cloud's data into the local database: a reading the cloud holds for the member's watch is stored locally, once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncDataUtilTest {

    @Test
    public void theCloudsReadingsOfTheMembersWatchAreStoredLocally() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        program.boundWatch("00:11:22:33:55:10", "WA1000787");
        HealthDeviceInfo watch = new HealthDeviceInfo();
        watch.setDeviceSerial("WA1000787");
        watch.setDeviceType(DeviceUtil.DEVICE_MODEL_WATCH_WA1);
        watch.setBleAddress("00:11:22:33:55:10");
        watch.setMemberId(member);
        HealthDeviceRepository.saveDevice(watch).local();
        // a reading that the watch reported through another phone
        Constructor<CloudStore.Record> record = CloudStore.Record.class.getDeclaredConstructor(String.class, String.class,
                String.class, String.class, String.class, long.class, JsonObject.class);
        record.setAccessible(true);
        long taken = System.currentTimeMillis() - 3_600_000L;
        program.cloud.store().records.add(record.newInstance(program.account.userId, member, "WA1000787", "BloodPressDetection",
                "BloodPressDetection", taken, JsonParser.parseString("{\"values\":{\"systolic\":118,\"diastolic\":79,\"pulse\":66,\"tag\":0},"
                        + "\"tags\":{\"aggr\":\"" + member + "\"}}").getAsJsonObject()));

        SyncDataUtil.INSTANCE.syncData(9, SyncDataUtil.SYNC_REMOTE_MODE, member);
        SignedInProgram.await(() -> !BloodPressRepository.getInfoList(member, 0, Long.MAX_VALUE).local().isEmpty());
        List<BloodPressInfo> stored = BloodPressRepository.getInfoList(member, 0, Long.MAX_VALUE).local();
        assertEquals(1, stored.size());
        assertEquals(118, stored.get(0).systolic);
        assertEquals(79, stored.get(0).diastolic);

        // a second sync adds nothing
        SyncDataUtil.INSTANCE.syncData(9, SyncDataUtil.SYNC_REMOTE_MODE, member);
        Thread.sleep(500);
        assertEquals(1, BloodPressRepository.getInfoList(member, 0, Long.MAX_VALUE).local().size());
    }
}
