package com.veltatix.video.myvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.veltatix.video.R;
import com.veltatix.video.myvideo.bean.MusicInfo;
import com.veltatix.video.myvideo.view.CutMusicView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Picking music for the project: the device's music is listed, a tap plays it, the cut view picks
 * the part to use, and "use" hands it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectMusicActivityTest {
    private static final long DURATION_MS = 8000;

    /** The device's media store with one piece of music. */
    public static class OneSongProvider extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{"/sdcard/Music/song.mp3", "Song", "Singer", DURATION_MS});
            }
            return cursor;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(OneSongProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo((int) DURATION_MS, 0));
    }

    @Test
    public void picksCutsAndReturnsTheMusic() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_music_list);
        SignedInProgram.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(activity);
        list.getChildAt(0).performClick();
        layout(activity);
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_selected_music_parent).getVisibility());

        // Drags the left handle a quarter of the way in.
        CutMusicView cutView = activity.findViewById(R.id.select_music_cut_view);
        float width = cutView.getWidth() - cutView.getPaddingStart() - cutView.getPaddingEnd();
        assertTrue(width > 0);
        long now = SystemClock.uptimeMillis();
        float y = cutView.getHeight() / 2f;
        cutView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cutView.getPaddingStart(), y, 0));
        cutView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, cutView.getPaddingStart() + width / 4, y, 0));
        cutView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, cutView.getPaddingStart() + width / 4, y, 0));

        activity.findViewById(R.id.bt_use_music).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MusicInfo music = (MusicInfo) shadowOf(activity).getResultIntent().getSerializableExtra("bundle.data");
        assertNotNull(music);
        assertEquals("Song", music.getTitle());
        long durationUs = DURATION_MS * 1000;
        assertEquals(durationUs / 4, music.getTrimIn(), durationUs / 100);
        assertEquals(durationUs, music.getTrimOut());
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
