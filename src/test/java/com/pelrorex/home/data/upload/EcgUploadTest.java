package com.pelrorex.home.data.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.health.EcgRepository;
import com.videogo.model.v3.health.EcgLocalInfo;
import com.videogo.util.DeviceCapabilityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** ECG upload: a recording taken on the watch goes to the cloud (its file, then its record), and is marked synced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcgUploadTest {

    @Test
    public void aRecordingIsUploadedWithItsFileAndMarkedSynced() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        String member = program.memberId();
        // ECG is switched on in the app's settings (AppDebugSettingsActivity)
        DeviceCapabilityUtil.INSTANCE.setEcgEnable(true);
        File wave = new File(program.app.getFilesDir(), "ecg-1.dat");
        Files.write(wave.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        EcgLocalInfo recording = new EcgLocalInfo();
        recording.pid = member + "WA1000784" + 1_700_000_000_000L;
        recording.memberId = member;
        recording.serial = "WA1000784";
        recording.devType = "SmartWatch";
        recording.time = 1_700_000_000_000L;
        recording.duration = 30;
        recording.filePath = wave.getPath();
        EcgRepository.saveInfo(recording).local();

        UploadDataControl.INSTANCE.uploadData(member, 10, 100);
        List<JsonObject> records = program.cloud.store().ecgRecords;
        SignedInProgram.await(() -> records.stream().anyMatch(r -> member.equals(r.get("memberId").getAsString())));
        JsonObject record = records.stream().filter(r -> member.equals(r.get("memberId").getAsString())).findFirst().get();
        assertEquals("WA1000784", record.get("deviceSn").getAsString());
        SignedInProgram.await(() -> ((List<?>) EcgRepository.getRawDataNotSyncList(member).local()).isEmpty());
    }
}
