package com.veltatix.video.myvideo.util;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.pelrorex.flutter.plugins.editor.FlutterVideoEditorPlugin;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.myvideo.activity.DraftEditActivity;
import com.videogo.constant.FlutterPageCallback;
import com.videogo.data.DataTestSupport;
import com.videogo.externalstorage.ExternalStorageDeviceType;
import com.videogo.externalstorage.ExternalStoragePathStore;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import io.flutter.plugin.common.MethodChannel;

/**
 * A camera's clip picked in the program's Flutter album while the camera's SD card is linked over
 * USB (wired mode): the editing screen finds the clip on the card that the user granted for the
 * camera, copies it into the app's cache (UsbMaterialLocalizer) and makes the new project of the
 * copy, not of the camera's http address.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UsbMediaProjectTest {
    public static final String AUTHORITY = "test.usb.documents";
    public static final String ROOT = "1234-ABCD:";
    public static File card;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The system's documents provider for the card: document ids are ROOT + the path on it; it deletes a document when asked. */
    public static class SdCard extends ReadOnlyProviderStandIn {
        private static File fileOf(Uri uri) {
            return new File(card, DocumentsContract.getDocumentId(uri).substring(ROOT.length()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File file = fileOf(uri);
            if (!file.exists()) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean children = uri.getLastPathSegment().equals("children");
            for (File each : children ? file.listFiles() : new File[]{file}) {
                String docId = ROOT + card.toPath().relativize(each.toPath()).toString().replace('\\', '/');
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    row.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID.equals(column) ? docId
                            : DocumentsContract.Document.COLUMN_DISPLAY_NAME.equals(column) ? each.getName()
                            : DocumentsContract.Document.COLUMN_SIZE.equals(column) ? (Object) each.length()
                            : each.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "video/mp4");
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /** The delete that DocumentsContract.deleteDocument asks of the provider. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if ("android:deleteDocument".equals(method)) {
                fileOf(extras.getParcelable("uri", Uri.class)).delete();
            }
            return null;
        }
    }

    @Test
    public void aCameraClipOnTheLinkedCardIsCopiedAndTheNewProjectEditsTheCopy() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        card = folder.newFolder("card");
        File clip = new File(card, "DCIM/100/a.mp4");
        assertTrue(clip.getParentFile().mkdirs());
        byte[] video = "the camera's clip".getBytes(StandardCharsets.UTF_8);
        Files.write(clip.toPath(), video);
        Robolectric.setupContentProvider(SdCard.class, AUTHORITY);
        // the card the user granted for the camera, and the camera on the phone's USB port
        ExternalStoragePathStore.save(app, "K5SERIAL",
                DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT).toString(), ExternalStorageDeviceType.SD_CARD);
        UsbDevice camera = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2bdf, 0x0102, 0, 0, 0, "Talvitro",
                "Camera", "1.0", new UsbConfiguration[0], "K5SERIAL", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "K5SERIAL";
                    }
                });
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(camera, true);
        MethodChannel dart = FlutterChannelSupport.dart(
                FlutterChannelSupport.openHost("/album"), FlutterVideoEditorPlugin.CHANNEL_NAME);

        Map<?, ?> reply = (Map<?, ?>) FlutterChannelSupport.call(dart, "clip.createProject", args(
                "deviceSerial", "K5SERIAL",
                "mediaList", Arrays.asList(args("type", 0, "source", 0, "isCloud", false, "name", "a.mp4",
                        "url", "http://camera.local/DCIM/100/a.mp4", "urlUsb", "/DCIM/100/a.mp4",
                        "downloadMode", "wired", "duration", 3))));
        assertEquals(String.valueOf(reply), true, reply.get("success"));
        Intent started = null;
        for (Intent next; started == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null
                    && DraftEditActivity.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull(started);

        EditorEngine.getInstance().setCurrentTimeline(null);
        AtomicBoolean opened = new AtomicBoolean();
        FlutterPageCallback.setOnProjectPageOpened(() -> opened.set(true));
        Robolectric.buildActivity(DraftEditActivity.class, started).setup();
        await(opened::get);
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        File copy = new File(timeline.getVideoTrack(0).getVideoClip(0).getFilePath());
        assertEquals(new File(app.getCacheDir(), UsbMaterialLocalizer.cacheDirName()), copy.getParentFile());
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
