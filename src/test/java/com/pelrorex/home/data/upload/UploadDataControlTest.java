package com.pelrorex.home.data.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.data.health.BloodPressRepository;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.health.BloodPressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Uploading the watch's data: the member's unsynced readings go to the cloud and are marked synced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadDataControlTest {

    @Test
    public void unsyncedBloodPressureReadingsAreReportedOnceAndMarkedSynced() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        program.boundWatch("00:11:22:33:55:06", "WA1000782");
        HealthDeviceInfo watch = new HealthDeviceInfo();
        watch.setDeviceSerial("WA1000782");
        watch.setDeviceType("SmartWatch");
        watch.setBleAddress("00:11:22:33:55:06");
        watch.setMemberId(member);
        HealthDeviceRepository.saveDevice(watch).local();
        BloodPressInfo reading = new BloodPressInfo();
        reading.setMemberId(member);
        reading.serial = "WA1000782";
        reading.time = 1_700_000_000_000L;
        // keyed as the app keys a member's readings
        reading.pid = member + reading.serial + reading.time;
        reading.systolic = 131;
        reading.diastolic = 86;
        BloodPressRepository.saveInfoList(Collections.singletonList(reading)).local();

        UploadDataControl.INSTANCE.uploadData(member, 9, 100);
        SignedInProgram.await(() -> records(program, "WA1000782").size() == 1);
        SignedInProgram.await(() -> BloodPressRepository.getNotSyncInfoListLimit(member, "WA1000782", 100).local().isEmpty());
        assertEquals(member, records(program, "WA1000782").get(0).memberId);

        // a second run has nothing left to send
        UploadDataControl.INSTANCE.uploadData(member, 9, 100);
        Thread.sleep(300);
        assertEquals(1, records(program, "WA1000782").size());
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
