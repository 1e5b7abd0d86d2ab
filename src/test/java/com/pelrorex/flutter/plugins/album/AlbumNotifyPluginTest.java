package com.pelrorex.flutter.plugins.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.talvitro.album.AlbumDetailsActivity;
import com.talvitro.album.R;
import com.videogo.data.DataTestSupport;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;
import com.videogo.util.JsonUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The album's Dart pages hear, on the album notify channel, what the user did to a file on its
 * native details page: a cloud photo starred there, then deleted.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AlbumNotifyPluginTest {

    @Test
    public void dartHearsACloudPhotoStarredAndDeletedOnItsPage() throws Exception {
        CloudApiServer cloud = DataTestSupport.startProgram();
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        JsonObject stored = new JsonObject();
        stored.addProperty("fileId", "disk-200");
        stored.addProperty("userId", account.userId);
        cloud.store().diskFiles.add(stored);
        FlutterEngine engine = FlutterChannelSupport.openHost("/talvitro_main/main_tab_page");
        List<Object> heard = FlutterChannelSupport.listen(engine.getDartExecutor().getDartMessenger(), "ez_talvitro/album_notify");

        // Dart's album opens the photo's native page
        List<AlbumMediaInfo> media = JsonUtils.fromJson("[{\"fileId\":\"disk-200\",\"source\":3,\"type\":1,"
                + "\"name\":\"IMG_0200.jpg\",\"url\":\"" + cloud.address() + "files/none/IMG_0200.jpg\"}]",
                new TypeToken<List<AlbumMediaInfo>>() {}.getType());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(TalvitroAlbumNavigator.class)
                .toAlbumDetailsActivity(0, "BC1234567", 31, 31, new ArrayList<>(media));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        AlbumDetailsActivity page = Robolectric.buildActivity(AlbumDetailsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment photo = page.getSupportFragmentManager().getFragments().get(0);

        photo.requireView().findViewById(R.id.collect_layout).performClick();
        await(() -> heard.size() >= 1);
        Map<?, ?> starred = (Map<?, ?>) heard.get(0);
        assertEquals("AKTAlbumCollectResultMessage", starred.get("messageName"));
        assertEquals(1, starred.get("isCollect"));
        assertEquals(List.of(Map.of("name", "IMG_0200.jpg", "source", 3)), starred.get("fileInfos"));
        assertEquals(1, stored.get("favoriteType").getAsInt());

        photo.requireView().findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> heard.size() >= 2);
        Map<?, ?> deleted = (Map<?, ?>) heard.get(1);
        assertEquals("AKTAlbumDeleteResultMessage", deleted.get("messageName"));
        assertEquals(List.of(Map.of("name", "IMG_0200.jpg", "source", 3)), deleted.get("fileInfos"));
        assertTrue(cloud.store().diskFiles.isEmpty());
    }

    /** Runs the main looper until the condition holds (at most 25 s of real time). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(25).toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
