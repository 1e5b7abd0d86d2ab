package com.pelrorex.device.view.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The watch's frequent contacts: the page shows those the watch keeps, and writes the edited list back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsSettingActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theWatchsContactsAreShownAndTheEditedListIsWrittenBack() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:08", "WA1000785");
        byte[] kept = "[{\"n\":\"Mom\",\"p\":[\"13900001111\"]},{\"n\":\"Dad\",\"p\":\"13900002222\"}]".getBytes(StandardCharsets.UTF_8);
        watch.answers.put(0x1804, data -> {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            answer.write(WatchStandIn.payload(0x1804, 0, 0, 0, 0), 0, 6);
            answer.write(kept, 0, kept.length);
            return answer.toByteArray();
        });
        watch.answers.put(0x1805, data -> WatchStandIn.payload(0x1805, 0));
        program.linkWatch(watch);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.ContactSettingsPage\",\"page_params\":\"" + watch.serial + "\"}");
        assertEquals(ContactsSettingActivity.class.getName(), started.getComponent().getClassName());
        ContactsSettingActivity screen = Robolectric.buildActivity(ContactsSettingActivity.class, started).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv_frequent_contacts);
        SignedInProgram.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Mom", ((TextView) list.getChildAt(0).findViewById(R.id.info_name)).getText().toString());
        assertEquals("13900002222", ((TextView) list.getChildAt(1).findViewById(R.id.info_phone_number)).getText().toString());

        list.getChildAt(1).findViewById(R.id.iv_delete_view).performClick();
        // the save dialog's "save"
        screen.checkDeviceThenSend();
        SignedInProgram.await(() -> !watch.receivedWith(0x1805).isEmpty());
        String written = new String(watch.receivedWith(0x1805).get(0), StandardCharsets.UTF_8);
        assertTrue(written.contains("Mom"));
        assertTrue(written.contains("13900001111"));
        assertFalse(written.contains("Dad"));
    }
}
