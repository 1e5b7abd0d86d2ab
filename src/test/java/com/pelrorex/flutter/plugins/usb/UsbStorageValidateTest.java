package com.pelrorex.flutter.plugins.usb;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * Dart checks the drive that the user granted for the camera's SD card over USB: a card that
 * describes itself is accepted with its kind and id; a drive without the description, or an old
 * card's plain serial, is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UsbStorageValidateTest {
    private static final String AUTHORITY = "test.usb.documents";
    private static final String ROOT = "1234-ABCD:";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static File drive;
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
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/album"), UsbBusinessPlugin.CHANNEL_NAME);
    }

    private Map<?, ?> validate() throws InterruptedException {
        String tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, ROOT).toString();
        return (Map<?, ?>) FlutterChannelSupport.call(dart, "usb.validatePath", Collections.singletonMap("path", tree));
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
}
