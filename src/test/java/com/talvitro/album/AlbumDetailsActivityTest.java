package com.talvitro.album;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.videogo.data.DataTestSupport;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;
import com.videogo.util.JsonUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Deleting a photo of the cloud disk on its album page (opened on its route, as the album tab
 * opens it): after the confirm the cloud deletes the file and the page leaves the album, which
 * then shows its empty page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumDetailsActivityTest {

    @Test
    public void aCloudPhotoDeletedOnItsPageLeavesTheCloudAndTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudApiServer cloud = DataTestSupport.start();
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        JsonObject stored = new JsonObject();
        stored.addProperty("fileId", "disk-100");
        stored.addProperty("userId", account.userId);
        cloud.store().diskFiles.add(stored);
        // the album tab's media list, read as the album plug-in reads Dart's
        List<AlbumMediaInfo> media = JsonUtils.fromJson("[{\"fileId\":\"disk-100\",\"source\":3,\"type\":1,"
                + "\"name\":\"IMG_0100.jpg\",\"url\":\"" + cloud.address() + "files/none/IMG_0100.jpg\"}]",
                new TypeToken<List<AlbumMediaInfo>>() {}.getType());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        XRouter.getRouter().create(TalvitroAlbumNavigator.class)
                .toAlbumDetailsActivity(0, "BC1234567", 31, 31, new ArrayList<>(media));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumDetailsActivity.class.getName(), started.getComponent().getClassName());
        AlbumDetailsActivity activity = Robolectric.buildActivity(AlbumDetailsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof ImageFragment);

        page.requireView().findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> cloud.store().diskFiles.isEmpty()
                && activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EmptyFragment));

        assertEquals(1, activity.mViewBinding.viewPager.getAdapter().getItemCount());
    }
}
