package com.ys7.sdk.devops.log.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ys7.sdk.devops.CrashHelper;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.log.display.LogConsoleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Crash capture: a Java crash is logged as CRASH, and the next screen offers the crash logs in the
 * log console.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashLogManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void crashIsLoggedAndOfferedOnTheNextScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = folder.newFolder("xlog");
        YLog.getXlog().appenderClose();
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(dir.getPath()).setXlogFilePrefix("main").build());
        DevOps.init(app);

        CrashLogManager.onCrash(Thread.currentThread(), new IllegalStateException("boom"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".xlog"));
        String text = new String(Files.readAllBytes(files[0].toPath()));
        assertTrue(text, text.contains("[CRASH|Crash][][thread " + Thread.currentThread().getName() + "\njava.lang.IllegalStateException: boom"));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CrashHelper.showCrashDialogIfNecessary(screen);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LogConsoleActivity.class.getName(), started.getComponent().getClassName());

        // shown once: the mark is cleared when the crash logs are opened
        assertEquals(null, FilePreference.getInstance().getPreferences().getString("CrashTime", null));
    }
}
