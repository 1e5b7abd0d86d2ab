package com.veltatix.myvideoapp.activity;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.myvideo.activity.DraftEditActivity;
import com.veltatix.video.myvideo.activity.MaterialSelectActivity;
import com.veltatix.video.myvideo.fragment.MediaFragment;
import com.videogo.data.DataTestSupport;
import com.videogo.personalinfo.debug.AppDebugSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;

/**
 * The editor shell's home, as the debug screen opens it: "create" opens the media picker on the
 * phone's videos; the two picked, in the order picked, open in the editing screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VeltaTixVideoMainActivityTest {

    /** The phone's media store with two videos of the same day. */
    public static class TwoVideos extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{2, "/sdcard/DCIM/b.mp4", "b.mp4", "video/mp4", 1767000200L, 4000L});
                cursor.addRow(new Object[]{1, "/sdcard/DCIM/a.mp4", "a.mp4", "video/mp4", 1767000100L, 3000L});
            }
            return cursor;
        }
    }

    @Test
    public void aNewProjectOfTheVideosPickedOpensInTheEditor() throws Exception {
        DataTestSupport.startProgram();
        Robolectric.setupContentProvider(TwoVideos.class, MediaStore.AUTHORITY);
        AppDebugSettingsActivity debug = Robolectric.buildActivity(AppDebugSettingsActivity.class).setup().get();
        debug.findViewById(com.oblatix.talvitro.R.id.btn_veltatix).performClick();
        VeltaTixVideoMainActivity home = Robolectric.buildActivity(VeltaTixVideoMainActivity.class,
                shadowOf(debug).getNextStartedActivity()).setup().get();

        home.findViewById(R.id.bt_create).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(MaterialSelectActivity.class.getName(), picker.getComponent().getClassName());
        MaterialSelectActivity select = Robolectric.buildActivity(MaterialSelectActivity.class, picker).setup().get();
        RecyclerView list = null;
        for (Fragment tab : select.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MediaFragment && tab.requireArguments().getInt("media.type") == 0) {
                list = tab.requireView().findViewById(R.id.rv_media_list);
            }
        }
        RecyclerView allTab = list;
        // a day's header, then b.mp4 (the newer), then a.mp4
        await(() -> allTab.getAdapter() != null && allTab.getAdapter().getItemCount() == 3);
        pick(allTab, 2);
        pick(allTab, 1);

        View startEdit = select.findViewById(R.id.tv_start_edit);
        assertEquals(View.VISIBLE, startEdit.getVisibility());
        startEdit.performClick();
        Intent editor = shadowOf(select).getNextStartedActivity();
        assertEquals(DraftEditActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<MediaData> media = editor.getParcelableArrayListExtra("bundle.data");
        assertEquals(2, media.size());
        assertEquals("/sdcard/DCIM/a.mp4", media.get(0).getPath());
        assertEquals("/sdcard/DCIM/b.mp4", media.get(1).getPath());
        assertEquals(3000L, media.get(0).getDuration());
    }

    /** A tap on the item's pick area. */
    private static void pick(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.v_touch).performClick();
        shadowMainLooper().idle();
    }
}
