package com.pelrorex.device.view.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.device.service.MusicTransferService;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/** Music to the watch: a song picked on the scan screen is offered to the watch, which takes it range by range and is told the batch's result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicTransferTest {
    private static File song;
    private SignedInProgram program;
    private WatchStandIn watch;

    /** The phone's media store with one song of 3 min 35 s. */
    public static class PhoneMusic extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor songs = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                    MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.TITLE,
                    MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Files.FileColumns.SIZE});
            songs.addRow(new Object[]{"audio/mpeg", "river.mp3", 215000L, song.getPath(), "River", "Ann", song.length()});
            return songs;
        }
    }

    @After
    public void stop() {
        program.stop();
    }

    /** The transfer screen after the song was picked on the scan screen (as the music page opens it), its service started; the watch answers the offer with this result. */
    private MusicFileTransferActivity transfer(String address, String serial, int offerResult) throws Exception {
        program = SignedInProgram.start();
        song = new File(program.app.getCacheDir(), "river.mp3");
        Files.write(song.toPath(), "ID3 a song".getBytes(StandardCharsets.UTF_8));
        Robolectric.setupContentProvider(PhoneMusic.class, MediaStore.AUTHORITY);
        watch = program.boundWatch(address, serial);
        watch.answers.put(0x1504, in -> WatchStandIn.payload(0x1504, offerResult));
        program.linkWatch(watch);
        HealthDeviceInfo info = new HealthDeviceInfo();
        info.setDeviceSerial(watch.serial);
        info.setBleAddress(watch.device.getAddress());
        MusicFileScanActivity scan = Robolectric.buildActivity(MusicFileScanActivity.class,
                new Intent(program.app, MusicFileScanActivity.class).putExtra("intent_device", info)).setup().get();
        RecyclerView list = scan.findViewById(R.id.recycler_view_scan_music);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        scan.findViewById(R.id.ll_music_transfer).performClick();
        MusicFileTransferActivity transfer = Robolectric.buildActivity(MusicFileTransferActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        Intent service = shadowOf(program.app).getNextStartedService();
        assertEquals(MusicTransferService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MusicTransferService.class, service).create().startCommand(0, 1);
        return transfer;
    }

    @Test
    public void aPickedSongIsOfferedToTheWatchAndTheResultReported() throws Exception {
        MusicFileTransferActivity transfer = transfer("00:11:22:33:55:31", "WA1000931", 0);

        SignedInProgram.await(() -> !watch.receivedWith(0x1504).isEmpty());
        byte[] offer = watch.receivedWith(0x1504).get(0);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(song.toPath()));
        String sent = new String(offer, StandardCharsets.ISO_8859_1);
        assertTrue(sent.contains("\u0001\u0009river.mp3\u0002\u0005River\u0003\u0003Ann\u0004\u0010"
                + new String(md5, StandardCharsets.ISO_8859_1)));
        // the watch took the offer and asks for the song by ranges (0x0300: offset, length, data type 4,
        // the file's id); the last one runs past the end of the file
        byte[] id = "river.mp3".getBytes(StandardCharsets.UTF_8);
        watch.request(range(0, 4, id));
        watch.request(range(4, 100, id));
        SignedInProgram.await(() -> watch.receivedWith(0x0300).size() == 2);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (byte[] answer : watch.receivedWith(0x0300)) {
            got.write(answer, 2, answer.length - 2);
        }
        assertArrayEquals(Files.readAllBytes(song.toPath()), got.toByteArray());
        // the watch has the whole file and checked it (result 0, data type 4, the file's id)
        byte[] done = new byte[5 + id.length];
        System.arraycopy(WatchStandIn.payload(0x0303, 0, 4, id.length), 0, done, 0, 5);
        System.arraycopy(id, 0, done, 5, id.length);
        watch.request(done);

        SignedInProgram.await(() -> !watch.receivedWith(0x1507).isEmpty());
        assertArrayEquals(WatchStandIn.payload(0x1507, 1, 0, 0, 0, 1, 0, 0, 0), watch.receivedWith(0x1507).get(0));
        SignedInProgram.await(transfer::isFinishing);
    }

    /** The watch's request for a range of the file with this id. */
    private static byte[] range(int offset, int length, byte[] id) {
        ByteBuffer request = ByteBuffer.allocate(12 + id.length).order(ByteOrder.LITTLE_ENDIAN);
        request.putShort((short) 0x0300).putInt(offset).putInt(length).put((byte) 4).put((byte) id.length).put(id);
        return request.array();
    }

    /** The watch's storage is full (its answer 2): the batch ends, the watch is told none arrived, the screen says so. */
    @Test
    public void aWatchWithFullStorageEndsTheBatch() throws Exception {
        MusicFileTransferActivity transfer = transfer("00:11:22:33:55:32", "WA1000932", 2);

        SignedInProgram.await(() -> !watch.receivedWith(0x1507).isEmpty());
        assertArrayEquals(WatchStandIn.payload(0x1507, 1, 0, 0, 0, 0, 0, 0, 0), watch.receivedWith(0x1507).get(0));
        SignedInProgram.await(() -> ShadowDialog.getLatestDialog() instanceof EZDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(transfer.getString(R.string.title_storage_not_enough_in_device),
                ((EZDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());
    }
}
