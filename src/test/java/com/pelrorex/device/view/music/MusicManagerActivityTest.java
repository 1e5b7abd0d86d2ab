package com.pelrorex.device.view.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The watch's music page lists the songs the watch keeps; the delete page removes the picked ones from the watch and from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicManagerActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theWatchsSongsAreListedAndAPickedOneDeleted() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:35", "WA1000935");
        // two songs, each its file name, title and artist (the order the transfer offers them in)
        ByteArrayOutputStream songs = new ByteArrayOutputStream();
        songs.write(WatchStandIn.payload(0x1501, 2, 0), 0, 4);
        for (String text : new String[] {"river.mp3", "River", "Ann", "sea.mp3", "Sea", "Bo"}) {
            byte[] value = text.getBytes(StandardCharsets.UTF_8);
            songs.write(value.length);
            songs.write(value, 0, value.length);
        }
        watch.answers.put(0x1501, in -> songs.toByteArray());
        watch.answers.put(0x1502, in -> WatchStandIn.payload(0x1502, 0));
        program.linkWatch(watch);
        // as the watch's home opens it
        HealthDeviceInfo info = new HealthDeviceInfo();
        info.setDeviceSerial(watch.serial);
        info.setBleAddress(watch.device.getAddress());
        MusicManagerActivity manager = Robolectric.buildActivity(MusicManagerActivity.class,
                new Intent(program.app, MusicManagerActivity.class).putExtra("intent_device", info)).setup().get();

        RecyclerView list = manager.findViewById(R.id.recycler_view_device_music);
        SignedInProgram.await(() -> manager.findViewById(R.id.tv_device_music_amount).getVisibility() == View.VISIBLE);
        assertEquals("River", title(list, 0));
        assertEquals("Sea", title(list, 1));

        manager.findViewById(R.id.iv_device_music_delete).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(manager).getNextStartedActivityForResult();
        MusicFileDeleteActivity delete = Robolectric.buildActivity(MusicFileDeleteActivity.class, asked.intent).setup().get();
        RecyclerView picks = delete.findViewById(R.id.recycler_view_device_music);
        picks.measure(0, 0);
        picks.layout(0, 0, 1000, 2000);
        picks.getChildAt(0).performClick();
        assertTrue(delete.findViewById(R.id.btn_delete).isEnabled());
        delete.findViewById(R.id.btn_delete).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();

        SignedInProgram.await(delete::isFinishing);
        byte[] id = "river.mp3".getBytes(StandardCharsets.UTF_8);
        byte[] sent = new byte[5 + id.length];
        System.arraycopy(WatchStandIn.payload(0x1502, 1, 0, id.length), 0, sent, 0, 5);
        System.arraycopy(id, 0, sent, 5, id.length);
        assertArrayEquals(sent, watch.receivedWith(0x1502).get(0));
        shadowOf(manager).receiveResult(asked.intent, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sea", title(list, 0));
    }

    private static String title(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }
}
