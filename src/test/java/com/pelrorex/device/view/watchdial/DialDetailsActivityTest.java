package com.pelrorex.device.view.watchdial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.http.bean.v3.health.DialGroupInfo;
import com.videogo.widget.RoundRectLoadingProgressButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/** A watch face picked by its install button in the dial list is downloaded, checked and announced to the watch (0x0504). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialDetailsActivityTest {
    private SignedInProgram program;
    private WatchStandIn watch;

    @After
    public void stop() {
        program.stop();
    }

    /** The details screen as the dial list's install button opens it, for a watch that answers the announcement with the given result. */
    private DialDetailsActivity openFromInstallButton(int watchResult) throws Exception {
        program = SignedInProgram.start();
        watch = program.boundWatch("00:11:22:33:55:41", "WA1000941");
        watch.answers.put(0x0504, data -> WatchStandIn.payload(0x0504, watchResult));
        program.linkWatch(watch);
        byte[] face = "ocean watch face".getBytes(StandardCharsets.UTF_8);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(face);
        DialGroupInfo.DialInfo dial = new DialGroupInfo.DialInfo();
        dial.dialId = "dial-ocean";
        dial.dialName = "Ocean";
        dial.remoteVersion = "2.0";
        dial.dialUrl = program.cloud.address() + program.cloud.store().saveFile("dial-ocean.bin", face);
        dial.md5 = String.format("%032x", new BigInteger(1, md5));
        dial.dialSize = face.length;
        dial.imgUrlObj = new DialGroupInfo.ImgUrl();

        // as the dial list's install button opens it
        Intent intent = new Intent(program.app, DialDetailsActivity.class)
                .putExtra("intent_data", dial)
                .putExtra("intent_type", true)
                .putExtra("intent_sub_data", watch.serial);
        return Robolectric.buildActivity(DialDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void anInstalledWatchFaceIsDownloadedAndAnnouncedToTheWatch() throws Exception {
        DialDetailsActivity details = openFromInstallButton(0);
        byte[] face = "ocean watch face".getBytes(StandardCharsets.UTF_8);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(face);

        RoundRectLoadingProgressButton edit = details.findViewById(com.pelrorex.device.R.id.btn_edit);
        SignedInProgram.await(() -> edit.state == RoundRectLoadingProgressButton.STATE_PROGRESSING);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(new byte[] {0x04, 0x05, 1, 10});
        expected.write("dial-ocean".getBytes(StandardCharsets.UTF_8));
        expected.write(new byte[] {2, 3, '2', '.', '0', 3, 16});
        expected.write(md5);
        expected.write(4);
        byte[] sent = watch.receivedWith(0x0504).get(0);
        assertArrayEquals(expected.toByteArray(), Arrays.copyOf(sent, expected.size()));
        assertEquals(face.length, sent[expected.size() + 1] & 0xFF);
    }

    /** A watch that answers the announcement with 2: the screen is free again and back leaves it. */
    @Test
    public void aWatchAnsweringTwoLeavesTheScreenFreeAgain() throws Exception {
        DialDetailsActivity details = openFromInstallButton(2);

        RoundRectLoadingProgressButton edit = details.findViewById(com.pelrorex.device.R.id.btn_edit);
        SignedInProgram.await(() -> !watch.receivedWith(0x0504).isEmpty() && edit.state == RoundRectLoadingProgressButton.STATE_ENABLE);
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }
}
