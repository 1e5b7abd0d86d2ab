package com.pelrorex.device.view.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.R;
import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

    /** The alarm linkage: the user agrees on the alarm page, the cloud authorises it, and a camera of the user's picked there is related to the watch. */
    @Test
    public void anAgreedAlarmLinkageRelatesThePickedCamera() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        program.boundWatch("00:11:22:33:55:37", "WA1000937");
        CloudStore.Device camera = program.cloud.store().addFactoryDevice("C60000937", "CS-C6", "5.0.0");
        camera.deviceType = "IPC";
        camera.name = "Door camera";
        camera.ownerUserId = program.account.userId;
        HealthDeviceInfo watch = new HealthDeviceInfo();
        watch.setDeviceSerial("WA1000937");
        SmartHomeActivity home = Robolectric.buildActivity(SmartHomeActivity.class,
                new Intent(program.app, SmartHomeActivity.class).putExtra("intent_device", watch)).setup().get();
        String closed = home.getString(R.string.smart_home_status_close);
        SignedInProgram.await(() -> closed.equals(((TextView) home.findViewById(R.id.alarm_status)).getText().toString()));

        home.findViewById(R.id.alarm_layout).performClick();
        SmartHomeAlarmActivity alarm = Robolectric.buildActivity(SmartHomeAlarmActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView devices = alarm.findViewById(R.id.device_rv);
        lay(devices);
        alarm.findViewById(R.id.switch_iv).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        SignedInProgram.await(() -> devices.getAdapter().getItemCount() == 3);
        assertEquals("alarm", program.cloud.store().devices.get("WA1000937").auths.get("-1"));
        lay(devices);
        View row = devices.getChildAt(2);
        assertEquals("Door camera", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.iv_switch).performClick();

        SignedInProgram.await(() -> {
            lay(devices);
            for (int i = 0; i < devices.getChildCount(); i++) {
                View shown = devices.getChildAt(i);
                if (shown.findViewById(R.id.tv_name) != null && shown.findViewById(R.id.iv_switch).isSelected()) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(1, program.cloud.store().relations.size());
        JsonObject relation = program.cloud.store().relations.get(0);
        assertEquals("C60000937", relation.get("deviceSerial").getAsString());
        assertEquals("WA1000937", relation.get("relatedSerial").getAsString());
        assertTrue(relation.toString(), relation.toString().contains("alarm"));
    }

    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
