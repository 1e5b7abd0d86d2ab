package com.veltatix.video.myvideo.activity;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.myvideoapp.activity.VeltaTixVideoMainActivityTest.TwoVideos;
import com.veltatix.video.R;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.myvideo.bean.MeidaClip;
import com.veltatix.video.myvideo.fragment.MediaFragment;
import com.veltatix.video.myvideo.fragment.adapter.MediaSelectAdapter;
import com.veltatix.video.player.view.TailorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Filling a template's slot with a video of the phone, and replacing a clip: the video picked is
 * handed with the slot's length to the page the caller names (ClipReplaceActivity), where the user
 * slides the slot's window over it; the slot comes back with the video and the start chosen.
 */
@RunWith(RobolectricTestRunner.class)
// native graphics: a video of the phone does not read as a picture
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialSelectFillActivityTest {
    /** b.mp4 of the phone's media store (4 s; a.mp4, 3 s, is too short for the slots here) */
    private static final String VIDEO_B = MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/2";

    @Test
    public void theVideoPickedFillsTheSlotAndATapOnItEmptiesIt() throws InterruptedException {
        ArrayList<MeidaClip> slots = new ArrayList<>(Collections.singletonList(new MeidaClip().setDuration(3500000)));
        MaterialSelectFillActivity fill = open(new Intent()
                .putExtra("selected.type", MaterialSelectFillActivity.TYPE_DEFAULT)
                .putParcelableArrayListExtra("bundle.clip.list", slots));
        RecyclerView videos = videoTab(fill);
        View next = fill.findViewById(R.id.tv_next);
        assertEquals(View.GONE, touchArea(videos, 2).getVisibility());

        touchArea(videos, 1).performClick();
        assertEquals(VIDEO_B, slots.get(0).getFilePath());
        assertTrue(((MediaSelectAdapter) videos.getAdapter()).getItem(1).t.isState());
        assertTrue(next.isEnabled());

        touchArea(videos, 1).performClick();
        assertEquals("", slots.get(0).getFilePath());
        assertFalse(next.isEnabled());
    }

    @Test
    public void aClipIsReplacedByThePartOfTheVideoChosenInTheSlotsWindow() throws InterruptedException {
        ShadowMediaMetadataRetriever.addMetadata(VIDEO_B, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(VIDEO_B, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        MaterialSelectFillActivity fill = open(new Intent()
                .putExtra("selected.type", MaterialSelectFillActivity.TYPE_ONE_FINISH)
                .putExtra("bundle.clip", new MeidaClip().setDuration(2000000))
                .putExtra("next.action", ClipReplaceActivity.class.getName()));
        touchArea(videoTab(fill), 1).performClick();
        fill.findViewById(R.id.tv_next).performClick();
        ShadowActivity.IntentForResult toReplace = shadowOf(fill).getNextStartedActivityForResult();
        assertEquals(ClipReplaceActivity.class.getName(),
                fill.getPackageManager().resolveActivity(toReplace.intent, 0).activityInfo.name);

        ClipReplaceActivity replace = Robolectric.buildActivity(ClipReplaceActivity.class,
                new Intent(toReplace.intent)).setup().get();
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        TailorView tailor = replace.findViewById(R.id.activity_tailor_view);
        // half the window, which spans the slot's 2 s, further on
        ((ViewGroup) tailor).getChildAt(0).scrollTo((int) (tailor.getWidth() * 0.3f), 0);
        replace.findViewById(R.id.activity_tailor_sure).performClick();
        assertTrue(replace.isFinishing());
        shadowOf(fill).receiveResult(toReplace.intent, shadowOf(replace).getResultCode(),
                shadowOf(replace).getResultIntent());

        assertTrue(fill.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
        Intent result = shadowOf(fill).getResultIntent();
        MeidaClip clip = result.getParcelableExtra("bundle.data");
        assertEquals(VIDEO_B, clip.getFilePath());
        assertEquals(2000000L, clip.getDuration());
        assertEquals(1000000.0, result.getLongExtra(ClipReplaceActivity.INTENT_TRAM, -1), 20000);
    }

    /** Started without extras, the page opens with no slot to fill and Next off. */
    @Test
    public void withoutSlotsThePageOpensWithNothingToFill() {
        MaterialSelectFillActivity fill = open(new Intent());
        assertFalse(fill.isFinishing());
        assertFalse(fill.findViewById(R.id.tv_next).isEnabled());
        assertEquals(0, ((RecyclerView) fill.findViewById(R.id.rv_selected_list)).getAdapter().getItemCount());
    }

    private static MaterialSelectFillActivity open(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (ApplicationInitializer)
        Utils.init(app);
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        Robolectric.setupContentProvider(TwoVideos.class, MediaStore.AUTHORITY);
        return Robolectric.buildActivity(MaterialSelectFillActivity.class,
                extras.setClass(app, MaterialSelectFillActivity.class)).setup().get();
    }

    private static Fragment tab(MaterialSelectFillActivity fill, int mediaType) {
        for (Fragment tab : fill.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MediaFragment && tab.requireArguments().getInt("media.type") == mediaType) {
                return tab;
            }
        }
        return null;
    }

    /** The videos' tab, once it shows the day's header, then b.mp4, then a.mp4. */
    private static RecyclerView videoTab(MaterialSelectFillActivity fill) throws InterruptedException {
        RecyclerView list = tab(fill, 1).requireView().findViewById(R.id.rv_media_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    private static View touchArea(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.v_touch);
    }
}
