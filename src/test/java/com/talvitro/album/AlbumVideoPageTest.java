package com.talvitro.album;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaDataSource;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.google.gson.JsonArray;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.album.FlutterAlbumPlugin;
import com.sun.net.httpserver.HttpServer;
import com.meicam.sdk.NvsStreamingContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.talvitro.album.view.VideoDownloadStatusView;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.myvideo.util.UsbMediaProjectTest;
import com.veltatix.video.myvideo.activity.DraftEditActivity;
import com.videogo.constant.FlutterPageCallback;
import com.videogo.data.DataTestSupport;
import com.videogo.data.talvitro.AlbumCollectRepository;
import com.videogo.externalstorage.ExternalStorageDeviceType;
import com.videogo.externalstorage.ExternalStoragePathStore;
import com.videogo.ezlink.EzLinkManager;
import com.videogo.ezlink.EzLinkNetworkStandIn;
import com.videogo.ezlink.bean.PairDeviceInfo;
import com.videogo.ezlink.local.EzlinkDataCache;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;
import com.videogo.util.GlobalVariable;
import com.videogo.util.JsonUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The album's video page played on ExoPlayer to its first frame, and the actions that wait for it.
 * The phone's decoder is the host's: here a decoder registered with Robolectric hands each sample on
 * as its frame (every sample of the test's H.263 track is a 16x16 YUV 4:2:0 picture), and the page's
 * texture gets its surface as the window system would give it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = AlbumVideoPageTest.DecodedFrames.class)
public class AlbumVideoPageTest {
    private static final int SIDE = 16;
    private static final int FRAMES = 30; // 100 ms each: a 3 s clip

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final byte[] frame = new byte[SIDE * SIDE * 3 / 2];
    private Application app;
    private CloudApiServer cloud;
    private JsonObject diskClip;

    /** A decoder's output buffer read as the YUV 4:2:0 picture it holds. */
    @Implements(MediaCodec.class)
    public static class DecodedFrames extends ShadowMediaCodec {
        @Implementation
        protected Image getOutputImage(int index) {
            ByteBuffer frame = getBuffer(false, index).duplicate();
            frame.rewind();
            return new Image() {
                {
                    mIsImageValid = true;
                }

                private final Plane[] planes = {plane(frame, 0, SIDE), plane(frame, SIDE * SIDE, SIDE / 2),
                        plane(frame, SIDE * SIDE * 5 / 4, SIDE / 2)};

                @Override
                public int getFormat() {
                    return ImageFormat.YUV_420_888;
                }

                @Override
                public int getWidth() {
                    return SIDE;
                }

                @Override
                public int getHeight() {
                    return SIDE;
                }

                @Override
                public int getScalingMode() {
                    return 0;
                }

                @Override
                public int getTransform() {
                    return 0;
                }

                @Override
                public long getTimestamp() {
                    return 0;
                }

                @Override
                public Plane[] getPlanes() {
                    return planes;
                }

                @Override
                public void close() {
                }
            };
        }

        private static Image.Plane plane(ByteBuffer frame, int offset, int stride) {
            ByteBuffer data = frame.duplicate();
            data.position(offset);
            ByteBuffer slice = data.slice();
            return new Image.Plane() {
                @Override
                public int getRowStride() {
                    return stride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return slice;
                }
            };
        }
    }

    private static byte[] ints(int... values) {
        ByteBuffer out = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            out.putInt(value);
        }
        return out.array();
    }

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        out.writeBytes(ints(size));
        out.writeBytes(type.getBytes());
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    /** An MP4 file of one H.263 track ("H263" sample entry), the frames one after another, 100 ms each. */
    static byte[] mp4(byte[] frame) {
        int duration = FRAMES * 100;
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        ByteBuffer entry = ByteBuffer.allocate(78);
        entry.putInt(0).putInt(1).position(24);
        entry.putShort((short) SIDE).putShort((short) SIDE).putInt(0x480000).putInt(0x480000).putInt(0).putShort((short) 1);
        entry.position(74);
        entry.putShort((short) 0x18).putShort((short) -1);
        int[] sizes = new int[3 + FRAMES];
        sizes[2] = FRAMES;
        for (int i = 0; i < FRAMES; i++) {
            sizes[3 + i] = frame.length;
        }
        byte[] ftyp = box("ftyp", "isom".getBytes(), ints(0x200), "isommp41".getBytes());
        byte[] moov = null;
        for (int pass = 0; pass < 2; pass++) {
            int dataOffset = pass == 0 ? 0 : ftyp.length + moov.length + 8;
            byte[] stbl = box("stbl", box("stsd", ints(0, 1), box("H263", entry.array())),
                    box("stts", ints(0, 1, FRAMES, 100)), box("stsc", ints(0, 1, 1, FRAMES, 1)),
                    box("stsz", ints(sizes)), box("stco", ints(0, 1, dataOffset)));
            byte[] minf = box("minf", box("vmhd", ints(1, 0, 0)),
                    box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
            byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, duration, 0x55c40000)),
                    box("hdlr", ints(0, 0), "vide".getBytes(), ints(0, 0, 0), new byte[1]), minf);
            ByteBuffer tkhd = ByteBuffer.allocate(84).put(ints(7, 0, 0, 1, 0, duration, 0, 0, 0, 0)).put(ints(matrix))
                    .put(ints(SIDE << 16, SIDE << 16));
            ByteBuffer mvhd = ByteBuffer.allocate(100).put(ints(0, 0, 0, 1000, duration, 0x10000, 0x1000000, 0, 0))
                    .put(ints(matrix)).put(ints(0, 0, 0, 0, 0, 0, 2));
            moov = box("moov", box("mvhd", mvhd.array()), box("trak", box("tkhd", tkhd.array()), mdia));
        }
        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        for (int i = 0; i < FRAMES; i++) {
            samples.writeBytes(frame);
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.writeBytes(ftyp);
        file.writeBytes(moov);
        file.writeBytes(box("mdat", samples.toByteArray()));
        return file.toByteArray();
    }

    /** Runs the main looper, its clock moving on, until done holds (30 s at most). */
    private static void playUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void startTheProgram() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = DataTestSupport.start();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.phone.h263.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_H263, 352, 288))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        Arrays.fill(frame, 0, SIDE * SIDE, (byte) 180);
        Arrays.fill(frame, SIDE * SIDE, frame.length, (byte) 128);
    }

    /** The phone's media framework reads the clip at the source as one video track of the frame. */
    private void readable(DataSource source) {
        MediaFormat h263 = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_H263, SIDE, SIDE);
        h263.setLong(MediaFormat.KEY_DURATION, FRAMES * 100_000L);
        ShadowMediaExtractor.addTrack(source, h263, frame);
    }

    /** The album tab's one item opened on its page, as the tab opens it, and played to its first frame. */
    private AlbumDetailsActivity openPlayed(String mediaJson) throws Exception {
        List<AlbumMediaInfo> media = JsonUtils.fromJson("[" + mediaJson + "]", new TypeToken<List<AlbumMediaInfo>>() {}.getType());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        XRouter.getRouter().create(TalvitroAlbumNavigator.class)
                .toAlbumDetailsActivity(0, "BC1234567", 31, 31, new ArrayList<>(media));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        AlbumDetailsActivity activity = Robolectric.buildActivity(AlbumDetailsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextureView video = activity.findViewById(R.id.video_view);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(1), 1080, 1080);
        View loading = activity.findViewById(R.id.video_wait_anim);
        playUntil(() -> loading.getVisibility() == View.GONE);
        return activity;
    }

    /** The clip VID_0300.mp4 of the app's own album (source 2), a file of the phone, opened and played on its page. */
    private AlbumDetailsActivity openOwnClip(File clip) throws Exception {
        Files.write(clip.toPath(), mp4(frame));
        readable(DataSource.toDataSource(clip.getPath()));
        return openPlayed("{\"fileId\":\"local-300\",\"source\":2,\"type\":0,"
                + "\"name\":\"VID_0300.mp4\",\"duration\":3,\"date\":\"1700000000000\",\"path\":\"" + clip.getPath() + "\"}");
    }

    @Test
    public void aScreenshotOfThePlayingClipReachesTheGallery() throws Exception {
        AlbumDetailsActivity activity = openOwnClip(folder.newFile("VID_0300.mp4"));

        activity.findViewById(R.id.screenshot_layout).performClick();
        playUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertScreenshotInGallery();
    }

    /** The screenshot was taken and is the one picture in the gallery's DCIM/TalvitroDownload. */
    private void assertScreenshotInGallery() {
        assertEquals(app.getString(R.string.talvitro_screenshot_success), ShadowToast.getTextOfLatestToast());
        try (Cursor saved = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                MediaStore.MediaColumns.RELATIVE_PATH + "=?", new String[]{"DCIM/TalvitroDownload"}, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            assertTrue(saved.getString(0).startsWith("talvitro_camera_capture_"));
        }
    }

    /** A part of a cloud clip's high-resolution original, one second long, stored on the cloud. */
    private JsonObject highResPart(int index, byte[] bytes) {
        JsonObject part = new JsonObject();
        part.addProperty("fileId", "disk-400-" + index);
        part.addProperty("duration", 1);
        part.addProperty("fileSize", bytes.length);
        part.addProperty("startTime", "2023-11-14 22:13:2" + index);
        part.addProperty("downloadUrl", cloud.address() + cloud.store().saveFile("disk-400-" + index + ".mp4", bytes));
        return part;
    }

    /** A part of a cloud clip's high-resolution original that the cloud no longer stores. */
    private JsonObject goneHighResPart(int index) {
        JsonObject part = highResPart(index, new byte[1]);
        part.addProperty("downloadUrl", cloud.address() + "files/none/disk-400-" + index + ".mp4");
        return part;
    }

    /** The signed-in user's clip on the cloud disk (diskClip), its original in these parts, opened and played on its page. */
    private AlbumDetailsActivity openCloudClip(JsonArray highRes) throws Exception {
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        String url = cloud.address() + cloud.store().saveFile("VID_0400.mp4", mp4(frame));
        readable(DataSource.toDataSource(url, Collections.singletonMap("Range", "bytes=0-")));
        diskClip = new JsonObject();
        diskClip.addProperty("fileId", "disk-400");
        diskClip.addProperty("userId", account.userId);
        diskClip.add("highRes", highRes);
        cloud.store().diskFiles.add(diskClip);
        return openPlayed("{\"fileId\":\"disk-400\",\"source\":3,\"type\":0,\"isCloud\":true,"
                + "\"name\":\"VID_0400.mp4\",\"duration\":3,\"date\":\"1700000000000\",\"url\":\"" + url + "\"}");
    }

    @Test
    public void aScreenshotOfACloudClipIsTakenFromItsHighResolutionOriginal() throws Exception {
        JsonArray original = new JsonArray();
        original.add(highResPart(0, mp4(frame)));
        AlbumDetailsActivity activity = openCloudClip(original);
        // the original is read from the cloud through the app's own media data source
        readable(DataSource.toDataSource((MediaDataSource) null));

        activity.findViewById(R.id.screenshot_layout).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertScreenshotInGallery();
    }

    /**
     * The cloud refuses the clip's original (the clip is no longer the user's), then serves an original that is no
     * longer stored: each screenshot ends in its failure, with the wait dialog gone and nothing in the gallery.
     */
    @Test
    public void aScreenshotOfACloudClipFailsWhenItsOriginalIsRefusedOrGone() throws Exception {
        JsonArray original = new JsonArray();
        original.add(goneHighResPart(0));
        AlbumDetailsActivity activity = openCloudClip(original);
        String owner = diskClip.get("userId").getAsString();
        diskClip.addProperty("userId", "someone-else");

        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowToast.reset();
            activity.findViewById(R.id.screenshot_layout).performClick();
            await(() -> app.getString(R.string.talvitro_screenshot_fail).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            diskClip.addProperty("userId", owner); // the user's again: the cloud answers, but the original is gone
        }
        try (Cursor saved = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            assertEquals(0, saved.getCount());
        }
    }

    @After
    public void leaveTheNetwork() {
        EzLinkNetworkStandIn.reset();
    }

    /** The camera's clip rec_0500.mp4 (the camera on the phone's Wi-Fi, paired before), opened and played on its page. */
    private AlbumDetailsActivity openCameraClip() throws Exception {
        // the camera serves its recording of one part
        String recording = cloud.address() + cloud.store().saveFile("rec_0500.mp4", mp4(frame));
        return openPlayed(cameraOnTheLink(recording, recording));
    }

    /** The camera on the link, naming part as its recording's one part; gives the clip's item of the album, at recording. */
    private String cameraOnTheLink(String recording, String part) {
        PairDeviceInfo camera = EzLinkNetworkStandIn.device("BC1234567", "192.168.10.50", "CS-BX1");
        EzLinkNetworkStandIn.network.put(camera, "654321");
        EzLinkNetworkStandIn.replies.put("SearchRecord/GetVideoDownloadInfo", body -> "{\"status\":200,\"data\":{"
                + "\"fileName\":\"rec_0500.mp4\",\"fileId\":\"rec-500\",\"fileCount\":1,\"list\":[{\"startTime\":0,"
                + "\"endTime\":3,\"url\":\"" + part + "\"}]}}");
        EzlinkDataCache.getInstance().initDataCache(app);
        EzlinkDataCache.getInstance().putString("local_device_list", new JSONArray().put(camera.toJSONObj()).toString());
        EzLinkManager.getInstance().startEzlink(app, "", "", "");
        readable(DataSource.toDataSource(recording, Collections.singletonMap("Range", "bytes=0-")));
        return "{\"fileId\":\"rec-500\",\"source\":0,\"type\":0,"
                + "\"name\":\"rec_0500.mp4\",\"duration\":3,\"date\":\"1700000000000\",\"url\":\"" + recording + "\"}";
    }

    /**
     * The camera's clip downloaded in the background from the Flutter album ("downloadVideo" on "album_channel"):
     * its page, opened while the camera still sends the recording, follows the download to its end in the gallery.
     */
    @Test
    public void aCameraClipDownloadingInTheBackgroundIsFollowedOnItsPage() throws Exception {
        CountDownLatch pageOpen = new CountDownLatch(1);
        byte[] clip = mp4(frame);
        HttpServer camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        camera.createContext("/", exchange -> {
            try {
                pageOpen.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, clip.length);
            exchange.getResponseBody().write(clip);
            exchange.close();
        });
        camera.start();
        String recording = cloud.address() + cloud.store().saveFile("rec_0500.mp4", clip);
        String item = cameraOnTheLink(recording, "http://127.0.0.1:" + camera.getAddress().getPort() + "/rec_0500.mp4");
        FlutterAlbumPlugin album = new FlutterAlbumPlugin();
        album.setPluginCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        MethodChannel dart = FlutterChannelSupport.dart(FlutterChannelSupport.engineWith(album), "album_channel");
        Map<String, Object> media = new HashMap<>();
        media.put("fileId", "rec-500");
        media.put("source", 0);
        media.put("name", "rec_0500.mp4");
        media.put("duration", 3);
        Map<String, Object> download = new HashMap<>();
        download.put("deviceSerial", "BC1234567");
        download.put("mediaList", Collections.singletonList(media));
        try {
            assertEquals(true, FlutterChannelSupport.call(dart, "downloadVideo", download));

            AlbumDetailsActivity activity = openPlayed(item);
            VideoDownloadStatusView status = activity.findViewById(R.id.download_status_view);
            assertEquals(VideoDownloadStatusView.DownloadState.DOWNLOADING, status.getState());
            pageOpen.countDown();
            playUntil(() -> status.getState() == VideoDownloadStatusView.DownloadState.SUCCESS);
            try (InputStream saved = app.getContentResolver().openInputStream(galleryVideo("rec_0500.mp4"))) {
                assertArrayEquals(clip, saved.readAllBytes());
            }
        } finally {
            camera.stop(0);
        }
    }

    @Test
    public void aScreenshotOfACameraClipIsTakenFromItsRecordingOnTheCamera() throws Exception {
        AlbumDetailsActivity activity = openCameraClip();
        readable(DataSource.toDataSource((MediaDataSource) null));

        activity.findViewById(R.id.screenshot_layout).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertScreenshotInGallery();
    }

    @Test
    public void aCloudClipCollectedAndDeletedOnItsPageChangesTheCloudDisk() throws Exception {
        AlbumDetailsActivity activity = openCloudClip(new JsonArray());
        List<JsonObject> disk = cloud.store().diskFiles; // the shared cloud's, of this run's tests
        JsonObject stored = disk.get(disk.size() - 1);

        activity.findViewById(R.id.collect_layout).performClick();
        View collected = activity.findViewById(R.id.collect_iv);
        await(collected::isSelected);
        assertEquals(1, stored.get("favoriteType").getAsInt());

        activity.findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> !disk.contains(stored) && activity.getSupportFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof EmptyFragment));
    }

    @Test
    public void aCameraClipCollectedAndDeletedOnItsPageChangesTheCamerasRecords() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>()); // the camera's records acted on, over the local link
        EzLinkNetworkStandIn.replies.put("SearchRecord/CollectVideo", body -> asked.add(body) ? "{\"status\":200}" : null);
        EzLinkNetworkStandIn.replies.put("RecordStorage/DeleteRecord", body -> asked.add(body) ? "{\"status\":200}" : null);
        AlbumDetailsActivity activity = openCameraClip();

        activity.findViewById(R.id.collect_layout).performClick();
        View collected = activity.findViewById(R.id.collect_iv);
        await(collected::isSelected);
        assertTrue(asked.get(0), asked.get(0).contains("\"action\":\"collect\"") && asked.get(0).contains("rec-500"));

        activity.findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EmptyFragment));
        assertTrue(asked.get(1), asked.get(1).contains("\"recordName\":\"rec_0500.mp4\""));
    }

    /** The camera leaves the phone's Wi-Fi while its clip is open: screenshot, collect and delete each report their failure, and the clip stays. */
    @Test
    public void aCameraClipOffTheNetworkIsNeitherCapturedCollectedNorDeleted() throws Exception {
        AlbumDetailsActivity activity = openCameraClip();
        EzLinkNetworkStandIn.switchOff("BC1234567");

        activity.findViewById(R.id.screenshot_layout).performClick();
        await(() -> app.getString(R.string.talvitro_screenshot_fail).equals(ShadowToast.getTextOfLatestToast()));
        AlbumDetailsActivityTest.assertCollectAndDeleteFail(activity);
    }

    @Test
    public void anOwnClipCollectedAndDeletedOnItsPageChangesTheAlbumsRecordsAndFile() throws Exception {
        File clip = folder.newFile("VID_0300.mp4");
        AlbumDetailsActivity activity = openOwnClip(clip);

        activity.findViewById(R.id.collect_layout).performClick();
        View collected = activity.findViewById(R.id.collect_iv);
        await(collected::isSelected);
        assertNotNull(AlbumCollectRepository.getCollectInfo("VID_0300.mp4").local());

        activity.findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EmptyFragment));
        assertFalse(clip.exists());
        await(() -> AlbumCollectRepository.getCollectInfo("VID_0300.mp4").local() == null);
    }

    @Test
    public void aCollectedOwnClipIsUncollectedOnItsPage() throws Exception {
        AlbumDetailsActivity activity = openOwnClip(folder.newFile("VID_0300.mp4"));
        View collected = activity.findViewById(R.id.collect_iv);
        activity.findViewById(R.id.collect_layout).performClick();
        await(collected::isSelected);

        activity.findViewById(R.id.collect_layout).performClick();
        await(() -> !collected.isSelected());
        assertEquals(app.getString(R.string.talvitro_cancel_star_success), ShadowToast.getTextOfLatestToast());
        await(() -> AlbumCollectRepository.getCollectInfo("VID_0300.mp4").local() == null);
    }

    /**
     * The camera's clip rec_0600.mp4 on its card linked over USB (wired), with its high-resolution original and its
     * metadata beside it, opened and played on its page; granted: the user granted the card's tree for the camera.
     */
    private AlbumDetailsActivity openWiredClip(boolean granted) throws Exception {
        UsbMediaProjectTest.card = folder.newFolder("card");
        File dir = new File(UsbMediaProjectTest.card, "DCIM/100");
        assertTrue(dir.mkdirs());
        for (String name : new String[]{"rec_0600.mp4", "rec_0600.metadata", "rec_0600_hr.mp4"}) {
            Files.write(new File(dir, name).toPath(), mp4(frame));
        }
        Robolectric.setupContentProvider(UsbMediaProjectTest.SdCard.class, UsbMediaProjectTest.AUTHORITY);
        if (granted) {
            ExternalStoragePathStore.save(app, "BC1234567", DocumentsContract.buildTreeDocumentUri(
                    UsbMediaProjectTest.AUTHORITY, UsbMediaProjectTest.ROOT).toString(), ExternalStorageDeviceType.CAMERA_HOST);
        }
        String recording = cloud.address() + cloud.store().saveFile("rec_0600.mp4", mp4(frame));
        readable(DataSource.toDataSource(recording, Collections.singletonMap("Range", "bytes=0-")));
        return openPlayed("{\"fileId\":\"rec-600\",\"source\":0,\"type\":0,\"downloadMode\":\"wired\","
                + "\"name\":\"rec_0600.mp4\",\"duration\":3,\"date\":\"1700000000000\",\"url\":\"" + recording + "\","
                + "\"urlUsb\":\"/DCIM/100/rec_0600.mp4\",\"highResVideos\":[{\"path\":\"DCIM/100/rec_0600_hr.mp4\"}]}");
    }

    @Test
    public void aWiredCameraClipDeletedOnItsPageLeavesTheCard() throws Exception {
        AlbumDetailsActivity activity = openWiredClip(true);

        activity.findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EmptyFragment));
        assertArrayEquals(new String[0], new File(UsbMediaProjectTest.card, "DCIM/100").list());
    }

    /** No tree granted for the camera or an SD card: the page tells of the failure and keeps the clip. */
    @Test
    public void aWiredCameraClipWithoutAGrantedCardStays() throws Exception {
        AlbumDetailsActivity activity = openWiredClip(false);

        activity.findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> app.getString(R.string.talvitro_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, new File(UsbMediaProjectTest.card, "DCIM/100").list().length);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof EmptyFragment));
    }

    /** The cloud refuses both actions (the clip is no longer the user's): the page tells of each failure and keeps the clip. */
    @Test
    public void aCloudClipTheCloudRefusesToCollectOrDeleteStaysAsItWas() throws Exception {
        AlbumDetailsActivity activity = openCloudClip(new JsonArray());
        List<JsonObject> disk = cloud.store().diskFiles;
        JsonObject stored = disk.get(disk.size() - 1);
        stored.addProperty("userId", "someone-else");

        AlbumDetailsActivityTest.assertCollectAndDeleteFail(activity);
        assertFalse(stored.has("favoriteType"));
        assertTrue(disk.contains(stored));
    }

    /** The edit action opens the editing screen on "/talvitro_veltatix/DraftEditActivity", whose new project edits the clip. */
    @Test
    public void anOwnClipOpenedInTheEditorBecomesTheNewProjectsClip() throws Exception {
        File clip = folder.newFile("VID_0300.mp4");
        AlbumDetailsActivity activity = openOwnClip(clip);

        activity.findViewById(R.id.edit_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DraftEditActivity.class.getName(), started.getComponent().getClassName());
        Utils.init(app); // as the program's start does (ApplicationInitializer)
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        EditorEngine.getInstance().setCurrentTimeline(null);
        AtomicBoolean opened = new AtomicBoolean();
        FlutterPageCallback.setOnProjectPageOpened(() -> opened.set(true));
        Robolectric.buildActivity(DraftEditActivity.class, started).setup();
        await(opened::get);
        assertEquals(clip.getPath(), EditorEngine.getInstance().getCurrentTimeline()
                .getVideoTrack(0).getVideoClip(0).getFilePath());
    }

    /** Saving an own clip while the user refuses the read permission: the page shows its guide to the settings and saves nothing. */
    @Test
    public void anOwnClipIsNotSavedWhenTheReadPermissionIsRefused() throws Exception {
        AlbumDetailsActivity activity = openOwnClip(folder.newFile("VID_0300.mp4"));
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        activity.findViewById(R.id.download_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_download).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        await(() -> ShadowDialog.getLatestDialog() instanceof EZDialog && app.getString(R.string.talvitro_permission_denied)
                .equals(((EZDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString()));
        VideoDownloadStatusView status = activity.findViewById(R.id.download_status_view);
        assertEquals(VideoDownloadStatusView.DownloadState.INIT, status.getState());
    }

    /** The own clip's file is removed while its page is open: saving it fails and the button shows the failure. */
    @Test
    public void anOwnClipWhoseFileIsGoneIsNotSaved() throws Exception {
        File clip = folder.newFile("VID_0300.mp4");
        AlbumDetailsActivity activity = openOwnClip(clip);
        assertTrue(clip.delete());

        activity.findViewById(R.id.download_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_download).performClick();
        VideoDownloadStatusView status = activity.findViewById(R.id.download_status_view);
        await(() -> status.getState() == VideoDownloadStatusView.DownloadState.FAILED);
        assertEquals(app.getString(R.string.talvitro_fail), ShadowToast.getTextOfLatestToast());
    }

    /** An own clip whose file holds no video: an action tapped on its page tells that it can't be played and does nothing. */
    @Test
    public void aClipThatFailedToPlayTakesNoAction() throws Exception {
        AlbumDetailsActivity activity = openPlayed("{\"fileId\":\"local-310\",\"source\":2,\"type\":0,\"name\":\"VID_0310.mp4\","
                + "\"duration\":3,\"date\":\"1700000000000\",\"path\":\"" + folder.newFile("VID_0310.mp4").getPath() + "\"}");
        assertEquals(app.getString(R.string.talvitro_video_play_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        activity.findViewById(R.id.collect_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.talvitro_video_play_error), ShadowToast.getTextOfLatestToast());
        assertNull(AlbumCollectRepository.getCollectInfo("VID_0310.mp4").local());
    }

    /** On the trim view that the download opened: its finish, then the download dialog's confirm. */
    private static void finishAndConfirm(AlbumDetailsActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.video_clip_finish_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_download).performClick();
    }

    /**
     * A cloud clip's download that the cloud refuses (the clip is no longer the user's), then, asked again from the
     * failed button, one whose second part is no longer stored: each ends failed with the failure toast and saves
     * nothing; cancelling the failed button's retry puts it back to its start.
     */
    @Test
    public void aCloudClipsDownloadTheCloudRefusesOrThatFailsMidwayEndsFailed() throws Exception {
        JsonArray parts = new JsonArray();
        parts.add(highResPart(0, new byte[5_000]));
        parts.add(goneHighResPart(1));
        AlbumDetailsActivity activity = openCloudClip(parts);
        String owner = diskClip.get("userId").getAsString();
        diskClip.addProperty("userId", "someone-else");
        VideoDownloadStatusView status = activity.findViewById(R.id.download_status_view);

        activity.findViewById(R.id.download_layout).performClick();
        finishAndConfirm(activity);
        playUntil(() -> status.getState() == VideoDownloadStatusView.DownloadState.FAILED);
        assertEquals(app.getString(R.string.talvitro_download_fail), ShadowToast.getTextOfLatestToast());

        diskClip.addProperty("userId", owner);
        ShadowToast.reset();
        activity.findViewById(R.id.download_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        finishAndConfirm(activity);
        playUntil(() -> status.getState() == VideoDownloadStatusView.DownloadState.FAILED
                && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.talvitro_download_fail), ShadowToast.getTextOfLatestToast());
        assertNull(galleryVideo("VID_0400.mp4"));

        activity.findViewById(R.id.download_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        assertEquals(VideoDownloadStatusView.DownloadState.INIT, status.getState());
    }

    /** A finger dragging the clip view's handle at the ratio from to the ratio to. */
    private static void drag(View clipView, float from, float to, boolean left) {
        float handle = 12 * clipView.getResources().getDisplayMetrics().density;
        float strip = clipView.getWidth() - 2 * handle;
        float y = clipView.getHeight() / 2f;
        float grab = handle + strip * from + (left ? -handle / 2 : handle / 2);
        clipView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, grab, y, 0));
        clipView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, handle + strip * to, y, 0));
        clipView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, handle + strip * to, y, 0));
    }

    @Test
    public void aCloudClipTrimmedForDownloadSavesOnlyThePartsInTheRange() throws Exception {
        // its high-resolution original in three parts of a second each
        JsonArray parts = new JsonArray();
        byte[][] bytes = new byte[3][];
        for (int i = 0; i < 3; i++) {
            bytes[i] = new byte[5_000 + i];
            new Random(i).nextBytes(bytes[i]);
            parts.add(highResPart(i, bytes[i]));
        }
        AlbumDetailsActivity activity = openCloudClip(parts);

        activity.findViewById(R.id.download_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View clipView = activity.findViewById(R.id.video_clip_time_view);
        drag(clipView, 0f, 0.4f, true);
        drag(clipView, 1f, 0.6f, false);
        activity.findViewById(R.id.video_clip_finish_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_download).performClick();
        VideoDownloadStatusView status = activity.findViewById(R.id.download_status_view);
        playUntil(() -> status.getState() == VideoDownloadStatusView.DownloadState.SUCCESS);

        try (InputStream saved = app.getContentResolver().openInputStream(galleryVideo("VID_0400.mp4"))) {
            assertArrayEquals(bytes[1], saved.readAllBytes());
        }
    }

    /** The gallery's video of that name in DCIM, or null. */
    private Uri galleryVideo(String name) {
        try (Cursor found = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DISPLAY_NAME + "=? AND "
                        + MediaStore.MediaColumns.RELATIVE_PATH + "=?", new String[]{name, "DCIM"}, null)) {
            return found.moveToFirst()
                    ? ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, found.getLong(0)) : null;
        }
    }
}
