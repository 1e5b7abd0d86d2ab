package com.talvitro.album.util;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;
import com.videogo.akdown.download.VideoDownloadFlowCallback;
import com.videogo.data.DataTestSupport;
import com.videogo.ezlink.EzLinkManager;
import com.videogo.ezlink.EzLinkNetworkStandIn;
import com.videogo.ezlink.bean.PairDeviceInfo;
import com.videogo.ezlink.local.EzlinkDataCache;
import com.videogo.model.v3.talvitro.DownAlbumMediaInfo;
import com.videogo.model.v3.talvitro.OperateRecordInfo;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A camera's recording saved to the phone's gallery, started as the video page starts it
 * (MediaEditManager.startDownloadVideo, not for the AI cut): the camera is asked over the local link
 * for the recording's parts, the phone fetches the part from the camera's address, joins it and
 * copies it to the gallery's DCIM.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CameraRecordingToGalleryTest {
    private HttpServer camera;

    @After
    public void leaveTheNetwork() {
        EzLinkNetworkStandIn.network.clear();
        EzLinkNetworkStandIn.replies.clear();
        camera.stop(0);
    }

    /** A camera without a USB disk names the part with no "url_usb": the part comes from its url. */
    @Test
    public void aRecordingOfACameraWithoutAUsbDiskIsSavedToTheGallery() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        byte[] clip = new byte[60_000];
        new java.util.Random(21).nextBytes(clip);
        camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        camera.createContext("/rec/", exchange -> {
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(clip);
            }
        });
        camera.start();
        String part = "http://127.0.0.1:" + camera.getAddress().getPort() + "/rec/rec_0021.mp4";
        PairDeviceInfo device = EzLinkNetworkStandIn.device("D021", "192.168.10.21", "CS-BX1");
        EzLinkNetworkStandIn.network.put(device, "654321");
        EzLinkNetworkStandIn.replies.put("SearchRecord/GetVideoDownloadInfo", body -> "{\"status\":200,\"code\":\"0\","
                + "\"errorMsg\":\"\",\"data\":{\"fileName\":\"rec_0021.mp4\",\"fileId\":\"rec-21\",\"fileCount\":1,"
                + "\"fileSize\":" + clip.length + ",\"list\":[{\"startTime\":0,\"endTime\":10,\"size\":" + clip.length
                + ",\"url\":\"" + part + "\"}]}}");
        EzlinkDataCache.getInstance().initDataCache(app);
        EzlinkDataCache.getInstance().putString("local_device_list", new JSONArray().put(device.toJSONObj()).toString());
        EzLinkManager.getInstance().startEzlink(app, "", "", "");

        DownAlbumMediaInfo media = new DownAlbumMediaInfo();
        media.setFileId("rec-21");
        media.setSource(0);
        media.setName("rec_0021.mp4");
        media.setDuration(10f);
        OperateRecordInfo record = new OperateRecordInfo("0_rec_0021.mp4", 0, 10_000, 0, 0, 0);
        AtomicInteger result = new AtomicInteger(-1);
        MediaEditManager.INSTANCE.startDownloadVideo(app, "D021", media, record, false, new VideoDownloadFlowCallback() {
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
        try (Cursor saved = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ? AND "
                        + MediaStore.MediaColumns.RELATIVE_PATH + "=?", new String[]{"rec_0021%", "DCIM"}, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.getLong(0));
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(clip, in.readAllBytes());
            }
        }
    }
}
