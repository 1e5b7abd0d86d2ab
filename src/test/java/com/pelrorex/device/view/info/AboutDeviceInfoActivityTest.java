package com.pelrorex.device.view.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.model.v3.device.HealthDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** "About the watch" (the 4G watch home's entry): it shows the bind date the cloud keeps, and its feedback button hands the watch on to the question page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutDeviceInfoActivityTest {

    @Test
    public void theCloudsBindDateIsShownAndFeedbackGetsTheWatch() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        program.boundWatch("00:11:22:33:55:61", "WA1S00961", "CS-WA1S-3A");
        HealthDeviceRepository.saveDeviceList(HealthDeviceRepository.getUserDevices("").remote()).local();
        HealthDeviceInfo device = (HealthDeviceInfo) HealthDeviceRepository.getDeviceInfo("WA1S00961").local();
        // the watch was bound again since the list was stored
        CloudStore.Device inCloud = program.cloud.store().devices.get("WA1S00961");
        inCloud.boundAt = device.getCreateTime() + 40L * 86_400_000L;
        String boundOn = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(inCloud.boundAt);

        // as the watch home's entry starts it
        AboutDeviceInfoActivity about = Robolectric.buildActivity(AboutDeviceInfoActivity.class,
                new Intent(program.app, AboutDeviceInfoActivity.class).putExtra("intent_data", device)).setup().get();
        SignedInProgram.await(() -> boundOn.equals(((TextView) about.findViewById(R.id.tv_device_bind_time)).getText().toString()));
        assertEquals("WA1S00961", ((TextView) about.findViewById(R.id.tv_device_serial)).getText().toString());

        ViewGroup titleBarRight = (ViewGroup) ((ViewGroup) about.findViewById(R.id.title_bar)).getChildAt(1);
        titleBarRight.getChildAt(0).performClick();
        Intent feedback = shadowOf(about).getNextStartedActivity();
        assertEquals(DeviceQuestionFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("WA1S00961", ((HealthDeviceInfo) feedback.getParcelableExtra("intent_data")).getDeviceSerial());
    }
}
