package com.veltatix.video.myvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.device.SignedInProgram;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.logic.utils.ProjectConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Editing the cover of a project, as the editing screen's cover entry opens it: saving writes a
 * frame of the project as the draft's cover picture and closes the cover screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoverEditActivityTest {

    @Test
    public void savesAFrameOfTheProjectAsTheCover() throws InterruptedException {
        // as the program's start does (ApplicationInitializer)
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        EditorEngine.init(ProjectConfig.getLicPath());
        EditorEngine.getInstance().setCurrentTimeline(null);
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(new MediaData().setPath("/sdcard/DCIM/a.mp4").setType(1).setDuration(3000));
        DraftEditActivity editor = Robolectric.buildActivity(DraftEditActivity.class,
                new Intent(app, DraftEditActivity.class).putParcelableArrayListExtra("bundle.data", media)).setup().get();
        waitFor(() -> EditorEngine.getInstance().getCurrentTimeline() != null);
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();

        ViewGroup menu = editor.findViewById(R.id.edit_navigation_bar);
        String cover = editor.getString(R.string.sub_menu_name_edit_cover);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View entry = menu.getChildAt(i);
            if (cover.contentEquals(((TextView) entry).getText())) {
                entry.performClick();
            }
        }
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CoverEditActivity.class.getName(), started.getComponent().getClassName());

        CoverEditActivity coverEdit = Robolectric.buildActivity(CoverEditActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        coverEdit.findViewById(R.id.tv_save).performClick();
        waitFor(coverEdit::isFinishing);

        String coverPath = timeline.getCoverImagePath();
        assertNotNull(coverPath);
        assertTrue(new File(coverPath).isFile());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedInProgram.await(condition);
    }
}
