package com.pelrorex.device.view.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The watch's information page, from its settings page: renaming the watch renames it in the cloud and on the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchDeviceInfoActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void renamingTheWatchRenamesItInTheCloud() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:71", "WA1000971");
        program.linkWatch(watch);
        CloudStore.Device device = program.cloud.store().devices.get(watch.serial);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.AuthSettingsPage\",\"page_params\":\"" + watch.serial + "\"}");
        WatchLocalSettingsActivity settings = Robolectric.buildActivity(WatchLocalSettingsActivity.class, started).setup().get();
        settings.findViewById(R.id.group_device_info_settings).performClick();
        WatchDeviceInfoActivity info = Robolectric.buildActivity(WatchDeviceInfoActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.group_device_name).performClick();
        EZDialog rename = (EZDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_input)).setText("Grandpa's watch");
        rename.positiveButton.performClick();

        SignedInProgram.await(() -> "Grandpa's watch".equals(device.name));
        TextView name = info.findViewById(R.id.tv_device_name);
        SignedInProgram.await(() -> "Grandpa's watch".equals(name.getText().toString()));
    }
}
