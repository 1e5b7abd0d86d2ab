package com.pelrorex.device.view.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Firmware upgrade, opened from the Flutter device page: once the watch has proved itself, the page offers the cloud's newer firmware. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUpgradeActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theAuthenticatedWatchIsOfferedTheNewerFirmware() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:61", "WA1000961");
        watch.secret = program.cloud.store().devices.get(watch.serial).secret;
        program.cloud.store().firmware.add(JsonParser.parseString("{\"productModel\":\"AK-WA1\",\"version\":\"1.1.0\","
                + "\"pkg\":{\"firmwareVersion\":\"1.1.0\",\"packageUrl\":\"fw.example/wa1-1.1.0.bin\",\"packageSize\":5242880,"
                + "\"packageMd5\":\"0123456789abcdef0123456789abcdef\"},\"pkgDesc\":{\"packageDesc\":\"Steadier sleep tracking\"}}").getAsJsonObject());
        program.linkWatch(watch);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.UpgradePage\",\"page_params\":\"" + watch.serial + "\"}");
        assertEquals(DeviceUpgradeActivity.class.getName(), started.getComponent().getClassName());
        DeviceUpgradeActivity upgrade = Robolectric.buildActivity(DeviceUpgradeActivity.class, started).setup().get();
        TextView version = upgrade.findViewById(R.id.tv_new_version_name);
        SignedInProgram.await(() -> "1.1.0".equals(version.getText().toString()));
        assertEquals("Steadier sleep tracking", ((TextView) upgrade.findViewById(R.id.tv_version_info_desc)).getText().toString());
        assertEquals(upgrade.getString(R.string.file_size_with_MB, "5.0"),
                ((TextView) upgrade.findViewById(R.id.tv_new_version_size)).getText().toString());
    }
}
