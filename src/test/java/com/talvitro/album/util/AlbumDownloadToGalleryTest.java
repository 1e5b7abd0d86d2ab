package com.talvitro.album.util;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.akdown.download.VideoDownloadFlowCallback;
import com.videogo.data.DataTestSupport;
import com.videogo.model.v3.talvitro.DownAlbumMediaInfo;
import com.videogo.model.v3.talvitro.OperateRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A cloud video of the album saved to the phone's gallery, started as the video page starts it
 * (MediaEditManager.startDownloadVideo, not for the AI cut): the cloud names the clip's part, the
 * phone fetches it, joins it and copies it to the gallery's DCIM.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AlbumDownloadToGalleryTest {

    @Test
    public void aCloudVideoIsFetchedAndSavedToTheGallery() throws Exception {
        CloudApiServer cloud = DataTestSupport.startProgram();
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        byte[] clip = new byte[80_000];
        new java.util.Random(11).nextBytes(clip);
        JsonObject part = new JsonObject();
        part.addProperty("fileId", "disk-11");
        part.addProperty("duration", 10);
        part.addProperty("fileSize", clip.length);
        part.addProperty("downloadUrl", cloud.address() + cloud.store().saveFile("disk-11.mp4", clip));
        JsonObject stored = new JsonObject();
        stored.addProperty("fileId", "disk-11");
        stored.addProperty("userId", account.userId);
        stored.add("highRes", part);
        cloud.store().diskFiles.add(stored);

        DownAlbumMediaInfo media = new DownAlbumMediaInfo();
        media.setFileId("disk-11");
        media.setSource(3);
        media.setName("clip_0011.mp4");
        media.setDuration(10f);
        OperateRecordInfo record = new OperateRecordInfo("3_clip_0011.mp4", 0, 10_000, 0, 0, 3);
        AtomicInteger result = new AtomicInteger(-1);
        MediaEditManager.INSTANCE.startDownloadVideo(app, "BC1234567", media, record, false, new VideoDownloadFlowCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSuccess(String filePath) {
                result.set(0);
            }

            @Override
            public void onFailed(int code) {
                result.set(code);
            }

            @Override
            public void onHandle(int code) {
            }
        }, false);
        await(() -> result.get() >= 0);

        assertEquals(0, result.get());
        ContentResolver gallery = app.getContentResolver();
        Uri saved;
        try (Cursor found = gallery.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                new String[]{"clip_0011.mp4", "DCIM"}, null)) {
            assertEquals(1, found.getCount());
            found.moveToFirst();
            saved = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, found.getLong(0));
        }
        try (InputStream in = gallery.openInputStream(saved)) {
            assertArrayEquals(clip, in.readAllBytes());
        }
    }
}
