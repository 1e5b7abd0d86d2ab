package com.pelrorex.btbusiness.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.ContactsContract;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.device.util.ContactFileGenerationUtilTest;
import com.videogo.util.HealthVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * A file goes to the watch in the ranges the watch asks for, each checked by its CRC: the phone book
 * that the watch asks the link service for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploadToWatchTest {

    @Test
    public void thePhoneBookTheWatchAsksForIsSentInTheRangeItRequests() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        shadowOf(program.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ContactFileGenerationUtilTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        WatchStandIn watch = program.boundWatch("00:11:22:33:66:21", "WA1000921");
        // the file notice is taken (0), each range's CRC is right (0)
        watch.answers.put(0x4151, data -> WatchStandIn.payload(0x4151, 0));
        watch.answers.put(0x4153, data -> WatchStandIn.payload(0x4153, 0));
        program.linkWatch(watch);
        // the user has the watch's phone-book sync on (switch 2)
        HealthVariable.setSwitch(watch.serial, 2, 1);

        watch.request(WatchStandIn.payload(0x4150));
        SignedInProgram.await(() -> !watch.receivedWith(0x4151).isEmpty());
        // authorised: the app may read the contacts
        assertArrayEquals(WatchStandIn.payload(0x4150, 0), watch.receivedWith(0x4150).get(0));

        // the watch asks for up to 4096 bytes from offset 0
        watch.request(WatchStandIn.payload(0x4152, 0, 0, 0, 0, 0x00, 0x10, 0, 0));
        SignedInProgram.await(() -> !watch.receivedWith(0x4153).isEmpty());
        byte[] sent = watch.receivedWith(0x4152).get(0);
        byte[] data = Arrays.copyOfRange(sent, 2, sent.length);
        assertEquals("{\"#\":[{\"n\":\"110\",\"p\":[\"10\"]},{\"n\":\"Ωmega\",\"p\":[\"16\"]}],"
                + "\"A\":[{\"n\":\"Ann\",\"p\":[\"13800001111\",\"0215555\"]}],"
                + "\"B\":[{\"n\":\"Bob\",\"p\":[\"12\"]},{\"n\":\"Bud\",\"p\":[\"13\"]}],"
                + "\"Z\":[{\"n\":\"张伟\",\"p\":[\"15\"]}]}", new String(data, StandardCharsets.UTF_8));
        CRC32 crc = new CRC32();
        crc.update(data);
        long checked = 0;
        byte[] crcRequest = watch.receivedWith(0x4153).get(0);
        for (int i = 5; i >= 2; i--) {
            checked = checked << 8 | (crcRequest[i] & 0xFF);
        }
        assertEquals(crc.getValue(), checked);
    }
}
