package com.pelrorex.flutter.plugins.usb;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.videogo.util.GlobalVariable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart checks the drive that the user granted for the camera's SD card over USB: a card that
 * describes itself is accepted with its kind and id; a drive without the description, or an old
 * card's plain serial, is refused. A high-resolution video on the drive is downloaded to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UsbStorageValidateTest {
    private static final String AUTHORITY = "test.usb.documents";
    private static final String ROOT = "1234-ABCD:";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static File drive;
    private FlutterEngine host;
    private MethodChannel dart;

    /** The system's documents provider for the attached drive: document ids are ROOT + the path on it. */
    public static class UsbDrive extends ReadOnlyProviderStandIn {
        private static File fileOf(String docId) {
            String path = docId.substring(ROOT.length());
            return path.isEmpty() ? drive : new File(drive, path);
        }

        private static void addRow(MatrixCursor cursor, String docId, File file, String[] projection) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                switch (column) {
                    case DocumentsContract.Document.COLUMN_DOCUMENT_ID:
                        row.add(docId);
                        break;
                    case DocumentsContract.Document.COLUMN_DISPLAY_NAME:
                        row.add(file.getName());
                        break;
                    case DocumentsContract.Document.COLUMN_SIZE:
                        row.add(file.length());
                        break;
                    default:
                        row.add(file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream");
                }
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String docId = DocumentsContract.getDocumentId(uri);
            File file = fileOf(docId);
            if (!file.exists()) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("children")) {
                String prefix = docId.endsWith(":") ? docId : docId + "/";
                for (File child : file.listFiles()) {
                    addRow(cursor, prefix + child.getName(), child, projection);
                }
            } else {
                addRow(cursor, docId, file, projection);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(fileOf(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Before
    public void openHost() throws Exception {
        drive = folder.newFolder("drive");
        FlutterChannelSupport.startProgram();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true); // the user has agreed to the privacy policy
        Robolectric.setupContentProvider(UsbDrive.class, AUTHORITY);
        host = FlutterChannelSupport.openHost("/album");
        dart = FlutterChannelSupport.dart(host, UsbBusinessPlugin.CHANNEL_NAME);
    }

    private static String tree() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT).toString();
    }

    private Map<?, ?> validate() throws InterruptedException {
        return (Map<?, ?>) FlutterChannelSupport.call(dart, "usb.validatePath", Collections.singletonMap("path", tree()));
    }

    @Test
    public void aCardThatDescribesItselfIsAccepted() throws Exception {
        Files.write(new File(drive, "device_info").toPath(),
                "{\"devtype\":\"SD_CARD\",\"uuid\":\"card-42\",\"hosts\":[],\"version\":\"2\",}".getBytes("UTF-8"));

        Map<?, ?> result = validate();

        assertEquals(true, result.get("isValid"));
        assertEquals("SD_CARD", result.get("deviceType"));
        assertEquals("card-42", result.get("uuid"));
        assertEquals("device_info", result.get("infoFileName"));
    }

    @Test
    public void aDriveWithoutTheDescriptionOrWithAnOldCardsSerialIsRefused() throws Exception {
        Map<?, ?> other = validate();
        assertEquals(false, other.get("isValid"));
        assertEquals(3, other.get("code"));

        Files.write(new File(drive, "dev_info").toPath(), "BC1234567".getBytes("UTF-8"));
        Map<?, ?> old = validate();
        assertEquals(false, old.get("isValid"));
        assertEquals(true, old.get("isLegacyVersion"));
        assertEquals("BC1234567", old.get("uuid"));
    }

    /** Dart's wired download of this video's one shard on the drive, at /DCIM/ with its name. */
    private Object downloadHighRes(String fileName, int size) throws InterruptedException {
        Map<String, Object> shard = new HashMap<>();
        shard.put("path", "/DCIM/" + fileName);
        shard.put("size", size);
        Map<String, Object> args = new HashMap<>();
        args.put("serial", "BC1234567");
        args.put("fileName", fileName);
        args.put("path", tree());
        args.put("highResVideos", Collections.singletonList(shard));
        args.put("durationMs", 10_000);
        return FlutterChannelSupport.call(dart, "usb.downloadHighRes", args);
    }

    /** The download's result that Dart hears on the album's notify channel. */
    private static Map<?, ?> awaitResult(List<Object> album, String fileName) throws InterruptedException {
        Map<?, ?>[] heard = new Map<?, ?>[1];
        await(() -> {
            synchronized (album) {
                for (Object event : album) {
                    Map<?, ?> message = (Map<?, ?>) event;
                    if ("AKTAlbumDownloadResultMessage".equals(message.get("messageName")) && fileName.equals(message.get("fileName"))) {
                        heard[0] = message;
                    }
                }
            }
            return heard[0] != null;
        });
        return heard[0];
    }

    @Test
    public void aHighResolutionVideoOnTheDriveIsDownloadedToTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<Object> album = FlutterChannelSupport.listen(host.getDartExecutor().getDartMessenger(), "ez_talvitro/album_notify");
        byte[] video = new byte[50_000];
        new java.util.Random(5).nextBytes(video);
        new File(drive, "DCIM").mkdir();
        Files.write(new File(drive, "DCIM/hr_0005.mp4").toPath(), video);

        assertEquals(true, downloadHighRes("hr_0005.mp4", video.length));
        assertEquals(0, awaitResult(album, "hr_0005.mp4").get("resultCode"));
        try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?",
                new String[]{"hr_0005%"}, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.getLong(0));
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
                assertArrayEquals(video, in.readAllBytes());
            }
        }
    }

    /** A video whose shard is not on the drive fails, and Dart's list of downloads shows it failed (to retry). */
    @Test
    public void aVideoNotOnTheDriveFailsAndStaysInDartsDownloadList() throws Exception {
        List<Object> album = FlutterChannelSupport.listen(host.getDartExecutor().getDartMessenger(), "ez_talvitro/album_notify");

        assertEquals(true, downloadHighRes("hr_0006.mp4", 50_000));
        assertEquals(3, awaitResult(album, "hr_0006.mp4").get("resultCode"));
        Map<?, ?> list = (Map<?, ?>) FlutterChannelSupport.call(FlutterChannelSupport.dart(host, "album_channel"),
                "getDownloadTaskList", Collections.singletonMap("deviceSerial", "BC1234567"));
        Map<?, ?> failed = null;
        for (Object task : (List<?>) list.get("downloadTaskList")) {
            if ("hr_0006.mp4".equals(((Map<?, ?>) task).get("fileName"))) {
                failed = (Map<?, ?>) task;
            }
        }
        assertEquals(3, failed.get("status"));
        assertEquals(0, failed.get("source"));
    }
}
