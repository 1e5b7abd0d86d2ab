package com.talvitro.album;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Deleting a photo of the cloud disk on its album page (opened on its route, as the album tab
 * opens it): after the confirm the cloud deletes the file and the page leaves the album, which
 * then shows its empty page; what the cloud refuses stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudApiServer cloud;
    private JsonObject stored;

    /** The signed-in user's photo on the cloud disk, opened on its album page as the album tab opens it. */
    private AlbumDetailsActivity openCloudPhoto() throws Exception {
        cloud = DataTestSupport.start();
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        stored = new JsonObject();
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
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ImageFragment);
        return activity;
    }

    @Test
    public void aCloudPhotoDeletedOnItsPageLeavesTheCloudAndTheAlbum() throws Exception {
        AlbumDetailsActivity activity = openCloudPhoto();

        activity.findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> cloud.store().diskFiles.isEmpty()
                && activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EmptyFragment));

        assertEquals(1, activity.mViewBinding.viewPager.getAdapter().getItemCount());
    }

    /** The cloud refuses both actions (the photo is no longer the user's): the page tells of each failure and keeps the photo. */
    @Test
    public void aCloudPhotoTheCloudRefusesToCollectOrDeleteStaysAsItWas() throws Exception {
        AlbumDetailsActivity activity = openCloudPhoto();
        stored.addProperty("userId", "someone-else");

        assertCollectAndDeleteFail(activity);
        assertTrue(cloud.store().diskFiles.contains(stored));
    }

    /** Collect, then delete, tapped on the open page and both refused: the page tells of each failure and keeps the item uncollected. */
    static void assertCollectAndDeleteFail(AlbumDetailsActivity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        activity.findViewById(R.id.collect_layout).performClick();
        await(() -> app.getString(R.string.talvitro_star_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.collect_iv).isSelected());
        activity.findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> app.getString(R.string.talvitro_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof EmptyFragment));
    }
}
