package com.talvitro.album.util;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.akdown.download.VideoDownloadFlowCallback;
import com.videogo.data.DataTestSupport;
import com.videogo.model.v3.talvitro.DownAlbumMediaInfo;
import com.videogo.model.v3.talvitro.OperateRecordInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;
import java.util.stream.Stream;

/**
 * A cloud video of the album saved to the phone's gallery, started as the video page starts it
 * (MediaEditManager.startDownloadVideo, not for the AI cut): the cloud names the clip's part, the
 * phone fetches it, joins it (exporting the join when the page turned or mirrored it) and copies it
 * to the gallery's DCIM.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = AlbumDownloadToGalleryTest.TurnedMuxer.class)
public class AlbumDownloadToGalleryTest {

    /** Robolectric's muxer, which writes a file's samples, also keeping the turn that the file is given for display. */
    @Implements(MediaMuxer.class)
    public static class TurnedMuxer extends ShadowMediaMuxer {
        static volatile int orientation;

        @Implementation
        protected static void nativeSetOrientationHint(long nativeObject, int degrees) {
            orientation = degrees;
        }
    }

    private Application app;
    private CloudApiServer cloud;
    private CloudStore.Account account;

    @Before
    public void signIn() throws Exception {
        cloud = DataTestSupport.startProgram();
        account = DataTestSupport.signIn(cloud);
        app = RuntimeEnvironment.getApplication();
        TurnedMuxer.orientation = -1;
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A 10 s video of the user's cloud disk, its one high-resolution part stored with the cloud. */
    private byte[] cloudVideo(String fileId, int seed) {
        byte[] clip = new byte[80_000];
        new java.util.Random(seed).nextBytes(clip);
        JsonObject part = new JsonObject();
        part.addProperty("fileId", fileId);
        part.addProperty("duration", 10);
        part.addProperty("fileSize", clip.length);
        part.addProperty("downloadUrl", cloud.address() + cloud.store().saveFile(fileId + ".mp4", clip));
        JsonObject stored = new JsonObject();
        stored.addProperty("fileId", fileId);
        stored.addProperty("userId", account.userId);
        stored.add("highRes", part);
        cloud.store().diskFiles.add(stored);
        return clip;
    }

    /**
     * Starts the download as the video page does (its whole range, not for the AI cut, mirrored and turned as the page's
     * record says); the result code lands in result, and each step that the flow reports goes to steps.
     */
    private void download(String fileId, String name, int mirror, int angle, AtomicInteger result, IntConsumer steps) {
        DownAlbumMediaInfo media = new DownAlbumMediaInfo();
        media.setFileId(fileId);
        media.setSource(3);
        media.setName(name);
        media.setDuration(10f);
        OperateRecordInfo record = new OperateRecordInfo("3_" + name, 0, 10_000, mirror, angle, 3);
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
                steps.accept(code);
            }
        }, false);
    }

    /** The ids of the gallery's videos in DCIM whose names start with the name (a clash renames "a.mp4" "a_<time>.mp4"). */
    private List<Long> galleryVideos(String name) {
        List<Long> ids = new ArrayList<>();
        try (Cursor found = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                new String[]{name.replace(".mp4", "%"), "DCIM"}, null)) {
            while (found.moveToNext()) {
                ids.add(found.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void aCloudVideoIsFetchedAndSavedToTheGallery() throws Exception {
        byte[] clip = cloudVideo("disk-11", 11);
        AtomicInteger result = new AtomicInteger(-1);

        download("disk-11", "clip_0011.mp4", 0, 0, result, step -> { });
        await(() -> result.get() >= 0);

        assertEquals(0, result.get());
        List<Long> saved = galleryVideos("clip_0011.mp4");
        assertEquals(1, saved.size());
        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.get(0));
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(clip, in.readAllBytes());
        }
    }

    /** A second tap on a video that is downloading joins its download: both are told, the gallery gets it once. */
    @Test
    public void aSecondStartOfARunningDownloadJoinsIt() throws Exception {
        cloudVideo("disk-12", 12);
        AtomicInteger first = new AtomicInteger(-1);
        AtomicInteger second = new AtomicInteger(-1);

        download("disk-12", "clip_0012.mp4", 0, 0, first, step -> { });
        download("disk-12", "clip_0012.mp4", 0, 0, second, step -> { });
        await(() -> first.get() >= 0 && second.get() >= 0);

        assertEquals(0, first.get());
        assertEquals(0, second.get());
        assertEquals(1, galleryVideos("clip_0012.mp4").size());
    }

    /**
     * The file that the download joined, found when the flow reports its export step (2), before the export opens it
     * (its folder is named with the time of the start), made readable as one 10 s 1920x1080 video track of samples.
     */
    private File joinedAtExport(String name, byte[] samples) {
        try (Stream<Path> files = Files.walk(app.getExternalCacheDir().toPath())) {
            File joined = files.filter(path -> path.endsWith(name.replace(".mp4", "_concat.mp4"))).findFirst().get().toFile();
            MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
            video.setLong(MediaFormat.KEY_DURATION, 10_000_000L);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(joined.getAbsolutePath()), video, samples);
            return joined;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A video turned a quarter to the left and mirrored on its page needs the light edit model's export after the join
     * (VideoExportTask: Workspace, its rotate and flip transactions, ExportManager): the gallery gets the exported
     * file, turned for display, not the joined download.
     */
    @Test
    public void aTurnedVideoReachesTheGalleryAsItsExport() throws Exception {
        cloudVideo("disk-13", 13);
        byte[] samples = new byte[5_000];
        new java.util.Random(14).nextBytes(samples);
        AtomicInteger result = new AtomicInteger(-1);

        download("disk-13", "clip_0013.mp4", 1, 1, result, step -> {
            if (step == 2) {
                joinedAtExport("clip_0013.mp4", samples);
            }
        });
        await(() -> result.get() >= 0);

        assertEquals(0, result.get());
        assertEquals(270, TurnedMuxer.orientation);
        List<Long> saved = galleryVideos("clip_0013.mp4");
        assertEquals(1, saved.size());
        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.get(0));
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(samples, in.readAllBytes());
        }
    }

    /** An export that can't write its file (a folder stands at its name) fails the download with code 5: nothing is saved. */
    @Test
    public void aFailedExportSavesNothing() throws Exception {
        cloudVideo("disk-14", 14);
        AtomicInteger result = new AtomicInteger(-1);

        download("disk-14", "clip_0014.mp4", 0, 2, result, step -> {
            if (step == 2) {
                new File(joinedAtExport("clip_0014.mp4", new byte[5_000]).getParentFile(), "clip_0014_export.mp4").mkdir();
            }
        });
        await(() -> result.get() >= 0);

        assertEquals(5, result.get());
        assertEquals(0, galleryVideos("clip_0014.mp4").size());
    }
}
