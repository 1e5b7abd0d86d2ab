package com.pelrorex.device.view.smarthome;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.videogo.model.v3.device.HealthDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Smart-home linkage: the watch's page shows which linkages the cloud has authorised for the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartHomeActivityTest {

    @Test
    public void theAuthorisedLinkagesShowAsOpen() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        program.boundWatch("00:11:22:33:55:09", "WA1000786");
        // the user authorised the alarm linkage earlier (SmartHomeAlarmActivity)
        program.cloud.store().devices.get("WA1000786").auths.put("-1", "alarm");
        HealthDeviceInfo watch = new HealthDeviceInfo();
        watch.setDeviceSerial("WA1000786");

        // as the watch's home page opens it
        SmartHomeActivity screen = Robolectric.buildActivity(SmartHomeActivity.class,
                new Intent(program.app, SmartHomeActivity.class).putExtra("intent_device", watch)).setup().get();
        String open = screen.getString(R.string.smart_home_status_open);
        SignedInProgram.await(() -> open.equals(((TextView) screen.findViewById(R.id.alarm_status)).getText().toString()));
        assertEquals(screen.getString(R.string.smart_home_status_close), ((TextView) screen.findViewById(R.id.linkage_status)).getText().toString());
        assertEquals(screen.getString(R.string.smart_home_status_close), ((TextView) screen.findViewById(R.id.voice_status)).getText().toString());
    }
}
