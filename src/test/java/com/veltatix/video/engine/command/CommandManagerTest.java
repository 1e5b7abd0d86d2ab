package com.veltatix.video.engine.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.logic.utils.ProjectConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Undo and redo of a step of edits: the edits record their commands, the step is saved to the
 * cache, and the commands read back from it undo the edits in reverse order and redo them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandManagerTest {

    @Test
    public void aSavedStepOfEditsIsUndoneAndRedone() {
        Utils.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext context = NvsStreamingContext.init(RuntimeEnvironment.getApplication(), ProjectConfig.getLicPath());
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = 1280;
        resolution.imageHeight = 720;
        MeicamTimeline timeline = new MeicamTimeline.TimelineBuilder(context, 0).setVideoResolution(resolution)
                .setNvsRational(new NvsRational(25, 1)).build();
        timeline.appendVideoTrack().appendVideoClip("/sdcard/DCIM/a.mp4", 0, 4000000);
        EditorEngine.getInstance().setCurrentTimeline(timeline);
        MeicamVideoClip clip = timeline.getVideoTrack(0).getVideoClip(0);
        CommandManager.getInstance().clearCommand();

        VideoClipCommand.setVolume(clip, 0.4f);
        VideoClipCommand.setVolume(clip, 0.2f);
        VideoClipCommand.setSpeed(clip, 2, false);
        String step = CommandManager.getInstance().saveCommand();
        assertNotNull(step);
        assertNull(CommandManager.getInstance().saveCommand());

        List<Command> commands = CommandManager.readObjectFromFile(step).getAllCommand();
        assertEquals(2, commands.size());
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).undo();
        }
        assertEquals(1f, clip.getVolume(), 0);
        assertEquals(1.0, clip.getSpeed(), 0);

        for (Command command : commands) {
            command.doIt();
        }
        assertEquals(0.2f, clip.getVolume(), 0);
        assertEquals(2.0, clip.getSpeed(), 0);
    }
}
