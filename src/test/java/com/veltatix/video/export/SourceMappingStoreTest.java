package com.veltatix.video.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.veltatix.video.base.utils.Utils;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * Where the media of an export came from: the device's videos of a new draft are kept in memory
 * under a key until the draft has its folder, then in the folder's sourceMap.json, where the
 * export finds them by the path it edits (plain or file://). The phone's own media are not kept,
 * and device media without the device's serial are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SourceMappingStoreTest {

    /** An album item as the Flutter album hands it over. */
    private static AlbumMediaInfo media(String json) {
        return new Gson().fromJson(json, AlbumMediaInfo.class);
    }

    @Test
    public void deviceVideosAreFoundByTheirPathOnceTheDraftHasItsFolder() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SourceMappingStore store = SourceMappingStore.Companion.getInstance();
        AlbumMediaInfo device = media("{\"fileId\":\"f-1\",\"source\":0,\"name\":\"door.mp4\","
                + "\"url\":\"/sdcard/Talvitro/D123/door.mp4\",\"startTime\":\"2026-12-01 08:00:00\"}");
        AlbumMediaInfo phone = media("{\"fileId\":\"p-1\",\"source\":1,\"url\":\"/sdcard/DCIM/cat.mp4\"}");

        assertNull(store.storeIfDeviceVideo(null, "", Collections.singletonList(device)));
        assertNull(store.storeIfDeviceVideo(null, "D123", Collections.singletonList(phone)));

        String key = store.storeIfDeviceVideo(null, "D123", Arrays.asList(device, phone));
        assertEquals("f-1", store.querySourceMeta(key, "file:///sdcard/Talvitro/D123/door.mp4").getFileId());
        assertNull(store.querySourceMeta(key, "/sdcard/DCIM/cat.mp4"));

        String draftDir = new File(app.getFilesDir(), "drafts/d1").getAbsolutePath();
        store.flushToFile(key, draftDir);
        assertNull(store.loadSourceMapping(key));
        SourceMeta meta = store.querySourceMeta(draftDir, "/sdcard/Talvitro/D123/door.mp4");
        assertNotNull(meta);
        assertEquals("door.mp4", meta.getFileName());
        assertEquals("2026-12-01 08:00:00", meta.getStartTime());
        assertEquals("D123", store.loadSourceMapping(draftDir).getDeviceSerial());

        store.removeSourceMapping(draftDir);
        assertNull(store.loadSourceMapping(draftDir));
    }
}
