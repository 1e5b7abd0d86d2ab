package com.talvitro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.talvitro.album.view.VideoTimelineBarView;
import com.videogo.data.DataTestSupport;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;
import com.videogo.util.JsonUtils;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A clip's tags (what the cloud found in it, with their times) marked along its timeline on its album page:
 * each tag from its start to its end, counted from the clip's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumVideoTagTimelineTest {

    @Test
    public void theClipsTagsAreMarkedAlongItsTimeline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudApiServer cloud = DataTestSupport.start();
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        DataTestSupport.signIn(cloud);
        // a clip that starts at 22:13:20 UTC: a person from 5 s to 10 s, something else from 12 s to 22 s
        List<AlbumMediaInfo> media = JsonUtils.fromJson("[{\"fileId\":\"disk-200\",\"source\":3,\"type\":0,"
                + "\"name\":\"VID_0200.mp4\",\"duration\":30,\"date\":\"1700000000000\",\"url\":\"" + cloud.address()
                + "files/none/VID_0200.mp4\",\"features\":["
                + "{\"type\":\"human\",\"appearances\":[{\"start\":\"2023-11-14T22:13:25Z\",\"end\":\"2023-11-14T22:13:30Z\"}]},"
                + "{\"type\":\"car\",\"appearances\":[{\"start\":\"2023-11-14T22:13:32Z\",\"end\":\"2023-11-14T22:13:42Z\"}]}]}]",
                new TypeToken<List<AlbumMediaInfo>>() {}.getType());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        XRouter.getRouter().create(TalvitroAlbumNavigator.class)
                .toAlbumDetailsActivity(0, "BC1234567", 31, 31, new ArrayList<>(media));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        AlbumDetailsActivity activity = Robolectric.buildActivity(AlbumDetailsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof NewVideoFragment);

        VideoTimelineBarView timeline = activity.findViewById(R.id.video_operate_time_layout);
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        timeline.layout(0, 0, 1080, 160);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 160, Bitmap.Config.ARGB_8888));
        timeline.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<ShadowCanvas.RectPaintHistoryEvent> marks = new ArrayList<>();
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = drawn.getDrawnRect(i);
            if (rect.bottom == 160f && rect.top == 140f) {
                marks.add(rect);
            }
        }
        assertEquals(2, marks.size());
        float perSecond = (marks.get(0).right - marks.get(0).left) / 5f;
        assertTrue(perSecond > 0);
        // the second tag: twice as long, starting 7 s after the first
        assertEquals(10f * perSecond, marks.get(1).right - marks.get(1).left, 0.01f);
        assertEquals(7f * perSecond, marks.get(1).left - marks.get(0).left, 0.01f);
        assertTrue(marks.get(0).paint.getColor() != marks.get(1).paint.getColor());
    }
}
