package com.pelrorex.device.view.watchdial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.btprotocol.util.BytesFormatUtil;
import com.videogo.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * A face picked in the dial list is made the watch's face: downloaded from the cloud and sent to the
 * watch over Bluetooth in the ranges it asks for, or, where the watch has 4G, fetched by the watch itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialDetailsAndEditActivityTest {
    private SignedInProgram program;

    /** The last tap's time is a static that an earlier method left at its own clock (Robolectric's clock starts anew each method). */
    @Before
    public void freshTaps() throws Exception {
        Field lastClick = Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void aPickedFaceIsDownloadedSentWholeToTheWatchAndWorn() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:61", "WA1000961");
        byte[] face = new byte[2500];
        new Random(7).nextBytes(face);
        // no face installed; idle; download over Bluetooth; the watch takes the file and the face
        watch.answers.put(0x4121, data -> WatchStandIn.payload(0x4121, 0));
        watch.answers.put(0x4123, data -> WatchStandIn.payload(0x4123, 0));
        DialDetailsAndEditActivity details = tapFace(watch, face, "f1", "Ocean", "dial-ocean", "", 1);
        SignedInProgram.await(() -> !watch.receivedWith(0x4121).isEmpty());
        // the watch asks for the file in 1 KB ranges and takes each range's CRC check
        for (int start = 0, asked = 1; start < face.length; start += 1024, asked++) {
            byte[] range = new byte[8];
            System.arraycopy(BytesFormatUtil.integerTo4Bytes(start), 0, range, 0, 4);
            System.arraycopy(BytesFormatUtil.integerTo4Bytes(1024), 0, range, 4, 4);
            watch.request(concat(WatchStandIn.payload(0x4122), range));
            int checks = asked;
            SignedInProgram.await(() -> watch.receivedWith(0x4123).size() == checks);
        }
        watch.request(WatchStandIn.payload(0x4124, 0));
        TextView button = details.getViewBinding().btnEditBig.findViewById(R.id.tv_text);
        SignedInProgram.await(() -> details.getString(R.string.dial_state_in_use).contentEquals(button.getText()));

        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        List<byte[]> parts = watch.receivedWith(0x4122);
        for (byte[] part : parts) {
            sent.write(part, 2, part.length - 2);
        }
        assertArrayEquals(face, sent.toByteArray());
        byte[] notify = watch.receivedWith(0x4121).get(0);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(face);
        int md5At = 2 + 2 + notify[3];
        assertArrayEquals(md5, Arrays.copyOfRange(notify, md5At + 2, md5At + 2 + md5.length));
        assertEquals("dial-ocean", new String(watch.receivedWith(0x0503).get(0), 3, 10));
    }

    @Test
    public void aWatchWith4GFetchesThePickedFaceItselfAndWearsIt() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:62", "WA1000962");
        byte[] face = new byte[2500];
        new Random(8).nextBytes(face);
        // no face installed; idle; the watch downloads over its own 4G, takes the command and the face
        watch.answers.put(0x0508, data -> WatchStandIn.payload(0x0508, 0));
        DialDetailsAndEditActivity details = tapFace(watch, face, "f2", "Forest", "dial-forest", ",\"sizeByte\":2500", 2);
        SignedInProgram.await(() -> !watch.receivedWith(0x0508).isEmpty());

        byte[] fetched = watch.downloadFace(watch.receivedWith(0x0508).get(0));
        TextView button = details.getViewBinding().btnEditBig.findViewById(R.id.tv_text);
        SignedInProgram.await(() -> details.getString(R.string.dial_state_in_use).contentEquals(button.getText()));
        assertArrayEquals(face, fetched);
        assertTrue(watch.receivedWith(0x4121).isEmpty());
        assertEquals("dial-forest", new String(watch.receivedWith(0x0503).get(0), 3, 11));
    }

    /**
     * Offers the face in the cloud's catalogue, links the watch (no face installed, idle, the given download method,
     * taking the face once sent), opens the dial list as the Flutter device page does and taps the face on its page.
     */
    private DialDetailsAndEditActivity tapFace(WatchStandIn watch, byte[] face, String id, String name, String dialId,
                                               String more, int method) throws Exception {
        String url = program.cloud.address() + program.cloud.store().saveFile(dialId + ".bin", face);
        String sha256 = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(face)));
        program.cloud.store().catalogs.put("materials/AK-WA1/dialManage/dialManage", JsonParser.parseString(
                "[{\"resourceName\":\"Classic\",\"list\":[{\"id\":\"" + id + "\",\"fileName\":\"" + name + "\",\"url\":\"" + url
                        + "\",\"digest\":\"" + sha256 + "\"" + more + ",\"ext\":\"{\\\"dialId\\\":\\\"" + dialId + "\\\",\\\"version\\\":\\\"1.0\\\"}\"}]}]"));
        watch.answers.put(0x0501, data -> WatchStandIn.payload(0x0501, 0, 0));
        watch.answers.put(0x0500, data -> WatchStandIn.payload(0x0500));
        watch.answers.put(0x0506, data -> WatchStandIn.payload(0x0506, 1, 0));
        watch.answers.put(0x0507, data -> WatchStandIn.payload(0x0507, method));
        watch.answers.put(0x0503, data -> WatchStandIn.payload(0x0503, 0));
        program.linkWatch(watch);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.DialManagementPage\",\"page_params\":\"" + watch.serial + "\"}");
        DialManagerMainActivity dials = Robolectric.buildActivity(DialManagerMainActivity.class, started).setup().get();
        RecyclerView list = dials.findViewById(R.id.rlv_dial_market);
        SignedInProgram.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(1).performClick();
        DialDetailsAndEditActivity details = Robolectric.buildActivity(DialDetailsAndEditActivity.class, shadowOf(dials).getNextStartedActivity()).setup().get();
        SignedInProgram.await(() -> !watch.receivedWith(0x0506).isEmpty());

        // the user reads the page a while before the tap: a fresh host's clock stands near 0, where
        // Utils.isFastClick would take the first tap for a second one within 500 ms and drop it
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        details.getViewBinding().btnEditBig.performClick();
        return details;
    }

    private static byte[] concat(byte[] head, byte[] tail) {
        byte[] all = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }
}
