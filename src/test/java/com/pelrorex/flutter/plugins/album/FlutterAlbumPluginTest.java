package com.pelrorex.flutter.plugins.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.talvitro.album.AlbumDetailsActivityTest;
import com.videogo.akdown.util.AKMediaStoreUtil;
import com.videogo.util.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Dart deletes the phone's album files on "album_channel" of the program's Flutter host. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlutterAlbumPluginTest {

    /** The gallery's photo IMG_0300.jpg in DCIM itself, saved by another app, deleted through the same confirm. */
    public static class OthersPhotoInDcim extends AlbumDetailsActivityTest.OthersPhoto {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (Arrays.asList("IMG_0300.jpg", "DCIM/").containsAll(Arrays.asList(args))) {
                cursor.addRow(Arrays.stream(projection).map(column -> column.isEmpty() ? 300L : "DCIM/").toArray());
            }
            return cursor;
        }
    }

    @Test
    public void aDeleteTheUserCancelsAtTheSystemConfirmAnswersDartFalse() throws Exception {
        Application app = FlutterChannelSupport.startProgram();
        OblatixFlutterWithEngineGroupActivity host = FlutterChannelSupport.openHostActivity("/sport");
        Robolectric.setupContentProvider(OthersPhotoInDcim.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true); // the user has agreed to the privacy policy
        Map<String, Object> photo = new HashMap<>();
        photo.put("name", "IMG_0300.jpg");
        photo.put("type", 1);
        Map<String, Object> delete = new HashMap<>();
        delete.put("fileInfos", Collections.singletonList(photo));

        FlutterChannelSupport.Reply reply = FlutterChannelSupport.send(
                FlutterChannelSupport.dart(host.getFlutterEngine(), "album_channel"), "deleteLocalAssets", delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AKMediaStoreUtil.REQUEST_CODE_DELETE_FILES, shadowOf(host).getLastIntentSenderRequest().requestCode);
        shadowOf(host).callOnActivityResult(AKMediaStoreUtil.REQUEST_CODE_DELETE_FILES, Activity.RESULT_CANCELED, null);

        assertEquals(false, reply.await());
    }
}
