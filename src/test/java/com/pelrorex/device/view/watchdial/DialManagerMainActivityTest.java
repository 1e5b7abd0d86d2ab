package com.pelrorex.device.view.watchdial;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Watch faces: the dial page, opened from the Flutter device page, lists the cloud's dials and marks the one the watch wears. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialManagerMainActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theCloudsDialsAreListedWithTheWatchsDialInUse() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:11", "WA1000792");
        // the dials the cloud publishes for this watch model
        program.cloud.store().catalogs.put("materials/AK-WA1/dialManage/dialManage", JsonParser.parseString(
                "[{\"resourceName\":\"Classic\",\"list\":["
                        + "{\"id\":\"f1\",\"fileName\":\"Ocean\",\"ext\":\"{\\\"dialId\\\":\\\"dial-ocean\\\"}\"},"
                        + "{\"id\":\"f2\",\"fileName\":\"Forest\",\"ext\":\"{\\\"dialId\\\":\\\"dial-forest\\\"}\"}]}]"));
        // the watch has Ocean installed (version 1.0) and wears it
        watch.answers.put(0x0501, data -> strings(WatchStandIn.payload(0x0501, 0, 0), "dial-ocean", "1.0"));
        watch.answers.put(0x0500, data -> strings(WatchStandIn.payload(0x0500), "dial-ocean"));
        program.linkWatch(watch);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.DialManagementPage\",\"page_params\":\"" + watch.serial + "\"}");
        assertEquals(DialManagerMainActivity.class.getName(), started.getComponent().getClassName());
        DialManagerMainActivity dials = Robolectric.buildActivity(DialManagerMainActivity.class, started).setup().get();
        RecyclerView list = dials.findViewById(R.id.rlv_dial_market);
        SignedInProgram.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("Classic", ((TextView) list.getChildAt(0).findViewById(R.id.tv_header)).getText().toString());
        assertEquals("Ocean", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.view_used_tag).getVisibility());
        assertEquals("Forest", ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.view_used_tag).getVisibility());
    }

    @Test
    public void aGroupWithoutDialsIsListedByItsHeader() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:11", "WA1000792");
        program.cloud.store().catalogs.put("materials/AK-WA1/dialManage/dialManage", JsonParser.parseString("[{\"resourceName\":\"New\"}]"));
        watch.answers.put(0x0501, data -> strings(WatchStandIn.payload(0x0501, 0, 0), "dial-ocean", "1.0"));
        watch.answers.put(0x0500, data -> strings(WatchStandIn.payload(0x0500), "dial-ocean"));
        program.linkWatch(watch);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.DialManagementPage\",\"page_params\":\"" + watch.serial + "\"}");
        DialManagerMainActivity dials = Robolectric.buildActivity(DialManagerMainActivity.class, started).setup().get();
        RecyclerView list = dials.findViewById(R.id.rlv_dial_market);
        SignedInProgram.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /** An answer payload followed by length-prefixed strings. */
    private static byte[] strings(byte[] head, String... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, head.length);
        for (String value : values) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }
}
