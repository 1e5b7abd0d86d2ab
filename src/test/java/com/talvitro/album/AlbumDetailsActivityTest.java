package com.talvitro.album;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.videogo.akdown.util.AKMediaStoreUtil;
import com.videogo.data.DataTestSupport;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;
import com.videogo.util.GlobalVariable;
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
import java.util.Arrays;
import java.util.List;

/**
 * Deleting a photo of the cloud disk on its album page (opened on its route, as the album tab
 * opens it): after the confirm the cloud deletes the file and the page leaves the album, which
 * then shows its empty page; what the cloud refuses stays as it was. A gallery photo that the
 * system must confirm deleting leaves once the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudApiServer cloud;
    private JsonObject stored;

    /** The signed-in user's photo on the cloud disk, opened on its album page as the album tab opens it. */
    private AlbumDetailsActivity openCloudPhoto() throws Exception {
        return openPhoto(3, "IMG_0100.jpg");
    }

    /** The signed-in user's photo of the given source and name, opened on its album page as the album tab opens it. */
    private AlbumDetailsActivity openPhoto(int source, String name) throws Exception {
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
        List<AlbumMediaInfo> media = JsonUtils.fromJson("[{\"fileId\":\"disk-100\",\"source\":" + source + ",\"type\":1,"
                + "\"name\":\"" + name + "\",\"url\":\"" + cloud.address() + "files/none/" + name + "\"}]",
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

    /**
     * The gallery's photo IMG_0200.jpg in DCIM/TalvitroDownload, saved by another app: the media store
     * deletes it only through the system's confirm, which it hands out as a pending intent.
     */
    public static class OthersPhoto extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (Arrays.asList("IMG_0200.jpg", "DCIM/TalvitroDownload/").containsAll(Arrays.asList(args))) {
                cursor.addRow(Arrays.stream(projection).map(column -> column.isEmpty() ? 200L : "DCIM/TalvitroDownload/").toArray());
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle reply = new Bundle();
            reply.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
            return reply;
        }
    }

    /** A gallery photo deleted on its page waits for the system's confirm: no failure is told first, and once confirmed the page leaves the album. */
    @Test
    public void aGalleryPhotoWaitsForTheConfirmAndThenLeavesTheAlbum() throws Exception {
        AlbumDetailsActivity activity = openPhoto(1, "IMG_0200.jpg");
        Robolectric.setupContentProvider(OthersPhoto.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true); // the user has agreed to the privacy policy

        activity.findViewById(R.id.delete_layout).performClick();
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AKMediaStoreUtil.REQUEST_CODE_DELETE_FILES, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertNotEquals(app.getString(R.string.talvitro_fail), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).callOnActivityResult(AKMediaStoreUtil.REQUEST_CODE_DELETE_FILES, Activity.RESULT_OK, null);
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EmptyFragment));
        assertNotEquals(app.getString(R.string.talvitro_fail), ShadowToast.getTextOfLatestToast());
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
