package com.pelrorex.home.data.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.data.sync.SyncDataUtil;
import com.pelrorex.home.data.sync.health.BloodPressSync;
import com.pelrorex.home.data.upload.health.BloodPressUpload;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.data.health.BloodPressRepository;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.util.DeviceUtil;
import com.videogo.util.ThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The watch's data between the phone and the cloud: the member's unsynced readings go up and are marked
 * synced (UploadDataControl); a reading the cloud holds for the member's watch comes down and is stored
 * locally (SyncDataUtil); each once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadDataControlTest {

    @Test
    public void bloodPressureReadingsGoUpAndComeDownOnce() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        program.boundWatch("00:11:22:33:55:06", "WA1000782");
        HealthDeviceInfo watch = new HealthDeviceInfo();
        watch.setDeviceSerial("WA1000782");
        watch.setDeviceType(DeviceUtil.DEVICE_MODEL_WATCH_WA1);
        watch.setBleAddress("00:11:22:33:55:06");
        watch.setMemberId(member);
        HealthDeviceRepository.saveDevice(watch).local();
        BloodPressInfo reading = new BloodPressInfo();
        reading.setMemberId(member);
        reading.serial = "WA1000782";
        reading.time = System.currentTimeMillis() - 7_200_000L;
        // keyed as the app keys a member's readings
        reading.pid = member + reading.serial + reading.time;
        reading.systolic = 131;
        reading.diastolic = 86;
        BloodPressRepository.saveInfoList(Collections.singletonList(reading)).local();

        UploadDataControl.INSTANCE.uploadData(member, 9, 100);
        SignedInProgram.await(() -> records(program, "WA1000782").size() == 1);
        SignedInProgram.await(() -> BloodPressRepository.getNotSyncInfoListLimit(member, "WA1000782", 100).local().isEmpty());
        assertEquals(member, records(program, "WA1000782").get(0).memberId);

        // a newer reading that the watch reported through another phone
        Constructor<CloudStore.Record> record = CloudStore.Record.class.getDeclaredConstructor(String.class, String.class,
                String.class, String.class, String.class, long.class, JsonObject.class);
        record.setAccessible(true);
        synchronized (program.cloud.store()) {
            program.cloud.store().records.add(record.newInstance(program.account.userId, member, "WA1000782",
                    "BloodPressDetection", "BloodPressDetection", System.currentTimeMillis() - 3_600_000L,
                    JsonParser.parseString("{\"values\":{\"systolic\":118,\"diastolic\":79,\"pulse\":66,\"tag\":0},"
                            + "\"tags\":{\"aggr\":\"" + member + "\"}}").getAsJsonObject()));
        }
        SyncDataUtil.INSTANCE.syncData(9, SyncDataUtil.SYNC_REMOTE_MODE, member);
        SignedInProgram.await(() -> BloodPressRepository.getInfoList(member, 0, Long.MAX_VALUE).local().size() == 2);
        assertEquals(118, BloodPressRepository.getInfoList(member, 0, Long.MAX_VALUE).local().get(1).systolic);

        // a second run has nothing left to send or to fetch
        UploadDataControl.INSTANCE.uploadData(member, 9, 100);
        SyncDataUtil.INSTANCE.syncData(9, SyncDataUtil.SYNC_REMOTE_MODE, member);
        // each runs on its own one-thread pool: a task queued behind it runs once it is over
        ThreadManager.getSinglePool(BloodPressUpload.INSTANCE.getTAG()).submit(() -> { }).get(30, TimeUnit.SECONDS);
        ThreadManager.getSinglePool(member + BloodPressSync.INSTANCE.getTAG()).submit(() -> { }).get(30, TimeUnit.SECONDS);
        assertEquals(2, records(program, "WA1000782").size());
        assertEquals(2, BloodPressRepository.getInfoList(member, 0, Long.MAX_VALUE).local().size());
    }

    private static List<CloudStore.Record> records(SignedInProgram program, String serial) {
        List<CloudStore.Record> found = new ArrayList<>();
        synchronized (program.cloud.store()) {
            for (CloudStore.Record record : program.cloud.store().records) {
                if (serial.equals(record.deviceSerial)) {
                    found.add(record);
                }
            }
        }
        return found;
    }
}
