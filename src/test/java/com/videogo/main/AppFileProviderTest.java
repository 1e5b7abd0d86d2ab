package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.videogo.util.IntentUtils;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Sharing a file hands the other app a content uri of the app's provider that opens the file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppFileProviderTest {

    @Test
    public void aSharedFileIsOfferedThroughTheAppsProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        File report = new File(app.getExternalFilesDir(null), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write("self-check".getBytes(StandardCharsets.UTF_8));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        IntentUtils.shareFile(activity, report, "application/pdf", "");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.oblatix.talvitro.provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("self-check", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
