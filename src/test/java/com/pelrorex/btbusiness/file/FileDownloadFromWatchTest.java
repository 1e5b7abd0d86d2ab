package com.pelrorex.btbusiness.file;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.device.debug.WatchDeviceDebugActivity;
import com.videogo.util.FilePathUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * A file comes from the watch in ranges of up to 10 KB, each checked by the CRC the watch sends after it,
 * and the whole by its MD5: the log file that the watch's debug screen pulls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloadFromWatchTest {

    private static byte[] concat(byte[] first, byte[]... more) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(first, 0, first.length);
        for (byte[] bytes : more) {
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    private static byte[] tlv(int type, byte[] value) {
        return concat(new byte[] {(byte) type, (byte) value.length}, value);
    }

    private static byte[] fourBytes(long value) {
        return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    private static long fourBytesAt(byte[] bytes, int index) {
        long value = 0;
        for (int i = index + 3; i >= index; i--) {
            value = value << 8 | (bytes[i] & 0xFF);
        }
        return value;
    }

    private static Set<?> getQuietly(Field field, Object owner) {
        try {
            return (Set<?>) field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theWatchsLogFileIsPulledInTheRangeAskedForAndChecked() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:66:31", "WA1000931");
        // short enough for one frame: one range, shorter than the 10 KB asked for
        byte[] log = new byte[160];
        for (int i = 0; i < log.length; i++) {
            log[i] = (byte) (i * 7 + i / 256);
        }
        String fileId = "watch-" + System.nanoTime() + ".log";
        byte[] name = fileId.getBytes(StandardCharsets.UTF_8);
        // the watch lists one log file, then sends each range asked for (offset and length, low byte first)
        watch.answers.put(0x4610, data -> concat(WatchStandIn.payload(0x4610, 1, 0), new byte[] {(byte) name.length}, name));
        watch.answers.put(0x4612, data -> {
            int start = (int) fourBytesAt(data, 0);
            int end = (int) Math.min(log.length, start + fourBytesAt(data, 4));
            return concat(WatchStandIn.payload(0x4612), Arrays.copyOfRange(log, start, end));
        });
        program.linkWatch(watch);

        WatchDeviceDebugActivity screen = Robolectric.buildActivity(WatchDeviceDebugActivity.class,
                new Intent(program.app, WatchDeviceDebugActivity.class).putExtra("intent_data", watch.serial)).setup().get();
        screen.findViewById(R.id.btn_start_pull_log_file).performClick();
        // the screen has taken the listing (it ignores a file offered before that)
        Field listed = WatchDeviceDebugActivity.class.getDeclaredField("mLogFileList");
        listed.setAccessible(true);
        SignedInProgram.await(() -> !watch.receivedWith(0x4610).isEmpty() && !getQuietly(listed, screen).isEmpty());
        // the watch offers the file, its MD5 and its length
        watch.request(concat(WatchStandIn.payload(0x4611), tlv(1, name),
                tlv(2, MessageDigest.getInstance("MD5").digest(log)), tlv(3, fourBytes(log.length))));

        SignedInProgram.await(() -> !watch.receivedWith(0x4612).isEmpty());
        // 10240 bytes from offset 0 of this file
        assertArrayEquals(concat(WatchStandIn.payload(0x4612, 0, 0, 0, 0, 0x00, 0x28, 0, 0), tlv(1, name)),
                watch.receivedWith(0x4612).get(0));
        CRC32 crc = new CRC32();
        crc.update(log);
        // sent once the watch has answered the range (it answers while it holds itself)
        synchronized (watch) {
            watch.request(concat(WatchStandIn.payload(0x4613), fourBytes(crc.getValue())));
        }

        SignedInProgram.await(() -> !watch.receivedWith(0x4614).isEmpty());
        // the range's CRC is confirmed (0), and so is the whole file's MD5 (0)
        assertArrayEquals(WatchStandIn.payload(0x4613, 0), watch.receivedWith(0x4613).get(0));
        assertArrayEquals(WatchStandIn.payload(0x4614, 0), watch.receivedWith(0x4614).get(0));
        assertArrayEquals(log, Files.readAllBytes(Paths.get(FilePathUtil.getDevLogPath(fileId))));
        program.stop();
    }
}
